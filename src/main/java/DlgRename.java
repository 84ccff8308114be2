/*
 * Shows the main tree's selected folder name for editing and records whether the user confirmed.
 * OK or Enter with a non-empty name sets flagOK and disposes the dialog. An empty name shows a
 * modal message and keeps the dialog open. Cancel or closing the window disposes it with flagOK
 * unchanged. The dialog renames nothing itself: the outcome is left in flagOK and txtRename. mail
 * must come from the four-argument constructor, since opening reads the selected node from
 * mail.MailTV.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class DlgRename extends Dialog
{
	MailClient mail = null;
	Panel pnDlg = new Panel();
	Label lblFolderName = new Label();
	TextField txtRename = new TextField();
	Button buttonOK = new Button();
	Button buttonCancel = new Button();
	KeyManager KM = new KeyManager();
	/**
	 * Only ever set to true, so a dialog that is shown again keeps a true from its last use.
	 */
	boolean flagOK = false;

  	public DlgRename(Frame frame, String title, boolean modal)
	{
    		super(frame, title, modal);
    		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    		try
		{
      			jbInit();
			add(pnDlg);
      			pack();
    		}
    		catch(Exception ex)
		{
      			ex.printStackTrace();
    		}
  	}

  	public DlgRename(Frame frame)
	{
	    	this(frame, "", false);
	}

	public DlgRename(Frame frame, boolean modal)
	{
		this(frame, "", modal);
	}

	public DlgRename(Frame frame, String title)
	{
		this(frame, title, false);
	}

	/**
	 * The only constructor that sets mail; the others leave it null, and the opening handler
	 * dereferences it.
	 */
	public DlgRename(Frame frame, String title, boolean modal, MailClient mail) 
	{
	    	this(frame, title, modal);
	    	this.mail = mail;
	}

	protected void processWindowEvent(WindowEvent e) 
	{
    		if (e.getID() == WindowEvent.WINDOW_CLOSING) 
		{
      			cancel();
    		}

    		// Prefilled and fully selected, so typing replaces the old name while Enter alone
    		// confirms it unchanged.
    		if (e.getID() == WindowEvent.WINDOW_OPENED) 
		{
			String setstr = new String();
			setstr = mail.MailTV.getSelectedNode().getText();
			txtRename.setText(setstr);
			txtRename.selectAll();
    		}
    		super.processWindowEvent(e);
  	}

  	/**
  	 * Enter repeats the OK checks; only the exact empty string is refused, so a name of spaces is
  	 * accepted.
  	 */
  	void txtRename_actionPerformed(ActionEvent e) 
	{
		if(txtRename.getText().equals(""))
		{
			DlgNameEmpty showMess = new DlgNameEmpty(new Frame(), "Java Mail", true);
			showMess.setBounds(200,200,283,145);
          			showMess.show();
          			showMess.getOwner().dispose(); // its hidden owner frame too
		}
		else
		{
			flagOK = true;
        		try 
			{
          			this.dispose();
        		}	
        		catch (Exception exc) {}
      		}

  	}


	void buttonOK_actionPerformed_Interaction1(ActionEvent e) 
	{
		if(txtRename.getText().equals(""))
		{
			DlgNameEmpty showMess = new DlgNameEmpty(new Frame(), "Java Mail", true);
			showMess.setBounds(200,200,283,145);
          			showMess.show();
          			showMess.getOwner().dispose(); // its hidden owner frame too
		}
		else
		{
			flagOK = true;
        		try 
			{
          		this.dispose();
        		}
        		catch (Exception exc) {}
		}
  	}

  	void buttonCancel_actionPerformed_Interaction1(ActionEvent e) 
	{
    		try 
		{
      			this.dispose();
    		}
    		catch (Exception exc) {}
  	}

  	/**
  	 * With a null layout each component keeps the pixel bounds set here; the buttons sit inside
  	 * KM, with OK above Cancel.
  	 */
  	void jbInit() throws Exception 
	{
    		lblFolderName.setBackground(SystemColor.control);
    		lblFolderName.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    		lblFolderName.setForeground(new Color(56, 120, 167));
    		lblFolderName.setText("Name Folder:");
    		pnDlg.setLayout(null);
    		pnDlg.add(KM);
    		KM.setBounds(265,15,70,70);

    		KM.add(buttonCancel);
    		buttonCancel.setBounds(0,40,60,24);
    		KM.add(buttonOK);
    		buttonOK.setBounds(0,0,60,24);
    		txtRename.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    		txtRename.addActionListener(new DlgRename_txtRename_actionAdapter(this));
    		buttonOK.setLabel("OK");
    		buttonOK.setForeground(new Color(56, 120, 167));
    		buttonOK.addActionListener(new java.awt.event.ActionListener() 
		{
      			public void actionPerformed(ActionEvent e) 
			{
        			buttonOK_actionPerformed(e);
      			}
    		});
    		buttonCancel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    		buttonCancel.setLabel("Cancel");
    		buttonCancel.setForeground(new Color(56, 120, 167));
    		buttonCancel.addActionListener(new java.awt.event.ActionListener() 
		{
      			public void actionPerformed(ActionEvent e) 
			{
        			buttonCancel_actionPerformed(e);
      			}
    		});
    		pnDlg.add(lblFolderName);
    		lblFolderName.setBounds(8,2,70,25);
    		pnDlg.add(txtRename);
    		txtRename.setBounds(10,33,243,27);
  	}

  	void buttonOK_actionPerformed(ActionEvent e) 
	{
      		buttonOK_actionPerformed_Interaction1(e);
  	}

  	void buttonCancel_actionPerformed(ActionEvent e) 
	{
      		buttonCancel_actionPerformed_Interaction1(e);
  	}

  	void cancel() 
	{
      		dispose();
  	}
}
