package jet.cs.ui;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.cs.ReportListIntf;

/** The caller's ReportListIntf, for the tests: a server URL and the folder Browse answers. */
class TestReportList implements ReportListIntf {
	String url;
	String folder;

	TestReportList(String url) {
		this.url = url;
	}

	public String getServerURL() { return url; }
	public String getLogonUser() { return "admin"; }
	public boolean hasPageSecurity(String user, String catalog, String report) { return false; }
	public boolean canExportDhtmlResult(Properties props) { return true; }
	public String getFolderPath(String path) { return folder; }
	public Vector getPrintersOfServer(String user) { return new Vector(java.util.List.of("P1", "P2")); }
	public String getJDKVersionOfServer() { return "17.0.2"; }
	public Hashtable getMediaTray() { return new Hashtable(); }
	public String[] getPaperList() { return new String[] {"A4"}; }
}
