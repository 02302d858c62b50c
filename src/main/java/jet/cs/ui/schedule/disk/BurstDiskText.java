/*
 * Swing panel for plain-text disk-burst options, joining a path editor keyed "jrs.text$<sheet>"
 * with a TextPanel. Output is either normal text or a delimited data format. getValues writes the
 * delimiter settings only for the data format, and setValues loads them only then and enables the
 * controls to match the chosen mode. Numeric fields are written only when positive and are
 * otherwise removed, so an absent key means the field did not hold a positive number.
 */
package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.TextPanel;

public class BurstDiskText extends JPanel implements ISubItem{
	private BurstTargetEditor targetEditor = null ;
	private TextPanel textPanel = null ;
	private ReportListIntf reportList = null;
	
	public BurstDiskText(ReportListIntf reportList){
		this.reportList = reportList;
		initComponents();
	}
	
	@SuppressWarnings("deprecation")
	private void initComponents() {
		setLayout(null);
		targetEditor = new BurstTargetEditor("jrs.text");
		textPanel = new TextPanel();		
		
		targetEditor.setBounds(0, 0, 330, 30);
		textPanel.setBounds(0, 40,340,350);
		
		add(targetEditor);
		add(textPanel);
	}
	
	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
		targetEditor.setEnabled(enabled);
		textPanel.setEnabled(enabled);
	}

	public void getValues(Hashtable values) {
		if(values!=null){
			values.putAll(targetEditor.getValues());
			values.put("jrs.is_norm_txt", String.valueOf(textPanel.rbNormalText.isSelected()));
			// In normal-text mode the quote, repeat, tab, csv and delimiter keys are neither
			// written nor removed, so values from an earlier save stay in the table.
			if(!textPanel.rbNormalText.isSelected()){				
				values.put("jrs.is_quotemark", String.valueOf(textPanel.chkIsQuoteMark.isSelected()));
				values.put("jrs.is_repeat", String.valueOf(textPanel.chkRepeatLast.isSelected()));
				values.put("jrs.is_tab", String.valueOf(textPanel.rbTabDelimited.isSelected()));
				values.put("jrs.is_csv", String.valueOf(textPanel.rbIsCsv.isSelected()));				
				// The delimiter field is read as a number and kept only when above 0; for example
				// "44" stores "44", while "0" removes the key.
				int delimiter = CSUtil.parseInt(textPanel.tfDelimiter.getText());
				if(delimiter>0){
					values.put("jrs.delimiter",String.valueOf(delimiter));
				}
				else{
					values.remove("jrs.delimiter");
				}
			}
			
			values.put("jrs.txt_compress", String.valueOf(textPanel.chkCompress.isSelected()));
			values.put("jrs.txt_windows", String.valueOf(textPanel.chkWndEofStyle.isSelected()));
			values.put("jrs.hasHeadFoot", String.valueOf(textPanel.chkHeadFoot.isSelected()));
			// A blank or non-numeric width parses as -1 and, like 0, removes jrs.udchar_width; the
			// height below follows the same rule.
			int width = CSUtil.parseInt(textPanel.tfHDensity.getText(),-1);
			if(width>0){
				values.put("jrs.udchar_width",String.valueOf(width));
			}
			else{
				values.remove("jrs.udchar_width");
			}
			
			int height = CSUtil.parseInt(textPanel.tfVDensity.getText(),-1);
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
			
			// An absent flag defaults to true, so a fresh table opens in normal-text mode.
			boolean isNormalText = CSUtil.getBoolean((String)values.get("jrs.is_norm_txt"),true);//默认
			textPanel.rbNormalText.setSelected(isNormalText);
			textPanel.rbStandarDataFormat.setSelected(!isNormalText);
			if(!isNormalText){
				textPanel.chkIsQuoteMark.setSelected(CSUtil.getBoolean((String)values.get("jrs.is_quotemark"),false));
				textPanel.chkRepeatLast.setSelected(CSUtil.getBoolean((String)values.get("jrs.is_repeat"),false));
				textPanel.tfDelimiter.setText((String)values.get("jrs.delimiter"));
				textPanel.rbTabDelimited.setSelected(CSUtil.getBoolean((String)values.get("jrs.is_tab"),false));
				textPanel.rbIsCsv.setSelected(CSUtil.getBoolean((String)values.get("jrs.is_csv"),false));
			}
			textPanel.chkHeadFoot.setEnabled(!isNormalText);
			textPanel.chkIsQuoteMark.setEnabled(!isNormalText);
			textPanel.rbDelimiter.setEnabled(!isNormalText);
			// The delimiter box is enabled only in data mode with rbDelimiter selected; the
			// selection of rbDelimiter itself is not restored here.
			textPanel.tfDelimiter.setEnabled(!isNormalText && textPanel.rbDelimiter.isSelected());
			textPanel.rbTabDelimited.setEnabled(!isNormalText);
			textPanel.rbIsCsv.setEnabled(!isNormalText);
			// The density fields apply only to normal text, so they are enabled opposite to the
			// data-format controls.
			textPanel.labHDensity.setEnabled(isNormalText);
			textPanel.tfHDensity.setEnabled(isNormalText);
			textPanel.labVDensity.setEnabled(isNormalText);
			textPanel.tfVDensity.setEnabled(isNormalText);
			
			textPanel.chkCompress.setSelected(CSUtil.getBoolean((String)values.get("jrs.txt_compress"),false));
			textPanel.tfHDensity.setText((String)values.get("jrs.udchar_width"));
			textPanel.tfVDensity.setText((String)values.get("jrs.udchar_height"));
			textPanel.chkWndEofStyle.setSelected(CSUtil.getBoolean((String)values.get("jrs.txt_windows"),false));
			// Header and footer default to ticked when the key is absent.
			textPanel.chkHeadFoot.setSelected(CSUtil.getBoolean((String)values.get("jrs.hasHeadFoot"),true));
		}
	}

	public boolean hasEdited() {
		return false;
	}

	public void getValues(Hashtable values, boolean nonburst) { }
	public void setValues(Hashtable values, boolean nonburst) { }
}
