package jet.client.api.misc;

import jet.client.api.NodeInfo;

/**
 * Decides which of the server's entries the open dialog may choose. Its toString is the name the
 * dialog shows for it.
 */
public interface OpenDlgNodeFilter {
	public boolean accept(NodeInfo node);
}
