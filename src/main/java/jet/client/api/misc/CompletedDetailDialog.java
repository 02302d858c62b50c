/*
 * A modal dialog that shows one sheet's completed publish records at a time: the combo box picks a
 * sheet, the list shows that sheet's records, and the table shows the results of the selected
 * record. The constructor stores the sheet table, builds the absolutely positioned components and
 * then fills the combo box. Choosing a sheet runs updateRecords, which refills the list and
 * selects its first record. Selecting a record runs updateResults, which rebuilds the table. Both
 * update methods use the component fields directly, so they only work once the content panel has
 * been built.
 */
package jet.client.api.misc;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import jet.cs.api.CompletedPublishRecord;
import jet.cs.api.CompletedResultRecord;

public class CompletedDetailDialog extends JDialog 
		implements ActionListener, ListSelectionListener {

	private JPanel contentPanel = null;
	private JLabel sheetLabel = null;
	private JComboBox sheetComboBox = null;
	private JSplitPane splitPane = null;
	private JButton okButton = null;
	private JScrollPane leftScrollPane = null;
	private JScrollPane rightScrollPane = null;
	private JList detailList = null;
	private JTable detailTable = null;

	/**
	 * Holds the CompletedPublishRecord objects themselves, so the list's default renderer shows
	 * each record's toString text.
	 */
	private DefaultListModel listModel = new DefaultListModel();
	/**
	 * Starts with no rows; getDetailTable looks up the "Details" column by this header text, so
	 * renaming a header here also means changing that lookup.
	 */
	private DefaultTableModel tableModel = new DefaultTableModel(null, new String[]{"Result Type","Status","Details"});

	/**
	 * Maps each sheet name (a String key) to a Vector of CompletedPublishRecord; when it is null
	 * the combo box, list and table all stay empty.
	 */
	private Hashtable details = null;
	/**
	 * Creates the dialog for the given sheet-name to record-list table.
	 */
	public CompletedDetailDialog(Frame parent, Hashtable details) {
		super(parent);
		this.details = details;
		initialize();
		// Placed after initialize, whose setBounds would otherwise move the dialog to 0,0.
		this.setLocationRelativeTo(parent);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setTitle("Completed details");
		this.setModal(true);
		this.setResizable(false);
		this.setBounds(new Rectangle(0, 0, 670, 350));
		this.setContentPane(getContentPanel());
		// Must follow getContentPanel, because populateSheets uses sheetComboBox and, through
		// updateRecords, detailList, and both are created there.
		populateSheets();
	}

	private void populateSheets() {
		if (details != null) {
			// Hashtable keys come back in the table's internal order, not sorted or in insertion
			// order, so the first sheet shown is not predictable from the caller's input.
			Enumeration keys = details.keys();
			sheetComboBox.removeAllItems();
			while (keys.hasMoreElements()) {
				// Every key must be a String; any other key type throws ClassCastException here.
				String s = (String)keys.nextElement();
				sheetComboBox.addItem(s);
			}
			// With an empty table nothing is selected, so updateRecords finds a null sheet name
			// and leaves the list empty.
			if (sheetComboBox.getItemCount() > 0) {
				sheetComboBox.setSelectedIndex(0);
			}
			updateRecords();
		}
	}
	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {

			sheetLabel = new JLabel();
			sheetLabel.setBounds(new Rectangle(5, 5, 80, 20));
			sheetLabel.setText("Sheet Name:");
			contentPanel = new JPanel();
			// With no layout manager, each child's setBounds is its final place inside the 670x350
			// dialog, and a resize would not move anything.
			contentPanel.setLayout(null);
			contentPanel.add(sheetLabel, null);
			contentPanel.add(getSheetComboBox(), null);
			contentPanel.add(getSplitPane(), null);
			contentPanel.add(getOkButton(), null);
		}
		return contentPanel;
	}

	/**
	 * This method initializes sheetComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getSheetComboBox() {
		if (sheetComboBox == null) {
			sheetComboBox = new JComboBox();
			sheetComboBox.setBounds(new Rectangle(90, 5, 200, 20));
			// The combo box and the OK button share this dialog as their listener, and
			// actionPerformed tells them apart by the event source.
			sheetComboBox.addActionListener(this);
		}
		return sheetComboBox;
	}

	/**
	 * This method initializes splitPane	
	 * 	
	 * @return javax.swing.JSplitPane	
	 */
	private JSplitPane getSplitPane() {
		if (splitPane == null) {
			splitPane = new JSplitPane();
			splitPane.setBounds(new Rectangle(5, 30, 650, 250));
			splitPane.setDividerLocation(150);
			splitPane.setLeftComponent(getLeftScrollPane());
			splitPane.setRightComponent(getRightScrollPane());
			splitPane.setDividerSize(10);
		}
		return splitPane;
	}

	/**
	 * This method initializes okButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setBounds(new Rectangle(360, 290, 95, 25));
			okButton.setText("OK");
			okButton.addActionListener(this);
		}
		return okButton;
	}

	/**
	 * This method initializes leftScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getLeftScrollPane() {
		if (leftScrollPane == null) {
			leftScrollPane = new JScrollPane();
			leftScrollPane.setViewportView(getDetailList());
		}
		return leftScrollPane;
	}

	/**
	 * This method initializes rightScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getRightScrollPane() {
		if (rightScrollPane == null) {
			rightScrollPane = new JScrollPane();
			rightScrollPane.setViewportView(getDetailTable());
		}
		return rightScrollPane;
	}

	private JList getDetailList() {
		if (detailList == null) {
			detailList = new JList(listModel);
			// Each change in the list selection reaches valueChanged, which rebuilds the results
			// table.
			detailList.addListSelectionListener(this);
		}
		return detailList;
	}

	private JTable getDetailTable() {
		if (detailTable == null) {
			detailTable = new JTable(tableModel);
			detailTable.getColumn("Details").setPreferredWidth(300);
		}
		return detailTable;
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == sheetComboBox) {
			updateRecords();
		} else if (src == okButton) {
			this.dispose();
		}
	}

	/**
	 * Clears the list, then fills it from the Vector stored under the selected sheet. A null or
	 * empty Vector leaves the list empty and skips the table refresh in this method.
	 */
	private void updateRecords() {
		listModel.clear();
		String sheetName = (String)sheetComboBox.getSelectedItem();
		if (sheetName != null) {
			Vector records = (Vector)details.get(sheetName);
			if (records != null && records.size() > 0) {
				for (int i = 0; i < records.size(); i++) {
					CompletedPublishRecord record = (CompletedPublishRecord)records.get(i);
					listModel.addElement(record);
				}
				// Selecting the first record makes the table show its results as soon as a sheet
				// is chosen.
				detailList.setSelectedIndex(0);
				updateResults();
			}
		}
		
		detailList.updateUI();
	}

	private void updateResults() {
		// The count is read once, before the loop, because each removal shrinks the model; with 3
		// rows, removeRow(0) runs three times and the table ends empty.
		int rowCount = tableModel.getRowCount();
		for (int i=0; i<rowCount; i++) {
			tableModel.removeRow(0);
		}
		
		// The index is -1 when the list is empty or nothing is selected, and the table is then
		// left with no rows.
		if (detailList.getSelectedIndex() < 0) return;
		
		CompletedPublishRecord record = (CompletedPublishRecord)listModel.getElementAt(detailList.getSelectedIndex());
		// A record whose results Vector is null adds no rows.
		Vector results = record.getResults();
		if (results != null) {
			for (int i = 0; i < results.size(); i++) {
				CompletedResultRecord result = (CompletedResultRecord)results.get(i);
				tableModel.addRow(new String[]{resultTypeName(record,result)
											   ,resultStatusText(result.getStatus())
											   ,result.getDetail()});
			}
		}
		
		detailTable.updateUI();
	}

	/**
	 * Maps 0 to "Failed", 1 to "Successful" and 2 to "Not Run"; any other code, for example 5,
	 * gives an empty cell.
	 */
	private String resultStatusText(int status) {
		if (status == 2)
			return "Not Run";
		else if (status == 1)
			return "Successful";
		else if (status == 0)
			return "Failed";
		return "";
	}

	/**
	 * For the two known publish types, translates the result type into a label, for example
	 * "jrs.to_disk" with "jrs.to_pdf" gives "PDF". Any other publish type shows the raw result
	 * type. A known publish type with an unlisted result type returns null, which the table shows
	 * as an empty cell. The publish type must not be null, because equals is called on it.
	 */
	private String resultTypeName(CompletedPublishRecord pubRecord, CompletedResultRecord record) {
		String publishType = pubRecord.getType();
		String resultType = record.getType();
		
		if (publishType.equals("jrs.to_version")) {
			if (resultType.equals("jrs.to_version_rst"))
				return "Result";
			else if (resultType.equals("jrs.to_version_rsd"))
				return "Dhtml Result";
			else if (resultType.equals("jrs.to_version_pdf"))
				return "PDF";
			else if (resultType.equals("jrs.to_version_html"))
				return "HTML";
			else if (resultType.equals("jrs.to_version_ps"))
				return "PostScript";
			else if (resultType.equals("jrs.to_version_rtf"))
				return "Rich Text Format";
			else if (resultType.equals("jrs.to_version_txt"))
				return "Text";
			else if (resultType.equals("jrs.to_version_excel"))
				return "Excel";
			else if (resultType.equals("jrs.to_version_xml"))
				return "XML";
		} else if (publishType.equals("jrs.to_disk")) {
			// The disk keys differ from the version keys, for example "jrs.to_text" here against
			// "jrs.to_version_txt" above, so the two tables are not interchangeable.
			if (resultType.equals("jrs.to_rst"))
				return "Result";
			else if (resultType.equals("jrs.to_rsd"))
				return "Dhtml Result";
			else if (resultType.equals("jrs.to_pdf"))
				return "PDF";
			else if (resultType.equals("jrs.to_html"))
				return "HTML";
			else if (resultType.equals("jrs.to_ps"))
				return "PostScript";
			else if (resultType.equals("jrs.to_rtf"))
				return "Rich Text Format";
			else if (resultType.equals("jrs.to_text"))
				return "Text";
			else if (resultType.equals("jrs.to_excel"))
				return "Excel";
			else if (resultType.equals("jrs.to_xml"))
				return "XML";
		} else {
			return record.getType();
		}
		return null;
	}

	public void valueChanged(ListSelectionEvent e) {
		// Only events from the record list trigger a rebuild of the results table.
		if (e.getSource() == detailList) {
			updateResults();
		}
	}
}
