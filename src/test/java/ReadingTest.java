import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class ReadingTest extends ClientTestBase
{
	/** Three messages from bob, carol and dave in javauser's Inbox, listed. */
	void inboxOfThree() throws Exception
	{
		store("javauser", "pass", "Inbox", "bob@localhost", "One", "first text");
		store("javauser", "pass", "Inbox", "carol@localhost", "Two", "second text");
		store("javauser", "pass", "Inbox", "dave@example.org", "Three", "third text");
		loginAs("javauser", "pass");
		selectFolder("Inbox");
	}

	static void choose(MenuItem mi)
	{
		EventQueue.invokeLater(() -> mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getLabel())));
	}

	void selectRows(int... rows)
	{
		for (int i = 0; i < rows.length; i++)
			mouse(mail.mlstMail, 300, mail.mlstMail.headingHeight + rows[i] * 18 + 5,
				InputEvent.BUTTON1_MASK | (i > 0 ? InputEvent.CTRL_MASK : 0),
				MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED);
	}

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

	static <T extends Window> T window(Class<T> type) throws Exception
	{
		Object[] found = new Object[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					found[0] = w;
			return found[0] != null;
		});
		return type.cast(found[0]);
	}

	@Test
	void openShowsTheMessageMarksItReadAndStepsThroughTheFolder() throws Exception
	{
		inboxOfThree();
		mouse(mail.mlstMail, 300, mail.mlstMail.headingHeight + 5, InputEvent.BUTTON1_MASK, MouseEvent.MOUSE_PRESSED);
		EventQueue.invokeLater(() -> mail.mlstMail.dispatchEvent(new MouseEvent(mail.mlstMail, MouseEvent.MOUSE_PRESSED,
			0, InputEvent.BUTTON1_MASK, 300, mail.mlstMail.headingHeight + 5, 2, false)));
		frmShowMail reader = window(frmShowMail.class);
		assertEquals("bob@localhost", reader.lblShowFrom.getText().trim());
		assertEquals("javauser@localhost", reader.lblShowTo.getText().trim());
		assertEquals("One", reader.lblShowSubject.getText().trim());
		assertTrue(reader.lblShowDate.getText().endsWith("GMT"));
		assertEquals("first text\r\n", reader.txtEditor.getText());
		assertSame(mail.imgRead, mail.mlstMail.getCellImage(0, 3));

		click(reader.btnControlNext);
		waitFor(() -> reader.lblShowSubject.getText().trim().equals("Two"));
		click(reader.btnControlPrevious);
		waitFor(() -> reader.lblShowSubject.getText().trim().equals("One"));
		choose(reader.miClose);
		waitFor(() -> !reader.isShowing());
		mail.getStore().logOff();
		assertEquals(Flags.READ, flags("Inbox", 1));
	}

	@Test
	void deleteMovesToDeletedItemsAndTheCountDropsByTheNumberDeleted() throws Exception
	{
		inboxOfThree();
		selectRows(0, 2);
		click(mail.cmdDelete);
		waitFor(() -> mail.mlstMail.getNumberOfRows() == 1);
		assertEquals("Inbox (1)", mail.lblTopic.getText());
		assertEquals("Two", mail.mlstMail.getCellText(0, 4));

		selectFolder("Deleted Items");
		assertEquals("One,Three", column(4));
		selectRows(1);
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
		Store st = new Session("localhost", 110).getStore();
		st.Connect("javauser", "pass");
		st.getFolder("Work").Create();
		st.Close();
		inboxOfThree();

		selectRows(0);
		choose(mail.menuItemCopy);
		DlgCopyMessage copy = window(DlgCopyMessage.class);
		waitFor(() -> copy.treeDlg.getRootNode() != null);
		click(copy.treeDlg, 60, 5 * 16 + 8);
		waitFor(() -> copy.cmdOK.isEnabled() && copy.treeDlg.getSelectedNode().getText().equals("Work"));
		push(copy.cmdOK);
		waitFor(() -> !copy.isShowing());
		assertEquals(3, mail.mlstMail.getNumberOfRows());

		// dragging row 1 onto Work (tree row 5) moves it; with Ctrl, row 0 is copied
		MultiList list = mail.mlstMail;
		int treeX = -mail.MailTV.getWidth() + 60;
		selectRows(1);
		mouse(list, 300, list.headingHeight + 18 + 5, InputEvent.BUTTON1_MASK, MouseEvent.MOUSE_PRESSED,
			MouseEvent.MOUSE_DRAGGED);
		mouse(list, treeX, 5 * 16 + 8, InputEvent.BUTTON1_MASK, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED);
		waitFor(() -> list.getNumberOfRows() == 2);
		selectRows(0);
		mouse(list, 300, list.headingHeight + 5, InputEvent.BUTTON1_MASK, MouseEvent.MOUSE_PRESSED,
			MouseEvent.MOUSE_DRAGGED);
		mouse(list, treeX, 5 * 16 + 8, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK, MouseEvent.MOUSE_DRAGGED,
			MouseEvent.MOUSE_RELEASED);
		onEdt(() -> null);
		assertEquals("Inbox", mail.MailTV.getSelectedNode().getText());

		selectFolder("Work");
		assertEquals("One,One,Two", column(4));
	}

	@Test
	void markAsUnreadAndReadChangeTheFlagAndTheIcon() throws Exception
	{
		inboxOfThree();
		selectRows(1);
		choose(mail.menuItemRead);
		waitFor(() -> mail.mlstMail.getCellImage(1, 3) == mail.imgRead);
		choose(mail.menuItemUnRead);
		waitFor(() -> mail.mlstMail.getCellImage(1, 3) == mail.imgUnRead);
		choose(mail.menuItemRead);
		waitFor(() -> mail.mlstMail.getCellImage(1, 3) == mail.imgRead);
		mail.getStore().logOff();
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
		Component ok = empty.cmdOK;
		EventQueue.invokeLater(() -> ok.dispatchEvent(new KeyEvent(ok, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
		waitFor(() -> !empty.isShowing() && mail.mlstMail.getNumberOfRows() == 0);
		selectFolder("Inbox");
		selectFolder("Deleted Items");
		assertEquals("Deleted Items (0)", mail.lblTopic.getText());
	}
}
