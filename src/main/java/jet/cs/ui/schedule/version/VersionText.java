package jet.cs.ui.schedule.version;

import jet.cs.ui.schedule.FormatItem;
import jet.cs.ui.schedule.TextPanel;

/**
 * The text options of versions, kept under keys that start with jrs.version$.
 */
public class VersionText extends FormatItem {
	public VersionText() {
		super(null, "jrs.version$", new TextPanel());
	}
}
