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
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * Dialog that asks for a folder name, creates that folder through the mail store and inserts it
 * into both this dialog's tree and the main tree.
 */
public class DlgNewFolder extends Dialog {
	  MailClient mail = null;

    Panel pnDlg = new Panel();
    TextField txtFolderName = new TextField();
    Label lblFolderName = new Label();
    Panel pnTree = new Panel();
    Button buttonOK = new Button();
    Button ButtonCancel = new Button();
    Label lblSelectFolder = new Label();
    KeyManager KM = new KeyManager();
    TreeView treeDlg = new TreeView();
    String pos = new String();
    /**
     * Never read in the shown code.
     */
    boolean flagOK = false;
    Image imgRoot;

     public DlgNewFolder(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
            add(pnDlg);
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public DlgNewFolder(Frame frame) {
        this(frame, "", false);
    }

    public DlgNewFolder(Frame frame,boolean modal) {
        this(frame, "", modal);
    }

    public DlgNewFolder(Frame frame, String title) {
        this(frame, title, false);
    }

    public DlgNewFolder(Frame frame, String title, boolean modal, MailClient mail) {
        this(frame,title,modal);
        this.mail = mail;
    }


//Process Close Button and fill the folder tree when the dialog opens

    protected void processWindowEvent(WindowEvent e) {
        // Closing by the window frame is treated as Cancel.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
      // The tree is filled when the window opens rather than in the constructor, because mail is
      // assigned only after the constructor chain finishes; the three- and four-argument
      // constructors leave mail null and would fail here.
      if (e.getID() == WindowEvent.WINDOW_OPENED) {
	      String[] strArr = new String[100];
	      String strcmd = new String();
	      Vector listData = new Vector();
	      strArr = mail.MailTV.getTreeStructure();
	      treeDlg.setTreeStructure(strArr);
	      imgRoot = mail.imgRoot;
	      TreeNode root = treeDlg.getRootNode();
	      root.setCollapsedImage(imgRoot);
	      root.setExpandedImage(imgRoot);
	      root.expand();
	      mail.UpdateTreeImage(root);
	      treeDlg.setBounds(9,200,264,258);
	      treeDlg.setFont(new Font("Arial", Font.PLAIN, 11));
	      // treeDlg is added to the dialog and then to pnTree; AWT moves a component to its latest
	      // parent, so it ends up inside pnTree.
	      add(treeDlg);
	      pnTree.add(treeDlg);
	      strcmd = mail.MailTV.getTreePath(mail.MailTV.getSelectedNode());
	      Parser pr = new Parser();
	      listData = pr.parseStroke(strcmd);
	      // Selects the node in this tree whose path matches the node selected in the main tree.
	      mail.setNodeSelect(treeDlg,listData);
      }

	      super.processWindowEvent(e);
    }

    void ButtonCancel_actionPerformed(ActionEvent e) {
	      buttonCancel_actionPerformed_Interaction1(e);
    }

    void txtFolderName_actionPerformed(ActionEvent e) {
	      buttonOK_actionPerformed_Interaction1(e);
    }


    /**
     * Handles OK and Enter in the name field: an empty name shows a warning, a name already under
     * the selected node shows a different warning, and otherwise the folder is created on the
     * server and added to both trees; the dialog is disposed in every case except the empty name.
     */
    void buttonOK_actionPerformed_Interaction1(ActionEvent e) {

      if (txtFolderName.getText().equals("")) {
	      DlgFolderEmpty showMessage = new DlgFolderEmpty(new Frame(), "Java Mail", true);
	      showMessage.setBounds(200,200,283, 135);
	      showMessage.show();
      }
      else {
	      boolean fCheck =  mail.checkNode(treeDlg.getSelectedNode(),
				      txtFolderName.getText());
	      if (!fCheck) {
		      String strPath;
				// A folder under the root is named by itself; deeper folders use the selected
				// node's short path joined to the new name with a backslash.
				if (treeDlg.getSelectedNode() == treeDlg.getRootNode())
			      strPath = txtFolderName.getText();
				else
					strPath = treeDlg.getShortPath(
													treeDlg.getSelectedNode()) + "\\" +
			      						  txtFolderName.getText();
	      Folder fd = new Folder(mail.getStore());
	      fd.setName(strPath);
	      //Create Folder in server side
	      fd.Create();
	      Image imgFolder = mail.imgFolder;
	      TreeNode insNode = new TreeNode(txtFolderName.getText(), imgFolder, imgFolder,
				      treeDlg);
	      //Insert folder to treedialog
	      treeDlg.insert(insNode, treeDlg.getSelectedNode(), 0);
	      treeDlg.getSelectedNode().expand();
		      //Insert folder to treeview
	      //Create node of the new folder for the treeview
	      TreeNode newNode = new TreeNode (txtFolderName.getText(), imgFolder,imgFolder,mail.MailTV);
	      TreeNode nodeFind = mail.MailTV.getRootNode();
	      //Find selected node in treedialog
	      Parser ps = new Parser();
	      // Path segments of the selected node, used below to walk the same path down the main
	      // tree.
	      Vector vtData = ps.parseStroke(treeDlg.getShortPath(treeDlg.getSelectedNode()));
	      //insert new folder  in treeview
	      if (treeDlg.getSelectedNode().equals(treeDlg.getRootNode())) {
		      // Under the root, scanning starts at the second child, so the first child always
		      // stays ahead of the new folder; this needs the root to have at least two children.
		      TreeNode sibNode1 =  nodeFind.getChild();
		      TreeNode sibNode2 =  sibNode1;
		      sibNode1 = sibNode1.getSibling();
		      String cmpstr1 = newNode.getText().toLowerCase();
		      String cmpstr2 = sibNode1.getText().toLowerCase();
		      boolean sibflag = true;
		      // Walks the siblings while the new name sorts after them, ignoring case, so sibNode2
		      // ends on the last sibling that sorts before it; a name equal to a sibling stops the
		      // scan too.
		      while (sibflag) {
			     if (cmpstr1.compareTo(cmpstr2) > 0) {
				    TreeNode tempSibNode =  sibNode1.getSibling();
				    if (tempSibNode   == null) {
					   sibflag = false ;
					   sibNode2 = sibNode1 ;//So compare ,and duyet den node ko can lon hon
				    }
				    else {
					   sibNode2 = sibNode1;
					   sibNode1 = tempSibNode;
					   cmpstr2 = sibNode1.getText().toLowerCase();
					   }
			    }
			    else sibflag = false;//node find lon hon
		     }
		// Inserted as the next sibling after sibNode2.
		mail.MailTV.insert(newNode,sibNode2,1);
		nodeFind.expand();
	    }
	    else {
		    // Descends one matching child per path segment, starting from the main tree's root.
		    for (int i = 0; i < vtData.size(); i++) {
			    nodeFind =mail.MailTV.searchNode(nodeFind,(String)
									vtData.elementAt(i));
		    }
		    //compare text of new folder and insert to treeview
		    if (nodeFind.numberOfChildren > 1) {
			   TreeNode sibNode1 =  nodeFind.getChild();
			   TreeNode sibNode2 =  sibNode1;
			   String cmpstr1 = newNode.getText().toLowerCase();
			   String cmpstr2 = sibNode1.getText().toLowerCase();
			   boolean sibflag = true;
			   while (sibflag) {
				    if (cmpstr1.compareTo(cmpstr2) > 0) {
				       TreeNode tempSibNode =  sibNode1.getSibling();
				       if (tempSibNode   == null) {
					      sibflag = false ;
					      sibNode2 = sibNode1 ;//So compare,and duyt den node ko can lon hon
				       } else {
					      sibNode2 = sibNode1;
					      sibNode1 = tempSibNode;
					      cmpstr2 = sibNode1.getText().toLowerCase();
			      }
			 }
				else sibflag = false;//node find lon hon
			}
			mail.MailTV.insert(newNode,sibNode2,1);
	     }
	     else  //neu node cha ko co con,hoac chi co 1 con
		      mail.MailTV.insert(newNode,nodeFind,0);
				      nodeFind.expand();
				    }
      }
      else {
	      DlgFolderExist message = new DlgFolderExist(new Frame(), "Java Mail", true);
	      message.setBounds(200,200,254, 115);
	      message.show();
      }
      try {
               this.dispose();
      }
      catch (Exception exc) {
      //EatItForNow!
      }
    }
}

void buttonCancel_actionPerformed_Interaction1(ActionEvent e) {
    try {
        this.dispose();
    }
    catch (Exception exc) {
        //EatItForNow!
    }
}

/**
 * Absolute layout; the tree sits inside pnTree and the OK and Cancel buttons inside the KeyManager
 * panel.
 */
void jbInit() throws Exception {
        pnDlg.setLayout(null);
        lblFolderName.setBackground(SystemColor.control);
        lblFolderName.setFont(new java.awt.Font("Dialog", 0, 11));
        lblFolderName.setText("Select the folder in which to create the new Folder");
        pnTree.setBackground(Color.white);
        buttonOK.setFont(new java.awt.Font("Dialog", 0, 11));
        buttonOK.setName("buttonOK");
        buttonOK.setLabel("OK");
        buttonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DlgNewFolder.this.buttonOK_actionPerformed(e);
            }
        });
        ButtonCancel.setFont(new java.awt.Font("Dialog", 0, 11));
        ButtonCancel.setName("ButtonCancel");
        ButtonCancel.setLabel("Cancel");
        ButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DlgNewFolder.this.ButtonCancel_actionPerformed(e);
            }
        });
        lblSelectFolder.setBackground(SystemColor.control);
        lblSelectFolder.setFont(new java.awt.Font("Dialog", 0, 11));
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

void buttonOK_actionPerformed(ActionEvent e) {
    buttonOK_actionPerformed_Interaction1(e);
}

void cancel() {
    dispose();
}

}
