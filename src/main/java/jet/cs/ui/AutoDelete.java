package jet.cs.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.cs.CSUtil;

/**
 * The auto-delete settings of a task's results: whether they expire (jrs.need_expire) and after
 * how many days (jrs.expire_days). The two-argument forms put "jrs.nonbursting$" on the keys when
 * nonburst is true.
 */
public class AutoDelete extends JPanel {
	JCheckBox chkNeedExpire = new JCheckBox("Delete the results automatically");
	JLabel labAfter = new JLabel("after");
	JTextField tfDays = new JTextField("7");
	JLabel labDays = new JLabel("days");

	public AutoDelete() {
		setLayout(null);
		chkNeedExpire.setBounds(5, 5, 300, 20);
		labAfter.setBounds(30, 35, 50, 20);
		tfDays.setBounds(80, 35, 50, 20);
		labDays.setBounds(140, 35, 50, 20);
		chkNeedExpire.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDays();
			}
		});
		add(chkNeedExpire);
		add(labAfter);
		add(tfDays);
		add(labDays);
		enableDays();
	}

	private void enableDays() {
		boolean on = chkNeedExpire.isSelected() && chkNeedExpire.isEnabled();
		labAfter.setEnabled(on);
		tfDays.setEnabled(on);
		labDays.setEnabled(on);
	}

	public void getValues(Hashtable values) {
		getValues(values, false);
	}

	public void setValues(Hashtable values) {
		setValues(values, false);
	}

	/**
	 * Writes jrs.need_expire always; the days only when it is ticked and they are a positive
	 * number, and removes them otherwise.
	 */
	public void getValues(Hashtable values, boolean nonburst) {
		String p = nonburst ? "jrs.nonbursting$" : "";
		values.put(p + "jrs.need_expire", String.valueOf(chkNeedExpire.isSelected()));
		int days = CSUtil.parseInt(tfDays.getText(), -1);
		if (chkNeedExpire.isSelected() && days > 0)
			values.put(p + "jrs.expire_days", String.valueOf(days));
		else
			values.remove(p + "jrs.expire_days");
	}

	public void setValues(Hashtable values, boolean nonburst) {
		if (values == null)
			return;
		String p = nonburst ? "jrs.nonbursting$" : "";
		chkNeedExpire.setSelected(CSUtil.getBoolean((String)values.get(p + "jrs.need_expire"), false));
		tfDays.setText(String.valueOf(CSUtil.parseInt((String)values.get(p + "jrs.expire_days"), 7)));
		enableDays();
	}
}
