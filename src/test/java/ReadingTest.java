/*
 * Drives the mail client's window through reading tasks: opening and stepping through messages,
 * deleting, copying and moving by dialog and by drag, marking read and unread, viewing headers,
 * emptying Deleted Items, saving attachments, opening drafts and printing. Each test puts mail in
 * through a store or SMTP session, logs in, acts through clicks, menu choices and posted AWT
 * events, then checks the window's labels, lists and icons. Some tests also check flags, files or
 * PDF output left behind. flags and setFlags read and write flag bits through a second store
 * session of their own, and the client's session is logged off before results are read that way.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReadingTest extends ClientTestBase
{
	/** Three messages from bob, carol and dave in javauser's Inbox, listed. */
	void inboxOfThree() throws Exception
	{
		// Messages are numbered from 1 in storing order, so message 1 is One from bob; list rows
		// count from 0, so row 0 is message 1 in these tests.
		store("javauser", "pass", "Inbox", "bob@localhost", "One", "first text");
		// The extra address is the Cc of message Two, which the reader must show when it steps
		// onto it.
		store("javauser", "pass", "Inbox", "carol@localhost", "Two", "second text", "dave@example.org");
		store("javauser", "pass", "Inbox", "dave@example.org", "Three", "third text");
		loginAs("javauser", "pass");
		selectFolder("Inbox");
	}

	/**
	 * Reads the flag bits of message n, counted from 1, from a fresh session logged in as
	 * javauser, and closes that session before returning.
	 */
	int flags(String folder, int n)
	{
		Store st = new Session("localhost", 110).getStore();
		st.Connect("javauser", "pass");
		Folder f = st.getFolder(folder);
		f.ProcessFolder();
		int flags = f.getFlag(n).getFlags();
		st.Close();
		return flags;
	}

	/**
	 * Replaces all flag bits of message n with the given value, through its own session like
	 * flags.
	 */
	void setFlags(String folder, int n, int flags)
	{
		Store st = new Session("localhost", 110).getStore();
		st.Connect("javauser", "pass");
		Folder f = st.getFolder(folder);
		f.ProcessFolder();
		f.setFlag(n, new Flags(flags));
		st.Close();
	}

	@Test
	void openShowsTheMessageMarksItReadAndStepsThroughTheFolder() throws Exception
	{
		inboxOfThree();
		// Message 1 gets FLAGGED and message 2 ANSWERED besides NEW, so the final checks show that
		// opening swaps NEW for READ and keeps the other bits.
		setFlags("Inbox", 1, Flags.NEW | Flags.FLAGGED);
		setFlags("Inbox", 2, Flags.NEW | Flags.ANSWERED);
		// The first press selects row 0. The posted press carries a click count of 2, so it acts
		// as the double-click that opens the reader.
		mouse(mail.mlstMail, 300, mail.mlstMail.headingHeight + 5, InputEvent.BUTTON1_MASK, MouseEvent.MOUSE_PRESSED);
		EventQueue.invokeLater(() -> mail.mlstMail.dispatchEvent(new MouseEvent(mail.mlstMail, MouseEvent.MOUSE_PRESSED,
			0, InputEvent.BUTTON1_MASK, 300, mail.mlstMail.headingHeight + 5, 2, false)));
		frmShowMail reader = window(frmShowMail.class);
		assertEquals("bob@localhost", reader.lblShowFrom.getText().trim());
		assertEquals("javauser@localhost", reader.lblShowTo.getText().trim());
		assertEquals("One", reader.lblShowSubject.getText().trim());
		// Only the zone suffix is checked, because the time depends on when the message arrived.
		assertTrue(reader.lblShowDate.getText().endsWith("GMT"));
		// The body comes back with a CRLF line end appended.
		assertEquals("first text\r\n", reader.txtEditor.getText());
		assertSame(mail.imgRead, mail.mlstMail.getCellImage(0, 3));

		click(reader.btnControlNext);
		waitFor(() -> reader.lblShowSubject.getText().trim().equals("Two"));
		assertEquals("dave@example.org", reader.lblShowCc.getText().trim());
		click(reader.btnControlPrevious);
		waitFor(() -> reader.lblShowSubject.getText().trim().equals("One"));
		// Message One has no Cc, so stepping back must clear the label rather than keep Two's
		// value.
		assertEquals("", reader.lblShowCc.getText().trim());
		choose(reader.miClose);
		waitFor(() -> !reader.isShowing());
		// The client's session ends before a second session reads the flags.
		mail.getStore().logOff();
		assertEquals(Flags.READ | Flags.FLAGGED, flags("Inbox", 1));
		assertEquals(Flags.READ | Flags.ANSWERED, flags("Inbox", 2));
	}

	@Test
	void deleteMovesToDeletedItemsAndTheCountDropsByTheNumberDeleted() throws Exception
	{
		inboxOfThree();
		// Rows 0 and 2 (One and Three) are deleted, which leaves Two as the only Inbox row.
		selectRows(0, 2);
		click(mail.cmdDelete);
		waitFor(() -> mail.mlstMail.getNumberOfRows() == 1);
		assertEquals("Inbox (1)", mail.lblTopic.getText());
		assertEquals("Two", mail.mlstMail.getCellText(0, 4));

		selectFolder("Deleted Items");
		// column(4) joins the subject column with commas, so both deleted subjects must now be
		// listed in Deleted Items.
		assertEquals("One,Three", column(4));
		selectRows(1);
		// Delete pressed on row 1 inside Deleted Items removes it there too, which leaves one row.
		EventQueue.invokeLater(() -> mail.mlstMail.dispatchEvent(new KeyEvent(mail.mlstMail, KeyEvent.KEY_PRESSED, 0, 0,
			KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED)));
		waitFor(() -> mail.mlstMail.getNumberOfRows() == 1);
		selectFolder("Inbox");
		selectFolder("Deleted Items");
		assertEquals("Deleted Items (1)", mail.lblTopic.getText());
	}

	@Test
	void copyAndMoveThroughTheDialogAndByDragging() throws Exception
	{
		folders("Work");
		inboxOfThree();

		selectRows(0);
		choose(mail.menuItemCopy);
		DlgCopyMessage copy = window(DlgCopyMessage.class);
		waitFor(() -> copy.treeDlg.getRootNode() != null);
		// Create Folder makes a folder under the one picked, in both trees
		click(copy.treeDlg, 60, 5 * 16 + 8);
		waitFor(() -> copy.treeDlg.getSelectedNode() != null);
		push(copy.cmdCreate);
		DlgFolderName name = window(DlgFolderName.class);
		assertTrue(name.lblFolderName.getHeight() > 0);
		onEdt(() -> {
			name.txtFolderName.setText("Sub");
			return null;
		});
		push(name.buttonOK);
		waitFor(() -> mail.MailTV.searchNode(mail.MailTV.searchNode(mail.MailTV.getRootNode(), "Work"), "Sub") != null);
		click(copy.treeDlg, 60, 5 * 16 + 8);
		waitFor(() -> copy.cmdOK.isEnabled() && copy.treeDlg.getSelectedNode().getText().equals("Work"));
		push(copy.cmdOK);
		waitFor(() -> !copy.isShowing());
		assertEquals(3, mail.mlstMail.getNumberOfRows());

		// dragging row 1 onto Work (tree row 5) moves it; with Ctrl, row 0 is copied
		MultiList list = mail.mlstMail;
		// Mouse coordinates are relative to the list, so subtracting the tree's width reaches left
		// of the list, 60 px into the tree if the tree sits directly left of it; for example, a
		// 200 px tree gives x = -140.
		int treeX = -mail.MailTV.getWidth() + 60;
		selectRows(1);
		// The press starts on row 1, one step below the headingHeight + 5 point used for row 0.
		mouse(list, 300, list.headingHeight + 18 + 5, InputEvent.BUTTON1_MASK, MouseEvent.MOUSE_PRESSED,
			MouseEvent.MOUSE_DRAGGED);
		mouse(list, treeX, 5 * 16 + 8, InputEvent.BUTTON1_MASK, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED);
		// A plain drop moves the message, so Inbox goes from three rows to two.
		waitFor(() -> list.getNumberOfRows() == 2);
		selectRows(0);
		mouse(list, 300, list.headingHeight + 5, InputEvent.BUTTON1_MASK, MouseEvent.MOUSE_PRESSED,
			MouseEvent.MOUSE_DRAGGED);
		// With Ctrl held at the drop, the message is copied, so Inbox keeps its two rows.
		mouse(list, treeX, 5 * 16 + 8, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK, MouseEvent.MOUSE_DRAGGED,
			MouseEvent.MOUSE_RELEASED);
		// An empty task on the event thread lets the queued drop events run before the selection
		// is checked.
		onEdt(() -> null);
		assertEquals("Inbox", mail.MailTV.getSelectedNode().getText());

		selectFolder("Work");
		// stored in the same second, the three rows may come in any order
		String[] work = column(4).split(",");
		java.util.Arrays.sort(work);
		// Work holds One from the dialog copy, Two from the plain drag and One from the Ctrl drag,
		// which sort to One,One,Two.
		assertEquals("One,One,Two", String.join(",", work));
	}

	/** Picks Work (tree row 5) in the folder dialog. */
	DlgCopyMessage pickWork() throws Exception
	{
		DlgCopyMessage dlg = window(DlgCopyMessage.class);
		waitFor(() -> dlg.treeDlg.getRootNode() != null);
		click(dlg.treeDlg, 60, 5 * 16 + 8);
		// Returns once OK is enabled, so the caller can push OK or Cancel straight away.
		waitFor(() -> dlg.cmdOK.isEnabled());
		return dlg;
	}

	@Test
	void theReaderCopiesOnlyOnOkAndDeleteAfterAMoveOnlyCloses() throws Exception
	{
		folders("Work");
		inboxOfThree();
		// The subject is taken from the list, since the test later expects exactly this subject in
		// Work.
		String last = mail.mlstMail.getCellText(2, 4).trim();
		selectRows(2);
		choose(mail.menuItemOpen);
		frmShowMail reader = window(frmShowMail.class);
		choose(reader.miCopyFld);
		DlgCopyMessage copy = pickWork();
		push(copy.cmdCancel);
		waitFor(() -> !copy.isShowing());

		// the last row is moved away, so the window still shows it; Delete then only closes it
		choose(reader.miMoveFld);
		push(pickWork().cmdOK);
		waitFor(() -> mail.mlstMail.getNumberOfRows() == 2);
		click(reader.btnControlDel);
		waitFor(() -> !reader.isShowing());
		selectFolder("Deleted Items");
		assertEquals("Deleted Items (0)", mail.lblTopic.getText());
		selectFolder("Work");
		// Work holds only the moved message, which shows that the cancelled copy added nothing.
		assertEquals(last, column(4));
	}

	@Test
	void markAsUnreadAndReadChangeTheFlagAndTheIcon() throws Exception
	{
		inboxOfThree();
		// Row 1 is message 2, which is the number used in the flags checks below.
		selectRows(1);
		choose(mail.menuItemRead);
		waitFor(() -> mail.mlstMail.getCellImage(1, 3) == mail.imgRead);
		choose(mail.menuItemUnRead);
		waitFor(() -> mail.mlstMail.getCellImage(1, 3) == mail.imgUnRead);
		choose(mail.menuItemRead);
		waitFor(() -> mail.mlstMail.getCellImage(1, 3) == mail.imgRead);
		mail.getStore().logOff();
		// After read, unread, read, message 2 has READ alone, while the untouched message 1 keeps
		// NEW.
		assertEquals(Flags.READ, flags("Inbox", 2));
		assertEquals(Flags.NEW, flags("Inbox", 1));
	}

	@Test
	void viewHeadersShowsTheRawHeader() throws Exception
	{
		inboxOfThree();
		selectRows(2);
		choose(mail.menuItemViewHeader);
		frmShowHeader headers = window(frmShowHeader.class);
		// (?s) lets .* run across line breaks, and " +" accepts any run of spaces after the header
		// name.
		waitFor(() -> headers.txtEditor.getText().matches("(?s).*Subject: +Three.*"));
		assertTrue(headers.txtEditor.getText().matches("(?s).*From: +dave@example.org.*"));
	}

	@Test
	void emptyDeletedItemsWithEnterOnOk() throws Exception
	{
		inboxOfThree();
		selectRows(0, 1);
		click(mail.cmdDelete);
		waitFor(() -> mail.mlstMail.getNumberOfRows() == 1);
		selectFolder("Deleted Items");
		choose(mail.menuItemEmpty);
		DlgEmpty empty = window(DlgEmpty.class);
		enter(empty.cmdOK);
		// Emptying must both close the dialog and clear the list.
		waitFor(() -> !empty.isShowing() && mail.mlstMail.getNumberOfRows() == 0);
		selectFolder("Inbox");
		selectFolder("Deleted Items");
		assertEquals("Deleted Items (0)", mail.lblTopic.getText());
	}

	@Test
	void saveAnAttachmentAndSaveAllWriteTheDecodedBytes(@TempDir Path dir) throws Exception
	{
		// A fixed seed gives the same 2000 bytes on every run, so they can be compared after
		// encoding, sending and saving.
		byte[] data = new byte[2000];
		new Random(3).nextBytes(data);
		File file = dir.resolve("photo.jpg").toFile();
		Files.write(file.toPath(), data);
		MimeHeader mh = new MimeHeader();
		mh.put("From", " <bob@localhost>");
		mh.put("To", " <javauser@localhost>");
		mh.put("Subject", " Photo");
		new Transport(new Session("localhost", 25)).send(new Message(mh, "see it", ServerTestBase.attachment(file)));
		loginAs("javauser", "pass");
		selectFolder("Inbox");
		selectRows(0);
		choose(mail.menuItemOpen);
		frmShowMail reader = window(frmShowMail.class);
		assertEquals(1, reader.imgListbox.countItems());
		// with no attachment picked there is nothing to save
		choose(reader.miSaveAtt);
		// The empty task lets the menu action run before the check that no file dialog opened.
		onEdt(() -> null);
		assertFalse(anyShowing(FileDialog.class));
		onEdt(() -> {
			reader.imgListbox.select(0);
			return null;
		});

		// Saving into a subfolder keeps the saved photo.jpg apart from the source file in dir.
		File saved = dir.resolve("one").toFile();
		saved.mkdir();
		choose(reader.miAttSaveAs);
		answer(saved.getPath() + File.separator, "copy.jpg");
		// Waiting for the full length before reading keeps the comparison from seeing a partly
		// written file.
		waitFor(() -> new File(saved, "copy.jpg").length() == data.length);
		assertArrayEquals(data, Files.readAllBytes(new File(saved, "copy.jpg").toPath()));

		choose(reader.miAttSaveAll);
		// Save All uses each attachment's own name, so the typed name is unused and the file lands
		// as photo.jpg.
		answer(saved.getPath() + File.separator, "ignored");
		waitFor(() -> new File(saved, "photo.jpg").length() == data.length);
		assertArrayEquals(data, Files.readAllBytes(new File(saved, "photo.jpg").toPath()));
	}

	@Test
	void anUnreadDraftOpensInTheEditor() throws Exception
	{
		folders("Drafts");
		store("javauser", "pass", "Drafts", "javauser@localhost", "Unfinished", "to be written");
		loginAs("javauser", "pass");
		selectFolder("Drafts");
		selectRows(0);
		choose(mail.menuItemOpen);
		frmEditor editor = window(frmEditor.class);
		assertEquals("Unfinished", editor.TxtFieldSubject.getText().trim());
		assertEquals("to be written\r\n", editor.txtEditor.getText());
	}

	@Test
	void printSendsTheMessageToThePrinterPageByPage() throws Exception
	{
		StringBuffer text = new StringBuffer();
		// The body has 60 numbered lines; the check below expects them to print on two pages.
		for (int i = 1; i <= 60; i++)
			text.append("line ").append(i).append("\r\n");
		store("javauser", "pass", "Inbox", "bob@localhost", "Long", text.toString());
		loginAs("javauser", "pass");
		selectFolder("Inbox");
		selectRows(0);
		File out = new File(System.getProperty("user.home"), "PDF");
		// New printouts are found in a PDF folder under the user's home, so the file count before
		// printing tells a new one apart.
		int before = out.exists() ? out.list().length : 0;
		click(mail.cmdPrint);
		Window dialog = window(javax.swing.JDialog.class);
		javax.swing.JButton print = onEdt(() -> button(dialog, "Print"));
		// doClick is posted rather than called, so this thread can go on to wait for the file.
		EventQueue.invokeLater(print::doClick);
		waitFor(() -> out.exists() && out.list().length > before);
		File pdf = null;
		for (File f : out.listFiles())
			if (pdf == null || f.lastModified() > pdf.lastModified())
				pdf = f;
		// A final copy of pdf lets the lambdas below use it.
		File newest = pdf;
		// ISO-8859-1 maps each byte to one char, so the binary PDF can be searched as text. %%EOF
		// marks the end of the file, and /Count 2 means two pages.
		waitFor(() -> new String(read(newest), java.nio.charset.StandardCharsets.ISO_8859_1).contains("%%EOF"));
		assertTrue(new String(read(newest), java.nio.charset.StandardCharsets.ISO_8859_1).contains("/Count 2"));
	}

	static byte[] read(File f)
	{
		try
		{
			return Files.readAllBytes(f.toPath());
		}
		catch (java.io.IOException e)
		{
			// A file that cannot be read yet gives an empty array, so a polling wait tries again
			// instead of failing.
			return new byte[0];
		}
	}

	/**
	 * Searches nested containers depth first for the first JButton whose text equals text exactly,
	 * and returns null when none matches.
	 */
	static javax.swing.JButton button(java.awt.Container c, String text)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof javax.swing.JButton && text.equals(((javax.swing.JButton)child).getText()))
				return (javax.swing.JButton)child;
			if (child instanceof java.awt.Container)
			{
				javax.swing.JButton b = button((java.awt.Container)child, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}
}
