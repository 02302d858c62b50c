package jet.cs.ui.schedule.version;

import jet.cs.ui.schedule.FormatItem;

/**
 * Excel versions have no options of their own.
 */
public class VersionExcel extends FormatItem {
	public VersionExcel() {
		super(null, "jrs.version$", null);
	}
}
