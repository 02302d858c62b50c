package jet.cs.ui.schedule.disk;

import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.FormatItem;

/**
 * Writes the result to the disk file under jrs.rst.
 */
public class DiskResult extends FormatItem {
	public DiskResult(ReportListIntf reportList) {
		super("jrs.rst", "", null);
	}
}
