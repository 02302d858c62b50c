package jet.client.api.misc;

import jet.swingviewer.JReportSwingRunner;

/**
 * The client's viewer frame. A local result is read from a file, a remote one from the server's
 * URL given in setResult; the status line says which.
 */
public class JReportClientRunner extends JReportSwingRunner {
	private boolean localResult = false;

	/**
	 * exitOnClose: closing the frame ends the program; otherwise it is disposed.
	 */
	public JReportClientRunner(boolean exitOnClose, boolean localResult) {
		this.localResult = localResult;
		setDefaultCloseOperation(exitOnClose ? EXIT_ON_CLOSE : DISPOSE_ON_CLOSE);
	}

	/** The server URL of a remote result. */
	public void setResult(String url) {
		setURLView(url);
	}

	public void setURLView(String url) {
		super.setURLView((localResult ? "File: " : "Server: ") + url);
	}
}
