/*
 * Warning dialog saying that a folder could not be renamed because a folder name must contain at
 * least one character. jbInit places two centered labels and an OK button on a null-layout panel,
 * which the constructor then adds and packs. Clicking OK, pressing any key while OK has focus, or
 * closing the window disposes the dialog.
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

public class DlgNameEmpty extends Dialog
{

Panel	pnNameEmpty=new Panel(); 
Label	lblWarning=new Label(); 
Label	lblEmp=new Label(); 
Button	cmdOK=new Button(); 

	public DlgNameEmpty(Frame parent, String title, boolean modal) {
	       super(parent, title, modal);
	       // No listener is registered, so this mask is what lets processWindowEvent receive the
	       // closing event and dispose the dialog.
	       enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	       try  {
			jbInit();
			add(pnNameEmpty);
		       pack();
	       } catch(Exception ex) {
		       ex.printStackTrace();
	       }

	}

	public DlgNameEmpty(Frame parent) {
	       this(parent, "", false);
	}
	public DlgNameEmpty(Frame parent, boolean modal) {
		this (parent,"", modal);
	}
	public DlgNameEmpty(Frame parent, String title) {
		this(parent, title, false);
	}

	protected void processWindowEvent(WindowEvent e) {
	            if(e.getID() == WindowEvent.WINDOW_CLOSING)
			cancel();
		    super.processWindowEvent(e);
	}

	void jbInit() throws Exception {
		lblWarning.setBackground(SystemColor.menu);
		lblWarning.setFont(new Font("Dialog", Font.PLAIN, 11));
		lblWarning.setAlignment(Label.CENTER);
		lblWarning.setText("The folder could not be renamed");
		pnNameEmpty.setLayout(null);
		lblEmp.setBackground(SystemColor.menu);
		lblEmp.setFont(new Font("Dialog", Font.PLAIN, 11));
		lblEmp.setAlignment(Label.CENTER);
		lblEmp.setText("A folder name must contain at least one character");
		cmdOK.setFont(new Font("Dialog", Font.PLAIN, 11));
		cmdOK.setLabel("OK");
		cmdOK.addKeyListener(new DlgNameEmpty_cmdOK_keyAdapter(this));
		cmdOK.addActionListener(new DlgNameEmpty_cmdOK_actionAdapter(this));
		pnNameEmpty.add(lblWarning);
		lblWarning.setBounds(17,13,249,31);
		pnNameEmpty.add(lblEmp);
		lblEmp.setBounds(17,45,248,26);
		pnNameEmpty.add(cmdOK);
		cmdOK.setBounds(100,84,74,28);
	}

	/**
	 * Any key dismisses the dialog, not only Enter or Space.
	 */
	void cmdOK_keyPressed(KeyEvent e) {
		dispose();
	}

	void cmdOK_actionPerformed(ActionEvent e) {
		dispose();
	}
	
	void cancel() {dispose();}
}
