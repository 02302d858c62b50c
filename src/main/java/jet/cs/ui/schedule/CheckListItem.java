package jet.cs.ui.schedule;

/**
 * One row of a CheckList: an id (the key the row is stored under), the label shown beside the
 * check box, the value the row stands for (its options) and whether it is ticked.
 */
public class CheckListItem {
	private String id;
	private String label;
	private Object value;
	private boolean checked;

	public CheckListItem(String id, String label, Object value, boolean checked) {
		this.id = id;
		this.label = label;
		this.value = value;
		this.checked = checked;
	}

	public String getId() {
		return id;
	}

	public Object getValue() {
		return value;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String toString() {
		return label;
	}
}
