/*
 * Checks PrintPanel, built from task properties, the printers P1 and P2, a server JDK version
 * string, trays only for P2 and two paper sizes. The first test enables printing, sets attributes,
 * writes them through updateHT with the jrs.nonbursting$ prefix, and rebuilds a panel from the
 * result to check that each choice is shown again. The second test shows that the attribute
 * buttons follow the JDK combo's third entry, which only some version strings offer.
 */
package jet.cs.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

class PrintPanelTest {
	static PrintPanel panel(Properties p, String jdk) {
		Vector printers = new Vector();
		printers.add("P1");
		printers.add("P2");
		Hashtable trays = new Hashtable();
		Vector t = new Vector();
		t.add("Tray 1");
		t.add("Tray 2");
		// Only P2 has a tray list, so P1 has no trays to offer.
		trays.put("P2", t);
		return new PrintPanel(p, printers, jdk, trays, new String[] {"A4", "Letter"});
	}

	@Test
	void printerAndAttributesAreWrittenPrefixedAndShownAgain() throws Exception {
		Properties p = new Properties();
		PrintPanel pp = panel(p, "1.4.2");
		// The JDK combo is found by its first item, "JDK1.1".
		JComboBox jdk = Find.combo(pp, "JDK1.1");
		assertFalse(pp.printerPanel.cbPrinter.isEnabled());
		assertFalse(jdk.isEnabled());
		pp.toPrinterCheck.doClick();
		assertTrue(pp.printerPanel.cbPrinter.isEnabled());
		assertTrue(jdk.isEnabled());
		// Until the to-printer box is ticked, the printer and JDK combos stay disabled; with
		// version "1.4.2", the JDK combo then selects index 2.
		assertEquals(2, jdk.getSelectedIndex());

		// P2 is chosen first so that its trays are there for the Media Tray combo.
		pp.printerPanel.setPrinter("P2");
		Find.button(pp, "Orientation").doClick();
		Find.button(pp, "Landscape").doClick();
		Find.button(pp, "Media Tray").doClick();
		Find.combo(pp, "Tray 1").setSelectedItem("Tray 2");
		Find.button(pp, "Margins").doClick();
		Find.combo(pp, "MM").setSelectedIndex(1);
		// With true, each key gets the jrs.nonbursting$ prefix, so the plain jrs.to_printer stays
		// unset.
		pp.updateHT(p, true);

		assertEquals("true", p.get("jrs.nonbursting$jrs.to_printer"));
		assertEquals("P2", p.get("jrs.nonbursting$jrs.printer"));
		assertEquals("2", p.get("jrs.nonbursting$jrs.print_usejdk"));
		assertEquals("orientation_landscape", p.get("jrs.nonbursting$jrs.print_orientation"));
		assertEquals("Tray 2", p.get("jrs.nonbursting$jrs.print_mediatray"));
		// Quality was never chosen, so it is written as "false".
		assertEquals("false", p.get("jrs.nonbursting$jrs.is_print_quality"));
		assertNull(p.get("jrs.to_printer"));

		// Without has_nonbursting_result, the new panel would not read the prefixed keys back.
		p.put("jrs.has_nonbursting_result", "true");
		PrintPanel again = panel(p, "1.4.2");
		assertTrue(again.toPrinterCheck.isSelected());
		assertEquals("P2", again.printerPanel.getPrinter());
		assertTrue(Find.button(again, "Landscape").isSelected());
		assertTrue(Find.button(again, "Landscape").isEnabled());
		assertTrue(Find.button(again, "Media Tray").isSelected());
		// With quality stored as false, Draft comes back disabled.
		assertFalse(Find.button(again, "Draft").isEnabled());
		JComboBox unit = Find.combo(again, "MM");
		assertTrue(Find.button(again, "Margins").isSelected() && unit.isEnabled() && unit.getSelectedIndex() == 1);
	}

	@Test
	void attributesNeedTheJdk14Entry() throws Exception {
		Properties p = new Properties();
		p.put("jrs.print_usejdk", "1");
		PrintPanel old = panel(p, "1.3.1");
		old.toPrinterCheck.doClick();
		// Version "1.3.1" offers only two JDK entries, so the attribute buttons stay disabled even
		// with a printer.
		assertEquals(2, Find.combo(old, "JDK1.1").getItemCount());
		assertFalse(Find.button(old, "Orientation").isEnabled());

		PrintPanel pp = panel(p, "17.0.2");
		pp.toPrinterCheck.doClick();
		JComboBox jdk = Find.combo(pp, "JDK1.1");
		// Version "17.0.2" offers the third entry, and Orientation is enabled only while that
		// entry is selected.
		assertFalse(Find.button(pp, "Orientation").isEnabled());
		jdk.setSelectedIndex(2);
		assertTrue(Find.button(pp, "Orientation").isEnabled());
		jdk.setSelectedIndex(1);
		assertFalse(Find.button(pp, "Orientation").isEnabled());

		Properties out = new Properties();
		pp.updateHT(out, false);
		assertEquals("1", out.get("jrs.print_usejdk"));
		// With entry 1 selected, no orientation key is written.
		assertNull(out.get("jrs.is_print_orientation"));
		pp.toPrinterCheck.doClick();
		assertFalse(pp.printerPanel.cbPrinter.isEnabled());

		PrintPanel none = panel(null, "1.3.1");
		// Null properties, or properties lacking jrs.print_usejdk, start the JDK combo at index 0,
		// with a null version as well.
		assertEquals(0, Find.combo(none, "JDK1.1").getSelectedIndex());
		assertFalse(none.toPrinterCheck.isSelected());
		Properties prefixed = new Properties();
		prefixed.put("jrs.has_nonbursting_result", "true");
		assertEquals(0, Find.combo(panel(prefixed, null), "JDK1.1").getSelectedIndex());
	}
}
