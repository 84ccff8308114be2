/*
 * Forwards Create Folder clicks to DlgCopyMessage.cmdCreate_actionPerformed, which asks for a name
 * and creates the folder.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgCopyMessage_cmdCreate_actionAdapter implements ActionListener
{
  DlgCopyMessage adaptee;

  DlgCopyMessage_cmdCreate_actionAdapter( DlgCopyMessage adaptee )
  {
    this.adaptee = adaptee;
  }
  
  public void actionPerformed( ActionEvent e )
  {
    adaptee.cmdCreate_actionPerformed( e );
  }
}
