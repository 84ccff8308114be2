/*
 * Forwards each action event, unchanged, to the stored DlgLogin's cmdOK_actionPerformed handler.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgLogin_cmdOK_actionAdapter implements ActionListener {
	DlgLogin adaptee;

	DlgLogin_cmdOK_actionAdapter(DlgLogin adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.cmdOK_actionPerformed(e);
	}
}
