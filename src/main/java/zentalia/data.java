/*
 * Searches a table of records, each a String array read through dataClass's size and elementAt, by
 * numeric id, by exact name or by name substring, and collects the hits in a shared result vector.
 * The search methods only append to that vector, so callers clear it with smazVysledky before each
 * new search. vypisTitulekVysledku, vypisVysledek and vypisKompletniVysledek then read the hits by
 * index. vypisKompletniVysledek also walks from a hit through the records named in field 3 and
 * keeps the first map number it finds, which hasMapNumber and getMapNumber report afterward.
 */
package zentalia;

import java.util.Vector;

/**
 *
 * @purpose uses the dataClass should be replaced for each data
 */
public class data extends dataClass
{

	private static final byte MAX_HODNOT = 6;
	private static final byte MAX_VYSLEDKU = 10;
	/**
	 * Hits of the searches, stored as the record arrays themselves; only smazVysledky empties it.
	 */
	private Vector vysledek; 
	/**
	 * Number of hits the last name search added, at most MAX_VYSLEDKU; najdiID leaves it
	 * unchanged.
	 */
	private byte pocet;
	/**
	 * Set by najdiPodobneJmeno when a further match exists beyond the page it returned.
	 */
	private boolean jesteNeco;
	/**
	 * Testovaci vypis vyhledavani podle id, jmena a podretezce vcetne doby hledani.
	 */
	private void runTest(){				
		System.out.println(this.size());
		
		if (this.najdiID(12))
			System.out.println("\n\n id 12: "+this.vypisVysledek());
		
		this.smazVysledky();
			if (this.najdiJmeno("52"))
				System.out.println("\n\n Jmeno 52: "+this.vypisVysledek());
		this.smazVysledky();			
		String sss = "H";
		long start = System.currentTimeMillis();
		this.najdiPodobneJmeno(sss);
		System.out.println("\n\n Hledani '"+	 sss+	"':\n"+this.vypisVysledek());
		System.out.println("DURATION: " + (System.currentTimeMillis()-start) + "ms");
				
	}
		
	public void vypis(){
		for (int i = 0; i < this.size(); i++) {
			String[] line = this.elementAt(i);
			System.out.println(line[0] +" -> "+line[1]);
		}
	}
	
	/**
	 * Vraci vysledek se vsemi jmeny, ktera se nachazeji ve vlastnim data-objektu.
	 */
	public String vsechnaJmena(){
		String str = "";
		long start = System.currentTimeMillis();
		
		for (int i = 0; i < this.size(); i++) {
			String[] v = this.elementAt(i);					
			str += v[1] + "\n";
		}
		// The elapsed time is prefixed after the loop, so the text starts with the millisecond
		// count and then lists one name per line.
		str = System.currentTimeMillis()-start + "ms\n\n"+str;
		
		return str;
	}
	
	/**
	 * Najde jmeno podle softwaroveho idcka, se kterym pracuje system
	 * @param id
	 */
	public boolean najdiID(int id){
		for (int i = 0; i < this.size(); i++) {
			String[] v = this.elementAt(i);		
			// Field 0 must parse as an integer, or parseInt throws NumberFormatException and ends
			// the search; only the first record with the id is added.
			if (Integer.parseInt(v[0]) == id){
				this.vysledek.addElement(v);
				return true;
			}
		}	
		return false;
	}
	/**
	 * Vrati prvek s danym idckem, nebo null.
	 * @param id
	 */
	public String[] getPrvekID(int id){
		for (int i = 0; i < this.size(); i++) {
			String[] v = this.elementAt(i);		
			if (Integer.parseInt(v[0]) == id){
				return v;
			}
		}	
		return null;
	}
	
	/**
	 * Najde jmeno podle nazvu mistnosti.
	 * @param jmeno
	 */
	public boolean najdiJmeno(String jmeno){
		// Matching is exact but case-insensitive, since both sides are lowered: 'a101' finds
		// 'A101' but not 'A101b'.
		jmeno = jmeno.toLowerCase();
		this.pocet = 0;

		for (int i = 0; i < this.size(); i++) {
			String[] v = this.elementAt(i);					
			if (jmeno.equals(v[1].toLowerCase())){
				this.vysledek.addElement(v);
				this.pocet = 1;
				return true;
			}
		}	
		return false;
	}	
	
	/**
	 * Vyhledava shody mezu podretezcem a poctem vysledku poce PRVIHO vysledku!;-)
	 * @param jmeno
	 * @param skipFirst
	 */
	public int najdiPodobneJmeno(String jmeno, int skipFirst){		
		int skipped = 0;
		pocet = 0;
		jesteNeco = false;
		
		jmeno = jmeno.toLowerCase();

		// The bound lets the loop reach one match past the cap, so jesteNeco can record that more
		// exist. With 25 matches and skipFirst 10, matches 1 to 10 are skipped, 11 to 20 are
		// added, and match 21 sets jesteNeco and stops. With 15 matches only 5 are added and
		// jesteNeco stays false.
		for (int i = 0; i < this.size() && pocet < MAX_VYSLEDKU+1; i++){
			String[] v = this.elementAt(i);					
			String nazev = v[1].toLowerCase();
			// Substring test on lowered names; an empty search string matches every record.
			if  (nazev.indexOf(jmeno) != -1){
				if (skipped >= skipFirst){
					if (pocet == MAX_VYSLEDKU){
						jesteNeco = true;
						break;
					}
					this.vysledek.addElement(v);
					pocet++;
				}
				else
					skipped++;
			}
		}	
		
		return this.pocet;
	}
	
	public int najdiPodobneJmeno(String jmeno){
		this.najdiPodobneJmeno(jmeno, 0);
		return this.pocet;
	}
	
	public String vypisVysledek(){
		String str = "";
		for (int ii = 0; ii < this.vysledek.size(); ii++) {
			String[] line = (String[]) this.vysledek.elementAt(ii);
			// Each hit adds its name and field 2, with a blank line between hits.
			str += line[1] +"\n" +line[2]+"\n\n";
		}
		return str;
	}
	public String vypisTitulekVysledku(int k){
		// k indexes the result vector, not the record table.
		String[] line = (String[]) this.vysledek.elementAt(k);
		return line[1];
	}

	private Integer mapNumber = null;
	public String  vypisKompletniVysledek(int k){
		int POZICE_MAPID = 4;
		int POZICE_MAPUPID = 5;
		int POZICE_MAPDOWNID = 6;
		// Reset so that a map number from an earlier call does not carry over when this chain has
		// none.
		mapNumber = null;
		String[] line = (String[]) this.vysledek.elementAt(k);
		// Records reaching this method need at least seven fields, because this print reads fields
		// 1 to 6.
		System.out.println("line: " +line[1]+" | " +line[2]+" | " +line[3]+" | " +line[4]+" | " +line[5]+" | " +line[6]);
		String cesta = line[1] +"\n";
		String popis = "* " +line[1]+"\n" +line[2]+"\n";
		
		// A map id counts only when it is present, non-empty and not "0"; it must then be numeric,
		// or Integer.valueOf throws NumberFormatException.
		if (line[POZICE_MAPID] != null && line[POZICE_MAPID].equals("") == false && line[POZICE_MAPID].equals("0") == false){
			mapNumber = Integer.valueOf(line[POZICE_MAPID]);
			System.out.println(" direct map "+mapNumber);
		}
		
		// Follows field 3 as the id of the next record until it is null or names no record,
		// prepending each name to the path and appending each name and text to the description.
		// For a hit A whose field 3 is 5, and a record 5 named B with a null field 3, the result
		// is "B/ A\n* A\n<A text>\n* B\n<B text>\n". The chain must end, because ids that lead
		// back to an earlier record keep the loop going.
		while (line[3] != null){
			line = this.getPrvekID(Integer.parseInt(line[3]));
			if (null == line){
				break;
			}
			System.out.println("line: " +line[1]+" | " +line[2]+" | " +line[3]+" | " +line[4]+" | " +line[5]+" | " +line[6]);
			cesta = line[1] +"/ " +cesta;
			popis = popis + "* " + line[1]+"\n" +line[2]+"\n";
			if (mapNumber == null && line[POZICE_MAPID] != null && line[POZICE_MAPID].equals("") == false && line[POZICE_MAPID].equals("0") == false){
				mapNumber = Integer.valueOf(line[POZICE_MAPID]);
				System.out.println(" mapNumber (2. parse): "+mapNumber);
			}
		}
		return cesta+popis;
	}

	public int dataPocet(){
		return this.size();
	}
	
	public void smazVysledky(){
		if (this.vysledek!= null)
			this.vysledek.removeAllElements();
	}
	
	public data()
	{
		super();
		this.vysledek = new Vector();
	}
	
	public boolean getJesteNeco(){
		return this.jesteNeco;
	}

	/**
	 * Zde definuje maximalni celkovy pocet vysledku.
	 */
	public int getMAX_VYSLEDKU() {
		return MAX_VYSLEDKU;
	}

	public boolean hasMapNumber() {
		return (mapNumber != null);
	}

	/**
	 * Unboxing a null mapNumber throws NullPointerException, so callers check hasMapNumber first.
	 */
	public int getMapNumber() {
		return mapNumber;
	}
}
