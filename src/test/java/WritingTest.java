/*
 * Drives the mail client's editor and address windows through writing tasks: sending to To, Cc and
 * Bcc, failing to send without a sender address, replying and forwarding, saving and reopening
 * drafts, attaching and removing files, using the address book, saving settings, inserting
 * signatures and editing text. Messages are built or sent through the window and then read back by
 * fetch. fetch logs the client off and opens a separate store session, so checks run on what the
 * server kept. Attachment bytes go through files in a per-test temporary folder and are compared
 * byte for byte after delivery.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WritingTest extends ClientTestBase
{
	/**
	 * A fresh folder for each test holds files to attach and attachments saved back.
	 */
	@TempDir
	Path dir;

	frmEditor newMessage() throws Exception
	{
		click(mail.cmdAddNew);
		return window(frmEditor.class);
	}

	static void fill(frmEditor ed, String to, String cc, String bcc, String subject, String text) throws Exception
	{
		onEdt(() -> {
			ed.TxtFieldTo.setText(to);
			ed.TxtFieldCc.setText(cc);
			ed.TxtFieldBcc.setText(bcc);
			ed.TxtFieldSubject.setText(subject);
			ed.txtEditor.setText(text);
			return null;
		});
	}

	/** Message n of a folder of a user's, read after the client has logged off. */
	Message fetch(String user, String password, String folder, int n) throws Exception
	{
		// The client's own session is closed first, and a second session then reads the folder.
		if (mail.getStore().isLogin())
			mail.getStore().logOff();
		Store st = new Session("localhost", 110).getStore();
		st.Connect(user, password);
		Folder f = st.getFolder(folder);
		f.ProcessFolder();
		// An index beyond the folder's count gives null; for example, n = 1 in an empty Inbox.
		Message msg = n <= f.getMessageCount() ? f.getMessage(n) : null;
		st.Close();
		if (msg != null)
			msg.Process();
		return msg;
	}

	byte[] attachFile(frmEditor ed, String name, int size) throws Exception
	{
		byte[] data = new byte[size];
		// Seeding with the size makes each size give the same bytes on every run; for example, the
		// 500 bytes of notes.bin.
		new Random(size).nextBytes(data);
		Files.write(dir.resolve(name), data);
		int before = ed.imgListbox.countItems();
		click(ed.btnControlAttach);
		answer(dir.toString() + File.separator, name);
		// The attach is done once the list has one item more than before.
		waitFor(() -> ed.imgListbox.countItems() == before + 1);
		return data;
	}

	byte[] saved(Message msg, int index) throws Exception
	{
		// Attachment index is written to saved<index> in dir and read back; for example, saved0
		// for the first.
		File out = dir.resolve("saved" + index).toFile();
		msg.writeFile(index, out.getPath());
		return Files.readAllBytes(out.toPath());
	}

	@Test
	void sendDeliversToToAndCcKeepsBccHiddenAndACopyInSentItems() throws Exception
	{
		loginAs("javauser", "pass");
		frmEditor ed = newMessage();
		click(ed.btnControlSend);
		// Sending with no recipient first brings up this message box, and its OK is pushed.
		push(((DlgMessageBox)dialog("JAVA MAIL - Need a recipient")).cmdOK);
		// The body starts with a dot and uses a bare \n, to check how both survive sending.
		fill(ed, "bob@localhost", "carol@localhost", "javauser@localhost", "Hello", ".\nHi all");
		click(ed.btnControlSend);
		waitFor(() -> !ed.isShowing());

		// Bob, carol and javauser (the To, Cc and Bcc addresses) each find the message as Inbox 1.
		// Header values keep the space after the colon, and Bcc is blank in the delivered copies.
		for (String[] u : new String[][] {{"bob", "secret"}, {"carol", "carol"}, {"javauser", "pass"}})
		{
			Message got = fetch(u[0], u[1], "Inbox", 1);
			assertEquals(" Hello", got.getSubject(), u[0]);
			assertEquals(" <carol@localhost>", got.getCC());
			assertEquals(" ", got.getBCC());
			// The \n arrives as \r\n, and after removeDotFromContent the leading dot is a single
			// dot again.
			assertEquals(".\r\nHi all\r\n", new Parser().removeDotFromContent(got.getText()));
		}
		Message sent = fetch("javauser", "pass", "Sent Items", 1);
		// Only the Sent Items copy keeps the Bcc address.
		assertEquals(" <javauser@localhost>", sent.getBCC());
		assertEquals(".\r\nHi all\r\n", new Parser().removeDotFromContent(sent.getText()));
	}

	@Test
	void sendWarnsWhenTheSenderHasNoAddress() throws Exception
	{
		Store st = new Session("localhost", 110).getStore();
		st.Connect("bob", "secret");
		// Bob's address is blanked through a separate session before the client logs in as bob.
		st.setEmailAddress("");
		st.Close();
		loginAs("bob", "secret");
		frmEditor ed = newMessage();
		fill(ed, "carol@localhost", "", "", "Hello", "Hi");
		click(ed.btnControlSend);
		DlgMessageBox box = (DlgMessageBox)dialog("Java Mail");
		assertEquals("Message cannot be sent!", box.lblMessage.getText());
		assertTrue(ed.isShowing());
		// Nothing reached carol, so fetch finds no message 1.
		assertNull(fetch("carol", "carol", "Inbox", 1));
	}

	@Test
	void replyReplyAllAndForward() throws Exception
	{
		MimeHeader mh = new MimeHeader();
		mh.put("From", " \"Bob Brown\" <bob@localhost>");
		mh.put("To", " <javauser@localhost>, <carol@localhost>");
		mh.put("Subject", " Plans");
		Files.write(dir.resolve("plan.txt"), "the plan".getBytes());
		new Transport(new Session("localhost", 25)).send(new Message(mh, "Meet at noon",
			ServerTestBase.attachment(dir.resolve("plan.txt").toFile())));

		loginAs("javauser", "pass");
		selectFolder("Inbox");
		selectRows(0);
		click(mail.cmdReply);
		frmEditor reply = window(frmEditor.class);
		// Reply goes to the sender alone, without the display name or angle brackets.
		assertEquals("bob@localhost", reply.TxtFieldTo.getText());
		assertTrue(reply.TxtFieldSubject.getText().startsWith("Re: "));
		assertTrue(reply.txtEditor.getText().contains("-----Original Message-----"));
		assertTrue(reply.txtEditor.getText().contains("Meet at noon"));
		onEdt(() -> {
			reply.dispose();
			return null;
		});

		click(mail.cmdReplyAll);
		frmEditor all = window(frmEditor.class);
		// Reply All adds carol but leaves out javauser, the user who is replying.
		assertEquals("bob@localhost, carol@localhost", all.TxtFieldTo.getText());
		onEdt(() -> {
			all.dispose();
			return null;
		});

		click(mail.cmdForward);
		frmEditor fw = window(frmEditor.class);
		assertTrue(fw.TxtFieldSubject.getText().startsWith("Fw: "));
		assertEquals(1, fw.imgListbox.countItems());
		onEdt(() -> {
			fw.TxtFieldTo.setText("carol@localhost");
			return null;
		});
		click(fw.btnControlSend);
		waitFor(() -> !fw.isShowing());

		// After these steps, message 1 in the client's folder is still NEW and is also ANSWERED.
		assertEquals(Flags.NEW | Flags.ANSWERED, (int)onEdt(() -> mail.getFolder().getFlag(1).getFlags()));
		// Carol was in To of the original, so that is her message 1 and the forward is message 2.
		Message got = fetch("carol", "carol", "Inbox", 2);
		assertEquals("plan.txt", got.getAttachment().elementAt(0));
		assertEquals("the plan", new String(saved(got, 0)));
	}

	@Test
	void draftsAreSavedAskedForAndSentAgainWithTheirAttachments() throws Exception
	{
		loginAs("javauser", "pass");
		frmEditor ed = newMessage();
		fill(ed, "bob@localhost", "", "", "Later", "Draft text");
		byte[] data = attachFile(ed, "notes.bin", 500);
		choose(ed.miSave);
		onEdt(() -> null);
		// The text changes after the save, and closing then brings up the save dialog.
		onEdt(() -> {
			ed.txtEditor.append(" more");
			return null;
		});
		waitFor(() -> !ed.saveflag);
		choose(ed.miClose);
		enter(((DlgConfirmSave)window(DlgConfirmSave.class)).cmdCancel);
		waitFor(() -> !anyShowing(DlgConfirmSave.class));
		assertTrue(ed.isShowing());
		choose(ed.miClose);
		// No closes without saving, so the draft keeps "Draft text" without " more", as the check
		// after sending shows.
		enter(((DlgConfirmSave)window(DlgConfirmSave.class)).cmdNo);
		waitFor(() -> !ed.isShowing());

		selectFolder("Drafts");
		assertEquals("Later", mail.mlstMail.getCellText(0, 4).trim());
		selectRows(0);
		choose(mail.menuItemOpen);
		frmEditor draft = window(frmEditor.class);
		// The reopened draft brings its attachment back.
		assertEquals(1, draft.imgListbox.countItems());
		click(draft.btnControlSend);
		waitFor(() -> !draft.isShowing());
		Message got = fetch("bob", "secret", "Inbox", 1);
		assertEquals("Draft text", got.getText().trim());
		assertArrayEquals(data, saved(got, 0));
	}

	@Test
	void aReopenedDraftSavedTwiceReplacesOnlyItself() throws Exception
	{
		folders("Drafts");
		store("javauser", "pass", "Drafts", "javauser@localhost", "Mine", "to edit");
		store("javauser", "pass", "Drafts", "javauser@localhost", "Other", "keep me");
		loginAs("javauser", "pass");
		selectFolder("Drafts");
		// The two drafts may be listed in either order, so the row of Mine is chosen from how the
		// subject column starts.
		selectRows(column(4).startsWith("Mine") ? 0 : 1);
		choose(mail.menuItemOpen);
		frmEditor ed = window(frmEditor.class);
		// Saves twice, re-reading the folder after each save; Other must still be listed at the
		// end.
		for (int i = 0; i < 2; i++)
		{
			choose(ed.miSave);
			onEdt(() -> null);
			// the folder read again, as a user going to the Inbox and back does
			selectFolder("Inbox");
			selectFolder("Drafts");
		}
		assertTrue(column(4).contains("Other"), column(4));
	}

	@Test
	void attachAndRemoveThenTheFileArrivesAsItWas() throws Exception
	{
		loginAs("javauser", "pass");
		frmEditor ed = newMessage();
		fill(ed, "bob@localhost", "", "", "Files", "two files, one left");
		attachFile(ed, "first.bin", 300);
		byte[] kept = attachFile(ed, "second.bin", 4000);
		onEdt(() -> {
			// Item 0 is first.bin, the 300-byte file, which is the one removed.
			ed.imgListbox.select(0);
			return null;
		});
		choose(ed.miAttRemove);
		waitFor(() -> ed.imgListbox.countItems() == 1);
		// nothing is selected now, so Remove again removes nothing
		choose(ed.miAttRemove);
		onEdt(() -> null);
		assertEquals(1, ed.imgListbox.countItems());
		click(ed.btnControlSend);
		waitFor(() -> !ed.isShowing());
		Message got = fetch("bob", "secret", "Inbox", 1);
		assertEquals(1, got.getAttachment().size());
		assertEquals("second.bin", got.getAttachment().elementAt(0));
		// Only second.bin arrives, with the same 4000 bytes.
		assertArrayEquals(kept, saved(got, 0));
	}

	/** A search of the address book by name and address, as the user types them and presses Search. */
	static void search(AddressBook book, String name, String email) throws Exception
	{
		onEdt(() -> {
			book.txtName.setText(name);
			book.txtEmail.setText(email);
			return null;
		});
		// Search runs with both fields as set, including an empty one.
		push(book.btnSearch);
	}

	@Test
	void addressBookListsSearchesPicksAndFillsTheFields() throws Exception
	{
		// The added entry has no name, so the list shows 5 rows and row 4 has an empty name.
		server.addressBook.add(new String[] {"", "anon@example.org"});
		loginAs("javauser", "pass");
		frmEditor ed = newMessage();
		click(ed.btnTo);
		AddressBook book = window(AddressBook.class);
		assertEquals(5, book.mlstEntries.getNumberOfRows());
		assertEquals("", book.mlstEntries.getCellText(4, 0));

		search(book, "bob", "");
		waitFor(() -> book.mlstEntries.getNumberOfRows() == 1);
		assertEquals("bob@localhost", book.mlstEntries.getCellText(0, 1));
		// Matching is on part of the address, so example.org finds two entries, the second being
		// the nameless one.
		search(book, "", "example.org");
		waitFor(() -> book.mlstEntries.getNumberOfRows() == 2);
		assertEquals("", book.mlstEntries.getCellText(1, 0));
		search(book, "", "carol");
		waitFor(() -> book.mlstEntries.getCellText(0, 1).equals("carol@localhost"));

		onEdt(() -> {
			book.mlstEntries.setSelectedRow(0);
			return null;
		});
		// With carol selected, To, Cc and Bcc each add her to their list, and the double-click
		// below adds her to To a second time.
		push(book.btnTo);
		push(book.btnCc);
		push(book.btnBcc);
		// A click count of 2 makes this press a double-click on row 0.
		EventQueue.invokeLater(() -> book.mlstEntries.dispatchEvent(new java.awt.event.MouseEvent(book.mlstEntries,
			java.awt.event.MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON1_MASK, 50,
			book.mlstEntries.headingHeight + 5, 2, false)));
		waitFor(() -> book.lstTo.getItemCount() == 2);
		onEdt(() -> {
			book.lstTo.select(1);
			return null;
		});
		// Delete on the selected second item takes it back out, which leaves one.
		EventQueue.invokeLater(() -> book.lstTo.dispatchEvent(new KeyEvent(book.lstTo, KeyEvent.KEY_PRESSED, 0, 0,
			KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED)));
		waitFor(() -> book.lstTo.getItemCount() == 1);
		push(book.btnOK);
		waitFor(() -> !book.isShowing());
		assertEquals("carol@localhost", ed.TxtFieldTo.getText());
		assertEquals("carol@localhost", ed.TxtFieldCc.getText());
		assertEquals("carol@localhost", ed.TxtFieldBcc.getText());

		// With the book emptied on the server, the dialog must still open and show no rows.
		server.addressBook.clear();
		click(ed.btnTo);
		// assertTimeoutPreemptively runs window() on another thread and fails the test if it takes
		// over 10 seconds.
		AddressBook empty = assertTimeoutPreemptively(java.time.Duration.ofSeconds(10), () -> window(AddressBook.class));
		assertEquals(0, empty.mlstEntries.getNumberOfRows());
	}

	@Test
	void configurationIsShownSavedAndBackAfterLoggingInAgain() throws Exception
	{
		loginAs("javauser", "pass");
		click(mail.cmdConfig);
		DlgConfig dlg = window(DlgConfig.class);
		// The dialog shows the settings the server holds for javauser.
		assertEquals("Java User", dlg.txtName.getText());
		assertEquals("javauser@localhost", dlg.txtEmail.getText());
		assertEquals("Java User\nJava Mail on localhost", dlg.txtSign.getText());
		assertTrue(dlg.cbSaveMsg.getState());
		onEdt(() -> {
			dlg.txtName.setText("J. User");
			dlg.txtReply.setText("replies@localhost");
			dlg.txtSign.setText("J.\nUser");
			dlg.cbSaveMsg.setState(false);
			dlg.cbIncludeMsg.setState(false);
			return null;
		});
		push(dlg.btnSave);
		waitFor(() -> !dlg.isShowing());

		// After logging off and back in, the changed values must come back from the server.
		click(mail.cmdLogoff);
		waitFor(() -> mail.newdlg.isShowing());
		loginAs("javauser", "pass");
		click(mail.cmdConfig);
		DlgConfig again = window(DlgConfig.class);
		assertEquals("J. User", again.txtName.getText());
		assertEquals("replies@localhost", again.txtReply.getText());
		assertEquals("J.\nUser", again.txtSign.getText());
		assertFalse(again.cbSaveMsg.getState());
		assertFalse(again.cbIncludeMsg.getState());
	}

	@Test
	void signatureFromTheMenuThePopupAndThePriorityButton() throws Exception
	{
		loginAs("javauser", "pass");
		frmEditor ed = newMessage();
		choose(ed.miSignature);
		waitFor(() -> ed.txtEditor.getText().equals("\nJava User\nJava Mail on localhost"));
		choose(ed.menuItemProp);
		click(ed.btnControlPriority);
		// split with limit -1 keeps trailing empty parts, so 4 parts mean the signature text
		// appears three times, once for each of the three actions.
		waitFor(() -> ed.txtEditor.getText().split("Java Mail on localhost", -1).length == 4);
	}

	@Test
	void cutCopyPasteSelectAllAndUndo() throws Exception
	{
		loginAs("javauser", "pass");
		frmEditor ed = newMessage();
		onEdt(() -> {
			ed.txtEditor.setText("Hello world");
			// select(6, 11) selects "world".
			ed.txtEditor.select(6, 11);
			return null;
		});
		click(ed.btnControlCut);
		waitFor(() -> ed.txtEditor.getText().equals("Hello "));
		onEdt(() -> {
			ed.txtEditor.setCaretPosition(0);
			return null;
		});
		choose(ed.miPaste);
		// Pasting at caret 0 puts "world" in front.
		waitFor(() -> ed.txtEditor.getText().equals("worldHello "));
		choose(ed.miSelectAll);
		waitFor(() -> ed.txtEditor.getSelectedText().equals("worldHello "));
		choose(ed.menuItemCopy);
		// Copy fills the client's own m_Clipboard, compared here as text.
		waitFor(() -> "worldHello ".equals(mail.m_Clipboard));

		onEdt(() -> {
			ed.txtEditor.select(0, 0);
			ed.txtEditor.append("!");
			return null;
		});
		waitFor(() -> ed.txtEditor.getText().equals("worldHello !"));
		onEdt(() -> null);
		// Undo removes the appended "!".
		choose(ed.miUndo);
		waitFor(() -> ed.txtEditor.getText().equals("worldHello "));
		choose(ed.miUndo);
		onEdt(() -> null);
		// A second Undo leaves the text as it is.
		assertEquals("worldHello ", ed.txtEditor.getText());
	}
}
