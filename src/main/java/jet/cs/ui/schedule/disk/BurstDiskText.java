package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.TextPanel;

/**
 * Options panel for bursting to text on disk. Settings split between normal text mode and
 * data-format mode.
 */
public class BurstDiskText extends JPanel implements ISubItem{
	private BurstTargetEditor targetEditor = null ;
	private TextPanel chkCompress = null ;
	private ReportListIntf reportList = null;
	
	public BurstDiskText(ReportListIntf reportList){
		this.reportList = reportList;
		initComponents();
	}
	
	@SuppressWarnings("deprecation")
	private void initComponents() {
		setLayout(null);
		targetEditor = new BurstTargetEditor("jrs.text");
		chkCompress = new TextPanel();		
		
		targetEditor.setBounds(0, 0, 330, 30);
		chkCompress.setBounds(0, 40,340,350);
		
		add(targetEditor);
		add(chkCompress);
	}
	
	public void setEnabled(boolean enalbed){
		super.setEnabled(enalbed);
		targetEditor.setEnabled(enalbed);
		chkCompress.setEnabled(enalbed);
	}

	public void getValues(Hashtable values) {
		if(values!=null){
			values.putAll(targetEditor.getValues());
			values.put("jrs.is_norm_txt", String.valueOf(chkCompress.rbNormalText.isSelected()));
			// Data-format keys are written only outside normal text mode. In normal mode, entries
			// already in the table are left untouched.
			if(!chkCompress.rbNormalText.isSelected()){				
				values.put("jrs.is_quotemark", String.valueOf(chkCompress.chkIsQuoteMark.isSelected()));
				values.put("jrs.is_repeat", String.valueOf(chkCompress.chkRepeatLast.isSelected()));
				values.put("jrs.is_tab", String.valueOf(chkCompress.rbTabDelimited.isSelected()));
				values.put("jrs.is_csv", String.valueOf(chkCompress.rbIsCsv.isSelected()));				
				// Only a positive delimiter is kept. Anything else removes the key.
				int delimiter = CSUtil.parseInt(chkCompress.tfDelimiter.getText());
				if(delimiter>0){
					values.put("jrs.delimiter",String.valueOf(delimiter));
				}
				else{
					values.remove("jrs.delimiter");
				}
			}
			
			values.put("jrs.txt_compress", String.valueOf(chkCompress.chkCompress.isSelected()));
			values.put("jrs.txt_windows", String.valueOf(chkCompress.chkWndEofStyle.isSelected()));
			values.put("jrs.hasHeadFoot", String.valueOf(chkCompress.chkHeadFoot.isSelected()));
			// Empty or non-numeric input parses as -1. Only values above 0 are kept, e.g. "12"
			// stores "12", while "" or "0" removes the key.
			int width = CSUtil.parseInt(chkCompress.tfHDensity.getText(),-1);
			if(width>0){
				values.put("jrs.udchar_width",String.valueOf(width));
			}
			else{
				values.remove("jrs.udchar_width");
			}
			
			int height = CSUtil.parseInt(chkCompress.tfVDensity.getText(),-1);
			if(height>0){
				values.put("jrs.udchar_height",String.valueOf(height));
			}
			else{
				values.remove("jrs.udchar_height");
			}
		}
	}

	public void setValues(Hashtable values) {				
		if(values!=null){
			targetEditor.setValues(values);
			
			// isNormalText selects exactly one of the two mode buttons.
			boolean isNormalText = CSUtil.getBoolean((String)values.get("jrs.is_norm_txt"),true);//默认
			chkCompress.rbNormalText.setSelected(isNormalText);
			chkCompress.rbStandarDataFormat.setSelected(!isNormalText);
			if(!isNormalText){
				chkCompress.chkIsQuoteMark.setSelected(CSUtil.getBoolean((String)values.get("jrs.is_quotemark"),false));
				chkCompress.chkRepeatLast.setSelected(CSUtil.getBoolean((String)values.get("jrs.is_repeat"),false));
				chkCompress.tfDelimiter.setText((String)values.get("jrs.delimiter"));
				chkCompress.rbTabDelimited.setSelected(CSUtil.getBoolean((String)values.get("jrs.is_tab"),false));
				chkCompress.rbIsCsv.setSelected(CSUtil.getBoolean((String)values.get("jrs.is_csv"),false));
			}
			// Data-format controls are enabled only outside normal mode and the density fields
			// only inside it. The delimiter field also needs rbDelimiter selected.
			chkCompress.chkHeadFoot.setEnabled(!isNormalText);
			chkCompress.chkIsQuoteMark.setEnabled(!isNormalText);
			chkCompress.rbDelimiter.setEnabled(!isNormalText);
			chkCompress.tfDelimiter.setEnabled(!isNormalText && chkCompress.rbDelimiter.isSelected());
			chkCompress.rbTabDelimited.setEnabled(!isNormalText);
			chkCompress.rbIsCsv.setEnabled(!isNormalText);
			chkCompress.labHDensity.setEnabled(isNormalText);
			chkCompress.tfHDensity.setEnabled(isNormalText);
			chkCompress.labVDensity.setEnabled(isNormalText);
			chkCompress.tfVDensity.setEnabled(isNormalText);
			
			chkCompress.chkCompress.setSelected(CSUtil.getBoolean((String)values.get("jrs.txt_compress"),false));
			// An absent key leaves the field empty.
			chkCompress.tfHDensity.setText((String)values.get("jrs.udchar_width"));
			chkCompress.tfVDensity.setText((String)values.get("jrs.udchar_height"));
			chkCompress.chkWndEofStyle.setSelected(CSUtil.getBoolean((String)values.get("jrs.txt_windows"),false));
			// Head/foot defaults to ticked when the key is missing.
			chkCompress.chkHeadFoot.setSelected(CSUtil.getBoolean((String)values.get("jrs.hasHeadFoot"),true));
		}
	}

	public boolean hasEdited() {
		return false;
	}

	public void getValues(Hashtable arg0, boolean arg1) { }
	public void setValues(Hashtable arg0, boolean arg1) { }
}
