package guitools.swing.dialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import jet.JDesgResource;

/**
 * Base of a dialog whose controls come from a layout resource beside the class, named after
 * it: <code>BurstParamInputDialog.layout</code> (a subclass without a layout of its own uses its
 * superclass's). Each line is one element: name, Swing type, x, y, width, height and the key
 * of its text in the designer's bundle ("-" for none). The element of type JDialog is the
 * dialog itself: its width, height and title.
 */
public class CommonContainer {
	//the dialog and its elements
	public final Form d;

	public CommonContainer(Container parent) {
		d = new Form(parent, getClass());
	}

	public static class Form {
		private final JDialog dialog;
		private final Map elements = new HashMap();

		Form(Container parent, Class type) {
			Window owner = parent instanceof Window ? (Window) parent
				: parent == null ? null : SwingUtilities.getWindowAncestor(parent);
			dialog = new JDialog(owner, Dialog.ModalityType.APPLICATION_MODAL);
			dialog.getContentPane().setLayout(null);
			InputStream in = null;
			for (Class c = type; in == null && c != null; c = c.getSuperclass())
				in = c.getResourceAsStream(c.getSimpleName() + ".layout");
			if (in == null)
				throw new IllegalStateException("No layout for " + type.getName());
			try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
				String line;
				while ((line = r.readLine()) != null) {
					String[] f = line.trim().split("\\s+");
					if (f.length < 7 || f[0].startsWith("#"))
						continue;
					String text = f[6].equals("-") ? null : JDesgResource.getMessage(f[6]);
					if (f[1].equals("JDialog")) {
						dialog.setSize(Integer.parseInt(f[4]), Integer.parseInt(f[5]));
						dialog.setTitle(text);
						continue;
					}
					Component c = (Component) Class.forName("javax.swing." + f[1]).getDeclaredConstructor().newInstance();
					c.setBounds(Integer.parseInt(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4]), Integer.parseInt(f[5]));
					if (text != null)
						((AbstractButton) c).setText(text);
					elements.put(f[0], c);
					dialog.getContentPane().add(c);
				}
			} catch (IOException | ReflectiveOperationException e) {
				throw new IllegalStateException("Bad layout for " + type.getName(), e);
			}
		}

		public Component getElement(String name) {
			return (Component) elements.get(name);
		}

		public JDialog getDialog() {
			return dialog;
		}

		/**
		 * Shows the dialog over its owner; a modal dialog returns when it is closed.
		 */
		public void showDialog() {
			dialog.setLocationRelativeTo(dialog.getOwner());
			dialog.setVisible(true);
		}
	}
}
