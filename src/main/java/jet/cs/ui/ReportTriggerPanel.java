package jet.cs.ui;

import java.awt.Frame;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.cs.ReportListIntf;

/**
 * The value-based trigger: the condition on the report's values that fires the trigger, and
 * whether the report is then published, which needs the task's catalog and report. The panel
 * sets its own size.
 */
public class ReportTriggerPanel extends JPanel {

	private JLabel conditionLabel = new JLabel("Condition:");

	private JTextField conditionField = new JTextField();

	private JCheckBox publishCheck = new JCheckBox("Publish the report when the condition is true");

	public ReportTriggerPanel(Frame parent, Properties p, ReportListIntf reportList,
			boolean enabledPublish) {
		setLayout(null);
		setSize(480, 120);
		conditionLabel.setBounds(10, 20, 80, 20);
		conditionField.setBounds(90, 20, 370, 20);
		publishCheck.setBounds(10, 55, 400, 20);
		add(conditionLabel);
		add(conditionField);
		add(publishCheck);

		if (p != null) {
			String condition = (String) p.get("jrs.trigger_condition");
			if (condition != null)
				conditionField.setText(condition);
			publishCheck.setSelected(enabledPublish
					&& Boolean.valueOf((String) p.get("jrs.trigger_publish")).booleanValue());
		}
		publishCheck.setEnabled(enabledPublish);
	}

	public void toProperties(Properties p) {
		p.put("jrs.trigger_condition", conditionField.getText().trim());
		p.put("jrs.trigger_publish", String.valueOf(publishCheck.isSelected()));
	}

	/**
	 * A trigger needs a condition.
	 */
	public boolean checkTask() {
		return conditionField.getText().trim().length() > 0;
	}
}
