/*
 * Holds the lines of a multipart body between boundary delimiters, either wrapping lines read from
 * a message or starting from a generated boundary. getCount scans the lines once and records each
 * part's start index and length, and getPart copies those lines into a new Part, so getCount must
 * run first. addPart appends a part's lines before the closing delimiter.
 */
import java.util.Enumeration;
import java.util.Vector;

public
class MultiPart
{
  // data section
  private Vector mvt = new Vector();
  private int mPartCount;
  /**
   * Replaced in getCount by arrays sized from the line count and indexed by 1-based part number.
   */
  private int[] part_start = new int[10];
  private int[] part_numline = new int[10];
  private int body_start = 0;
  private int linecount = 0;
  private int size = 0;
  
  ////////////////////////////////////////////////
  // main interface
  
  public MultiPart(){
	String bound = generateBoundary();
	mvt.addElement("--"+bound);
	mvt.addElement("--"+bound+"--");
  }

  public MultiPart(Vector vt)
  { 
    mvt = vt;
  }

  
public Part getPart(int partNumber)
{

    Vector mpart = new Vector();
    String str = new String();
    Part p;

    for (int i=part_start[partNumber];i<part_start[partNumber]+part_numline[partNumber];i++)
          {
           str = (String)mvt.elementAt(i);
           mpart.addElement(str);
     }

    p = new Part(mpart);
    return p;
} 

public Vector getAll() 
{ 
	return mvt; 
}


/**
 * A line equal to the boundary opens a part, and one equal to the boundary plus "--" ends the
 * last; lines before the first boundary are skipped. For example, B, h, "", body, "", B gives part
 * 1 starting at index 1 with 3 lines, the blank before B excluded.
 */
public int getCount()
{
    int count = 0;
    boolean flag = true;
    String strtok = new String();
    int i=0;
    int linecount = 0;
    String boundary = new String();

    boundary = getBoundary();
    // a part starts at each boundary line, so there are no more parts than lines
    part_start = new int[mvt.size()+1];
    part_numline = new int[mvt.size()+1];

    Enumeration e = mvt.elements();
    for(i=0;i<body_start&&e.hasMoreElements();i++)
    {
         e.nextElement();
    }

    while(flag&&e.hasMoreElements())
    {
         // an empty line just before a boundary is not the part's own
         int before = strtok.equals("") ? 2 : 1;
         strtok=(String)e.nextElement();
         i++;
         linecount++;
         if(strtok.equals(boundary+"--"))
         {
               part_numline[count] = linecount-before;
               flag = false;
         }
         else if(strtok.equals(boundary))
         {
               if (count == 0)
               {
                     part_start[++count] = i;
                     linecount = 0;
               }
               else
               {
                     part_numline[count++] = linecount-before;
                     part_start[count] = i;
                     linecount = 0;
               }

          }
    }

 	return count;
}

public String getBoundary()
{
    String str = new String();   
    Enumeration en = mvt.elements(); 
    str = (String)en.nextElement();
    while(str.indexOf("--")==-1)
    {
    	str = (String)en.nextElement();
    }
    return str;
}
/**********************************
* generateBoundary()
*
* Generates a random boundary string
***********************************/
public String generateBoundary() { 


 // Joins a fixed prefix with three random values in hex, below 100, below 100000000 and below
 // 1000000.
 double num1 = (100 * Math.random());
 int num2 = (int) num1;
 num1 = (100000000 * Math.random());
 int num3 = (int) num1;
 num1 = (1000000 * Math.random());
 int num4 = (int) num1;
 String retStr = "----=_Dnv2000_" + Integer.toString(num2,16) + "_" + Integer.toString(num3,16) +  "." + Integer.toString(num4,16);
 
 return retStr;

}


public void addPart(Part p)
{
	Vector vt = p.getAll();
	String boundary = getBoundary();
	// The first call keeps the opening delimiter of a fresh two-line body; later calls insert a
	// new delimiter before the closing line, and each part ends with an empty line.
	if(mvt.size()<4)	
	{
		mvt.setElementAt(boundary,mvt.size()-2);
	}
	else
	{
		mvt.insertElementAt(boundary,mvt.size()-1);
	}
	Enumeration en = vt.elements();
	while(en.hasMoreElements())
	{
		mvt.insertElementAt(en.nextElement(),mvt.size()-1);
	}
	mvt.insertElementAt("",mvt.size()-1);

}

}
