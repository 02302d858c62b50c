package jet.client.api.gui;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import jet.client.api.TaskCancelledException;
import jet.client.api.misc.JReportClientRunner;
import jet.datastream.Communicator;
import jet.ie.PJFCommunicator;
import jet.ie.RSTLoadControler;
import jet.ie.io.RAHTTPInput;
import jet.swingviewer.JReportSwingRunner;

public class ViewerThread extends Thread {
	private String source = null;
	private String label = null;
	private String title = null;
	private boolean exitOnClose = false;
	
	private boolean started = false;
	/**
	 * Volatile because run writes it while other threads read it in waitFrameOpen and
	 * isFrameOpened.
	 */
	private volatile boolean frameOpened = false;
	
	private boolean localResult = false;
	
	private JReportSwingRunner viewer = null;
	
	/**
	 * Shared by every instance. A viewer is added in run after its frame shows and removed when it
	 * closes; Vector's methods are synchronized.
	 */
	private static final Vector viewers = new Vector();
	
	/**
	 * Time limit in milliseconds for getting a communicator. Zero or less means run calls the
	 * controller directly, with no limit.
	 */
	private long duration = -1L;
	
	public ViewerThread(String source, String title, boolean exitOnClose) {
		this.source = source;
		
		// The check ignores case and surrounding whitespace, and source must not be null.
		if (!source.toLowerCase().trim().startsWith("http://")
				&& !source.toLowerCase().trim().startsWith("https://")) {
			localResult = true;
		}
		
		this.title = title;
		this.exitOnClose = exitOnClose;
		
		try {
			// If this throws, viewer stays null and only a warning is logged; run's later call on
			// viewer then throws and is handled there.
			viewer = new JReportClientRunner(false, localResult);
			viewer.addWindowListener(new WindowAdapter() {
				// Both events remove the viewer, and removeViewer checks membership first, so the
				// second call does nothing.
				public void windowClosing(WindowEvent e) {
					removeViewer(ViewerThread.this);
				}
				public void windowClosed(WindowEvent e) {
					removeViewer(ViewerThread.this);
					if (ViewerThread.this.exitOnClose)
						System.exit(0);
				}
			});
			if (!localResult)
				((JReportClientRunner)viewer).setResult(source);
			
			viewer.setTitle(title == null ? source : title);
			
		} catch (Throwable e) {
			JDebug.WARNING(e);
			if (viewer != null)
				JOptionPane.showMessageDialog(getViewerFrame(), e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public ViewerThread(String source, String title) {
		this(source, title, false);
	}
	
	public Frame waitFrameOpen() throws InterruptedException {
		// Sleeps at least once, so this returns after one second or more even when the frame is
		// already open. It also returns once the thread has ended without opening the frame.
		do {
			Thread.sleep(1000L);
		}
		while (!frameOpened && getState() != Thread.State.TERMINATED);
		
		return viewer;
	}
	
	public Frame getViewerFrame() {
		return viewer;
	}
	
	public String getResult() {
		return source;
	}
	
	public boolean isLocalResult() {
		return localResult;
	}
	
	/**
	 * Unregisters the viewer first; dispose can then fire windowClosed, whose repeat removal does
	 * nothing but can exit the JVM if exitOnClose is set.
	 */
	public void closeViewer() {
		removeViewer(this);
		if (viewer != null)
			viewer.dispose();
	}
	
	public void setSystemExitWhenWindowClosed() {
		exitOnClose = true;
	}
	
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	public boolean isFrameOpened() {
		return frameOpened;
	}
	
	public boolean isStarted() {
		return started;
	}
	
	public void run() {
		
		started = true;
		
		try {
			viewer.show();
			frameOpened = true;
			
			// Registered only after show returns, so a failed show never enters the list.
			addViewer(this);
			
			int showSelect = 0;
			String rptSheet = null;

			// Takes the text after the first "jrs.report_sheet=", which is 17 characters long, and
			// then cuts it at the next '&'. For example, "...?jrs.report_sheet=Sales&x=1" gives
			// "Sales".
			if (source.indexOf("jrs.report_sheet=") != -1) {
				int pos = source.indexOf("jrs.report_sheet=");
				rptSheet = source.substring(pos + 17);
			}

			if (rptSheet != null && rptSheet.indexOf("&") != -1)
	        	rptSheet = rptSheet.substring(0, rptSheet.indexOf("&"));
	        
			RSTLoadControler controler = null;
			RAHTTPInput input = null;

	        PJFCommunicator comm = null;
			String rptSelect = null;
			String rptFileName = null;
			String rptType = null;
			Vector rptLabels = new Vector();
			
			if (localResult) {
				controler = new RSTLoadControler(source);
				viewer.setRSTLoadControl(controler);
				controler.openFile();
				
				Map rptInfos 	= controler.getReportInfos();
				
				// For results at or below this version, the loop keeps overwriting rptSheet, so
				// the last key of the report info wins.
				if (controler.readVersionNumber() <= 262145){ 
					if (rptInfos != null && !rptInfos.isEmpty()) {
						for (Iterator ite = rptInfos.keySet().iterator(); ite.hasNext(); )
							rptSheet = (String)ite.next();
								
					}
				} else {
					// Builds a "name [file]" label for each attached report whose entry has a
					// first array. With more than one label the user must choose; otherwise the
					// last key iterated is used.
					Map rptAttachInfos = controler.getReportAttachInfo();

					if (rptAttachInfos != null && !rptAttachInfos.isEmpty()) {
						for (Iterator ite = rptAttachInfos.keySet().iterator(); ite.hasNext(); ){
							rptSelect	= (String)ite.next();
							Vector v	= (Vector)rptAttachInfos.get(rptSelect);
							String[] str = null;
							if(v != null && !v.isEmpty())
								str 		=(String[]) v.elementAt(0);
							if(str!=null){
								rptFileName	= str[0];
								rptLabels.add(rptSelect + " [" + rptFileName + "]");
							}
						}

						if (rptLabels.size() > 1) {       
							Object[] vals = rptLabels.toArray();
							String s = (String)JOptionPane.showInputDialog(
							                    viewer,
							                    "Select a report from the report set.",
							                    "Report Set",
							                    JOptionPane.PLAIN_MESSAGE,
							                    null,
							                    vals,
							                    vals[0]);

							if (s != null)
								rptSheet = s.substring(0, s.indexOf('[') - 1);
							else {
								closeViewer();
								showSelect = 1;
							}


						} else
							rptSheet = rptSelect;

					}

				}

				if(showSelect == 0) {        	
					// The report type is the first string of the chosen sheet's first array and
					// stays null if there is none.
					if (rptInfos != null && !rptInfos.isEmpty()) {
						Vector v = (Vector)rptInfos.get(rptSheet);
						String[] str = null;
						if(v != null && !v.isEmpty())
							str = (String[]) v.elementAt(0);
						if(str != null)
							rptType	= str[0];
					}

		        	// A helper thread builds the communicator while this loop polls it once a
		        	// second. With duration 2500 the timeout is seen at about 3000 ms; the helper
		        	// is then stopped and TaskCancelledException is thrown, which the catch below
		        	// turns into a "Duration up" message.
		        	if (duration > 0) {
		        		CreateCommunicatorThread t = new CreateCommunicatorThread(rptSheet, rptType, comm, controler);
		        		t.start();
		        		long start = System.currentTimeMillis();
		        		long currTime = 0;
		        		while ((comm = (PJFCommunicator)t.getCommunicator()) == null && (currTime = (System.currentTimeMillis() - start)) < duration)
		        			Thread.sleep(1000L);
		        		if (comm == null && currTime >= duration) {
		        			t.stop();
		        			throw new TaskCancelledException("The task duration is up, and the running task will be cancelled and no result will return.");
		        		}
		        	} else
		        		comm = (PJFCommunicator)controler.getCommunicator(rptSheet, rptType);
		        	
		        	viewer.setURLView(source);
				}
			} else {
				URL url = new URL(source);
				input = new RAHTTPInput(url, null, 10000);
				
				controler = new RSTLoadControler(input.getRandomInputable());
				controler.openFile();
				Map rptInfos = controler.getReportInfos();
				
				// no sheet given: take the first report
				if (rptSheet == null || "null".equals(rptSheet) || (rptSheet != null && rptSheet.length() == 0)) {
					Iterator ite = rptInfos.keySet().iterator();
					if (ite.hasNext())
						rptSheet = (String) ite.next();
				}
				
				// If the sheet is not a known key, rptType stays null.
				if (rptInfos.containsKey(rptSheet)) {
					Vector v = (Vector)rptInfos.get(rptSheet);
					String[] str = null;
					if(v != null && !v.isEmpty())
						str = (String[]) v.elementAt(0);
					if(str != null)
						rptType	= str[0];
				} 
				if (duration > 0) {
	        		CreateCommunicatorThread t = new CreateCommunicatorThread(rptSheet, rptType, comm, controler);
	        		t.start();
	        		long start = System.currentTimeMillis();
	        		long currTime = 0;
	        		while ((comm = (PJFCommunicator)t.getCommunicator()) == null && (currTime = (System.currentTimeMillis() - start)) < duration)
	        			Thread.sleep(1000L);

	        		if (comm == null && currTime >= duration) {
	        			t.stop();
	        			throw new TaskCancelledException("The task duration is up, and the running task will be cancelled and no result will return.");
	        		}
	        	} else
	        		comm = (PJFCommunicator)controler.getCommunicator(rptSheet, rptType);
	        	
				viewer.setRAHTTPInput(input);
			}
			
			// Skipped when the user cancelled the report choice. The NLS manager is attached to
			// the communicator before the viewer receives it and starts viewing.
			if (showSelect == 0) {
                viewer.setRptSheet(rptSheet);
				comm.setFieldNLSManager(controler.getNLSManager(rptSheet, rptType));
				viewer.setCommunicator(comm);
				viewer.viewIt();
			}
			
		} catch (TaskCancelledException e) {
			if (viewer != null)
				JOptionPane.showMessageDialog(getViewerFrame(), e.getMessage(), "Duration up", JOptionPane.INFORMATION_MESSAGE);
			closeViewer();
		} catch (Throwable e) {
			JDebug.WARNING(e);
			if (viewer != null)
				JOptionPane.showMessageDialog(getViewerFrame(), e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			closeViewer();
		}
		
	}

	
	private static void addViewer(ViewerThread vt) {
		if (!viewers.contains(vt))
			viewers.addElement(vt);
	}
	
	private static void removeViewer(ViewerThread vt) {
		if (viewers.contains(vt))
			viewers.removeElement(vt);
	}
	
	public static Vector getAllViewers() {
		// Returns a copy, so callers can iterate it while viewers close and remove themselves from
		// the list.
		return (Vector)viewers.clone();
	}
	
	public static void closeAllViewers() {
		ViewerThread vt = null;
		
		// Runs from the end because each closeViewer removes its entry; with three viewers,
		// indices 2, 1 and 0 stay valid in turn.
		for (int i = viewers.size() - 1; i >= 0; i--) {
			vt = (ViewerThread)viewers.elementAt(i);
			vt.closeViewer();
		}
		
	}
	
}
