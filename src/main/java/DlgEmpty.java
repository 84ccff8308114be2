/*
 * Asks the user to confirm permanently deleting the contents of the 'Deleted Items' folder, and
 * stores the answer in flagOK. OK, by click or by Enter while it has focus, sets flagOK and
 * disposes the dialog. Cancel, Enter on Cancel, and closing the window only dispose it, so flagOK
 * stays false. A caller can read flagOK after a modal show() returns.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

public class DlgEmpty extends Dialog
{
	Panel      pnEmpty   = new Panel();
	Label      lblChoice = new Label();
	Button     cmdOK     = new Button();
	Button     cmdCancel = new Button();
	/**
	 * Only cmdOK_actionPerformed sets this to true. It starts false for each new dialog.
	 */
	boolean    flagOK    = false;
	KeyManager KM        = new KeyManager();
  
	public DlgEmpty( Frame frame, String title, boolean modal)
	{
		super( frame, title, modal );
		enableEvents( AWTEvent.WINDOW_EVENT_MASK );
  		try
  		{
    		jbInit();
    		add( pnEmpty );
   			pack();
  		}
  		catch ( Exception ex )
  		{
   			ex.printStackTrace();
  		}
	}

	public DlgEmpty( Frame frame )
  	{
    	this( frame, "", false );
  	}

  	public DlgEmpty( Frame frame, boolean modal )
  	{
    	this( frame, "", modal );
  	}
  
  	public DlgEmpty( Frame frame, String title )
  	{
    	this( frame, title, false );
  	}

  	protected void processWindowEvent( WindowEvent e )
  	{
    	// Closing the window is treated like Cancel.
    	if ( e.getID() == WindowEvent.WINDOW_CLOSING )	cancel ();
    	super.processWindowEvent( e );
  	}

  	void jbInit() throws Exception 
   	{
   		lblChoice.setBackground(  SystemColor.menu );
    	lblChoice.setFont( new Font( "Dialog", Font.PLAIN, 11 ) );
    	lblChoice.setText( "Do you want to permanently delete the contents "
    		+ "of the 'Deleted Items' folder?" );
    	// Null layout: every setBounds below gives fixed pixel coordinates.
    	pnEmpty.setLayout( null );
    	KM.setBounds(  100, 55, 300, 30 );
    	pnEmpty.add ( KM );
    	KM.add ( cmdCancel );  
    	cmdCancel.setBounds ( 150, 3, 70, 24 );
    	KM.add( cmdOK );
    	cmdOK.setBounds (10, 3, 70, 24 );
    		
    	cmdOK.setFont( new Font( "Dialog", Font.PLAIN, 11 ) );
    	cmdOK.setLabel( "OK" );
    	// Clicks and key presses each have their own listener on both buttons. Enter is handled in
    	// the keyPressed methods below.
    	cmdOK.addActionListener(new DlgEmpty_cmdOK_actionAdapter( this ) );
    	cmdOK.addKeyListener(new DlgEmpty_cmdOK_keyAdapter( this ) );
    	  
    	cmdCancel.setFont( new Font( "Dialog", Font.PLAIN, 11 ) );
    	cmdCancel.setLabel( "Cancel" );
    	cmdCancel.addActionListener(new DlgEmpty_cmdCancel_actionAdapter( this ) );
    	cmdCancel.addKeyListener(new DlgEmpty_cmdCancel_keyAdapter( this ) );
    	
    	pnEmpty.add( lblChoice );
    	lblChoice.setBounds(25, 12, 354, 35 );
  	}
  	//OK
  	void cmdOK_actionPerformed( ActionEvent e )
  	{
   		// Set before dispose() so the result is in place when a blocking show() returns.
   		flagOK = true;
   		dispose();
  	}
  	//Cancel
  	void cmdCancel_actionPerformed( ActionEvent e )
  	{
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
  		// Only Enter triggers OK here. The event passed on is null, which is fine because the
  		// action method ignores it.
  		if (e.getKeyCode() == KeyEvent.VK_ENTER)
  			cmdOK_actionPerformed(null);
  	}

  	/**
  	 * Enter on the button does what a click does; other keys, Tab among them, do nothing.
  	 */
  	void cmdCancel_keyPressed(KeyEvent e)
  	{
  		// Only Enter triggers Cancel, and the action method does not read its null argument.
  		if (e.getKeyCode() == KeyEvent.VK_ENTER)
  			cmdCancel_actionPerformed(null);
  	}
}
