/*
 * Collects a login ID and password, then uses ProcessOK to install new Session and Store objects
 * on the shared MailClient and connect. On success it makes sure the default folders exist, loads
 * the folder list into the client and starts a Noop. The OK button and Enter in the password field
 * both run ProcessOK, and they clear the fields and dispose only when it returns true. Every
 * failure path shows a DlgMessageBox and returns false, leaving the dialog open. The Cancel button
 * disposes the dialog and destroys the client, while closing the window only disposes it.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class DlgLogin extends Dialog{
    
    /**
     * Stays null unless the four-argument constructor is used, yet ProcessOK and the Cancel
     * handler dereference it.
     */
    MailClient mail = null;
    
    Panel panel1 = new Panel();
    TextField txtLogin = new TextField();
    TextField txtPassword = new TextField();
    Label lblLogin = new Label();
    Label lblPassword = new Label();
    Button cmdOK = new Button();
    Button cmdCancel = new Button();

    /**
     * Returns true only after both connect and login succeed. Each return path, success or
     * failure, restores the default cursor on the dialog and the client, so the wait cursor set
     * here never stays.
     */
    private boolean ProcessOK(){
	setCursor(new Cursor(Cursor.WAIT_CURSOR));
	mail.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
				// Both sessions point at the client's document-base host: the one on port 110
				// backs the new Store, and the one on port 25 goes to setSMTP. They are installed
				// before the fields are checked, so even a rejected attempt replaces the client's
				// previous sessions and store.
				String host = mail.getDocumentBase().getHost();
				Session session = new Session( host,110);
				Session smtp = new Session( host,25);
				mail.setSMTP(smtp);
				mail.setSession(session);				
				Store st = new Store(session);		
				mail.setStore(st);
				
			// Only an exactly empty ID is rejected before connecting; an ID made of spaces passes.
			if(txtLogin.getText().equals(""))
			{
				DlgMessageBox msgBox = new DlgMessageBox( new Frame(), "Invalid Login ID", true );
				
				// Positions the box by exact screen width, for example 800 gives x 200, y 200. Any
				// unlisted width, such as 1280, falls through to 500, 250, and the size is always
				// 255 by 105.
				if(mail.screen_width == 640)
	            msgBox.setBounds( 110, 200, 255, 105 );
	            else if(mail.screen_width == 800)
	            msgBox.setBounds( 200, 200, 255, 105 );
	            else if(mail.screen_width == 1024)
	            msgBox.setBounds( 300, 200, 255, 105 );
	            else if(mail.screen_width == 1152)
	            msgBox.setBounds(450,250, 255, 105);
	            else if(mail.screen_width == 1600)
	            msgBox.setBounds(650,250, 255, 105);
	            else
	            msgBox.setBounds( 500, 250, 255, 105 );
	            
				msgBox.lblWarn.setText( "Invalid Login ID!" );
				msgBox.show();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				mail.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return (false);
			}

			if(txtPassword.getText().equals(""))
			{
				DlgMessageBox msgBox = new DlgMessageBox( new Frame(), "Password requested", true );
				
				if(mail.screen_width == 640)
	            msgBox.setBounds( 110, 200, 255, 105 );
	            else if(mail.screen_width == 800)
	            msgBox.setBounds( 200, 200, 255, 105 );
	            else if(mail.screen_width == 1024)
	            msgBox.setBounds( 300, 200, 255, 105 );
	            else if(mail.screen_width == 1152)
	            msgBox.setBounds(450,250, 255, 105);
	            else if(mail.screen_width == 1600)
	            msgBox.setBounds(650,250, 255, 105);
	            else
	            msgBox.setBounds( 500, 250, 255, 105 );
	            
				msgBox.lblWarn.setText( "You cannot login without a password!" );
				msgBox.show();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				mail.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return (false);
			}
			Vector vtData = new Vector();
			String strChecker = new String();
	        // Connect returns nothing that is used here; the outcome is read back afterwards
	        // through isConnect and then isLogin.
	        mail.getStore().Connect(txtLogin.getText(), txtPassword.getText());
	        if(!mail.getStore().isConnect())
	        {		        
		        DlgMessageBox msgBox = new DlgMessageBox( new Frame(), "Connect Failed", true );
		        
		            if(mail.screen_width == 640)
		            msgBox.setBounds( 110, 200, 255, 105 );
		            else if(mail.screen_width == 800)
		            msgBox.setBounds( 200, 200, 255, 105 );
		            else if(mail.screen_width == 1024)
		            msgBox.setBounds( 300, 200, 255, 105 );
		            else if(mail.screen_width == 1152)
		            msgBox.setBounds(450,250, 255, 105);
		            else if(mail.screen_width == 1600)
		            msgBox.setBounds(650,250, 255, 105);
		            else
		            msgBox.setBounds( 500, 250, 255, 105 );
	        	
		        msgBox.lblWarn.setText( "Host unreachable!" );
		        msgBox.show();
		        // An unreachable host clears both fields, whereas a login failure below clears
		        // only the password and keeps the ID for another try.
		        txtLogin.setText("");
		        txtPassword.setText("");
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				mail.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		        return (false);				
	        }
	        else{
				if(!mail.getStore().isLogin())
				{
					DlgMessageBox msgBox = new DlgMessageBox( new Frame(), "Login Failed", true );
					
					msgBox.lblWarn.setText( "Username or password is incorrect!" );
					if(mail.screen_width == 640)
		            msgBox.setBounds( 110, 200, 255, 105 );
		            else if(mail.screen_width == 800)
		            msgBox.setBounds( 200, 200, 255, 105 );
		            else if(mail.screen_width == 1024)
		            msgBox.setBounds( 300, 200, 255, 105 );
		            else if(mail.screen_width == 1152)
		            msgBox.setBounds(450,250, 255, 105);
		            else if(mail.screen_width == 1600)
		            msgBox.setBounds(650,250, 255, 105);
		            else
		            msgBox.setBounds( 500, 250, 255, 105 );
		            
					msgBox.show();
			        txtPassword.setText("");
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					mail.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return (false);
				}
				else{
                    // Drafts acts as the marker: if it is missing, all three default folders are
                    // created. A creation failure is only printed and does not stop the login.
                    Folder fd = mail.getStore().getFolder("Drafts");                                        
                    if(!fd.Exists())
                    {                    	
                    	Folder newfdSent = new Folder(mail.getStore());
                    	Folder newfdDel = new Folder(mail.getStore());
                    	Folder newfdDrafts = new Folder(mail.getStore());
                    	newfdDel.setName("Deleted Items");
                    	newfdSent.setName("Sent Items");
                    	newfdDrafts.setName("Drafts");
	                    if(!newfdDel.Create())
	                    {	
	                    	System.out.println("Can not create folder \"Deleted Items\" !");
	                    } 
	                   	if(!newfdSent.Create())
	                    {	
	                    	System.out.println("Can not create folder \"Sent Items\" !");
	                    }
	                   	if(!newfdDrafts.Create())
	                    {	
	                    	System.out.println("Can not create folder \"Drafts\" !");
	                    }
	                        
                    }
                    
                    // The first element is the server's status line; only when it contains +OK is
                    // it dropped and the rest handed to ProcessListFolder. Otherwise the list is
                    // skipped, but the login still returns true.
                    vtData = mail.getStore().getListFolder();
                    strChecker = (String)vtData.elementAt(0);
			        if (strChecker.indexOf("+OK")!= -1)
			        {
			            vtData.removeElementAt(0);
			            mail.ProcessListFolder(vtData);
			        }
                    	                                
                	// The folder tree root is expanded whether or not the listing was processed.
                	mail.MailTV.getRootNode().expand();  	               	               

                    // Create NOOP for keeping connect
                    Noop n = new Noop(mail.getStore());
                    mail.setNoop(n);
		            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    mail.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return (true);
                }					
	        	}
    }
    
    /**
     * Enter in the password field follows the same path as the OK button.
     */
    void txtPassword_actionPerformed(ActionEvent e) {
		if (ProcessOK())
		{
		txtPassword.setText("");
		txtLogin.setText("");
		dispose();
		}    	
    }

    /**
     * Window events are enabled so that processWindowEvent receives WINDOW_CLOSING. Any exception
     * from jbInit is only printed, leaving the dialog partly built and unpacked.
     */
    public DlgLogin(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try  {
            jbInit();
            add(panel1);
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This overload and the next two leave mail null, which only the four-argument constructor
     * sets.
     */
    public DlgLogin(Frame frame) {
        this(frame, "", false);
    }

    public DlgLogin(Frame frame, boolean modal) {
        this(frame, "", modal);
    }

    public DlgLogin(Frame frame, String title) {
        this(frame, title, false);
    }
    
    /**
     * Setting mail after delegation is enough, since jbInit never reads it.
     */
    public DlgLogin(Frame frame, String title, boolean modal, MailClient mail) {
        this(frame, title, modal);
        this.mail = mail;

    }

    /**
     * The event is still passed to the superclass after cancel runs.
     */
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }

    /**
     * Uses a null layout, so every position comes from the absolute setBounds calls below; for
     * example, the fields start at x 86, just right of the 75-wide labels at x 10.
     */
    void jbInit() throws Exception {
        panel1.setLayout(null);
        lblLogin.setBackground(SystemColor.control);
        lblLogin.setFont(new Font("Dialog", Font.PLAIN, 11));
        lblLogin.setText("Login ID :");
        lblLogin.setForeground(new Color(56,120,167));
        lblPassword.setBackground(SystemColor.control);
        lblPassword.setFont(new Font("Dialog", Font.PLAIN, 11));
        lblPassword.setText("Password :");
        lblPassword.setForeground(new Color(56,120,167));
        cmdOK.setFont(new Font("Dialog", Font.PLAIN, 11));
        cmdOK.setLabel("OK");
        cmdOK.setForeground(new Color(56,120,167));
        cmdCancel.setFont(new Font("Dialog", Font.PLAIN, 11));
        cmdCancel.setLabel("Cancel");
        cmdCancel.setForeground(new Color(56,120,167));
        cmdOK.addActionListener(new DlgLogin_cmdOK_actionAdapter(this));
        cmdCancel.addActionListener(new DlgLogin_cmdCancel_actionAdapter(this));
        // Masks the typed password with asterisks.
        txtPassword.setEchoChar('*');
        txtPassword.addActionListener(new DlgLogin_txtPassword_actionAdapter(this));        
        txtLogin.setFont(new Font("Dialog", Font.PLAIN, 11));
        panel1.add(txtLogin, null);txtLogin.setBounds(86,26,186,20);
        panel1.add(txtPassword, null);txtPassword.setBounds(86,56,186,20);
        panel1.add(lblLogin, null);lblLogin.setBounds(10,26,75,20);
        panel1.add(lblPassword, null);lblPassword.setBounds(10,56,75,20);
        panel1.add(cmdOK, null);cmdOK.setBounds(85,86,67,22);
        panel1.add(cmdCancel, null);cmdCancel.setBounds(169,86,67,22);
             
    }

    /**
     * On failure nothing is cleared here, so the fields keep whatever ProcessOK left in them.
     */
    void cmdOK_actionPerformed(ActionEvent e) {
		if (ProcessOK())
		{
		txtPassword.setText("");
		txtLogin.setText("");
		dispose();
		}
    }


    /**
     * Disposes the dialog first, then calls destroy on the client, ending the client as a whole
     * rather than only this dialog.
     */
    void cmdCancel_actionPerformed(ActionEvent e) {
        dispose();
        mail.destroy();
    }

    /**
     * Reached from window closing; unlike the Cancel button it leaves the client running.
     */
    void cancel() {
        dispose();
    }
}
