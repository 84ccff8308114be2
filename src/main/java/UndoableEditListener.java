/*
 * Declares a listener callback that receives an UndoableEditEvent.
 */
import java.util.EventListener;

public interface UndoableEditListener extends EventListener {

  public void undoableEditHappened(UndoableEditEvent e);
}
