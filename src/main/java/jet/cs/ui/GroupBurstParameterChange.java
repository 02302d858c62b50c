package jet.cs.ui;

import java.util.Locale;
import java.util.Vector;

import jet.cs.Param;
import jet.util.ParameterChangedListener;

/**
 * Keeps the burst parameters (jet.cs.Param) behind a BurstParamsDialog: a change of one value is
 * set on its Param, and the ParamDescs of all of them are handed back for the dialog's tabs.
 */
public class GroupBurstParameterChange implements ParameterChangedListener {
	private Vector params;

	private Locale locale = Locale.getDefault();

	public GroupBurstParameterChange(Vector params) {
		this.params = params;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public Vector paramValueChanged(String name, String value) {
		Vector result = new Vector();
		for (int i = 0; i < params.size(); i++) {
			Param param = (Param) params.elementAt(i);
			if (param.name.equals(name))
				param.value = value;
			result.addElement(Param.toParamDesc(param, locale));
		}
		return result;
	}
}
