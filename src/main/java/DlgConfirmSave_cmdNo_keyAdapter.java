/*
 * Forwards every key press, whatever the key, to the DlgConfirmSave given at construction, calling
 * its cmdNo_keyPressed.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgConfirmSave_cmdNo_keyAdapter extends KeyAdapter {
  DlgConfirmSave adaptee;

  DlgConfirmSave_cmdNo_keyAdapter(DlgConfirmSave adaptee) {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e) {
    adaptee.cmdNo_keyPressed(e);
  }
}
