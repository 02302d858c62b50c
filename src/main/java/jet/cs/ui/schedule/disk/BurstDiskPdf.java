/*
 * Swing panel that edits the options for writing a burst report to disk as PDF, stacking a path
 * editor above a PdfPanel at fixed pixel bounds. setValues copies a string-valued Hashtable into
 * the controls, and getValues writes the controls back into the caller's table. getValues puts
 * keys for ticked options and removes keys that a cleared option leaves stale. Encryption and
 * signing details are written only when their boxes are ticked and pdfPanel.checkSetting() returns
 * true, so the two methods share one key set that must change in step.
 */
package jet.cs.ui.schedule.disk;

import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.PdfPanel;

public class BurstDiskPdf extends JPanel implements ISubItem {
	/**
	 * Writes the output path under "jrs.pdf$<sheet>", since BurstTargetEditor joins its prefix and
	 * the sheet name with "$".
	 */
	private BurstTargetEditor targetEditor = null ;
	private PdfPanel pdfPanel = null ;
	private ReportListIntf reportList = null; 
	private Frame frame = null;
	
	public BurstDiskPdf(Frame frame,ReportListIntf reportList){
		this.frame = frame ;
		this.reportList = reportList ;
		initComponents();
	}

	@SuppressWarnings("deprecation")
	private void initComponents() {
		// With no layout manager the children keep the bounds set below; pdfPanel starting at y 40
		// leaves a 10-pixel gap under the 30-pixel-high editor.
		setLayout(null);
		
		targetEditor = new BurstTargetEditor("jrs.pdf");
		pdfPanel = new PdfPanel(frame);
		
		targetEditor.setBounds(0, 0, 330, 30);
		pdfPanel.setBounds(0, 40,340,350);
		
		add(targetEditor);
		add(pdfPanel);
	}
	
	/**
	 * Swing does not pass enabled state on to child components, so both children are switched here
	 * as well.
	 */
	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
		targetEditor.setEnabled(enabled);
		pdfPanel.setEnabled(enabled);
	}

	/**
	 * The editor returns the target path, which is put into values with the options.
	 */
	public void getValues(Hashtable values) {
		// A null table is ignored; otherwise entries are added or removed in place and nothing is
		// returned.
		if(values!=null){
			values.putAll(targetEditor.getValues());
			// Flags are stored as the strings "true" or "false", which setValues parses back with
			// false as the default.
			values.put("jrs.print_mode_pdf", String.valueOf(pdfPanel.rbSimPntModPdf.isSelected()));
			values.put("jrs.no_margin_pdf", String.valueOf(pdfPanel.chkNoMargin.isSelected()));
			values.put("jrs.toc_pdf", String.valueOf(pdfPanel.chkToc.isSelected()));
			values.put("jrs.drilldown_pdf", String.valueOf(pdfPanel.chkDrilldown.isSelected()));
			
			// While the box is ticked the ratio text is stored as typed; unticked, the key is
			// dropped so setValues shows the default.
			if(pdfPanel.chkCompressImage.isSelected()){
				values.put("jrs.compress_image_pdf", pdfPanel.veCompressImage.getText());
			}else{
				values.remove("jrs.compress_image_pdf");
			}

			values.put("jrs.disk_pdf_encrypt", String.valueOf(pdfPanel.chkEncrypt.isSelected()));
			values.put("jrs.disk_pdf_sign", String.valueOf(pdfPanel.chkSign.isSelected()));	
	        if(pdfPanel.chkEncrypt.isSelected()){
				// Details are written only if checkSetting() returns true; when it does not, the
				// flag stays "true" and detail keys from an earlier call are left as they were.
				if(pdfPanel.checkSetting()){
					// Only index 1 writes jrs.pdf_check_enableaccess; choosing index 0 leaves any
					// earlier value of that key in the table.
					if(pdfPanel.encryptDlg.cbbCompatibility.getSelectedIndex()==1){						
						values.put("jrs.pdf_compatibitly", "true");
						values.put("jrs.pdf_check_enableaccess", String.valueOf(pdfPanel.encryptDlg.cbEnableAccess.isSelected()));
					}else{
						values.put("jrs.pdf_compatibitly", "false");
					}
					
					values.put("jrs.password_pdf", pdfPanel.encryptDlg.pfPassword.getText());
					
					// setValues ticks cbUsePassword whenever jrs.pdf_permis_pasw is present, so the
					// permission keys are removed when it is unticked.
					if(pdfPanel.encryptDlg.cbUsePassword.isSelected()){
						values.put("jrs.pdf_permis_pasw", pdfPanel.encryptDlg.pfPermPasswd.getText());
						values.put("jrs.pdf_printallow", String.valueOf(pdfPanel.encryptDlg.cbbPrintAllowed.getSelectedIndex()));
						values.put("jrs.pdf_changallow", String.valueOf(pdfPanel.encryptDlg.cbbChangAllowed.getSelectedIndex()));
						values.put("jrs.pdf_check_enablecopy",String.valueOf(pdfPanel.encryptDlg.cbEnableCopying.isSelected()));
					}else{
						values.remove("jrs.pdf_permis_pasw");
						values.remove("jrs.pdf_printallow");
						values.remove("jrs.pdf_changallow");
						values.remove("jrs.pdf_check_enablecopy");
					}
				}
			}else{
				// Removing the flag just put leaves it absent when unticked, which setValues reads
				// as false; the password and permission keys are not removed.
				values.remove("jrs.disk_pdf_encrypt");
			}
	        
	        if(pdfPanel.chkSign.isSelected()){
	        	// The same checkSetting() gate applies here; signing details are written only when
	        	// it returns true.
	        	if(pdfPanel.checkSetting()){
					values.put("jrs.pdf_sign_method", String.valueOf(pdfPanel.signDlg.cbbMethod.getSelectedIndex()));
					values.put("jrs.pdf_digital_path", pdfPanel.signDlg.tfDigitalID.getText());
					values.put("jrs.pdf_user_pasw", pdfPanel.signDlg.tfUserPassword.getText());
					// A custom reason goes to jrs.pdf_edit_yourself and drops any listed entry, which
					// setValues would prefer. A listed reason goes to jrs.pdf_document_reson and drops
					// any custom entry.
					if(pdfPanel.signDlg.cbbReason.isCursorSet()){
						values.put("jrs.pdf_edit_yourself", pdfPanel.signDlg.cbbReason.getSelectedItem());
						values.remove("jrs.pdf_document_reson");
					}else{
						values.put("jrs.pdf_document_reson", pdfPanel.signDlg.cbbReason.getSelectedItem());
						values.remove("jrs.pdf_edit_yourself");
					}
					values.put("jrs.pdf_location", pdfPanel.signDlg.tfLocation.getText());
					values.put("jrs.pdf_contact_inf", pdfPanel.signDlg.tfContact.getText());	    

	        	}
	        }
	        else{
	        	// As with encryption, only the flag is removed, and the signing detail keys stay
	        	// in the table.
	        	values.remove("jrs.disk_pdf_sign");
	        }
		}
	}

	/**
	 * Reports no edits whatever the controls hold.
	 */
	public boolean hasEdited() {
		return false;
	}

	public void setValues(Hashtable values) {
		if(values!=null){
			targetEditor.setValues(values);
			pdfPanel.rbSimPntModPdf.setSelected(CSUtil.getBoolean((String)values.get("jrs.print_mode_pdf"),false));
			pdfPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String)values.get("jrs.no_margin_pdf"),false));
			pdfPanel.chkToc.setSelected(CSUtil.getBoolean((String)values.get("jrs.toc_pdf"),false));
			pdfPanel.chkDrilldown.setSelected(CSUtil.getBoolean((String)values.get("jrs.drilldown_pdf"),false));
			
			// Any ratio above 0 ticks and enables the compression controls. A missing, non-numeric
			// or non-positive value parses as -1 and shows "20" unticked and disabled; "35" shows 35
			// ticked and enabled.
			boolean compressImage = CSUtil.parseInt((String)values.get("jrs.compress_image_pdf"),-1)>0 ;
			pdfPanel.veCompressImage.setText("20");
			if(compressImage){
				pdfPanel.veCompressImage.setText((String)values.get("jrs.compress_image_pdf"));
			}
			pdfPanel.chkCompressImage.setSelected(compressImage);
			pdfPanel.labPercent.setEnabled(compressImage);
			pdfPanel.barRate.setEnabled(compressImage);
			pdfPanel.veCompressImage.setEnabled(compressImage);
			
			// The encryption controls are touched only when the flag is true; otherwise the dialog
			// keeps its current state.
			pdfPanel.chkEncrypt.setSelected(CSUtil.getBoolean((String)values.get("jrs.disk_pdf_encrypt"),false));
			if(pdfPanel.chkEncrypt.isSelected()){
				// Both password fields are emptied here instead of being filled from the table.
				pdfPanel.encryptDlg.pfPassword.setText("");
				// There is no else branch, so without jrs.pdf_permis_pasw, cbUsePassword and the
				// permission combos keep their earlier state.
				if(values.get("jrs.pdf_permis_pasw")!=null){
					pdfPanel.encryptDlg.cbUsePassword.setSelected(true);
					pdfPanel.encryptDlg.pfPermPasswd.setText("");//权限密码
					pdfPanel.encryptDlg.cbbPrintAllowed.setSelectedIndex(CSUtil.parseInt((String)values.get("jrs.pdf_printallow"),0));					
					pdfPanel.encryptDlg.cbbChangAllowed.setSelectedIndex(CSUtil.parseInt((String)values.get("jrs.pdf_changallow"),0));
					pdfPanel.encryptDlg.cbEnableCopying.setSelected(CSUtil.getBoolean((String)values.get("jrs.pdf_check_enablecopy"),false));
				}

				// Compatibility index 1 is restored when jrs.pdf_compatibitly, the key getValues
				// writes, is "true".
				boolean is128 = CSUtil.getBoolean((String)values.get("jrs.pdf_compatibitly"),false);
				if(is128){
					pdfPanel.encryptDlg.cbbCompatibility.setSelectedIndex(1);	
					pdfPanel.encryptDlg.cbEnableAccess.setSelected(
							CSUtil.getBoolean((String)values.get("jrs.pdf_check_enableaccess"),false));
				}else{
					pdfPanel.encryptDlg.cbbCompatibility.setSelectedIndex(0);
				}
				
			}
			pdfPanel.chkSign.setSelected(CSUtil.getBoolean((String)values.get("jrs.disk_pdf_sign"),false));
			if(pdfPanel.chkSign.isSelected()){
				pdfPanel.signDlg.cbbMethod.setSelectedIndex(CSUtil.parseInt((String)values.get("jrs.pdf_sign_method"),0));
				// Missing keys pass null, which JTextField.setText treats as empty text.
				pdfPanel.signDlg.tfDigitalID.setText((String)values.get("jrs.pdf_digital_path"));
				pdfPanel.signDlg.tfUserPassword.setText((String)values.get("jrs.pdf_user_pasw"));
				// With no listed reason the combo is made editable and shows the custom
				// jrs.pdf_edit_yourself text, or null if that key is absent too.
				if(values.get("jrs.pdf_document_reson")==null){ 
					pdfPanel.signDlg.cbbReason.setEditable(true);					
					pdfPanel.signDlg.cbbReason.setSelectedItem(values.get("jrs.pdf_edit_yourself"));
				}
				else{
					pdfPanel.signDlg.cbbReason.setSelectedItem(values.get("jrs.pdf_document_reson"));
				}
				pdfPanel.signDlg.tfLocation.setText((String)values.get("jrs.pdf_location"));
				pdfPanel.signDlg.tfContact.setText((String)values.get("jrs.pdf_contact_inf"));
				
			}
		}
	}
		
	/**
	 * The overloads taking nonburst read and write nothing.
	 */
	public void getValues(Hashtable values, boolean nonburst) { }
	public void setValues(Hashtable values, boolean nonburst) { }
}
