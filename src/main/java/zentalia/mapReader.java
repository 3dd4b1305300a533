/*
 * Loads one map's geometry from class-path resources named /lines.N and /labels.N, where N is the
 * map number given at construction. readLines parses fixed-width coordinate records into int
 * arrays and tracks the minimum and maximum x and y, which mapDisplay uses for scaling. readLabels
 * parses name-and-position lines into label objects. Both must run before the index getters, which
 * read the two vectors by position.
 */
package zentalia;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Trida, ktera cte soubory mapnych informaci (cary - linky atd.)
 *
 */
class mapReader
{
	private Vector linky = new Vector(30);
	private Vector napisy = new Vector(30);
	/** ulozeni minim a maxim ze souboru linek geometrie */
	private int minx = 99, maxx, miny = 99, maxy;
	private int fileNumber;

	
	/**
	 * Leaves fileNumber at 0, so the reads use /lines.0 and /labels.0.
	 */
	public mapReader(){
		this.maxx	= -99;
		this.maxy	= -99;
	}
	/**
	 * Kostruktor
	 * @param id	Cislo mapy (souboru), ktery chceme cist
	 */
	public mapReader(int id){
		this.maxx	= -99;
		this.maxy	= -99;
		this.fileNumber = id;
	}
	/**
	 * Precte plain-text data ze souboru
	 * @param fileName
	 */
	 private String readTextFile(String fileName) {
        String str = null;
		InputStreamReader r = null;
		try {
			// Reads with the platform default encoding, 32 chars at a time, until read returns -1.
			InputStream is = this.getClass().getResourceAsStream(fileName);

			r = new InputStreamReader(is);

			char[] buffer = new char[32];
			StringBuffer sb = new StringBuffer();

			int count;
			while ((count = r.read(buffer, 0, buffer.length)) > -1) {
				sb.append(buffer, 0, count);
			}

			str = sb.toString();
		}
		catch (IOException ex) {
			// On IOException this message is returned in place of the file contents, and readLines
			// parses whatever string comes back.
			str = " ! Error loading file " + fileName;
		}
		finally {
			if (r != null)
				try {
					r.close();
				}
				catch (IOException ex) {
				}
		}
		return str;
	}

	private int getFileNumber(){
		return this.fileNumber;
	}

	/**
	 * Nacte cary mapy ze souboru /lines.N
	 */	
	public void readLines(){
		
		String fn = "/lines." + this.getFileNumber();
        String data = this.readTextFile(fn);
        
		/* kazdy zaznam ma 9 znaku: souradnice X1,Y1,X2,Y2 po dvou cislicich */
		for (int i=0; i < data.length(); i+=9){
			int x1	= Integer.parseInt(data.substring(i,i+2));
			int y1	= Integer.parseInt(data.substring(i+2,i+4));
			int x2	= Integer.parseInt(data.substring(i+4,i+6));
			int y2	= Integer.parseInt(data.substring(i+6,i+8));

			/* uloznei minim a maxim souboru, kvuli pomerum zobrazeni */
			if (this.minx > x1)
				this.minx	= x1;
			if (this.minx > x2)
				this.minx	= x2;
			if (this.maxx < x1)
				this.maxx	= x1;
			if (this.maxx < x2)
				this.maxx	= x2;
			
			if (this.miny > y1)
				this.miny	= y1;
			if (this.miny > y2)
				this.miny	= y2;
			if (this.maxy < y1)
				this.maxy	= y1;
			if (this.maxy < y2)
				this.maxy	= y2;
			
			int[] cords = {x1, y1, x2, y2};
			// Appending at the end keeps file order, which the index getters rely on.
			this.linky.insertElementAt(cords, this.linky.size());
		}
	}


	/**
	 *  metohda, ktera nacte ze souboru popisky, kde cara sumnika je oddelovacem
	 */
	public void readLabels(){
		
		String napis = null;
		
		String fn = "/labels." + this.getFileNumber();
		
		InputStream is = null;
		InputStreamReader isr = null;
		
        try {
			is = this.getClass().getResourceAsStream(fn);
			isr = new InputStreamReader(is, "UTF-8");
			// Scans one character at a time: the text up to the first '-' is the label name, and
			// the characters up to the newline are the position, two digits of x followed by two
			// of y. For example "A101-0512\n" gives label A101 at (5,12).
			int i = isr.read();
			StringBuffer buf = new StringBuffer();
			while (i != -1){
				char ch = (char)i;
				// 45 pomlcka 10 newline
				if (ch == (char)45 || (ch == (char)10 && napis == null) ){
					if ( ch == (char)45 && napis == null){
						 napis = buf.toString();
						 buf.delete(0, buf.length());
					}
				}
				else if (ch == (char)10 && napis != null){
					String data = buf.toString();
					buf.delete(0, buf.length());
					// Only the first four buffered characters are parsed, so a trailing carriage
					// return is ignored. Fewer than four throws, which the catch below reports,
					// and the labels read so far are kept.
					int x = Integer.parseInt(data.substring(0,2));
					int y = Integer.parseInt(data.substring(2,4));
					this.napisy.insertElementAt(new label(x,y,napis), this.napisy.size());
					napis = null;
				}
				else
					buf.append(ch);
				i = isr.read();				
			}
		}
		catch (Exception e){
			System.out.println("Exception - mapReader");
			e.printStackTrace();
		}
		finally{ 
			if (isr != null)
				try {
					isr.close();
					}
				catch (Exception e) {
					System.out.println("Exception - mapReader - ISR");
					e.printStackTrace();
					}
		}
	}
	
	public int getMaxX(){
		return this.maxx;
	}
	public int getMaxY(){
		return this.maxy;
	}
	public int getMinX(){
		return this.minx;
	}
	public int getMinY(){
		return this.miny;
	}
	
	public int getLineSize(){
		return this.linky.size();
	}
	
	public int getLineX1(int i){
		return ((int[])this.linky.elementAt(i))[0];
	}
	public int getLineY1(int i){
		return ((int[])this.linky.elementAt(i))[1];
	}
	public int getLineX2(int i){
		return ((int[])this.linky.elementAt(i))[2];
	}
	public int getLineY2(int i){
		return ((int[])this.linky.elementAt(i))[3];
	}
	public int getLabelSize(){
		return this.napisy.size();
	}
	public int getLabelX(int i){
		return ((label)this.napisy.elementAt(i)).getX();
	}
	public int getLabelY(int i){
		return ((label)this.napisy.elementAt(i)).getY();
	}
	public String getLabelText(int i){
		return ((label)this.napisy.elementAt(i)).getNapis();
	}
	
}
