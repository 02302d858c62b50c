package jet.client.api.gui;

import jet.JCliResource;
import jet.client.api.NodeInfo;
import jet.client.api.misc.OpenDlgNodeFilter;

/**
 * The open dialog's filter that accepts a catalog (a file ending in .cat).
 */
public class DefaultCatalogFilter implements OpenDlgNodeFilter {
	public boolean accept(NodeInfo node) {
		return node != null && !node.isDir() && node.getName().endsWith(".cat");
	}

	public String toString() {
		return JCliResource.getDlgText("CliOpenDirDlg", "CatalogFilter");
	}
}
