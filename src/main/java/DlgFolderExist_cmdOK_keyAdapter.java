/*
 * Forwards every key press on DlgFolderExist's OK button to cmdOK_keyPressed, which closes the
 * dialog for any key.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgFolderExist_cmdOK_keyAdapter extends KeyAdapter
{
  DlgFolderExist adaptee;

  DlgFolderExist_cmdOK_keyAdapter( DlgFolderExist adaptee )
  {
    this.adaptee = adaptee;
  }

  public void keyPressed( KeyEvent e )
  {
    adaptee.cmdOK_keyPressed( e );
  }
}
