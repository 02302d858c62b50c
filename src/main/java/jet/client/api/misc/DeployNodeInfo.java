package jet.client.api.misc;

import java.io.File;
import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;

import jet.cs.CSUtil;

/**
 * Tree node for a file or folder to deploy. getProperties turns it into one property entry keyed
 * by its path relative to the tree root.
 */
public class DeployNodeInfo extends DefaultMutableTreeNode{
	private String fileName = null;
	private String fullPath = null;
	private String resourceName = null;
	private String description = null;
	
	private boolean mapSharedDisk = false;
	private String realPath = null;
	
	
	private Hashtable props = null;
	private int nodeType = 3;
	
	private File file = null;
	private String deployTo = null;
	private String newFileFullPath = null; 
	
	private boolean enabled = true;
	
	private boolean rscFromRealPath = false;
	
	
	
	
	/**
	 * Constructor
	 */
	public DeployNodeInfo(File file, int nodeType) {

		this.file = file;
		this.nodeType = nodeType;
		this.fullPath = file.getPath();
		this.fileName = file.getName();
		
		
		// An empty name, or one ending in a separator, becomes "NewFolder"; resourceName starts as
		// the file name.
		if (fileName == null || fileName.trim().length() == 0 || fileName.endsWith(File.separator))
			fileName = "NewFolder";
		resourceName = fileName;
	}
	
	/**
	 * Constructor
	 */
	public DeployNodeInfo(String fullPath, int nodeType) {
		this.fullPath = fullPath;
		this.file = new File(fullPath);
		// A path that does not exist keeps the whole path as its name only for type 3; for other
		// types the name stays null and so becomes "NewFolder".
		if (this.file.exists()) {
			this.fileName = file.getName();
		} else if (nodeType == 3) {
			this.fileName = fullPath;
		}
		
		if (fileName == null || fileName.trim().length() == 0 || fileName.endsWith(File.separator)) {
			fileName = "NewFolder";
		} 
		// The checks above read the parameter, so this assignment may stay after them.
		this.nodeType = nodeType;
		resourceName = fileName;
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return Returns the fileName.
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * @return Returns the mapSharedDisk.
	 */
	public boolean isMapSharedDisk() {
		return mapSharedDisk;
	}
	/**
	 * @param mapSharedDisk The mapSharedDisk to set.
	 */
	public void setMapSharedDisk(boolean mapSharedDisk) {
		this.mapSharedDisk = mapSharedDisk;
	}
	/**
	 * @return Returns the nodeType.
	 */
	public int getNodeType() {
		return nodeType;
	}
	/**
	 * @return Returns the prop.
	 */
	public Hashtable getProp() {
		// Created on first use, so getProp never returns null.
		if (props == null) {
			props = new Hashtable();
		}
		return props;
	}
	/**
	 * @param prop The prop to set.
	 */
	public void setProp(Hashtable prop) {
		this.props = prop;
	}
	/**
	 * @return Returns the resourceName.
	 */
	public String getResourceName() {
		return resourceName;
	}
	/**
	 * @param resourceName The resourceName to set.
	 */
	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
	
	public String toString() {
		return new StringBuffer()
				.append("DeployNode=[")
				.append("FullPath=").append(fullPath).append(",")
				.append("FileName=").append(fileName).append(",")
				.append("ResourceName=").append(resourceName).append(",")
				.append("NodeType=").append(nodeType).append(",")
				.append("Description=").append(description).append(",")
				.append("]")
				.toString();
	}
	/**
	 * @return Returns the realPath.
	 */
	public String getRealPath() {
		return realPath;
	}
	/**
	 * @param realPath The realPath to set.
	 */
	public void setRealPath(String realPath) {
		this.realPath = realPath;
	}
	/**
	 * @return Returns the fullPath.
	 */
	public String getFullPath() {
		return fullPath;
	}
	/**
	 * @param fullPath The fullPath to set.
	 */
	public void setFullPath(String fullPath) {
		// Only fileName follows the new path; resourceName and file keep their old values.
		this.fileName = new File(fullPath).getName();
		this.fullPath = fullPath;
	}
	
	public String getRelativePath() {
		// A type 3 root maps to the bare separator and any other root to separator plus its file
		// name.
		if (isRoot() && nodeType == 3) return File.separator;
		if (isRoot()) return new StringBuffer().append(File.separator).append(fileName).toString();
		
		DeployNodeInfo rootNode = (DeployNodeInfo)getRoot();
		String rootPath = rootNode.getFullPath();
		
		// The root path is made to start and end with a separator. With root "/data/dep" and node
		// "/data/dep/a/b.cls" the result is "/a/b.cls" before escaping.
		if (!rootPath.endsWith(File.separator)) {
			rootPath = rootPath + File.separator;
		}
		
		if (!rootPath.startsWith(File.separator)) {
			rootPath = File.separator + rootPath;	
		}
		
		// A node's path that starts with the root path less its first separator (a relative root,
		// given without one) is cut right after it. Otherwise the first occurrence of the root path
		// is used. Either way a subfolder that repeats the root's name stays in the relative path.
		int idx = fullPath.startsWith(rootPath.substring(1)) ? -1 : fullPath.indexOf(rootPath);
		idx = idx + rootPath.length();
		
		String relPath = fullPath.substring(idx);
		if (!relPath.startsWith(File.separator)) 
			relPath = File.separator + relPath;
		
		relPath = CSUtil.replWithEsc(relPath);
		
		return relPath;
	}
	
	
	public Hashtable getProperties(Hashtable prop) {
		if (prop == null) prop = new Hashtable();
		// A disabled node adds nothing and returns the caller's table as it is.
		if (!enabled) return prop;
		
		String relativePath = getRelativePath();
		String key = "jrs.node_prop$"+relativePath;
		
		// Works on a copy, so the fixed keys below override same-named entries without changing
		// props; the clear later empties only the copy.
		Hashtable value = (Hashtable)getProp().clone();
		
		value.put("jrs.node_name", resourceName);
		if (description != null) {
			value.put("jrs.node_desc", description);
		}
		value.put("jrs.node_type", String.valueOf(nodeType));
		
		if (realPath != null) {
			value.put("jrs.node_real_path", realPath);
		}
		
		value.put("jrs.node_share",String.valueOf(mapSharedDisk));
		value.put("jrs.enable_dynamic_resource", String.valueOf(rscFromRealPath));
		
		// The new catalog path is written only for type 2 nodes.
		if (nodeType == 2 && newFileFullPath != null) {
			value.put("Catalog_New_Path", newFileFullPath);
		}
		if (deployTo != null) {
			value.put("jrs.path", deployTo);
		}
		
		prop.put(key, CSUtil.makeNoHeadQuery(value));
		
		value.clear();
		return prop;
	}


	/**
	 * @return the deployTo
	 */
	public String getDeployTo() {
		return deployTo;
	}

	/**
	 * @param deployTo the deployTo to set
	 */
	public void setDeployTo(String deployTo) {
		this.deployTo = deployTo;
	}

	/**
	 * @return the file
	 */
	public File getFile() {
		return file;
	}

	public void setNewFileFullPath(String newFileFullPath) {
		this.newFileFullPath = newFileFullPath;
	}

	public String getNewFileFullPath() {
		return newFileFullPath;
	}

	public boolean isRscFromRealPath() {
		return rscFromRealPath;
	}

	public void setRscFromRealPath(boolean rscFromRealPath) {
		this.rscFromRealPath = rscFromRealPath;
	}
	
}
