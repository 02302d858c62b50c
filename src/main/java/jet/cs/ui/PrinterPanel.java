package jet.cs.ui;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Chooser of one of the server's printers. Enabling the panel enables its combo.
 */
public class PrinterPanel extends JPanel {

	JComboBox cbPrinter = null;

	/**
	 * Takes the printer names to choose from; null gives an empty list.
	 */
	public PrinterPanel(Vector allPrinter) {
		super(new BorderLayout());
		cbPrinter = new JComboBox(allPrinter == null ? new Vector() : allPrinter);
		add(cbPrinter, BorderLayout.CENTER);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		cbPrinter.setEnabled(enabled);
	}

	/**
	 * Selects the named printer; a name the list does not hold leaves the selection as it is.
	 */
	public void setPrinter(String printer) {
		cbPrinter.setSelectedItem(printer);
	}

	public String getPrinter() {
		return (String) cbPrinter.getSelectedItem();
	}
}
