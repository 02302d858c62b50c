package jet.builder.designerForm;

import jet.formula.ParamDesc;

/**
 * Told by a parameter page when the user picks another value of a parameter that others depend on.
 */
public interface ParamTabChangeListener {
	void ParamChange(ParamDesc param, Object value);
}
