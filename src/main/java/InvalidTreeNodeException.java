/**
 * Checked exception that takes an optional detail message.
 */
class InvalidTreeNodeException extends Exception
{
  public InvalidTreeNodeException()
    {
    }
  public InvalidTreeNodeException(String message)
    {
        super(message);
    }
}
