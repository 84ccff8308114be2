/*
 * Forwards every key press, whatever the key, to the DlgConfirmSave given at construction, calling
 * its cmdOK_keyPressed.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgConfirmSave_cmdOK_keyAdapter extends KeyAdapter {
  DlgConfirmSave adaptee;

  DlgConfirmSave_cmdOK_keyAdapter(DlgConfirmSave adaptee) {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e) {
    adaptee.cmdOK_keyPressed(e);
  }
}
