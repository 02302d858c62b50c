/*
 * Drives CliOpenDirDlg on the Swing event thread against a ReportServer that serves a temporary
 * folder tree. The tests run in a set order because the third stops the server, which the first
 * two need. The find, select and doubleClick helpers reach into the dialog's components, and
 * answerPane answers option panes from another thread.
 */
package jet.client.api.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import jet.Env;
import jet.JCliResource;
import stubserver.ReportServer;

/** The open dialog over the report-server stand-in; the last test stops the stand-in. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CliOpenDirDlgTest {
	@TempDir
	static File folder;
	static ReportServer server;

	@BeforeAll
	static void startServer() throws Exception {
		// In the tree, /a/b holds r.cls and c.cat, /a/b/sub holds a report name with a space, and
		// top.cls sits at the root.
		new File(folder, "a/b/sub").mkdirs();
		for (String f : new String[] {"a/b/r.cls", "a/b/c.cat", "a/b/sub/my r.cls", "top.cls"})
			new File(folder, f).createNewFile();
		server = ReportServer.start(0, folder);
		// The URL is set before Env.checkEnv so that it is already in place when that call runs.
		System.setProperty(Env.SERVER_URL, server.getURL());
		Env.checkEnv(null);
	}

	@AfterAll
	static void stopServer() {
		server.stop();
		System.clearProperty(Env.SERVER_URL);
	}

	@Test
	@Order(1)
	void reportDialogOpensAtThePathAndChoosesAReport() throws Exception {
		// The dialog is built on the event thread, then shown with invokeLater so the test thread
		// is not held up if showing blocks. The next onEdt block is queued after it.
		CliOpenDirDlg dlg = onEdt(() -> new CliOpenDirDlg((Frame)null, null, "/a/b/r.cls", 0));
		JTree tree = find(dlg, JTree.class, null);
		JList list = find(dlg, JList.class, null);
		try {
			SwingUtilities.invokeLater(() -> dlg.setVisible(true));
			onEdt(() -> {
				assertEquals("Open", dlg.getTitle());
				assertEquals("b", tree.getLastSelectedPathComponent().toString());
				assertEquals("r.cls", list.getSelectedValue().toString());
				select(list, "c.cat");
				button(dlg, "btnOK").doClick();
				// Choosing a catalog where a report is asked for leaves the dialog open.
				assertTrue(dlg.isVisible(), "a catalog is refused");
				doubleClick(list, "sub");
				assertEquals("sub", tree.getLastSelectedPathComponent().toString());
				doubleClick(list, "my r.cls");
				assertFalse(dlg.isVisible());
				return null;
			});
			assertFalse(dlg.isCancel());
			assertEquals("/a/b/sub/my r.cls", dlg.getSelectedResource());
			// The selected resource keeps the space, while getDirectory gives it as %20.
			assertEquals("/a/b/sub/my%20r.cls", dlg.getDirectory());
		} finally {
			SwingUtilities.invokeAndWait(dlg::dispose);
		}
	}

	@Test
	@Order(2)
	void okJoinsTheFolderAndTheChosenNameAndAddCreatesAFolder() throws Exception {
		// With type 3 the folder itself is the result, minus the trailing slash: "/a/" gives "/a".
		assertEquals("/a", ok(3, "/a/"), "no file chosen: the folder itself");
		assertEquals("/a/b", ok(3, "/a/b"));
		assertEquals("/top.cls", ok(0, "/top.cls"));
		assertEquals("/a/b/c.cat", ok(1, "/a/b/c.cat"), "no filter: any entry");

		CliOpenDirDlg dlg = onEdt(() -> new CliOpenDirDlg((Frame)null, null, "/a/", 3));
		// The answerer must already be polling before the click, because the onEdt call below does
		// not return until the pane the click raises is answered with "new".
		CompletableFuture<Object> pane = answerPane("new");
		onEdt(() -> {
			button(dlg, "btnAdd").doClick();
			return null;
		});
		assertNotNull(pane.get());
		assertTrue(new File(folder, "a/new").isDirectory());
		assertEquals("new", onEdt(() -> find(dlg, JTree.class, null).getLastSelectedPathComponent().toString()));

		CliOpenDirDlg cancelled = onEdt(() -> new CliOpenDirDlg((Frame)null, null, "/a/b/r.cls", 0));
		onEdt(() -> {
			button(cancelled, "btnCancel").doClick();
			return null;
		});
		assertTrue(cancelled.isCancel());
		assertNull(cancelled.getSelectedResource());
	}

	@Test
	@Order(3)
	void aServerThatCannotBeReachedIsReportedAndShowsNoEntries() throws Exception {
		// Stopping the server here is why this test is ordered last. The answerer starts before
		// the dialog so it can dismiss the error pane that the constructor raises.
		server.stop();
		CompletableFuture<Object> pane = answerPane(null);
		CliOpenDirDlg dlg = onEdt(() -> new CliOpenDirDlg((Frame)null, null, "/a/b/r.cls", 0));
		assertTrue(String.valueOf(pane.get()).contains("Connect"), String.valueOf(pane.get()));
		assertEquals(0, onEdt(() -> find(dlg, JList.class, null).getModel().getSize()));
		onEdt(() -> {
			dlg.dispose();
			return null;
		});
	}

	private static String ok(int type, String path) throws Exception {
		return onEdt(() -> {
			CliOpenDirDlg dlg = new CliOpenDirDlg((Frame)null, null, path, type);
			button(dlg, "btnOK").doClick();
			return dlg.getSelectedResource();
		});
	}

	/** Within 5 seconds, answers the JOptionPane that shows with input and OK; gives its message. */
	private static CompletableFuture<Object> answerPane(String input) {
		return CompletableFuture.supplyAsync(() -> {
			// Polls every 50 ms for up to 5000 ms. A timeout or an interrupt yields null, and the
			// answer itself is queued on the event thread.
			for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end;) {
				for (Window w : Window.getWindows()) {
					JOptionPane p = w.isShowing() && w instanceof JDialog ? find(w, JOptionPane.class, null) : null;
					if (p != null) {
						SwingUtilities.invokeLater(() -> {
							p.setInputValue(input);
							p.setValue(JOptionPane.OK_OPTION);
						});
						return p.getMessage();
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return null;
				}
			}
			return null;
		});
	}

	private static JButton button(Container c, String key) {
		return find(c, JButton.class, JCliResource.getDlgText("CliOpenDirDlg", key));
	}

	/** The first component of type (with that text, for a button) under c, or null. */
	private static <T> T find(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			// The text check casts to JButton, so pass a text only when looking for buttons. A
			// null text matches by type alone.
			if (type.isInstance(k) && (text == null || text.equals(((JButton)k).getText())))
				return type.cast(k);
			// The search is depth first, so a match inside an earlier child wins over later
			// siblings.
			T t = k instanceof Container ? find((Container)k, type, text) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	private static void select(JList list, String name) {
		for (int i = 0; i < list.getModel().getSize(); i++) {
			// There is no break, so with duplicate names the last one ends up selected. With no
			// match, the selection is left as it was.
			if (name.equals(list.getModel().getElementAt(i).toString()))
				list.setSelectedIndex(i);
		}
	}

	private static void doubleClick(JList list, String name) {
		select(list, name);
		// The arguments give a click count of 2 at (1,1), which the tests use to open an entry.
		list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false));
	}

	private static <T> T onEdt(Callable<T> c) throws Exception {
		FutureTask<T> f = new FutureTask<>(c);
		SwingUtilities.invokeAndWait(f);
		// get rethrows any failure inside the Callable, assertion errors included, wrapped in an
		// ExecutionException, so the failure fails the test.
		return f.get();
	}
}
