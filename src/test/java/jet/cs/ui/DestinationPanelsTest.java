/*
 * Exercises the mail and FTP destination panels through their New, Edit and Remove buttons and the
 * dialogs those open. Each action runs on the event thread, and the test waits for the dialog to
 * close or for the list model to reach its new size before going on. The saved properties are then
 * read back, and burst-task panels are built from them to check that burst and nonburst entries
 * stay apart.
 */
package jet.cs.ui;

import static jet.cs.ui.Drive.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import jet.cs.CSUtil;
import jet.cs.JRMail;

class DestinationPanelsTest {
	/**
	 * Waits for the dialog to close so that the panel's list is updated before the next step.
	 */
	private static void newMail(MailingPanel p, String to) {
		edt(p.newButton::doClick);
		CSNewMailDlg d = await(CSNewMailDlg.class);
		edt(() -> d.toField.setText(to));
		chooseFormat(d.formatButton, d.okButton);
		edt(d.okButton::doClick);
		until(() -> !d.isShowing());
	}

	private static void newFTP(FTPPanel p, String host) {
		edt(p.newButton::doClick);
		CSNewFTPDlg d = await(CSNewFTPDlg.class);
		edt(() -> d.hostField.setText(host));
		chooseFormat(d.nextButton, d.okButton);
		edt(d.okButton::doClick);
		until(() -> !d.isShowing());
	}

	/**
	 * Selects the row first so that the button acts on it; both actions run on the event thread in
	 * that order.
	 */
	private static void click(JRButton b, javax.swing.JList list, int row) {
		edt(() -> list.setSelectedIndex(row));
		edt(b::doClick);
	}

	@Test
	void mailPanelsAddEditRemoveAndReadBack() {
		MailingPanel p = new MailingPanel();
		p.init(new Vector(), false);
		assertFalse(p.checkTask());
		newMail(p, "ann@example.com");
		newMail(p, "bob@example.com");
		click(p.editButton, p.list, 1);
		CSNewMailDlg c = await(CSNewMailDlg.class);
		chooseFormat(c.formatButton, c.okButton);
		// Cancel keeps the mail's existing format table; the pdf flag there comes from the format
		// chosen when the mail was created.
		edt(c.cancelButton::doClick);
		until(() -> !c.isShowing());
		assertEquals("true", ((JRMail)p.mails.get(1)).sendingFormat.get("jrs.mail_pdf"));
		click(p.editButton, p.list, 1);
		CSNewMailDlg d = await(CSNewMailDlg.class);
		edt(() -> d.subjectField.setText("Sales"));
		edt(d.okButton::doClick);
		until(() -> !d.isShowing());
		click(p.removeButton, p.list, 0);
		until(() -> p.model.size() == 1);
		// Passing true writes nonbursting keys only, so the nonburst read finds one mail and the
		// plain read finds none.
		Properties props = p.toProperties(new Properties(), true);
		Vector nb = JRMail.getMails(props, true);
		assertEquals(1, nb.size());
		JRMail m = (JRMail)nb.get(0);
		assertEquals("bob@example.com", m.to);
		assertEquals("Sales", m.subject);
		assertEquals("true", m.nonburstSendingFormat.get("jrs.mail_pdf"));
		assertTrue(JRMail.getMails(props).isEmpty());

		// The burst panel is built from the nonburst list and writes burst keys; after its only
		// mail is removed, writing again clears the burst mails and leaves the nonburst one in
		// place.
		BurstTaskMailPanel b = new BurstTaskMailPanel(null, nb, false);
		b.toHashtable(props);
		assertEquals("bob@example.com", ((JRMail)JRMail.getMails(props).get(0)).to);
		click(b.removeButton, b.list, 0);
		until(() -> b.model.size() == 0);
		assertFalse(b.checkTask());
		b.toHashtable(props);
		assertTrue(JRMail.getMails(props).isEmpty());
		assertEquals(1, JRMail.getMails(props, true).size());
	}

	@Test
	void ftpPanelsAddEditRemoveAndReadBack() {
		FTPPanel p = new FTPPanel(null);
		p.init(new Vector());
		assertFalse(p.checkTask());
		newFTP(p, "one.example.com");
		newFTP(p, "two.example.com");
		click(p.editButton, p.list, 0);
		CSNewFTPDlg d = await(CSNewFTPDlg.class);
		edt(() -> d.portField.setText("2121"));
		edt(d.okButton::doClick);
		until(() -> !d.isShowing());
		// Removing row 1 leaves the first host, which was edited to port 2121.
		click(p.removeButton, p.list, 1);
		until(() -> p.model.size() == 1);
		assertTrue(p.checkTask());
		Properties props = p.toProperties(new Properties(), true);
		Vector nb = CSUtil.getFTPs(props, true);
		assertEquals(1, nb.size());
		Hashtable f = (Hashtable)nb.get(0);
		assertEquals("one.example.com", f.get("jrs.ftpHost"));
		assertEquals("2121", f.get("jrs.ftpPort"));
		assertEquals("true", f.get("jrs.ftp_pdf"));

		BurstTaskFTPPanel b = new BurstTaskFTPPanel(null, props);
		// props holds only nonburst FTP entries, so a burst panel built from it has nothing to
		// check.
		assertFalse(b.checkTask());
		b.init(nb);
		b.getValues(props);
		assertEquals(nb, CSUtil.getFTPs(props, false));
		// A panel rebuilt from the saved burst entries writes the same list again.
		assertEquals(nb, CSUtil.getFTPs(new BurstTaskFTPPanel(null, props).getValues(new Properties()), false));
	}
}
