/**
 * Unchecked exception with no fields or constructors of its own, so throwers need not declare it.
 */
public class CannotUndoException extends RuntimeException {
}
