/*
 * Runs ViewerThread on result files written into a temporary folder, or served by a ReportServer,
 * and checks the frame's pages, the dialogs raised and the list of open viewers. view starts the
 * thread plus a driver thread that finds and answers its option pane, and pages reads the frame's
 * text areas. closeAll after each test closes every viewer, so the shared list starts empty.
 */
package jet.client.api.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubserver.ReportServer;

class ViewerThreadTest {
	@TempDir
	Path dir;

	@AfterEach
	void closeAll() {
		ViewerThread.closeAllViewers();
	}

	private String write(String name, String... lines) throws Exception {
		return Files.write(dir.resolve(name), List.of(lines)).toString();
	}

	private String set() throws Exception {
		// A result with two reports, Sales with one page and Costs with two, used by the
		// pick-a-report and sheet tests.
		return write("set.rst", "version 262146", "report Sales page Sales.cls", "report Costs page Costs.cls",
				"page Sales Sales page 1", "page Costs Costs page 1", "page Costs Costs page 2");
	}

	/**
	 * Starts the viewer and waits until it has done its work, answering the dialog it shows. With
	 * no answer, it watches while the viewer runs that no dialog shows.
	 */
	private ViewerThread view(ViewerThread vt, Consumer<JOptionPane> answer) throws Exception {
		AtomicReference<JOptionPane> seen = new AtomicReference<>();
		vt.start();
		Thread driver = new Thread(() -> {
			// Polls up to 100 times, 100 ms apart, about 10 s in all. The loop stops once a pane
			// is seen, and, when no answer is expected, also once the viewer thread ends.
			for (int i = 0; i < 100 && seen.get() == null && (answer != null || vt.isAlive()); i++) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()
							&& ((JDialog)w).getContentPane().getComponent(0) instanceof JOptionPane)
						seen.set((JOptionPane)((JDialog)w).getContentPane().getComponent(0));
				try { Thread.sleep(100); } catch (InterruptedException e) { return; }
			}
			if (seen.get() != null && answer != null)
				SwingUtilities.invokeLater(() -> answer.accept(seen.get()));
		});
		driver.start();
		vt.join(10000);
		driver.join(10000);
		assertFalse(vt.isAlive());
		// A dialog must show exactly when an answer was given.
		assertEquals(answer != null, seen.get() != null, "dialog shown");
		// An empty invokeAndWait lets queued event-thread work finish before the caller inspects
		// the frame.
		SwingUtilities.invokeAndWait(() -> {});
		return vt;
	}

	private static List<String> pages(ViewerThread vt) {
		List<String> texts = new ArrayList<>();
		collect(vt.getViewerFrame(), texts);
		return texts;
	}

	private static void collect(Component c, List<String> texts) {
		// Texts are gathered depth first in component order, so the list follows the layout order.
		if (c instanceof JTextArea)
			texts.add(((JTextArea)c).getText());
		if (c instanceof Container)
			for (Component child : ((Container)c).getComponents())
				collect(child, texts);
	}

	@Test
	void viewsLocalResultUntilClosed() throws Exception {
		String path = write("one.rst", "version 262146", "report Sales page Sales.cls", "page Sales First", "page Sales Second");
		ViewerThread vt = view(new ViewerThread(path, "Title"), null);
		assertEquals("Title", vt.getViewerFrame().getTitle());
		assertTrue(vt.getViewerFrame().isShowing());
		assertEquals(List.of("First", "Second"), pages(vt));
		assertTrue(ViewerThread.getAllViewers().contains(vt));

		ViewerThread.closeAllViewers();
		// Closing disposes the frame and empties the shared list.
		assertFalse(vt.getViewerFrame().isDisplayable());
		assertTrue(ViewerThread.getAllViewers().isEmpty());
	}

	@Test
	void reportSetAsksWhichReportAndCancelCloses() throws Exception {
		ViewerThread picked = view(new ViewerThread(set(), "Set"), pane -> {
			pane.setInputValue("Costs [Costs.cls]");
			pane.setValue(JOptionPane.OK_OPTION);
		});
		assertEquals(List.of("Costs page 1", "Costs page 2"), pages(picked));

		ViewerThread cancelled = view(new ViewerThread(set(), "Set"), pane -> pane.setValue(JOptionPane.CANCEL_OPTION));
		// Cancel disposes the frame and leaves only the first viewer in the list.
		assertFalse(cancelled.getViewerFrame().isDisplayable());
		assertEquals(List.of(picked), ViewerThread.getAllViewers());
	}

	@Test
	void remoteResultTakesSheetFromURL() throws Exception {
		set();
		ReportServer server = ReportServer.start(0, dir.toFile());
		try {
			// The sheet comes from the jrs.report_sheet query parameter, so no dialog may show,
			// and the extra x=1 parameter rides along.
			ViewerThread vt = view(new ViewerThread(server.getURL() + "/set.rst?jrs.report_sheet=Costs&x=1", "Remote"), null);
			assertFalse(vt.isLocalResult());
			assertEquals(List.of("Costs page 1", "Costs page 2"), pages(vt));

			vt = view(new ViewerThread(server.getURL() + "/set.rst", "Remote"), null);
			assertEquals(List.of("Sales page 1"), pages(vt), "no sheet: the first report");
		} finally {
			server.stop();
		}
	}

	@Test
	void durationBuildsCommunicatorOnItsOwnThread() throws Exception {
		ViewerThread vt = new ViewerThread(write("one.rst", "version 262145", "report Sales page", "page Sales Only"), "D");
		// With a duration set, the same single page must still show.
		vt.setDuration(5000);
		view(vt, null);
		assertEquals(List.of("Only"), pages(vt));
	}

	@Test
	void missingFileShowsErrorAndCloses() throws Exception {
		AtomicReference<Object> message = new AtomicReference<>();
		ViewerThread vt = view(new ViewerThread(new File(dir.toFile(), "none.rst").getPath(), "Missing"), pane -> {
			message.set(pane.getMessage());
			pane.setValue(JOptionPane.OK_OPTION);
		});
		// The error message names the missing file, and after OK nothing is left open.
		assertTrue(String.valueOf(message.get()).contains("none.rst"));
		assertFalse(vt.getViewerFrame().isDisplayable());
		assertTrue(ViewerThread.getAllViewers().isEmpty());
	}

	@Test
	void waitFrameOpenReturnsWhenTheViewerEndsWithoutOpening() throws Exception {
		ViewerThread vt = new ViewerThread(write("one.rst", "version 262146"), "Fails") {
			public void run() {
				throw new IllegalStateException("show failed");
			}
		};
		vt.start();
		// run throws before opening any frame, so waitFrameOpen must return once the thread ends
		// rather than wait. The 5 s preemptive limit turns a hang into a failure.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> vt.waitFrameOpen());
		assertFalse(vt.isFrameOpened());
	}
}
