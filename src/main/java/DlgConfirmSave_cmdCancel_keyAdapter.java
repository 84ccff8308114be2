/*
 * Forwards every key press, whatever the key, to the DlgConfirmSave given at construction, calling
 * its cmdCancel_keyPressed.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgConfirmSave_cmdCancel_keyAdapter extends KeyAdapter {
  DlgConfirmSave adaptee;

  DlgConfirmSave_cmdCancel_keyAdapter(DlgConfirmSave adaptee) {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e) {
    adaptee.cmdCancel_keyPressed(e);
  }
}
