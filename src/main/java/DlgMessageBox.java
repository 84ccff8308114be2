/*
 * Small message dialog whose top label always says that the user name or password is incorrect,
 * with an empty second label and an OK button. The constructor places the components by hand in a
 * null layout sized 255 by 105. addNotify then enlarges the window by its insets and shifts every
 * component, so that layout stays clear of the border. Showing the dialog centers it over its
 * parent. OK disposes the dialog, while closing the window only hides it.
 */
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

public class DlgMessageBox extends Dialog
{
	/***************************************************************************************/
	/*  Variables and objects managed by the dialog */
	/***************************************************************************************/
	boolean fComponentsAdjusted = false;

	Label lblWarn = new Label();
	Label lblMessage = new Label();
	Button cmdOK = new Button();

	/***************************************************************************************/
	/*  Ctor. **/
	/***************************************************************************************/
	public DlgMessageBox(Frame _parent)
	{
		super(_parent);
		setLayout(null);
		setFont(new Font("Dialog", Font.PLAIN, 11));
		setSize(255,105);
		setVisible(false);
		add(lblMessage);
		lblMessage.setBounds(12,41,236,17);
		lblMessage.setText("");
		lblMessage.setAlignment(Label.CENTER);
		add(lblWarn);
		lblWarn.setText("User name or password incorrect");
		lblWarn.setForeground(Color.black);
		lblWarn.setAlignment(Label.CENTER);
		lblWarn.setBounds(12,12,236,29);
		add(cmdOK);
		cmdOK.setLabel("OK");
		cmdOK.setBackground(Color.lightGray);
		cmdOK.setBounds(96,60,59,23);

		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener (aSymWindow);

		SymAction lSymAction = new SymAction();
		cmdOK.addActionListener(lSymAction);
	}

	public DlgMessageBox(Frame _parent,boolean modal)
	{
		this(_parent);
		setModal (modal);
	}

	public void addNotify()
	{
		// The size is read before super.addNotify because insets are known only once the native
		// peer exists. For example, with insets left 4, right 4, top 23 and bottom 4, 255x105
		// becomes 263x132 and lblWarn moves from (12,12) to (16,35).
		Dimension d = getSize();
		super.addNotify();
		// This flag keeps a later addNotify from growing the window and shifting the components a
		// second time.
		if (fComponentsAdjusted)
			return;
		// Adjust components according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
			{
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
			}
		fComponentsAdjusted = true;
	}

	public DlgMessageBox(Frame _parent,String title,boolean modal)
	{
		this( _parent, modal);
		setTitle(title);
	}

	public void setVisible(boolean b)
	{
		if (b)
		{
			Rectangle r1;
			Rectangle r;
			r1 = getParent().getBounds();
			r = getBounds();
			// Centers on the parent's bounds with integer division: a parent at (0,0) sized
			// 800x600 and a 263x132 dialog give a location of (268,234).
			setLocation(r1.x + (r1.width - r.width)/2, r1.y + (r1.height - r.height)/2);
		}
		super.setVisible(b);
	}

	void DlgMessageBox_WindowClosing(WindowEvent event)
	{
		setVisible(false);
	}

	/***************************************************************************************/
	/*  Handles click events for the various buttons */
	/***************************************************************************************/
	void cmdOK_ActionPerformed(ActionEvent event)
	{
		dispose();

	}

	static class SymWindow extends WindowAdapter
	{
	   final DlgMessageBox dialog;
	   SymWindow(DlgMessageBox dialog)
	   {
		  this.dialog = dialog;
	   }
	   public void windowClosing(WindowEvent event)
	   {
		  Object object = event.getSource();
		  // Acts only on closing events from the dialog this listener was built for.
		  if (object == dialog)
			 dialog.DlgMessageBox_WindowClosing(event);
	   }
	}

	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == cmdOK)
				cmdOK_ActionPerformed(event);
		}
	}
}
