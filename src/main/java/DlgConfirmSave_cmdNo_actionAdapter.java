/*
 * Forwards No clicks to DlgConfirmSave.cmdNo_actionPerformed, which sets flagOK to 2 before
 * disposing the dialog.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgConfirmSave_cmdNo_actionAdapter implements ActionListener {
  DlgConfirmSave adaptee;

  DlgConfirmSave_cmdNo_actionAdapter(DlgConfirmSave adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmdNo_actionPerformed(e);
  }
}
