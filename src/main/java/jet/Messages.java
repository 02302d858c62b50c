package jet;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * One message bundle, loaded on first use. A key the bundle lacks reads as the key itself.
 */
class Messages {
	private final String name;
	private ResourceBundle bundle;

	Messages(String name) {
		this.name = name;
	}

	synchronized String get(String key) {
		if (bundle == null)
			bundle = ResourceBundle.getBundle(name);
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
