/*
 * Client for a line-based mail store server. Each public method writes one text command through
 * the shared PrintWriter, then reads the reply lines from getData().get() between calls to
 * resumeProc and suspendProc. Where a check is made, the first reply line must contain or start
 * with "+OK". Connect must run before any other command, because it builds the writer mPw on the
 * socket obtained from Service and then logs in with x-javauser and pass. Settings travel as
 * x-getconfig and x-setconfig, folders as x-list and x-createfile, and address lookups as
 * x-ldapcriteria followed by x-ldapsearch. User values placed on a command line are first
 * flattened by singleLine.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

public class Store extends Service {

    /**
     * Socket output stream and the auto-flushing writer built on it; only Connect sets them, so
     * every command method needs a prior Connect.
     */
    private OutputStream mOutStream;
    private PrintWriter mPw;
    /**
     * Becomes true only after the server accepts both x-javauser and pass in Connect; logOff sets
     * it back to false.
     */
    private boolean mLogin = false;
    /**
     * Sends x-setconfig Name; the reply is read and discarded.
     */
    public void setUserName(String name) {
        mPw.println("x-setconfig Name " + singleLine(name));
        resumeProc();
        Data data = getData();
        data.get();
        suspendProc();
    }
    
    /**
     * Builds a Folder bound to this store without any server exchange, so the name is not checked
     * against the server's folder list.
     */
    public Folder getFolder(String name) {
        Folder f = new Folder(this);
        f.setName(name);
        return f;
    }
    /**
     * Returns every reply line of x-list, including the status line at index 0, since nothing is
     * removed.
     */
    public Vector getListFolder() {
        resumeProc();
        mPw.println("x-list");
        Data data = getData();
        Vector vt = data.get();
        suspendProc();
        return vt;
    }
    
    /**
     * The count goes out as a decimal int, so it needs no singleLine; the reply is read and
     * discarded.
     */
    public void setNumberOfMessage(int n) {
        mPw.println("x-setconfig NumberOfMessage " + n);
        resumeProc();
        Data data = getData();
        data.get();
        suspendProc();
    }
    
    /**
     * Works in two exchanges. x-createfile must answer with a line containing +OK, otherwise the
     * method returns before any part of the message is sent. After that it writes the header
     * lines, a blank separator line, each content line and a lone "." terminator. The final reply
     * is read but not checked.
     */
    public void StoreMessage(String folder, Message msg) {
        
        Data data = getData();
        resumeProc();
        mPw.println("x-createfile " + singleLine(folder));
        Vector vt = data.get();
        String str = (String) vt.elementAt(0);
        if (str.indexOf("+OK") == -1)
            return;

        MimeHeader hd = new MimeHeader(msg.getHeader());
        Enumeration e = hd.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            String val = hd.get(key);
            // Each header line is the key, a colon, two spaces and the value; both sides are
            // flattened so a value cannot start a new header line.
            mPw.println(singleLine(key) + ":  " + singleLine(val));
        }
        mPw.println("");

        Vector mvt = msg.getContent();
        for (int i = 0; i < mvt.size(); i++)
        mPw.println((String)mvt.elementAt(i));
        mPw.println(".");

        vt = data.get();
        str = (String) vt.elementAt(0);
        suspendProc();
    }
    
    /**
     * Sends quit and waits for its reply before clearing mLogin; the socket is left open.
     */
    void logOff() {
        Data d = getData();
        resumeProc();
        mPw.println("quit");
        d.get();
        suspendProc();
        mLogin = false;
    }

    public Store() {
    }

    public Store(Session session) {
        super(session);
    }

    public String getReplyAddress() {
        mPw.println("x-getconfig Reply");
        resumeProc();
        Data data = getData();
        Vector vt = data.get();
        suspendProc();

        String str = (String)vt.elementAt(0);
        str.trim();
        if (str.length() <= 3) {
            return null;
        }
        str = str.substring(str.indexOf(" ") + 1);
        return str;
    }
    
    
    
    /**
     * Same parsing as getReplyAddress, for the Signature key.
     */
    public String getSignature() {
        mPw.println("x-getconfig Signature");
        resumeProc();
        Data data = getData();
        Vector vt = data.get();
        suspendProc();

        String str = (String)vt.elementAt(0);
        str.trim();
        if (str.length() <= 3) {
            return null;
        }
        str = str.substring(str.indexOf(" ") + 1);
        return str;
    }
    
    public void setReplyAddress(String address) {
        mPw.println("x-setconfig Reply " + singleLine(address));
        resumeProc();
        Data data = getData();
        data.get();
        suspendProc();
    }
    
    
    public void setSignature(String sign) {
        mPw.println("x-setconfig Signature " + singleLine(sign));
        resumeProc();
        Data data = getData();
        data.get();
        suspendProc();
    }
    
    
    // Get address book
    public Vector getAddressBook() {
        // Runs x-ldapsearch with whatever criterion the server currently holds, then drops the
        // status line. It returns an empty Vector unless that line starts with +OK. The remaining
        // lines are grouped into entries split by empty lines, so a, b, "", c, "" gives [[a, b],
        // [c]]. Lines after the last empty line form no entry.
        Data data = getData();
        Vector vt = new Vector();
        
        resumeProc();
        mPw.println("x-ldapsearch");
        vt = data.get();
        suspendProc();
        
        String str = (String)vt.elementAt(0);
        vt.removeElementAt(0);
        if (str.indexOf("+OK") != 0)
            return new Vector();
        
        int size = vt.size();
        Vector vtRet = new Vector();
        Vector entry = new Vector();
        for (int i = 0; i < size; i++) {
            str = (String)vt.elementAt(i);
            if (str.length() > 0) {
                entry.addElement(str);
            }
            else {
                vtRet.addElement(entry);
                entry = new Vector();
            }
        }
        return vtRet;
    }
    
    
    /**
     * Same parsing as getReplyAddress, for the StoreSentMessage key.
     */
    public String getStoreSentMessage() {
        mPw.println("x-getconfig StoreSentMessage");
        resumeProc();
        Data data = getData();
        Vector vt = data.get();
        suspendProc();
        String str = (String)vt.elementAt(0);
        str.trim();
        if (str.length() <= 3) {
            return null;
        }
        str = str.substring(str.indexOf(" ") + 1);
        return str;
        
    }
    
    public void setStoreSentMessage(String address) {
        mPw.println("x-setconfig StoreSentMessage " + singleLine(address));
        resumeProc();
        Data data = getData();
        data.get();
        suspendProc();
    }
    
    
    public boolean isLogin() {
        return mLogin;
    }

    /**
     * Replaces each CR and LF with a space and keeps the length, so "a\r\nb" becomes "a  b"; null
     * comes back as null. Values pass through this before being joined into a command line, so
     * they cannot end that line early and start another command.
     */
    private static String singleLine(String s) {
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            sb.append((c == '\r' || c == '\n') ? ' ' : c);
        }
        return sb.toString();
    }
    
    /**
     * Same parsing as getReplyAddress, for the Email key.
     */
    public String getEmailAddress() {
        mPw.println("x-getconfig Email");
        resumeProc();
        Data data = getData();
        Vector vt = data.get();
        suspendProc();
        String str = (String)vt.elementAt(0);
        str.trim();
        if (str.length() <= 3) {
            return null;
        }
        str = str.substring(str.indexOf(" ") + 1);
        return str;
    }
    
    public void setEmailAddress(String address) {
        mPw.println("x-setconfig Email " + singleLine(address));
        resumeProc();
        Data data = getData();
        data.get();
        suspendProc();
    }
    
    // search address
    
    public Vector searchAddress(String name, String email) {
        // Sends at most one criterion before x-ldapsearch. A non-blank name wins and gives "cn
        // contains"; otherwise a non-blank email gives "mail contains". If both are blank, no
        // criterion is sent. name must be non-null, and email must be too when name is blank,
        // because both are trimmed.
        Data data = getData();
        Vector vt = new Vector();
        
        if (name.trim().equals(""))
        {
            if ( !email.trim().equals("") )
            {
                resumeProc();
                mPw.println("x-ldapcriteria mail contains " + singleLine(email));
                vt = data.get();
                suspendProc();
                
                String str = (String)vt.elementAt(0);
                vt.removeElementAt(0);            

                System.out.println(str);
                
                // If the criterion is refused, the reply lines after the status line are returned
                // unchanged instead of grouped entries.
                if (str.indexOf("+OK") != 0)
                    return vt;
            }
        }
        else {
            resumeProc();
            mPw.println("x-ldapcriteria cn contains " + singleLine(name));
            vt = data.get();
            suspendProc();
            
            String str = (String)vt.elementAt(0);
            vt.removeElementAt(0);            
            
            System.out.println(str);
            
            if (str.indexOf("+OK") != 0)
                return vt;
        }
        
        resumeProc();
        mPw.println("x-ldapsearch");
        Vector vt2 = data.get();
        suspendProc();
        
        String str = (String)vt2.elementAt(0);
        vt2.removeElementAt(0);            
        
        if (str.indexOf("+OK") != 0)
            return vt2;
            
        // Same empty-line grouping into entries as getAddressBook.
        int size = vt2.size();
        Vector vtRet = new Vector();
        Vector entry = new Vector();
        for (int i = 0; i < size; i++) {
            str = (String)vt2.elementAt(i);
            if (str.length() > 0) {
                entry.addElement(str);
            }
            else {
                vtRet.addElement(entry);
                entry = new Vector();
            }
        }
        return vtRet;
            
    }
    
    /**
     * Username and password are flattened first so each stays on its own command line. If Service
     * yields no socket, the method returns at once. Each login step stops at the first reply
     * lacking +OK and leaves mLogin false.
     */
    public void Connect(String host, int port, String username, String password) {
        username = singleLine(username);
        password = singleLine(password);
        super.Connect(host, port);
        Socket sock = getSocket();
        if (sock == null)
            return;
            
        try {
            resumeProc();
            mOutStream = sock.getOutputStream();
            suspendProc();
            mPw = new PrintWriter(mOutStream, true);

            mPw.println("x-javauser " + username);
            resumeProc();
            Data data = getData();
            Vector vt = data.get();
            suspendProc();
            
            String str = (String)vt.elementAt(0);
            if (str.indexOf("+OK") == -1)
                return;
        
            mPw.println("pass " + password);
            resumeProc();
            vt = data.get();
            suspendProc();
            
            str = (String)vt.elementAt(0);
            if (str.indexOf("+OK") == -1) {
                return;
            }
            mLogin = true;
        }
        catch (IOException ioe) {
        }
    }

    /**
     * Same login sequence as the four-argument Connect, but the socket is opened through Service's
     * no-argument Connect.
     */
    public void Connect(String username, String password) {
        username = singleLine(username);
        password = singleLine(password);
        super.Connect();
        Socket sock = getSocket();
        if (sock == null)
            return;
            
        try {
            resumeProc();
            mOutStream = sock.getOutputStream();
            suspendProc();
            mPw = new PrintWriter(mOutStream, true);

            mPw.println("x-javauser " + username);
            resumeProc();
            Data data = getData();
            Vector vt = data.get();
            suspendProc();
            
            String str = (String)vt.elementAt(0);
            if (str.indexOf("+OK") == -1)
                return;
        
            mPw.println("pass " + password);
            resumeProc();
            vt = data.get();
            suspendProc();
            
            str = (String)vt.elementAt(0);
            if (str.indexOf("+OK") == -1) {
                return;
            }
            mLogin = true;
        }
        catch (IOException ioe) {
        }
    }
    
    /**
     * Does nothing unless isConnect reports a connection. Unlike logOff, it sends quit without
     * reading a reply, then hands over to Service's Close.
     */
    public void Close() {
        if (!isConnect())
            return;
        resumeProc();
        mPw.println("quit");
        suspendProc();
        super.Close();
    }
    
    
    
    /**
     * Same parsing as getReplyAddress, for the IncludeMessageInReply key.
     */
    public String getIncludeMessageInReply() {
        mPw.println("x-getconfig IncludeMessageInReply");
        resumeProc();
        Data data = getData();
        Vector vt = data.get();
        suspendProc();

        String str = (String)vt.elementAt(0);
        str.trim();
        if (str.length() <= 3) {
            return null;
        }
        str = str.substring(str.indexOf(" ") + 1);
        return str;
    }
    
    /**
     * Sends x-setconfig IncludeMessageInReply; the reply is read and discarded.
     */
    public void setIncludeMessageInReply(String address) {
        mPw.println("x-setconfig IncludeMessageInReply " + singleLine(address));
        resumeProc();
        Data data = getData();
        data.get();
        suspendProc();
    }    
        
    
    /**
     * Same parsing as getReplyAddress, for the Name key.
     */
    public String getUserName() {
        mPw.println("x-getconfig Name");
        resumeProc();
        Data data = getData();
        Vector vt = data.get();
        suspendProc();

        String str = (String)vt.elementAt(0);
        str.trim();
        if (str.length() <= 3) {
            return null;
        }
        str = str.substring(str.indexOf(" ") + 1);
        return str;
    }        
    
}
