/*
 * Shows a blocking JOptionPane message box, either with the default title and message type or with
 * the caller's title and type.
 */
package guitools.swing.dialog;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Message boxes over JOptionPane.
 */
public class ShowMessageDialog {
	public static void showMessageDialog(Component parent, Object message) {
		JOptionPane.showMessageDialog(parent, message);
	}

	public static void showMessageDialog(Component parent, Object message, String title, int type) {
		JOptionPane.showMessageDialog(parent, message, title, type);
	}
}
