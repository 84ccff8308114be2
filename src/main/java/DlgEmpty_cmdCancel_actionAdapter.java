/*
 * Forwards Cancel clicks to DlgEmpty.cmdCancel_actionPerformed, which only disposes the dialog,
 * leaving flagOK false.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgEmpty_cmdCancel_actionAdapter implements ActionListener
{
  DlgEmpty adaptee;

  DlgEmpty_cmdCancel_actionAdapter( DlgEmpty adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed( ActionEvent e )
  {
    adaptee.cmdCancel_actionPerformed( e );
  }
}
