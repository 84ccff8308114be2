/*
 * Forwards each action event, unchanged, to the stored DlgLogin's txtPassword_actionPerformed
 * handler.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgLogin_txtPassword_actionAdapter implements ActionListener {
	DlgLogin adaptee;

	DlgLogin_txtPassword_actionAdapter(DlgLogin adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.txtPassword_actionPerformed(e);
	}
}
