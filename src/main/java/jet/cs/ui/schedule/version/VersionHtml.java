package jet.cs.ui.schedule.version;

import jet.cs.ui.schedule.FormatItem;

/**
 * HTML versions have no options of their own.
 */
public class VersionHtml extends FormatItem {
	public VersionHtml() {
		super(null, "jrs.version$", null);
	}
}
