package zentalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Pravidla hledani a vypisu, na kterych stoji ulohy pruvodce.
 */
public class dataTest {

	private final data d = new data();

	@Test
	public void najdiPodobneJmenoPreskakujeAHlasiDalsiStranku() {
		// "h" is in 34 names, case ignored.
		assertEquals(10, d.najdiPodobneJmeno("h"));
		assertTrue(d.getJesteNeco());
		assertEquals("knihovna", d.vypisTitulekVysledku(0));
		d.smazVysledky();
		assertEquals(10, d.najdiPodobneJmeno("H", 10));
		assertTrue(d.getJesteNeco());
		assertEquals("H129", d.vypisTitulekVysledku(0));
		d.smazVysledky();
		// The last ten fill a page exactly: no page follows.
		assertEquals(10, d.najdiPodobneJmeno("H", 24));
		assertFalse(d.getJesteNeco());
		d.smazVysledky();
		assertEquals(4, d.najdiPodobneJmeno("H", 30));
		assertFalse(d.getJesteNeco());
		assertEquals("H8", d.vypisTitulekVysledku(3));
		d.smazVysledky();
		assertEquals(0, d.najdiPodobneJmeno("XYZ"));
		assertFalse(d.getJesteNeco());
	}

	@Test
	public void vypisKompletniVysledekHledaCestuAMapuPresRodice() {
		// 209 has no map of its own; its floor, 2. patro in Dejvice, has map 10.
		d.najdiPodobneJmeno("209");
		assertEquals("209\nVelká posluchárna naproti hlavnímu schodišti.\n\n", d.vypisVysledek());
		String s = d.vypisKompletniVysledek(0);
		assertTrue(s, s.startsWith("Dejvice/ 2. patro/ 209\n* 209\n"));
		assertTrue(s, s.indexOf("* 2. patro\n") < s.indexOf("* Dejvice\n"));
		assertTrue(d.hasMapNumber());
		assertEquals(10, d.getMapNumber());
		d.smazVysledky();
		// KA214 and its floor and building have no map, and the map of 209 does not carry over.
		d.najdiJmeno("KA214");
		assertEquals("Karlovo náměstí - budova FS/ 1. patro/ KA214\n", d.vypisKompletniVysledek(0).substring(0, 45));
		assertFalse(d.hasMapNumber());
	}
}
