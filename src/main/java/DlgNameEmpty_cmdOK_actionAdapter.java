/*
 * Forwards each action event, unchanged, to DlgNameEmpty's cmdOK_actionPerformed, which disposes
 * the dialog.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgNameEmpty_cmdOK_actionAdapter implements ActionListener {
	DlgNameEmpty adaptee;

	DlgNameEmpty_cmdOK_actionAdapter(DlgNameEmpty adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.cmdOK_actionPerformed(e);
	}
}
