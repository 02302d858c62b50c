package jet.cs.ui.schedule;

import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A list of CheckListItems, each shown as a check box with its label. A click on the check box,
 * or the space key, ticks or unticks the selected row and tells the item listeners (the event's
 * item is the CheckListItem); a change of the selected row tells the selection listeners. An
 * ItemEvent needs an ItemSelectable source, so the list is one.
 */
public class CheckList extends JScrollPane implements ItemSelectable {
	private JList list;
	private Vector itemListeners = new Vector();
	private Vector selectionListeners = new Vector();

	public CheckList(CheckListItem[] items) {
		list = new JList(items);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setCellRenderer(new Renderer());
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting())
					for (int i = 0; i < selectionListeners.size(); i++)
						((CheckListSelectionListener)selectionListeners.get(i)).checkListValueChanged(list.getSelectedValue());
			}
		});
		list.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				int row = list.locationToIndex(e.getPoint());
				// Only a press on the check box itself toggles; a press on the label selects.
				if (row >= 0 && list.getCellBounds(row, row).contains(e.getPoint())
						&& e.getX() < new JCheckBox().getPreferredSize().width)
					toggle(row);
			}
		});
		list.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_SPACE && list.getSelectedIndex() >= 0)
					toggle(list.getSelectedIndex());
			}
		});
		setViewportView(list);
	}

	private void toggle(int row) {
		if (!isEnabled())
			return;
		CheckListItem item = (CheckListItem)getValue(row);
		item.setChecked(!item.isChecked());
		list.repaint();
		ItemEvent e = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, item,
				item.isChecked() ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
		for (int i = 0; i < itemListeners.size(); i++)
			((ItemListener)itemListeners.get(i)).itemStateChanged(e);
	}

	public int getRowCount() {
		return list.getModel().getSize();
	}

	/** The CheckListItem of the row. */
	public Object getValue(int row) {
		return list.getModel().getElementAt(row);
	}

	public void addCheckItemListener(ItemListener l) {
		addItemListener(l);
	}

	public void addCheckListSelectionListener(CheckListSelectionListener l) {
		selectionListeners.add(l);
	}

	public void addItemListener(ItemListener l) {
		itemListeners.add(l);
	}

	public void removeItemListener(ItemListener l) {
		itemListeners.remove(l);
	}

	/** The ticked items. */
	public Object[] getSelectedObjects() {
		Vector v = new Vector();
		for (int i = 0; i < getRowCount(); i++)
			if (((CheckListItem)getValue(i)).isChecked())
				v.add(getValue(i));
		return v.toArray();
	}

	/** Draws a row as a check box. */
	private static class Renderer extends JCheckBox implements ListCellRenderer {
		public Component getListCellRendererComponent(JList l, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			setText(value.toString());
			setSelected(((CheckListItem)value).isChecked());
			setBackground(isSelected ? l.getSelectionBackground() : l.getBackground());
			setForeground(isSelected ? l.getSelectionForeground() : l.getForeground());
			setEnabled(l.isEnabled());
			return this;
		}
	}
}
