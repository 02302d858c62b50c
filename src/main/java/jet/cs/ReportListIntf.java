package jet.cs;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * What the scheduling panels ask of the client that opens them: the server, the logon user and
 * the server's resources. The library's caller hands in the implementation.
 */
public interface ReportListIntf {
	/** The report server's URL, such as http://localhost:8888/jrserver. */
	String getServerURL();

	String getLogonUser();

	/** Whether the report of the catalog is page-secured for the user. */
	boolean hasPageSecurity(String user, String catalog, String report);

	/** Whether the report of the task properties can be published as a DHTML result. */
	boolean canExportDhtmlResult(Properties props);

	/** Lets the user choose a server folder, starting at path; null when none is chosen. */
	String getFolderPath(String path);

	/** The names of the server's printers the user may print to. */
	Vector getPrintersOfServer(String user);

	/** The Java version of the server, such as "17.0.2". */
	String getJDKVersionOfServer();

	/** Maps each printer name to a Vector of its media tray names. */
	Hashtable getMediaTray();

	/** The paper size names the server's printers know. */
	String[] getPaperList();
}
