/*
 * Calls the held DlgDeleted's cmdCancel_keyPressed only when the pressed key is Enter and silently
 * ignores all other keys.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgDeleted_cmdCancel_keyAdapter extends KeyAdapter {
  DlgDeleted adaptee;

  DlgDeleted_cmdCancel_keyAdapter(DlgDeleted adaptee) {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
    adaptee.cmdCancel_keyPressed(e);
  }
}
