package jet.cs.ui;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

/** Finds a button by its text, or a combo by its first item, in a component tree. */
class Find {
	static AbstractButton button(Container c, String text) {
		return (AbstractButton) find(c, text);
	}

	static JComboBox combo(Container c, Object first) {
		return (JComboBox) find(c, first);
	}

	private static Component find(Container c, Object key) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && key.equals(((AbstractButton) k).getText())
					|| k instanceof JComboBox && key.equals(((JComboBox) k).getItemAt(0)))
				return k;
			Component f = k instanceof Container ? find((Container) k, key) : null;
			if (f != null)
				return f;
		}
		return null;
	}
}
