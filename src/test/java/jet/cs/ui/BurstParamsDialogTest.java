/*
 * Builds BurstParamsDialog with doShow false and a GroupBurstParameterChange, then checks tab
 * order and when the pages are enabled. It then shows the dialog and drives it from a Swing Timer
 * that runs scripted steps between ticks and closes each message box, recording the box's text.
 * The tests cover validation messages, rebuilding after a referred parameter changes, values
 * handed back under "jrs.recipient_param$" keys, the Default button, and cancelling by button or
 * window close.
 */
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

class BurstParamsDialogTest {
	private static final Locale US = Locale.US;

	/**
	 * Region has a value list and referedBy set; Owner has a prompt ending in "*" and default
	 * values Zed and Ann; Count, Day and Owner start empty.
	 */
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
		return new Vector(Arrays.asList(region, new Param("Count", "Integer", ""), flag, day, owner,
				new Param("Year", "Integer", "2023")));
	}

	/** Built with doShow false; a dialog shown all the same is closed after a bound and fails. */
	private static BurstParamsDialog dialog(Vector params, Vector order) {
		// The one-element array lets the timer lambda report back. If construction is still
		// running after 3 s, for example because a modal dialog opened, the timer disposes every
		// window so the constructor can return, and the assertion below then fails.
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
		// Stopping the timer right after construction keeps a normal build from ever tripping it.
		guard.stop();
		assertFalse(shown[0], "shown during construction");
		return dlg;
	}

	private static BurstParameterPage page(BurstParamInputDialog dlg, String name) {
		// An unknown tab name makes indexOfTab return -1, and getComponentAt then throws.
		return (BurstParameterPage) dlg.tabs.getComponentAt(dlg.tabs.indexOfTab(name));
	}

	private static String selected(BurstParamInputDialog dlg) {
		return dlg.tabs.getTitleAt(dlg.tabs.getSelectedIndex());
	}

	private static JOptionPane optionPane(Container c) {
		for (Component child : c.getComponents()) {
			// Searches depth first; each child is either the option pane itself or a container to
			// search.
			JOptionPane p = child instanceof JOptionPane ? (JOptionPane) child
					: child instanceof Container ? optionPane((Container) child) : null;
			if (p != null)
				return p;
		}
		return null;
	}

	/** Shows dlg and runs the steps one a tick, closing (and noting) each message box on the way. */
	private static void drive(BurstParamInputDialog dlg, List<String> messages, Runnable... steps) {
		// The timer fires every 100 ms, and coalescing is off so every tick is delivered. Each
		// tick first closes any showing JDialog that holds a JOptionPane and records its message.
		// It then runs the next step unless one is still running. When no steps are left, or after
		// 80 ticks (about 8 s), it stops and disposes dlg, which ends showDialog.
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
			// A step that opens a message box keeps events flowing inside the box's own loop, so
			// ticks arrive during the step. The busy flag stops a second step from starting, while
			// the closing loop above still runs and releases the stuck step.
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
		// showDialog returns only after drive disposes dlg; the stop that follows is a backstop.
		dlg.d.showDialog();
		t.stop();
	}

	@Test
	void promptChecksValuesRebuildsOnChangeAndHandsBackTheChosenValues() {
		BurstParamsDialog dlg = dialog(params(), new Vector(Arrays.asList("Owner", "Region", "Count", "Flag", "Day", "Year")));
		List<String> tabs = new ArrayList<>();
		for (int i = 0; i < dlg.tabs.getTabCount(); i++)
			tabs.add(dlg.tabs.getTitleAt(i));
		assertEquals(List.of("Owner", "Region", "Count", "Flag", "Day", "Year"), tabs);
		// Before the parameter checkbox is clicked, both the tabs and the page widgets are
		// disabled.
		assertFalse(dlg.tabs.isEnabled() || page(dlg, "Region").comboBox.isEnabled());
		dlg.paramCheckBox.doClick();
		assertTrue(dlg.tabs.isEnabled() && page(dlg, "Region").comboBox.isEnabled());
		// Values follow the given tab order, and a parameter with no value shows as "Name=".
		assertEquals("Owner=,Region=East,Count=,Flag=No,Day=,Year=2023", dlg.getParamValues());

		List<String> messages = new ArrayList<>();
		List<String> seen = new ArrayList<>();
		drive(dlg, messages, () -> {
			page(dlg, "Region").comboBox.setSelectedItem("West");
			// Records the tab count, the selected tab and Region's value after the change; the
			// expected "6 Region=West" shows that all six tabs remain and Region stays selected.
			seen.add(dlg.tabs.getTabCount() + " " + selected(dlg) + "=" + page(dlg, "Region").getValue());
		}, () -> {
			page(dlg, "Count").comboBox.setSelectedItem("abc");
			page(dlg, "Flag").checkBox.setSelected(true);
			page(dlg, "Day").comboBox.setSelectedItem("2024-01-31");
			page(dlg, "Owner").comboBox.setSelectedItem("");
			// OK with a non-number Count and an empty Owner reports Count first, selects its tab
			// and leaves the dialog open.
			dlg.okButton.doClick();
			seen.add(selected(dlg) + " " + dlg.d.getDialog().isShowing());
		}, () -> {
			page(dlg, "Count").comboBox.setSelectedItem("12");
			dlg.okButton.doClick();
			// With Count fixed, the next failure is the empty required Owner.
			seen.add(selected(dlg) + " " + dlg.d.getDialog().isShowing());
		}, () -> {
			page(dlg, "Owner").comboBox.setSelectedItem("Bob");
			dlg.okButton.doClick();
		});

		assertEquals(List.of("6 Region=West", "Count true", "Owner true"), seen);
		// Only one message is expected for each failed OK, none for the step that succeeds.
		assertEquals(List.of("Count: \nabc is not a whole number.", "The parameter Owner needs a value."), messages);
		assertTrue(dlg.isOk());
		assertFalse(dlg.isCanceled());
		Hashtable expected = new Hashtable();
		// The ticked Flag checkbox comes back as "Yes", the first half of its "Yes/No" format.
		String[][] chosen = {{"Region", "West"}, {"Count", "12"}, {"Flag", "Yes"}, {"Day", "2024-01-31"}, {"Owner", "Bob"}, {"Year", "2023"}};
		for (String[] c : chosen)
			expected.put("jrs.recipient_param$" + c[0], c[1]);
		assertEquals(expected, dlg.getBurstParamValuesInHashtable());
		Hashtable back = new Hashtable();
		for (Object o : dlg.getParamsVector())
			back.put("jrs.recipient_param$" + ((Param) o).name, ((Param) o).value);
		assertEquals(expected, back);
		assertEquals("Owner=Bob,Region=West,Count=12,Flag=Yes,Day=2024-01-31,Year=2023", dlg.getParamValues());
	}

	@Test
	void typedColumnValueEmptyCalculatedListAndCheckBoxPagesHoldUp() {
		Param code = new Param("Code", "String", "");
		code.values = new Vector(Arrays.asList("1", "2"));
		code.showValues = new Vector(Arrays.asList("One", "Two"));
		code.beColumn = 4;
		Param calc = new Param("Calc", "String", "");
		calc.columnCal = true;
		Param flag = new Param("Flag", "Boolean", "");
		BurstParamsDialog dlg = dialog(new Vector(Arrays.asList(code, calc, flag)), null);
		page(dlg, "Code").comboBox.setSelectedItem("3");
		// A typed value outside Code's value list is kept as it stands.
		assertEquals("3", page(dlg, "Code").getValue());
		page(dlg, "Code").valueChanged("3");
		assertEquals("", page(dlg, "Calc").getValue());
		// With no value to show, the checkbox page must still be activated without failing.
		page(dlg, "Flag").gotActive();
	}

	@Test
	void defaultFillsRequiredOnesAndCancelOrCloseCancels() {
		BurstParamsDialog dlg = dialog(params(), null);
		assertEquals(6, dlg.tabs.getTabCount());
		assertEquals(6, dlg.getParamsVector().size());
		// Nothing has been edited yet, so isModified is expected to be false.
		assertFalse(dlg.isModified());
		dlg.defaultButton.doClick();
		assertFalse(dlg.isCanceled());
		assertTrue(dlg.isDefault());
		// Default fills the required Owner, and "Ann" is expected even though Zed is listed first.
		assertEquals("Ann", dlg.getBurstParamValuesInHashtable().get("jrs.recipient_param$Owner"));

		// Both an empty order vector and null are accepted, as the other tests in this class show.
		BurstParamsDialog cancelled = dialog(params(), new Vector());
		cancelled.cancelButton.doClick();
		assertTrue(cancelled.isCanceled());
		BurstParamsDialog closed = dialog(params(), null);
		// A WINDOW_CLOSING event counts as a cancel, just as the Cancel button does.
		closed.d.getDialog().dispatchEvent(new WindowEvent(closed.d.getDialog(), WindowEvent.WINDOW_CLOSING));
		assertTrue(closed.isCanceled());
	}
}
