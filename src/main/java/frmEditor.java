/*
 * A mail compose window built with AWT, used to write, send and save messages. Every constructor
 * starts with the blank layout from the no-argument one, then may fill it from a stored draft in a
 * folder or from a message being replied to or forwarded. The listener classes at the end route
 * each event by its source to the handler methods. sendMessage and SaveMessage both turn the
 * header fields, body and attach vector into a Message. The first hands it to a Transport, the
 * second to the store's Drafts folder, and both delete the original when a stored message was
 * being edited. Cut, copy and paste go through the owning MailClient's m_Clipboard string, and
 * saveflag records unsaved changes for the close prompt.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implements StateEditable so StateEdit objects can snapshot and restore the body through
 * storeState and restoreState. Implements UndoableEditListener so textChanged can hand finished
 * edits to undoableEditHappened.
 */
public class frmEditor extends Frame implements StateEditable, UndoableEditListener {
	/**
	 * Maps a lower-case file extension to the icon shown beside an attachment, with the key
	 * "UnKnown" as the fallback. Set only by the MailClient constructors, so it is null in editors
	 * made by the no-argument or title constructors.
	 */
	private HashtableImage imgAttFile;
	/**
	 * One entry per attachment, each a Vector of file name, encoding name and encoded content.
	 * callAttachFile, the constructors and miAttRemove change it together with imgListbox so that
	 * entry i matches row i. It is passed as is to each Message built by sendMessage and
	 * SaveMessage.
	 */
	private Vector attach = new Vector();
	private Store mStore;
	private Session mSmtp;
	/**
	 * Read only when mMsgnum is not -1, to delete the message this editor was opened from.
	 */
	private Folder mFolder; //新規メッセージ時にnull
	/**
	 * Any value other than -1 is the index handed to mFolder.deleteMessage by sendMessage and
	 * SaveMessage.
	 */
	private int mMsgnum = -1; //新規メッセージ時に-1
	/**
	 * Owning mail window. Its m_Clipboard string backs cut, copy and paste, and its list and
	 * preview are updated when a stored message is replaced. Null in editors made by the
	 * no-argument or title constructors.
	 */
	private MailClient mMail = null;
	/**
	 * True while nothing is unsaved. The text handlers for To, Cc, Bcc, Subject and the body set
	 * it false; a send or save sets it true again. closeEditor prompts only when it is false, and
	 * because it starts true an untouched editor closes without asking.
	 */
	boolean saveflag = true;
	
	/**
	 * Read once per editor. The size and position tables below match only the exact widths 640,
	 * 800, 1024, 1152 and 1600; any other width takes the last, default branch.
	 */
	int screen_width = Toolkit.getDefaultToolkit().getScreenSize().width;
	int screen_height = Toolkit.getDefaultToolkit().getScreenSize().height;
	/**
	 * Last non-empty body selection, stored by SymMouse.mouseReleased and restored by
	 * txtEditor_mouseClicked before the right-click popup opens.
	 */
	int start,end;
	
	/**
	 * Set by addNotify once it has grown the frame and shifted its children by the insets, so that
	 * adjustment happens only once per editor.
	 */
	boolean fComponentsAdjusted = false;
	
	Panel pnHeader = new Panel();
	Panel pnFunction = new Panel();
	
	RollOverButton btnControlSend = new RollOverButton();
	RollOverButton btnControlCut = new RollOverButton();
	RollOverButton btnControlCopy = new RollOverButton();
	RollOverButton btnControlPaste = new RollOverButton();
	RollOverButton btnControlUndo = new RollOverButton();
	RollOverButton btnControlRedo = new RollOverButton();
	RollOverButton btnControlCheck = new RollOverButton();
	RollOverButton btnControlAttach = new RollOverButton();
	RollOverButton btnControlPriority = new RollOverButton();
	
	RollOverButton btnTo = new RollOverButton();
	RollOverButton btnCc = new RollOverButton();
	RollOverButton btnBcc = new RollOverButton();
	Label LblSubject = new Label();
	
	TextField TxtFieldTo = new TextField();
	TextField TxtFieldCc = new TextField();
	TextField TxtFieldBcc = new TextField();
	TextField TxtFieldSubject = new TextField();
	
	Label lblFileAttach = new Label();
	ImageListBox imgListbox = new ImageListBox();
	
	/**
	 * With vertical scrollbars only, an AWT TextArea wraps long lines. Its real size comes from
	 * the BorderLayout center, not from the 80 columns.
	 */
	TextArea txtEditor = new TextArea("",0,80, TextArea.SCROLLBARS_VERTICAL_ONLY);
	
	MenuBar menuBar = new MenuBar();
	Menu menuFile = new Menu();
	MenuItem miNew = new MenuItem();
	MenuItem miSendMsg = new MenuItem();
	MenuItem menuItem1 = new MenuItem();
	MenuItem miSave = new MenuItem();
	MenuItem menuItem3 = new MenuItem();
	MenuItem miPrint = new MenuItem();
	MenuItem miClose = new MenuItem();
	Menu menuEdit = new Menu();
	MenuItem miUndo = new MenuItem();
	MenuItem menuItem4 = new MenuItem();
	MenuItem miCut = new MenuItem();
	MenuItem miCopy = new MenuItem();
	MenuItem miPaste = new MenuItem();
	MenuItem menuItem5 = new MenuItem();
	MenuItem miSelectAll = new MenuItem();
	Menu menuInsert = new Menu();
	MenuItem miFileAtt = new MenuItem();
	MenuItem miSignature = new MenuItem();
	
	/**
	 * Right-click menu over the body: cut, copy, paste, select all and insert signature. It is
	 * attached to txtEditor in the constructor.
	 */
	PopupMenu pmEdit = new PopupMenu("List Edit");
	MenuItem menuItemCut = new MenuItem();
	MenuItem menuItemCopy = new MenuItem();
	MenuItem menuItemPaste = new MenuItem();
	MenuItem menuItemSelectAll = new MenuItem();
	MenuItem menuItemProp = new MenuItem();
	
	/**
	 * Right-click menu over the attachment list, for adding or removing an attachment.
	 */
	PopupMenu pmAttach = new PopupMenu();
	MenuItem miAttInsert = new MenuItem();
	MenuItem miAttRemove = new MenuItem();
	

	void btnControlSend_actionPerformed(ActionEvent event) {
		sendMessage();
	}

	void btnControlUndo_actionPerformed(ActionEvent event) {
		undo();
	}

	void btnControlCheck_actionPerformed(ActionEvent event) {
		
	}

	/**
	 * Exceptions from cut are dropped without any message.
	 */
	void menuItemCut_ActionPerformed(ActionEvent event) {
		try {
			cut();
		} catch (Exception ex) {
			return;
		}
	}

	void miAttInsert_ActionPerformed(ActionEvent event) {
		callAttachFile();
	}

	/**
	 * Removes the selected attachment from attach and from the icon list at the same index, so the
	 * two stay aligned. With nothing selected, getSelectedIndex gives -1 and nothing changes.
	 */
	void miAttRemove_ActionPerformed(ActionEvent event) {
		try {
			int id = imgListbox.getSelectedIndex();
			if (id != -1) {
				attach.removeElementAt(id);
				imgListbox.delItem(id);
				imgListbox.repaint();
			}
		}catch (PropertyVetoException pVE){}
	}

	/**
	 * Opens another editor that shares this one's MailClient, icon table, store and SMTP session.
	 * It is stored in the owner's EditorOpen array at slot eoid, and eoid is then advanced so the
	 * next editor takes the following slot.
	 */
	void miNew_ActionPerformed(ActionEvent event) {
		mMail.EditorOpen[mMail.eoid] = new frmEditor(mMail, imgAttFile, mStore, mSmtp);
		mMail.EditorOpen[mMail.eoid].show();
		mMail.eoid++;
	}

	void miSelectAll_ActionPerformed(ActionEvent event) {
		txtEditor.selectAll();
	}

	void frmEditor_WindowClosing(WindowEvent event) {
		closeEditor();
	}

	/**
	 * Replaces the current selection with the shared m_Clipboard string; when nothing is selected,
	 * start equals end and the text goes in at the caret. The clipboard is this program's own
	 * string, not the system clipboard, so every editor of the same MailClient sees the same
	 * value.
	 */
	void paste()//剪切板中数据粘贴到主界面
	{
		txtEditor.replaceRange(mMail.m_Clipboard, txtEditor.getSelectionStart(), txtEditor.getSelectionEnd());//将剪切板内容
		//显示在主界面上，并保持格式。
	}

	/**
	 * The message text as it was before its next change, and the last change made.
	 */
	StateEdit textEdit = new StateEdit(this);
	/**
	 * Holds one edit only. Each finished change replaces it, so Undo can take back only the latest
	 * change; it is null until the first one.
	 */
	UndoableEdit lastEdit = null;

	/**
	 * Takes back the last change to the message text.
	 */
	void undo() {
		// Does nothing before the first recorded change, or when lastEdit reports it cannot be
		// undone.
		if (lastEdit != null && lastEdit.canUndo()) {
			lastEdit.undo();
			// A fresh StateEdit starts after the restore, so the next change is measured from the
			// restored text rather than from the text as it was before the undo.
			textEdit = new StateEdit(this);
		}
	}

	/**
	 * Each change to the message text becomes the edit that Undo takes back.
	 */
	void textChanged() {
		// Runs on every body text event through the anonymous listener added in the constructor.
		// Only when end() returns true is the finished edit passed to undoableEditHappened and a
		// new one begun from the current text.
		if (textEdit.end()) {
			undoableEditHappened(new UndoableEditEvent(txtEditor, textEdit));
			textEdit = new StateEdit(this);
		}
	}

	/**
	 * Records the event's edit as the one Undo takes back. textChanged calls it with txtEditor as
	 * the source.
	 */
	public void undoableEditHappened(UndoableEditEvent e) {
		lastEdit = e.getEdit();
	}

	/**
	 * The whole body is kept under the key "text"; restoreState reads back the same key, so the
	 * two keys must stay in step.
	 */
	public void storeState(Hashtable h) {
		h.put("text", txtEditor.getText());
	}

	public void restoreState(Hashtable h) {
		txtEditor.setText((String)h.get("text"));
	}

	void sendMessage() {
		if(!TxtFieldTo.getText().trim().equals("") && TxtFieldTo.getText() != null){
			setCursor(new Cursor(WAIT_CURSOR));
			MimeHeader mh = new MimeHeader();
		
			String username = mStore.getUserName();
			String useraddr = mStore.getEmailAddress();
			String replyaddr = mStore.getReplyAddress();
		
			// Without a sender address nothing is built or sent; the else branch below explains
			// why to the user.
			if (useraddr != null && !useraddr.equals("")) { //送信者アドレスが設定されている場合
				useraddr = " <" + useraddr + ">";
				// A display name, when set, goes in quotes before the bracketed address. Reply-To
				// uses the same form with the same name.
				if (!username.equals("") && username != null) {
					useraddr = " \"" + username + "\"" + useraddr;
				}
				
				if (replyaddr != null && !replyaddr.equals("")) {
					replyaddr = " <" + replyaddr + ">";
					if (!username.equals("") && username != null) {
						replyaddr = " \"" + username + "\"" + replyaddr;
					}
					mh.put("Reply-To", replyaddr);
				}
				
				mh.put("From", useraddr);
				if(!TxtFieldTo.getText().trim().equals("") && TxtFieldTo.getText() != null){		
					String strTo = TxtFieldTo.getText();
					Parser par = new Parser();
					Vector vt = par.parseRecipients(strTo);
					strTo = " <" + par.removeBracket((String)vt.elementAt(0)) + ">";
					for(int i = 1; i < vt.size(); i++){
						strTo = strTo + ", <" + par.removeBracket((String)vt.elementAt(i)).trim() + ">";
					}
					mh.put("To", strTo);
				}
			
				// Cc and Bcc are built the same way as To, and only when their fields are
				// non-blank.
				if(!TxtFieldCc.getText().trim().equals("") && TxtFieldCc.getText() != null){
					String strCC = TxtFieldCc.getText();
					Parser par = new Parser();
					Vector vt = par.parseRecipients(strCC);
					strCC=" <" + par.removeBracket((String)vt.elementAt(0)) + ">";
					for(int i = 1; i < vt.size(); i++){
						strCC = strCC +", <" + par.removeBracket((String)vt.elementAt(i)).trim() + ">";
					}
					mh.put("Cc", strCC);
				}
		
				if(!TxtFieldBcc.getText().trim().equals("") && TxtFieldBcc.getText() != null){
					String strBCC = TxtFieldBcc.getText();
					Parser par = new Parser();
					Vector vt = par.parseRecipients(strBCC);
					strBCC = " <" + par.removeBracket((String)vt.elementAt(0)).trim() + ">";
					for(int i = 1; i < vt.size(); i++){
						strBCC = strBCC + ", <" + par.removeBracket((String)vt.elementAt(i)) + ">";
					}
					mh.put("Bcc",strBCC);
				}
				
				// Subject is always set; with an empty field its value is a single space.
				mh.put("Subject", " " + TxtFieldSubject.getText());
				
				Parser par = new Parser();
				// The body goes through addDotToContent here and in SaveMessage. The loading
				// constructors apply removeDotFromContent, so the two are used as a pair.
				String content = par.addDotToContent(txtEditor.getText());
				Message msg = new Message(mh, content, attach);
				// Sent over the session given at construction. A copy goes to "Sent Items" only
				// when the store setting is exactly the string "True".
				Transport t = new Transport(mSmtp);
				t.send(msg);
				if(mStore.getStoreSentMessage().equals("True"))
					mStore.StoreMessage("Sent Items", msg); //送信後、Sent Itemsに格納
				
				if(mMsgnum != -1) {//保存済みメールを編集した場合は元メールを削除、新規の場合は無処理
					// The selected row of the main list is removed, so this relies on that row
					// still being the message this editor was opened from.
					mFolder.deleteMessage(mMsgnum);
					mMail.mlstMail.removeRow(mMail.mlstMail.getSelectedRow());
					mMail.txtReceived.setText("");
				}
			
				setCursor(new Cursor(DEFAULT_CURSOR));
				saveflag = true;
				System.gc();
			
				// The editor closes only after the send path completes; the no-sender and
				// no-recipient paths leave it open.
				dispose();
			}
			
			else{
				setCursor(new Cursor(DEFAULT_CURSOR));
				DlgMessageBox msg = new DlgMessageBox(this);
				msg.setTitle("Java Mail");
				msg.lblWarn.setText("No sender address is set, please use the \"Set Config\" option to do this.");
				msg.lblWarn.setBounds(10,12,350,20);
				msg.lblMessage.setText("Message cannot be sent!");
				msg.lblMessage.setBounds(80,32,200,20);
				msg.cmdOK.setBounds(155,70,60,24);
				// Centers the 370 by 120 dialog: on a 1024 by 768 screen it lands at (322, 334).
				msg.setBounds(screen_width/2-190,screen_height/2-50,370,120);
				msg.show();
			}
		}
		else{	
			// This dialog is owned by a new Frame rather than by this editor, and its position
			// comes from the screen-width table below.
			DlgMessageBox msgBox = new DlgMessageBox(new Frame(), "JAVA MAIL - Need a recipient", true);
			
			/*判断屏幕的大小，决定窗口的位置*/
			if(screen_width == 640)	{msgBox.setBounds(110,200,255,105);} 
			else if(screen_width == 800){msgBox.setBounds(250,200,255,105);} 
			else if(screen_width == 1024){msgBox.setBounds(350,250,255,105);}
			else if(screen_width == 1152){msgBox.setBounds(450,300,255,105);}
			else if(screen_width == 1600){msgBox.setBounds(650,300,255,105);}
			else{msgBox.setBounds(500,300,255,105);} 
			
			msgBox.lblWarn.setText("Please choose a To recipient for this email!");
	        msgBox.show();
		}

	}

	/**
	 * Opens a blank editor with no MailClient, store or session attached.
	 */
	public static void main(String args[]){

		(new frmEditor()).setVisible(true);
	}

	void btnControlCopy_actionPerformed(ActionEvent event) {
		try {copy();}catch(Exception cpy_ex) {return ;}
	}

	void btnControlPaste_actionPerformed(ActionEvent event) {
		try {paste();}catch(Exception ps_ex) {return ;}
	}

	void btnCc_actionPerformed(ActionEvent event) {
		// The To, Cc and Bcc buttons all open the same address book, passing this editor. It is
		// 580 by 470 and centred, for example at (222, 144) on a 1024 by 768 screen.
		AddressBook ab = new AddressBook(mStore, this);
		ab.setBounds(screen_width/2-290,screen_height/2-240,580,470);
		ab.show();
	}

	void btnBcc_actionPerformed(ActionEvent event) {
		AddressBook ab = new AddressBook(mStore, this);
		ab.setBounds(screen_width/2-290,screen_height/2-240,580,470);
		ab.show();
	}

	void menuItemSelectAll_ActionPerformed(ActionEvent event) {
		txtEditor.selectAll();
	}

	void miClose_ActionPerformed(ActionEvent event) {
		closeEditor();
	}
	
	/**
	 * With unsaved changes, the confirm dialog decides. flagOK 1 saves to Drafts and closes, 2
	 * closes without saving, and any other value keeps the window open. flagOK is read straight
	 * after show(), so this depends on show() returning only once the dialog has been answered.
	 */
	void closeEditor(){
		if (!saveflag) {
			DlgConfirmSave showMessWar = new DlgConfirmSave(this, "Java Mail",true);
		
			//判断屏幕的大小，决定窗口的位置
			if(screen_width == 640)	{showMessWar.setBounds(140,200,332,140);} 
			else if(screen_width == 800){showMessWar.setBounds(200,200,332,140);} 
			else if(screen_width == 1024){showMessWar.setBounds(330,200,332,140);}
			else if(screen_width == 1152){showMessWar.setBounds(400,200,332,140);}
			else if(screen_width == 1600){showMessWar.setBounds(600,200,332,140);}
			else{showMessWar.setBounds(400,200,332,140);}
		
			showMessWar.show();
			if (showMessWar.flagOK == 1) {
				SaveMessage();
				dispose();
			} else if (showMessWar.flagOK == 2) {
				dispose();
			}
			return;
		} else {
			// Nothing unsaved: the editor closes at once without a prompt.
			dispose();
			return;
		}
	}
	

	void miCut_ActionPerformed(ActionEvent event) {
		try {cut();}catch(Exception ct_ex) {return;}
	}

	/**
	 * Appends the store's signature on a new line at the end of the body, not at the caret. Does
	 * nothing when no signature is set.
	 */
	void miSignature_ActionPerformed(ActionEvent event) {
		String sign = mStore.getSignature();
		if (sign != null && !sign.equals("")) {
			Parser par = new Parser();
			txtEditor.appendText("\n"+par.returnEnter(sign));
		}

	}

	/**
	 * Copies the selection into the shared m_Clipboard, then deletes it from the body. With no
	 * selection, getSelectedText gives an empty string, so the clipboard is emptied and the body
	 * stays as it is.
	 */
	void cut() //将主界面中选中的数据剪切
	{
		mMail.m_Clipboard =	txtEditor.getSelectedText();//将选中的内容保存在剪切板中	
		
		txtEditor.replaceRange("", txtEditor.getSelectionStart(), txtEditor.getSelectionEnd());
		//将选中的内容清空，起到了剪切动作。
	}

	void btnControlAttach_actionPerformed(ActionEvent event) {
		callAttachFile();
	}

	/**
	 * Appends the store's signature exactly as miSignature and menuItemProp do.
	 */
	void btnControlPriority_actionPerformed(ActionEvent event) {
		String sign = mStore.getSignature();
		if (sign != null && !sign.equals("")) {
			Parser par = new Parser();
			txtEditor.appendText("\n"+par.returnEnter(sign));
		}	
	}
	
	void TxtFieldCc_TextValueChanged(TextEvent event) {
		saveflag = false;
	}

	void TxtFieldBcc_TextValueChanged(TextEvent event) {
		saveflag = false;
	}

	/**
	 * Reached only while saveflag is true, because SymText skips the call once the body is marked
	 * changed.
	 */
	void txtEditor_TextValueChanged(TextEvent event) {
		saveflag = false;
	}

	void miCopy_ActionPerformed(ActionEvent event) {
		try {copy();}catch(Exception cpy_ex) {return;}
	}

	void miPaste_ActionPerformed(ActionEvent event) {
		try {paste();}catch(Exception ps_ex) {return;}
	}
	
	/**
	 * Lets the user pick one file, shows it in the icon list and appends its encoded content to
	 * attach. A cancelled dialog returns a null name and nothing is added. CodeTool.EncodeB
	 * encodes the whole file before this handler returns.
	 */
	public void callAttachFile(){
		FileDialog fdlg = new FileDialog(new Frame());
		fdlg.setMode(FileDialog.LOAD);
		fdlg.setTitle("Insert File Attach...");
		fdlg.show();
		String fn = fdlg.getFile();
		if(fn == null){
			return;
		}
		String dir = fdlg.getDirectory();
		String path = dir + fn;
		Parser par = new Parser();
		// The list shows the dialog's file name with a leading space, while attach stores whatever
		// getSentFileName derives from the full path.
		String fname = par.getSentFileName(path);
		String Extension;
		
		// The extension is the text after the last dot, lower-cased for lookup: "report.PDF" gives
		// "pdf" and "a.tar.gz" gives "gz". A name without a dot uses the "UnKnown" key directly.
		if(fn.indexOf(".") != -1){
			Extension = fn.substring(fn.lastIndexOf(".")+1);
		}
		else{
			Extension = "UnKnown";
		}
		
		Image imgAtt = (Image)imgAttFile.get(Extension.toLowerCase());
		
		// An extension with no icon in the table falls back to the "UnKnown" icon.
		if (imgAtt == null) {imgAtt = (Image)imgAttFile.get("UnKnown");}
		try{imgListbox.addItem(imgAtt, " " + fn);}catch(PropertyVetoException pve){}
		
		CodeTool ct = new CodeTool();
		Vector vt = ct.EncodeB(path);
		Vector attfile = new Vector(); //ファイル名、エンコード方式、Base64でエンコードした内容を入れる
		String encode = "base64";
		
		// Element order matters: readers of attach, such as the editing constructor, take element
		// 0 as the file name.
		attfile.addElement(fname);
		attfile.addElement(encode);
		attfile.addElement(vt);
		attach.addElement(attfile);
	}

	/**
	 * BUTTON3_MASK alone is the right mouse button. The selection saved on the last mouse
	 * release is restored first, because a right click can collapse it before the popup acts on
	 * it.
	 */
	void txtEditor_mouseClicked(MouseEvent event) {
		int i = event.getModifiers();
		if (i == InputEvent.BUTTON3_MASK)
		{
			txtEditor.setSelectionStart(start);
			txtEditor.setSelectionEnd(end);
			pmEdit.show(txtEditor, event.getX(), event.getY());
		}

	}

	
	/**
	 * Returns the owning MailClient, which is null in editors made without one.
	 */
	public MailClient getMC(){
		return mMail;
	}

	/**
	 * The window title follows the subject as it is typed, and any subject change marks the
	 * message unsaved.
	 */
	void TxtFieldSubject_TextValueChanged(TextEvent event) {
		setTitle(TxtFieldSubject.getText());
		saveflag = false;
	}

	//Constructors
	//Editor for a new message
	public frmEditor(){
		setLayout(new BorderLayout(0,0));
		
		/*判断屏幕的大小，决定窗口的大小*/
		if(screen_width == 640)	{
			setSize(630,410);
		} 
		else if(screen_width == 800)	{
			setSize(790,530);
	    	} 
		else if(screen_width == 1024){
			setSize(1000,720);
		}
		else if(screen_width == 1152){
			setSize(1100,800);
		}
		else if(screen_width == 1600){
			setSize(1500,1100);
		}
		else{
			setSize(1200,900);
		} 
		
		setVisible(false);
		// With null layouts, each child stays at the fixed bounds set below, so resizing the frame
		// does not move them.
		pnHeader.setLayout(null);
		add("North", pnHeader);
		pnHeader.setBackground(Color.white);
		pnHeader.setBounds(0,0,790,120);
		pnFunction.setLayout(null);
		pnHeader.add(pnFunction);
		pnFunction.setBackground(new Color(2, 166, 136));
		
		/*判断屏幕的大小，决定窗口的位置*/
		if(screen_width == 640)	{pnFunction.setBounds(0, 0, 630, 40);} 
		else if(screen_width == 800)	{pnFunction.setBounds(0, 0, 790, 40);} 
		else if(screen_width == 1024)	{pnFunction.setBounds(0, 0, 1000, 40);}
		else if(screen_width == 1152)	{pnFunction.setBounds(0, 0, 1100, 40);}
		else if(screen_width == 1600)	{pnFunction.setBounds(0, 0, 1500, 40);}
		else 					{pnFunction.setBounds(0, 0, 1200, 40);}
		
		
		
		
		pnFunction.add(btnControlSend);
		btnControlSend.setBounds(0,0,48,40);
		pnFunction.add(btnControlCut);
		btnControlCut.setBounds(41,0,50,40);
		pnFunction.add(btnControlCopy);
		btnControlCopy.setBounds(84,0,45,40);
		pnFunction.add(btnControlPaste);
		btnControlPaste.setBounds(126,0,45,40);
		pnFunction.add(btnControlAttach);
		btnControlAttach.setBounds(167,0,45, 40);
		pnFunction.add(btnControlPriority);
		btnControlPriority.setBounds(210,0,50, 40);
		pnHeader.add(btnTo);
		btnTo.setBounds(0,42,65,20);
		pnHeader.add(btnCc);
		btnCc.setBounds(0,61,65,18);
		pnHeader.add(btnBcc); 
		btnBcc.setBackground(new java.awt.Color(192, 192, 255));
		btnBcc.setBounds(0,79,65,19);
		LblSubject.setText("  Subject:");
		pnHeader.add(LblSubject);
		LblSubject.setBackground(new java.awt.Color(192, 192, 255));
		LblSubject.setBounds(4,97, 58, 20);
		
		pnHeader.add(lblFileAttach);
		lblFileAttach.setBackground(new java.awt.Color(192, 192, 255));
		pnHeader.add(imgListbox);
		imgListbox.setBackground(java.awt.Color.white);
		pnHeader.add(TxtFieldTo);
		pnHeader.add(TxtFieldCc);     
		pnHeader.add(TxtFieldBcc);
		pnHeader.add(TxtFieldSubject);
		lblFileAttach.setText("Attachment");
		lblFileAttach.setAlignment(Label.CENTER);
		add(txtEditor);
		
		// Header widths add up to the frame width. At 1024, the To field spans x 62 to 747, the
		// attachment column starts at 749 and is 251 wide, ending at 1000. The body begins at y
		// 120, under the 120-pixel header.
		if(screen_width == 640)	
		{
			TxtFieldTo.setBounds(62,42,405,19);
			TxtFieldCc.setBounds(62,61,405,19);
			TxtFieldBcc.setBounds(62,79,405,19);
			TxtFieldSubject.setBounds(62,97,405,20);
			lblFileAttach.setBounds(469,42,161, 18);
			imgListbox.setBounds(469,60,161,56);
			
			txtEditor.setBounds(0,120,630,290);
		}
		else if(screen_width == 800) 
		{
			TxtFieldTo.setBounds(62,42,535,19);
			TxtFieldCc.setBounds(62,61,535,19);
			TxtFieldBcc.setBounds(62,79,535,19);
			TxtFieldSubject.setBounds(62,97,535,20);
			lblFileAttach.setBounds(599,42,191, 18);
			imgListbox.setBounds(599,60,191,56);
			
			txtEditor.setBounds(0,120,790,410);
		}	
		else if(screen_width == 1024)
		{
			TxtFieldTo.setBounds(62,42,685,19);
			TxtFieldCc.setBounds(62,61,685,19);
			TxtFieldBcc.setBounds(62,79,685,19);
			TxtFieldSubject.setBounds(62,97,685,20);
			lblFileAttach.setBounds(749,42,251, 18);
			imgListbox.setBounds(749,60,251,56);
			
			txtEditor.setBounds(0,120,1000,580);
		}
		else if(screen_width == 1152)
		{
			TxtFieldTo.setBounds(62,42,785,19);
			TxtFieldCc.setBounds(62,61,785,19);
			TxtFieldBcc.setBounds(62,79,785,19);
			TxtFieldSubject.setBounds(62,97,785,20);
			lblFileAttach.setBounds(849,42,251, 18);
			imgListbox.setBounds(849,60,251,56);
			
			txtEditor.setBounds(0,120,1100,680);
		}
		else if(screen_width == 1600)
		{
			TxtFieldTo.setBounds(62,42,1185,19);
			TxtFieldCc.setBounds(62,61,1185,19);
			TxtFieldBcc.setBounds(62,79,1185,19);
			TxtFieldSubject.setBounds(62,97,1185,20);
			lblFileAttach.setBounds(1249,42,251, 18);
			imgListbox.setBounds(1249,60,251,56);
			
			txtEditor.setBounds(0,120,1500,980);
		} 
		else
		{
			TxtFieldTo.setBounds(62,42,885,19);
			TxtFieldCc.setBounds(62,61,885,19);
			TxtFieldBcc.setBounds(62,79,885,19);
			TxtFieldSubject.setBounds(62,97,885,20);
			lblFileAttach.setBounds(949,42,251, 18);
			imgListbox.setBounds(949,60,251,56);
			
			txtEditor.setBounds(0,120,1200,780);
		}
		// pmEdit must belong to txtEditor before txtEditor_mouseClicked can show it over that
		// component.
		txtEditor.add(pmEdit);
		setTitle("Compose Mail");
		menuFile.setLabel("File");
		menuFile.add(miNew);
		miNew.setLabel("New");
		menuFile.add(miSendMsg);
		miSendMsg.setLabel("Send Message");
		menuFile.add(menuItem1);
		menuItem1.setLabel("-");
		menuFile.add(miSave);
		miSave.setLabel("Save");
		menuFile.add(menuItem3);
		menuItem3.setLabel("-");
		menuFile.add(miPrint);
		miPrint.setLabel("Print...");
		miPrint.disable();
		menuFile.add(miClose);
		miClose.setLabel("Close");
		menuBar.add(menuFile);
		menuEdit.setLabel("Edit");
		menuEdit.add(miUndo);
		miUndo.setLabel("Undo                      Ctrl+Z");
		menuEdit.add(menuItem4);
		menuItem4.setLabel("-");
		menuEdit.add(miCut);
		miCut.setLabel("Cut                         Ctrl+X");
		menuEdit.add(miCopy);
		miCopy.setLabel("Copy                      Ctrl+C");
		menuEdit.add(miPaste);
		miPaste.setLabel("Paste                     Ctrl+V");
		menuEdit.add(menuItem5);
		menuItem5.setLabel("-");
		menuEdit.add(miSelectAll);
		miSelectAll.setLabel("Select All               Ctrl+A");
		menuBar.add(menuEdit);
		menuInsert.setLabel("Insert");
		menuInsert.add(miFileAtt);
		miFileAtt.setLabel("File Attachment...");
		menuInsert.add(miSignature);
		miSignature.setLabel("Signature");
		menuBar.add(menuInsert);
		setMenuBar(menuBar);
		menuItemCut.setLabel("Cut");
		menuItemCopy.setLabel("Copy");
		menuItemPaste.setLabel("Paste");
		menuItemSelectAll.setLabel("Select All");
		menuItemProp.setLabel("Insert Signature");
		pmEdit.add(menuItemCut);pmEdit.add(menuItemCopy);pmEdit.add(menuItemPaste);pmEdit.add(menuItemSelectAll);pmEdit.add(menuItemProp);
		miAttInsert.setLabel("Insert File Attach");
		miAttRemove.setLabel("Remove File Attach");
		pmAttach.add(miAttInsert);pmAttach.add(miAttRemove);
		// All action sources share one SymAction, which tells them apart by reference. A new
		// button or menu item needs both a registration here and a branch in SymAction.
		SymWindow aSymWindow = new SymWindow(this);
		addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		btnControlSend.addActionListener(lSymAction);
		btnControlCut.addActionListener(lSymAction);
		btnControlCopy.addActionListener(lSymAction);
		btnControlPaste.addActionListener(lSymAction);
		btnControlUndo.addActionListener(lSymAction);
		btnControlRedo.addActionListener(lSymAction);
		btnControlCheck.addActionListener(lSymAction);
		btnControlAttach.addActionListener(lSymAction);
		btnControlPriority.addActionListener(lSymAction);
		btnTo.addActionListener(lSymAction);
		btnCc.addActionListener(lSymAction);
		btnBcc.addActionListener(lSymAction);
		menuItemCut.addActionListener(lSymAction);
		menuItemCopy.addActionListener(lSymAction);
		menuItemPaste.addActionListener(lSymAction);
		menuItemSelectAll.addActionListener(lSymAction);
		menuItemProp.addActionListener(lSymAction);
		miAttInsert.addActionListener(lSymAction);
		miAttRemove.addActionListener(lSymAction);
		// txtEditor gets two text listeners: SymText for the unsaved flag, and the anonymous one
		// below for undo tracking.
		SymText lSymText = new SymText();
		TxtFieldSubject.addTextListener(lSymText);
		TxtFieldTo.addTextListener(lSymText);
		TxtFieldCc.addTextListener(lSymText);
		TxtFieldBcc.addTextListener(lSymText);
		txtEditor.addTextListener(lSymText);
		txtEditor.addTextListener(new TextListener() {
			public void textValueChanged(TextEvent e) {
				textChanged();
			}
		});
		miNew.addActionListener(lSymAction);
		miSendMsg.addActionListener(lSymAction);
		miSave.addActionListener(lSymAction);
		miPrint.addActionListener(lSymAction);
		miClose.addActionListener(lSymAction);
		miUndo.addActionListener(lSymAction);
		miCut.addActionListener(lSymAction);
		miCopy.addActionListener(lSymAction);
		miPaste.addActionListener(lSymAction);
		miSelectAll.addActionListener(lSymAction);
		miFileAtt.addActionListener(lSymAction);
		miSignature.addActionListener(lSymAction);
		// mouseReleased records the body selection; mouseClicked opens the popups.
		SymMouse lSymMouse = new SymMouse(this);
		imgListbox.addMouseListener(lSymMouse);
		txtEditor.addMouseListener(lSymMouse);
	}
	
	//New Editer with specified title
	public frmEditor(String title){
		// Same as the blank editor but with the given title, which is replaced by the subject on
		// the first subject change.
		this();
		setTitle(title);
	}
	
	//Create new mail with images
	public frmEditor(MailClient parent, HashtableImage img, Store store, Session smtp){
		// this() registers the listeners before these fields are set; the handlers read the fields
		// only when events arrive later.
		this();
		mMail = parent;
		imgAttFile = img;
		mStore = store;
		mSmtp = smtp;
		
		setIconImage(parent.imgRoot);
		
		// One try covers all icon setup, so a veto from any RollOverButton setter skips the
		// remaining icons and is otherwise ignored.
		try{
			btnControlSend.setStandardImage(parent.imgSend);
			btnControlCut.setStandardImage(parent.imgCut);
			btnControlCopy.setStandardImage(parent.imgCopy);
			btnControlPaste.setStandardImage(parent.imgPaste);
			btnControlUndo.setStandardImage(parent.imgUndo);
			btnControlRedo.setStandardImage(parent.imgRedo);
			btnControlCheck.setStandardImage(parent.imgCheck);
			btnControlAttach.setStandardImage(parent.imgAttach);
			btnControlPriority.setStandardImage(parent.imgPriority);
			
			btnTo.setStandardImage(parent.imgTo);
			btnCc.setStandardImage(parent.imgCc);
			btnBcc.setStandardImage(parent.imgBcc);
			
			btnControlSend.setOverImage(parent.imgSendOver);
			btnControlCut.setOverImage(parent.imgCutOver);
			btnControlCopy.setOverImage(parent.imgCopyOver);
			btnControlPaste.setOverImage(parent.imgPasteOver);
			btnControlUndo.setOverImage(parent.imgUndoOver);
			btnControlRedo.setOverImage(parent.imgRedoOver);
			btnControlCheck.setOverImage(parent.imgCheckOver);
			btnControlAttach.setOverImage(parent.imgAttachOver);
			btnControlPriority.setOverImage(parent.imgPriorityOver);
			
			btnTo.setOverImage(parent.imgToOver);
			btnCc.setOverImage(parent.imgCcOver);
			btnBcc.setOverImage(parent.imgBccOver);
		
			btnControlSend.setDownImage(parent.imgSendDown);
			btnControlCut.setDownImage(parent.imgCutDown);
			btnControlCopy.setDownImage(parent.imgCopyDown);
			btnControlPaste.setDownImage(parent.imgPasteDown);
			btnControlUndo.setDownImage(parent.imgUndoDown);
			btnControlRedo.setDownImage(parent.imgRedoDown);
			btnControlCheck.setDownImage(parent.imgCheckDown);
			btnControlAttach.setDownImage(parent.imgAttachDown);
			btnControlPriority.setDownImage(parent.imgPriorityDown);
			
			btnTo.setDownImage(parent.imgToDown);
			btnCc.setDownImage(parent.imgCcDown);
			btnBcc.setDownImage(parent.imgBccDown);
		}
		catch(PropertyVetoException pve){}
	}
	
	//Edit a message stored in a folder
	public frmEditor(MailClient parent, HashtableImage img, Store store, Session smtp, Folder folder, int msgnum){
		this();
		mMail = parent;
		imgAttFile = img;
		mStore = store;
		mFolder = folder;
		mSmtp = smtp;
		mMsgnum = msgnum;
		
		setIconImage(parent.imgRoot);
			
		try{
			btnControlSend.setStandardImage(parent.imgSend);
			btnControlCut.setStandardImage(parent.imgCut);
			btnControlCopy.setStandardImage(parent.imgCopy);
			btnControlPaste.setStandardImage(parent.imgPaste);
			btnControlUndo.setStandardImage(parent.imgUndo);
			btnControlRedo.setStandardImage(parent.imgRedo);
			btnControlCheck.setStandardImage(parent.imgCheck);
			btnControlAttach.setStandardImage(parent.imgAttach);
			btnControlPriority.setStandardImage(parent.imgPriority);
			
			btnTo.setStandardImage(parent.imgTo);
			btnCc.setStandardImage(parent.imgCc);
			btnBcc.setStandardImage(parent.imgBcc);
			
			btnControlSend.setOverImage(parent.imgSendOver);
			btnControlCut.setOverImage(parent.imgCutOver);
			btnControlCopy.setOverImage(parent.imgCopyOver);
			btnControlPaste.setOverImage(parent.imgPasteOver);
			btnControlUndo.setOverImage(parent.imgUndoOver);
			btnControlRedo.setOverImage(parent.imgRedoOver);
			btnControlCheck.setOverImage(parent.imgCheckOver);
			btnControlAttach.setOverImage(parent.imgAttachOver);
			btnControlPriority.setOverImage(parent.imgPriorityOver);
			
			btnTo.setOverImage(parent.imgToOver);
			btnCc.setOverImage(parent.imgCcOver);
			btnBcc.setOverImage(parent.imgBccOver);
		
			btnControlSend.setDownImage(parent.imgSendDown);
			btnControlCut.setDownImage(parent.imgCutDown);
			btnControlCopy.setDownImage(parent.imgCopyDown);
			btnControlPaste.setDownImage(parent.imgPasteDown);
			btnControlUndo.setDownImage(parent.imgUndoDown);
			btnControlRedo.setDownImage(parent.imgRedoDown);
			btnControlCheck.setDownImage(parent.imgCheckDown);
			btnControlAttach.setDownImage(parent.imgAttachDown);
			btnControlPriority.setDownImage(parent.imgPriorityDown);
			
			btnTo.setDownImage(parent.imgToDown);
			btnCc.setDownImage(parent.imgCcDown);
			btnBcc.setDownImage(parent.imgBccDown);
		}
		catch(PropertyVetoException pve){}
			
		Message msg = folder.getMessage(msgnum);
		// Process is called on the message before any of its getters are read.
		msg.Process();
		Parser par = new Parser();
			
		TxtFieldSubject.setText(msg.getSubject());
		setTitle(msg.getSubject());
			
		// Recipients are shown comma separated, for example "a, b"; the bracketed header form is
		// rebuilt on send or save.
		Vector vt = par.parseRecipients(msg.getTo());
		if(vt.size() > 0){
			String strTo = par.removeBracket((String)vt.elementAt(0));
		
			String tempStr = new String();
			for(int i = 1; i < vt.size(); i++){
				tempStr = (String)vt.elementAt(i);
				strTo = strTo + ", " + tempStr;
			}
			TxtFieldTo.setText(strTo);
		}
		
		vt = par.parseRecipients(msg.getCC());
		
		if(vt.size() > 0){
			String tempStr = (String)vt.elementAt(0);
			
			String strCC = par.removeBracket(tempStr);
			
			for(int i = 1;i < vt.size(); i++){
				tempStr = (String)vt.elementAt(i);
				tempStr = par.removeBracket(tempStr);
				strCC = strCC + ", " + tempStr;
			}
			
			TxtFieldCc.setText(strCC);
		}
		
		vt = par.parseRecipients(msg.getBCC());
		if(vt.size() > 0){
			String tempStr = (String)vt.elementAt(0);
			String strBCC = par.removeBracket(tempStr);
			
			for(int i = 1;i < vt.size(); i++){
				tempStr = (String)vt.elementAt(i);
				tempStr = par.removeBracket(tempStr);
				strBCC = strBCC + ", " + tempStr;
			}
			
			TxtFieldBcc.setText(strBCC);
		}
		
		txtEditor.setText(par.removeDotFromContent(msg.getText()));
		// The attach entries hold file name, encoding and lines, as callAttachFile adds them.
		attach = msg.getFullAttachment();
		
		String fn = new String();
		String Extension = new String();
		
		// One icon row per attachment, in attach order, so index i of both stays aligned for
		// miAttRemove.
		for(int j = 0; j < attach.size(); j++){
			fn = (String)((Vector)attach.elementAt(j)).elementAt(0);
			if(fn.indexOf(".") != -1){
				Extension = fn.substring(fn.lastIndexOf(".")+1);
			}
			else{
				Extension="UnKnown";
			}
			Image tempimg = (Image)imgAttFile.get(Extension.toLowerCase());
			if(tempimg == null){ tempimg = (Image)imgAttFile.get("UnKnown");}
			try{
				imgListbox.addItem(tempimg, " " + fn);
			}
			catch(PropertyVetoException pve){}
		}
	}
	
	//Reply or Forward a message
	public frmEditor(MailClient parent, HashtableImage img, Store store, Session smtp, Message msg, int action){
		this();
		mMail = parent;
		imgAttFile = img;
		mStore = store;
		mSmtp = smtp;
		Parser par = new Parser();
		
		setIconImage(parent.imgRoot);
			
		try{
			btnControlSend.setStandardImage(parent.imgSend);
			btnControlCut.setStandardImage(parent.imgCut);
			btnControlCopy.setStandardImage(parent.imgCopy);
			btnControlPaste.setStandardImage(parent.imgPaste);
			btnControlUndo.setStandardImage(parent.imgUndo);
			btnControlRedo.setStandardImage(parent.imgRedo);
			btnControlCheck.setStandardImage(parent.imgCheck);
			btnControlAttach.setStandardImage(parent.imgAttach);
			btnControlPriority.setStandardImage(parent.imgPriority);
			
			btnTo.setStandardImage(parent.imgTo);
			btnCc.setStandardImage(parent.imgCc);
			btnBcc.setStandardImage(parent.imgBcc);
			
			btnControlSend.setOverImage(parent.imgSendOver);
			btnControlCut.setOverImage(parent.imgCutOver);
			btnControlCopy.setOverImage(parent.imgCopyOver);
			btnControlPaste.setOverImage(parent.imgPasteOver);
			btnControlUndo.setOverImage(parent.imgUndoOver);
			btnControlRedo.setOverImage(parent.imgRedoOver);
			btnControlCheck.setOverImage(parent.imgCheckOver);
			btnControlAttach.setOverImage(parent.imgAttachOver);
			btnControlPriority.setOverImage(parent.imgPriorityOver);
			
			btnTo.setOverImage(parent.imgToOver);
			btnCc.setOverImage(parent.imgCcOver);
			btnBcc.setOverImage(parent.imgBccOver);
		
			btnControlSend.setDownImage(parent.imgSendDown);
			btnControlCut.setDownImage(parent.imgCutDown);
			btnControlCopy.setDownImage(parent.imgCopyDown);
			btnControlPaste.setDownImage(parent.imgPasteDown);
			btnControlUndo.setDownImage(parent.imgUndoDown);
			btnControlRedo.setDownImage(parent.imgRedoDown);
			btnControlCheck.setDownImage(parent.imgCheckDown);
			btnControlAttach.setDownImage(parent.imgAttachDown);
			btnControlPriority.setDownImage(parent.imgPriorityDown);
			
			btnTo.setDownImage(parent.imgToDown);
			btnCc.setDownImage(parent.imgCcDown);
			btnBcc.setDownImage(parent.imgBccDown);
		}
		catch(PropertyVetoException pve){}
			
		if(action == Message.REPLY){
			// The reply goes to the Reply-To address when the original has one, otherwise to its
			// sender.
			if(msg.getReplyTo().equals("")){
				TxtFieldTo.setText(par.removeBracket(msg.getFrom()));
			}
			else{
				TxtFieldTo.setText(par.removeBracket(msg.getReplyTo()));
			}
			
			TxtFieldSubject.setText("Re: "+msg.getSubject());
			setTitle("Re: "+msg.getSubject());
			
			// Quoting depends on the store setting being exactly "True". The original body follows
			// a block of From, To, optional Cc, Sent and Subject lines.
			if(mStore.getIncludeMessageInReply().equals("True")){
				txtEditor.append("\r\n-----Original Message-----\r\n");	
				txtEditor.append("From: " + msg.getFrom() + "\r\n");
				txtEditor.append("To: " + msg.getTo() + "\r\n");
				// Cc is quoted only when longer than 3 characters, so an empty or very short Cc
				// value is left out.
				if(msg.getCC().length()>3){
					txtEditor.append("Cc: " + msg.getCC()+"\r\n");
				} 
				txtEditor.append("Sent: " + msg.getDate()+"\r\n");
				txtEditor.append("Subject: " + msg.getSubject()+"\r\n\r\n");
				txtEditor.append(par.removeDotFromContent(msg.getText()));
			}
		}	
		else if(action == Message.REPLYALL){
			String strTo = new String();
			
			TxtFieldSubject.setText("Re: "+msg.getSubject());
			setTitle("Re: "+msg.getSubject());
			
			if(msg.getReplyTo().equals("")){
				strTo = par.removeBracket(msg.getFrom());
			}
			else{
				strTo = par.removeBracket(msg.getReplyTo());
			}
			// Drops the user's own address, compared as the exact string removeBracket returns.
			// For example, sender a@x with To entries giving me@y and b@z, and user me@y, yields
			// "a@x, b@z".
			String user = store.getEmailAddress();
			
			Vector vt = par.parseRecipients(msg.getTo());
			String tempStr = new String();
			
			for(int i = 0; i < vt.size(); i++){
				tempStr =(String)vt.elementAt(i);
				tempStr = par.removeBracket(tempStr); 
				if(!tempStr.equals(user)){
					strTo = strTo + ", " + tempStr;
				}
			}
			
			TxtFieldTo.setText(strTo);
			// Cc recipients are copied as they are, with no filtering of the user's address.
			vt = par.parseRecipients(msg.getCC());
		
			if(vt.size() > 0){
				tempStr = (String)vt.elementAt(0);
			
				String strCC = par.removeBracket(tempStr);
			
				for(int i = 1;i < vt.size(); i++){
					tempStr = (String)vt.elementAt(i);
					tempStr = par.removeBracket(tempStr);
					strCC = strCC + ", " + tempStr;
				}
				
				TxtFieldCc.setText(strCC);
			}
					
			if(mStore.getIncludeMessageInReply().equals("True")){
				txtEditor.append("\r\n-----Origin Message-----\r\n");
				txtEditor.append("From: " + msg.getFrom() + "\r\n");
				txtEditor.append("To: " + msg.getTo() + "\r\n");
				if(msg.getCC().length()>3){
					txtEditor.append("Cc: " + msg.getCC()+"\r\n");
				}
				txtEditor.append("Sent: " + msg.getDate()+"\r\n");
				txtEditor.append("Subject: " + msg.getSubject()+"\r\n\r\n");
				txtEditor.append(par.removeDotFromContent(msg.getText()));
			}
		}
		else if(action == Message.FORWARD){
			// Forward leaves To empty, quotes the original whatever the reply setting says, and
			// carries over its attachments.
			TxtFieldSubject.setText("Fw: "+msg.getSubject());
			setTitle("Fw: "+msg.getSubject());
					
			txtEditor.append("\r\n-----Origin Message-----\r\n");	
			txtEditor.append("From: " + msg.getFrom() + "\r\n");
			txtEditor.append("To: " + msg.getTo() + "\r\n");
			if(msg.getCC().length()>3){
				txtEditor.append("Cc: " + msg.getCC()+"\r\n");
			} 
			txtEditor.append("Sent: " + msg.getDate()+"\r\n");
			txtEditor.append("Subject: "+msg.getSubject()+"\r\n\r\n");
			txtEditor.append(par.removeDotFromContent(msg.getText()));
			
			attach = msg.getFullAttachment();
			String fn = new String();
			String Extension = new String();
			Vector att = new Vector();
	
			for(int j = 0; j < attach.size(); j++){
				att = (Vector)attach.elementAt(j);
				fn = (String)att.elementAt(0);
		
				if(fn.indexOf(".") != -1){
					Extension = fn.substring(fn.lastIndexOf(".")+1);
				}
				else{
					Extension="UnKnown";
				}
				Image tempimg = (Image)imgAttFile.get(Extension.toLowerCase());
				if(tempimg == null){ tempimg = (Image)imgAttFile.get("UnKnown");}
				try{
					imgListbox.addItem(tempimg, " " + fn);
				}
				catch(PropertyVetoException pve){}
			}
		}
		
		System.gc();
	}
	
	/**
	 * The size is read before super.addNotify creates the peer, because only after that are the
	 * real insets known. The frame then grows by the insets: 1000 by 720 with a top inset of 30
	 * and 4 elsewhere becomes 1008 by 754. Each child moves right and down by the left and top
	 * insets, and fComponentsAdjusted stops this from repeating on a later addNotify.
	 */
	public void addNotify(){
		Dimension d = getSize();
		
		super.addNotify();
		
		if(fComponentsAdjusted){
			return;
		}
		
		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
		
		Component components[] = getComponents();
		
		for (int i=0; i<components.length; i++){
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		
		fComponentsAdjusted = true;
	}
	
	/**
	 * Showing always moves the frame to (50, 50); hiding leaves its location alone. The
	 * setVisible(false) in the constructor takes the hiding path.
	 */
	public void setVisible(boolean b){
		if(b){
			setLocation(50, 50);
		}
		
		super.setVisible(b);
	}
	
	/**
	 * Handles only windowClosing on its own editor, passing it to closeEditor, so the window stays
	 * open if the save prompt returns any other answer.
	 */
	static class SymWindow extends WindowAdapter{
		frmEditor editor;
		public void windowClosing(WindowEvent event){Object object = event.getSource();if (object == editor) editor.frmEditor_WindowClosing(event);}
		SymWindow(frmEditor adaptee){editor=adaptee;}
	}
	
	/**
	 * Compares the event source with each registered component; the first match picks the handler,
	 * and an unmatched source is ignored.
	 */
	class SymAction implements ActionListener{
		public void actionPerformed(ActionEvent event){
			Object object = event.getSource();
			if(object == btnControlSend){btnControlSend_actionPerformed(event);}
			else if (object == btnControlCut){btnControlCut_actionPerformed(event);}
			else if (object == btnControlCopy){btnControlCopy_actionPerformed(event);}
			else if (object == btnControlPaste){btnControlPaste_actionPerformed(event);}
			else if (object == btnControlUndo){btnControlUndo_actionPerformed(event);}
			else if (object == btnControlRedo){btnControlRedo_actionPerformed(event);}
			else if (object == btnControlCheck){btnControlCheck_actionPerformed(event);}
			else if (object == btnControlAttach){btnControlAttach_actionPerformed(event);}
			else if (object == btnControlPriority){btnControlPriority_actionPerformed(event);}
			else if (object == btnTo){btnTo_actionPerformed(event);}
			else if (object == btnCc){btnCc_actionPerformed(event);}
			else if (object == btnBcc){btnBcc_actionPerformed(event);}
			else if (object == miNew){miNew_ActionPerformed(event);}//for new mail
			else if (object == miSendMsg){miSendMsg_ActionPerformed(event);}
			else if (object == miSave){miSave_ActionPerformed(event);}
			else if (object == miPrint){miPrint_ActionPerformed(event);}
			else if (object == miClose){miClose_ActionPerformed(event); }
			else if (object == miUndo){miUndo_ActionPerformed(event);}
			else if (object == miCut){miCut_ActionPerformed(event);}
			else if (object == miCopy){miCopy_ActionPerformed(event);}
			else if (object == miPaste){miPaste_ActionPerformed(event);}
			else if (object == miSelectAll){miSelectAll_ActionPerformed(event);}
			else if (object == miFileAtt){miFileAtt_ActionPerformed(event);}
			else if (object == miSignature){miSignature_ActionPerformed(event);}
			else if (object == menuItemCut){menuItemCut_ActionPerformed(event);}
			else if (object == menuItemCopy){menuItemCopy_ActionPerformed(event);}
			else if (object == menuItemPaste){menuItemPaste_ActionPerformed(event);}
			else if (object == menuItemSelectAll){menuItemSelectAll_ActionPerformed(event);}
			else if (object == menuItemCopy){menuItemCopy_ActionPerformed(event);}
			else if (object == menuItemProp){menuItemProp_ActionPerformed(event);}
			else if (object == miAttInsert){miAttInsert_ActionPerformed(event);}
			else if (object == miAttRemove){miAttRemove_ActionPerformed(event);}
		}
	}
	
	/**
	 * For the body, the handler runs only while saveflag is true, since all it does is set the
	 * flag false. The other fields call their handlers on every change.
	 */
	class SymText implements TextListener{
		public void textValueChanged(TextEvent event){
			Object object = event.getSource();
			if (object == TxtFieldSubject){TxtFieldSubject_TextValueChanged(event);}
			else if (object == TxtFieldTo){TxtFieldTo_TextValueChanged(event);}
			else if (object == TxtFieldCc){TxtFieldCc_TextValueChanged(event);}
			else if (object == TxtFieldBcc){TxtFieldBcc_TextValueChanged(event);}
			else if (object == txtEditor){if(saveflag){txtEditor_TextValueChanged(event);}}
		}
	}
	
	/**
	 * Static, so it reaches the editor's components through the adaptee passed to its constructor.
	 */
	static class SymMouse extends MouseAdapter
	{
		frmEditor editor;
		public void mouseClicked(MouseEvent event)
		{
			Object object = event.getSource();
			if (object == editor.imgListbox){editor.imgListbox_mouseClicked(event);}
			else if (object == editor.txtEditor){editor.txtEditor_mouseClicked(event);}
		}
		SymMouse(frmEditor adaptee){editor=adaptee;}
		/**
		 * Only a non-empty selection is recorded. After selecting characters 5 to 12, a later
		 * release that leaves no selection keeps start 5 and end 12 for the popup.
		 */
		public void mouseReleased(MouseEvent event)
		{
			Object object=event.getSource();
			if (object==editor.txtEditor)
			{
				int temp1,temp2;
				temp1=editor.txtEditor.getSelectionStart();
				temp2=editor.txtEditor.getSelectionEnd();
				if (temp1!=temp2)
				{
					editor.start=temp1;
					editor.end=temp2;
				}
				
			}
		}
	}
	
	/**
	 * Cuts the selection, then sets the body font to italic 12 point. Java maps a family name the
	 * system does not know to the Dialog font.
	 */
	void btnControlCut_actionPerformed(ActionEvent event) {
		try {cut(); }catch(Exception ex){}
		txtEditor.setFont(new Font("my font", Font.ITALIC, 12));
	}

	void btnControlRedo_actionPerformed(ActionEvent event) {
	}

	void btnTo_actionPerformed(ActionEvent event) {
		AddressBook ab = new AddressBook(mStore, this);
		ab.setBounds(screen_width/2-290,screen_height/2-240,580,470);
		ab.show();
	}

	void menuItemCopy_ActionPerformed(ActionEvent event) {
		try {copy();}catch(Exception cpy_ex) {return ;}
	}

	void menuItemPaste_ActionPerformed(ActionEvent event) {
		try {paste();}catch(Exception ps_ex) {return ;}
	}

	/**
	 * Inserts the signature exactly as miSignature does.
	 */
	void menuItemProp_ActionPerformed(ActionEvent event) {
		String sign = mStore.getSignature();
		if (sign != null && !sign.equals("")) {
			Parser par = new Parser();
			txtEditor.appendText("\n"+par.returnEnter(sign));
		}
	}

	void miSendMsg_ActionPerformed(ActionEvent event) {
		sendMessage();
	}

	void miSave_ActionPerformed(ActionEvent event) {
		SaveMessage();
	}

	void miPrint_ActionPerformed(ActionEvent event) {
	}
	
	/**
	 * Builds the same kind of header and body as sendMessage but needs neither a recipient nor a
	 * sender. Empty fields are left out, and a present Subject value starts with two spaces. The
	 * result goes to the store's "Drafts" folder and the editor stays open.
	 */
	void SaveMessage() {
		MimeHeader mh = new MimeHeader();
		Parser par = new Parser();
	    // Unlike sendMessage, this check does not trim, so a field holding only spaces counts as
	    // filled.
	    if(!TxtFieldTo.getText().equals("")&&TxtFieldTo.getText()!=null){ 
			String strTo = TxtFieldTo.getText();
			Vector vt = par.parseRecipients(strTo);
			strTo = " <" + par.removeBracket((String)vt.elementAt(0)) + ">";
			for(int i = 1; i < vt.size(); i++){
	    		strTo = strTo + ", <" + par.removeBracket((String)vt.elementAt(i)).trim() + ">";
	    	}
	    	mh.put("To", strTo);
	    }
    
	    if(!TxtFieldCc.getText().equals("")&&TxtFieldCc.getText()!=null){
			String strCC = TxtFieldCc.getText(); 
			Vector vt = par.parseRecipients(strCC);
			strCC = " <" + par.removeBracket((String)vt.elementAt(0)) + ">";
			for(int i = 1; i < vt.size(); i++){
				strCC = strCC + ", <" + par.removeBracket((String)vt.elementAt(i)).trim() + ">";
			}
			mh.put("Cc", strCC);
	    }
    
	    if(!TxtFieldBcc.getText().equals("")&&TxtFieldBcc.getText()!=null){
			String strBCC = TxtFieldBcc.getText();
			Vector vt = par.parseRecipients(strBCC);
			strBCC = " <" + par.removeBracket((String)vt.elementAt(0)).trim() + ">";
			for(int i = 1; i < vt.size(); i++){
				strBCC = strBCC + ", <" + par.removeBracket((String)vt.elementAt(i)) + ">";
			}
			mh.put("Bcc",strBCC);
	    }
    
	    if(!TxtFieldSubject.getText().equals("")&&TxtFieldSubject.getText()!=null){
			mh.put("Subject", "  " + TxtFieldSubject.getText());
	    }
     
		String content = par.addDotToContent(txtEditor.getText());
		
		Message msg = new Message(mh, content, attach);
		
		mStore.StoreMessage("Drafts", msg);
			
		// Saving an edited draft replaces it: the old stored copy and its selected list row are
		// removed, once; later saves are of a new message.
		if(mMsgnum != -1) {//保存済みメールを編集した場合は元メールを削除、新規の場合は無処理
			mFolder.deleteMessage(mMsgnum);
			mMail.mlstMail.removeRow(mMail.mlstMail.getSelectedRow());
			mMail.txtReceived.setText("");
			mMsgnum = -1;
		}
		
		// Marked saved, so closing right after a save happens without a prompt.
		saveflag = true;
	}

	void miUndo_ActionPerformed(ActionEvent event) {
		undo();
	}

	/**
	 * A right click with no other modifier shows pmAttach. The popup is added to imgListbox first,
	 * because it can only be shown over a component inside its parent.
	 */
	void imgListbox_mouseClicked(MouseEvent event) {
		int i = event.getModifiers();
		if (i == InputEvent.BUTTON3_MASK)
		{
			imgListbox.add(pmAttach);
			pmAttach.show(imgListbox, event.getX(), event.getY());
		}	
	}

	void TxtFieldTo_TextValueChanged(TextEvent event) {
		saveflag = false;
	}

	void miFileAtt_ActionPerformed(ActionEvent event) {
		callAttachFile();
	}
	
	/**
	 * Puts the selection into the shared m_Clipboard without changing the body; with no selection,
	 * the clipboard becomes empty text.
	 */
	void copy() //复制主界面中选中的数据
	{
		mMail.m_Clipboard =	txtEditor.getSelectedText();//将选中的内容保存在剪切板中	
	}
}
