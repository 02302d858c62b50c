package jet.client.api.gui;

import jet.JCliResource;
import jet.client.api.NodeInfo;
import jet.client.api.misc.OpenDlgNodeFilter;

/**
 * The open dialog's filter that accepts a folder.
 */
public class DefaultFolderFilter implements OpenDlgNodeFilter {
	public boolean accept(NodeInfo node) {
		return node != null && node.isDir();
	}

	public String toString() {
		return JCliResource.getDlgText("CliOpenDirDlg", "FolderFilter");
	}
}
