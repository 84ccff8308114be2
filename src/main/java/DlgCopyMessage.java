/*
 * Shows a dialog where the user picks a destination folder from a copy of the main window's folder
 * tree, and may first create a new folder there. When the window opens, processWindowEvent copies
 * mail.MailTV's structure into treeDlg. Clicking a node enables OK unless the node is the root. OK
 * sets flagOK and disposes the dialog; Cancel and closing the window only dispose it. Create
 * Folder adds the folder to the mail store first, then to the dialog tree, and then to
 * mail.MailTV.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class DlgCopyMessage extends Dialog
{
	/**
	 * Source of the tree, the images and the store. Only the four-argument constructor sets it,
	 * and both processWindowEvent and cmdCreate_actionPerformed read it.
	 */
	MailClient     mail     = null;

	Panel          pnDlg    = new Panel ();
	Label          lblCopy  = new Label ();
	Panel          pnTree   = new Panel ();
	Button         cmdOK    = new Button();
	Button         cmdCancel= new Button();
	TreeView       treeDlg  = new TreeView();
	Button         cmdCreate= new Button();
	Image  		   imgRoot;
	String         pos      = new String();
	KeyManager     KM       = new KeyManager();
	boolean        flagCreate = false;
	/**
	 * Only cmdOK_actionPerformed sets this to true, so a caller that reads it after a modal show()
	 * returns can tell OK apart from Cancel or closing.
	 */
	boolean        flagOK   = false;

  	public DlgCopyMessage( Frame frame, String title, boolean modal)
  	{
    	super( frame, title, modal );
    	enableEvents( AWTEvent.WINDOW_EVENT_MASK );
    	try
    	{
       		jbInit();
       		add( pnDlg );
       		pack();
    	}
    	catch ( Exception ex )
    	{
			ex.printStackTrace();
        }
  	}

  	public DlgCopyMessage ( Frame frame )
  	{
    	this( frame, "", false );
  	}

  	public DlgCopyMessage( Frame frame, boolean modal )
  	{
    	this( frame, "", modal );
  	}	

  	public DlgCopyMessage( Frame frame, String title )
  	{
    	this( frame, title, false );
  	}

	public DlgCopyMessage( Frame frame, String title, boolean modal, 
													MailClient mail )
  	{
    	this( frame, title, modal );
		this.mail = mail;   
  	}

  	protected void processWindowEvent( WindowEvent e )
  	{
    	// Closing the window goes through cancel(), so it acts like Cancel and leaves flagOK
    	// false.
    	if( e.getID() == WindowEvent.WINDOW_CLOSING )	cancel ();
   		if( e.getID() == WindowEvent.WINDOW_OPENED )
    	{
        	//copy the connected tree view structure in mainframe into Dlg's
        	String        [] strArr = new String[100];

        	// The tree is filled when the window opens, not in the constructor, and it reads mail.
        	// If one of the shorter constructors left mail null, this line throws
        	// NullPointerException.
        	strArr = mail.MailTV.getTreeStructure();
        	treeDlg.setTreeStructure (strArr );
        	imgRoot    = mail.imgRoot;
        	TreeNode root = treeDlg.getRootNode();
        	// The same image is used collapsed and expanded, so the root looks the same in either
        	// state.
        	root.setCollapsedImage( imgRoot );
			root.setExpandedImage( imgRoot );
			root.expand();
			mail.UpdateTreeImage( root );
	    	
	    	treeDlg.setBounds( 0, 0, 270, 280 );
	    	treeDlg.setFont( new Font( "Arial", Font.PLAIN, 11 ) );
	    	add( treeDlg );
	    	pnTree.add( treeDlg );
    	}
    	super.processWindowEvent( e );
  	}

	void treeDlg_mouseClicked ( MouseEvent e )
	{
		cmdOK.setEnabled ( true );
		// Every non-root click enables OK and a root click disables it again, so the root can
		// never be confirmed as the destination.
		if (treeDlg.getSelectedNode().equals( treeDlg.getRootNode()))
			cmdOK.setEnabled ( false );
	}

  	void jbInit() throws Exception 
  	{
		pnDlg.add ( KM );  	
		KM.setBounds( 300, 15, 100, 110 );
		
		cmdCreate.setFont( new Font( "Dialog", Font.PLAIN, 11 ) );
		cmdCreate.setLabel( "Create Folder" );    
		cmdCreate.addActionListener( new DlgCopyMessage_cmdCreate_actionAdapter( this ) );

		cmdCancel.setFont( new Font( "Dialog", Font.PLAIN, 11 ) );
		cmdCancel.setLabel( "Cancel" );      
		cmdCancel.addActionListener( new DlgCopyMessage_cmdCancel_actionAdapter( this ) );

		cmdOK.setFont( new Font( "Dialog", Font.PLAIN, 11 ) );
		cmdOK.setLabel( "OK" );           
		// Stays disabled until treeDlg_mouseClicked sees a non-root node.
		cmdOK.setEnabled( false );
		cmdOK.addActionListener( new DlgCopyMessage_cmdOK_actionAdapter( this ) );
		
		KM.add ( cmdCancel );
		cmdCancel.setBounds ( 0, 40, 80, 25 );
		KM.add ( cmdCreate );
		cmdCreate.setBounds ( 0, 80 , 80, 25  );
		KM.add ( cmdOK );
		cmdOK.setBounds ( 0, 0,  80, 25 );
				
		pnTree.setBackground( Color.white );  
		lblCopy.setBackground( SystemColor.menu );
		pnTree.add ( treeDlg );
		lblCopy.setFont( new Font( "Dialog", Font.PLAIN, 11 ) );
		lblCopy.setText( "Copy the item(s) to the selected folder" );
		// With a null layout, each setBounds call below is an absolute pixel position inside
		// pnDlg.
		pnDlg.setLayout( null );
		pnDlg.add( lblCopy );
		lblCopy.setBounds( 12, 20, 199, 24 );
		pnDlg.add( pnTree );
		pnTree.setBounds( 14, 50, 271, 285 );
		treeDlg.addMouseListener(new MouseAdapter() 
		{
			public void mouseClicked(MouseEvent e) 
			{
				treeDlg_mouseClicked(e);
		   	}
		});
	}
  	//new folder
   	void cmdCreate_actionPerformed( ActionEvent e )
   	{
  		// The dialog is modal, so show() blocks until it closes. Its throwaway Frame owner is then
  		// disposed so that hidden frame does not linger.
  		DlgFolderName  dlgRename  = new DlgFolderName( new Frame(), "New folder", true );
		dlgRename.setBounds( 200, 200, 340, 115 );
		dlgRename.show();
		dlgRename.getOwner().dispose(); // its hidden owner frame too
		
		// Nothing happens unless the name dialog was confirmed.
		if ( dlgRename.flagOK == true )
		{
			//check whether there is an existing folder with the same name
			boolean fCheck = mail.checkNode ( treeDlg.getSelectedNode(),
											dlgRename.txtFolderName.getText() );
			// If checkNode reports the name under the selected node, only a warning is shown, and
			// neither the store nor either tree changes.
			if ( fCheck == true )
			{
				DlgFolderExist message = new DlgFolderExist (new Frame(), "Java Mail", true );
				message.setBounds( 200, 200, 254, 115 );
	   		   	message.show(); 
				message.getOwner().dispose();
			}
			else
		    {
				//CREATE FOLDER
				String strPath;
				// The store path is the name alone under the root. Otherwise it is the short path
				// plus a backslash plus the name: if getShortPath gives "Inbox" and the name is
				// "Old", strPath is "Inbox\Old".
				if ( treeDlg.getSelectedNode() == treeDlg.getRootNode() ) 
		   			strPath = dlgRename.txtFolderName.getText();
		   	
		   		else strPath = new StringBuffer ().append( treeDlg.getShortPath(
												treeDlg.getSelectedNode() ) )
											.append( "\\" )
											.append( dlgRename.txtFolderName.getText () )
											.toString();
				Folder    fd        = null;
				fd         = new  Folder( mail.getStore() );
				fd.setName ( strPath );
				// The store folder is created before either tree changes; one the store refuses
				// goes into neither tree.
				if ( !fd.Create() )
				{
					DlgMessageBox msgBox = new DlgMessageBox( new Frame(), "Java Mail", true );
					msgBox.setBounds( 200, 200, 255, 105 );
					msgBox.lblWarn.setText( "The folder could not be created!" );
					msgBox.show();
					msgBox.getOwner().dispose();
					return;
				}
   		
				//insert a new node in a folder tree
				Image     imgFolder = mail.imgFolder;
				TreeNode  insNode   = new TreeNode ( dlgRename.txtFolderName.getText (),
   		   							   		imgFolder, imgFolder , treeDlg		);
   				// Index 0 makes the new node the first child of the selected node, and expanding
   				// the parent makes it visible.
   				treeDlg.insert ( insNode, treeDlg.getSelectedNode(), 0 );
	 			treeDlg.getSelectedNode().expand();
	 			// and in mail frame
	 			TreeNode  newNode = new TreeNode ( dlgRename.txtFolderName.getText (),
						   							   		imgFolder, imgFolder , mail.MailTV			);
				// A node of treeDlg cannot be inserted into mail.MailTV, so the matching parent is
				// found by path. This lookup reads the selected node, so it must run before the
				// selection moves to the new folder.
				TreeNode  nodeFind = mail.MailTV.getRootNode();
				String    s        = treeDlg.getShortPath ( treeDlg.getSelectedNode() );  	
				Parser    ps       = new Parser ();
				// Each element of vtData is passed with nodeFind to searchNode, starting from the
				// MailTV root. Each result becomes the next nodeFind, so the walk goes down one
				// level per element.
				Vector    vtData   = ps.parseStroke ( s );
				if (!treeDlg.getSelectedNode().equals( treeDlg.getRootNode()) )
				{
					for ( int i = 0; i < vtData.size(); i++ )
						nodeFind = mail.MailTV.searchNode( nodeFind, (String) vtData.elementAt ( i ) );
					mail.MailTV.insert ( newNode, nodeFind, 0);
					nodeFind.expand();
				}
				else //root node is selected
				{
					// With the root selected the walk is skipped, and the new node goes straight
					// under the MailTV root.
					mail.MailTV.insert ( newNode, nodeFind, 0);
					nodeFind.expand();
				}
				// make the new folder selected
				treeDlg.setSelectedNode( insNode );					
		   	}
		}	
  	}
  	// OK
	void cmdOK_actionPerformed( ActionEvent e )
	{
   		// The flag is set before dispose() ends the modal show(), so it is ready as soon as the
   		// caller resumes.
   		flagOK = true;
   		dispose();
	}
	//Cancel
  	void cmdCancel_actionPerformed( ActionEvent e )
  	{
   		dispose();
  	}

	/**
	 * Called on WINDOW_CLOSING. It only disposes, like Cancel.
	 */
	void cancel()
	{
		dispose();
	}	    
}
