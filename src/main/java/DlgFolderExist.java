/*
 * Shows a warning that a folder with the chosen name already exists, with a single OK button.
 * DlgCopyMessage shows it modally when checkNode finds that name under the selected node. Clicking
 * OK, pressing any key while OK has focus, or closing the window disposes it.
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

public class DlgFolderExist extends Dialog
{
	Panel   pnWarning  = new Panel();
	Label   lblFdExist = new Label();
	Button  cmdOK      = new Button();

	public DlgFolderExist( Frame frame, String title, boolean modal)
	{
		super( frame, title, modal );
		enableEvents( AWTEvent.WINDOW_EVENT_MASK );
		try
		{
			jbInit();
			add( pnWarning );
			pack();
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}
	}

	public DlgFolderExist( Frame frame )
	{
		this( frame, "", false );
	}

	public DlgFolderExist( Frame frame, boolean modal )
	{
		this( frame, "", modal );
	}
	
	public DlgFolderExist( Frame frame, String title )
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
    	lblFdExist.setBackground(  SystemColor.menu );
    	lblFdExist.setFont( new Font( "Dialog", Font.PLAIN, 11 ) );
    	lblFdExist.setAlignment( Label.CENTER );
    	lblFdExist.setText( "A folder with that name already exists!" );
    	// With a null layout, the bounds below are fixed pixel positions inside pnWarning.
    	pnWarning.setLayout( null );
   		cmdOK.setFont( new Font( "Dialog", Font.PLAIN, 11 ) );
   		cmdOK.setLabel( "OK" );
   		cmdOK.addKeyListener(new DlgFolderExist_cmdOK_keyAdapter( this ) );
   		cmdOK.addActionListener(new DlgFolderExist_cmdOK_actionAdapter( this ) );
    	
    	pnWarning.add( lblFdExist );
    	lblFdExist.setBounds(17, 11, 203, 31 );
    	pnWarning.add( cmdOK );
    	cmdOK.setBounds(75, 51, 72, 26 );
  	}
  
  	void cmdOK_keyPressed( KeyEvent e )
	{
		// Any key pressed on OK closes the dialog, not only Enter.
		dispose();
	}

  	void cmdOK_actionPerformed( ActionEvent e )
  	{
   		dispose();
  	}

	/**
	 * Called on WINDOW_CLOSING. It just disposes the dialog.
	 */
	void cancel()
	{
		dispose();
	}
}
