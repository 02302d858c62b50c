/*
 * Builds the text options with two radio groups, one for the mode and one for the delimiter, plus
 * fields for character sizes and the delimiter code. enableOptions turns on only the controls of
 * the chosen mode, and the code field only when its button is chosen. It runs after the panel is
 * built and after setValues. getValues and setValues copy the controls to and from a settings
 * table under keys that start with the prefix p.
 */
package jet.cs.ui.schedule;

import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jet.cs.CSUtil;

/**
 * Text options. Normal text takes the character width and height; the standard data format takes
 * the delimiter (tab, CSV or a character code), quoting, repeating and the page header and
 * footer. The controls of the mode that is not chosen are disabled.
 */
public class TextPanel extends FormatPanel {
	public JRadioButton rbNormalText = new JRadioButton("Normal text", true);
	public JRadioButton rbStandarDataFormat = new JRadioButton("Standard data format");
	public JLabel labHDensity = new JLabel("Character width:");
	public JTextField tfHDensity = new JTextField();
	public JLabel labVDensity = new JLabel("Character height:");
	public JTextField tfVDensity = new JTextField();
	public JCheckBox chkHeadFoot = new JCheckBox("Page header and footer", true);
	public JCheckBox chkIsQuoteMark = new JCheckBox("Quote the text");
	public JCheckBox chkRepeatLast = new JCheckBox("Repeat the last value");
	public JRadioButton rbTabDelimited = new JRadioButton("Tab delimited");
	public JRadioButton rbIsCsv = new JRadioButton("CSV");
	public JRadioButton rbDelimiter = new JRadioButton("Delimiter code:", true);
	public JTextField tfDelimiter = new JTextField();
	public JCheckBox chkCompress = new JCheckBox("Compress");
	public JCheckBox chkWndEofStyle = new JCheckBox("Windows line ends");

	public TextPanel() {
		ButtonGroup mode = new ButtonGroup();
		mode.add(rbNormalText);
		mode.add(rbStandarDataFormat);
		ButtonGroup delim = new ButtonGroup();
		delim.add(rbTabDelimited);
		delim.add(rbIsCsv);
		delim.add(rbDelimiter);
		place(rbNormalText, 5, 5, 300);
		place(labHDensity, 25, 30, 120);
		place(tfHDensity, 150, 30, 50);
		place(labVDensity, 25, 55, 120);
		place(tfVDensity, 150, 55, 50);
		place(rbStandarDataFormat, 5, 80, 300);
		place(chkHeadFoot, 25, 105, 250);
		place(chkIsQuoteMark, 25, 130, 250);
		place(chkRepeatLast, 25, 155, 250);
		place(rbTabDelimited, 25, 180, 120);
		place(rbIsCsv, 150, 180, 100);
		place(rbDelimiter, 25, 205, 120);
		place(tfDelimiter, 150, 205, 50);
		place(chkCompress, 5, 240, 250);
		place(chkWndEofStyle, 5, 265, 250);
		// Only these two buttons get the listener. A ButtonGroup deselects the old button when
		// another is chosen, and that deselection fires an item event too, so choosing the data
		// format, Tab or CSV still raises an event on one of them.
		rbNormalText.addItemListener(this);
		rbDelimiter.addItemListener(this);
		enableOptions();
	}

	protected void enableOptions() {
		// The panel's own enabled state gates every control, so a disabled panel keeps all of them
		// off whatever the mode.
		boolean on = isEnabled();
		boolean normal = rbNormalText.isSelected();
		labHDensity.setEnabled(on && normal);
		tfHDensity.setEnabled(on && normal);
		labVDensity.setEnabled(on && normal);
		tfVDensity.setEnabled(on && normal);
		chkHeadFoot.setEnabled(on && !normal);
		chkIsQuoteMark.setEnabled(on && !normal);
		chkRepeatLast.setEnabled(on && !normal);
		rbTabDelimited.setEnabled(on && !normal);
		rbIsCsv.setEnabled(on && !normal);
		rbDelimiter.setEnabled(on && !normal);
		// For example, with the data format and CSV chosen, on && !normal is true but rbDelimiter
		// is not selected, so the code field stays off.
		tfDelimiter.setEnabled(on && !normal && rbDelimiter.isSelected());
	}

	/** Writes the keys BurstDiskText writes, each after p. */
	public void getValues(Hashtable v, String p) {
		v.put(p + "jrs.is_norm_txt", String.valueOf(rbNormalText.isSelected()));
		// In normal mode the data-format keys are not written at all, so any values v already
		// holds under them stay as they were.
		if (!rbNormalText.isSelected()) {
			v.put(p + "jrs.is_quotemark", String.valueOf(chkIsQuoteMark.isSelected()));
			v.put(p + "jrs.is_repeat", String.valueOf(chkRepeatLast.isSelected()));
			v.put(p + "jrs.is_tab", String.valueOf(rbTabDelimited.isSelected()));
			v.put(p + "jrs.is_csv", String.valueOf(rbIsCsv.isSelected()));
			putPositive(v, p + "jrs.delimiter", tfDelimiter);
		}
		v.put(p + "jrs.txt_compress", String.valueOf(chkCompress.isSelected()));
		v.put(p + "jrs.txt_windows", String.valueOf(chkWndEofStyle.isSelected()));
		// Written in both modes, though its box is only enabled for the data format.
		v.put(p + "jrs.hasHeadFoot", String.valueOf(chkHeadFoot.isSelected()));
		// Sizes are written in either mode. A text of "12" is stored as "12", while "0" drops the
		// key.
		putPositive(v, p + "jrs.udchar_width", tfHDensity);
		putPositive(v, p + "jrs.udchar_height", tfVDensity);
	}

	/** Keeps the field's number under key when it is above 0, and removes the key otherwise. */
	private static void putPositive(Hashtable v, String key, JTextField f) {
		// A result of 0 or below, including the -1 given as the second argument, removes the key,
		// so a stale value from an earlier call does not survive.
		int n = CSUtil.parseInt(f.getText(), -1);
		if (n > 0)
			v.put(key, String.valueOf(n));
		else
			v.remove(key);
	}

	public void setValues(Hashtable v, String p) {
		// Normal mode and the header box are read with true as the second argument, and the other
		// flags with false.
		boolean normal = CSUtil.getBoolean((String)v.get(p + "jrs.is_norm_txt"), true);
		rbNormalText.setSelected(normal);
		rbStandarDataFormat.setSelected(!normal);
		chkIsQuoteMark.setSelected(CSUtil.getBoolean((String)v.get(p + "jrs.is_quotemark"), false));
		chkRepeatLast.setSelected(CSUtil.getBoolean((String)v.get(p + "jrs.is_repeat"), false));
		// Tab is tested first, so a table with both is_tab and is_csv true selects Tab. With
		// neither, the code button is chosen.
		if (CSUtil.getBoolean((String)v.get(p + "jrs.is_tab")))
			rbTabDelimited.setSelected(true);
		else if (CSUtil.getBoolean((String)v.get(p + "jrs.is_csv")))
			rbIsCsv.setSelected(true);
		else
			rbDelimiter.setSelected(true);
		tfDelimiter.setText((String)v.get(p + "jrs.delimiter"));
		chkCompress.setSelected(CSUtil.getBoolean((String)v.get(p + "jrs.txt_compress"), false));
		chkWndEofStyle.setSelected(CSUtil.getBoolean((String)v.get(p + "jrs.txt_windows"), false));
		chkHeadFoot.setSelected(CSUtil.getBoolean((String)v.get(p + "jrs.hasHeadFoot"), true));
		tfHDensity.setText((String)v.get(p + "jrs.udchar_width"));
		tfVDensity.setText((String)v.get(p + "jrs.udchar_height"));
		// Called last so the enabled states match the mode and delimiter just loaded.
		enableOptions();
	}
}
