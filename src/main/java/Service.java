/*
 * Opens a socket to a host and port, taken either from the session's Host and Port properties or
 * from the arguments. On success it creates a Processing object over the shared Data and socket,
 * starts it, calls get on the Data, and then suspends it. Afterwards suspendProc and resumeProc
 * switch it off and on, and mIsProcRunning records which state it is in.
 */
import java.io.IOException;
import java.net.Socket;
import java.util.Properties;

public class Service{
	private Session mSession;
	private boolean mConnected = false;
	protected Socket mSock;
	protected Data mData = new Data();
	/**
	 * Each Service has its own processing thread, made by its Connect and shared with its Folders.
	 */
	private Processing mProc;
	/**
	 * Starts true, so resumeProc does nothing before Connect has created and suspended the thread.
	 */
	private boolean mIsProcRunning = true;
	public boolean isConnect(){
		return mConnected;
	}

	public Service() {
		super();
	}
	public Service(Session session) {
		this.mSession = session;
	}
	/**
	 * Returns true only when it actually resumes a suspended thread; otherwise it returns false
	 * and changes nothing.
	 */
	public boolean resumeProc(){
		if (!mIsProcRunning){
			mProc.resume();
			mProc.setFlagF();
			mIsProcRunning = true;
			return true;
		}
		return false;
	}
	public Session getSession() {
		return this.mSession;
	}
	public Data getData(){
		return this.mData;
	}
	public Socket getSocket(){
		return this.mSock;
	}
	public void stopProc(){
		mProc.stop();
	}
	public void Connect() {
		Properties props = this.mSession.getProperties();
		String host = props.getProperty("Host");
		String strport = props.getProperty("Port");
		// A missing or non-numeric Port makes parseInt throw NumberFormatException, which is not
		// caught here.
		int port = Integer.parseInt(strport);
		try {
			this.mSock = new Socket(host, port);
			this.setConnect(true);
		} catch (IOException ioe) {
		}
		// If the socket fails, the connected flag stays false and no thread is started.
		if (isConnect()) {
			this.mProc = new Processing(mData, mSock);
			this.mProc.start();
			this.mData.get();
			this.mProc.suspend();
			this.mIsProcRunning = false;
		}
	}
	public void Connect(String host, int port) {
		try {
			this.mSock = new Socket(host, port);
			this.setConnect(true);
		} catch (IOException ioe) {
		}
		if (isConnect()) {
			this.mProc = new Processing(mData, mSock);
			this.mProc.start();
			this.mData.get();
			this.mProc.suspend();
			this.mIsProcRunning = false;
		}
	}
	public void Connect(String host, int port, String username, String password) {
		// not implemented
	}
	public void Close() {
		try{
			this.mSock.close();
		}catch(IOException e){}
	}
	/**
	 * Needs a prior successful Connect, which sets the thread.
	 */
	public void suspendProc(){
		mProc.suspend();
		mIsProcRunning = false;
	}
	public void setConnect(boolean s){
		this.mConnected = s;
	}
}
