/*
 * Forwards Cancel clicks to DlgDeleted.cmdCancel_actionPerformed, which disposes the dialog and
 * leaves flagOK false.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgDeleted_cmdCancel_actionAdapter implements ActionListener
{
  DlgDeleted adaptee;

  DlgDeleted_cmdCancel_actionAdapter( DlgDeleted adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed( ActionEvent e )
  {
    adaptee.cmdCancel_actionPerformed( e );
  }
}
