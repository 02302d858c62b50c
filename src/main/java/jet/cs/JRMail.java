package jet.cs;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * A mail of a task with its two format tables: the one used for burst results and the one used
 * for nonbursting results. Each table holds the mail's whole entry as the mail dialog writes it
 * (jrs.mailto, jrs.mailsubject, ... and the attachment formats).
 */
public class JRMail extends CSMail {
	public Hashtable sendingFormat;
	public Hashtable nonburstSendingFormat;

	/**
	 * The mails stored under the plain keys.
	 */
	public static Vector getMails(Properties props) {
		return getMails(props, false);
	}

	/**
	 * The mails the mail panels wrote into props, under the "jrs.nonbursting$" keys when
	 * nonburst. Each entry's table becomes the mail's nonburst or burst table to match.
	 */
	public static Vector getMails(Properties props, boolean nonburst) {
		Vector entries = CSUtil.readEntries(props, "jrs.mail", nonburst);
		Vector mails = new Vector();
		for (int i = 0; i < entries.size(); i++) {
			Hashtable e = (Hashtable)entries.get(i);
			JRMail m = new JRMail();
			m.to = (String)e.get("jrs.mailto");
			m.from = (String)e.get("jrs.mailfrom");
			m.cc = (String)e.get("jrs.mailcc");
			m.bcc = (String)e.get("jrs.mailbcc");
			m.subject = (String)e.get("jrs.mailsubject");
			m.comments = (String)e.get("jrs.mailcomments");
			m.compress = CSUtil.getBoolean((String)e.get("jrs.mailcompress"), false);
			if (nonburst)
				m.nonburstSendingFormat = e;
			else
				m.sendingFormat = e;
			mails.add(m);
		}
		return mails;
	}
}
