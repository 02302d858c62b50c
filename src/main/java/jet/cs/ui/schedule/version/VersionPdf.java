package jet.cs.ui.schedule.version;

import java.awt.Frame;

import jet.cs.ui.schedule.FormatItem;
import jet.cs.ui.schedule.PdfPanel;

/**
 * The PDF options of versions, kept under keys that start with jrs.version$.
 */
public class VersionPdf extends FormatItem {
	public VersionPdf(Frame frame) {
		super(null, "jrs.version$", new PdfPanel(frame));
	}
}
