/*
 * Forwards OK clicks to DlgDeleted.cmdOK_actionPerformed, which sets flagOK to true and disposes
 * the dialog.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgDeleted_cmdOK_actionAdapter implements ActionListener
{
  DlgDeleted adaptee;

  DlgDeleted_cmdOK_actionAdapter( DlgDeleted adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed( ActionEvent e )
  {
    adaptee.cmdOK_actionPerformed( e );
  }
}
