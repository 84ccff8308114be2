/*
 * Declares two methods that store state into a Hashtable and restore it from one.
 */
import java.util.Hashtable;

public interface StateEditable 
{
    static final String RCSID = "$Id: StateEditable.java,v 1.1.1.1 1998/12/15 06:45:00 user Exp $";

    public void storeState (Hashtable h);
    public void restoreState(Hashtable h);
}
