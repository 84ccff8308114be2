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

/**
 * About window.
 */
public class DlgAbout extends Dialog {
/**
 * Stays null when built through the Frame or String constructors; the link handlers and window
 * closing then fail on it.
 */
MailClient mParent = null;

    /**
     * Guards addNotify so the inset shift is applied once, even if the peer is created again.
     */
    boolean fComponentsAdjusted = false;
    Label lblProductVersion = new Label();
    Label lblCopyRight = new Label();
    Label lblSupportInfo = new Label();
    Label lblSupportInfo1 = new Label();
    Label lblSupportInfo2 = new Label();
    Label lblSupportInfo4 = new Label();
    Label lblMoreInfo = new Label();
    Label lblMoreInfo1 = new Label();
    Canvas cmdLogo = new Canvas();
    Graphics graph = null;
    
    /**
     * Sends clicks on the two link-styled labels to their handlers; clicks on other sources are
     * ignored.
     */
    class SymMouse extends java.awt.event.MouseAdapter {
    SymMouse(DlgAbout adaptee) {
	this.adaptee = adaptee;
    }
    
    public void mouseClicked(java.awt.event.MouseEvent event) {
	Object object = event.getSource();
	if (object == adaptee.lblSupportInfo1)
	    adaptee.lblSupportInfo1_MouseClicked(event);
	else if (object == adaptee.lblSupportInfo4)
	    adaptee.lblSupportInfo4_MouseClicked(event);
	    }
    DlgAbout adaptee;
	}
    /**
     * Opens the vendor site in a new browser window; any failure, including a null parent, is
     * swallowed silently.
     */
    void lblSupportInfo1_MouseClicked(java.awt.event.MouseEvent event)
	{        
	   try {
	   	mParent.ac = mParent.getAppletContext();
		mParent.ac.showDocument(new java.net.URL("http://www.vendor.example"), "_blank");
	   }catch(Exception e){ }
	}
    /**
     * Asks the browser to open a local file URL; failures are swallowed like the site link.
     */
    void lblSupportInfo4_MouseClicked(java.awt.event.MouseEvent event)
	{        
	   try {
	   mParent.ac = mParent.getAppletContext();
		mParent.ac.showDocument(new java.net.URL("File:///C:\\MailClient.zip"), "_blank");
	   }catch(Exception e){ }
	}
    
    /**
     * Clears the parent's flagAbout before disposing, so the parent can open the dialog again.
     */
    void DlgAbout_WindowClosing(java.awt.event.WindowEvent event) {
    	mParent.flagAbout = false;
    	dispose();
	}

    public DlgAbout(Frame parent) {
	super(parent);
	 
	// Null layout: every child below is placed by absolute setBounds coordinates, which addNotify
	// later offsets by the insets.
	setLayout(null);
	setBackground(Color.lightGray);
	setSize(400,250);
	setVisible(false);
	lblProductVersion.setFont(new Font("label", Font.PLAIN, 12));
	lblProductVersion.setAlignment(Label.LEFT);
	lblProductVersion.setText("Java Mail web browser for VPOP3 version 0.6");
	lblCopyRight.setFont(new Font("label", Font.PLAIN, 12));
	lblCopyRight.setAlignment(Label.LEFT);
	lblCopyRight.setText("(C) Acme Widgets Co. 2001");
	lblSupportInfo.setFont(new Font("label", Font.PLAIN, 12));
	lblSupportInfo.setAlignment(Label.LEFT);
	lblSupportInfo.setText("For support please contact ");
	lblSupportInfo4.setFont(new Font("label", Font.PLAIN, 12));
	lblSupportInfo4.setAlignment(Label.LEFT);
	lblSupportInfo4.setText(" support@vendor.example");
	lblSupportInfo4.setForeground(Color.blue);
	lblSupportInfo4.setCursor(new Cursor(Cursor.HAND_CURSOR));
	lblSupportInfo1.setFont(new Font("label", Font.PLAIN, 12));
	lblSupportInfo1.setAlignment(Label.LEFT);
	lblSupportInfo1.setText(" http://www.vendor.example");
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
	add(lblProductVersion);
	lblProductVersion.setBounds(75,100,325,14);
	add(lblCopyRight);
	lblCopyRight.setBounds(75,114,325,14);
	add(lblSupportInfo);
	lblSupportInfo.setBounds(75,134,150,15);
	add(lblSupportInfo4);
	// Sits right after lblSupportInfo (75+150=225) so the two read as one line.
	lblSupportInfo4.setBounds(225,134,130,15);
	add(lblSupportInfo1);
	// Follows lblSupportInfo2 on the same row (75+30=105).
	lblSupportInfo1.setBounds(105,148,130,14);
	add(lblSupportInfo2);
	lblSupportInfo2.setBounds(75,148,30,14);
	add(lblMoreInfo);
	lblMoreInfo.setBounds(75,168,325,14);
	add(lblMoreInfo1);
	lblMoreInfo1.setBounds(75,184,325,14);

	setTitle("About Java Mail Client...");
	SymWindow aSymWindow = new SymWindow(this);
	
	this.addWindowListener(aSymWindow);
	SymMouse aSymMouse = new SymMouse(this);
	lblSupportInfo1.addMouseListener(aSymMouse);
	lblSupportInfo4.addMouseListener(aSymMouse);
	
    }

    public DlgAbout(String title) {
	this(new Frame());
	setTitle(title);
    }
    
    /**
     * Chains through a throwaway Frame, so the dialog is not owned by the client window; mParent
     * is set only afterwards.
     */
    public DlgAbout(MailClient parent) {	
	this(new Frame());
	mParent = parent;
	// Local variable shadows the cmdLogo field; the field's Canvas is never added.
	myPrintCanvas cmdLogo = new myPrintCanvas(this, parent.imgLogo);      
        add(cmdLogo);
        cmdLogo.setBounds(90, 10, 246, 80);
        setResizable(false);
    }

 /**
 * Shows or hides the component depending on the boolean flag b.
 * @param b  if true, show the component; otherwise, hide the component.
 * @see java.awt.Component#isVisible
 */    
 public void setVisible(boolean b) {
 	// Showing always moves the dialog to (50, 50) on screen; hiding keeps its position.
 	if(b)
   {
 	setLocation(50, 50);
   }
    super.setVisible(b);
  }



    /**
     * The 400x250 size and child positions were set for the client area, so both are grown by the
     * frame insets once the peer exists and the insets are known.
     */
    public void addNotify() {
	// Record the size of the window prior to calling parents addNotify.
	Dimension d = getSize();

	super.addNotify();

	if (fComponentsAdjusted)
	    return;

	// Adjust components according to the insets
	Insets insets = getInsets();
	// Example: insets 4/4/23/4 turn 400x250 into 408x277.
	setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
	Component components[] = getComponents();
	for (int i = 0; i < components.length; i++) {
	    Point p = components[i].getLocation();
	    p.translate(insets.left, insets.top);
	    components[i].setLocation(p);
	}
	fComponentsAdjusted = true;
    }

    /**
     * Draws the logo at its natural size from the top-left corner; the preferred size is not used
     * because the bounds are set directly.
     */
    static class myPrintCanvas extends Canvas {   
      DlgAbout owner;
      Image mLogo;
      myPrintCanvas(DlgAbout findparent, Image sLogo) {
      	owner = findparent;
        mLogo = sLogo;
      }
        
      public void paint(Graphics g) {
      	g.drawImage(mLogo,0,0,null);               
      }
      
    public Dimension getPreferredSize() {
      return new Dimension(600, 500);
    }
  }  
  
    class SymWindow extends java.awt.event.WindowAdapter {
    SymWindow(DlgAbout adaptee) {
	this.adaptee = adaptee;
    }
    public void windowClosing(java.awt.event.WindowEvent event) {
	Object object = event.getSource();
	if (object == adaptee)
	    adaptee.DlgAbout_WindowClosing(event);
    }
    DlgAbout adaptee;
    }
}
