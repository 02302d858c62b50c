package jet.cs.ui;

import javax.swing.JButton;

/**
 * The client's push button.
 */
public class JRButton extends JButton {
	public JRButton() {
	}

	public JRButton(String text) {
		super(text);
	}
}
