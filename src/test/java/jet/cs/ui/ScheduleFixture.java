package jet.cs.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JList;

import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.CheckList;
import stubserver.ReportServer;

/**
 * A report-server stand-in over one normal and one burst report that splits PDF by page security,
 * and the caller's ReportListIntf.
 */
class ScheduleFixture implements ReportListIntf {
	static ReportServer server;
	boolean dhtml = true, secured = false;

	static void startServer() throws Exception {
		File root = Files.createTempDirectory("rpts").toFile();
		Files.writeString(new File(root, "plain.cls").toPath(), "burst=false\n");
		Files.writeString(new File(root, "burst.cls").toPath(), "burst=true\n");
		Files.writeString(new File(root, "server.properties").toPath(), "split_pdf=true\n");
		server = ReportServer.start(0, root);
	}

	/** Task properties for the report (plain.cls or burst.cls) and the pairs given. */
	static Properties task(String report, String... kv) {
		Properties p = new Properties();
		p.put("jrs.catalog", "/c.cat");
		p.put("jrs.report", report);
		for (int i = 0; i < kv.length; i += 2)
			p.put(kv[i], kv[i + 1]);
		return p;
	}

	/** The first component of the type under c, depth first. */
	static <T> T find(Container c, Class<T> type) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				return type.cast(k);
			if (k instanceof Container) {
				T t = find((Container)k, type);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** Clicks the check box of the row, as a user does. */
	static void tick(CheckList cl, int row) {
		cl.doLayout();
		cl.getViewport().doLayout();
		JList l = (JList)cl.getViewport().getView();
		Rectangle r = l.getCellBounds(row, row);
		l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 5, r.y + r.height / 2, 1, false));
	}

	/** Runs action on the first modal dialog that shows within two seconds, then closes it. */
	static void onDialog(java.util.function.Consumer<javax.swing.JDialog> action) {
		long end = System.currentTimeMillis() + 2000;
		javax.swing.Timer t = new javax.swing.Timer(50, null);
		t.addActionListener(e -> {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof javax.swing.JDialog && w.isShowing()) {
					t.stop();
					action.accept((javax.swing.JDialog)w);
					w.dispose();
					return;
				}
			if (System.currentTimeMillis() > end)
				t.stop();
		});
		t.start();
	}

	public String getServerURL() { return server.getURL(); }
	public String getLogonUser() { return "admin"; }
	public boolean hasPageSecurity(String user, String catalog, String report) { return secured; }
	public boolean canExportDhtmlResult(Properties props) { return dhtml; }
	public String getFolderPath(String path) { return null; }
	public Vector getPrintersOfServer(String user) { return new Vector(); }
	public String getJDKVersionOfServer() { return "17"; }
	public Hashtable getMediaTray() { return new Hashtable(); }
	public String[] getPaperList() { return new String[0]; }
}
