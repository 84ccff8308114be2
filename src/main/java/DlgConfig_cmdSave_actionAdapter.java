/*
 * Forwards Save button actions to DlgConfig.cmdSave_actionPerformed, which writes the fields to
 * the Store and disposes the dialog.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgConfig_cmdSave_actionAdapter implements ActionListener {
  DlgConfig adaptee;

  DlgConfig_cmdSave_actionAdapter(DlgConfig adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cmdSave_actionPerformed(e);
  }
}
