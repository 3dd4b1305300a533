/*
 * Immutable holder for one map label: its text and the integer map coordinates where mapDisplay
 * places it.
 */
package zentalia;

/**
 * Popisek mapy se souradnicemi.
 */
class label {

	private int x;
	private int y;
	private String napis;
	
	public label(int x1, int y1, String nap)
	{
		super();
			
		this.x = x1;
		this.y = y1;
		this.napis = nap;
	}

	public int getX(){
		return this.x;
	}
	public int getY(){
		return this.y;
	}
	
	public String getNapis(){
		return this.napis;
	}


}
