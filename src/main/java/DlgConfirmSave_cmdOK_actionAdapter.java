/*
 * Forwards Yes clicks to DlgConfirmSave.cmdOK_actionPerformed, which sets flagOK to 1 before
 * disposing the dialog.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgConfirmSave_cmdOK_actionAdapter implements ActionListener {
  DlgConfirmSave adaptee;

  DlgConfirmSave_cmdOK_actionAdapter(DlgConfirmSave adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmdOK_actionPerformed(e);
  }
}
