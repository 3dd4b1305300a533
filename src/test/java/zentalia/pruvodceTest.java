/*
 * Drives the pruvodce MIDlet through MicroEmulator's headless runner the way a user would, with no
 * display. Each test starts a fresh MIDlet, then sends soft-key commands, list selections and key
 * presses onto the emulator's event thread, waiting after each one for queued work to finish. It
 * then reads back the current screen's title, items and command labels. The map test paints the
 * canvas into an offscreen image and tracks its red pixels to observe panning and zoom.
 */
package zentalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Ulohy pruvodce, jak je uzivatel spousti v MicroEmulatoru bez displeje.
 */
public class pruvodceTest {

	private pruvodce p;

	@Before
	public void spust() throws Exception {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "zentalia.pruvodce"});
		// The MIDlet the emulator has just started; pockej lets its first screen settle before any
		// test reads obrazovka.
		p = (pruvodce) MIDletBridge.getCurrentMIDlet();
		pockej();
	}

	/** Waits until the emulator's event thread has run all that is queued, new screens included. */
	private void pockej() throws InterruptedException {
		// A second marker makes sure that work queued by events which ran during the first round
		// has also finished.
		for (int k = 0; k < 2; k++) {
			final Object hotovo = new Object();
			// The lock is taken before queueing, so notify cannot run before wait starts and be
			// lost.
			synchronized (hotovo) {
				p.display.callSerially(new Runnable() {
					public void run() {
						synchronized (hotovo) {
							hotovo.notify();
						}
					}
				});
				// Waits at most 10000 ms; on timeout it returns without failing, and the test's
				// own assertions catch the wrong screen.
				hotovo.wait(10000);
			}
		}
	}

	private Displayable obrazovka() {
		return p.display.getCurrent();
	}

	private DisplayAccess displej() {
		return MIDletBridge.getMIDletAccess(p).getDisplayAccess();
	}

	/** Runs r on the emulator's event thread, as the emulator runs a key or a soft key, and waits. */
	private void udalost(Runnable r) throws InterruptedException {
		p.display.callSerially(r);
		pockej();
	}

	private static Vector seznamPrikazu(Displayable d) throws Exception {
		// Reads the screen's commands through reflection on Displayable's declared getCommands, in
		// the order the tests compare.
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		return (Vector) m.invoke(d);
	}

	/**
	 * Joins labels with commas, e.g. "Konec,Hledat,Co znam"; a screen with no commands gives "".
	 */
	private static String prikazy(Displayable d) throws Exception {
		Vector v = seznamPrikazu(d);
		String s = "";
		for (int i = 0; i < v.size(); i++)
			s += (i > 0 ? "," : "") + ((Command) v.elementAt(i)).getLabel();
		return s;
	}

	/** Chooses the command with this label on the current screen, as its soft key does. */
	private void prikaz(String label) throws Exception {
		final Displayable d = obrazovka();
		Vector v = seznamPrikazu(d);
		for (int i = 0; i < v.size(); i++) {
			final Command c = (Command) v.elementAt(i);
			if (c.getLabel().equals(label)) {
				udalost(new Runnable() {
					public void run() {
						// Goes through DisplayAccess, as a soft key does, so the MIDlet's command
						// listener runs on the event thread.
						displej().commandAction(c, d);
					}
				});
				return;
			}
		}
		// When no label matches, the failure shows the screen title and all its command labels.
		throw new AssertionError("no command " + label + " on " + d.getTitle() + ": " + prikazy(d));
	}

	private void hledej(String co) throws Exception {
		((TextField) p.hledatForm.get(1)).setString(co);
		prikaz("Hledat");
	}

	private void vyber(final int i) throws Exception {
		final List l = (List) obrazovka();
		udalost(new Runnable() {
			public void run() {
				// Selecting and then firing SELECT_COMMAND reproduces pressing select on a List.
				l.setSelectedIndex(i, true);
				displej().commandAction(List.SELECT_COMMAND, l);
			}
		});
	}

	private void klavesa(final int keyCode) throws Exception {
		udalost(new Runnable() {
			public void run() {
				displej().keyPressed(keyCode);
			}
		});
	}

	private String text() {
		// Every item is cast to StringItem, so this only works on result screens built from text
		// items.
		Form f = (Form) obrazovka();
		String s = "";
		for (int i = 0; i < f.size(); i++)
			s += ((StringItem) f.get(i)).getText();
		return s;
	}

	private static String polozky(List l) {
		String s = "";
		for (int i = 0; i < l.size(); i++)
			s += (i > 0 ? "," : "") + l.getString(i);
		return s;
	}

	@Test
	public void start() throws Exception {
		Form f = (Form) obrazovka();
		assertEquals("Hledat", f.getTitle());
		assertEquals("Průvodce ČVUT FEL\n", ((StringItem) f.get(0)).getText());
		assertEquals("Označení místnosti:", ((TextField) f.get(1)).getLabel());
		assertEquals("Zadejte označení místnosti a poté zvolte příkaz 'Hledat'.", ((StringItem) f.get(2)).getText());
		assertEquals("Konec,Hledat,Co znam", prikazy(f));
	}

	@Test
	public void jednaShoda() throws Exception {
		hledej("209");
		assertEquals("Výsledky", obrazovka().getTitle());
		String t = text();
		assertTrue(t, t.startsWith("Dejvice/ 2. patro/ 209\n* 209\n"));
		assertTrue(t, t.contains("\n* 2. patro\n") && t.contains("\n* Dejvice\nHranatá modrá budova"));
		// A single match opens the detail Form directly, so its back command is Zpět.
		assertEquals("Zpět,Mapa", prikazy(obrazovka()));
		prikaz("Zpět");
		assertSame(p.hledatForm, obrazovka());
	}

	@Test
	public void viceShod() throws Exception {
		hledej("Bufet");
		List l = (List) obrazovka();
		assertEquals("Bufet,Bufet,Bufet", polozky(l));
		vyber(1);
		assertTrue(text(), text().startsWith("Karlovo náměstí - budova E/ 1. patro/ Bufet\n"));
		// A detail reached from a list has List instead of Zpět and returns to the same List
		// object.
		assertEquals("List,Mapa", prikazy(obrazovka()));
		prikaz("List");
		assertSame(l, obrazovka());
		assertEquals("Bufet,Bufet,Bufet", polozky(l));
		prikaz("Zpět");
		assertSame(p.hledatForm, obrazovka());
	}

	@Test
	public void dalsiStranka() throws Exception {
		hledej("H");
		List l = (List) obrazovka();
		// Ten results and a ">> Další" item; choosing index 10 refills the same List with the next
		// page.
		assertEquals("knihovna,H109,H112,H115,H114,H120,H121,H122,H130,H131,>> Další", polozky(l));
		vyber(10);
		assertEquals("H129,H108,H106,H105,H103b,H103a,H27,H10,H11,H13,>> Další", polozky(l));
		vyber(3);
		assertTrue(text(), text().contains("/ H105\n"));
		prikaz("List");
		assertEquals("H129,H108,H106,H105,H103b,H103a,H27,H10,H11,H13,>> Další", polozky((List) obrazovka()));
	}

	@Test
	public void nenalezeno() throws Exception {
		hledej("XYZ");
		assertEquals("\n \"XYZ\" nenalezeno.", text());
		assertEquals("Zpět", prikazy(obrazovka()));
	}

	@Test
	public void nenalezenoPoDetailuSMapou() throws Exception {
		hledej("Bufet");
		vyber(1);
		prikaz("List");
		// After a detail that had a map, the not-found screen must still offer only Zpět.
		prikaz("Zpět");
		hledej("XYZ");
		assertEquals("Zpět", prikazy(obrazovka()));
	}

	/** Returns {left, top, count} of the red pixels that paint draws. */
	private int[] cervena() {
		Canvas c = (Canvas) obrazovka();
		// The mutable image starts white, so only pixels that paint colours red are counted.
		Image img = Image.createImage(c.getWidth(), c.getHeight());
		((mapDisplay) c).paint(img.getGraphics());
		int[] rgb = new int[c.getWidth() * c.getHeight()];
		img.getRGB(rgb, 0, c.getWidth(), 0, 0, c.getWidth(), c.getHeight());
		int[] r = {Integer.MAX_VALUE, Integer.MAX_VALUE, 0};
		for (int i = 0; i < rgb.length; i++) {
			// Masking with 0xffffff ignores alpha. For a width of 240, i = 1205 gives x 5 and y 5.
			if ((rgb[i] & 0xffffff) == 0xff0000) {
				r[0] = Math.min(r[0], i % c.getWidth());
				r[1] = Math.min(r[1], i / c.getWidth());
				r[2]++;
			}
		}
		// With no red pixels the result stays {MAX_VALUE, MAX_VALUE, 0}.
		return r;
	}

	@Test
	public void mapa() throws Exception {
		hledej("209");
		Form detail = (Form) obrazovka();
		prikaz("Mapa");
		Canvas c = (Canvas) obrazovka();
		assertEquals("Nápověda,Zpět", prikazy(c));
		int[] r = cervena();
		assertTrue(r[2] > 0);
		klavesa(c.getKeyCode(Canvas.LEFT));
		int[] posun = cervena();
		// LEFT is expected to shift the drawing right: the leftmost red x grows and the top row
		// stays.
		assertTrue(posun[0] > r[0]);
		assertEquals(r[1], posun[1]);
		klavesa(Canvas.KEY_NUM9);
		int[] vetsi = cervena();
		// KEY_NUM9 is expected to zoom in, giving more red pixels, and KEY_NUM3 to zoom back to
		// the earlier count.
		assertTrue(vetsi[2] > posun[2]);
		klavesa(Canvas.KEY_NUM3);
		assertEquals(posun[2], cervena()[2]);
		prikaz("Zpět");
		assertSame(detail, obrazovka());
		// Returning from the map keeps the same detail Form with its commands unchanged.
		assertEquals("Zpět,Mapa", prikazy(detail));
		prikaz("Mapa");
		prikaz("Nápověda");
		assertEquals("Nápověda", ((Alert) obrazovka()).getTitle());
		assertTrue(((Alert) obrazovka()).getString().contains("9 - zvětšení"));
	}

	@Test
	public void coZnam() throws Exception {
		prikaz("Co znam");
		assertEquals("Výsledky", obrazovka().getTitle());
		String t = text();
		assertTrue(t, t.contains("\n\nDejvice\n") && t.contains("\n209\n") && t.contains("\nKA214\n"));
		assertEquals("Zpět", prikazy(obrazovka()));
		prikaz("Zpět");
		assertSame(p.hledatForm, obrazovka());
	}

	@Test
	public void konec() throws Exception {
		prikaz("Konec");
		// Allows up to 100 × 50 ms, i.e. 5 s, for the emulator to drop the MIDlet after Konec.
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == p; i++)
			Thread.sleep(50);
		assertNotSame(p, MIDletBridge.getCurrentMIDlet());
	}
}
