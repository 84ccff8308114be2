/*
 * Forwards the action fired by Enter in the new-folder name field to
 * DlgNewFolder.txtFolderName_actionPerformed, which runs the OK path.
 */
import java.awt.event.ActionEvent;

class DlgNewFolder_txtFolderName_actionAdapter implements java.awt.event.ActionListener
{
  	DlgNewFolder adaptee;

  	DlgNewFolder_txtFolderName_actionAdapter(DlgNewFolder adaptee)
	{
    		this.adaptee = adaptee;
  	}

  	public void actionPerformed(ActionEvent e) 
         {
		adaptee.txtFolderName_actionPerformed(e);
  	}
}
