import java.awt.Image;

/**
 * A folder in a TreeView: its text, its images (collapsed, and expanded when it shows its
 * children), and its links to its parent, first child and next sibling.
 */
public class TreeNode
{
	/**
	 * Kept up to date by TreeView.insert and remove, not by this class.
	 */
	public int numberOfChildren = 0;
	String text = "";
	Image collapsedImage;
	Image expandedImage;
	TreeView owner;
	TreeNode parent;
	TreeNode child;
	TreeNode sibling;
	boolean expanded = false;

	public TreeNode()
	{
	}

	public TreeNode(String text, Image collapsed, Image expanded, TreeView owner)
	{
		this.text = text;
		this.collapsedImage = collapsed;
		this.expandedImage = expanded;
		this.owner = owner;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
		if (owner != null)
			owner.redraw();
	}

	public TreeNode getChild()
	{
		return child;
	}

	public TreeNode getSibling()
	{
		return sibling;
	}

	public TreeNode getParent()
	{
		return parent;
	}

	public Image getImage()
	{
		// Falls back to collapsedImage when the node is not expanded or no expanded image is set.
		// Both images may be null.
		return expanded && expandedImage != null ? expandedImage : collapsedImage;
	}

	public void setCollapsedImage(Image img)
	{
		collapsedImage = img;
	}

	public void setExpandedImage(Image img)
	{
		expandedImage = img;
	}

	public void expand()
	{
		expanded = true;
		if (owner != null)
			owner.redraw();
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	int getDepth()
	{
		int depth = 0;
		// The root has depth 0, and each parent above adds 1.
		for (TreeNode n = parent; n != null; n = n.parent)
			depth++;
		return depth;
	}
}
