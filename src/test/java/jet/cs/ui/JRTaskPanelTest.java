/*
 * Checks that JRTaskPanel, built from task properties and the ScheduleFixture as its report list,
 * shows one sub-panel per task type, reports through checkRptTask whether the task can be saved,
 * and writes that type's properties through getValues. The stub report server is started once for
 * the class, before any panel is built. Each check builds a panel from task(), switches type with
 * choose() and, where a type needs input, fills it through tickFirst or the sub-panel's fields.
 */
package jet.cs.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JTextField;

import jet.cs.JRMail;
import jet.cs.ui.schedule.CheckList;
import jet.cs.ui.schedule.CheckListItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// An error while switching task types opens a modal message box; the bound ends a test caught in it.
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class JRTaskPanelTest {
	/**
	 * A fresh report list for each test, with the fixture's defaults: DHTML export allowed and no
	 * page security.
	 */
	ScheduleFixture list = new ScheduleFixture();

	@BeforeAll
	static void start() throws Exception {
		// Writes plain.cls, burst.cls and server.properties to a temporary folder and starts the
		// server whose URL the fixture hands to the panels.
		ScheduleFixture.startServer();
	}

	static Properties task(String report) {
		Properties p = ScheduleFixture.task(report, "jrs.user", "admin");
		// Empty user and role lists go along with the admin owner.
		p.put("ALLUSERS", new Vector());
		p.put("ALLROLES", new Vector());
		return p;
	}

	/** Ticks the first row of the panel's check list, and fills its target when it has one. */
	static void tickFirst(Container panel) {
		CheckList cl = ScheduleFixture.find(panel, CheckList.class);
		ScheduleFixture.tick(cl, 0);
		// The first row's value is a CheckListItem whose own value is a container; when it holds
		// no text field, the row is only ticked.
		JTextField target = ScheduleFixture.find((Container) ((CheckListItem) cl.getValue(0)).getValue(), JTextField.class);
		if (target != null)
			target.setText("/tmp/out");
	}

	/** Chooses the task type and returns the panel shown for it. */
	static java.awt.Component choose(JRTaskPanel jp, String type) {
		jp.taskCombo.setSelectedItem(type);
		// Selecting the type swaps currentPanel, and the new panel must already be visible.
		assertTrue(jp.currentPanel.isVisible());
		return jp.currentPanel;
	}

	@Test
	void everyTaskTypeShowsItsPanelAndGivesItsProperties() throws Exception {
		Properties secured = task("/plain.cls");
		// With page security reported in the properties, the mail panel's refer-user box starts
		// enabled.
		secured.put("jrs.has_page_security", "true");
		JRTaskPanel jp = new JRTaskPanel(secured, list, null);
		assertTrue(((MailingPanel) jp.mailPanel).referUserBox.isEnabled());
		assertEquals(6, jp.taskCombo.getItemCount());
		assertEquals("Publish Report", jp.taskCombo.getSelectedItem());
		assertSame(jp.tabsPanel, jp.currentPanel);
		// With no version row ticked, the publish task is incomplete; ticking the first row makes
		// it complete.
		assertFalse(jp.checkRptTask(false));
		tickFirst(jp.versionPanel);
		assertTrue(jp.checkRptTask(false));
		Properties v = jp.getValues(false);
		assertEquals("jet.server.schedule.jrtasks.PublishRptTask", v.get("jrs.task_class"));
		assertEquals("true", v.get("jrs.to_version_html"));

		assertSame(choose(jp, "Update Report"), jp.updatePanel);
		// Expiry that was never switched on leaves no key at all, rather than "false".
		assertNull(jp.getValues(false).get("jrs.need_expire"), "expiry off: no key");

		assertSame(choose(jp, "Publish to Disk"), jp.diskTaskPanel);
		assertFalse(jp.checkRptTask(false));
		tickFirst(jp.diskTaskPanel);
		assertTrue(jp.checkRptTask(false));
		assertEquals("true", jp.getValues(false).get("jrs.to_disk"));

		assertSame(choose(jp, "Send Mail"), jp.mailTaskPanel);
		// A mail task stays incomplete until the mail panel holds at least one mail with a
		// recipient.
		assertFalse(jp.checkRptTask(false));
		JRMail m = new JRMail();
		m.sendingFormat = new Hashtable();
		m.sendingFormat.put("jrs.mailto", "a@example.com");
		((MailingPanel) jp.mailTaskPanel).init(new Vector(java.util.List.of(m)), false);
		assertTrue(jp.checkRptTask(false));
		// The recipient makes a round trip: written by getValues and read back by JRMail.getMails.
		assertEquals("a@example.com", ((JRMail) JRMail.getMails(jp.getValues(false)).get(0)).to);

		assertSame(choose(jp, "Print Report"), jp.printTaskPanel);
		((PrintPanel) jp.printTaskPanel).toPrinterCheck.doClick();
		v = jp.getValues(false);
		assertEquals("jet.server.schedule.jrtasks.PrintRptTask", v.get("jrs.task_class"));
		assertEquals("true", v.get("jrs.to_printer"));
		// With the fixture's server JDK version "17", the JDK entry written is "2".
		assertEquals("2", v.get("jrs.print_usejdk"));

		assertSame(choose(jp, "Value-based Trigger"), jp.triggerPanel);
		assertFalse(jp.checkRptTask(false));
		// The trigger panel's first text field holds the condition.
		ScheduleFixture.find(jp.triggerPanel, JTextField.class).setText("total > 1000");
		assertTrue(jp.checkRptTask(false));
		assertEquals("total > 1000", jp.getValues(false).get("jrs.trigger_condition"));
	}

	@Test
	void userTaskToggleAndBurstPublish() throws Exception {
		JRTaskPanel jp = new JRTaskPanel(task("/plain.cls"), list, null);
		choose(jp, "Print Report");
		// Switching to a user task disables the type combo, and the typed class name becomes
		// jrs.task_class.
		Find.button(jp, "User Task").doClick();
		assertSame(jp.userTaskPanel, jp.currentPanel);
		assertFalse(jp.taskCombo.isEnabled());
		ScheduleFixture.find(jp.userTaskPanel, JTextField.class).setText("com.acme.MyTask");
		assertEquals("com.acme.MyTask", jp.getValues(false).get("jrs.task_class"));
		Find.button(jp, "Default Task").doClick();
		// Default Task returns to the panel of the type chosen before.
		assertSame(jp.printTaskPanel, jp.currentPanel);
		assertEquals("jet.server.schedule.jrtasks.PrintRptTask", jp.getTaskType());

		Properties old = task("/plain.cls");
		old.put("jrs.task_class", "com.acme.MyTask");
		old.put("jrs.task_id", "7");
		// A saved task with task_id 7 and an unknown class opens on the user panel, and Default
		// Task is disabled.
		jp = new JRTaskPanel(old, list, null);
		assertSame(jp.userTaskPanel, jp.currentPanel);
		assertFalse(Find.button(jp, "Default Task").isEnabled());
		assertEquals("com.acme.MyTask", jp.getValues(false).get("jrs.task_class"));

		jp = new JRTaskPanel(task("/burst.cls"), list, null);
		// For a burst report, checkRptTask(true) looks at the burst version panel.
		assertFalse(jp.checkRptTask(true));
		tickFirst(jp.burstVerPanel);
		assertTrue(jp.checkRptTask(true));
		Properties v = jp.getValues(true);
		assertEquals("true", v.get("jrs.to_version"));
		// The nonbursting copy of a key is written only once hasNonBurst is set, and then as
		// "false".
		assertNull(v.get("jrs.nonbursting$jrs.to_version"));
		jp.hasNonBurst = true;
		assertEquals("false", jp.getValues(true).get("jrs.nonbursting$jrs.to_version"));
	}
}
