package jet;

/**
 * General messages (titles of errors and warnings), read from the bundle jet/res.properties.
 */
public class JResource {
	private static final Messages bundle = new Messages("jet.res");

	public static String getMessage(String key) {
		return bundle.get(key);
	}
}
