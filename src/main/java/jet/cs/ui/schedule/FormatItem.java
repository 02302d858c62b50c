package jet.cs.ui.schedule;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.JCliResource;

/**
 * A format row's options: the target file, where the format is written to one, over the format's
 * options panel, where it has one. Every key is written and read with a prefix of its own, and
 * with "jrs.nonbursting$" before it in the two-argument forms when nonburst is true.
 */
public abstract class FormatItem extends JPanel implements ISubItem {
	private String target;
	private String prefix;
	private FormatPanel options;
	private JTextField tfTarget = new JTextField();

	/**
	 * @param target  the target file's key, such as jrs.pdf, or null for none
	 * @param prefix  put before every key
	 * @param options the format's options, or null for none
	 */
	protected FormatItem(String target, String prefix, FormatPanel options) {
		this.target = target;
		this.prefix = prefix;
		this.options = options;
		setLayout(null);
		int y = 0;
		if (target != null) {
			JLabel label = new JLabel(JCliResource.getMessage("CS_MSG_82") + ":");
			label.setBounds(0, 0, 50, 20);
			tfTarget.setBounds(50, 0, 250, 20);
			add(label);
			add(tfTarget);
			y = 40;
		}
		if (options != null) {
			options.setBounds(0, y, 340, 350);
			add(options);
		}
	}

	public void getValues(Hashtable values) {
		getValues(values, false);
	}

	public void setValues(Hashtable values) {
		setValues(values, false);
	}

	public void getValues(Hashtable values, boolean nonburst) {
		if (values == null)
			return;
		String p = (nonburst ? "jrs.nonbursting$" : "") + prefix;
		if (target != null)
			values.put(p + target, tfTarget.getText().trim());
		if (options != null)
			options.getValues(values, p);
	}

	public void setValues(Hashtable values, boolean nonburst) {
		if (values == null)
			return;
		String p = (nonburst ? "jrs.nonbursting$" : "") + prefix;
		if (target != null)
			tfTarget.setText((String)values.get(p + target));
		if (options != null)
			options.setValues(values, p);
	}

	/** True when the target is filled in, or when there is none to fill. */
	public boolean hasEdited() {
		return target == null || tfTarget.getText().trim().length() > 0;
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		Component[] c = getComponents();
		for (int i = 0; i < c.length; i++)
			c[i].setEnabled(enabled);
	}
}
