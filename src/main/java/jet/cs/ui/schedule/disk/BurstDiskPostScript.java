package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.PostScriptPanel;

/**
 * Options panel for bursting to PostScript on disk. The field chkNoMargin is the whole
 * PostScriptPanel; its inner chkNoMargin is the checkbox.
 */
public class BurstDiskPostScript extends JPanel implements ISubItem{
	private BurstTargetEditor targetEditor = null ;
	private PostScriptPanel chkNoMargin = null ;
	private ReportListIntf reportList = null;
	
	public BurstDiskPostScript(ReportListIntf reportList){
		this.reportList = reportList;
		initComponents();
	}
	
	@SuppressWarnings("deprecation")
	private void initComponents() {
		setLayout(null);
		// Targets are kept under "jrs.ps$" plus the sheet name.
		targetEditor = new BurstTargetEditor("jrs.ps");
		chkNoMargin = new PostScriptPanel();
		
		targetEditor.setBounds(0, 0, 330, 30);
		chkNoMargin.setBounds(0, 40,340,350);
		
		add(targetEditor);
		add(chkNoMargin);
	}
	
	public void setEnabled(boolean enalbed){
		super.setEnabled(enalbed);
		targetEditor.setEnabled(enalbed);
		chkNoMargin.setEnabled(enalbed);
	}

	public void getValues(Hashtable values) {
		if(values!=null){
			values.putAll(targetEditor.getValues());
			// Always written as "true" or "false". A missing key reads back as unticked.
			values.put("jrs.no_margin_ps", String.valueOf(chkNoMargin.chkNoMargin.isSelected()));
		}
	}

	public void setValues(Hashtable values) {
		if(values!=null){
			targetEditor.setValues(values);
			chkNoMargin.chkNoMargin.setSelected(CSUtil.getBoolean((String)values.get("jrs.no_margin_ps"),false));
		}
	}

	public boolean hasEdited() {
		return false;
	}
	
	public void getValues(Hashtable arg0, boolean arg1) { }
	public void setValues(Hashtable arg0, boolean arg1) { }
}
