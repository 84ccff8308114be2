import java.util.Enumeration;
import java.util.Vector;

//메세지의 각각의 파트를 나타내기 위한 부분...

public class Part {
	/**
	 * Header lines come first, then an empty line, then the body lines; getHeader and getContent
	 * depend on this order.
	 */
	private Vector mvt = new Vector();
	private int mbody_start = 0;

	private int mlinecount = 0;
	private int msize = 0;
	private Vector mAttachfile = new Vector();

	private String mText = new String();

	private boolean mIsText = false;
	private boolean mIsFile = false;

	public void setSubject(String subject) {
		mvt.insertElementAt("Subject: " + subject, 0);
	}

	public String getHeader() {
		String str = new String();
		String strRet = new String();

		int i = 0;
		try {
			while (i < mvt.size()) {
				str = (String) mvt.elementAt(i);
				if (str.equals(""))
					break;
				// A line without a colon is taken as the continuation of the header above it and
				// joined with one space.
				if (str.indexOf(":") != -1) {
					strRet = strRet + "\r\n" + str;
				} else {
					strRet = strRet + " " + str.trim();
				}
				i++;
			}
			// Drops the "\r\n" written before the first header; when there are no headers
			// substring throws and the empty result is kept.
			strRet = strRet.substring(2, strRet.length());
		} catch (Exception e) {
		}
		// Records where the blank separator line is; getContent must run after getHeader, or it
		// reads from a stale position.
		mbody_start = i;
		return strRet;
	}

	public void setHeader(MimeHeader mh) {
		Enumeration en = mh.keys();

		int count = 0;

		while (en.hasMoreElements()) {
			String key = (String) en.nextElement();
			String val = mh.get(key);

			// Each header is put at index 0, so headers come out in the reverse of the enumeration
			// order, and the blank separator line goes after all of them.
			mvt.insertElementAt(key + ":" + val, 0);
			count++;
		}
		mvt.insertElementAt("", count);
	}

	public boolean isText() {
		return mIsText;
	}

	public String getDescription() {
		return new String();
	}

	public boolean isFile() {
		return mIsFile;
	}

	public Vector getFile() {
		return mAttachfile;
	}

	public String getText() {
		return mText;
	}

	public Vector getContent() {
		Vector vtRet = new Vector();
		String str = new String();
		int linecounter = 0;
		int sizecounter = 0;

		Enumeration e = mvt.elements();

		int i = 0;
		// Uses <= so that the blank separator line at mbody_start is skipped along with the
		// headers.
		while (i <= mbody_start && e.hasMoreElements()) {
			e.nextElement();
			i++;
		}
		while (e.hasMoreElements()) {
			str = (String) e.nextElement();
			vtRet.addElement(str);
			linecounter++;
			sizecounter += str.length();
		}

		mlinecount = linecounter;
		msize = sizecounter;

		return vtRet;
	}

	public void setContent(MultiPart mp) {

		Vector vt = mp.getAll();
		Enumeration en = vt.elements();
		while (en.hasMoreElements()) {
			mvt.addElement(en.nextElement());
		}
	}

	public String getContentTransferEncoding() {
		MimeHeader mh = new MimeHeader(getHeader());

		return mh.get("Content-Transfer-Encoding");
	}

	public Part() {
	}

	public Part(Vector vt) {
		mvt = vt;
	}

	public void setDate(String date) {
		mvt.insertElementAt("Date: " + date, 0);
	}

	public boolean IsMimeType(String Mimetype) {

		MimeHeader mh = new MimeHeader(getHeader());

		if (mh.get("Content-Type") == null
				|| mh.get("Content-Type").equals("")) {
			return false;
		}

		if (mh.get("Content-Type").indexOf(Mimetype) == -1) {
			return false;
		} else {
			return true;
		}
	}

	public void setFrom(String from) {
		// Replaces element 0 instead of inserting, so it overwrites whatever line is first.
		mvt.setElementAt("From: " + from, 0);
	}

	public void setTo(String to) {
		mvt.insertElementAt("To: " + to, 0);
	}

	public void Process() {

		String encode;
		Vector message;

		Enumeration en;

		if (!IsMimeType("text/plain") && !IsMimeType("message/rfc822")) {
			if (IsMimeType("multipart/alternative")) {
				Vector vtct = getContent();
				MultiPart mp = new MultiPart(vtct);
				mp.getCount();

				// Only the part at index 1 of the alternative is used; the others are ignored.
				Part txtp = mp.getPart(1);
				txtp.Process();

				if (txtp.isText()) {
					mText = txtp.getText();
					mIsText = true;
				} else if (txtp.isFile()) {
					mAttachfile = txtp.getFile();
					mIsFile = true;
				}
			} else {
				if ((getDisposition().indexOf("attachment") != -1)
						|| (getContentType().indexOf("name=") != -1)) { //disposition 이나 content type 에 첨부 표시가 있을 경우
					mIsFile = true;
					String filename = getFileName();
					encode = getContentTransferEncoding();

					message = getContent();

					mAttachfile.addElement(filename);
					mAttachfile.addElement(encode);
					mAttachfile.addElement(message);

				} else {

					mIsText = true;

					message = getContent();

					en = message.elements();

					while (en.hasMoreElements()) {
						mText += (String) en.nextElement() + "\r\n";
					}
				}
			}
		} else {

			// getFileName is called before the body is read; text/plain or message/rfc822 without
			// a file name is shown as text.
			if (getFileName() == null || getFileName().equals("")) {
				// not File
				
				mIsText = true;
				encode = getContentTransferEncoding();

				message = getContent();
				if (encode != null) {
					CodeTool ct = new CodeTool(message, encode);

					int l = 0;
					message = ct.Decode();

					// Each decoded element is a string holding one signed byte value, for example
					// "-61", turned back into a byte before the text is built.
					byte txt[] = new byte[message.size()];

					en = message.elements();

					while (en.hasMoreElements()) {
						Byte tmp = new Byte((en.nextElement()).toString());
						txt[l++] = tmp.byteValue();
					}

					mText = new String(txt);

				} else {
					en = message.elements();

					while (en.hasMoreElements()) {
						mText += (String) en.nextElement() + "\r\n";
					}
				}

			} else { // It is File
				mIsFile = true;
				
				String filename = getFileName();
				encode = getContentTransferEncoding();

				message = getContent();

				mAttachfile.addElement(filename);
				mAttachfile.addElement(encode);
				mAttachfile.addElement(message);
			}

		}
	}

	public Vector getAll() {
		return mvt;
	}

	public String getContentType() {
		String str = new String();

		MimeHeader mh = new MimeHeader(getHeader());

		str = mh.get("Content-Type");

		if (str == null) {
			return new String();
		}
		return str;
	}

	public String getDisposition() {
		String ret = new String();

		MimeHeader mh = new MimeHeader(getHeader());
		ret = mh.get("Content-Disposition");
		if (ret == null) {
			return "none";
		}
		return ret;
	}

	public int getSize() {
		return msize;
	}

	public void setContentType(String content_type) {
		// The vector grows by one and the new line is appended after all existing lines, header
		// and body alike.
		mvt.setSize(mvt.size() + 1);
		mvt.setElementAt("Content-Type: " + content_type, mvt.size() - 1);
	}

	public void setDisposition(String disposition) {
		mvt.setSize(mvt.size() + 1);
		mvt.setElementAt("Content-Disposition: " + disposition,
				mvt.size() - 1);
	}

	public Vector getAllHeaders() {
		return new Vector();
	}

	public int getLineCount() {
		return mlinecount;
	}

	public void setText(String text) {
		mvt.setSize(mvt.size() + 1);
		mvt.setElementAt(text, mvt.size() - 1);
	}

	public String getFileName() {
		Parser par = new Parser();
		String disp = new String();

		disp = getDisposition();
		// When there is no Content-Disposition, a file name is looked for only if Content-Type has
		// "name=".
		if (disp.equals("none")) {
			disp = getContentType();
			if (disp.indexOf("name=") == -1) {
				return null;
			}
		}
		return par.getFileName(disp);
	}

}
