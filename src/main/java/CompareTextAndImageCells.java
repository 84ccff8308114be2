/**
 * Orders TextAndImageCell objects by comparing their getText strings with String.compareTo, which
 * is case-sensitive and lexicographic; either argument being of another type raises
 * IllegalArgumentException.
 */
public class CompareTextAndImageCells extends CompareCells{
    public int compareObjects(Object o1, Object o2){
       String o1Text = "";
       String o2Text = "";
       TextAndImageCell c1 = null, c2 = null;
       if (!(o1 instanceof TextAndImageCell)){
               throw new IllegalArgumentException("Not Cell Object");
       }else {
         c1 = (TextAndImageCell) o1;
         if (!(o2 instanceof TextAndImageCell)){
           throw new IllegalArgumentException("Not Cell Object");
         }else {
           c2 = (TextAndImageCell) o2;
           if(c1 != null) o1Text = c1.getText();
           if(c2 != null) o2Text = c2.getText();
           return o1Text.compareTo(o2Text);
         } //if
       }
       }
       
}
