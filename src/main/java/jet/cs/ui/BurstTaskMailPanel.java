package jet.cs.ui;

import java.awt.Frame;
import java.util.Properties;
import java.util.Vector;

/**
 * The mails of a burst task: MailingPanel over the burst tables, written under the plain keys.
 */
public class BurstTaskMailPanel extends MailingPanel {
	public BurstTaskMailPanel(Frame parent, Vector mails, boolean splitPDF) {
		referUserBox.setVisible(false);
		init(mails, splitPDF);
	}

	public Properties toHashtable(Properties props) {
		return toProperties(props, false);
	}
}
