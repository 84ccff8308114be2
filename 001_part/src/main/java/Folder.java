import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

/**
 * One mailbox on the server, driven by text commands over the store's socket; every command is
 * followed by reading a reply whose first line holds the +OK or -ERR status.
 */
public class Folder 
{
	//totalcount of message 
	private int mMessageCount;
	//totalcount of newmessage
	private int mNewMessageCount;
	//name of folder
	private String mFolderName;
	//Outstream of socket
	private OutputStream mOutStream;
	//printwriter for socket
	private PrintWriter mpw;
	//mData to get data from server
	private Data mData;
	//socket for getting data 
	private Socket mSock = null;
	/**
	 * Filled by ProcessFolder with one four-entry vector per message: flags, subject, sender and
	 * date.
	 */
	private Vector mListMessage = new Vector();

//get PREVIEW email 
	public Message getPreviewMessage (int msgnum)
	{
			// Each exchange runs between resumeProc and suspendProc so the reader is active while
			// the reply arrives.
			Service.resumeProc();
		// Asks for the headers and the first 25 body lines of the message.
		mpw.println("top "+ msgnum + " 25");	
		Vector vt = mData.get();
		Service.suspendProc();
		// Read after suspendProc; an empty reply throws here.
		String  strRet = (String)vt.elementAt(0);
		if (strRet.indexOf("-ERR") != -1)
			return new Message();
		//remove -ok in element 0
		vt.removeElementAt(0);
		// The message is always built with flag 2 and a uid of -1, whatever the server holds.
		Flags f = new Flags(2);
		int uid=-1;
					
		Message msg = new Message(this, vt, f, uid);			
		return msg;	
			
	}
	
	//DELETE email 
	
	public int deleteMessage(int msgnum)
	{
			Service.resumeProc();
			mpw.println("dele "+ msgnum);
			
			Vector vt = mData.get();
			Service.suspendProc();
			//get string at element 0. (-ok or -err)
			String  str = (String)vt.elementAt(0);
			if (str.indexOf("+OK") != -1)
					return 1;
			else
					return 0;
	}

	//CREATE folder name
	
	public boolean Create()
	{
			// Some commands are sent before resumeProc and some after; the reply is read only once
			// the reader is resumed.
			mpw.println("x-createfolder " + mFolderName);
			
			Service.resumeProc();
			Vector vt = new Vector();
			vt = mData.get();
			Service.suspendProc();
			
			String str = (String)vt.elementAt(0);
			if (str.indexOf("+OK") != -1)
					return true;
			else
					return false;
	}
	
	//GET total new message
	
	public int getNewMessageCount()
		{
			return this.mNewMessageCount;
		}

 //default constructor
 	
	public Folder()
	 	{
	 	}
 	
 //constructor using store 	
	public Folder(Store store)
		{
			this.mData = store.getData();
			this.mSock = store.getSocket();
			if (mSock!=null) {
					try {
							Service.resumeProc();
							mOutStream = mSock.getOutputStream();
							// Auto-flush is on, so each println reaches the server right away.
							mpw = new PrintWriter(mOutStream, true);
							Service.suspendProc();

							}
					catch (IOException e)
								{	System.out.println(e.getMessage());}
					}
		}

 //SET message hasChange state of folder(mailbox)
 	public boolean setFlag(int msgnum, Flags flag)
 		{
			Service.resumeProc();
			mpw.println("x-setstatus " + msgnum + " " + flag.getFlags());
			Vector vt = this.mData.get();
			
			Service.suspendProc();
			String str = (String)vt.elementAt(0);
			if (str.indexOf("+OK") != -1)
					return true;
			else
					return false;
 		}
	
//GET the state of message in integer
	
	public Flags getFlag(int msgnum)
		{
			Service.resumeProc();
			mpw.println("x-getstatus " +msgnum );
			Vector vt = this.mData.get();
			Service.suspendProc();
			String str = (String)vt.elementAt(0);
			if (str.indexOf("+OK") != -1)
				{
					// The flag value is the last space-separated word of the +OK line; a
					// non-numeric word throws NumberFormatException.
					str = str.substring(str.lastIndexOf(" ")+1);
					int i = Integer.parseInt(str);
			    return new Flags (i);
				}
			else
					return new Flags (0);
				
		}
		
 //GET messages list 
	
		public Message[] getMessages()
			{
				// Sized from the count set by ProcessFolder, so it holds zero messages until that
				// has run; each message is fetched with its own retr command.
				Message[]  msgArray = new Message[mMessageCount];
				int j=0;
				for (int i = 1; i <= mMessageCount;i++)
					{
							msgArray[j++] = getMessage(i);
					}
				return msgArray;
			}
			
		public Vector getListMessage()
			{
			return mListMessage;
			}
			
			
		
  //GET MESSAGE at i index
	
		public Message getMessage(int msgnum)
			{
				Service.resumeProc();
				mpw.println("retr " + msgnum);
				
				Vector vt = mData.get();
				String  strRet = (String)vt.elementAt(0);
				Service.suspendProc();
				if (strRet.indexOf("-ERR") != -1)
						return new Message();
				//remove -ok in element 0
				vt.removeElementAt(0);
				Flags f = new Flags(2);
				int uid=-1;
							
				Message msg = new Message(this, vt, f, uid);			
				return msg;
			}
			
	private Message[] getMessages(int[] msgnum)
		{
		 return new Message[2];
		}
		
	private Message[] getMessages(int start, int end)
		{
		 return new Message[2];
		}
 
 //RENAME folder to new string
	
		public boolean RenameTo(String oldName,String newName)
		{
			mpw.println("x-renamefolder "+ oldName +" : "+ newName);
			Service.resumeProc();
			Vector vt =new Vector();
			vt = mData.get();
			Service.suspendProc();
			String  strRet = (String)vt.elementAt(0);
			if (strRet.indexOf("+OK") != -1)
							return true;
				else 
						return false;
			}
		
//COPY message to other mailbox folder		
	public int copyMessage(int msgnum, String folder)
		{
			Service.resumeProc();
			mpw.println("x-copy "+ msgnum + " " + folder);
			Vector vt = mData.get();
			Service.suspendProc();
			String str = (String)vt.elementAt(0);
			if (str.indexOf("+OK") != -1)
					return 1;
			else
					return 0;
		}
		
	public void copyMessages(Message[] msgs, Folder folder)
		{
		}
		
		
//SAVE message into mailbox	
	public void saveMessage (Message msg)
		{
			String str = new String();
			// Opens the target file, then sends the headers except those whose key contains
			// "Received", then the body lines, then a lone "." as terminator.
			mpw.println("x-createfile " + mFolderName);
			Service.resumeProc();
			Vector vt = mData.get();
			Service.suspendProc();
			
			str = (String)vt.elementAt(0);
			if (str.indexOf("+OK") == -1)
				return;
			MimeHeader hd;
			
      hd = new MimeHeader(msg.getHeader());
      Enumeration e = hd.keys();
      while (e.hasMoreElements())
       {
        String key = (String) e.nextElement() ;
				if (key.indexOf("Received")!=-1)
					continue;
        String val = (String) hd.get(key);
        // Body lines are sent unchanged, so a body line holding only "." would end the message
        // early.
        mpw.println(key + ":" + val);
      	}
      	//reading the content of the message
		    Vector mvt = msg.getContent();

      for (int i = 0; i < mvt.size(); i++)
          mpw.println((String)mvt.elementAt(i));
			
      mpw.println(".");
			Service.resumeProc();
			vt = mData.get();
			Service.suspendProc();
			// The final status is read but not acted on.
			str = (String)vt.elementAt(0);
		}
		
	public void setName(String name)
		{
			this.mFolderName = name;
		}
		
	public String getName()
		{
			return this.mFolderName;
		}


/**
 * Reads the index for this folder and rebuilds the counters, adding to mListMessage; nothing is
 * done if the folder is missing or the server answers -ERR.
 */
public void ProcessFolder() {
    //get information of inbox
    if (!Exists())
	    return;
    mpw.println("x-folderindex");
    Service.resumeProc();
    Vector vt = new Vector();
    vt = mData.get();
    Service.suspendProc();
    String str = (String)vt.elementAt(0);
    if (str.indexOf("-ERR") != -1)
	    return;
    //remove the status line in element 0
    vt.removeElementAt(0);
    int index = 1;
    Vector Header = new Vector();
    int countnewmsg = 0;
    int countmsg = 0;
    String Display = new String();
    String strRec = new String();
    String msgID;
    String msglen;
    String msgflag;
    String msgUIDL;
    String msgSubject;
    String msgSender;
    Parser par = new Parser();
    Vector lstData = new Vector();
    Enumeration en = vt.elements();//get all information for one mail
    while (en.hasMoreElements()) {
	// Every message takes four lines in turn: ID, length, flag and UID; then subject; then sender;
	// then the date fields.
	strRec =  (String) en.nextElement();// lines: ID,length,flag,UID / subject / sender / senddate
	switch (index) {
	case 1:
	    int intData = 2;
	    //process information for the first field of preview mail
	    lstData = par.parseHeader(strRec);

	    msgID = (String)lstData.elementAt(0);
	    msglen = (String)lstData.elementAt(1);
	    msgflag = (String)lstData.elementAt(intData);
	    msgUIDL = (String)lstData.elementAt(3);

	    Display = msgID + ";" + msglen +
		     ";" + msgflag ;

	    // Flag "2" counts as unread.
	    if (msgflag.equals("2"))// not read message
		countnewmsg++;
		countmsg++;
	    break;
	case 2:
	    //information for the second field of preview mail
	    msgSubject = strRec;
	    Display = msgSubject;
	    break;
	case 3:
	    //information for the third field of preview mail
	    msgSender = strRec;
	    Display = msgSender;
	    break;
	case 4:
          //information for the forth field of preview mail
	     
	    String msgYear, msgMonth, msgDay, msgHour, msgMin, msgSec;
	    lstData = par.parseHeader(strRec);

	    msgYear = (String)lstData.elementAt(0);
      msgMonth = (String)lstData.elementAt(1);
      if (msgMonth.length() == 1)
            msgMonth = "0" + msgMonth;

	    msgDay = (String)lstData.elementAt(2);
      if (msgDay.length() == 1)
            msgDay = "0" + msgDay;

	    msgHour = (String)lstData.elementAt(4);
      if (msgHour.length() == 1)
            msgHour = "0" + msgHour;

	    msgMin = (String)lstData.elementAt(5);
	    if (msgMin.length() == 1)
	   	   msgMin = "0" + msgMin;

	    msgSec = (String)lstData.elementAt(6);
	    if (msgSec.length() == 1)
	   	   msgSec = "0" + msgSec;

	    // A date of 2003,4,5, -,9,7,3 gives "05/04/2003, 09:07:03" plus a second line
	    // "20030405090703" that sorts in time order; entry 3 of the date fields is skipped.
	    Display = msgDay + "/" + msgMonth + "/" + msgYear + ", " + msgHour + ":" + msgMin + ":" + msgSec + "\n" +
	    				msgYear + msgMonth + msgDay + msgHour + msgMin + msgSec;
	    break;
	default: 
	    break;
	}
           
   Header.addElement(Display);
		      
	// After the fourth line the group is stored and the next message begins; trailing lines of an
	// incomplete group are dropped.
	if (++index == 5) {
		    mListMessage.addElement(Header);
		    Header = new Vector();
		    index = 1;
	}
    }
    this.mNewMessageCount = countnewmsg;
		this.mMessageCount = countmsg;
}

public boolean Exists()
{
			mpw.println("x-folder " + mFolderName);
			Service.resumeProc();
			Vector vt =new Vector();
			vt = mData.get();
			Service.suspendProc();
			
			String  cmdRet = (String)vt.elementAt(0);
			if (cmdRet.indexOf("+OK") != -1)
				return true;
			else
				return false;

}

public boolean hasNewMessages()
{
	if (this.mNewMessageCount > 0)
		return true;
	else 
		return false;
}

public boolean Delete()
{
	mpw.println("x-deletefolder " + mFolderName);
			Service.resumeProc();	
			Vector vt =new Vector();
			vt = mData.get();
			Service.suspendProc();		
			String str = (String)vt.elementAt(0);
		if (str.indexOf("+OK") != -1)
					return true;
			else 
					return false;
}

	public int getMessageCount()
	{
			return this.mMessageCount;
	}
	
	public void setMessageCount(int mc)
	{
		this.mMessageCount = mc;
	}
}
