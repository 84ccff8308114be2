/*
 * Forwards action events from the folder-name field to DlgFolderName's
 * txtFolderName_actionPerformed, which checks the name before closing the dialog.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgFolderName_txtFolderName_actionAdapter
    implements ActionListener
{

    DlgFolderName_txtFolderName_actionAdapter(DlgFolderName adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.txtFolderName_actionPerformed(e);
    }

    DlgFolderName adaptee;
}
