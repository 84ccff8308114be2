/**
 * <p>
 *  This interface provides the callback mechanism for comparing objects
 *  for sorting within the MultiList. An object which implements this
 *  interface can provide a custom ordering for the objects in a column.
 * </p>
 *
 * @see MultiList
 */
interface CompareFunc {

    /**
     * This method is called internally to provide the comparison
     * operation for objects of this Column to use in sorting.
     *
     * @param _one an Object to compare
     * @param _two another Object to compare with _one
     *
     * @return true if _one < _two, false otherwise
     */
    public abstract boolean lessThan(Object _one, Object _two);

} //CompareFunc
