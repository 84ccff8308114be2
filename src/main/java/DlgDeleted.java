/*
 * Asks the user to confirm moving a folder to the 'Deleted Items' folder, and records the answer
 * in flagOK. OK, by click or by Enter, sets flagOK and disposes the dialog. Cancel, Enter on
 * Cancel, and closing the window only dispose it. A caller can read flagOK once a modal show()
 * returns.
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

public class DlgDeleted extends Dialog
{
	Panel      pnDeleted     = new Panel();
	Label      lblWarningDel = new Label();
	Button     cmdOK         = new Button();
	Button     cmdCancel     = new Button();
	/**
	 * True only after OK. Every other way of closing leaves it false.
	 */
	boolean    flagOK        = false;
	KeyManager KM            = new KeyManager();

	public DlgDeleted( Frame frame, String title, boolean modal)
	{
		super( frame, title, modal );
		enableEvents( AWTEvent.WINDOW_EVENT_MASK );
		try
		{
			jbInit();
			add( pnDeleted );
			pack();
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}
	}

	public DlgDeleted( Frame frame )
	{
		this( frame, "", false );
	}

  	public DlgDeleted( Frame frame, boolean modal )
  	{
    	this( frame, "", modal );
  	}
 
	public DlgDeleted( Frame frame, String title )
  	{
    	this( frame, title, false );
	}

	protected void processWindowEvent( WindowEvent e )
	{
		// Closing the window counts as Cancel.
		if ( e.getID() == WindowEvent.WINDOW_CLOSING )
			cancel ();
		super.processWindowEvent( e );
	}

  	void jbInit() throws Exception 
  	{
		lblWarningDel.setFont(new Font( "Dialog", Font.PLAIN, 11 ) );
		lblWarningDel.setText ( "Are you sure you want to delete this folder "
				+ "and move it to the 'Deleted Items' folder?" );
		// With a null layout, the bounds below are absolute pixel positions.
		pnDeleted.setLayout( null );
		KM.setBounds(  100, 60, 300, 30 );
		pnDeleted.add ( KM );
		KM.add ( cmdCancel );  
		cmdCancel.setBounds ( 150, 3, 70, 24 );
		KM.add( cmdOK );
		cmdOK.setBounds (10, 3, 70, 24 );
	
		cmdOK.setFont(new Font( "Dialog", Font.PLAIN, 11 ) );
		cmdOK.setLabel( "OK" );
		// Each button gets both an action listener for clicks and a key listener, which lead to
		// the keyPressed methods below.
		cmdOK.addActionListener(new DlgDeleted_cmdOK_actionAdapter( this ) );
		cmdOK.addKeyListener(new DlgDeleted_cmdOK_keyAdapter( this ) );
	
		cmdCancel.setFont(new Font( "Dialog", Font.PLAIN, 11 ) );
		cmdCancel.setLabel( "Cancel" );
		cmdCancel.addActionListener(new DlgDeleted_cmdCancel_actionAdapter( this ) );
		cmdCancel.addKeyListener(new DlgDeleted_cmdCancel_keyAdapter( this ) );
	
		pnDeleted.setBackground(SystemColor.menu );
		pnDeleted.add( lblWarningDel );
		lblWarningDel.setBounds(18, 11, 403, 34 );
	}

	// OK
	void cmdOK_actionPerformed( ActionEvent e )
	{
		// Set before dispose() so the answer is ready when a modal show() returns.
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
		// The null event is harmless because cmdOK_actionPerformed never reads its argument.
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			cmdOK_actionPerformed(null);
	}

	/**
	 * Enter on the button does what a click does; other keys, Tab among them, do nothing.
	 */
	void cmdCancel_keyPressed(KeyEvent e)
	{
		// cmdCancel_actionPerformed ignores its argument, so passing null is harmless.
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			cmdCancel_actionPerformed(null);
	}
}
