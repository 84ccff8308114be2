/*
 * Asks the user to confirm deleting a folder and records the answer in flagOK. OK, clicked or
 * pressed with Enter while focused, sets flagOK and disposes the dialog. Cancel, by either means,
 * or closing the window disposes it with flagOK left false. The dialog deletes nothing itself; the
 * answer stays in flagOK after it closes.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

public class DlgWarningDeleted extends Dialog
{
	Panel panel1 = new Panel();
	Label lblSure = new Label();
	Label lblUndone = new Label();
	Button cmdOK = new Button();
	Button cmdCancel = new Button();
	/**
	 * Starts false and is set to true only by cmdOK_actionPerformed, so every other way of closing
	 * leaves it false.
	 */
	boolean flagOK = false;
	KeyManager KM = new KeyManager();


	public DlgWarningDeleted(Frame frame, String title, boolean modal) 
	{
		super(frame, title, modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			jbInit();
	      		add(panel1);	  
			pack();
		}
		catch(Exception ex)
		{
	      		ex.printStackTrace();
		}
	}

	public DlgWarningDeleted(Frame frame) 
	{
	    	this(frame, "", false);
	}

	public DlgWarningDeleted(Frame frame, boolean modal) 
	{
	    	this(frame, "", modal);
	}

	public DlgWarningDeleted(Frame frame, String title) 
	{
	    	this(frame, title, false);
	}

	protected void processWindowEvent(WindowEvent e) 
	{
    		if (e.getID() == WindowEvent.WINDOW_CLOSING) 
		{
      			cancel();
    		}	
    		super.processWindowEvent(e);
  	}

  	/**
  	 * With a null layout each component keeps the pixel bounds set here; the buttons sit inside
  	 * KM, with OK at x 0 and Cancel at x 90.
  	 */
  	void jbInit() throws Exception 
	{
    		lblSure.setBackground(SystemColor.menu);
    		lblSure.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    		lblSure.setAlignment(Label.CENTER);
    		lblSure.setText("Are you sure you want to deleted this folder");
    		panel1.setLayout(null);
    		panel1.add(KM);
    		KM.setBounds(80,75,240,30);


   		KM.add(cmdCancel);
    		cmdCancel.setBounds(90,2,70,25);
    		KM.add(cmdOK);
    		cmdOK.setBounds(0,2,70,25);
    		lblUndone.setBackground(SystemColor.menu);
    		lblUndone.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    		lblUndone.setAlignment(Label.CENTER);
    		lblUndone.setText("This action cannot be undone");
    		panel1.add(lblSure);
    		lblSure.setBounds(27,14,263,28);
    		panel1.add(lblUndone);
    		lblUndone.setBounds(28,39,260,31);
    		cmdCancel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    		cmdCancel.setLabel("Cancel");
    		cmdCancel.addActionListener(new DlgWarningDeleted_cmdCancel_actionAdapter(this));
    		cmdCancel.addKeyListener(new DlgWarningDeleted_cmdCancel_keyAdapter(this));
    		cmdOK.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    		cmdOK.setLabel("OK");
    		cmdOK.addActionListener(new DlgWarningDeleted_cmdOK_actionAdapter(this));
    		cmdOK.addKeyListener(new DlgWarningDeleted_cmdOK_keyAdapter(this));
  	}

  	void cmdCancel_actionPerformed(ActionEvent e) 
	{
    		dispose();	
		
  	}

  	void cmdOK_actionPerformed(ActionEvent e) 
	{
		flagOK = true;	
		dispose();	
  	}

  	void cancel() 
	{
    		dispose();
  	}

  	/**
  	 * Enter on the button does what a click does; other keys, Tab among them, do nothing.
  	 */
  	void cmdOK_keyPressed(KeyEvent e)
  	{
  		// Neither action handler reads its event, so null is passed to them.
  		if (e.getKeyCode() == KeyEvent.VK_ENTER)
  			cmdOK_actionPerformed(null);
  	}

  	/**
  	 * Enter on the button does what a click does; other keys, Tab among them, do nothing.
  	 */
  	void cmdCancel_keyPressed(KeyEvent e)
  	{
  		// Same rule as OK: only Enter acts, and it leaves flagOK false.
  		if (e.getKeyCode() == KeyEvent.VK_ENTER)
  			cmdCancel_actionPerformed(null);
  	}
}
