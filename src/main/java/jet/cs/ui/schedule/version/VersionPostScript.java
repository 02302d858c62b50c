package jet.cs.ui.schedule.version;

import jet.cs.ui.schedule.FormatItem;
import jet.cs.ui.schedule.PostScriptPanel;

/**
 * The PostScript options of versions, kept under keys that start with jrs.version$.
 */
public class VersionPostScript extends FormatItem {
	public VersionPostScript() {
		super(null, "jrs.version$", new PostScriptPanel());
	}
}
