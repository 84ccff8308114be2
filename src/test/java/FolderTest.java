/*
 * Drives folder management in the mail client through its windows: making, renaming, deleting and
 * dragging folders. Each result is checked in both the client's tree and the folder list the
 * server reports. Each test logs in through the base class and picks tree rows with clicks at the
 * row index times 16 plus 8 pixels. It then waits, on the event thread, until the tree or a dialog
 * shows the expected state. Folders and messages needed before login are made directly on the
 * server by base class helpers, so the client's first tree already holds them.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class FolderTest extends ClientTestBase
{
	/** javauser's folders on the server, as x-list gives them. */
	Vector serverFolders() throws Exception
	{
		// getListFolder puts the server's status reply first, a line starting with +OK as
		// MailLayerTest checks. Removing element 0 leaves only folder paths such as
		// Projects\Alpha.
		return onEdt(() -> {
			Vector vt = mail.getStore().getListFolder();
			vt.removeElementAt(0);
			return vt;
		});
	}

	/** The tree row of a folder, every folder opened first, as clicks on their boxes do. */
	int rowNow(String path)
	{
		// The root node's text is the user name, so asking for javauser gives row 0 without
		// walking the tree.
		if (path.equals(mail.MailTV.getRootNode().getText()))
			return 0;
		Vector open = new Vector();
		open.addElement(mail.MailTV.getRootNode());
		// Breadth-first walk that expands every node, so each nested folder has a row in
		// getTreeStructure; a collapsed parent would hide its children and the search below would
		// give -1.
		while (!open.isEmpty())
		{
			TreeNode n = (TreeNode)open.remove(0);
			n.expand();
			for (TreeNode c = n.getChild(); c != null; c = c.getSibling())
				open.addElement(c);
		}
		String[] rows = mail.MailTV.getTreeStructure();
		Vector parts = new Parser().parseStroke(path);
		int depth = 0;
		// Rows are indented one space per level, so each part of the path is looked for at its own
		// depth while scanning down. For Plans\Alpha, " Plans" matches at depth 0, then "  Alpha"
		// further down matches at depth 1 and that row's index is returned.
		for (int i = 1; i < rows.length && depth < parts.size(); i++)
			if (rows[i].equals(" ".repeat(depth + 1) + parts.elementAt(depth)) && ++depth == parts.size())
				return i;
		// -1 when some part is never found, which the tests use to show a folder has left the
		// tree, as in rowNow("Old") < 0.
		return -1;
	}

	int row(String path) throws Exception
	{
		// rowNow reads and expands tree nodes, so here it runs on the event thread; waitFor
		// conditions already run there and call rowNow directly.
		return onEdt(() -> rowNow(path));
	}

	void select(String path) throws Exception
	{
		int r = row(path);
		assertTrue(r >= 0, path);
		// Clicks the middle of row r, e.g. y = 56 for row 3.
		click(mail.MailTV, 60, r * 16 + 8);
		waitFor(() -> path.equals(mail.MailTV.getShortPath(mail.MailTV.getSelectedNode())));
		// The empty call returns only after events already queued by the selection have been
		// handled.
		onEdt(() -> null);
	}

	static void delete(Component c)
	{
		EventQueue.invokeLater(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE,
			KeyEvent.CHAR_UNDEFINED)));
	}

	/** The New Folder dialog opened from the menu, its tree ready, with a name typed in. */
	DlgNewFolder newFolder(String name) throws Exception
	{
		choose(mail.menuItemNew);
		DlgNewFolder dlg = window(DlgNewFolder.class);
		// Waits until the dialog's own tree has a selected node before the name is typed.
		waitFor(() -> dlg.treeDlg.getSelectedNode() != null);
		onEdt(() -> {
			dlg.txtFolderName.setText(name);
			return null;
		});
		return dlg;
	}

	@Test
	void newFolderIsMadeUnderTheSelectedOneInNameOrder() throws Exception
	{
		loginAs("javauser", "pass");
		select("javauser");
		// An empty name comes first: its warning must appear and, once dismissed, leave this same
		// dialog open for a second try.
		DlgNewFolder dlg = newFolder("");
		push(dlg.buttonOK);
		push(((DlgFolderEmpty)window(DlgFolderEmpty.class)).cmdOK);
		onEdt(() -> {
			dlg.txtFolderName.setText("Projects");
			return null;
		});
		push(dlg.buttonOK);
		waitFor(() -> !dlg.isShowing());
		// Projects lands among the root's children between Drafts and Sent Items, Inbox staying
		// first.
		assertArrayEquals(new String[] {"javauser", " Inbox", " Deleted Items", " Drafts", " Projects", " Sent Items"},
			onEdt(() -> mail.MailTV.getTreeStructure()));

		// A name differing from Projects only in case counts as existing; after the clash dialog
		// the New Folder dialog closes.
		DlgNewFolder again = newFolder("projects");
		push(again.buttonOK);
		push(((DlgFolderExist)window(DlgFolderExist.class)).cmdOK);
		waitFor(() -> !again.isShowing());

		// a folder the server refuses (its parent does not exist) stays out of the tree
		DlgNewFolder refused = newFolder("No\\Parent");
		push(refused.buttonOK);
		push(window(DlgMessageBox.class).cmdOK);
		push(refused.ButtonCancel);
		waitFor(() -> !refused.isShowing());
		// Still the six rows of before, so the refused folder was not added.
		assertEquals(6, onEdt(() -> mail.MailTV.getTreeStructure()).length);

		select("Projects");
		choose(mail.menuItemNew);
		DlgNewFolder inner = window(DlgNewFolder.class);
		// With Projects selected in the main tree, the dialog's tree selects it too, so the new
		// folder goes beneath Projects.
		waitFor(() -> inner.treeDlg.getSelectedNode() != null && inner.treeDlg.getSelectedNode().getText().equals("Projects"));
		onEdt(() -> {
			inner.txtFolderName.setText("Alpha");
			return null;
		});
		// An action event on the name field, as Enter in a TextField sends, confirms the dialog as
		// OK does.
		EventQueue.invokeLater(() -> inner.txtFolderName.dispatchEvent(new ActionEvent(inner.txtFolderName,
			ActionEvent.ACTION_PERFORMED, "Alpha")));
		waitFor(() -> !inner.isShowing());
		assertTrue(row("Projects\\Alpha") > 0);
		assertTrue(serverFolders().contains("Projects\\Alpha"));
	}

	@Test
	void renameChangesServerAndTreeAndKeepsSubfolders() throws Exception
	{
		// Projects\Alpha exists on the server before login, so the rename must carry the subfolder
		// along.
		folders("Projects", "Projects\\Alpha");
		loginAs("javauser", "pass");
		select("Projects");
		choose(mail.menuItemRename);
		DlgRename dlg = window(DlgRename.class);
		// The rename field starts out holding the selected folder's name.
		waitFor(() -> dlg.txtRename.getText().equals("Projects"));
		onEdt(() -> {
			dlg.txtRename.setText("");
			return null;
		});
		push(dlg.buttonOK);
		push(((DlgNameEmpty)window(DlgNameEmpty.class)).cmdOK);
		onEdt(() -> {
			dlg.txtRename.setText("Plans");
			return null;
		});
		push(dlg.buttonOK);
		waitFor(() -> rowNow("Plans\\Alpha") > 0);
		Vector onServer = serverFolders();
		assertTrue(onServer.contains("Plans") && onServer.contains("Plans\\Alpha") && !onServer.contains("Projects"));

		choose(mail.menuItemRename);
		DlgRename clash = window(DlgRename.class);
		onEdt(() -> {
			clash.txtRename.setText("Drafts");
			return null;
		});
		// Renaming to a standard folder's name shows the clash dialog, and Plans keeps its row.
		push(clash.buttonOK);
		push(((DlgFolderExist)window(DlgFolderExist.class)).cmdOK);
		assertTrue(row("Plans") > 0);
	}

	@Test
	void deleteMovesUnderDeletedItemsThenDeletesForGood() throws Exception
	{
		folders("Old", "Old\\Sub");
		store("javauser", "pass", "Old", "bob@localhost", "Gone", "deleted from the old folder");
		store("javauser", "pass", "Old", "bob@localhost", "Kept", "in the old folder");
		loginAs("javauser", "pass");
		// Inbox and the root are protected: the Delete key on them opens no confirmation dialog.
		for (String f : new String[] {"Inbox", "javauser"})
		{
			select(f);
			delete(mail.MailTV);
			onEdt(() -> null);
			assertFalse(anyShowing(DlgDeleted.class));
		}

		select("Old");
		waitFor(() -> mail.mlstMail.getNumberOfRows() == 2);
		// The two messages may be listed in either order, so the row whose Subject column (4)
		// starts with Gone is picked.
		selectRows(column(4).startsWith("Gone") ? 0 : 1);
		delete(mail.mlstMail);
		waitFor(() -> mail.mlstMail.getNumberOfRows() == 1);
		// Old is still selected in the tree; confirming moves it, with its subfolder and remaining
		// message, under Deleted Items.
		delete(mail.MailTV);
		enter(window(DlgDeleted.class).cmdOK);
		waitFor(() -> rowNow("Deleted Items\\Old\\Sub") > 0 && rowNow("Old") < 0);
		Vector onServer = serverFolders();
		assertTrue(onServer.contains("Deleted Items\\Old\\Sub") && !onServer.contains("Old"), onServer.toString());
		select("Deleted Items\\Old");
		// The label shows the path and the message count; 1 means only Kept moved along, Gone
		// having been deleted before.
		waitFor(() -> mail.lblTopic.getText().equals("Deleted Items\\Old (1)"));
		assertEquals("Kept", mail.mlstMail.getCellText(0, 4).trim());

		// A folder already under Deleted Items gets a different warning and leaves the server
		// together with its subfolder.
		choose(mail.menuItemDelete);
		enter(window(DlgWarningDeleted.class).cmdOK);
		waitFor(() -> rowNow("Deleted Items\\Old") < 0);
		onServer = serverFolders();
		assertFalse(onServer.contains("Deleted Items\\Old") || onServer.contains("Deleted Items\\Old\\Sub"), onServer.toString());
	}

	@Test
	void theStandardFoldersOfferNoDeleteOrRename() throws Exception
	{
		loginAs("javauser", "pass");
		for (String f : new String[] {"Inbox", "Drafts", "Sent Items", "Deleted Items"})
		{
			select(f);
			// A right-click (button 3) on the selected row; for each standard folder the Delete
			// and Rename menu items must then be disabled.
			mouse(mail.MailTV, 60, row(f) * 16 + 8, InputEvent.BUTTON3_MASK, MouseEvent.MOUSE_CLICKED);
			onEdt(() -> null);
			assertFalse(mail.menuItemDelete.isEnabled(), f);
			assertFalse(mail.menuItemRename.isEnabled(), f);
		}
	}

	/** A drag in the tree from one folder's row to another's. */
	void drag(String from, String to) throws Exception
	{
		int y = row(from) * 16 + 8;
		int target = row(to) * 16 + 8;
		// The press is handled first, then a small drag near it, then a drag and release over the
		// target row, as a real mouse moves.
		mouse(mail.MailTV, 60, y, InputEvent.BUTTON1_MASK, MouseEvent.MOUSE_PRESSED);
		onEdt(() -> null);
		mouse(mail.MailTV, 62, y + 2, InputEvent.BUTTON1_MASK, MouseEvent.MOUSE_DRAGGED);
		mouse(mail.MailTV, 60, target, InputEvent.BUTTON1_MASK, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED);
		onEdt(() -> null);
	}

	@Test
	void draggingAFolderMovesItWithItsMessagesButNotIntoItself() throws Exception
	{
		folders("Archive", "Move", "Move\\Inner");
		store("javauser", "pass", "Move", "bob@localhost", "Moving", "along");
		loginAs("javauser", "pass");
		// Dropping a folder onto its own child or onto itself must change nothing: the subfolder
		// keeps its row and Move stays on the server.
		drag("Move", "Move\\Inner");
		drag("Move", "Move");
		assertTrue(row("Move\\Inner") > 0);
		assertTrue(serverFolders().contains("Move"));

		drag("Move", "Archive");
		// Moving under Archive carries the subfolder and, as the topic label shows below, the
		// stored message.
		waitFor(() -> rowNow("Archive\\Move\\Inner") > 0 && rowNow("Move") < 0);
		Vector onServer = serverFolders();
		assertTrue(onServer.contains("Archive\\Move\\Inner") && !onServer.contains("Move"), onServer.toString());
		select("Archive\\Move");
		waitFor(() -> mail.lblTopic.getText().equals("Archive\\Move (1)"));
		assertEquals("Moving", mail.mlstMail.getCellText(0, 4).trim());
	}
}
