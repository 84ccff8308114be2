/*
 * Pairs an event source with one UndoableEdit, both set once in the constructor.
 */
import java.util.EventObject;

public class UndoableEditEvent extends EventObject {
  private UndoableEdit myEdit;

  public UndoableEdit getEdit() {
    return myEdit;
  }

  public UndoableEditEvent(Object source, UndoableEdit edit) {
    super(source);
    myEdit = edit;
  }
}
