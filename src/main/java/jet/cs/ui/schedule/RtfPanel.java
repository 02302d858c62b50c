/*
 * Shows two RTF check boxes, one under the other, and copies their states to and from a settings
 * table as "true" or "false" text, under keys after the prefix p.
 */
package jet.cs.ui.schedule;

import java.util.Hashtable;

import javax.swing.JCheckBox;

import jet.cs.CSUtil;

/**
 * RTF options: no margins, and a layout best for editing.
 */
public class RtfPanel extends FormatPanel {
	public JCheckBox chkNoMargin = new JCheckBox("No margins");
	public JCheckBox chkBestEdit = new JCheckBox("Best for editing");

	public RtfPanel() {
		place(chkNoMargin, 5, 5, 300);
		place(chkBestEdit, 5, 30, 300);
	}

	public void getValues(Hashtable v, String p) {
		v.put(p + "jrs.no_margin_rtf", String.valueOf(chkNoMargin.isSelected()));
		// setValues reads back this same key spelling, so the two must change together.
		v.put(p + "jrs.best_editing_rtp", String.valueOf(chkBestEdit.isSelected()));
	}

	public void setValues(Hashtable v, String p) {
		chkNoMargin.setSelected(CSUtil.getBoolean((String)v.get(p + "jrs.no_margin_rtf"), false));
		chkBestEdit.setSelected(CSUtil.getBoolean((String)v.get(p + "jrs.best_editing_rtp"), false));
	}
}
