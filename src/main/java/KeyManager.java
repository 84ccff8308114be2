import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Serializable;

/**
 * A KeyManager manages the keyboard interface for the components that
 * reside within it.
 *
 * A KeyManager provides support for the following three keys:
 *  <UL>
 *  <LI>The Escape key will activate a "cancel" Button, if one has
 *      been set.</LI>
 *  <LI>The Return key will activate a "default" Button, if one has
 *      been set.</LI>
 *  <LI>The Tab key wraps focus around the managed components.</LI>
 *  </UL>
 *
 * A cancel button must be set with the setCancelButton methods before
 * escape key events are delivered to it.  Likewise, a default button
 * must be set with the setDefaultButton methods before return (enter)
 * key events are delivered to it.  The resetKeyManager method clears
 * both buttons.
 */
public
class KeyManager extends Panel implements Serializable
{
/**
 * Keeps track of any default button that is set.
 * @see #setDefaultButton(java.awt.Button)
 */
protected Button defaultButton;

/**
 * Keeps track of any cancel button that is set.
 * @see #setCancelButton(java.awt.Button)
 */
protected Button cancelButton;

/**
 * Attached to every TextField added to this KeyManager. Handles events
 * when an enter key (carriage return) is pressed.
 */
protected ActionHandler action = new ActionHandler();

/**
 * Attached to all of the components this KeyManager manages so that
 * the key events are forwarded to the consumeKeyTyped method.
 */
protected KeyHandler key = new KeyHandler(this);

/**
 * Handles the Tab, Return and Escape keys. Returns true if the
 * event should be consumed.
 */
protected boolean consumeKeyTyped(KeyEvent evt) {
    switch (evt.getKeyCode()) {
        case KeyEvent.VK_TAB:
            return handleTabEvent(evt);

        case KeyEvent.VK_ENTER:
            return sendAction(defaultButton);

        case KeyEvent.VK_ESCAPE:
            return sendAction(cancelButton);

        default:
            return false;
    }
}

/**
 * Handle tab keystrokes.
 */
protected boolean handleTabEvent(KeyEvent evt) {

    // Finds the last focus-traversable child, walking back from the end.
    Component[] ca = getComponents();

    Component lastTraversable = null;
    int i = ca.length - 1;
    while (i >= 0 && lastTraversable == null) {
        if (ca[i].isFocusTraversable()) {
            lastTraversable = ca[i];
        } else {
            i--;
        }
    }

    if (lastTraversable == null) {
        // If we couldn't find a traversable component, don't
        // consume the event
        return false;
    }

    boolean ctrlDown = (evt.getModifiers() &
                        InputEvent.CTRL_MASK) ==
                       InputEvent.CTRL_MASK;

    // Ctrl+Tab moves focus out past the last traversable child.
    if (ctrlDown) {
        lastTraversable.transferFocus();
        return true;
    }

    // Plain Tab on the last traversable child wraps to the first; anywhere else, the event is left
    // for normal traversal.
    if (evt.getComponent() == lastTraversable) {
        for (i = 0; i < ca.length; i++) {
            if (ca[i].isFocusTraversable()) {
                ca[i].requestFocus();
                return true;
            }
        }
        return false;
    }

    return false;
}

/**
 * Gives the focus to an enabled button and dispatches an ActionEvent
 * to it. Returns a boolean which determines if the key event should be
 * eaten.
 */
protected boolean sendAction(Button button) {
    if (button != null) {
        if (button.isEnabled()) {
            button.requestFocus();

            // The action command is the button label.
            button.dispatchEvent(new ActionEvent(button,
                ActionEvent.ACTION_PERFORMED, new String(button.getLabel())));
            return true;
        }
    }
    return false;
}

/**
 * Resets the KeyManager to the state given by the constructor,
 * namely, any default or cancel buttons are cleared.
 */
public void resetKeyManager() {
    removeDefaultButton();
    removeCancelButton();
}
//----------------------------------------------------------------------
public void remove(int index)
{
    Component comp = getComponent(index);
    componentRemoved(comp);
    super.remove(index);
}

//----------------------------------------------------------------------
public void removeAll()
{
    Component [] reseter = getComponents();
    for (int i = 0; i < reseter.length; ++i)
        componentRemoved(reseter[i]);

    super.removeAll();
}

//----------------------------------------------------------------------
/**
 * Sets the default button to the specified button, removing any reference
 * to a previous button. The remaining arguments are ignored.
 * @param button The button that will reference the default button.
 */
public void setDefaultButton(Button button, Event evt, Container deliverTo, boolean bSetFocus)
{
    setDefaultButton(button);
}
//----------------------------------------------------------------------

/**
 * Sets the default button to the specified button, removing any reference
 * to a previous button.
 * @see #removeDefaultButton()
 * @param button The button that will reference the default button.
 */
public void setDefaultButton(Button button)
{
    removeDefaultButton();
    // Null is ignored here, so the button stays cleared after removeDefaultButton.
    if (button != null)
        defaultButton = button;
}

//----------------------------------------------------------------------
/**
 * Sets the cancel button to the specified button, removing any reference
 * to a previous button. The remaining arguments are ignored.
 * @param button The button that will reference the cancel button.
 */
public void setCancelButton(Button button, Event evt, Container deliverTo, boolean bSetFocus)
{
    setCancelButton(button);
}
//----------------------------------------------------------------------

/**
 * Sets the cancel button to the specified button, and removes any
 * reference to a previous cancel button by calling the
 * removeCancelButton method.
 * @see #removeCancelButton()
 * @param button The button that will be referenced as the cancel button.
 */
public void setCancelButton(Button button)
{
    removeCancelButton();
    cancelButton = button;
}

//----------------------------------------------------------------------

protected void componentAdded(Component component)
{
    if (Util.findComponent(this, component) != -1)
        return;

    if (component instanceof TextField)
    {
        TextField tf = (TextField) component;
        tf.addActionListener(action);
    }

    // Grid components get no key listener
    if (!component.getClass().getName().equals("symantec.itools.db.awt.Grid"))
    {
        component.addKeyListener(key);
    }
}

//----------------------------------------------------------------------
protected void addImpl(Component component, Object constraints, int index)
{
    // Must run before super.addImpl, since the duplicate check looks for the child in this
    // container.
    componentAdded(component);
    super.addImpl(component, constraints, index);
}
//----------------------------------------------------------------------
public KeyManager()
{
    super();
    // set the layout manager to null
    setLayout(null);

    // clear the default and cancel buttons
    resetKeyManager();
}
//----------------------------------------------------------------------
/**
 * Removes the default button by clearing the defaultButton variable.
 */
public void removeDefaultButton()
{
    defaultButton = null;
}

//----------------------------------------------------------------------
protected void componentRemoved(Component component)
{
    // Only children still in this container are unhooked.
    if (Util.findComponent(this, component) == -1)
        return;

    if (component instanceof TextField)
    {
        TextField tf = (TextField) component;
        tf.removeActionListener(action);
    }

    // Grid components never got a key listener, see componentAdded()
    if (!component.getClass().getName().equals("symantec.itools.db.awt.Grid"))
    {
        component.removeKeyListener(key);
    }
}

//----------------------------------------------------------------------
/**
 * Removes the cancel button by clearing the cancelButton variable.
 */
public void removeCancelButton()
{
    cancelButton = null;
}

//----------------------------------------------------------------------
/**
 * Inner class for handling action events from TextFields.
 * This is used when the Return (enter) key is pressed.
 */
class ActionHandler implements ActionListener, Serializable
{
    ActionHandler()
    {
    }

    // clicks the default button
    public void actionPerformed(ActionEvent evt)
    {
        sendAction(defaultButton);
    }
}

//----------------------------------------------------------------------
/**
 * Inner class for handling keyboard events installed on each component
 * that the KeyManager manages.  Every key press is forwarded to the
 * consumeKeyTyped method.
 */
static
class KeyHandler extends KeyAdapter implements Serializable
{
    final KeyManager manager;

    KeyHandler(KeyManager manager)
    {
        this.manager = manager;
    }

    public void keyPressed(KeyEvent evt)
    {
        // Consuming stops Tab, Return or Escape reaching the component itself.
        if (manager.consumeKeyTyped(evt)) {
            evt.consume();
        }
    }

}
}
