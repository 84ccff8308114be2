/*
 * Tests the mail layer beneath the windows against the server that ServerTestBase runs. It covers
 * logging in through a Store, listing and reading folders, sending through Transport, and parsing
 * MIME headers, quoted-printable text and multipart bodies. Stores come from the base class's
 * login and messages from its compose, which takes To, Cc, Bcc, subject, body and attachments. The
 * last tests build a message as header lines, a blank line and body lines, then parse it with
 * Process without any server.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MailLayerTest extends ServerTestBase
{
	@Test
	void connectChecksThePassword()
	{
		// A wrong password still connects but leaves the store not logged in.
		Store wrong = login("javauser", "nope");
		assertTrue(wrong.isConnect());
		assertFalse(wrong.isLogin());
		wrong.Close();
		Store right = login("javauser", "pass");
		assertTrue(right.isLogin());
		// a store connected later has its own reader, so the first one still gets its replies
		Store bob = login("bob", "secret");
		// assertTimeoutPreemptively ends the test after ten seconds rather than letting it wait
		// forever for the reply.
		assertTimeoutPreemptively(java.time.Duration.ofSeconds(10),
			() -> assertTrue(((String)right.getListFolder().elementAt(0)).startsWith("+OK")));
		bob.Close();
		// after quit the server closes the connection: a request then fails instead of waiting
		right.logOff();
		assertTimeoutPreemptively(java.time.Duration.ofSeconds(10), () -> assertFalse(right.getFolder("Inbox").Exists()));
		right.Close();
	}

	@Test
	void processFolderListsTheIndex()
	{
		Store store = login("javauser", "pass");
		store.StoreMessage("Inbox", compose(" <bob@localhost>", null, null, " First", "one", new Vector()));
		store.StoreMessage("Inbox", compose(" <bob@localhost>", null, null, " Second", "two", new Vector()));
		Folder inbox = store.getFolder("Inbox");
		// ProcessFolder reads the folder's index; both messages count as new since neither has
		// been read.
		inbox.ProcessFolder();
		assertEquals(2, inbox.getMessageCount());
		assertEquals(2, inbox.getNewMessageCount());
		// Each index entry is a Vector holding the message number followed by ";", the subject,
		// the sender as display name and address, then the date with a 14-digit timestamp on a
		// second line.
		Vector second = (Vector)inbox.getListMessage().elementAt(1);
		assertTrue(((String)second.elementAt(0)).startsWith("2;"));
		assertEquals("Second", second.elementAt(1));
		assertEquals("\"Java User\" <javauser@localhost>", second.elementAt(2));
		assertTrue(((String)second.elementAt(3)).matches("\\d\\d/\\d\\d/\\d{4}, \\d\\d:\\d\\d:\\d\\d\n\\d{14}"));
		// A second ProcessFolder leaves two entries rather than adding the index again.
		inbox.ProcessFolder();
		assertEquals(2, inbox.getListMessage().size());
		store.Close();
	}

	@Test
	void sendServesToAndCcAndKeepsBccOutOfTheHeader()
	{
		Transport tr = new Transport(smtp());
		// javauser is the Bcc: all three receive the message, yet none sees a Bcc header and each
		// sees Carol's Cc.
		tr.send(compose(" <bob@localhost>", " <carol@localhost>", " <javauser@localhost>", " Hello", "Body line", new Vector()));
		assertTrue(tr.getFailedList().isEmpty());
		for (String[] user : new String[][] {{"bob", "secret"}, {"carol", "carol"}, {"javauser", "pass"}})
		{
			Store store = login(user[0], user[1]);
			Folder inbox = store.getFolder("Inbox");
			inbox.ProcessFolder();
			Message msg = inbox.getMessage(1);
			assertNull(new MimeHeader(msg.getHeader()).get("Bcc"), user[0]);
			assertEquals(" <carol@localhost>", msg.getCC());
			msg.Process();
			// Body lines come back ending in CRLF.
			assertEquals("Body line\r\n", msg.getText(), user[0]);
			store.Close();
		}
	}

	@Test
	void sendToAServerThatIsNotThereReturns() throws Exception
	{
		// Binding port 0 and closing it gives a port with nothing listening, and send must still
		// return within ten seconds.
		java.net.ServerSocket gone = new java.net.ServerSocket(0);
		gone.close();
		Transport tr = new Transport(new Session("localhost", gone.getLocalPort()));
		assertTimeoutPreemptively(java.time.Duration.ofSeconds(10),
			() -> tr.send(compose(" <bob@localhost>", null, null, " Lost", "no server", new Vector())));
	}

	@Test
	void base64AttachmentComesBackAsTheSameBytes(@TempDir Path dir) throws Exception
	{
		// 3000 bytes from a fixed seed, so every run sends the same data; writeFile of attachment
		// 0 must give them back exactly.
		byte[] data = new byte[3000];
		new Random(7).nextBytes(data);
		File file = dir.resolve("data.bin").toFile();
		Files.write(file.toPath(), data);
		new Transport(smtp()).send(compose(" <bob@localhost>", null, null, " File", "See the file", attachment(file)));

		Store store = login("bob", "secret");
		Folder inbox = store.getFolder("Inbox");
		inbox.ProcessFolder();
		Message msg = inbox.getMessage(1);
		msg.Process();
		assertEquals("See the file\r\n", msg.getText());
		assertEquals("data.bin", msg.getAttachment().elementAt(0));
		File out = dir.resolve("out.bin").toFile();
		msg.writeFile(0, out.getPath());
		assertArrayEquals(data, Files.readAllBytes(out.toPath()));
		store.Close();
	}

	@Test
	void draftStoredInUtcIsReadBack()
	{
		TimeZone zone = TimeZone.getDefault();
		// UTC is the default zone only while compose runs, so the draft's Date is made in UTC and
		// ends in GMT, while the finally restores the zone for everything after.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		Message draft;
		try
		{
			draft = compose(" <bob@localhost>", null, null, " Draft", "Not yet", new Vector());
		}
		finally
		{
			TimeZone.setDefault(zone);
		}
		Store store = login("javauser", "pass");
		Folder drafts = store.getFolder("Drafts");
		// Create must succeed, so Drafts does not exist yet for javauser on this server.
		assertTrue(drafts.Create());
		store.StoreMessage("Drafts", draft);
		drafts.ProcessFolder();
		assertEquals(1, drafts.getMessageCount());
		Message msg = drafts.getMessage(1);
		msg.Process();
		assertEquals(" Draft", msg.getSubject());
		assertTrue(msg.getDate().endsWith("GMT"), msg.getDate());
		assertEquals("Not yet\r\n", msg.getText());
		store.Close();
	}

	@Test
	void headersAreLookedUpWithoutRegardToCaseAndKeepTheirOrder()
	{
		// Lookups ignore case: CC finds Cc, and put with cc replaces that value rather than adding
		// a key. The keys keep the order they were parsed in.
		MimeHeader mh = new MimeHeader("Subject: hi\r\nCc:  <a@b>\r\nContent-Transfer-Encoding: quoted-printable");
		assertEquals(" <a@b>", mh.get("CC"));
		mh.put("cc", " <c@d>");
		assertEquals(" <c@d>", mh.get("Cc"));
		assertNull(mh.get("Bcc"));
		assertEquals("[Subject, Cc, Content-Transfer-Encoding]", java.util.Collections.list(mh.keys()).toString());
	}

	@Test
	void quotedPrintableTextIsDecoded()
	{
		Vector lines = new Vector();
		lines.addElement("Content-Type: text/plain");
		lines.addElement("Content-Transfer-Encoding: quoted-printable");
		lines.addElement("");
		// =C3=A9 gives the two UTF-8 bytes of é and =3D an equals sign; the trailing = is a soft
		// break joining this line to the next.
		lines.addElement("caf=C3=A9 =3D soft=");
		lines.addElement("break");
		Message msg = new Message(null, lines, new Flags(2), -1);
		msg.Process();
		assertEquals("caf\u00e9 = softbreak\r\n", new String(msg.getText().getBytes()));
	}

	@Test
	void receivedMultipartKeepsEveryPartAndItsLastLine()
	{
		Vector lines = new Vector();
		// The first part has only its blank line and no header fields, and it becomes the text.
		// Parts 2, 4 and so on up to 10 end with an empty line before the next boundary.
		lines.addElement("Content-Type: multipart/mixed; boundary=\"B\"");
		lines.addElement("");
		lines.addElement("--B");
		lines.addElement("");
		lines.addElement("no header fields");
		lines.addElement("last line");
		for (int i = 1; i <= 10; i++)
		{
			lines.addElement("--B");
			lines.addElement("Content-Type: text/plain; name=\"" + i + ".txt\"");
			if (i == 1)
				lines.addElement("Content-Disposition: attachment; filename=\"1.txt\"; size=6");
			lines.addElement("");
			lines.addElement("file " + i);
			if (i % 2 == 0)
				lines.addElement("");
		}
		lines.addElement("--B--");
		Message msg = new Message(null, lines, new Flags(2), -1);
		msg.Process();
		assertEquals("no header fields\r\nlast line\r\n", msg.getText());
		Vector files = msg.getFullAttachment();
		assertEquals(10, files.size());
		assertEquals("1.txt", msg.getAttachment().elementAt(0));
		// Element 2 of an attachment entry holds the part's body lines; file 10 still keeps its
		// line just before the closing boundary.
		assertEquals("[file 1]", ((Vector)files.elementAt(0)).elementAt(2).toString());
		assertEquals("[file 10]", ((Vector)files.elementAt(9)).elementAt(2).toString());
	}
}
