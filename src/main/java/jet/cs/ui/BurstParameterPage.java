/*
 * Builds one tab page for a single parameter: a Boolean parameter gets a check box, any other type
 * gets optional prompt and format labels above a combo box, all placed at fixed coordinates
 * because the layout is null. getValue turns the current control state into a string, and
 * isModified compares that string with the value read right after construction. When the combo
 * changes on a parameter that refers to or is referred by others, the chosen value goes to the
 * ParamTabChangeListener, which may rebuild all the pages. setValue updates the combo without
 * causing that forwarding.
 */
package jet.cs.ui;

import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jet.JDesgResource;
import jet.builder.designerForm.ParamTabChangeListener;
import jet.formula.ParamDesc;

public class BurstParameterPage extends JPanel implements ActionListener {
    private Container parent;
    private ParamDesc param;
    JComboBox comboBox;
    JCheckBox checkBox;

    private Vector values;
    private String originalValue = null;

    private String currentValue;

    private Locale locale;

    private ParamTabChangeListener tabChangeListener;

	BurstParameterPage(Container parent, ParamDesc param, Locale locale) {

		setLayout(null);

		this.parent = parent;
		this.param = param;
		this.locale = locale;
		// When getBeColumn() returns 4 the list shows getShowValues(), but getValue still reads
		// from getDisplayValues(locale) by index.
		values = param.getBeColumn() == 4?param.getShowValues():param.getDisplayValues(locale);

		buildComponents();
		// Read only after buildComponents, so getValue sees the initial selection; isModified
		// compares against this string.
		originalValue = getValue();
		currentValue = originalValue;
	}

	void buildComponents() {

		int panelStartX = 10;
		int panelStartY = 10;
		int panelLabelY = 25;
		int panelItemWidth = 300;
		int panelItemHeight = 25;

		String promptText = param.promptText;
		if (promptText == null)
			promptText = "";



		// Matched ignoring case; a Boolean page never creates comboBox, so code touching comboBox
		// must check for null.
		if (param.type.equalsIgnoreCase("Boolean")) {
			checkBox = new JCheckBox ();
			checkBox.setText(promptText);
			checkBox.setBounds(panelStartX, panelLabelY, panelItemWidth, 23);
			checkBox.setFocusable(false);

			boolean isSelected = false;

			// inValue "" or "FALSE" leaves the box unselected, "TRUE" selects it, and any other
			// text also leaves it unselected.
			if ((param.inValue.equalsIgnoreCase("")) || (param.inValue.equalsIgnoreCase("FALSE")))
				isSelected = false;
			else if (param.inValue.equalsIgnoreCase("TRUE"))
				isSelected = true;
			checkBox.setSelected(isSelected); //default is not selected
			add(checkBox);
			// Gives a fixed page size of 310 by 90 (10+25+10+25+20).
			setSize(panelItemWidth + 10, panelStartY + panelLabelY + 10 + panelItemHeight + 20 );
		}
		else {

			if (promptText.length() > 0) {
				JLabel promptLabel = new JLabel(promptText);
				promptLabel.setBounds(panelStartX, panelStartY, panelItemWidth, panelItemHeight);
				add(promptLabel);
				// Each label pushes the next row down 25 pixels, so with a prompt and a format
				// label the combo sits at y = 60.
				panelStartY += panelItemHeight;
			}

			// Compared with case, unlike the Boolean test; String parameters show stringFormat,
			// other types show getFormat().
			if (param.type.equals("String")) {
				if (param.stringFormat.length() > 0) {
					JLabel labFormat = new JLabel(JDesgResource.getDlgText ("ParamInputDialog", "Format") + param.stringFormat);
					labFormat.setBounds(panelStartX, panelStartY, panelItemWidth, panelItemHeight);
					add(labFormat);
					panelStartY += panelItemHeight;
				}
			}

			else if (param.getFormat().length() > 0) {
				JLabel labFormat = new JLabel(JDesgResource.getDlgText ("ParamInputDialog", "Format") + param.getFormat());
				labFormat.setBounds(panelStartX, panelStartY, panelItemWidth, panelItemHeight);
				add(labFormat);
				panelStartY += panelItemHeight;
			}

			int panelHeight = panelStartY + panelLabelY + 10;
			String firstValue = param.getDisplayValue(param.getValue(), locale);
			// An empty current value falls back to the default value only when the list has
			// entries.
			if (firstValue.length() == 0
				&& values.size() > 0)
				firstValue = param.getDefaultValue();
			comboBox = new JComboBox(values);
			// Column-calculated parameters allow only picks from the list.
			comboBox.setEditable(!param.isColumnCal());

			if (values.size() > 0)  {
				if (firstValue.trim().length() == 0)
					comboBox.setSelectedIndex(0);
				else comboBox.setSelectedIndex(param.getDisplayValues(locale).indexOf(firstValue));

				comboBox.requestFocus();
			}
			else comboBox.setSelectedItem(firstValue);

			comboBox.addActionListener(this);

			Font f = comboBox.getFont();
			comboBox.setBounds(panelStartX, panelStartY, panelItemWidth, getFontMetrics(f).getHeight() + 3);
			add(comboBox);
			setSize(panelItemWidth + 10, panelHeight + panelItemHeight + 20);
		}
	}

	public String getValue() {

		if (param.type.equalsIgnoreCase("Boolean")) {
			String format = param.getFormat();
			String trueValue = "true";
			String falseValue = "false";
			// A format such as "Yes/No" splits at the first slash into "Yes" for checked and "No"
			// for unchecked.
			if (!format.equalsIgnoreCase("") && (format.indexOf("/") != -1)) {
				trueValue = format.substring(0, format.indexOf("/"));
				falseValue = format.substring(format.indexOf("/") + 1);
			}
			if (checkBox.isSelected()) return trueValue;
			else return falseValue;
		} else {
		  	if (param.getBeColumn() == 4) {
		  		int index = comboBox.getSelectedIndex();
		  		if(index == -1) {
		  			// A value typed outside the list is returned as it was typed.
		  			return  comboBox.getSelectedItem() != null?param.getDisplayValue(comboBox.getSelectedItem().toString(),Locale.getDefault()):param.getDisplayValue(null,Locale.getDefault());
		  		}else
		  			return (String)param.getDisplayValues(locale).elementAt(index);
		  	}


			// A list that is empty and may not be typed in has no selected item.
			return comboBox.getSelectedItem() == null ? "" : comboBox.getSelectedItem().toString();
		}
	}

	public ParamDesc getParameter() {
		return param;
	}

	public void gotActive() {
		// A check-box page has no combo; its check box takes no focus.
		if (comboBox != null)
			comboBox.requestFocus();
	}

	public boolean isModified() {
		// Compared ignoring case, so a change in letter case alone does not count as a
		// modification.
		if (getValue().equalsIgnoreCase(originalValue)) return false;
		else return true;
	}


	public void valueChanged(String curValue){
		// When the value changes, the previous value is put back into values and the new one taken
		// out.
		if (!currentValue.equalsIgnoreCase(curValue)) {
			values.addElement(currentValue);
			values.removeElement(curValue);
		}
		currentValue = curValue;
	}

	public void setValue(String value) {
		if (comboBox != null) {
			// Detached during the programmatic change so it does not call ParamChange, which would
			// rebuild every tab.
			comboBox.removeActionListener(this);
			comboBox.setSelectedItem(value);
			comboBox.addActionListener(this);
		}
	}
	public void setParamTabChangeListener(ParamTabChangeListener tabChangeListener) {
		this.tabChangeListener = tabChangeListener;
	}
	public void actionPerformed(ActionEvent e) {
		if(e.getSource().equals(comboBox)) {
			if (param.isReferedBy() || param.IsParameters()) {
				if(tabChangeListener != null) {
					Object value = comboBox.getSelectedItem();
					if (param.getBeColumn() == 4) {
				  		int index = comboBox.getSelectedIndex();
				  		// A typed value outside the list is not sent; the parameter's stored value
				  		// is sent in its display form.
				  		if(index == -1) {
				  			value =  param.getDisplayValue(param.getValue(),Locale.getDefault());
				  		}else
				  			value =  param.getDisplayValues(locale).elementAt(index);
				  	}
					this.tabChangeListener.ParamChange(param,value);
				}
			}
		}
	}
}
