import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Stand-in for the browser that hosts the applet: a Frame holding MailClient, with an AppletStub
 * and AppletContext whose document base is a file://localhost/ folder (web/ by default, holding
 * Image/). Documents and status texts the applet asks for are reported on standard output.
 * Closing the window stops and destroys the applet and ends the program.
 *
 * Start: java -cp target/classes AppletHost [page folder]
 */
public class AppletHost implements AppletStub, AppletContext
{
	final Frame frame = new Frame("Java Mail");
	final MailClient applet = new MailClient();
	private final URL documentBase;

	public AppletHost(File pageFolder) throws MalformedURLException
	{
		documentBase = new URL("file://localhost" + pageFolder.getAbsoluteFile().toURI().getPath());
		applet.setStub(this);
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				try
				{
					applet.stop();
					applet.destroy();
				}
				finally
				{
					System.exit(0);
				}
			}
		});
	}

	/**
	 * Shows the window, then calls init() (which returns once the login dialog is done) and
	 * start().
	 */
	public void run()
	{
		frame.setSize(1220, 880);
		frame.setVisible(true);
		applet.init();
		frame.validate();
		applet.start();
	}

	public static void main(String[] args) throws MalformedURLException
	{
		new AppletHost(new File(args.length > 0 ? args[0] : "web")).run();
	}

	// AppletStub

	public boolean isActive()
	{
		// Always true, unlike a browser, which reports an applet active only between start and
		// stop.
		return true;
	}

	public URL getDocumentBase()
	{
		return documentBase;
	}

	public URL getCodeBase()
	{
		return documentBase;
	}

	public String getParameter(String name)
	{
		// Every parameter is null here, as if the page had no PARAM tags.
		return null;
	}

	public AppletContext getAppletContext()
	{
		return this;
	}

	public void appletResize(int width, int height)
	{
	}

	// AppletContext

	public AudioClip getAudioClip(URL url)
	{
		return null;
	}

	public Image getImage(URL url)
	{
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public Applet getApplet(String name)
	{
		return null;
	}

	public Enumeration<Applet> getApplets()
	{
		return Collections.enumeration(Collections.singletonList((Applet)applet));
	}

	public void showDocument(URL url)
	{
		System.out.println("showDocument " + url);
	}

	public void showDocument(URL url, String target)
	{
		System.out.println("showDocument " + url + " " + target);
	}

	public void showStatus(String status)
	{
		System.out.println("showStatus " + status);
	}

	public void setStream(String key, InputStream stream)
	{
	}

	public InputStream getStream(String key)
	{
		return null;
	}

	public Iterator<String> getStreamKeys()
	{
		return Collections.<String>emptyIterator();
	}
}
