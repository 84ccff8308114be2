import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Fixed-layout dialog holding a warning label over an OK button, centred on its parent each time
 * it is shown.
 */
public class DlgMessageBox extends Dialog {
	/**
	 * Set once the insets adjustment in addNotify has run, so a second addNotify does not shift
	 * the components again.
	 */
	boolean fComponentsAdjusted = false;

	
//Post Warning
public DlgMessageBox(Frame parent) {
	super(parent);
	//{{INIT_CONTROLS
	setLayout(null);
	setFont(new Font("Dialog", Font.PLAIN, 11));
	setSize(255,105);
	setVisible(false);
	lblMessage.setBounds(12,12,236,29);
	lblMessage.setText("");
	lblMessage.setAlignment(Label.CENTER);
	add(lblMessage);
	lblWarn.setText("User name or password incorrect");
	lblWarn.setAlignment(Label.CENTER);
	add(lblWarn);
	// lblWarn and lblMessage share the same bounds, so the later-added warning label draws over
	// the empty message label.
	lblWarn.setBounds(12,12,236,29);
	cmdOK.setLabel("OK");
	add(cmdOK);
	cmdOK.setBackground(Color.lightGray);
	cmdOK.setBounds(96,60,59,23);
	//}}

	//{{REGISTER_LISTENERS
	SymWindow aSymWindow = new SymWindow(this);
	this.addWindowListener(aSymWindow);
	SymAction lSymAction = new SymAction();
	cmdOK.addActionListener(lSymAction);
	//}}
}

public DlgMessageBox(Frame parent, boolean modal) {
	this(parent);
	setModal(modal);
}

/**
 * Grows the window by its insets and shifts every component by the top-left inset, keeping the
 * client area at the designed 255x105.
 */
public void addNotify() {
	// Record the size of the window prior to calling parents addNotify.
	Dimension d = getSize();

	super.addNotify();

	if (fComponentsAdjusted)
		return;

	// Adjust components according to the insets
	Insets insets = getInsets();
	setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
	Component components[] = getComponents();
	for (int i = 0; i < components.length; i++) {
		Point p = components[i].getLocation();
		p.translate(insets.left, insets.top);
		components[i].setLocation(p);
	}
	fComponentsAdjusted = true;
}

public DlgMessageBox(Frame parent, String title, boolean modal) {
	this(parent, modal);
	setTitle(title);
}

public void setVisible(boolean b) {
	if (b) {
Rectangle bounds = getParent().getBounds();
Rectangle abounds = getBounds();

// Centres the dialog on its parent; with a 400x300 parent at (100,100) and the dialog at 255x105,
// the location is (172,197).
setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
			bounds.y + (bounds.height - abounds.height)/2);
	}
	super.setVisible(b);
}

static class SymWindow extends WindowAdapter {
	final DlgMessageBox dialog;
	SymWindow(DlgMessageBox d) {dialog = d;}
	
	/**
	 * Only events whose source is this dialog are forwarded, so the adapter ignores any other
	 * window it is attached to.
	 */
	public void windowClosing(WindowEvent event) {
		Object object = event.getSource();
		if (object == dialog) {	dialog.DlgMessageBox_WindowClosing(event); }
	}
}

/**
 * Closing by the window frame only hides the dialog, while OK disposes it.
 */
void DlgMessageBox_WindowClosing(WindowEvent event) {
	setVisible(false);
}

//{{DECLARE_CONTROLS
Label lblWarn = new Label();
Label lblMessage = new Label();
Button cmdOK = new Button();
//}}


class SymAction implements ActionListener {
	public void actionPerformed(ActionEvent event) {
		Object object = event.getSource();
		if (object == cmdOK)
			cmdOK_ActionPerformed(event);
	}
}

void cmdOK_ActionPerformed(java.awt.event.ActionEvent event) {
	dispose();
}

}
