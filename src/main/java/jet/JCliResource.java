package jet;

/**
 * Messages of the client dialogs, read from the bundle jet/cli.properties.
 */
public class JCliResource {
	private static final Messages bundle = new Messages("jet.cli");

	/**
	 * Returns the text of key, or the key itself when the bundle has no such key.
	 */
	public static String getMessage(String key) {
		return bundle.get(key);
	}

	/**
	 * Returns the text of a dialog's element, kept under the key "dialog.key".
	 */
	public static String getDlgText(String dialog, String key) {
		return bundle.get(dialog + "." + key);
	}
}
