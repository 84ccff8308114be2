/*
 * Sends mail-server commands over the socket held by a Store and turns the replies into folder and
 * message data. Each operation writes one command line through a PrintWriter on the socket's
 * output stream, then reads the reply lines from the shared Data object between mStore.resumeProc
 * and mStore.suspendProc. Success is judged by whether the first reply line contains "+OK" or
 * "-ERR". ProcessFolder fills mListMessage and the counts that getMessages and hasNewMessages rely
 * on. Only the Store constructor, given a connected socket, sets mpw, mStore and mData, so the
 * command methods need it; folder-level commands send mFolderName, so setName must come first.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

public class Folder
{
	private Vector mListMessage;
	private Store mStore;
	private Data mData;
	private Socket mSock = null;
	private OutputStream mOutStream;
	private PrintWriter mpw;
	private int mNewMessageCount;
	private int mMessageCount;
	private String mFolderName;

	/**
	 * Sends the POP3 TOP command for the headers plus 25 body lines; an "-ERR" reply gives an
	 * empty Message, otherwise the status line is dropped and the rest becomes a Message flagged
	 * NEW with uid -1.
	 */
	public Message getPreviewMessage(int msgnum)
	{
		mStore.resumeProc();
		mpw.println("top " + msgnum + " 25");
		Vector vt = mData.get();
		mStore.suspendProc();
		String strRet = (String)vt.elementAt(0);
		if(strRet.indexOf("-ERR") != -1)
			return new Message();
		try
		{
			vt.removeElementAt(0);
		}
		catch(Exception ex){}
		Flags f = new Flags(Flags.NEW);
		int uid = -1;
		Message msg = new Message(this, vt, f, uid);
		return msg;
	}

	/**
	 * Returns 1 when the reply contains "+OK" and 0 otherwise, so callers test the int rather than
	 * a boolean.
	 */
	public int deleteMessage(int msgnum)
	{
		mStore.resumeProc();
		mpw.println("dele " + msgnum);
		Vector vt = mData.get();
		mStore.suspendProc();
		String str = (String)vt.elementAt(0);
		if(str.indexOf("+OK") != -1)
			return 1;
		else
			return 0;
	}

	
	/**
	 * Leaves mpw, mStore and mData null, so any command method called on this instance throws
	 * NullPointerException.
	 */
	public Folder()
	{
		mListMessage = new Vector();
	}

	public boolean Create()
	{
		mpw.println("x-createfolder " + mFolderName);
		mStore.resumeProc();
		Vector vt = new Vector();
		vt = mData.get();
		mStore.suspendProc();
		String str = (String)vt.elementAt(0);
		if(str.indexOf("+OK") != -1)
		{
			return true;
		}

		return false;
	}

	public int getNewMessageCount()
	{
		return mNewMessageCount;
	}
	public Folder(Store st)
	{
		mListMessage = new Vector();
		mStore = st;
		mData = st.getData();
		mSock = st.getSocket();
		// With no socket the writer stays null, and every command method then fails on its first
		// println.
		if(mSock != null)
		{
			try
			{
				mStore.resumeProc();
				mOutStream = mSock.getOutputStream();
				mpw = new PrintWriter(mOutStream, true);
				mStore.suspendProc();
			}
			catch(IOException e)
			{
				System.out.println(e.getMessage());
			}
		}
	}
	/**
	 * The flag goes out as the numeric value from flag.getFlags(), after the message number.
	 */
	public boolean setFlag(int msgnum, Flags flag)
	{
		mStore.resumeProc();
		mpw.println("x-setstatus " + msgnum + " " +flag.getFlags());
		Vector vt = mData.get();
		mStore.suspendProc();
		String str = (String)vt.elementAt(0);
		if(str.indexOf("+OK") != -1)
			return true;
		else
			return false;
	}
	public Flags getFlag(int msgnum)
	{
		mStore.resumeProc();
		mpw.println("x-getstatus " + msgnum);
		Vector vt = mData.get();
		mStore.suspendProc();
		String str = (String)vt.elementAt(0);
		if(str.indexOf("+OK") != -1)
		{
		   // Takes the text after the last space as the status, for example "+OK 2" gives 2 and
		   // then Flags(2); a non-numeric token throws NumberFormatException.
		   str = str.substring(str.lastIndexOf(" ") + 1);
		   int i = Integer.parseInt(str);
		   Flags f = new Flags(i);
		   return f;
		}
		else
		   return  new Flags(0);
	}
	/**
	 * Issues one RETR per message, numbered 1 to mMessageCount; a count of zero gives an empty
	 * array.
	 */
	public Message[] getMessages()
	{
		Message[] msgArray 	= new Message[mMessageCount];
		int j = 0;
		for(int i = 1; i <= mMessageCount; i++)
		{
			msgArray[j++] = getMessage(i);
		}
		return msgArray;			   
	}
	public Vector getListMessage()
	{
		return mListMessage;
	}

	/**
	 * Same reply handling as getPreviewMessage, but RETR asks for the whole message.
	 */
	public Message getMessage(int msgnum)
	{
		mStore.resumeProc();
		mpw.println("retr " + msgnum);
		Vector vt = mData.get();
		String strRet = (String)vt.elementAt(0);
		mStore.suspendProc();
		if(strRet.indexOf("-ERR") != -1)
			return new Message();
		vt.removeElementAt(0);
		Flags f = new Flags(Flags.NEW);
		int uid = -1;
		Message msg = new Message(this, vt, f, uid);
		return msg;
	}

	private Message[] getMessages(int[] msgnum)
	{
		Message[] msg = new Message[2];
		return msg;
	}

	private Message[] getMessages(int start, int end)
	{
		Message[] msg = new Message[2];
		return msg;
	}

	/**
	 * Old and new names are sent in a single command, separated by " : ".
	 */
	public boolean RenameTo(String oldName, String newName)
	{
		mpw.println("x-renamefolder " + oldName+ " : "+ newName);
		mStore.resumeProc();
		Vector vt = new Vector();
		vt = mData.get();
		mStore.suspendProc();
		String strRet = (String)vt.elementAt(0);
		if(strRet.indexOf("+OK") != -1)
			return true;
		else
			return false;
	}

	public int copyMessage(int msgnum, String folder)
	{
		mStore.resumeProc();
		mpw.println("x-copy " + msgnum + " " + folder);
		Vector vt = mData.get();
		mStore.suspendProc();
		String str = (String)vt.elementAt(0);
		if(str.indexOf("+OK") != -1)
			return 1;
		else
			return 0;
	}

	public void copyMessages(Message[] msgs, Folder folder)
	{
	}

	/**
	 * Writes the message as headers, then content lines, then a closing line; if the opening
	 * x-createfile reply lacks "+OK", nothing is written.
	 */
	public void saveMessage(Message msg)
	{
		String str = new String();
		mpw.println("x-createfile " + mFolderName);
		mStore.resumeProc();

		Vector vt = mData.get();
		mStore.suspendProc();
		str = (String)vt.elementAt(0);
		if(str.indexOf("+OK") == -1)
			return;

		MimeHeader hd = new MimeHeader(msg.getHeader());
		Enumeration e = hd.keys();
		while(e.hasMoreElements())
		{
			String key = (String) e.nextElement();
			// Any header key containing "Received" is left out of the saved copy.
			if(key.indexOf("Received") != -1)
				continue;

			String val = hd.get(key);
			mpw.println(key + ":" + val);
		}
		Vector mvt = msg.getContent();
		for(int i = 0; i < mvt.size(); i++)
			mpw.println((String)mvt.elementAt(i));

		// A line holding only "." ends the multi-line data, as in POP3 and SMTP.
		mpw.println(".");
		mStore.resumeProc();
		vt = mData.get();
		mStore.suspendProc();
		str = (String)vt.elementAt(0);
	}

	public void setName(String name)
	{
		mFolderName = name;
	}
	public String getName()
	{
		return mFolderName;
	}
	/**
	 * Fills mListMessage afresh and the counts from the folder index; nothing changes when the
	 * folder is missing or the index request fails.
	 */
	public void ProcessFolder()
	{
		if(!Exists())
			return;
		mpw.println("x-folderindex");
		mStore.resumeProc();
		Vector vt = new Vector();
		vt = mData.get();
		mStore.suspendProc();
		String str = (String)vt.elementAt(0);
		if(str.indexOf("-ERR") != -1)
			return;
		// The status line is removed so that only index lines reach the four-line grouping below.
		vt.removeElementAt(0);
		// Cleared only after a good reply, so a failed request keeps the previous list.
		mListMessage.removeAllElements();
		int index = 1;
		Vector Header = new Vector();
		int countnewmsg = 0;
		int countmsg = 0;
		String Display = new String();

		String strRec = new String();
		Parser par = new Parser();
		Vector lstData = new Vector();
		// every message takes four lines: info, subject, sender, date
		try{
		for(Enumeration en=vt.elements(); en.hasMoreElements();)
		{
		 strRec = (String)en.nextElement();
		 switch (index)
			 {
			   case 1:
					// The first line of a group splits into id, length and flag, shown as
					// "id;length;flag"; a flag of "2" counts as new.
					lstData = par.parseHeader(strRec);
					String msgID = (String)lstData.elementAt(0);
					String msglen = (String)lstData.elementAt(1);
					String msgflag  = (String)lstData.elementAt(2);
					Display = msgID + ";" + msglen +";"+ msgflag;
					if(msgflag.equals("2"))
					{
						countnewmsg++;
					}
					countmsg++;
					break;
			   case 2:
					String msgSubject = strRec;
					Display = msgSubject;
					break;
			   case 3:
					String msgSender = strRec;
					Display = msgSender;
					break;
			  case 4:
					lstData = par.parseHeader(strRec);
					// Fields 0, 1, 2, 4, 5 and 6 of the parsed line are year, month, day, hour,
					// minute and second, and field 3 is skipped. Day 7, month 3, hour 9, minute 5
					// and second 12 give "07/03/YYYY, 09:05:12" plus a second line YYYY0307090512.
					String msgYear = (String)lstData.elementAt(0);
					String msgMonth = (String)lstData.elementAt(1);
					if(msgMonth.length() == 1)
					{
						msgMonth = "0" + msgMonth;
					}
					String msgDay = (String)lstData.elementAt(2);
					if(msgDay.length() == 1)
					{
						msgDay = "0" + msgDay;
					}
					String msgHour = (String)lstData.elementAt(4);
					if(msgHour.length() == 1)
					{
						msgHour = "0" + msgHour;
					}
					String msgMin = (String)lstData.elementAt(5);
					if(msgMin.length() == 1)
					{
						msgMin = "0" + msgMin;
					}
					String msgSec = (String)lstData.elementAt(6);
					if(msgSec.length() == 1)
					{
						msgSec = "0" + msgSec;
					}
					Display = msgDay + "/" + msgMonth +"/"+ msgYear + ", " +msgHour +":"+msgMin +":"+msgSec
							+ "\n" + msgYear+msgMonth+msgDay+msgHour+msgMin+msgSec;
					break;
			 }
		  Header.addElement(Display);
		  // After the fourth line the group is stored and a fresh vector begins; a trailing group
		  // of fewer than four lines is never added.
		  if(++index ==5)
		  {
			  mListMessage.addElement(Header);
			  Header = new Vector();
			  index = 1;
		  }
		}
		} catch(Exception ex) {};
		// If an exception stopped the loop early, the counts still reflect the groups parsed so
		// far.
		mNewMessageCount = countnewmsg;
		mMessageCount = countmsg;
	}

	public boolean Exists()
	{
		/*
		 Ham kiem tra xem cai folder co ton tai trong server
		*/
		mpw.println("x-folder " + mFolderName);
		mStore.resumeProc();

		Vector vt = new Vector();
		vt = mData.get();
		mStore.suspendProc();
		String cmdRet = new String();
		try
		{
			// An empty reply makes elementAt throw; cmdRet then stays empty and the method returns
			// false.
			cmdRet = (String)vt.elementAt(0);
		}
		catch(Exception e)
		{
		}
		if(cmdRet.indexOf("+OK") != -1)
			return true;
		else
			return false;
	}

	/**
	 * Reflects the count from the last ProcessFolder call.
	 */
	public boolean hasNewMessages()
	{
		if(mNewMessageCount > 0)
			return true;

		return false;
	}
	public boolean Delete()
	{
		mpw.println("x-deletefolder " + mFolderName);
		mStore.resumeProc();
		Vector vt = new Vector();
		vt = mData.get();
		mStore.suspendProc();
		String str = (String)vt.elementAt(0);
		if(str.indexOf("+OK") != -1)
		   return true;
		else
		   return false;
	}

	public int getMessageCount()
	{
		return mMessageCount;
	}

	/**
	 * Lets a caller set how many messages getMessages fetches without running ProcessFolder.
	 */
	public void setMessageCount(int mc)
	{
		mMessageCount = mc;
	}
}
