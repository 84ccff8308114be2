/*
 * Forwards Cancel clicks to DlgConfirmSave.cmdCancel_actionPerformed, which disposes the dialog
 * and leaves flagOK at its initial 0.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgConfirmSave_cmdCancel_actionAdapter implements ActionListener {
  DlgConfirmSave adaptee;

  DlgConfirmSave_cmdCancel_actionAdapter(DlgConfirmSave adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmdCancel_actionPerformed(e);
  }
}
