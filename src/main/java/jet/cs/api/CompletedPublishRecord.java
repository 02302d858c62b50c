package jet.cs.api;

import java.util.Vector;

/**
 * One publish step of a completed task: its type (such as jrs.to_version or jrs.to_disk) and
 * the CompletedResultRecord of each result it made.
 */
public class CompletedPublishRecord {
	private String type;
	private Vector results;

	public CompletedPublishRecord(String type, Vector results) {
		this.type = type;
		this.results = results;
	}

	public String getType() {
		return type;
	}

	public Vector getResults() {
		return results;
	}

	public String toString() {
		return type;
	}
}
