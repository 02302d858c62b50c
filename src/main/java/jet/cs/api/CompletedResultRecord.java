package jet.cs.api;

/**
 * One result of a completed publish step: its type, its status (0 failed, 1 successful, 2 not
 * run) and a detail text.
 */
public class CompletedResultRecord {
	private String type;
	private int status;
	private String detail;

	public CompletedResultRecord(String type, int status, String detail) {
		this.type = type;
		this.status = status;
		this.detail = detail;
	}

	public String getType() {
		return type;
	}

	public int getStatus() {
		return status;
	}

	public String getDetail() {
		return detail;
	}
}
