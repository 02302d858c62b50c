package jet.cs.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import jet.JCliResource;
import jet.cs.CSUtil;

/**
 * Modal dialog for choosing the formats attached to a mail: one check box a format, each kept
 * as key prefix + format name ("jrs.mail_pdf=true") in the entry's table. FTPFormatsDlg is the
 * same dialog for the formats an FTP destination uploads.
 */
public class MailAttachDlg extends JDialog implements ActionListener {
	/** Each format's label key and name. */
	static final String[][] FORMATS = {{"CS_MSG_33", "result"}, {"CS_MSG_34", "html"},
		{"CS_MSG_35", "pdf"}, {"CS_MSG_37", "excel"}, {"CS_MSG_36", "text"},
		{"CS_MSG_127", "rtf"}, {"CS_MSG_142", "xml"}, {"CS_MSG_38", "ps"}};

	JCheckBox[] boxes = new JCheckBox[FORMATS.length];
	JRButton okButton = new JRButton(JCliResource.getMessage("CS_MSG_106"));
	JRButton cancelButton = new JRButton(JCliResource.getMessage("CS_MSG_107"));
	private String keyPrefix;
	private boolean confirmed = false;

	/**
	 * The table handed in is already the mail's burst or nonburst one, so nonburst changes
	 * nothing here; neither does toolTip, as these boxes need no tool tips.
	 */
	public MailAttachDlg(Frame frame, Hashtable props, String title, boolean toolTip,
			boolean nonburst) {
		this(frame, props, title, "jrs.mail_");
	}

	MailAttachDlg(Frame frame, Hashtable props, String title, String keyPrefix) {
		super(frame, title == null ? JCliResource.getMessage("CS_MSG_166") : title, true);
		this.keyPrefix = keyPrefix;
		JPanel grid = new JPanel(new GridLayout(0, 2));
		for (int i = 0; i < boxes.length; i++) {
			boxes[i] = new JCheckBox(JCliResource.getMessage(FORMATS[i][0]), props != null
				&& CSUtil.getBoolean((String)props.get(keyPrefix + FORMATS[i][1])));
			grid.add(boxes[i]);
		}
		JPanel buttons = new JPanel();
		buttons.add(okButton);
		buttons.add(cancelButton);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		getContentPane().add(grid, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(frame);
	}

	public void actionPerformed(ActionEvent e) {
		confirmed = e.getSource() == okButton;
		dispose();
	}

	/** Whether the last closing was by OK. */
	public boolean isOK() {
		return confirmed;
	}

	/** Whether any format is ticked. */
	public boolean isSelected() {
		for (int i = 0; i < boxes.length; i++)
			if (boxes[i].isSelected())
				return true;
		return false;
	}

	/**
	 * Puts "true" under each ticked format's key of props (a new table when null) and removes
	 * the keys of the others; returns props.
	 */
	public Hashtable toHashtable(Hashtable props, boolean flag) {
		if (props == null)
			props = new Hashtable();
		for (int i = 0; i < boxes.length; i++) {
			if (boxes[i].isSelected())
				props.put(keyPrefix + FORMATS[i][1], "true");
			else
				props.remove(keyPrefix + FORMATS[i][1]);
		}
		return props;
	}
}
