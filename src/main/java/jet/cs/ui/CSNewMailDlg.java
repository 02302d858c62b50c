/*
 * Modal dialog that edits a mail's sender, recipients, subject, comment and compress flag. It
 * returns the result either as a property table or by writing it into a JRMail. When a mail is
 * given, its fields preload the form, along with its sending-format table (normal or non-burst,
 * chosen by the constructor flag). The Format button opens a MailAttachDlg that replaces that
 * table. OK closes the dialog only when To is non-empty and a format is ready, and it sets the
 * flag that isOK reports. Callers then read the result with toHashtable or setTo, and both of them
 * dereference the shared properties table.
 */
package jet.cs.ui;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import jet.JCliResource;
import jet.JResource;
import jet.cs.CSMail;
import jet.cs.JRMail;
import jet.util.JHelp;

public class CSNewMailDlg extends JDialog
	implements ActionListener {

	/**
	 * Kept so the Format button can open its MailAttachDlg over the same frame.
	 */
	private Frame parentFrame;
	JPanel mainPanel = new JPanel();
	JLabel fromLabel = new JLabel();
	JLabel toLabel = new JLabel();
	JLabel ccLabel = new JLabel();
	JLabel bccLabel = new JLabel();
	JLabel subjectLabel = new JLabel();
	JTextField fromField = new JTextField();
	JTextField toField = new JTextField();
	JTextField ccField = new JTextField();
	JTextField bccField = new JTextField();
	JTextField subjectField = new JTextField();
	JPanel borderPanel = new JPanel();
	TitledBorder commentBorder;
	JTextArea commentArea = new JTextArea();
	JRButton formatButton = new JRButton();
	JRButton okButton = new JRButton();
	JRButton cancelButton = new JRButton();
	JRButton helpButton = new JRButton();
	JCheckBox compressCheckBox = new JCheckBox();
	JLabel smtpLabel = new JLabel() ;
	JLabel accountLabel = new JLabel() ;
	JTextField accountField = new JTextField() ;
	JLabel passwordLabel = new JLabel() ;
	JTextField passwordField = new JTextField() ;
	JLabel emailLabel = new JLabel() ;
	JTextField emailField = new JTextField() ;


	/**
	 * Built once during construction only to learn whether a format is already selected; the
	 * Format button opens a separate MailAttachDlg.
	 */
	MailAttachDlg attachDlg;
	/**
	 * Set only on the OK path after both checks pass, and returned by isOK; cancelling or closing
	 * leaves it false.
	 */
	boolean confirmed = false;
	CSMail mail = null;
	/**
	 * Sending-format table. After initFromMail it is the same object as the JRMail's table, so the
	 * puts in setTo change that mail's table directly.
	 */
	Hashtable properties = null;
	/**
	 * Gates OK: set when the initial MailAttachDlg reports a selection or when the Format dialog
	 * returns OK.
	 */
	boolean attachReady = false;
	private boolean toolTipFlag = false;

	/**
	 * Picks the non-burst or normal sending-format table in initFromMail and setTo, and is passed
	 * to each MailAttachDlg.
	 */
	private boolean nonburst  = false;
	
	public CSNewMailDlg(Frame frame, CSMail m, String title,
                            boolean toolTip, boolean isNonburstMode) {
		super(frame);
		mail = m;
		toolTipFlag = toolTip;
		nonburst = isNonburstMode;
		// Any exception while building is printed and swallowed, so a failure leaves a partly
		// built dialog instead of reaching the caller.
		try {
			buildDialog(frame, title);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void buildDialog(Frame frame, String title) throws Exception {
		setModal(true);
		setResizable(false);
		setBounds(100, 0, 425, 470);
                setLocale(Locale.getDefault());
                // With a null layout every component is placed only by the absolute bounds set
                // below.
                getContentPane().setLayout(null);
		parentFrame = frame;
		
		// No title given: use a default title depending on whether a mail is being edited
		if (title == null) 
    {
        if (mail == null)
          setTitle(JCliResource.getMessage("CS_MSG_23"));
        else
          setTitle(JCliResource.getMessage("CS_MSG_24")); 
    }
		else
        setTitle(title);
	
		commentBorder = new TitledBorder("Comment");

		mainPanel.setLayout(null);
		fromLabel.setText("From:");
		fromLabel.setBounds(new Rectangle(17, 13, 50, 15));
		// Shifts every row after From down by one row; for example, the To label sits at y
		// 13+25=38 and the To field at 9+25=34.
		int offset = 25;
		toLabel.setText("To:");
		toLabel.setBounds(new Rectangle(17, 13 + offset, 50, 15));
		ccLabel.setText("Cc:");
		ccLabel.setBounds(new Rectangle(17, 38 + offset, 50, 15));
		bccLabel.setRequestFocusEnabled(true);
		bccLabel.setText("Bcc:");
		bccLabel.setBounds(new Rectangle(17, 58 + offset, 50, 21));
		subjectLabel.setVerifyInputWhenFocusTarget(true);
		subjectLabel.setText("Subject:");
		subjectLabel.setBounds(new Rectangle(17, 86 + offset, 50, 15));
		fromField.setText("");
		fromField.setBounds(new Rectangle(71, 9, 340, 20));
		toField.setText("");
		toField.setBounds(new Rectangle(71, 9 + offset, 340, 20));
		ccField.setText("");
		ccField.setBounds(new Rectangle(71, 34 + offset, 340, 20));
		bccField.setText("");
		bccField.setBounds(new Rectangle(71, 58 + offset, 340, 20));
		subjectField.setText("");
		subjectField.setBounds(new Rectangle(71, 82 + offset, 340, 20));
		borderPanel.setBorder(commentBorder);
		borderPanel.setToolTipText("");
		borderPanel.setBounds(new Rectangle(15, 108 + offset, 398, 143));
		borderPanel.setLayout(null);
		commentArea.setBounds(new Rectangle(0, 0, 350, 100));
		commentArea.setLineWrap(true);
		JScrollPane pane = new JScrollPane(commentArea);
		// The later setBounds replaces this location and the size set next, so the scroll pane
		// ends at 10,17 with size 376x116 inside the titled border.
		pane.setLocation(22, 24);
		pane.setSize(370, 155);
		pane.setBounds(new Rectangle(10, 17, 376, 116));
    
    smtpLabel.setText("SMTP Logon Information") ;
    smtpLabel.setBounds(new Rectangle(20, 278 + offset, 200, 20));
    accountLabel.setText("Account Name : ") ;
    accountLabel.setBounds(new Rectangle(34, 303 + offset, 200, 20)) ;
    accountField.setBounds(new Rectangle(130, 303 + offset, 200, 20)) ;
    passwordLabel.setText("Password : ") ;
    passwordLabel.setBounds(new Rectangle(34, 328 + offset, 200, 20)) ;
    passwordField.setBounds(new Rectangle(130, 328 + offset, 200, 20)) ;
    emailLabel.setText("E-mail Address : ") ;
    emailLabel.setBounds(new Rectangle(34, 353 + offset, 200, 20)) ;
    emailField.setBounds(new Rectangle(130, 353 + offset, 200, 20)) ;
    
    // Pushes the button row below the SMTP block: 285+25+100 gives y 410, under the e-mail row at
    // 353+25=378.
    int butLoc = 100 ;

		formatButton.setBounds(new Rectangle(63, 285 + offset + butLoc, 80, 20));
		formatButton.setText("Format");
		formatButton.addActionListener(this);
		okButton.setText("OK");
		okButton.setBounds(new Rectangle(153, 285 + offset + butLoc, 80, 20));
		okButton.addActionListener(this);
		cancelButton.setText("Cancel");
		cancelButton.setBounds(new Rectangle(243, 285 + offset + butLoc, 80, 20));
		cancelButton.addActionListener(this);
		helpButton.setText("Help");
		helpButton.setBounds(new Rectangle(333, 285 +  offset + butLoc, 80, 20));
		helpButton.addActionListener(this);

		compressCheckBox.setText("Compress Attachment as Java Archive");
		compressCheckBox.setBounds(new Rectangle(14, 258 + offset, 240, 23));
		mainPanel.setBounds(new Rectangle(0, 0, 420, 440));
		this.getContentPane().add(mainPanel, null);
		mainPanel.add(toLabel, null);
		mainPanel.add(ccLabel, null);
		mainPanel.add(bccLabel, null);
		mainPanel.add(subjectLabel, null);
		mainPanel.add(fromLabel, null);
		mainPanel.add(fromField, null);
		mainPanel.add(toField, null);
		mainPanel.add(ccField, null);
		mainPanel.add(bccField, null);
		mainPanel.add(subjectField, null);
		mainPanel.add(borderPanel, null);
		borderPanel.add(pane);
		mainPanel.add(compressCheckBox, null);
		mainPanel.add(formatButton, null);
		mainPanel.add(okButton, null);
		mainPanel.add(cancelButton, null);
		mainPanel.add(helpButton, null);
    mainPanel.add(smtpLabel) ;
    mainPanel.add(accountLabel) ;
    mainPanel.add(accountField) ;
    mainPanel.add(passwordLabel) ;
    mainPanel.add(passwordField) ;
    mainPanel.add(emailLabel) ;
    mainPanel.add(emailField) ;
    
    // The SMTP account, password and e-mail widgets start disabled, but toHashtable still reads
    // their text.
    setFieldsEnabled(false) ;
    
		// Runs before attachDlg is built so the attach dialog receives the mail's format table
		// rather than null.
		if (mail != null)
			initFromMail();
			
		attachDlg = new MailAttachDlg(frame, properties,null, toolTipFlag,nonburst);
		if (attachDlg.isSelected())
			attachReady = true;
	}

	/**
	 * Copies each non-null mail field into the form and leaves a control's current text where the
	 * field is null. Only a JRMail supplies the compress flag and a format table; for other mails
	 * the checkbox is hidden and properties keeps its value.
	 */
	public void initFromMail() {
		if (mail == null)
			return;
		String value;
		if ((value = mail.to) != null)
			toField.setText(value);
		if ((value = mail.cc) != null)
			ccField.setText(value);
		if ((value = mail.bcc) != null)
			bccField.setText(value);
		if ((value = mail.subject) != null)
			subjectField.setText(value);
		if ((value = mail.comments) != null)
			commentArea.setText(value);
		if (mail instanceof JRMail) {
			compressCheckBox.setSelected(((JRMail) mail).compress);
      // The table is shared by reference, not copied, so edits made through properties show up in
      // the mail.
      if (nonburst)
        properties = ((JRMail) mail).nonburstSendingFormat;
      else
        properties = ((JRMail) mail).sendingFormat;
		}
		else
			compressCheckBox.setVisible(false);
		if ((value = mail.from) != null)
			fromField.setText(value);
	}

	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj == okButton) {
			String toStr = toField.getText();
			// Only an exactly empty To is rejected here; a To of only spaces passes, although
			// toHashtable and setTo later treat it as blank and skip it.
			if (toStr == null || toStr.equals(""))
				JOptionPane.showMessageDialog(getParent(),
					JCliResource.getMessage("MAIL_0"),
					JResource.getMessage("MAIL_1"), JOptionPane.ERROR_MESSAGE);
			else if (!attachReady)
				JOptionPane.showMessageDialog(getParent(),
					JCliResource.getMessage("MailAttachDlg.Error1"), 
					JResource.getMessage("MailAttachDlg.Error2"), JOptionPane.ERROR_MESSAGE);
			else {
				confirmed = true;
				dispose();
			}
		}
		else if (obj == cancelButton) {
			dispose();
		}
		else if (obj == helpButton) {
                    	JHelp.helpLink(30006);
		}
		else if (obj == formatButton) {
			// OK stays disabled while the format dialog is up and is re-enabled afterwards
			// whatever that dialog returns.
			okButton.setEnabled(false);			
			MailAttachDlg dlg = new MailAttachDlg(parentFrame, properties, null, toolTipFlag,nonburst);
			dlg.show();
			// If the format dialog is not confirmed, properties and attachReady keep their earlier
			// values.
			if (dlg.isOK()) {
				properties = dlg.toHashtable(properties,nonburst);
				attachReady = true;
			}
			okButton.setEnabled(true);
		}
	}     

	public boolean isOK() {
		return confirmed;
	}

	/**
	 * Writes each non-blank header and comment field into prop under its jrs.mail key, creating a
	 * new Hashtable when prop is null. It always writes the compress flag as "true" or "false". It
	 * then copies every entry of properties over prop, so a key present in both ends with the
	 * format table's value.
	 */
	public Hashtable toHashtable(Hashtable prop) {
		if (prop == null)
			prop = new Hashtable();
		String value;

		if ((value = toField.getText()) != null && value.trim().length() > 0)
			prop.put("jrs.mailto", value);

		if ((value = fromField.getText()) != null && value.trim().length() > 0)
			prop.put("jrs.mailfrom", value);

		if ((value = ccField.getText()) != null && value.trim().length() > 0)
			prop.put("jrs.mailcc", value);

		if ((value = bccField.getText()) != null && value.trim().length() > 0)
			prop.put("jrs.mailbcc", value);

		if ((value = subjectField.getText()) != null && value.trim().length() > 0)
			prop.put("jrs.mailsubject", value);

		if ((value = commentArea.getText()) != null && value.trim().length() > 0)
			prop.put("jrs.mailcomments", value);

		prop.put("jrs.mailcompress", compressCheckBox.isSelected() ? "true" : "false");

    // Unlike the header fields, these are skipped only when exactly empty, so whitespace-only
    // input is stored.
    if (!accountField.getText().equals("")) {
      prop.put ("jrs.mail_smpt_accountname", accountField.getText()) ;
    }
    if (!passwordField.getText().equals("")) {
      prop.put ("jrs.mail_smtp_password", passwordField.getText()) ;
    }
    if (!emailField.getText().equals("")) {
      prop.put ("jrs.mail_smtp_address", emailField.getText()) ;
    }
    
    // Relies on properties being non-null, since it is dereferenced here without a check.
    Enumeration enumeration = properties.keys() ;
    
    while (enumeration.hasMoreElements()) {
      String key = (String)enumeration.nextElement() ;
      prop.put(key, properties.get(key)) ;
    }
    
		return prop;
	}

	/**
	 * Copies each non-blank field both into properties and onto m, and does nothing when m is
	 * null. A blank field leaves m's earlier value and the table's earlier entry in place.
	 * properties must be non-null because it is written without a check.
	 */
	public void setTo(JRMail m) {
		if (m == null)
			return;
		String value;
		if ((value = toField.getText()) != null && value.trim().length() > 0) {
			properties.put("jrs.mailto", value);
			m.to = value;
		}

		if ((value = fromField.getText()) != null && value.trim().length() > 0) {
			properties.put("jrs.mailfrom", value);
			m.from = value;
		}

		if ((value = ccField.getText()) != null && value.trim().length() > 0) {
			properties.put("jrs.mailcc", value);
			m.cc = value;
		}

		if ((value = bccField.getText()) != null && value.trim().length() > 0) {
			properties.put("jrs.mailbcc", value);
			m.bcc = value;
		}

		if ((value = subjectField.getText()) != null && value.trim().length() > 0) {
			properties.put("jrs.mailsubject", value);
			m.subject = value;
		}

		if ((value = commentArea.getText()) != null && value.trim().length() > 0) {
			properties.put("jrs.mailcomments", value);
			m.comments = value;
		}
		// The compress flag is written in every call, unlike the text fields, which are skipped
		// when blank.
		properties.put("jrs.mailcompress", compressCheckBox.isSelected() ? "true" : "false");
		m.compress = compressCheckBox.isSelected();
      // Stores the table object itself on m, so m and this dialog share it after the call.
      if (nonburst)
        m.nonburstSendingFormat = properties ;
      else
        m.sendingFormat = properties ;
	}
  
  /**
   * Switches the SMTP account, password and e-mail labels and fields together; buildDialog calls
   * it with false.
   */
  private void setFieldsEnabled(boolean enabled) {
    accountLabel.setEnabled(enabled) ;
    passwordLabel.setEnabled(enabled) ;
    emailLabel.setEnabled(enabled) ;
    
    accountField.setEnabled(enabled) ;
    passwordField.setEnabled(enabled) ;
    emailField.setEnabled(enabled) ;
  }
}
