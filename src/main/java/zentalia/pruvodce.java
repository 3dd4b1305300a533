package zentalia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 *
 * @purpose Hlavni trida midletu, ktera extenduje tridu javax.microedition.midlet.MIDlet
 */
public class pruvodce extends MIDlet implements CommandListener{

	private static final Command EXIT_COMMAND = new Command("Konec", Command.EXIT, 0);
	private static final Command SEARCH_COMMAND = new Command("Hledat", Command.OK, 0);
	private static final Command SHOWALL_COMMAND = new Command("Co znam", Command.SCREEN, 0);

	private boolean started = false;
	public Display display = null;
	
	/**
	 * Formular pro zadani hledane mistnosti
	 */
	public Form hledatForm;
	
	/**
	 * Vyhledavaci form
	 */
	protected vyhledani vyhledaniForm;
	
	/**
	 * Data mistnosti
	 */
	protected data d;

	/**
	 * MIDlet constructor.
	 */
	
	public pruvodce(){
		
		// Forms and data are made here, but display is only obtained in startApp, so vyhledani and
		// mapDisplay may use it only after the first start.
		this.hledatForm = new Form("Hledat");
		
		this.vyhledaniForm = new vyhledani(this, "Výsledky");
		
		this.d = new data();
	}
	/**
	 * Start the MIDlet by creating the startup screen.
	 */
	protected void startApp() throws MIDletStateChangeException {
		/* Initialize only at the first run */
		if (!started){
			
			// startApp runs again after a resume. started keeps items and commands from being
			// added twice.
			Form loadingForm = new Form("Loading...");
			this.display = Display.getDisplay(this);			
			this.display.setCurrent(loadingForm);
			loadingForm.append("\n nacteno polozek: "+this.d.dataPocet());
								
			this.hledatForm.append("Průvodce ČVUT FEL\n");
			// The TextField must stay item 1, after the heading string, because SEARCH reads it by
			// that index.
			hledatForm.append(new TextField("Označení místnosti:", "", 10, TextField.ANY));
			this.hledatForm.append("Zadejte označení místnosti a poté zvolte příkaz 'Hledat'.");
			
			
			
			/* append event listeners */
			this.hledatForm.addCommand(EXIT_COMMAND);							// Konec
			this.hledatForm.addCommand(SEARCH_COMMAND);			// Hledat	
			this.hledatForm.addCommand(SHOWALL_COMMAND);		// Co znam
			
			this.hledatForm.setCommandListener(this);
			
			display.setCurrent(this.hledatForm);
			loadingForm = null;
			this.started = true;
		}

	}
	/**
	 * Zpracuje priazy od uzivatele
	 */
	public void commandAction(Command command, Displayable displayable){
		if (command == EXIT_COMMAND){
			// notifyDestroyed does not call destroyApp, so it is called here first.
			try {destroyApp(true);} catch (MIDletStateChangeException ex) {}
			this.notifyDestroyed();
		}
		else if (command == SEARCH_COMMAND){
			String str = ((TextField) this.hledatForm.get(1)).getString();
			System.out.println("Searching for \n" +str);
			this.vyhledaniForm.najdi(str, this.d);
		}
		else if (command == SHOWALL_COMMAND){
			this.vyhledaniForm.vseCoZnam(this.d);
		}
	}

	/**
	 * Called when the MIDlet is paused.
	 */
	protected void pauseApp() 
	{
	}

	/**
	 * Called to signal the MIDlet to terminate.
	 */
	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
	}
	 
	 
}
