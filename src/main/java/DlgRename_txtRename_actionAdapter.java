/*
 * Forwards the action fired by Enter in the rename field to DlgRename.txtRename_actionPerformed,
 * which checks the name as OK does.
 */
import java.awt.event.ActionEvent;

class DlgRename_txtRename_actionAdapter implements java.awt.event.ActionListener
{
  	DlgRename adaptee;

  	DlgRename_txtRename_actionAdapter(DlgRename adaptee)
	{
    		this.adaptee = adaptee;
  	}

  	public void actionPerformed(ActionEvent e) 
	{
		adaptee.txtRename_actionPerformed(e);
  	}
}
