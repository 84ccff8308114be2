/*
 * Holds one list row's text, optional image and URL, colour and state flags, and the pixel width
 * of its text; toString summarises that state.
 */
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Image;
import java.io.Serializable;
import java.net.URL;

class ListItem implements Serializable
{
  String sText;
  URL url = null;
  /**
   * Image and bDirty are transient, so after deserialization they are null and false.
   */
  transient Image image;
  Color color;
  int lineWidth;
  transient boolean bDirty;
  boolean bSelected, bEnabled;
  boolean bCellBorder;
  Color cellBorderColor;
  boolean bEdited = false;

  public String toString() {
      String s = "ListItem " + sText;

      if (image != null)
          s += " [Image]";

      // The constructor sets color to null, and Color.black.equals(null) is false, so " [Colored]"
      // appears until a colour is set.
      if (!Color.black.equals(color))
          s += " [Colored]";

      if (bEnabled)
          s += " [Enabled]";
      else
          s += " [Disabled]";

      if (bSelected)
          s += " [Selected]";
      else
          s += " [Not Selected]";

      if (bDirty)
          s += " [Dirty]";

      return s;
  }

  public ListItem(Image image, String sText,
          boolean bEnabled, FontMetrics fm, boolean bCellBorder)
  {
    this.image = image;
    this.sText = sText;
    this.bEnabled = bEnabled;
    this.bSelected = false;
    this.bDirty = true;
    color = null;
    this.bCellBorder = bCellBorder;
    cellBorderColor = Color.black;
    updateWidth(fm);
  }

  public ListItem(Image image, URL url, String sText,
          boolean bEnabled, FontMetrics fm, boolean bCellBorder)
  {
      this(image, sText, bEnabled, fm, bCellBorder);
      this.url = url;
  }

  /**
   * Takes the width from FontMetrics.stringWidth; a null fm gives 0. Call it again when the font
   * changes.
   */
  public void updateWidth(FontMetrics fm)
  {
    if (fm != null)
      lineWidth = fm.stringWidth(sText);
    else
      lineWidth = 0;
  }
}
