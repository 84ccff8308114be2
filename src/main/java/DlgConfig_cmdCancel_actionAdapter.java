/*
 * Forwards Cancel button actions to DlgConfig.cmdCancel_actionPerformed, which disposes the dialog
 * without writing to the Store.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgConfig_cmdCancel_actionAdapter implements ActionListener {
  DlgConfig adaptee;

  DlgConfig_cmdCancel_actionAdapter(DlgConfig adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmdCancel_actionPerformed(e);
  }
}
