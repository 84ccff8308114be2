import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the mail server stand-in on ports 110 and 25 (DlgLogin's) and MailClient through the
 * applet host example, then works its windows as a user does, through their AWT events.
 */
abstract class ClientTestBase
{
	/**
	 * Each test gets a fresh server, host and client, which are set up in startClient and released
	 * in stopClient.
	 */
	MailServer server;
	AppletHost host;
	MailClient mail;
	/** What the windows threw while a test ran: each is a fault (a thread's stop() is not). */
	static final Vector<Throwable> thrown = new Vector<>();

	@BeforeEach
	void startClient() throws Exception
	{
		thrown.clear();
		// Faults thrown on any thread, the event thread included, are collected so that stopClient
		// can fail the test. ThreadDeath is left out because it is only what Thread.stop() raises.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			if (!(e instanceof ThreadDeath))
				thrown.add(e);
			e.printStackTrace();
		});
		server = new MailServer("stubs/mailserver.properties");
		server.start(110, 25);
		host = new AppletHost(new File("web"));
		mail = host.applet;
		Thread t = new Thread(host::run);
		// As a daemon, the host thread does not keep the JVM alive after the tests end.
		t.setDaemon(true);
		t.start();
		// The client is ready once its login dialog shows.
		waitFor(() -> mail.newdlg.isShowing());
	}

	@AfterEach
	void stopClient() throws Exception
	{
		try
		{
			// Windows are disposed before logging off. The server is stopped in the finally block,
			// so its ports are freed even when this cleanup throws.
			for (Window w : Window.getWindows())
				w.dispose();
			if (mail != null && mail.getStore() != null && mail.getStore().isLogin())
				mail.getStore().logOff();
		}
		finally
		{
			server.stop();
		}
		// This runs after cleanup, so a fault raised while closing windows also fails the test,
		// and the message lists what was thrown.
		assertEquals("[]", thrown.toString());
	}

	static void waitFor(BooleanSupplier condition) throws Exception
	{
		// The condition gets at most 15 seconds, polled every 50 ms.
		long end = System.currentTimeMillis() + 15000;
		// The condition is read on the event thread, so it sees components as their handlers left
		// them.
		while (!onEdt(condition::getAsBoolean))
		{
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(50);
		}
	}

	static <T> T onEdt(Callable<T> c) throws Exception
	{
		// Single-element arrays carry the result and the exception out of the lambda. The
		// exception is rethrown on the calling thread.
		Object[] out = new Object[1];
		Exception[] err = new Exception[1];
		EventQueue.invokeAndWait(() -> {
			try
			{
				out[0] = c.call();
			}
			catch (Exception e)
			{
				err[0] = e;
			}
		});
		if (err[0] != null)
			throw err[0];
		@SuppressWarnings("unchecked")
		T t = (T)out[0];
		return t;
	}

	/** A click on an AWT Button; it runs later, so a modal dialog it opens does not block. */
	static void push(Button b)
	{
		// Dispatched later, so a modal dialog it opens blocks the event thread, not the test.
		EventQueue.invokeLater(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
	}

	/** Mouse events at (x, y) of a component, as a click there sends them. */
	static void mouse(Component c, int x, int y, int modifiers, int... ids)
	{
		EventQueue.invokeLater(() -> {
			for (int id : ids)
				c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, 1, false));
		});
	}

	static void click(Component c, int x, int y)
	{
		// These are the same events, in the same order, as a real left click.
		mouse(c, x, y, InputEvent.BUTTON1_MASK, MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED,
			MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED);
	}

	static void click(Component c)
	{
		click(c, c.getWidth() / 2, c.getHeight() / 2);
	}

	static Dialog dialog(String title) throws Exception
	{
		Dialog[] found = new Dialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog)w).getTitle()))
					found[0] = (Dialog)w;
			return found[0] != null;
		});
		return found[0];
	}

	/** Types the login and presses OK; returns once the login dialog has done its work. */
	void login(String user, String password) throws Exception
	{
		onEdt(() -> {
			mail.newdlg.txtLogin.setText(user);
			mail.newdlg.txtPassword.setText(password);
			return null;
		});
		push(mail.newdlg.cmdOK);
		// The empty call is queued behind the push, so it returns only after the button's action
		// has been dispatched.
		onEdt(() -> null);
	}

	void loginAs(String user, String password) throws Exception
	{
		login(user, password);
		// A root node means the folder tree has been built after the login.
		waitFor(() -> !mail.newdlg.isShowing() && mail.MailTV.getRootNode() != null);
	}

	/** A press on a tree row, as the user selects a folder. */
	void selectFolder(String name) throws Exception
	{
		int row = onEdt(() -> {
			String[] rows = mail.MailTV.getTreeStructure();
			for (int i = 0; i < rows.length; i++)
				if (rows[i].trim().equals(name))
					return i;
			return -1;
		});
		assertTrue(row >= 0, name);
		// Tree rows are 16 pixels high, so y = row * 16 + 8 hits the middle of a row; row 2 gives
		// y 40.
		click(mail.MailTV, 60, row * 16 + 8);
		// The topic label reads the folder name followed by " (" once that folder is open.
		waitFor(() -> mail.lblTopic.getText().startsWith(name + " ("));
	}

	/** Puts a message into a folder of a user's, as stored mail arrives there. */
	void store(String user, String password, String folder, String from, String subject, String text, String... cc)
	{
		// This uses a store session of its own on port 110, separate from the client's.
		Store st = new Session("localhost", 110).getStore();
		st.Connect(user, password);
		MimeHeader mh = new MimeHeader();
		mh.put("From", " " + from);
		mh.put("To", " <" + user + "@localhost>");
		mh.put("Subject", " " + subject);
		for (String c : cc)
			mh.put("Cc", " " + c);
		st.StoreMessage(folder, new Message(mh, text, new Vector()));
		st.Close();
	}

	/** Makes folders of javauser's on the server, before the client logs in. */
	void folders(String... paths)
	{
		Store st = new Session("localhost", 110).getStore();
		st.Connect("javauser", "pass");
		for (String p : paths)
			assertTrue(st.getFolder(p).Create(), p);
		st.Close();
	}

	String column(int col) throws Exception
	{
		return onEdt(() -> {
			StringBuffer sb = new StringBuffer();
			for (int r = 0; r < mail.mlstMail.getNumberOfRows(); r++)
				sb.append(r == 0 ? "" : ",").append(mail.mlstMail.getCellText(r, col).trim());
			return sb.toString();
		});
	}

	static void choose(MenuItem mi)
	{
		EventQueue.invokeLater(() -> mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getLabel())));
	}

	void selectRows(int... rows)
	{
		// The first row gets a plain press and each later row adds Ctrl to extend the selection.
		// Rows are 18 pixels high below the heading, so row 1 is pressed at headingHeight + 23.
		for (int i = 0; i < rows.length; i++)
			mouse(mail.mlstMail, 300, mail.mlstMail.headingHeight + rows[i] * 18 + 5,
				InputEvent.BUTTON1_MASK | (i > 0 ? InputEvent.CTRL_MASK : 0),
				MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED);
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

	/** Picks a folder and a name in the file dialog, as the user does, and closes it. */
	static void answer(String dir, String name) throws Exception
	{
		FileDialog fd = window(FileDialog.class);
		EventQueue.invokeLater(() -> {
			fd.setDirectory(dir);
			fd.setFile(name);
			// Hiding the dialog ends its modal show. The directory and file are set first so they
			// are in place when it returns.
			fd.setVisible(false);
		});
		waitFor(() -> !fd.isShowing());
	}

	/**
	 * This reads the windows on the calling thread without waiting.
	 */
	static boolean anyShowing(Class<?> type)
	{
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return true;
		return false;
	}

	/** The Enter key on a component. */
	static void enter(Component c)
	{
		// Only KEY_PRESSED is sent, with no modifiers.
		EventQueue.invokeLater(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
	}
}
