package jet.cs.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jet.JCliResource;

/**
 * A task's destinations in a list, with New, Edit and Remove buttons beside it; the subclass
 * handles the buttons. Button texts are the bundle's dialog.btnNew, dialog.btnEdit and
 * dialog.btnRemove.
 */
abstract class EntryListPanel extends JPanel implements ActionListener {
	DefaultListModel model = new DefaultListModel();
	JList list = new JList(model);
	JRButton newButton;
	JRButton editButton;
	JRButton removeButton;

	EntryListPanel(String dialog) {
		super(new BorderLayout(5, 5));
		newButton = new JRButton(JCliResource.getDlgText(dialog, "btnNew"));
		editButton = new JRButton(JCliResource.getDlgText(dialog, "btnEdit"));
		removeButton = new JRButton(JCliResource.getDlgText(dialog, "btnRemove"));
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
}
