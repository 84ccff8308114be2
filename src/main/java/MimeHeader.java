import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The header fields of a message or a part. Values keep their raw text after the colon, names
 * are looked up without regard to case and keep the order in which they were put.
 */
public class MimeHeader
{
	private Vector mKeys = new Vector();
	private Hashtable mValues = new Hashtable();

	public MimeHeader()
	{
	}

	/**
	 * Reads "Name: value" lines separated by CRLF; continuation lines are already joined by
	 * Part.getHeader, and a line without a colon is skipped. A value keeps one leading space, as
	 * the writers put it, however many spaces followed the colon.
	 */
	public MimeHeader(String raw)
	{
		StringTokenizer st = new StringTokenizer(raw, "\r\n");
		while(st.hasMoreTokens())
		{
			String line = st.nextToken();
			int pos = line.indexOf(":");
			if(pos > 0)
				put(line.substring(0, pos), " " + line.substring(pos + 1).trim());
		}
	}

	public String get(String key)
	{
		// Lookup ignores case, so get("subject") finds a field put as "Subject".
		return (String)mValues.get(key.toLowerCase());
	}

	public void put(String key, String value)
	{
		// A repeated name replaces the value but keeps its first spelling and its position in
		// keys().
		if(mValues.put(key.toLowerCase(), value) == null)
			mKeys.addElement(key);
	}

	public Enumeration keys()
	{
		return mKeys.elements();
	}
}
