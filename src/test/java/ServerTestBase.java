import java.io.File;
import java.io.IOException;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Starts the mail server stand-in on free ports for each test. */
abstract class ServerTestBase
{
	/**
	 * A new server for each test, so every test starts from the mailboxes that the properties file
	 * sets up.
	 */
	MailServer server;

	@BeforeEach
	void startServer() throws IOException
	{
		server = new MailServer("stubs/mailserver.properties");
		// Ports 0 and 0 let the system pick free ports. The helpers read them back from the
		// server.
		server.start(0, 0);
	}

	@AfterEach
	void stopServer() throws Exception
	{
		server.stop();
	}

	Store login(String user, String password)
	{
		Store store = new Session("localhost", server.getStorePort()).getStore();
		store.Connect(user, password);
		return store;
	}

	Session smtp()
	{
		return new Session("localhost", server.getSmtpPort());
	}

	/** The attach list the editor builds for one file: its name, "base64" and its lines. */
	static Vector attachment(File file)
	{
		Vector att = new Vector();
		att.addElement(file.getName());
		att.addElement("base64");
		att.addElement(new CodeTool().EncodeB(file.getPath()));
		Vector attach = new Vector();
		attach.addElement(att);
		return attach;
	}

	/** A message as the editor builds it. */
	static Message compose(String to, String cc, String bcc, String subject, String text, Vector attach)
	{
		MimeHeader mh = new MimeHeader();
		mh.put("From", " \"Java User\" <javauser@localhost>");
		mh.put("To", to);
		if (cc != null)
			mh.put("Cc", cc);
		if (bcc != null)
			mh.put("Bcc", bcc);
		mh.put("Subject", subject);
		return new Message(mh, text, attach);
	}
}
