package jet.cs.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.Timer;

import jet.cs.ui.schedule.CheckList;
import jet.cs.ui.schedule.CheckListItem;

import org.junit.jupiter.api.Test;

class VersionAdvanPanelTest {
	static JTabbedPane tabs(VersionAdvanPanel d) {
		return Find.of(d.getContentPane(), JTabbedPane.class);
	}

	static void custom(VersionAdvanPanel d, String name) {
		Find.button(d.getContentPane(), "Custom Folder:").doClick();
		Find.button(d.getContentPane(), "Browse...").doClick();
		Find.of((java.awt.Container) tabs(d).getComponentAt(0), JTextField.class).setText(name);
	}

	@Test
	void advancedOkGoesIntoTheVersionSettings() {
		TestReportList list = new TestReportList(null);
		list.folder = "/Public/Sales";
		Properties p = new Properties();
		p.put("jrs.user", "admin");
		p.put("jrs.has_nonbursting_result", "true");
		VersionPanel vp = new VersionPanel(null, p, list);
		((CheckListItem) Find.of(vp, CheckList.class).getValue(0)).setChecked(true);

		int[] ticks = {0};
		boolean[] permissionsTab = {false};
		Timer t = new Timer(100, null);
		t.addActionListener(e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof VersionAdvanPanel && w.isShowing()) {
					VersionAdvanPanel d = (VersionAdvanPanel) w;
					custom(d, "orders");
					permissionsTab[0] = tabs(d).isEnabledAt(1);
					Find.button(d.getContentPane(), "Apply Archive Policy").doClick();
					Find.button(d.getContentPane(), "Replace Old Version ").doClick();
					Find.button(d.getContentPane(), "Delete the results automatically").doClick();
					Find.button(d.getContentPane(), "OK").doClick();
					t.stop();
				}
			}
			if (++ticks[0] > 50) {
				t.stop();
				for (Window w : Window.getWindows())
					w.dispose();
			}
		});
		t.start();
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
		assertNull(out.get("jrs.archive_location"));
	}

	@Test
	void archiveLocationsAndThePermissionsTab() {
		TestReportList list = new TestReportList(null);
		Hashtable v = new Hashtable();
		v.put("jrs.user", "admin");
		VersionAdvanPanel d = new VersionAdvanPanel(null, v, list);
		Hashtable out = new Hashtable();
		d.getValues(out);
		assertEquals("0", out.get("jrs.archive_location"));
		assertFalse(tabs(d).isEnabledAt(1));

		list.folder = "/USERFOLDERPATH/admin/My";
		custom(d, "r1");
		assertFalse(tabs(d).isEnabledAt(1));
		d.getValues(out);
		assertEquals("1", out.get("jrs.archive_location"));
		assertEquals("/USERFOLDERPATH/admin/My/r1", out.get("jrs.archive_my_destination"));

		list.folder = "/Public";
		Find.button(d.getContentPane(), "Browse...").doClick();
		assertTrue(tabs(d).isEnabledAt(1));
		d.getValues(out);
		assertEquals("2", out.get("jrs.archive_location"));
		assertEquals("/Public/r1", out.get("jrs.archive_public_destination"));

		VersionAdvanPanel again = new VersionAdvanPanel(null, out, list);
		assertTrue(Find.button(again.getContentPane(), "Custom Folder:").isSelected());
		assertTrue(tabs(again).isEnabledAt(1));
	}
}
