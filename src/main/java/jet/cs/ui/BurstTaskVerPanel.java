/*
 * Builds a Swing panel where the user ticks any of seven output formats in a check list, each
 * paired with a sub-panel of its own options shown in a shared options area. A modal dialog edits
 * the auto-delete settings. The constructor reads the stored properties into the items through
 * loadValues, and updateHT later writes the choices back under each item's id, along with the
 * sub-panel values. The advanced dialog reads and writes the same Properties object given to the
 * constructor, so its edits land there rather than in the map passed to updateHT.
 */
package jet.cs.ui;

import guitools.toolkit.JDebug;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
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
import jet.cs.ui.schedule.version.VersionExcel;
import jet.cs.ui.schedule.version.VersionHtml;
import jet.cs.ui.schedule.version.VersionPdf;
import jet.cs.ui.schedule.version.VersionPostScript;
import jet.cs.ui.schedule.version.VersionRtf;
import jet.cs.ui.schedule.version.VersionText;
import jet.cs.ui.schedule.version.VersionXml;
import jet.util.JHelp;

/**
 * <p>Description: provide version options, include: Html, Pdf, Excel, Txt, Rtf, Xml and Ps,
 * and provide an Advanced dialog for settings like: auto delete version.
 */
public class BurstTaskVerPanel extends JPanel implements ItemListener, CheckListSelectionListener,ActionListener {
  /**
   * Properties given at construction. loadValues seeds the items from it, and the dialog's OK
   * button writes the auto-delete values straight into it.
   */
  private Properties properties = null;
  private ReportListIntf reportList = null;

  private int gap=20;
  private VersionAdvanPanel advancedPanel = null;
  private Frame frame=null;

  private  CheckList checkList = null;
  private  CheckListItem[] items=null;
  private JPanel optionsPanel=new JPanel();
  /**
   * Bounds given to whichever sub-panel is shown in optionsPanel. init replaces this rectangle
   * with a taller one for burst reports.
   */
  private Rectangle itemBounds=new Rectangle(10,20,330,220);
  private JRButton advancedButton=new JRButton("Advanced");
  private JDialog dialog;
  private AutoDelete autoDelete=null;
  private JRButton okButton=new JRButton("OK");
  private JRButton cancelButton=new JRButton("Cancel");
  private JRButton helpButton=new JRButton("Help");
  private boolean canExportDhtml = false;

  public BurstTaskVerPanel(Frame frame, Properties properties, ReportListIntf reportList) {
    this.frame = frame;
    this.properties = properties;
    this.reportList = reportList;
    canExportDhtml = reportList.canExportDhtmlResult(properties);
    init();
  }

  private void init(){
    int i=0;
    // The array size matches the seven items added below. Insertion order fixes the row order of
    // the check list, and items[0] is the sub-panel shown first.
    items= new CheckListItem[7];
    items[i++]=new CheckListItem("jrs.to_version_html", JCliResource.getMessage("CS_MSG_34"), new VersionHtml(), false);

    items[i++]=new CheckListItem("jrs.to_version_pdf",JCliResource.getMessage("CS_MSG_35"),
                                 new VersionPdf(frame), false );
    items[i++] = new CheckListItem("jrs.to_version_excel", JCliResource.getMessage("CS_MSG_37"), new VersionExcel(), false);
    items[i++]=new CheckListItem("jrs.to_version_txt",JCliResource.getMessage("CS_MSG_36"),
                                 new VersionText(), false );
    items[i++]=new CheckListItem("jrs.to_version_rtf",JCliResource.getMessage("CS_MSG_127"),
                                 new VersionRtf(),false);
    items[i++] = new CheckListItem("jrs.to_version_xml", JCliResource.getMessage("CS_MSG_142"),
                                   new VersionXml(), false);
    items[i++]=new CheckListItem("jrs.to_version_ps",JCliResource.getMessage("CS_MSG_38"),
                                 new VersionPostScript(), false );

    checkList=new CheckList(items);
    checkList.addCheckItemListener(this);
    checkList.addCheckListSelectionListener(this);

    // If the server check throws, the error is logged and shown, construction carries on, and the
    // non-burst layout is used.
    boolean noBurstRpt = true;
    try {
		noBurstRpt = JRClient.isNoBurstRpt(frame, reportList.getServerURL(), reportList.getLogonUser(), properties);
    } catch (Throwable ex) {
		JDebug.WARNING(ex);
		JOptionPane.showMessageDialog(frame, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    }

    // layout size depends on whether the report is a burst report
    if (!noBurstRpt) {
		itemBounds = new Rectangle(10, 20, 330, 280);
		checkList.setBounds(10, 15, 110, 440);
		optionsPanel.setBounds(130,10,350,420);
		advancedButton.setBounds(330,430,100,25);
    } else {
		itemBounds = new Rectangle(10, 20, 330, 220);
		checkList.setBounds(10, 15, 110, 380);
		optionsPanel.setBounds(130,10,350,360);
		advancedButton.setBounds(330,370,100,25);
    }

    // The first item's value is cast to Component and placed in the options area, so something
    // shows before any selection event arrives.
    Component component=(Component)items[0].getValue();
    component.setBounds(itemBounds);
    optionsPanel.add(component);
    optionsPanel.setLayout(null);
    optionsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Options"));

    advancedButton.addActionListener(this);

    // The dialog is built once and reused on every Advanced click. Because it is modal, show
    // blocks until OK or Cancel disposes it.
    dialog=new JDialog(frame);
    dialog.setTitle("Version Advanced");
    dialog.setModal(true);

    // auto delete settings shown in the advanced dialog
    autoDelete = new AutoDelete();

    dialog.setLocationRelativeTo(frame);
    dialog.getContentPane().setLayout(null);
    dialog.setSize(450,230);

    JPanel autoDeletePanel = new JPanel();
    autoDeletePanel.setLayout(null);
    autoDeletePanel.setBounds(10,10,420,140);

    autoDelete.setBounds(10, 20, 390, 90);
    autoDeletePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Auto Delete"));

    okButton.setBounds(170,170,80,25);
    cancelButton.setBounds(260,170,80,25);
    helpButton.setBounds(350,170,80,25);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);

    autoDeletePanel.add(autoDelete);
    dialog.getContentPane().add(autoDeletePanel);
    dialog.getContentPane().add(okButton);
    dialog.getContentPane().add(cancelButton);
    dialog.getContentPane().add(helpButton);

    setLayout(null);
    add(checkList);
    add(optionsPanel);
    add(advancedButton);

    // Runs last, after checkList exists, so the stored check states and sub-panel values apply to
    // the items just built.
    loadValues(properties);
  }

  /**
   * update properties with user's setting
   */
  public void updateHT(Properties p) {
    // When nothing is checked, only the master flag is written. Per-item keys and sub-panel values
    // already in p are left as they were.
    if (checkTask()) {
		p.put("jrs.to_version", String.valueOf(true));

		int rc = checkList.getRowCount();
		for (int i = 0; i < rc; i++) {
			CheckListItem c = (CheckListItem)checkList.getValue(i);
			// Each item writes its own id key, for example "jrs.to_version_pdf" set to "true". Its
			// sub-panel then adds its own keys through getValues.
			p.put(c.getId(), String.valueOf(c.isChecked()));
			if( c.getValue() != null ) {
				((ISubItem)c.getValue()).getValues(p);
			}
		}

    } else {
		p.put("jrs.to_version", String.valueOf(false));
    }

  }

  /**
   * check if any item has been checked
   */
  public boolean checkTask() {
    // Returns at the first checked row. An empty list gives false.
    int rc = checkList.getRowCount();
    for (int i = 0; i < rc; i++) {
		CheckListItem c = (CheckListItem)checkList.getValue(i);

		if (c.isChecked()) {
			return true;
		}
    }
    return false;
  }

  /**
   * Handles item events from the check list. It swaps that item's sub-panel into the options area
   * and enables it only while the item is checked.
   */
  public void itemStateChanged(ItemEvent e) {
    Object o=e.getItem();
    if( o instanceof CheckListItem) {
        optionsPanel.removeAll();
        Object sub=((CheckListItem)o).getValue();
        if(sub != null) {
          ((JComponent)sub).setBounds(itemBounds);
          optionsPanel.add((Component)sub);
          ((ISubItem)sub).setEnabled(((CheckListItem)o).isChecked());
        }
        optionsPanel.updateUI();

      }
	}


  /**
   * A selection change swaps in the selected item's sub-panel without changing its enabled state.
   * A null selection leaves the options area empty.
   */
  public void checkListValueChanged(Object o) {
    optionsPanel.removeAll();
    if(o!=null) {
        Object sub=((CheckListItem)o).getValue();
        if(sub != null) {
          ((JComponent)sub).setBounds(itemBounds);
          optionsPanel.add((Component)sub);
        }
    }
    optionsPanel.updateUI();
  }
  /**
   * One listener serves all four buttons and tells them apart by source identity.
   */
  public void actionPerformed(ActionEvent e) {
    Object o=e.getSource();
    if( o==advancedButton){

      // The auto-delete fields are refreshed from properties each time the dialog opens, so edits
      // left by a Cancel do not carry over.
      autoDelete.setValues(properties);
      dialog.show();

    } else if ( o==okButton) {

      // OK copies the fields into the constructor's properties object, not into the map later
      // passed to updateHT.
      autoDelete.getValues(properties);
      dialog.dispose();

    } else if ( o==cancelButton) {
      dialog.dispose();
    }else if (o==helpButton) {
      JHelp.helpLink(30012);
    }
  }

  /**
   * Takes a Hashtable, which Properties extends. Check states are restored only when
   * "jrs.to_version" is true. If "jrs.to_version_pdf" is true but the master flag is false, PDF
   * stays unchecked. Sub-panel values load either way, and each sub-panel's enabled state follows
   * its item's check.
   */
  private void loadValues(Hashtable h) {
    int rw = 0;
    boolean hasTo = h != null && CSUtil.getBoolean( (String)h.get("jrs.to_version"));
	if (h != null && checkList != null) {
		rw = checkList.getRowCount();
		for (int i = 0; i < rw; i++) {
			CheckListItem r = (CheckListItem)checkList.getValue(i);
			if (hasTo) {
				// A missing key counts as false.
				r.setChecked(CSUtil.getBoolean((String)h.get(r.getId()), false));
			}

			if (r.getValue() != null) {
				((ISubItem)r.getValue()).setValues(h);
				((ISubItem)r.getValue()).setEnabled(r.isChecked());
			}

		}
    }
  }
}
