package jet.cs.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.JRMail;

/**
 * The mails of a task in a list, with New, Edit and Remove through CSNewMailDlg. A mail loaded
 * with a nonburst table is edited in that table; a new mail gets a burst table. toProperties
 * writes each mail's table as an entry JRMail.getMails reads back.
 */
public class MailingPanel extends EntryListPanel {
	Vector mails = new Vector();
	/** Mail each user the report's page security refers to (jrs.mail_to_referuser). */
	JCheckBox referUserBox = new JCheckBox(JCliResource.getDlgText("MailingPanel", "chkReferUser"));
	private boolean pageSecurity = false;

	public MailingPanel() {
		super("MailingPanel");
		add(referUserBox, BorderLayout.NORTH);
		referUserBox.setEnabled(false);
	}

	public void setMultiMail(boolean multiMail) {
		referUserBox.setSelected(multiMail);
	}

	/** Whether the task's report has page security. */
	public void setPageSecurity(boolean pageSecurity) {
		this.pageSecurity = pageSecurity;
	}

	/**
	 * Lists the mails (JRMails). Mailing each referred user can be chosen when the report has
	 * page security and the server splits results by it (splitPDF), or when it is already on.
	 */
	public void init(Vector mails, boolean splitPDF) {
		this.mails = new Vector(mails);
		referUserBox.setEnabled(referUserBox.isSelected() || pageSecurity && splitPDF);
		refresh();
	}

	public Properties toProperties(Properties props, boolean nonburst) {
		Vector tables = new Vector();
		for (int i = 0; i < mails.size(); i++) {
			JRMail m = (JRMail)mails.get(i);
			tables.add(m.nonburstSendingFormat != null ? m.nonburstSendingFormat : m.sendingFormat);
		}
		CSUtil.writeEntries(props, "jrs.mail", tables, nonburst);
		if (referUserBox.isVisible())
			props.put("jrs.mail_to_referuser", String.valueOf(referUserBox.isSelected()));
		return props;
	}

	/** Whether the task sends any mail. */
	public boolean checkTask() {
		return mails.size() > 0;
	}

	public void actionPerformed(ActionEvent e) {
		Frame frame = JOptionPane.getFrameForComponent(this);
		int i = list.getSelectedIndex();
		if (e.getSource() == newButton) {
			CSNewMailDlg dlg = new CSNewMailDlg(frame, null, null, false, false);
			dlg.setVisible(true);
			if (dlg.isOK()) {
				JRMail m = new JRMail();
				dlg.setTo(m);
				mails.add(m);
			}
		}
		else if (e.getSource() == editButton && i >= 0) {
			JRMail m = (JRMail)mails.get(i);
			CSNewMailDlg dlg = new CSNewMailDlg(frame, m, null, false, m.nonburstSendingFormat != null);
			// The dialog edits a copy of the mail's table, so Cancel leaves the mail as it was.
			if (dlg.properties != null)
				dlg.properties = new Hashtable(dlg.properties);
			dlg.setVisible(true);
			if (dlg.isOK())
				dlg.setTo(m);
		}
		else if (e.getSource() == removeButton && i >= 0)
			mails.remove(i);
		refresh();
	}

	private void refresh() {
		model.clear();
		for (int i = 0; i < mails.size(); i++)
			model.addElement(((JRMail)mails.get(i)).to);
	}
}
