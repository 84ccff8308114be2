/**
 * Declares an edit's operations: undo and redo, which may throw CannotUndoException and
 * CannotRedoException, checks on whether each is possible, combining with another edit, and
 * presentation names.
 */
public interface UndoableEdit {
  public boolean replaceEdit(UndoableEdit anEdit); 

  public void undo() throws CannotUndoException;

  public boolean canUndo();

  public void redo() throws CannotRedoException;

  public void die();

  public boolean isSignificant();

  public String getUndoPresentationName();

  public boolean addEdit(UndoableEdit anEdit);

  public boolean canRedo();

  public String getRedoPresentationName();

  public String getPresentationName();
}
