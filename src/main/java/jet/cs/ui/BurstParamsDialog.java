/*
 * Turns a vector of Param objects into a name-keyed table of ParamDesc and opens the parent
 * parameter dialog on it, passing the group change listener along. After the dialog closes,
 * callers read the outcome through isCanceled, a table of values under prefixed keys, or a vector
 * of Param rebuilt from the current descriptions.
 */
package jet.cs.ui;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import jet.cs.Param;
import jet.formula.ParamDesc;
import jet.util.JHelp;

public class BurstParamsDialog extends BurstParamInputDialog {

	/**
	 * Static, so all instances share it and each new dialog replaces it.
	 */
	private static GroupBurstParameterChange groupChange = null;

	public BurstParamsDialog(Frame frame, String reportFileName, Vector params,
			Vector paramOrder, boolean doShow, Locale locale, boolean checkParam, GroupBurstParameterChange changeListener) {

		// doShow is passed on: the dialog is shown during construction only when the caller asks.
		super(frame, toParamDescTable(params, locale), doShow, paramOrder, locale, changeListener, checkParam);

		groupChange = changeListener;
		// With doShow true the modal dialog has already opened and closed inside super before this
		// line runs.
		groupChange.setLocale(locale);
	}

	public boolean isCanceled(){
		// Cancel and closing the window clear both flags; OK or Default leave one of them set.
		return !isOk() && !isDefault();
	}

	public Hashtable getBurstParamValuesInHashtable() {
		Hashtable allValuesTable = new Hashtable();
		Hashtable htParamDescs = getParameters();
		Enumeration enParams = htParamDescs.elements();

		while (enParams.hasMoreElements()) {
			ParamDesc param = (ParamDesc) enParams.nextElement();
			String value = param.value;

			// Hashtable.put throws NullPointerException on a null value, so every param.value must
			// be set here.
			allValuesTable.put("jrs.recipient_param$" + param.getName(), value);

		}

		return allValuesTable;
	}

	public Vector getParamsVector() {
		Vector result = new Vector();
		// Built from the descriptions of the last tab rebuild, not from the table given to the
		// constructor.
		Hashtable htParamDescs = getParamDescs();
		Enumeration en = htParamDescs.elements();

		while (en.hasMoreElements()) {
			ParamDesc param = (ParamDesc) en.nextElement();
			result.addElement(Param.parseFromParamDescToParam(param));
		}
		return result;
	}

	private static Hashtable toParamDescTable(Vector params, Locale locale) {
		Hashtable result = new Hashtable();
		for (int i = 0, length = params.size(); i < length; i++) {
			Param param = (Param)params.elementAt(i);
			ParamDesc paramDesc = Param.toParamDesc(param, locale);
			// Params with the same name collapse into one entry; the later one wins.
			result.put(paramDesc.getName(), paramDesc);
		}
		return result;
	}


	protected void onClickHelp() {
		JHelp.helpLink(30016);
	}
}
