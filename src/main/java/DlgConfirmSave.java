import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

public class DlgConfirmSave extends Dialog {

  Panel panel1 = new Panel();
  Label lblSure = new Label();
  Label lblUndone = new Label();
  Button cmdOK = new Button();
  Button cmdNo = new Button();
  Button cmdCancel = new Button();


  //1 represents ok
  //2 represents no save
  //0 (unchanged) is cancel
  int flagOK = 0;
  KeyManager KM = new KeyManager();

  public DlgConfirmSave(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try  {
      jbInit();
      add(panel1);
      pack();
    }
    catch(Exception ex)    {
      ex.printStackTrace();
    }
  }

  public DlgConfirmSave(Frame frame)   {
    this(frame, "", false);
  }

  public DlgConfirmSave(Frame frame, boolean modal)   {
    this(frame, "", modal);
  }

  public DlgConfirmSave(Frame frame, String title)   {
    this(frame, title, false);
  }

  protected void processWindowEvent(WindowEvent e)   {
    if(e.getID() == WindowEvent.WINDOW_CLOSING)
      cancel();
    super.processWindowEvent(e);
  }


  //Component initialization
    void jbInit() throws Exception
  {
    lblSure.setBackground(SystemColor.menu);
    lblSure.setFont(new Font("Dialog", Font.PLAIN, 14));
    lblSure.setAlignment(Label.CENTER);
    lblSure.setText("Save changes to your mail?");

    panel1.setLayout(null);
    // KM sits in the panel's null layout, at the bounds set below.
    panel1.add(KM);


    cmdOK.setFont(new Font("Dialog", Font.PLAIN, 11));
    cmdOK.setLabel("Yes");
    cmdOK.addActionListener(new DlgConfirmSave_cmdOK_actionAdapter(this));
    cmdOK.addKeyListener(new DlgConfirmSave_cmdOK_keyAdapter(this));
    cmdNo.setFont(new Font("Dialog", Font.PLAIN, 11));
    cmdNo.setLabel("No");
    cmdNo.addActionListener(new DlgConfirmSave_cmdNo_actionAdapter(this));
    cmdNo.addKeyListener(new DlgConfirmSave_cmdNo_keyAdapter(this));


    cmdCancel.setFont(new Font("Dialog", Font.PLAIN, 11));
    cmdCancel.setLabel("Cancel");
    cmdCancel.addActionListener(new DlgConfirmSave_cmdCancel_actionAdapter(this));
    cmdCancel.addKeyListener(new DlgConfirmSave_cmdCancel_keyAdapter(this));

    panel1.add(lblSure);
    lblSure.setBounds(40,25,263,28);

    // Button bounds are relative to KM: Yes sits at x 0, No at 90 and Cancel at 180.
    KM.setBounds(40,90,300,30);
    KM.add(cmdCancel);
    cmdCancel.setBounds(180,0,70,27);

    KM.add(cmdOK);
    cmdOK.setBounds(0,0,70,27);

    KM.add(cmdNo);
    cmdNo.setBounds(90,0,70,27);

  }

  void cmdOK_actionPerformed(ActionEvent e)   {
    flagOK = 1;
    dispose();
  }
  void cmdNo_actionPerformed(ActionEvent e)   {
    flagOK = 2;
    dispose();
  }

  void cmdCancel_actionPerformed(ActionEvent e)   {
    dispose();
  }

  void cancel()   {
    dispose();

  }

  /**
   * Enter on the button does what a click does; other keys, Tab among them, do nothing.
   */
  void cmdOK_keyPressed(KeyEvent e)
  {
  	if (e.getKeyCode() == KeyEvent.VK_ENTER)
  		cmdOK_actionPerformed(null);
  }

  /**
   * Enter on the button does what a click does; other keys, Tab among them, do nothing.
   */
  void cmdNo_keyPressed(KeyEvent e)
  {
  	if (e.getKeyCode() == KeyEvent.VK_ENTER)
  		cmdNo_actionPerformed(null);
  }

  /**
   * Enter on the button does what a click does; other keys, Tab among them, do nothing.
   */
  void cmdCancel_keyPressed(KeyEvent e)
  {
  	if (e.getKeyCode() == KeyEvent.VK_ENTER)
  		cmdCancel_actionPerformed(null);
  }
}
