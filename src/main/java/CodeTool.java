/*
 * Decode chooses its decoder from the lowercased encoding given to the two-argument constructor,
 * and each path first turns the String lines into bytes through join. DecodeB and EncodeB ignore
 * that state and work only on their arguments and the file at path. Input and output errors are
 * swallowed, so a failed read gives an empty Vector.
 */
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Decodes the body lines of a part by its Content-Transfer-Encoding (base64, quoted-printable;
 * anything else passes through) into one Byte per element, and moves attachment files to and
 * from base64 lines.
 */
public class CodeTool
{
	private Vector mLines = new Vector();
	private String mEncoding = "";

	public CodeTool()
	{
	}

	public CodeTool(Vector lines, String encoding)
	{
		mLines = lines;
		// A null encoding keeps the empty default, which Decode passes through unchanged; trimming
		// and lowercasing let " Base64" match.
		if(encoding != null)
			mEncoding = encoding.trim().toLowerCase();
	}

	public Vector Decode()
	{
		byte[] buf;
		// startsWith also accepts text after the token, so "base64; x" still selects base64.
		if(mEncoding.startsWith("base64"))
			buf = decodeBase64(mLines);
		else if(mEncoding.startsWith("quoted-printable"))
			buf = decodeQuoted(mLines);
		else
			buf = join(mLines, true);
		Vector vt = new Vector();
		for(int i = 0; i < buf.length; i++)
			vt.addElement(new Byte(buf[i]));
		return vt;
	}

	public void DecodeB(String path, Vector lines)
	{
		try
		{
			FileOutputStream f = new FileOutputStream(path);
			f.write(decodeBase64(lines));
			f.close();
		}
		catch(IOException e){}
	}

	public Vector EncodeB(String path)
	{
		Vector vt = new Vector();
		try
		{
			FileInputStream f = new FileInputStream(path);
			byte[] data = f.readAllBytes();
			f.close();
			// The MIME encoder wraps its output with CRLF, and the tokenizer cuts it there, so
			// each element is one line without separators.
			String str = Base64.getMimeEncoder().encodeToString(data);
			StringTokenizer st = new StringTokenizer(str, "\r\n");
			while(st.hasMoreTokens())
				vt.addElement(st.nextToken());
		}
		catch(IOException e){}
		return vt;
	}

	private static byte[] decodeBase64(Vector lines)
	{
		// The lines are joined without breaks; the MIME decoder skips characters outside the
		// base64 alphabet.
		return Base64.getMimeDecoder().decode(join(lines, false));
	}

	private static byte[] join(Vector lines, boolean crlf)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for(Enumeration en = lines.elements(); en.hasMoreElements();)
		{
			// getBytes uses the platform default charset.
			out.writeBytes(((String)en.nextElement()).getBytes());
			if(crlf)
				out.writeBytes("\r\n".getBytes());
		}
		return out.toByteArray();
	}

	/**
	 * "=XX" is one byte, a "=" at the end of a line joins it to the next one.
	 */
	private static byte[] decodeQuoted(Vector lines)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for(Enumeration en = lines.elements(); en.hasMoreElements();)
		{
			byte[] line = ((String)en.nextElement()).getBytes();
			int end = line.length;
			// Trailing blanks are dropped before the soft-break test, so "abc= " still joins the
			// next line.
			while(end > 0 && (line[end - 1] == ' ' || line[end - 1] == '\t'))
				end--;
			boolean soft = end > 0 && line[end - 1] == '=';
			if(soft)
				end--;
			for(int i = 0; i < end; i++)
			{
				// An escape needs two characters after '=' inside end, so "=4" at the end of a
				// line is written literally.
				int hi = i + 2 < end && line[i] == '=' ? Character.digit(line[i + 1], 16) : -1;
				int lo = hi >= 0 ? Character.digit(line[i + 2], 16) : -1;
				if(lo >= 0)
				{
					// "=3D" gives 3*16+13 = 61, the byte of '='.
					out.write(hi * 16 + lo);
					i += 2;
				}
				else
					out.write(line[i]);
			}
			// A hard break comes back as CRLF, also after the last line.
			if(!soft)
				out.writeBytes("\r\n".getBytes());
		}
		return out.toByteArray();
	}
}
