package jet.cs.ui;

import java.awt.Frame;
import java.util.Properties;

import jet.cs.CSUtil;

/**
 * The FTP destinations of a burst task: FTPPanel over the entries under the plain keys. It has
 * no server to test settings against.
 */
public class BurstTaskFTPPanel extends FTPPanel {
	public BurstTaskFTPPanel(Frame parent, Properties taskProps) {
		super(null);
		init(CSUtil.getFTPs(taskProps, false));
	}

	public Properties getValues(Properties props) {
		return toProperties(props, false);
	}
}
