package jet.swingviewer;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import jet.datastream.Communicator;
import jet.ie.RSTLoadControler;
import jet.ie.io.RAHTTPInput;

/**
 * STAND-IN for the report engine's Swing viewer: a frame that shows the chosen report's pages,
 * one tab a page, and in its status line the report's name and where the result came from.
 */
public class JReportSwingRunner extends JFrame {
	private final JTabbedPane pages = new JTabbedPane();
	private final JLabel status = new JLabel(" ");
	private Communicator comm = null;
	private RAHTTPInput input = null;
	private String urlView = null;
	private String rptSheet = null;

	public JReportSwingRunner() {
		getContentPane().add(pages, BorderLayout.CENTER);
		getContentPane().add(status, BorderLayout.SOUTH);
		setSize(640, 480);
	}

	/** The loader of a local result; the stand-in reads all it needs from the communicator. */
	public void setRSTLoadControl(RSTLoadControler controler) {
	}

	/** The remote result's input, released when the frame is disposed. */
	public void setRAHTTPInput(RAHTTPInput input) {
		this.input = input;
	}

	/** Where the result came from, for the status line. */
	public void setURLView(String url) {
		urlView = url;
	}

	public void setRptSheet(String rptSheet) {
		this.rptSheet = rptSheet;
	}

	public void setCommunicator(Communicator comm) {
		this.comm = comm;
	}

	/** Shows the communicator's pages. */
	public void viewIt() {
		final String[] text = comm.getPages();
		SwingUtilities.invokeLater(() -> {
			pages.removeAll();
			for (int i = 0; i < text.length; i++) {
				JTextArea area = new JTextArea(text[i]);
				area.setEditable(false);
				pages.addTab("Page " + (i + 1), new JScrollPane(area));
			}
			status.setText(rptSheet + " - " + urlView);
		});
	}

	public void dispose() {
		if (input != null)
			input.close();
		super.dispose();
	}
}
