import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

// class Transport
public class Transport {

private OutputStream mOutStream;
private PrintWriter mPw;
private Vector FailedList=new Vector();
private Session mSession;
private Processing mProc;

    // constructor
    public Transport() {}

    public Transport(Session session) {
        mSession=session;
    }

    public Vector getFailedList() {
        return FailedList;
    }

    public void send(Message msg) {

        Socket mSock=null;
        Data mData=new Data();

        Properties props=mSession.getProperties();

        String host=props.getProperty("Host");
        String strport=props.getProperty("Port");
        // Both Host and Port must be in the session properties; a missing Port makes parseInt
        // throw.
        int port=Integer.parseInt(strport);

        // A failed connect leaves mSock null, so the later getOutputStream call throws
        // NullPointerException.
        try { mSock=new Socket(host,port); }
        catch (IOException e) {}

        mProc=new Processing(mData, mSock);
        mProc.start();

        // Reads the server greeting before HELO is sent; the result is not checked.
        Vector vt=mData.get();

        String str=new String();

        try {
                mOutStream = mSock.getOutputStream();
                mPw = new PrintWriter(mOutStream, true);
            }
        catch (IOException e) {}

        // The PrintWriter auto-flushes, so each println goes out at once. setFlagF then lets the
        // reader thread collect the reply.
        mPw.println("helo JavaMail");
        mProc.setFlagF();

        vt=mData.get();

        str=(String)vt.elementAt(0);
        if(str.indexOf("250") == -1) {
            mProc.stop();
            return;
        }

        MimeHeader hd=new MimeHeader(msg.getHeader());
        Parser par=new Parser();

        String fr=hd.get("From");

        // parse address
        fr=par.canonicalFrom(fr);

        mPw.println("Mail from: "+fr);
        mProc.setFlagF();

        vt=mData.get();

        str=(String)vt.elementAt(0);
        if(str.indexOf("250") == -1) {
            mProc.stop();
            return;
        }

        String rcpt=hd.get("To");

        Vector mvt=par.parseRecipients(rcpt);

         
        for(int i=0;i<mvt.size();i++) {
         mPw.println("Rcpt to: " +par.canonicalFrom((String)mvt.elementAt(i)));

        // Reply codes other than 250 only add the address to FailedList; sending goes on with the
        // remaining recipients.
        vt=mData.get();

        str=(String)vt.elementAt(0);
        if(str.indexOf("250") == -1) {
            FailedList.addElement(mvt.elementAt(i));
            }
        }

        rcpt=hd.get("CC");

        mvt=par.parseRecipients(rcpt);

         
        for(int i=0;i<mvt.size();i++) {
         mPw.println("Rcpt to: " +par.canonicalFrom((String)mvt.elementAt(i)));

        vt=mData.get();

        str=(String)vt.elementAt(0);
        if(str.indexOf("250") == -1) {
            FailedList.addElement(mvt.elementAt(i));
            }
        }

        rcpt=hd.get("BCC");

        mvt=par.parseRecipients(rcpt);

         
        for(int i=0;i<mvt.size();i++) {
         mPw.println("Rcpt to: " +par.canonicalFrom((String)mvt.elementAt(i)));

        vt=mData.get();

        str=(String)vt.elementAt(0);
        if(str.indexOf("250") == -1) {
            FailedList.addElement(mvt.elementAt(i));
            }
        }

        mPw.println("Data");
        mProc.setFlagF();

        vt=mData.get();

        str=(String)vt.elementAt(0);

        // send the header
        Enumeration e=hd.keys();
        // mail bcc is never sent !
        while(e.hasMoreElements()) {
            String key=(String)e.nextElement();
            // BCC and Received fields are left out of the transmitted header, so BCC recipients
            // are never disclosed.
            if(key.indexOf("Received")!=-1 || key.equalsIgnoreCase("BCC")) {
                continue;
            }
            String val=hd.get(key);
            mPw.println(key+": "+val);
        }

       mvt=msg.getContent();

        for(int i=0;i<mvt.size();i++) {
         mPw.println((String)mvt.elementAt(i));
        }
        
        // A lone "." ends the DATA section.
        mPw.println(".");
        mProc.setFlagF();

        vt=mData.get();

        str=(String)vt.elementAt(0);

        try { mSock.close(); }
        catch (IOException ioe) {}

        mProc.stop();
        System.gc();
    }
}
