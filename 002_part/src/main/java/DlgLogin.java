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

/**
 * Login dialog: it checks the fields, connects to the mail host, makes the default folders on
 * first login and hands the sessions to the client.
 */
public class DlgLogin extends Dialog
{

	MailClient mail = null;
	Panel panel1=new Panel();
	TextField txtLogin=new TextField(),
	txtPassword=new TextField();

	Label lblLogin=new Label();
	Label lblPassword=new Label();

	Button cmdOK=new Button();
	Button cmdCancel=new Button();

	/**
	 * Returns true only when connect and login both succeeded; on every false path the cursor of
	 * this dialog is reset, but the client's cursor stays on wait.
	 */
	private boolean ProcessOK(){
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		mail.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// The mail server is the same host the page was loaded from, on 110 for the store and 25
		// for SMTP.
		String host =  mail.getDocumentBase().getHost();
		Session s1 = new Session(host, 110);
		Session s2 = new Session(host, 25);
		// Sessions and store are set on the client before the fields are checked, so an empty
		// field still replaces the earlier ones.
		mail.setSMTP(s2);
		mail.setSession(s1);
		Store st = new Store(s1);
		mail.setStore (st);
		// The message box is placed by an exact screen width; any width not listed falls to the
		// last branch at 500,250.
		if (txtLogin.getText().equals("")){
			DlgMessageBox msgBox = new DlgMessageBox(new Frame(), "Invalid Login ID", true);          
	    	                    
	    	                  if (mail.screen_width==640)
	    	                  {
	                             msgBox.setBounds(110, 200, 255, 105);
	                             }
	                             else
	                             {
	                                if (mail.screen_width==800)
	                                {
				   msgBox.setBounds(200, 200, 255, 105);
				   }
				   else
				   {
				      if (mail.screen_width==1024)
				      {
					 msgBox.setBounds(300, 200, 255, 105);
					 }
					 else
					 {
					    if (mail.screen_width==1152)
					    {
					      msgBox.setBounds(450, 250, 255, 105);
					      }
					      else
					      {
					         if (mail.screen_width==1600)
					         {
						    msgBox.setBounds(650, 250, 255, 105);
						    }
						    else
						    {
						      msgBox.setBounds(500, 250, 255, 105);
						      }
					         }
					      }
					   }
				   }

	    	                 msgBox.lblWarn.setText("Invalid Login ID!");
			msgBox.show();
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return false;
		}
		if (txtPassword.getText().equals("")){
			DlgMessageBox msgBox = new DlgMessageBox(new Frame(), "Password requested", true);          
	           
	           if (mail.screen_width==640)
	           {
	    	          msgBox.setBounds(110, 200, 255, 105);
	    	          }
	    	          else
	    	          {
	    	             if (mail.screen_width==800)
	    	             {
	    	                msgBox.setBounds(200, 200, 255, 105);
	    	                }
	    	                else
	    	                {
	    	                   if (mail.screen_width==1024)
	    	                   {
	    	                      msgBox.setBounds(300, 200, 255, 105);
	    	                      }
	    	                      else
	    	                      {
	    	                         if (mail.screen_width==1152)
	    	                         {
	    	                           msgBox.setBounds(450, 250, 255, 105);
	    	                           }
	    	                           else
	    	                           {
	    	                             if (mail.screen_width==1600)
	    	                             {
	    	                                msgBox.setBounds(650, 250, 255, 105);
	    	                                }
	    	                                else
	    	                                {
	    	                                  msgBox.setBounds(500, 250, 255, 105);
	    	                                  }
	    	                             }
	    	                          }
	    	                       }
	    	                    }
	    	                
			msgBox.lblWarn.setText("You cannot login without a password!");
      		msgBox.show();
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return false;
		}
		
		java.util.Vector vtData = new java.util.Vector();
		String strChecker=new String();
		// A failed connect and a failed login are told apart by the two checks below, which read
		// the store state after this call.
		mail.getStore().Connect(txtLogin.getText(), txtPassword.getText());
		if (!mail.getStore().isConnect()){
			DlgMessageBox msgBox = new DlgMessageBox(new Frame(), "Connect Failed", true);          
	           if (mail.screen_width==640)
	           {
	    	          msgBox.setBounds(110, 200, 255, 105);
	    	          }
	    	          else
	    	          {
	    	             if (mail.screen_width==800)
	    	             {
	    	                msgBox.setBounds(200, 200, 255, 105);
	    	                }
	    	                else
	    	                {
	    	                   if (mail.screen_width==1024)
	    	                   {
	    	                      msgBox.setBounds(300, 200, 255, 105);
	    	                      }
	    	                      else
	    	                      {
	    	                         if (mail.screen_width==1152)
	    	                         {
	    	                           msgBox.setBounds(450, 250, 255, 105);
	    	                           }
	    	                           else
	    	                           {
	    	                             if (mail.screen_width==1600)
	    	                             {
	    	                                msgBox.setBounds(650, 250, 255, 105);
	    	                                }
	    	                                else
	    	                                {
	    	                                  msgBox.setBounds(500, 250, 255, 105);
	    	                                  }
	    	                             }
	    	                          }
	    	                       }
	    	                    }
	    
			msgBox.lblWarn.setText("Host unreachable!");
      		msgBox.show();
			// After an unreachable host both fields are cleared, but after a refused login only
			// the password is.
			txtLogin.setText("");			
			txtPassword.setText("");
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return false;
		}
		if (!mail.getStore().isLogin()){
			// Unlike the other boxes this one gets no lblWarn text, so it shows the label's
			// default text.
			DlgMessageBox msgBox = new DlgMessageBox(new Frame(), "Login Failed", true);          
	           if (mail.screen_width==640)
	           {
	    	          msgBox.setBounds(110, 200, 255, 105);
	    	          }
	    	          else
	    	          {
	    	             if (mail.screen_width==800)
	    	             {
	    	                msgBox.setBounds(200, 200, 255, 105);
	    	                }
	    	                else
	    	                {
	    	                   if (mail.screen_width==1024)
	    	                   {
	    	                      msgBox.setBounds(300, 200, 255, 105);
	    	                      }
	    	                      else
	    	                      {
	    	                         if (mail.screen_width==1152)
	    	                         {
	    	                           msgBox.setBounds(450, 250, 255, 105);
	    	                           }
	    	                           else
	    	                           {
	    	                             if (mail.screen_width==1600)
	    	                             {
	    	                                msgBox.setBounds(650, 250, 255, 105);
	    	                                }
	    	                                else
	    	                                {
	    	                                  msgBox.setBounds(500, 250, 255, 105);
	    	                                  }
	    	                             }
	    	                          }
	    	                       }
	    	                    }      		
      		msgBox.show();
			txtPassword.setText("");
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return false;
		}
		// Create the default folders on first login
		Folder fd = mail.getStore().getFolder("Drafts");		
		// Drafts serves as the marker: if it exists, Deleted Items and Sent Items are taken to
		// exist too and are not made again.
		if (fd.Exists() == false){
			Folder newfdSent = new Folder(mail.getStore());
			Folder newfdDel = new Folder(mail.getStore());
			Folder newfdDrafts = new Folder(mail.getStore());
			newfdDel.setName("Deleted Items");
			newfdSent.setName("Sent Items");
			newfdDrafts.setName("Drafts");
			// A failed create is only printed; login still goes on.
			if (!newfdDel.Create()) System.out.println("Can not create folder \"Deleted Items\" !");
			if (!newfdSent.Create()) System.out.println("Can not create folder \"Sent Items\" !");
			if (!newfdDrafts.Create()) System.out.println("Can not create folder \"Drafts\" !");
			}
		vtData = mail.getStore().getListFolder();
		// The first element is the server's status line; the folder list is processed only when it
		// holds "+OK", and is then dropped so only folder entries remain.
		strChecker = (String)vtData.elementAt(0);
		if (strChecker.indexOf("+OK") != -1) {
			vtData.removeElementAt(0);
			mail.ProcessListFolder(vtData);
			}
		mail.MailTV.getRootNode().expand();
		// The Noop object is made only after a successful login.
		Noop n = new Noop(mail.getStore());
		mail.setNoop(n);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		mail.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		return true;
	}

	/**
	 * Enter in the password field does the same as OK.
	 */
	void txtPassword_actionPerformed(ActionEvent e) {
		if (ProcessOK())
       	        {
			txtPassword.setText("");
			txtLogin.setText("");
			dispose(); }
	}

	public DlgLogin(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try	{
			jbInit();
			add(panel1);
			pack();
		} catch(Exception ex) {
			ex.printStackTrace();
		}

	}

	public DlgLogin(Frame parent) {
		this (parent, "", false);
	}
	public DlgLogin(Frame parent, boolean modal) {
		this(parent, "", modal);
	}
	public DlgLogin(Frame parent, String title) {
		this(parent, title, false);
	}

	/**
	 * The client must be passed through this constructor; the others leave mail null and ProcessOK
	 * would then fail.
	 */
	public DlgLogin(Frame parent, String title, boolean modal, MailClient mail){
		this(parent, title, modal);
		this.mail = mail;
	}

	protected void processWindowEvent(WindowEvent e) {
		if(e.getID() == WindowEvent.WINDOW_CLOSING)
			cancel();
		super.processWindowEvent(e);
	}

	void jbInit() throws Exception 
	{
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
		// Masks the password as it is typed.
		txtPassword.setEchoChar('*');
		txtPassword.addActionListener(new DlgLogin_txtPassword_actionAdapter(this));
		txtLogin.setFont(new Font("Dialog", Font.PLAIN, 11));
		panel1.add(txtLogin);
		txtLogin.setBounds( 86,26,186,20);
		panel1.add(txtPassword);
		txtPassword.setBounds(86,56,186,20);
		panel1.add(lblLogin);
		lblLogin.setBounds(10,26,75,20);
		panel1.add(lblPassword);
		lblPassword.setBounds(10,56,75,20);
		panel1.add(cmdOK);
		cmdOK.setBounds(85,86,67,22);
		panel1.add(cmdCancel);
		cmdCancel.setBounds(169,86,67,22);
	}
	
	void cmdOK_actionPerformed(ActionEvent e) {
		if (ProcessOK())
                { 
		txtPassword.setText("");
		txtLogin.setText("");
                        dispose(); }
	}
	/**
	 * Cancel closes the whole client, unlike the close box, which only disposes this dialog.
	 */
	void cmdCancel_actionPerformed(ActionEvent e) {
		dispose();
		mail.destroy(); 
	}
	void cancel() { dispose();  }
}
