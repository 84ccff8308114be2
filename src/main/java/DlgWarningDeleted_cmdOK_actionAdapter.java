/*
 * Forwards OK clicks on DlgWarningDeleted to cmdOK_actionPerformed, which sets flagOK to true and
 * disposes the dialog.
 */
import java.awt.event.ActionEvent;

class DlgWarningDeleted_cmdOK_actionAdapter implements java.awt.event.ActionListener
{
  DlgWarningDeleted adaptee;

  DlgWarningDeleted_cmdOK_actionAdapter(DlgWarningDeleted adaptee) 
       {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cmdOK_actionPerformed(e);
  }
}
