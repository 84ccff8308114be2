/*
 * Forwards every key press on DlgFolderEmpty's OK button to cmdOK_keyPressed, which closes the
 * dialog whatever the key.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgFolderEmpty_cmdOK_keyAdapter extends KeyAdapter
{
  DlgFolderEmpty adaptee;

  DlgFolderEmpty_cmdOK_keyAdapter( DlgFolderEmpty adaptee )
  {
    this.adaptee = adaptee;
  }

  public void keyPressed( KeyEvent e )
  {
    adaptee.cmdOK_keyPressed( e );
  }
}
