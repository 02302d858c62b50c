package jet.cs.ui.schedule.disk;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.cs.CSUtil;

/**
 * One-line editor for a sheet's output path, kept under "<name>$<sheet>": setValues loads it from
 * a table, getValues returns it.
 */
public class BurstTargetEditor extends JPanel{
	private Hashtable values = null;
	private JLabel label = new JLabel(JCliResource.getMessage("CS_MSG_82")+":");
	private JTextField textField = new JTextField();
	private String name = null;
	
	String sheetName = "";
	
	public BurstTargetEditor(String name){
		this.name = name;
		initComponents();
	}
	
	public void setValues(Hashtable values){
		this.values = values;
		// load sheet list
		Vector v = new Vector();
		// Sheets are flagged by keys "jrs.report_sheet$<sheet>" set to true. Cutting 17 characters
		// turns "jrs.report_sheet$Sales" into "Sales".
		int len = "jrs.report_sheet$".length();
		if (values != null) {
			Enumeration en = values.keys();
			String key = "";
			while (en.hasMoreElements()) {
				key = (String) en.nextElement();
				if (key.startsWith("jrs.report_sheet")
						&& CSUtil.getBoolean((String) values.get(key))) {
					v.add(key.substring(len));
				}
			}
		}
		// ----end load sheet list
		
		for (int i = 0; i < v.size(); i++) {
			// Each pass overwrites sheetName and the field, so both end on the last flagged sheet
			// met, and Hashtable key order is not defined. With no flagged sheet, sheetName keeps
			// its previous value.
			sheetName = (String) v.get(i); // load all the sheets, to set values to
									// the text field
			StringBuffer buf = new StringBuffer();
			buf.append(name).append("$").append(sheetName);
			textField.setText((String)values.get(buf.toString()));
		}
	}
	
	// returns the target under "<name>$<sheet>"; every caller putAll()s it into its own table
	public Properties getValues(){
		Properties ret = new Properties();
		ret.put(new StringBuffer().append(name).append("$").append(sheetName).toString(),textField.getText());
		return ret;
	}
	
	private void initComponents() {
		setLayout(null);
		label.setBounds(0, 0, 50, 20);
		textField.setBounds(50, 0, 250, 20);
		add(label);
		add(textField);
	}

	public void setEnabled(boolean e){
		label.setEnabled(e);
		textField.setEnabled(e);
	}
}
