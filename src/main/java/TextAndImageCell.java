/*
 * List cell that paints its text and, when left-aligned, an optional image before it, asking its
 * MultiList to redraw once an image finishes loading.
 */
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.io.Serializable;

public class TextAndImageCell extends Cell implements ImageObserver, Serializable {
     protected MultiList  list = null;
     protected String     text = "";
     /**
      * Transient, so the image is dropped on serialization while the text and list fields are
      * written.
      */
     protected transient Image im = null;

     public String toString() { return text; }

    public TextAndImageCell( MultiList l )
    { list = l;  }

    public TextAndImageCell( MultiList l,  String s  )
    { list = l;  text = s;  }

    public TextAndImageCell( MultiList l, Image i )
    { list = l; im = i; }

    public TextAndImageCell( MultiList l, String s, Image i )
    { list = l;  text = s;  im = i; }

    /**
     * The image loader calls this. Once ERROR or ALLBITS is set, the list is redrawn and false
     * stops further updates; otherwise true keeps them coming.
     */
    public boolean imageUpdate( Image img, int flags,  int x, int y, int w, int h ) {
          if( ( flags & ( ERROR | ALLBITS ) ) != 0 ) {
               list.redraw();
               list.repaint();
               return false;
          }
          return true;
     }

    /**
     * align 0 draws the image at x, y and shifts the text right by the image width plus 2. align 1
     * and 2 draw text only, centred or 6 pixels from the right edge, and fall back to x when the
     * text is wider than w. Any other align draws nothing.
     */
    public void drawCell(Graphics g, int align,  int x, int y, int w, int h, int asc)
    {
        FontMetrics fm = g.getFontMetrics();
        int sw = fm.stringWidth(text);
        int offset = 0;
        switch ( align ) {
            case 0: // left
                if(im != null)
                {
                    g.drawImage(im, x, y, this);
                    // getWidth returns -1 while the width is not yet known, which gives an offset
                    // of 1.
                    offset = im.getWidth(this)+2;
                }
                g.drawString(text, x + offset, y + asc);
                break;
            case 1: // center
                if(sw > w)
                    g.drawString( text, x  ,   y + asc);
                else
                    g.drawString( text, x + (w-sw)/2,   y + asc);
                break;
            case 2: // right
                if(sw > w)
                    g.drawString( text, x, y + asc );
                else
                    g.drawString( text, x + w - sw - 6, y + asc);
                break;
     }
   }

   public Image getImage(){return im;}
   public String  getText() {  return text;     }
}
