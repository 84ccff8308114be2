import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * The folder tree: one row of 16 pixels per visible node, its image left of its text, indented
 * by its depth. A press on a row selects it, with any button; a press on the box before a node
 * with children expands or collapses it. A change of selection fires DESELECTED, then SELECTED.
 */
public class TreeView extends Panel implements ItemSelectable
{
	static final int ROW = 16;
	private TreeNode root;
	private TreeNode selected;
	private Scrollbar scroll = new Scrollbar(Scrollbar.VERTICAL);
	private ItemListener itemListener;
	private Image buffer;

	public TreeView()
	{
		setLayout(null);
		add(scroll);
		scroll.setVisible(false);
		scroll.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
				repaint();
			}
		});
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e)
			{
				requestFocus();
				TreeNode n = nodeAt(e.getY());
				if (n == null)
					return;
				// The expand box takes the 12 pixels starting at depth * ROW. At depth 2 that is x
				// 32 to 43.
				int box = n.getDepth() * ROW;
				if (n.child != null && e.getX() >= box && e.getX() < box + 12)
				{
					n.expanded = !n.expanded;
					// Collapsing a node that holds the selection moves the selection to that node,
					// so the selected row stays visible.
					if (!n.expanded && isBelow(selected, n))
						setSelectedNode(n);
					redraw();
				}
				else
					setSelectedNode(n);
			}
		});
	}

	// ------------------------------------------------------------ structure

	public TreeNode getRootNode()
	{
		return root;
	}

	public TreeNode getSelectedNode()
	{
		return selected;
	}

	/**
	 * Selects a node, opening its parents; a change fires DESELECTED, then SELECTED.
	 */
	public void setSelectedNode(TreeNode node)
	{
		if (node == selected)
			return;
		TreeNode old = selected;
		selected = node;
		// Every ancestor is expanded so the new selection is on a visible row.
		for (TreeNode p = node == null ? null : node.parent; p != null; p = p.parent)
			p.expanded = true;
		redraw();
		fire(old != null ? old : node, ItemEvent.DESELECTED);
		fire(node, ItemEvent.SELECTED);
	}

	/**
	 * pos 0 puts n last among the children of rel, pos 1 right after rel among its siblings.
	 */
	public void insert(TreeNode n, TreeNode rel, int pos)
	{
		n.owner = this;
		// Any pos other than 1 acts as 0.
		if (pos == 1)
		{
			n.parent = rel.parent;
			n.sibling = rel.sibling;
			rel.sibling = n;
		}
		else
		{
			n.parent = rel;
			n.sibling = null;
			if (rel.child == null)
				rel.child = n;
			else
			{
				TreeNode last = rel.child;
				while (last.sibling != null)
					last = last.sibling;
				last.sibling = n;
			}
		}
		if (n.parent != null)
			n.parent.numberOfChildren++;
		redraw();
	}

	/**
	 * Takes a node and its subtree out of the tree; a selection inside it moves to its parent.
	 */
	public void remove(TreeNode n)
	{
		if (n == root)
		{
			clear();
			return;
		}
		TreeNode p = n.parent;
		if (p == null)
			return;
		if (p.child == n)
			p.child = n.sibling;
		else
		{
			TreeNode prev = p.child;
			while (prev != null && prev.sibling != n)
				prev = prev.sibling;
			// n is not among p's children, so nothing changes.
			if (prev == null)
				return;
			prev.sibling = n.sibling;
		}
		p.numberOfChildren--;
		// The selection moves to p without firing item events.
		if (isBelow(selected, n))
			selected = p;
		n.parent = null;
		n.sibling = null;
		redraw();
	}

	private static boolean isBelow(TreeNode node, TreeNode top)
	{
		for (TreeNode t = node; t != null; t = t.parent)
			if (t == top)
				return true;
		return false;
	}

	/**
	 * Builds the tree from lines whose leading spaces give the depth: [0] is the root.
	 */
	public void setTreeStructure(String[] lines)
	{
		clear();
		if (lines == null || lines.length == 0)
			return;
		root = new TreeNode(lines[0].trim(), null, null, this);
		TreeNode last = root;
		int lastDepth = 0;
		for (int i = 1; i < lines.length; i++)
		{
			if (lines[i] == null)
				break;
			String text = lines[i].trim();
			// The depth is the count of leading whitespace characters, at least 1, so an
			// unindented line still lands under the root.
			int depth = Math.max(1, lines[i].indexOf(text));
			TreeNode parent = last;
			// Walks up one parent per level from the last node's depth down to the new depth. A
			// depth 1 line after a depth 2 node climbs twice, to the root. A line two levels
			// deeper than the last still becomes the last node's child.
			for (int d = lastDepth; d >= depth; d--)
				parent = parent.parent;
			TreeNode n = new TreeNode(text, null, null, this);
			insert(n, parent, 0);
			last = n;
			lastDepth = n.getDepth();
		}
		redraw();
	}

	/**
	 * The inverse of setTreeStructure.
	 */
	public String[] getTreeStructure()
	{
		Vector lines = new Vector();
		collect(root, lines, false);
		String[] out = new String[lines.size()];
		lines.copyInto(out);
		return out;
	}

	private void collect(TreeNode n, Vector out, boolean visibleOnly)
	{
		if (n == null)
			return;
		if (visibleOnly)
			out.addElement(n);
		else
		{
			StringBuffer sb = new StringBuffer();
			// One space per level, which is what setTreeStructure reads back.
			for (int d = n.getDepth(); d > 0; d--)
				sb.append(' ');
			out.addElement(sb.append(n.text).toString());
		}
		// Collapsed subtrees are skipped only when collecting visible nodes. The root is always
		// listed.
		if (!visibleOnly || n.expanded)
			for (TreeNode c = n.child; c != null; c = c.sibling)
				collect(c, out, visibleOnly);
	}

	private Vector visibleNodes()
	{
		Vector v = new Vector();
		collect(root, v, true);
		return v;
	}

	public int getViewCount()
	{
		return visibleNodes().size();
	}

	public void clear()
	{
		root = null;
		selected = null;
		redraw();
	}

	/**
	 * The folder's path below the root, parts joined by '\'; for the root its own text.
	 */
	public String getShortPath(TreeNode n)
	{
		if (n == null)
			return null;
		if (n.parent == null)
			return n.text;
		String path = n.text;
		// Stops below the root, so the root's text is left out. Root "Mail", child "Inbox" and
		// grandchild "Work" give "Inbox\Work".
		for (TreeNode p = n.parent; p.parent != null; p = p.parent)
			path = p.text + "\\" + path;
		return path;
	}

	/**
	 * The path including the root's text.
	 */
	public String getTreePath(TreeNode n)
	{
		if (n == null)
			return null;
		String path = n.text;
		for (TreeNode p = n.parent; p != null; p = p.parent)
			path = p.text + "\\" + path;
		return path;
	}

	/**
	 * start itself when it has the name, else its child of that name, else null.
	 */
	public TreeNode searchNode(TreeNode start, String name)
	{
		if (start == null)
			return null;
		if (start.text.equals(name))
			return start;
		// Only direct children are searched, not deeper levels.
		for (TreeNode c = start.child; c != null; c = c.sibling)
			if (c.text.equals(name))
				return c;
		return null;
	}

	// ------------------------------------------------------------ mouse

	private TreeNode nodeAt(int y)
	{
		Vector v = visibleNodes();
		// The row index is y / ROW plus the first row shown. For example y = 40 with scroll value
		// 3 gives row 5.
		int i = y / ROW + (scroll.isVisible() ? scroll.getValue() : 0);
		// The y >= 0 test is needed because integer division maps y = -1 to row 0.
		return y >= 0 && i < v.size() ? (TreeNode)v.elementAt(i) : null;
	}

	/**
	 * During a drag of a folder the selection follows the pointer.
	 */
	public void MyhandleMousePressed(MouseEvent e)
	{
		TreeNode n = nodeAt(e.getY());
		if (n != null)
			setSelectedNode(n);
	}

	/**
	 * The same for a drag that starts in the message list: its x is not the tree's, so the row
	 * is taken from y alone.
	 */
	public void processHandleMousePressed(MouseEvent e)
	{
		MyhandleMousePressed(e);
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
		return selected == null ? null : new Object[] {selected};
	}

	private void fire(TreeNode item, int state)
	{
		// A null item fires nothing, so clearing the selection reports only the old node.
		if (itemListener != null && item != null)
			itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, item, state));
	}

	// ------------------------------------------------------------ drawing

	public void redraw()
	{
		Dimension d = getSize();
		int rows = getViewCount();
		int visible = Math.max(1, d.height / ROW);
		boolean needed = rows > visible;
		if (needed)
		{
			// The value is clamped so the last page stays full. 30 rows with 10 visible allow
			// values 0 to 20.
			scroll.setValues(Math.min(scroll.getValue(), rows - visible), visible, 0, rows);
			scroll.setBounds(d.width - 16, 0, 16, d.height);
		}
		else
			scroll.setValue(0);
		if (scroll.isVisible() != needed)
			scroll.setVisible(needed);
		repaint();
	}

	public void setBounds(int x, int y, int w, int h)
	{
		super.setBounds(x, y, w, h);
		redraw();
	}

	public void update(Graphics g)
	{
		// The default background clear is skipped because paint fills the whole buffer itself,
		// which avoids flicker.
		paint(g);
	}

	public void paint(Graphics screen)
	{
		Dimension d = getSize();
		if (d.width <= 0 || d.height <= 0)
			return;
		// The buffer is rebuilt on each size change. createImage returns null until the panel has
		// a peer, and the next check handles that.
		if (buffer == null || buffer.getWidth(null) != d.width || buffer.getHeight(null) != d.height)
			buffer = createImage(d.width, d.height);
		if (buffer == null)
			return;
		Graphics g = buffer.getGraphics();
		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		g.setColor(getBackground());
		g.fillRect(0, 0, d.width, d.height);
		Vector v = visibleNodes();
		int first = scroll.isVisible() ? scroll.getValue() : 0;
		for (int i = first; i < v.size(); i++)
		{
			TreeNode n = (TreeNode)v.elementAt(i);
			int y = (i - first) * ROW;
			int x = n.getDepth() * ROW;
			g.setColor(Color.gray);
			if (n.child != null)
			{
				g.drawRect(x + 1, y + 3, 8, 8);
				g.drawLine(x + 3, y + 7, x + 7, y + 7);
				if (!n.expanded)
					g.drawLine(x + 5, y + 5, x + 5, y + 9);
			}
			Image img = n.getImage();
			if (img != null)
				g.drawImage(img, x + 12, y, 16, 16, this);
			int tx = x + 30;
			if (n == selected)
			{
				g.setColor(SystemColor.textHighlight);
				g.fillRect(tx - 2, y, fm.stringWidth(n.text) + 4, ROW);
				g.setColor(SystemColor.textHighlightText);
			}
			else
				g.setColor(getForeground());
			// Centres the text vertically in the 16-pixel row using the font's height and ascent.
			g.drawString(n.text, tx, y + (ROW - fm.getHeight()) / 2 + fm.getAscent());
		}
		g.dispose();
		screen.drawImage(buffer, 0, 0, null);
	}
}
