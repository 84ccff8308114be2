/*
 * Shows an information dialog built as an AWT Dialog with a null layout. The constructors place
 * every label and the logo canvas at fixed pixel bounds, and addNotify later grows the window by
 * the platform insets and shifts all children by the same offset. Two blue labels with a hand
 * cursor act as links. One shared SymMouse listener tells them apart by event source and calls the
 * matching handler, which asks the MailClient parent's applet context to open the target. Closing
 * the window goes through SymWindow to DlgAbout_WindowClosing, which clears the parent's flagAbout
 * and disposes the dialog.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

/**
 * Dialog that displays information about the program
 */

public class DlgAbout extends Dialog{ 
    // reference to parent object
    MailClient mParent = null;
    
    boolean fComponentsAdjusted = false;			// set to true in addNotify once the original window size
							//   has been auto adjusted for the platform's insets

    Label lblProductVersion = new Label();			// displays the program name and version

    Label lblCopyRight = new Label();			// displays the copyright text

    Label lblSupportInfo = new Label();			// displays the support information text

    Label lblSupportInfo1 = new Label();			// displays the support website link

    /**
     * Shows the "Or at" text, placed just left of the website link label on the same row.
     */
    Label lblSupportInfo2 = new Label();                  

    /**
     * Clickable label with the support mail address; it is blue with a hand cursor and is routed
     * through SymMouse to lblSupportInfo4_MouseClicked.
     */
    Label lblSupportInfo4 = new Label();                  

    Label lblMoreInfo = new Label();			// displays the supporting text

    Label lblMoreInfo1 = new Label();			// displays the supporting text

    Canvas cmdLogo = new Canvas();                                     

    Graphics graph = null;
	
    /**
     * Opens the support website
     */
    void lblSupportInfo1_MouseClicked(MouseEvent event) {
        try{
            // Stores the parent's applet context in its field ac and asks that context to show the
            // site under the "_blank" target. It relies on mParent, which only the MailClient
            // constructor sets. Any exception from building the URL or from these calls is
            // swallowed, so a failed click has no effect.
            mParent.ac = mParent.getAppletContext();
            mParent.ac.showDocument(new URL("http://www.mailvendor.example"),"_blank");
        }
        catch(Exception e){
        }
    }

    void lblSupportInfo4_MouseClicked(MouseEvent event) {
        try{
            // Same steps as the website handler but with a mailto URL for the support address;
            // failures are likewise ignored.
            mParent.ac = mParent.getAppletContext();
            mParent.ac.showDocument(new URL("mailto:support@mailvendor.example"),"_blank");
        }
        catch(Exception e){
        } 
    }

    /**
     * Close this window 
     */
    void DlgAbout_WindowClosing(WindowEvent event) {
        // Relies on mParent, which only the MailClient constructor sets; the parent's flag is
        // cleared before the window is released.
        mParent.flagAbout = false;
        dispose();	
    }
    
    /**
     * With a null layout each label needs explicit bounds, given in content coordinates that
     * addNotify later offsets by the insets; 400x250 is the content size that addNotify grows.
     * Label rows run at y 100, 114, 134, 148, 168 and 184, leaving y 10 to 90 for the logo.
     */
    public DlgAbout(Frame parent){
        super(parent);
        setLayout(null);
        setBackground(Color.lightGray);
        setSize(400,250);
        // This call goes through the setVisible override below, which only moves the window when
        // showing.
        setVisible(false);
        lblProductVersion.setFont(new Font("label", Font.PLAIN, 12));
        lblProductVersion.setAlignment(Label.LEFT);
        lblProductVersion.setText("Java Mail web browser for VPOP3 version 0.6");    
        lblCopyRight.setFont(new Font("label", Font.PLAIN, 12));
        lblCopyRight.setAlignment(Label.LEFT);
        lblCopyRight.setText("(C) Acme Mailware 2001");    
        lblSupportInfo.setFont(new Font("label", Font.PLAIN, 12));
        lblSupportInfo.setAlignment(Label.LEFT);
        lblSupportInfo.setText("For support please contact ");
        lblSupportInfo4.setFont(new Font("label", Font.PLAIN, 12));
        lblSupportInfo4.setAlignment(Label.LEFT);
        lblSupportInfo4.setText(" support@mailvendor.example");
        lblSupportInfo4.setForeground(Color.blue);
        lblSupportInfo4.setCursor(new Cursor(Cursor.HAND_CURSOR));
        lblSupportInfo1.setFont(new Font("label", Font.PLAIN, 12));
        lblSupportInfo1.setAlignment(Label.LEFT);
        lblSupportInfo1.setText(" http://www.mailvendor.example");
        lblSupportInfo1.setForeground(Color.blue);
        lblSupportInfo1.setCursor(new Cursor(Cursor.HAND_CURSOR));
        lblSupportInfo2.setFont(new Font("label", Font.PLAIN, 12));
        lblSupportInfo2.setAlignment(Label.LEFT);
        lblSupportInfo2.setText("Or at");
        lblMoreInfo.setFont(new Font("label", Font.PLAIN, 12));
        lblMoreInfo.setAlignment(Label.LEFT);
        lblMoreInfo.setText("We welcome your suggestions and comments on how to");    
        lblMoreInfo1.setFont(new Font("label", Font.PLAIN, 12));
        lblMoreInfo1.setAlignment(Label.LEFT);
        lblMoreInfo1.setText("improve this program.");    
        add(lblProductVersion);lblProductVersion.setBounds(75,100,325,14);
        add(lblCopyRight);lblCopyRight.setBounds(75,114,325,14);
        add(lblSupportInfo);lblSupportInfo.setBounds(75,134,150,15);
        // The mail link starts at x 225, exactly where lblSupportInfo ends (75 + 150), so the two
        // read as one line.
        add(lblSupportInfo4);lblSupportInfo4.setBounds(225,134,130,15);
        // Likewise the website link starts at x 105, right after the "Or at" label (75 + 30).
        add(lblSupportInfo1);lblSupportInfo1.setBounds(105,148,130,14);
        add(lblSupportInfo2);lblSupportInfo2.setBounds(75,148,30,14);
        add(lblMoreInfo);lblMoreInfo.setBounds(75,168,325,14);
        add(lblMoreInfo1);lblMoreInfo1.setBounds(75,184,325,14);
        setTitle("About Java Mail Client...");
        SymWindow aSymWindow = new SymWindow(this);
        addWindowListener(aSymWindow);
        // One SymMouse instance serves both link labels; its mouseClicked picks the handler by
        // comparing the event source.
        SymMouse aSymMouse = new SymMouse(this);
        lblSupportInfo1.addMouseListener(aSymMouse);
        lblSupportInfo4.addMouseListener(aSymMouse);
    }
    
    
    public DlgAbout(String title){
        // Uses a fresh Frame as owner, then replaces the empty default title.
        this(new Frame());
        setTitle(title);
    }
    
    
    /**
     * Adds the parent's logo and prepares the dialog for display
     */
    public DlgAbout(MailClient parent){
        // Builds the same fixed layout with a fresh owner Frame; the parent is kept in mParent for
        // the link and close handlers.
        this(new Frame());
        mParent = parent;
        // The canvas draws parent.imgLogo in the 246x80 area above the labels. Because it is added
        // before the dialog's peer exists, addNotify shifts it along with the labels.
        myPrintCanvas cmdLogo = new myPrintCanvas(this,parent.imgLogo);
        add(cmdLogo);
        cmdLogo.setBounds(90,10,246,80);
        setResizable(false);
    }
    
    /**
     * Enlarges the window by the platform's insets and shifts the components accordingly
     */
    public void addNotify(){
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();

        // Insets are only known once the peer exists, so the size is read before super.addNotify
        // and the insets after it.
        super.addNotify();

        // addNotify can run again when the dialog is shown after a dispose; the flag stops the
        // window from growing and the components from moving a second time.
        if (fComponentsAdjusted)return;
	
        // Adjust components according to the insets
        Insets insets = getInsets();
        // Example: with insets left 4, right 4, top 23 and bottom 4, the 400x250 window becomes
        // 408x277 and the label at (75,100) moves to (79,123), keeping the content area at
        // 400x250.
        setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++){
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }      
    
    /**
     * Places the dialog at a fixed position when it is shown.
     */
    public void setVisible(boolean b){
        // Every showing moves the dialog to (50,50), so a position the user chose is not kept
        // between showings.
        if (b)setLocation(50, 50);
        super.setVisible(b);
    }
	
    static class SymWindow extends WindowAdapter{
        DlgAbout dialog;
        SymWindow(DlgAbout dialog){
            this.dialog = dialog;
        }
	
        public void windowClosing(WindowEvent event){
            Object object = event.getSource();
            // Only closing events from this dialog are forwarded.
            if(object==dialog){
                dialog.DlgAbout_WindowClosing(event);
            }
        }
    }
	
    static class SymMouse extends MouseAdapter{
        DlgAbout dialog;
        public void mouseClicked(MouseEvent event){
            Object object = event.getSource();
            // Both link labels share this listener, so the source reference decides which handler
            // runs; clicks from any other component are ignored.
            if(object==dialog.lblSupportInfo1){
                dialog.lblSupportInfo1_MouseClicked(event);
            }
            else if(object==dialog.lblSupportInfo4){
                dialog.lblSupportInfo4_MouseClicked(event);	
            }
        }
        SymMouse(DlgAbout dialog){
            this.dialog = dialog;
        }
    }
    
    /**
     * Used to draw bitmap
     */        
    static class myPrintCanvas extends Canvas{
        Image mLogo;
        DlgAbout dialog;
        
        myPrintCanvas(DlgAbout dialog, Image image){
            this.dialog = dialog;
            mLogo = image;
        }
        public void paint(Graphics g){
            // With a null image observer, no repaint is requested when image data arrives later,
            // so the canvas shows only what is loaded at paint time.
            g.drawImage(mLogo,0,0,null);
        }
        
  	public Dimension getPreferredSize(){
            // Under the dialog's null layout this size is not used for placement; the bounds set
            // in the MailClient constructor decide the canvas size.
            return new Dimension(600,500);
        }
    }
    
}
