/*
 * Prints a mail message through an AWT print job. The constructor puts a From/To/Date/Subject
 * block from the MimeHeader in front of the body. It then feeds the text line by line into a page
 * buffer, wrapping lines longer than 80 characters at a space. Every 54 lines, and once more at
 * the end, the buffer goes to a myPrintCanvas, which draws it on one page's Graphics. The canvas
 * uses the outer Xstring and Ystring fields as its drawing position.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.util.StringTokenizer;

import netscape.security.PrivilegeManager;

//메세지를 프린트하는 것...

public class PrintText extends Frame {
	
	int Xstring;
	int Ystring;
	/**
	 * NumberofGetText, GetEndOffset, intGetLineStartOffset and myGetLineStartOffset hold the
	 * length, end, start and next start of the chunk being cut from a long line.
	 */
	int NumberofGetText;
	int GetEndOffset; //문자열의 끝...
	int intGetLineStartOffset;
	int intStrLenght;
	int myGetLineStartOffset;
	/**
	 * Lines on the current page; it is reset only after a page is printed, never at the start of a
	 * job.
	 */
	int intCountLine;
	int myPage;
	/**
	 * flag records that the current line's page was already printed, so the end-of-text print is
	 * not repeated; flag1 marks the final chunk of a wrapped line; esc ends the wrap loop.
	 */
	boolean flag = false;
	boolean flag1 = false;
	boolean esc = false;

	String myPstring;// 메시지가 있어야 할 곳
	String myFrom;
	String myTo;
	String mySent;
	String mySubject;

	String mystr;
	String mistring;
	
	char myChar; //문자열의 특정 char 번째의 문자열을 보관하기 위함...

	MimeHeader Header = new MimeHeader();

	//개행문자나 TAB을 고치는 용도... 
	
	private String insertspace(String str) {
		int pos = -1;

		String strRec = str;

		// A space goes into each blank CRLF line, because the canvas splits on CR and LF alike and
		// skips empty pieces, which would drop the blank line; "a\n\r\nb" becomes "a\n \r\nb".
		pos = strRec.indexOf("\n\r\n");
		while (pos >= 0) {
			strRec = strRec.substring(0, pos + 1) + " "
					+ strRec.substring(pos + 1, strRec.length());
			pos = strRec.indexOf("\n\r\n", pos + 2);
		}
		
		
		// Each tab becomes eight spaces before lines are measured against the 80-character limit.
		pos = strRec.indexOf("\t");

		while (pos >= 0) {
			strRec = strRec.substring(0, pos) + "        "
					+ strRec.substring(pos + 1, strRec.length());
			pos = strRec.indexOf("\t", pos + 1);
		}

		return strRec;
	}

	//Header 정보와 Body를 얻어내는 용도...
	
	public PrintText(String myString,
			MimeHeader header
	) {
		// A failure to get any of these privileges is ignored and printing is still attempted.
		try {
			netscape.security.PrivilegeManager
					.enablePrivilege("UniversalPropertyWrite");
			netscape.security.PrivilegeManager
					.enablePrivilege("UniversalPropertyRead");
			netscape.security.PrivilegeManager
					.enablePrivilege("UniversalPrintJobAccess");
		} catch (Exception e) {
		}

		Parser par = new Parser();
		String mistring = new String();

		Header = header;

		//헤더 부분을 고치는 부분... 
		
		mistring = mistring + "From:     "
				+ par.parseDisplayName(Header.get("From")) + "\r\nTo:          "
				+ par.parseDisplayName(Header.get("To")) + "\r\nDate:      "
				+ Header.get("Date") + "\r\nSubject: "
				+ Header.get("Subject") + "\r\n \r\n" + myString;

		mistring = insertspace(mistring);

		try {
			// A null job, as when the print dialog is cancelled, prints nothing.
			PrintJob pjob = getToolkit().getPrintJob(this, "Printing...",
					null);

			if (pjob != null) {
				flag = false;
				flag1 = false;
				esc =false;
				myGetLineStartOffset =0;
				myPstring = "";
				myPage = 1;

				// Splitting on LF alone skips empty lines, so only lines holding at least a CR or
				// a space reach the page.
				StringTokenizer miToken = new StringTokenizer(mistring, "\n");

				while (miToken.hasMoreTokens()) {

					mystr = miToken.nextToken();
					intStrLenght = mystr.length();
					flag = false;

					if (intStrLenght <= 80) {
						intCountLine += 1;

						myPstring += mystr + "\r\n";

						// A full page is printed here and flag set, so the end-of-text check below
						// does not print it a second time.
						if (intCountLine == 54) {
							myPrintCanvas micanvas = new myPrintCanvas(
									myPstring, myPage);

							Graphics pg = pjob.getGraphics();
							micanvas.print(pg);
							pg.dispose();

							intCountLine = 0;
							myPstring = "";
							flag = true;

							myPage++;
						}
						if (!miToken.hasMoreTokens()) {
							if (!flag) {
								myPrintCanvas micanvas = new myPrintCanvas(
										myPstring, myPage);

								Graphics pg = pjob.getGraphics();
								micanvas.print(pg);
								pg.dispose();

							}
						}
					} else {//한라인이 80자가 넘을 경우...
						esc =false;
						flag1 = false;	
						intGetLineStartOffset = 0;// 80자에 해당하는 문자열의 시작부분
						NumberofGetText = 80;//80자에 해당
						GetEndOffset = 0; //문자열 끝...

						do {
							intCountLine += 1;

							if (!flag1) {
								// Scans back from column 79 to 1 for a space and cuts just after
								// it; with no space the chunk is a hard 80 characters. For a
								// 100-character line with a space at index 70, the first chunk is
								// 0 to 71 and the remaining 29 form the final chunk.
								for (int k = 79; k >= 1; k--) {
									myChar = mystr
											.charAt(intGetLineStartOffset + k);
									if (myChar == ' ') {
										NumberofGetText = k + 1;

										GetEndOffset = (GetEndOffset
												+ NumberofGetText);
										myGetLineStartOffset = (intGetLineStartOffset + NumberofGetText);

										myPstring += mystr
												.substring(
														intGetLineStartOffset,
														GetEndOffset)
												+ "\r\n";
										break;
									} else {
										if (k == 1) {
											NumberofGetText = 80;

											GetEndOffset = (GetEndOffset
													+ NumberofGetText);
											myGetLineStartOffset = (intGetLineStartOffset + NumberofGetText);

											myPstring += mystr
													.substring(
															intGetLineStartOffset,
															GetEndOffset)
													+ "\r\n";
											break;
										}
									}
								}
							}

							// True only on the pass after flag1 has set up the final chunk, which
							// is appended here and ends the loop.
							if ((intGetLineStartOffset + NumberofGetText) == intStrLenght) {
								esc =true;
								myPstring += mystr.substring(
												intGetLineStartOffset,
												GetEndOffset)
												+ "\r\n";
							}

							intGetLineStartOffset = myGetLineStartOffset;
							// When the rest fits in 80 characters, the next pass skips the scan
							// and takes everything to the end.
							if ((intGetLineStartOffset + 80) >= intStrLenght) {
								if (!flag1) {
									flag1 = true;
									NumberofGetText = intStrLenght
											- intGetLineStartOffset;
									GetEndOffset = intStrLenght;
								}
							}

							if (intCountLine == 54) {
								myPrintCanvas micanvas = new myPrintCanvas(
										myPstring, myPage);

								Graphics pg = pjob.getGraphics();
								micanvas.print(pg);
								pg.dispose();

								intCountLine = 0;
								myPstring = "";
								myPage++;
								
								// The page counts as printed only when the finishing chunk filled
								// it; otherwise the loop goes on with an empty page.
								if(esc){
								flag = true;
								}
							}
							if (!miToken.hasMoreTokens()) {
								if (!flag) {
									// The last page is printed once the last line's final chunk is
									// in, unless that page was just printed.
									if (esc) {

										myPrintCanvas micanvas = new myPrintCanvas(
												myPstring, myPage);

										Graphics pg = pjob.getGraphics();
										micanvas.print(pg);
										pg.dispose();
									}
								}
							}
							
						} while (esc !=true);
					}
				}
				pjob.end();
			}
		} catch (Exception pje) {
		}
	}

	// Page 별로 써주기 위한 용도...
	
	class myPrintCanvas extends Canvas {
		String miPCString;
		int miPCPage;

		String miPCstr = ""; //가장 기본... - 빈 문자열
		
		myPrintCanvas(String temp1, int temp2) {
			miPCString = temp1;
			miPCPage = temp2;
		}
	
		//실제로 페이지에 써주는 용도... 
		
		public void paint(Graphics g) {
			getBounds();
			getToolkit().getFontList();

			g.setFont(new Font("helvetica", Font.PLAIN, 12));
			g.setColor(Color.black);

			Xstring = 80;
			Ystring = 80;

			// Page 1 gets a rule 12 pixels above the first baseline, from x 80 to 530.
			if (miPCPage == 1) {
				g.drawLine((Xstring), (Ystring - 12), 530, (Ystring - 12));
			}

			// Splits on CR and LF alike and draws each nonempty piece 12 pixels below the previous
			// one.
			StringTokenizer myPCToken = new StringTokenizer(miPCString, "\r\n");

			while (myPCToken.hasMoreTokens()) {
				miPCstr = myPCToken.nextToken();
				g.drawString(miPCstr, Xstring, Ystring);
				Ystring += 12;
			}

		}

		public Dimension getPreferredSize() {
			return new Dimension(600, 500);
		}

	}
}
