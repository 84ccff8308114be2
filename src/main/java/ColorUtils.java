import java.awt.Color;

/**
 * Bevel colours worked out from a background colour.
 */
public class ColorUtils
{
	/**
	 * Each component lowered by the given fraction, e.g. 0.20 keeps 80 percent of it.
	 */
	public static Color darken(Color c, double fraction)
	{
		// The casts truncate: 207 at 0.50 gives 103.
		return new Color((int)(c.getRed() * (1 - fraction)), (int)(c.getGreen() * (1 - fraction)),
			(int)(c.getBlue() * (1 - fraction)));
	}

	/**
	 * Half way from the colour to white.
	 */
	public static Color calculateHilightColor(Color c)
	{
		// Integer division: 208 gives (208 + 255) / 2 = 231.
		return new Color((c.getRed() + 255) / 2, (c.getGreen() + 255) / 2, (c.getBlue() + 255) / 2);
	}

	public static Color calculateShadowColor(Color c)
	{
		return darken(c, 0.50);
	}
}
