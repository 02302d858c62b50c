package jet.cs.api;

import java.util.Vector;

import jet.JCliResource;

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

	/** The name the task panel's tab has for a version or disk step; any other type as it is. */
	public String toString() {
		if ("jrs.to_version".equals(type))
			return JCliResource.getMessage("CS_MSG_199");
		if ("jrs.to_disk".equals(type))
			return JCliResource.getMessage("CS_MSG_200");
		return type;
	}
}
