/*
 * Runs a task panel by hand. It writes one report file into a new temporary folder, starts a
 * ReportServer over it, and passes a ReportListIntf with fixed answers and the server's URL to a
 * JRTaskPanel in a frame. When the frame closes, the panel's values are printed in key order and
 * the server is stopped.
 */
package example;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JFrame;

import jet.cs.ReportListIntf;
import jet.cs.ui.JRTaskPanel;
import stubserver.ReportServer;

/**
 * The caller's part of scheduling a task: starts the report-server stand-in over a folder with
 * one report, hands a ReportListIntf over it to a JRTaskPanel in a frame, and prints the task
 * properties when the frame closes. Run as the README says.
 */
public class TaskPanelExample {
	public static void main(String[] args) throws Exception {
		File folder = Files.createTempDirectory("reports").toFile();
		Files.writeString(new File(folder, "orders.cls").toPath(), "burst=false\n");
		ReportServer server = ReportServer.start(0, folder);

		// The fixed answers are one printer, two paper sizes, no page security and DHTML export
		// allowed.
		ReportListIntf list = new ReportListIntf() {
			public String getServerURL() { return server.getURL(); }
			public String getLogonUser() { return "admin"; }
			public boolean hasPageSecurity(String user, String catalog, String report) { return false; }
			public boolean canExportDhtmlResult(Properties props) { return true; }
			public String getFolderPath(String path) { return "/Public"; }
			public Vector getPrintersOfServer(String user) { return new Vector(java.util.List.of("Printer 1")); }
			public String getJDKVersionOfServer() { return System.getProperty("java.version"); }
			public Hashtable getMediaTray() { return new Hashtable(); }
			public String[] getPaperList() { return new String[] {"A4", "Letter"}; }
		};

		Properties task = new Properties();
		task.put("jrs.catalog", "/sales.cat");
		task.put("jrs.report", "/orders.cls");
		task.put("jrs.user", "admin");
		task.put("ALLUSERS", new Vector());
		task.put("ALLROLES", new Vector());

		JFrame frame = new JFrame("Schedule a task");
		JRTaskPanel panel = new JRTaskPanel(task, list, frame);
		frame.getContentPane().add(panel);
		frame.setSize(520, 620);
		// DISPOSE_ON_CLOSE is what makes windowClosed fire. With the default hide-on-close, the
		// values would never print and the server would keep running.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				try {
					// A TreeMap sorts the keys so the output reads in order.
					new TreeMap(panel.getValues(false)).forEach((k, v) -> System.out.println(k + "=" + v));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				server.stop();
			}
		});
		frame.setVisible(true);
	}
}
