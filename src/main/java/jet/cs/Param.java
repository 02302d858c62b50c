package jet.cs;

import java.util.Locale;
import java.util.Vector;

import jet.exception.InvalidParameterException;
import jet.formula.ParamDesc;

/**
 * A report parameter as the caller hands it to the burst parameter prompt, and as the prompt
 * hands it back with the chosen value. See ParamDesc for the meaning of each field.
 */
public class Param {
	public String name;
	//String, Integer, Number, Boolean or Date
	public String type = "String";
	public String value = "";
	public String prompt;
	//the format shown with the value; for a Boolean its two words, such as "Yes/No"
	public String format = "";
	public boolean required;
	public Vector values = new Vector();
	public Vector showValues = new Vector();
	public Vector defaultValues = new Vector();
	public int beColumn;
	public boolean columnCal;
	public boolean isParameters;
	public boolean referedBy;
	public boolean referOther;

	public Param(String name, String type, String value) {
		this.name = name;
		this.type = type;
		this.value = value;
	}

	/**
	 * A value that does not suit the type is kept as it is, for the prompt to complain about.
	 */
	public static ParamDesc toParamDesc(Param param, Locale locale) {
		ParamDesc desc = new ParamDesc();
		desc.name = param.name;
		desc.type = param.type;
		desc.promptText = param.prompt;
		if (param.type.equalsIgnoreCase("String"))
			desc.stringFormat = param.format;
		else
			desc.format = param.format;
		desc.required = param.required;
		desc.values = new Vector(param.values);
		desc.showValues = new Vector(param.showValues);
		desc.defaultValues = new Vector(param.defaultValues);
		desc.beColumn = param.beColumn;
		desc.columnCal = param.columnCal;
		desc.isParameters = param.isParameters;
		desc.referedBy = param.referedBy;
		desc.referOther = param.referOther;
		if (param.value != null) {
			try {
				desc.setValue(param.value, locale);
			} catch (InvalidParameterException e) {
				desc.value = param.value;
			}
		}
		return desc;
	}

	public static Param parseFromParamDescToParam(ParamDesc desc) {
		Param param = new Param(desc.name, desc.type, desc.value);
		param.prompt = desc.promptText;
		param.format = desc.type.equalsIgnoreCase("String") ? desc.stringFormat : desc.format;
		param.required = desc.required;
		param.values = new Vector(desc.values);
		param.showValues = new Vector(desc.showValues);
		param.defaultValues = new Vector(desc.defaultValues);
		param.beColumn = desc.beColumn;
		param.columnCal = desc.columnCal;
		param.isParameters = desc.isParameters;
		param.referedBy = desc.referedBy;
		param.referOther = desc.referOther;
		return param;
	}
}
