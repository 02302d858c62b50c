/*
 * Panel where the user ticks one or more disk export formats for a scheduled report and edits each
 * format's options, with the choices read from and written to a property table. The format list is
 * built once in init. The jrs.to_rst entry appears only without page security, and the DHTML entry
 * only when the report list allows it. A CheckList on the left drives the options area on the
 * right, which shows the ISubItem panel of the selected or toggled entry. setValues loads the
 * state, and getValues stores it back with a jrs.nonbursting$ key prefix for the non-burst
 * variant.
 */
package jet.cs.ui;

import guitools.toolkit.JDebug;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.CheckList;
import jet.cs.ui.schedule.CheckListItem;
import jet.cs.ui.schedule.CheckListSelectionListener;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.disk.DiskDhtmlResult;
import jet.cs.ui.schedule.disk.DiskExcel;
import jet.cs.ui.schedule.disk.DiskHtml;
import jet.cs.ui.schedule.disk.DiskPdf;
import jet.cs.ui.schedule.disk.DiskPostScript;
import jet.cs.ui.schedule.disk.DiskResult;
import jet.cs.ui.schedule.disk.DiskRtf;
import jet.cs.ui.schedule.disk.DiskText;
import jet.cs.ui.schedule.disk.DiskXml;

/**
 *  Panel to set the disk options for 
 * scheduling jobs to a disk format. 
 */
public class DiskPanel
  extends JPanel
  implements ItemListener, CheckListSelectionListener {

  /**
   * Table given at construction; init reads the catalog and report from it, passes it to the burst
   * check and loads it through setValues.
   */
  private Properties properties;
  private ReportListIntf reportList;
  private CheckList checkList   = null;
  private CheckListItem[] checkItems = null;
  private JPanel optionsPanel    = new JPanel();
  /**
   * Bounds shared by every option panel placed in optionsPanel; init makes it taller for bursting
   * reports.
   */
  private Rectangle itemBounds = new Rectangle(10, 20, 330, 350 );
  private Frame parentFrame;
  private boolean canExportDhtml = false;
  private boolean pageSecured = false;
  /**
   * Set once from jrs.has_nonbursting_result and decides which key prefix setValues reads.
   */
  private boolean hasNonbursting = false;

  /**
   *  Constructs the DiskPanel
   * @param   frame  parent frame
   * @param   props  properties
   * @param   list   reportlistintf
   */
  public DiskPanel(Frame frame, Properties props, ReportListIntf list) {
    parentFrame = frame;
    properties = props;
    reportList = list;
    // reportList must be non-null here; the DHTML flag is computed before init because init sizes
    // the item array from it.
    canExportDhtml = reportList.canExportDhtmlResult(props);
    // A null table or a missing key both give false.
    hasNonbursting = (props == null) ? false
                     : CSUtil.getBoolean((String)props.get("jrs.has_nonbursting_result"), false);
    init();
  }

  /**
   *  Initializes the panel
   */
  public void init() {
    // Setup up the layout of the panel
    setLayout(null);
     
    // Page security is checked only when both catalog and report are set. Any failure is logged
    // and shown, and pageSecured stays false, so the jrs.to_rst entry is offered.
    try{
       String cat = (String)properties.get("jrs.catalog");
       String rpt = (String)properties.get("jrs.report");
       if ((cat!=null) && (rpt!=null)) 
        pageSecured = reportList.hasPageSecurity( 
                              reportList.getLogonUser(), cat,rpt);
    }catch (Throwable t){
      JDebug.WARNING(t);
      JOptionPane.showMessageDialog(parentFrame, t.getMessage(),
                                    "Error", JOptionPane.ERROR_MESSAGE);
    }

    // Nine formats at most, minus one each for page security and for no DHTML; for example, a
    // page-secured report without DHTML gets 7 slots.
    if (canExportDhtml) {
      if (pageSecured) 
        checkItems = new CheckListItem[8];
      else 
        checkItems = new CheckListItem[9];
    } else  {
      if (pageSecured) 
        checkItems = new CheckListItem[7 ];
      else 
        checkItems = new CheckListItem[8];
    }

    // index keeps the array packed, so the order is rst, rsd, html, pdf, excel, text, rtf, xml, ps
    // with the skipped entries left out.
    int index = 0;
    if (!pageSecured) 
      checkItems[index++] = new CheckListItem("jrs.to_rst",
                                            JCliResource.getMessage("CS_MSG_33"),
                                            new DiskResult(reportList), 
                                            false
					    );
    if (canExportDhtml) 
      checkItems[index++] = new CheckListItem("jrs.to_rsd",
                                              JCliResource.getMessage("CS_MSG_244"),
                                              new DiskDhtmlResult(reportList),
                                              false);

    checkItems[index++] = new CheckListItem("jrs.to_html",
                                            JCliResource.getMessage("CS_MSG_34"),
                                            new DiskHtml(reportList), 
                                            false
  ) ;
    checkItems[index++] = new CheckListItem("jrs.to_pdf",
                                            JCliResource.getMessage("CS_MSG_35"),
                                            new DiskPdf(parentFrame, reportList), 
                                            false
  ) ;
    checkItems[index++] = new CheckListItem("jrs.to_excel",
                                            JCliResource.getMessage("CS_MSG_37"),
                                            new DiskExcel(reportList), 
                                            false
  ) ;
    checkItems[index++] = new CheckListItem("jrs.to_text",
                                            JCliResource.getMessage("CS_MSG_36"),
                                            new DiskText(reportList), 
                                            false
  ) ;
    checkItems[index++] = new CheckListItem("jrs.to_rtf",
                                            JCliResource.getMessage("CS_MSG_127"),
                                            new DiskRtf(reportList), 
                                            false
  ) ;
    checkItems[index++] = new CheckListItem("jrs.to_xml",
                                            JCliResource.getMessage("CS_MSG_142"),
                                            new DiskXml(reportList), 
                                            false
  ) ;
    checkItems[index++] = new CheckListItem("jrs.to_ps",
                                            JCliResource.getMessage("CS_MSG_38"),
                                            new DiskPostScript(reportList), 
                                            false
  ) ;

    // Toggling a check reaches itemStateChanged, and selecting a row reaches
    // checkListValueChanged.
    checkList = new CheckList(checkItems);
    checkList.addCheckItemListener(this);
    checkList.addCheckListSelectionListener(this);

    // Defaults to the non-burst layout when the server lookup fails.
    boolean isNoBurstRpt = true;

    try{       
      isNoBurstRpt = JRClient.isNoBurstRpt(parentFrame,reportList.getServerURL(), 
                                        reportList.getLogonUser(), properties);
    }catch (Throwable t){
       JDebug.WARNING(t);
       JOptionPane.showMessageDialog(parentFrame, t.getMessage(),
                                    "Error", JOptionPane.ERROR_MESSAGE);                                       
    }

    // A bursting report gets 60 extra pixels: the list grows from 380 to 440 and the options box
    // from 390 to 450.
    if (!isNoBurstRpt) {
      itemBounds = new Rectangle(10, 20, 330, 410);
      checkList.setBounds(10, 15, 110, 440 );
      optionsPanel.setBounds( 130, 10, 350, 450);
    }else{
      itemBounds = new Rectangle(10, 20, 330, 350);
      checkList.setBounds(10, 15, 110, 380);
      optionsPanel.setBounds( 130, 10, 350, 390);
    }	

    
    
    // The options box starts with the first entry's panel, which is rst, rsd or html depending on
    // the flags above.
    CheckListItem checkItem = checkItems[0];
    Component view = (Component)checkItem.getValue();
    view.setBounds( itemBounds );
    optionsPanel.add(view);

    optionsPanel.setLayout(null);
    optionsPanel.setBorder(BorderFactory.createTitledBorder(
                           BorderFactory.createEtchedBorder(),
                           "Options"));

    this.setLayout(null);
    this.add(checkList);
    this.add(optionsPanel);

    setValues(properties);
  }

  /**
   *  Gets the values from all the component items
   * @param properties  properties
   * @param nonburst nonburst report option
   */
  public void getValues(Properties properties, boolean nonburst)
    throws Exception {
    // Both checks must pass. checkEdit alone returns true when nothing is ticked, so checkTask is
    // what turns an empty selection into to_disk false.
    if (checkEdit() && checkTask()) {
      // Set the tick for "to_disk"
    	if (nonburst) {
    		properties.put("jrs.nonbursting$jrs.to_disk", String.valueOf(true));
    	} else {
    		properties.put("jrs.to_disk", String.valueOf(true));
    	}
      
      int rowCount = checkList.getRowCount();
      for (int i = 0; i < rowCount; i++) {
        CheckListItem checkItem = (CheckListItem)checkList.getValue(i);
        // For example, with PDF ticked in non-burst mode this writes "jrs.nonbursting$jrs.to_pdf"
        // = "true".
        if (checkItem.isChecked() && checkItem.getValue() != null) {
        	if (nonburst) 
				properties.put("jrs.nonbursting$" + checkItem.getId(), String.valueOf(checkItem.isChecked()));        	
        	else
	    	    properties.put(checkItem.getId(), String.valueOf(checkItem.isChecked()));	    	    
          // Each ticked format writes its own option keys through its sub-panel.
          ISubItem subItem = (ISubItem)checkItem.getValue();
          subItem.getValues(properties, nonburst);
        }
      }
    } else{
       // Unticked format keys are not written in either branch, so any such entries already in the
       // table stay as they were.
       if (nonburst) {
         properties.put("jrs.nonbursting$jrs.to_disk", String.valueOf(false));
       } else {
         properties.put("jrs.to_disk", String.valueOf(false));
       }      
    }
  }

  /**
   *  Checks task
   * @return boolean
   */
  public boolean checkTask() {
    // Check that at least one destination is specified
    int rowCount = checkList.getRowCount();
    // Returns on the first ticked entry; an empty list gives false.
    for (int i = 0; i < rowCount; i++) {
      CheckListItem checkItem = (CheckListItem)checkList.getValue(i);
      if (checkItem.isChecked()) 
        return true;
    }
    return false;
  }

  /**
   *  checks edits
   * @return boolean
   */
  public boolean checkEdit() {
    // Check that all the required fields have been filled
    boolean status = true;
    int rowCount = checkList.getRowCount();
    // The non-short-circuit & calls hasEdited on every ticked entry, not just until the first
    // failure. With nothing ticked the result stays true.
    for (int i = 0; i < rowCount; i++) {
      CheckListItem checkItem = (CheckListItem)checkList.getValue(i);
      if (checkItem.isChecked()) {
        ISubItem subItem = (ISubItem)checkItem.getValue();
        status = status & subItem.hasEdited();
      }
    }
    return status;
  }

  /**
   *  State of the items changed
   * @param e item event
   */
  public void itemStateChanged(ItemEvent e) {
    // Set the panel when one of the itemnames are selected.
    Object item = e.getItem();
    // Events for anything other than a CheckListItem are ignored.
    if ( ! (item instanceof CheckListItem)) 
      return;
    optionsPanel.removeAll();
    Object obj = ((CheckListItem)item).getValue();
    if (obj != null) {
      ( (JComponent)obj).setBounds(itemBounds);
      optionsPanel.add( (Component)obj);
      // The sub-panel's editable state follows the entry's tick, so unticked formats show their
      // options disabled.
      boolean isChecked = ( (CheckListItem)item).isChecked();
      ( (ISubItem)obj).setEnabled(isChecked);
    }
    // The option panel is swapped without a layout manager, so the box is redrawn here to show the
    // new panel.
    optionsPanel.updateUI();
  }
  /**
   *  Value changed listener for the list
   * @param item events
   */
  public void checkListValueChanged(Object item) {
    // Show the options panel of the selected item
    optionsPanel.removeAll();
    // A null selection leaves the options box empty; unlike itemStateChanged, the panel's enabled
    // state is not changed.
    if(item != null) {
      Object obj = ((CheckListItem)item).getValue();
      if(obj != null){
        ((JComponent)obj).setBounds(itemBounds);
        optionsPanel.add((Component)obj);
      }
    }
    optionsPanel.updateUI();
  }

  /**
   *  Sets the item selections and options from the properties when specified
   * @param properties properties
   */
  public void setValues(Hashtable properties) {
    // Set the selections if nessary
    
    if (properties == null || checkList == null) return;

	boolean toDisk = false;
		
    // The prefix is chosen from the hasNonbursting field fixed at construction, not from a
    // parameter as in getValues.
    if (hasNonbursting)
      toDisk = CSUtil.getBoolean((String)properties.get("jrs.nonbursting$jrs.to_disk"));
    else 
      toDisk = CSUtil.getBoolean((String)properties.get("jrs.to_disk")); 

    int rowCount = checkList.getRowCount();
    for (int i = 0; i < rowCount; i++) {
      CheckListItem checkItem = (CheckListItem)checkList.getValue(i);
	  // When to_disk is not true, the ticks are left as they are; after init that means every
	  // entry stays unticked.
	  if (toDisk) {
	      if (hasNonbursting) 
	        checkItem.setChecked(CSUtil.getBoolean((String)properties.get("jrs.nonbursting$" + checkItem.getId()), false));		
		  else
		    checkItem.setChecked(CSUtil.getBoolean((String)properties.get(checkItem.getId()), false));		  
	  }	  
	  // Every sub-panel is loaded from the same table, ticked or not, and is then enabled only
	  // when its entry is ticked.
	  if (checkItem.getValue() != null) {
	     
		  ((ISubItem)checkItem.getValue()).setValues(properties,hasNonbursting);
	    
	     ( (ISubItem)checkItem.getValue()).setEnabled(checkItem.isChecked());
	  }
    }
  }

}
