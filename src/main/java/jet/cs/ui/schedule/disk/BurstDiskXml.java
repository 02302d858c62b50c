/*
 * Swing panel for XML disk-burst options: a path editor keyed "jrs.xml$<sheet>" over an XmlPanel
 * with a data-only flag and a schema file path. getValues copies all three into the caller's
 * Hashtable and setValues loads them back; both ignore a null table.
 */
package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.XmlPanel;

/**
 * Options panel for bursting to XML on disk.
 */
public class BurstDiskXml extends JPanel implements ISubItem{
	private BurstTargetEditor targetEditor = null ;
	private XmlPanel xmlPanel = null ;
	private ReportListIntf reportList = null;
	
	public BurstDiskXml(ReportListIntf reportList){
		this.reportList = reportList;
		initComponents();
	}
	
	@SuppressWarnings("deprecation")
	private void initComponents() {
		setLayout(null);
		targetEditor = new BurstTargetEditor("jrs.xml");
		xmlPanel = new XmlPanel();
		
		targetEditor.setBounds(0, 0, 330, 30);
		xmlPanel.setBounds(0, 40,340,350);
		
		add(targetEditor);
		add(xmlPanel);
	}
	
	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
		targetEditor.setEnabled(enabled);
		xmlPanel.setEnabled(enabled);
	}

	public void getValues(Hashtable values) {
		if(values!=null){
			values.putAll(targetEditor.getValues());
			values.put("jrs.is_only_data", String.valueOf(xmlPanel.chkOnlyData.isSelected()));
			// The schema path is stored as typed, an empty string included, so the key is present
			// after every save.
			values.put("jrs.xsdfile", xmlPanel.tfSchemaFile.getText());
		}
	}

	public void setValues(Hashtable values) {
		if(values!=null){
			targetEditor.setValues(values);
			xmlPanel.chkOnlyData.setSelected(CSUtil.getBoolean((String)values.get("jrs.is_only_data"),false));
			// A missing schema key passes null, which leaves the field empty.
			xmlPanel.tfSchemaFile.setText((String)values.get("jrs.xsdfile"));
		}
	}

	public boolean hasEdited() {
		return false;
	}


	public void getValues(Hashtable values, boolean nonburst) { }
	public void setValues(Hashtable values, boolean nonburst) { }
}
