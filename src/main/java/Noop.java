import java.awt.EventQueue;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Keeps the store's connection open: once a minute it sends "noop" and reads the reply. The
 * exchange runs on the event thread, where the windows run their own commands, and only when no
 * other exchange holds the reader. It ends once its store is closed or logged off.
 */
public class Noop extends Thread
{
	/**
	 * Counted in one-second sleeps, so a closed store ends the thread within about a second, not a
	 * minute.
	 */
	private static final int INTERVAL = 60;
	private Store mStore;
	private PrintWriter mPw;

	public Noop(Store st)
	{
		mStore = st;
		try
		{
			mPw = new PrintWriter(st.getSocket().getOutputStream(), true);
		}
		catch(IOException e){}
	}

	private boolean isOpen()
	{
		return mStore.isLogin() && !mStore.getSocket().isClosed();
	}

	public void run()
	{
		int seconds = 0;
		while(isOpen())
		{
			try
			{
				Thread.sleep(1000);
				if(++seconds < INTERVAL)
					continue;
				seconds = 0;
				EventQueue.invokeAndWait(new Runnable() {
					public void run()
					{
						sendNoop();
					}
				});
			}
			catch(Exception e)
			{
				return;
			}
		}
	}

	private void sendNoop()
	{
		// A false resumeProc means another exchange holds the reader, so this noop is skipped
		// until the next minute.
		if(!isOpen() || !mStore.resumeProc())
			return;
		mPw.println("noop");
		// The reply is read here so it is not left in the reader for the next command.
		mStore.getData().get();
		mStore.suspendProc();
	}
}
