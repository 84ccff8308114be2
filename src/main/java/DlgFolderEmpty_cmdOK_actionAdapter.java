/*
 * Forwards OK clicks to DlgFolderEmpty.cmdOK_actionPerformed, which disposes the notice dialog
 * without recording anything.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgFolderEmpty_cmdOK_actionAdapter implements ActionListener
{
  DlgFolderEmpty adaptee;

  DlgFolderEmpty_cmdOK_actionAdapter( DlgFolderEmpty adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed( ActionEvent e )
  {
    adaptee.cmdOK_actionPerformed( e );
  }
}
