/*
 * Provides a settings dialog that edits a Store. The Store constructor copies the display name,
 * the two addresses, two option flags and the signature into the widgets, and Save writes them
 * back before disposing. All widgets sit on pnConfig under a null layout and are placed by jbInit
 * at fixed bounds, with the Save and Cancel buttons added to KM. The options are held in the Store
 * as the strings "True" and "False". The signature passes through Parser's returnEnter on load and
 * replaceEnter on save. Cancel and the window's close box dispose the dialog without writing
 * anything.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class DlgConfig extends Dialog {

  /**
   * Set only by the Store constructor; cmdSave_actionPerformed writes to it, so Save needs a
   * dialog built that way.
   */
  private Store mStore = null;

  Panel pnConfig = new Panel();

  Label lblGroup1 = new Label();
  Label lblGroup2 = new Label();
  Label lblGroup3 = new Label();
  Label lblName = new Label();
  Label lblEmail = new Label();
  Label lblReply = new Label();

  TextField txtName = new TextField();
  TextField txtEmail = new TextField();
  TextField txtReply = new TextField();
  /**
   * The 0 rows and 40 columns only affect preferred size, since jbInit gives the area explicit
   * bounds.
   */
  TextArea txtSign = new TextArea("",0,40,TextArea.SCROLLBARS_VERTICAL_ONLY);

  Button btnSave = new Button();
  Button btnCancel = new Button();

  Checkbox cbIncludeMsg = new Checkbox();
  Checkbox cbSaveMsg = new Checkbox();
  KeyManager KM = new KeyManager();


  public DlgConfig(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    // Without this mask, processWindowEvent would not receive closing events unless a
    // WindowListener were registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      // If jbInit throws, the stack trace is printed and pnConfig is neither added nor packed.
      jbInit();
      add(pnConfig);
      pack();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public DlgConfig(Frame frame)
  {
    this(frame, "", false);
  }

  public DlgConfig(Frame frame, boolean modal)
  {
    this(frame, "", modal);
  }

  public DlgConfig(Frame frame, String title)
  {
    this(frame, title, false);
  }

  public DlgConfig(Frame frame, Store store)
  {
    // This is the only path that sets mStore and loads the fields, and it always makes the dialog
    // modal.
    this(frame, "Java Mail Client configuration", true);
    mStore = store;
    txtName.setText(store.getUserName());
    txtEmail.setText(store.getEmailAddress());
    txtReply.setText(store.getReplyAddress());

    // Only the exact string "True" ticks the box; any other value leaves the AWT default of
    // unticked.
    if(store.getIncludeMessageInReply().equals("True"))
      cbIncludeMsg.setState(true);

    if(store.getStoreSentMessage().equals("True"))
      cbSaveMsg.setState(true);

    // A null signature leaves the text area empty.
    if(store.getSignature()!=null)
    {
      // stored signature has its line breaks encoded; restore them for editing
      Parser par;
      par = new Parser();
      txtSign.setText(par.returnEnter(store.getSignature()));
    }
  }


  protected void processWindowEvent(WindowEvent e)
  {
    // The close box acts like Cancel: the dialog is disposed and nothing is written to the Store.
    if(e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      cancel();
    }
    super.processWindowEvent(e);
  }

  //Component initialization
  void jbInit() throws Exception
  {
    lblGroup1.setBackground(new Color(2,166,136));
    lblGroup1.setForeground(Color.white);
    lblGroup1.setFont(new Font("label", Font.BOLD, 12));
    lblGroup1.setText("User information");

    lblGroup2.setBackground(new Color(2,166,136));
    lblGroup2.setForeground(Color.white);
    lblGroup2.setFont(new Font("label", Font.BOLD, 12));
    lblGroup2.setText("Options");


    lblGroup3.setBackground(new Color(2,166,136));
    lblGroup3.setForeground(Color.white);
    lblGroup3.setFont(new Font("label", Font.BOLD, 12));
    lblGroup3.setText("Text Signature");


    lblName.setFont(new Font("label", Font.PLAIN, 12));
    lblName.setText("Display Name");


    // Under the null layout every child below needs setBounds. KM sits at y 315, below the
    // signature area, which ends at y 297 (225 + 72).
    pnConfig.setLayout(null);
    pnConfig.add(KM);
    KM.setBounds(100,315,300,35);

    btnSave.setFont(new Font("label", Font.BOLD, 12));
    btnSave.setLabel("Save");

    btnCancel.setFont(new Font("label", Font.BOLD, 12));
    btnCancel.setLabel("Cancel");

    KM.add(btnSave);
    btnSave.setBounds(10,1,100,32);
    KM.add(btnCancel);
    btnCancel.setBounds(150,1,100,32);

    lblEmail.setFont(new Font("label", Font.PLAIN, 12));
    lblEmail.setText("E-mail Address");

    lblReply.setFont(new Font("label", Font.PLAIN, 12));
    lblReply.setText("Reply Address");

    cbIncludeMsg.setLabel("Include message in reply");
    cbSaveMsg.setLabel("Save a copy of sent messages in \"Sent Items\"");


    // Each text field shares its y value (35, 60 or 85) with its label at x 45, so moving a row
    // means changing both.
    pnConfig.add(txtName);
    txtName.setBounds(165,35,190,20);

    pnConfig.add(txtEmail);
    txtEmail.setBounds(165,60,190,20);

    pnConfig.add(txtReply);
    txtReply.setBounds(165,85,190,20);


    pnConfig.add(lblGroup1);
    lblGroup1.setBounds(10,5,155,24);

    pnConfig.add(lblName);
    lblName.setBounds(45,35,110,20);

    pnConfig.add(lblEmail);
    lblEmail.setBounds(45,60,110,20);

    pnConfig.add(lblReply);
    lblReply.setBounds(45,85,110,20);

    pnConfig.add(lblGroup2);
    lblGroup2.setBounds(10,120,155,24);


    pnConfig.add(cbIncludeMsg);
    cbIncludeMsg.setBounds(45,150,276,18);

    pnConfig.add(cbSaveMsg);
    cbSaveMsg.setBounds(45,170,276,18);

    pnConfig.add(lblGroup3);
    lblGroup3.setBounds(10,195,155,24);

    pnConfig.add(txtSign);
    txtSign.setBounds(165,225,190,72);

    // Clicks reach the handlers below through the two adapter classes, which only forward the
    // event.
    btnSave.addActionListener(new DlgConfig_cmdSave_actionAdapter(this));
    btnCancel.addActionListener(new DlgConfig_cmdCancel_actionAdapter(this));
  }

  void cmdCancel_actionPerformed(ActionEvent e)
  {
    dispose();
  }

  void cmdSave_actionPerformed(ActionEvent e)
  {
    mStore.setUserName(txtName.getText());
    mStore.setEmailAddress(txtEmail.getText());
    mStore.setReplyAddress(txtReply.getText());

    // An empty text area leaves the stored signature as it was.
    if(txtSign.getText()!=null && !txtSign.getText().equals(""))
            {
      // encode line breaks before storing the signature
      Parser par;
      par = new Parser();
      mStore.setSignature(par.replaceEnter(txtSign.getText()));
    }

    // Written as the same "True"/"False" strings that the Store constructor compares against.
    if(cbIncludeMsg.getState())
      mStore.setIncludeMessageInReply("True");
    else
      mStore.setIncludeMessageInReply("False");


    if(cbSaveMsg.getState())
      mStore.setStoreSentMessage("True");
    else
      mStore.setStoreSentMessage("False");

    dispose();
  }

  /**
   * Does the same as cmdCancel_actionPerformed and is reached from the window close box.
   */
  void cancel()
  {
    dispose();

  }

}
