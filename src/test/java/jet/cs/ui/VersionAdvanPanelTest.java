/*
 * Checks the advanced archive dialog VersionAdvanPanel, first as opened by VersionPanel's Advanced
 * button and then on its own. The report list's getFolderPath returns the test's folder field
 * whatever path it is given, so Browse picks that folder. custom() then adds a name, making the
 * destination folder plus "/" plus name. The checks cover archive location codes, the policy
 * fields and whether the permissions tab is enabled.
 */
package jet.cs.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import jet.cs.ui.schedule.CheckList;

import org.junit.jupiter.api.Test;

class VersionAdvanPanelTest {
	/**
	 * Set before Browse is clicked; it is the folder Browse picks.
	 */
	String folder;
	ScheduleFixture list = new ScheduleFixture() {
		public String getFolderPath(String path) {
			return folder;
		}

		public String getServerURL() {
			return null;
		}
	};

	static JTabbedPane tabs(Container d) {
		return ScheduleFixture.find(d, JTabbedPane.class);
	}

	/** Chooses a custom folder through Browse and names the result. */
	static void custom(Container d, String name) {
		Find.button(d, "Custom Folder:").doClick();
		Find.button(d, "Browse...").doClick();
		// The name goes in the first text field of the first tab, for example "/Public/Sales" and
		// "orders" give "/Public/Sales/orders".
		ScheduleFixture.find((Container) tabs(d).getComponentAt(0), JTextField.class).setText(name);
	}

	@Test
	void advancedOkGoesIntoTheVersionSettings() {
		folder = "/Public/Sales";
		Properties p = ScheduleFixture.task("/plain.cls", "jrs.user", "admin", "jrs.has_nonbursting_result", "true");
		VersionPanel vp = new VersionPanel(null, p, list);
		ScheduleFixture.tick(ScheduleFixture.find(vp, CheckList.class), 0);
		// A one-element array lets the dialog callback pass its result out.
		boolean[] permissionsTab = {false};
		// The watcher is armed before the click that opens the dialog, and it polls every 50 ms
		// for up to two seconds.
		ScheduleFixture.onDialog(d -> {
			Container c = d.getContentPane();
			custom(c, "orders");
			// A folder under /Public enables the permissions tab.
			permissionsTab[0] = tabs(c).isEnabledAt(1);
			Find.button(c, "Apply Archive Policy").doClick();
			Find.button(c, "Replace Old Version ").doClick();
			Find.button(c, "Delete the results automatically").doClick();
			Find.button(c, "OK").doClick();
		});
		Find.button(vp, "Advanced").doClick();

		assertTrue(permissionsTab[0]);
		Properties out = new Properties();
		vp.updateHT(out, true);
		assertEquals("true", out.get("jrs.nonbursting$jrs.to_version"));
		assertEquals("true", out.get("jrs.nonbursting$jrs.to_version_html"));
		assertEquals("2", out.get("jrs.nonbursting$jrs.archive_location"));
		assertEquals("/Public/Sales/orders", out.get("jrs.nonbursting$jrs.archive_public_destination"));
		assertEquals("true", out.get("jrs.nonbursting$jrs.replace_old_version"));
		assertEquals("true", out.get("jrs.nonbursting$jrs.need_expire"));
		// The dialog's choices reach VersionPanel, which writes them with the prefix: "2" marks a
		// public destination.
		assertNull(out.get("jrs.archive_location"));
	}

	@Test
	void archiveLocationsPolicyAndPermissions() {
		Hashtable v = new Hashtable();
		v.put("jrs.user", "admin");
		VersionAdvanPanel d = new VersionAdvanPanel(null, v, list);
		Container c = d.getContentPane();
		Hashtable out = new Hashtable();
		d.getValues(out);
		// A new dialog starts at location "0" with permissions disabled.
		assertEquals("0", out.get("jrs.archive_location"));
		assertFalse(tabs(c).isEnabledAt(1));

		folder = "/USERFOLDERPATH/admin/My";
		custom(c, "r1");
		// A folder under the user's own folder gives location "1" and keeps permissions disabled.
		assertFalse(tabs(c).isEnabledAt(1));
		Find.button(c, "Apply Archive Policy").doClick();
		((VersionAdvanPanel.Archive) tabs(c).getComponentAt(0)).maxVersionsField.setText("8");
		d.getValues(out);
		assertEquals("1", out.get("jrs.archive_location"));
		assertEquals("/USERFOLDERPATH/admin/My/r1", out.get("jrs.archive_my_destination"));
		assertEquals("8", out.get("jrs.maxversion"));
		// A dialog rebuilt from location "1" keeps permissions disabled.
		assertFalse(tabs(new VersionAdvanPanel(null, out, list).getContentPane()).isEnabledAt(1));

		out.put("jrs.archive_location", "2");
		out.put("jrs.archive_public_destination", "/Public/r1");
		out.put("jrs.define_permission", "true");
		JTabbedPane again = tabs(new VersionAdvanPanel(null, out, list).getContentPane());
		assertEquals("8", ((VersionAdvanPanel.Archive) again.getComponentAt(0)).maxVersionsField.getText());
		// Location "2" with jrs.define_permission enables the permissions page, and the version
		// limit "8" is shown again.
		assertTrue(((VersionAdvanPanel.Permissions) again.getComponentAt(1)).permissionsPage.isEnabled());
	}
}
