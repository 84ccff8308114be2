/*
 * Row state is kept in three places that have to stay in step: cells holds the content, selected
 * holds one bit per row index, and current marks the anchor row that shift-clicks and
 * getSelectedRow use. removeRow and resort renumber the last two when rows move. Each change goes
 * through redraw, which sizes the scrollbar from the row count and then asks for a repaint. paint
 * draws into an offscreen image and recomputes rowHeight and headingHeight from the font, so
 * hit-testing uses the metrics of the last paint. A press on a row either acts at once or leaves a
 * pending action, which mouseReleased finishes unless the pointer was dragged.
 */
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.BitSet;

/**
 * A list of rows and columns under a heading row. The cells are kept in a Matrix and draw
 * themselves; text that reads "dd/mm/yyyy, hh:mm:ss" becomes a DateCell, so that column sorts by
 * date. A click on a heading sorts by that column, a second click reverses the order; the edge of
 * a heading can be dragged to resize its column. A selection change by the user fires an
 * ItemEvent, a double-click or Enter on a row an ActionEvent.
 */
public class MultiList extends Panel implements ItemSelectable
{
	/**
	 * Public, but paint overwrites it from the font each time it runs.
	 */
	public int headingHeight = 20;
	private Matrix cells = new Matrix();
	/**
	 * headings, widths and aligns are indexed by column; ensureColumns grows all three together.
	 */
	private String[] headings = new String[0];
	private int[] widths = new int[0];
	private int[] aligns = new int[0];
	/**
	 * Bit r is set while row r is selected.
	 */
	private BitSet selected = new BitSet();
	/**
	 * Anchor row for shift-clicks and the preferred answer of getSelectedRow; -1 when there is
	 * none.
	 */
	private int current = -1;
	private boolean multipleMode = false;
	private boolean allowSorting = false;
	private boolean allowResizing = false;
	/**
	 * -1 until a first sort; a second heading click on this column reverses the sort instead of
	 * starting a new one.
	 */
	private int sortColumn = -1;
	private CompareCells sorter;
	/**
	 * Column whose right edge is being dragged, or -1.
	 */
	private int resizing = -1;
	private int pressedHeading = -1;
	/**
	 * A press whose effect waits for the release: pendingToggle true flips the row (ctrl-click),
	 * false narrows a multi-selection to it.
	 */
	private int pendingRow = -1;
	private boolean pendingToggle = false;
	/**
	 * Default until the first paint measures the font.
	 */
	private int rowHeight = 18;
	private Scrollbar scroll = new Scrollbar(Scrollbar.VERTICAL);
	private ItemListener itemListener;
	private ActionListener actionListener;
	private Image buffer;

	public MultiList()
	{
		// With no layout manager, only redraw places the scrollbar.
		setLayout(null);
		add(scroll);
		scroll.setVisible(false);
		scroll.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
				// A repaint is enough here, because paint reads the scroll value itself.
				repaint();
			}
		});
		Mouse mouse = new Mouse();
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e)
			{
				MultiList.this.keyPressed(e);
			}
		});
	}

	// ------------------------------------------------------------ columns

	public void setHeadings(String[] h) throws PropertyVetoException
	{
		headings = h.clone();
		// New columns get width 100 and left alignment.
		ensureColumns(h.length);
		redraw();
	}

	public void setHeading(String text, int col)
	{
		ensureColumns(col + 1);
		headings[col] = text;
		redraw();
	}

	public void setColumnSizes(String[] sizes) throws PropertyVetoException
	{
		ensureColumns(sizes.length);
		for (int i = 0; i < sizes.length; i++)
			widths[i] = Integer.parseInt(sizes[i].trim());
		redraw();
	}

	public void setColumnAlignment(int col, int align)
	{
		ensureColumns(col + 1);
		aligns[col] = align;
		redraw();
	}

	public void setColumnAlignments(String[] a) throws PropertyVetoException
	{
		ensureColumns(a.length);
		for (int i = 0; i < a.length; i++)
			aligns[i] = a[i].equalsIgnoreCase("Center") ? 1 : a[i].equalsIgnoreCase("Right") ? 2 : 0;
		redraw();
	}

	public void setMultipleMode(boolean b) throws PropertyVetoException
	{
		multipleMode = b;
	}

	public void setAllowSorting(boolean b)
	{
		allowSorting = b;
	}

	public void setAllowResizingOfColumns(boolean b) throws PropertyVetoException
	{
		allowResizing = b;
	}

	public int getNumberOfCols()
	{
		return headings.length;
	}

	private void ensureColumns(int n)
	{
		// Columns only grow. For example, with widths of length 2, headings of length 3 and n 5, m
		// is 5 and the new slots get "", 100 and 0.
		if (n <= widths.length && n <= headings.length)
			return;
		int m = Math.max(n, Math.max(widths.length, headings.length));
		String[] h = new String[m];
		int[] w = new int[m];
		int[] a = new int[m];
		for (int i = 0; i < m; i++)
		{
			h[i] = i < headings.length ? headings[i] : "";
			w[i] = i < widths.length ? widths[i] : 100;
			a[i] = i < aligns.length ? aligns[i] : 0;
		}
		headings = h;
		widths = w;
		aligns = a;
	}

	// ------------------------------------------------------------ cells

	/**
	 * Sets or replaces a cell; a row equal to getNumberOfRows() appends one.
	 */
	public void addTextCell(int r, int c, String text)
	{
		// Needs a two-digit day and month and a four-digit year followed by ", hh:mm:ss"; a
		// one-digit day gives a text cell. A null text becomes an empty text cell.
		if (text != null && text.matches("\\d\\d/\\d\\d/\\d{4}, \\d\\d:\\d\\d:\\d\\d.*"))
			setCell(r, c, new DateCell(this, text));
		else
			setCell(r, c, new TextAndImageCell(this, text == null ? "" : text));
	}

	public void addCell(int r, int c, String text, Image img)
	{
		setCell(r, c, new TextAndImageCell(this, text == null ? "" : text, img));
	}

	private void setCell(int r, int c, Cell cell)
	{
		ensureColumns(c + 1);
		cells.updateElement(r, c, cell);
		redraw();
	}

	private Object cellAt(int r, int c)
	{
		try
		{
			// Out-of-range indexes give null, which callers read as empty text, no image, or
			// nothing to draw.
			return cells.elementAt(r, c);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			return null;
		}
	}

	public String getCellText(int r, int c)
	{
		Object o = cellAt(r, c);
		return o == null ? "" : o.toString();
	}

	public Image getCellImage(int r, int c)
	{
		Object o = cellAt(r, c);
		return o instanceof TextAndImageCell ? ((TextAndImageCell)o).getImage() : null;
	}

	public int getNumberOfRows()
	{
		return cells.rows();
	}

	public void removeRow(int r)
	{
		if (r < 0 || r >= getNumberOfRows())
			return;
		cells.removeRow(r);
		// Bits above r move down one: {1,3,5} with row 3 removed becomes {1,4}.
		BitSet moved = new BitSet();
		for (int i = selected.nextSetBit(0); i >= 0; i = selected.nextSetBit(i + 1))
			if (i != r)
				moved.set(i < r ? i : i - 1);
		selected = moved;
		if (current == r)
			current = -1;
		else if (current > r)
			current--;
		redraw();
	}

	/**
	 * Removes the rows and the selection; headings and columns stay.
	 */
	public void clear()
	{
		cells.removeAllElements();
		selected.clear();
		current = -1;
		// The scroll value is reset before redraw computes the new range.
		scroll.setValue(0);
		redraw();
	}

	// ------------------------------------------------------------ selection

	public int getSelectedRow()
	{
		// current wins while it is still selected; otherwise the lowest selected row, or -1.
		if (current >= 0 && selected.get(current))
			return current;
		return selected.nextSetBit(0);
	}

	public int[] getSelectedRows()
	{
		int[] rows = new int[selected.cardinality()];
		int n = 0;
		for (int i = selected.nextSetBit(0); i >= 0; i = selected.nextSetBit(i + 1))
			rows[n++] = i;
		return rows;
	}

	/**
	 * Selects a row; in multiple mode it is added to the selection.
	 */
	public void setSelectedRow(int r)
	{
		if (r < 0 || r >= getNumberOfRows())
			return;
		// In single mode the old selection is dropped first.
		if (!multipleMode)
			selected.clear();
		selected.set(r);
		current = r;
		makeVisible(r);
		redraw();
	}

	public void deselectAll()
	{
		selected.clear();
		current = -1;
		redraw();
	}

	// ------------------------------------------------------------ sorting

	/**
	 * Sorts the rows by a column in ascending order; the selection follows its rows.
	 */
	public void sort(int col)
	{
		sortColumn = col;
		// The comparer is chosen by the kind of cell in row 0 of the column; an empty list gets
		// the text comparer. A fresh sorter always starts ascending.
		sorter = cellAt(0, col) instanceof DateCell ? (CompareCells)new CompareDateCells()
			: new CompareTextAndImageCells();
		resort();
	}

	private void resort()
	{
		// The sorter receives the selection and the current row, and current is read back from it
		// after the sort.
		sorter.setCurrentBitSet(selected);
		sorter.setSelectedRow(current);
		try
		{
			cells.sort(sorter, sortColumn);
		}
		catch (IllegalArgumentException e)
		{
			// a column holding cells of more than one kind keeps its order
		}
		current = sorter.getSelectedRow();
		redraw();
	}

	// ------------------------------------------------------------ events

	public synchronized void addItemListener(ItemListener l)
	{
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}

	public synchronized void removeItemListener(ItemListener l)
	{
		itemListener = AWTEventMulticaster.remove(itemListener, l);
	}

	public Object[] getSelectedObjects()
	{
		// The objects are row indexes as Integers, not cell contents.
		int[] rows = getSelectedRows();
		Object[] out = new Object[rows.length];
		for (int i = 0; i < rows.length; i++)
			out[i] = Integer.valueOf(rows[i]);
		return out;
	}

	public synchronized void addActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	private void fireItem(int r)
	{
		// The state is read from the bit after the change, and the item is the row number.
		if (itemListener != null)
			itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, Integer.valueOf(r),
				selected.get(r) ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
	}

	private void fireAction(int r)
	{
		if (actionListener != null)
			actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getCellText(r, 0)));
	}

	/**
	 * A user's choice of one row: it alone is selected.
	 */
	private void choose(int r)
	{
		// Only the newly chosen row fires an event; rows that lose their selection fire none.
		selected.clear();
		selected.set(r);
		current = r;
		makeVisible(r);
		redraw();
		fireItem(r);
	}

	private void keyPressed(KeyEvent e)
	{
		int rows = getNumberOfRows();
		// With nothing selected, r is -1: Up does nothing, and Down chooses row 0 when the list
		// has rows.
		int r = getSelectedRow();
		switch (e.getKeyCode())
		{
		case KeyEvent.VK_UP:
			if (r > 0)
				choose(r - 1);
			break;
		case KeyEvent.VK_DOWN:
			if (r < rows - 1)
				choose(r + 1);
			break;
		case KeyEvent.VK_ENTER:
			if (r >= 0)
				fireAction(r);
			break;
		}
	}

	private int rowAt(int y)
	{
		if (y < headingHeight)
			return -1;
		// For example, with headingHeight 20, rowHeight 18, y 60 and scroll value 5: 40/18 = 2, so
		// row 7.
		int r = (y - headingHeight) / rowHeight + scroll.getValue();
		return r < getNumberOfRows() ? r : -1;
	}

	private int columnAt(int x)
	{
		int left = 0;
		for (int i = 0; i < widths.length; i++)
		{
			// Zero-width columns never match, and x past the last column gives -1.
			if (x >= left && x < left + widths[i])
				return i;
			left += widths[i];
		}
		return -1;
	}

	/**
	 * The column whose right edge lies within 3 pixels of x, or -1.
	 */
	private int edgeAt(int x)
	{
		int right = 0;
		for (int i = 0; i < widths.length; i++)
		{
			right += widths[i];
			// For widths 100 and 80 the edges lie at 100 and 180, so x 98 gives column 0; hidden
			// columns cannot be grabbed.
			if (widths[i] > 0 && Math.abs(x - right) <= 3)
				return i;
		}
		return -1;
	}

	private int columnLeft(int col)
	{
		int left = 0;
		for (int i = 0; i < col; i++)
			left += widths[i];
		return left;
	}

	class Mouse extends MouseAdapter
	{
		boolean dragged;

		public void mousePressed(MouseEvent e)
		{
			// Focus is taken so that the arrow keys and Enter reach keyPressed.
			requestFocus();
			dragged = false;
			pendingRow = -1;
			if (e.getY() < headingHeight)
			{
				// In the heading row a grab on an edge wins over a click that would sort.
				resizing = allowResizing ? edgeAt(e.getX()) : -1;
				pressedHeading = resizing == -1 ? columnAt(e.getX()) : -1;
				return;
			}
			int r = rowAt(e.getY());
			if (r == -1)
				return;
			boolean right = (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0;
			// Selects from current to r inclusive; current stays, so repeated shift-clicks pivot
			// on the same anchor. Only r fires an event.
			if (multipleMode && e.isShiftDown() && current >= 0)
			{
				selected.clear();
				selected.set(Math.min(current, r), Math.max(current, r) + 1);
				redraw();
				fireItem(r);
			}
			else if (multipleMode && e.isControlDown())
			{
				// Deferred to the release, so a ctrl-press that turns into a drag toggles nothing.
				pendingRow = r;
				pendingToggle = true;
			}
			else if (!selected.get(r))
				choose(r);
			else if (!right)
			{
				// another row of a selection: kept until release, so the selection can be dragged
				pendingRow = r;
				pendingToggle = false;
			}
			// On the second press of a double-click the row is already chosen by the first press.
			if (e.getClickCount() == 2 && !right)
				fireAction(r);
		}

		public void mouseDragged(MouseEvent e)
		{
			dragged = true;
			if (resizing >= 0)
			{
				// For example, with the left edge at 100 and x at 103 the width becomes max(4, 3)
				// = 4, so a column never shrinks below 4 pixels.
				widths[resizing] = Math.max(4, e.getX() - columnLeft(resizing));
				redraw();
			}
		}

		public void mouseReleased(MouseEvent e)
		{
			// Ending a resize never sorts.
			if (resizing >= 0)
				resizing = -1;
			else if (pressedHeading >= 0 && !dragged && allowSorting)
			{
				// The same column with an existing sorter reverses the order; any other column
				// sorts ascending.
				if (pressedHeading == sortColumn && sorter != null)
				{
					sorter.reverse();
					resort();
				}
				else
					sort(pressedHeading);
			}
			else if (pendingRow >= 0 && !dragged)
			{
				if (pendingToggle)
				{
					selected.flip(pendingRow);
					current = pendingRow;
					redraw();
					fireItem(pendingRow);
				}
				else if (selected.cardinality() > 1)
					choose(pendingRow);
			}
			// Cleared on every release, so a later press starts with no pending action.
			pressedHeading = -1;
			pendingRow = -1;
		}

		public void mouseMoved(MouseEvent e)
		{
			if (e.getY() < headingHeight && allowResizing && edgeAt(e.getX()) >= 0)
				setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
			else
				setCursor(Cursor.getDefaultCursor());
		}
	}

	// ------------------------------------------------------------ drawing

	private int visibleRows()
	{
		// Never below 1, even before the panel has a size.
		return Math.max(1, (getSize().height - headingHeight) / rowHeight);
	}

	private void makeVisible(int r)
	{
		// For example, with top 10, 5 visible rows and r 17, the value becomes 13, so r is the
		// last row shown.
		int top = scroll.getValue();
		if (r < top)
			scroll.setValue(r);
		else if (r >= top + visibleRows())
			scroll.setValue(r - visibleRows() + 1);
	}

	public void redraw()
	{
		Dimension d = getSize();
		int rows = getNumberOfRows();
		int visible = visibleRows();
		boolean needed = rows > visible;
		if (needed)
		{
			// With maximum rows and visible amount visible, the value runs from 0 to rows -
			// visible; a value that is now too large is clamped to that limit.
			scroll.setValues(Math.min(scroll.getValue(), rows - visible), visible, 0, rows);
			scroll.setBounds(d.width - 16, headingHeight, 16, Math.max(0, d.height - headingHeight));
		}
		else
			scroll.setValue(0);
		if (scroll.isVisible() != needed)
			scroll.setVisible(needed);
		repaint();
	}

	public void triggerRedraw()
	{
		redraw();
	}

	public void setBounds(int x, int y, int w, int h)
	{
		// Resizing changes the number of visible rows, so redraw sizes and places the scrollbar
		// again.
		super.setBounds(x, y, w, h);
		redraw();
	}

	public void update(Graphics g)
	{
		// paint covers the whole area itself, so the background clear that update would do is
		// skipped.
		paint(g);
	}

	public void paint(Graphics screen)
	{
		Dimension d = getSize();
		if (d.width <= 0 || d.height <= 0)
			return;
		// The buffer is made again when the size changes; createImage returns null while the panel
		// is not displayable.
		if (buffer == null || buffer.getWidth(null) != d.width || buffer.getHeight(null) != d.height)
			buffer = createImage(d.width, d.height);
		if (buffer == null)
			return;
		Graphics g = buffer.getGraphics();
		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		// Rows are at least 18 pixels high and the heading row 6 pixels taller than the font.
		rowHeight = Math.max(18, fm.getHeight() + 4);
		headingHeight = fm.getHeight() + 6;
		g.setColor(getBackground());
		g.fillRect(0, 0, d.width, d.height);

		// A hidden scrollbar means the list starts at row 0.
		int top = scroll.isVisible() ? scroll.getValue() : 0;
		int rows = getNumberOfRows();
		int y = headingHeight;
		for (int r = top; r < rows && y < d.height; r++, y += rowHeight)
		{
			boolean sel = selected.get(r);
			if (sel)
			{
				g.setColor(SystemColor.textHighlight);
				g.fillRect(0, y, d.width, rowHeight);
			}
			int x = 0;
			for (int c = 0; c < widths.length; c++)
			{
				Object cell = cellAt(r, c);
				if (widths[c] > 0 && cell instanceof Cell)
				{
					// The cell is clipped to its column less 2 pixels on each side.
					Graphics cg = g.create(x + 2, y, Math.max(0, widths[c] - 4), rowHeight);
					cg.setColor(sel ? SystemColor.textHighlightText : getForeground());
					((Cell)cell).drawCell(cg, aligns[c], 0, 1, widths[c] - 4, rowHeight - 2,
						(rowHeight - fm.getHeight()) / 2 + fm.getAscent());
					cg.dispose();
				}
				x += widths[c];
			}
		}

		int x = 0;
		for (int c = 0; c < widths.length; c++)
		{
			if (widths[c] > 0)
			{
				g.setColor(SystemColor.control);
				g.fillRect(x, 0, widths[c], headingHeight);
				// White top and left lines and gray right and bottom lines give each heading a
				// raised look.
				g.setColor(Color.white);
				g.drawLine(x, 0, x + widths[c] - 1, 0);
				g.drawLine(x, 0, x, headingHeight - 1);
				g.setColor(Color.gray);
				g.drawLine(x + widths[c] - 1, 0, x + widths[c] - 1, headingHeight - 1);
				g.drawLine(x, headingHeight - 1, x + widths[c] - 1, headingHeight - 1);
				g.setColor(Color.black);
				// The heading text is clipped to its column less a 3-pixel margin.
				Graphics hg = g.create(x + 3, 0, Math.max(0, widths[c] - 6), headingHeight);
				hg.drawString(headings[c], 0, 3 + fm.getAscent());
				hg.dispose();
			}
			x += widths[c];
		}
		g.dispose();
		// The finished frame is copied to the screen in one drawImage.
		screen.drawImage(buffer, 0, 0, null);
	}
}
