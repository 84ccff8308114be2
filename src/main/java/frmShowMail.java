/*
 * Shows one message from the parent MailClient's current folder in an AWT window, with header
 * fields, the body text and an attachment list whose icons are picked by file extension. The
 * three-argument constructor loads message mMsgNum from the folder and fills the fields. When the
 * message has attachments, it also adds the HAS_ATTACHMENT flag and writes "Y" into column 2 of
 * the matching selected list row. Every toolbar button and menu item goes through one SymAction
 * dispatcher to a handler that replies, forwards, prints, deletes, moves, copies, steps to a
 * neighbouring message or saves attachments. Deleting and stepping find the current message by
 * scanning column 0 of the parent's mlstMail for mMsgNum, so that column must hold message numbers
 * as parseable integers. SymMouse records the last non-empty text selection so the right-click
 * popup can restore it.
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
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Vector;

public class frmShowMail extends Frame {
	public Vector attach = new Vector();
	/**
	 * Message currently on screen. Next and previous navigation replace it, and reply, forward,
	 * print and the save actions all read from it.
	 */
	public Message msg;
	/**
	 * Table of attachment icons keyed by lowercase file extension, with the key "UnKnown" as the
	 * fallback icon.
	 */
	public HashtableImage imgAttFile;
	/**
	 * Folder number of the message on screen. It is matched against the integer in column 0 of
	 * mParent.mlstMail to find the message's row.
	 */
	public int mMsgNum;
	/**
	 * Stays null with the no-argument and title-only constructors. Most handlers dereference it
	 * directly, so only the three-argument constructor gives a window whose actions work.
	 */
	MailClient mParent = null;
	PopupMenu pmEdit = new PopupMenu("List Edit");
	PopupMenu pmAttach = new PopupMenu();
	MenuItem menuItemCopy = new MenuItem();
	MenuItem menuItemSelectAll = new MenuItem();
	/**
	 * The screen size is sampled once. The constructor picks among fixed layouts for widths of
	 * exactly 640, 800, 1024, 1152 and 1600, and any other width gets the 1200-wide layout.
	 */
	int screen_width = Toolkit.getDefaultToolkit().getScreenSize().width;
	int screen_height = Toolkit.getDefaultToolkit().getScreenSize().height;
	/**
	 * Bounds of the last non-empty selection in txtEditor, stored on mouse release and reapplied
	 * just before the edit popup opens.
	 */
	int start, end;

	/**
	 * Moves the shown message to "Deleted Items" (or deletes it outright when already there),
	 * drops its row, decrements the folder count and closes this window. If no row holds mMsgNum
	 * (it was moved away), the window just closes.
	 */
	void deleteMessage() {
		// Linear scan for the row whose column 0 equals mMsgNum. The first match wins.
		int numrow = mParent.mlstMail.getNumberOfRows();
		int nextrow = -1;
		int currentrow = -1;
		for (int i = 0; i < numrow; i++) {
			if (Integer.parseInt(mParent.mlstMail.getCellText(i, 0).trim())
				== mMsgNum) {
				currentrow = i;
				break;
			}
		}
		if (currentrow == -1) {
			dispose();
			return;
		}
		// The copy is made before the delete so the message survives in "Deleted Items". Inside
		// that folder the delete alone removes it for good.
		if (!mParent.getFolder().getName().equals("Deleted Items"))
			mParent.getFolder().copyMessage(mMsgNum, "Deleted Items");
		mParent.getFolder().deleteMessage(mMsgNum);
		// nextrow is decided before the row is removed. Example: with rows 0 to 4 and current row
		// 2, nextrow is 3, and after removeRow(2) the former row 3 sits at index 2, which is why
		// currentrow is selected below.
		if (mParent.mlstMail.getNumberOfRows() > currentrow + 1) {
			nextrow = currentrow + 1;
		}

		mParent.mlstMail.removeRow(currentrow);
		mParent.getFolder().setMessageCount(
			mParent.getFolder().getMessageCount() - 1);
		// The label must contain "(": the text before it is kept and the count is rebuilt, so
		// "Inbox(12)" becomes "Inbox(11)".
		String topic = mParent.lblTopic.getText();
		mParent.lblTopic.setText(
			topic.substring(0, topic.indexOf("(")) + "(" + mParent.getFolder().getMessageCount() + ")");
		// nextrow is at least 1 whenever a following row existed. Otherwise the selection falls
		// back to the last remaining row.
		if (nextrow > 0) {
			mParent.mlstMail.setSelectedRow(currentrow);
		} else {
			mParent.mlstMail.setSelectedRow(
				mParent.mlstMail.getNumberOfRows() - 1);
		}
		dispose();
	}
	/**
	 * Saves the attachment selected in imgListbox to a file picked in a save dialog. The dialog's
	 * default name is the list text, which carries the leading space added when items are listed.
	 * With no attachment selected, or when the dialog is cancelled, nothing is written.
	 */
	void saveAttachment() {
		String path = new String();
		String fname = new String();
		String dir = new String();
		if (imgListbox.getSelectedIndex() == -1)
			return;
		// The dialog is given a fresh Frame as its owner.
		FileDialog fdlg = new FileDialog(new Frame("Save Attachment As..."));
		fdlg.setFile(imgListbox.getSelectedItem());
		fdlg.setMode(FileDialog.SAVE);
		// FileDialog is modal, so show blocks until the user confirms or cancels, and getFile
		// reads the result afterwards.
		fdlg.show();
		fname = fdlg.getFile();
		dir = fdlg.getDirectory();
		if (fname == null)
			return;
		path = dir + fname;
		// The list index doubles as the attachment index because items are added in the same order
		// as msg.getAttachment() returns them.
		msg.writeFile(imgListbox.getSelectedIndex(), path);
	}
	/**
	 * Set after the first addNotify so the inset adjustment runs only once.
	 */
	boolean fComponentsAdjusted = false;
	Panel pnHeader = new Panel();
	/**
	 * TextAreas with a vertical scrollbar, so long To and Cc recipient lists can scroll inside an
	 * 18-pixel-high field.
	 */
	TextArea lblShowTo = new TextArea("",0,0,TextArea.SCROLLBARS_VERTICAL_ONLY);
	TextArea lblShowCc=new TextArea("",0,0,TextArea.SCROLLBARS_VERTICAL_ONLY);
	Panel pnFunction = new Panel();
	Label lblFileAttach = new Label();
	RollOverButton btnControlReply = new RollOverButton();
	RollOverButton btnControlReplyAll = new RollOverButton();
	RollOverButton btnControlForward = new RollOverButton();
	RollOverButton btnControlPrint = new RollOverButton();
	RollOverButton btnControlDel = new RollOverButton();
	RollOverButton btnControlPrevious = new RollOverButton();
	RollOverButton btnControlNext = new RollOverButton();
	ImageListBox imgListbox = new ImageListBox();
	Label LblFrom = new Label();
	Label LblDate = new Label();
	Label LblTo = new Label();
	Label LblCc = new Label();
	Label LblSubject = new Label();
	TextField lblShowFrom = new TextField();
	Label lblShowDate = new Label();
	TextField lblShowSubject = new TextField();
	/**
	 * Read-only body view, 80 columns wide, that carries the Copy / Select All popup.
	 */
	TextArea txtEditor = new TextArea("", 0, 80, TextArea.SCROLLBARS_VERTICAL_ONLY);
	MenuBar menuBar = new MenuBar();
	Menu menuFile = new Menu();
	MenuItem miNew = new MenuItem();
	MenuItem miSendMsg = new MenuItem();
	MenuItem menuItem1 = new MenuItem();
	MenuItem miSaveAtt = new MenuItem();
	MenuItem menuItem2 = new MenuItem();
	MenuItem miMoveFld = new MenuItem();
	MenuItem miCopyFld = new MenuItem();
	MenuItem miDelMsg = new MenuItem();
	MenuItem menuItem3 = new MenuItem();
	MenuItem miPrint = new MenuItem();
	MenuItem miClose = new MenuItem();
	Menu menuEdit = new Menu();
	MenuItem miUndo = new MenuItem();
	MenuItem menuItem4 = new MenuItem();
	MenuItem miCopy = new MenuItem();
	MenuItem miPaste = new MenuItem();
	MenuItem menuItem5 = new MenuItem();
	MenuItem miSelectAll = new MenuItem();
	Menu menuInsert = new Menu();
	MenuItem miAttSaveAs = new MenuItem();
	MenuItem miAttSaveAll = new MenuItem();

	public frmShowMail() {
		// The header panel goes to the North and txtEditor to the Center of this BorderLayout.
		// Window size is chosen by an exact match on screen width, so a 1280-wide screen gets
		// 1200x900.
		setLayout(new BorderLayout(0, 0));
		if (screen_width == 640)
			setSize(630, 410);
		else if (screen_width == 800)
			setSize(790, 530);
		else if (screen_width == 1024)
			setSize(1000, 720);
		else if (screen_width == 1152)
			setSize(1100, 800);
		else if (screen_width == 1600)
			setSize(1500, 1100);
		else
			setSize(1200, 900);
		setVisible(false);
		// A null layout means every header child is placed by the absolute setBounds calls that
		// follow.
		pnHeader.setLayout(null);
		add("North", pnHeader);
		pnHeader.setBackground(Color.lightGray);
		pnHeader.setBounds(0, 0, 790, 135);
		pnFunction.setLayout(null);
		pnHeader.add(pnFunction);
		// A 40-pixel toolbar strip. Buttons are 54 pixels wide with a 2-pixel gap, so button k
		// sits at x = 56*k (0, 56, ..., 336).
		pnFunction.setBackground(new Color(2,166,136));
		if (screen_width == 640)
			pnFunction.setBounds(0, 0, 630, 40);
		else if (screen_width == 800)
			pnFunction.setBounds(0, 0, 790, 40);
		else if (screen_width == 1024)
			pnFunction.setBounds(0, 0, 1000, 40);
		else if (screen_width == 1152)
			pnFunction.setBounds(0, 0, 1100, 40);
		else if (screen_width == 1600)
			pnFunction.setBounds(0, 0, 1500, 40);
		else
			pnFunction.setBounds(0, 0, 1200, 40);
		pnFunction.add(btnControlReply);
		btnControlReply.setBackground(new Color(170,166,138));
		btnControlReply.setBounds(0, 0, 54, 40);
		pnFunction.add(btnControlReplyAll);
		btnControlReplyAll.setBounds(56, 0, 54, 40);
		pnFunction.add(btnControlForward);
		btnControlForward.setBounds(112, 0, 54, 40);
		pnFunction.add(btnControlPrint);
		btnControlPrint.setBounds(168, 0, 54, 40);
		pnFunction.add(btnControlDel);
		btnControlDel.setBounds(224, 0, 54, 40);
		pnFunction.add(btnControlPrevious);
		btnControlPrevious.setBounds(280, 0, 54, 40);
		pnFunction.add(btnControlNext);
		btnControlNext.setBounds(336, 0, 54, 40);
		lblFileAttach.setText("Attachment");
		lblFileAttach.setAlignment(Label.CENTER);
		pnHeader.add(lblFileAttach);
		lblFileAttach.setBackground(new Color(192,192,255));
		pnHeader.add(imgListbox);
		imgListbox.setBackground(Color.white);
		LblFrom.setText("From:");
		pnHeader.add(LblFrom);
		LblFrom.setFont(new Font("Dialog", Font.BOLD, 12));
		LblFrom.setBounds(8, 42, 55, 18);
		LblDate.setText("Date:");
		pnHeader.add(LblDate);
		LblDate.setFont(new Font("Dialog", Font.BOLD, 12));
		LblDate.setBounds(8, 60, 55, 18);
		LblTo.setText("To:");
		pnHeader.add(LblTo);
		LblTo.setFont(new Font("Dialog", Font.BOLD, 12));
		LblTo.setBounds(8, 78, 55, 18);
		LblCc.setText("Cc:");
		pnHeader.add(LblCc);
		LblCc.setFont(new Font("Dialog", Font.BOLD, 12));
		LblCc.setBounds(8, 96, 55, 18);
		LblSubject.setText("Subject:");
		pnHeader.add(LblSubject);
		LblSubject.setFont(new Font("Dialog", Font.BOLD, 12));
		LblSubject.setBounds(8, 114, 55, 18);
		pnHeader.add(lblShowFrom);
		lblShowFrom.setEditable(false);
		lblShowFrom.setBackground(Color.white);
		pnHeader.add(lblShowDate);
		lblShowTo.setEditable(false);
		pnHeader.add(lblShowTo);
		lblShowTo.setBackground(Color.white);
		lblShowCc.setEditable(false);
		pnHeader.add(lblShowCc);
		lblShowCc.setBackground(Color.white);
		lblShowSubject.setEditable(false);
		pnHeader.add(lblShowSubject);
			lblShowSubject.setBackground(Color.white);
		// add without a constraint puts the body in the BorderLayout center, so the bounds set for
		// txtEditor below are replaced when the frame lays out.
		add(txtEditor);
		// Value fields start at x=66, beside the 55-wide captions, on rows 18 pixels apart from
		// y=42. The attachment caption and list take the right-hand column, and the widths grow
		// with the screen width.
		if (screen_width == 640) {
			lblShowFrom.setBounds(66, 42, 405, 18);
			lblShowDate.setBounds(66, 60, 405, 18);
			lblShowTo.setBounds(66, 78, 405, 18);
			lblShowCc.setBounds(66, 96, 405, 18);
			lblShowSubject.setBounds(66, 114, 405, 18);
			lblFileAttach.setBounds(470, 42, 160, 18);
			imgListbox.setBounds(470, 60, 160, 72);
			txtEditor.setBounds(0, 120, 630, 275);
		} else if (screen_width == 800) {
			lblShowFrom.setBounds(66, 42, 535, 18);
			lblShowDate.setBounds(66, 60, 535, 18);
			lblShowTo.setBounds(66, 78, 535, 18);
			lblShowCc.setBounds(66, 96, 535, 18);
			lblShowSubject.setBounds(66, 114, 535, 18);
			lblFileAttach.setBounds(600, 42, 195, 18);
			imgListbox.setBounds(600, 60, 195, 72);
			txtEditor.setBounds(0, 120, 790, 395);
		} else if (screen_width == 1024) {
			lblShowFrom.setBounds(66, 42, 685, 18);
			lblShowDate.setBounds(66, 60, 685, 18);
			lblShowTo.setBounds(66, 78, 685, 18);
			lblShowCc.setBounds(66, 96, 685, 18);
			lblShowSubject.setBounds(66, 114, 685, 18);
			lblFileAttach.setBounds(750, 42, 250, 18);
			imgListbox.setBounds(750, 60, 250, 72);
			txtEditor.setBounds(0, 120, 1000, 565);
		} else if (screen_width == 1152) {
			lblShowFrom.setBounds(66, 42, 785, 18);
			lblShowDate.setBounds(66, 60, 785, 18);
			lblShowTo.setBounds(66, 78, 785, 18);
			lblShowCc.setBounds(66, 96, 785, 18);
			lblShowSubject.setBounds(66, 114, 785, 18);
			lblFileAttach.setBounds(850, 42, 250, 18);
			imgListbox.setBounds(850, 60, 250, 72);
			txtEditor.setBounds(0, 120, 1100, 665);
		} else if (screen_width == 1600) {
			lblShowFrom.setBounds(66, 42, 1185, 18);
			lblShowDate.setBounds(66, 60, 1185, 18);
			lblShowTo.setBounds(66, 78, 1185, 18);
			lblShowCc.setBounds(66, 96, 1185, 18);
			lblShowSubject.setBounds(66, 114, 1185, 18);
			lblFileAttach.setBounds(1250, 42, 250, 18);
			imgListbox.setBounds(1250, 60, 250, 72);
			txtEditor.setBounds(0, 120, 1500, 965);
		} else {
			lblShowFrom.setBounds(66, 42, 885, 18);
			lblShowDate.setBounds(66, 60, 885, 18);
			lblShowTo.setBounds(66, 78, 885, 18);
			lblShowCc.setBounds(66, 96, 885, 18);
			lblShowSubject.setBounds(66, 114, 885, 18);
			lblFileAttach.setBounds(950, 42, 250, 18);
			imgListbox.setBounds(950, 60, 250, 72);
			txtEditor.setBounds(0, 120, 1200, 765);
		}
		txtEditor.setEditable(false);
		// The edit popup must belong to txtEditor before txtEditor_MouseClicked can show it there.
		txtEditor.add(pmEdit);
		setTitle("Email Content");
		menuFile.setLabel("File");
		menuFile.add(miNew);
		miNew.setLabel("New");
		menuFile.add(menuItem1);
		menuItem1.setLabel("-");
		menuFile.add(miSaveAtt);
		miSaveAtt.setLabel("Save Attachment...");
		menuFile.add(menuItem2);
		menuItem2.setLabel("-");
		menuFile.add(miMoveFld);
		miMoveFld.setLabel("Move to Folder...");
		menuFile.add(miCopyFld);
		miCopyFld.setLabel("Copy to Folder...");
		menuFile.add(miDelMsg);
		miDelMsg.setLabel("Delete Message");
		menuFile.add(menuItem3);
		menuItem3.setLabel("-");
		menuFile.add(miPrint);
		miPrint.setLabel("Print...");
		menuFile.add(miClose);
		miClose.setLabel("Close");
		menuBar.add(menuFile);
		menuEdit.setLabel("Edit");
		menuEdit.add(miUndo);
		// The shortcut text is only part of the label. No MenuShortcut is set here, so the keys
		// are not bound by these items.
		miUndo.setLabel("Undo                      Ctrl+Z");
		menuEdit.add(menuItem4);
		menuItem4.setLabel("-");
		menuEdit.add(miCopy);
		miCopy.setLabel("Copy                      Ctrl+C");
		menuEdit.add(miPaste);
		miPaste.setLabel("Paste                     Ctrl+V");
		menuEdit.add(menuItem5);
		menuItem5.setLabel("-");
		menuEdit.add(miSelectAll);
		miSelectAll.setLabel("Select All               Ctrl+A");
		menuBar.add(menuEdit);
		setMenuBar(menuBar);
		menuItemCopy.setLabel("Copy");
		menuItemSelectAll.setLabel("Select All");
		pmEdit.add(menuItemCopy);
		pmEdit.add(menuItemSelectAll);
		miAttSaveAs.setLabel("Save As...");
		miAttSaveAll.setLabel("Save All");
		pmAttach.add(miAttSaveAs);
		pmAttach.add(miAttSaveAll);

		SymWindow aSymWindow = new SymWindow(this);
		addWindowListener(aSymWindow);
		// One SymAction instance serves every button and menu item and dispatches on the event
		// source.
		SymAction lSymAction = new SymAction();
		btnControlReply.addActionListener(lSymAction);
		btnControlReplyAll.addActionListener(lSymAction);
		btnControlForward.addActionListener(lSymAction);
		btnControlPrint.addActionListener(lSymAction);
		btnControlDel.addActionListener(lSymAction);
		btnControlPrevious.addActionListener(lSymAction);
		btnControlNext.addActionListener(lSymAction);
		miAttSaveAs.addActionListener(lSymAction);
		miAttSaveAll.addActionListener(lSymAction);
		SymText aSymText = new SymText();
		miNew.addActionListener(lSymAction);
		miSendMsg.addActionListener(lSymAction);
		miSaveAtt.addActionListener(lSymAction);
		miMoveFld.addActionListener(lSymAction);
		miCopyFld.addActionListener(lSymAction);
		miDelMsg.addActionListener(lSymAction);
		miPrint.addActionListener(lSymAction);
		miClose.addActionListener(lSymAction);
		miUndo.addActionListener(lSymAction);
		miCopy.addActionListener(lSymAction);
		miPaste.addActionListener(lSymAction);
		miSelectAll.addActionListener(lSymAction);
		menuItemSelectAll.addActionListener(lSymAction);
		menuItemCopy.addActionListener(lSymAction);
		// Undo and Paste start disabled, because the body view is read-only.
		miUndo.disable();
		miPaste.disable();
		// A single SymMouse is shared by the body and the attachment list and routes by source.
		// Its mouseReleased tracks the selection that txtEditor_MouseClicked restores.
		SymMouse aSymMouse = new SymMouse(this);
		txtEditor.addMouseListener(aSymMouse);
		imgListbox.addMouseListener(aSymMouse);

	}

	public frmShowMail(String title) {
		this();
		setTitle(title);
	}

	public frmShowMail(
		MailClient parent,
		int msgNum,
		HashtableImage img) {
		// this() builds and wires all components first, so the fields assigned afterwards can be
		// used to fill them.
		this();
		imgAttFile = img;
		mMsgNum = msgNum;
		mParent = parent;
		setIconImage(parent.imgRoot);
		// Button images come from the parent. A PropertyVetoException is swallowed, which leaves
		// the remaining images in the try block unset.
		try{

			btnControlReply.setStandardImage(parent.imgReply);
                                btnControlReplyAll.setStandardImage(parent.imgReplyAll);
                                btnControlForward.setStandardImage(parent.imgForward);
                                btnControlPrint.setStandardImage(parent.imgPrint);
                                btnControlDel.setStandardImage(parent.imgDelete);
                                btnControlPrevious.setStandardImage(parent.imgPrevious);
                                btnControlNext.setStandardImage(parent.imgNext);
			
                                btnControlReply.setOverImage(parent.imgReplyOver);
                                btnControlReplyAll.setOverImage(parent.imgReplyAllOver);
                                btnControlForward.setOverImage(parent.imgForwardOver);
                                btnControlPrint.setOverImage(parent.imgPrintOver);
                                btnControlDel.setOverImage(parent.imgDeleteOver);
                                btnControlPrevious.setOverImage(parent.imgPreviousOver);
                                btnControlNext.setOverImage(parent.imgNextOver);

			btnControlReply.setDownImage(parent.imgReplyDown);
                               btnControlReplyAll.setDownImage(parent.imgReplyAllDown);
                               btnControlForward.setDownImage(parent.imgForwardDown);
                               btnControlPrint.setDownImage(parent.imgPrintDown);
                               btnControlDel.setDownImage(parent.imgDeleteDown);
                               btnControlPrevious.setDownImage(parent.imgPreviousDown);
                               btnControlNext.setDownImage(parent.imgNextDown);


		}
		catch(PropertyVetoException pve){

		}
		// Process is called on the message before any getter, and both navigation methods keep the
		// same order.
		Parser par = new Parser();
		msg = parent.getFolder().getMessage(mMsgNum);
		msg.Process();
		setTitle("" + msg.getSubject());
		// The constructor passes From, To and Cc through Parser.parseDisplayName, and the body
		// through removeDotFromContent.
		lblShowFrom.setText(
			par.parseDisplayName(msg.getFrom()));
		lblShowDate.setText("" + msg.getDate());
		lblShowTo.setText(par.parseDisplayName(msg.getTo()));
		lblShowCc.setText(par.parseDisplayName(msg.getCC()));
		lblShowSubject.setText("" + msg.getSubject());
		txtEditor.setText(
			"" + par.removeDotFromContent(msg.getText()));
		if (msg.hasAttachment()) {

			Vector vtMsgReceive = msg.getAttachment();
			Enumeration enMsgReceive = vtMsgReceive.elements();
			Image imgMsgReceive;
			String Extension = new String();
			while (enMsgReceive.hasMoreElements()) {
				String fn = (String) enMsgReceive.nextElement();
				// The extension is taken after the last dot, so "report.final.PDF" gives "PDF" and
				// the lookup key "pdf". A name with no dot gives "UnKnown", which is looked up as
				// "unknown" and, if missing, falls back to the "UnKnown" entry.
				if (fn.indexOf(".") != -1) {
					Extension = fn.substring(fn.lastIndexOf(".") + 1);
				} else {
					Extension = "UnKnown";
				}
				imgMsgReceive =
					(Image) imgAttFile.get(Extension.toLowerCase());
				if (imgMsgReceive == null) {
					imgMsgReceive = (Image) imgAttFile.get("UnKnown");
				}
				try{
				// Each list entry is the file name with a leading space. saveAttachment passes
				// this text as the default file name.
				imgListbox.addItem(imgMsgReceive, " " + fn);
				}
				catch(PropertyVetoException pve){}
			}
			// HAS_ATTACHMENT is added only when the message has attachments. Other flags are kept
			// because addFlags is applied to the existing Flags object.
			Flags flag = mParent.getFolder().getFlag(mMsgNum);
			flag.addFlags(Flags.HAS_ATTACHMENT);
			mParent.getFolder().setFlag(mMsgNum, flag);
			// Only the selected rows are searched, so the list row for mMsgNum must be selected
			// when the window is built. Column 2 of that row is set to "Y" to show the attachment.
			int selrow[] = mParent.mlstMail.getSelectedRows();
			int row = 0;
			while (row < selrow.length) {
				if (Integer.parseInt(
					mParent.mlstMail.getCellText(selrow[row], 0).trim())
					== mMsgNum) {
					break;
				}
				row++;
			}
			mParent.mlstMail.addTextCell(selrow[row], 2, "Y");

		} else {
			// No attachments: all three save actions are disabled. Navigation re-enables them for
			// a message that has attachments.
			miAttSaveAll.disable();
			miAttSaveAs.disable();
			miSaveAtt.disable();
		}
	}
	public void addNotify() {
		// The size is read before super.addNotify creates the peer. After that the insets are
		// known and are added on top, so the content area keeps the configured size. Example:
		// 790x530 with insets of 30/4/4/4 becomes 798x564.
		Dimension d = getSize();
		super.addNotify();
		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		Insets insets = getInsets();
		setSize(
			insets.left + insets.right + d.width,
			insets.top + insets.bottom + d.height);
		Component components[] = getComponents();
		// Every direct child is shifted by the left and top insets so nothing sits under the title
		// bar or border.
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
	/**
	 * Marks the message in the list's selected row answered, opens an editor on msg to reply,
	 * and closes this window. The flag goes to the selected row's message, which may differ from
	 * mMsgNum. Nothing happens when no row is selected.
	 */
	void reply() {
		int selrow = mParent.mlstMail.getSelectedRow();
		if (selrow != -1) {
			int msgnum =
				Integer.parseInt(mParent.mlstMail.getCellText(selrow, 0).trim());
			Flags flag = mParent.getFolder().getFlag(msgnum);
			flag.addFlags(Flags.ANSWERED);
			mParent.getFolder().setFlag(msgnum, flag);
			// Each editor is stored in the parent's EditorOpen slot at eoid, and eoid is bumped
			// after show, so successive replies fill successive slots.
			mParent.EditorOpen[mParent.eoid] =
				new frmEditor(
					mParent,
					mParent.getHashTableImg(),
					mParent.getStore(),
					mParent.getSMTP(),
					msg,
					Message.REPLY);
			mParent.EditorOpen[mParent.eoid].show();
			mParent.eoid++;
			dispose();
		}

	}
	/**
	 * Shows a bare viewer with no parent or message, which is enough to see the layout.
	 */
	public static void main(String args[]) {
		(new frmShowMail()).setVisible(true);
	}
	void btnControlReply_actionPerformed(ActionEvent event) {
		reply();
	}
	void btnControlReplyAll_actionPerformed(ActionEvent event) {
		replyAll();

	}
	void miSaveAtt_ActionPerformed(ActionEvent event) {
		// The wait cursor covers the blocking save dialog and the file write.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		saveAttachment();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	void btnControlDel_actionPerformed(ActionEvent event) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		deleteMessage();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	void btnControlForward_actionPerformed(ActionEvent event) {
		forward();

	}
	void miSelectAll_ActionPerformed(ActionEvent event) {
		txtEditor.selectAll();
	}
	void miUndo_ActionPerformed(ActionEvent event) {
	}
	void frmShowMail_WindowClosing(WindowEvent event) {
		dispose();
	}
	/**
	 * Same as reply but opens the editor to reply to all.
	 */
	void replyAll() {
		int selrow = mParent.mlstMail.getSelectedRow();
		if (selrow != -1) {
			int msgnum =
				Integer.parseInt(mParent.mlstMail.getCellText(selrow, 0).trim());
			Flags flag = mParent.getFolder().getFlag(msgnum);
			flag.addFlags(Flags.ANSWERED);
			mParent.getFolder().setFlag(msgnum, flag);

			mParent.EditorOpen[mParent.eoid] =
				new frmEditor(
					mParent,
					mParent.getHashTableImg(),
					mParent.getStore(),
					mParent.getSMTP(),
					msg,
					Message.REPLYALL);
			mParent.EditorOpen[mParent.eoid].show();
			mParent.eoid++;
			dispose();
		}

	}
	void paste() {
	}

	void cut() {
	}

	void btnControlPrint_actionPerformed(ActionEvent event) {
		// Header lines From, To, Date and Subject are joined with CRLF into one MimeHeader string.
		// The body is printed as returned by getText, without removeDotFromContent.
		MimeHeader header = new MimeHeader(
		"From: "
			+ msg.getFrom()
			+ "\r\n"
			+ "To: "
			+ msg.getTo()
		
			+ "\r\n"
			+ "Date: "
			+ msg.getDate()
			
			+ "\r\n"
			+ "Subject: "
			+ msg.getSubject());
		new PrintText(msg.getText(), header);
	}
	/**
	 * Leaving the dialog without OK cancels the copy, as in miMoveFld_ActionPerformed. The
	 * message copied is the one in the selected row, not mMsgNum.
	 */
	void miCopyFld_ActionPerformed(ActionEvent event) {
		// The dialog is modal, so show returns only after it closes, and flagOK tells whether the
		// user confirmed. The destination is the short path of the node selected in the dialog's
		// tree.
		DlgCopyMessage messageBox = new DlgCopyMessage(new Frame(), "Copy", true, mParent);
		messageBox.setBounds(200, 100, 400, 400);
		messageBox.show();
		if (!messageBox.flagOK)
			return;
		int selrow = mParent.mlstMail.getSelectedRow();
		int msgnum = -1;
		msgnum = Integer.parseInt(mParent.mlstMail.getCellText(selrow, 0).trim());
		mParent.getFolder().copyMessage(
			msgnum,
			messageBox.treeDlg.getShortPath(messageBox.treeDlg.getSelectedNode()));

	}
	void copy() {
		// Copies into the parent's m_Clipboard string, not the system clipboard. With no selection
		// it stores what getSelectedText returns for an empty selection.
		mParent.m_Clipboard = txtEditor.getSelectedText();

	}
	void miCopy_ActionPerformed(ActionEvent event) {
		try {
			copy();
		} catch (Exception e) {}
	}
	void miPaste_ActionPerformed(ActionEvent event) {
		// The Paste item calls cut. Both bodies are empty, and the item starts disabled.
		try {
			cut();
		} catch (Exception e) {}
	}
	void txtEditor_MouseClicked(MouseEvent event) {
		int i = event.getModifiers();
		// Exact equality on the modifiers means only a plain right-click matches. Right-click with
		// Shift held, for example, does not.
		if (i == InputEvent.BUTTON3_MASK) {
			// The stored range is reapplied before the popup opens so Copy acts on the text chosen
			// before the click.
			txtEditor.setSelectionStart(start);
			txtEditor.setSelectionEnd(end);
			pmEdit.show(txtEditor, event.getX(), event.getY());
		}

	}

	/**
	 * Opens an editor on msg to forward it and closes this window. Unlike reply, it needs no
	 * selected row and sets no flag.
	 */
	void forward() {
		// Uses the same EditorOpen/eoid slot scheme as reply.
		mParent.EditorOpen[mParent.eoid] =
			new frmEditor(
				mParent,
				mParent.getHashTableImg(),
				mParent.getStore(),
				mParent.getSMTP(),
				msg,
				Message.FORWARD);
		mParent.EditorOpen[mParent.eoid].show();
		mParent.eoid++;
		dispose();
	}
	void menuItemSelectAll_ActionPerformed(ActionEvent event) {
		txtEditor.selectAll();
	}

	void miNew_ActionPerformed(ActionEvent event) {
		// Opens a blank editor with this window's icon table. Unlike reply and forward, the editor
		// is not stored in EditorOpen and this window stays open.
		frmEditor frm =
			new frmEditor(
				mParent,
				imgAttFile,
				mParent.getStore(),
				mParent.getSMTP());
		frm.show();
	}
	void menuItemCopy_ActionPerformed(ActionEvent event) {
		copy();
	}

	void miMoveFld_ActionPerformed(ActionEvent event) {
		DlgCopyMessage messageBox = new DlgCopyMessage(new Frame(),"Copy",true,mParent);
		messageBox.setBounds(200,100,400,400);
		messageBox.show();
		if(!messageBox.flagOK)
			return;
		// The moved message is the one in the selected row, not necessarily mMsgNum.
		int selrow = mParent.mlstMail.getSelectedRow();
		int msgnum = -1;
		msgnum = Integer.parseInt(mParent.mlstMail.getCellText(selrow, 0).trim());
		mParent.getFolder().copyMessage(msgnum,messageBox.treeDlg.getShortPath(messageBox.treeDlg.getSelectedNode()));
		// viewNextMessage runs while the moved row still exists, since it finds the current row by
		// mMsgNum. selrow still indexes the moved message's row when removeRow runs, because
		// viewNextMessage changes the selection but removes no rows.
		viewNextMessage();
		mParent.getFolder().deleteMessage(msgnum);
		mParent.mlstMail.removeRow(selrow);
	}
	/**
	 * Shows the message in the row after mMsgNum's row, selects that row and rewrites this
	 * window's fields. Nothing changes if mMsgNum is on the last row or in no row. Unlike the
	 * constructor, From, To and Cc are shown raw. A new message becomes read, keeping its other
	 * flags.
	 */
	void viewNextMessage() {
		int numrow = mParent.mlstMail.getNumberOfRows();
		int nextrow = -1;
		int currentrow = -1;
		for (int i = 0; i < numrow; i++) {
			if (Integer.parseInt(mParent.mlstMail.getCellText(i, 0).trim())
				== mMsgNum) {
				currentrow = i;
				break;
			}
		}
		// If mMsgNum has no row, currentrow is -1 and nextrow becomes 0, which the next test
		// rejects. With 5 rows and current row 4, the check 5 > 5 fails and nothing changes.
		if (mParent.mlstMail.getNumberOfRows() > currentrow + 1) {
			nextrow = currentrow + 1;
		}

		if (nextrow > 0) {
			mParent.mlstMail.deselectAll();
			mParent.mlstMail.setSelectedRow(nextrow);
			int msgID =
				Integer.parseInt(
					mParent.mlstMail.getCellText(nextrow, 0).trim());
			// mMsgNum is updated so that later delete and navigation calls start from the newly
			// shown row.
			mMsgNum=msgID;
			msg = mParent.getFolder().getMessage(msgID);
			Flags flag = mParent.getFolder().getFlag(msgID);
			// Only a NEW message is changed. NEW is cleared and READ is added on the same Flags
			// object, which is then stored back.
			if (flag.IsNew()) {
				flag.removeFlags(Flags.NEW);
				flag.addFlags(Flags.READ);
				mParent.getFolder().setFlag(msgID, flag);
			}
			msg.Process();
			setTitle("" + msg.getSubject());

			lblShowFrom.setText(
				""
					+ msg.getFrom());
			lblShowDate.setText("" + msg.getDate());
			lblShowTo.setText(
				"" + msg.getTo());
			lblShowCc.setText("" + msg.getCC());
			lblShowSubject.setText("" + msg.getSubject());
			Parser p = new Parser();
			txtEditor.setText("" + p.removeDotFromContent(msg.getText()));
			try{
			// The range passed to delItems is inclusive, from 0 to count-1. The list is emptied
			// before the new message's attachments are added.
			if (imgListbox.countItems() > 0) {
				imgListbox.delItems(0, imgListbox.countItems() - 1);
			}
			}
			catch(PropertyVetoException pv){}
			if (msg.hasAttachment()) {
				Vector vtMsgReceive = msg.getAttachment();
				Enumeration enMsgReceive = vtMsgReceive.elements();
				// The save actions are re-enabled here because an earlier message without
				// attachments may have disabled them.
				miAttSaveAll.enable();
				miAttSaveAs.enable();
				miSaveAtt.enable();
				Image imgMsgReceive;
				String Extension = new String();
				while (enMsgReceive.hasMoreElements()) {
					String fn = (String) enMsgReceive.nextElement();
					if (fn.indexOf(".") != -1) {
						Extension = fn.substring(fn.lastIndexOf(".") + 1);
					} else {
						Extension = "UnKnown";
					}
					imgMsgReceive =
						(Image) imgAttFile.get(Extension.toLowerCase());
					if (imgMsgReceive == null) {
						imgMsgReceive = (Image) imgAttFile.get("UnKnown");
					}
					try{
					imgListbox.addItem(imgMsgReceive, " " + fn);
					}
					catch(PropertyVetoException pve){}
				}

			} else {
				miAttSaveAll.disable();
				miAttSaveAs.disable();
				miSaveAtt.disable();
			}

		}
	}
	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			// Dispatch is by object identity on the event source. A source without a matching
			// branch is ignored.
			Object object = event.getSource();
			if (object == btnControlReply)
				btnControlReply_actionPerformed(event);
			else if (object == btnControlReplyAll)
				btnControlReplyAll_actionPerformed(event);
			else if (object == btnControlForward)
				btnControlForward_actionPerformed(event);
			else if (object == btnControlPrint)
				btnControlPrint_actionPerformed(event);
			else if (object == btnControlDel)
				btnControlDel_actionPerformed(event);
			else if (object == btnControlPrevious)
				btnControlPrevious_actionPerformed(event);
			else if (object == btnControlNext)
				btnControlNext_actionPerformed(event);
			else if (object == miNew)
				miNew_ActionPerformed(event);
			else if (object == miSaveAtt)
				miSaveAtt_ActionPerformed(event);
			else if (object == miMoveFld)
				miMoveFld_ActionPerformed(event);
			else if (object == miCopyFld)
				miCopyFld_ActionPerformed(event);
			else if (object == miDelMsg)
				miDelMsg_ActionPerformed(event);
			else if (object == miPrint)
				miPrint_ActionPerformed(event);
			else if (object == miClose)
				miClose_ActionPerformed(event);
			else if (object == miUndo)
				miUndo_ActionPerformed(event);
			else if (object == miCopy)
				miCopy_ActionPerformed(event);
			else if (object == miPaste)
				miPaste_ActionPerformed(event);
			else if (object == miSelectAll)
				miSelectAll_ActionPerformed(event);
			else if (object == menuItemSelectAll)
				menuItemSelectAll_ActionPerformed(event);
			else if (object == menuItemCopy)
				menuItemCopy_ActionPerformed(event);
			else if (object == miAttSaveAs)
				miAttSaveAs_ActionPerformed(event);
			else if (object == miAttSaveAll)
				miAttSaveAll_ActionPerformed(event);
		}
	}

	/*
	 * A popup menu always belongs to a Component and is shown
	 * when a mouse event occurs on that Component. Therefore
	 * pmAttach is attached to imgListbox before it is shown.
	 */

	void imgListbox_MouseClicked(MouseEvent event) {

		// Same exact right-button test as txtEditor_MouseClicked.
		int i = event.getModifiers();
		if (i == InputEvent.BUTTON3_MASK) {
			imgListbox.add(pmAttach);
			pmAttach.show(
				imgListbox,
				event.getX(),
				event.getY());
		}

	}
	void btnControlPrevious_actionPerformed(ActionEvent event) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		viewPreviousMessage();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	void viewPreviousMessage() {
		// Mirrors viewNextMessage in the other direction: currentrow 0, or no matching row, leaves
		// nextrow at -1 and nothing changes.
		int numrow = mParent.mlstMail.getNumberOfRows();
		int nextrow = -1;
		int currentrow = -1;
		for (int i = 0; i < numrow; i++) {
			if (Integer.parseInt(mParent.mlstMail.getCellText(i, 0).trim())
				== mMsgNum) {
				currentrow = i;
				break;
			}
		}
		if (currentrow > 0) {
			nextrow = currentrow - 1;
		}
		if (nextrow >= 0) {
			mParent.mlstMail.deselectAll();
			mParent.mlstMail.setSelectedRow(nextrow);
			int msgID =
				Integer.parseInt(
					mParent.mlstMail.getCellText(nextrow, 0).trim());
			// The message is fetched before mMsgNum is updated. The rest of the refresh matches
			// viewNextMessage, including raw From, To and Cc.
			msg = mParent.getFolder().getMessage(msgID);
			mMsgNum=msgID;
			Flags flag = mParent.getFolder().getFlag(msgID);
			if (flag.IsNew()) {
				flag.removeFlags(Flags.NEW);
				flag.addFlags(Flags.READ);
				mParent.getFolder().setFlag(msgID, flag);
			}
			msg.Process();
			setTitle("" + msg.getSubject());

			lblShowFrom.setText(
				""
					+ msg.getFrom());
			lblShowDate.setText("" + msg.getDate());
			lblShowTo.setText(
				"" + msg.getTo());
			lblShowCc.setText("" + msg.getCC());
			lblShowSubject.setText("" + msg.getSubject());
			 Parser p=new Parser();
			txtEditor.setText("" + p.removeDotFromContent(msg.getText()));
			try{
				if (imgListbox.countItems() > 0) {
					imgListbox.delItems(0, imgListbox.countItems() - 1);
				}
			}
			catch(PropertyVetoException pv){}
			if (msg.hasAttachment()) {
				Vector vtMsgReceive = msg.getAttachment();
				Enumeration enMsgReceive = vtMsgReceive.elements();
				miAttSaveAll.enable();
				miAttSaveAs.enable();
				miSaveAtt.enable();
				Image imgMsgReceive;
				String Extension = new String();
				while (enMsgReceive.hasMoreElements()) {
					String fn = (String) enMsgReceive.nextElement();
					if (fn.indexOf(".") != -1) {
						Extension = fn.substring(fn.lastIndexOf(".") + 1);
					} else {
						Extension = "UnKnown";
					}
					imgMsgReceive =
						(Image) imgAttFile.get(Extension.toLowerCase());
					if (imgMsgReceive == null) {
						imgMsgReceive = (Image) imgAttFile.get("UnKnown");
					}
					try{
					imgListbox.addItem(imgMsgReceive, " " + fn);
					}
					catch(PropertyVetoException pve){}
				}

			} else {
				miAttSaveAll.disable();
				miAttSaveAs.disable();
				miSaveAtt.disable();
			}

		}
	}
	class SymText implements java.awt.event.TextListener {
		/**
		 * Empty listener body.
		 */
		public void textValueChanged(java.awt.event.TextEvent event) {
		}
	}
	void miAttSaveAs_ActionPerformed(ActionEvent e) {
		// Same path as the File menu's Save Attachment item.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		saveAttachment();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	void miAttSaveAll_ActionPerformed(ActionEvent e) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		saveAllAttachment();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	void miClose_ActionPerformed(ActionEvent event) {
		dispose();
	}
	/**
	 * Holds the frame explicitly because it is static. It closes the window only when the event
	 * comes from that frame.
	 */
	static class SymWindow extends java.awt.event.WindowAdapter {
		frmShowMail frame;
		SymWindow(frmShowMail frame) {
			this.frame = frame;
		}
		public void windowClosing(java.awt.event.WindowEvent event) {
			Object object = event.getSource();
			if (object == frame)
				frame.frmShowMail_WindowClosing(event);
		}
	}

	/**
	 * Offers all attachment names joined as "a.txt;b.doc;" as the file name, but only the chosen
	 * directory is used. writeFile(dir) decides the file names. On cancel, nothing is written.
	 */
	void saveAllAttachment() {
		String dir = new String();
		FileDialog fdlg = new FileDialog(new Frame("Save All"));
		String lstfn = new String();
		Vector vtlst = msg.getAttachment();
		int size = vtlst.size();
		// Each name is followed by ";", so two attachments "a.txt" and "b.doc" give
		// "a.txt;b.doc;".
		for (int i = 0; i < size; i++) {
			lstfn = lstfn + (String) vtlst.elementAt(i) + ";";
		}
		fdlg.setFile(lstfn);
		fdlg.setMode(FileDialog.SAVE);
		fdlg.show();
		// getDirectory returns null when the dialog is cancelled, and nothing is written in that
		// case.
		dir = fdlg.getDirectory();
		if (dir != null)
			msg.writeFile(dir);

	}
	void miDelMsg_ActionPerformed(ActionEvent event) {
		// Unlike the toolbar delete, this path sets no wait cursor.
		deleteMessage();
	}
	static class SymMouse extends java.awt.event.MouseAdapter {
		frmShowMail frame;
		public void mouseClicked(java.awt.event.MouseEvent event) {
			Object object = event.getSource();
			if (object == frame.txtEditor)
				frame.txtEditor_MouseClicked(event);
			else if (object == frame.imgListbox)
				frame.imgListbox_MouseClicked(event);
		}
		SymMouse(frmShowMail frame) {
			this.frame = frame;
		}
		/**
		 * The range is stored only when it is non-empty. Select characters 10 to 25 and then
		 * right-click, which leaves a caret: start and end stay at 10 and 25, and the popup
		 * reselects that text.
		 */
		public void mouseReleased(MouseEvent event) {
			Object object = event.getSource();
			if (object == frame.txtEditor) {
				int temp1 = frame.txtEditor.getSelectionStart();
				int temp2 = frame.txtEditor.getSelectionEnd();
				if (temp1 != temp2) {
					frame.start = temp1;
					frame.end = temp2;
				}
			}
		}
	}
	public void setVisible(boolean b) {
		// Each time the window is shown it is moved to (50, 50), overriding any earlier position.
		if (b) {
			setLocation(50, 50);
		}
		super.setVisible(b);
	}
	void btnControlNext_actionPerformed(ActionEvent event) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		viewNextMessage();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	void miPrint_ActionPerformed(ActionEvent event) {
		MimeHeader header = new MimeHeader(
			"From: "
				+ msg.getFrom()
				+ "\r\n"
				+ "To: "
				+ msg.getTo()
				+ "\r\n"
				+ "Date: "
				+ msg.getDate()
				+ "\r\n"
				+ "Subject: "
				+ msg.getSubject());
		// Same printout as btnControlPrint_actionPerformed.
		new PrintText(msg.getText(), header);
	}
}
