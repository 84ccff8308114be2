/*
 * Forwards OK clicks to DlgCopyMessage.cmdOK_actionPerformed, which sets flagOK to true and then
 * disposes the dialog.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgCopyMessage_cmdOK_actionAdapter implements ActionListener 
{
  	DlgCopyMessage adaptee;

  	DlgCopyMessage_cmdOK_actionAdapter( DlgCopyMessage adaptee ) 
  	{
    	this.adaptee = adaptee;
  	}

  	public void actionPerformed( ActionEvent e ) 
  	{
    	adaptee.cmdOK_actionPerformed( e );
  	}
}
