package jet.client.api.gui;

import guitools.toolkit.JDebug;

import jet.datastream.Communicator;
import jet.ie.PJFCommunicator;
import jet.ie.RSTLoadControler;

/**
 * ViewerThread's helper that asks the load controller for a report's communicator on a thread of
 * its own, so the viewer can give up when a task's duration is up. getCommunicator() is null until
 * the communicator is built, and stays null when building it fails.
 */
class CreateCommunicatorThread extends Thread {
	private final String rptSheet;
	private final String rptType;
	private final RSTLoadControler controler;
	private volatile Communicator comm;

	CreateCommunicatorThread(String rptSheet, String rptType, PJFCommunicator comm, RSTLoadControler controler) {
		this.rptSheet = rptSheet;
		this.rptType = rptType;
		this.comm = comm;
		this.controler = controler;
		setDaemon(true);
	}

	public void run() {
		try {
			comm = controler.getCommunicator(rptSheet, rptType);
		} catch (Exception e) {
			JDebug.WARNING(e);
		}
	}

	Communicator getCommunicator() {
		return comm;
	}
}
