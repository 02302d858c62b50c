/*
 * Builds a Swing panel with absolute positioning where the user chooses whether output goes to a
 * printer and sets printing options, restoring those options from a key/value table and writing
 * them back into a Properties object. The constructor stores the printer list, JDK version string,
 * printer-to-tray map and paper sizes. It then runs init to lay out controls and restore the
 * printer choice, setPCompsDefAndEditStatus to restore the JDK mode and option sections, and
 * setPrintCompsEditable to set which controls are enabled. After that, actionPerformed and
 * itemStateChanged keep a set of boolean section flags in step with the check boxes and refresh
 * enabled states. updateHT writes the current choices under plain "jrs." keys or
 * "jrs.nonbursting$" keys, depending on its argument.
 */
package jet.cs.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.cs.CSUtil;

/**
 * Acts as its own listener: the printer check box reports through itemStateChanged, while the JDK
 * combo, printer combo, tray combo and every section check box report through actionPerformed.
 */
public class PrintPanel extends JPanel implements ItemListener, ActionListener {

	/**
	 * Created in the constructor from the printer list, it starts disabled and is enabled while
	 * toPrinterCheck is selected; its cbPrinter combo is read directly for the current printer
	 * name.
	 */
	PrinterPanel printerPanel = null;

	/**
	 * Master switch: its state gates the printer row and the JDK combo, and together with
	 * advancedEnabled it gates every option control; checkTask reports it.
	 */
	JCheckBox toPrinterCheck = new JCheckBox(
			JCliResource.getMessage("CS_MSG_28"), false);

	/**
	 * Source of the saved settings; after the constructor it is never null, because a missing
	 * table is replaced by an empty Properties.
	 */
	private Properties properties = null;

	/**
	 * Left edge in pixels shared by every row of the null layout; each control sits at an offset
	 * from x and y.
	 */
	int x = 30;

	/**
	 * Top of the printer row; later rows sit at y plus a fixed offset, for example the JDK row at
	 * y + 25 = 35.
	 */
	int y = 10;

	/**
	 * Width of the printer check box; the printer panel starts right after it, at x + checkWidth =
	 * 180.
	 */
	int checkWidth = 150;

	/**
	 * With the panel starting at 180, this width puts its right edge at 445.
	 */
	int printerPanelWidth = 265;

	/**
	 * Height used for every control in the layout.
	 */
	int rowHeight = 20;

	/**
	 * Created in addControls, so it is null until init has run, and anything touching it must come
	 * after init. Indexes 0 and 1 hold the two older modes; index 2 exists only for a JDK version
	 * of at least "1.4" and turns on advancedEnabled.
	 */
	private JComboBox jdkVersionCombo = null;

	private JLabel jdkVersionLabel = new JLabel(JCliResource
			.getMessage("CLI_MSG_260"));

	private JCheckBox mediaTrayCheck = new JCheckBox(JCliResource
			.getMessage("CLI_MSG_261"));

	/**
	 * Filled by refreshMediaTrayList with the trays of the selected printer; choosing an entry
	 * copies it into mediaTrayField.
	 */
	private JComboBox mediaTrayCombo = new JComboBox();

	/**
	 * Holds the tray name that updateHT stores; it can be typed in or filled from the tray combo.
	 */
	private JTextField mediaTrayField = new JTextField();

	private JCheckBox orientationCheck = new JCheckBox(JCliResource
			.getMessage("CLI_MSG_270"));

	private JRadioButton orientationLandscape = new JRadioButton(JCliResource
			.getMessage("CLI_MSG_271"));

	private JRadioButton orientationPortrait = new JRadioButton(JCliResource
			.getMessage("CLI_MSG_272"));

	private JRadioButton orientationReverseLandscape = new JRadioButton(
			JCliResource.getMessage("CLI_MSG_273"));

	private JRadioButton orientationReversePortrait = new JRadioButton(
			JCliResource.getMessage("CLI_MSG_274"));

	private ButtonGroup orientationGroup = new ButtonGroup();

	private JCheckBox chromaticityCheck = new JCheckBox(JCliResource
			.getMessage("CLI_MSG_275"));

	private JRadioButton monochromeRadio = new JRadioButton(JCliResource
			.getMessage("CLI_MSG_276"));

	private JRadioButton colorRadio = new JRadioButton(JCliResource
			.getMessage("CLI_MSG_277"));

	private ButtonGroup chromaticityGroup = new ButtonGroup();

	private JCheckBox qualityCheck = new JCheckBox(JCliResource
			.getMessage("CLI_MSG_278"));

	private JRadioButton draftRadio = new JRadioButton(JCliResource
			.getMessage("CLI_MSG_279"));

	private JRadioButton normalRadio = new JRadioButton(JCliResource
			.getMessage("CLI_MSG_280"));

	private JRadioButton highRadio = new JRadioButton(JCliResource
			.getMessage("CLI_MSG_281"));

	private ButtonGroup qualityGroup = new ButtonGroup();

	private JCheckBox sidesCheck = new JCheckBox(JCliResource
			.getMessage("CLI_MSG_282"));

	private JRadioButton duplexRadio = new JRadioButton(JCliResource
			.getMessage("CLI_MSG_283"));

	private JRadioButton oneSidedRadio = new JRadioButton(JCliResource
			.getMessage("CLI_MSG_284"));

	private JRadioButton tumbleRadio = new JRadioButton(JCliResource
			.getMessage("CLI_MSG_285"));

	private ButtonGroup sidesGroup = new ButtonGroup();

	private JCheckBox collateCheck = new JCheckBox(JCliResource
			.getMessage("CLI_MSG_288"));

	private JRadioButton collatedRadio = new JRadioButton(JCliResource
			.getMessage("CLI_MSG_289"));

	private JRadioButton uncollatedRadio = new JRadioButton(JCliResource
			.getMessage("CLI_MSG_290"));

	private ButtonGroup collateGroup = new ButtonGroup();

	private JLabel paperSizeLabel = new JLabel("Paper Size:");

	private JComboBox paperSizeCombo = null;

	private JLabel printRangeLabel = new JLabel("Print Range:");

	private ButtonGroup printRangeGroup = new ButtonGroup();

	private JRadioButton allPagesRadio = new JRadioButton("All");

	private JRadioButton pagesRadio = new JRadioButton("Pages");

	private JTextField fromPageField = new JTextField();

	private JLabel toLabel = new JLabel("to");

	private JTextField toPageField = new JTextField();

	private JLabel copiesLabel = new JLabel("Copies:");

	private JTextField copiesField = new JTextField();

	private JCheckBox printToFileCheck = new JCheckBox("Print To File");

	private JTextField printToFileField = new JTextField();

	private JCheckBox jobAttributesCheck = new JCheckBox("Job Attributes");

	private JLabel priorityLabel = new JLabel("Priority:");

	private JLabel jobNameLabel = new JLabel("Job Name:");

	private JLabel userNameLabel = new JLabel("User Name:");

	private JComboBox priorityCombo = new JComboBox();

	private JTextField jobNameField = new JTextField();

	private JTextField userNameField = new JTextField();

	private JCheckBox marginsCheck = new JCheckBox("Margins");

	private JLabel leftLabel = new JLabel("Left:");

	private JLabel rightLabel = new JLabel("Right:");

	private JLabel topLabel = new JLabel("Top:");

	private JLabel bottomLabel = new JLabel("Bottom:");

	private JLabel unitLabel = new JLabel("Unit:");

	private JTextField leftField = new JTextField();

	private JTextField rightField = new JTextField();

	private JTextField topField = new JTextField();

	private JTextField bottomField = new JTextField();

	private JComboBox unitCombo = new JComboBox();


	private JCheckBox unusedCheck = new JCheckBox(JCliResource
			.getMessage("CLI_MSG_288"));

	/**
	 * True only while the JDK combo is at index 2; set by actionPerformed and by
	 * setPCompsDefAndEditStatus. When false, updateHT writes no advanced keys and
	 * setPrintCompsEditable disables every option control.
	 */
	private boolean advancedEnabled = false;

	/**
	 * Section flags: each mirrors its check box and is set in actionPerformed or when settings
	 * load. Each decides whether the section's inner controls are enabled, and for the sections
	 * updateHT handles, whether the section's value key is written.
	 */
	private boolean mediaTrayEnabled = false;

	private boolean orientationEnabled = false;

	private boolean chromaticityEnabled = false;

	private boolean qualityEnabled = false;

	private boolean sidesEnabled = false;

	private boolean collateEnabled = false;

	private boolean jobAttributesEnabled = false;

	private boolean marginsEnabled = false;

	private boolean printToFileEnabled = false;

	protected int useJDK = 0;

	protected String printMediaTray = null;

	protected String printOrientation = null;

	protected String printChromaticity = null;

	protected String printQuality = null;

	protected String printSides = null;

	protected String printCollate = null;

	protected Vector printAttr = new Vector();

	private Hashtable attributes = new Hashtable();

	private String jdkVersion = null;

	/**
	 * Maps printer names (String keys) to Vectors of tray names; when null, no trays are offered.
	 */
	private Hashtable printerMap = null;

	/**
	 * printerNames[i] and mediaTrayLists[i] describe the same printer; setMTrayValue always
	 * rebuilds both together.
	 */
	private String[] printerNames = null;

	private Vector[] mediaTrayLists = null;

	private String[] paperSizes = null;

	/**
	 * Chooses between the "jrs.nonbursting$" key set and the plain key set when settings are read;
	 * updateHT takes the same choice as a parameter instead.
	 */
	private boolean hasNonbursting = false;

	public PrintPanel(Properties p, Vector allPrinter, String jVersion,
			Hashtable htable, String[] psizes) {
		// Null layout: every control is positioned by setBounds in init and addControls.
		setLayout(null);

		printerPanel = new PrinterPanel(allPrinter);
		this.properties = p;
		this.jdkVersion = jVersion;
		this.printerMap = htable;
		this.paperSizes = psizes;
		// hasNonbursting picks which key set is read at startup. With no properties it stays
		// false, and startup reads an empty table.
		if (properties == null) {
			hasNonbursting = false;
			properties = new Properties();
		} else
			hasNonbursting = CSUtil.getBoolean((String) properties
					.get("jrs.has_nonbursting_result"), false);

		// Order matters: init creates jdkVersionCombo and the other controls that the restore step
		// selects, and setPrintCompsEditable runs last so enabled states reflect the restored
		// flags.
		init();
		// Properties is a Hashtable, so the same table serves as the restore input.
		setPCompsDefAndEditStatus(properties);
		setPrintCompsEditable();
	}

	/**
	 * Places the printer row, adds all other controls, then applies the saved printer state. The
	 * combo's action listener drives refreshMediaTrayList, and the check's item listener drives
	 * itemStateChanged.
	 */
	public void init() {

		toPrinterCheck.setBounds(x, y, checkWidth, rowHeight);
		printerPanel.setBounds(x + checkWidth, y, printerPanelWidth, rowHeight);
		// Starts disabled; initPrinterState or itemStateChanged enables it when the check box is
		// selected.
		printerPanel.setEnabled(false);

		// Picking another printer reloads the tray list through actionPerformed.
		printerPanel.cbPrinter.addActionListener(this);

		// Registered before initPrinterState may select the check box, so a restored selection
		// fires an item event and runs itemStateChanged at once.
		toPrinterCheck.addItemListener(this);

		add(toPrinterCheck);
		add(printerPanel);

		// Creates jdkVersionCombo and the other controls, which initPrinterState then uses.
		addControls();

		initPrinterState();
	}

	/**
	 * Restores only the printer part of the saved state from the key set chosen by hasNonbursting,
	 * then fills fixed defaults: priorities 1 to 100, margins of 7, all pages, one copy, and the
	 * tray list. Example: with "jrs.to_printer" set to true and no nonbursting result, the check
	 * box is selected, the panel and JDK combo are enabled, and the "jrs.printer" value is handed
	 * to the panel.
	 */
	private void initPrinterState() {
		if (hasNonbursting) {
			if (CSUtil.getBoolean((String) properties
					.get("jrs.nonbursting$jrs.to_printer"), false)) {
				toPrinterCheck.setSelected(true);
				printerPanel.setEnabled(true);
				printerPanel.setPrinter((String) properties
						.get("jrs.nonbursting$jrs.printer"));
				jdkVersionCombo.setEnabled(true);
			}
		} else {
			if (CSUtil.getBoolean((String) properties.get("jrs.to_printer"),
					false)) {
				toPrinterCheck.setSelected(true);
				printerPanel.setEnabled(true);
				printerPanel.setPrinter((String) properties.get("jrs.printer"));
				jdkVersionCombo.setEnabled(true);
			}
		}

		// Yields 100 entries, "1" at index 0 through "100" at index 99.
		for (int i = 1; i <= 100; i++) {
			priorityCombo.addItem(String.valueOf(i));
		}

		// Default margins; setPCompsDefAndEditStatus may replace them with saved margin keys.
		leftField.setText("7");
		rightField.setText("7");
		topField.setText("7");
		bottomField.setText("7");

		allPagesRadio.setSelected(true);
		copiesField.setText("1");

		// Runs after the tray controls exist and before setPCompsDefAndEditStatus, so a saved tray
		// name later replaces the text this fills in.
		setMTrayValue();
	}

	/**
	 * Creates and positions every control below the printer row, groups radios so each group has
	 * at most one selection, and registers this panel as action listener on the combos and section
	 * check boxes. Rows are not placed in code order: job attributes at y + 150, orientation
	 * through collate from y + 200 to y + 300, margins at y + 320 and y + 345, and the media tray
	 * at y + 370.
	 */
	private void addControls() {

		Vector v = new Vector(3);
		v.insertElementAt("JDK1.1", 0);
		v.insertElementAt("JDK1.2", 1);
		if (jdkVersion != null) {
			// String comparison, not numeric: "1.4" and "1.6" add the third entry, "1.3" does not.
			if (jdkVersion.compareTo("1.4") >= 0) {
				v.insertElementAt("JDK1.4", 2);
			}
		}
		// A combo built from a Vector starts at index 0, so JDK1.1 is selected until settings are
		// restored.
		jdkVersionCombo = new JComboBox(v);
		jdkVersionLabel.setBounds(x, y + 25, 120, rowHeight);
		jdkVersionCombo.setBounds(x + 140, y + 25, 100, rowHeight);
		add(jdkVersionLabel);
		add(jdkVersionCombo);
		// Stays disabled until the printer check box is selected.
		jdkVersionCombo.setEnabled(false);
		jdkVersionCombo.addActionListener(this);

		paperSizeLabel.setBounds(x + 5, y + 50, 100, rowHeight);
		// Offers the paper size names passed to the constructor.
		paperSizeCombo = new JComboBox(paperSizes);
		paperSizeCombo.setBounds(x + 100, y + 50, 100, rowHeight);
		add(paperSizeLabel);
		add(paperSizeCombo);

		printRangeLabel.setBounds(x + 5, y + 75, 100, rowHeight);
		allPagesRadio.setBounds(x + 100, y + 75, 50, rowHeight);
		pagesRadio.setBounds(x + 170, y + 75, 80, rowHeight);
		fromPageField.setBounds(x + 250, y + 75, 50, rowHeight);
		toLabel.setBounds(x + 310, y + 75, 20, rowHeight);
		toPageField.setBounds(x + 330, y + 75, 50, rowHeight);

		// Grouping makes All and Pages mutually exclusive; initPrinterState selects All.
		printRangeGroup.add(allPagesRadio);
		printRangeGroup.add(pagesRadio);
		add(printRangeLabel);
		add(allPagesRadio);
		add(pagesRadio);
		add(fromPageField);
		add(toLabel);
		add(toPageField);

		copiesLabel.setBounds(x + 5, y + 100, 100, rowHeight);
		copiesField.setBounds(x + 100, y + 100, 50, rowHeight);

		add(copiesLabel);
		add(copiesField);

		printToFileCheck.setBounds(x, y + 130, 100, rowHeight);
		printToFileField.setBounds(x + 100, y + 130, 100, rowHeight);

		add(printToFileCheck);
		add(printToFileField);

		// The print-to-file and job-attribute check boxes only drive enabled states through their
		// flags.
		printToFileCheck.addActionListener(this);

		jobAttributesCheck.setBounds(x, y + 150, 100, rowHeight);
		priorityLabel.setBounds(x + 35, y + 170, 50, rowHeight);
		priorityCombo.setBounds(x + 85, y + 170, 50, rowHeight);
		jobNameLabel.setBounds(x + 145, y + 170, 80, rowHeight);
		jobNameField.setBounds(x + 225, y + 170, 50, rowHeight);
		userNameLabel.setBounds(x + 285, y + 170, 80, rowHeight);
		userNameField.setBounds(x + 365, y + 170, 50, rowHeight);

		add(jobAttributesCheck);
		add(priorityLabel);
		add(priorityCombo);
		add(jobNameLabel);
		add(jobNameField);
		add(userNameLabel);
		add(userNameField);

		jobAttributesCheck.addActionListener(this);

		marginsCheck.setBounds(x, y + 320, 100, rowHeight);
		leftLabel.setBounds(x + 35, y + 345, 30, rowHeight);
		leftField.setBounds(x + 65, y + 345, 40, rowHeight);
		rightLabel.setBounds(x + 115, y + 345, 30, rowHeight);
		rightField.setBounds(x + 145, y + 345, 40, rowHeight);
		topLabel.setBounds(x + 195, y + 345, 30, rowHeight);
		topField.setBounds(x + 225, y + 345, 40, rowHeight);
		bottomLabel.setBounds(x + 275, y + 345, 40, rowHeight);
		bottomField.setBounds(x + 315, y + 345, 40, rowHeight);
		unitLabel.setBounds(x + 365, y + 345, 30, rowHeight);
		unitCombo.setBounds(x + 395, y + 345, 40, rowHeight);

		// Index 0 is MM and index 1 is Inch; updateHT stores this index as the margin unit, and
		// the restore step selects by that index.
		unitCombo.addItem("MM");
		unitCombo.addItem("Inch");

		add(marginsCheck);
		add(leftLabel);
		add(leftField);
		add(rightLabel);
		add(rightField);
		add(topLabel);
		add(topField);
		add(bottomLabel);
		add(bottomField);
		add(unitLabel);
		add(unitCombo);

		marginsCheck.addActionListener(this);

		mediaTrayCheck.setBounds(x, y + 370, 100, rowHeight);
		add(mediaTrayCheck);
		mediaTrayField.setBounds(x + 100, y + 370, 150, rowHeight);
		mediaTrayCombo.setBounds(x + 260, y + 370, 150, rowHeight);
		// Choosing a tray copies its name into mediaTrayField through actionPerformed.
		mediaTrayCombo.addActionListener(this);
		add(mediaTrayField);
		add(mediaTrayCombo);

		mediaTrayCheck.addActionListener(this);

		orientationCheck.setBounds(x, y + 200, 100, rowHeight);
		orientationLandscape.setBounds(x + 120, y + 200, 80, rowHeight);
		orientationPortrait.setBounds(x + 210, y + 200, 80, rowHeight);
		orientationReverseLandscape.setBounds(x + 300, y + 200, 130, rowHeight);
		orientationReversePortrait.setBounds(x + 120, y + 220, 120, rowHeight);

		add(orientationCheck);
		add(orientationLandscape);
		add(orientationPortrait);
		add(orientationReverseLandscape);
		add(orientationReversePortrait);

		// One group per section keeps at most one radio selected; the restore step selects a
		// default radio in each group.
		orientationGroup.add(orientationLandscape);
		orientationGroup.add(orientationPortrait);
		orientationGroup.add(orientationReverseLandscape);
		orientationGroup.add(orientationReversePortrait);

		orientationCheck.addActionListener(this);

		chromaticityCheck.setBounds(x, y + 240, 120, rowHeight);
		monochromeRadio.setBounds(x + 120, y + 240, 90, rowHeight);
		colorRadio.setBounds(x + 210, y + 240, 80, rowHeight);

		add(chromaticityCheck);
		add(monochromeRadio);
		add(colorRadio);

		chromaticityGroup.add(monochromeRadio);
		chromaticityGroup.add(colorRadio);

		chromaticityCheck.addActionListener(this);

		qualityCheck.setBounds(x, y + 260, 100, rowHeight);
		draftRadio.setBounds(x + 120, y + 260, 80, rowHeight);
		normalRadio.setBounds(x + 210, y + 260, 80, rowHeight);
		highRadio.setBounds(x + 300, y + 260, 80, rowHeight);

		add(qualityCheck);
		add(draftRadio);
		add(normalRadio);
		add(highRadio);

		qualityGroup.add(draftRadio);
		qualityGroup.add(normalRadio);
		qualityGroup.add(highRadio);

		qualityCheck.addActionListener(this);

		sidesCheck.setBounds(x, y + 280, 100, rowHeight);
		// One-sided sits leftmost at x + 120, duplex at x + 210 and tumble at x + 300, even though
		// they are declared in another order.
		duplexRadio.setBounds(x + 210, y + 280, 80, rowHeight);
		oneSidedRadio.setBounds(x + 120, y + 280, 80, rowHeight);
		tumbleRadio.setBounds(x + 300, y + 280, 80, rowHeight);

		add(sidesCheck);
		add(duplexRadio);
		add(oneSidedRadio);
		add(tumbleRadio);

		sidesGroup.add(duplexRadio);
		sidesGroup.add(oneSidedRadio);
		sidesGroup.add(tumbleRadio);

		sidesCheck.addActionListener(this);

		collateCheck.setBounds(x, y + 300, 100, rowHeight);
		collatedRadio.setBounds(x + 120, y + 300, 80, rowHeight);
		uncollatedRadio.setBounds(x + 210, y + 300, 100, rowHeight);

		add(collateCheck);
		add(collatedRadio);
		add(uncollatedRadio);

		collateGroup.add(collatedRadio);
		collateGroup.add(uncollatedRadio);

		collateCheck.addActionListener(this);
	}

	/**
	 * Runs for each selection change of the printer check box, including the one triggered in
	 * initPrinterState. It toggles the controls that depend only on the check box, then lets
	 * setPrintCompsEditable handle those that also need advanced mode.
	 */
	public void itemStateChanged(ItemEvent evt) {
		if (toPrinterCheck.isSelected()) {
			printerPanel.setEnabled(true);
			jdkVersionCombo.setEnabled(true);
		} else {
			printerPanel.setEnabled(false);
			jdkVersionCombo.setEnabled(false);
		}

		setPrintCompsEditable();
	}


	/**
	 * Writes the current choices into the given properties, under "jrs.nonbursting$"-prefixed keys
	 * when nonbursting is true and plain "jrs." keys otherwise. The two branches mirror each other
	 * key for key.
	 */
	public void updateHT(Properties properties, boolean nonbursting)
			throws Exception {

		if (nonbursting)
		{
			// A blank or missing printer name removes the printer key instead of storing
			// whitespace. Clearing the check box removes only the to_printer key, so any stored
			// printer name stays.
			if (toPrinterCheck.isSelected()) {
				properties
						.put("jrs.nonbursting$jrs.to_printer", String
								.valueOf(true));
				String printer = printerPanel.getPrinter();
				if (printer != null && printer.trim().length() > 0)
					properties.put("jrs.nonbursting$jrs.printer",
							printer);
				else
					properties.remove("jrs.nonbursting$jrs.printer");
			} else
				properties.remove("jrs.nonbursting$jrs.to_printer");

			// Indexes 0 and 1 store "0" and "1". Index 2 writes nothing here; it is stored as "2"
			// just below, because advancedEnabled is then set.
			if (jdkVersionCombo.getSelectedIndex() == 0) {
				properties.put("jrs.nonbursting$jrs.print_usejdk", String
						.valueOf(0));
			} else if (jdkVersionCombo.getSelectedIndex() == 1) {
				properties.put("jrs.nonbursting$jrs.print_usejdk", String
						.valueOf(1));
			}

			// In advanced mode each section writes its is_print flag as "true" or "false" every
			// time, but writes its value key only when the section is on, so switching a section
			// off leaves any earlier value key in place. With advanced mode off, none of these
			// keys are touched.
			if (advancedEnabled) {
				properties.put("jrs.nonbursting$jrs.print_usejdk", String
						.valueOf(2));

				if (mediaTrayEnabled) {
					properties.put("jrs.nonbursting$jrs.print_mediatray",
							mediaTrayField.getText());
				}

				properties.put("jrs.nonbursting$jrs.is_print_mediatray", String
						.valueOf(mediaTrayEnabled));
				// The selected radio decides the stored token; if no radio in the group is
				// selected, only the flag is written.
				if (orientationEnabled) {
					if (orientationLandscape.isSelected())
						properties
								.put("jrs.nonbursting$jrs.print_orientation",
										"orientation_landscape");

					else if (orientationPortrait.isSelected())
						properties
								.put("jrs.nonbursting$jrs.print_orientation",
										"orientation_portrait");

					else if (orientationReverseLandscape.isSelected())
						properties
								.put("jrs.nonbursting$jrs.print_orientation",
										"orientation_reverse_landscape");

					else if (orientationReversePortrait.isSelected())
						properties
								.put("jrs.nonbursting$jrs.print_orientation",
										"orientation_reverse_portrait");
				}
				properties
						.put("jrs.nonbursting$jrs.is_print_orientation", String
								.valueOf(orientationEnabled));


				if (chromaticityEnabled) {
					if (monochromeRadio.isSelected())
						properties.put(
								"jrs.nonbursting$jrs.print_chromaticity",
								"chromaticity_monochrome");

					else if (colorRadio.isSelected())
						properties.put(
								"jrs.nonbursting$jrs.print_chromaticity",
								"chromaticity_color");
				}
				properties.put("jrs.nonbursting$jrs.is_print_chromaticity",
						String.valueOf(chromaticityEnabled));

				if (qualityEnabled) {
					if (draftRadio.isSelected())
						properties.put("jrs.nonbursting$jrs.print_quality",
								"quality_draft");

					else if (normalRadio.isSelected())
						properties.put("jrs.nonbursting$jrs.print_quality",
								"quality_normal");

					else if (highRadio.isSelected())
						properties.put("jrs.nonbursting$jrs.print_quality",
								"quality_high");
				}
				properties.put("jrs.nonbursting$jrs.is_print_quality", String
						.valueOf(qualityEnabled));

				if (sidesEnabled) {
					if (duplexRadio.isSelected())
						properties.put("jrs.nonbursting$jrs.print_sides",
								"sides_duplex");

					else if (oneSidedRadio.isSelected())
						properties.put("jrs.nonbursting$jrs.print_sides",
								"sides_one_sided");

					else if (tumbleRadio.isSelected())
						properties.put("jrs.nonbursting$jrs.print_sides",
								"sides_tumble");
				}
				properties.put("jrs.nonbursting$jrs.is_print_sides", String
						.valueOf(sidesEnabled));

				if (collateEnabled) {
					if (collatedRadio.isSelected())
						properties.put(
								"jrs.nonbursting$jrs.print_sheetcollate",
								"sheetcollate_collated");

					else if (uncollatedRadio.isSelected())
						properties.put(
								"jrs.nonbursting$jrs.print_sheetcollate",
								"sheetcollate_uncollated");
				}
				properties.put("jrs.nonbursting$jrs.is_print_sheetcollate",
						String.valueOf(collateEnabled));

				if (marginsEnabled) {
					properties.put("jrs.nonbursting$jrs.margins_left", leftField.getText());
					properties.put("jrs.nonbursting$jrs.margins_right", rightField.getText());
					properties.put("jrs.nonbursting$jrs.margins_top", topField.getText());
					properties.put("jrs.nonbursting$jrs.margins_bottom", bottomField.getText());
					// Margin texts are stored as typed, without numeric checks; the unit is stored
					// as the combo index, which the restore step feeds back to setSelectedIndex.
					properties.put("jrs.nonbursting$jrs.margins_unit", String
							.valueOf(unitCombo.getSelectedIndex()));
				}
				properties.put("jrs.nonbursting$jrs.has_margins", String
						.valueOf(marginsEnabled));

			}
		} else
		{
			// Same steps as the nonbursting branch, with unprefixed keys.
			if (toPrinterCheck.isSelected()) {
				properties.put("jrs.to_printer", String.valueOf(true));
				String printer = printerPanel.getPrinter();
				if (printer != null && printer.trim().length() > 0)
					properties.put("jrs.printer", printer);
				else
					properties.remove("jrs.printer");
			} else
				properties.remove("jrs.to_printer");

			if (jdkVersionCombo.getSelectedIndex() == 0) {
				properties.put("jrs.print_usejdk", String.valueOf(0));
			} else if (jdkVersionCombo.getSelectedIndex() == 1) {
				properties.put("jrs.print_usejdk", String.valueOf(1));
			}

			if (advancedEnabled) {
				properties.put("jrs.print_usejdk", String.valueOf(2));

				if (mediaTrayEnabled) {
					properties.put("jrs.print_mediatray", mediaTrayField.getText());
				}

				properties.put("jrs.is_print_mediatray", String
						.valueOf(mediaTrayEnabled));
				if (orientationEnabled) {
					if (orientationLandscape.isSelected())
						properties.put("jrs.print_orientation",
								"orientation_landscape");

					else if (orientationPortrait.isSelected())
						properties.put("jrs.print_orientation",
								"orientation_portrait");

					else if (orientationReverseLandscape.isSelected())
						properties.put("jrs.print_orientation",
								"orientation_reverse_landscape");

					else if (orientationReversePortrait.isSelected())
						properties.put("jrs.print_orientation",
								"orientation_reverse_portrait");
				}
				properties.put("jrs.is_print_orientation", String
						.valueOf(orientationEnabled));


				if (chromaticityEnabled) {
					if (monochromeRadio.isSelected())
						properties.put("jrs.print_chromaticity",
								"chromaticity_monochrome");

					else if (colorRadio.isSelected())
						properties.put("jrs.print_chromaticity",
								"chromaticity_color");
				}
				properties.put("jrs.is_print_chromaticity", String
						.valueOf(chromaticityEnabled));

				if (qualityEnabled) {
					if (draftRadio.isSelected())
						properties.put("jrs.print_quality", "quality_draft");

					else if (normalRadio.isSelected())
						properties.put("jrs.print_quality", "quality_normal");

					else if (highRadio.isSelected())
						properties.put("jrs.print_quality", "quality_high");
				}
				properties.put("jrs.is_print_quality", String
						.valueOf(qualityEnabled));

				if (sidesEnabled) {
					if (duplexRadio.isSelected())
						properties.put("jrs.print_sides", "sides_duplex");

					else if (oneSidedRadio.isSelected())
						properties.put("jrs.print_sides", "sides_one_sided");

					else if (tumbleRadio.isSelected())
						properties.put("jrs.print_sides", "sides_tumble");
				}
				properties.put("jrs.is_print_sides",
						String.valueOf(sidesEnabled));

				if (collateEnabled) {
					if (collatedRadio.isSelected())
						properties.put("jrs.print_sheetcollate",
								"sheetcollate_collated");

					else if (uncollatedRadio.isSelected())
						properties.put("jrs.print_sheetcollate",
								"sheetcollate_uncollated");
				}
				properties.put("jrs.is_print_sheetcollate", String
						.valueOf(collateEnabled));

				if (marginsEnabled) {
					properties.put("jrs.margins_left", leftField.getText());
					properties.put("jrs.margins_right", rightField.getText());
					properties.put("jrs.margins_top", topField.getText());
					properties.put("jrs.margins_bottom", bottomField.getText());
					properties.put("jrs.margins_unit", String.valueOf(unitCombo
							.getSelectedIndex()));
				}
				properties.put("jrs.has_margins", String.valueOf(marginsEnabled));

			}
		}
	}

	/**
	 * Reports whether output goes to a printer; the answer is just the check box state.
	 */
	public boolean checkTask() {
		return toPrinterCheck.isSelected();
	}

	/**
	 * Matches the event source by identity. Each section check box copies its selection into its
	 * flag, the JDK combo sets advancedEnabled to whether index 2 is chosen, the printer combo
	 * reloads the tray list, and the tray combo copies its choice into the text field. Every
	 * event, matched or not, ends by recomputing enabled states.
	 */
	public void actionPerformed(ActionEvent evt) {
		Object obj = evt.getSource();

		if (obj == this.jdkVersionCombo) {
			if (jdkVersionCombo.getSelectedIndex() == 2) {
				advancedEnabled = true;
			} else {
				advancedEnabled = false;
			}
		} else if (obj == this.mediaTrayCheck) {
			if (mediaTrayCheck.isSelected()) {
				mediaTrayEnabled = true;
			} else {
				mediaTrayEnabled = false;
			}

		} else if (obj == this.orientationCheck) {
			if (orientationCheck.isSelected()) {
				orientationEnabled = true;
			} else {
				orientationEnabled = false;
			}
		} else if (obj == this.chromaticityCheck) {
			if (chromaticityCheck.isSelected()) {
				chromaticityEnabled = true;
			} else {
				chromaticityEnabled = false;
			}
		} else if (obj == this.qualityCheck) {
			if (qualityCheck.isSelected()) {
				qualityEnabled = true;
			} else {
				qualityEnabled = false;
			}
		} else if (obj == this.sidesCheck) {
			if (sidesCheck.isSelected()) {
				sidesEnabled = true;
			} else {
				sidesEnabled = false;
			}
		} else if (obj == this.collateCheck) {
			if (collateCheck.isSelected()) {
				collateEnabled = true;
			} else {
				collateEnabled = false;
			}
		} else if (obj == this.marginsCheck) {
			if (marginsCheck.isSelected()) {
				marginsEnabled = true;
			} else {
				marginsEnabled = false;
			}
		} else if (obj == this.printToFileCheck) {
			if (printToFileCheck.isSelected()) {
				printToFileEnabled = true;
			} else {
				printToFileEnabled = false;
			}
		} else if (obj == this.jobAttributesCheck) {
			if (jobAttributesCheck.isSelected()) {
				jobAttributesEnabled = true;
			} else {
				jobAttributesEnabled = false;
			}
		} else if (obj == this.printerPanel.cbPrinter) {
			refreshMediaTrayList();
		} else if (obj == this.mediaTrayCombo) {
			// The cast relies on tray entries being Strings, as the Vectors in the printer map
			// supply them.
			this.mediaTrayField.setText((String) this.mediaTrayCombo
					.getSelectedItem());
		}

		setPrintCompsEditable();
	}

	/**
	 * Refills the tray combo with the trays of the selected printer. printerNames[i] and
	 * mediaTrayLists[i] are parallel arrays filled by setMTrayValue. The combo is always cleared, so
	 * a printer with no match leaves it empty and the field unchanged.
	 */
	private void refreshMediaTrayList() {
		// With no selected printer this is null, equals then matches no name, and the combo stays
		// empty after clearing.
		String currentPrinter = (String) printerPanel.cbPrinter
				.getSelectedItem();
		this.mediaTrayCombo.removeAllItems();
		if (this.printerNames != null) {
			for (int i = 0; i < printerNames.length; i++) {

				if (printerNames[i].equals(currentPrinter)) {
					Object[] objs = this.mediaTrayLists[i].toArray();
					for (int j = 0; j < objs.length; j++) {
						this.mediaTrayCombo.addItem(objs[j]);
					}
					// Adding the first entry to an empty combo selects it, so the field normally
					// receives the printer's first tray.
					this.mediaTrayField
							.setText((String) mediaTrayCombo.getSelectedItem());
					// Names come from Hashtable keys, so at most one index matches and the scan
					// can stop.
					return;
				}
			}
		}
	}

	/**
	 * Recomputes the enabled state of every option control from the printer check box,
	 * advancedEnabled and the section flags. Each section's check box follows printEnabled, and
	 * its inner controls need printEnabled and the section flag. Example: printer selected, JDK1.4
	 * chosen, quality off: the quality check box is enabled but draft, normal and high are
	 * disabled. The printer panel and JDK combo are left to itemStateChanged and initPrinterState.
	 */
	public void setPrintCompsEditable() {
		// On booleans, & gives the same result as && here, because both operands are plain reads.
		boolean printEnabled = toPrinterCheck.isSelected()
				& advancedEnabled;

		this.mediaTrayCheck.setEnabled(printEnabled);

		boolean mediaTrayItemEnabled = printEnabled & mediaTrayEnabled;

		this.mediaTrayField.setEnabled(mediaTrayItemEnabled);
		this.mediaTrayCombo.setEnabled(mediaTrayItemEnabled);

		boolean orientationItemEnabled = printEnabled & orientationEnabled;

		orientationCheck.setEnabled(printEnabled);
		orientationLandscape.setEnabled(orientationItemEnabled);
		orientationPortrait.setEnabled(orientationItemEnabled);
		orientationReverseLandscape.setEnabled(orientationItemEnabled);
		orientationReversePortrait.setEnabled(orientationItemEnabled);

		boolean chromaticityItemEnabled = printEnabled & chromaticityEnabled;

		chromaticityCheck.setEnabled(printEnabled);
		monochromeRadio.setEnabled(chromaticityItemEnabled);
		colorRadio.setEnabled(chromaticityItemEnabled);

		boolean qualityItemEnabled = printEnabled & qualityEnabled;

		qualityCheck.setEnabled(printEnabled);
		draftRadio.setEnabled(qualityItemEnabled);
		normalRadio.setEnabled(qualityItemEnabled);
		highRadio.setEnabled(qualityItemEnabled);

		boolean sidesItemEnabled = printEnabled & sidesEnabled;

		sidesCheck.setEnabled(printEnabled);
		duplexRadio.setEnabled(sidesItemEnabled);
		oneSidedRadio.setEnabled(sidesItemEnabled);
		tumbleRadio.setEnabled(sidesItemEnabled);

		boolean collateItemEnabled = printEnabled & collateEnabled;

		collateCheck.setEnabled(printEnabled);
		collatedRadio.setEnabled(collateItemEnabled);
		uncollatedRadio.setEnabled(collateItemEnabled);

		boolean marginsItemEnabled = printEnabled & marginsEnabled;

		marginsCheck.setEnabled(printEnabled);
		leftLabel.setEnabled(marginsItemEnabled);
		leftField.setEnabled(marginsItemEnabled);
		rightLabel.setEnabled(marginsItemEnabled);
		rightField.setEnabled(marginsItemEnabled);
		topLabel.setEnabled(marginsItemEnabled);
		topField.setEnabled(marginsItemEnabled);
		bottomLabel.setEnabled(marginsItemEnabled);
		bottomField.setEnabled(marginsItemEnabled);
		unitLabel.setEnabled(marginsItemEnabled);
		unitCombo.setEnabled(marginsItemEnabled);

		// Paper size, print range and copies have no check box of their own and follow
		// printEnabled directly.
		paperSizeLabel.setEnabled(printEnabled);
		paperSizeCombo.setEnabled(printEnabled);

		printRangeLabel.setEnabled(printEnabled);
		allPagesRadio.setEnabled(printEnabled);
		pagesRadio.setEnabled(printEnabled);
		fromPageField.setEnabled(printEnabled);
		toLabel.setEnabled(printEnabled);
		toPageField.setEnabled(printEnabled);

		copiesLabel.setEnabled(printEnabled);
		copiesField.setEnabled(printEnabled);

		boolean printToFileItemEnabled = printEnabled & printToFileEnabled;

		printToFileCheck.setEnabled(printEnabled);
		printToFileField.setEnabled(printToFileItemEnabled);

		boolean jobAttributesItemEnabled = printEnabled
				& jobAttributesEnabled;

		jobAttributesCheck.setEnabled(printEnabled);
		priorityLabel.setEnabled(jobAttributesItemEnabled);
		priorityCombo.setEnabled(jobAttributesItemEnabled);
		jobNameLabel.setEnabled(jobAttributesItemEnabled);
		jobNameField.setEnabled(jobAttributesItemEnabled);
		userNameLabel.setEnabled(jobAttributesItemEnabled);
		userNameField.setEnabled(jobAttributesItemEnabled);
	}

	/**
	 * Copies the printer map into parallel name and tray arrays for refreshMediaTrayList. Keys must
	 * be Strings and values Vectors, or the casts throw. The combo is seeded with the trays of
	 * the selected printer, and stays empty when the map has none for it.
	 */
	public void setMTrayValue() {

		// With no map, the arrays stay null and refreshMediaTrayList finds nothing.
		if (this.printerMap == null) {
			return;
		}
		// Hashtable enumeration order is unspecified, but each key and its trays land at the same
		// index, so the pairing holds.
		Enumeration keys = printerMap.keys();
		int i = 0;
		// Each call allocates fresh arrays sized to the map, replacing any earlier ones.
		this.printerNames = new String[printerMap.size()];
		this.mediaTrayLists = new Vector[printerMap.size()];

		while (keys.hasMoreElements()) {
			String printer = (String) keys.nextElement();
			this.printerNames[i] = printer;
			Vector mediaTrays = (Vector) printerMap.get(printer);
			this.mediaTrayLists[i] = mediaTrays;
			i++;
		}

		// The same fill as when the user picks a printer.
		refreshMediaTrayList();
	}

	/**
	 * Restores the JDK mode and each option section from htable, using the key set chosen by
	 * hasNonbursting. In advanced mode each section reads an is_print flag (false when missing)
	 * and a value token matched regardless of case. A false flag or missing token selects the
	 * section's default radio, while a true flag with an unknown token selects none. The method
	 * never calls setPrintCompsEditable, so callers follow it with that call, as the constructor
	 * does.
	 */
	public void setPCompsDefAndEditStatus(Hashtable htable) {
		String mediaTray = null;

		if (hasNonbursting)
		{
			// The value 2 is passed as the second argument to CSUtil.parseInt, and the result is
			// kept in useJDK.
			useJDK = CSUtil.parseInt((String) htable
					.get("jrs.nonbursting$jrs.print_usejdk"), 2);

			// A value other than 0, 1 or 2, or 2 without the JDK1.4 entry, leaves the combo's
			// selection as is and goes to the defaults branch below.
			if (useJDK == 0)
				jdkVersionCombo.setSelectedIndex(0);
			else if (useJDK == 1)
				jdkVersionCombo.setSelectedIndex(1);

			if (useJDK == 2 && jdkVersionCombo.getItemCount() > 2) {
				jdkVersionCombo.setSelectedIndex(2);
				this.advancedEnabled = true;
				boolean isMediaTray = CSUtil.getBoolean(
						(String) htable
								.get("jrs.nonbursting$jrs.is_print_mediatray"),
						false);
				String mt = (String) htable
						.get("jrs.nonbursting$jrs.print_mediatray");

				// Sets both the flag and the check box, because setSelected on a check box fires
				// no action event, so actionPerformed will not update the flag.
				this.mediaTrayEnabled = isMediaTray;
				this.mediaTrayCheck.setSelected(isMediaTray);
				// A saved tray replaces the text that setMTrayValue filled from the tray combo
				// during init.
				if (isMediaTray && mt != null)
					this.mediaTrayField.setText(mt);


				boolean isOrientation = CSUtil
						.getBoolean(
								(String) htable
										.get("jrs.nonbursting$jrs.is_print_orientation"),
								false);
				String orientation = (String) htable
						.get("jrs.nonbursting$jrs.print_orientation");

				this.orientationEnabled = isOrientation;
				this.orientationCheck.setSelected(isOrientation);

				// Example: flag "true" with token "ORIENTATION_LANDSCAPE" selects landscape, since
				// case is ignored; flag "false" selects portrait whatever the token.
				if (isOrientation && orientation != null) {
					if (orientation.equalsIgnoreCase("orientation_landscape"))
						this.orientationLandscape.setSelected(true);
					else if (orientation.equalsIgnoreCase("orientation_portrait"))
						this.orientationPortrait.setSelected(true);
					else if (orientation
							.equalsIgnoreCase("orientation_reverse_landscape"))
						this.orientationReverseLandscape.setSelected(true);
					else if (orientation
							.equalsIgnoreCase("orientation_reverse_portrait"))
						this.orientationReversePortrait.setSelected(true);
				} else
					this.orientationPortrait.setSelected(true);

				boolean isQuality = CSUtil
						.getBoolean(
								(String) htable
										.get("jrs.nonbursting$jrs.is_print_quality"),
								false);
				String quality = (String) htable
						.get("jrs.nonbursting$jrs.print_quality");

				this.qualityEnabled = isQuality;
				this.qualityCheck.setSelected(isQuality);

				// Flag on with "quality_high" selects high; flag off, or no token, falls back to
				// normal.
				if (isQuality && quality != null) {
					if (quality.equalsIgnoreCase("quality_draft"))
						this.draftRadio.setSelected(true);
					else if (quality.equalsIgnoreCase("quality_normal"))
						this.normalRadio.setSelected(true);
					else if (quality.equalsIgnoreCase("quality_high"))
						this.highRadio.setSelected(true);
				} else
					this.normalRadio.setSelected(true);

				boolean isChromaticity = CSUtil
						.getBoolean(
								(String) htable
										.get("jrs.nonbursting$jrs.is_print_chromaticity"),
								false);
				String chromaticity = (String) htable
						.get("jrs.nonbursting$jrs.print_chromaticity");

				this.chromaticityEnabled = isChromaticity;
				this.chromaticityCheck.setSelected(isChromaticity);

				// Monochrome is the fallback when the section is off or no token is saved.
				if (isChromaticity && chromaticity != null) {
					if (chromaticity.equalsIgnoreCase("chromaticity_monochrome"))
						this.monochromeRadio.setSelected(true);
					else if (chromaticity.equalsIgnoreCase("chromaticity_color"))
						this.colorRadio.setSelected(true);
				} else
					this.monochromeRadio.setSelected(true);

				boolean isSide = CSUtil.getBoolean(
						(String) htable
								.get("jrs.nonbursting$jrs.is_print_sides"),
						false);
				String side = (String) htable
						.get("jrs.nonbursting$jrs.print_sides");

				this.sidesEnabled = isSide;
				this.sidesCheck.setSelected(isSide);

				// One-sided is the fallback when the section is off or no token is saved.
				if (isSide && side != null) {
					if (side.equalsIgnoreCase("sides_duplex"))
						this.duplexRadio.setSelected(true);
					else if (side.equalsIgnoreCase("sides_one_sided"))
						this.oneSidedRadio.setSelected(true);
					else if (side.equalsIgnoreCase("sides_tumble"))
						this.tumbleRadio.setSelected(true);
				} else
					this.oneSidedRadio.setSelected(true);

				boolean isCollate = CSUtil
						.getBoolean(
								(String) htable
										.get("jrs.nonbursting$jrs.is_print_sheetcollate"),
								false);
				String collate = (String) htable
						.get("jrs.nonbursting$jrs.print_sheetcollate");

				this.collateEnabled = isCollate;
				this.collateCheck.setSelected(isCollate);

				// Collated is the fallback when the section is off or no token is saved.
				if (isCollate && collate != null) {
					if (collate.equalsIgnoreCase("sheetcollate_collated"))
						this.collatedRadio.setSelected(true);
					else if (collate
							.equalsIgnoreCase("sheetcollate_uncollated"))
						this.uncollatedRadio.setSelected(true);
				} else
					this.collatedRadio.setSelected(true);

				boolean hasMargins = CSUtil.getBoolean(
						(String) htable
								.get("jrs.nonbursting$jrs.has_margins"), false);
				this.marginsEnabled = hasMargins;
				this.marginsCheck.setSelected(hasMargins);
				// When the flag is false, the margin fields keep their current text, which after
				// init is "7".
				if (hasMargins) {
					// Presence of the left key decides the source: if it exists, all four sides
					// and the unit are read from their own keys; otherwise every side gets "7" and
					// the unit MM.
					if (htable.get("jrs.nonbursting$jrs.margins_left") != null) {
						this.leftField.setText((String) htable
								.get("jrs.nonbursting$jrs.margins_left"));
						this.rightField.setText((String) htable
								.get("jrs.nonbursting$jrs.margins_right"));
						this.topField.setText((String) htable
								.get("jrs.nonbursting$jrs.margins_top"));
						this.bottomField.setText((String) htable
								.get("jrs.nonbursting$jrs.margins_bottom"));
						// The stored unit is the index written by updateHT; setSelectedIndex
						// throws IllegalArgumentException for an index below -1 or above 1.
						this.unitCombo.setSelectedIndex(CSUtil.parseInt(
								(String) htable.get("jrs.nonbursting$jrs.margins_unit")));
					} else {
						String margin = "7";
						this.leftField.setText(margin);
						this.rightField.setText(margin);
						this.topField.setText(margin);
						this.bottomField.setText(margin);
						this.unitCombo.setSelectedItem("MM");
					}
				}
			}

			else
			{
				// Defaults branch: the section flags and check boxes are not changed here, so they
				// keep their current values.
				this.advancedEnabled = false;
				this.orientationPortrait.setSelected(true);
				this.normalRadio.setSelected(true);
				this.monochromeRadio.setSelected(true);
				this.oneSidedRadio.setSelected(true);
				this.collatedRadio.setSelected(true);
			}
		} else
		{
			// Same sequence as the nonbursting branch, reading unprefixed keys such as
			// "jrs.print_usejdk".
			useJDK = CSUtil.parseInt((String) htable.get("jrs.print_usejdk"), 2);

			if (useJDK == 0)
				jdkVersionCombo.setSelectedIndex(0);
			else if (useJDK == 1)
				jdkVersionCombo.setSelectedIndex(1);

			// The third combo entry exists only when the JDK version passed the "1.4" test in
			// addControls; without it the defaults branch below is taken.
			if (useJDK == 2 && jdkVersionCombo.getItemCount() > 2) {
				jdkVersionCombo.setSelectedIndex(2);
				this.advancedEnabled = true;
				boolean isMediaTray = CSUtil.getBoolean((String) htable
						.get("jrs.is_print_mediatray"), false);
				// The saved tray is read into the local mediaTray, which is applied only when the
				// tray flag is true.
				mediaTray = (String) htable.get("jrs.print_mediatray");

				this.mediaTrayEnabled = isMediaTray;
				this.mediaTrayCheck.setSelected(isMediaTray);
				if (isMediaTray && mediaTray != null)
					this.mediaTrayField.setText(mediaTray);


				boolean isOrientation = CSUtil.getBoolean((String) htable
						.get("jrs.is_print_orientation"), false);
				String orientation = (String) htable.get("jrs.print_orientation");

				this.orientationEnabled = isOrientation;
				this.orientationCheck.setSelected(isOrientation);

				if (isOrientation && orientation != null) {
					if (orientation.equalsIgnoreCase("orientation_landscape"))
						this.orientationLandscape.setSelected(true);
					else if (orientation.equalsIgnoreCase("orientation_portrait"))
						this.orientationPortrait.setSelected(true);
					else if (orientation
							.equalsIgnoreCase("orientation_reverse_landscape"))
						this.orientationReverseLandscape.setSelected(true);
					else if (orientation
							.equalsIgnoreCase("orientation_reverse_portrait"))
						this.orientationReversePortrait.setSelected(true);
				} else
					this.orientationPortrait.setSelected(true);

				boolean isQuality = CSUtil.getBoolean((String) htable
						.get("jrs.is_print_quality"), false);
				String quality = (String) htable.get("jrs.print_quality");

				this.qualityEnabled = isQuality;
				this.qualityCheck.setSelected(isQuality);

				// Flag on with a known token selects that radio; flag off or no token falls back
				// to normal.
				if (isQuality && quality != null) {
					if (quality.equalsIgnoreCase("quality_draft"))
						this.draftRadio.setSelected(true);
					else if (quality.equalsIgnoreCase("quality_normal"))
						this.normalRadio.setSelected(true);
					else if (quality.equalsIgnoreCase("quality_high"))
						this.highRadio.setSelected(true);
				} else
					this.normalRadio.setSelected(true);

				boolean isChromaticity = CSUtil.getBoolean((String) htable
						.get("jrs.is_print_chromaticity"), false);
				String chromaticity = (String) htable
						.get("jrs.print_chromaticity");

				this.chromaticityEnabled = isChromaticity;
				this.chromaticityCheck.setSelected(isChromaticity);

				if (isChromaticity && chromaticity != null) {
					if (chromaticity.equalsIgnoreCase("chromaticity_monochrome"))
						this.monochromeRadio.setSelected(true);
					else if (chromaticity.equalsIgnoreCase("chromaticity_color"))
						this.colorRadio.setSelected(true);
				} else
					this.monochromeRadio.setSelected(true);

				boolean isSide = CSUtil.getBoolean((String) htable
						.get("jrs.is_print_sides"), false);
				String side = (String) htable.get("jrs.print_sides");

				this.sidesEnabled = isSide;
				this.sidesCheck.setSelected(isSide);

				if (isSide && side != null) {
					if (side.equalsIgnoreCase("sides_duplex"))
						this.duplexRadio.setSelected(true);
					else if (side.equalsIgnoreCase("sides_one_sided"))
						this.oneSidedRadio.setSelected(true);
					else if (side.equalsIgnoreCase("sides_tumble"))
						this.tumbleRadio.setSelected(true);
				} else
					this.oneSidedRadio.setSelected(true);

				boolean isCollate = CSUtil.getBoolean((String) htable
						.get("jrs.is_print_sheetcollate"), false);
				String collate = (String) htable.get("jrs.print_sheetcollate");

				this.collateEnabled = isCollate;
				this.collateCheck.setSelected(isCollate);

				if (isCollate && collate != null) {
					if (collate.equalsIgnoreCase("sheetcollate_collated"))
						this.collatedRadio.setSelected(true);
					else if (collate
							.equalsIgnoreCase("sheetcollate_uncollated"))
						this.uncollatedRadio.setSelected(true);
				} else
					this.collatedRadio.setSelected(true);

				boolean hasMargins = CSUtil.getBoolean((String) htable
						.get("jrs.has_margins"), false);
				this.marginsEnabled = hasMargins;
				this.marginsCheck.setSelected(hasMargins);
				// When the flag is false, the margin fields keep the "7" defaults from init.
				if (hasMargins) {
					if (htable.get("jrs.margins_left") != null) {
						this.leftField.setText((String) htable
								.get("jrs.margins_left"));
						this.rightField.setText((String) htable
								.get("jrs.margins_right"));
						this.topField.setText((String) htable
								.get("jrs.margins_top"));
						this.bottomField.setText((String) htable
								.get("jrs.margins_bottom"));
						// The index must be one that updateHT wrote, 0 for MM or 1 for Inch, to
						// stay within the unit combo's range.
						this.unitCombo.setSelectedIndex(CSUtil.parseInt(
								(String) htable.get("jrs.margins_unit")));
					} else {
						String margin = "7";
						this.leftField.setText(margin);
						this.rightField.setText(margin);
						this.topField.setText(margin);
						this.bottomField.setText(margin);
						this.unitCombo.setSelectedItem("MM");
					}
				}
			}

			else
			{
				// As in the nonbursting defaults branch, only advancedEnabled and the radio
				// selections change; the section flags stay as they were.
				this.advancedEnabled = false;
				this.orientationPortrait.setSelected(true);
				this.normalRadio.setSelected(true);
				this.monochromeRadio.setSelected(true);
				this.oneSidedRadio.setSelected(true);
				this.collatedRadio.setSelected(true);
			}
		}
	}
}
