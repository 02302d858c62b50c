package jet.cs.ui;

import javax.swing.JComboBox;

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
}
