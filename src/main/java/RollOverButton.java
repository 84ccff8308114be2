import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * <p>An Image manipulation component
 * that will change the images on mouse moves.</p>
 *
 * <p>It will carry URL's for images and links</p>
 */

public class RollOverButton extends Component {

  // Image members
  protected transient Image standardImage;
  protected transient Image overImage;
  protected transient Image downImage;
  protected String standardFileName;
  protected String overFileName;
  protected String downFileName;
  protected String frame;

  // URL members
  protected URL standardURL;
  protected URL overURL;
  protected URL downURL;
  protected URL linkURL;

  // Middle allignment
  protected boolean isCenterMode;

  // Flaggs
  protected transient boolean isMouseOver;
  protected boolean isClearFrame;
  protected transient boolean isPressed;
  protected transient boolean isMouseDrag;
  /**
   * Transient, so null after deserialization until validate finds an enclosing Applet again.
   */
  protected transient AppletContext context;

  String actionCommand;
  ActionListener actionListener = null;

  private Mouse mouse = null;
  private MouseMtn mouseMotion = null;

  private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
  private PropertyChangeSupport changes = new PropertyChangeSupport(this);

  /**
   * Null clears the over URL and image. Listeners may veto before anything changes; otherwise a
   * non-null value must be a full URL spec, not a relative file name.
   */
  public void setOverFileName(String str)
      throws MalformedURLException, PropertyVetoException {
    if (overFileName == str ||
        (overFileName != null && overFileName.equals(str))) {
      return;
    }

    String oldValue = overFileName;
    vetos.fireVetoableChange("OverFileName", oldValue, str);

    overFileName = str;
    if (overFileName == null) {
      setOverURL(null);
    } else {
      setOverURL(new URL(overFileName));
    }

    changes.firePropertyChange("OverFileName", oldValue, str);
  }

  public synchronized void addPropertyChangeListener(PropertyChangeListener
      l) {
    changes.addPropertyChangeListener(l);
  }

  public synchronized void addVetoableChangeListener(VetoableChangeListener
      l) {
    vetos.addVetoableChangeListener(l);
  }

  /**
   *  Set the standard Image to use and wait
   * for it to be loaded.
   *
   * @param img
   *            the standard image.
   * @see #getStandardImage()
   */
  public void setStandardImage(Image img) throws PropertyVetoException {
    // The early return needs a non-null current image, so setting null again still fires both
    // events.
    if (standardImage != null && (standardImage.equals(img))) {
      return;
    }

    Image oldValue = standardImage;
    vetos.fireVetoableChange("StandardImage", oldValue, img);
    standardImage = img;
    // Blocks until the image has loaded, so paint and getPreferredSize see real dimensions.
    setImageHelper(standardImage);
    changes.firePropertyChange("StandardImage", oldValue, img);
  }

  /**
   *  Returns the std Image.
   *
   * @return the Image
   * @see #setStandardImage(Image)
   */
  public Image getStandardImage() {
    return standardImage;
  }

  /**
   * Set the down Image for the rollover button.
   * @param img - to be used as the down image.
   * @see #getDownImage()
   */
  public void setDownImage(Image img) throws PropertyVetoException {
    if (downImage != null && (downImage.equals(img))) {
      return;
    }

    Image oldValue = downImage;
    vetos.fireVetoableChange("DownImage", oldValue, img);

    downImage = img;
    setImageHelper(downImage);
    changes.firePropertyChange("DownImage", oldValue, img);
  }

  /**
   * Return the down Image for the rollover button.
   * @return Image - to be used as the down image.
   * @see #setDownImage(Image)
   */
  public Image getDownImage() {
    return downImage;
  }

  /**
   * Set the action Command for the rollover button.
   * @param str - to be set as the actionCommand.
   * @see #getActionCommand()
   */
  public void setActionCommand(String str) throws PropertyVetoException {
    // No early return: firing with equal old and new values is left to the support classes.
    String oldValue = actionCommand;
    vetos.fireVetoableChange("ActionCommand", oldValue, str);

    actionCommand = str;
    changes.firePropertyChange("ActionCommand", oldValue, str);
  }

  /**
   * Return the action Command for the rollover button.
   * @return String - value of the action command
   * @see #setActionCommand(String)
   */
  public String getActionCommand() {
    return actionCommand;
  }

  /**
   * Sets the standard filename, creating the URL object
   * from it.
   *
   * @param str : URL spec of the standard image.
   * @see #setStandardURL(URL)
   */
  public void setStandardFileName(String str)
      throws MalformedURLException, PropertyVetoException {
    if (standardFileName == str ||
        (standardFileName != null && standardFileName.equals(str))) {
      return;
    }

    String oldValue = standardFileName;
    vetos.fireVetoableChange("StandardFileName", oldValue, str);

    standardFileName = str;
    if (standardFileName == null) {
      setStandardURL(null);
    } else {
      setStandardURL(new URL(standardFileName));
    }
    standardFileName = str; // setStandardURL cleared it

    changes.firePropertyChange("StandardFileName", oldValue, str);
  }

  /**
   *  Returns the std image File name.
   *
   * @return filename
   * @see #setStandardFileName(String)
   */
  public String getStandardFileName() {
    return standardFileName;
  }

  /**
   *  Sets the down filename.
   *
   * @param str : URL spec of the down image.
   * @see #setDownURL(URL)
   * @see #getDownURL()
   */
  public void setDownFileName(String str)
      throws MalformedURLException, PropertyVetoException {
    if (downFileName == str ||
        (downFileName != null && downFileName.equals(str))) {
      return;
    }

    String oldValue = downFileName;
    vetos.fireVetoableChange("DownFileName", oldValue, str);
    downFileName = str;

    if (downFileName == null) {
      setDownURL(null);
    } else {
      setDownURL(new URL(downFileName));
    }

    changes.firePropertyChange("DownFileName", oldValue, str);
  }

  /**
   * Returns the down filename.
   *
   * @return down filename
   * @see #setDownFileName(String)
   */
  public String getDownFileName() {
    return downFileName;
  }

  public void setClearFrame(boolean b) throws PropertyVetoException {
    // Booleans are boxed because the change-support events carry Objects.
    Boolean oldValue = new Boolean(isClearFrame);
    Boolean newValue = new Boolean(b);
    vetos.fireVetoableChange("ClearFrame", oldValue, newValue);

    isClearFrame = b;
    changes.firePropertyChange("ClearFrame", oldValue, newValue);
  }

  public boolean getClearFrame() {
    return isClearFrame();
  }

  /**
   * reads in the objects, then reloads the transient
   * images from their URLs.
   *
   * @param in
   * @throws IOException
   * @throws ClassNotFoundException
   */
  private void readObject(ObjectInputStream in)
      throws IOException, ClassNotFoundException {
    // Restores the non-transient fields (file names, URLs, flags) before the images are rebuilt
    // from them.
    in.defaultReadObject();

    // The images are transient, so load them again from the URLs.
    if (standardURL != null) {
      // Each reload waits for its image before the next starts.
      standardImage = getToolkit().getImage(standardURL);
      if (standardImage != null) {
        setImageHelper(standardImage);
        repaint();
      }
    }

    if (overURL != null) {
      overImage = getToolkit().getImage(overURL);
      if (overImage != null) {
        setImageHelper(overImage);
        repaint();
      }
    }

    if (downURL != null) {
      downImage = getToolkit().getImage(downURL);
      if (downImage != null) {
        setImageHelper(downImage);
        repaint();
      }
    }
  }

  /**
   * MediaTracker to verify the images are loaded.
   *
   * @param img - will load the image into memory.
   */
  protected void setImageHelper(Image img) {
    // Waits until the image has fully loaded. An interrupt ends the wait early and is ignored, so
    // the image may still be loading.
    if (img != null) {
      try {
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        mt.waitForID(0);
      }
      catch (InterruptedException e) {}
    }
    else {
      // A null image only needs a repaint to clear the old picture.
      repaint();
    }
  }


  /**
   * Updates the component, clearing the background first only
   * when clear frame is set.
   *
   * @param g
   */
  public void update(Graphics g) {
    // Calling paint directly skips the background clear done by super.update, so the new image is
    // drawn over the previous one.
    if (isClearFrame) {
      super.update(g);
    }
    else {
      paint(g);
    }
  }

  public void validate() {
    // Walks up to the nearest Applet ancestor for its context, used for links and status messages.
    // With no Applet ancestor the context is left unchanged.
    Container parent = getParent();
    while (parent != null) {
      if (parent instanceof Applet) {
        Applet app = (Applet) parent;
        setAppletContext(app.getAppletContext());
        break;
      }
      parent = parent.getParent();
    }
  }

  /**
   * Assign the over image to the button.
   * @param img
   * @see #getOverImage()
   */
  public void setOverImage(Image img) throws PropertyVetoException {
    // Same null rule as setStandardImage: only a non-null current image can end the call early.
    if (overImage != null && (overImage.equals(img))) {
      return;
    }

    Image oldValue = overImage;
    vetos.fireVetoableChange("OverImage", oldValue, img);

    overImage = img;
    setImageHelper(overImage);
    changes.firePropertyChange("OverImage", oldValue, img);
  }

  /**
     * Get the value of the bean's overImage.
     * @see #setOverImage(Image)
     *
     * @return image
     */
  public Image getOverImage() {
    return overImage;
  }

  /**
   * @return preferred Size of this component
   * @see #getPreferredSize
   */
  public Dimension preferredSize() {
    return getPreferredSize();
  }

  public void setStandardURL(URL aUrl)
      throws MalformedURLException, PropertyVetoException {
    // Clears the file name so it no longer describes the new URL. A null URL removes the image.
    if (standardURL != null && (standardURL.equals(aUrl))) {
      return;
    }

    URL oldValue = standardURL;
    vetos.fireVetoableChange("StandardURL", oldValue, aUrl);

    standardURL = aUrl;
    standardFileName = null;
    Image img = null;
    if (aUrl != null) {
      img = getToolkit().getImage(aUrl);
    }
    // Goes through setStandardImage so its veto and change events fire and the image is loaded
    // before repaint.
    setStandardImage(img);
    repaint();

    changes.firePropertyChange("StandardURL", oldValue, aUrl);
  }

  public URL getStandardURL() {
    return standardURL;
  }

  public void setDownURL(URL aUrl)
      throws MalformedURLException, PropertyVetoException {
    if (downURL != null && (downURL.equals(aUrl))) {
      return;
    }

    URL oldValue = downURL;
    vetos.fireVetoableChange("DownURL", oldValue, aUrl);

    downURL = aUrl;
    Image img = null;
    if (aUrl != null) {
      img = getToolkit().getImage(aUrl);
    }
    setDownImage(img);
    repaint();

    changes.firePropertyChange("DownURL", oldValue, aUrl);
  }

  public URL getDownURL() {
    return downURL;
  }

  public synchronized void removePropertyChangeListener(
      PropertyChangeListener l) {
    changes.removePropertyChangeListener(l);
  }

  public synchronized void removeVetoableChangeListener(
      VetoableChangeListener l) {
    vetos.removeVetoableChangeListener(l);
  }

  /**
   * Get the center mode value
   *
   * @return boolean - that will trigger center the image
   */
  public boolean isCenterMode() {
    return isCenterMode;
  }

  public synchronized void removeNotify() {
    // Listeners are dropped and nulled so the next addNotify attaches fresh ones instead of
    // skipping them.
    if (mouse != null) {
      this.removeMouseListener(mouse);
      mouse = null;
    }
    if (mouseMotion != null) {
      this.removeMouseMotionListener(mouseMotion);
      mouseMotion = null;
    }

    super.removeNotify();
  }

  protected void setAppletContext(AppletContext c) {
    this.context = c;
  }

  /**
   * Center mode is the only flag that starts as true.
   */
  public RollOverButton() {
    standardImage = null;
    overImage = null;
    downImage = null;
    standardFileName = null;
    overFileName = null;
    downFileName = null;

    frame = null;
    standardURL = null;
    overURL = null;
    downURL = null;
    linkURL = null;
    isMouseOver = false;
    isClearFrame = false;
    isPressed = false;
    isMouseDrag = false;
    isCenterMode = true;
  }

  public RollOverButton(String standard, String over, String down)
      throws MalformedURLException {
    // Each setter builds a URL and waits for its image, so construction blocks until all three
    // have loaded.
    this();
    try {
      setStandardFileName(standard);
      setOverFileName(over);
      setDownFileName(down);
    }
    catch (PropertyVetoException e) {}
  }

  /**
   * Null arguments leave that state without an image.
   */
  public RollOverButton(URL standard, URL over, URL down) {
    this();
    try {
      setStandardURL(standard);
      setOverURL(over);
      setDownURL(down);
    }
    catch (PropertyVetoException e) {}
    catch (MalformedURLException e) {}
  }

  public RollOverButton(Image standard, Image over, Image down) {
    this();
    try {
      setStandardImage(standard);
      setOverImage(over);
      setDownImage(down);
    }
    catch (PropertyVetoException e) {}
  }

  /**
   * Image choice: pressed and over shows down, pressed but dragged off shows over, hovering shows
   * over, otherwise standard.
   */
  public void paint(Graphics g) {
    Dimension d = size();

    // images are centered in center mode, otherwise drawn at top-left
    int x = 0;
    int y = 0;

    if (isPressed) {
      if (isMouseOver) {
        if (downImage != null) {
          if (isCenterMode) {
            // Example: a 100x40 component with a 60x20 image gives x = 20, y = 10. A larger image
            // gives a negative offset and is clipped evenly on both sides.
            x += (d.width - downImage.getWidth(this)) / 2; // find gap width
            y += (d.height - downImage.getHeight(this)) / 2; // find gap height
          }
          g.drawImage(downImage, x, y, this);
        }
      }
      else if (overImage != null) {
        if (isCenterMode) {
          x += (d.width - overImage.getWidth(this)) / 2;
          y += (d.height - overImage.getHeight(this)) / 2;
        }
        g.drawImage(overImage, x, y, this);
      }
    }
    else if (isMouseOver && overImage != null) {
      if (isCenterMode) {
        x += (d.width - overImage.getWidth(this)) / 2;
        y += (d.height - overImage.getHeight(this)) / 2;
      }
      g.drawImage(overImage, x, y, this);
    }
    else if (standardImage != null) {
      if (isCenterMode) {
        x += (d.width - standardImage.getWidth(this)) / 2;
        y += (d.height - standardImage.getHeight(this)) / 2;
      }
      g.drawImage(standardImage, x, y, this);
    }
  }

  public synchronized void addNotify() {
    // The peer must exist first; listeners are attached only once the component is in a container.
    super.addNotify();

    //  The Mouse Listeners are only assigned
    //      when the component has been added to a container.
    if (mouse == null) {
      mouse = new Mouse(this);
      addMouseListener(mouse);
    }

    if (mouseMotion == null) {
      mouseMotion = this.new MouseMtn();
      addMouseMotionListener(mouseMotion);
    }
  }

  /**
   * Send an Action Event to any listeners when the button
   * is pressed
   *
   */
  public void sourceActionEvent() {
    // The multicaster is null when no listener is registered. The event carries the current action
    // command, which may be null.
    if (actionListener != null) {
      actionListener.actionPerformed(new ActionEvent(this, ActionEvent.
          ACTION_PERFORMED,
          actionCommand));
    }
  }

  /**
   * Removes an action listener from this button
   *
   * @param l
   */
  public synchronized void removeActionListener(ActionListener l) {
    // The multicaster returns null once the last listener is removed.
    actionListener = AWTEventMulticaster.remove(actionListener, l);
  }

  public boolean isClearFrame() {
    return isClearFrame;
  }

  /**
   * An empty or null frame opens the link in the current document; otherwise in the named target.
   */
  public void setFrame(String f) throws PropertyVetoException {
    String oldValue = frame;
    vetos.fireVetoableChange("Frame", oldValue, f);

    frame = f;
    changes.firePropertyChange("Frame", oldValue, f);
  }

  public String getFrame() {
    return frame;
  }

  public void setCenterMode(boolean flag) throws PropertyVetoException {
    if (isCenterMode == flag) {
      return;
    }

    Boolean oldValue = new Boolean(isCenterMode);
    Boolean newValue = new Boolean(flag);
    vetos.fireVetoableChange("CenterMode", oldValue, newValue);

    isCenterMode = flag;
    // Marks the layout as stale; paint reads the flag on its next pass.
    invalidate();
    changes.firePropertyChange("CenterMode", oldValue, newValue);
  }

  public boolean getCenterMode() {
    return isCenterMode();
  }

  /**
   * Add actionListener to listener set.
   *
   * @param l
   */
  public synchronized void addActionListener(ActionListener l) {
    // The multicaster chains listeners, so several can share the one field.
    actionListener = AWTEventMulticaster.add(actionListener, l);
  }

  public void setOverURL(URL aUrl)
      throws MalformedURLException, PropertyVetoException {
    if (overURL != null && (overURL.equals(aUrl))) {
      return;
    }

    URL oldValue = overURL;
    vetos.fireVetoableChange("OverURL", oldValue, aUrl);

    overURL = aUrl;
    Image img = null;
    if (aUrl != null) {
      img = getToolkit().getImage(aUrl);
    }
    setOverImage(img);
    repaint();

    changes.firePropertyChange("OverURL", oldValue, aUrl);
  }

  public URL getOverURL() {
    return overURL;
  }

  /**
   * Clears the applet context, so links and status messages stay off until validate sets it again.
   */
  public void setURL(URL aUrl) throws PropertyVetoException {
    if (linkURL != null && (linkURL.equals(aUrl))) {
      return;
    }

    URL oldValue = linkURL;
    vetos.fireVetoableChange("URL", oldValue, aUrl);

    linkURL = aUrl;
    context = null;

    changes.firePropertyChange("URL", oldValue, aUrl);
  }

  public URL getURL() {
    return linkURL;
  }

  public Dimension getPreferredSize() {
    int iWidth, oWidth, dWidth;
    int iHeight, oHeight, dHeight;
    int height, width;

    // Image.getWidth returns -1 while the size is unknown, which the maximum against other images
    // and the 10-pixel fallback absorb.
    iWidth = standardImage == null ? 0 : standardImage.getWidth(this);
    oWidth = overImage == null ? 0 : overImage.getWidth(this);
    dWidth = downImage == null ? 0 : downImage.getWidth(this);

    iHeight = standardImage == null ? 0 : standardImage.getHeight(this);
    oHeight = overImage == null ? 0 : overImage.getHeight(this);
    dHeight = downImage == null ? 0 : downImage.getHeight(this);

    // Takes the largest width and height over all three images. Example: standard 80x20, over
    // 90x18, no down gives 90x20.
    width = iWidth >= oWidth ? iWidth : oWidth;
    width = width >= dWidth ? width : dWidth;

    height = iHeight >= oHeight ? iHeight : oHeight;
    height = height >= dHeight ? height : dHeight;

    // With no images, or none with a known size, a 10x10 box keeps the component visible.
    width = (width == 0 ? 10 : width);
    height = (height == 0 ? 10 : height);
    return new Dimension(width, height);
  }

  /**
    * @return Minimum Size of the Button
    */
  public Dimension getMinimumSize() {
    // The same as the preferred size, so layouts are asked not to crop any of the images.
    return getPreferredSize();
  }

  public String getOverFileName() {
    return overFileName;
  }

  /**
   * <p>Mouse Listener used to detect state of the Component, and to open
   * the link. </p>
   */
  static class Mouse extends MouseAdapter implements Serializable {

    final RollOverButton button;

    public void mousePressed(MouseEvent e) {
      button.isPressed = true;
      button.repaint();
    }

    Mouse(RollOverButton button) {
      this.button = button;
    }

    public void mouseReleased(MouseEvent e) {
      // Only a press that began on this button counts; a release arriving without one is ignored.
      if (button.isPressed) {
        button.isPressed = false;
        button.repaint();

        // Releasing off the button cancels the click: no link is opened and no action event fires.
        if (button.isMouseOver) {

          if ((button.context != null) & (button.linkURL != null)) {
            if (button.frame != null && button.frame.length() != 0) {
              button.context.showDocument(button.linkURL, button.frame);
            }
            else {
              button.context.showDocument(button.linkURL);
            }
          }

          // Fires even when there is no link or context.
          button.sourceActionEvent();
        }
      }
    }

    public void mouseEntered(MouseEvent e) {
      button.isMouseOver = true;
      // Shows the link target in the browser status line while hovering.
      if (button.context != null && button.linkURL != null) {
        button.context.showStatus(button.linkURL.toString());
      }
      button.repaint();
    }

    public void mouseExited(MouseEvent e) {
      button.isMouseOver = false;

      // reset the status on mouse exit.
      if (button.context != null && button.linkURL != null) {
        // Only clears status text this button could have set.
        button.context.showStatus("");
      }
      button.repaint();
    }
  }

  class MouseMtn implements MouseMotionListener, Serializable {

    public void mouseDragged(MouseEvent e) {
      isMouseDrag = true;
    }

    public void mouseMoved(MouseEvent e) {
      // Movement with no button held means no press is in progress, such as after a release
      // outside the component.
      isMouseDrag = false;
      isPressed = false;
    }
  }

}
