package jet.client.api.gui;

import jet.JCliResource;
import jet.client.api.NodeInfo;
import jet.client.api.misc.OpenDlgNodeFilter;

/**
 * The open dialog's filter that accepts a report (a file ending in .cls).
 */
public class DefaultReportFilter implements OpenDlgNodeFilter {
	public boolean accept(NodeInfo node) {
		return node != null && !node.isDir() && node.getName().endsWith(".cls");
	}

	public String toString() {
		return JCliResource.getDlgText("CliOpenDirDlg", "ReportFilter");
	}
}
