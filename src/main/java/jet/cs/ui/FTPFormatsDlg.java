package jet.cs.ui;

import java.awt.Frame;
import java.util.Hashtable;

/**
 * The formats an FTP destination uploads: MailAttachDlg's boxes under the keys "jrs.ftp_pdf"
 * and so on. showPsd changes nothing here, as these boxes hold no password.
 */
public class FTPFormatsDlg extends MailAttachDlg {
	public FTPFormatsDlg(Frame frame, Hashtable props, String title, boolean showPsd) {
		super(frame, props, title, "jrs.ftp_");
	}
}
