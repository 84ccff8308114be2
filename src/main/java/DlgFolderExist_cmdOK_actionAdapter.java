/*
 * Forwards OK clicks to DlgFolderExist.cmdOK_actionPerformed, which disposes the warning dialog
 * without recording any result.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgFolderExist_cmdOK_actionAdapter implements ActionListener
{
  DlgFolderExist adaptee;

  DlgFolderExist_cmdOK_actionAdapter( DlgFolderExist adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed( ActionEvent e )
  {
    adaptee.cmdOK_actionPerformed( e );
  }
}
