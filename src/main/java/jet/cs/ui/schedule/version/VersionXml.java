package jet.cs.ui.schedule.version;

import jet.cs.ui.schedule.FormatItem;
import jet.cs.ui.schedule.XmlPanel;

/**
 * The XML options of versions, kept under keys that start with jrs.version$.
 */
public class VersionXml extends FormatItem {
	public VersionXml() {
		super(null, "jrs.version$", new XmlPanel());
	}
}
