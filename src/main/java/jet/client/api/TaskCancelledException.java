package jet.client.api;

/**
 * Thrown when a task is cancelled before it has a result, such as when its duration is up.
 */
public class TaskCancelledException extends Exception {
	public TaskCancelledException(String message) {
		super(message);
	}
}
