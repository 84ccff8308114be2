/*
 * Tests the main window through user-like events. It covers the login dialog's checks, the folder
 * tree and its icons, and sorting in the message list. It also covers dragging a column edge and
 * the splitter, the message preview, logging off and the About dialog. Messages and folders go
 * onto the server before login, through the base class helpers or a direct Store, so the client
 * lists them as it opens. Pixel positions are sums of the list's column widths, worked out in each
 * test.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class MainWindowTest extends ClientTestBase
{
	@Test
	void loginWarnsRefusesThenOpensAndMakesTheDefaultFolders() throws Exception
	{
		// An empty login, an empty password and a wrong password each show a titled message box,
		// and the login dialog stays up after each.
		login("", "pass");
		push(((DlgMessageBox)dialog("Invalid Login ID")).cmdOK);
		login("javauser", "");
		push(((DlgMessageBox)dialog("Password requested")).cmdOK);
		login("javauser", "wrong");
		DlgMessageBox failed = (DlgMessageBox)dialog("Login Failed");
		assertEquals("Username or password is incorrect!", failed.lblWarn.getText());
		push(failed.cmdOK);
		assertTrue(onEdt(() -> mail.newdlg.isShowing()));

		loginAs("javauser", "pass");
		// Inbox comes first, and the other folders follow in name order.
		assertArrayEquals(new String[] {"javauser", " Inbox", " Deleted Items", " Drafts", " Sent Items"},
			onEdt(() -> mail.MailTV.getTreeStructure()));
	}

	@Test
	void treeShowsTheUsersFoldersNestedWithTheirIcons() throws Exception
	{
		Store st = new Session("localhost", 110).getStore();
		st.Connect("bob", "secret");
		for (String f : new String[] {"Work", "Work\\Projects", "Archive"})
		{
			Folder folder = st.getFolder(f);
			assertTrue(folder.Create());
		}
		st.Close();

		loginAs("bob", "secret");
		String[] rows = onEdt(() -> mail.MailTV.getTreeStructure());
		// Projects is indented two spaces, one level under Work.
		assertArrayEquals(new String[] {"bob", " Inbox", " Archive", " Deleted Items", " Drafts", " Sent Items",
			" Work", "  Projects"}, rows);
		TreeNode root = mail.MailTV.getRootNode();
		// Images are compared by identity with the client's fields: the root, Inbox and Drafts
		// have their own, while plain folders and subfolders share imgFolder.
		assertSame(mail.imgRoot, root.getImage());
		assertSame(mail.imgInbox, root.getChild().getImage());
		TreeNode work = mail.MailTV.searchNode(root, "Work");
		assertSame(mail.imgFolder, work.getImage());
		assertSame(mail.imgFolder, work.getChild().getImage());
		assertSame(mail.imgDrafts, mail.MailTV.searchNode(root, "Drafts").getImage());
	}

	@Test
	void folderListsItsMessagesByDateAndSortsAndResizes() throws Exception
	{
		store("javauser", "pass", "Inbox", "bob@localhost", "Older b", "first");
		// More than a second passes between the two stores, so the messages' dates differ.
		Thread.sleep(1100);
		store("javauser", "pass", "Inbox", "carol@localhost", "Newer a", "second");
		Store st = new Session("localhost", 110).getStore();
		st.Connect("javauser", "pass");
		Folder work = st.getFolder("Work");
		work.Create();
		Folder inbox = st.getFolder("Inbox");
		inbox.ProcessFolder();
		// Copied newest first, yet the date-ordered list must still show Older b first.
		inbox.copyMessage(2, "Work");
		inbox.copyMessage(1, "Work");
		st.Close();

		loginAs("javauser", "pass");
		selectFolder("Work");
		assertEquals("Work (2)", onEdt(() -> mail.lblTopic.getText()));
		assertEquals("Older b,Newer a", column(4));
		assertEquals("bob@localhost,carol@localhost", column(3));

		MultiList list = mail.mlstMail;
		// The Subject heading's middle: 25 + 25 + 140 = 190 pixels of columns before it, plus half
		// of its 160 pixels, gives 270.
		int subjectX = 25 + 25 + 140 + 80;
		click(list, subjectX, 5);
		waitFor(() -> list.getCellText(0, 4).equals("Newer a"));
		// A second click on the same heading reverses the order.
		click(list, subjectX, 5);
		waitFor(() -> list.getCellText(0, 4).equals("Older b"));

		// dragging the Subject column's right edge far right: a click where Received was sorts by Subject
		int edge = 25 + 25 + 140 + 160;
		mouse(list, edge, 5, InputEvent.BUTTON1_MASK, MouseEvent.MOUSE_PRESSED);
		mouse(list, edge + 300, 5, InputEvent.BUTTON1_MASK, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED);
		// x = 410 lay within Received before the drag; now it is a Subject heading click, which
		// flips the order back to Newer a first.
		click(list, edge + 60, 5);
		waitFor(() -> list.getCellText(0, 4).equals("Newer a"));

		SplitterPanel split = mail.spMain;
		// The bar sits just right of the left panel. Pressing 2 pixels into it and dragging to x =
		// 150 must leave a 150-pixel left panel with the right panel after it.
		int bar = onEdt(() -> split.getLeftPanel().getWidth()) + 2;
		mouse(split, bar, 300, InputEvent.BUTTON1_MASK, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED);
		mouse(split, 150, 300, InputEvent.BUTTON1_MASK, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED);
		waitFor(() -> split.getLeftPanel().getWidth() == 150 && split.getRightPanel().getX() > 150);
	}

	@Test
	void aSortAfterDeletingARowSeesEachRowLeftOnce() throws Exception
	{
		for (String subject : new String[] {"One", "Two", "Three", "Four"})
			store("javauser", "pass", "Inbox", "bob@localhost", subject, "text");
		loginAs("javauser", "pass");
		selectFolder("Inbox");
		MultiList list = mail.mlstMail;
		int subjectX = 25 + 25 + 140 + 80;
		click(list, subjectX, 5);
		// Sorted by subject, row 2 is Three, which the Delete button removes.
		assertEquals("Four,One,Three,Two", column(4));
		selectRows(2);
		click(mail.cmdDelete);
		waitFor(() -> list.getNumberOfRows() == 3);
		click(list, subjectX, 5);
		// The next click sorts the remaining three the other way, each once.
		assertEquals("Two,One,Four", column(4));
	}

	@Test
	void selectingAMessageShowsItsStart() throws Exception
	{
		store("javauser", "pass", "Inbox", "bob@localhost", "Lunch", "Lunch on Friday?");
		loginAs("javauser", "pass");
		selectFolder("Inbox");
		// A click 5 pixels below the heading selects row 0, whose body the preview then shows from
		// its start.
		click(mail.mlstMail, 300, mail.mlstMail.headingHeight + 5);
		waitFor(() -> mail.txtReceived.getText().startsWith("Lunch on Friday?"));
		assertEquals(0, mail.mlstMail.getSelectedRow());
	}

	@Test
	void logOffClearsAndLoggingInAgainKeepsOneNoop() throws Exception
	{
		loginAs("javauser", "pass");
		selectFolder("Inbox");
		click(mail.cmdLogoff);
		// Logging off brings the login dialog back and empties the tree, the list and the topic
		// label.
		waitFor(() -> mail.newdlg.isShowing());
		assertNull(mail.MailTV.getRootNode());
		assertEquals(0, mail.mlstMail.getNumberOfRows());
		assertEquals("Java Mail", mail.lblTopic.getText());

		loginAs("javauser", "pass");
		selectFolder("Inbox");
		// After a second login exactly one live thread named Noop exists, and still one after 1.5
		// seconds, so none from the first session runs beside it.
		waitFor(() -> noops() == 1);
		Thread.sleep(1500);
		assertEquals(1, noops());
	}

	private static int noops()
	{
		int n = 0;
		// Counts live threads named Noop among all of the JVM's threads.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("Noop") && t.isAlive())
				n++;
		return n;
	}

	@Test
	void aboutOpensOnceAndItsLinksGoToTheBrowser() throws Exception
	{
		loginAs("javauser", "pass");
		click(mail.cmdAbout);
		DlgAbout about = (DlgAbout)dialog("About Java Mail Client...");
		click(mail.cmdAbout);
		// The second About click has been handled before the count, which must still find only one
		// dialog showing.
		onEdt(() -> null);
		int open = onEdt(() -> {
			int n = 0;
			for (Window w : Window.getWindows())
				if (w instanceof DlgAbout && w.isShowing())
					n++;
			return n;
		});
		assertEquals(1, open);

		PrintStream out = System.out;
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		// Each link opened from the support labels shows up in standard output as a showDocument
		// line with the _blank target, which the asserts below look for.
		System.setOut(new PrintStream(seen, true));
		try
		{
			click(about.lblSupportInfo1);
			click(about.lblSupportInfo4);
			waitFor(() -> seen.toString().contains("mailto:"));
		}
		finally
		{
			// System.out comes back even when the wait times out.
			System.setOut(out);
		}
		assertTrue(seen.toString().contains("showDocument http://www.mailvendor.example _blank"));
		assertTrue(seen.toString().contains("showDocument mailto:support@mailvendor.example _blank"));
	}
}
