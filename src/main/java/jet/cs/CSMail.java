package jet.cs;

/**
 * A mail a task sends: its addresses, subject, comments, and whether its attachments are
 * compressed.
 */
public class CSMail {
	public String to;
	public String cc;
	public String bcc;
	public String subject;
	public String comments;
	public String from;
	public boolean compress = false;
}
