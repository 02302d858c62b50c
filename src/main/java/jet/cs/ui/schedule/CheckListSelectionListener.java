package jet.cs.ui.schedule;

/**
 * Told when the selected row of a CheckList changes.
 */
public interface CheckListSelectionListener {
	/** item is the CheckListItem now selected, or null when none is. */
	void checkListValueChanged(Object item);
}
