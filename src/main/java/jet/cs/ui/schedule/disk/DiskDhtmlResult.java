package jet.cs.ui.schedule.disk;

import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.FormatItem;

/**
 * Writes the DHTML result to the disk file under jrs.rsd.
 */
public class DiskDhtmlResult extends FormatItem {
	public DiskDhtmlResult(ReportListIntf reportList) {
		super("jrs.rsd", "", null);
	}
}
