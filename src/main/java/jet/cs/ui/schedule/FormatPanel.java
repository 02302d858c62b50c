package jet.cs.ui.schedule;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.JPanel;

/**
 * The options of one result format. getValues and setValues put prefix before every key they
 * write or read. Enabling the panel enables its controls, then those that hang on another
 * control follow it again (enableOptions), as they do when a control they hang on changes (the
 * panel listens to those controls).
 */
public abstract class FormatPanel extends JPanel implements ItemListener {
	public FormatPanel() {
		setLayout(null);
	}

	public abstract void getValues(Hashtable values, String prefix);

	public abstract void setValues(Hashtable values, String prefix);

	/** Enables the controls that hang on another control; the rest stay as they are. */
	protected void enableOptions() {
	}

	public void itemStateChanged(ItemEvent e) {
		enableOptions();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		Component[] c = getComponents();
		for (int i = 0; i < c.length; i++)
			c[i].setEnabled(enabled);
		if (enabled)
			enableOptions();
	}

	/** Places c at the row y, x and width w, 20 high, and adds it. */
	protected Component place(Component c, int x, int y, int w) {
		c.setBounds(x, y, w, 20);
		return add(c);
	}
}
