/**
 * Orders DateCell objects for MultiList sorting by delegating to DateCell.compareTo, with
 * direction taken from CompareCells.lessThan; either argument not being a DateCell raises
 * IllegalArgumentException.
 */
public class CompareDateCells extends CompareCells{
       public int compareObjects(Object o1, Object o2){
            DateCell c1 = null, c2 = null;

           if (!(o1 instanceof DateCell)){
                throw new IllegalArgumentException("Not Cell Object");
            }else{
                c1 = (DateCell) o1;
                if (!(o2 instanceof DateCell)){
                    throw new IllegalArgumentException("Not Cell Object");
                }else{
                    c2 = (DateCell) o2;

                    return c1.compareTo(c2);
            } //if
            }
        }
}
