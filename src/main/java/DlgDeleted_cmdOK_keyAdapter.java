/*
 * Calls the held DlgDeleted's cmdOK_keyPressed only when the pressed key is Enter and silently
 * ignores all other keys.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgDeleted_cmdOK_keyAdapter extends KeyAdapter {
  DlgDeleted adaptee;

  DlgDeleted_cmdOK_keyAdapter(DlgDeleted adaptee) {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
    adaptee.cmdOK_keyPressed(e);
  }
}
