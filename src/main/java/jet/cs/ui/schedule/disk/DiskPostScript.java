package jet.cs.ui.schedule.disk;

import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.FormatItem;
import jet.cs.ui.schedule.PostScriptPanel;

/**
 * Writes PostScript to the disk file under jrs.ps, with the PostScript options.
 */
public class DiskPostScript extends FormatItem {
	public DiskPostScript(ReportListIntf reportList) {
		super("jrs.ps", "", new PostScriptPanel());
	}
}
