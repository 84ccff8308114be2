/*
 * Passes each key-pressed event to the given DlgWarningDeleted's cmdCancel_keyPressed; released
 * and typed keys keep KeyAdapter's empty defaults.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgWarningDeleted_cmdCancel_keyAdapter extends KeyAdapter {
    DlgWarningDeleted adaptee;

     DlgWarningDeleted_cmdCancel_keyAdapter(DlgWarningDeleted adaptee) {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e) {
        adaptee.cmdCancel_keyPressed(e);
    }
}
