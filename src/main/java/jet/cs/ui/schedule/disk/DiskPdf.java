package jet.cs.ui.schedule.disk;

import java.awt.Frame;

import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.FormatItem;
import jet.cs.ui.schedule.PdfPanel;

/**
 * Writes PDF to the disk file under jrs.pdf, with the PDF options.
 */
public class DiskPdf extends FormatItem {
	public DiskPdf(Frame frame, ReportListIntf reportList) {
		super("jrs.pdf", "", new PdfPanel(frame));
	}
}
