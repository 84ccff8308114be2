/*
 * Dialog that asks for a folder name in one text field and stays open until a non-empty name is
 * given or the user cancels. Pressing Enter in the field and clicking OK run the same check. An
 * empty string opens a blocking DlgNameEmpty warning and leaves this dialog open; any other text
 * sets flagOK and disposes the dialog. Cancel and closing the window dispose it without setting
 * flagOK. The constructor runs jbInit to build the components, then adds the panel and packs.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class DlgFolderName extends Dialog
{

Panel	pnDlg=new Panel(); 
Label	lblFolderName=new Label(); 
TextField txtFolderName=new TextField(); 
Button buttonOK=new Button(), buttonCancel=new Button(); 
KeyManager KM=new KeyManager(); 
/**
 * Starts false and is only ever set to true, on an accepted non-empty name; nothing resets it.
 */
boolean flagOK=false; 

public DlgFolderName(Frame parent, String title, boolean modal) {
       super(parent, title, modal);
       // No WindowListener is registered, so processWindowEvent is only called because of this
       // mask; it routes window closing to cancel.
       enableEvents(AWTEvent.WINDOW_EVENT_MASK);
       try  {
               jbInit();
		 add(pnDlg);
               pack();
       } catch(Exception ex) {
               ex.printStackTrace();
       }

}

public DlgFolderName(Frame parent) {
       this(parent, "", false);
}
public DlgFolderName(Frame parent, boolean modal) {
	this (parent,"", modal);
}
public DlgFolderName(Frame parent, String title) {
	this(parent, title, false);
}

protected void processWindowEvent(WindowEvent e) {
            if(e.getID() == WindowEvent.WINDOW_CLOSING)
                cancel();
            super.processWindowEvent(e);
}

void txtFolderName_actionPerformed(ActionEvent e) {
	// Only the exact empty string is refused; a name made only of spaces is accepted.
	if (txtFolderName.getText().equals(""))
	{
		// The warning is modal and owned by its own new Frame, so show blocks until it is closed;
		// that frame is disposed afterwards.
		DlgNameEmpty showMess = new DlgNameEmpty (new Frame (), "Java Mail", true);
		showMess.setBounds (200, 200, 283, 145);
		showMess.show ();
		showMess.getOwner().dispose(); // its hidden owner frame too
	} else {
		flagOK=true; 
		try 
		{ 
			dispose();
		} catch(Exception exc) {}

	}
}

void buttonOK_actionPerformed_Interaction1(ActionEvent e) {
	// Same check and outcome as pressing Enter in the text field.
	if (txtFolderName.getText().equals(""))
	{
		DlgNameEmpty showMess = new DlgNameEmpty (new Frame (), "Java Mail", true);
		showMess.setBounds (200, 200, 283, 145);
		showMess.show ();
		showMess.getOwner().dispose(); // its hidden owner frame too
	} else {		
		flagOK=true; 
		try 
		 { 
	                dispose();
        	} catch(Exception exc) {}

		}
}
void buttonCancel_actionPerformed_Interaction1(ActionEvent e) {
	try 
	 { 
                   dispose();
       	} catch(Exception exc) {}

}

void jbInit() throws Exception {
	lblFolderName.setBackground(SystemColor.control);
	lblFolderName.setFont(new Font("Dialog", Font.PLAIN, 11));
	lblFolderName.setForeground(new Color(56,120,167));
	lblFolderName.setText("Name Folder:");
	pnDlg.setLayout(null);
	txtFolderName.setFont(new Font("Dialog", Font.PLAIN, 11));
	txtFolderName.addActionListener(new DlgFolderName_txtFolderName_actionAdapter(this));
	buttonOK.setLabel("OK");
	buttonOK.setForeground(new Color(56,120,167));
	buttonOK.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
		buttonOK_actionPerformed(e);
		}
	});
	buttonCancel.setFont(new Font("Dialog", Font.PLAIN, 11));
	buttonCancel.setLabel("Cancel");
	buttonCancel.setForeground(new Color(56,120,167));
	buttonCancel.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
		buttonCancel_actionPerformed(e);
		}
	});
	pnDlg.add(lblFolderName);
	lblFolderName.setBounds(8,2,70,25);
	pnDlg.add(txtFolderName);
	txtFolderName.setBounds(10,33,243,27);
	pnDlg.add(KM);
	KM.setBounds(265,15,80,80);
	// The bounds of both buttons are relative to KM, not to pnDlg.
	KM.add(buttonCancel);
	buttonCancel.setBounds(0,40,60,24);
	KM.add(buttonOK);
	buttonOK.setBounds(0,0,60,24);
}

void buttonOK_actionPerformed(ActionEvent e) {
	buttonOK_actionPerformed_Interaction1(e);
}
void buttonCancel_actionPerformed(ActionEvent e) {
	buttonCancel_actionPerformed_Interaction1(e);
}

void cancel()
{
	dispose();
}
}
