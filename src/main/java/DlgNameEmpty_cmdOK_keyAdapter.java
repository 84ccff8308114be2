/*
 * Forwards each key press on the OK button to DlgNameEmpty's cmdOK_keyPressed, which disposes the
 * dialog; key typed and key released events do nothing.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgNameEmpty_cmdOK_keyAdapter extends KeyAdapter {
	DlgNameEmpty adaptee;

	DlgNameEmpty_cmdOK_keyAdapter(DlgNameEmpty adaptee) {
		this.adaptee = adaptee;
	}
	public void keyPressed(KeyEvent e) {
		adaptee.cmdOK_keyPressed(e);
	}
}
