package jet.cs.ui;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jet.JDesgResource;
import jet.builder.designerForm.ParamTabChangeListener;
import jet.exception.InvalidParameterException;
import jet.formula.ParamDesc;
import jet.log.JRLogger;
import jet.util.JHelp;
import jet.util.ParameterChangedListener;

/**
 *
 * @see        javax.swing.JTabbedPane
 */
public class BurstParamInputDialog extends CommonContainer
	implements ActionListener, ChangeListener, ParamTabChangeListener {


	//parameters description hashtable
	Hashtable parameters;

	//tabbed pane holding one page per parameter
	JTabbedPane tabs;

	//parameters order in the parameter prompt box, null when no order is given
	Vector paramOrder = null;

	//Check_Parameters checkbox
	JCheckBox paramCheckBox;

	//OK button
	JButton okButton;

	//the dialog
	private JDialog dialog;

	//Cancel button
	JButton cancelButton;

	//Default button
	JButton defaultButton;

	//Help button
	JButton helpButton;

	//is default button pressed?
	boolean defaultPressed;

	//is OK button pressed to close the dialog?
	boolean okPressed;

	//true when the Default button was pressed; required parameters then take their default values
	boolean defaultMode = false;

	//the value of current selected parameter
	private Object currentValue;

	//true when the checkbox "Check_Parameters" is checked
	boolean checkParam = false;

	//the name of last modified prarameter
	private String lastParamName;
	//the value of last modified prarameter
	private Object lastValue;
	//the Param descriptions of the parameters shown in the tabs
	private Vector allParamDescs;

	//listener notified when a referred parameter changes
	private ParameterChangedListener listener;

	//true when any parameter refers to or is referred by another one
	private boolean paramRefered;

	private static JRLogger logger = JRLogger.getLogger(BurstParamInputDialog.class.getName());

  /**
   * Constructs a tabbed dialog.
   * @param parent the container which will be refered as the parent
   * @param parametersInfo a hashtable contains parameters information descriptions
   * @param doShow a boolean to show this dialog or not, the dialog is modal
   * @param paramOrder parameter order in the parameter prompt box.
   * @param checkParam a boolean to enable or disable all parameters components
   */
  public BurstParamInputDialog(Container parent, Hashtable parametersInfo,
	boolean doShow,  Vector paramOrder, Locale locale,ParameterChangedListener listener, boolean checkParam) {
		super(parent);

		// An empty order vector is treated like no order, so tabs are then added straight from the
		// hashtable without the name matching in buildTabs.
		if (paramOrder!=null)
			this.paramOrder = (paramOrder.size()==0)?null:paramOrder;

		this.paramCheckBox = (JCheckBox)d.getElement("paramChkBox");
		paramCheckBox.addActionListener(this);

		this.tabs=(JTabbedPane)d.getElement("paramvalueTPane");

		this.okButton=(JButton)d.getElement("okBtn");
		okButton.addActionListener(this);

		this.defaultButton=(JButton)d.getElement("defaultBtn");
		defaultButton.addActionListener(this);

		this.cancelButton=(JButton)d.getElement("cancelBtn");
		cancelButton.addActionListener(this);

		this.helpButton=(JButton)d.getElement("helpBtn");
		helpButton.addActionListener(this);

		this.dialog=d.getDialog();
		setModal(true);

		// Both flags start true. Cancel and closing the window clear both, which is how a caller
		// can tell a cancel from OK or Default.
		defaultPressed = true;
		okPressed = true;

		this.checkParam = checkParam;

		this.parameters = parametersInfo;

		this.locale=locale;

		this.listener=listener;

    	// Closing the window counts as cancel: neither OK nor Default is reported.
    	dialog.addWindowListener(new WindowAdapter(){
    			public void windowClosing(WindowEvent _e){
    				defaultPressed = false;
    				okPressed = false;
    				((JDialog)_e.getSource()).dispose();
    			}
    		});


		// The scan stops at the first parameter that refers to or is referred by another one.
		Enumeration e = parameters.elements();
		while (e.hasMoreElements()) {
			ParamDesc param = (ParamDesc) e.nextElement();
			if (param.IsParameters()||param.isReferedBy()
			||param.isReferOther()
			) {
				paramRefered = true;
				break;
			}
		}

		//Add tabs one by one
		buildTabs(this.parameters,true);

		//set paramCheckBox value
		paramCheckBox.setSelected(checkParam);
		// The initial enabled state of the tabs and their page controls follows the
		// Check_Parameters setting; actionPerformed toggles the same controls later.
		tabs.setEnabled(checkParam);
		for (int i = 0; i < tabs.getTabCount(); i++) {
			if (((BurstParameterPage) tabs.getComponentAt(i)).comboBox != null)
				(((BurstParameterPage) tabs.getComponentAt(i))).comboBox.setEnabled(checkParam);
			if (((BurstParameterPage) tabs.getComponentAt(i)).checkBox != null)
				(((BurstParameterPage) tabs.getComponentAt(i)).checkBox).setEnabled(checkParam);
		}


		// The dialog was made modal above; it is shown only when doShow is true.
		if(doShow)
			d.showDialog();

  }

  //Set model or non-model dialog
 private void setModal(boolean value) {
 	dialog.setModal(value);
 }

 public Locale getLocale() {
 	return locale ;
 }

 public void setLocale(Locale localeToSet) {
 	this.locale=localeToSet;
 }

 Locale locale=Locale.getDefault();

 private TimeZone timeZone=TimeZone.getDefault();

 public TimeZone getTimeZone() {
 	return timeZone ;
 }

 public void setTimeZone(TimeZone timeZoneToSet) {
 	this.timeZone=timeZoneToSet ;
 }


  public Hashtable getParameters() {
  	return parameters;
  }




    /**
   * the dialog is closed by ok button ?
   * @return boolean
   */
  public boolean isOk() {
	return okPressed;
  }

  /**
   * Also true while the dialog has not been closed yet, because both flags start true.
   */
  public boolean isDefault() {
	return defaultPressed;
  }

  public boolean isCheckParam() {
	return checkParam;
  }

  public boolean isModified() {
  boolean modified = false;
	int tabCount=tabs.getTabCount();
	for(int i=0;i<tabCount;i++) {
		if(((BurstParameterPage)tabs.getComponentAt(i)).isModified()) {
			modified = true;
			break;
		}
	}
	return modified;
  }

 	/**
   * build tabbs and add them into tabbedPanel, inner use
   * @param parameters
   * @param doResize
   */
 	void buildTabs(Hashtable parameters, boolean doResize) {
 		// Rebuilds the tab pages from the given descriptors. Without an order, tabs follow the
 		// hashtable's enumeration order, which is unspecified. With an order, only pages whose
 		// name matches an entry (ignoring case) get a tab.
 		Vector vParams = new Vector(10);

		allParamDescs = new Vector();
		Enumeration e = parameters.keys();
		while (e.hasMoreElements()) {
			ParamDesc param = (ParamDesc) parameters.get(e.nextElement());
			BurstParameterPage tabPage = new BurstParameterPage(dialog, param, locale);

			tabPage.setParamTabChangeListener(this);
			tabPage.setFont(dialog.getFont());
			// Every parameter goes into allParamDescs once, with or without an order.
			allParamDescs.add(param);
			if(paramOrder == null) {
				tabs.add(param.name, tabPage);
			}else {
				vParams.addElement(tabPage);
			}
		}

		int count = vParams.size();
		if (count!=0) {
			int size = paramOrder.size();
			BurstParameterPage page = null;
			for (int i = 0 ; i < size; i++) {
				boolean found = false;
				String paramname = (String)paramOrder.elementAt(i);
				for(int j=0; j<count;j++) {
					page = (BurstParameterPage) vParams.elementAt(j);
					ParamDesc param = page.getParameter();
					if(paramname.equalsIgnoreCase(param.name)) {

						found = true;
						tabs.add(param.name, page);
						break;
					}
				}
				if(found){
					// A matched page is dropped from the search so later order entries only look
					// at pages still unplaced.
					vParams.removeElement(page);
					count--;
				}else {
					// An order entry with no matching parameter is skipped and only logged at
					// debug level.
					if(logger.isDebugEnabled()) {
	String message = JDesgResource.getMessage (
	"ERROR_MESSAGE_TRACE_INFO_CANNOT_FIND",  paramname);

			logger.debug(JDesgResource.getMessage (
			"TRACE_INFO")+'\n'+ message);
					}
				}
			}
		}


		// Only the first build resizes; rebuilds from ParamChange pass false so the dialog does
		// not keep growing. The height is read from tab 0, so at least one tab must exist here.
		if (doResize) {
			//fetch the tabs height
			int tabsHeight = (int)tabs.getBoundsAt (0).getY ();

			//size the dialog
			dialog.setSize (dialog.getWidth (), dialog.getHeight () + tabsHeight);
			dialog.setResizable (false);
		}


 	}


	/**
	 * Returns "name=value" pairs joined by commas, e.g. "a=1,b=2"; column-calculated parameters
	 * are left out. A failed check shows a warning and selects that tab, but the loop carries on.
	 */
	public String getParamValues() {
		String queryStr = "";
		int count=tabs.getTabCount();

		for(int i=0;i<count;i++) {
			BurstParameterPage tabPage=(BurstParameterPage)tabs.getComponentAt(i);
			//tell tabs' name and parameters' value must be matched manually
			ParamDesc param=tabPage.getParameter();
			try {
				param.check(tabPage.getValue(), locale);
			} catch (InvalidParameterException e) {
				ShowMessageDialog.showMessageDialog(dialog.getParent(), param.name+": \n"
				+e.getMessage(), JDesgResource.getMessage("WARNING"),JOptionPane.WARNING_MESSAGE);
				tabs.setSelectedIndex(i);
			}catch(NullPointerException ne) {
				if(checkReqValue()) {
					okPressed = false;
					defaultPressed = true;
					dialog.dispose();
				}
			}

			if(!param.isColumnCal()) {
				tabPage.setValue(param.value);
				if(queryStr.length() > 0) queryStr += ",";
				queryStr += param.name + "=" + param.value;
			}
		}
		return queryStr;
	}

	/**
	 * Checks every page and returns false if any check fails; later failures select their own tab.
	 * Values are written back to the pages only when isActive is true.
	 */
	public boolean getParamValue(boolean isActive) {

		int count=tabs.getTabCount();
		boolean returnValue = true;
		for(int i=0;i<count;i++) {
			BurstParameterPage tabPage=(BurstParameterPage)tabs.getComponentAt(i);
			//tell tabs' name and parameters' value must be matched manually
			ParamDesc param=tabPage.getParameter();
			try {
				param.check(tabPage.getValue(), locale);
			} catch (InvalidParameterException e) {
				returnValue = false;
				ShowMessageDialog.showMessageDialog(dialog.getParent(), param.name+": \n"
				+e.getMessage(), JDesgResource.getMessage("WARNING"),JOptionPane.WARNING_MESSAGE);
				tabs.setSelectedIndex(i);
			}catch(NullPointerException ne) {
				if(checkReqValue()) {
					okPressed = false;
					defaultPressed = true;
					dialog.dispose();
				}
			}
			if(isActive && !param.isColumnCal()) {
				tabPage.setValue(param.value);
			}
		}
		return returnValue;
	}

	/**
	 * A parameter counts as required when it is flagged required or its prompt ends with "*". In
	 * default mode it passes if it has a default value; otherwise its page value must be
	 * non-empty. It stops at the first empty one and selects its tab.
	 */
	public boolean checkReqValue() {
		int count=tabs.getTabCount();
		for(int i=0;i<count;i++) {
			BurstParameterPage tabPage=(BurstParameterPage)tabs.getComponentAt(i);
			//tell tabs' name and parameters' value must be matched manually
			ParamDesc param=tabPage.getParameter();
			boolean isEmpty = false;
			//in default mode, if the prompt represent it's required, use default value.
			if (param.getPrompt().endsWith("*") && defaultMode && param.getDefaultValues().size() > 0) {
				try {
					param.setValue((String)param.getDefaultValues().lastElement(), locale);
				}catch(InvalidParameterException ie) {
					if(logger.isErrorEnabled()) logger.error("",ie);
				}
			}
			if (param.isRequired() || param.getPrompt().endsWith("*")) {
				if (!defaultMode && (tabPage.getValue() == null || tabPage.getValue().length() <= 0))
					isEmpty = true;
				if (defaultMode && param.getDefaultValues().size() <= 0)
					isEmpty = true;
				if (isEmpty) {
					ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage ("ERROR_MESSAGE_PARAMETER_REQUIRED_VALUE",param.getName()));
					tabs.setSelectedIndex(i);
					return false;
				}
			}
		}
		return true;
	}

   public void actionPerformed(ActionEvent e) {
		Object target = e.getSource();
		if (target == paramCheckBox) {
			if (paramCheckBox.isSelected()) {
				checkParam = true;
				tabs.setEnabled(true);
				for (int i = 0; i < tabs.getTabCount(); i++) {
					if (((BurstParameterPage) tabs.getComponentAt(i)).comboBox != null)
						(((BurstParameterPage) tabs.getComponentAt(i))).comboBox.setEnabled(true);
					if (((BurstParameterPage) tabs.getComponentAt(i)).checkBox != null)
						(((BurstParameterPage) tabs.getComponentAt(i))).checkBox.setEnabled(true);
				}
			}
			else {
				checkParam = false;
				tabs.setEnabled(false);
				for (int i = 0; i < tabs.getTabCount(); i++) {
					if (((BurstParameterPage) tabs.getComponentAt(i)).comboBox != null)
						(((BurstParameterPage) tabs.getComponentAt(i))).comboBox.setEnabled(false);
					if (((BurstParameterPage) tabs.getComponentAt(i)).checkBox != null)
						(((BurstParameterPage) tabs.getComponentAt(i))).checkBox.setEnabled(false);
				}
			}
		} else if (target == defaultButton) {
			// defaultMode must be set before checkReqValue, which relies on it to accept default
			// values.
			defaultMode = true;
			if(checkReqValue()) {
			  okPressed = false;
			  defaultPressed = true;
			  dialog.dispose();
			}

		} else if(target == helpButton) {
			onClickHelp();
		} else if (target == okButton) {

			// Cleared before validating so a failed Default attempt does not loosen the
			// required-value check.
			defaultMode = false;
			// Values are checked before the required check; the dialog closes only if both pass.
			boolean isFinished = getParamValue(false);
			if (isFinished) {
			    isFinished = checkReqValue();
			}
			if (isFinished) {
				defaultPressed = false;
				okPressed = true;
				dialog.dispose();
			}

		}
		//when "cancel" is pressed, hide the dialog
		else if (target == cancelButton) {
			okPressed = false;
			defaultPressed = false;
			dialog.dispose();
		}
  }

  public void stateChanged(ChangeEvent e) {

  }

  public void dispose() {
	dialog.dispose();
  }


  private ParamDesc changedParam;

  /**
   * Called by a page when a linked parameter's selection changes. If a listener exists and the
   * parameter drives others, the listener supplies the refreshed descriptors; otherwise the
   * current ones are reused. All tabs are then rebuilt.
   */
  public void ParamChange(ParamDesc param, Object value) {
  	changedParam = param;
  	String paramName = param.getName();
	if(lastParamName == null) {
		lastParamName = paramName;
		currentValue = param.getDefaultValue();
	}else if(!paramName.equals(lastParamName)) {
		currentValue = param.getDefaultValue();
	}else currentValue = lastValue;

	Hashtable hashParamDescs = null;
	if(listener != null&&(param.IsParameters() || param.isReferedBy()))
		hashParamDescs = ParamDesc.changedVectorToHash(listener.paramValueChanged(param.name, value.toString()));
	else hashParamDescs = ParamDesc.changedVectorToHash(allParamDescs);

	try {
		param.setValue(value.toString(), locale);
	} catch(InvalidParameterException e) {
		if(logger.isErrorEnabled()) logger.error("",e);
	}
	//refresh tabs of all params

	tabs.removeAll();
	// Rebuild without resizing; the dialog was already sized on the first build.
	buildTabs(hashParamDescs, false);

	int selectedIndex = 0;
	for (int i=0; i<tabs.getTabCount(); i++) {
		BurstParameterPage paramPage = (BurstParameterPage)(tabs.getComponentAt(i));
		String tabParamName = paramPage.getParameter().name;
		if (param.name.equals(tabParamName)) {
			selectedIndex = i;
		}
	}
	// Index 0 is already selected after a rebuild, so the selection is set only for other tabs.
	if (selectedIndex!=0)
		tabs.setSelectedIndex(selectedIndex);

	this.lastValue = value;
	this.lastParamName = param.getName();
	// Keeps getParameters in step with the descriptors shown after the rebuild.
	parameters = ParamDesc.changedVectorToHash(allParamDescs);
  }

  public Hashtable getParamDescs() {
	  return ParamDesc.changedVectorToHash(allParamDescs);
  }

  public boolean isParamRefered() {
	  return paramRefered;
  }






    protected void onClickHelp() {
	  try {
		  JHelp.helpLink(HELPCONST_PARAMDLG);
	  } catch(Exception e) {
		  ShowMessageDialog.showMessageDialog(dialog.getParent(), e.getMessage());
	  }
  }
  private static final int HELPCONST_PARAMDLG = 69;
	}
