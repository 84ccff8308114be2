/*
 * Forwards Cancel clicks to DlgCopyMessage.cmdCancel_actionPerformed, which disposes the dialog
 * and leaves flagOK false.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgCopyMessage_cmdCancel_actionAdapter implements ActionListener
{
  DlgCopyMessage adaptee;

  DlgCopyMessage_cmdCancel_actionAdapter( DlgCopyMessage adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed( ActionEvent e )
  {
    adaptee.cmdCancel_actionPerformed( e );
  }
}
