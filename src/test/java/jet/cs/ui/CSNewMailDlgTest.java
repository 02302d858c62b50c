/*
 * Shows a new-mail dialog and walks OK through its checks: first no recipient, then no format,
 * then success with the chosen keys. A second test builds the dialog in edit mode from a JRMail
 * and checks that setTo writes the recipient back into the mail and its nonburst format table
 * only.
 */
package jet.cs.ui;

import static jet.cs.ui.Drive.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

import jet.JCliResource;
import jet.cs.JRMail;

class CSNewMailDlgTest {
	@Test
	void newMailNeedsToAndFormatThenGivesItsKeys() {
		CSNewMailDlg dlg = new CSNewMailDlg(null, null, null, false, false);
		// The dialog is shown through edt and then awaited, because showing it may block.
		edt(() -> dlg.setVisible(true));
		await(CSNewMailDlg.class);
		edt(dlg.okButton::doClick);
		assertEquals(JCliResource.getMessage("MAIL_0"), closePane());
		// The dialog stays open after the error message.
		assertTrue(dlg.isShowing());
		edt(() -> dlg.toField.setText("ann@example.com"));
		edt(dlg.okButton::doClick);
		assertEquals(JCliResource.getMessage("MailAttachDlg.Error1"), closePane());
		chooseFormat(dlg.formatButton, dlg.okButton);
		edt(() -> dlg.subjectField.setText("Sales"));
		edt(dlg.okButton::doClick);
		until(() -> !dlg.isShowing());
		assertTrue(dlg.isOK());
		Hashtable h = dlg.toHashtable(null);
		assertEquals("ann@example.com", h.get("jrs.mailto"));
		assertEquals("Sales", h.get("jrs.mailsubject"));
		assertEquals("true", h.get("jrs.mail_pdf"));
		// Only the chosen format's key is present; other formats are left out, not written as
		// "false".
		assertNull(h.get("jrs.mail_html"));
	}

	@Test
	void editFillsFieldsAndWritesBackIntoItsOwnTable() {
		JRMail m = new JRMail();
		m.to = "ann@example.com";
		m.subject = "Sales";
		m.sendingFormat = new Hashtable();
		m.sendingFormat.put("jrs.mailto", "ann@example.com");
		m.nonburstSendingFormat = new Hashtable();
		m.nonburstSendingFormat.put("jrs.mail_html", "true");
		// Edit mode with the last argument true: the assertions below show that setTo writes into
		// nonburstSendingFormat and leaves sendingFormat as it was.
		CSNewMailDlg dlg = new CSNewMailDlg(null, m, null, false, true);
		assertEquals("ann@example.com", dlg.toField.getText());
		assertEquals("Sales", dlg.subjectField.getText());
		assertTrue(dlg.attachReady);
		dlg.toField.setText("bob@example.com");
		dlg.setTo(m);
		assertEquals("bob@example.com", m.to);
		assertEquals("bob@example.com", m.nonburstSendingFormat.get("jrs.mailto"));
		assertEquals("ann@example.com", m.sendingFormat.get("jrs.mailto"));
		dlg.dispose();
	}
}
