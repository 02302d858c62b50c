package jet.cs.ui.schedule.disk;

import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.FormatItem;
import jet.cs.ui.schedule.RtfPanel;

/**
 * Writes RTF to the disk file under jrs.rtf, with the RTF options.
 */
public class DiskRtf extends FormatItem {
	public DiskRtf(ReportListIntf reportList) {
		super("jrs.rtf", "", new RtfPanel());
	}
}
