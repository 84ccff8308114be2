import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

//Server 로부터 메세지를 받아와서 , 넣은 후, 올바른 형식으로 바꾸어 주는 Parser Class

class Parser {
	
	//ENTER -> UNENTER 로... 
	
	public String replaceEnter(String strdata) {
		String strRet = strdata;
		int pos = -1;

		// Each newline becomes the six-character marker "_+--+&", so one line can carry text with
		// line breaks; returnEnter reverses it.
		pos = strRet.indexOf("\n");
		while (pos >= 0) {
			strRet = strRet.substring(0, pos) + "_+--+&"
					+ strRet.substring(pos + 1, strRet.length());
			// The search restarts after the six inserted characters, so a marker already written
			// is never scanned again.
			pos = strRet.indexOf("\n", pos + 6);
		}

		return strRet;
	}

	// address list 를 , 로 Parsing 해냄... 
  public Vector parseRecipients(String strdata) {

		Vector lstData = new Vector();

		if (strdata == null) {
			return (lstData);
		}
		StringTokenizer strData = new StringTokenizer(strdata, ",");

		while (strData.hasMoreTokens()) {
			String key = strData.nextToken();
			lstData.addElement(key);
		}
		return (lstData);
	}

	//줄 첫머리에 . 이 연속으로 나타나는 것에서 하나를 빼는 부분...
	
	public String removeDotFromContent(String strIn) {
		String content = strIn;

		int pos = -1;

		// The first line, like every other, loses one leading dot.
		if (content.startsWith("."))
			content = content.substring(1);
		pos = content.indexOf("\n");
		// The loop stops at a newline at the last character, which has no line after it.
		while ((pos >= 0) && (pos < (content.length() - 1))) {
			if (content.charAt(pos + 1) == '.') {
				// Only one leading dot per line is dropped, so ".." becomes "." and a lone "."
				// becomes an empty line.
				content = content.substring(0, pos + 1)
						+ content.substring(pos + 2, content.length());
			}
			pos = content.indexOf("\n", pos + 1);
		}
		return (content);
	}

	// index 관련해서 그자체를 표시해줌.

	public String parseString(String strRec) {
		String strR = new String();

		if (strRec != null) {
			Vector lstData = parseStroke(strRec);
			int n = lstData.size();

			// The line is indented by one space per backslash-separated segment, then only the
			// last segment is shown; a three-segment path gives three spaces and its leaf name.
			for (int i = 0; i < n; i++) {
				strR = strR + " ";
			}
			// An empty string or one made only of backslashes leaves the vector empty, and
			// elementAt(-1) then throws.
			strR = strR + (String) lstData.elementAt(n - 1);
			return (strR);
		}
		return (strR);
	}

	public Parser() {
	}

	// ID 를 보여주기 위한 함수...

	public String removeBracket(String strAddr) {
		String strRet = strAddr;

		if (strRet.indexOf("<") != -1)
			strRet = strRet.substring(strRet.lastIndexOf("<") + 1);

		if (strRet.indexOf(">") != -1)
			strRet = strRet.substring(0, strRet.indexOf(">"));

		return strRet;
	}

	// 파일명을 표시하는 용도....

	public String getSentFileName(String strdata) {
		String strRet = new String();
		int idx;

		// The name follows the last backslash or, in a path of this system, the last separator;
		// without either the whole string comes back.
		idx = Math.max(strdata.lastIndexOf("\\"), strdata.lastIndexOf(File.separatorChar));

		strRet = strdata.substring(idx + 1);

		return strRet;
	}

	//실제 Addr를 생략되어 있는 것들에 대해 보여주기 위한 용도... 
	
	public String parseDisplayName(String strdata) {
		Vector vtlist = parseRecipients(strdata);
		String strRet = new String();
		String str = new String();
		Vector vtRet = new Vector();

		int size = vtlist.size();
		int pos = -1, pos2 = -1;

		for (int i = 0; i < size; i++) {
			str = (String) vtlist.elementAt(i);
			// A display name ahead of " <" is kept and the address dropped; the check is pos > 0,
			// so a string that starts with " <" keeps its address part.
			pos = str.indexOf(" <");
			if (pos > 0) {
				str = str.substring(0, pos);
			}

			pos = str.indexOf("\"");

			if (pos == -1) { //큰따옴표가 없고...
				vtRet.addElement(str);
			} else { //따옴표가 있는 경우, 안에 것만 끄집어 낸다...
				// An opening quote without a closing one keeps the whole entry, quote included.
				pos2 = str.indexOf("\"", pos + 1);
				if (pos2 == -1) {
					vtRet.addElement(str);
				} else {
					vtRet.addElement(str.substring(pos + 1, pos2));
				}
			}
		}

		size = vtRet.size();

		if (size == 0) { //아무것도 없을 경우........
			return (new String());
		}
		if (size != 1) { //두개 이상 일 경우........
			strRet = removeBracket((String) vtRet.elementAt(0));
			for (int i = 1; i < size; i++) {
				strRet += ", "
						+ removeBracket((String) vtRet.elementAt(i));
			}
			return (strRet);
		} else {//하나만 있을 경우........
			strRet = removeBracket((String) vtRet.elementAt(0));
			return (strRet);
		}
	}
	
   //세미콜론으로 파싱하여 벡터에 넣는 용도....
	
	public Vector parseCommaColon(String data) {
		Vector lstData = new Vector();

		StringTokenizer strData = new StringTokenizer(data, ";");

		while (strData.hasMoreTokens()) {
			String key = strData.nextToken();
			lstData.addElement(key);
		}
		return (lstData);
	}
	
	//:으로 파싱하여 벡터에 넣는 용도...
   public Vector parseColon(String data) {
		Vector lstData = new Vector();

		StringTokenizer strData = new StringTokenizer(data, ":");

		while (strData.hasMoreTokens()) {
			String key = strData.nextToken();
			lstData.addElement(key);
		}
		return (lstData);
	}

	//index 관련해서 Vector 에 넣기 위한 용도...
	 public Vector parseStroke(String pattern) {
		if (pattern == null)
			return new Vector();

		Vector lstData = new Vector();

		StringTokenizer strData = new StringTokenizer(pattern, "\\");

		while (strData.hasMoreTokens()) {
			String key = strData.nextToken();
			lstData.addElement(key);
		}
		return (lstData);
	}

	//.을 추가하는 것...
	
	public String addDotToContent(String strIn) {
		
		String content = strIn;

		int pos = -1;

		char chr = '.';
		// Every line that starts with a dot, the first one too, gets one more dot; this is the
		// inverse of removeDotFromContent.
		if (content.startsWith("."))
			content = chr + content;
		pos = content.indexOf("\n");
		while ((pos >= 0) && (pos < (content.length() - 1))) { //\n 바로 다음에 . 이 오는 줄에 . 을 하나 더 붙여줌..
			if (content.charAt(pos + 1) == '.') {
				content = content.substring(0, pos + 1) + chr
						+ content.substring(pos + 1, content.length());
			}
			pos = content.indexOf("\n", pos + 1);
		}
		return (content);
	}
	
	//, 로 파싱해서 Vector로 넣는 함수...
	
	public Vector parseComma(String data) {
		Vector lstData = new Vector();

		StringTokenizer strData = new StringTokenizer(data, ",");

		while (strData.hasMoreTokens()) {
			String key = strData.nextToken();
			lstData.addElement(key);
		}
		return (lstData);
	}

	// _+--+& -> return 으로 바꾸어줌... 
	
	public String returnEnter(String strdata) {
		String strRet = strdata;
		int pos = -1;

		pos = strRet.indexOf("_+--+&");
		while (pos >= 0) {
			strRet = strRet.substring(0, pos) + "\n"
					+ strRet.substring(pos + 6, strRet.length());
			// Searching from pos + 1 skips the newline just put in, so a marker right after it is
			// still found.
			pos = strRet.indexOf("_+--+&", pos + 1);
		}

		return strRet;
	}

	//공백으로 파싱해서 넣는 함수...
	
	public Vector parseHeader(String data) {
		Vector lstData = new Vector();

		StringTokenizer strData = new StringTokenizer(data, " ");

		while (strData.hasMoreTokens()) {
			String key = strData.nextToken();
			lstData.addElement(key);
		}
		return (lstData);
	}

	//From 을 보는 용도...
	
	public String canonicalFrom(String strdata) {

		String strRet = new String();
		// If the last space comes after "@", the text before that space is kept; otherwise the
		// text after it is kept, which is the address in "Name addr@host".
		int pos1 = strdata.lastIndexOf(" ");
		if (pos1 == -1)
			return strdata;

		int pos2 = strdata.indexOf("@");

		if (pos1 > pos2) {
			strRet = strdata.substring(0, pos1);
			return strRet;
		} else {
			strRet = strdata.substring(pos1 + 1, strdata.length());
			return strRet;
		}
	}

	//파일을 줄 단위로 읽는 것...
	
	public Vector readFileQ(String filename) {

		Vector vt = new Vector();
		String str = new String();

		try {
			FileReader f = new FileReader(filename);
			BufferedReader br = new BufferedReader(f);

			try {
				// ready() only reports whether input is buffered, so reading may stop before the
				// end of the file.
				while (br.ready()) {
					str = br.readLine();
					vt.addElement(str);
				}
			} catch (IOException e) {
				vt = new Vector(); // still closed below
			}

			try {
				f.close();
			} catch (IOException ioe) {
				return new Vector();
			}
		} catch (FileNotFoundException fnf) {
			return new Vector();
		}
		return vt;
	}


	//슬래쉬로 파싱하여 넣는 함수...
	 public Vector parseSlash(String data) {
		Vector lstData = new Vector();

		StringTokenizer strData = new StringTokenizer(data, "/");

		while (strData.hasMoreTokens()) {
			String key = strData.nextToken();
			lstData.addElement(key);
		}
		return (lstData);
	}

	//Tree 구조를 나타내주기 위한것.
	 public String[] parseTreeStructure(Vector vtData) {
		// Slot 0 holds the root label, so the array is one longer than the folder list and folder
		// i goes into slot i + 1.
		String[] strData = new String[vtData.size() + 1];

		strData[0] = "Java Mail";
		for (int i = 1; i <= vtData.size(); i++) {
			String strFolder = (String) vtData.elementAt(i - 1);
			strData[i] = parseString(strFolder);
		}
		return (strData);
	}

	//파일명을 얻어내기 위한 용도 ...
	
	public String getFileName(String strdata) {
		String strRet = new String();
		int idx, len;

		idx = strdata.indexOf("\"");
		// Takes the text between the first quote and the next one (or the end); with no quote the
		// result is empty.
		if (idx >= 0) {
			len = strdata.indexOf("\"", idx + 1);
			strRet = strdata.substring(idx + 1, len == -1 ? strdata.length() : len);
		}

		return strRet;
	}

}
