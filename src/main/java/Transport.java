/*
 * Sends one message over SMTP. send reads Host and Port from the session properties, opens a
 * socket and starts a Processing service built on that socket and a shared Data object, from which
 * each reply is taken with get. The dialogue is helo, Mail from, one Rcpt to per To, CC and BCC
 * address, Data, then the headers, body and a final dot. A reply without 250 to helo or Mail from
 * stops the service and ends the call, while refused recipients are only collected in FailedList.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class Transport {
    private OutputStream mOutStream;
    private PrintWriter mPw;
    /**
     * Recipients refused with a reply lacking 250. The shown code only appends to it, so it grows
     * across send calls on the same Transport.
     */
    private Vector FailedList = new Vector();
    private Session mSession;
    /*
     * Processing is a process used to suspend the system
     * until the data are ready for use.
     */
    private Processing mProc;
    
    public Transport() {
    }
    
    public Transport(Session session) {
        mSession = session;
    }
    
    public Vector getFailedList() {
        return FailedList;
    }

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
    
    public void send(Message msg) {
        Socket mSock =  null;
        Data mData = new Data();
        
        Properties props = mSession.getProperties();
        String host = props.getProperty("Host");
        String strport = props.getProperty("Port");
        // Integer.parseInt throws NumberFormatException when Port is missing or not a number,
        // before any socket is opened.
        int port = Integer.parseInt(strport);

        try {
            mSock = new Socket(host, port);
        } catch (IOException ioe) {
            return; // no server to talk to, as on any other failure below
        }
        
        mProc = new Processing(mData, mSock);
        mProc.start(); // Start the processing service;
        
        mData.get(); // Cause the system to suspend until the data is ready;
        
        String str = new String();
        
        try {
            mOutStream = mSock.getOutputStream();
            mPw = new PrintWriter(mOutStream, true);
        } catch (IOException ioe) {}
        
        mPw.println("helo JavaMail");
        mProc.setFlagF(); // Set state to suspend the system;
        
        Vector vt = mData.get();
        str = (String)vt.elementAt(0);
        // Any first reply line without 250 counts as failure, for example a 501 rejection; the
        // Processing service is stopped before returning.
        if (str.indexOf("250") == -1) { // failure;
            mProc.stop();
            return;
        }
        
        MimeHeader hd = new MimeHeader(msg.getHeader());
        Parser par = new Parser();
        String fr = hd.get("From");
        // The From header is reduced by Parser.canonicalFrom and flattened so it fits on the Mail
        // from line.
        fr = singleLine(par.canonicalFrom(fr));
        
        mPw.println("Mail from: " + fr);
        mProc.setFlagF(); // suspend the system;
        vt = mData.get(); // Get response data from the server;
        str = (String)vt.elementAt(0);
        if (str.indexOf("250") == -1) { // failure;
            mProc.stop(); // stop the service if failure;
            return;
        }
        
        
        // To, CC and BCC are each split by parseRecipients and sent as separate Rcpt to lines. A
        // refusal only adds that address to FailedList, and sending continues even if every
        // recipient is refused.
        String rcpt = singleLine(hd.get("To"));
        Vector mvt = par.parseRecipients(rcpt);
        
        int i=0;
        for ( ; i < mvt.size(); i++) {
            mPw.println("Rcpt to: " + par.canonicalFrom( (String)mvt.elementAt(i) ));
            vt = mData.get();
            str = (String)vt.elementAt(0);
            if (str.indexOf("250") == -1)
                FailedList.addElement(mvt.elementAt(i));
        }
        
        rcpt = singleLine(hd.get("CC"));    
        mvt = par.parseRecipients(rcpt);
        for (i = 0; i < mvt.size(); i++) {
            mPw.println("Rcpt to: " + par.canonicalFrom( (String)mvt.elementAt(i) ));
            vt = mData.get();
            str = (String)vt.elementAt(0);
            if (str.indexOf("250") == -1)
                FailedList.addElement(mvt.elementAt(i));
        }
        
        rcpt = singleLine(hd.get("BCC"));
        mvt = par.parseRecipients(rcpt);
        for (i = 0; i < mvt.size(); i++) {
            mPw.println("Rcpt to: " +  par.canonicalFrom( (String)mvt.elementAt(i) ));
            vt = mData.get();
            str = (String)vt.elementAt(0);
            if (str.indexOf("250") == -1)
                FailedList.addElement(mvt.elementAt(i));
        }
        
        mPw.println("Data");
        mProc.setFlagF();
        vt = mData.get();
        // The reply to Data is read but not checked.
        str = (String)vt.elementAt(0);
        // Received headers are skipped and BCC is left out, so hidden recipients do not appear in
        // the delivered headers.
        Enumeration e = hd.keys();
        while (e.hasMoreElements()) {
            String key = (String)e.nextElement();
            // mail bcc is never sent !
            if (key.indexOf("Received") != -1 || key.equalsIgnoreCase("BCC"))
                continue;
            String val = hd.get(key);
            mPw.println(singleLine(key) + ": " + singleLine(val));
        }
        mPw.println("");
        mvt = msg.getContent(); // Get content of the message
        for (i = 0; i < mvt.size(); i++)
            mPw.println((String)mvt.elementAt(i));
        // A lone dot ends the DATA section; content lines are written exactly as stored.
        mPw.println(".");
        mProc.setFlagF();
        vt = mData.get();
        str = (String)vt.elementAt(0);
        // After the final reply the socket is closed and the service stopped; errors from close
        // are ignored.
        try {
            mSock.close();
        } catch (IOException ioe) {}
        
        mProc.stop(); 
        System.gc(); 
    }
}
