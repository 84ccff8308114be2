/*
 * Passes each key-pressed event to the given DlgWarningDeleted's cmdOK_keyPressed; released and
 * typed keys do nothing, per KeyAdapter.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgWarningDeleted_cmdOK_keyAdapter extends KeyAdapter {
    DlgWarningDeleted adaptee;

     DlgWarningDeleted_cmdOK_keyAdapter(DlgWarningDeleted adaptee) {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e) {
        adaptee.cmdOK_keyPressed(e);
    }
}
