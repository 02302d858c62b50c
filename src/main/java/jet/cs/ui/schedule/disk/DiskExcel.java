package jet.cs.ui.schedule.disk;

import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.FormatItem;

/**
 * Writes Excel to the disk file under jrs.excel.
 */
public class DiskExcel extends FormatItem {
	public DiskExcel(ReportListIntf reportList) {
		super("jrs.excel", "", null);
	}
}
