import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Rectangle;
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
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Vector;

public class ImageListBox extends Panel implements ItemSelectable {
	public static final int EVT_IMAGE_SELECT = 16388;
	public static final int BORDER_REGULAR = 0;
	public static final int BORDER_NONE = 1;

	/**
	 * Width (in pixels) reserved at the left of each ListItem for its image
	 */
	public static final int IMAGE_WIDTH = 19;
	protected int cellHt = 0;
	protected int yAdj = 0;
	protected int borderWidth = 4;
	protected int halfBorderWidth = 2;
	ActionListener actionListener = null;
	ItemListener itemListener = null;
	protected final int LINE_SLOP = 6;
	protected String ilbLabel;
	protected Scrollbar VBar = null;
	protected Scrollbar HBar = null;
	protected Vector items;
	protected Font font;
	protected transient FontMetrics fm = null;
	protected transient boolean bAllDirty = true;
	protected boolean bMultipleSelections = false;
	protected boolean bBlockPaint = false;
	protected boolean bVBarVisible = false;
	protected boolean bHBarVisible = false;
	protected transient boolean bInternalBlockPaint = false;
	protected int rowsToShow = -1;
	protected int colsToShow = 10;
	protected transient int visibleRows = -1;
	protected transient int visibleCols = -1;
	protected int visibleIndex = -1;
	protected transient int fontHeight;
	protected transient int fontDescent;
	protected transient int lastDownModifiers = -1;
	protected transient int lastSelected = -1;
	protected transient int lastIndex = -1;
	protected transient int lastTempIndex = -1;
	protected transient int countSelected = 0;
	protected int borderType = BORDER_REGULAR;
	protected int longestLineValue = 0;
	protected transient int barSize = 0;
	protected int xCoord = 0;
	protected transient long prevSelectTime = -1;
	protected transient long prevSelectRow = -1;
	protected boolean bComboMode = false;
	protected boolean bCellBorders = false;
	protected boolean bAllowShowVBar = true;
	protected boolean bAllowShowHBar = true;
	protected Color borderLighterColor = null;
	protected Color borderDarkerColor = null;
	protected Color borderLightColor = null;
	protected Color borderDarkColor = null;
	protected Color cachedBackground = null;
	protected Color textHighlight = SystemColor.textHighlight;
	protected Color textHighlightText = SystemColor.textHighlightText;
	protected Color enabledColor = SystemColor.textText;
	protected Color disabledColor = SystemColor.textInactiveText;
	protected int fastDownCount = 0;
	protected boolean bMouseDrawHandled = false;
	private Mouse mouse = null;
	private MouseMotion mouseMotion = null;
	private Key key = null;
	private Adjustment adjustment = null;
	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
	/**
	 * The index into the items Vector of the first row displayed in the ImageListBox
	 */
	protected int nTopRow = 0;
	/**
	 * The width of the drawable area on the component
	 */
	protected int lWidth = 0;

	public synchronized void insertItems(int index, Vector itemVector,
			Image image, boolean bEnabled) throws PropertyVetoException {
		int s = itemVector.size();
		int x = 0;

		if (validIndex(index)) {
			for (x = 0; x < s; x++) {
				items
						.insertElementAt(
								new ListItem(image, (String) itemVector
										.elementAt(x), bEnabled, fm,
										bCellBorders), index++);
			}
		} else {
			for (x = 0; x < s; x++) {
				items
						.addElement(new ListItem(image, (String) itemVector
								.elementAt(x), bEnabled, fm, bCellBorders));
			}
		}

		// Inserting shifts indexes, so every selection is cleared instead of being remapped. An
		// out of range index appends the strings at the end.
		deselectAll();
		bAllDirty = true;
		updateWidths(fm);
		if (!bInternalBlockPaint)
			repaint();
	}

	/**
	 * Returns the number of items in the list
	 */
	public int countItems() {
		return items.size();
	}

	/**
	 * This method will delete the items currently selected
	 */
	public synchronized void delSelectedItems() throws PropertyVetoException {
		int s = items.size();
		// Painting is blocked while items are removed one by one, so each delItem call skips its
		// own repaint. A single repaint follows at the end.
		bInternalBlockPaint = true;
		int x = 0;
		// The index only advances when nothing is deleted. After a removal, the next item moves
		// into slot x and s shrinks to match.
		while (x < s) {
			ListItem tempItem = (ListItem) items.elementAt(x);
			if (tempItem.bSelected) {
				delItem(x);
				s--;
			} else {
				x++;
			}
		}

		bAllDirty = true;

		scrollVertical(nTopRow, true);
		updateWidths(null);
		bInternalBlockPaint = false;
		repaint();
	}

	protected void sourceItemEvent()
    {
      if ( itemListener != null )
      {
        itemListener.itemStateChanged( new ItemEvent( this, ItemEvent.ITEM_STATE_CHANGED, this, ItemEvent.SELECTED ) );
      }
    }

	/**
	 * Returns if all items are selected. Wrapper for isAllSelected.
	 */
	public boolean allSelected() {
		return isAllSelected();
	}

	/**
	 * Sets the color in which the item's unselected text will be drawn.
	 * 
	 * color
	 * The new color to be used for the item's text.
	 */
	public void setEnabledTextColor(int index, Color color)
			throws PropertyVetoException {
		if (validIndex(index)) {
			ListItem tempItem = (ListItem) items.elementAt(index);

			if (!GeneralUtils.objectsEqual(tempItem, color)) {
				Color oldValue = tempItem.color;

				vetos.fireVetoableChange("EnabledTextColor", oldValue, color);

				tempItem.color = color;

				changes.firePropertyChange("EnabledTextColor", oldValue, color);
			}
		}
	}

	/**
	 * Returns the text color of the item at index.
	 */
	public Color getEnabledTextColor(int index) {
		if (validIndex(index)) {
			ListItem tempItem = (ListItem) items.elementAt(index);

			return tempItem.color;
		}

		return null;
	}

	/**
	 * Enables or disables the item at index. Wrapper for setEnabled.
	 */
	public void enable(int index, boolean cond) throws PropertyVetoException {
		setEnabled(index, cond);
	}

	/**
	 * Enables the item located at the index
	 * 
	 * index
	 * The index of the item to be enabled.
	 */
	public void enable(int index) throws PropertyVetoException
    {
      setEnabled( index, true );
    }

	/**
	 * Disables the item located at the index
	 * 
	 * index
	 * The index of the item to be disabled.
	 */
	public void disable(int index) throws PropertyVetoException
    {
      setEnabled( index, false );
    }

	/**
	 * Makes the item at index visible.
	 */
	public synchronized void makeVisible(int index) throws PropertyVetoException {
		setVisibleIndex(index);
	}

	/*****************************************************
	 ***** Vertical Scrolling ******************************
	 ****************************************************/

	/**
	 * Helper method to scroll the ScrollBar
	 */
	public synchronized void scrollVertical(int info, boolean bAbsolute) {
		int temp = nTopRow;

		// With no visible rows, for example before the first paint or with an empty list, the top
		// row is forced to 0 regardless of the scroll request.
		if (visibleRows == 0) {
			temp = 0;
		} else {
			/* Absolute indexing - thumb moved */
			if (bAbsolute)
				temp = info;
			else
				/* Relative scrolling - arrow or page area clicked */
				switch (info) {
				case AdjustmentEvent.UNIT_INCREMENT:
					temp++;
					break;
				case AdjustmentEvent.UNIT_DECREMENT:
					temp--;
					break;
				case AdjustmentEvent.BLOCK_DECREMENT:
					temp -= visibleRows;
					break;
				case AdjustmentEvent.BLOCK_INCREMENT:
					temp += visibleRows;
					break;
				}

			/* Bounds checking for the Top Row. */
			if (temp < 0)
				temp = 0;
			else if (temp > (items.size() - visibleRows)) {
				temp = (items.size() - visibleRows);

				if (temp < 0)
					temp = 0;
			}
		}

		/*
		 * If we are different from the current index, change the top row and
		 * repaint
		 */
		if (nTopRow != temp) {
			nTopRow = temp;
			VBar.setValue(temp);
			bAllDirty = true;

			if (!bInternalBlockPaint)
				repaint();
		}
	}

	public void setCellBorders(boolean bOn) throws PropertyVetoException {
		if (bCellBorders != bOn) {
			Boolean oldValue = new Boolean(bCellBorders);
			Boolean newValue = new Boolean(bOn);

			vetos.fireVetoableChange("CellBorders", oldValue, newValue);

			bCellBorders = bOn;

			/* Change the height */
			int s = items.size();
			ListItem li = null;

			for (int x = 0; x < s; x++) {
				li = (ListItem) items.elementAt(x);
				li.bCellBorder = bOn;
			}

			bAllDirty = true;
			invalidate();

			changes.firePropertyChange("CellBorders", oldValue, newValue);
		}
	}

	/**
	 * Returns the bCellBorders attribute.
	 */
	public boolean getCellBorders() {
		return isCellBorders();
	}

	protected String paramString()
    {
      return super.paramString() + ", selected=" + getSelectedItem();
    }

	/**
	 * Implements ItemSelectable.
	 */
	public Object[] getSelectedObjects() {
		return getSelectedItems();
	}

	/**
	 * Returns if the control will allow multiple selections
	 */
	public boolean isMultipleSelections() {
		return bMultipleSelections;
	}

	/**
	 * Returns the String located within the Component at the index.
	 * 
	 * @param index the 0 based index into the list
	 */
	public String getItem(int index) {
		return getText(index);
	}

	/**
	 * Override standard addNotify.
	 */
	public synchronized void addNotify() {
		super.addNotify();
		// The bar width is only known once a peer exists, so it is read here. Listeners are added
		// only once, even if the component is added, removed and added again.
		barSize = VBar.getPreferredSize().width;

		if (mouse == null) {
			mouse = new Mouse(this);
			addMouseListener(mouse);
		}

		if (mouseMotion == null) {
			mouseMotion = new MouseMotion();
			addMouseMotionListener(mouseMotion);
		}

		if (key == null) {
			key = new Key(this);
			addKeyListener(key);
		}

		if (adjustment == null) {
			adjustment = new Adjustment();
			VBar.addAdjustmentListener(adjustment);
			HBar.addAdjustmentListener(adjustment);
		}

		font = getFont();
		fm = getFontMetrics(font);
		fontHeight = fm.getHeight();
		updateWidths(fm);
	}

	/**
	 * Predicate to determine if the area needs to be redrawn..
	 * 
	 * <true/false>
	 */
	public synchronized boolean isDirty() {
		return bAllDirty;
	}

	/**
	 * Sets the list items and performs the necessary updating.
	 * 
	 * String[] items
	 * The array containing the new item labels.
	 */
	public void setListItems(String[] items) throws PropertyVetoException {
		String[] oldValue = getListItems();
		vetos.fireVetoableChange("ListItems", oldValue, items);
		clear();

		for (int i = 0; i < items.length; i++) {
			addItem(items[i]);
		}

		changes.firePropertyChange("ListItems", oldValue, items);
	}

	/**
	 * Returns the list items.
	 */
	public String[] getListItems() {
		int len = countItems();
		String[] items = new String[len];

		for (int i = 0; i < len; i++) {
			items[i] = getItem(i);
		}

		return items;
	}

	/**
	 * Removes an item listener.
	 */
	public synchronized void removeItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.remove(itemListener, l);
	}

	/**
	 * This routine will select all items if allowed to do so.
	 */
	public synchronized void selectAll() {
		if (!bMultipleSelections)
			return;

		int s = items.size();

		// countSelected counts only the items now selected; disabled ones are skipped.
		countSelected = 0;
		for (int i = 0; i < s; i++) {
			ListItem li = (ListItem) items.elementAt(i);

			if (li.bEnabled)
				li.bSelected = true;
			if (li.bSelected)
				countSelected++;
		}

		lastSelected = s - 1;
		repaint();
	}

	public synchronized void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	/**
	 * Extends the selection from the last selected item to index. With
	 * bControl the existing selection outside the range is kept.
	 */
	protected void shiftSelect(int index, boolean bControl)
			throws PropertyVetoException {
		int i = 0;
		int s = 0;
		ListItem li;

		// With no anchor, a shift click acts as a plain selection of the index.
		if (lastSelected == -1)
			setSelectedIndex(index, true);
		else if (lastSelected == index) {
			if (!bControl) {
				bInternalBlockPaint = true;
				setSelectedIndex(index, true);
				bInternalBlockPaint = false;
			}
		} else if (lastSelected < index) {
			/* Forwards shifting */
			if (!isEnabled(index))
				return;

			if (bControl) {
				// With ctrl, only the rows between the anchor and the target are visited, so
				// selections outside that range are kept. Without ctrl, the whole list is scanned
				// and every row outside the range is deselected.
				i = lastSelected + 1;
				s = Math.min(items.size(), index + 1);
			} else {
				i = 0;
				s = items.size();
			}

			for (; i < s; i++) {
				li = (ListItem) items.elementAt(i);

				// The range includes both ends. The anchor lastSelected is not changed, so the
				// next shift click extends from the same row.
				if (i >= lastSelected && i <= index) {
					if (!li.bSelected) {
						li.bDirty = true;
						li.bSelected = true;
						countSelected++;
					}
				} else if (li.bSelected) {
					li.bDirty = true;
					li.bSelected = false;
					countSelected--;
				}
			}
		} else if (lastSelected > index) {
			/* Backwards Shifting */
			if (!isEnabled(index))
				return;

			if (bControl) {
				i = index;
				// The upper bound stops before lastSelected. The anchor row itself is not visited
				// here, which is acceptable because it is already selected.
				s = Math.min(items.size(), lastSelected);
			} else {
				i = 0;
				s = items.size();
			}

			for (; i < s; i++) {
				li = (ListItem) items.elementAt(i);

				if (i >= index && i <= lastSelected) {
					if (!li.bSelected) {
						li.bDirty = true;
						li.bSelected = true;
						countSelected++;
					}
				} else if (li.bSelected) {
					li.bDirty = true;
					li.bSelected = false;
					countSelected--;
				}
			}
		}

		if (!bInternalBlockPaint)
			repaint();
	}

	protected void ctrlSelect(int index) {
		ListItem listItem = (ListItem) items.elementAt(index);

		if (!listItem.bEnabled)
			return;

		if (listItem.bSelected) {
			listItem.bSelected = false;
			countSelected--;
			// Unselecting with ctrl clears the anchor, so a following shift click behaves like a
			// plain click.
			lastSelected = -1;
		} else {
			listItem.bSelected = true;
			countSelected++;
			lastSelected = index;
		}

		listItem.bDirty = true;

		if (!bInternalBlockPaint)
			repaint();
	}

	/**
	 * Sets the url for the image, redisplays.
	 */
	public void setImageURL(int index, URL aUrl) throws MalformedURLException,
			PropertyVetoException {
		if (validIndex(index)) {
			ListItem tempItem = (ListItem) items.elementAt(index);

			URL oldValue = tempItem.url;
			Image image = getToolkit().getImage(aUrl);

			if (image != null)
				setImage(index, image);

			tempItem.url = aUrl;

			changes.firePropertyChange("ImageURL", oldValue, aUrl);
		}
	}

	/**
	 * Returns the image URL for the Item at the index.
	 * 
	 * @param index
	 *            the 0 based index into the list.
	 */
	public URL getImageURL(int index) {
		if (validIndex(index))
			return ((ListItem) items.elementAt(index)).url;

		return null;
	}

	/**
	 * Returns if all items are selected
	 */
	public boolean isAllSelected() {
		if (countSelected != items.size())
			return false;
		else
			return true;
	}

	/**
	 * Determine whether or not the Vertical ScrollBar should be displayed.
	 */
	public boolean isShowVerticalScroll() {
		return bAllowShowVBar;
	}

	/**
	 * Determine whether or not the Horizontal ScrollBar should be displayed.
	 * 
	 * cond
	 * <true/false>
	 */
	public void setShowHorizontalScroll(boolean cond)
			throws PropertyVetoException {
		if (bAllowShowHBar != cond) {
			Boolean oldValue = new Boolean(bAllowShowHBar);
			Boolean newValue = new Boolean(cond);

			vetos.fireVetoableChange("ShowHorizontalScroll", oldValue, newValue);

			bAllowShowHBar = cond;
			invalidate();
			changes.firePropertyChange("ShowHorizontalScroll", oldValue, newValue);
		}
	}

	/**
	 * Determine whether or not the Horizontal ScrollBar should be displayed.
	 * Wrapper for isShowHorizontalScroll();
	 */
	public boolean getShowHorizontalScroll() {
		return isShowHorizontalScroll();
	}

	/**
	 * Changes the Image at index position.
	 */
	public void setImage(int index, Image image) throws PropertyVetoException
    {
	  if( validIndex( index ))
	  {
        ListItem tempItem = ( ListItem )items.elementAt( index );
        if(!GeneralUtils.objectsEqual(tempItem, image))
        {
          Image oldValue = tempItem.image;
	
          vetos.fireVetoableChange("Image", oldValue, image);
	
          tempItem.image = image;
          tempItem.bDirty = true;
	
          if ( !bInternalBlockPaint )
          {
            repaint();
          }
	
          changes.firePropertyChange("Image", oldValue, image);
        }
	  }
    }

	/**
	 * Returns the image of the item at index.
	 * 
	 * @see #setImage
	 */
	public Image getImage(int index) {
		if (validIndex(index))
			return ((ListItem) items.elementAt(index)).image;

		return null;
	}

	/**
	 * changeImage
	 * 
	 * @param index
	 *            the 0 based offset into the list.
	 * @param image
	 *            the image.
	 * 
	 * @see #setImage
	 */
	public void changeImage(int index, Image image)
			throws PropertyVetoException {
		setImage(index, image);
	}

	/**
	 * Removes the items from start to end inclusive.
	 */
	public synchronized void delItems(int start, int end)
			throws PropertyVetoException {
		int s = items.size();

		if (s > 0) {
			// The range is clipped to the list before use. If start is still greater than end,
			// nothing happens and no events are fired.
			if (end >= s)
				end = s - 1;

			if (start < 0)
				start = 0;

			if (start <= end) {
				// The following will be used for firing the PropertyChangeEvent
				// *************************************************************
				String[] oldValue = getListItems();
				// Size after removing the inclusive range. Example: 10 items with start 2 and end
				// 4 gives 10 - 2 - 1 = 7.
				String[] newValue = new String[oldValue.length
						- (end - start) - 1];
				Vector tempVect = new Vector(newValue.length);
				// *************************************************************
				// Insert our old values on the vector for creating a new array
				for (int count = 0; count < start; count++) {
					tempVect.insertElementAt(new String(oldValue[count]),
							count);
				}

				for (int count = end + 1; count < oldValue.length; count++) {
					tempVect.insertElementAt(new String(oldValue[count]), start
							+ (count - (end + 1)));
				}

				// Copy the remaining values into the new array
				for (int count = 0; count < tempVect.size(); count++) {
					newValue[count] = new String((String) tempVect
							.elementAt(count));
				}

				vetos.fireVetoableChange("ListItems", oldValue, newValue);
				// *************************************************************

				bInternalBlockPaint = true;

				// Items are removed from the end backwards, so the indexes still to be removed do
				// not move. Each item is deselected first so that countSelected stays correct.
				for (int i = end; i >= start; i--) {
					setSelectedIndex(i, false);

					items.removeElementAt(i);
				}

				bInternalBlockPaint = false;

				bAllDirty = true;
				scrollVertical(nTopRow, true);
				updateWidths(null);
				repaint();

				changes.firePropertyChange("ListItems", oldValue,
						getListItems());
			}
		}
	}

	/**
	 * Helper method to hold Max width
	 */
	private void updateWidths(FontMetrics fm) {
		// The maximum is rebuilt from scratch, so it can shrink after deletions. updateWidth below
		// can only raise it.
		longestLineValue = 0;
		int s = items.size();
		int lineWidth = 0;
		for (int x = 0; x < s; x++) {
			ListItem li = (ListItem) items.elementAt(x);
			li.updateWidth(fm);

			// Each line width adds LINE_SLOP and, for rows with an image, IMAGE_WIDTH. Example:
			// text 80 px with an image gives 80 + 6 + 19 = 105.
			lineWidth = li.lineWidth + LINE_SLOP;

			if (li.image != null)
				lineWidth += IMAGE_WIDTH;

			if (lineWidth > longestLineValue)
				longestLineValue = lineWidth;
		}
	}

	public ImageListBox() {
		this("", -1, false);
	}

	/**
	 * @param label
	 *            the label of the list.
	 */
	public ImageListBox(String label) {
		this(label, -1, false);
	}

	/**
	 * @param label
	 *            the label of the list.
	 * @param bMultipleSelections
	 *            if true, multiple items may be selected.
	 */
	public ImageListBox(String label, boolean bMultipleSelections) {
		this(label, -1, bMultipleSelections);
	}

	/**
	 * @param slabel
	 *            the label of the list.
	 * @param rows
	 *            the number of rows to show, -1 to fit the items
	 * @param bMultipleSelections
	 *            if true, multiple items may be selected.
	 */
	public ImageListBox(String slabel, int rows, boolean bMultipleSelections) {
		items = new Vector();
		ilbLabel = slabel;
		rowsToShow = rows;
		this.bMultipleSelections = bMultipleSelections;
		setLayout(null);
		VBar = new Scrollbar();
		VBar.setBackground(SystemColor.control);
		VBar.hide();
		add(VBar);

		HBar = new Scrollbar(Scrollbar.HORIZONTAL);
		HBar.setBackground(SystemColor.control);
		HBar.hide();
		add(HBar);

		cachedBackground = getBackground();
	}

	public ImageListBox(Component parent, String slabel, int rows,
			boolean bMultipleSelections) {
		this(slabel, rows, bMultipleSelections);
	}

	public ImageListBox(Component parent, String label) {
		this(label);
	}

	public synchronized boolean isSelected(int index) {
		if (validIndex(index)) {
			ListItem listItem = (ListItem) items.elementAt(index);

			return listItem.bSelected;
		}

		return false;
	}

	/**
	 * Paints the list, clearing only dirty rows unless the whole area is
	 * dirty.
	 * 
	 * g
	 * <the>Graphics</the> object to be painted with.
	 */
	public synchronized void paint(Graphics g) {
		int vWid = 0;
		int hHt = 0;
		int gridAdj = 0;
		int xSelectStartLoc;
		int yLoc = 0;
		int ySLoc = 0;
		boolean bShowV = false;
		boolean bShowH = false;

		Color curBackground = getBackground();

		if (!GeneralUtils.objectsEqual(curBackground, cachedBackground)) {
			cachedBackground = curBackground;
			calculateBorderColors(curBackground);
		}

		// ***** Init our environment
		// *****************************************
		Rectangle rect = bounds();

		font = g.getFont();
		fm = g.getFontMetrics(font);
		fontHeight = fm.getHeight();
		fontDescent = fm.getDescent();
		int nItems = items.size();

		// Grid lines need an extra space
		if (bCellBorders)
			cellHt = fontHeight + 5;
		else
			cellHt = fontHeight + 1;

		if (nItems == 0) {
			/* Initialize all of our items back to 0 */
			nTopRow = 0;
			visibleRows = 0;
			bShowH = false;
			bShowV = false;
			xCoord = 0;
		} else {
			/* Check if we can have a Horizontal Scrollbar */
			if (bAllowShowHBar
					&& longestLineValue > (rect.width - borderWidth)) {
				bShowH = true;
				hHt = barSize;
			} else {
				bShowH = false;
				hHt = 0;
			}

			/* Check if we can have a Vertical Scrollbar */
			int rows = (rect.height - hHt - borderWidth) / cellHt;

			if (bAllowShowVBar && nItems > rows) {
				bShowV = true;
				vWid = barSize;

				/*
				 * Check if we now can Show a Horizontal Scrollbar - if it was
				 * previously denied.
				 */
				if (!bShowH
						&& bAllowShowHBar
						&& longestLineValue > (rect.width - borderWidth - vWid)) {
					bShowH = true;
					hHt = barSize;

					rows = (rect.height - hHt - borderWidth) / cellHt;
				}
			} else {
				bShowV = false;
				vWid = 0;
			}

			/*
			 * Manage our display - Update our VScrollBar if something changed
			 */
			if (visibleRows != rows) {
				visibleRows = rows;
				bAllDirty = true;
			}

			if (bShowV) {
				VBar.reshape(rect.width - barSize - halfBorderWidth,
						halfBorderWidth, barSize, rect.height - borderWidth
								- hHt);
				VBar.setValues(nTopRow, visibleRows, 0, nItems);
				VBar.setPageIncrement(visibleRows);
				lWidth = rect.width - vWid - borderWidth;

				if (!bVBarVisible) {
					bVBarVisible = true;
					VBar.show();
				}
			} else {
				lWidth = rect.width - borderWidth;
				if (bVBarVisible) {
					bVBarVisible = false;
					VBar.hide();
				}
			}

			/*
			 * Manage our display - Update our HScrollBar if something changed
			 */
			if (bShowH) {
				HBar.reshape(halfBorderWidth,
						rect.height - barSize - halfBorderWidth, rect.width
								- borderWidth - vWid, barSize);
				// The horizontal bar value is the positive scroll offset, but xCoord holds it as
				// zero or negative because it is added to every x drawing coordinate.
				HBar.setValues(-xCoord, lWidth, 0, longestLineValue);
				HBar.setPageIncrement(lWidth);

				if (!bHBarVisible) {
					bHBarVisible = true;
					HBar.show();
				}
			} else {
				if (bHBarVisible) {
					bHBarVisible = false;
					HBar.hide();
				}
			}
		}

		// The whole client area is cleared only when everything is dirty or the list is empty.
		// Otherwise, only rows flagged bDirty are cleared in the loop below, which limits flicker.
		if (nItems == 0 || bAllDirty)
			g.clearRect(halfBorderWidth, halfBorderWidth, rect.width
					- borderWidth - 1, rect.height - borderWidth - 1);

		if (borderType == BORDER_REGULAR) {
			g.setColor(borderDarkerColor);
			g.drawLine(0, 0, rect.width - 1, 0);
			g.drawLine(0, 0, 0, rect.height - 1);
			g.setColor(borderDarkColor);
			g.drawLine(1, 1, rect.width - 2, 1);
			g.drawLine(1, 1, 1, rect.height - 2);
			g.setColor(borderLightColor);
			g.drawLine(1, rect.height - 2, rect.width - 2, rect.height - 2);
			g.drawLine(rect.width - 2, 1, rect.width - 2, rect.height - 2);
			g.setColor(borderLighterColor);
			g.drawLine(0, rect.height - 1, rect.width - 1, rect.height - 1);
			g.drawLine(rect.width - 1, 0, rect.width - 1, rect.height - 1);
		}

		// setup a clip region so nothing gets drawn where we don't want it.
		// ************************************************************
		g.clipRect(halfBorderWidth, halfBorderWidth, lWidth, rect.height
				- borderWidth);

		// If the top row points past the end (items were removed since the last layout), it is
		// pulled back by a page plus one, but not above the first row; the loop bound below,
		// min(nTopRow + visibleRows, nItems), keeps the row index inside the list.
		if (nTopRow >= nItems)
			nTopRow = Math.max(0, nTopRow - (visibleRows + 1));

		ListItem item;

		int i = nTopRow;
		// Only rows from nTopRow up to one page further are drawn. With 50 items, nTopRow 45 and
		// 10 visible rows, j is 50, so rows 45 to 49 are painted.
		int j = Math.min(nTopRow + visibleRows, nItems);
		int dp = 0;

		while (i < j) {
			if (items.size() <= 0)
				break;

			yLoc = (dp * cellHt) + halfBorderWidth;
			ySLoc = (dp + 1) * cellHt + halfBorderWidth;
			item = (ListItem) items.elementAt(i);

			if (item.bDirty || bAllDirty) {
				item.bDirty = false;
				g.clearRect(halfBorderWidth, yLoc, lWidth, cellHt);
			}

			if (item.image != null)
				xSelectStartLoc = halfBorderWidth + IMAGE_WIDTH + 2;
			else
				xSelectStartLoc = halfBorderWidth;

			if (item.bCellBorder)
				gridAdj = 2;
			else
				gridAdj = 0;

			if (item.bSelected) {
				// Draw the selection area
				g.setColor(textHighlight);
				// The highlight starts after the image column and moves with the horizontal
				// scroll.
				g.fillRect(xCoord + xSelectStartLoc + gridAdj, yLoc, lWidth
						- xCoord, cellHt);

				// Control Colors
				g.setColor(textHighlightText);
			} else if (item.bEnabled) {
				/* ListItem color */
				if (item.color == null)
					g.setColor(enabledColor);
				else
					g.setColor(item.color);
			} else {
				// Control Colors
				g.setColor(disabledColor);
			}

			// Draw the item text
			g.drawString(item.sText, xCoord + xSelectStartLoc + gridAdj + 2,
					ySLoc - fontDescent);

			if (item.image != null)
				g.drawImage(item.image, xCoord + halfBorderWidth + gridAdj + 2,
						yLoc + 2, IMAGE_WIDTH, cellHt - 3, this);

			if (item.bCellBorder) {
				g.setColor(item.cellBorderColor);
				g.drawRect(halfBorderWidth, yLoc, lWidth, cellHt);
			}

			i++;
			dp++;
		}

		extraPaint(g, rect);

		bAllDirty = false;
	}

	/**
	 * This is intended to be over-ridden.<br>
	 * <br>
	 * Called at the end of paint with the clip region set to the item area.
	 * The over-ridden method should not change the clipping region, or it
	 * will paint over the scrollbars. The rectangle is the bounds of the
	 * component and is provided for information only.
	 */
	public void extraPaint(Graphics g, Rectangle rect) {
	}

	protected void sourceActionEvent(String command) {
		if (actionListener != null)
			actionListener.actionPerformed(new ActionEvent(this,
					ActionEvent.ACTION_PERFORMED, command));
	}

	/**
	 * Creates a ListItem object and adds it to our owned vector.
	 * 
	 * item
	 * The String to be displayed as item's label.
	 */
	public synchronized void addItem(String item) throws PropertyVetoException {
		addItem(new ListItem(null, item, true, fm, bCellBorders));
	}

	/**
	 * Adds an item with the given label.
	 * 
	 * @param bEnabled
	 *            A boolean value representing whether or not the label should
	 *            be enabled or grayed out.
	 */
	public synchronized void addItem(String item, boolean bEnabled)
			throws PropertyVetoException {
		addItem(new ListItem(null, item, bEnabled, fm, bCellBorders));
	}

	/**
	 * Adds an item with the given image and label.
	 * 
	 * image
	 * The image to use as the item's icon.
	 */
	public synchronized void addItem(Image image, String item)
			throws PropertyVetoException {
		addItem(new ListItem(image, item, true, fm, bCellBorders));
	}

	/**
	 * Adds an item with the given image and label.
	 * 
	 * @param bEnabled
	 *            A boolean value representing whether or not the item should be
	 *            enabled or grayed out.
	 */
	public synchronized void addItem(Image image, String item,
			boolean bEnabled) throws PropertyVetoException {
		addItem(new ListItem(image, item, bEnabled, fm, bCellBorders));
	}

	/**
	 * Adds an item with the given image, label and text color.
	 * 
	 * @param bEnabled
	 *            A boolean value representing whether or not the item should be
	 *            enabled
	 * @param color
	 *            the color of the item's text
	 */
	public synchronized void addItem(Image image, String item,
			boolean bEnabled, Color color) throws PropertyVetoException {
		ListItem li = new ListItem(image, item, bEnabled, fm, bCellBorders);
		li.color = color;
		addItem(li);
	}

	/**
	 * Deletes the item located at index from the list.
	 * 
	 * index
	 * The 0 based offset into the items Vector.
	 */
	public synchronized void delItem(int index) throws PropertyVetoException {
		if (validIndex(index)) {
			// The following will be used for firing the PropertyChangeEvent
			// *************************************************************
			String[] oldValue = getListItems();
			String[] newValue = new String[oldValue.length - 1];
			Vector tempVect = new Vector(oldValue.length);
			// *************************************************************

			// Insert our old values on the vector for creating a new array
			for (int count = 0; count < oldValue.length; count++) {
				tempVect.insertElementAt(new String(oldValue[count]), count);
			}

			tempVect.removeElementAt(index);

			for (int count = 0; count < tempVect.size(); count++) {
				newValue[count] = new String((String) tempVect
						.elementAt(count));
			}

			vetos.fireVetoableChange("ListItems", oldValue, newValue);
			// *************************************************************

			setSelectedIndex(index, false);

			if (!bInternalBlockPaint)
				repaint();

			items.removeElementAt(index);
			bAllDirty = true;

			scrollVertical(nTopRow, true);
			updateWidths(null);

			if (!bInternalBlockPaint)
				repaint();

			changes.firePropertyChange("ListItems", oldValue, getListItems());
		}
	}

	/**
	 * Adds the ListItem to the end of the list.
	 */
	protected void addItem(ListItem li) throws PropertyVetoException {
		if (li != null) {
			// The following will be used for firing the PropertyChangeEvent
			// *************************************************************
			String[] oldValue = getListItems();
			String[] newValue = new String[oldValue.length + 1];

			// Copy our old values into the new array
			for (int count = 0; count < oldValue.length; count++) {
				newValue[count] = new String(oldValue[count]);
			}

			newValue[oldValue.length] = new String(li.sText);
			vetos.fireVetoableChange("ListItems", oldValue, newValue);
			// *************************************************************
			if (nTopRow < 0)
				nTopRow = 0;

			items.addElement(li);

			updateWidth(li);

			if (!bInternalBlockPaint)
				repaint();

			changes.firePropertyChange("ListItems", oldValue, getListItems());
		}
	}

	/**
	 * Sets the ListItem at the referenced index to be selected.
	 * 
	 * index
	 * The index of the item to be selected.
	 */
	public synchronized void setSelectedIndex(int index, boolean isSelected)
			throws PropertyVetoException {
		ListItem listItem = null;

		if (bMultipleSelections) {
			listItem = (ListItem) items.elementAt(index);

			int[] oldValue = getSelectedIndexes();
			Vector tempVect = new Vector(oldValue.length);
			// Insert our old values on the vector for creating a new array
			for (int count = 0; count < oldValue.length; count++) {
				tempVect.insertElementAt(new Integer(oldValue[count]), count);
			}

			if (isSelected)
				tempVect.addElement(new Integer(index));
			else
				tempVect.removeElement(new Integer(index));

			int[] newValue = new int[tempVect.size()];

			for (int count = 0; count < tempVect.size(); count++) {
				newValue[count] = ((Integer) tempVect.elementAt(count))
						.intValue();
			}

			vetos.fireVetoableChange("SelectedIndex", oldValue, newValue);

			// In multiple selection mode, selecting an index first clears every other selection. A
			// veto of that clearing is ignored, and the item is then marked selected anyway.
			if (isSelected) {
				try {
					deselectAll();
				} catch (PropertyVetoException e) {
				}
			}

			// countSelected follows the flag: deselecting a selected item lowers it.
			if (!isSelected && listItem.bSelected)
				countSelected--;
			listItem.bSelected = isSelected;
			listItem.bDirty = true;

			if (isSelected)
				countSelected++;

			changes.firePropertyChange("SelectedIndex", oldValue,
					getSelectedIndexes());
		} else {
			int s = items.size();

			if ((index < s) && (index > -1)) {
				// Handle the fundamental vetoable change here
				int[] oldValue = getSelectedIndexes();
				int[] newValue = new int[0];

				if (isSelected) {
					newValue = new int[1];
					newValue[0] = index;
				}

				vetos.fireVetoableChange("SelectedIndexes", oldValue, newValue);

				listItem = (ListItem) items.elementAt(index);

				boolean wasSelected = listItem.bSelected;

				if (isSelected) {
					for (int i = 0; i < s; i++) {
						listItem = (ListItem) items.elementAt(i);

						if (listItem.bSelected) {
							listItem.bSelected = false;
							listItem.bDirty = true;
						}
					}

					listItem = (ListItem) items.elementAt(index);
					listItem.bSelected = true;

					// If the item was already the only selection, its dirty flag is dropped so the
					// row is not repainted for no change.
					if (wasSelected)
						listItem.bDirty = false;

					countSelected = 1;
				} else {
					listItem.bSelected = false;

					if (wasSelected) {
						listItem.bDirty = true;
						countSelected--;
					}
				}

				changes.firePropertyChange("SelectedIndexes", oldValue,
						getSelectedIndexes());
			}
		}

		// lastSelected is the index only when it was selected and is in the list; the scroll
		// position is updated even when the index was out of range, as this runs after both branches.
		lastSelected = (isSelected && validIndex(index)) ? index : -1;

		setVisibleIndex(index);

		if (!bInternalBlockPaint)
			repaint();
	}

	/**
	 * This method will return the index of the item that was last selected.
	 */
	public synchronized int getSelectedIndex() {
		return lastSelected;
	}

	/**
	 * Determine whether or not the Control will allow multiple selections
	 */
	public boolean allowsMultipleSelections() {
		return isMultipleSelections();
	}

	/**
	 * Override show.
	 */
	public synchronized void show() {
		bAllDirty = true;
		super.show();
	}

	protected boolean validIndex(int index) {
		if ((index < 0) || (index >= items.size())) {
			return false;
		}

		return true;
	}

	/**
	 * Use to wipe an existing ImageListBox
	 */
	public synchronized void clear() {
		items = new Vector();
		nTopRow = 0;
		visibleIndex = -1;
		lastDownModifiers = -1;
		lastSelected = -1;
		lastIndex = -1;
		lastTempIndex = -1;
		countSelected = 0;
		prevSelectTime = -1;
		prevSelectRow = -1;

		// Placeholder values keep each scrollbar in a legal state while it is hidden. The real
		// values are set in paint.
		VBar.setValues(1, 1, 0, 2);
		VBar.hide();
		bVBarVisible = false;

		HBar.setValues(1, 1, 0, 2);
		HBar.hide();
		bHBarVisible = false;

		bAllDirty = true;
		bInternalBlockPaint = false;
		bBlockPaint = false;
		longestLineValue = 0;
		xCoord = 0;

		repaint();
	}

	/**
	 * Used by keyPressed to allow keyboard scrolling of the list.
	 * 
	 * offset
	 * @param bAbsolute
	 *            if true keyCalcIndex will use offset to jump to.
	 */
	protected int keyCalcIndex(int offset, boolean bAbsolute) {
		// The result is clamped to the list. An empty list gives -1, and keyPressed ignores that.
		if (bAbsolute)
			lastIndex = offset;
		else
			lastIndex += offset;

		if (lastIndex < 0)
			lastIndex = 0;
		if (lastIndex >= items.size())
			lastIndex = items.size() - 1;

		return lastIndex;
	}

	/*****************************************************
	 ***** Horizontal Scrolling ***************************
	 ****************************************************/

	/**
	 * Helper method to scroll the Horizontal ScrollBar, compliment to
	 * scrollVertical.
	 */
	public synchronized void scrollHorizontal(int info, boolean bAbsolute) {
		// xCoord is kept in the range from -(maximum - lWidth) to 0. Scrolling right makes it more
		// negative, so UNIT_INCREMENT decreases it and the bar is set to -temp.
		int temp = xCoord;

		/* Absolute indexing - thumb moved */
		if (bAbsolute)
			temp = -info;
		else
			/* Relative scrolling - arrow or page area clicked */
			switch (info) {
			case AdjustmentEvent.UNIT_INCREMENT:
				temp--;
				break;
			case AdjustmentEvent.UNIT_DECREMENT:
				temp++;
				break;
			case AdjustmentEvent.BLOCK_DECREMENT:
				temp += lWidth;
				break;
			case AdjustmentEvent.BLOCK_INCREMENT:
				temp -= lWidth;
				break;
			}

		/* Bounds checking for Horizontal Scroll. */
		if (temp > 0)
			temp = 0;
		else if (-temp > HBar.getMaximum() - lWidth)
			temp = -(HBar.getMaximum() - lWidth);

		/*
		 * If we are different from the current offset, change it and
		 * repaint
		 */
		if (xCoord != temp) {
			xCoord = temp;
			HBar.setValue(-temp);
			bAllDirty = true;

			if (!bInternalBlockPaint)
				repaint();
		}
	}

	/**
	 * Returns the number of rows displayed in the ImageListBox
	 */
	public int getRows() {
		return visibleRows;
	}

	/**
	 * Changes the label for the item at index.
	 * 
	 * @param index
	 *            the 0 based offset into the list.
	 * @param text
	 *            The new label for the item.
	 */
	public void setText(int index, String text) throws PropertyVetoException {
		if (validIndex(index)) {
			ListItem tempItem = (ListItem) items.elementAt(index);

			if (!GeneralUtils.objectsEqual(tempItem, text)) {
				String oldValue = tempItem.sText;

				vetos.fireVetoableChange("Text", oldValue, text);

				tempItem.sText = text;
				tempItem.bDirty = true;
				tempItem.updateWidth(fm);
				updateWidth(tempItem);

				if (!bInternalBlockPaint)
					repaint();

				changes.firePropertyChange("Text", oldValue, text);
			}
		}
	}

	/**
	 * Gets the border type of the ImageListBox.
	 */
	public int getBorderType() {
		return borderType;
	}

	/**
	 * This method will change the text at index to be text.
	 * 
	 * @param index
	 *            the 0 based offset into the list.
	 * @param text
	 *            The new label for the item.
	 */
	public void changeText(int index, String text) throws PropertyVetoException {
		setText(index, text);
	}

	public synchronized void addPropertyChangeListener(
			PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public synchronized void addVetoableChangeListener(
			VetoableChangeListener listener) {
		vetos.addVetoableChangeListener(listener);
	}

	/**
	 * Returns the text of the item at index, or null if the index is invalid.
	 */
	public String getText(int index) {
		if (validIndex(index))
			return ((ListItem) items.elementAt(index)).sText;
		else
			return null;
	}

	/**
	 * Sets the border type.
	 * 
	 * type
	 * BORDER_REGULAR or BORDER_NONE
	 */
	public void setBorderType(int type) throws PropertyVetoException {
		if (borderType != type) {
			Integer oldValue = new Integer(borderType);
			Integer newValue = new Integer(type);

			vetos.fireVetoableChange("BorderType", oldValue, newValue);

			borderType = type;

			// Any type other than BORDER_REGULAR removes the border space entirely.
			if (type == BORDER_REGULAR) {
				borderWidth = 4;
				halfBorderWidth = 2;
			} else {
				borderWidth = 0;
				halfBorderWidth = 0;
			}

			invalidate();

			changes.firePropertyChange("BorderType", oldValue, newValue);
		}
	}

	/**
	 * Sets our dirty property, used to force a complete repaint of the
	 * control where necessary.
	 * 
	 * isDirty - true if repaint is needed.
	 */
	public synchronized void setDirty(boolean isDirty)
			throws PropertyVetoException {
		Boolean oldValue = new Boolean(bAllDirty);
		Boolean newValue = new Boolean(isDirty);

		vetos.fireVetoableChange("Dirty", oldValue, newValue);

		bAllDirty = isDirty;

		changes.firePropertyChange("Dirty", oldValue, newValue);
	}

	/**
	 * Sets our dirty property to True so that the control will know that
	 * repaint is necessary. Wrapper to setDirty(true);
	 */
	public synchronized void setDirty() throws PropertyVetoException {
		setDirty(true);
	}

	/**
	 * Get the border width.
	 */
	public int getBorderWidth() {
		return borderWidth;
	}

	/**
	 * Selects the item at index.
	 * 
	 * @param index
	 *            the index of the object to be selected.
	 */
	public synchronized void select(int index) throws PropertyVetoException {
		setSelectedIndex(index, true);
	}

	/**
	 * Selects the first instance of a particular Item
	 * 
	 * str
	 * The String label of the item
	 */
	public synchronized void select(String str) throws PropertyVetoException {
		setSelectedItem(str, true);
	}

	/** Need to reinitialize the ImageListBox */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		// Read our variables
		in.defaultReadObject();

		ListItem li = null;

		// Restore our Images if they existed
		for (int i = 0; i < items.size(); i++) {
			li = ((ListItem) items.elementAt(i));

			if (li.url != null) {
				// Images are not serialized, so they are reloaded from their URL. The method waits
				// so that the list is complete on return. An interrupted wait is reported as an
				// IOException.
				li.image = getToolkit().getImage(li.url);

				MediaTracker tracker = new MediaTracker(this);
				tracker.addImage(li.image, 0);

				try {
					tracker.waitForAll();
				} catch (InterruptedException e) {
					Object[] args = { li.url };
					throw new IOException(MessageFormat.format(
							"ErrorLoadingImageForURL", args));
				}
			}
		}
	}

	/**
	 * Sets the top row for the display.
	 * 
	 * index
	 * the 0 based index of the first displayed row.
	 */
	public void setTopRow(int index) throws PropertyVetoException {
		int s = items.size();

		// The top row is clamped like scrollVertical, but this is vetoable and fires TopRow
		// events. The scrollbar is updated only on the next paint.
		if (s < visibleRows) {
			index = 0;
		} else {
			if (index > s - visibleRows)
				index = s - visibleRows;
		}

		if (nTopRow != index) {
			Integer oldValue = new Integer(nTopRow);
			Integer newValue = new Integer(index);

			vetos.fireVetoableChange("TopRow", oldValue, newValue);

			nTopRow = index;
			bAllDirty = true;
			invalidate();

			changes.firePropertyChange("TopRow", oldValue, newValue);
		}
	}

	/**
	 * Gets the top row for display.
	 */
	public synchronized int getTopRow() {
		return nTopRow;
	}

	/**
	 * Sets the bEdited property for a particular item.
	 */
	public void setEdited(int index, boolean bCond)
			throws PropertyVetoException {
		if (validIndex(index)) {
			ListItem tempItem = (ListItem) items.elementAt(index);

			if (tempItem.bEdited != bCond) {
				Boolean oldValue = new Boolean(tempItem.bEdited);
				Boolean newValue = new Boolean(bCond);

				vetos.fireVetoableChange("Edited", oldValue, newValue);

				tempItem.bEdited = bCond;

				changes.firePropertyChange("Edited", oldValue, newValue);
			}
		}
	}

	/**
	 * Get the bEdited property of a particular item.
	 */
	public boolean getEdited(int index) {
		return isEdited(index);
	}

	/**
	 * De-selects all of the items within the ImageListBox.
	 */
	public synchronized void deselectAll() throws PropertyVetoException {
		ListItem li;
		int[] oldValue = getSelectedIndexes();
		int[] newValue = new int[0];

		vetos.fireVetoableChange("SelectedIndexes", oldValue, newValue);

		if (bMultipleSelections) {
			int s = items.size();

			for (int i = 0; i < s; i++) {
				li = (ListItem) items.elementAt(i);

				if (li.bSelected) {
					li.bSelected = false;
					li.bDirty = true;
				}
			}
		} else if (lastSelected != -1) {
			li = (ListItem) items.elementAt(lastSelected);

			li.bSelected = false;
			li.bDirty = true;
		}

		lastSelected = -1;
		countSelected = 0;
		repaint();

		changes.firePropertyChange("SelectedIndexes", oldValue,
				getSelectedIndexes());
	}

	/**
	 * Returns the indexes of the selected items.
	 */
	public synchronized int[] getSelectedIndexes() {
		int[] sel = new int[countSelected];

		// With exactly one selection and an anchor, lastSelected is trusted as the index without
		// scanning the list. Otherwise the scan stops once countSelected indexes have been found.
		if (countSelected == 1 && lastSelected != -1) {
			sel[0] = lastSelected;
		} else if (countSelected > 0) {
			int x = 0;
			int s = items.size();
			ListItem tempItem;

			for (int i = 0; i < s; i++) {
				tempItem = ((ListItem) items.elementAt(i));

				if (tempItem.bSelected) {
					sel[x++] = i;
					if (x == countSelected)
						break;
				}
			}
		}

		return sel;
	}

	/**
	 * Gets the height of a single row in pixels.
	 */
	public int getCellHeight() {
		return cellHt;
	}

	/**
	 * Wrapper included for Component compliance.
	 * 
	 * @return Dimension
	 */
	public Dimension preferredSize(int rows) {
		return getPreferredSize(rows);
	}

	/**
	 * Wrapper included for Component compliance.
	 * 
	 * @return Dimension
	 */
	public Dimension preferredSize() {
		return getPreferredSize();
	}

	/**
	 * Permit or deny Multiple selections for items in the display.
	 */
	public void setMultipleSelections(boolean cond)
			throws PropertyVetoException {
		if (bMultipleSelections != cond) {
			Boolean oldValue = new Boolean(bMultipleSelections);
			Boolean newValue = new Boolean(cond);

			vetos.fireVetoableChange("MultipleSelections", oldValue, newValue);

			// Selections are cleared before the flag changes, while deselectAll still scans every
			// row in multiple selection mode.
			if (!cond)
				deselectAll();

			bMultipleSelections = cond;

			changes.firePropertyChange("MultipleSelections", oldValue, newValue);
		}
	}

	/**
	 * Sets the number of Columns the component should display.
	 */
	public synchronized void setColumns(int columns)
			throws PropertyVetoException {
		if (colsToShow != columns) {
			Integer oldValue = new Integer(colsToShow);
			Integer newValue = new Integer(columns);

			vetos.fireVetoableChange("Columns", oldValue, newValue);

			colsToShow = columns;
			invalidate();

			changes.firePropertyChange("Columns", oldValue, newValue);
		}
	}

	/**
	 * @return Returns the number of columns to show.
	 */
	public synchronized int getColumns() {
		return colsToShow;
	}

	/**
	 * Used to insert a new ListItem into the control
	 * 
	 * index
	 * @param image
	 *            The image to be used for the Item.
	 * @param item
	 *            The caption to be displayed for the item.
	 * @param bEnabled
	 *            A flag indicating whether or not the item should be enabled.
	 */
	public synchronized void insertItem(int index, Image image,
			String item, boolean bEnabled) {
		ListItem li = null;

		if (validIndex(index)) {
			items.insertElementAt(li = new ListItem(image, item, bEnabled, fm,
					bCellBorders), index);
			bAllDirty = true;

			// Inserting at or before the anchor moves the selected item down by one, so the anchor
			// is moved with it. An out of range index appends the item.
			if (lastSelected >= index)
				lastSelected++;
		} else
			items.addElement(li = new ListItem(image, item, bEnabled, fm,
					bCellBorders));

		updateWidth(li);

		if (!bInternalBlockPaint)
			repaint();
	}

	/**
	 * Get the combo mode state.
	 */
	public boolean isComboMode() {
		return bComboMode;
	}

	/**
	 * Sets If we are using MultiColumn and CellBorders.<br>
	 * This function disables ComboMode and removes the border.
	 * 
	 * bCellBorders
	 */
	public synchronized void setMultiColumnMode(boolean bCellBorders)
			throws PropertyVetoException {
		if (isCellBorders() != bCellBorders) {
			setComboMode(false);
			setBorderType(BORDER_NONE);
			setCellBorders(bCellBorders);
			yAdj = 2;
		}
	}

	public synchronized void removeNotify() {

		if (mouse != null) {
			removeMouseListener(mouse);
			mouse = null;
		}

		if (mouseMotion != null) {
			removeMouseMotionListener(mouseMotion);
			mouseMotion = null;
		}

		if (key != null) {
			removeKeyListener(key);
			key = null;
		}

		if (adjustment != null) {
			VBar.removeAdjustmentListener(adjustment);
			HBar.removeAdjustmentListener(adjustment);
			adjustment = null;
		}

		super.removeNotify();
	}

	/**
	 * Special method to handle multiple selections and shift and/or ctrl keys
	 * 
	 * index
	 * @param bShift
	 *            if true will perform shifting logic.
	 * @param bControl
	 *            if true will perform ctrl logic.
	 */
	public synchronized void selectMultiple(int index, boolean bShift,
			boolean bControl) throws PropertyVetoException {
		if (!bMultipleSelections) {
			bShift = false;
			bControl = false;
		}

		if (bShift)
			shiftSelect(index, bControl);
		else if (bControl)
			ctrlSelect(index);
		else
			setSelectedIndex(index, true);
	}

	public synchronized void reshape(int x, int y, int width, int height) {
		bAllDirty = true;
		super.reshape(x, y, width, height);
	}

	/**
	 * Set the number of rows to show in the control.
	 */
	public void setRowsToShow(int rows) throws PropertyVetoException {
		if (rowsToShow != rows) {
			Integer oldValue = new Integer(rowsToShow);
			Integer newValue = new Integer(rows);

			vetos.fireVetoableChange("RowsToShow", oldValue, newValue);

			rowsToShow = rows;
			invalidate();

			changes.firePropertyChange("RowsToShow", oldValue, newValue);
		}
	}

	/**
	 * Get the rows to display in the control, used internally with
	 * getMinimumSize and getPreferredSize.
	 */
	public int getRowsToShow() {
		return rowsToShow;
	}

	/**
	 * Predicate to determine if the particular item is enabled, and return the
	 * active state of the item.
	 */
	public boolean isEnabled(int index) {
		if (validIndex(index)) {
			ListItem tempItem = (ListItem) items.elementAt(index);

			return tempItem.bEnabled;
		}

		return false;
	}

	/**
	 * Set to determine whether or not the vertical scrollbar should be shown.
	 * 
	 * cond
	 * <true/false>
	 */
	public void setShowVerticalScroll(boolean cond)
			throws PropertyVetoException {
		if (bAllowShowVBar != cond) {
			Boolean oldValue = new Boolean(bAllowShowVBar);
			Boolean newValue = new Boolean(cond);

			vetos.fireVetoableChange("ShowVerticalScroll", oldValue, newValue);

			bAllowShowVBar = cond;
			invalidate();

			changes.firePropertyChange("ShowVerticalScroll", oldValue, newValue);
		}
	}

	/**
	 * Get to determine whether or not the vertical scrollbar should be shown.
	 * Wrapper for isShowVerticalScroll();
	 */
	public boolean getShowVerticalScroll() {
		return isShowVerticalScroll();
	}

	/**
	 * Removes an action listener.
	 * 
	 * @param l
	 *            the ActionListener
	 */
	public synchronized void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	/**
	 * Override standard setFont
	 */
	public synchronized void setFont(Font f) {
		super.setFont(f);
		f = getFont();

		if (f != null) {
			fm = getFontMetrics(f);
			updateWidths(fm);
			xCoord = 0;
			bAllDirty = true;
			invalidate();
		}
	}

	/**
	 * Updates the longest line width with the given item.
	 */
	private void updateWidth(ListItem li) {
		// This only raises longestLineValue. After text gets shorter, the maximum stays until
		// updateWidths recomputes it.
		int lineWidth = li.lineWidth + LINE_SLOP;

		if (li.image != null)
			lineWidth += IMAGE_WIDTH;

		if (lineWidth > longestLineValue)
			longestLineValue = lineWidth;
	}

	/**
	 * Gets the bEdited status for the item at index.
	 */
	public boolean isEdited(int index) {
		if (validIndex(index)) {
			ListItem tempItem = (ListItem) items.elementAt(index);

			return tempItem.bEdited;
		}

		return false;
	}

	/**
	 * Returns an array of all of the Items that are selected.
	 */
	public synchronized String[] getSelectedItems() {
		// The array always has at least one slot. With no selection it holds a single null entry
		// rather than being empty.
		String[] str = new String[Math.max(1, countSelected)];
		ListItem tempItem;

		if (!bMultipleSelections) {
			if (lastSelected != -1) {
				tempItem = ((ListItem) items.elementAt(lastSelected));
				str[0] = tempItem.sText;
			}
		} else {
			if (countSelected > 0) {
				int x = 0;
				int s = items.size();

				for (int i = 0; i < s; i++) {
					tempItem = ((ListItem) items.elementAt(i));

					if (tempItem.bSelected) {
						str[x] = tempItem.sText;
						x++;

						if (x == countSelected)
							break;
					}
				}
			}
		}

		return str;
	}

	/**
	 * Change the label for the ImageListBox.
	 */
	public synchronized void setLabel(String label)
			throws PropertyVetoException {
		if (!GeneralUtils.objectsEqual(ilbLabel, label)) {
			String oldValue = ilbLabel;

			vetos.fireVetoableChange("Label", oldValue, label);

			ilbLabel = label;

			changes.firePropertyChange("Label", oldValue, label);
		}
	}

	/**
	 * Returns a copy of the label of the ImageListBox.
	 */
	public synchronized String getLabel() {
		return new String(ilbLabel);
	}

	/**
	 * Fires a double click action event, or an image selected action event
	 * when the image of the item was clicked followed by an item event.
	 */
	protected void notifyHelper(int x, int y, int index, boolean bDoubleClick) {
		if (bDoubleClick) {
			sourceActionEvent("DoubleClicked");
		} else {
			if (x >= 0) {
				// Clicks within the image column, corrected for the horizontal scroll offset, send
				// an "ImageSelected" action, but only if the row has an image. The item event is
				// sent in every non double click case.
				if ((x - xCoord) < IMAGE_WIDTH) {
					ListItem listItem = (ListItem) items.elementAt(index);

					if (listItem.image != null)
						sourceActionEvent("ImageSelected");
				}
			}

			sourceItemEvent();
		}
	}

	/**
	 * Blocks or unblocks painting; repaints when unblocked.
	 */
	public synchronized void blockPaint(boolean cond) {
		bBlockPaint = cond;

		if (!bBlockPaint)
			repaint();
	}

	public boolean isCellBorders() {
		return bCellBorders;
	}

	/**
	 * Sets the selection of a particular item, Vetoable.
	 * 
	 * str
	 * @param isSelected
	 *            true if we are selecting, false if we are de-selecting.
	 */
	public synchronized void setSelectedItem(String str, boolean isSelected)
			throws PropertyVetoException {
		int z = items.size();

		for (int i = 0; i < z; i++) {
			ListItem li = (ListItem) items.elementAt(i);

			if (GeneralUtils.objectsEqual(li.sText, str)) {
				String[] oldValue = getSelectedItems();
				Vector tempVect = new Vector(oldValue.length);
				// Insert our old values on the vector for creating a new array
				for (int count = 0; count < oldValue.length; count++) {
					tempVect.insertElementAt(oldValue[count], count);
				}

				if (isSelected)
					tempVect.addElement(li.sText);
				else
					tempVect.removeElement(li.sText);

				String[] newValue = new String[tempVect.size()];
				tempVect.copyInto(newValue);

				vetos.fireVetoableChange("SelectedItems", oldValue, newValue);

				setSelectedIndex(i, isSelected);

				if (!bInternalBlockPaint)
					repaint();

				changes.firePropertyChange("SelectedItems", oldValue,
						getSelectedItems());
				return;
			}
		}
	}

	/**
	 * Returns the text of the last selected item, or null if none.
	 */
	public synchronized String getSelectedItem() {
		if (lastSelected < 0)
			return null;

		return getItem(lastSelected);
	}

	/**
	 * Brings the item at index into view
	 * 
	 * index
	 * the 0 based offset into the list to be made visible.
	 */
	public synchronized void setVisibleIndex(int index)
			throws PropertyVetoException {
		if (visibleIndex != index) {
			Integer oldValue = new Integer(visibleIndex);
			Integer newValue = new Integer(index);

			vetos.fireVetoableChange("VisibleIndex", oldValue, newValue);

			visibleIndex = index;

			// A row above the view becomes the top row. A row below the view becomes the bottom
			// row. Example: 10 visible rows with index 30 gives top row 21.
			if (nTopRow > index)
				scrollVertical(index, true);
			else if (index >= nTopRow + visibleRows)
				scrollVertical(index - visibleRows + 1, true);

			changes.firePropertyChange("VisibleIndex", oldValue, newValue);
		}
	}
	
	public int getVisibleIndex() {
		return visibleIndex;
	}

	public synchronized void update(Graphics g) {
		if (!bBlockPaint && !bInternalBlockPaint)
			paint(g);
	}

	public synchronized void addItemListener(ItemListener l) {

		itemListener = AWTEventMulticaster.add(itemListener, l);
	}

	public synchronized void removePropertyChangeListener(
			PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	public synchronized void removeVetoableChangeListener(
			VetoableChangeListener listener) {
		vetos.removeVetoableChangeListener(listener);
	}

	public boolean isFocusTraversable() {
		return true;
	}

	/**
	 * Sets the cell border flag of the item at index.
	 */
	public void setCellBorder(int index, boolean bOn)
			throws PropertyVetoException {
		if (validIndex(index)) {
			ListItem li = (ListItem) items.elementAt(index);

			if (li.bCellBorder != bOn) {
				Boolean oldValue = new Boolean(li.bCellBorder);
				Boolean newValue = new Boolean(bOn);

				vetos.fireVetoableChange("CellBorder", oldValue, newValue);

				li.bCellBorder = bOn;
				li.bDirty = true;
				invalidate();

				changes.firePropertyChange("CellBorder", oldValue, newValue);
			}
		}
	}

	/**
	 * Wrapper to set the selected flag for the item to false.
	 * 
	 * index
	 * the offset into the item Vector to be de-selected (setSelectedIndex(index,
	 * false);
	 */
	public synchronized void deselect(int index) throws PropertyVetoException {
		if (validIndex(index)) {
			setSelectedIndex(index, false);

			if (!bInternalBlockPaint)
				repaint();
		}
	}

	/**
	 * Calculate our shades of grey for the borders.
	 */
	protected void calculateBorderColors(Color c) {
		borderLighterColor = ColorUtils.calculateHilightColor(c);
		borderDarkerColor = ColorUtils.calculateShadowColor(c);
		borderLightColor = ColorUtils.darken(borderLighterColor, 0.20);
		borderDarkColor = ColorUtils.darken(borderDarkerColor, 0.20);
	}

	/**
	 * Wrapper
	 */
	public Dimension minimumSize(int rows) {
		return getMinimumSize(rows);
	}

	/**
	 * Wrapper for the minimumSize override.
	 */
	public Dimension minimumSize() {
		return getMinimumSize();
	}

	/**
	 * Set the combo mode state.
	 */
	public void setComboMode(boolean cond) throws PropertyVetoException {
		if (bComboMode != cond) {
			Boolean oldValue = new Boolean(bComboMode);
			Boolean newValue = new Boolean(cond);

			vetos.fireVetoableChange("ComboMode", oldValue, newValue);

			bComboMode = cond;

			yAdj = 3;

			invalidate();
			changes.firePropertyChange("ComboMode", oldValue, newValue);
		}
	}

	/**
	 * Get the combo mode state.
	 */
	public boolean getComboMode() {
		return isComboMode();
	}

	protected boolean isVisibleIndex(int index) {
		if ((index < nTopRow) || (index >= (nTopRow + visibleRows))) {
			return false;
		}

		return true;
	}

	protected int mouseCalcIndex(int y) {
		int mci;

		// A y value above the top inset maps to the row before nTopRow, so a drag above the list
		// moves the selection upward. A result past the end gives -1, meaning no item. A result
		// below 0 is raised to 0.
		if (y < yAdj)
			mci = nTopRow - 1;
		else
			mci = ((y - yAdj) / cellHt) + nTopRow;

		if (mci >= items.size())
			mci = -1;
		else if (mci < 0)
			mci = 0;

		return mci;
	}

	public boolean isShowHorizontalScroll() {
		return bAllowShowHBar;
	}

	/**
	 * Get the preferred size of the control.
	 */
	public Dimension getPreferredSize(int rows) {
		Dimension d = getMinimumSize(rows);
		Dimension s = size();

		return new Dimension(Math.max(d.width, s.width),
				Math.max(d.height, s.height));
	}

	/**
	 * Override & move functionality from preferredSize
	 */
	public Dimension getPreferredSize() {

		if (rowsToShow > 0)
			return getPreferredSize(rowsToShow);

		return getPreferredSize(items.size());
	}

	/**
	 * Get the minimum size of the control.
	 */
	public Dimension getMinimumSize(int rows) {
		font = getFont();

		if (font != null) {
			fm = getFontMetrics(font);

			if (fm != null) {
				fontHeight = fm.getHeight();

				if (bCellBorders)
					cellHt = fontHeight + 5;
				else
					cellHt = fontHeight + 1;

				// The width assumes an average of half the width of "WN" per column, plus slop.
				// The height is whole rows plus the border.
				return new Dimension((fm.stringWidth("WN") * colsToShow / 2)
						+ LINE_SLOP, (rows * cellHt) + borderWidth);
			}
		}

		return new Dimension(borderWidth + LINE_SLOP, borderWidth);
	}

	/**
	 * Get the minimum size of the control.
	 */
	public Dimension getMinimumSize() {
		if (rowsToShow > 0)
			return getMinimumSize(rowsToShow);

		return getMinimumSize(items.size());
	}

	/**
	 * Enables or disables the item located at the index.
	 */
	public void setEnabled(int index, boolean cond)
			throws PropertyVetoException {
		if (validIndex(index)) {
			ListItem tempItem = (ListItem) items.elementAt(index);

			if (tempItem.bEnabled != cond) {
				Boolean oldValue = new Boolean(tempItem.bEnabled);
				Boolean newValue = new Boolean(cond);

				vetos.fireVetoableChange("Enabled", oldValue, newValue);

				tempItem.bEnabled = cond;

				if (!cond)
					deselect(index);

				tempItem.bDirty = true;

				if (!bInternalBlockPaint)
					repaint();

				changes.firePropertyChange("Enabled", oldValue, newValue);
			}
		}
	}

	/**
	 * Internal Mouse Handler.
	 */
	static class Mouse extends MouseAdapter implements Serializable {
        final ImageListBox imageListBox;

		public void mousePressed(MouseEvent e) {
			int x = e.getX();
			int y = e.getY();
			int index = -1;
			imageListBox.requestFocus();

			imageListBox.fastDownCount++;
			imageListBox.bMouseDrawHandled = false;

			if ((x > -1) && (x < imageListBox.lWidth)) {
				index = imageListBox.mouseCalcIndex(y);

				if (index == -1)
					return;

				if (imageListBox.bMultipleSelections) {
					if (e.isShiftDown() && e.isControlDown()) {
						imageListBox.bMouseDrawHandled = true;

						try {
							imageListBox.shiftSelect(index, true);
						} catch (PropertyVetoException exc) {
						}
					} else if (e.isShiftDown()) {
						imageListBox.bMouseDrawHandled = true;

						try {
							imageListBox.shiftSelect(index, false);
						} catch (PropertyVetoException exc) {
						}
					} else if (e.isControlDown()) {
						imageListBox.bMouseDrawHandled = true;
						imageListBox.ctrlSelect(index);
					} else {
						try {
							imageListBox.setSelectedIndex(index, true);
						} catch (PropertyVetoException exc) {
						}
					}
				} else {
					imageListBox.lastTempIndex = index;

					try {
						imageListBox.setSelectedIndex(index, true);
					} catch (PropertyVetoException exc) {
					}
				}

				imageListBox.repaint();
			}
		}

		Mouse(ImageListBox imageListBox) {
			this.imageListBox = imageListBox;
		}

		public void mouseReleased(MouseEvent e) {
			int x = e.getX();
			int y = e.getY();
			int index = -1;
			imageListBox.fastDownCount--;

			// A shift or ctrl click has already changed the selection in mousePressed. Here only
			// the item event is sent, with x = -1 so that no image event can fire.
			if (imageListBox.bMouseDrawHandled) {
				imageListBox.notifyHelper(-1, y, -1, false);
				return;
			}

			index = imageListBox.mouseCalcIndex(y);

			/*
			 * Released outside the items: fall back to the index of the last
			 * press, if any
			 */
			if ((index == -1) || (x < 0) || (x >= imageListBox.lWidth)) {
				imageListBox.fastDownCount = 0;
				index = imageListBox.lastTempIndex;

				if (index == -1)
					return;
			}

			boolean bDoubleClick;

			// Combo mode never reports double clicks.
			if (imageListBox.bComboMode) {
				imageListBox.fastDownCount = 0;
				bDoubleClick = false;
			} else {
				// fastDownCount stays above zero when a second press arrives before the first
				// release has been handled, and that case is treated as a double click straight
				// away.
				if (imageListBox.fastDownCount > 0) {
					imageListBox.fastDownCount = 0;
					bDoubleClick = true;

					imageListBox.prevSelectTime = -1;
					imageListBox.prevSelectRow = -1;
				} else {
					long selectTime = System.currentTimeMillis();

					// Two releases on the same row less than 250 ms apart count as a double click.
					// The stored time and row are then reset, so a third click starts a new pair.
					if ((imageListBox.prevSelectTime == -1)
							|| (imageListBox.prevSelectRow != index)
							|| ((imageListBox.prevSelectTime + 250) <= selectTime)) {
						bDoubleClick = false;
						imageListBox.prevSelectTime = selectTime;
						imageListBox.prevSelectRow = index;
					} else {
						bDoubleClick = true;
						imageListBox.prevSelectTime = -1;
						imageListBox.prevSelectRow = -1;
					}
				}
			}

			if (imageListBox.lastSelected != index) {
				try {
					imageListBox.setSelectedIndex(index, true);
				} catch (PropertyVetoException exc) {
				}

				imageListBox.repaint();
			}

			if (imageListBox.bMultipleSelections) {
				imageListBox.notifyHelper(x, y, imageListBox.lastSelected,
						bDoubleClick);
				imageListBox.lastIndex = imageListBox.lastSelected;
			} else {
				imageListBox.notifyHelper(x, y, index, bDoubleClick);
				imageListBox.lastIndex = index;
			}

			imageListBox.lastTempIndex = -1;
			imageListBox.lastDownModifiers = -1;
		}

		public void mouseExited(MouseEvent e) {
			/* In combo mode, this resets the lastIndex. */
			if (!imageListBox.bMultipleSelections) {
				if (imageListBox.bComboMode) {
					imageListBox.lastIndex = -1;
				}
			}
		}
	}

	class MouseMotion implements MouseMotionListener, Serializable {
		public void mouseDragged(MouseEvent e) {
			int x = e.getX();
			int y = e.getY();
			int index = -1;

			if ((x > -1) && (x < lWidth)) {
				if (bComboMode) {
					index = mouseCalcIndex(y);

					if ((index == -1) || (index == lastIndex))
						return;

					lastIndex = index;

					try {
						setSelectedIndex(index, true);
					} catch (PropertyVetoException exc) {
					}

					repaint();
				} else {
					index = mouseCalcIndex(y);

					if ((index == -1) || (index == lastIndex))
						return;

					if (bMultipleSelections) {
						// A drag with modifiers held is ignored in multiple selection mode. The
						// shift or ctrl press already set the selection.
						if (e.getModifiers() != 0)
							return;

						// Painting is blocked while scrolling so that only the shiftSelect below
						// repaints.
						bInternalBlockPaint = true;

						try {
							setVisibleIndex(index);
						} catch (PropertyVetoException exc) {
						}

						bInternalBlockPaint = false;

						try {
							shiftSelect(index, false);
						} catch (PropertyVetoException exc) {
						}
					} else {
						try {
							setSelectedIndex(index, true);
						} catch (PropertyVetoException exc) {
						}
					}

					lastIndex = index;
				}
			}
		}

		MouseMotion() {
			super();
		}

		public void mouseMoved(MouseEvent e) {
			/* Only used in combo mode */
			if (!bMultipleSelections) {
				int x = e.getX();
				int y = e.getY();
				int index = -1;

				if ((x > -1) && (x < lWidth)) {
					if (bComboMode) {
						index = mouseCalcIndex(y);

						if ((index == -1) || (index == lastIndex))
							return;

						lastIndex = index;

						try {
							setSelectedIndex(index, true);
						} catch (PropertyVetoException exc) {
						}

						repaint();
					}
				}
			}
		}
	}

	/**
	 * Internal KeyBoard Handler.
	 */
	static class Key extends KeyAdapter implements Serializable {
        final ImageListBox imageListBox;

		Key(ImageListBox imageListBox) {
			this.imageListBox = imageListBox;
		}

		/**
		 * Keys other than those listed leave index at -1 and are ignored.
		 */
		public void keyPressed(KeyEvent e) {
			/* No Keyboard selection supported for Ctrl keypresses */
			if (e.isControlDown() || e.isMetaDown() || e.isAltDown())
				return;

			int index = -1;

			switch (e.getKeyCode()) {
			case KeyEvent.VK_UP:
				index = imageListBox.keyCalcIndex(-1, false);
				break;

			case KeyEvent.VK_PAGE_UP:
				index = imageListBox.keyCalcIndex(-imageListBox.visibleRows,
						false);
				break;

			case KeyEvent.VK_DOWN:
				index = imageListBox.keyCalcIndex(1, false);
				break;

			case KeyEvent.VK_HOME:
				index = imageListBox.keyCalcIndex(0, true);
				break;

			case KeyEvent.VK_END:
				index = imageListBox.keyCalcIndex(imageListBox.items.size() - 1, true);
				break;

			case KeyEvent.VK_PAGE_DOWN:
				index = imageListBox.keyCalcIndex(imageListBox.visibleRows, false);
				break;
			}

			if (index == -1)
				return;

			/* Shift extends the selection in multiple selection mode */
			if (imageListBox.bMultipleSelections && (e.isShiftDown())) {
				try {
					imageListBox.setVisibleIndex(index);
				} catch (PropertyVetoException exc) {
				}

				try {
					imageListBox.shiftSelect(index, false);
				} catch (PropertyVetoException exc) {
				}
			} else {
				try {
					imageListBox.setSelectedIndex(index, true);
				} catch (PropertyVetoException exc) {
				}

				imageListBox.repaint();
				imageListBox.notifyHelper(-1, -1, index, false);

				imageListBox.prevSelectTime = -1;
				imageListBox.prevSelectRow = -1;
			}
		}
	}

	class Adjustment implements AdjustmentListener, Serializable {
		public void adjustmentValueChanged(AdjustmentEvent e) {
			if (e.getSource() == VBar) {
				// TRACK carries the thumb position as an absolute value. Other adjustment types
				// are passed on as the relative step code.
				if (e.getAdjustmentType() == e.TRACK) {
					scrollVertical(e.getValue(), true);
				} else
					scrollVertical(e.getAdjustmentType(), false);
			} else if (e.getSource() == HBar) {
				if (e.getAdjustmentType() == e.TRACK) {
					scrollHorizontal(e.getValue(), true);
				} else
					scrollHorizontal(e.getAdjustmentType(), false);
			}
		}

		Adjustment() {
			super();
		}
	}
}
