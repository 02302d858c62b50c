package jet.cs.ui.schedule.disk;

import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.FormatItem;
import jet.cs.ui.schedule.TextPanel;

/**
 * Writes text to the disk file under jrs.text, with the text options.
 */
public class DiskText extends FormatItem {
	public DiskText(ReportListIntf reportList) {
		super("jrs.text", "", new TextPanel());
	}
}
