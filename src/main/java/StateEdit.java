import java.util.Hashtable;

/**
 * One edit of a StateEditable object, held as its state when the edit began and when it ended:
 * undo brings back the first, redo the second.
 */
public class StateEdit implements UndoableEdit {
  protected StateEditable object;
  protected Hashtable preState = new Hashtable();
  protected Hashtable postState;
  private boolean undone = false;
  private boolean alive = true;

  public StateEdit(StateEditable anObject) {
    object = anObject;
    // The start state is taken here, so build the edit before changing the object.
    object.storeState(preState);
  }

  /**
   * Takes the object's state as it is now as the end of the edit; false when nothing changed.
   */
  public boolean end() {
    postState = new Hashtable();
    object.storeState(postState);
    // Compared with Hashtable.equals, so the same keys and values count as no change.
    return !postState.equals(preState);
  }

  public void undo() throws CannotUndoException {
    if (!canUndo())
      throw new CannotUndoException();
    object.restoreState(preState);
    undone = true;
  }

  public boolean canUndo() {
    // Undo is refused until end has stored the end state, which redo needs.
    return alive && !undone && postState != null;
  }

  public void redo() throws CannotRedoException {
    if (!canRedo())
      throw new CannotRedoException();
    object.restoreState(postState);
    undone = false;
  }

  public boolean canRedo() {
    return alive && undone;
  }

  /**
   * After die, neither undo nor redo is allowed.
   */
  public void die() {
    alive = false;
  }

  public boolean addEdit(UndoableEdit anEdit) {
    return false;
  }

  public boolean replaceEdit(UndoableEdit anEdit) {
    return false;
  }

  public boolean isSignificant() {
    return true;
  }

  public String getPresentationName() {
    return "";
  }

  public String getUndoPresentationName() {
    return "Undo";
  }

  public String getRedoPresentationName() {
    return "Redo";
  }
}
