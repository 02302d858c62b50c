/*
 * Shows a data-only check box and a schema file field, and copies them to and from a settings
 * table under keys after the prefix p.
 */
package jet.cs.ui.schedule;

import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import jet.cs.CSUtil;

/**
 * XML options: the data only, and the schema file.
 */
public class XmlPanel extends FormatPanel {
	public JCheckBox chkOnlyData = new JCheckBox("Data only");
	public JTextField tfSchemaFile = new JTextField();

	public XmlPanel() {
		place(chkOnlyData, 5, 5, 300);
		place(new JLabel("Schema file:"), 5, 30, 80);
		place(tfSchemaFile, 90, 30, 220);
	}

	public void getValues(Hashtable v, String p) {
		v.put(p + "jrs.is_only_data", String.valueOf(chkOnlyData.isSelected()));
		// The field text is stored as typed, even when empty. setValues puts back whatever is
		// under the key.
		v.put(p + "jrs.xsdfile", tfSchemaFile.getText());
	}

	public void setValues(Hashtable v, String p) {
		chkOnlyData.setSelected(CSUtil.getBoolean((String)v.get(p + "jrs.is_only_data"), false));
		tfSchemaFile.setText((String)v.get(p + "jrs.xsdfile"));
	}
}
