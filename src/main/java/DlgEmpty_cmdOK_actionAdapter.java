/*
 * Forwards OK clicks to DlgEmpty.cmdOK_actionPerformed, which sets flagOK to true and disposes it.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgEmpty_cmdOK_actionAdapter implements ActionListener
{
  DlgEmpty adaptee;

  DlgEmpty_cmdOK_actionAdapter( DlgEmpty adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed( ActionEvent e )
  {
    adaptee.cmdOK_actionPerformed( e );
  }
}
