package jet.formula;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import jet.JDesgResource;
import jet.exception.InvalidParameterException;

/**
 * One report parameter as the parameter prompt shows it: its type, prompt, formats, value list
 * and current value. check parses a value for the type and keeps it as the current value.
 */
public class ParamDesc {
	//the parameter's name
	public String name;
	//String, Integer, Number, Boolean or Date
	public String type = "String";
	//the current value as it was given, "" when none
	public String value = "";
	//the current value in its plain form: "true" or "false" for a Boolean, else as value
	public String inValue = "";
	//the text shown above the value, may be null
	public String promptText;
	//the format shown for a String parameter
	public String stringFormat = "";
	//the format of other types: "Yes/No" style for a Boolean, a SimpleDateFormat pattern for a Date
	public String format = "";
	public boolean required;
	//the value list; the values returned when beColumn is 4
	public Vector values = new Vector();
	//the values shown in place of the value list when beColumn is 4
	public Vector showValues = new Vector();
	public Vector defaultValues = new Vector();
	//4: the value list is bound to a column, its entries shown by showValues
	public int beColumn;
	//true when the value is calculated from a column and may only be picked from the list
	public boolean columnCal;
	//cascading: others' values depend on this one (isParameters, referedBy), or this one on others
	public boolean isParameters;
	public boolean referedBy;
	public boolean referOther;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getPrompt() {
		return promptText == null ? "" : promptText;
	}

	public String getFormat() {
		return format;
	}

	public boolean isRequired() {
		return required;
	}

	public int getBeColumn() {
		return beColumn;
	}

	public boolean isColumnCal() {
		return columnCal;
	}

	public boolean IsParameters() {
		return isParameters;
	}

	public boolean isReferedBy() {
		return referedBy;
	}

	public boolean isReferOther() {
		return referOther;
	}

	public Vector getDefaultValues() {
		return defaultValues;
	}

	/**
	 * The last of the default values, "" when there is none.
	 */
	public String getDefaultValue() {
		return defaultValues.isEmpty() ? "" : (String) defaultValues.lastElement();
	}

	public Vector getShowValues() {
		return new Vector(showValues);
	}

	public Vector getDisplayValues(Locale locale) {
		return new Vector(values);
	}

	public String getDisplayValue(String value, Locale locale) {
		return value == null ? "" : value;
	}

	public void setValue(String value, Locale locale) throws InvalidParameterException {
		check(value, locale);
	}

	/**
	 * Parses text for the type and keeps it as the value. An empty text is no value and always
	 * passes; whether one is needed is the prompt's rule. A Boolean takes the two words of its
	 * format (such as "Yes/No") or true and false; a Date its format's pattern, else the locale's
	 * short date.
	 */
	public void check(String text, Locale locale) throws InvalidParameterException {
		String s = text.trim();
		String plain = s;
		if (s.length() > 0) {
			if (type.equalsIgnoreCase("Integer")) {
				try {
					plain = String.valueOf(Integer.parseInt(s));
				} catch (NumberFormatException e) {
					throw invalid("ERROR_MESSAGE_PARAMETER_NOT_INTEGER", text);
				}
			} else if (type.equalsIgnoreCase("Number")) {
				ParsePosition pos = new ParsePosition(0);
				NumberFormat.getInstance(locale).parse(s, pos);
				if (pos.getIndex() < s.length())
					throw invalid("ERROR_MESSAGE_PARAMETER_NOT_NUMBER", text);
			} else if (type.equalsIgnoreCase("Boolean")) {
				String[] words = format.indexOf('/') != -1 ? format.split("/", 2) : new String[] {"true", "false"};
				if (s.equalsIgnoreCase(words[0]) || s.equalsIgnoreCase("true"))
					plain = "true";
				else if (s.equalsIgnoreCase(words[1]) || s.equalsIgnoreCase("false"))
					plain = "false";
				else
					throw invalid("ERROR_MESSAGE_PARAMETER_NOT_BOOLEAN", text);
			} else if (type.equalsIgnoreCase("Date")) {
				DateFormat f = format.length() > 0 ? new SimpleDateFormat(format, locale)
					: DateFormat.getDateInstance(DateFormat.SHORT, locale);
				f.setLenient(false);
				ParsePosition pos = new ParsePosition(0);
				if (f.parse(s, pos) == null || pos.getIndex() < s.length())
					throw invalid("ERROR_MESSAGE_PARAMETER_NOT_DATE", text);
			}
		}
		value = text;
		inValue = plain;
	}

	private static InvalidParameterException invalid(String key, String text) {
		return new InvalidParameterException(JDesgResource.getMessage(key, text));
	}

	/**
	 * The ParamDescs of the vector keyed by their names.
	 */
	public static Hashtable changedVectorToHash(Vector paramDescs) {
		Hashtable result = new Hashtable();
		Enumeration e = paramDescs.elements();
		while (e.hasMoreElements()) {
			ParamDesc param = (ParamDesc) e.nextElement();
			result.put(param.getName(), param);
		}
		return result;
	}
}
