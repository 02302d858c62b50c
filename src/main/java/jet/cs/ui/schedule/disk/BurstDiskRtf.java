/*
 * Swing panel for RTF disk-burst options, combining a path editor that writes "jrs.rtf$<sheet>"
 * with an RtfPanel holding two checkboxes. getValues stores the path and both flags as
 * "true"/"false" strings in the caller's Hashtable, and setValues reads them back with false as
 * the default for absent keys.
 */
package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.RtfPanel;

/**
 * Options panel for bursting to RTF on disk.
 */
public class BurstDiskRtf extends JPanel implements ISubItem{
	private BurstTargetEditor targetEditor = null ;
	private RtfPanel rtfPanel = null ;
	private ReportListIntf reportList = null;
	
	public BurstDiskRtf(ReportListIntf reportList){
		this.reportList = reportList;
		initComponents();
	}
	
	@SuppressWarnings("deprecation")
	private void initComponents() {
		setLayout(null);
		targetEditor = new BurstTargetEditor("jrs.rtf");
		rtfPanel = new RtfPanel();
		
		targetEditor.setBounds(0, 0, 330, 30);
		rtfPanel.setBounds(0, 40,340,350);
		
		add(targetEditor);
		add(rtfPanel);
	}
	
	/**
	 * Swing does not pass enabled state on to children, so the editor and the RtfPanel are
	 * switched explicitly.
	 */
	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
		targetEditor.setEnabled(enabled);
		rtfPanel.setEnabled(enabled);
	}

	public void getValues(Hashtable values) {
		if(values!=null){
			values.putAll(targetEditor.getValues());
			values.put("jrs.no_margin_rtf", String.valueOf(rtfPanel.chkNoMargin.isSelected()));
			// setValues reads this same key, so the two must change together.
			values.put("jrs.best_editing_rtp", String.valueOf(rtfPanel.chkBestEdit.isSelected()));
		}
	}

	public void setValues(Hashtable values) {
		if(values!=null){
			targetEditor.setValues(values);
			rtfPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String)values.get("jrs.no_margin_rtf"),false));
			rtfPanel.chkBestEdit.setSelected(CSUtil.getBoolean((String)values.get("jrs.best_editing_rtp"),false));
		}
	}

	/**
	 * Reports no edits in any state.
	 */
	public boolean hasEdited() {
		return false;
	}

	public void getValues(Hashtable values, boolean nonburst) { }
	public void setValues(Hashtable values, boolean nonburst) { }
}
