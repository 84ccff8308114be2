import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

/**
 * A panel that split(1) divides into a left and a right pane, split(2) into a top and a bottom
 * pane, with a bar between them that can be dragged. A pane that is not split stretches its one
 * child to fill it. A pane's minimum size, when set, gives the bar's first place.
 */
public class SplitterPanel extends Panel
{
	/**
	 * Thickness of the bar in pixels. Neither pane covers it.
	 */
	private static final int BAR = 5;
	private int mode = 0;
	private SplitterPanel first;
	private SplitterPanel second;
	/**
	 * -1 means unset. The bar then goes to the first pane's minimum size if one is set, else to
	 * the middle.
	 */
	private int position = -1;
	private boolean dynamic = false;
	private boolean dragging = false;

	public SplitterPanel()
	{
		setLayout(null);
		MouseAdapter bar = new MouseAdapter() {
			public void mousePressed(MouseEvent e)
			{
				dragging = mode != 0;
			}

			public void mouseDragged(MouseEvent e)
			{
				if (dragging && dynamic)
					moveBar(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				if (dragging)
					moveBar(e);
				dragging = false;
			}

			public void mouseMoved(MouseEvent e)
			{
				if (mode != 0)
					setCursor(Cursor.getPredefinedCursor(mode == 1 ? Cursor.E_RESIZE_CURSOR : Cursor.N_RESIZE_CURSOR));
			}
		};
		addMouseListener(bar);
		addMouseMotionListener(bar);
	}

	/**
	 * 1: left and right panes; 2: top and bottom panes.
	 */
	public void split(int how)
	{
		mode = how;
		first = new SplitterPanel();
		second = new SplitterPanel();
		add(first);
		add(second);
	}

	public SplitterPanel getLeftPanel()
	{
		return first;
	}

	public SplitterPanel getRightPanel()
	{
		return second;
	}

	public SplitterPanel getTopRightPanel()
	{
		// Only valid after split. This returns null when the right pane has not been split itself.
		return second.first;
	}

	public SplitterPanel getBottomRightPanel()
	{
		return second.second;
	}

	/**
	 * When on, the panes follow the bar while it is dragged; else they change when it is let go.
	 */
	public void setAllowDynamicMoving(boolean b) throws PropertyVetoException
	{
		dynamic = b;
	}

	private void moveBar(MouseEvent e)
	{
		// Mouse coordinates are relative to this panel, so they give the bar's offset directly.
		position = mode == 1 ? e.getX() : e.getY();
		doLayout();
	}

	public void setBounds(int x, int y, int w, int h)
	{
		// Lays out again on every size change so the panes track the new size.
		super.setBounds(x, y, w, h);
		doLayout();
	}

	public void doLayout()
	{
		Dimension d = getSize();
		if (mode == 0)
		{
			Component[] c = getComponents();
			for (int i = 0; i < c.length; i++)
				c[i].setBounds(0, 0, d.width, d.height);
			return;
		}
		int length = mode == 1 ? d.width : d.height;
		// This runs only while position is negative. Once set, later changes to the minimum size
		// do not move the bar.
		if (position < 0 && first.isMinimumSizeSet())
			position = mode == 1 ? first.getMinimumSize().width : first.getMinimumSize().height;
		// Clamped so the bar stays inside the panel. With a length of 200, position 250 gives 195
		// and unset gives 100.
		int pos = Math.max(0, Math.min(position < 0 ? length / 2 : position, length - BAR));
		if (mode == 1)
		{
			first.setBounds(0, 0, pos, d.height);
			second.setBounds(pos + BAR, 0, d.width - pos - BAR, d.height);
		}
		else
		{
			first.setBounds(0, 0, d.width, pos);
			second.setBounds(0, pos + BAR, d.width, d.height - pos - BAR);
		}
	}
}
