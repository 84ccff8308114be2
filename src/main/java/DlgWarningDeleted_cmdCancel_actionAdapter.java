/*
 * Forwards Cancel clicks on DlgWarningDeleted to cmdCancel_actionPerformed, which disposes the
 * dialog without setting flagOK.
 */
import java.awt.event.ActionEvent;

class DlgWarningDeleted_cmdCancel_actionAdapter implements java.awt.event.ActionListener
{
  DlgWarningDeleted adaptee;

  DlgWarningDeleted_cmdCancel_actionAdapter(DlgWarningDeleted adaptee) 
	{
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cmdCancel_actionPerformed(e);
  }
}
