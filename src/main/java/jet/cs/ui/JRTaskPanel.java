/*
 * Swing panel for editing a scheduled task's settings: a combo box picks the task type, and a
 * task-specific sub-panel is created on demand and shown below it within panelBounds as
 * currentPanel. The constructors read the task class and id from taskProps, then initLayout builds
 * the header row, fills the combo and calls addTab, which resolves the class and calls showPanel.
 * Combo changes and the user-task button swap currentPanel and taskClass. buildProperties (through
 * getValues) and checkRptTask then read only the panels that match taskClass, while toProperties
 * returns the properties object cached per class in taskCache.
 */
package jet.cs.ui;

import guitools.toolkit.JDebug;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;
import jet.cs.JRMail;
import jet.cs.ReportListIntf;

public class JRTaskPanel
    extends JPanel
    implements ItemListener, ActionListener
{

	/**
	 * These sizes are static and not final, so when initLayout overwrites DEFAULT_HT with 550 or
	 * 450, the change is seen by every instance and by createTabs.
	 */
	public static int DEFAULT_WD = 500;
	public static int DEFAULT_HT = 450;
	public static int UPD_WD = 260;
	public static int UPD_HT = 60;
	public static int PRN_WD = 260;
	public static int PRN_HT = 60;

	JLabel taskLabel = new JLabel("Default Task:", JLabel.LEFT);
	JComboBox taskCombo = new JComboBox();
	/**
	 * Never set to true here; if it were, initLayout would drop the "Value-based Trigger" entry
	 * from the combo.
	 */
	private boolean hideValueTrigger = false;

	String taskClass = null;
	JPanel currentPanel = null;
	/**
	 * Shared by the setBounds call of most child panels; initLayout replaces it with a height of
	 * 600 or 500, and afterShow resizes it in place to fill the area below y = 40.
	 */
	Rectangle panelBounds = new Rectangle(5, 40, 495, 500);
	int actionCount = 0;
	boolean itemFlag = false;
	boolean tabFlag = false;

	//========== children panels ================
	JPanel updatePanel = null;
	JPanel versionPanel = null;
	JPanel diskPanel = null;
	JPanel printPanel = null;
	JPanel mailPanel = null;
	JPanel ftpPanel = null;
	JPanel triggerPanel = null;

	/**
	 * Holds the JTabbedPane tabs used for PublishRptTask; createTabs builds it only once, so later
	 * calls reuse the same tabs.
	 */
	JPanel tabsPanel = null;

	JPanel faxPanel = null;

	/**
	 * Panels for the single-destination task types; showPanel builds a new one on every call for
	 * those types.
	 */
	JPanel diskTaskPanel = null;
	JPanel printTaskPanel = null;
	JPanel mailTaskPanel = null;

	/**
	 * Created by createTabs but never added as tabs; buildProperties and checkRptTask read them
	 * only when whole is true.
	 */
	JPanel burstVerPanel = null;
	JPanel burstDiskPanel = null;
	JPanel burstMailPanel = null;
	JPanel burstFtpPanel = null;

	JPanel userTaskPanel = null;
	/**
	 * Remember the panel and class in use before switching to the user task, so actionPerformed
	 * can restore them.
	 */
	JPanel savedPanel = null;
	String savedTaskClass = null;
	String userTaskClass = CSUtil.P_TASK_USER_TASK;

	/**
	 * Built by createUpdatePanel; it must exist before showPanel or buildProperties touch
	 * UpdateRptTask values.
	 */
	AutoDelete autoDelete = null;
	private JCheckBox zipResultBox = new JCheckBox("Zip Result", false);

	JTabbedPane tabs = new JTabbedPane();

	JTabbedPane moreTabs = new JTabbedPane();
	JTabbedPane extraTabs = new JTabbedPane();

	JCheckBox printCheck = new JCheckBox(JCliResource.getMessage(
	    "CS_MSG_28"), false);
	/**
	 * Built in initLayout before initPrintOptions, which sets its printer and enabled state;
	 * buildProperties reads it for task types other than PublishRptTask.
	 */
	PrinterPanel printerPanel = null;
	private String mails = null;
	private Properties taskProps = null;

	private int maxMessages = 20;
	String taskId = null;
	private int printerMode = 2;
	private int serverPrinters = 0;

	private ReportListIntf reportList = null;
	/**
	 * Re-entry guard for addTab; it is cleared at the end of addTab even after an error, because
	 * the catch block swallows every Throwable.
	 */
	private boolean addingTab = false;

	Frame parentFrame = null;
	/**
	 * Maps a task class name to the properties last used for it; addTab stores the taskProps
	 * object itself, and toProperties returns that entry.
	 */
	Hashtable taskCache = new Hashtable();

	/**
	 * The page-security checks in addTab and toProperties use these; addTab runs its check only
	 * when both are non-null.
	 */
	String sourceParam = null;
	String valuesParam = null;
	boolean taskIdFixed = false;

	private JButton userTaskButton = new JButton("User Task");

	/**
	 * Computed only by the constructor that takes a parent frame; it is passed to the mailing
	 * panels so they know whether split PDF is available.
	 */
	private boolean hasPageSecurity = false;
	/**
	 * Set by callers; when whole is true, it decides whether the non-burst panels are collected
	 * and validated together with the burst panels.
	 */
	public boolean hasNonBurst = false;

	public JRTaskPanel(Properties taskProps, ReportListIntf reportList, Frame
	                   parent) throws Exception
	{
		// The fields must be set before initLayout, because it reads taskClass, taskId, reportList
		// and parentFrame.
		parentFrame = parent;
		this.reportList = reportList;

		this.taskProps = taskProps;

		if (taskProps != null)
		{
			taskClass = (String) taskProps.get("jrs.task_class");
			taskId = (String) taskProps.get("jrs.task_id");
		}
		// Must run before initLayout, because createTabs passes this flag to the mailing panels.
		hasPageSecurity = JRClient.isSplitPDF(parent, reportList.getServerURL());
	    initLayout();
	}


	/**
	 * Leaves parentFrame null and hasPageSecurity false; everything else matches the other
	 * constructor.
	 */
	public JRTaskPanel(Properties taskProps, ReportListIntf reportList)throws Exception
	{
		this.reportList = reportList;

		this.taskProps = taskProps;

		if (taskProps != null)
		{
			taskClass = (String) taskProps.get("jrs.task_class");
			taskId = (String) taskProps.get("jrs.task_id");
		}
	    initLayout();
	}

	public ReportListIntf getRptList()
	{
		return reportList;
	}

	private void initLayout()throws Exception
	{
		// A preset task id means an existing task, so switching to a user task is blocked.
		if (taskId != null)
		{
			taskIdFixed = true;
			userTaskButton.setEnabled(false);
		}

		// For a user task, taskClass is replaced by userTaskClass and the combo is locked, which
		// matches the state actionPerformed sets when switching.
		if (CSUtil.isUserTask(taskClass))
		{
			taskClass = userTaskClass;
			userTaskButton.setText("Default Task");
			taskCombo.setEnabled(false);
			taskLabel.setText("User Task:");
		}

		// With no layout manager, every child below is positioned by explicit setBounds calls.
		setLayout(null);

		// Reports that can burst get the taller layout (550 high, panel area 600) for the extra
		// burst fields; the others get 450 and 500.
		if( ! JRClient.isNoBurstRpt(parentFrame,reportList.getServerURL(),reportList.getLogonUser() , taskProps) )
		{
			DEFAULT_HT = 550;
			panelBounds = new Rectangle(5, 40, 495, 600);
		}
		else
		{
			DEFAULT_HT = 450;
			panelBounds = new Rectangle(5, 40, 495, 500);
		}

		setBounds(0, 0, DEFAULT_WD, DEFAULT_HT);

		try
		{
			// A failure here is only logged, so the panel still builds with a possibly empty
			// combo.
			CSGuiUtil.loadToComboBox(CustomTaskManager.getDisplayNames(),
									 taskCombo);
			if (hideValueTrigger)
			    taskCombo.removeItem("Value-based Trigger");
		}
		catch (Exception ex)
		{
			JDebug.WARNING(ex);
		}
		// Selecting an item here fires no itemStateChanged, because the listener is added only
		// afterwards.
		if (taskClass != null)
		{
			try
			{
				String displayName = CustomTaskManager.getDisplayName(taskClass);
				if (displayName != null)
					taskCombo.setSelectedItem(displayName);
			}
			catch (Exception ex)
			{
				JDebug.WARNING(ex);
			}
		}
		else
		{
			//select publish task as default task
			try
			{
				String displayName = CustomTaskManager.getDisplayName("jet.server.schedule.jrtasks.PublishRptTask");
				if (displayName != null)
					taskCombo.setSelectedItem(displayName);
			}
			catch (Exception ex)
			{
				JDebug.WARNING(ex);
			}
		}
		setBounds(0, 0, DEFAULT_WD, DEFAULT_HT);

		// Header row at y 10, 24 high: label at x 10 (80 wide), combo at x 90 (255 wide), button
		// at x 355 (100 wide), which leaves it clear of panelBounds starting at y 40.
		int x = 0, y = 10;

		int itemHeight = 24;
		int tblWidth = 150;
		int btnWidth = 120;
		taskLabel.setBounds(x + 10, y, tblWidth - 70, itemHeight);
		taskCombo.setBounds(x + 90, y, 255, itemHeight);
		userTaskButton.setBounds(x + 355, y, btnWidth - 20, itemHeight);

		add(taskLabel);
		add(taskCombo);
		add(userTaskButton);

		taskCombo.setVisible(true);
		taskCombo.addItemListener(this);

		printerPanel = new PrinterPanel(reportList.getPrintersOfServer(reportList.getLogonUser()));

		userTaskButton.addActionListener(this);

		// Print options need printerPanel, so they come after it; initTab comes last because it
		// shows the first task panel.
		initPrintOptions();

		initTab();

	}

	private void initPrintOptions()
	{
		// If taskProps is null or the value is missing or unparsable, the print checkbox starts
		// unticked and the printer panel disabled.
		boolean printOn = taskProps == null ? false :
		CSUtil.getBoolean( (String) taskProps.get("jrs.if_print"),
						   false);
		printCheck.setSelected(printOn); // check value from task properties
		setPrintEnabled(printOn);
		String printer = taskProps == null ? null :
			(String)taskProps.get("jrs.printer");

		// A blank or whitespace printer name leaves the panel's own default in place.
		if(printer!= null && printer.trim().length() > 0 )
			printerPanel.setPrinter(printer);

	}

	private void initTab() throws Exception
	{
	    addTab();
	}

	/**
	 * Picks and shows the panel for taskClass. The publish, trigger and user panels are created
	 * once; the update, disk, mail and print panels are rebuilt on every call. If no branch
	 * matches, the previous currentPanel is simply shown again.
	 */
	void showPanel() throws Exception
	{
		if (taskClass != null)
		{
			if (taskClass.equals("jet.server.schedule.jrtasks.PublishRptTask"))
			{
				if (tabsPanel == null)
					createTabs();
				if (currentPanel != null && currentPanel != tabsPanel)
					currentPanel.setVisible(false);
				currentPanel = tabsPanel;
			}
			else if (taskClass.equals("jet.server.schedule.jrtasks.UpdateRptTask"))
			{
				createUpdatePanel();

				// The new update panel is filled from taskProps, so it starts with the stored
				// auto-delete and zip settings.
				autoDelete.setValues(taskProps);

				boolean zipResult = CSUtil.getBoolean(taskProps.getProperty(
						"jrs.version_zip_result"), false);
				zipResultBox.setSelected(zipResult);

				if (currentPanel != null && currentPanel != updatePanel)
					currentPanel.setVisible(false);
				currentPanel = updatePanel;
			}
			else if (taskClass.equals("jet.server.schedule.jrtasks.PublishToDiskTask"))
			{
				createDiskTaskPanel();
				currentPanel = diskTaskPanel;
			}
			else if (taskClass.equals("jet.server.schedule.jrtasks.SendJRMailTask"))
			{
				createMailTaskPanel();
				// The mail-to-referred-users option takes precedence; the page-security flag is
				// applied only when it is off.
				boolean  pageSecurity = CSUtil.getBoolean((String) taskProps.get("jrs.has_page_security"), false);
				boolean multiMail     = CSUtil.getBoolean((String) taskProps.get("jrs.mail_to_referuser"), false);
				if( multiMail )
					((MailingPanel) mailTaskPanel).setMultiMail(multiMail);
				else
					((MailingPanel) mailTaskPanel).setPageSecurity(pageSecurity);

			   ((MailingPanel)mailTaskPanel).init(JRMail.getMails(taskProps),hasPageSecurity);
				if (currentPanel != null && currentPanel != mailTaskPanel)
					currentPanel.setVisible(false);
				currentPanel = mailTaskPanel;
			}
			else if (taskClass.equals("jet.server.schedule.jrtasks.PrintRptTask"))
			{
				createPrintTaskPanel();
				if (currentPanel != null && currentPanel != printTaskPanel)
					currentPanel.setVisible(false);
				currentPanel = printTaskPanel;
			}
			else if (taskClass.equals("jet.server.schedule.jrtasks.ValueTriggerTask"))
			{
				if (triggerPanel == null)
					createTriggerPanel();
				if (currentPanel != null && currentPanel != triggerPanel)
					currentPanel.setVisible(false);
				currentPanel = triggerPanel;
			}
			else if (taskClass.equals(userTaskClass))
			{
				if (userTaskPanel == null)
					createUserTaskPanel();
				if (currentPanel != null && currentPanel != userTaskPanel)
					currentPanel.setVisible(false);
				currentPanel = userTaskPanel;
			}
		}

		currentPanel.setVisible(true);
	}

	/**
	 * The panel is added hidden; the callers make it visible when it becomes currentPanel.
	 */
	private void createUserTaskPanel()
	{
		userTaskPanel = new UserTaskPanel(taskProps);
		userTaskPanel.setBounds(panelBounds);
		userTaskPanel.setVisible(false);
		userTaskPanel.doLayout();
		add(userTaskPanel);
	}

	/**
	 * Builds the six publish tabs in order: version, disk, mail, print, fax, FTP. The burst
	 * counterparts are created alongside them but not tabbed. With DEFAULT_HT at 550, the tabbed
	 * pane is 490 by 540.
	 */
	private void createTabs()
	{
		if (tabsPanel == null)
		{
			tabsPanel = new JPanel(null);
			tabsPanel.setBounds(panelBounds);

			int margin = 10;
			int x = 0, y = 0;
			int tabsWidth = DEFAULT_WD - margin;
			int tabsHeight = DEFAULT_HT - margin;

			if (versionPanel == null)
			{
				versionPanel = new VersionPanel(parentFrame,taskProps,reportList);
				versionPanel.setBounds(panelBounds);
			}
			if (burstVerPanel == null)
		    {
			     burstVerPanel = new BurstTaskVerPanel(parentFrame,taskProps,reportList);
			     burstVerPanel.setBounds(panelBounds);
		    }

		    // Clears any leftover tabs, so the pane holds only the six added below.
		    tabs.removeAll();
			tabs.addTab(JCliResource.getMessage("CS_MSG_199"), versionPanel);

			if (diskPanel == null)
			{
				diskPanel = new DiskPanel(parentFrame,taskProps,reportList);
				diskPanel.setBounds(panelBounds);
			}
			if ( burstDiskPanel == null )
			{
			   burstDiskPanel = new BurstTaskDiskPanel(parentFrame,taskProps,reportList);
	           burstDiskPanel.setBounds(panelBounds);
			}

		    tabs.addTab(JCliResource.getMessage("CS_MSG_200"), diskPanel);
			if (mailPanel == null)
			{
				mailPanel = new MailingPanel();
				mailPanel.setBounds(panelBounds);
				mailPanel.doLayout();
			}
			if (burstMailPanel == null)
		    {
			    burstMailPanel = new BurstTaskMailPanel(parentFrame,JRMail.getMails( taskProps ), hasPageSecurity);
		        burstMailPanel.setBounds(panelBounds);
		    }
		    boolean pageSecurity = CSUtil.getBoolean((String) taskProps.get("jrs.has_page_security"), false);

		    boolean multiMail    = CSUtil.getBoolean((String) taskProps.get("jrs.mail_to_referuser"), false);
		    if( multiMail )
		    	((MailingPanel) mailPanel).setMultiMail(multiMail);
		    else
			    ((MailingPanel) mailPanel).setPageSecurity(pageSecurity);

		    // This flag chooses which stored mail and FTP entries are loaded into the non-burst
		    // panels.
		    boolean hasNonBursting = taskProps ==null ? false :
						CSUtil.getBoolean((String)taskProps.get("jrs.has_nonbursting_result"),false);

		    ((MailingPanel)mailPanel).init(JRMail.getMails(taskProps,hasNonBursting),hasPageSecurity);
		    tabs.addTab(JCliResource.getMessage("CS_MSG_201"), mailPanel);

			if (printPanel == null)
			{
				printPanel = new PrintPanel(taskProps,
											reportList.getPrintersOfServer(reportList.getLogonUser()),
											reportList.getJDKVersionOfServer(),
											reportList.getMediaTray(),
											reportList.getPaperList());
				printPanel.setBounds(panelBounds);
			}
			tabs.addTab(JCliResource.getMessage("CS_MSG_202"), printPanel);

			if (faxPanel == null)
			{
				faxPanel = new FaxPanel(parentFrame, taskProps);
				faxPanel.setBounds(panelBounds);
			}
			tabs.addTab(JCliResource.getMessage("CLI_MSG_240_TOFAX"), faxPanel);

			if (ftpPanel == null)
			{
				ftpPanel = new FTPPanel(reportList);
				ftpPanel.setBounds(panelBounds);
				ftpPanel.doLayout();
			}
			((FTPPanel)ftpPanel).init(CSUtil.getFTPs(taskProps,hasNonBursting));
			tabs.addTab(JCliResource.getMessage("CS_MSG_257"), ftpPanel);
		    if( burstFtpPanel == null)
		    {
		    	burstFtpPanel = new BurstTaskFTPPanel(parentFrame,taskProps);
		        burstFtpPanel.setBounds(panelBounds);
		        burstFtpPanel.doLayout();
		    }

			tabs.setSelectedIndex(0);
			tabs.setBounds(x, y, tabsWidth, tabsHeight);
			tabsPanel.add(tabs);
			add(tabsPanel);

		}
	}

	/**
	 * The zip checkbox sits at the top, and the auto-delete block sits under it at (20, 50), 450
	 * by 370.
	 */
	private void createUpdatePanel()
	{
		updatePanel = new JPanel(null);
		updatePanel.setBounds(panelBounds);
		zipResultBox.setBounds(25, 10, 200, 20);
		autoDelete = new AutoDelete();

		autoDelete.setBounds(20, 50, 450, 370);
		updatePanel.add(zipResultBox);
		updatePanel.add(autoDelete);
		updatePanel.setVisible(false);

		add(updatePanel);
	}

	/**
	 * Publishing from the trigger is enabled only when the catalog and report are both present and
	 * non-empty. The panel keeps the size it sets for itself and is placed at (10, 35) rather than
	 * at panelBounds.
	 */
	private void createTriggerPanel() throws Exception
	{
		if (triggerPanel == null)
		{
			String catalog = taskProps == null ? null : (String)taskProps.get("jrs.catalog");
			String report = taskProps == null ? null : (String)taskProps.get("jrs.report");
			boolean enabledPublish = catalog != null && catalog.length() > 0 && report != null && report.length() > 0;
			triggerPanel = new ReportTriggerPanel(parentFrame, taskProps, reportList, enabledPublish);
			triggerPanel.setVisible(false);
			add(triggerPanel);
			Dimension dim = triggerPanel.getSize();
			triggerPanel.setBounds(10,35,dim.width,dim.height);
		}
	}

	private void createDiskTaskPanel()
	{
		diskTaskPanel = new DiskPanel(parentFrame, taskProps, reportList);
		diskTaskPanel.setBounds(panelBounds);
		diskTaskPanel.setVisible(false);

		add(diskTaskPanel);
	}

	private void createMailTaskPanel()
	{
		mailTaskPanel = new MailingPanel();
		mailTaskPanel.setBounds(panelBounds);
		mailTaskPanel.setVisible(false);

		mailTaskPanel.doLayout();
		add(mailTaskPanel);
	}

	private void createPrintTaskPanel()
	{
		printTaskPanel = new PrintPanel(taskProps,
										reportList.getPrintersOfServer(
												reportList.getLogonUser()),
										reportList.getJDKVersionOfServer(),
										reportList.getMediaTray(),
										reportList.getPaperList());
		printTaskPanel.setBounds(panelBounds);
		printTaskPanel.setVisible(false);

		printTaskPanel.doLayout();
		add(printTaskPanel);

	}

	/**
	 * Writes the task id (when present), the task class and the owner into ht. For an existing
	 * task, the stored jrs.uid is kept; otherwise the logon user is used. Each panel matching
	 * taskClass then adds its values.
	 */
	private Properties buildProperties(Properties ht, boolean whole) throws Exception
	{
		if( taskId != null )
			ht.put("jrs.task_id", taskId );

		ht.put("jrs.task_class", taskClass);

		if (taskId != null && taskProps.get("jrs.uid")!=null)
			ht.put("jrs.uid",taskProps.get("jrs.uid"));
		else
			ht.put("jrs.uid", reportList.getLogonUser());


		if (taskClass != null)
		{
			if (taskClass.equals("jet.server.schedule.jrtasks.PublishRptTask"))
			{
				// Whole with hasNonBurst writes the non-burst panels in their burst-aware mode and
				// then the burst panels; whole without it writes only the burst panels; not whole
				// writes only the non-burst panels.
				if( whole )
				{
					if( hasNonBurst )
					{
						((VersionPanel) versionPanel).updateHT(ht,hasNonBurst);
						((DiskPanel) diskPanel).getValues(ht,hasNonBurst);
						((MailingPanel)mailPanel).toProperties(ht,hasNonBurst);
						((PrintPanel)printPanel).updateHT(ht,hasNonBurst);
						((FaxPanel) faxPanel).updateHT(ht,hasNonBurst);
						((FTPPanel)ftpPanel).toProperties(ht,hasNonBurst);
					}
					((BurstTaskVerPanel)burstVerPanel).updateHT( ht );
					((BurstTaskDiskPanel)burstDiskPanel).getValues( ht );
					((BurstTaskMailPanel)burstMailPanel).toHashtable( ht );
					((BurstTaskFTPPanel)burstFtpPanel).getValues( ht );
				}
				else
				{
					((VersionPanel) versionPanel).updateHT(ht,false);
					((DiskPanel) diskPanel).getValues(ht,false);
					((MailingPanel)mailPanel).toProperties(ht,false);
					((PrintPanel)printPanel).updateHT(ht,false);
					((FaxPanel) faxPanel).updateHT(ht, false);
					((FTPPanel)ftpPanel).toProperties(ht,false);
				}
			}
			else
			{
				// Every task type other than PublishRptTask also carries the print-after-run
				// settings.
				ht.put("jrs.if_print", String.valueOf(printCheck.isSelected()));
				String printer = printerPanel.getPrinter();
				// The printer is kept only when the box is ticked and the name is non-blank;
				// otherwise an empty string is written, which clears any stored printer.
				if (printCheck.isSelected() && printer != null && printer.trim().length() >
					0)
					ht.put("jrs.printer", printer);
				else
					ht.put("jrs.printer", "");
			}
			if (taskClass.equals("jet.server.schedule.jrtasks.PrintRptTask"))
			{
				((PrintPanel) printTaskPanel).updateHT(ht, false);
			}

			if (taskClass.equals("jet.server.schedule.jrtasks.UpdateRptTask"))
			{
				ht.put("jrs.version_zip_result", String.valueOf(zipResultBox.
					isSelected()));
				autoDelete.getValues(ht);

				// Unless need_expire reads as true, the key is removed, so a missing key means no
				// expiry.
				String needExpire = (String) ht.get("jrs.need_expire");
				boolean bNeed = CSUtil.getBoolean(needExpire, false);
				if (!bNeed)
					ht.remove("jrs.need_expire");

			}
			else if (taskClass.equals("jet.server.schedule.jrtasks.PublishToDiskTask"))
			{
				((DiskPanel) diskTaskPanel).getValues(ht, false);
			}
			else if (taskClass.equals("jet.server.schedule.jrtasks.SendJRMailTask"))
			{
				((MailingPanel) mailTaskPanel).toProperties(ht, false);
			}
			else if (taskClass.equals("jet.server.schedule.jrtasks.ValueTriggerTask"))
			{
				((ReportTriggerPanel) triggerPanel).toProperties(ht);
			}
			else if (taskClass.equals(userTaskClass))
			{
				((UserTaskPanel) userTaskPanel).updateHT(ht);
			}
		}



		return ht;
	}

	/**
	 * Collects the values into a fresh Properties object; see buildProperties for what whole
	 * changes.
	 */
	public Properties getValues(boolean whole) throws Exception
	{
		return getValues(new Properties(), whole);
	}

	/**
	 * Fills and returns the same object the caller passed in.
	 */
	public Properties getValues(Properties ht, boolean whole) throws Exception
	{
		buildProperties(ht,whole);
		return ht;
	}

	/**
	 * Fits the current panel below the header; for example, a 500 by 550 panel gives panelBounds a
	 * width of 500 and a height of 510 (550 - 40).
	 */
	public void afterShow()
	{
		Dimension dim = getSize();
		panelBounds.width = dim.width;
		panelBounds.height = dim.height - panelBounds.getLocation().y;
		currentPanel.setBounds(panelBounds);
		currentPanel.doLayout();
		currentPanel.setVisible(true);

		// With no task properties, the panel is resolved again through addTab now that the panel
		// has a real size.
		if (taskProps == null)
		addTab();
	}

	public String getTaskId()
	{
		 return taskId;
	}

	public String getTaskType()
	{
		return taskClass;
	}


	/**
	 * Settles taskClass, first defaulting to PublishRptTask and then taking jrs.task_class from
	 * taskProps unless it names a user task. It marks page security in the cached entry when it
	 * applies, shows the panel, and records taskProps under the class in taskCache.
	 */
	private void addTab()
	{
		if(addingTab)
			return;
			addingTab = true;
		try
		{
			if (taskClass == null)
				taskClass = "jet.server.schedule.jrtasks.PublishRptTask";

			String taskClassProp = (String) taskProps.get("jrs.task_class");
			if (taskClassProp != null)
			{
				if (!CSUtil.isUserTask(taskClassProp))
				taskClass = taskClassProp;
			}

			Properties tempProps = (Properties) taskCache.get(taskClass);

			// check if the user has page security
			if ((taskClass.equals("jet.server.schedule.jrtasks.SendJRMailTask") ||
				 taskClass.equals("jet.server.schedule.jrtasks.PublishRptTask"))
				&&
				(sourceParam != null) && (valuesParam != null))
			{
			   String logonUser = reportList.getLogonUser();
			   if (reportList.hasPageSecurity(logonUser,sourceParam,valuesParam))
				{
					if (tempProps == null)
						tempProps = new Properties();
					tempProps.put("jrs.task_class", taskClass);
					tempProps.put("jrs.has_page_security", "true");
				}
			}

			if (tempProps == null)
			{

				Properties reportProp = new Properties();
				if (taskProps != null)
				{
					Enumeration enm = taskProps.keys();
					while (enm.hasMoreElements())
					{
						Object key = enm.nextElement();
						if ( ! (key instanceof String) )
						   continue;
						Object value = taskProps.get(key);
						if (value != null)
						{
							reportProp.put((String)key, value);
						}
					}
				}
				if (!taskClass.equals(userTaskClass))
					reportProp.put("jrs.task_class", taskClass);

	            showPanel();
			}
			else
			{
				// A cached entry receives the current user, the user and role lists and the
				// archive destinations from taskProps before the panel is shown.
				if (taskProps != null)
				{
					tempProps.put("jrs.user", (String) taskProps.get("jrs.user"));
					tempProps.put("ALLUSERS", (Vector) taskProps.get("ALLUSERS"));
					tempProps.put("ALLROLES", (Vector) taskProps.get("ALLROLES"));
					String val = (String) taskProps.get("jrs.archive_my_destination");
					if( val != null )
					   tempProps.put("jrs.archive_my_destination",val);

					val = (String) taskProps.get("jrs.archive_public_destination");
					if(val!=null)
					   tempProps.put("jrs.archive_public_destination",val);
				}

	            showPanel();
			}
			if(taskProps != null )
			{
				taskCache.put(taskClass, taskProps);
			}

		}
		catch(Throwable ex)
		{
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(this, ex, "Error", JOptionPane.ERROR_MESSAGE);
		}
		addingTab = false;
	}

	/**
	 * Returns whether the task settings may be saved. For PublishRptTask, at least one panel's
	 * checkTask must return true; when not whole, a true result from the disk panel also requires
	 * its checkEdit to pass. Trigger and mail tasks return their panel's own check, and other
	 * types pass.
	 */
	public boolean checkRptTask( boolean whole  )
	{
		boolean bValid = false;
		if (taskClass.equals("jet.server.schedule.jrtasks.PublishRptTask"))
		{
			 // In whole mode, any burst panel check passing is enough; the non-burst panels count
			 // only when hasNonBurst is set.
			 if( whole )
			 {
			 	if( hasNonBurst )
			 	{
			 		if( ((VersionPanel) versionPanel).checkTask() ||
			         ((MailingPanel) mailPanel).checkTask() ||
			        ((PrintPanel) printPanel).checkTask() ||
			        ((DiskPanel) diskPanel).checkTask() ||
			        ((FaxPanel) faxPanel).checkTask() ||
			        ((FTPPanel)ftpPanel).checkTask() ||
					((BurstTaskVerPanel)burstVerPanel).checkTask() ||
					 ((BurstTaskDiskPanel)burstDiskPanel).checkTask() ||
				     ((BurstTaskMailPanel)burstMailPanel).checkTask() ||
					 ((BurstTaskFTPPanel)burstFtpPanel).checkTask()
			 	       )
			         bValid = true;
			 	}
			     if( ((BurstTaskVerPanel)burstVerPanel).checkTask() ||
					 ((BurstTaskDiskPanel)burstDiskPanel).checkTask() ||
				     ((BurstTaskMailPanel)burstMailPanel).checkTask() ||
				     ((BurstTaskFTPPanel)burstFtpPanel).checkTask() )
			          bValid = true;
			 }
			 else
			 {
			 	if( ((VersionPanel) versionPanel).checkTask() ||
						 ((MailingPanel) mailPanel).checkTask() ||
						((PrintPanel) printPanel).checkTask() ||
						((DiskPanel) diskPanel).checkTask() ||
						((FaxPanel) faxPanel).checkTask() ||
					   ((FTPPanel)ftpPanel).checkTask()
				 	)
				 bValid = true;

				if( ((DiskPanel)diskPanel).checkTask() )
				{
					if( ! ((DiskPanel)diskPanel).checkEdit() )
					  bValid = false;

				}
			 }
		}
		else if(taskClass.trim().equals("jet.server.schedule.jrtasks.PublishToDiskTask"))
		{
			bValid = diskTaskValid();
		}
		else if(taskClass.trim().equals("jet.server.schedule.jrtasks.ValueTriggerTask"))
		{
			return ((ReportTriggerPanel)currentPanel).checkTask();
		}
		else if(taskClass.trim().equals("jet.server.schedule.jrtasks.SendJRMailTask"))
		{
			return ((MailingPanel)mailTaskPanel).checkTask();
		}
		else
			bValid = true;
		return bValid;
	}

	/**
	 * Both checks on the disk task panel must pass.
	 */
	private boolean diskTaskValid()
	{
		return ((DiskPanel) diskTaskPanel).checkTask() && ((DiskPanel)diskTaskPanel).checkEdit();
	}

	/**
	 * Maps the chosen display name to a class name and records it in taskProps (unless it is a
	 * user task), then hides the current panel and lets addTab show the new one. The print
	 * checkbox and printer panel are visible only for the update, disk and mail tasks.
	 */
	public void itemStateChanged(ItemEvent evt)
	{
		Object obj = evt.getSource();
		if (obj == taskCombo)
		{
			try
			{
				taskClass = CustomTaskManager.getClassName((String)taskCombo.
					getSelectedItem());
				if ( ! CSUtil.isUserTask(taskClass))
					taskProps.put("jrs.task_class", taskClass);
				currentPanel.setVisible(false);
				addTab();

				if (taskClass.equals("jet.server.schedule.jrtasks.UpdateRptTask") ||
					taskClass.equals("jet.server.schedule.jrtasks.PublishToDiskTask") ||
					taskClass.equals("jet.server.schedule.jrtasks.SendJRMailTask"))
				{
					printCheck.setVisible(true);
					printerPanel.setVisible(true);
					// A shown printer panel is re-enabled only if printing was already ticked.
					if (printCheck.isSelected())
						printerPanel.setEnabled(true);
				}
				else
				{
					printCheck.setVisible(false);
					printerPanel.setVisible(false);
				}

			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else if (obj == printCheck)
		{
			setPrintEnabled(printCheck.isSelected());
		}
	}

	private void setPrintEnabled(boolean flag)
	{
		printerPanel.setEnabled(flag);
	}

	/**
	 * Toggles between the user-task panel and the panel that was in use before, restoring
	 * savedPanel and savedTaskClass. If nothing was saved, it falls back to the publish tabs.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		Object obj = evt.getSource();
		if (obj == userTaskButton)
		{
			if (userTaskPanel != null && currentPanel == userTaskPanel)
			{
				currentPanel.setVisible(false);

				userTaskButton.setText("User Task");
				taskLabel.setText("Default Task:");

				if (savedPanel != null)
				{
					currentPanel = savedPanel;
					taskClass = savedTaskClass;
				}
				else
				{
					if (tabsPanel == null)
						createTabs();
					currentPanel = tabsPanel;
				}
				currentPanel.setVisible(true);
				taskCombo.setEnabled(true);
			}
			else
			{
				savedPanel = currentPanel;
				savedTaskClass = taskClass;

				taskClass = userTaskClass;

				taskCombo.setEnabled(false);
				taskLabel.setText("User Task:");
				userTaskButton.setText("Default Task");

				if (userTaskPanel == null)
					createUserTaskPanel();

				currentPanel.setVisible(false);
				currentPanel = userTaskPanel;
				currentPanel.setVisible(true);
			}
		}
	}

	/**
	 * Returns the cached properties for taskClass with the class set, or an empty Properties
	 * object for a user task. It throws when no class is chosen.
	 */
	public Properties   toProperties( Properties props ) throws Exception
	{

		if( taskClass == null )
		{
			throw new Exception(JCliResource.getMessage("CS_ERR_17"));
		}
		if( taskClass != this.userTaskClass)
		{
		   Properties ht = (Properties)taskCache.get( taskClass );

		   boolean mailToReferUser = CSUtil.getBoolean( (String)ht.get( "jrs.mail_to_referuser" ),false);
		   // Mailing to referred users needs page security for the logon user; without it, the
		   // cached mail entry is dropped, an error is shown, and null is returned.
		   if( mailToReferUser ) //user specific
		   {
		   	String  user = reportList.getLogonUser();
		   	if( ! reportList.hasPageSecurity( user, sourceParam, valuesParam) )
			{
				taskCache.remove( "jet.server.schedule.jrtasks.SendJRMailTask");
				JOptionPane.showMessageDialog(this, JCliResource.getMessage("CS_ERR_18"),
											  "Error",
											  JOptionPane.ERROR_MESSAGE);
				return null;
			}
		   }
		   ht.put( "jrs.task_class", taskClass );
		   return ht;
		}
		return new Properties();
	}

	/**
	 * Reloads whichever disk panels exist from taskProps, so they reflect values that changed
	 * elsewhere.
	 */
	public void updateForTabChanged()
	{
		if (diskPanel != null)
			((DiskPanel)diskPanel).setValues( taskProps );
		if (burstDiskPanel != null)
			((BurstTaskDiskPanel)burstDiskPanel).setValues( taskProps );
	}

}
