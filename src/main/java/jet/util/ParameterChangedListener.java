package jet.util;

import java.util.Vector;

/**
 * Told when a parameter's value changes; answers the ParamDescs of all parameters as they stand
 * after the change.
 */
public interface ParameterChangedListener {
	Vector paramValueChanged(String name, String value);
}
