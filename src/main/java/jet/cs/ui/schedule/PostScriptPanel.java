/*
 * Shows one PostScript check box and copies its state to and from a settings table as the text
 * "true" or "false", under jrs.no_margin_ps after the prefix p.
 */
package jet.cs.ui.schedule;

import java.util.Hashtable;

import javax.swing.JCheckBox;

import jet.cs.CSUtil;

/**
 * PostScript options: no margins.
 */
public class PostScriptPanel extends FormatPanel {
	public JCheckBox chkNoMargin = new JCheckBox("No margins");

	public PostScriptPanel() {
		place(chkNoMargin, 5, 5, 300);
	}

	public void getValues(Hashtable v, String p) {
		v.put(p + "jrs.no_margin_ps", String.valueOf(chkNoMargin.isSelected()));
	}

	public void setValues(Hashtable v, String p) {
		chkNoMargin.setSelected(CSUtil.getBoolean((String)v.get(p + "jrs.no_margin_ps"), false));
	}
}
