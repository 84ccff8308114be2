import java.text.MessageFormat;
import java.util.Enumeration;

/**
 * Provides nextRow and nextElement
 * 
 * Note that an enumeration is kept consistent for only
 * the row it was enumerated. Inserting or deleting
 * elements before the enumeration element in the row
 * has unknown effects. It is recommended to generate
 * the enumeration AFTER an insertion or deletion. However,
 * it is possible to change the value of the element being
 * affected in a matrix
 *
 * @see Matrix
 *
 */
public final class MatrixEnumeration implements Enumeration {
	
	private Matrix m;
	/**
	 * Starts false so the first nextElement returns the starting node's own object before moving.
	 */
	private boolean started;
	
	public Object nextElement() {
		
		if (!started) {
			started = true;			
				// A starting node with a null object is skipped and the next element is returned
				// instead.
				if (m.o != null) {
				return m.o;
			} 
		} 
		
		
		// Once m has become null, for example after nextRow past the end, every later call returns
		// null.
		if (m == null) {
			
			return null;
		}		
		if (m.nextElt != null) {
			m = m.nextElt;
			
		} else if ((m = findNextRow()) == null) {
		
			return null;
		}
		
		return m.o;
	}
		
	public MatrixEnumeration(Matrix matrix) {
		m = matrix;
		started = false;
	}
	
	public boolean hasMoreElements() {
		if (m == null) {
			
			return false;
		} 
		if ((!started) && m.o != null) {
			return true;
		} 
		if (m.nextElt != null) {
			return true;
		}
		return hasMoreRows();
	}
	
	public int currRow() {
		return m.row;
	}
	
	public Object advanceTo(int r) throws IllegalArgumentException {
		started = true;
		// Only rows after the current one can be reached; equal or earlier rows are rejected.
		if (r < m.row || r == m.row) {
		
			Object[] args = { new Integer(r), new Integer(m.row)};
			throw new IllegalArgumentException(MessageFormat.format("Must Be Greater Than Current Row", args));
		}
		Matrix n = m;
		while (m.row < r) {
			if ((m = findNextRow()) == null) {
				// On failure the position is restored to where the call began.
				m = n;
				
				Object[] args = { new Integer(r)};
				throw new IllegalArgumentException(MessageFormat.format("Row Too Large", args));		
			}
		}
		return m.o;
	}
	
	public int currCol() {
		return m.col;
	}
	
	private Matrix findNextRow() {
		
		started = true;		
		Matrix n = m.nextRow;
		
		if (n == null) {
			return null;
		} 
		
		// Rows with no object and no further elements are empty and skipped.
		while (n.o == null && n.nextElt == null) {
			if ((n = n.nextRow) == null) {
				return null;
			}
		}
		
		// An empty column 0 head is skipped so the result always holds an object.
		n = (n.o != null) ? n : n.nextElt;
		return n;
	}
	
	public Object nextRow() {
		m = findNextRow();
		// Throws NullPointerException when no further row exists; callers should check hasMoreRows
		// first.
		return m.o;
	}
	
	public boolean hasMoreRows() {
		
		if (m.nextRow == null) {
			
			return false;
		}
		Matrix n = m.nextRow;
		while (n.o == null && n.nextElt == null) {
			
			if ((n = n.nextRow) == null) {
				return false;
			}
		}
		
		return true;
	}
}
