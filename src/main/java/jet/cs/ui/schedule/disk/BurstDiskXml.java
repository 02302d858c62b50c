package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.XmlPanel;

/**
 * Options panel for bursting to XML on disk. The field chkOnlyData is the whole XmlPanel.
 */
public class BurstDiskXml extends JPanel implements ISubItem{
	private BurstTargetEditor targetEditor = null ;
	private XmlPanel chkOnlyData = null ;
	private ReportListIntf reportList = null;
	
	public BurstDiskXml(ReportListIntf reportList){
		this.reportList = reportList;
		initComponents();
	}
	
	@SuppressWarnings("deprecation")
	private void initComponents() {
		setLayout(null);
		// Targets are kept under "jrs.xml$" plus the sheet name.
		targetEditor = new BurstTargetEditor("jrs.xml");
		chkOnlyData = new XmlPanel();
		
		targetEditor.setBounds(0, 0, 330, 30);
		chkOnlyData.setBounds(0, 40,340,350);
		
		add(targetEditor);
		add(chkOnlyData);
	}
	
	public void setEnabled(boolean enalbed){
		super.setEnabled(enalbed);
		targetEditor.setEnabled(enalbed);
		chkOnlyData.setEnabled(enalbed);
	}

	public void getValues(Hashtable values) {
		if(values!=null){
			values.putAll(targetEditor.getValues());
			values.put("jrs.is_only_data", String.valueOf(chkOnlyData.chkOnlyData.isSelected()));
			// The schema path is always written, even when empty.
			values.put("jrs.xsdfile", chkOnlyData.tfSchemaFile.getText());
		}
	}

	public void setValues(Hashtable values) {
		if(values!=null){
			targetEditor.setValues(values);
			chkOnlyData.chkOnlyData.setSelected(CSUtil.getBoolean((String)values.get("jrs.is_only_data"),false));
			// An absent key leaves the field empty.
			chkOnlyData.tfSchemaFile.setText((String)values.get("jrs.xsdfile"));
		}
	}

	public boolean hasEdited() {
		return false;
	}


	public void getValues(Hashtable arg0, boolean arg1) { }
	public void setValues(Hashtable arg0, boolean arg1) { }
}
