/*
 * Swing panel holding a path editor, keyed "jrs.ps$<sheet>", above a PostScriptPanel that adds one
 * no-margin flag. setValues loads both from a string Hashtable, and getValues merges them back
 * into the caller's table.
 */
package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.PostScriptPanel;

/**
 * Options panel for bursting to PostScript on disk.
 */
public class BurstDiskPostScript extends JPanel implements ISubItem{
	private BurstTargetEditor targetEditor = null ;
	private PostScriptPanel postScriptPanel = null ;
	private ReportListIntf reportList = null;
	
	public BurstDiskPostScript(ReportListIntf reportList){
		this.reportList = reportList;
		initComponents();
	}
	
	@SuppressWarnings("deprecation")
	private void initComponents() {
		// Children are placed by the fixed bounds below, with no layout manager.
		setLayout(null);
		targetEditor = new BurstTargetEditor("jrs.ps");
		postScriptPanel = new PostScriptPanel();
		
		targetEditor.setBounds(0, 0, 330, 30);
		postScriptPanel.setBounds(0, 40,340,350);
		
		add(targetEditor);
		add(postScriptPanel);
	}
	
	/**
	 * Enabled state is forwarded because Swing does not pass it on to child components.
	 */
	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
		targetEditor.setEnabled(enabled);
		postScriptPanel.setEnabled(enabled);
	}

	public void getValues(Hashtable values) {
		if(values!=null){
			values.putAll(targetEditor.getValues());
			// Stored as "true" or "false"; a missing key reads back as false.
			values.put("jrs.no_margin_ps", String.valueOf(postScriptPanel.chkNoMargin.isSelected()));
		}
	}

	public void setValues(Hashtable values) {
		if(values!=null){
			targetEditor.setValues(values);
			postScriptPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String)values.get("jrs.no_margin_ps"),false));
		}
	}

	public boolean hasEdited() {
		return false;
	}
	
	public void getValues(Hashtable values, boolean nonburst) { }
	public void setValues(Hashtable values, boolean nonburst) { }
}
