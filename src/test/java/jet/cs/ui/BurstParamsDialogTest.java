package jet.cs.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

import jet.cs.Param;
import jet.exception.InvalidParameterException;
import jet.formula.ParamDesc;

class BurstParamsDialogTest {
	private static final Locale US = Locale.US;

	private static Vector params() {
		Param region = new Param("Region", "String", "East");
		region.values = new Vector(Arrays.asList("East", "West"));
		region.referedBy = true;
		Param flag = new Param("Flag", "Boolean", "No");
		flag.format = "Yes/No";
		Param day = new Param("Day", "Date", "");
		day.format = "yyyy-MM-dd";
		Param owner = new Param("Owner", "String", "");
		owner.prompt = "Owner *";
		owner.defaultValues = new Vector(Arrays.asList("Zed", "Ann"));
		return new Vector(Arrays.asList(region, new Param("Count", "Integer", ""), flag, day, owner));
	}

	/** Built with doShow false; a dialog shown all the same is closed after a bound and fails. */
	private static BurstParamsDialog dialog(Vector params, Vector order) {
		boolean[] shown = {false};
		Timer guard = new Timer(3000, e -> {
			shown[0] = true;
			for (Window w : Window.getWindows())
				w.dispose();
		});
		guard.setRepeats(false);
		guard.start();
		BurstParamsDialog dlg = new BurstParamsDialog(null, "r.cls", params, order, false, US, false,
				new GroupBurstParameterChange(params));
		guard.stop();
		assertFalse(shown[0], "shown during construction");
		return dlg;
	}

	private static BurstParameterPage page(BurstParamInputDialog dlg, String name) {
		return (BurstParameterPage) dlg.tabs.getComponentAt(dlg.tabs.indexOfTab(name));
	}

	private static String selected(BurstParamInputDialog dlg) {
		return dlg.tabs.getTitleAt(dlg.tabs.getSelectedIndex());
	}

	private static JOptionPane optionPane(Container c) {
		for (Component child : c.getComponents()) {
			JOptionPane p = child instanceof JOptionPane ? (JOptionPane) child
					: child instanceof Container ? optionPane((Container) child) : null;
			if (p != null)
				return p;
		}
		return null;
	}

	/** Shows dlg and runs the steps one a tick, closing (and noting) each message box on the way. */
	private static void drive(BurstParamInputDialog dlg, List<String> messages, Runnable... steps) {
		List<Runnable> todo = new ArrayList<>(Arrays.asList(steps));
		boolean[] busy = {false};
		int[] ticks = {0};
		Timer t = new Timer(100, null);
		t.setCoalesce(false);
		t.addActionListener(e -> {
			for (Window w : Window.getWindows()) {
				JOptionPane p = w.isShowing() && w instanceof JDialog ? optionPane((JDialog) w) : null;
				if (p != null) {
					messages.add(String.valueOf(p.getMessage()));
					w.dispose();
				}
			}
			if (busy[0])
				return;
			if (todo.isEmpty() || ++ticks[0] > 80) {
				t.stop();
				dlg.dispose();
				return;
			}
			busy[0] = true;
			todo.remove(0).run();
			busy[0] = false;
		});
		t.start();
		dlg.d.showDialog();
		t.stop();
	}

	@Test
	void promptChecksValuesRebuildsOnChangeAndHandsBackTheChosenValues() {
		BurstParamsDialog dlg = dialog(params(), new Vector(Arrays.asList("Owner", "Region", "Count", "Flag", "Day")));
		List<String> tabs = new ArrayList<>();
		for (int i = 0; i < dlg.tabs.getTabCount(); i++)
			tabs.add(dlg.tabs.getTitleAt(i));
		assertEquals(List.of("Owner", "Region", "Count", "Flag", "Day"), tabs);
		assertFalse(dlg.tabs.isEnabled() || page(dlg, "Region").comboBox.isEnabled());
		dlg.paramCheckBox.doClick();
		assertTrue(dlg.tabs.isEnabled() && page(dlg, "Region").comboBox.isEnabled());

		List<String> messages = new ArrayList<>();
		List<String> seen = new ArrayList<>();
		drive(dlg, messages, () -> {
			page(dlg, "Region").comboBox.setSelectedItem("West");
			seen.add(dlg.tabs.getTabCount() + " " + selected(dlg) + "=" + page(dlg, "Region").getValue());
		}, () -> {
			page(dlg, "Count").comboBox.setSelectedItem("abc");
			page(dlg, "Flag").checkBox.setSelected(true);
			page(dlg, "Day").comboBox.setSelectedItem("2024-01-31");
			page(dlg, "Owner").comboBox.setSelectedItem("");
			dlg.okButton.doClick();
			seen.add(selected(dlg) + " " + dlg.d.getDialog().isShowing());
		}, () -> {
			page(dlg, "Count").comboBox.setSelectedItem("12");
			dlg.okButton.doClick();
			seen.add(selected(dlg) + " " + dlg.d.getDialog().isShowing());
		}, () -> {
			page(dlg, "Owner").comboBox.setSelectedItem("Bob");
			dlg.okButton.doClick();
		});

		assertEquals(List.of("5 Region=West", "Count true", "Owner true"), seen);
		assertEquals(List.of("Count: \nabc is not a whole number.", "The parameter Owner needs a value."), messages);
		assertTrue(dlg.isOk());
		assertFalse(dlg.isCanceled());
		Hashtable expected = new Hashtable();
		String[][] chosen = {{"Region", "West"}, {"Count", "12"}, {"Flag", "Yes"}, {"Day", "2024-01-31"}, {"Owner", "Bob"}};
		for (String[] c : chosen)
			expected.put("jrs.recipient_param$" + c[0], c[1]);
		assertEquals(expected, dlg.getBurstParamValuesInHashtable());
		Hashtable back = new Hashtable();
		for (Object o : dlg.getParamsVector())
			back.put("jrs.recipient_param$" + ((Param) o).name, ((Param) o).value);
		assertEquals(expected, back);
	}

	@Test
	void defaultFillsRequiredOnesAndCancelOrCloseCancels() {
		BurstParamsDialog dlg = dialog(params(), null);
		assertEquals(5, dlg.tabs.getTabCount());
		assertEquals(5, dlg.getParamsVector().size());
		dlg.defaultButton.doClick();
		assertFalse(dlg.isCanceled());
		assertTrue(dlg.isDefault());
		assertEquals("Ann", dlg.getBurstParamValuesInHashtable().get("jrs.recipient_param$Owner"));

		BurstParamsDialog cancelled = dialog(params(), new Vector());
		cancelled.cancelButton.doClick();
		assertTrue(cancelled.isCanceled());
		BurstParamsDialog closed = dialog(params(), null);
		closed.d.getDialog().dispatchEvent(new WindowEvent(closed.d.getDialog(), WindowEvent.WINDOW_CLOSING));
		assertTrue(closed.isCanceled());
	}

	private static ParamDesc desc(String type, String format) {
		Param p = new Param("P", type, "");
		p.format = format;
		return Param.toParamDesc(p, US);
	}

	@Test
	void checksParseEachTypeAndEmptyPasses() throws Exception {
		ParamDesc integer = desc("Integer", "");
		integer.check(" 42 ", US);
		assertEquals("42", integer.inValue);
		integer.check("", US);
		assertEquals("", integer.value);
		ParamDesc number = desc("Number", "");
		number.check("1,234.5", US);
		number.check("1.234,5", Locale.GERMANY);
		ParamDesc bool = desc("Boolean", "Yes/No");
		bool.check("yes", US);
		assertEquals("true", bool.inValue);
		bool.check("No", US);
		assertEquals("false", bool.inValue);
		ParamDesc date = desc("Date", "yyyy-MM-dd");
		date.check("2024-02-29", US);
		assertEquals("2024-02-29", date.value);
		for (Object[] bad : new Object[][] {{integer, "4.5"}, {number, "12abc"}, {bool, "maybe"},
				{date, "2023-02-29"}, {date, "2024-01-31x"}})
			assertThrows(InvalidParameterException.class, () -> ((ParamDesc) bad[0]).check((String) bad[1], US), (String) bad[1]);
		assertEquals("2024-02-29", date.value);
	}

	@Test
	void paramAndParamDescConvertBothWays() {
		Param p = new Param("Kind", "Boolean", "Yes");
		p.prompt = "Kind *";
		p.format = "Yes/No";
		p.required = true;
		p.values = new Vector(Arrays.asList("a", "b"));
		p.showValues = new Vector(Arrays.asList("A", "B"));
		p.defaultValues = new Vector(Arrays.asList("b"));
		p.beColumn = 4;
		p.columnCal = p.isParameters = p.referedBy = p.referOther = true;
		ParamDesc d = Param.toParamDesc(p, US);
		assertEquals("true", d.inValue);
		assertEquals("Yes/No", d.getFormat());
		assertEquals("b", d.getDefaultValue());
		Param back = Param.parseFromParamDescToParam(d);
		assertEquals(List.of("Kind", "Boolean", "Yes", "Kind *", "Yes/No", List.of("a", "b"), List.of("A", "B"), List.of("b"), 4),
				List.of(back.name, back.type, back.value, back.prompt, back.format, back.values, back.showValues, back.defaultValues, back.beColumn));
		assertTrue(back.required && back.columnCal && back.isParameters && back.referedBy && back.referOther);

		Param s = new Param("S", "String", "x");
		s.format = "AAA";
		assertEquals("AAA", Param.toParamDesc(s, US).stringFormat);
		Param bad = new Param("N", "Integer", "x1");
		assertEquals("x1", Param.parseFromParamDescToParam(Param.toParamDesc(bad, US)).value);
	}
}
