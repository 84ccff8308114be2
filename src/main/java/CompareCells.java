import java.util.BitSet;

/**
 * An abstract class designed to be subclassed by any class which
 * wishes to implement the CompareFuncCB callback interface. This
 * class exists only as a minor convenience for your own callback
 * implementations, and you are by no means required to subclass it.
 */
public abstract class CompareCells implements CompareFuncCB {
    //bitset for marking currently selected rows
    protected BitSet bs;   

    //the currently selected row
    protected int selRow = -1;

    //should we sort cells in ascending or descending order?
    protected boolean lessOrBig = true;


    /**
     * This is called for the cells to update their highlighted status.
     */
    public void callBackSwap(Object o1, Object o2){
        // Both objects must be Matrix values and bs must be set beforehand, or this throws.
        Matrix m1 = (Matrix)o1, m2 = (Matrix)o2;

        //flip highlighting of rows
        boolean b1 = bs.get(m1.row), b2 = bs.get(m2.row);
        if (b1) bs.set(m2.row); else bs.clear(m2.row);
        if (b2) bs.set(m1.row); else bs.clear(m1.row);
        // The selected index follows its row; only one of the two branches can apply.
        if (selRow==m1.row) selRow = m2.row;
        else if (selRow==m2.row) selRow = m1.row;
    } //callBackSwap
    
    
   /**
    * Call this method from your derived class in order to
    * apply the callback to the MultiList.
    *
    * @param	selRow	the index of the currently selected row
    */
    public void setSelectedRow(int selRow){
        this.selRow = selRow;
    } //setSelectedRow

    
   /**
    * Call this method from your derived class in order to
    * retrieve the index of the currently selected row.
    *
    * @return	the index of the currently selected row.
    */    
    public int getSelectedRow(){
        return this.selRow;
    } //getSelectedRow

    
   /**
    * Implements the lessThan method of the CompareFunc interface. Use the
    * compareObjects method in your derived class to provide the comparison
    * used by this class.
    *
    * @param	o1	 a Cell object from a Column
    * @param	o2 	 another Cell object from the same Column as o1
    *
    * @return	true if o1 contains a value less than that of o2,
    *		false otherwise.
    *
    * @see #compareObjects(java.lang.Object o1, java.lang.Object o2) compareObjects
    */
    public boolean lessThan(Object o1, Object o2){
        // Equal values are never less, ascending or descending.
        int compareResult = compareObjects(o1,o2);

        if(lessOrBig){
            if(compareResult<0) return true;
            else return false;
        }else { 
            if(compareResult>0) return true;
            else return false;
        } //if
    } //lessThan

   
   /**
    * Toggles the compare function from ascending order to descending order.
    */
    public void reverse() {
        // Each call flips the direction; two calls restore ascending.
        lessOrBig=(lessOrBig? false:true);
    }
    
   /**
    * Call this method from your derived class in order to
    * apply the callback to the MultiList.
    *
    */
    public void setCurrentBitSet(BitSet bs){
        this.bs = bs;
    } //setCurrentBitSet
    
    
   /**
    * This method provides the comparison used in the lessThan method.
    * Override this fuction from your derived class in order to
    * provide the ordering to use for this Column.
    *
    * @param	o1	 a Cell object from a Column
    * @param	o2 	 another Cell object from the same Column as o1
    *
    * @return	negative if o1 is less than o2, positive if o1
    *		is greater than o2, and zero if o1 and o2 are equivalent.
    */
    public abstract int compareObjects(Object o1, Object o2);

} //CompareCells
