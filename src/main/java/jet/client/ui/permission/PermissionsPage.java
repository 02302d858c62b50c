/*
 * Lets the user build a table of grants and writes them into a caller's Hashtable. Add and Remove
 * edit the table model directly, and getValues reads it whenever it is called, so the model holds
 * all the grants. With no layout manager, the controls sit at fixed pixel bounds, and setEnabled
 * switches the page and every control together.
 */
package jet.client.ui.permission;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * The grants set on an archived result: rows of a user or role name and the permissions it is
 * granted. getValues writes each row as "jrs.permission$NAME" = the granted permissions,
 * comma-separated (read, write, delete, grant).
 */
public class PermissionsPage extends JPanel implements ActionListener {

	/**
	 * The order matches table columns 1 to 4, so column i + 1 holds PERMISSIONS[i], which
	 * getValues relies on.
	 */
	private static final String[] PERMISSIONS = {"read", "write", "delete", "grant"};

	private DefaultTableModel model = new DefaultTableModel(
			new Object[] {"User or Role", "Read", "Write", "Delete", "Grant"}, 0) {
		public Class getColumnClass(int col) {
			// The Boolean class makes the table draw and edit columns 1 to 4 as check boxes.
			return col == 0 ? String.class : Boolean.class;
		}

		public boolean isCellEditable(int row, int col) {
			return col > 0;
		}
	};

	private JTable table = new JTable(model);

	private JScrollPane tableScroll = new JScrollPane(table);

	private JLabel nameLabel = new JLabel("Name:");

	private JTextField nameField = new JTextField();

	private JButton addButton = new JButton("Add");

	private JButton removeButton = new JButton("Remove");

	public PermissionsPage(Frame owner, String serverUrl, String reportUri, boolean enabled) {
		setLayout(null);
		nameLabel.setBounds(0, 0, 45, 20);
		nameField.setBounds(45, 0, 160, 20);
		addButton.setBounds(210, 0, 80, 20);
		removeButton.setBounds(295, 0, 90, 20);
		tableScroll.setBounds(0, 25, 385, 180);
		add(nameLabel);
		add(nameField);
		add(addButton);
		add(removeButton);
		add(tableScroll);
		addButton.addActionListener(this);
		removeButton.addActionListener(this);
		setEnabled(enabled);
	}

	/**
	 * Disables each child too, because disabling the panel alone leaves its controls usable.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		nameLabel.setEnabled(enabled);
		nameField.setEnabled(enabled);
		addButton.setEnabled(enabled);
		removeButton.setEnabled(enabled);
		table.setEnabled(enabled);
	}

	/**
	 * Add grants read to the typed name; Remove drops the selected rows.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == addButton) {
			String name = nameField.getText().trim();
			if (name.length() > 0) {
				model.addRow(new Object[] {name, Boolean.TRUE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE});
				nameField.setText("");
			}
		} else if (e.getSource() == removeButton) {
			int[] rows = table.getSelectedRows();
			// Removes from the highest index down so earlier removals don't shift rows still to
			// go; with rows 1 and 3 selected, removing 1 first would move 3 to 2.
			for (int i = rows.length - 1; i >= 0; i--)
				model.removeRow(rows[i]);
		}
	}

	public void getValues(Hashtable vs) {
		for (int row = 0; row < model.getRowCount(); row++) {
			StringBuffer granted = new StringBuffer();
			for (int i = 0; i < PERMISSIONS.length; i++) {
				if (Boolean.TRUE.equals(model.getValueAt(row, i + 1))) {
					if (granted.length() > 0)
						granted.append(',');
					granted.append(PERMISSIONS[i]);
				}
			}
			// A row with no box checked writes an empty string, and two rows with the same name
			// share one key, so the later row's grants win.
			vs.put("jrs.permission$" + model.getValueAt(row, 0), granted.toString());
		}
	}
}
