/*
 * Builds a table that maps file-extension keys to icon images. The MailClient constructor loads
 * seventeen GIFs relative to the applet's document base. It registers each with
 * myapplet.md.addImage under ids 67 to 83 and calls waitForID for each id in the same order. It
 * then puts every image into the table.
 */
import java.awt.Image;
import java.util.Hashtable;

public class HashtableImage extends Hashtable
{
	/**
	 * These fields keep the same Image objects that are stored in the table.
	 */
	Image imgDoc, imgxls, imgmdb, imggif, imghtm, imghtml, imgjpg, imgexe, imgUnKnown,
		  imgzip, imgsnd, imgtxt, imgau, imgbat, imgbmp, imgfon, imgini;

	/**
	 * This constructor leaves the table empty.
	 */
	public HashtableImage()
	{
	}
	public HashtableImage(MailClient myapplet)
	{
		 imgDoc = myapplet.getImage(myapplet.getDocumentBase(), "Image/wordIcon.gif");
		 imgxls = myapplet.getImage(myapplet.getDocumentBase(), "Image/exelIcon.gif");
		 imgmdb = myapplet.getImage(myapplet.getDocumentBase(), "Image/accessIcon.gif");
		 imggif = myapplet.getImage(myapplet.getDocumentBase(), "Image/gifIcon.gif");
		 imghtm = myapplet.getImage(myapplet.getDocumentBase(), "Image/htmIcon.gif");
		 imghtml = myapplet.getImage(myapplet.getDocumentBase(), "Image/htmlIcon.gif");
		 imgjpg = myapplet.getImage(myapplet.getDocumentBase(), "Image/jpg.gif");
		 imgexe = myapplet.getImage(myapplet.getDocumentBase(), "Image/ExeIcon.gif");
		 imgUnKnown = myapplet.getImage(myapplet.getDocumentBase(), "Image/UnKnownIcon.gif");
		 imgzip = myapplet.getImage(myapplet.getDocumentBase(), "Image/WinzipIcon.gif");
		 imgsnd = myapplet.getImage(myapplet.getDocumentBase(), "Image/Sound.gif");
		 imgtxt = myapplet.getImage(myapplet.getDocumentBase(), "Image/TextIcon.gif");
		 imgau = myapplet.getImage(myapplet.getDocumentBase(), "Image/AuIcon.gif");
		 imgbat = myapplet.getImage(myapplet.getDocumentBase(), "Image/batIcon.gif");
		 imgbmp = myapplet.getImage(myapplet.getDocumentBase(), "Image/bmpIcon.gif");
		 imgfon = myapplet.getImage(myapplet.getDocumentBase(), "Image/FontIcon.gif");
		 imgini = myapplet.getImage(myapplet.getDocumentBase(), "Image/IniIcon.gif");

		 // Each image gets its own id, and the waitForID calls below use the same ids in the same
		 // order.
		 myapplet.md.addImage(imgDoc, 67);
		 myapplet.md.addImage(imgxls, 68);
		 myapplet.md.addImage(imgmdb, 69);
		 myapplet.md.addImage(imggif, 70);
		 myapplet.md.addImage(imghtm, 71);
		 myapplet.md.addImage(imghtml, 72);
		 myapplet.md.addImage(imgjpg, 73);
		 myapplet.md.addImage(imgexe, 74);
		 myapplet.md.addImage(imgUnKnown, 75);
		 myapplet.md.addImage(imgzip, 76);
		 myapplet.md.addImage(imgsnd, 77);
		 myapplet.md.addImage(imgtxt, 78);
		 myapplet.md.addImage(imgau, 79);
		 myapplet.md.addImage(imgbat, 80);
		 myapplet.md.addImage(imgbmp, 81);
		 myapplet.md.addImage(imgfon, 82);
		 myapplet.md.addImage(imgini, 83);

		 // An InterruptedException is ignored, so the table is filled even if the waiting stops
		 // early.
		 try
		 {
			myapplet.md.waitForID(67);
			myapplet.md.waitForID(68);
			myapplet.md.waitForID(69);
			myapplet.md.waitForID(70);
			myapplet.md.waitForID(71);
			myapplet.md.waitForID(72);
			myapplet.md.waitForID(73);
			myapplet.md.waitForID(74);
			myapplet.md.waitForID(75);
			myapplet.md.waitForID(76);
			myapplet.md.waitForID(77);
			myapplet.md.waitForID(78);
			myapplet.md.waitForID(79);
			myapplet.md.waitForID(80);
			myapplet.md.waitForID(81);
			myapplet.md.waitForID(82);
			myapplet.md.waitForID(83);

		 }
		 catch(InterruptedException ie){}

		 // Keys are lowercase extensions except "UnKnown"; because Hashtable matches String keys
		 // with equals, lookups are case-sensitive.
		 super.put("doc",imgDoc);
		 super.put("xls",imgxls);
		 super.put("mdb",imgmdb);
		 super.put("gif",imggif);
		 super.put("htm",imghtm);
		 super.put("html",imghtml);
		 super.put("jpg",imgjpg);
		 super.put("exe",imgexe);
		 super.put("UnKnown",imgUnKnown);
		 super.put("zip",imgzip);
		 super.put("snd",imgsnd);
		 super.put("txt",imgtxt);
		 super.put("au",imgau);
		 super.put("bat",imgbat);
		 super.put("bmp",imgbmp);
		 super.put("fon",imgfon);
		 super.put("ini",imgini);
	}
}
