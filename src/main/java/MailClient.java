import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyVetoException;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

public class MailClient extends Applet
{
//Container 
	Panel pnFunction = new Panel(); //Panel contain Cmd buttons
	RollOverButton cmdAddNew = new RollOverButton();
	RollOverButton cmdReply = new RollOverButton();
	RollOverButton cmdReplyAll = new RollOverButton();
	RollOverButton cmdForward = new RollOverButton();
	RollOverButton cmdPrint = new RollOverButton();
	RollOverButton cmdDelete = new RollOverButton();
	RollOverButton cmdConfig = new RollOverButton();
	RollOverButton cmdAbout = new RollOverButton();
	RollOverButton cmdLogoff = new RollOverButton();
	
	Label lblTopic = new Label();
	
	SplitterPanel spMain = new SplitterPanel();	
	TreeView MailTV = new TreeView();
	MultiList mlstMail = new MultiList();
	TextArea txtReceived = new TextArea("", 0, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
	
	//Get the screen resolution		
	int screen_width = (Toolkit.getDefaultToolkit().getScreenSize()).width;
	int screen_height = (Toolkit.getDefaultToolkit().getScreenSize()).height;
				
//--------------------------------------------
//Declaration of Image
//------------------------------------------------
	AppletContext ac = null;
	Image imgNewMail, imgReply, imgReplyAll, imgForward, imgDelete, imgPrint, imgSetConfig;
	Image imgAbout, imgLogoff;
	Image imgNewMailOver, imgReplyOver, imgReplyAllOver, imgForwardOver, imgDeleteOver, imgPrintOver, imgSetConfigOver;
    Image imgAboutOver, imgLogoffOver;
	Image imgNewMailDown, imgReplyDown, imgReplyAllDown, imgForwardDown, imgDeleteDown, imgPrintDown, imgSetConfigDown;
    Image imgAboutDown, imgLogoffDown;
	Image imgPrevious, imgNext, imgAddress;
	Image imgPreviousOver, imgNextOver, imgAddressOver;
	Image imgPreviousDown, imgNextDown, imgAddressDown;
	Image imgSend, imgCut, imgCopy, imgPaste, imgUndo, imgRedo, imgCheck, imgAttach, imgPriority, imgTo, imgCc, imgBcc;
	Image imgSendOver, imgCutOver, imgCopyOver, imgPasteOver, imgUndoOver, imgRedoOver, imgCheckOver, imgAttachOver, imgPriorityOver, imgToOver, imgCcOver, imgBccOver;
	Image imgSendDown, imgCutDown, imgCopyDown, imgPasteDown, imgUndoDown, imgRedoDown, imgCheckDown, imgAttachDown, imgPriorityDown, imgToDown, imgCcDown, imgBccDown;
	
	Image imgBan, imgCtrl, imgUnreadCtrl, imgMultiCtrl, imgMultiMail;
//declaration for store,folder,message
	private Session session, smtp; //POP3 Session and SMTP Session
	private Store store; //Store object
	private Folder folder; //Child folder of store
	private Noop noop; //Thread for Server Connection
	private HashtableImage htImg; //hashtable to keep the information of tree (Operation with image)
	
	boolean flagOk = true;
	boolean flagAbout = false;
	/**
	 * flagChange is true while a drag is in progress, so that MailTV_itemStateChanged does not
	 * reload the list. flagItemChange makes the next tree item event be skipped after a reload.
	 */
	private boolean flagChange = false, flagItemChange = false; //true if mouse does drag but false if does not
	int mx, my;
	/**
	 * Short path of the folder whose messages are listed. Drag and release handlers compare the
	 * tree selection against this path.
	 */
	String fdChange;
	String user = new String();
	String m_Clipboard;
	/**
	 * Editor and viewer windows are stored at the next free index, which only rises until logoff.
	 * Logoff disposes of every window in 0..eoid-1 and 0..soid-1, then resets both counters to 0.
	 */
	frmEditor[] EditorOpen=new frmEditor[9999]; //Array that contain all frmEditor
	frmShowMail[] ShowOpen=new frmShowMail[9999]; //Array that contain all frmShowMail
	/**
	 * The next free slot in EditorOpen and ShowOpen. Every open call increments these counters
	 * once per window.
	 */
	int eoid=0, soid=0; //index of array of frmEditor and frmShowMail
	Image imgRoot, imgLogo, imgInbox, imgOutbox, imgSentItems, imgDeletedItems, imgDrafts, imgFolder, imgHighPri, imgLowPri, imgRead, imgUnRead;
	MediaTracker md = new MediaTracker(this);
	
	//Popup Menu when mouse click on mail tree
	PopupMenu PMMailTV = new PopupMenu("List");
	MenuItem menuItemNew = new MenuItem();
	MenuItem menuItemDelete = new MenuItem();
	MenuItem menuItemRename = new MenuItem();
	MenuItem menuItemEmpty = new MenuItem();
	
	//Popup Menu when mouse click on multilist
	PopupMenu PMmlstMail = new PopupMenu("Action");
	MenuItem menuItemCopy = new MenuItem(); //Copy an Item to other folder
	MenuItem menuItemDeleteMessage = new MenuItem(); //Delete an Item
	MenuItem menuItemMove = new MenuItem();
	MenuItem menuItemReply = new MenuItem(); //Reply an Item
	MenuItem menuItemReplyAll = new MenuItem(); //Reply to all
	MenuItem menuItemForward = new MenuItem(); //Forward an Item
	MenuItem menuItemViewHeader = new MenuItem(); //View Header of an Item
	MenuItem menuItemRead = new MenuItem(); 
	MenuItem menuItemUnRead = new MenuItem(); //Mark an Item as unread
	MenuItem menuItemOpen = new MenuItem();
	MenuItem menuItemPrint = new MenuItem(); //Print an Item
	Frame t = new Frame();
	DlgLogin newdlg = new DlgLogin(new Frame(), "Java Mail for VPOP3 Login", true, this); // Login dialog
//================================================================
//================================================================
//================================================================
//Create and initialise All attributes
//Get information of messages from store
//Add all messages into Hashtable
//================================================================
//================================================================
	public void ProcessMultiList(Vector vtStr)
	{
		Parser par = new Parser();
		Vector vtID_Len_Flag = new Vector();
		
		/** Process String of ID, message length and Flag values
		* @param vtID_Len_Flag String that contain ID, message's length and Flag's values
		*/
		String msgID_Len_Flag = (String) vtStr.elementAt(0);
		vtID_Len_Flag = par.parseCommaColon(msgID_Len_Flag);
	    // The ID is left-padded to 4 characters so rows sort by number as text. For example, "7"
	    // becomes "   7".
	    String msgID = ConvertNo(4, (String) vtID_Len_Flag.elementAt(0));
	    String msglen = (String) vtID_Len_Flag.elementAt(1);
		String msgflag = (String) vtID_Len_Flag.elementAt(2);
	    
	    String msgSubject = (String) vtStr.elementAt(1);//Subject of message
	    String msgFrom = new String();//From of message
	    String msgRecieved = (String) vtStr.elementAt(3);//Received date of message

		// The text after the first newline goes to hidden column 7. The text before it is shown in
		// column 5. A date with no newline makes indexOf return -1, so the substring calls
		// misbehave.
		String Rcvtmp = msgRecieved.substring(msgRecieved.indexOf("\n") + 1);//get seconds for Multilist
	    msgRecieved = msgRecieved.substring(0, msgRecieved.indexOf("\n"));
	    	    
		int numrow = mlstMail.getNumberOfRows();//get number of rows in Multilist
		mlstMail.addTextCell(numrow, 0, msgID);//add Additional rows to Multilist
		
		// Sent Items hides the From column (width 0) and relabels columns 3 and 5. Every other
		// folder restores the From column at width 140. The order is column 0 ID, 1 P, 2 A, 3
		// From/To, 4 Subject, 5 date, 6 size, 7 hidden.
		try
		{
			if (folder.getName().equals("Sent Items"))
			{
				String[] strsize = new String[]{"0", "25", "25", "0", "160", "135", "62", "0"};
				mlstMail.setColumnSizes(strsize);
				mlstMail.setHeading("To", 3);
				mlstMail.setHeading("Sent", 5);
			}
			else
			{
				mlstMail.setHeading("From", 3);
				mlstMail.setHeading("Received", 5);
				String[] strsize = new String[]{"0", "25", "25", "140", "160", "135", "62", "0"};
				mlstMail.setColumnSizes(strsize);
			}
		}
		catch(PropertyVetoException pve)
		{
		}
        
	    msgFrom = (String) vtStr.elementAt(2);
	    Flags f = new Flags(Integer.parseInt(msgflag));//Create Flags object

		// A message that is neither new, read nor carrying an attachment gets no cell in column 3.
		if (f.IsNew())//if message is New
			mlstMail.addCell(numrow, 3, par.parseDisplayName(msgFrom), imgUnRead);
		else if (f.IsRead() || f.HasAttachment())//if message Read or has Attachment
			mlstMail.addCell(numrow, 3, par.parseDisplayName(msgFrom), imgRead);
		
		//Attachment icon
		if (f.HasAttachment())
			mlstMail.addTextCell(numrow, 2, "Y");
		else
			mlstMail.addTextCell(numrow, 2, " ");

		mlstMail.addTextCell(numrow, 4, msgSubject);
		mlstMail.addTextCell(numrow, 5, msgRecieved);
		
	    // Size in kilobytes with one decimal, right-aligned in 9 characters. For example, 2048
	    // bytes gives "2.0KB", padded to "    2.0KB". Grouping appears from 1,000 KB upward.
	    double len = Integer.parseInt(msglen)/1024.0;
		DecimalFormat df = new DecimalFormat();

		df.applyPattern("#,##0.0");
		String mlen = df.format(len) + "KB";
		mlen = ConvertNo(9, mlen);

		mlstMail.addTextCell(numrow, 6, mlen);
		mlstMail.addTextCell(numrow, 7, Rcvtmp);
		
		mlstMail.repaint();
	 }
//This method is used to open a message
	void OpenMail()
	{
		setCursor(new Cursor(Cursor.WAIT_CURSOR));//Wait Cursor
		int[] selrow = mlstMail.getSelectedRows();//get selected rows in Multilist
		if (folder.getName().indexOf("Drafts") == -1)//if Folder is not Drafts folder
		{
			for (int i=0; i < selrow.length; i++)
			{
				int msgID = Integer.parseInt((mlstMail.getCellText(selrow[i], 0)).trim());
				Flags flag = folder.getFlag(msgID);
				//check if message is new, set to read
				if (flag.IsNew())
				{
					// New becomes read, the other flags stay; stored back, so the read icon is
					// shown from now on.
					flag.removeFlags(Flags.NEW);
					flag.addFlags(Flags.READ);
					folder.setFlag(msgID, flag);
					String str = mlstMail.getCellText(selrow[i], 3);
					mlstMail.addCell(selrow[i], 3, str, imgRead);
				}
	
				ShowOpen[soid] = new frmShowMail(this, msgID, htImg);
				
				//set Width  and Height of frmEdiror based on width of screen
				if (screen_width == 1024) ShowOpen[soid].setBounds(0,0,1000,680);
				else if (screen_width == 1152) ShowOpen[soid].setBounds(0,0,1100,780);
				else if (screen_width == 1600) ShowOpen[soid].setBounds(0,0,1500,1100);
				else if (screen_width == 1280) ShowOpen[soid].setBounds(0,0,1200,900);
				
				ShowOpen[soid].show();//show the frmShowEditor
				soid++;//Increase index of this array
			}
		}
		else //if Folder is Drafts folder
		{
			for (int i=0; i<selrow.length; i++)
			{
				int msgID = Integer.parseInt((mlstMail.getCellText(selrow[i], 0)).trim());
				Flags flag = folder.getFlag(msgID);//get Flag
				//check if message is Read, open in frmShowMail
				if (flag.IsRead())
				{
					ShowOpen[soid] = new frmShowMail(this, msgID, htImg);
					
					//set Width and Height of frmShowMail based on width of screen
					if (screen_width == 1024) ShowOpen[soid].setBounds(0,0,1000,680);
					else if (screen_width == 1152) ShowOpen[soid].setBounds(0,0,1100,780);
					else if (screen_width == 1600) ShowOpen[soid].setBounds(0,0,1500,1100);
					else if (screen_width == 1280) ShowOpen[soid].setBounds(0,0,1200,900);
					
					ShowOpen[soid].show();
					soid++;//Increase index of this array
				}
				else //if flag is not Read, open in frmEditor
				{
					EditorOpen[eoid] = new frmEditor(this, htImg, store, smtp, folder, msgID);
					
					//set Width and Height of frmEditeur based on width of screen
					if (screen_width == 1024) EditorOpen[eoid].setBounds(0,0,1000,680);
					else if (screen_width == 1152) EditorOpen[eoid].setBounds(0,0,1100,780);
					else if (screen_width == 1600) EditorOpen[eoid].setBounds(0,0,1500,1100);
					else if (screen_width == 1280) EditorOpen[eoid].setBounds(0,0,1200,900);
					
					EditorOpen[eoid].show();//show the frmEditor
					eoid++;//Increase index of this array
				}
			}
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));//Default Cursor
	}
//This method is used to process when dragging a folder in the Tree
	void MailTV_mouseDragged(MouseEvent event)
	{
		if (MailTV.contains(event.getX(), event.getY()))
		{
			String strR = MailTV.getRootNode().getText();//get Root node of tree
			//if folder is not Root folder, Deleted Items, Inbox, Drafts or Sent Items folder
			if (!fdChange.equalsIgnoreCase(strR) && !fdChange.equalsIgnoreCase("Deleted Items") && !fdChange.equalsIgnoreCase("Inbox") && 
				!fdChange.equalsIgnoreCase("Drafts") && !fdChange.equalsIgnoreCase("Sent Items"))
				MailTV.MyhandleMousePressed(event);
		}

		flagChange = true;//true if folder has been changed
		mx = event.getX();//get cursor's X
		my = event.getY();//get cursor's Y
		String strCompare = MailTV.getShortPath(MailTV.getSelectedNode());//get the path of Selected Node
		Parser ps = new Parser();//Create an object of Parser
		Vector oldVt = ps.parseStroke(fdChange);//Old Vector that store info of Old Folder
		Vector newVt = ps.parseStroke(strCompare);//New Vector that store info of New Folder
		
		int cellSize = 16;
		int index = MailTV.getViewCount();
		// Rows are 16 px high, so the last visible row ends at 16*count-2. With 5 visible nodes
		// that is 78 px. Points below this are empty space and refuse a drop.
		int maxY = cellSize * index - 2;//get Max Y in Tree, if less than, cannot drop item from Multilist to Tree		
		boolean f = false;//if return true then Multilist is identical with newer folder
				
		TreeNode nodeDel = MailTV.getRootNode();//get the Root Node
		TreeNode tNode = MailTV.getRootNode();//get Root Node
		Parser psr = new Parser();//create object of Parser
		Vector Vt = psr.parseStroke(fdChange);//Vector that contain path of Selected node
		for (int i=0; i<Vt.size(); i++)
			tNode = MailTV.searchNode(tNode, (String) Vt.elementAt(i));//get new selected Node
		Graphics g = MailTV.getGraphics();//draw in Tree
		Image imgLoad = tNode.getImage();//get Image of Tree
		//find selected Node
		for (int l=0; l<oldVt.size(); l++)
			nodeDel = MailTV.searchNode(nodeDel, (String) oldVt.elementAt(l));
		
		// When the target is the source's own parent (one level shorter), f becomes true if the
		// target already has a child of that name. Dropping there would be a no-op or a name
		// clash.
		if (oldVt.size() == newVt.size() + 1)//if selected Folder is sub-folder of newer Folder
			f = checkNode(MailTV.getSelectedNode(), (String) oldVt.elementAt(oldVt.size()-1));
		
		if (event.getY() > maxY) //if Y of mouse greater than max Y in Tree, cannot drop item
			imgLoad = imgBan;
		if (fdChange.equalsIgnoreCase(strCompare)) //if selected folder = newer folder
			imgLoad = imgBan;//cannot drop item
		// A target path that starts with the source path and a "\\" after it is the source itself
		// or one of its descendants. A folder cannot move into its own subtree.
		if ((strCompare + "\\").indexOf(fdChange + "\\") == 0) //if newer folder is sub-folder of selected folder
			imgLoad = imgBan;//cannot drop item
		if (f)//if Multilist is identical with newer folder
			imgLoad = imgBan;//cannot drop item
		if (MailTV.getSelectedNode().getText().equalsIgnoreCase("Inbox"))
			imgLoad = imgBan;
		
		// XOR drawing lets the ban or folder icon be erased by drawing it again. The repaint
		// afterwards clears it on the next frame.
		g.setXORMode(MailTV.getBackground());
		g.drawImage(imgLoad, mx + 10, my + 14, null);
			
		MailTV.repaint();
			
		// Event coordinates are relative to the tree. Subtracting the tree width maps them roughly
		// into the list, which lies to its right.
		if (mlstMail.contains(event.getX() - MailTV.getSize().width, event.getY()))
		{
			mx = event.getX() - MailTV.getSize().width;
			
			
			g = mlstMail.getGraphics();//create new Graphics
			imgLoad = imgBan;
			g.drawImage(imgLoad, mx + 10, my + 14, null);//draw Item
			
			
			mlstMail.repaint();//Multilist	repaint()
			mlstMail.triggerRedraw();
		}
	}
//This method is used to Process when Item state in MultiList changed
	void mlstMail_itemStateChanged(ItemEvent event)
	{
		txtReceived.setText("");//set text = ""
		
		// Show text of selected message in textarea
		int sel = mlstMail.getSelectedRow();//get the number of selected row in Multilist
		
		if( sel == -1 )
			return;
				
		/** Process the message before showing in textarea
		* @param Parser object create a parser
		*/
		Parser par = new Parser();
		int msgID = Integer.parseInt((mlstMail.getCellText(sel, 0)).trim());
		Message msg = folder.getPreviewMessage(msgID);
		
		/** Show abstract of message in Text area
		* @param msg process the msg
		*/
		msg.ProcessPreview();
		// The preview is only part of the message, so the note tells the user to double-click for
		// the full text.
		txtReceived.append(par.removeDotFromContent(msg.getText()));
		txtReceived.append("\n{Entire Message may not be shown}\n{Please double click on the message to open it}");
		txtReceived.setCaretPosition(0);
	}
//Process when any key is pressed on Multilist
	void mlstMail_keyPressed(KeyEvent event)
	{
		int key = event.getKeyCode();//get the key code
		switch (key)
		{
			case KeyEvent.VK_DELETE : 
				DeleteSelectedMail();//delete a selected Item
				break;
		}
	}
//------------------------------------------
//Set and start the Noop thread
	public void setNoop(Noop n)
	{
		noop=n;
		noop.setName("Noop");
		noop.start();
	}
//-----------------------------------------
	void MailTV_mouseClicked(MouseEvent event)
	{
		int id = event.getModifiers();
		// The comparison is exact, so a right-click with Shift or Ctrl held does not open the
		// menu.
		if (id == MouseEvent.BUTTON3_MASK)
		{
			MailTV.add(PMMailTV);
			
			if (MailTV.getSelectedNode() == MailTV.getRootNode())
			{
				menuItemNew.enable();
				menuItemDelete.disable();
				menuItemRename.disable();
				menuItemEmpty.disable();
			}
			else if (MailTV.getSelectedNode().getText().equals("Inbox") ||
				MailTV.getSelectedNode().getText().equals("Sent Items") ||
				MailTV.getSelectedNode().getText().equals("Sent Items") ||
				MailTV.getSelectedNode().getText().equals("Drafts") ||
				MailTV.getSelectedNode().getText().equals("Deleted Items"))
			{
				menuItemDelete.disable();
				menuItemRename.disable();
				menuItemEmpty.disable();
				menuItemNew.enable();
				
				if (MailTV.getSelectedNode().getText().equalsIgnoreCase("Inbox"))
					menuItemNew.disable();

				// Empty is offered for Deleted Items only when it has subfolders or at least one
				// message. The folder is reloaded here to get a current count.
				if (MailTV.getSelectedNode().getText().equals("Deleted Items"))
				{
					TreeNode tNode = MailTV.searchNode(MailTV.getRootNode(), "Deleted Items");
					Folder fd = store.getFolder("Deleted Items");
					fd.ProcessFolder();
					int s = fd.getMessageCount();
					menuItemNew.disable();
					if (tNode.getChild() != null)
						menuItemEmpty.enable();
					else if (s != 0)
						menuItemEmpty.enable();
					else 
						menuItemEmpty.disable();
				}
			}
			else
			{
				menuItemEmpty.disable();
				menuItemDelete.enable();
				menuItemRename.enable();
				menuItemNew.enable();
			}
						
			PMMailTV.show(MailTV, event.getX(), event.getY());
		}
		
	}
//This method is used to process when mouses released.
	void mlstMail_mouseReleased(MouseEvent event)
	{
		int cellSize = 16;
		int index = MailTV.getViewCount();
		int maxY = cellSize * index - 2;
		String strCompare = MailTV.getShortPath(MailTV.getSelectedNode());//get path of selected node
				
		// List coordinates are shifted by the tree width to test the tree. A drop onto the listed
		// folder itself is ignored.
		if (event.getY() <= maxY && MailTV.contains(event.getX() + MailTV.getSize().width, event.getY()) && !strCompare.equalsIgnoreCase(fdChange))
		{
			if (event.isControlDown())//if control is pressed
			{
				int[] selrow = mlstMail.getSelectedRows();//get the numbers of selected rows in MultiList
				int msgnum = -1;
				for (int i=0; i<selrow.length; i++)
				{
					msgnum = Integer.parseInt((mlstMail.getCellText(selrow[i], 0)).trim());//set msgID is number of selected rows
					folder.copyMessage(msgnum, MailTV.getShortPath(MailTV.getSelectedNode()));//copy to newer selected folder
				}
			}
			else //if Control is not pressed
			{
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				int[] selrow = mlstMail.getSelectedRows();
				int msgnum = -1;
				// Rows are removed from highest to lowest so that removeRow does not shift the
				// indices of rows still waiting to be processed.
				for (int i = selrow.length-1; i>=0; i--)
				{
					msgnum = Integer.parseInt(mlstMail.getCellText(selrow[i], 0).trim());
					folder.copyMessage(msgnum, MailTV.getShortPath(MailTV.getSelectedNode()));
					folder.deleteMessage(msgnum);
					mlstMail.removeRow(selrow[i]);
					txtReceived.setText("");
					
					// After the last removal the same index is selected again. If that index is
					// now past the end, the row above it is selected. An emptied list selects
					// nothing.
					if (i == 0)
					{
						//if number of selected rows < number of rows in multilist
						if (selrow[i] < mlstMail.getNumberOfRows()) 
							mlstMail.setSelectedRow(selrow[i]);
						else if (selrow[i] == mlstMail.getNumberOfRows() && selrow[i] > 0) //if number of slected rows = number of rows in multilist
							mlstMail.setSelectedRow(--selrow[i]);
					}
				}
				
				// The Inbox count kept in the store is reduced by the number of messages moved
				// out.
				if (folder.getName().equals("Inbox"))
					store.setNumberOfMessage(folder.getMessageCount() - selrow.length);
			}
		}
		
		Parser psr = new Parser();
		Vector Vt = psr.parseStroke(fdChange);//Vector to get folder Changed
		TreeNode nodeF = MailTV.getRootNode();//get Root Folder
		//finding Changed Folder
		for (int k=0; k<Vt.size(); k++)
			nodeF = MailTV.searchNode(nodeF, (String) Vt.elementAt(k));
		// Without this, the tree would stay on the drop target while the list still shows the old
		// folder.
		MailTV.setSelectedNode(nodeF);//set Changed Folder to Selected folder
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		flagChange = false;//set False
	}
//method is used to reply to all
	void replyAll()
	{
		int selrow = mlstMail.getSelectedRow();//get selected Row
		
		if (selrow != -1)
		{
			int msgID = Integer.parseInt((mlstMail.getCellText(selrow, 0)).trim());
			Message msg = new Message();
			
			if (store.getIncludeMessageInReply().equals("True"))
			{//get message
				msg = folder.getMessage(msgID);
				msg.Process();
			}
			else
				msg = folder.getPreviewMessage(msgID);
			
			Flags flag = folder.getFlag(msgID);//get Flag
			// Marks the message answered before the editor opens. reply() does the same.
			flag.addFlags(Flags.ANSWERED);
			folder.setFlag(msgID, flag);
			
			EditorOpen[eoid] = new frmEditor(this, htImg, store, smtp, msg, Message.REPLYALL);
			EditorOpen[eoid].show();
			eoid++;
		}
	}
//This method is used to get Session
	public Session getSession()
	{
		return session;
	}
//This method is used to set POP3 Session
	public void setSession(Session s)
	{
		session = s;
	}
//This method is used to set Image to each TreeNode
	public void UpdateTreeImage(TreeNode nImg)
	{
		TreeNode nImgChild = new TreeNode();
		TreeNode nImgSibling = new TreeNode();
		
		if(nImg.getChild() != null)
		{
			nImgChild = nImg.getChild();//get child of nImg, set Image for this child of nImg
			
			if (nImgChild.getText().equals("Inbox"))
			{
				nImgChild.setCollapsedImage(imgInbox);
				nImgChild.setExpandedImage(imgInbox);
			}
			else if (nImgChild.getText().equals("Outbox"))
			{
				nImgChild.setCollapsedImage(imgOutbox);
				nImgChild.setExpandedImage(imgOutbox);
			}
			else if (nImgChild.getText().equals("Sent Items"))
			{
				nImgChild.setCollapsedImage(imgSentItems);
				nImgChild.setExpandedImage(imgSentItems);
			}
			else if (nImgChild.getText().equals("Deleted Items"))
			{
				nImgChild.setCollapsedImage(imgDeletedItems);
				nImgChild.setExpandedImage(imgDeletedItems);
			}
			else if (nImgChild.getText().equals("Drafts"))
			{
				nImgChild.setCollapsedImage(imgDrafts);
				nImgChild.setExpandedImage(imgDrafts);
			}
			else
			{
				nImgChild.setCollapsedImage(imgFolder);
				nImgChild.setExpandedImage(imgFolder);
			}
			UpdateTreeImage(nImgChild);//call this method with nImgChild
		}

		if(nImg.getSibling() != null)
		{
			nImgSibling = nImg.getSibling();
			
			if (nImgSibling.getText().equals("Inbox"))
			{
				nImgSibling.setCollapsedImage(imgInbox);
				nImgSibling.setExpandedImage(imgInbox);
			}
			else if (nImgSibling.getText().equals("Outbox"))
			{
				nImgSibling.setCollapsedImage(imgOutbox);
				nImgSibling.setExpandedImage(imgOutbox);
			}
			else if (nImgSibling.getText().equals("Sent Items"))
			{
				nImgSibling.setCollapsedImage(imgSentItems);
				nImgSibling.setExpandedImage(imgSentItems);
			}
			else if (nImgSibling.getText().equals("Deleted Items"))
			{
				nImgSibling.setCollapsedImage(imgDeletedItems);
				nImgSibling.setExpandedImage(imgDeletedItems);
			}
			else if (nImgSibling.getText().equals("Drafts"))
			{
				nImgSibling.setCollapsedImage(imgDrafts);
				nImgSibling.setExpandedImage(imgDrafts);
			}
			else
			{
				nImgSibling.setCollapsedImage(imgFolder);
				nImgSibling.setExpandedImage(imgFolder);
			}
			UpdateTreeImage(nImgSibling);//call method with sibling of nImg
		}
	}
/** Process and detete the folders from Tree
*@param TreeNode node deleted node
*@param String Path of the deleted node
*/
	public void deletedNodeLeaf(TreeNode nodeDel, String strD)
	{
		String strcmd = new String();
		strcmd = MailTV.getShortPath(nodeDel);//get the path of selected folder
		String msg = nodeDel.getText();
		TreeNode nodeChild = nodeDel.getChild();
		//get Node and its child
		while (nodeChild != null)
		{
			// This follows only the first child at each level. The path ends at a leaf, for
			// example "Work\2024\Q1", with msg holding "Work\2024\Q1" relative to the node.
			strcmd = strcmd + "\\" + nodeChild.getText();
			msg = msg + "\\" + nodeChild.getText();
			nodeChild = nodeChild.getChild();
		}
		Parser ps = new Parser();
		Vector vt = ps.parseStroke(strcmd);
		//find selected node
		TreeNode nodeFind = MailTV.getRootNode();
		for (int i=0; i<vt.size(); i++)
			nodeFind = MailTV.searchNode(nodeFind, (String) vt.elementAt(i));
		MailTV.setSelectedNode(nodeFind);
		
		Folder fd = store.getFolder(strcmd);//get folder from store
		fd.ProcessFolder();//process this folder
		int msgNum = fd.getMessageCount();//get number of message in this folder

		// Message numbers are 1-based, running from 1 to msgNum inclusive.
		for (int k=1; k<=msgNum; k++)//copy this folder to mailid/deleted items		
		{
			if (strD.equals(""))
				fd.copyMessage(k, msg);
			else
				fd.copyMessage(k, strD + "\\" + msg);
		}

		// The node is removed from the tree before the store folder is deleted.
		MailTV.remove(nodeFind);//remove folder from Tree
		MailTV.repaint();//TreeView_repaint
		fd.Delete();//delete folder from store
	}
/** Process when Node moves from Node to other folder
*@param TreeNode node movesNode
*@param String path of Movesnode folder
*@param String name of newer folder
*/
	public void DeletedSubFolders(TreeNode nodeDel, String strDeleted, String text)
	{
		int i = 1;
		Parser ps = new Parser();
		Vector delVt = ps.parseStroke(strDeleted);
//Get Parent node of moves Node
		String strCp = MailTV.getRootNode().getText();
		TreeNode parentNode = MailTV.getRootNode();
		
		if (!strDeleted.equalsIgnoreCase(strCp))
		{
			for (int e=0; e<delVt.size(); e++)
				parentNode = MailTV.searchNode(parentNode, (String) delVt.elementAt(e));
		}
		else {
			parentNode = MailTV.getRootNode();
			strDeleted="";
		}
		
		TreeNode newNode = new TreeNode(text, imgFolder, imgFolder, MailTV);
		
		boolean flg = checkNode(parentNode, text);
//if newer folder and this folder exist, add (Number) to newer folder name
		while (flg)
		{
			newNode = new TreeNode(text + "(" + i + ")", imgFolder, imgFolder, MailTV);
			flg = checkNode(parentNode, newNode.getText());
			i++;
		}
		//add new node
		MailTV.insert (newNode, parentNode, 0);
		//process sub-folder
		String str = new String();
		// The messages come from nodeDel's own folder, read afresh (its ids as the server has them now).
		Folder fdMoved = store.getFolder(MailTV.getShortPath(nodeDel));
		fdMoved.ProcessFolder();
		int msgNumber = fdMoved.getMessageCount();
		if (strDeleted.equals(""))
			str = newNode.getText();
		else
			str = strDeleted + "\\" + newNode.getText();
		
	
		Folder f = new Folder(store);
		f.setName(str);
		f.Create();
		for (int j=1; j<=msgNumber; j++)
			fdMoved.copyMessage(j, str);
		
		// Each pass recreates the first-child chain under the new node, then deletes the deepest
		// old leaf. The loop ends when nodeDel has no children.
		while (nodeDel.getChild() != null)
		{
			CreateFolders(nodeDel, newNode, strDeleted);
			deletedNodeLeaf(nodeDel, strDeleted);
		}
		String strDelete = MailTV.getShortPath(nodeDel);
		Folder fd = store.getFolder(strDelete);
		fd.Delete();
		MailTV.remove(nodeDel);
		MailTV.repaint();
	}

/** Process when Node moves from Node to other folder
*@param TreeNode nodeIns movesNode
*@param TreeNode parentNode newer folder
*@param String strC moves node's path
*/
	public void CreateFolders(TreeNode nodeIns, TreeNode parentNode, String strC)
	{
		String strcmd = MailTV.getShortPath(nodeIns);
		TreeNode nodeChild = nodeIns.getChild();
		//process node and child
		while (nodeChild != null)
		{
			strcmd = strcmd + "\\" + nodeChild.getText();
			nodeChild = nodeChild.getChild();
		}

		Parser ps = new Parser();
		Vector vt = ps.parseStroke(strcmd);
		String str = new String();
		if (strC.equals(""))
			str = parentNode.getText();
		else
			str = strC + "\\" + parentNode.getText();

		int numberVt = 0;
		
		// Finds the position of nodeIns's own name in the path. Everything after it is recreated.
		// Because the loop stops on a non-zero match, a match at position 0 keeps scanning.
		for (int i=0; i<vt.size() && numberVt == 0; i++)
		{
			String strCh = (String) vt.elementAt(i);
			if (strCh.equalsIgnoreCase(nodeIns.getText())) 
				numberVt = i;
		}
		
		for (int j=numberVt+1; j<vt.size(); j++)
		{
			String insStr = (String) vt.elementAt(j);
			boolean flagCh = checkNode(parentNode, insStr);
			if (!flagCh)
			{
				Folder fd = new Folder(store);
				fd.setName(str + "\\" + insStr);
				fd.Create();
				TreeNode insNode = new TreeNode(insStr, imgFolder, imgFolder, MailTV);
				MailTV.insert (insNode, parentNode, 0);
				// The next level is nested under the node just created or found, and str tracks
				// its store path.
				parentNode = insNode;
			}
			else 
				parentNode = MailTV.searchNode(parentNode, insStr);
			str = str + "\\" + parentNode.getText();
		}
	}
//This method is used to  Process when mouses moved
	void mlstMail_mouseMoved(MouseEvent event)
	{
		spMain.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		// The pointer is reset only below the heading, so resize cursors over column edges are
		// kept.
		if (event.getY() > mlstMail.headingHeight)
			mlstMail.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
//This method is used to copy selected Items to other Folder
	void menuItemCopy_ActionPerformed(ActionEvent event)
	{
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		DlgCopyMessage messageBox = new DlgCopyMessage (new Frame(),"Copy", true, this);
		// Dialog position is chosen from the exact screen width. Other widths use the last branch.
		if (screen_width == 640) messageBox.setBounds (120, 100, 400, 400);
		else if (screen_width == 800) messageBox.setBounds (200, 100, 400, 400);
		else if (screen_width == 1024) messageBox.setBounds (250, 150, 400, 400);
		else if (screen_width == 1152) messageBox.setBounds (300, 200, 400, 400);
		else if (screen_width == 1600) messageBox.setBounds (600, 440, 400, 400);
		else messageBox.setBounds (440, 300, 400, 400);
		messageBox.show();
		if (messageBox.flagOK == false)
		{
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		else
		{
			int[] selrow = mlstMail.getSelectedRows();//get selected Items
			int msgnum = -1;
			//copy Items to other Folder
			for (int i=0; i<selrow.length; i++)
			{
				msgnum = Integer.parseInt((mlstMail.getCellText(selrow[i], 0)).trim());
				folder.copyMessage(msgnum,messageBox.treeDlg.getShortPath(messageBox.treeDlg.getSelectedNode()));
			}
			messageBox.dispose();//dispose messageBox
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
//This method is used to delete messages
	void menuItemDeleteMessage_ActionPerformed(ActionEvent event)
	{
		DeleteSelectedMail();
	}
//This method is used to reply to All event
	void menuItemReplyAll_ActionPerformed(ActionEvent event)
	{
		replyAll();
	}
//This method is used to open Messages
	void menuItemOpen_ActionPerformed(ActionEvent event)
	{
		OpenMail();
	}

//---------------------------------------------------
	public void destroy()
	{
		store.Close();
		store.stopProc();
		noop.stop();
	}
//==========================================================
//==========================================================
//This method is used to show a dialog that allows user create a new message
	void cmdAddNew_actionPerformed(ActionEvent event)
	{
		EditorOpen[eoid] = new frmEditor(this, htImg, store, smtp);
		//set Width and Height for frmEditor based on width of screen
		if (screen_width == 1024) EditorOpen[eoid].setBounds(0,0,1000,680);
		else if (screen_width == 1152) EditorOpen[eoid].setBounds(0,0,1100,780);
		else if (screen_width == 1600) EditorOpen[eoid].setBounds(0,0,1500,1100);
		else if (screen_width == 1280) EditorOpen[eoid].setBounds(0,0,1200,900);
		EditorOpen[eoid].show();
		eoid++;
	}
//This method used to reply to All
	void cmdReplyAll_actionPerformed(ActionEvent event)
	{
		replyAll();
	}
//This method is used to delete selected messages
	void cmdDelete_actionPerformed(ActionEvent event)
	{
		DeleteSelectedMail();
	}
//This method is used to show a dialog that show information of this applet
	void cmdAbout_actionPerformed(ActionEvent event)
	{
		// Only one About dialog at a time. flagAbout is set here and is not cleared in this class.
		if (flagAbout) return ;
		flagAbout = true;
		DlgAbout dlg = new DlgAbout(this);//create new dialog
		if (screen_width == 800) dlg.setBounds(150, 75, 450, 250);
		else if (screen_width == 1024) dlg.setBounds(250, 75, 450, 250);
		else if (screen_width == 1152) dlg.setBounds(325, 75, 450, 250);
		else if (screen_width == 640) dlg.setBounds(80, 75, 450, 250);
		else if (screen_width == 1600) dlg.setBounds(575, 440, 450, 250);
		else dlg.setBounds(415, 280, 450, 250);
		dlg.show();//show dialog
	}
//This method is used to get Login ID
	public String getLoginID()
	{
		return user;
	}
//method deletes selected folder
	void menuItemDelete_ActionPerformed(ActionEvent event)
	{
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		deletedFolders(MailTV.getSelectedNode());//delete selected folder
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	//This method re-format the ID of messages
	public String ConvertNo(int MaxLen, String strNo)
	{
		String ret = new String();
		int i = 0;
		i = MaxLen - strNo.length();
		for(int k=0; k<i; k++)
			ret = ret + " ";
		ret = ret + strNo;
		return ret;
	}
//This method is used to Process when Item state in Tree changed
	void MailTV_itemStateChanged(ItemEvent event)
	{
		// Setting the selection in code fires a second item event. This flag swallows that event
		// so the folder is not loaded twice.
		if (flagItemChange == true)//if folder has been changed
		{
			flagItemChange = false;//set false
			return;
		}
		
		// During a drag the selection follows the cursor, so folders are not loaded then.
		if (flagChange == false)
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			Vector lstMsg = new Vector();
			Vector lstData = new Vector();
			txtReceived.setText("");
			String strFolder = MailTV.getShortPath(MailTV.getSelectedNode());
			if (strFolder != null && !strFolder.equals(user))
			{
				lblTopic.setText(strFolder);
				folder = store.getFolder(strFolder);
				folder.ProcessFolder();
				lblTopic.setText(strFolder + " (" + folder.getMessageCount() +")");
				lstMsg = folder.getListMessage();
				Enumeration en = lstMsg.elements();
				mlstMail.clear();
				
				while (en.hasMoreElements())
				{
					lstData = (Vector) en.nextElement();
					ProcessMultiList(lstData);
				}
				mlstMail.sort(5);
				
				if (folder.getName().equals("Inbox"))
					store.setNumberOfMessage(folder.getMessageCount());
			}
			flagItemChange = true;
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			// fdChange is updated even when the root was selected.
			fdChange = MailTV.getShortPath(MailTV.getSelectedNode());
		}
	}

//This method is used to delete the selected folder
	void MailTV_keyPressed(KeyEvent event)
	{
		int key = event.getKeyCode();
		switch (key)
		{
			case KeyEvent.VK_DELETE : 
				if (MailTV.getSelectedNode() == MailTV.getRootNode())
					break;//the root is never deleted
				if (MailTV.getSelectedNode().getParent().equals(MailTV.getRootNode()))
				{
					String compareStr = MailTV.getSelectedNode().getText();
					if (!compareStr.equals("Inbox") && !compareStr.equalsIgnoreCase("Drafts") &&
						!compareStr.equalsIgnoreCase("Sent Items") && !compareStr.equalsIgnoreCase("Deleted Items"))
						deletedFolders(MailTV.getSelectedNode());
				}
				else 
					deletedFolders(MailTV.getSelectedNode());
			break;
		}
	}
//This method is used to delete a selected item
	void DeleteSelectedMail()
	{
		int[] selrow = mlstMail.getSelectedRows();//get selected Items in Multilist
		//delete, d <> 0
		for (int i = selrow.length-1; i>=0; i--)
		{
			int msgID = Integer.parseInt((mlstMail.getCellText(selrow[i], 0)).trim());
			// A default of 2 lets messages already in Deleted Items be removed without copying. A
			// copy result of 0 keeps the message and its row.
			int d = 2;
			//if selected folder is not Deleted Items folder, copy Selected Item to Deleted Items
			if (!folder.getName().equals("Deleted Items"))
				d = folder.copyMessage(msgID, "Deleted Items");
			
			if (d != 0)
			{
				d = folder.deleteMessage(msgID);
				mlstMail.removeRow(selrow[i]);
				txtReceived.setText("");
				
				if (i == 0)
				{
					if (selrow[i] < mlstMail.getNumberOfRows())
						mlstMail.setSelectedRow(selrow[i]);
					else if (selrow[i] == mlstMail.getNumberOfRows() && selrow[i] > 0)
						mlstMail.setSelectedRow(--selrow[i]);
				}
				//Replace number of Items
				folder.setMessageCount(folder.getMessageCount() - 1);
				String topic = lblTopic.getText();
				// The label must already contain "(", as set by MailTV_itemStateChanged. Otherwise
				// indexOf gives -1 and substring throws.
				lblTopic.setText(topic.substring(0, topic.indexOf("(")) + "(" + folder.getMessageCount() + ")");
			}
		}
	}
//This method is used to process when mouses clicked
	void txtReceived_mouseClicked(MouseEvent event)
	{
	}
//This method is used to process when mouses released
	void MailTV_mouseReleased(MouseEvent event)
	{
		String strCompare = MailTV.getShortPath(MailTV.getSelectedNode());
		Parser ps = new Parser();
		Vector oldVt = ps.parseStroke(fdChange);
		Vector newVt = ps.parseStroke(strCompare);
				
		int cellSize = 16;
		int index = MailTV.getViewCount();
		int maxY  = cellSize * index - 2;//get Max Y in Tree

		boolean f = false;//true if List has been identical with newer folder

		TreeNode nodeDel = MailTV.getRootNode();//find selected folder
		for (int l=0; l<oldVt.size(); l++)
			nodeDel = MailTV.searchNode(nodeDel, (String) oldVt.elementAt(l));

		if (oldVt.size() == newVt.size() + 1)
			f = checkNode(MailTV.getSelectedNode(), (String) oldVt.elementAt(oldVt.size()-1));

		//move a folder to newer folder
		if (event.getY() <= maxY && MailTV.contains(event.getX(), event.getY()) && !fdChange.equalsIgnoreCase(strCompare) && flagChange &&
				!fdChange.equalsIgnoreCase("") && (strCompare + "\\").indexOf(fdChange + "\\") != 0 && !f &&
				!MailTV.getSelectedNode().getText().equalsIgnoreCase("Inbox"))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			// The moved folder keeps its last path part as its name under the target.
			DeletedSubFolders(nodeDel, strCompare, (String) oldVt.elementAt(oldVt.size()-1));
		}

		flagChange = false;//set false
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	//gets store
	public Store getStore()
	{
		return store;
	}
	//sets storte
	public void setStore(Store st)
	{
		store = st;
	}
	//processes the list of existing folders
	public void ProcessListFolder(Vector vtData)
	{
		TreeNode root = new TreeNode();
		String[] strTreeStructure= new String[vtData.size()+1];//access number of folders
		Parser par = new Parser();
		strTreeStructure = par.parseTreeStructure(vtData);//parse data to separate each item of structure
		user = newdlg.txtLogin.getText();//get username
		strTreeStructure[0] = user;
		MailTV.setTreeStructure(strTreeStructure);
		//wait for all the images to load
		try	{
			// Icons must be loaded before UpdateTreeImage assigns them to nodes.
			md.waitForAll();
		}
			catch (InterruptedException ie) {}
			
		root = MailTV.getRootNode();//get the root Node
		root.setCollapsedImage(imgRoot);//set image for this Node
		root.setExpandedImage(imgRoot);
		UpdateTreeImage(root);//update all others child's Node with their corresponding Images(Inbox, Drafts, ...)
		MailTV.redraw();//redraw TreeView
	}
	//gets SMTP value
	public Session getSMTP()
	{
		return smtp;
	}
	//sets SMTP value
	public void setSMTP(Session s)
	{
		smtp = s;
	}
//Init Method
	public void init()
	{
		setLayout(null);//set layout
//--------------------------------------------------------------------------------------
//#sec:$Images (In Tree, PopupMenu, Button,...)
//Declaration Images to draw on the frame
//---------------------------------------------------------------------------------------		
		imgNewMail = getImage(getDocumentBase(), "Image/NewMail.gif");
		imgReply = getImage(getDocumentBase(), "Image/Reply.gif");
		imgReplyAll = getImage(getDocumentBase(), "Image/ReplyAll.gif");
		imgForward = getImage(getDocumentBase(), "Image/Forward.gif");
		imgPrint = getImage(getDocumentBase(), "Image/Print.gif");
		imgDelete = getImage(getDocumentBase(), "Image/Del.gif");
		imgSetConfig = getImage(getDocumentBase(), "Image/SetConfig.gif");
		imgAbout = getImage(getDocumentBase(), "Image/jvAbout.gif");
		imgLogoff = getImage(getDocumentBase(), "Image/Logoff.gif");

		imgNewMailOver = getImage(getDocumentBase(), "Image/NewMailOver.gif");
		imgReplyOver = getImage(getDocumentBase(), "Image/ReplyOver.gif");
		imgReplyAllOver = getImage(getDocumentBase(), "Image/ReplyAllOver.gif");
		imgForwardOver = getImage(getDocumentBase(), "Image/ForwardOver.gif");
		imgPrintOver = getImage(getDocumentBase(), "Image/PrintOver.gif");
		imgDeleteOver = getImage(getDocumentBase(), "Image/DelOver.gif");
		imgSetConfigOver = getImage(getDocumentBase(), "Image/SetConfigOver.gif");
		imgAboutOver = getImage(getDocumentBase(), "Image/jvAboutOver.gif");
		imgLogoffOver = getImage(getDocumentBase(), "Image/LogoffOver.gif");
		
		imgNewMailDown = getImage(getDocumentBase(), "Image/NewMailDown.gif");
		imgReplyDown = getImage(getDocumentBase(), "Image/ReplyDown.gif");
		imgReplyAllDown = getImage(getDocumentBase(), "Image/ReplyAllDown.gif");
		imgForwardDown = getImage(getDocumentBase(), "Image/ForwardDown.gif");
		imgPrintDown = getImage(getDocumentBase(), "Image/PrintDown.gif");
		imgDeleteDown = getImage(getDocumentBase(), "Image/DelDown.gif");
		imgSetConfigDown = getImage(getDocumentBase(), "Image/SetConfigDown.gif");
		imgAboutDown = getImage(getDocumentBase(), "Image/jvAboutDown.gif");
		imgLogoffDown = getImage(getDocumentBase(), "Image/LogoffDown.gif");
		
		imgPrevious = getImage(getDocumentBase(), "Image/Previous.gif");
		imgNext = getImage(getDocumentBase(), "Image/Next.gif");
		imgAddress = getImage(getDocumentBase(), "Image/Address.gif");
		imgPreviousOver = getImage(getDocumentBase(), "Image/PreviousOver.gif");
		imgNextOver = getImage(getDocumentBase(), "Image/NextOver.gif");
		imgAddressOver = getImage(getDocumentBase(), "Image/AddressOver.gif");
		imgPreviousDown = getImage(getDocumentBase(), "Image/PreviousDown.gif");
		imgNextDown = getImage(getDocumentBase(), "Image/NextDown.gif");
		imgAddressDown = getImage(getDocumentBase(), "Image/AddressDown.gif");
		
		imgSend = getImage(getDocumentBase(), "Image/SendMail.gif");
		imgCut = getImage(getDocumentBase(), "Image/CutMail.gif");
		imgCopy = getImage(getDocumentBase(), "Image/CopyMail.gif");
		imgPaste = getImage(getDocumentBase(), "Image/PasteMail.gif");
		imgUndo = getImage(getDocumentBase(), "Image/UndoMail.gif");
		imgRedo = getImage(getDocumentBase(), "Image/RedoMail.gif");
		imgCheck = getImage(getDocumentBase(), "Image/CheckMail.gif");
		imgAttach = getImage(getDocumentBase(), "Image/AttachFile.gif");
		imgPriority = getImage(getDocumentBase(), "Image/Priority.gif");
		imgTo = getImage(getDocumentBase(), "Image/To.gif");
		imgCc = getImage(getDocumentBase(), "Image/Cc.gif");
		imgBcc = getImage(getDocumentBase(), "Image/Bcc.gif");
		
		imgSendOver = getImage(getDocumentBase(), "Image/SendMailOver.gif");
		imgCutOver = getImage(getDocumentBase(), "Image/CutMailOver.gif");
		imgCopyOver = getImage(getDocumentBase(), "Image/CopyMailOver.gif");
		imgPasteOver = getImage(getDocumentBase(), "Image/PasteMailOver.gif");
		imgUndoOver = getImage(getDocumentBase(), "Image/UndoMailOver.gif");
		imgRedoOver = getImage(getDocumentBase(), "Image/RedoMailOver.gif");
		imgCheckOver = getImage(getDocumentBase(), "Image/CheckMailOver.gif");
		imgAttachOver = getImage(getDocumentBase(), "Image/AttachFileOver.gif");
		imgPriorityOver = getImage(getDocumentBase(), "Image/PriorityOver.gif");
		imgToOver = getImage(getDocumentBase(), "Image/ToOver.gif");
		imgCcOver = getImage(getDocumentBase(), "Image/CcOVer.gif");
		imgBccOver = getImage(getDocumentBase(), "Image/BccOver.gif");
		
		imgSendDown = getImage(getDocumentBase(), "Image/SendMailDown.gif");
		imgCutDown = getImage(getDocumentBase(), "Image/CutMailDown.gif");
		imgCopyDown = getImage(getDocumentBase(), "Image/CopyMailDown.gif");
		imgPasteDown = getImage(getDocumentBase(), "Image/PasteMailDown.gif");
		imgUndoDown = getImage(getDocumentBase(), "Image/UndoMailDown.gif");
		imgRedoDown = getImage(getDocumentBase(), "Image/RedoMailDown.gif");
		imgCheckDown = getImage(getDocumentBase(), "Image/CheckMailDown.gif");
		imgAttachDown = getImage(getDocumentBase(), "Image/AttachFileDown.gif");
		imgPriorityDown = getImage(getDocumentBase(), "Image/PriorityDown.gif");
		imgToDown = getImage(getDocumentBase(), "Image/ToDown.gif");
		imgCcDown = getImage(getDocumentBase(), "Image/CcDown.gif");
		imgBccDown = getImage(getDocumentBase(), "Image/BccDown.gif");

		imgRoot = getImage(getDocumentBase(), "Image/Root.gif");
		imgLogo = getImage(getDocumentBase(),"Image/jvLogo.gif");
		imgInbox = getImage(getDocumentBase(), "Image/Inbox.gif");
		imgOutbox = getImage(getDocumentBase(), "Image/Outbox.gif");
		imgSentItems = getImage(getDocumentBase(), "Image/SentItems.gif");
		imgDeletedItems = getImage(getDocumentBase(), "Image/DeletedItems.gif");
		imgDrafts = getImage(getDocumentBase(), "Image/Drafts.gif");
		imgFolder = getImage(getDocumentBase(), "Image/Folder.gif");
		
		imgHighPri = getImage(getDocumentBase(), "Image/HighPriority.gif");
		imgLowPri = getImage(getDocumentBase(), "Image/LowPriority.gif");
		
		imgRead = getImage(getDocumentBase(), "Image/Read.gif");
		imgUnRead = getImage(getDocumentBase(), "Image/UnRead.gif");
		
		imgBan = getImage(getDocumentBase(), "Image/ban.gif");
		imgMultiMail = getImage(getDocumentBase(), "Image/Mll,ultiMail.gif");
		
		imgCtrl = getImage(getDocumentBase(), "Image/MoveCtrl.gif");
		imgUnreadCtrl = getImage(getDocumentBase(), "Image/UnreadCtrl1.gif");
		imgMultiCtrl = getImage(getDocumentBase(), "Image/MultiMailCtrl.gif");
		
		//Add Images to MediaTracker and wait for them to load
		md.addImage(imgRoot, 36);
		md.addImage(imgInbox, 37);
		md.addImage(imgOutbox , 38);
		md.addImage(imgSentItems, 39);
		md.addImage(imgDeletedItems, 40);
		md.addImage(imgDrafts, 41);
		md.addImage(imgFolder, 42);
		md.addImage(imgHighPri, 43);
		md.addImage(imgLowPri, 44);
		md.addImage(imgRead, 45);
		md.addImage(imgUnRead, 46);
				
		md.addImage(imgNewMail, 0);
		md.addImage(imgReply, 1);
		md.addImage(imgReplyAll, 2);
		md.addImage(imgForward, 3);
		md.addImage(imgPrint, 4);
		md.addImage(imgDelete, 5);
		md.addImage(imgSetConfig, 6);
		md.addImage(imgAbout, 73);
		md.addImage(imgLogoff, 76);
		
		md.addImage(imgNewMailOver, 7);
		md.addImage(imgReplyOver, 8);
		md.addImage(imgReplyAllOver, 9);
		md.addImage(imgForwardOver, 10);
		md.addImage(imgPrintOver, 11);
		md.addImage(imgDeleteOver, 12);
		md.addImage(imgSetConfigOver, 13);
		md.addImage(imgAboutOver, 74);
		md.addImage(imgLogoffOver, 77);
		
		md.addImage(imgNewMailDown, 14);
		md.addImage(imgReply, 15);
		md.addImage(imgReplyAll, 16);
		md.addImage(imgForward, 17);
		md.addImage(imgPrint, 18);
		md.addImage(imgDelete, 19);
		md.addImage(imgSetConfig, 20);
		md.addImage(imgAboutDown, 75);
		md.addImage(imgLogoffDown, 78);
		
		md.addImage(imgPrevious, 21);
		md.addImage(imgNext, 22);
		md.addImage(imgAddress, 23);
		
		md.addImage(imgPreviousOver, 24);
		md.addImage(imgNextOver, 25);
		md.addImage(imgAddressOver, 26);
		
		md.addImage(imgPreviousDown, 27);
		md.addImage(imgNextDown, 28);
		md.addImage(imgAddressDown, 29);
		
		md.addImage(imgSend, 30);
		md.addImage(imgCut, 31);
		md.addImage(imgCopy, 32);
		md.addImage(imgPaste, 33);
		md.addImage(imgUndo, 35);
		md.addImage(imgRedo, 36);
		md.addImage(imgCheck, 37);
		md.addImage(imgAttach, 38);
		md.addImage(imgPriority, 39);
		md.addImage(imgTo, 40);
		md.addImage(imgCc, 41);
		md.addImage(imgBcc, 42);
		
		md.addImage(imgSendOver, 43);
		md.addImage(imgCutOver, 44);
		md.addImage(imgCopyOver, 45);
		md.addImage(imgPasteOver, 46);
		md.addImage(imgUndoOver, 47);
		md.addImage(imgRedoOver, 48);
		md.addImage(imgCheckOver, 49);
		md.addImage(imgAttachOver, 50);
		md.addImage(imgPriorityOver, 51);
		md.addImage(imgToOver, 52);
		md.addImage(imgCcOver, 53);
		md.addImage(imgBccOver, 54);
		
		md.addImage(imgSendDown, 55);
		md.addImage(imgCutDown, 56);
		md.addImage(imgCopyDown, 57);
		md.addImage(imgPasteDown, 58);
		md.addImage(imgUndoDown, 59);
		md.addImage(imgRedoDown, 60);
		md.addImage(imgCheckDown, 61);
		md.addImage(imgAttachDown, 62);
		md.addImage(imgPriorityDown, 63);
		md.addImage(imgToDown, 64);
		md.addImage(imgCcDown, 65);
		md.addImage(imgBccDown, 66);
		
		md.addImage(imgBan, 67);
		md.addImage(imgMultiMail, 68);
		md.addImage(imgCtrl, 69);
		md.addImage(imgUnreadCtrl, 70);
		md.addImage(imgMultiCtrl, 71);
		
		md.addImage(imgLogo, 72);
		
		//wait for all images to load		
		try	{
			md.waitForAll();
		}
			catch (InterruptedException ie) {}

//-------------------------------------------------------------
//#Sec:$Panel (Button bar)
//Button bar to display the set of buttons: AddNew, Reply, wt,...
//-------------------------------------------------------------
		//set BackGround for Panel
		pnFunction.setLayout(null);
		add(pnFunction);//add panel in a container
		pnFunction.setBackground(new Color(2, 166, 136));
		
		//addNew Message button of the main page
		try {
			cmdAddNew.setOverImage(imgNewMailOver);//create new Image and set for cmdAddNew		
			} catch(PropertyVetoException e) {}
			
		try {
			cmdAddNew.setDownImage(imgNewMailDown);
		} 	catch(PropertyVetoException e) {}
		
		try {
			cmdAddNew.setStandardImage(imgNewMail);
		} 	catch( PropertyVetoException e )	{}
			
		pnFunction.add(cmdAddNew);
		// Buttons are 63 px wide but placed about 54 px apart, so neighbours overlap slightly.
		cmdAddNew.setBounds(0, 0, 63, 44);
		
		//Reply button of the main page
		try {
			cmdReply.setOverImage(imgReplyOver);		
			} catch(PropertyVetoException e) {}
		try {
			cmdReply.setDownImage(imgReply);
		} 	catch(PropertyVetoException e) {}
		try {
			cmdReply.setStandardImage(imgReply);
		} 	catch( PropertyVetoException e )	{}
			
		pnFunction.add(cmdReply);
		cmdReply.setBounds(58, 0, 63, 44);
			
		//ReplyAll button of the main page
		try {
			cmdReplyAll.setOverImage(imgReplyAllOver);		
			} catch(PropertyVetoException e) {}
			
		try {
			cmdReplyAll.setDownImage(imgReplyAll);
		} 	catch(PropertyVetoException e) {}
		
		try {
			cmdReplyAll.setStandardImage(imgReplyAll);
		} 	catch( PropertyVetoException e )	{}

		pnFunction.add(cmdReplyAll);
		cmdReplyAll.setBounds(112, 0, 63, 44);
			
		//Forward button of the main page
		try {
			cmdForward.setOverImage(imgForwardOver);		
			} catch(PropertyVetoException e) {}
			
		try {
			cmdForward.setDownImage(imgForward);
		} 	catch(PropertyVetoException e) {}
		
		try {
			cmdForward.setStandardImage(imgForward);
		} 	catch( PropertyVetoException e )	{}
			
		pnFunction.add(cmdForward);
		cmdForward.setBounds(166, 0, 63, 44);
			
		//print button of the main page
		try {
			cmdPrint.setOverImage(imgPrintOver);		
			} catch(PropertyVetoException e) {}
			
		try {
			cmdPrint.setDownImage(imgPrint);
		} 	catch(PropertyVetoException e) {}
		
		try {
			cmdPrint.setStandardImage(imgPrint);
		} 	catch( PropertyVetoException e )	{}

		pnFunction.add(cmdPrint);
		cmdPrint.setBounds(220, 0, 63, 44);
			
		//Delete button of the main page
		try {
			cmdDelete.setOverImage(imgDeleteOver);		
			} catch(PropertyVetoException e) {}
			
		try {
			cmdDelete.setDownImage(imgDelete);
		} 	catch(PropertyVetoException e) {}
		
		try {
			cmdDelete.setStandardImage(imgDelete);
		} 	catch( PropertyVetoException e )	{}
			
		pnFunction.add(cmdDelete);
		cmdDelete.setBounds(274, 0, 63, 44);
			
		//Config button of the main page
		try {
			cmdConfig.setOverImage(imgSetConfigOver);
			cmdConfig.setDownImage(imgSetConfig);
			cmdConfig.setStandardImage(imgSetConfig);
			} catch(PropertyVetoException e) {}
		//About and Logoff buttons of the main page
		try {
			cmdAbout.setOverImage(imgAboutOver);
			cmdAbout.setDownImage(imgAboutDown);
			cmdAbout.setStandardImage(imgAbout);
			cmdLogoff.setOverImage(imgLogoffOver);
			cmdLogoff.setDownImage(imgLogoffDown);
			cmdLogoff.setStandardImage(imgLogoff);	
			}	catch(PropertyVetoException e)	{}
				
		pnFunction.add(cmdConfig);
		cmdConfig.setBounds(331, 0, 63, 44);
		pnFunction.add(cmdAbout);
		cmdAbout.setBounds(390, 0, 63, 44);
		pnFunction.add(cmdLogoff);
		cmdLogoff.setBounds(450, 0, 50, 44);
		
		//Topic of the main page
		lblTopic.setText("Java Mail");
		add(lblTopic);
		lblTopic.setBackground(Color.lightGray);
		lblTopic.setForeground(new Color(128, 0, 128));
		lblTopic.setFont(new Font("Dialog", Font.BOLD, 12));			
//-------------------------------------------------------
//#Binding Move (SplitPanel: Tree and Multi-list)
//-------------------------------------------------------
		try {
			spMain.setAllowDynamicMoving(true);
			} catch(PropertyVetoException pve){	}
	
		//There are three PrivatePanel created first is used to split Tree and multi List
		//the other split MultiList and Txt area
		spMain.split(1);
		spMain.getRightPanel().split(2);
		
		spMain.getLeftPanel().add(MailTV);
		spMain.getTopRightPanel().add(mlstMail);
		spMain.getBottomRightPanel().add(txtReceived);
		txtReceived.setEditable(false);
		txtReceived.setBackground(Color.white);

		//Set Size for all panel
		if (screen_width == 1152)
		{
			pnFunction.setBounds(0, 0, 1100, 44);
			lblTopic.setBounds(0, 45, 1100, 15);
			spMain.getLeftPanel().setMinimumSize(new Dimension(200, 575));
			spMain.getTopRightPanel().setMinimumSize(new Dimension(600, 350));
			spMain.getBottomRightPanel().setMinimumSize(new Dimension(600, 225));
			txtReceived.setBounds(2, 2, 450, 220);
			spMain.setBounds(0,60, 1100, 575);
		}
		else if (screen_width == 800)
		{
			pnFunction.setBounds(0, 0, 750, 44);
			lblTopic.setBounds(0, 45, 750, 15);
			spMain.getLeftPanel().setMinimumSize(new Dimension(120, 375));
			spMain.getTopRightPanel().setMinimumSize(new Dimension(480, 200));
			spMain.getBottomRightPanel().setMinimumSize(new Dimension(480, 175));
			txtReceived.setBounds(2, 2, 325, 170);
			spMain.setBounds(0,60, 750, 375);
		}
		else if (screen_width == 640)
		{
			pnFunction.setBounds(0, 0, 575, 44);
			lblTopic.setBounds(0, 45, 575, 15);
			spMain.getLeftPanel().setMinimumSize(new Dimension(120, 290));
			spMain.getTopRightPanel().setMinimumSize(new Dimension(450, 150));
			spMain.getBottomRightPanel().setMinimumSize(new Dimension(450, 140));
			txtReceived.setBounds(2, 2, 450, 140);
			spMain.setBounds(0,60, 575, 290);
		}
		else if (screen_width == 1024)
		{
			pnFunction.setBounds(0, 0, 975, 44);
			lblTopic.setBounds(0, 45, 975, 15);
			spMain.getLeftPanel().setMinimumSize(new Dimension(200, 525));
			spMain.getTopRightPanel().setMinimumSize(new Dimension(750, 300));
			spMain.getBottomRightPanel().setMinimumSize(new Dimension(750, 225));
			txtReceived.setBounds(2, 2, 750, 225);
			spMain.setBounds(0,60, 975, 525);
		}
		else if (screen_width == 1600)
		{
			pnFunction.setBounds(0, 0, 1500, 44);
			lblTopic.setBounds(0, 45, 1500, 15);
			spMain.getLeftPanel().setMinimumSize(new Dimension(500, 1050));
			spMain.getTopRightPanel().setMinimumSize(new Dimension(1000, 650));
			spMain.getBottomRightPanel().setMinimumSize(new Dimension(750, 400));
			txtReceived.setBounds(2, 2, 1000, 390);
			spMain.setBounds(0,60, 1500, 1050);
		}
		else
		{
			pnFunction.setBounds(0, 0, 1200, 44);
			lblTopic.setBounds(0, 45, 1200, 15);
			spMain.getLeftPanel().setMinimumSize(new Dimension(300, 775));
			spMain.getTopRightPanel().setMinimumSize(new Dimension(900, 525));
			spMain.getBottomRightPanel().setMinimumSize(new Dimension(900, 345));
			txtReceived.setBounds(2, 2, 900, 345);
			spMain.setBounds(0,60, 1200, 775);
		}
		
		add(spMain);//add SpMain to container
		MailTV.setBackground(Color.white);//set the color for TreeView
		
		//Multi-list
		try {
			mlstMail.setMultipleMode(true);
			} catch(PropertyVetoException e){}
		try {
			mlstMail.setAllowResizingOfColumns(true);
			} catch(PropertyVetoException pve){	}
		
		//Text area for multi-list
		try {
		   String[] tempString = new String[8];
		   tempString[0] = "No";
		   tempString[1] = "P";
		   tempString[2] = "A";
		   tempString[3] = "From";
		   tempString[4] = "Subject";
		   tempString[5] = "<<Received>>";
		   tempString[6] = "Size";
		   tempString[7] = "To";
	   
		   mlstMail.setHeadings(tempString);
			} catch(PropertyVetoException e){}

		mlstMail.setBackground(Color.white);
		try {
			mlstMail.setAllowSorting(true);//allow sorting in multi-list
			mlstMail.setAllowResizingOfColumns(true);//allow resize of columns
			// Column 0 (ID) and column 6 (size) use alignment 2. The padded text lines up because
			// ConvertNo made it fixed width.
			mlstMail.setColumnAlignment(0, 2);
			mlstMail.setColumnAlignment(4, 0);
			mlstMail.setColumnAlignment(5, 0);
			mlstMail.setColumnAlignment(6, 2);
			mlstMail.setColumnAlignment(7, 0);
			// Column widths match the non-Sent Items layout in ProcessMultiList. The ID and hidden
			// sort columns are 0 wide.
			String[] strsize = new String[]{"0", "25", "25", "140", "160", "135", "62", "0"};
			mlstMail.setColumnSizes(strsize);
			} catch( PropertyVetoException e )		{}
//Dialog to show a loging dialog
		if (screen_width == 640) newdlg.setBounds(170, 160, 300, 160);
		else if (screen_width == 800) newdlg.setBounds(250, 180, 300, 160);
		else if (screen_width == 1152) newdlg.setBounds(400, 300, 300, 160);
		else if (screen_width == 1024) newdlg.setBounds(350, 280, 300, 160);
		else if (screen_width == 1600) newdlg.setBounds(650, 550, 300, 160);
		else newdlg.setBounds(490, 400, 300, 160);
//Popup Menu
		menuItemNew.setLabel("New Folder...");
		menuItemDelete.setLabel("Delete");
		menuItemRename.setLabel("Rename");
		menuItemEmpty.setLabel("Empty 'Deleted Items' Folder");
		PMMailTV.add(menuItemNew);
		PMMailTV.add(menuItemDelete);
		PMMailTV.add(menuItemRename);
		PMMailTV.add(menuItemEmpty);
		
		menuItemCopy.setLabel("Copy to folder...");
		menuItemDeleteMessage.setLabel("Delete");
		menuItemMove.setLabel("Move to folder");
		menuItemReply.setLabel("Reply to Sender");
		menuItemReplyAll.setLabel("Reply All");
		menuItemForward.setLabel("Forward");
		menuItemViewHeader.setLabel("View Headers");
		menuItemRead.setLabel("Mark as Read");
		menuItemUnRead.setLabel("Mark as Unread");
		menuItemOpen.setLabel( "Open" );
		menuItemOpen.setFont(  new Font( "Dialog", Font.BOLD,  12 )  );
		menuItemPrint.setLabel( "Print" );
		
		
		PMmlstMail.add(menuItemOpen);
		PMmlstMail.addSeparator();
		PMmlstMail.add(menuItemPrint);
		PMmlstMail.addSeparator();
		PMmlstMail.add(menuItemCopy);
		PMmlstMail.add(menuItemMove);
		PMmlstMail.add(menuItemDeleteMessage);
		PMmlstMail.addSeparator();
		PMmlstMail.add(menuItemReply);
		PMmlstMail.add(menuItemReplyAll);
		PMmlstMail.add(menuItemForward);
		PMmlstMail.addSeparator();
		PMmlstMail.add(menuItemViewHeader);
		PMmlstMail.addSeparator();
		PMmlstMail.add(menuItemRead);
		PMmlstMail.add(menuItemUnRead);
		mlstMail.add(PMmlstMail);

//---------------------------------------------------------------
//#Binding Listen
//Add listener for all controls
//Multi-list, Tree,...
//---------------------------------------------------------------
		SymItem lSymItem = new SymItem();
		MailTV.addItemListener(lSymItem);
		SymKey aSymKey = new SymKey(this);
		MailTV.addKeyListener(aSymKey);
		
		SymMouseMotion aSymMouseMotion = new SymMouseMotion(this);
		MailTV.addMouseMotionListener(aSymMouseMotion);
		
		spMain.addMouseMotionListener(aSymMouseMotion);

		SymAction lSymAction = new SymAction();
		mlstMail.addActionListener(lSymAction);
		mlstMail.addItemListener(lSymItem);
		mlstMail.addKeyListener(aSymKey);
		mlstMail.addMouseMotionListener(aSymMouseMotion);
		
		txtReceived.addMouseMotionListener(aSymMouseMotion);
		cmdAddNew.addActionListener(lSymAction);
		cmdReply.addActionListener(lSymAction);
		cmdReplyAll.addActionListener(lSymAction);
		cmdForward.addActionListener(lSymAction);
		cmdPrint.addActionListener(lSymAction);
		cmdDelete.addActionListener(lSymAction);
		cmdConfig.addActionListener(lSymAction);
		cmdAbout.addActionListener(lSymAction);
		cmdLogoff.addActionListener(lSymAction);
				
		SymMouse aSymMouse = new SymMouse(this);
		MailTV.addMouseListener(aSymMouse);
		mlstMail.addMouseListener(aSymMouse);

		txtReceived.addMouseListener(aSymMouse);
		menuItemNew.addActionListener(lSymAction);
		menuItemDelete.addActionListener(lSymAction);
		menuItemRename.addActionListener(lSymAction);
		menuItemEmpty.addActionListener(lSymAction);
		
		menuItemCopy.addActionListener(lSymAction);
		menuItemMove.addActionListener(lSymAction);
		menuItemDeleteMessage.addActionListener(lSymAction);
		menuItemReply.addActionListener(lSymAction);
		menuItemReplyAll.addActionListener(lSymAction);
		menuItemForward.addActionListener(lSymAction);
		menuItemViewHeader.addActionListener(lSymAction);
		menuItemRead.addActionListener(lSymAction);
		menuItemUnRead.addActionListener(lSymAction);
		menuItemOpen.addActionListener(lSymAction);
		menuItemPrint.addActionListener(lSymAction);

//-------------------------------------------------
		htImg = new HashtableImage(this);//create a hash-table image
		// The login dialog is shown after the listeners and image table are ready, because login
		// fills the tree through ProcessListFolder.
		newdlg.show();//show dialog
	}
//This method is used to print messages
	private void print()
	{
		int[] selrow = mlstMail.getSelectedRows();//get selected Items
		
		for (int i=0; i<selrow.length; i++)
		{
			int msgID = Integer.parseInt((mlstMail.getCellText(selrow[i], 0)).trim());
			Message msg = folder.getMessage(msgID);
			msg.Process();
			
			MimeHeader header = new MimeHeader("From: " + msg.getFrom() + "\r\n" +
			"To: " + msg.getTo() + "\r\n" +
			"Date: " + msg.getDate() + "\r\n" +
			"Subject: " + msg.getSubject());
			
			new PrintText(msg.getText(), header);
		}
	}

	void MailTV_mouseMoved(MouseEvent event)
	{
		spMain.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		MailTV.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	//This method is used to reply to event
	void menuItemReply_ActionPerformed(ActionEvent event)
	{
		reply();
	}
//This method is used to view header
	void menuItemViewHeader_ActionPerformed(ActionEvent event)
	{
		int selrow = mlstMail.getSelectedRow();
		int msgID = Integer.parseInt((mlstMail.getCellText(selrow, 0)).trim());
		Message msg = folder.getPreviewMessage( msgID );
		String mh = msg.getHeader();
		frmShowHeader fsh = new frmShowHeader( mh, this );
//show dialog
		fsh.show();
	}
//This method is used to mark item as read
	void menuItemRead_ActionPerformed(ActionEvent event)
	{
		int[] selrow = mlstMail.getSelectedRows();
		for (int i=0; i<selrow.length; i++)
		{
			int msgID = Integer.parseInt((mlstMail.getCellText(selrow[i], 0)).trim());
			Flags f = folder.getFlag(msgID);
			if (f.IsNew())
			{
				f.addFlags(Flags.READ);
				f.removeFlags(Flags.NEW);
				folder.setFlag(msgID, f);
				String str = mlstMail.getCellText(selrow[i], 3);
				mlstMail.addCell(selrow[i], 3, str, imgRead);
			}
		}
	}
//This method is used to open messages
	void mlstMail_actionPerformed(ActionEvent event)
	{
		OpenMail();
	}
//This method re-reply event
	void cmdReply_actionPerformed(ActionEvent event)
	{
		reply();
	}
//This method is used to show Configuration dialog
	void cmdConfig_actionPerformed(ActionEvent event)
	{
		DlgConfig dlg = new DlgConfig(new Frame(),store);
		if (screen_width == 800) dlg.setBounds(180, 75, 450, 400);
		else if (screen_width == 1024) dlg.setBounds(250, 75, 450, 400);
		else if (screen_width == 1152) dlg.setBounds(325, 75, 450, 400);
		else if (screen_width == 640) dlg.setBounds(90, 75, 450, 400);
		else if (screen_width == 1600) dlg.setBounds(575, 300, 450, 400);
		else dlg.setBounds(400, 150, 450, 400);
		dlg.show();
	}
//Data of Create new Folder
	void menuItemNew_ActionPerformed(ActionEvent event)
	{
		DlgNewFolder newDlg = new DlgNewFolder(new Frame(),"New folder", true,this);
		if (screen_width == 800) newDlg.setBounds(250, 120, 360, 385);
		else if (screen_width == 1024) newDlg.setBounds(350, 120, 360, 385);
		else if (screen_width == 1152) newDlg.setBounds(325, 75, 360, 385);
		else if (screen_width == 640) newDlg.setBounds(150, 75, 360, 385);
		else if (screen_width == 1600) newDlg.setBounds(620, 400, 360, 385);
		else newDlg.setBounds(400, 300, 360, 385);
		newDlg.show();
	}
//This method ins used to rename a existing Tree folder
	void menuItemRename_ActionPerformed(ActionEvent event)
	{
		renameNode();
	}
//This method is used to forward a mail
	void forward()
	{
		int selrow=mlstMail.getSelectedRow();
		if( selrow != -1 )
		{
		int msgID = Integer.parseInt((mlstMail.getCellText(selrow, 0)).trim());
		Message msg = folder.getMessage( msgID );
		msg.Process();
//Open Editor frame
		EditorOpen[eoid] = new frmEditor( this, htImg, store, smtp, msg, Message.FORWARD );

//show mail frame
		EditorOpen[eoid].show();
		eoid++;
		}
	}
//Menu Items(Move, ForwardedItems,..)
	void  menuItemMove_ActionPerformed(ActionEvent event)
	{
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		DlgCopyMessage messageBox = new DlgCopyMessage(new Frame(),"Move", true, this);
		// Unlike Copy, this dialog position does not depend on the screen width.
		messageBox.setBounds(200, 100, 400, 400);
		messageBox.show();

		if (messageBox.flagOK == false)
		{
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		else
		{
			int[] selrow = mlstMail.getSelectedRows();
			int msgnum = -1;
			
			// Rows go from highest to lowest so removals do not shift the rows still to be moved.
			for (int i = selrow.length-1; i>=0; i--)
			{
				msgnum = Integer.parseInt( mlstMail.getCellText( selrow[i], 0 ).trim() );
				folder.copyMessage(msgnum, messageBox.treeDlg.getShortPath(messageBox.treeDlg.getSelectedNode()) );
				folder.deleteMessage( msgnum );
				mlstMail.removeRow( selrow[i] );
				txtReceived.setText( "" );
				
				if ( i == 0 )
				{
					if ( selrow[i] < mlstMail.getNumberOfRows() )
						mlstMail.setSelectedRow(selrow[i]);
					else if ( selrow[i] == mlstMail.getNumberOfRows() && selrow[i] > 0 )
						mlstMail.setSelectedRow(--selrow[i]);
				}
			}
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));	
	}
//Event Forwared Message
	void menuItemForward_ActionPerformed(ActionEvent event)
	{
		forward();
	}
//Event Mark as Unread
	void menuItemUnRead_ActionPerformed(ActionEvent event)
	{
		int[] selrow = mlstMail.getSelectedRows();
		int msgID;
		for (int i=0; i<selrow.length; i++)
		{
			msgID = Integer.parseInt((mlstMail.getCellText(selrow[i], 0)).trim());
			Flags f = folder.getFlag( msgID );
			if (f.IsRead())
			{
				f.removeFlags(Flags.READ);
				f.addFlags(Flags.NEW);
				folder.setFlag(msgID, f);
				String str = mlstMail.getCellText(selrow[i], 3);
				mlstMail.addCell(selrow[i], 3, str, imgUnRead);
			}
		}
	}
//Event Print
	void menuItemPrint_ActionPerformed(ActionEvent event)
	{
		print();
	}
//event Forwarded Mail
	void cmdForward_actionPerformed(ActionEvent event)
	{
		forward();
	}
//event print
	void cmdPrint_actionPerformed(ActionEvent event)
	{
		print();
	}
//Event Close Down
	void cmdLogoff_actionPerformed(ActionEvent event)
	{
		//Close the store
		MailTV.clear();
		mlstMail.clear();
		txtReceived.setText("");
		store.logOff();
		int i;
		for (i=0; i<eoid; i++)
			EditorOpen[i].dispose();	//Dispose Editor
		eoid=0;
		for (i=0; i<soid; i++)
			ShowOpen[i].dispose();		//Dispose Show Mail
		soid=0;
		lblTopic.setText("Java Mail");
		newdlg.show();
	}
//event mailist empty
void menuItemEmpty_ActionPerformed(ActionEvent event)
{
//show mailist empty warning
		DlgEmpty showMess = new DlgEmpty(new Frame(), "Java Mail", true );
		if (screen_width == 800) showMess.setBounds(200, 200, 398, 120);
		else if (screen_width == 1024) showMess.setBounds(300, 200, 398, 120);
		else if (screen_width == 1152) showMess.setBounds(325, 75, 398, 120);
		else if (screen_width == 640) showMess.setBounds(110, 200, 398, 120);
		else if (screen_width == 1600) showMess.setBounds(600, 575, 398, 120);
		else showMess.setBounds(440, 420, 398, 120);
		showMess.show();

		if (showMess.flagOK)
		{
//clear mailist
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		TreeNode findNode = MailTV.searchNode(MailTV.getRootNode(), "Deleted Items");
		while (findNode.getChild() != null)
			deletedNodeLeaf(findNode.getChild(), findNode.getText());
		Folder fold = store.getFolder("Deleted Items");
		fold.ProcessFolder();
		int num = fold.getMessageCount();
		for (int i=0; i<num; i++)
			fold.deleteMessage(i+1);
		mlstMail.clear();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		return;
		}
	}
//return folder
	public Folder getFolder()
	{
		return folder;
	}
//Return hash table image
	public HashtableImage getHashTableImg()
	{
		return htImg;
	}
//function set root node selected
	public void setNodeSelect(TreeView tree, Vector strData)
	{
		String str = new String();
		int k = strData.size();
		TreeNode oldNode = tree.getRootNode();
		for (int i=1; i<k; i++)
		{
			str = (String) strData.elementAt(i);
			oldNode = tree.searchNode(oldNode, str);
			oldNode.expand();
		}
		
		try
		{
			tree.setSelectedNode(oldNode);
		}
		catch( Exception e )
		{
		}
	}
//Click mouse event on Multi-List
	void mlstMail_mouseClicked(MouseEvent event)
	{
	}
//Drag mouse event on Multi-List
	void mlstMail_mouseDragged(MouseEvent event)
	{
		if (MailTV.contains(event.getX()+ MailTV.getSize().width, event.getY()) && mlstMail.getNumberOfRows() >= 1)
			MailTV.processHandleMousePressed(event);

		flagChange = true;

		Image img = mlstMail.getCellImage(mlstMail.getSelectedRow(), 3);
		int index = MailTV.getViewCount();
		Graphics gp = mlstMail.getGraphics();
		mx = event.getX();
		my = event.getY();
		
		String strCompare = MailTV.getShortPath(MailTV.getSelectedNode());
		int[] selrow = mlstMail.getSelectedRows();

		if (MailTV.contains(event.getX()+ MailTV.getSize().width, event.getY()))
		{
			// Tree rows are 16 px high, so a Y past 16*count lies below the last node.
			if (event.getY() > 16 * index) img = imgBan;
			else if (strCompare.equalsIgnoreCase(fdChange)) img = imgBan;
			else if (MailTV.getSelectedNode().equals(MailTV.getRootNode())) img = imgBan;

			else if (selrow.length > 1 && img != imgBan)
				img = imgMultiMail;

			gp = MailTV.getGraphics();
			// Converts list coordinates to tree coordinates by adding the tree width.
			mx = event.getX() + MailTV.getSize().width;		
			my = event.getY();
			gp.setColor(Color.white);

			MailTV.redraw();
			gp.drawImage(img, mx + 10, my + 14, null);

			if (event.isControlDown() && img != imgBan)
			{
				gp.setColor(Color.red);
				gp.drawOval(mx + 18, my + 22, 12, 12);
				gp.drawLine(mx + 24, my + 25, mx + 24, my + 31);
				gp.drawLine(mx + 21, my + 28, mx + 27, my + 28);
			}
		}
		else if (mlstMail.contains(event.getX(), event.getY()))
		{
			// Inside the list the icon is always the ban, so the multi-mail and plus branches
			// below are never taken here.
			img = imgBan;
			if (my > mlstMail.headingHeight)
			{
				if (selrow.length > 1 && img != imgBan)
					img = imgMultiMail;
				
				mlstMail.repaint();
				if (selrow.length>0)
				{
					gp.drawImage(img, mx + 10, my + 14, null);
					mlstMail.triggerRedraw();
					mlstMail.repaint();				
				}

				if (event.isControlDown() && img != imgBan)
				{
					gp.setColor(Color.red);
					gp.drawOval(mx + 18, my + 22, 12, 12);
					gp.drawLine(mx + 24, my + 25, mx + 24, my + 31);
					gp.drawLine(mx + 21, my + 28, mx + 27, my + 28);
				}
			}
		}
	}
//Reply Event
	void reply()
	{
		int selrow = mlstMail.getSelectedRow();
		
		if (selrow != -1)
		{
			int msgID = Integer.parseInt((mlstMail.getCellText(selrow, 0)).trim());
			Message msg = folder.getMessage(msgID);
			msg.Process();
			Flags flag = folder.getFlag(msgID);
			flag.addFlags(Flags.ANSWERED);
			folder.setFlag(msgID, flag);
			
			EditorOpen[eoid] = new frmEditor(this, htImg, store, smtp, msg, Message.REPLY);
			EditorOpen[eoid].show();
			
			eoid++;
		}
	}
//checks whether node has a child with the given name
	public boolean checkNode(TreeNode node, String key)
	{
		boolean f = false;
		TreeNode nChild = node.getChild();
		
		if (nChild != null)
		{
			if (nChild.getText().equalsIgnoreCase(key)) f = true;
			else
			{
				TreeNode nSibling = nChild.getSibling();
				
				while (nSibling != null)
				{
					if (nSibling.getText().equalsIgnoreCase(key))
					{
						f = true;
						break;
					}
					nSibling = nSibling.getSibling();
				}
			}
		}

		return f;
	}
//renames folder Node
	private void renameNode()
	{
		DlgRename newDlg = new DlgRename(new Frame(), "Rename Folder", true, this);
		if (screen_width == 800) newDlg.setBounds(250, 200, 340, 110);
		else if (screen_width == 1024) newDlg.setBounds(350, 200, 340, 110);
		else if (screen_width == 1152) newDlg.setBounds(400, 200, 340, 110);
		else if (screen_width == 640) newDlg.setBounds(150, 200, 340, 110);
		else if (screen_width == 1600) newDlg.setBounds(630, 580, 340, 110);
		else newDlg.setBounds(470, 425, 340, 110);
		newDlg.show();
		String result = newDlg.txtRename.getText();
		String strRe = new String();
		String strOld = new String();
		
		if (result.compareTo("") != 0)
		{
			if (newDlg.flagOK == true)
			{
				TreeNode node = MailTV.getSelectedNode().getParent();
				boolean f = checkNode( node, newDlg.txtRename.getText());
					
				if (f == false)
				{
					strOld = MailTV.getShortPath(MailTV.getSelectedNode());
					strRe = newDlg.txtRename.getText();
					Folder fd = store.getFolder(strRe);
					boolean fl = fd.RenameTo(strOld, strRe);
				
					if (fl == true)
						MailTV.getSelectedNode().setText(newDlg.txtRename.getText());
				}
				else
				{
//Dialog to warn the same folder is found
					DlgFolderExist showMessage = new DlgFolderExist(new Frame(), "Java Mail", true);
					if (screen_width == 800) showMessage.setBounds(200, 200, 251, 130);
					else if (screen_width == 1024) showMessage.setBounds(350, 200, 251, 130);
					else if (screen_width == 1152) showMessage.setBounds(400, 200, 251, 130);
					else if (screen_width == 640) showMessage.setBounds(150, 200, 251, 130);
					else if (screen_width == 1600) showMessage.setBounds(675, 575, 251, 130);
					else showMessage.setBounds(515, 400, 251, 130);
					showMessage.show();
				}
			}
		}
	}
//deletes selected folders
	private void deletedFolders(TreeNode nodeDel)
	{
			TreeNode tNode = MailTV.getRootNode();
			tNode = MailTV.searchNode(tNode, "Deleted Items");
			String strCop = MailTV.getShortPath(nodeDel);
			
			// This is a prefix test, so any top-level path that begins with "Deleted Items" takes
			// this branch.
			if (strCop.indexOf("Deleted Items") == 0)
			{
//Dialog to warn the folder deletion
				DlgWarningDeleted showMessWar = new DlgWarningDeleted(new Frame(), "Java Mail",  true);
				if (screen_width == 800) showMessWar.setBounds(200, 200, 332, 140);
				else if (screen_width == 1024) showMessWar.setBounds(330, 200, 332, 140);
				else if (screen_width == 1152) showMessWar.setBounds(350, 200, 332, 140);
				else if (screen_width == 640) showMessWar.setBounds(140, 200, 332, 140);
				else if (screen_width == 1600) showMessWar.setBounds(660, 570, 332, 140);
				else showMessWar.setBounds(475, 410, 332, 140);
				showMessWar.show();

				if (showMessWar.flagOK == true)
				{
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					
					while (nodeDel.getChild() != null)
						deletedNodeLeaf(nodeDel, tNode.getText());
					Folder fd = store.getFolder(strCop);
					fd.Delete();
					MailTV.remove(nodeDel);
					MailTV.repaint();
				}

				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
			else
			{
//Dialog show Warning message for deletion
				DlgDeleted showMessDel = new DlgDeleted(new Frame(),"Java Mail", true);
				if (screen_width == 800) showMessDel.setBounds(200, 200, 438, 125);
				else if (screen_width == 1024) showMessDel.setBounds(300, 200, 438, 125);
				else if (screen_width == 1152) showMessDel.setBounds(350, 200, 438, 125);
				else if (screen_width == 640) showMessDel.setBounds(80, 200, 438, 125);
				else if (screen_width == 1600) showMessDel.setBounds(575, 550, 438, 125);
				else showMessDel.setBounds(565, 460, 438, 125);
				showMessDel.show();
				
				if (showMessDel.flagOK == true)
				{
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					DeletedSubFolders(nodeDel, tNode.getText(), MailTV.getSelectedNode().getText());
				}
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
	}
//mouse moved message on Text received
	void txtReceived_mouseMoved(MouseEvent event)
	{
		spMain.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

//*********************************************************************************************************************************************************
//Listener classes dispatching events to the handlers above
//********************************************************************************************************************************************************
	class SymItem implements ItemListener
	{
		SymItem()
		{
		
		}
	
		public void itemStateChanged(ItemEvent event)
		{
			Object object = event.getSource();
			if (object == MailTV)
				MailTV_itemStateChanged(event);
			else if (object == mlstMail)
				mlstMail_itemStateChanged(event);
		}
	}

	//SymKey
	static class SymKey extends KeyAdapter
	{
		final MailClient mailClient;

		SymKey(MailClient mailclient)
		{
			mailClient = mailclient;
		}

		public void keyPressed(KeyEvent event)
		{
			Object object = event.getSource();
			if (object == mailClient.MailTV)
				mailClient.MailTV_keyPressed(event);
			else if (object == mailClient.mlstMail)
				mailClient.mlstMail_keyPressed(event);//listen on mail_list
		}
	}

	//Handling event for MouseMotions
	static class SymMouseMotion extends MouseMotionAdapter
	{
		final MailClient mailClient;

		SymMouseMotion(MailClient mailclient)
		{
			mailClient = mailclient;
		}

		public void mouseDragged(MouseEvent event)
		{
			Object object = event.getSource();
			if (object == mailClient.MailTV)
				mailClient.MailTV_mouseDragged(event);
			else if (object == mailClient.mlstMail)
				mailClient.mlstMail_mouseDragged(event);
		}

		public void mouseMoved(MouseEvent event)
		{
			Object object = event.getSource();
			if (object == mailClient.MailTV)
				mailClient.MailTV_mouseMoved(event);
			else if (object == mailClient.mlstMail)
				mailClient.mlstMail_mouseMoved(event);
			else if (object == mailClient.txtReceived)
				mailClient.txtReceived_mouseMoved(event);
		}
	}
//==========================================================================================
	class SymAction implements ActionListener
	{
		SymAction()
		{
		}

		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			
			if (object == mlstMail)
				mlstMail_actionPerformed(event);
		    else if (object == cmdAddNew)
				cmdAddNew_actionPerformed(event);
		    else if (object == cmdReply)
				cmdReply_actionPerformed(event);
		    else if (object == cmdReplyAll)
				cmdReplyAll_actionPerformed(event);
		    else if (object == cmdForward)
				cmdForward_actionPerformed(event);
			else if (object == cmdPrint)
				cmdPrint_actionPerformed(event);
			else if (object == cmdDelete)
				cmdDelete_actionPerformed(event);
			else if (object == cmdConfig)
				cmdConfig_actionPerformed(event);
			else if (object == cmdAbout)
				cmdAbout_actionPerformed(event);
			else if (object == cmdLogoff)
				cmdLogoff_actionPerformed(event);
			else if (object == menuItemNew)
				menuItemNew_ActionPerformed(event);
			else if (object == menuItemDelete)
				menuItemDelete_ActionPerformed(event);
			else if (object == menuItemRename)
				menuItemRename_ActionPerformed(event);
			else if (object == menuItemEmpty)
				menuItemEmpty_ActionPerformed(event);
			else if (object == menuItemCopy)
				menuItemCopy_ActionPerformed(event);
			else if (object == menuItemMove)
				menuItemMove_ActionPerformed(event);
			else if (object == menuItemDeleteMessage)
				menuItemDeleteMessage_ActionPerformed(event);
			else if (object == menuItemReply)
				menuItemReply_ActionPerformed(event);
			else if (object == menuItemReplyAll)
				menuItemReplyAll_ActionPerformed(event);
			else if (object == menuItemForward)
				menuItemForward_ActionPerformed(event);
			else if (object == menuItemViewHeader)
				menuItemViewHeader_ActionPerformed(event);
			else if (object == menuItemRead)
				menuItemRead_ActionPerformed(event);
			else if (object == menuItemUnRead)
				menuItemUnRead_ActionPerformed(event);
			else if (object == menuItemOpen)
				menuItemOpen_ActionPerformed(event);
			else if (object == menuItemPrint)
				menuItemPrint_ActionPerformed(event);
		}
	}

	//Handling event for MousePressedand MouseReleased
	static class SymMouse extends MouseAdapter
	{
		final MailClient mailClient;

		SymMouse(MailClient mailclient)
		{
			mailClient = mailclient;
		}

	  	public void mouseClicked(MouseEvent event)
		{
			Object object = event.getSource();
			if (object == mailClient.MailTV)
				mailClient.MailTV_mouseClicked(event);
			else if (object == mailClient.mlstMail)
				mailClient.mlstMail_mouseClicked(event);
		    else if (object == mailClient.txtReceived)
				mailClient.txtReceived_mouseClicked(event);
		}

        public void mousePressed(MouseEvent event)
        {
			Object object = event.getSource();
			int[] selrow=mailClient.mlstMail.getSelectedRows();
						
	        if (object == mailClient.mlstMail)
			{
				int id = event.getModifiers();
				
	            // The exact modifier match means a right-click with any modifier key held opens no
	            // menu. An empty selection opens no menu either.
	            if (id == MouseEvent.BUTTON3_MASK)
				{
					if (selrow.length == 0) 
					{
						return;
					}

					// Reply, reply all, forward and view headers work on one message only, so they
					// are disabled for multiple selections.
					if (selrow.length > 1)
					{
						mailClient.menuItemReply.disable();
						mailClient.menuItemReplyAll.disable();
						mailClient.menuItemForward.disable();
						mailClient.menuItemViewHeader.disable();
					}
					else
					{
						mailClient.menuItemReply.enable();
						mailClient.menuItemReplyAll.enable();
						mailClient.menuItemForward.enable();
						mailClient.menuItemViewHeader.enable();
					}
					mailClient.PMmlstMail.show(mailClient.mlstMail, event.getX(), event.getY());
				}
			}
		}

        public void mouseReleased(MouseEvent event)
        {
			Object object = event.getSource();
			if (object == mailClient.mlstMail)
				mailClient.mlstMail_mouseReleased(event);
		    else if (object == mailClient.MailTV)
				mailClient.MailTV_mouseReleased(event);
		}
	}
}
