/*
 * Drives the result screens: najdi runs a substring search and shows a not-found form, the detail
 * form for a single hit, or a list of hits. Choosing a list entry shows that hit's detail;
 * choosing the extra entry past the cap fetches the next page by raising skipFirst and searching
 * again. The detail form offers a way back to the list or to the search form, plus a map command
 * when the detail found a map number. The data object's result vector is shared, and it is cleared
 * here before the searches repeated for paging and for returning to the list.
 */
package zentalia;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

/**
 * Informacni formular, ktery zobrazuje data.
 */

public class vyhledani implements CommandListener{

	private final static Command BACKTOMENU_COMMAND	= new Command("Zpět", Command.BACK, 0);
	private final static Command BACKTOLIST_COMMAND	= new Command("List", Command.BACK, 0);	
	private final static Command SHOWMAP_COMMAND	= new Command("Mapa", Command.SCREEN, 0);

	private mapDisplay mapD;
	/**
	 * Vlastni midlet
	 */
	private pruvodce mid;	
	/**
	 * Last search text, reused to rebuild the list when paging or going back.
	 */
	private String srchStr = "";
	
	private String vysledek = "";
	private List list = new List("Výsledky", List.IMPLICIT);
	/**
	 * Number of matches skipped before the current page; it grows by MAX_VYSLEDKU per page and
	 * resets on return to the menu.
	 */
	private int skipFirst = 0;
	/**
	 * Whether the detail was reached from the list, which decides the back command the detail
	 * gets.
	 */
	private boolean presList = false;
	/**
	 * Index aktualni mistnosti ve vysledcich, ktera je zobrazena na formu.
	 */
	private int aktualniMisto;
	
	/**
	 * Cislo aktualni mapy, podle aktualni mistnosti.
	 */
	private int aktualniMapa;
	/**
	 * Form vysledku vyhledavani s jednotlivymi daty-objektu.
	 */
	private Form vypis = new Form("Výsledky");
	
	public vyhledani(pruvodce parent, String str) {
		this.mid = parent;
	}
	
	public void commandAction(Command c, Displayable d) {
		if (c == BACKTOMENU_COMMAND) {
			this.mid.d.smazVysledky();
			this.skipFirst = 0;
			this.mid.display.setCurrent(this.mid.hledatForm);
		}
		// Clears the results and re-runs the search at the same offset, so the list shows the page
		// the detail came from.
		if (c == BACKTOLIST_COMMAND) {
			this.mid.d.smazVysledky();
			zobrazList(this.mid.d.najdiPodobneJmeno(this.srchStr, this.skipFirst));
		}
		if (c == SHOWMAP_COMMAND) {
			// The map canvas is built anew each time and reads the map number left by the last
			// zobrazDetail, highlighting the label equal to the hit's name.
			this.mapD = new mapDisplay(this.mid, this.mid.d.vypisTitulekVysledku(this.aktualniMisto));
			this.mapD.repaint();
			this.mid.display.setCurrent(mapD);
		}
		if (c == List.SELECT_COMMAND) {			
			this.zpracujVyberListu((Choice) d);
		}
	}
	
	/**
	 * Zpracuje kliknuti uzivatele na jeden zaznam v listu
	 * @param ch
	 */
	private void zpracujVyberListu(Choice ch){
		// A full page holds MAX_VYSLEDKU titles at indexes 0 to 9, so index MAX_VYSLEDKU is the
		// '>> Další' entry, which exists only when jesteNeco was set.
		if (ch.getSelectedIndex() == this.mid.d.getMAX_VYSLEDKU()){
			this.skipFirst += this.mid.d.getMAX_VYSLEDKU();
			this.mid.d.smazVysledky();
			this.zobrazList(this.mid.d.najdiPodobneJmeno(this.srchStr, this.skipFirst));
		}
		else
			this.zobrazDetail(ch.getSelectedIndex());
				
	}
		
	/**
	 * Hleda jmeno pouzitim sfulltextu, a generuje odpoved ve formulari (list/detail)
	 * @param co
	 */
	public void najdi(String co, data d){
		this.srchStr = co;
		// A new search always starts from the first match, whatever skipFirst holds.
		int kolik = this.mid.d.najdiPodobneJmeno(this.srchStr);
		
		if (kolik == 0){
			clearVypis();
			this.vypis.append("\n \""+this.srchStr+"\" nenalezeno.");
			this.vypis.addCommand(BACKTOMENU_COMMAND);
			
			this.vypis.setCommandListener(this);
			this.mid.display.setCurrent(this.vypis);
		}
		else if (kolik == 1){
			this.presList = false;
			this.zobrazDetail(0);
		}
		else if (kolik >1)
			this.zobrazList(kolik);
	}
	
	private void zobrazList(int kolik){
		clearList();
		this.presList = true;
		// addCommand has no effect when the command is already present, so repeated calls for each
		// page do not duplicate it.
		this.list.addCommand(BACKTOMENU_COMMAND);
		
		// Titles are read from the result vector by index, so the vector must hold exactly this
		// page's hits.
		for (int i = 0; i < kolik; i++) {
			this.list.append( this.mid.d.vypisTitulekVysledku(i), null);
		}
		if (this.mid.d.getJesteNeco())
			this.list.append( ">> Další", null);
		this.mid.display.setCurrent(this.list);
		this.list.setCommandListener(this);
	}

	/**
	 * Pro vycisteni vypisu
	 */
	private void clearVypis(){
		while (this.vypis.size() > 0) {
			this.vypis.delete(this.vypis.size()-1);	
		}
		// BACKTOMENU_COMMAND stays; zobrazDetail removes it when it adds the list command.
		this.vypis.removeCommand(BACKTOLIST_COMMAND);
		this.vypis.removeCommand(SHOWMAP_COMMAND);
	}
	/**
	 * Pro vycisteni listu
	 */
	private void clearList(){
		while (this.list.size() > 0) {
			this.list.delete(this.list.size()-1);
		}
	}
	private void zobrazDetail(int i){
		clearVypis();
		// Building the detail also sets the data object's map number, which the checks below and
		// the map command read.
		this.vypis.append(this.mid.d.vypisKompletniVysledek(i));
		this.aktualniMisto = i;
		if (this.mid.d.hasMapNumber())
			this.aktualniMapa = this.mid.d.getMapNumber();
		else
			this.aktualniMapa = 0;
		
		if (this.presList){

			this.vypis.removeCommand(BACKTOMENU_COMMAND);
			this.vypis.addCommand(BACKTOLIST_COMMAND);
		}
		else{
			this.vypis.removeCommand(BACKTOLIST_COMMAND);
			this.vypis.addCommand(BACKTOMENU_COMMAND);
		}
		if (this.mid.d.hasMapNumber())
			this.vypis.addCommand(SHOWMAP_COMMAND);
		else
			this.vypis.removeCommand(SHOWMAP_COMMAND);
		this.vypis.setCommandListener(this);
		this.mid.display.setCurrent(this.vypis);		
	}
	
	public Form getVypis(){
		return this.vypis;		
	}
	
	/**
	 * The name list replaces the form contents and offers only the back-to-menu command, since
	 * clearVypis removes the other two.
	 */
	public void vseCoZnam(data d){
		clearVypis();
		vypis.append(d.vsechnaJmena());
		this.vysledek = "";
		this.vypis.addCommand(BACKTOMENU_COMMAND);
		this.vypis.setCommandListener(this);
		this.mid.display.setCurrent(this.vypis);
	}
		
}
