package jet.cs.ui;

import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.cs.CSUtil;

/**
 * A user task: the class, other than the built-in tasks, that the server runs.
 */
public class UserTaskPanel extends JPanel {

	private JLabel classLabel = new JLabel("Task Class:");

	private JTextField classField = new JTextField();

	public UserTaskPanel(Properties p) {
		setLayout(null);
		classLabel.setBounds(10, 20, 80, 20);
		classField.setBounds(90, 20, 370, 20);
		add(classLabel);
		add(classField);
		String cls = p == null ? null : (String) p.get("jrs.task_class");
		if (CSUtil.isUserTask(cls) && !cls.equals(CSUtil.P_TASK_USER_TASK))
			classField.setText(cls);
	}

	/**
	 * Writes the class name, when one is given, as the task's class.
	 */
	public void updateHT(Properties p) {
		String cls = classField.getText().trim();
		if (cls.length() > 0)
			p.put("jrs.task_class", cls);
	}
}
