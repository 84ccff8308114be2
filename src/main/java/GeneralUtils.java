/**
 * Small helpers shared by the components.
 */
public class GeneralUtils
{
	/**
	 * Equality that also holds for two nulls.
	 */
	public static boolean objectsEqual(Object a, Object b)
	{
		// A null first argument never reaches equals, so only b is tested for null then.
		return a == null ? b == null : a.equals(b);
	}
}
