package jet.cs.ui;

import java.awt.Window;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives the modal dialogs from the test thread, each wait bounded to five seconds. */
final class Drive {
	static void edt(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	static void until(BooleanSupplier b) {
		for (long end = System.currentTimeMillis() + 5000; !b.getAsBoolean();) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static <T extends Window> T await(Class<T> type) {
		Window[] found = new Window[1];
		until(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && type.isInstance(w) && (type != JDialog.class
						|| ((JDialog)w).getContentPane().getComponent(0) instanceof JOptionPane))
					found[0] = w;
			return found[0] != null;
		});
		return type.cast(found[0]);
	}

	/** Closes the message box that is showing and returns its message. */
	static String closePane() {
		JDialog d = await(JDialog.class);
		String msg = String.valueOf(((JOptionPane)d.getContentPane().getComponent(0)).getMessage());
		edt(d::dispose);
		until(() -> !d.isShowing());
		return msg;
	}

	/** Toggles the PDF box in the formats dialog opened by button and confirms it. */
	static void chooseFormat(JRButton button, JRButton ok) {
		edt(button::doClick);
		MailAttachDlg f = await(MailAttachDlg.class);
		edt(() -> {
			f.boxes[2].setSelected(!f.boxes[2].isSelected());
			f.okButton.doClick();
		});
		until(() -> !f.isShowing() && ok.isEnabled());
	}
}
