import java.util.Enumeration;
import java.util.Vector;

public class Part{

    private Vector mvt=new Vector();

    private int mbody_start=0;
    private int mlinecount=0;
    private int msize=0;
    private Vector mAttachfile=new Vector();
    private String mText=new String();
    private boolean mIsText=false;
    private boolean mIsFile=false;

    /**
     * sets the subject of the message
     * @param subject the new subject
     */ 

    public void setSubject(String subject){
	// Placed at index 0 so the field lands in the header block, ahead of the blank separator line.
	mvt.insertElementAt("Subject: "+subject,0);
    }

    /**
     * simply returns the header
     * @return a string with the entire header
     */

    public String getHeader(){ 
	String str=new String();
	String strRet=new String();
	int i;
	for(i=0;i<mvt.size();i++){
	    // An empty line ends the header. Lines without a colon are continuation lines and are
	    // joined to the previous field with a single space.
	    str=(String)mvt.elementAt(i);if(str.equals(""))break;
	    if(str.indexOf(":")!=-1)
		strRet=strRet+"\r\n"+str;
	    else strRet=strRet+" "+str.trim();
	} 
	// Drops the leading "\r\n" that the loop puts before the first header line; a part with no
	// header fields has an empty header.
	if(strRet.startsWith("\r\n"))
	    strRet=strRet.substring(2,strRet.length());
	// Records the index of the blank separator line, so getContent must be called after getHeader
	// to skip the right lines.
	mbody_start=i;
	return strRet;
    }

    /**
     * sets a new MimeHeader
     * @param mh the MimeHeader
     */

    public void setHeader(MimeHeader mh){
	Enumeration en=mh.keys();
	int count=0;
	while(en.hasMoreElements()){
	    String key=(String)en.nextElement();
	    String val=mh.get(key);
	    // Each field goes in at index 0, so the fields end up before any existing lines, in
	    // reverse order of enumeration.
	    mvt.insertElementAt(key+":"+val,0);
	    ++count;
	}
	// Puts the blank separator right after the count fields just inserted, splitting them from the
	// lines that follow.
	mvt.insertElementAt("",count);
    }

    /**
     * checks if this <code>Part</code> is directly displayable
     * @return true if it is
     */
	
    public boolean isText(){
	return mIsText;
    }

    /**
     * returns an empty description
     */

    public String getDescription(){
	String strRet=new String();

	return strRet;
    }

    /**
     * checks if this <code>Part</code> is a file
     * @return true if it is
     */
	
    public boolean isFile(){
	return mIsFile;
    }

    /**
     * gets the whole information of the file
     * @return a Vector with the filename, the encoding, and the raw data
     */

    public Vector getFile(){
	return mAttachfile;
    }

    /**
     * gets the Text of the message
     * @return the text
     */

    public String getText(){
	return mText;
    }

    /**
     * gets the lines of the body following the header
     * @return a Vector with the body lines
     */

    public Vector getContent(){
	Vector vtRet=new Vector();	
	int linecounter=0;
	int sizecounter=0;
	String str=new String();
	Enumeration e=mvt.elements();
	// Skips the header lines plus the blank separator, since the loop runs to mbody_start
	// inclusive. With mbody_start 3, elements 0 to 3 are skipped.
	for(int i=0;i<=mbody_start;i++){
	    if(e.hasMoreElements())
		e.nextElement();
	}
	while(e.hasMoreElements()){
	    str=(String)e.nextElement();
	    vtRet.addElement(str);
	    ++linecounter;
	    sizecounter=sizecounter+str.length();
	}
	// The line count and the size are only updated here, so getLineCount and getSize return 0
	// until getContent has run.
	mlinecount=linecounter;
	msize=sizecounter;
	return vtRet;
    }

    /**
     * appends the entries of a MultiPart
     * @param mp the Multipart
     */

    public void setContent(MultiPart mp){
	Vector vt=mp.getAll();
	Enumeration en=vt.elements();
	while(en.hasMoreElements())
	    mvt.addElement(en.nextElement());
    }

    /**
     * Gets the Content-Transfer-Encoding
     * @return the encoding
     */
	
    public String getContentTransferEncoding(){
	MimeHeader mh=new MimeHeader(getHeader());
	return mh.get("Content-Transfer-Encoding");
    }

    public Part(){}	

    /**
     * creates a new <code>Part</code> from the given lines
     */

    public Part(Vector p){
	mvt=p;
    }

	public void setDate(String date) {
	    	mvt.insertElementAt("Date: "+date, 0);
	}

	public void setFrom(String from) {
	    	mvt.insertElementAt("From: "+from, 0);
	}
	
	public void setTo(String to) {
	    	mvt.insertElementAt("To: "+to, 0);
	}

    /*--------------------------------------------------------------------------*/

    /**
     * checks whether the Content-Type field contains the given type
     */

    public boolean IsMimeType(String Mimetype){
	
	MimeHeader mh=new MimeHeader(getHeader());
	// Content-Type is matched as a substring, so "text/plain" also matches a longer value that
	// contains it.
	if(mh.get("Content-Type")==null || mh.get("Content-Type").equals(""))
	    return false;
	if(mh.get("Content-Type").indexOf(Mimetype)==-1)
	    return false;
	else return true;
	
    }

    /**
     * Sets either mIsText with mText, or mIsFile with mAttachfile holding filename, encoding and
     * body lines, in that order.
     */
    public void Process(){

	Vector message;
	String filename;
	String encode;
	Enumeration en;
	if(IsMimeType("text/plain") || IsMimeType("message/rfc822")){
	  
	    if(getFileName()==null || getFileName().equals("")){
		mIsText=true;
		encode=getContentTransferEncoding();
		message=getContent();
		if(encode!=null) {
		    CodeTool ct=new CodeTool(message,encode);
		    int l=0;
		    
		    message=ct.Decode();
		    byte[] txt=new byte[message.size()];
		    en=message.elements();
		    while(en.hasMoreElements()){
			// The decoder returns one element per byte, whose string form is parsed back into a
			// byte.
			Byte tmp=new Byte(en.nextElement().toString());
			txt[l++]=tmp.byteValue();
		    }
		    // Builds the text with the platform default charset.
		    this.mText=new String(txt);
		    return;
		}
		en=message.elements();
		while(en.hasMoreElements()){
		    mText=mText+(String)en.nextElement()+"\r\n";
		}

	    }
	    else{
	        mIsFile=true;
		filename=getFileName();
		encode=getContentTransferEncoding();
		message=getContent();
		mAttachfile.addElement(filename);
		mAttachfile.addElement(encode);
		mAttachfile.addElement(message);
	    }
	    
	}
	else if(IsMimeType("multipart/alternative")){
	    Vector vtct=getContent();
	    MultiPart mp=new MultiPart(vtct);
	    mp.getCount();
	    // Only the part at index 1 of the alternative is processed; the other parts are ignored.
	    Part txtp=mp.getPart(1);
	    txtp.Process();
	    if(txtp.isText()) {
		this.mText=txtp.getText();
		mIsText=true;
	    }
	    else if(txtp.isFile()){
		mAttachfile=txtp.getFile();
		mIsFile=true;
	    }
	}
	else if(getDisposition().indexOf("attachment")!=-1 
	        || getContentType().indexOf("name=")!=-1 ) {
	    mIsFile=true;
	    filename=getFileName();
	    encode=getContentTransferEncoding();
	    message=getContent();
	    mAttachfile.addElement(filename);
	    mAttachfile.addElement(encode);
	    mAttachfile.addElement(message);
	}
	else{
	    mIsText=true;
	    message=getContent();
	    en=message.elements();
	    while(en.hasMoreElements()){
		mText=mText+(String)en.nextElement()+"\r\n"; 
	    }	
	}

    }

    /**
     * gets all the information. <br>
     * attachments are coded inside this stream
     * @return this <code>Vector</code> with Strings
     */

    public Vector getAll(){
	return mvt;
    }

    /**
     * gets the Content-Type field
     * @return the Content-Type
     */

    public String getContentType(){

	MimeHeader mh=new MimeHeader(getHeader());

	String str=mh.get("Content-Type");
	if(str==null)
	    return new String();
	else return str;

    }

    /**
     * gets the Content-Disposition field
     * @return the Content-Disposition
     */

    public String getDisposition(){

	MimeHeader mh=new MimeHeader(getHeader());

	String ret=mh.get("Content-Disposition");

	if(ret==null)
	    return "none";
	else return ret;

    }

   /**
     * gets the Size of the content
     * @return the size in characters
     */

    public int getSize(){
	return msize;
    }

    /**
     * gets the filename of a file
     * @return the Filename
     */

  public String getFileName(){

      Parser par=new Parser();
      String disp=getDisposition();
      // With no Content-Disposition, the file name is taken from Content-Type, and only if it
      // carries "name=".
      if(disp.equals("none")){
	  disp=getContentType();
	  if(disp.indexOf("name=")==-1)
	      return null;
      }
      return par.getFileName(disp);
  }

    /**
     * sets the Content-Type
     * @param content_type the value of the ContentType
     */

    public void setContentType(String content_type){

	// Goes in before the blank separator, so getHeader sees it once a body exists too.
	int blank=mvt.indexOf("");
	mvt.insertElementAt("Content-Type: "+content_type,blank==-1?mvt.size():blank);

    }

    /**
     * sets the Content-Disposition
     * @param disposition the value of the ContentDisposition
     */

    public void setDisposition(String disposition){
	
	int blank=mvt.indexOf("");
	mvt.insertElementAt("Content-Disposition: "+disposition,blank==-1?mvt.size():blank);
	
    }

    /*--------------------------------------------------------------------------*/

    /**
     * just returns an empty <code>Vector</code>
     * @return an empty <code>Vector</code>
     */

    public java.util.Vector getAllHeaders(){
	return new java.util.Vector();
    }

    /**
     * gets the linecount of a message without the header.
     * @return the linecount 
     */

    public int getLineCount(){
	return mlinecount;
    }

    /**
     * sets the text
     * @param text
     */

    public void setText(String text){
	mvt.setSize(mvt.size()+1);
	mvt.setElementAt(text,mvt.size()-1);
    }
}
