package jet.cs.ui.schedule.version;

import jet.cs.ui.schedule.FormatItem;
import jet.cs.ui.schedule.RtfPanel;

/**
 * The RTF options of versions, kept under keys that start with jrs.version$.
 */
public class VersionRtf extends FormatItem {
	public VersionRtf() {
		super(null, "jrs.version$", new RtfPanel());
	}
}
