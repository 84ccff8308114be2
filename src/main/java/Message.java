/*
 * Represents one mail message whose raw header and body lines are held by the Part base class, and
 * turns them into readable text plus a list of attachments, or builds an outgoing message from a
 * header, text and attachment entries. Process dispatches on MIME type, uses MultiPart to split
 * multipart bodies and calls each part's Process, and fills the shared mMessage text and
 * mAttachment list. ProcessPreview fills mMessage alone by scanning raw lines up to the first text
 * leaf. The getters, hasAttachment and both writeFile methods read that state, so attachments
 * exist only after Process has run.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import netscape.security.PrivilegeManager;

public
class Message extends Part
{

  public static final int REPLY = 0;
  public static final int REPLYALL = 1;
  public static final int FORWARD = 2;
  public static final int DRAFT = 3;
  
  // data section
  private String mMessage  = new String();
  /**
   * Each entry built in this class is a three-element Vector of file name, transfer-encoding
   * string (possibly null) and undecoded body lines; entries from getFile are stored as returned,
   * and getAttachment and writeFile read positions 0, 1 and 2 of every entry.
   */
  private Vector mAttachment = new Vector();
  private Folder mFolder;
  private Flags mFlags;
  private int mUIDL;
  

  
  ////////////////////////////////////////////////
  // main interface

  public String getCC()
  {
     // The stored header is parsed again on every call; a missing CC yields a single space, not
     // null.
     MimeHeader mh = new MimeHeader(super.getHeader());
     String ret = mh.get("CC");
     if (ret != null) {
      return ret;
    } else {
      return " ";
    }
  }
  
  /**
   * Returns a new Vector holding each entry's first element (the file name for entries built in
   * Process), in the order found; empty when nothing was collected.
   */
  public Vector getAttachment()
  {
    Vector vt= new Vector();
    Vector att = new Vector();
    if(mAttachment.size()==0)
    {
    	return vt;
    }
    Enumeration en = mAttachment.elements();
    while(en.hasMoreElements())
    {
      att = (Vector)en.nextElement();
      vt.addElement(att.elementAt(0));
    }
    return vt;
  }
  
  public Message()
  {
    
  }

  // new from a vector, without handling the content
  public Message(Folder folder, Vector vt, Flags flags, int uidl)
  {
    super(vt);
    mFolder = folder;
    mFlags = flags;
    mUIDL = uidl;
  }

  /**
   * Each element of attach is a three-element Vector shaped like an mAttachment entry, and its
   * lines are handed to Part as given, with the header only naming the supplied encoding.
   */
  public Message(MimeHeader mh, String content, Vector attach)
  {
    int size = attach.size();
    // header processing
    Date date = new Date();
    String strDate = new String();
    String temp1 = new String();
    String temp2 = new String();
    temp1 = date.toString();
    temp2 = date.toGMTString();
    // The weekday is the first space-delimited token of Date.toString, followed by ", "; the next
    // two lines append toGMTString before and from "GMT", which together are the whole GMT string.
    strDate = temp1.substring(0,temp1.indexOf(" "))+", ";
    strDate += temp2.substring(0,temp2.indexOf("GMT"));
    strDate += temp2.substring(temp2.indexOf("GMT"));
    // Header values begin with a space, as in every other put here.
    mh.put("Date"," "+strDate);
    mh.put("MIME-Version", " 1.0");
    mh.put("X-MimeOLE"," Produced By Microsoft MimeOLE V5.00.2615.200");
    mh.put("X-Mailer"," VPOP3 JavaMail v.0.6");
    // With attachments the body becomes multipart/mixed: first a text/plain part carrying content,
    // then one octet-stream part per entry, in list order.
    if(size !=0)
    {
       	MultiPart mp = new MultiPart();
      	String boundary = mp.getBoundary();
      	// getBoundary returns the opening delimiter line, which is "--" plus the boundary, so the
      	// first two characters are dropped to get the parameter value.
      	boundary = boundary.substring(2);
      	mh.put("Content-Type", " multipart/mixed; boundary=\""+boundary+"\"");
	      Part p = new Part();
	      String header = "Content-Type:  text/plain; charset=\"iso-8859-1\"";
	      MimeHeader ph = new MimeHeader(header);
        p.setHeader(ph);
        p.setText(content);
        mp.addPart(p);
        Vector att = new Vector();
        Vector vtem = new Vector();
      	String filename = new String();
        String encode = new String();
        String hdr = new String();
      	for(int i=0;i<size;i++)
	      {
      		att = (Vector)attach.elementAt(i);
	        filename = (String)att.elementAt(0);
	        encode = (String)att.elementAt(1);
	        vtem = (Vector)att.elementAt(2);
	        p = new Part(vtem);
      	  hdr = "Content-Type:  application/octet-stream; name=\"";
          hdr+=filename;
          hdr+="\"\r\nContent-Transfer-Encoding:  ";
          hdr+=encode;
          hdr+="\r\nContent-Disposition:  attachment; filename=\"";
          hdr+=filename;
          hdr+="\"";
          ph = new MimeHeader(hdr);
          p.setHeader(ph);
      	  mp.addPart(p);
        }

        super.setHeader(mh);
        // The preamble sentence goes in as text and the assembled MultiPart as content.
        super.setText("This is a multi-part message in MIME format.\r\n");
        super.setContent(mp);
    }
      // set content and subclass header
    else
    {
        // Without attachments the whole message is a single text/plain body.
        mh.put("Content-Type", " text/plain");
        super.setHeader(mh);
        super.setText(content);
    }
  }

  
  
  
  public String getDate()
  {
  	// Falls back to a single space when no Date header exists.
  	MimeHeader mh = new MimeHeader(super.getHeader());
    String ret = mh.get("Date");
    if (ret != null) 
    {
      return ret;
    } 
    else 
    {
      return " ";
    }
 }
  
  /**
   * True once Process has stored at least one attachment.
   */
  public boolean hasAttachment()
  {
    if(mAttachment.size() == 0)
    return false;
    else
    return true;
  }
  
  /**
   * Writes the attachment at 0-based index filenum to path; an index outside mAttachment makes
   * elementAt throw ArrayIndexOutOfBoundsException.
   */
  public void writeFile(int filenum,String path)
  {
    // security concern 
    try
    {
      // Any exception from the privilege request is caught and ignored, so the write is still
      // attempted.
      PrivilegeManager.enablePrivilege("UniversalFileWrite");
    }
    catch(Exception e){}
    
    Vector vct=new Vector();
    Vector vt = new Vector();
    byte[] buf = new byte[1024];
    int l=0;
    vct = (Vector)mAttachment.elementAt(filenum);
    String encode = (String)vct.elementAt(1);
    vct = (Vector)vct.elementAt(2);

    //use CodeTool directly
    if(encode != null &&  encode.indexOf("base64")!=-1)
    {
	    CodeTool ct = new CodeTool();
      ct.DecodeB(path,vct);
  	}
    else
    {
	    CodeTool ct = new CodeTool(vct,encode);
	    vt = ct.Decode();

      try
      {
      	FileOutputStream f = new FileOutputStream(path);
        Byte bt;
        Enumeration en = vt.elements();
        while(en.hasMoreElements())
   	    {
      		// Fills buf with up to 1024 decoded values and writes only the l filled bytes; for
      		// example, 2500 values go out as 1024, 1024 and 452.
      		for (l=0;l<1024&&en.hasMoreElements();l++)
      		{
	    	      // Each decoded element's string form is parsed by Byte(String), so it must be a
	    	      // decimal in -128..127, or NumberFormatException is thrown.
	    	      bt = new Byte(en.nextElement().toString());
       			buf[l] = bt;
      		}
      		try
      		{
       			 f.write(buf, 0, l);
      		}
      		catch(IOException ioe){}
    	  }
    	  try
    	  { 
        		f.close();
    	  }
    	  catch(IOException io){}
      }
      catch(IOException fnf){}
   }
 }


/**
 * Writes every attachment into directory path under its stored file name, decoding each one as
 * writeFile(int, String) does.
 */
public void writeFile(String path)
{
    // security concern 
    try
    {
      PrivilegeManager.enablePrivilege("UniversalFileWrite");
    }
    catch(Exception e){}
    
    int size = mAttachment.size();
    Vector vct = new Vector();
    Vector vt = new Vector();
    byte[] buf = new byte[1024];   
    int l=0;
    
    for(int i=0;i<size;i++)
    {
      vct = (Vector)mAttachment.elementAt(i);
      String filename = (String)vct.elementAt(0);
      String encode = (String)vct.elementAt(1);
      vct = (Vector)vct.elementAt(2);
      // A name such as "../x" resolves above path and is skipped, as is any name isWithin cannot
      // resolve.
      if(!isWithin(path+File.separator, path+File.separator+filename))
      {
        continue;
      }
   
       //use CodeTool directly
      if(encode != null &&  encode.indexOf("base64")!=-1)
      {
        CodeTool ct = new CodeTool();
        ct.DecodeB(path+File.separator+filename,vct);
      }
      else
      {
        CodeTool ct = new CodeTool(vct,encode);
        vt = ct.Decode();
        try
        {
          FileOutputStream f = new FileOutputStream(path+ File.separator+filename);
          Enumeration en = vt.elements();
          Byte bt;
          while(en.hasMoreElements())
          {
         		for (l=0;l<1024&&en.hasMoreElements();l++)
          	{
          	    bt = new Byte(en.nextElement().toString());
           		buf[l] = bt;
          	}
          	try
          	{
           		f.write(buf, 0, l);
          	}
          	catch(IOException e){}
      	  }
      	  try
      	  {
      				f.close();
      	  }
      	  catch(IOException ioe){}
        }
        catch(IOException e){}
       }
    }
 }

 /**
  * Compares canonical paths, so "." and ".." segments are resolved first, and requires the target
  * to start with the directory plus a separator. getCanonicalPath drops a trailing separator, so
  * it is added back; without it "/data/out" would accept "/data/outside/x". Returns false when
  * either path cannot be canonicalized.
  */
 private static boolean isWithin(String dir, String file)
 {
    try
    {
      String base = new File(dir).getCanonicalPath();
      String target = new File(file).getCanonicalPath();
      if(!base.endsWith(File.separator))
      {
        base += File.separator;
      }
      return target.startsWith(base);
    }
    catch(IOException e)
    {
      return false;
    }
 }

  
  
 public String getFrom()
 {
 	  // Unlike CC, To and Subject, a missing From yields an empty string.
 	  MimeHeader mh = new MimeHeader(super.getHeader());
    String ret = mh.get("From");
    if (ret != null) 
    {
      return ret;
    } 
    else 
    {
      return "";
    }
 }
    
  	public String getTo()
 	{
 	  // Falls back to a single space when no To header exists.
 	  MimeHeader mh = new MimeHeader(super.getHeader());
    String ret = mh.get("To");
    if (ret != null) 
    {
      return ret;
    } 
    else 
    {
      return " ";
    }
 	 }

 /**
  * Fills mMessage and mAttachment from this message's own content; unencoded text is appended with
  * +=, so the result builds on whatever mMessage already holds.
  */
 public void Process()
 {
   MultiPart mp;
   Vector message = new Vector();
   Vector vtct;
   String encode = new String();
   String filename = new String();
   Enumeration en;

   // first check whether the message is an old simple message
   if(IsMimeType("text/plain"))
   {
     // A text/plain body counts as message text unless its disposition mentions "attachment" or
     // its Content-Type carries a name= parameter.
     if(getDisposition().indexOf("attachment") == -1 && getContentType().indexOf("name=") == -1)
     {
       encode = getContentTransferEncoding();
     	 message = getContent();
     	 // With a transfer encoding, the lines are decoded to byte values and turned into a String
     	 // with the platform default charset; without one, the raw lines are joined, each followed
     	 // by CRLF.
     	 if(encode != null) 
     	 {
      		CodeTool ct = new CodeTool(message,encode);
        	message = ct.Decode();
        	int l=0;
        	byte[] txt=new byte[message.size()];
        	Byte bt;
        	en = message.elements();
        	while(en.hasMoreElements())
        	{
         	 bt = new Byte(en.nextElement().toString());
         	 txt[l++] = bt; 
        	}
        	mMessage = new String(txt);
      		return;
        }
        else
        {
          String tmp = new String();
          en = message.elements();
          while(en.hasMoreElements())
          { 
            tmp = (String)en.nextElement(); 
       		  mMessage+=tmp+"\r\n";
          }
          return;
        }
      }
      // handle a "nice" attachment, with filename
      else
      {
        // Stored undecoded as name, encoding and lines; decoding waits until writeFile.
        filename = getFileName();
        encode = getContentTransferEncoding();
        Vector att = new Vector();
        att.addElement(filename);
        att.addElement(encode);
        Vector vt = getContent(); 
        att.addElement(vt);
        mAttachment.addElement(att);
      }
    }
    // for "multipart/alternative", only the first part is used
    else if(IsMimeType("multipart/alternative"))
    {
      vtct= getContent();
      // getCount must run before getPart because it fills the offset tables getPart reads; parts
      // are numbered from 1, so only the first alternative is used, and its text is kept only if
      // isText reports true.
      mp = new MultiPart(vtct);
      mp.getCount();
      Part txtp = mp.getPart(1);
      txtp.Process();
      if(txtp.isText())
      {
        mMessage = txtp.getText();
      }
      return;
    }
    // handle attachments
    else if(IsMimeType("multipart/mixed") || IsMimeType("multipart/digest") || IsMimeType("multipart/related"))
    {
      vtct= getContent();
      mp = new MultiPart(vtct);
      int num = mp.getCount();
      Part txtp;
      int i;
      // Text parts are concatenated in order into mMessage, parts reporting isFile add their
      // getFile result as an attachment, and any other part is dropped.
      for(i=1;i<=num;i++)
      {
        txtp = mp.getPart(i);
        txtp.Process();
        if(txtp.isText()) 
        { 
          mMessage+=txtp.getText();
        }
        else if(txtp.isFile())
        {
          mAttachment.addElement(txtp.getFile());
        }
      }
      return;
    }
    
   //  seems to be some old description file

   else
    {
      // For any other type, the raw lines are joined with CRLF without decoding, unlike the
      // text/plain branch, unless the part is marked as an attachment or named.
      if(getDisposition().indexOf("attachment") == -1 && getContentType().indexOf("name=") == -1)
     	{
     		  String tmp = new String();
     		  message = getContent();
     		  en = message.elements();
     		  while(en.hasMoreElements())
     		  {
        		tmp = (String)en.nextElement(); 
        		mMessage+=tmp+"\r\n";
     		  }
     		return;
    	}
    	else
    	{
        filename = getFileName();
        encode = getContentTransferEncoding();
        message = getContent();
        Vector att = new Vector();
        att.addElement(filename);
        att.addElement(encode);
        att.addElement(message);
        mAttachment.addElement(att);
    	}
    }
    return;
  }
 
 
 public String getBCC()
 {
   // Falls back to a single space when no BCC header exists.
   MimeHeader mh = new MimeHeader(super.getHeader());
   String ret = mh.get("BCC");
   if (ret != null) 
   {
      return ret;
   } 
   else 
   {
      return " ";
   }
 }


 public String getReplyTo()
 {
 	 // A missing Reply-To yields an empty string.
 	 MimeHeader mh = new MimeHeader(super.getHeader());
   String ret = mh.get("Reply-To");
   if (ret != null) 
   {
      return ret;
   } 
   else 
   {
      return "";
   }
 }


 /**
  * Returns the field itself, so changes made by the caller alter this message's attachment list.
  */
 public Vector getFullAttachment()
 {
   return mAttachment;
 }


 /**
  * Fills only mMessage, reading raw content lines directly instead of building Part objects, and
  * stops at the first text leaf; attachments are neither decoded nor recorded.
  */
 public void ProcessPreview()
 {
    Vector message = new Vector();
    Vector vtct;
    String str = new String();
    String boundary;
    String encode = new String();
    Enumeration en;
  
    // first check whether the message is an old simple message
    if(IsMimeType("text/plain"))
    {
       if(getDisposition().indexOf("attachment") == -1 && getContentType().indexOf("name=") == -1)
       {
       	  encode = getContentTransferEncoding();
       		message = getContent();
       		if(encode != null) 
       		{
       			CodeTool ct = new CodeTool(message,encode);
       			message = ct.Decode();
       			int l=0;
       			byte[] txt=new byte[message.size()];
       			Byte bt;
      			en = message.elements();
      			while(en.hasMoreElements())
      			{
           			bt = new Byte(en.nextElement().toString());
           			txt[l++] = bt; 
      			}
      			mMessage = new String(txt);
       			return;
        	}
        	else
        	{
          		en = message.elements();
          		while(en.hasMoreElements())
          		{ 
            			str = (String)en.nextElement(); 
       		  		mMessage+=str+"\r\n";
          		}
          		return;
        	}
      	}
      	else      
      	{
          	// Attachments get a fixed notice in place of their content.
          	mMessage="This is an attachment, cannot preview!";
          	return ;
      	}
	}
    // for "multipart/alternative", only the first part is previewed
    else if(IsMimeType("multipart/alternative"))
    {
      	vtct= getContent();
     	// Lines before the first one containing "--" are removed from the vector getContent
     	// returned, and that line becomes the boundary; if no such line exists, elementAt(0)
     	// throws ArrayIndexOutOfBoundsException.
     	boundary = (String)vtct.elementAt(0);
      	while(boundary.indexOf("--") == -1)
      	{ 
          	vtct.removeElementAt(0);
      	  	boundary = (String)vtct.elementAt(0);
      	}
      	vtct.removeElementAt(0);
       	str=(String)vtct.elementAt(0);
       	encode = null;
       	// The first part's header runs until a blank or whitespace-only line; the encoding is the
       	// text after the first space, so "Content-Transfer-Encoding: base64" gives "base64".
       	while(!str.trim().equals(""))
      	{ 
        	if(str.indexOf("Content-Transfer-Encoding")!=-1) 
        	{
           		encode = str.substring(str.indexOf(" ")+1);
        	}
         	vtct.removeElementAt(0);
          	str = (String)vtct.elementAt(0);
       	}
       	Vector small = new Vector();
       	en =  vtct.elements();
       	// Keeps body lines up to, but not including, the next line exactly equal to the boundary.
       	while(en.hasMoreElements())
       	{
           	str = (String)en.nextElement();
           	if(str.equals(boundary))
           	    break;
           	small.addElement(str);
       	}
       	vtct = small;
       	if(encode != null) 
       	{
      		CodeTool ct = new CodeTool(vtct,encode);
        	int l=0;
        	vtct = ct.Decode();
        	byte[] txt=new byte[vtct.size()];
        	Byte bt;
        	en = vtct.elements();
        	while(en.hasMoreElements())
        	{
         	    bt = new Byte(en.nextElement().toString());
         	    txt[l++] = bt; 
        	}
        	mMessage = new String(txt);
       		return;
        }
      	else
      	{
       		en = vtct.elements();
          	while(en.hasMoreElements())
          	{
              	str=(String)en.nextElement();
              	if(str.equals(boundary))
              	    break;
          		mMessage+=str+"\r\n";
         	}
          return;
      	}
    }
    // handle attachments
    else if(IsMimeType("multipart/mixed") || IsMimeType("multipart/digest") || IsMimeType("multipart/related"))
    {
     	vtct= getContent();
     	boundary = (String)vtct.elementAt(0);
       	// Here the boundary must start the line, not merely contain "--".
       	while(boundary.indexOf("--") != 0)
      	{ 
          	vtct.removeElementAt(0);
      	  	boundary = (String)vtct.elementAt(0);
      	}
      	vtct.removeElementAt(0);
       	str=(String)vtct.elementAt(0);
       	// Skips straight to the first Content-Type line; header lines before it are never checked
       	// for an encoding.
       	while(str.indexOf("Content-Type") == -1)
      	{ 
         	vtct.removeElementAt(0);
        	str = (String)vtct.elementAt(0);
        }
        // A non-multipart first part is previewed directly; a nested multipart is entered one
        // level down in the else branch.
        if(str.indexOf("multipart")==-1)
        {
        	encode = null;
        	// This header ends only at an exactly empty line, so a line of spaces keeps the loop
        	// going, unlike the alternative branch.
        	while(!str.equals(""))
        	{ 
         		if(str.indexOf("Content-Transfer-Encoding")!=-1) 
         		{
           			encode = str.substring(str.indexOf(" ")+1);
           		}
             	vtct.removeElementAt(0);
          	 	str = (String)vtct.elementAt(0);
        	}
        	Vector small = new Vector();
       		en =  vtct.elements();
       		while(en.hasMoreElements())
       		{
           		str = (String)en.nextElement();
           		if(str.equals(boundary))
               		    break;
           		small.addElement(str);
       		}
           	vtct = small;
            if(encode != null) 
            {
                CodeTool ct = new CodeTool(vtct,encode);
          	    int l=0;
          	    vtct = ct.Decode();
          		byte[] txt=new byte[vtct.size()];
          		Byte bt;
          		en = vtct.elements();
          		while(en.hasMoreElements())
          		{
         			    bt = new Byte(en.nextElement().toString());
         			    txt[l++] = bt; 
          		}
          		mMessage = new String(txt);
          		return;
            }
            else
        	{
              	en = vtct.elements();
          		while(en.hasMoreElements())
            	{
            	   	str=(String)en.nextElement();
            	   	if(str.equals(boundary))
           	        	break;
            		mMessage+=str+"\r\n";
          	 	}
           		return;
        	}
        }
        else
        {
        	// Nested case: drops the Content-Type line, takes the next line beginning with "--" as
        	// the inner boundary, and previews the first inner part the same way.
        	encode = null;
        	vtct.removeElementAt(0);
      		boundary = (String)vtct.elementAt(0);
       		while(boundary.indexOf("--") != 0)
      		{ 
          		vtct.removeElementAt(0);
      	  		boundary = (String)vtct.elementAt(0);
      		}
      		vtct.removeElementAt(0);
       		str=(String)vtct.elementAt(0);
        	while(!str.equals(""))
        	{ 
         		if(str.indexOf("Content-Transfer-Encoding")!=-1) 
         		{
           		 	encode = str.substring(str.indexOf(" ")+1);
        		}
         		vtct.removeElementAt(0);
          		str = (String)vtct.elementAt(0);
       		}
       		Vector small = new Vector();
       		en =  vtct.elements();
       		while(en.hasMoreElements())
       		{
           		str = (String)en.nextElement();
           		if(str.equals(boundary))
               		    break;
           		small.addElement(str);
       		}
       		vtct = small;
       		if(encode != null) 
       		{
            	CodeTool ct = new CodeTool(vtct,encode);
        	    int l=0;
        	    vtct = ct.Decode();
        	    byte[] txt=new byte[vtct.size()];
        	    Byte bt;
        	    en = vtct.elements();
        	    while(en.hasMoreElements())
        	    {
           	     	bt = new Byte(en.nextElement().toString());
           	     	txt[l++] = bt; 
        	    }
        	    mMessage = new String(txt);
        		return;
            }
         	else
         	{
              	en = vtct.elements();
          		while(en.hasMoreElements())
          		{
              		str=(String)en.nextElement();
              		if(str.equals(boundary))
              	    break;
          			mMessage+=str+"\r\n";
         		}
         		return;
         	}
        }
    }  // multipart
   //  seems to be some old description file
   else
    {
     	// Same test as the fallback in Process, but an attachment gets the fixed notice instead of
     	// being stored.
     	if(getDisposition().indexOf("attachment") == -1 && getContentType().indexOf("name=") == -1)
     	{
     		String tmp = new String();
     		message = getContent();
     		en = message.elements();
     		while(en.hasMoreElements())
     		{
        		tmp = (String)en.nextElement(); 
        		mMessage+=tmp+"\r\n";
     		}
     			return;
    	}
    	else
    	{
    		mMessage = "This is an attachment, cannot preview!";
    		return ;
    	}
    }
  }


  public Flags getFlags()
  {
    return mFlags;
  } 

  /**
   * Stays empty until Process or ProcessPreview has run; the building constructor sets the Part
   * text, not this field.
   */
  public String getText()
  {
    return mMessage;
  }
  
  public String getSubject()
 {
    // Falls back to a single space when no Subject header exists.
    MimeHeader mh = new MimeHeader(super.getHeader());
    String ret = mh.get("Subject");
    if (ret != null) 
    {
      return ret;
    } 
    else 
    {

      return " ";
    }
  }
}
