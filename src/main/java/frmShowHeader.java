/*
 * Read-only AWT window that shows a message header in a grey, vertically scrolling text area. Each
 * constructor runs the no-argument one, which builds the area and registers a SymWindow listener
 * whose closing event disposes the window. addNotify then grows the frame by its insets once the
 * native peer exists.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class frmShowHeader extends Frame
{

    boolean fComponentsAdjusted = false;
    TextArea txtEditor;

    public frmShowHeader()
    {
        // Zero rows and 80 columns; the BorderLayout and setBounds decide the real size.
        txtEditor = new TextArea("", 0, 80, TextArea.SCROLLBARS_VERTICAL_ONLY);

        setLayout(new BorderLayout(0, 0));
        setSize(550, 400);
        setVisible(false);
        add(txtEditor);
        txtEditor.setBounds(0, 0, 550, 400);
        txtEditor.setBackground(Color.lightGray);
        txtEditor.setFont(new Font("Text", Font.PLAIN, 12));
        txtEditor.setEditable(false);
        setTitle("Email Header");
        SymWindow aSymWindow = new SymWindow(this);
        addWindowListener(aSymWindow);
    }

    public frmShowHeader(String title)
    {
        this();
        setTitle(title);
    }

    public frmShowHeader(String header, MailClient parent)
    {
        this();
        // parent must be non-null; its imgRoot becomes the window icon, and header is appended to
        // the empty text area.
        setIconImage(parent.imgRoot);
        txtEditor.appendText(header);
    }

    /**
     * Insets are only known after super.addNotify, so the size is read first. The frame is then
     * enlarged by the insets and every child is shifted by the top-left inset. fComponentsAdjusted
     * keeps a second addNotify from adding them again.
     */
    public void addNotify()
    {
        Dimension d = getSize();
        super.addNotify();
        if (fComponentsAdjusted)
            return;
        Insets insets = getInsets();
        setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++)
        {
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
        }

        fComponentsAdjusted = true;
    }

    void frmShowHeader_WindowClosing(WindowEvent event)
    {
        dispose();
    }

    /**
     * Every time the window is shown, it is moved to 50, 50 on screen.
     */
    public void setVisible(boolean b)
    {
        if (b)
        {
            setLocation(50, 50);
        }
        super.setVisible(b);
    }

    /**
     * Opens a frmShowMail window, not a header window.
     */
    public static void main(String args[])
    {
        (new frmShowMail()).setVisible(true);
    }

    static class SymWindow extends WindowAdapter
    {

        /**
         * Only closing events from the frame this listener was built for are forwarded.
         */
        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            if (object == frame)
            {
                frame.frmShowHeader_WindowClosing(event);
            }
        }

        SymWindow(frmShowHeader frmshowheader)
        {
            frame = frmshowheader;
        }

        final frmShowHeader frame;
    }
}
