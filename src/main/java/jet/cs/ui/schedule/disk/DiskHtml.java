package jet.cs.ui.schedule.disk;

import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.FormatItem;

/**
 * Writes HTML to the disk file under jrs.html.
 */
public class DiskHtml extends FormatItem {
	public DiskHtml(ReportListIntf reportList) {
		super("jrs.html", "", null);
	}
}
