/*
 * Forwards each action event, unchanged, to the cmdCancel_actionPerformed handler of the DlgLogin
 * given at construction.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgLogin_cmdCancel_actionAdapter
    implements ActionListener
{

    DlgLogin_cmdCancel_actionAdapter(DlgLogin adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.cmdCancel_actionPerformed(e);
    }

    DlgLogin adaptee;
}
