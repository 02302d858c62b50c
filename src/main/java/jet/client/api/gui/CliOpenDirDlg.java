/*
 * A modal Swing dialog for picking a folder or resource path. It shows a directory tree and a file
 * list side by side in a split pane, with a read-only name field, a filter combo and buttons below
 * them. Selecting a tree node clears the name field and reloads the file list from the tree's
 * sub-node info. One click on an entry shows its name, and a double click opens a sub-folder or
 * confirms a file. confirmSelection joins the tree's folder path with the selected name, checks
 * the result against the combo's filter and marks the dialog confirmed before disposing it;
 * callers read the result once the modal dialog returns.
 */
package jet.client.api.gui;

import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import jet.Env;
import jet.JCliResource;
import jet.client.api.NodeInfo;
import jet.client.api.misc.IOpenDirFilesClickListener;
import jet.client.api.misc.OpenDlgDirectoryPanel;
import jet.client.api.misc.OpenDlgFilesPanel;
import jet.client.api.misc.OpenDlgNodeFilter;
import jet.cs.CSUtil;
import jet.cs.ui.JRButton;
import jet.util.JHelp;

public class CliOpenDirDlg extends JDialog implements ActionListener
{
	{
		// Runs on every construction, before the field initializers below build the labels and
		// buttons.
		Env.checkEnv(null);
	}

	private Frame ownerFrame = null;
	private String accept = null;
	private String folderPath = null;
	private String fileName = null;
	
	private JSplitPane splitPane = new JSplitPane();
	private OpenDlgDirectoryPanel directoryPanel = null;
	private OpenDlgFilesPanel filesPanel = null;
	
	private JLabel resourceNameLabel = new JLabel(JCliResource.getDlgText("CliOpenDirDlg","ResourceName"));
	private JTextField pathField = new JTextField();
	private JLabel resourceTypeLabel = new JLabel(JCliResource.getDlgText("CliOpenDirDlg","ResourceType"));
	private JComboBox filterCombo = new JComboBox();
	
	private JButton okButton = new JButton(JCliResource.getDlgText("CliOpenDirDlg","btnOK"));
	private JButton cancelButton = new JButton(JCliResource.getDlgText("CliOpenDirDlg","btnCancel"));
	private JButton refreshButton = new JButton(JCliResource.getDlgText("CliOpenDirDlg","btnRefresh"));
	private JRButton helpButton = new JRButton(JCliResource.getMessage("CLI_MSG_3_HELP"));
	private JButton addButton = new JButton(JCliResource.getDlgText("CliOpenDirDlg","btnAdd"));
	
	/**
	 * Set only by confirmSelection, just before dispose; isCancel and getSelectedResource are
	 * based on it.
	 */
	private boolean confirmed = false;
	private String selectedPath = null;
	// Selects the help topic shown for the designer deploy dialog.
	public boolean isDesignerDeploy = false;
	
	//------------------------------------------------------------------------
	/*
	 * @param owner the frame of the dialog's owner
	 * @param accept the extensions that used to filter the correct files
	 * @param path the folder to open
	 * @param name not used
	 */
	public CliOpenDirDlg(Frame owner, String accept, String path, String name)
	{
		super(owner);
		ownerFrame = owner;
		this.accept = accept;
		this.folderPath = path;
		// The folder filter is the combo's only item, so it is the filter in effect for this form.
		this.filterCombo.addItem(new DefaultFolderFilter());
		this.layoutComponents();
	}
	
	/*	type:
		 	0	report
		  	2	catalog
		  	3	folder
		other values add no filter
	 */
	public CliOpenDirDlg(Frame owner, String accept, String path, int type)
	{
		super(owner);
		ownerFrame = owner;
		this.accept = accept;
		if(path != null)
		{
			// Splits at the last slash, which belongs to neither part. For example,
			// "/a/b/r.cls" gives folder "/a/b" and name "r.cls".
			this.folderPath = path.substring(0, path.lastIndexOf("/"));
			this.fileName 	= path.substring(path.lastIndexOf("/") + 1);
		}
		// Any other type leaves the combo empty, so the files panel gets a null filter, which
		// accepts every entry.
		if(3 == type)
		{
			this.filterCombo.addItem(new DefaultFolderFilter());
		}
		else if(0 == type)
		{
			this.filterCombo.addItem(new DefaultReportFilter());
		}
		else if(2 == type)
		{
			this.filterCombo.addItem(new DefaultCatalogFilter());
		}
		this.layoutComponents();
	}

	/**
	 * Must run after the combo is filled: the files panel takes the combo's selected item as its
	 * first filter, and it is built after the directory panel because it starts from that panel's
	 * sub-node info.
	 */
	private void layoutComponents()
	{
		// A dialog made on a Frame starts with the title "", so an empty title gets the default too.
		if (getTitle() == null || getTitle().length() == 0) 
		{
			setTitle(JCliResource.getDlgText("CliOpenDirDlg","Title"));		
		}

		setBounds(100,100,550,380);
		setModal(true);
        BorderLayout cpLayout = new BorderLayout();
        cpLayout.setHgap(20);
        cpLayout.setVgap(5);
		getContentPane().setLayout(cpLayout);
		
		directoryPanel = new OpenDlgDirectoryPanel(ownerFrame, accept, folderPath);
		filesPanel = new OpenDlgFilesPanel(ownerFrame, accept, directoryPanel.getSubNodesInfo(), fileName, (OpenDlgNodeFilter)filterCombo.getSelectedItem());
		directoryPanel.addTreeSelectionListener(new TreeSelectionListener(){
			public void valueChanged(TreeSelectionEvent e)
			{
				// The old file name belongs to the previous folder, so it is cleared before the
				// list reloads.
				pathField.setText("");
				filesPanel.refreshFiles(directoryPanel.getSubNodesInfo());
			}
		});
		filesPanel.addClickListener(new IOpenDirFilesClickListener(){
			// The field is cleared first, so a click that selects no node leaves it empty.
			public void onClicke(int clickCount)
			{
				NodeInfo info = filesPanel.getSelectedNode();
				pathField.setText("");
				if(info != null)
				{
					if(clickCount == 2)
					{
						if(info.isDir())
						{
							String subFolderPath = joinPath(directoryPanel.getFolderPath(), info.getName());
							try
			                {
			                    directoryPanel.setSelectedPath(subFolderPath);
			                }
			                catch(Exception ex)
			                {
			                    JDebug.WARNING(ex);
			                    // On failure the error text is shown and the dialog stays open on
			                    // the current folder.
			                    JOptionPane.showMessageDialog(ownerFrame, ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
			                }
						}
						else
						{
							confirmSelection();
						}
					}
					else
					{
						pathField.setText(info.getName());
					}
				}
			}
		});
 
 		splitPane.setOpaque(true);
		splitPane.add(directoryPanel, JSplitPane.LEFT);
		splitPane.add(filesPanel, JSplitPane.RIGHT);
		splitPane.setDividerLocation(160);
		
		this.okButton.setSize(80,22);
		this.cancelButton.setSize(80,22);
		this.addButton.setSize(80,22);
		
		okButton.setPreferredSize(new Dimension(80,22));
		cancelButton.setPreferredSize(new Dimension(80,22));
		addButton.setPreferredSize(new Dimension(90,22));
		helpButton.setPreferredSize(new Dimension(90,22));

		BorderLayout borderLayout = new BorderLayout();
        borderLayout.setHgap(20);
        borderLayout.setVgap(5);
        JPanel southPanel = new JPanel(borderLayout);
		
		JPanel buttonPanel = new JPanel(new BorderLayout());
		JPanel dialogButtonPanel = new JPanel(new FlowLayout());
		JPanel addButtonPanel = new JPanel(new FlowLayout());
		
		// Both children go to BorderLayout's center, which sizes only the last one added; this
		// override then gives both fixed bounds. For example, at width 540 the label spans x 5 to
		// 95 and the field starts at x 90 with width 445.
		JPanel northPanel = new JPanel(new BorderLayout()){
			public void doLayout(){
				super.doLayout();
				resourceNameLabel.setBounds(5,0,90,20);
				pathField.setBounds(90,0,getWidth()-95,20);
			}
		};
		northPanel.add(resourceNameLabel);
		northPanel.add(pathField);
		
		JPanel filterPanel = new JPanel(new BorderLayout()){
			public void doLayout(){
				super.doLayout();
				resourceTypeLabel.setBounds(5,0,90,20);
				filterCombo.setBounds(90,0,getWidth()-95,20);
			}
		};
		filterPanel.add(resourceTypeLabel);
		filterPanel.add(filterCombo);
		
		JPanel splitPanel = new JPanel(new BorderLayout()){
			public void doLayout(){
				super.doLayout();
				// Insets the split pane 5 pixels from each side and gives it the full height.
				splitPane.setBounds(5,0,getWidth()-10,getHeight());
			}
		};
		
        splitPanel.add(splitPane);
		this.getContentPane().add(splitPanel,BorderLayout.CENTER);
		
		addButtonPanel.add(addButton);
		dialogButtonPanel.add(okButton);
		dialogButtonPanel.add(cancelButton);
		dialogButtonPanel.add(helpButton);
		buttonPanel.add(addButtonPanel, BorderLayout.WEST);
		buttonPanel.add(dialogButtonPanel, BorderLayout.EAST);

		southPanel.add(northPanel, BorderLayout.NORTH);
		southPanel.add(filterPanel, BorderLayout.CENTER);
		southPanel.add(buttonPanel, BorderLayout.SOUTH);

        this.addButton.addActionListener(this);
        this.okButton.addActionListener(this);
        this.cancelButton.addActionListener(this);
        this.helpButton.addActionListener(this);
        // The combo is disabled below, so the user cannot change the filter the constructor chose.
        this.filterCombo.addActionListener(this);
		
		pathField.setEditable(false);
		filterCombo.setEditable(false);
		filterCombo.setEnabled(false);
		
//		 Set this the default button.
        this.getRootPane().setDefaultButton(okButton);
		
		this.getContentPane().add(southPanel, BorderLayout.SOUTH);
	}
	
	public boolean isCancel()
	{
		// Also true when the window is closed or Cancel is pressed, because neither path sets
		// confirmed.
		return !confirmed;
	}
	
	public String getDirectory() 
	{
		// Unlike getSelectedResource, this ignores confirmed and returns the path in URL-escaped
		// form.
		if (selectedPath != null) 
        {
			return CSUtil.escapeURLPathWhenNeed(selectedPath);
		} 
        else 
        {
			return null;
		}
	}

	public void curPathChanged(String folderPath, boolean isFolderExist) 
    {
		// OK is enabled only when a path is given and its folder exists.
		okButton.setEnabled(!(folderPath == null || !isFolderExist));
	}
	
	public void errorOccurs(String strError, short errorType)
	{
		return;
	}
	
	public void actionPerformed(ActionEvent e) 
	{
		Object source = e.getSource();
        if (source == okButton)
        {
            confirmSelection();
        }
        else if (source == cancelButton) 
        {
            dispose();
        }
        else if (source == refreshButton) 
        {
            // refresh does nothing
        }
        else if (source == filterCombo)
        {
			applyFilter();
		}
		else if (source == addButton)
		{
			directoryPanel.addFolder();
		}
		else if(source == helpButton)
		{
			onBtnHelp();
		}
	}

	private void applyFilter()
	{
		filesPanel.setFilter((OpenDlgNodeFilter)filterCombo.getSelectedItem());
	}

	protected void onBtnHelp()
	{
		if(isDesignerDeploy)
		{
			JHelp.helpLink(10226);
		}
		else
		{
			JHelp.helpLink(30020);
		}
	}
	
	/**
	 * With no file selected, the current tree folder itself is taken if the filter is null or
	 * accepts it. With a file selected, the filter must accept that file, or the method returns
	 * and the dialog stays open. For example, folder "/a/b" with file "r.cls" gives "/a/b/r.cls",
	 * while no file gives "/a/b".
	 */
	private void confirmSelection()
	{
		NodeInfo file = filesPanel.getSelectedNode();
		NodeInfo dir = directoryPanel.getSelectedNode();
		OpenDlgNodeFilter filter = (OpenDlgNodeFilter)filterCombo.getSelectedItem();
		if (file == null && (filter == null || filter.accept(dir)))
        {
            selectedPath = joinPath(directoryPanel.getFolderPath(), "");
        }
        else if (file != null)
        {
            if (filter == null || filter.accept(file))
            {
            	selectedPath = joinPath(directoryPanel.getFolderPath(), file.getName());
	        }
	        else
	        {
	        	return;
	        }
        }
		confirmed = true;
		dispose();
	}
	
	protected void setIsDesignerDeploy(boolean isDesignerDeploy)
	{
		this.isDesignerDeploy = isDesignerDeploy;
		// For designer deploy, hide the resource name and type controls.
		pathField.setVisible(false);
		filterCombo.setVisible(false);
		resourceNameLabel.setVisible(false);
		resourceTypeLabel.setVisible(false);
	}

	/**
	 * Treats a null base as "/" and a null name as "". A slash is inserted only when the base
	 * lacks a trailing one, the name lacks a leading one and the name is not blank. For example,
	 * ("/a", "b") and ("/a/", "b") both give "/a/b", ("/a", "") gives "/a", and (null, "b") gives
	 * "/b".
	 */
	private String joinPath(String basePath, String fileName)
    {
        basePath = (basePath == null) ? "/" : basePath;
        fileName = (fileName == null) ? "" : fileName;
        if (!basePath.endsWith("/") &&
			!fileName.startsWith("/") && 
			fileName.trim().length() != 0)  
        {
            return basePath + "/" + fileName;
        }
        else
        {
            return basePath + fileName;
        }
    }

	public String getSelectedResource()
	{
		// Returns the unescaped path, or null until a selection is confirmed.
		if (!confirmed)
		{
			return null;
		}
		else
		{
			return selectedPath;
		}
	}

}
