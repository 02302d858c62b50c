/*
 * Builds five disk-format rows in a CheckList, each carrying a BurstDisk* options panel that the
 * code treats as an ISubItem. The options panel of whichever row was last ticked or selected is
 * shown alone in optionsPanel through CSGuiUtil.showOptions. The constructor loads the task's
 * Properties through setValues, and getValues writes ticks and options back into a table.
 */
package jet.cs.ui;

import java.awt.Frame;
import java.awt.Rectangle;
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
import jet.cs.ui.schedule.disk.BurstDiskPdf;
import jet.cs.ui.schedule.disk.BurstDiskPostScript;
import jet.cs.ui.schedule.disk.BurstDiskRtf;
import jet.cs.ui.schedule.disk.BurstDiskText;
import jet.cs.ui.schedule.disk.BurstDiskXml;

/**
 * The disk formats of a burst report: DiskPanel's twin over the BurstDisk* panels, whose targets
 * are kept per sheet. Selecting a row shows its options; ticking it enables them.
 */
public class BurstTaskDiskPanel extends JPanel implements ItemListener, CheckListSelectionListener {
	private CheckList checkList;
	CheckListItem[] checkItems;
	private JPanel optionsPanel = new JPanel();
	/**
	 * Where each format's options panel sits inside the 360 by 450 titled optionsPanel.
	 */
	private Rectangle itemBounds = new Rectangle(10, 20, 340, 390);

	public BurstTaskDiskPanel(Frame frame, Properties props, ReportListIntf reportList) {
		// Each row's id is the key its tick is stored under; all rows start unticked and setValues
		// then sets them.
		checkItems = new CheckListItem[] {
			new CheckListItem("jrs.to_pdf", JCliResource.getMessage("CS_MSG_35"), new BurstDiskPdf(frame, reportList), false),
			new CheckListItem("jrs.to_text", JCliResource.getMessage("CS_MSG_36"), new BurstDiskText(reportList), false),
			new CheckListItem("jrs.to_rtf", JCliResource.getMessage("CS_MSG_127"), new BurstDiskRtf(reportList), false),
			new CheckListItem("jrs.to_xml", JCliResource.getMessage("CS_MSG_142"), new BurstDiskXml(reportList), false),
			new CheckListItem("jrs.to_ps", JCliResource.getMessage("CS_MSG_38"), new BurstDiskPostScript(reportList), false) };
		checkList = new CheckList(checkItems);
		checkList.addCheckItemListener(this);
		checkList.addCheckListSelectionListener(this);
		checkList.setBounds(10, 15, 110, 440);
		optionsPanel.setBounds(130, 10, 360, 450);
		optionsPanel.setLayout(null);
		optionsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Options"));
		// Before the user selects anything, the PDF row's options are shown.
		CSGuiUtil.showOptions(optionsPanel, checkItems[0], itemBounds);
		setLayout(null);
		add(checkList);
		add(optionsPanel);
		// Runs last because it ticks rows and enables their panels, so the list and every panel
		// must already exist.
		setValues(props);
	}

	/**
	 * Writes jrs.to_disk, each format's tick and the options of the ticked ones; with nothing
	 * ticked, only jrs.to_disk false.
	 */
	public void getValues(Hashtable values) {
		values.put("jrs.to_disk", String.valueOf(checkTask()));
		// With nothing ticked, the format keys and their options already in values are neither
		// written nor removed.
		if (!checkTask())
			return;
		for (int i = 0; i < checkItems.length; i++) {
			values.put(checkItems[i].getId(), String.valueOf(checkItems[i].isChecked()));
			if (checkItems[i].isChecked())
				((ISubItem)checkItems[i].getValue()).getValues(values);
		}
	}

	/** Loads the ticks (when jrs.to_disk is true) and every format's options. */
	public void setValues(Hashtable values) {
		if (values == null)
			return;
		boolean toDisk = CSUtil.getBoolean((String)values.get("jrs.to_disk"));
		for (int i = 0; i < checkItems.length; i++) {
			// When jrs.to_disk is not true the ticks stay as they were, yet every panel still
			// loads its stored options.
			if (toDisk)
				checkItems[i].setChecked(CSUtil.getBoolean((String)values.get(checkItems[i].getId()), false));
			((ISubItem)checkItems[i].getValue()).setValues(values);
			((ISubItem)checkItems[i].getValue()).setEnabled(checkItems[i].isChecked());
		}
		// Repaints so that ticks changed through setChecked show in the list.
		checkList.repaint();
	}

	/** Whether a format is ticked. */
	public boolean checkTask() {
		for (int i = 0; i < checkItems.length; i++)
			if (checkItems[i].isChecked())
				return true;
		return false;
	}

	/**
	 * Called when a row's tick flips; it shows that row's options and enables them only if the row
	 * is now ticked.
	 */
	public void itemStateChanged(ItemEvent e) {
		CheckListItem item = (CheckListItem)e.getItem();
		CSGuiUtil.showOptions(optionsPanel, item, itemBounds);
		((ISubItem)item.getValue()).setEnabled(item.isChecked());
	}

	/**
	 * A plain selection only switches the panel that is shown; it does not change whether that
	 * panel is enabled.
	 */
	public void checkListValueChanged(Object item) {
		CSGuiUtil.showOptions(optionsPanel, (CheckListItem)item, itemBounds);
	}
}
