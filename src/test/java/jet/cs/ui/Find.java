package jet.cs.ui;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

/** Finds a control in a component tree, for the tests. */
class Find {
	/** The first button (check, radio, push) with this text. */
	static AbstractButton button(Container c, String text) {
		return (AbstractButton) find(c, text, null);
	}

	/** The first combo whose first item is this. */
	static JComboBox combo(Container c, Object first) {
		return (JComboBox) find(c, null, first);
	}

	/** The first component of this class. */
	static <T> T of(Container c, Class<T> cls) {
		for (Component k : c.getComponents()) {
			if (cls.isInstance(k))
				return cls.cast(k);
			if (k instanceof Container) {
				T t = of((Container) k, cls);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	private static Component find(Container c, String text, Object first) {
		for (Component k : c.getComponents()) {
			if (text != null && k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
				return k;
			if (first != null && k instanceof JComboBox && ((JComboBox) k).getItemCount() > 0
					&& first.equals(((JComboBox) k).getItemAt(0)))
				return k;
			if (k instanceof Container) {
				Component f = find((Container) k, text, first);
				if (f != null)
					return f;
			}
		}
		return null;
	}
}
