/**
 * An interface designed to be implemented by any class which wishes
 * to utilize the MultiList iterator and callbacks.
 * @see	MultiList
 */
public interface CompareFuncCB extends CompareFunc{

    /**
     * This is called for the cells to update their highlighted status.
     */
    public void callBackSwap(Object o1, Object o2);

} //CompareFuncCB
