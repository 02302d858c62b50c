package jet.cs.ui;

import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.cs.CSUtil;

/**
 * Fax options: a "to fax" check and the fax number it enables. Settings are read from and
 * written to a Properties map, with or without the "jrs.nonbursting$" key prefix.
 */
public class FaxPanel extends JPanel implements ItemListener {

	private JCheckBox toFaxCheck = new JCheckBox("To Fax", false);

	private JLabel numberLabel = new JLabel("Fax Number:");

	private JTextField numberField = new JTextField();

	public FaxPanel(Frame parent, Properties p) {
		setLayout(null);
		toFaxCheck.setBounds(30, 10, 150, 20);
		numberLabel.setBounds(50, 40, 100, 20);
		numberField.setBounds(150, 40, 200, 20);
		add(toFaxCheck);
		add(numberLabel);
		add(numberField);

		// Like PrintPanel, the stored nonbursting flag picks the key set that is loaded.
		if (p != null) {
			String prefix = CSUtil.getBoolean((String) p.get("jrs.has_nonbursting_result"), false)
					? "jrs.nonbursting$" : "";
			toFaxCheck.setSelected(CSUtil.getBoolean((String) p.get(prefix + "jrs.to_fax"), false));
			String number = (String) p.get(prefix + "jrs.fax_number");
			if (number != null)
				numberField.setText(number);
		}
		toFaxCheck.addItemListener(this);
		setFieldsEnabled();
	}

	public void itemStateChanged(ItemEvent evt) {
		setFieldsEnabled();
	}

	private void setFieldsEnabled() {
		numberLabel.setEnabled(toFaxCheck.isSelected());
		numberField.setEnabled(toFaxCheck.isSelected());
	}

	/**
	 * Writes the fax settings; turning faxing off removes the keys.
	 */
	public void updateHT(Properties properties, boolean nonbursting) {
		String prefix = nonbursting ? "jrs.nonbursting$" : "";
		if (toFaxCheck.isSelected()) {
			properties.put(prefix + "jrs.to_fax", String.valueOf(true));
			properties.put(prefix + "jrs.fax_number", numberField.getText().trim());
		} else {
			properties.remove(prefix + "jrs.to_fax");
			properties.remove(prefix + "jrs.fax_number");
		}
	}

	/**
	 * Whether the result goes to a fax number.
	 */
	public boolean checkTask() {
		return toFaxCheck.isSelected() && numberField.getText().trim().length() > 0;
	}
}
