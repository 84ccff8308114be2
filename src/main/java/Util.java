import java.awt.Component;
import java.awt.Container;

public class Util
{
	/**
	 * The index of a component among the container's children, or -1 when it is not one of them.
	 */
	public static int findComponent(Container container, Component component)
	{
		Component[] children = container.getComponents();
		for(int i = 0; i < children.length; i++)
			if(children[i] == component)
				return i;
		return -1;
	}
}
