package jet.util;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens a help topic. The topic's address is the setting jrs.help.url followed by the topic
 * number and ".html"; it goes to the desktop's browser where there is one, and is printed
 * otherwise.
 */
public class JHelp {
	public static String topicAddress(int topic) {
		return System.getProperty("jrs.help.url", "http://localhost/help/") + topic + ".html";
	}

	public static void helpLink(int topic) {
		String address = topicAddress(topic);
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(address));
				return;
			}
		} catch (Exception e) {
			// falls through to printing the address
		}
		System.out.println("Help: " + address);
	}
}
