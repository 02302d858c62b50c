/*
 * Modal dialog that edits a report's archive settings, which are held as string entries in a
 * Hashtable, across three tabs: archive location and policy, permissions, and auto-delete. The
 * constructor takes the report URI and user from the given table and the server URL from the
 * report list, builds the tabs, then fills them from that same table through setValues. A caller
 * shows the dialog, checks isOK once it closes, and calls getValues to write the edited settings
 * into a table. The nonBursting flag switches every key to its "jrs.nonbursting$" form, but it is
 * still false during construction, so prefixed keys are loaded only by a setValues call made after
 * setNonBurst.
 */
package jet.cs.ui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import jet.client.ui.permission.PermissionsPage;
import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.util.JHelp;

public class VersionAdvanPanel extends JDialog implements ActionListener {
	private JTabbedPane tabbedPane = new JTabbedPane();
	private Archive archivePanel=null;
	private Permissions permissionsPanel=null;
	private AutoDelete autoDeletePanel=null;	
	private JRButton okButton = new JRButton("OK");
	private JRButton cancelButton = new JRButton("Cancel");
	private JRButton helpButton = new JRButton("Help");
	private Frame owner = null;
	/**
	 * The table given to the constructor; Archive.getValues copies the user and ALL* entries from
	 * it into each output table.
	 */
	private Hashtable values = null;	
	private String userName = null;
	private String reportUri = null;	
	private String serverUrl = null;
	/**
	 * Set to true only by the OK button; Cancel sets it to false, and any other way of closing
	 * leaves the value it already had.
	 */
	private boolean okPressed = false;
	private ReportListIntf reportList = null;
	/**
	 * Chooses between plain keys and "jrs.nonbursting$" keys in every panel's setValues and
	 * getValues.
	 */
	private boolean nonBursting = false;

	public VersionAdvanPanel(Frame owner, Hashtable values, ReportListIntf reportList) {
        super(owner);
        this.values = values;
        this.owner = owner;
        this.reportList = reportList;
        // serverUrl and reportUri must be set before initComponents, because the Permissions panel
        // reads both fields when it is built.
        serverUrl = reportList.getServerURL();
        reportUri = (String)values.get("jrs.report");
        initComponents();
	}

	private void initComponents() {
		// Modal, so showing the dialog blocks the caller until an OK or Cancel press calls
		// dispose.
		setModal(true);
		setTitle("Version Advanced");	
		setLocationRelativeTo(owner);		
		// No layout manager, so every component is placed with absolute bounds; the fixed,
		// non-resizable size keeps those bounds valid.
		getContentPane().setLayout(null);
		setSize(450, 370);
		setResizable(false);	
		// "jrs.user" must be present in the table, or toString throws; it has to be read before
		// the panels are built.
		userName = values.get("jrs.user").toString();
		archivePanel = new Archive();
		// Permissions builds its PermissionsPage only when userName is non-empty, which is why it
		// is created after userName is assigned.
		permissionsPanel = new Permissions(serverUrl);
		autoDeletePanel = new AutoDelete();

		tabbedPane.setBounds(10, 10, 420, 290);
		tabbedPane.add("Archive", archivePanel);
		tabbedPane.add("Permissions", permissionsPanel);
		tabbedPane.add("Auto-Delete", autoDeletePanel);
		
		okButton.setBounds(170, 310, 80, 25);
		cancelButton.setBounds(260, 310, 80, 25);
		helpButton.setBounds(350, 310, 80, 25);
		okButton.addActionListener(this);		
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);
		
		getContentPane().add(tabbedPane);
		getContentPane().add(okButton);
		getContentPane().add(cancelButton);
		getContentPane().add(helpButton);
		// Tab index 1 is Permissions, from the order of the add calls above; it starts disabled
		// and is re-enabled only by Archive when a custom folder outside "/USERFOLDERPATH/" is
		// chosen.
		setPermissionsTabEnabled(false);
		setValues(values);
	}

	private void setPermissionsTabEnabled(boolean enabled) {
		tabbedPane.setEnabledAt(1, enabled);
	}

	/**
	 * Archive is loaded first because isEnablePermission depends on the radio choice and folder
	 * path that Archive's setValues sets.
	 */
	public void setValues(Hashtable vs) {
		archivePanel.setValues(vs);
		// Permissions are read only for a custom public folder; otherwise its checkbox keeps its
		// earlier state.
		if (archivePanel.isEnablePermission())
			permissionsPanel.setValues(vs);
		autoDeletePanel.setValues(vs, nonBursting);	
	}
	
	/**
	 * A null table is ignored. The order of calls is the same as in setValues, so the permission
	 * entries follow the location the user just chose.
	 */
	public void getValues(Hashtable vs) {
		if (vs != null) {
			archivePanel.getValues(vs);
			if (archivePanel.isEnablePermission())
				permissionsPanel.getValues(vs);
			autoDeletePanel.getValues(vs, nonBursting);	
		}
	}
	
	/**
	 * Affects only later setValues and getValues calls; it does not reload the tabs.
	 */
	public void setNonBurst(boolean nonBursting) {
		this.nonBursting = nonBursting;
	}
	
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == okButton) {
			okPressed = true;
	 		dispose();
	 	} else if (src == cancelButton) {
	 		okPressed = false;
	 		dispose();
	 	} else if (src == helpButton) {
	 		// Opens help for a fixed topic id; the dialog stays open.
	 		JHelp.helpLink(30012);
		}
	}

	public boolean isOK() {
		return okPressed;
	}
	
	/**
	 * Joins with exactly one added slash unless one side already supplies it, e.g. ("/a", "b")
	 * gives "/a/b", ("/a/", "b") gives "/a/b", and (null, "b") gives "/b".
	 */
	private String joinPath(String path1, String path2) {
		if (path1 == null) path1 = "";
		if (path2 == null) path2 = "";
		if (path1.endsWith("/") || path2.startsWith("/")) {
			return path1 + path2;
		} else {
			return path1 + "/" +path2;
		}
	}
	
	/**
	 * Tab that toggles whether report permissions are stored, and shows the PermissionsPage editor
	 * for the current user.
	 */
	class Permissions extends JPanel {
		PermissionsPage permissionsPage = null;
		/**
		 * Its listener mirrors its selected state onto the permissions page's enabled state.
		 */
		JCheckBox enableCheckBox = new JCheckBox("Enable Setting Permissions", false);
		
		public Permissions(String servletUrl) {
			super();
			initComponents();
		}
		
		private void initComponents() {
			setLayout(null);
			
			enableCheckBox.setBounds(5, 5, 200, 20);
			add(enableCheckBox);		
			enableCheckBox.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					permissionsPage.setEnabled(enableCheckBox.isSelected());			
				}} );			
			
			// The page is added only for a non-empty user name, using the outer dialog's owner,
			// server URL and report URI.
			if (userName != null && userName.length() > 0) {
				permissionsPage = new PermissionsPage(owner, serverUrl, reportUri, enableCheckBox.isSelected());
				permissionsPage.setBounds(10, 30, 450, 250);
				add(permissionsPage);
			}
		}
		
		/**
		 * The stored flag sets both the checkbox and the page's enabled state, so the two start
		 * out matching.
		 */
		public void setValues(Hashtable vs) {
			if (vs != null) {
				boolean enablePermission = false;
				if (nonBursting) {
					enablePermission = CSUtil.getBoolean((String)vs.get("jrs.nonbursting$jrs.define_permission"));
				} else {
					enablePermission = CSUtil.getBoolean((String)vs.get("jrs.define_permission"));
				}
				enableCheckBox.setSelected(enablePermission);
				permissionsPage.setEnabled(enablePermission);
			}
		}

		/**
		 * vs must be non-null. A checked box writes "true" and lets the page add its own entries;
		 * an unchecked box removes the flag, so it is absent rather than "false".
		 */
		public void getValues(Hashtable vs) {
			if (nonBursting) {
				if (enableCheckBox.isSelected()) {
					vs.put("jrs.nonbursting$jrs.define_permission", String.valueOf(true));
					// set report permissions values
				    permissionsPage.getValues(vs);
				} else {
					vs.remove("jrs.nonbursting$jrs.define_permission");					
				}				
			} else {
				if (enableCheckBox.isSelected()) {
					vs.put("jrs.define_permission", String.valueOf(true));
					// set report permissions values
				    permissionsPage.getValues(vs);
				} else {
					vs.remove("jrs.define_permission");					
				}
			}
		}
	}
	
	/**
	 * Tab that chooses where results are archived (built-in or a custom folder plus result name)
	 * and the versioning policy used for custom folders.
	 */
	class Archive extends JPanel implements ActionListener {
		
		JLabel archiveLocationLabel = new JLabel("Archive Location:");
		ButtonGroup locationGroup = new ButtonGroup();
		JRadioButton builtInRadio = new JRadioButton("Built-in Version Folder", true);
		JRadioButton customRadio = new JRadioButton("Custom Folder:");
		JRButton browseButton = new JRButton("Browse...");
		JLabel folderLabel = new JLabel("Folder:");
		/**
		 * Holds the chosen folder path, starting at "/"; browseFolder and setValues replace it.
		 */
		JLabel folderPathLabel = new JLabel("/");
		JLabel resultNameLabel = new JLabel("Result Name:");
		JTextField resultNameField = new JTextField();

		JCheckBox archivePolicyBox = new JCheckBox("Apply Archive Policy");		
		JRadioButton newVersionRadio = new JRadioButton("Archive as New Version");	
		JLabel maxVersionsLabel = new JLabel("Maximum Number of Versions:");
		/**
		 * Its text is copied into "maxversion" as typed; nothing here parses or checks it.
		 */
		JTextField maxVersionsField = new JTextField("0");
		JRadioButton replaceVersionRadio = new JRadioButton("Replace Old Version ");
		ButtonGroup policyGroup = new ButtonGroup();
		
		public Archive() {
			super();
			initComponents();
		}

		private void initComponents() {
			setLayout(null);
			
			//location						
			archiveLocationLabel.setBounds(5, 0, 200, 20);
			builtInRadio.setBounds(10, 25, 200, 20);
			customRadio.setBounds(10, 50, 100, 20);
			browseButton.setBounds(120, 50, 90, 20);
			folderLabel.setBounds(15, 75, 85, 20);
			folderPathLabel.setBounds(100, 75, 200, 20);
			resultNameLabel.setBounds(15, 100, 85, 20);
			resultNameField.setBounds(100, 100, 200, 20);
			
			// The ButtonGroup makes the location radios exclusive; policyGroup below does the same
			// for the two policy radios.
			locationGroup.add(builtInRadio);
			locationGroup.add(customRadio);			
			builtInRadio.setSelected(true);
			
			//policy						
			archivePolicyBox.setBounds(10, 135, 200, 20);			
			newVersionRadio.setBounds(15, 160, 180, 20);	
			maxVersionsLabel.setBounds(205, 160, 150, 20);
			maxVersionsField.setBounds(355, 160, 40, 20);			
			replaceVersionRadio.setBounds(15, 185, 200, 20);

			policyGroup.add(newVersionRadio);
			policyGroup.add(replaceVersionRadio);

			builtInRadio.addActionListener(this);
			customRadio.addActionListener(this);
			browseButton.addActionListener(this);
			archivePolicyBox.addActionListener(this);
			
			add(archiveLocationLabel);
			add(builtInRadio);
			add(customRadio);
			add(browseButton);
			add(folderLabel);
			add(folderPathLabel);
			add(resultNameLabel);
			add(resultNameField);		
			add(archivePolicyBox);		
			add(newVersionRadio);	
			add(maxVersionsLabel);
			add(maxVersionsField);	
			add(replaceVersionRadio);		
		}
		
		/**
		 * Built-in location: greys out the folder controls, the Permissions tab, the policy box
		 * and all policy fields together.
		 */
		private void disableFolderFields() {
			browseButton.setEnabled(false);
			folderLabel.setEnabled(false);
			folderPathLabel.setEnabled(false);
			resultNameLabel.setEnabled(false);
			resultNameField.setEnabled(false);
			setPermissionsTabEnabled(false);
			archivePolicyBox.setEnabled(false);
			
			setPolicyFieldsEnabled(false);
		}
		
		public void actionPerformed(ActionEvent e) {
			Object src = e.getSource();
			if (src == builtInRadio) {	
				disableFolderFields();
			} else if (src == customRadio) {
				enableFolderFields();
			} else if (src == archivePolicyBox) {
				// Policy fields are enabled only when the box is checked and a custom location is
				// selected; & on booleans gives the same result as &&.
				setPolicyFieldsEnabled(archivePolicyBox.isSelected() & !builtInRadio.isSelected());
			} else if (src == browseButton) {
				this.browseFolder();
			}
		}
		
		/**
		 * Asks the report list for a folder, starting from the current path; a null result or the
		 * same path leaves everything unchanged.
		 */
		private void browseFolder() {
			String selectedPath = reportList.getFolderPath(this.folderPathLabel.getText());
			if (selectedPath != null && !selectedPath.equals(this.folderPathLabel.getText())) {
				this.folderPathLabel.setText(selectedPath);
				this.folderPathLabel.setToolTipText(selectedPath);
				
				// A folder under "/USERFOLDERPATH/" keeps the Permissions tab disabled; any other
				// folder enables it. Both branches enable the policy box.
				if (selectedPath.startsWith("/USERFOLDERPATH/")) {
					setPermissionsTabEnabled(false);
					archivePolicyBox.setEnabled(true);					
				} else {
					setPermissionsTabEnabled(true);
					archivePolicyBox.setEnabled(true);					
				}
				 
			}
		}
		
		/**
		 * Custom location: enables the folder controls and the policy box, and enables the
		 * Permissions tab only when the current path is outside "/USERFOLDERPATH/".
		 */
		private void enableFolderFields() {
			browseButton.setEnabled(true);
			folderLabel.setEnabled(true);
			folderPathLabel.setEnabled(true);
			resultNameLabel.setEnabled(true);
			resultNameField.setEnabled(true);
			if (this.folderPathLabel.getText().startsWith("/USERFOLDERPATH/")) {
				setPermissionsTabEnabled(false);
				archivePolicyBox.setEnabled(true);					
			} else {
				setPermissionsTabEnabled(true);
				archivePolicyBox.setEnabled(true);					
			}			
		}
		
		private void setPolicyFieldsEnabled(boolean enabled) {
			newVersionRadio.setEnabled(enabled);	
			maxVersionsLabel.setEnabled(enabled);
			maxVersionsField.setEnabled(enabled);	
			replaceVersionRadio.setEnabled(enabled);			
		}
		
		/**
		 * Reads the plain keys first, and in non-bursting mode replaces all of them with the
		 * prefixed ones. Location 0 means built-in, 1 my destination and 2 public destination, as
		 * getValues writes them.
		 */
		public void setValues(Hashtable vs) {
			if (vs != null) {
				int location = CSUtil.parseInt((String)vs.get("jrs.archive_location"), 0);
				String maxVersions = (String)vs.get("jrs.maxversion");
				// Boolean.valueOf gives false for null and for any text other than "true",
				// ignoring case.
				boolean enablePolicy = Boolean.valueOf((String)vs.get("jrs.enable_archive_policy")).booleanValue();	
				boolean replaceOldVersion = CSUtil.getBoolean((String)vs.get("jrs.replace_old_version"));
				String myDestination;
				String publicDestination;
				
				if (nonBursting) {
					location = CSUtil.parseInt((String)vs.get("jrs.nonbursting$jrs.archive_location"), 0);
					maxVersions = (String)vs.get("jrs.nonbursting$jrs.maxversion");
					enablePolicy = Boolean.valueOf((String)vs.get("jrs.nonbursting$jrs.enable_archive_policy")).booleanValue();	
					replaceOldVersion = CSUtil.getBoolean((String)vs.get("jrs.nonbursting$jrs.replace_old_version"));					
					myDestination = (String)vs.get("jrs.nonbursting$jrs.archive_my_destination");
					publicDestination = (String)vs.get("jrs.nonbursting$jrs.archive_public_destination");
				} else {
					myDestination = (String)vs.get("jrs.archive_my_destination");
					publicDestination = (String)vs.get("jrs.archive_public_destination");
				}
				
				if (location == 0) {
					builtInRadio.setSelected(true);
					disableFolderFields();
				} else {
					customRadio.setSelected(true);
					if (location == 1) {
						// my destination
						if (myDestination != null && myDestination.lastIndexOf("/") >= 0) {
							// Splits at the last slash, e.g. "/USERFOLDERPATH/u/r/out" becomes
							// folder "/USERFOLDERPATH/u/r" and result name "out"; a value with no
							// slash leaves both unchanged.
							this.folderPathLabel.setText(myDestination.substring(0, myDestination.lastIndexOf("/")));	
							this.resultNameField.setText(myDestination.substring(myDestination.lastIndexOf("/") + 1));
						}
					} else if (location == 2){
						// public destination
						if (publicDestination != null && publicDestination.lastIndexOf("/") >= 0) {
							this.folderPathLabel.setText(publicDestination.substring(0, publicDestination.lastIndexOf("/")));	
							this.resultNameField.setText(publicDestination.substring(publicDestination.lastIndexOf("/") + 1));
						}
					
					}
					// Runs after the folder label is set, so the Permissions tab check uses the
					// loaded path.
					enableFolderFields();
				}
				if (myDestination != null && myDestination.startsWith(new StringBuffer().append("/USERFOLDERPATH/").append(vs.get("jrs.user").toString()).toString())) {
				    myDestination = myDestination.substring(new StringBuffer().append("/USERFOLDERPATH/").append(vs.get("jrs.user").toString()).toString().length());
				    myDestination = myDestination.substring(myDestination.lastIndexOf("/"));
				}
				
				// The policy controls are loaded only for a custom location; with the built-in
				// location they keep their defaults and stay disabled.
				if (location != 0) {
					archivePolicyBox.setSelected(enablePolicy);
					setPolicyFieldsEnabled(enablePolicy);
					newVersionRadio.setSelected(!replaceOldVersion);
					replaceVersionRadio.setSelected(replaceOldVersion);
					maxVersionsField.setText(maxVersions);
				}
				
			}
		}		
		
		/**
		 * Before writing archive keys, copies the user and the ALL* entries from the dialog's
		 * original table; null entries are skipped.
		 */
		public void getValues(Hashtable vs) {
			if (vs != null) {
				if (values.get("jrs.user")!=null){
				  vs.put("jrs.user", values.get("jrs.user"));
				}
				if (values.get("ALLUSERS")!=null){
				  vs.put("ALLUSERS", values.get("ALLUSERS"));
				}				
				if (values.get("ALLROLES")!=null){
				  vs.put("ALLROLES", values.get("ALLROLES"));					  
				}
				
				if (values.get("ALLGROUPS")!=null){
				  vs.put("ALLGROUPS", values.get("ALLGROUPS"));					  
				}
				
				if (nonBursting) {
					// need_maxversion is written as "true" on every path through this branch.
					vs.put("jrs.nonbursting$jrs.need_maxversion", String.valueOf(true));									
					if (builtInRadio.isSelected()) {	
						vs.put("jrs.nonbursting$jrs.archive_location", "0");
						vs.put("jrs.nonbursting$jrs.need_maxversion", "true");
					} else {
						String path = this.folderPathLabel.getText();
						String name = resultNameField.getText();
						String newName = joinPath(path, name);
						// The prefix test here has no trailing slash. E.g. path "/pub/sales" with
						// name "q1" gives location "2" and public destination "/pub/sales/q1".
						if (path.startsWith("/USERFOLDERPATH")) {
							// my destination					
							vs.put("jrs.nonbursting$jrs.archive_location", "1");
							vs.put("jrs.nonbursting$jrs.archive_my_destination", newName);
						} else {
							// public destination
							vs.put("jrs.nonbursting$jrs.archive_location", "2");
							vs.put("jrs.nonbursting$jrs.archive_public_destination", newName);
						}
					}
			
					// archive policy
					if (archivePolicyBox.isSelected() && archivePolicyBox.isEnabled()) {
						// Written only when the box is both checked and enabled; the box is
						// disabled for the built-in location, so that case writes "false".
						vs.put("jrs.nonbursting$jrs.enable_archive_policy", String.valueOf(true));
						vs.put("jrs.nonbursting$jrs.need_maxversion", String.valueOf(true));						
						vs.put("jrs.nonbursting$jrs.maxversion", maxVersionsField.getText());
						// Exactly one of archive_new_version and replace_old_version is "true",
						// following the selected policy radio.
						if (newVersionRadio.isSelected()) {
							vs.put("jrs.nonbursting$jrs.archive_new_version", String.valueOf(true));
							vs.put("jrs.nonbursting$jrs.replace_old_version", String.valueOf(false));
						} else {
							vs.put("jrs.nonbursting$jrs.archive_new_version", String.valueOf(false));
							vs.put("jrs.nonbursting$jrs.replace_old_version", String.valueOf(true));
						}
					} else {
						// Unlike the permission flag, a disabled policy is stored as "false"
						// rather than removed.
						vs.put("jrs.nonbursting$jrs.enable_archive_policy", String.valueOf(false));
					}							
				} else {
					// Same steps as the non-bursting branch, using unprefixed keys.
					vs.put("jrs.need_maxversion", String.valueOf(true));									
					if (builtInRadio.isSelected()) {	
						vs.put("jrs.archive_location", "0");
						vs.put("jrs.need_maxversion", "true");
					} else {
						String path = this.folderPathLabel.getText();
						String newName = joinPath(path, this.resultNameField.getText());
						if (path.startsWith("/USERFOLDERPATH")) {
							// my destination					
							vs.put("jrs.archive_location", "1");
							vs.put("jrs.archive_my_destination", newName);
						} else {
							// public destination
							vs.put("jrs.archive_location", "2");
							vs.put("jrs.archive_public_destination", newName);
						}
					}									
					// archive policy
					if (archivePolicyBox.isSelected() && archivePolicyBox.isEnabled()) {
						vs.put("jrs.enable_archive_policy", String.valueOf(true));
						vs.put("jrs.need_maxversion", String.valueOf(true));						
						vs.put("jrs.maxversion", maxVersionsField.getText());
						if (newVersionRadio.isSelected()) {
							vs.put("jrs.archive_new_version", String.valueOf(true));
							vs.put("jrs.replace_old_version", String.valueOf(false));
						} else {
							vs.put("jrs.archive_new_version", String.valueOf(false));
							vs.put("jrs.replace_old_version", String.valueOf(true));
						}
					} else {
						vs.put("jrs.enable_archive_policy", String.valueOf(false));
					}	
				}							
			}
		}
		
		/**
		 * True only for a custom location whose path does not start with "/USERFOLDERPATH"; e.g. a
		 * custom location with the default path "/" returns true.
		 */
		public boolean isEnablePermission() {
			if (customRadio.isSelected() && !this.folderPathLabel.getText().startsWith("/USERFOLDERPATH")) 
				return true;
			else
				return false;
		}
	}
}
