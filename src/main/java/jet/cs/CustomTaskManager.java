package jet.cs;

/**
 * The server's built-in task classes and the names the task combo shows for them.
 */
public class CustomTaskManager {
	private static final String[][] TASKS = {
		{"jet.server.schedule.jrtasks.PublishRptTask", "Publish Report"},
		{"jet.server.schedule.jrtasks.UpdateRptTask", "Update Report"},
		{"jet.server.schedule.jrtasks.PublishToDiskTask", "Publish to Disk"},
		{"jet.server.schedule.jrtasks.SendJRMailTask", "Send Mail"},
		{"jet.server.schedule.jrtasks.PrintRptTask", "Print Report"},
		{"jet.server.schedule.jrtasks.ValueTriggerTask", "Value-based Trigger"},
	};

	/** The display names, in the order the combo lists them. */
	public static String[] getDisplayNames() {
		String[] names = new String[TASKS.length];
		for (int i = 0; i < TASKS.length; i++)
			names[i] = TASKS[i][1];
		return names;
	}

	/** The display name of a built-in task class, or null for any other class. */
	public static String getDisplayName(String className) {
		for (int i = 0; i < TASKS.length; i++)
			if (TASKS[i][0].equals(className))
				return TASKS[i][1];
		return null;
	}

	/** The task class of a display name, or null for an unknown name. */
	public static String getClassName(String displayName) {
		for (int i = 0; i < TASKS.length; i++)
			if (TASKS[i][1].equals(displayName))
				return TASKS[i][0];
		return null;
	}
}
