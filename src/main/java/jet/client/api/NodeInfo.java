package jet.client.api;

/**
 * One entry of a folder on the report server: its name and whether it is a folder.
 */
public class NodeInfo {
	private String name = null;
	private boolean dir = false;

	public NodeInfo(String name, boolean dir) {
		this.name = name;
		this.dir = dir;
	}

	public String getName() {
		return name;
	}

	public boolean isDir() {
		return dir;
	}

	public String toString() {
		return name;
	}
}
