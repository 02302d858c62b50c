package jet.cs.ui.schedule.disk;

import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.FormatItem;
import jet.cs.ui.schedule.XmlPanel;

/**
 * Writes XML to the disk file under jrs.xml, with the XML options.
 */
public class DiskXml extends FormatItem {
	public DiskXml(ReportListIntf reportList) {
		super("jrs.xml", "", new XmlPanel());
	}
}
