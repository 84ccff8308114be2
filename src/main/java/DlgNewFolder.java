/*
 * Lets the user name a new mail folder and choose its parent in a tree copied from the client's
 * main folder tree. It then creates the folder in the client's store and adds a matching node to
 * both trees. When the window opens, processWindowEvent rebuilds treeDlg from mail.MailTV and
 * passes the main tree's selected path to mail.setNodeSelect along with treeDlg. The OK button and
 * Enter in the name field both end in buttonOK_actionPerformed_Interaction1; Cancel and closing
 * the window only dispose. mail must be set before the window opens, because both the opening step
 * and the OK path read from it.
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
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class DlgNewFolder extends Dialog
{
  	/**
  	 * Gives access to the main tree, the folder images and the store; only the four-argument
  	 * constructor assigns it, and the other constructors leave it null.
  	 */
  	MailClient mail = null;
  	Panel pnDlg = new Panel();
  	TextField txtFolderName = new TextField();
  	Label lblFolderName = new Label();
  	Panel pnTree = new Panel();
  	Button buttonOK = new Button();
  	Button ButtonCancel = new Button();
  	Label lblSelectFolder = new Label();
  	KeyManager KM = new KeyManager();
  	/**
  	 * Rebuilt from the main tree each time the window opens; its selected node is the parent under
  	 * which the new folder goes.
  	 */
  	TreeView treeDlg = new TreeView();

	String pos = new String();
	boolean flagOK = false;

	Image imgRoot;


  	/**
  	 * Lays out the components in jbInit, then adds the panel and packs; an exception during setup
  	 * is only printed, and the dialog is still constructed, possibly only partly built.
  	 */
  	public DlgNewFolder(Frame frame, String title, boolean modal)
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

  	public DlgNewFolder(Frame frame)
	{
    		this(frame, "", false);
  	}

  	public DlgNewFolder(Frame frame, boolean modal)
	{
    		this(frame, "", modal);
  	}

  	public DlgNewFolder(Frame frame, String title)
	{
    		this(frame, title, false);
  	}

	public DlgNewFolder(Frame frame, String title, boolean modal, MailClient mail) 
	{
	      	this(frame, title, modal);
	      	this.mail = mail;
	}

	/**
	 * Two steps run before normal window processing: closing disposes through cancel, and opening
	 * fills the tree.
	 */
	protected void processWindowEvent(WindowEvent e) 
	{

    		if (e.getID() == WindowEvent.WINDOW_CLOSING) 
		{
      			cancel();
    		}	
		// Copies the main tree's structure into treeDlg and gives its root the client's root image
		// for both states. It expands the root so top-level folders show, then lets the client
		// update the node images.
		if (e.getID() == WindowEvent.WINDOW_OPENED)
		{
			String[] strArr = new String[100];
			String strcmd = new String();
			java.util.Vector listData = new java.util.Vector();

			strArr = mail.MailTV.getTreeStructure();

			treeDlg.setTreeStructure(strArr);
			imgRoot = mail.imgRoot;
			TreeNode root = treeDlg.getRootNode();
			root.setCollapsedImage(imgRoot);
			root.setExpandedImage(imgRoot);
			root.expand();

			mail.UpdateTreeImage(root);

			treeDlg.setBounds(0,0,264,258);

			treeDlg.setFont(new Font("Arial", Font.PLAIN, 11));

			add(treeDlg);
			// An AWT component has only one parent, so this second add moves treeDlg back out of
			// the dialog and into the white tree panel.
			pnTree.add(treeDlg);

			strcmd = mail.MailTV.getTreePath(mail.MailTV.getSelectedNode());
			Parser pr = new Parser();
			listData = pr.parseStroke(strcmd);
			mail.setNodeSelect(treeDlg, listData);

		}
    		// Runs after the local handling for every window event, so listeners registered on the
    		// dialog still receive them.
    		super.processWindowEvent(e);
  	}

	void ButtonCancel_actionPerformed(ActionEvent e) 
	{
      		buttonCancel_actionPerformed_Interaction1(e);
  	}

  	void txtFolderName_actionPerformed(ActionEvent e) 
	{
      		buttonOK_actionPerformed_Interaction1(e);
  	}

	/**
	 * Shared by the OK button and Enter in the name field. An empty name, or a folder that can't be
	 * created, shows a message and keeps the dialog open; any other outcome disposes it, including
	 * a name that already exists.
	 */
	void buttonOK_actionPerformed_Interaction1(ActionEvent e) 
	{
  		try 
		{

			// Only the exact empty string is refused; a name made of spaces passes on to checkNode
			// and the store.
			if(txtFolderName.getText().equals(""))
			{
				// The message is modal, so show returns only after it is closed, and this dialog
				// stays open for another try.
				DlgFolderEmpty showMessage = new DlgFolderEmpty(new Frame(), "Java Mail", true);  
				showMessage.setBounds(200,200,283,135);
          			showMessage.show();
			}
			else
			{
				// true leads to the folder-exists message below; false creates the folder.
				boolean fCheck = mail.checkNode(treeDlg.getSelectedNode(),txtFolderName.getText());
				if (fCheck == false)
				{
					String strPath;
		    			// Under the root the store path is the bare name; otherwise it is the
		    			// parent's short path, a backslash and the name, so parent A and name B
		    			// give A\B.
		    			if(treeDlg.getSelectedNode() == treeDlg.getRootNode())
		      			{
		      				strPath = txtFolderName.getText();
					}
		    			else
		      			{

		      				strPath = treeDlg.getShortPath(treeDlg.getSelectedNode())+ "\\" + txtFolderName.getText();
		      			}

					// The store folder is created before either tree changes, so an exception
					// there, or a folder the store refuses, leaves both trees untouched.
					Folder fd = new Folder(mail.getStore());
					fd.setName(strPath);
					if (!fd.Create())
						throw new Exception(strPath);

					// insert  
					Image imgFolder = mail.imgFolder;
					// The dialog tree takes the node against the selected parent with 0 as the
					// last argument, and the parent is expanded so the new folder shows.
					TreeNode insNode = new TreeNode(txtFolderName.getText(), imgFolder, imgFolder, treeDlg);
					treeDlg.insert(insNode, treeDlg.getSelectedNode(),0);
					treeDlg.getSelectedNode().expand();

					//Insert MailTV	
					TreeNode newNode = new TreeNode (txtFolderName.getText(), imgFolder, imgFolder, mail.MailTV);
					TreeNode nodeFind = mail.MailTV.getRootNode();;
					Parser ps = new Parser();

					// The names in the parent's short path; the non-root branch follows them down
					// from the main root one searchNode step at a time.
					java.util.Vector vtData = ps.parseStroke (treeDlg.getShortPath(treeDlg.getSelectedNode()));

        	  			if(treeDlg.getSelectedNode().equals (treeDlg.getRootNode()))
					{

						// The comparison starts at the root's second child, so the first child is
						// never passed over and stays in front; with only one child, both
						// variables hold it.
						TreeNode sibNode1 = nodeFind.getChild();
						TreeNode sibNode2 = sibNode1; 
						sibNode1 = sibNode1.getSibling();
						if (sibNode1 == null)//the first child is the only one
							sibNode1 = sibNode2;

						String cmpstr1 = newNode.getText().toLowerCase();
						String cmpstr2 = sibNode1.getText().toLowerCase();
						boolean  sibflag = true;
						// Case-insensitive walk: it advances while the new name sorts after the
						// current child and stops at the first child that sorts at or after it, or
						// at the last child; sibNode2 holds the last node passed. With children
						// Inbox, Archive, Sent and the name Notes, notes is after archive, so
						// sibNode2 becomes Archive; notes is before sent, so the walk stops and
						// Archive goes to insert.
						while(sibflag)
						{
							if (cmpstr1.compareTo(cmpstr2) > 0)
							{
								TreeNode tempSibNode = sibNode1.getSibling();

								if(tempSibNode == null)
								{
									sibflag = false;
									sibNode2 = sibNode1;
								}
								else
								{

									sibNode2 = sibNode1;
									sibNode1= tempSibNode;
									cmpstr2 = sibNode1.getText().toLowerCase();
								}
							}
							else
							{
								sibflag = false;
							}
						}


					
						// 1 is passed where a sibling is given and 0 where a parent is given, as
						// in the other branch.
						mail.MailTV.insert(newNode,sibNode2, 1);
						nodeFind.expand();
				
					}
	        	  		else
					{
						for (int i=0; i < vtData.size() ;i++)
						{
							nodeFind = mail.MailTV.searchNode(nodeFind,(String) vtData.elementAt(i));
						
						}	
				
						// With more than one child, the same sorted walk starts from the first
						// child, and a name sorting before it still yields that first child as
						// sibNode2. With none or one child, the node is inserted against the
						// parent with 0.
						if(nodeFind.numberOfChildren > 1)
						{
							TreeNode sibNode1 = nodeFind.getChild();
							TreeNode sibNode2 = sibNode1; 
							
							String cmpstr1 = newNode.getText().toLowerCase();
							String cmpstr2 = sibNode1.getText().toLowerCase();
							boolean  sibflag = true;
							while(sibflag)
							{
								if (cmpstr1.compareTo(cmpstr2) > 0)
								{
									TreeNode tempSibNode = sibNode1.getSibling();

									if(tempSibNode == null)
									{
										sibflag = false;
										sibNode2 = sibNode1;
									}
									else
									{

										sibNode2 = sibNode1;
										sibNode1= tempSibNode;
										cmpstr2 = sibNode1.getText().toLowerCase();
									}
								}
								else
								{
									sibflag = false;
								}
							}
							
							mail.MailTV.insert(newNode,sibNode2,1);
						}
						else
							mail.MailTV.insert(newNode,nodeFind,0);
					
						nodeFind.expand();
					
					}
		
				}	
				else
				{
					DlgFolderExist message = new DlgFolderExist(new Frame(), "Java Mail", true);
					message.setBounds(200,200,254,115);
					message.show();
				}
		      		// Reached both after a successful insert and after the exists message; an
		      		// exception from dispose is ignored.
		      		try 
				{
        	  			this.dispose();
				}
				catch (Exception exc) 
				{
				}
			}
		}
		catch(Exception ect)
		{
			DlgMessageBox msgBox = new DlgMessageBox(new Frame(), "Java Mail", true);
			msgBox.setBounds(200, 200, 255, 105);
			msgBox.lblWarn.setText("The folder could not be created!");
			msgBox.show();
			// After the modal box closes, the throwaway owner Frame created for it is disposed
			// too.
			msgBox.getOwner().dispose();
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
  	 * With a null layout each component keeps the pixel bounds set here; the buttons' bounds are
  	 * relative to KM, not pnDlg.
  	 */
  	void jbInit() throws Exception 
	{
		pnDlg.setLayout(null);
  		lblFolderName.setBackground(SystemColor.control);
  		lblFolderName.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
  		lblFolderName.setText("Select the folder in which to create the new Folder");
	  	pnTree.setBackground(Color.white);
	  
  		buttonOK.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
  		buttonOK.setName("buttonOK");
  		buttonOK.setLabel("OK");

  		buttonOK.addActionListener(new java.awt.event.ActionListener() 
		{
      			public void actionPerformed(ActionEvent e) 
			{
        			buttonOK_actionPerformed(e);
      			}
    		});

    		ButtonCancel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
  		ButtonCancel.setName("ButtonCancel");
    		ButtonCancel.setLabel("Cancel");

  		ButtonCancel.addActionListener(new java.awt.event.ActionListener() 
		{
      			public void actionPerformed(ActionEvent e) 
			{
        			ButtonCancel_actionPerformed(e);
      			}
    		});

  		lblSelectFolder.setBackground(SystemColor.control);
  		lblSelectFolder.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
  		lblSelectFolder.setText("New Folder");

		txtFolderName.addActionListener(new DlgNewFolder_txtFolderName_actionAdapter(this));
	  	pnDlg.add(txtFolderName);
		txtFolderName.setBounds(9,30,268,24);

	  	pnDlg.add(lblFolderName);
		lblFolderName.setBounds(10,60,264,25);
		pnDlg.add(pnTree);
		pnTree.setBounds(9,80,264,263);
		pnTree.add(treeDlg);
  		pnDlg.add(lblSelectFolder);
		lblSelectFolder.setBounds(8,8,85,19);
		pnDlg.add(KM);
		KM.setBounds(285,25,80,70);

    		KM.add(ButtonCancel);
    		ButtonCancel.setBounds(0,40,60,24);
    		KM.add(buttonOK);
    		buttonOK.setBounds(0,0,60,24);
  	}

  	void buttonOK_actionPerformed(ActionEvent e) 
	{
      		buttonOK_actionPerformed_Interaction1(e);
  	}

	void cancel() 
	{
    		dispose();
  	}


}
