package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jet.Env;
import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.NodeInfo;

/**
 * The folder tree of the report server at Env's server URL. A folder's subfolders are read from
 * the server when it is first opened; getSubNodesInfo reads the selected folder's entries.
 */
public class OpenDlgDirectoryPanel extends JPanel {
	private Frame ownerFrame = null;
	private FolderNode root = new FolderNode(new NodeInfo("/", true), "/");
	private DefaultTreeModel model = new DefaultTreeModel(root, true);
	private JTree tree = new JTree(model);

	/**
	 * @param accept not used: the tree shows folders only
	 * @param path the folder to open; the root when it is null or cannot be opened
	 */
	public OpenDlgDirectoryPanel(Frame owner, String accept, String path) {
		super(new BorderLayout());
		ownerFrame = owner;
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeWillExpandListener(new TreeWillExpandListener() {
			public void treeWillExpand(TreeExpansionEvent e) {
				FolderNode node = (FolderNode)e.getPath().getLastPathComponent();
				if (!node.loaded)
					listOrWarn(node);
			}

			public void treeWillCollapse(TreeExpansionEvent e) {
			}
		});
		add(new JScrollPane(tree), BorderLayout.CENTER);
		tree.setSelectionPath(new TreePath(root));
		try {
			setSelectedPath(path == null ? "/" : path);
		} catch (IOException e) {
			// The root stays selected; its listing then tells the user when the server fails.
			JDebug.WARNING(e);
		}
	}

	public void addTreeSelectionListener(TreeSelectionListener l) {
		tree.addTreeSelectionListener(l);
	}

	/**
	 * The selected folder's path, such as "/a/b"; the root is "/".
	 */
	public String getFolderPath() {
		FolderNode node = getSelectedFolder();
		return node == null ? null : node.path;
	}

	public NodeInfo getSelectedNode() {
		FolderNode node = getSelectedFolder();
		return node == null ? null : (NodeInfo)node.getUserObject();
	}

	/**
	 * The entries (NodeInfo) of the selected folder, read from the server; none when the server
	 * fails, after telling the user.
	 */
	public Vector getSubNodesInfo() {
		FolderNode node = getSelectedFolder();
		return node == null ? new Vector() : listOrWarn(node);
	}

	/**
	 * Opens and selects the folder path, such as "/a/b".
	 */
	public void setSelectedPath(String path) throws IOException {
		FolderNode node = root;
		String[] names = path.split("/");
		for (int i = 0; i < names.length; i++) {
			if (names[i].length() == 0)
				continue;
			if (!node.loaded)
				list(node);
			FolderNode next = null;
			for (int j = 0; j < node.getChildCount() && next == null; j++) {
				FolderNode child = (FolderNode)node.getChildAt(j);
				if (names[i].equals(((NodeInfo)child.getUserObject()).getName()))
					next = child;
			}
			if (next == null)
				throw new IOException(JCliResource.getDlgText("CliOpenDirDlg", "NoFolder") + " " + path);
			node = next;
		}
		TreePath tp = new TreePath(node.getPath());
		tree.setSelectionPath(tp);
		tree.scrollPathToVisible(tp);
	}

	/**
	 * Asks for a name and creates that folder on the server in the selected folder, then selects
	 * it in the tree.
	 */
	public void addFolder() {
		FolderNode node = getSelectedFolder();
		if (node == null)
			return;
		String name = JOptionPane.showInputDialog(ownerFrame, JCliResource.getDlgText("CliOpenDirDlg", "FolderName"));
		if (name == null || name.trim().length() == 0)
			return;
		String path = join(node.path, name.trim());
		try {
			JRClient.createFolder(ownerFrame, Env.getServerURL(), path);
			node.removeAllChildren();
			node.loaded = false;
			model.nodeStructureChanged(node);
			setSelectedPath(path);
		} catch (IOException e) {
			warn(e);
		}
	}

	private FolderNode getSelectedFolder() {
		return (FolderNode)tree.getLastSelectedPathComponent();
	}

	/**
	 * Reads node's entries from the server and, the first time, adds its subfolders to the tree.
	 */
	private Vector list(FolderNode node) throws IOException {
		Vector entries = JRClient.listFolder(ownerFrame, Env.getServerURL(), node.path);
		if (!node.loaded) {
			for (int i = 0; i < entries.size(); i++) {
				NodeInfo info = (NodeInfo)entries.get(i);
				if (info.isDir())
					model.insertNodeInto(new FolderNode(info, join(node.path, info.getName())), node, node.getChildCount());
			}
			node.loaded = true;
		}
		return entries;
	}

	private Vector listOrWarn(FolderNode node) {
		try {
			return list(node);
		} catch (IOException e) {
			warn(e);
			return new Vector();
		}
	}

	private void warn(Exception e) {
		JDebug.WARNING(e);
		JOptionPane.showMessageDialog(ownerFrame, e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
	}

	private static String join(String folder, String name) {
		return folder.endsWith("/") ? folder + name : folder + "/" + name;
	}

	/** A folder of the tree: its entry, its path and whether its subfolders were read. */
	private static class FolderNode extends DefaultMutableTreeNode {
		private String path = null;
		private boolean loaded = false;

		FolderNode(NodeInfo info, String path) {
			super(info);
			this.path = path;
		}
	}
}
