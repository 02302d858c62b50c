package jet.cs.ui;

import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;

/**
 * The FTP destinations of a task in a list, with New, Edit and Remove through CSNewFTPDlg.
 * toProperties writes them as entries CSUtil.getFTPs reads back.
 */
public class FTPPanel extends EntryListPanel {
	Vector ftps = new Vector();
	private ReportListIntf reportList;

	/** reportList names the server that tests the settings; with none, Test is disabled. */
	public FTPPanel(ReportListIntf reportList) {
		super("FTPPanel");
		this.reportList = reportList;
	}

	/** Lists the destinations, each a Hashtable of its settings. */
	public void init(Vector ftps) {
		this.ftps = new Vector(ftps);
		refresh();
	}

	public Properties toProperties(Properties props, boolean nonburst) {
		CSUtil.writeEntries(props, "jrs.ftp", ftps, nonburst);
		return props;
	}

	/** Whether the task uploads to any destination. */
	public boolean checkTask() {
		return ftps.size() > 0;
	}

	public void actionPerformed(ActionEvent e) {
		int i = list.getSelectedIndex();
		if (e.getSource() == newButton || e.getSource() == editButton && i >= 0) {
			// The dialog edits a copy, so Cancel leaves the entry as it was.
			Hashtable entry = e.getSource() == newButton ? null : new Hashtable((Hashtable)ftps.get(i));
			CSNewFTPDlg dlg = new CSNewFTPDlg(JOptionPane.getFrameForComponent(this), entry, null,
				reportList, false);
			dlg.testButton.setEnabled(reportList != null);
			dlg.setVisible(true);
			if (dlg.isOK() && entry == null)
				ftps.add(dlg.toHashtable(null));
			else if (dlg.isOK())
				ftps.set(i, dlg.toHashtable(null));
		}
		else if (e.getSource() == removeButton && i >= 0)
			ftps.remove(i);
		refresh();
	}

	private void refresh() {
		model.clear();
		for (int i = 0; i < ftps.size(); i++) {
			Hashtable f = (Hashtable)ftps.get(i);
			model.addElement(f.get("jrs.ftpHost") + ":" + f.get("jrs.ftpPort"));
		}
	}
}
