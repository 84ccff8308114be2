import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.Serializable;

/**
 * A Cell for MultiList columns that hold date text. Cells are
 * ordered by comparing fixed character positions of their text.
 *
 * @see MultiList
 */
public class DateCell extends Cell implements Serializable {
    protected MultiList list = null;
    protected String text = "";


    public String toString(){
        return text;
    } //toString

    /**
     * Constructs the cell using a single MultiList.
     *
     * @param _list the MultiList containing this Cell
     */
    public DateCell( MultiList _list ){
        list = _list;
    } //DateCell(list)


    /**
     * Constructs the cell using a MultiList and a text.
     *
     * @param _list the MultiList containing this Cell
     * @param _text the text to display in this cell
     */
    public DateCell(MultiList _list, String _text) {
        list = _list;
        text = _text;
        }

    // Compares the first 20 characters of both texts position by position,
    // in a fixed order of significance.
    public int compareTo(DateCell another){
	char[] v1 = new char[20];
	char[] v2 = new char[20];
	// Both texts must be at least 20 characters long, or getChars throws
	// StringIndexOutOfBoundsException.
	text.getChars(0, 20, v1, 0);
	another.text.getChars(0, 20, v2, 0);
	// Characters are compared as ordered numbers, most significant first: positions 6 to 9, then
	// 3 and 4, then 0 and 1, then 12, 13, 15, 16, 18 and 19. Other positions are ignored.
	if (v1[6] != v2[6]) return v1[6] - v2[6];
	if (v1[7] != v2[7]) return v1[7] - v2[7];
	if (v1[8] != v2[8]) return v1[8] - v2[8];
	if (v1[9] != v2[9]) return v1[9] - v2[9];
	if (v1[3] != v2[3]) return v1[3] - v2[3];
	if (v1[4] != v2[4]) return v1[4] - v2[4];
	if (v1[0] != v2[0]) return v1[0] - v2[0];
	if (v1[1] != v2[1]) return v1[1] - v2[1];
	if (v1[12] != v2[12]) return v1[12] - v2[12];
	if (v1[13] != v2[13]) return v1[13] - v2[13];
	if (v1[15] != v2[15]) return v1[15] - v2[15];
	if (v1[16] != v2[16]) return v1[16] - v2[16];
	if (v1[18] != v2[18]) return v1[18] - v2[18];
	return v1[19] - v2[19];
	
    }
    /**
     * Override this function and implement your own display code.
     */
    public void drawCell (Graphics g, int align, int x, int y, int w, int h, int asc){
            FontMetrics fm = g.getFontMetrics();
            int sw = fm.stringWidth(text);
            int offset = 0;

            // Alignment 0 is left, 1 centre and 2 right, with 6 pixels kept free on the right;
            // text wider than the cell is always drawn from the left.
            switch (align){
                case 0:
                    g.drawString(text, x+offset, y+asc);
                    break;
                case 1:
                    /* If the string is too big don't center/right it */
                    if (sw > w) g.drawString(text, x, y+asc);
                    else g.drawString(text, x+ (w-sw)/2,y+asc);
                    break;
                case 2:
                    /* If the string is too big don't center/right it */
                    if (sw > w) g.drawString(text, x, y+asc);
                    else g.drawString(text, x+(w-sw)-6,y+asc);
                    break;
                default: break;
                }
        }

    public String getText(){
        return text;
        } //getText
} //DateCell
