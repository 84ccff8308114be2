/**
   This is thrown when a deprecated method is called. Includes a reason / replacement method to use instead.
 */
class DeprecatedException extends RuntimeException
{
    /**
       Create a deprecatedException exception.
       @param msg reason + replacement method call for deprecation
    */ 
    DeprecatedException(String msg) 
    {
	super( msg );
    }
}
