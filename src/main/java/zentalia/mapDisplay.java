/*
 * Draws the map for the current search result on a canvas. The constructor loads the lines and
 * labels for the map number held by the data object and fits them to the screen with an integer
 * zoom. paint scales every point by that zoom after shifting it by the map's minimum coordinates
 * and the pan offsets, and marks in red the label whose text equals the highlighted name. Arrow
 * keys pan by a quarter of the screen, keys 9 and 3 change the zoom, and the back command returns
 * to the results form.
 */
package zentalia;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

/**
 * Platno zobrazujici mapu s vyznacenou hledanou mistnosti.
 */
public class mapDisplay extends Canvas implements CommandListener
{

		
	private final static Command HLP_COMMAND	= new Command("Nápověda", Command.HELP, 0);	
	private final static Command BCK_COMMAND	= new Command("Zpět", Command.BACK, 0);
	pruvodce mid;
	public mapReader mapR;
	private int w, h;
	/**
	 * Label text to mark in red; it is compared for exact equality with each label's text.
	 */
	private String zvyrazni;
	
	/** Zoom mapy - 1 je zakladni rozmer */
	private int zoom = 1;
	/**
	 * Pan offsets in pixels, added after scaling, so a pan step keeps its size at any zoom.
	 */
	private int translateX = 0;
	private int translateY = 0;
	/**
	 * Pan step: a quarter of the screen side that set the zoom.
	 */
	private int translStep;

	public mapDisplay(pruvodce mid, String zvyrazni)
	{
		super();
		this.mid= mid;
		this.zvyrazni = zvyrazni;
		w = this.getWidth();
		h = this.getHeight();
		
		try{
			// getMapNumber returns the map found by the last vypisKompletniVysledek, so a result
			// detail must be built before this canvas.
			System.out.println("Nacitam mapu "+this.mid.d.getMapNumber());
			mapR = new mapReader(this.mid.d.getMapNumber());
		}
		catch(Exception exc){
			System.out.println("Chyba v nacitani mapy");
		}
		mapR.readLines();
		mapR.readLabels();
		
		// Zjisti, jaka dimenze je maximlni a podle toho urci zoom
		if (w / (mapR.getMaxX() - mapR.getMinX()) < h / (mapR.getMaxY() - mapR.getMinY())){
			this.zoom = w / (mapR.getMaxX() - mapR.getMinX());
			this.translStep = w/4;
		}
		else{
			this.zoom = h / (mapR.getMaxY() - mapR.getMinY());
			this.translStep = h/4;
		}
		
		// Taking one off leaves a margin around the extent, so the example above ends at zoom 3; a
		// zoom of 1 or less is left as it is.
		if (zoom >1)
			zoom = zoom-1;		
		
		this.addCommand(HLP_COMMAND);
		this.addCommand(BCK_COMMAND);
		this.setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == HLP_COMMAND) {
			Alert al = new Alert("Nápověda","šipky - pohyb po mapě\n9 - zvětšení\n3 - zmenšení" ,null, AlertType.INFO);
			al.setTimeout(Alert.FOREVER);
			mid.display.setCurrent(al);
		}
		else if (c == BCK_COMMAND){
			Form f = this.mid.vyhledaniForm.getVypis();
			// The results form gets its own listener back before it is shown again.
			f.setCommandListener(this.mid.vyhledaniForm);	
			mid.display.setCurrent(this.mid.vyhledaniForm.getVypis());
		}
	}
	

	
	/**
	 * Prekryti kresleni, pro kresleni nactenych car a popisku
	 */
	public void paint(Graphics g)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, w, h);
		// f becomes the font chosen below. The label test below uses its height.
		Font f = g.getFont();
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		// The medium font, and then the large one, are used only when their line height fits
		// within one zoom unit; otherwise the small font stays.
		if (Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM).getHeight() <= zoom){
			g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
			if (Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE).getHeight() <= zoom){
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE));
			}
		}
		f = g.getFont();
		g.setColor(0);


		for (int i = 0; i < this.mapR.getLineSize(); i++){
			int x1 = (this.mapR.getLineX1(i) - this.mapR.getMinX()) * zoom + translateX;
			int y1 = (this.mapR.getLineY1(i) - this.mapR.getMinY()) * zoom + translateY ;
			int x2	= (this.mapR.getLineX2(i) - this.mapR.getMinX()) * zoom + translateX;
			int y2	= (this.mapR.getLineY2(i) - this.mapR.getMinY()) * zoom + translateY ;

			g.drawLine(x1, y1, x2, y2);
		}

		g.setColor(0, 0, 0xff);
		
		for (int i = 0; i < this.mapR.getLabelSize(); i++){
			
			// The mark is a zoom-sized square whose bottom edge sits at the label point.
			if (this.zvyrazni.equals(this.mapR.getLabelText(i))){
				g.setColor(0xff0000);
				int x1 = (this.mapR.getLabelX(i) - this.mapR.getMinX()) * zoom + translateX;
				int y1 = (this.mapR.getLabelY(i) - this.mapR.getMinY()) * zoom + translateY  - zoom;
				g.fillRect(x1, y1, zoom, zoom);
				g.setColor(0, 0, 0xff);
			}
			
			// Text is drawn only when a line fits in one zoom unit, so at small zoom only the
			// lines and the red mark show.
			if (f.getHeight() <= zoom){
				int x = (this.mapR.getLabelX(i) - this.mapR.getMinX()) * zoom + translateX + zoom/2;
				// The text is centred on the same square the mark fills: x lies half a unit right
				// of the point, and the top is set so that the line's middle falls half a unit
				// above the point.
				int y = (this.mapR.getLabelY(i) - this.mapR.getMinY()) * zoom + translateY - (zoom+f.getHeight())/2;

		
				g.drawString(this.mapR.getLabelText(i), x, y, Graphics.HCENTER | Graphics.TOP);
			}
		}
	}


	
	  protected void keyPressed(int keyCode) {
		  int actionCode = this.getGameAction(keyCode);
		  switch (actionCode) {
		    // The offsets move the map the opposite way to the key, so UP shifts the drawing down
		    // and brings the upper part into view.
		    case UP:
		    	translateY+= translStep;
		      break;
		    case LEFT:
		    	translateX+= translStep;
		      break;
		    case DOWN:
		    	translateY-= translStep;
		      break;
		    case RIGHT:
		    	translateX-= translStep;
		      break;
		  }
		  
		  // Zoom scales about the point set by the pan offsets, which stay unchanged; key 3 only
		  // lowers a zoom that is above 1.
		  switch (keyCode) {
		  	case KEY_NUM9:
		  			zoom++;
		  		break;
		  	case KEY_NUM3:
		  		if (zoom >1)
		  			zoom--;
		  		break;
		  }
		  this.repaint();
		  }


}
