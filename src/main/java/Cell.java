import java.awt.Graphics;

/**
 * An abstract class designed to be subclassed by any class which wishes
 * to utilize the MultiList interface. This class provides the most basic
 * functionality for all cells that can be inserted into a MultiList, and
 * must also be subclassed.
 *
 * @see	MultiList
 */
public abstract class Cell {
        /**
         * Draws a cell to the specifed graphics object.
         * @param g		the Graphics object to be drawn on.
         * @param align	the alignment flags as specified in the MultiList.
         * @param x		the x position in g at which to start drawing
         *			the cell.
         * @param y		the y position in g at which to start drawing
         *			the cell.
         * @param w		the width of g to draw the cell on.
         * @param h		the height of g to draw the cell on.
         * @param asc	the distance from the the top of the cell to the font's
         *			baseline.
         */
        public abstract void drawCell (Graphics g, int align, int x, int y, int w, int h, int asc);
    }
