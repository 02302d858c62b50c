package jet.cs.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.ReportListIntf;

/**
 * The FTP destinations of a task in a list, with New, Edit and Remove through CSNewFTPDlg.
 * toProperties writes them as entries CSUtil.getFTPs reads back.
 */
public class FTPPanel extends JPanel implements ActionListener {
	Vector ftps = new Vector();
	DefaultListModel model = new DefaultListModel();
	JList list = new JList(model);
	JRButton newButton = new JRButton(JCliResource.getDlgText("FTPPanel", "btnNew"));
	JRButton editButton = new JRButton(JCliResource.getDlgText("FTPPanel", "btnEdit"));
	JRButton removeButton = new JRButton(JCliResource.getDlgText("FTPPanel", "btnRemove"));
	private ReportListIntf reportList;

	/** reportList names the server that tests the settings; with none, Test is disabled. */
	public FTPPanel(ReportListIntf reportList) {
		super(new BorderLayout(5, 5));
		this.reportList = reportList;
		JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 5));
		buttons.add(newButton);
		buttons.add(editButton);
		buttons.add(removeButton);
		newButton.addActionListener(this);
		editButton.addActionListener(this);
		removeButton.addActionListener(this);
		JPanel east = new JPanel();
		east.add(buttons);
		add(new JScrollPane(list), BorderLayout.CENTER);
		add(east, BorderLayout.EAST);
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
