package jet.cs.ui;

import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import jet.cs.ui.schedule.CheckListItem;

/**
 * Helpers for the scheduling panels' controls.
 */
public class CSGuiUtil {

	/**
	 * Adds the items to the combo, in their order.
	 */
	public static void loadToComboBox(Object[] items, JComboBox combo) {
		for (int i = 0; i < items.length; i++)
			combo.addItem(items[i]);
	}

	/**
	 * Shows the item's options alone in the options panel, at bounds; with no item, none.
	 */
	public static void showOptions(JPanel optionsPanel, CheckListItem item, Rectangle bounds) {
		optionsPanel.removeAll();
		if (item != null) {
			((JComponent)item.getValue()).setBounds(bounds);
			optionsPanel.add((JComponent)item.getValue());
		}
		optionsPanel.updateUI();
	}
}
