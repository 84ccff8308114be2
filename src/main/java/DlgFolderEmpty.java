/*
 * Shows a notice that a folder could not be created because its name needs at least one character,
 * with a single OK button. Clicking OK, pressing any key while OK has focus, or closing the window
 * disposes the dialog. No result flag is kept, since there is only one outcome.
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

public class DlgFolderEmpty extends Dialog
{
  	Panel  pnFdEmpty   = new Panel();
  	Label  lblWarning  = new Label();
  	Label  lblEmp      = new Label();
  	Button cmdOK       = new Button();

  	public DlgFolderEmpty( Frame frame, String title, boolean modal)
  	{
    	super( frame, title, modal );
   		enableEvents( AWTEvent.WINDOW_EVENT_MASK );
    	try
    	{
      		jbInit();
      		add( pnFdEmpty );
      		pack();
    	}
    	catch ( Exception ex )
    	{
      		ex.printStackTrace();
    	}
  	}

  	public DlgFolderEmpty( Frame frame )
  	{
    	this( frame, "", false );
  	}

  	public DlgFolderEmpty( Frame frame, boolean modal )
  	{
    	this( frame, "", modal );
  	}
  
  	public DlgFolderEmpty( Frame frame, String title )
  	{
    	this( frame, title, false );
  	}

  	protected void processWindowEvent( WindowEvent e )
  	{
    	// Closing the window disposes the dialog, the same as OK.
    	if ( e.getID() == WindowEvent.WINDOW_CLOSING )	cancel ();
    	super.processWindowEvent( e );
  	}

  	void jbInit() throws Exception 
  	{
    	lblWarning.setBackground(  SystemColor.menu );
    	lblWarning.setFont( new Font( "Dialog", Font.PLAIN, 11 ) );
    	// Both labels are centred within their fixed bounds, so the two lines of text line up over
    	// the OK button.
    	lblWarning.setAlignment( Label.CENTER );
    	lblWarning.setText( "The folder could not be created" );
    	// With a null layout, the bounds set below are absolute pixel positions inside pnFdEmpty.
    	pnFdEmpty.setLayout( null );
    	lblEmp.setBackground(  SystemColor.menu );
    	lblEmp.setFont( new Font( "Dialog", Font.PLAIN, 11 ) );

    	lblEmp.setAlignment( Label.CENTER );
    	lblEmp.setText( "A folder name must contain at least one character");
    	          
    	cmdOK.setFont( new Font( "Dialog", Font.PLAIN, 11 ) );
    	cmdOK.setLabel( "OK" );
    	// The key listener forwards every key press on OK to cmdOK_keyPressed, and the action
    	// listener handles clicks.
    	cmdOK.addKeyListener(new DlgFolderEmpty_cmdOK_keyAdapter( this ) );
    	cmdOK.addActionListener(new DlgFolderEmpty_cmdOK_actionAdapter( this ) );
    	
    	pnFdEmpty.add( lblWarning );
    	lblWarning.setBounds(13, 13, 249, 30 );
    	pnFdEmpty.add( lblEmp );
    	lblEmp.setBounds(16, 37, 261, 32 );
    	pnFdEmpty.add( cmdOK );
    	cmdOK.setBounds(107, 76, 72, 26 );
  	}

	void cmdOK_keyPressed( KeyEvent e )
	{
		// Any key pressed while OK has focus closes the dialog, not only Enter.
		dispose();
	}

  	void cmdOK_actionPerformed( ActionEvent e )
  	{
   		dispose();
  	}

	/**
	 * Reached on WINDOW_CLOSING. It disposes the dialog like OK.
	 */
	void cancel()
	{
		dispose();
	}
}
