/*
 * Holds the PDF options of a format row and moves them to and from a task table under a key prefix
 * the caller gives. The Compress, Encrypt and Sign ticks enable the controls that hang on them
 * through enableOptions, which FormatPanel calls on item events and on enabling. The compression
 * ratio is kept in step between a slider and a text field, and the syncing flag stops each update
 * from echoing back. Encryption and signature details live in two modal dialogs made once per
 * panel; getValues reads them straight from the dialogs' fields and writes them only when
 * checkSetting passes.
 */
package jet.cs.ui.schedule;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jet.cs.CSUtil;
import jet.cs.ui.JRButton;

/**
 * PDF options: print mode, margins, table of contents, drill-down, image compression, and the
 * Encrypt and Sign rows whose Settings buttons open the encrypt and sign dialogs.
 */
public class PdfPanel extends FormatPanel {
	/**
	 * The two print modes share a ButtonGroup; only rbSimPntModPdf's state is stored.
	 */
	public JRadioButton rbNormalPntModPdf = new JRadioButton("Normal", true);
	public JRadioButton rbSimPntModPdf = new JRadioButton("Simulate print layout");
	public JCheckBox chkNoMargin = new JCheckBox("No margins");
	public JCheckBox chkToc = new JCheckBox("Table of contents");
	public JCheckBox chkDrilldown = new JCheckBox("Drill-down links");
	public JCheckBox chkCompressImage = new JCheckBox("Compress images");
	/**
	 * Slider range 1 to 100, starting at 20 to match veCompressImage's starting text.
	 */
	public JSlider barRate = new JSlider(1, 100, 20);
	public JTextField veCompressImage = new JTextField("20");
	public JLabel labPercent = new JLabel("%");
	public JCheckBox chkEncrypt = new JCheckBox("Encrypt");
	public JRButton btnEncrypt = new JRButton("Settings...");
	public JCheckBox chkSign = new JCheckBox("Sign");
	public JRButton btnSign = new JRButton("Settings...");
	/**
	 * Made once in the constructor with the panel's frame as owner; they keep their fields between
	 * openings, so closing one keeps what was entered.
	 */
	public EncryptDialog encryptDlg;
	public SignDialog signDlg;
	/** True while the slider and the ratio field are being set from each other. */
	private boolean syncing = false;

	public PdfPanel(Frame frame) {
		encryptDlg = new EncryptDialog(frame);
		signDlg = new SignDialog(frame);
		ButtonGroup g = new ButtonGroup();
		g.add(rbNormalPntModPdf);
		g.add(rbSimPntModPdf);
		place(rbNormalPntModPdf, 5, 5, 100);
		place(rbSimPntModPdf, 110, 5, 200);
		place(chkNoMargin, 5, 30, 300);
		place(chkToc, 5, 55, 300);
		place(chkDrilldown, 5, 80, 300);
		place(chkCompressImage, 5, 105, 140);
		place(barRate, 145, 105, 120);
		place(veCompressImage, 270, 105, 35);
		place(labPercent, 310, 105, 20);
		place(chkEncrypt, 5, 130, 140);
		place(btnEncrypt, 145, 130, 110);
		place(chkSign, 5, 155, 140);
		place(btnSign, 145, 155, 110);
		// Moving the slider writes its value into the field; the flag stops the field's listener
		// from setting the slider again in turn.
		barRate.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (!syncing) {
					syncing = true;
					veCompressImage.setText(String.valueOf(barRate.getValue()));
					syncing = false;
				}
			}
		});
		// insertUpdate and removeUpdate both land in changedUpdate, so typing, deleting and
		// setText all reach the slider.
		veCompressImage.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				changedUpdate(e);
			}
			public void removeUpdate(DocumentEvent e) {
				changedUpdate(e);
			}
			/** A ratio typed or set in the field moves the slider. */
			public void changedUpdate(DocumentEvent e) {
				int ratio = CSUtil.parseInt(veCompressImage.getText(), -1);
				// Only a ratio that parses and lies within the slider's 1 to 100 moves it; e.g.
				// typing 4 then 45 moves it to 4 and then 45, while 0 or 150 leaves it where it
				// was.
				if (!syncing && ratio >= barRate.getMinimum() && ratio <= barRate.getMaximum()) {
					syncing = true;
					barRate.setValue(ratio);
					syncing = false;
				}
			}
		});
		// The panel itself listens, so FormatPanel.itemStateChanged reruns enableOptions whenever
		// one of these ticks changes.
		chkCompressImage.addItemListener(this);
		chkEncrypt.addItemListener(this);
		chkSign.addItemListener(this);
		btnEncrypt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialogs are modal, so this returns once OK hides the dialog; nothing is
				// copied here, because getValues reads the dialog's fields later.
				encryptDlg.setVisible(true);
			}
		});
		btnSign.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				signDlg.setVisible(true);
			}
		});
		// All three ticks start off, so this leaves the ratio controls and both Settings buttons
		// disabled.
		enableOptions();
	}

	protected void enableOptions() {
		// A disabled panel keeps every dependent control off whatever is ticked;
		// FormatPanel.setEnabled calls this only after enabling.
		boolean on = isEnabled();
		labPercent.setEnabled(on && chkCompressImage.isSelected());
		barRate.setEnabled(on && chkCompressImage.isSelected());
		veCompressImage.setEnabled(on && chkCompressImage.isSelected());
		btnEncrypt.setEnabled(on && chkEncrypt.isSelected());
		btnSign.setEnabled(on && chkSign.isSelected());
	}

	/**
	 * True when what is ticked is filled in: a password to open for Encrypt (and a permissions
	 * password when one is asked for), a digital ID for Sign.
	 */
	public boolean checkSetting() {
		// && binds before ||, so Encrypt fails on an empty open password, or on an empty
		// permissions password when the restriction box is ticked.
		if (chkEncrypt.isSelected() && (encryptDlg.pfPassword.getPassword().length == 0
				|| encryptDlg.cbUsePassword.isSelected() && encryptDlg.pfPermPasswd.getPassword().length == 0))
			return false;
		// An unticked Sign passes; a ticked one needs a digital ID that is not blank.
		return !chkSign.isSelected() || signDlg.tfDigitalID.getText().trim().length() > 0;
	}

	/** Writes the keys BurstDiskPdf writes, each after p. */
	@SuppressWarnings("deprecation")
	public void getValues(Hashtable v, String p) {
		// true means the simulated print layout; normal mode is stored as false.
		v.put(p + "jrs.print_mode_pdf", String.valueOf(rbSimPntModPdf.isSelected()));
		v.put(p + "jrs.no_margin_pdf", String.valueOf(chkNoMargin.isSelected()));
		v.put(p + "jrs.toc_pdf", String.valueOf(chkToc.isSelected()));
		v.put(p + "jrs.drilldown_pdf", String.valueOf(chkDrilldown.isSelected()));
		// The field's text is stored as it stands, not the slider's value; unticking removes the
		// key, which setValues reads back as unticked with a ratio of 20.
		if (chkCompressImage.isSelected())
			v.put(p + "jrs.compress_image_pdf", veCompressImage.getText());
		else
			v.remove(p + "jrs.compress_image_pdf");
		if (chkEncrypt.isSelected()) {
			v.put(p + "jrs.disk_pdf_encrypt", "true");
			// checkSetting also checks Sign, so a ticked Sign without a digital ID keeps these
			// encryption details out too; the encrypt flag above is written either way.
			if (checkSetting()) {
				// Index 1 is the 128-bit entry; screen-reader access is written only then, just as
				// the dialog enables it only then.
				boolean is128 = encryptDlg.cbbCompatibility.getSelectedIndex() == 1;
				v.put(p + "jrs.pdf_compatibitly", String.valueOf(is128));
				if (is128)
					v.put(p + "jrs.pdf_check_enableaccess", String.valueOf(encryptDlg.cbEnableAccess.isSelected()));
				v.put(p + "jrs.password_pdf", encryptDlg.pfPassword.getText());
				// Permission keys are written only with the restriction box ticked; setValues
				// ticks that box again when jrs.pdf_permis_pasw is present.
				if (encryptDlg.cbUsePassword.isSelected()) {
					v.put(p + "jrs.pdf_permis_pasw", encryptDlg.pfPermPasswd.getText());
					// Combo choices are stored as indexes; e.g. High resolution gives 2, and Any
					// except extracting pages gives 4.
					v.put(p + "jrs.pdf_printallow", String.valueOf(encryptDlg.cbbPrintAllowed.getSelectedIndex()));
					v.put(p + "jrs.pdf_changallow", String.valueOf(encryptDlg.cbbChangAllowed.getSelectedIndex()));
					v.put(p + "jrs.pdf_check_enablecopy", String.valueOf(encryptDlg.cbEnableCopying.isSelected()));
				}
			}
		} else
			v.remove(p + "jrs.disk_pdf_encrypt");
		if (chkSign.isSelected()) {
			v.put(p + "jrs.disk_pdf_sign", "true");
			// The same gate as for Encrypt, so incomplete encryption settings also keep the
			// signature details out.
			if (checkSetting()) {
				v.put(p + "jrs.pdf_sign_method", String.valueOf(signDlg.cbbMethod.getSelectedIndex()));
				v.put(p + "jrs.pdf_digital_path", signDlg.tfDigitalID.getText());
				v.put(p + "jrs.pdf_user_pasw", signDlg.tfUserPassword.getText());
				// The reason box is editable, so this may be a reason typed by the user rather
				// than one from the list.
				v.put(p + "jrs.pdf_document_reson", String.valueOf(signDlg.cbbReason.getSelectedItem()));
				v.put(p + "jrs.pdf_location", signDlg.tfLocation.getText());
				v.put(p + "jrs.pdf_contact_inf", signDlg.tfContact.getText());
			}
		} else
			v.remove(p + "jrs.disk_pdf_sign");
	}

	/** Loads what getValues wrote; the passwords are not loaded back. */
	public void setValues(Hashtable v, String p) {
		// Both radio buttons are set, the normal one as the opposite of the stored flag; a missing
		// key gives normal.
		rbSimPntModPdf.setSelected(CSUtil.getBoolean((String)v.get(p + "jrs.print_mode_pdf"), false));
		rbNormalPntModPdf.setSelected(!rbSimPntModPdf.isSelected());
		chkNoMargin.setSelected(CSUtil.getBoolean((String)v.get(p + "jrs.no_margin_pdf"), false));
		chkToc.setSelected(CSUtil.getBoolean((String)v.get(p + "jrs.toc_pdf"), false));
		chkDrilldown.setSelected(CSUtil.getBoolean((String)v.get(p + "jrs.drilldown_pdf"), false));
		// A missing or non-positive ratio leaves compression unticked with 20 in the field; e.g.
		// 35 ticks it and shows 35, which the field's listener passes on to the slider.
		int ratio = CSUtil.parseInt((String)v.get(p + "jrs.compress_image_pdf"), -1);
		chkCompressImage.setSelected(ratio > 0);
		veCompressImage.setText(String.valueOf(ratio > 0 ? ratio : 20));
		chkEncrypt.setSelected(CSUtil.getBoolean((String)v.get(p + "jrs.disk_pdf_encrypt"), false));
		encryptDlg.cbbCompatibility.setSelectedIndex(CSUtil.getBoolean((String)v.get(p + "jrs.pdf_compatibitly")) ? 1 : 0);
		encryptDlg.cbEnableAccess.setSelected(CSUtil.getBoolean((String)v.get(p + "jrs.pdf_check_enableaccess")));
		// The restriction box follows whether a permissions password key exists, not what its
		// value is.
		encryptDlg.cbUsePassword.setSelected(v.get(p + "jrs.pdf_permis_pasw") != null);
		// A missing index selects the first entry, None.
		encryptDlg.cbbPrintAllowed.setSelectedIndex(CSUtil.parseInt((String)v.get(p + "jrs.pdf_printallow"), 0));
		encryptDlg.cbbChangAllowed.setSelectedIndex(CSUtil.parseInt((String)v.get(p + "jrs.pdf_changallow"), 0));
		encryptDlg.cbEnableCopying.setSelected(CSUtil.getBoolean((String)v.get(p + "jrs.pdf_check_enablecopy")));
		chkSign.setSelected(CSUtil.getBoolean((String)v.get(p + "jrs.disk_pdf_sign"), false));
		signDlg.cbbMethod.setSelectedIndex(CSUtil.parseInt((String)v.get(p + "jrs.pdf_sign_method"), 0));
		signDlg.tfDigitalID.setText((String)v.get(p + "jrs.pdf_digital_path"));
		signDlg.tfUserPassword.setText((String)v.get(p + "jrs.pdf_user_pasw"));
		Object reason = v.get(p + "jrs.pdf_document_reson");
		// Without a stored reason the combo keeps its current choice.
		if (reason != null)
			signDlg.cbbReason.setSelectedItem(reason);
		signDlg.tfLocation.setText((String)v.get(p + "jrs.pdf_location"));
		signDlg.tfContact.setText((String)v.get(p + "jrs.pdf_contact_inf"));
		// setSelected fires item events only on a change, so this call covers ticks that kept
		// their state.
		enableOptions();
	}

	/** A modal dialog of labelled rows with an OK button that closes it. */
	static class OptionsDialog extends JDialog {
		/**
		 * Top of the next row; each row adds 28. Subclass field initializers can call row because
		 * they run after OptionsDialog's constructor has set the null layout.
		 */
		private int y = 10;

		OptionsDialog(Frame frame, String title) {
			// true makes the dialog modal.
			super(frame, title, true);
			getContentPane().setLayout(null);
		}

		/** Adds a row: the label (none when null) and then c. */
		JComponent row(String label, JComponent c) {
			if (label != null) {
				JLabel l = new JLabel(label);
				l.setBounds(10, y, 150, 20);
				getContentPane().add(l);
			}
			// A labelled row puts c at x 160, 250 wide; an unlabelled one starts at x 10 and is
			// 400 wide.
			c.setBounds(label == null ? 10 : 160, y, label == null ? 400 : 250, 20);
			getContentPane().add(c);
			y += 28;
			return c;
		}

		/**
		 * Must follow the last row: OK is added as one more row to advance y, then moved right and
		 * made 25 high. With EncryptDialog's eight rows y reaches 234, the OK row brings it to
		 * 262, the button sits at 242, and the dialog is 430 by 312.
		 */
		void finish() {
			JRButton ok = (JRButton)row(null, new JRButton("OK"));
			ok.setBounds(330, y - 20, 80, 25);
			ok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Hiding the modal dialog returns control to the Settings button's setVisible
					// call.
					setVisible(false);
				}
			});
			setSize(430, y + 50);
			setLocationRelativeTo(getOwner());
		}
	}

	/** The PDF encryption settings. */
	public static class EncryptDialog extends OptionsDialog implements ItemListener {
		public JComboBox cbbCompatibility = (JComboBox)row("Compatibility:", new JComboBox(new String[] {
				"40-bit (Acrobat 3 and later)", "128-bit (Acrobat 5 and later)" }));
		public JPasswordField pfPassword = (JPasswordField)row("Password to open:", new JPasswordField());
		public JCheckBox cbUsePassword = (JCheckBox)row(null, new JCheckBox("Restrict printing and changes with a password"));
		public JPasswordField pfPermPasswd = (JPasswordField)row("Permissions password:", new JPasswordField());
		public JComboBox cbbPrintAllowed = (JComboBox)row("Printing allowed:", new JComboBox(new String[] {
				"None", "Low resolution", "High resolution" }));
		public JComboBox cbbChangAllowed = (JComboBox)row("Changes allowed:", new JComboBox(new String[] {
				"None", "Inserting, deleting and rotating pages", "Filling in forms and signing",
				"Commenting, filling in forms and signing", "Any except extracting pages" }));
		public JCheckBox cbEnableCopying = (JCheckBox)row(null, new JCheckBox("Enable copying of text and images"));
		public JCheckBox cbEnableAccess = (JCheckBox)row(null, new JCheckBox("Enable text access for screen readers"));

		EncryptDialog(Frame frame) {
			super(frame, "PDF Encryption");
			finish();
			// Listeners are added after finish; the call below sets the starting state, with no
			// restriction ticked and 40-bit chosen, so the permission rows and screen-reader
			// access start disabled.
			cbUsePassword.addItemListener(this);
			cbbCompatibility.addItemListener(this);
			enableOptions();
		}

		public void itemStateChanged(ItemEvent e) {
			enableOptions();
		}

		/** The permissions follow cbUsePassword; screen-reader access needs 128-bit. */
		private void enableOptions() {
			boolean perm = cbUsePassword.isSelected();
			pfPermPasswd.setEnabled(perm);
			cbbPrintAllowed.setEnabled(perm);
			cbbChangAllowed.setEnabled(perm);
			cbEnableCopying.setEnabled(perm);
			cbEnableAccess.setEnabled(cbbCompatibility.getSelectedIndex() == 1);
		}
	}

	/** The PDF signature settings; a reason may be chosen or typed. */
	public static class SignDialog extends OptionsDialog {
		public JComboBox cbbMethod = (JComboBox)row("Method:", new JComboBox(new String[] {
				"Self-signed", "Windows certificate store", "Certificate authority" }));
		public JTextField tfDigitalID = (JTextField)row("Digital ID file:", new JTextField());
		public JPasswordField tfUserPassword = (JPasswordField)row("Password:", new JPasswordField());
		public JComboBox cbbReason = (JComboBox)row("Reason:", new JComboBox(new String[] {
				"I am the author of this document", "I have reviewed this document",
				"I am approving this document" }));
		public JTextField tfLocation = (JTextField)row("Location:", new JTextField());
		public JTextField tfContact = (JTextField)row("Contact:", new JTextField());

		SignDialog(Frame frame) {
			super(frame, "PDF Signature");
			// Editable so that a reason not in the list can be typed.
			cbbReason.setEditable(true);
			finish();
		}
	}
}
