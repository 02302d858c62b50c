package jet.cs.ui.schedule;

import java.util.Hashtable;

/**
 * The options of one row of a CheckList: they write themselves into the task's table and load
 * back from it. The two-argument forms put the key prefix "jrs.nonbursting$" on the keys when
 * nonburst is true.
 */
public interface ISubItem {
	void getValues(Hashtable values);

	void setValues(Hashtable values);

	void getValues(Hashtable values, boolean nonburst);

	void setValues(Hashtable values, boolean nonburst);

	/** Whether what the options need is filled in. */
	boolean hasEdited();

	void setEnabled(boolean enabled);
}
