/*
 * Builds the per-format version options for a scheduled publish: a check list of seven formats, an
 * options area that shows the selected format's ISubItem panel, and an Advanced button. The
 * constructor reads the stored nonbursting flag first. Then init lays out the controls, and
 * loadValues fills the ticks and options from the task's properties. Ticking a row enables its
 * options, and selecting a row swaps them in. updateHT writes ticks and options back under a
 * prefix its caller chooses, and adds the Advanced dialog's settings only once that dialog has
 * closed with OK.
 */
package jet.cs.ui;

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
import javax.swing.JPanel;

import jet.JCliResource;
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

/**
 * Version options of a non-burst publish, the twin of BurstTaskVerPanel: ticks and options per
 * version format, and an Advanced button that opens VersionAdvanPanel (archive, permissions,
 * auto-delete). Keys take the "jrs.nonbursting$" prefix when nonbursting.
 */
public class VersionPanel extends JPanel implements ItemListener, CheckListSelectionListener, ActionListener {
  /**
   * The task's properties as given; loadValues reads them and actionPerformed copies them, and
   * nothing here writes into them.
   */
  private Properties properties = null;
  private ReportListIntf reportList = null;
  private Frame frame = null;

  private CheckList checkList = null;
  private CheckListItem[] items = null;
  private JPanel optionsPanel = new JPanel();
  /**
   * Where each format's options panel sits inside optionsPanel, both for the first panel added in
   * init and for CSGuiUtil.showOptions on later switches.
   */
  private Rectangle itemBounds = new Rectangle(10, 20, 330, 220);
  private JRButton advancedButton = new JRButton("Advanced");
  // The stored nonbursting flag picks the key set that is loaded, as in DiskPanel.
  private boolean hasNonbursting = false;
  // The Advanced dialog last closed with OK; updateHT writes its settings.
  private VersionAdvanPanel advanced = null;

  public VersionPanel(Frame frame, Properties p, ReportListIntf ds) {
    this.frame = frame;
    this.properties = p;
    this.reportList = ds;
    // Must be set before init, since loadValues picks its key prefix from it; a null table gives
    // false.
    hasNonbursting = p != null && CSUtil.getBoolean((String)p.get("jrs.has_nonbursting_result"), false);
    init();
  }

  private void init() {
    // Each id is the key the tick is stored under; the array order is the list order, and
    // items[0], HTML, is the panel shown first.
    items = new CheckListItem[] {
      new CheckListItem("jrs.to_version_html", JCliResource.getMessage("CS_MSG_34"), new VersionHtml(), false),
      new CheckListItem("jrs.to_version_pdf", JCliResource.getMessage("CS_MSG_35"), new VersionPdf(frame), false),
      new CheckListItem("jrs.to_version_excel", JCliResource.getMessage("CS_MSG_37"), new VersionExcel(), false),
      new CheckListItem("jrs.to_version_txt", JCliResource.getMessage("CS_MSG_36"), new VersionText(), false),
      new CheckListItem("jrs.to_version_rtf", JCliResource.getMessage("CS_MSG_127"), new VersionRtf(), false),
      new CheckListItem("jrs.to_version_xml", JCliResource.getMessage("CS_MSG_142"), new VersionXml(), false),
      new CheckListItem("jrs.to_version_ps", JCliResource.getMessage("CS_MSG_38"), new VersionPostScript(), false)
    };
    checkList = new CheckList(items);
    checkList.addCheckItemListener(this);
    checkList.addCheckListSelectionListener(this);
    checkList.setBounds(10, 15, 110, 380);
    optionsPanel.setBounds(130, 10, 350, 360);
    advancedButton.setBounds(330, 370, 100, 25);

    // Only the first format's panel is added here; the others are put in by CSGuiUtil.showOptions
    // when their row is selected or toggled.
    Component component = (Component)items[0].getValue();
    component.setBounds(itemBounds);
    optionsPanel.add(component);
    optionsPanel.setLayout(null);
    optionsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Options"));
    advancedButton.addActionListener(this);

    setLayout(null);
    add(checkList);
    add(optionsPanel);
    add(advancedButton);
    // Runs last, so every ISubItem already exists before its values and enabled state are set.
    loadValues(properties);
  }

  /**
   * Writes jrs.to_version; when a format is ticked, also each format's tick and options and the
   * settings of the Advanced dialog last closed with OK.
   */
  public void updateHT(Properties p, boolean nonbursting) {
    String prefix = nonbursting ? "jrs.nonbursting$" : "";
    // When nothing is ticked only the false flag is written; the per-format keys and the Advanced
    // settings are left out.
    if (checkTask()) {
      p.put(prefix + "jrs.to_version", String.valueOf(true));
      for (int i = 0; i < items.length; i++) {
        // Every format's tick and options are written, unticked ones included; e.g. nonbursting
        // with only PDF ticked gives jrs.nonbursting$jrs.to_version_pdf=true and
        // jrs.nonbursting$jrs.to_version_html=false.
        p.put(prefix + items[i].getId(), String.valueOf(items[i].isChecked()));
        ((ISubItem)items[i].getValue()).getValues(p, nonbursting);
      }
      if (advanced != null) {
        // The dialog takes the caller's mode so its keys get the same prefix as the rest.
        advanced.setNonBurst(nonbursting);
        advanced.getValues(p);
      }
    } else {
      p.put(prefix + "jrs.to_version", String.valueOf(false));
    }
  }

  /**
   * True as soon as one of the seven formats is found ticked, checking in row order.
   */
  public boolean checkTask() {
    for (int i = 0; i < items.length; i++)
      if (items[i].isChecked())
        return true;
    return false;
  }

  /**
   * Called by the check list after a tick toggles: the toggled row's options are shown and then
   * follow its tick.
   */
  public void itemStateChanged(ItemEvent e) {
    Object o = e.getItem();
    if (o instanceof CheckListItem) {
      CSGuiUtil.showOptions(optionsPanel, (CheckListItem)o, itemBounds);
      ((ISubItem)((CheckListItem)o).getValue()).setEnabled(((CheckListItem)o).isChecked());
    }
  }

  /**
   * Selecting a row only swaps the shown options; ticks and enabled states stay as they are.
   */
  public void checkListValueChanged(Object o) {
    CSGuiUtil.showOptions(optionsPanel, (CheckListItem)o, itemBounds);
  }

  /**
   * Advanced opens the dialog on the task's settings, or on those of the last OK; OK keeps it
   * for updateHT, Cancel drops it.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == advancedButton) {
      // A copy, so neither the dialog nor earlier OK settings touch the task's own table; a task
      // with no properties starts from an empty table.
      Hashtable values = properties == null ? new Hashtable() : new Hashtable(properties);
      if (values.get("jrs.user") == null)
        values.put("jrs.user", reportList.getLogonUser());
      if (advanced != null) {
        // Settings kept from an earlier OK are laid over the copy so the new dialog opens on them;
        // they use the stored flag, not updateHT's argument.
        advanced.setNonBurst(hasNonbursting);
        advanced.getValues(values);
      }
      VersionAdvanPanel dialog = new VersionAdvanPanel(frame, values, reportList);
      dialog.setNonBurst(hasNonbursting);
      dialog.setValues(values);
      dialog.setVisible(true);
      // Cancel leaves advanced as it was, so an earlier OK still counts.
      if (dialog.isOK())
        advanced = dialog;
    }
  }

  private void loadValues(Hashtable h) {
    // With no properties every row stays unticked and each options panel keeps its own defaults.
    if (h == null)
      return;
    String prefix = hasNonbursting ? "jrs.nonbursting$" : "";
    // Ticks are read only when the version flag is on; otherwise they stay false as built, but
    // each format's options are still loaded.
    boolean hasTo = CSUtil.getBoolean((String)h.get(prefix + "jrs.to_version"));
    for (int i = 0; i < items.length; i++) {
      if (hasTo)
        items[i].setChecked(CSUtil.getBoolean((String)h.get(prefix + items[i].getId()), false));
      ((ISubItem)items[i].getValue()).setValues(h, hasNonbursting);
      ((ISubItem)items[i].getValue()).setEnabled(items[i].isChecked());
    }
  }
}
