import java.io.Serializable;
import java.text.MessageFormat;

/**
 * Two-dimensional Sparse Matrix to Element mapping.
 * Row and column values must start at 0 and increase.
 */

public final class Matrix implements Serializable {
    /**
     * Next element in row.
     */
    Matrix nextElt;
    /**
     * Next first row in matrix.
     */
    Matrix nextRow;
    /**
     * Reference to zeroth element of current row.
     */
    Matrix rowHead;
    /**
     * Row number.
     */
    int row;
    /**
     * Column number.
     */
    int col;
    /**
     * Object contained by matrix.
     */
    Object o;

    /**
     * Scans the rows after m (or from m itself when first is set) for the
     * smallest element in column c. Returns the row preceding the row holding
     * that element, or null if no later row is smaller.
     */
    private synchronized Matrix findLeast(CompareFunc f, Matrix m, int c, boolean first) {
        // Each row is a singly linked chain through nextElt starting at its column 0 node, and
        // every node in a row shares the same nextRow and rowHead, so row-level links must always
        // be updated on the whole row.
        Matrix n, r;
        Matrix leastNext;
        boolean firstTime = first;
        if (!firstTime)
            m = m.nextRow;

        // Fewer than two rows remain from m onward, so there is nothing to compare and null is
        // returned.
        if (m != null && m.nextRow != null) {
            n = m.nextRow.rowHead;
            /**
             * Row preceding n.
             */
            r = m.rowHead;
            // Stays null until a row holding column c sorts below the current candidate, so null
            // means the row after m already holds the least value.
            leastNext = null;

            /**
             * ... so m becomes the element of column c in the row being examined.
             */
            m = m.nearest(m.row, c);

            /**
             * Scan down rows by c
             */

            while (n != null) {
                /**
                 * r and n advanced right at bottom of while loop. Doing it like
                 * this is nicer here.
                 */

                /**
                 * Locate appropriate column.
                 */
                n = n.nearest(n.row, c);

                // This row has no element in column c; it is skipped and never chosen as least.
                if (n.col != c) {
                    r = n.rowHead;
                    n = n.nextRow;
                    continue;
                }
                // The starting row has no column c, so the first row that does becomes the
                // candidate without comparing.
                if (m.col != c) {
                    m = n;
                    leastNext = r;
                    continue;
                }

                // Only a strictly smaller value replaces the candidate, so among equal values the
                // earliest row stays least.
                if (f.lessThan(n.o, m.o)) {
                    m = n;
                    leastNext = r;
                }

                /**
                 * Advance prev. Advance next.
                 */
                r = n.rowHead;
                n = n.nextRow;

            }
            // This is the row before the least one, which swapRows needs to relink it.
            return leastNext;
        } else {
            return null;
        }
    }

    /**
     * Removes row from matrix. All following rows are decremented by one.
     *
     *
     * @param r
     *            row to remove.
     */

    public synchronized void removeRow(int r) {
        Matrix m;
        // Row 0 is this object itself, so it cannot be unlinked; row 1's contents are copied into
        // it instead.
        if (r == 0) {
            this.o = null;
            nextElt = null;

            // With only one row there is nothing to pull up, and the head is left as an empty row
            // 0.
            if (nextRow == null) {

                return;

            }
            m = this.nextRow;

            nextRow = m.nextRow;
            nextElt = m.nextElt;
            row = m.row;
            col = m.col;
            o = m.o;
            // Elements copied from row 1 still point at the old row 1 head, so they are repointed
            // here.
            m = m.nextElt;
            while (m != null) {
                m.rowHead = this;
                m = m.nextElt;
            }
            m = this;
            // Renumbering starts at this because row 1's number was just copied into it; for
            // example, old rows 1, 2 and 3 become 0, 1 and 2.
            while (m != null) {
                m.updateRowNum(m.row - 1);
                m = m.nextRow;
            }
            return;
        }

        m = this.nextRow;

        Matrix last = this;
        // Rows are absent when empty, so the walk stops at the first row numbered r or higher.
        while (m != null && m.row < r) {
            last = m;
            m = m.nextRow;
        }
        if (m == null) {
            return;
        }
        // When row r has no node, no row is unlinked, but every later row is still shifted up by
        // one.
        if (m.row == r) {

            last.setNextRow(m.nextRow);
            m.o = null;

            m.nextElt = null;
            m = m.nextRow;

        }

        while (m != null) {
            m.updateRowNum(m.row - 1);

            m = m.nextRow;
        }
    }

    /**
     * Sets the rowheads for all nextElts... rowHeads point to zeroth matrix in
     * row.
     */

    private synchronized void setRowHead() {
        Matrix elements = this.nextElt;
        Matrix master = this;
        while (elements != null) {
            elements.rowHead = master;
            elements = elements.nextElt;
        }
    }

    /**
     *
     * Returns the row, column and object of this element. Mainly used for
     * debug purposes.
     */

    public synchronized String toString() {
        return new StringBuffer().append("Matrix: row=").append(row).append(" col=").append(col).append(" o=").append(o)
                .toString();
    }

    /**
     * Generates an empty Matrix.
     */

    public Matrix() {
        // An empty matrix is a single row 0, column 0 node with no object.
        this.rowHead = this;
    }

    /**
     * Dummy Constructor call.
     *
     * @param r
     *            Row number
     * @param c
     *            Column number
     * @param obj
     *            Object to put in Matrix.
     */

    private Matrix(int r, int c, Object obj) {
        this(r, c, obj, null);
    }

    private Matrix(int r, int c, Object obj, Matrix rh, Matrix nr, Matrix ne) {
        if (rh == null) {
            // A row that does not start at column 0 gets an empty column 0 node as its head, so
            // every row always begins at column 0.
            if (c != 0)
                this.rowHead = new Matrix(r, 0, null, null, nr, this);
            else
                this.rowHead = this;
        } else
            rowHead = rh;
        row = r;
        col = c;
        o = obj;
        nextRow = nr;
        nextElt = ne;

    }

    private Matrix(int r, int c, Object obj, Matrix nr, Matrix ne) {
        this(r, c, obj, null, nr, ne);
    }

    private Matrix(int r, int c, Object obj, Matrix nr) {
        this(r, c, obj, null, nr, null);

    }

    /**
     *
     * Returns the number of rows.
     */

    public synchronized int rows() {
        Matrix m;

        m = this;

        // Only the last row is checked because rows are kept in increasing order.
        while (m.nextRow != null)
            m = m.nextRow;

        // An empty last row, such as the head of an empty matrix, is not counted.
        if (m.nextElt == null && m.o == null)
            return m.row;

        return m.row + 1;

    }

    /**
     *
     * Sorts over specific column of Matrix
     *
     * @param c
     *            Column one is using to sort upon.
     */

    public synchronized void sort(CompareFunc f, int c) {
        Matrix m, n;

        boolean first = true;

        // first makes findLeast consider row 0 itself as a candidate; later passes compare only
        // rows after m.
        m = this;
        n = null;
        while (m != null) {
            n = findLeast(f, m, c, first);

            if (n != null) {

                // Row 0 is swapped by copying contents, so the scan restarts from the head after
                // it.
                if (m.row == 0 && first) {
                    first = false;

                    if (f instanceof CompareFuncCB)
                        ((CompareFuncCB) f).callBackSwap(m, n.nextRow);
                    swapRows(n);

                    m = this;

                    continue;
                } else {
                    if (f instanceof CompareFuncCB)
                        ((CompareFuncCB) f).callBackSwap(m.nextRow, n.nextRow);
                    swapRows(m, n);

                }

            }
            if (first) {
                first = false;
                continue;
            }

            m = m.nextRow;

        }

    }

    /**
     *
     * Clears the current Matrix.
     */

    public synchronized void removeAllElements() {
        nextRow = null;
        nextElt = null;
        o = null;
    }

    /**
     *
     * Returns an enumeration object starting at this element.
     */

    public synchronized MatrixEnumeration elements() {
        return new MatrixEnumeration(this);
    }

    /**
     *
     * Sets an element into the Matrix at Row x Column y. Throws an exception if
     * column 0 of the row is already occupied.
     *
     * @param r
     *            Desired row to place element.
     *
     * @param c
     *            Desired column to place element.
     *
     * @param o
     *            Object to be added to the Matrix.
     *
     */

    public synchronized void addElement(int r, int c, Object o) throws IllegalArgumentException {

        Matrix m = nearest(r, c);
        Matrix n;
        // No row r exists, so a new row is linked after the nearest lower row; the head is linked
        // so the new row starts at column 0.
        if (m.row != r) {
            n = new Matrix(r, c, o, m.nextRow);
            m.setNextRow(n.rowHead);
            return;
        }

        // Anything other than column 0 of an existing row is linked after the nearest lower
        // column, without checking for an existing element in that column.
        if (c != m.col || c != 0) { // If exact match,
            // make sure its at 0
            // then insert an element in it.
            // If nearest != column, insert at nextElt.
            m.nextElt = new Matrix(r, c, o, m.rowHead, m.nextRow, m.nextElt);
        } else {
            if (m.o != null)
                throw new IllegalArgumentException("Element Already In Matrix");

            m.o = o;

        }

    }

    /**
     *
     * if element exists, update. else addElement. If updated, replace
     * elementAtX by this object.
     */

    public synchronized void updateElement(int r, int c, Object obj) {
        Matrix m = nearest(r, c);
        try {
            // nearest never returns null, so this branch never runs in practice.
            if (m == null) {
                addElement(r, c, obj);
            } else if (m.row == r && m.col == c) {
                m.o = obj;
            } else {
                m.addElement(r, c, obj);

            }

        } catch (IllegalArgumentException iae) {
            // A duplicate column 0 error is printed and swallowed rather than passed to the
            // caller.
            iae.printStackTrace();
        }
    }

    /**
     *
     * Returns the element located in Row r, Column c.
     *
     * @param r
     *            Row number.
     *
     * @param c
     *            Column number.
     *
     */

    public synchronized Object elementAt(int r, int c) throws ArrayIndexOutOfBoundsException {
        Matrix m = nearest(r, c);
        // A node holding null counts as missing, so empty column 0 heads are never returned.
        if (m != null && m.row == r && m.col == c && m.o != null)
            return m.o;

        Object[] args = { new Integer(r), new Integer(c) };
        throw new ArrayIndexOutOfBoundsException(MessageFormat.format("Element Not In Matrix", args));

    }

    /**
     *
     * Insert a row into the matrix at specified row. Rows get pushed down.
     *
     * @param r
     *            Row to insert
     */

    public synchronized void insertRow(int r) {
        Matrix m;

        // Row 0 is this object, so its contents move into a new node after it and this becomes the
        // empty inserted row.
        if (r == 0) {

            m = new Matrix();
            m.rowHead = m;
            m.nextRow = this.nextRow;
            m.nextElt = this.nextElt;
            m.o = this.o;
            this.nextRow = m;
            this.nextElt = null;
            this.o = null;
            m.setRowHead(); // the moved elements now belong to m's row

            m = this;
        } else {
            m = nearest(r - 1, 0);
            Matrix n = new Matrix(r, 0, null, m.nextRow);
            m.setNextRow(n);
            m = n;
        }

        /**
         * Renumber the following rows while they collide with the previous one.
         */
        Matrix n;
        // Only rows that now share a number with the one before are shifted; renumbering stops at
        // the first gap, so sparse rows beyond it keep their numbers.
        if (m.nextRow != null && m.nextRow.row == r) {

            n = m.nextRow;
            while (n != null) {
                r++;
                n.updateRowNum(r);
                n = n.nextRow;

                if (n == null || n.row != r) {
                    break;

                }
            }

        }

    }

    /**
     *
     * Walks a row of the Matrix without producing any output.
     *
     *
     */

    public synchronized void printRow(int r) {

        Matrix m = nearest(r, 0);
        // nearest returns a lower row when row r is absent, so the row after it is checked too.
        if (m.row != r && ((m = m.nextRow) == null || m.row != r)) {

            return;

        }
        while (m != null) {

            m = m.nextElt;

        }

    }

    private synchronized Matrix nearest(int r, int c) {

        Matrix m = this;

        // find nearest row.

        while (true) {
            // Rows are searched first; within the chosen row the last column not above c is
            // returned.
            if (r <= m.row) {

                while (m.nextElt != null) {
                    if (c < m.nextElt.col) {

                        return m;

                    }
                    m = m.nextElt;
                }

                return m;

            }

            // When row r is absent, the last row below r is returned, so callers must compare row
            // and col.
            if (m.nextRow == null || m.nextRow.row > r) {

                return m;
            }
            m = m.nextRow;

        }

    }

    /**
     * Set a new NextRow every element in this row.
     */

    private synchronized void setNextRow(Matrix nr) {
        for (Matrix m = this; m != null; m = m.nextElt) {

            m.nextRow = nr;

        }

    }

    /**
     * Remove the element in this Matrix. Will throw an exception if no element
     * is at the given Row and Column.
     *
     *
     */

    public synchronized void removeElementAt(int r, int c) throws ArrayIndexOutOfBoundsException {

        Matrix m = nearest(r, c);
        if (m == null || m.row != r || m.col != c) {
            Object[] args = { new Integer(r), new Integer(c) };
            throw new ArrayIndexOutOfBoundsException(MessageFormat.format("Element Not In Matrix", args));

        }
        // Column 0 is the row head and cannot be unlinked, so only its object is cleared and the
        // row stays.
        if (c == 0) {
            m.o = null;
            return;

        }

        Matrix prev = m = m.rowHead;

        while (m.col != c) {
            prev = m;
            m = m.nextElt;

        }
        prev.nextElt = m.nextElt;

    }

    /**
     * Sets this and all Matrices on this row to new row number.
     *
     * @param r
     *            New row number of all Matrices on row.
     */

    private synchronized void updateRowNum(int r) {
        for (Matrix n = this; n != null; n = n.nextElt) {

            n.row = r;

        }

    }

    /**
     *
     * Swaps two rows in Matrix.
     *
     * @param p1
     *            Row preceding the first row to swap
     * @param p2
     *            Row preceding the second row to swap
     */

    private synchronized void swapRows(Matrix p1, Matrix p2) {

        Matrix t1, t2, t1NextRow, t2NextRow;
        int t1Row;

        t1 = p1.nextRow;

        t1NextRow = t1.nextRow;
        t2 = p2.nextRow;

        t2NextRow = t2.nextRow;

        p1.setNextRow(t2);
        p2.setNextRow(t1);

        // When the rows are adjacent, t1 is p2, so t2 must point back at t1 rather than at t1's
        // old successor.
        if (p2 == t1) {
            t2.setNextRow(t1);
        } else {
            t2.setNextRow(t1NextRow);
        }

        t1.setNextRow(t2NextRow);

        // swap row numbers.

        t1Row = t1.row;

        // Row numbers are swapped so rows stay in increasing order after the links change.
        t1.updateRowNum(t2.row);
        t2.updateRowNum(t1Row);

    }

    /**
     * Special case of swapRows that swaps the zeroth row with the row after
     * m2. Copies the zeroth row's contents into a new row placed where the
     * other row was, then moves the other row's contents into the zeroth
     * position.
     *
     *
     */

    private synchronized void swapRows(Matrix m2) {
        Matrix t1;
        Matrix t2;
        t2 = m2.nextRow;

        // The new row takes row 0's object and elements; its number is set below once it is linked
        // in.
        t1 = new Matrix(-1, t2.col, o, null, nextElt);

        // m2.rowHead links the whole preceding row, not just the node findLeast returned.
        m2.rowHead.setNextRow(t1);

        t1.setNextRow(t2.nextRow);
        t1.updateRowNum(t2.row); // update row number.
        t1.setRowHead(); // point its elements at the new row head.

        this.nextElt = t2.nextElt; // take t2...

        this.o = t2.o; // blow out object......

        // Pushes this head's nextRow out to the elements just taken from t2, which still point at
        // t2's old successor.
        setNextRow(nextRow); // update nextRow for all rows.

        updateRowNum(0); // update rowNums for all nextElts.
        setRowHead(); // update rowHeads.

    }

}
