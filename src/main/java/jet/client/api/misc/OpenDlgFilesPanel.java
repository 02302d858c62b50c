package jet.client.api.misc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

import jet.client.api.NodeInfo;

/**
 * The entries of the open dialog's current folder: its folders, and its files with one of the
 * accepted extensions. A file the filter refuses is shown greyed.
 */
public class OpenDlgFilesPanel extends JPanel {
	private String[] extensions = null;
	private OpenDlgNodeFilter filter = null;
	private DefaultListModel model = new DefaultListModel();
	private JList list = new JList(model);
	private Vector listeners = new Vector();

	/**
	 * @param accept the extensions of the files shown, separated by ';' or ',' (such as
	 *            ".cls;.cat"); every file when it is null or empty
	 * @param nodes the folder's entries (NodeInfo)
	 * @param fileName the name of the entry selected first, or null
	 */
	public OpenDlgFilesPanel(Frame owner, String accept, Vector nodes, String fileName, OpenDlgNodeFilter filter) {
		super(new BorderLayout());
		if (accept != null && accept.trim().length() > 0)
			extensions = accept.trim().split("\\s*[;,]\\s*");
		this.filter = filter;
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList l, Object value, int index, boolean selected,
					boolean focus) {
				super.getListCellRendererComponent(l, value, index, selected, focus);
				NodeInfo node = (NodeInfo)value;
				setIcon(UIManager.getIcon(node.isDir() ? "FileView.directoryIcon" : "FileView.fileIcon"));
				setEnabled(node.isDir() || OpenDlgFilesPanel.this.filter == null
						|| OpenDlgFilesPanel.this.filter.accept(node));
				return this;
			}
		});
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				for (int i = 0; i < listeners.size(); i++)
					((IOpenDirFilesClickListener)listeners.get(i)).onClicke(e.getClickCount());
			}
		});
		add(new JScrollPane(list), BorderLayout.CENTER);
		refreshFiles(nodes);
		for (int i = 0; fileName != null && i < model.size(); i++) {
			if (fileName.equals(((NodeInfo)model.get(i)).getName())) {
				list.setSelectedIndex(i);
				list.ensureIndexIsVisible(i);
			}
		}
	}

	/**
	 * Shows another folder's entries (NodeInfo), none selected.
	 */
	public void refreshFiles(Vector nodes) {
		model.clear();
		for (int i = 0; nodes != null && i < nodes.size(); i++) {
			NodeInfo node = (NodeInfo)nodes.get(i);
			if (node.isDir() || isShown(node.getName()))
				model.addElement(node);
		}
	}

	public NodeInfo getSelectedNode() {
		return (NodeInfo)list.getSelectedValue();
	}

	public void setFilter(OpenDlgNodeFilter filter) {
		this.filter = filter;
		list.repaint();
	}

	public void addClickListener(IOpenDirFilesClickListener l) {
		listeners.add(l);
	}

	private boolean isShown(String name) {
		if (extensions == null)
			return true;
		for (int i = 0; i < extensions.length; i++) {
			if (name.endsWith(extensions[i]))
				return true;
		}
		return false;
	}
}
