/*
 * Mutable holder that pairs a combobox entry's label with its selected flag; the shorter
 * constructors default to an empty label and unselected.
 */
package jet.cs.ui;

/**
 *  Label and selection state of a combobox entry.
 */
public class ComboBoxData {
    private boolean selected = false;
    private String label = "";
    public ComboBoxData() {
        this("", false);
    }
    public ComboBoxData(String label) {
        this(label, false);
    }
    /**
     * The label is stored exactly as passed, including null.
     */
    public ComboBoxData(String label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public String getLabel() {
        return label;
    }
}
