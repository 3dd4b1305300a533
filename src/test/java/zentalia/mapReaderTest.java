/*
 * Checks that mapReader builds a floor map from its line and label resources. One test pins the
 * exact line count, coordinate bounds and three label values of map 10. The other walks every data
 * record whose fifth field names a map, checks that both resources exist and that the loaded map
 * has at least four lines, non-zero width and height, and some labels.
 */
package zentalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Mapy pater, jak je mapReader cte z jaru.
 */
public class mapReaderTest {

	@Test
	public void cteCaryAPopisky() {
		mapReader m = new mapReader(10);
		m.readLines();
		m.readLabels();
		assertEquals(5, m.getLineSize());
		assertEquals(42, m.getLineX1(1));
		assertEquals(12, m.getLineY2(1));
		assertEquals(2, m.getMinX());
		assertEquals(42, m.getMaxX());
		assertEquals(2, m.getMinY());
		assertEquals(12, m.getMaxY());
		assertEquals(12, m.getLabelSize());
		assertEquals("209", m.getLabelText(0));
		assertEquals(3, m.getLabelX(0));
		assertEquals(6, m.getLabelY(0));
		assertEquals("266S", m.getLabelText(10));
		assertEquals(13, m.getLabelX(10));
		assertEquals(11, m.getLabelY(10));
	}

	@Test
	public void kazdaMapaZDatMaCaryIPopisky() {
		data d = new data();
		for (int i = 0; i < d.size(); i++) {
			String mapa = d.elementAt(i)[4];
			// An empty field or "0" means the record has no map, so it is skipped.
			if (mapa.equals("") || mapa.equals("0"))
				continue;
			assertNotNull(mapa, getClass().getResource("/lines." + mapa));
			assertNotNull(mapa, getClass().getResource("/labels." + mapa));
			mapReader m = new mapReader(Integer.parseInt(mapa));
			m.readLines();
			m.readLabels();
			assertTrue(mapa, m.getLineSize() >= 4 && m.getMaxX() > m.getMinX() && m.getMaxY() > m.getMinY());
			assertTrue(mapa, m.getLabelSize() > 0);
		}
	}
}
