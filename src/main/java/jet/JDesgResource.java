package jet;

import java.text.MessageFormat;

/**
 * Messages shared with the designer (parameter prompts), read from the bundle jet/desg.properties.
 */
public class JDesgResource {
	private static final Messages bundle = new Messages("jet.desg");

	public static String getMessage(String key) {
		return bundle.get(key);
	}

	/**
	 * Returns the text of key with {0} filled by arg.
	 */
	public static String getMessage(String key, String arg) {
		return MessageFormat.format(bundle.get(key), new Object[] {arg});
	}

	public static String getDlgText(String dialog, String key) {
		return bundle.get(dialog + "." + key);
	}
}
