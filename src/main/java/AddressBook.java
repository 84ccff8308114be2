/*
 * An AWT window lets the user pick e-mail addresses from a two-column Name/Email list and gather
 * them into To, Cc and Bcc lists, then hands them to a composer window. The two-argument
 * constructor fills the list once from the store's address book, and Search refills it from the
 * store's search results. Activating the list or pressing To copies the selected row's email into
 * To; Cc and Bcc do the same for their lists, and Delete removes the selected item from a
 * recipient list. OK appends the three lists to the composer's matching text fields and disposes
 * the window, while Cancel only disposes it. SymAction and SymKey route each event to a handler by
 * comparing its source component.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;


public class AddressBook extends Frame {
    /**
     * Editor window that receives the chosen addresses and supplies the icon; only the
     * two-argument constructor sets it, and btnOK_ActionPerformed reads its To, Cc and Bcc fields.
     */
    private frmEditor Composer = null;
    /**
     * Container holding OK and Cancel, so those buttons' bounds are relative to it, not to the
     * frame.
     */
    KeyManager KM = new KeyManager();
    /**
     * Source of both the initial entries and the search results; the no-argument constructor
     * leaves it null.
     */
    private Store mStore = null;

    /**
     * Set after the first addNotify so that the inset shift of every component happens only once.
     */
    boolean fComponentsAdjusted = false;
    Label lblAddr = new Label();
    Label lblSearch = new Label();
    Label lblName = new Label();
    Label lblEmail = new Label();
    /**
     * Column 0 holds the name and column 1 the email; every copy into a recipient list takes
     * column 1.
     */
    MultiList mlstEntries = new MultiList();
    List lstTo = new List(4);
    List lstCc = new List(4);
    List lstBcc = new List(4);
    Button btnTo = new Button();
    Button btnCc = new Button();
    Button btnBcc = new Button();
    Button btnOK = new Button();
    Button btnCancel = new Button();
    Button btnSearch = new Button();
    TextField txtName = new TextField();
    TextField txtEmail = new TextField();

    /**
     * Activating a row acts exactly like the To button, appending that row's email to lstTo.
     */
    void mlstEntries_actionPerformed(ActionEvent event) {
        int selrow = mlstEntries.getSelectedRow();

        lstTo.addItem(mlstEntries.getCellText(selrow,1));
    }

    /**
     * Delete removes the selected Cc entry, if any.
     */
    void lstCc_KeyPressed(KeyEvent event) {
        int key = event.getKeyCode();

        // getSelectedIndex returns -1 when nothing is selected, so Delete with no selection
        // changes nothing.
        if (key == KeyEvent.VK_DELETE && lstCc.getSelectedIndex() != -1){
            lstCc.remove(lstCc.getSelectedIndex());
            }
    }

    void lstBcc_KeyPressed(KeyEvent event) {
        int key = event.getKeyCode();
        if (key == KeyEvent.VK_DELETE && lstBcc.getSelectedIndex() != -1){
            lstBcc.remove(lstBcc.getSelectedIndex());
            }
    }

    public AddressBook() {
        // With no layout manager, each component is placed by absolute setBounds; these sizes
        // exclude the frame's insets, which addNotify adds later.
        setLayout(null);
        setSize(580,460);

        setBackground(new Color(208,207,192));
        // Goes through the overridden setVisible, which moves the window only when showing it.
        setVisible(false);
        add(KM);
        add(lblAddr);
        lblAddr.setForeground(new Color(0,7,100));
        lblAddr.setFont(new Font("Text", Font.BOLD, 12));
        lblAddr.setText("VPOP3 Address Book");
        lblAddr.setBounds(12,10,200,24);

        // Each MultiList setter may throw PropertyVetoException, which is swallowed so
        // construction continues; the column widths 100 and 200 add up to the list's width of 300.
        try{
            String[] tempString = new String[2];
            tempString[0] = "100";
            tempString[1] = "200";
            mlstEntries.setColumnSizes(tempString);
        } catch (PropertyVetoException e) {}

        try{
            String[] tempString = new String[2];
            tempString[0] = "Left";
            tempString[1] = "Left";
            mlstEntries.setColumnAlignments(tempString);
        } catch (PropertyVetoException e) {}

        try{
            String[] tempString = new String[2];
            tempString[0] = "Name";
            tempString[1] = "Email Address";
            mlstEntries.setHeadings(tempString);
        } catch (PropertyVetoException e) {}

        add(mlstEntries);
        mlstEntries.setBackground(Color.white);
        mlstEntries.setBounds(12,35,300,285);

        add(lstTo);
        lstTo.setBounds(375,35,190,72);
        add(lstCc);
        lstCc.setBounds(375,140,190,72);
        add(lstBcc);
        lstBcc.setBounds(375,245,190,72);
        btnTo.setLabel("To-->:");
        add(btnTo);
        btnTo.setBackground(Color.lightGray);
        btnTo.setBounds(324,55,40,24);
        btnCc.setLabel("Cc-->:");
        add(btnCc);
        btnCc.setBackground(Color.lightGray);
        btnCc.setBounds(324,160,40,24);
        btnBcc.setLabel("Bcc-->:");
        add(btnBcc);
        btnBcc.setBackground(Color.lightGray);
        btnBcc.setBounds(324,265,40,24);
        add(lblSearch);
        lblSearch.setForeground(new Color(0,7,100));
        lblSearch.setFont(new Font("Text", Font.BOLD, 12));
        lblSearch.setText("Search for:");
        lblSearch.setBounds(12,330,80,24);
        add(lblName);
        lblName.setFont(new Font("Text", Font.PLAIN, 12));
        lblName.setText("Name contains:");
        lblName.setBounds(20,355,90,24);
        add(txtName);
        txtName.setBounds(110,360,200,24);
        add(lblEmail);
        lblEmail.setFont(new Font("Text", Font.PLAIN, 12));
        lblEmail.setText("Email contains:");
        lblEmail.setBounds(20,385,90,24);
        add(txtEmail);
        txtEmail.setBounds(110,390,200,24);
        add(btnSearch);
        btnSearch.setFont(new Font("Text", Font.BOLD, 16));
        btnSearch.setLabel("Search");
        btnSearch.setBounds(315,360,75,54);

        btnOK.setLabel("OK");
        // OK at x 0 and Cancel at x 145, each 75 wide, span exactly the container's 220 pixels
        // (145 + 75 = 220).
        KM.setBounds(170,425,220,30);
        KM.add(btnOK);
        btnOK.setBackground(Color.lightGray);
        btnOK.setBounds(0,3,75,24);
        btnCancel.setLabel("Cancel");
        KM.add(btnCancel);
        btnCancel.setBackground(Color.lightGray);
        btnCancel.setBounds(145,3,75,24);
        setTitle("Select e-mail address(es) from list");

        // Listeners are attached after every component exists; mlstEntries also gets the key
        // listener, but SymKey ignores key events from it.
        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        SymAction lSymAction = new SymAction();
        mlstEntries.addActionListener(lSymAction);
        btnTo.addActionListener(lSymAction);
        btnCc.addActionListener(lSymAction);
        btnBcc.addActionListener(lSymAction);
        btnOK.addActionListener(lSymAction);
        btnCancel.addActionListener(lSymAction);
        btnSearch.addActionListener(lSymAction);

        SymKey aSymKey = new SymKey(this);
        mlstEntries.addKeyListener(aSymKey);
        lstTo.addKeyListener(aSymKey);
        lstCc.addKeyListener(aSymKey);
        lstBcc.addKeyListener(aSymKey);
        }

    /**
     * this() builds the whole layout first, so the store and composer are set afterwards, and the
     * icon comes from the composer's main component.
     */
    public AddressBook(Store store, frmEditor fr) {
        this();
        mStore = store;
        Composer = fr;
        setIconImage(Composer.getMC().imgRoot);
        Vector vtData = mStore.getAddressBook();
        int size = vtData.size();

        // Asks the store once more when it delivered no entries; an empty book stays empty.
        if (size == 0){
            vtData = mStore.getAddressBook();
            size = vtData.size();
            }

        int i, j, row;
        Vector v = new Vector();
        String name = new String();
        String email = new String();
        String str;

        // Each entry is a Vector of "attribute:value" strings; a string beginning with "cn"
        // supplies the name and one beginning with "mail" the email, taken after the first colon,
        // so "cn:Jo Smith" gives "Jo Smith". A later match overwrites an earlier one, and with no
        // colon indexOf gives -1, so the whole string is kept.
        for(i=0; i<size; i++){
            v = (Vector)vtData.elementAt(i);

            // An entry lacking a name or an email shows it empty.
            name = new String();
            email = new String();
            for (j=0; j<v.size(); j++){
                str = (String)v.elementAt(j);
                if (str.indexOf("cn") == 0){
                    name = str.substring(str.indexOf(":") +1);
                }

                if (str.indexOf("mail") == 0){
                    email = str.substring(str.indexOf(":") +1);
                    }
            }
            // Using the current row count as the index appends each entry below the existing rows.
            row = mlstEntries.getNumberOfRows();
            mlstEntries.addTextCell(row,0,name);
            mlstEntries.addTextCell(row,1,email);
        }
        }

    /**
     * Grows the frame by its insets so the client area keeps the size set in the constructor, then
     * moves every child down and right by the left and top insets. With insets of left 4 and top
     * 23, lblAddr moves from (12,10) to (16,33). Insets are only known once super.addNotify has
     * created the native peer, which is why the size is read before that call.
     */
    public void addNotify() {
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();

        super.addNotify();

        if (fComponentsAdjusted)
            return;
        // Adjust components according to the insets
        Insets insets = getInsets();
        setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
            }
        fComponentsAdjusted = true;
        }

    class SymAction implements ActionListener {
        SymAction() {
            }
        /**
         * Handlers are chosen by identity of the event source; a source not listed here is
         * ignored.
         */
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == mlstEntries)
                mlstEntries_actionPerformed(event);
            else if (object == btnTo)
                btnTo_ActionPerformed(event);
            else if (object == btnCc)
                btnCc_ActionPerformed(event);
            else if (object == btnBcc)
                btnBcc_ActionPerformed(event);
            else if (object == btnOK)
                btnOK_ActionPerformed(event);
            else if (object == btnCancel)
                btnCancel_ActionPerformed(event);
            else if (object == btnSearch)
                btnSearch_ActionPerformed(event);
            }
        }

    void btnTo_ActionPerformed(ActionEvent event) {
        int selrow = mlstEntries.getSelectedRow();

        lstTo.addItem(mlstEntries.getCellText(selrow,1));
        }

    /**
     * Closing through the window frame only hides it, whereas OK and Cancel dispose it.
     */
    void AddressBook_WindowClosing(WindowEvent event) {
        setVisible(false);
    }

    /**
     * Replaces the list with the store's matches for both text fields; the parsing matches the
     * constructor's.
     */
    void btnSearch_ActionPerformed(ActionEvent event) {
        Vector vtData;
        // Clearing first makes the list show only this search's matches, and any row selection is
        // lost.
        mlstEntries.clear();
        // Both filters are sent together as typed, even when one or both fields are empty; the
        // result is parsed in the same cn/mail way as in the constructor.
        vtData = mStore.searchAddress(txtName.getText(), txtEmail.getText());
        int size = vtData.size();

        int i,j,row;
        Vector v = new Vector();
        String name = new String();
        String email = new String();
        String str;
        for(i=0; i<size; i++){
            v = (Vector)vtData.elementAt(i);
            name = new String();
            email = new String();
            for (j=0; j<v.size(); j++){
                str = (String)v.elementAt(j);
                if (str.indexOf("cn") == 0){
                    name = str.substring(str.indexOf(":") +1);
                    }
                if (str.indexOf("mail") == 0){
                    email = str.substring(str.indexOf(":") +1);
                    }
                }
            row = mlstEntries.getNumberOfRows();
            mlstEntries.addTextCell(row,0,name);
            mlstEntries.addTextCell(row,1,email);
        }
    }

    public void setVisible(boolean b) {
        if (b){
            // Every time the window is shown it is placed at screen position (50,50), wherever it
            // was before.
            setLocation(50, 50);
            }
        super.setVisible(b);
        }

    /**
     * Runs the window alone, without a store or composer, so the entry list stays empty.
     */
    public static void main(String args[]) {
        (new AddressBook()).setVisible(true);
        }

    void btnCc_ActionPerformed(ActionEvent event) {
        int selrow = mlstEntries.getSelectedRow();

        lstCc.addItem(mlstEntries.getCellText(selrow,1));
        }

    void btnBcc_ActionPerformed(ActionEvent event) {
        int selrow = mlstEntries.getSelectedRow();

        lstBcc.addItem(mlstEntries.getCellText(selrow,1));
        }

    void btnOK_ActionPerformed(ActionEvent event) {
        String strTo = new String();
        String strCc = new String();
        String strBcc = new String();

        int i, count;
        String preText;
        count = lstTo.getItemCount();
        // Items are joined with ", ", and the result is appended to any trimmed existing text
        // after a bare ",": an existing "a@x" plus items b@y and c@z gives "a@x,b@y, c@z". An
        // empty list leaves the field untouched.
        if (count > 0){
            strTo = lstTo.getItem(0);

            if (count > 1){
                for (i=1; i<count; i++){
                    strTo += ", " + lstTo.getItem(i);
                    }
                }
            preText = Composer.TxtFieldTo.getText().trim();
            if (preText.length() > 0){
                Composer.TxtFieldTo.setText(preText + "," + strTo);
                }
            else{
                Composer.TxtFieldTo.setText(strTo);
                }
            }
        // Cc uses the same joining and appending rules as To.
        count = lstCc.getItemCount();
        if (count > 0){
            strCc = lstCc.getItem(0);
            if (count > 1){
                for (i=1; i<count; i++){
                    strCc += ", " + lstCc.getItem(i);
                    }
                }
            preText = Composer.TxtFieldCc.getText().trim();
            if (preText.length() > 0){
                Composer.TxtFieldCc.setText(preText + "," + strCc);
                }
            else{
                Composer.TxtFieldCc.setText(strCc);
                }
            }
        // Bcc uses the same joining and appending rules as To.
        count = lstBcc.getItemCount();
        if (count > 0){
            strBcc = lstBcc.getItem(0);
            if (count > 1){
                for (i=1; i<count; i++){
                    strBcc += ", " + lstBcc.getItem(i);
                    }
                }
            preText = Composer.TxtFieldBcc.getText().trim();
            if (preText.length() > 0){
                Composer.TxtFieldBcc.setText(preText + "," + strBcc);
                }
            else{
                Composer.TxtFieldBcc.setText(strBcc);
                }
            }
        // Disposes only after all three composer fields have been written.
        dispose();
        }

    void btnCancel_ActionPerformed(ActionEvent event) {
        dispose();
        }

    void lstTo_KeyPressed(KeyEvent event) {
        int key = event.getKeyCode();
        if (key == KeyEvent.VK_DELETE && lstTo.getSelectedIndex() != -1){
            lstTo.remove(lstTo.getSelectedIndex());
            }
        }

    /**
     * Handles Delete presses in the three recipient lists by calling the outer class's handlers
     * directly.
     */
    class SymKey extends KeyAdapter {
        SymKey(AddressBook adaptee) {
            this.adaptee = adaptee;
            }
        public void keyPressed(KeyEvent event) {
            Object object = event.getSource();
            if (object == lstTo)
                lstTo_KeyPressed(event);
            else if (object == lstCc)
                lstCc_KeyPressed(event);
            else if (object == lstBcc)
                lstBcc_KeyPressed(event);
            }

        AddressBook adaptee;
        }

    /**
     * Being static, it reaches the frame only through adaptee, and it acts only on closing events
     * whose source is that frame.
     */
    static class SymWindow extends WindowAdapter {
        SymWindow(AddressBook adaptee) {
            this.adaptee = adaptee;
            }
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == adaptee)
                adaptee.AddressBook_WindowClosing(event);
            }

        AddressBook adaptee;
        }
    }
