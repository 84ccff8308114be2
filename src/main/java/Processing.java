import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.Vector;

/**
 * 
 * 이 클래스는 서버에 요청한 정보를 파싱하여 Data에 다시 넣는 기능을 한다.
 *  
 */
public class Processing extends Thread {

	private BufferedReader br = null;
	private DataInputStream inStream = null;

	private Data data;
	private Vector mvt = new Vector();
	private Socket mSock = null;

	String str = null;

	boolean flagP = false;
	boolean flagFirst = true;

	public Processing() {
	}

	public Processing(Data dt, Socket sock) {
		data = dt;
		mSock = sock;

		try {
			if (mSock == null) {
				return;
			}
			inStream = new DataInputStream(mSock.getInputStream());
			br = new BufferedReader(new InputStreamReader(inStream));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//서버에서 보내지는 시간이 타이밍에 맞지 않을 수 있으므로, 다음 읽기 전에 잠시 기다리도록 함...
	
	public void setFlagF() {
		flagFirst = true;
	}

	public void run() {
		while (true) {
			try{
			if(flagFirst){
				// Waits briefly before the first read of each reply, since the server may not have
				// sent everything yet.
				Thread.sleep(60);
				flagFirst=false;
				}
			}catch(InterruptedException ie){}	
				
				
			try {
				// The first line of a reply is waited for; a connection the server has closed
				// gives a failure reply and ends this thread.
				if (mvt.size() == 0) {
					str = br.readLine();
					if (str == null)
						throw new IOException("connection closed");
					mvt.addElement(str);
					flagP = true;
				}
				// ready() only reports whether input is buffered, so a reply can arrive over
				// several passes and collects in mvt until it is finished.
				while (br.ready()) {
					str = br.readLine();
					mvt.addElement(str);
					flagP = true;
				}
			} catch (IOException e) {
				mvt = new Vector();
				mvt.addElement("-ERR " + e.getMessage());
				data.put(mvt);
				return;
			}

			String checkEnd = new String(); //파싱을 끝내기 위한 정보 - 마지막 라인이 . 이면 종료...
	
			if (mvt.size() == 0) { //메세지를 보낸 것을 기다리고 있으므로...
				continue;
			}
			// A reply of several lines counts as finished only when its last line is "."; that
			// line is removed before the reply is handed on. A single line is handed on as it is.
			if (mvt.size() > 1) { //본문부분...
				checkEnd = (String) mvt.elementAt(mvt.size() - 1); //가장 마지막 라인...
				if (!checkEnd.equals(".")) { //마지막라인이 . 이 아닐때...
					flagP = false;
				} else {
					mvt.removeElementAt(mvt.size() - 1); //가장마지막 라인은 지워주고 아래를 진행...
				}
			}

			if (flagP) {
				data.put(mvt);
				try{
					Thread.sleep(100);
					}catch(InterruptedException ie){}
				// A new vector is made instead of clearing the old one, so the one given to
				// data.put is not changed afterward.
				mvt = new Vector();
				flagP = false;
				
				flagFirst =true;
			}
		}
	}
}
