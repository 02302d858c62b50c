package jet.ie;

import jet.datastream.Communicator;

/**
 * STAND-IN for the report engine's communicator over one report of a result file: it holds the
 * report's pages as read by RSTLoadControler.
 */
public class PJFCommunicator implements Communicator {
	private final String[] pages;
	private NLSManager nlsManager = null;

	public PJFCommunicator(String[] pages) {
		this.pages = pages;
	}

	public String[] getPages() {
		return pages;
	}

	public void setFieldNLSManager(NLSManager nlsManager) {
		this.nlsManager = nlsManager;
	}
}
