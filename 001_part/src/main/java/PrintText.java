import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.util.StringTokenizer;

import netscape.security.PrivilegeManager;

public class PrintText extends Frame {
    int Xstring;
    int Ystring;
    int NumberofGetText;
    int GetEndOffset;
    int intGetLineStartOffset;
    int intStrLenght;
    int myGetLineStartOffset;
    int intCountLine;
    int myPage;
    boolean flag=false;
    boolean flag1=false;
    boolean esc=false;
    String myPstring;
    String myFrom;
    String myTo;
    String mySent;
    String mySubject;
    String mystr;
    String mistring;
    char myChar;
    MimeHeader Header = new MimeHeader();

    /**
     * Puts a space after each "\n\r\n", so the blank line becomes a token that StringTokenizer on
     * "\n" keeps, and turns each tab into eight spaces.
     */
    private String insertspace(String str){
      int pos = -1;
      String strRec = str;
      pos = strRec.indexOf("\n\r\n");
          while(pos>=0) {
        // The search resumes at pos+2 so that the newly inserted space is skipped.
        strRec = strRec.substring(0,pos+1)+" "+strRec.substring(pos+1,strRec.length());
        pos = strRec.indexOf("\n\r\n",pos+2);
      }
      pos = strRec.indexOf("\t");
          while(pos>=0) {
        strRec = strRec.substring(0,pos)+"        "+strRec.substring(pos+1,strRec.length());
        pos = strRec.indexOf("\t",pos+1);
      }
      return strRec;
    }

    public PrintText(String myString, MimeHeader header) {

      try{
        // A failure to get the privilege is ignored; getPrintJob may then return null, and nothing
        // prints.
        PrivilegeManager.enablePrivilege("UniversalPrintJobAccess");
      }
      catch (Exception e) {
      }

      Parser par=new Parser();
      String mistring = new String();

      this.Header = header;
      mistring = mistring+"From:     "+par.parseDisplayName(this.Header.get("From"))+"\r\n";
      mistring = mistring+"To:          "+par.parseDisplayName(this.Header.get("To"))+"\r\n";
      mistring = mistring+"Date:      "+this.Header.get("Date")+"\r\n";
      mistring = mistring+"Subject: "+this.Header.get("Subject")+"\r\n";
      mistring = mistring+" \r\n";
      mistring = mistring+myString;

      mistring = insertspace(mistring);

      PrintJob pjob = getToolkit().getPrintJob(this, "Printing...", null);

      if (pjob != null) {
        Graphics pg;
        flag=false;
        flag1=false;
        esc=false;
        myGetLineStartOffset=0;
        myPstring="";
        myPage=1;

        StringTokenizer miToken = new StringTokenizer(mistring,"\n"); 
          while (miToken.hasMoreTokens()) {
            mystr=miToken.nextToken();
            intStrLenght=mystr.length();
            flag=false;
            // Lines of up to 80 characters take one printed line each. A page is sent to the
            // printer after every 54 lines.
            if(intStrLenght<=80){   
              intCountLine++;
              myPstring=myPstring+mystr+"\r\n";
              if(intCountLine==54){
                  myPrintCanvas micanvas = new myPrintCanvas(myPstring,myPage);
                  pg = pjob.getGraphics();
                  micanvas.print(pg);
                  pg.dispose();
                  intCountLine=0;
                  myPstring="";
                  flag=true;
                  myPage++;
                  }
              // After the last token, the pending partial page is printed, unless a page was just
              // flushed on that same token.
              if(!miToken.hasMoreTokens() && !flag) {
                  myPrintCanvas micanvas = new myPrintCanvas(myPstring,myPage);
                  pg = pjob.getGraphics();
                  micanvas.print(pg);
                  pg.dispose();}
            }
            else{
              // wrap lines longer than 80 characters, preferably at a blank
              esc=false;
              flag1=false;
              intGetLineStartOffset=0;
              NumberofGetText=80;
              GetEndOffset=0;
              do{ intCountLine++;
                if(!flag1){
                  // Searches back from column 79 for a space so the line breaks after the space;
                  // with no space in columns 1 to 79 it cuts at 80 characters.
                  for (int k=79;k>=1;k--) {
                    myChar = mystr.charAt(intGetLineStartOffset+k);
                    if(myChar == ' ') {
                      NumberofGetText=k+1;
                      GetEndOffset=GetEndOffset+NumberofGetText;
                      myGetLineStartOffset=intGetLineStartOffset+NumberofGetText;
                      myPstring=myPstring+mystr.substring(intGetLineStartOffset, GetEndOffset)+"\r\n";
                      break; }
                    else if(k==1) {
                      NumberofGetText=80;
                      GetEndOffset=GetEndOffset+NumberofGetText;
                      myGetLineStartOffset=intGetLineStartOffset+NumberofGetText;
                      myPstring=myPstring+mystr.substring(intGetLineStartOffset, GetEndOffset)+"\r\n";
                      break;
                    }
                  }
                }
                if(intGetLineStartOffset+NumberofGetText==intStrLenght){
                  esc=true;
                  myPstring=myPstring+mystr.substring(intGetLineStartOffset, GetEndOffset)+"\r\n";
                  }
                intGetLineStartOffset = myGetLineStartOffset;
                // Once what remains fits in 80 characters, flag1 stops further searching and the
                // tail is emitted when the end test matches.
                if (intGetLineStartOffset+80 >= intStrLenght && !flag1){
                  flag1=true;
                  NumberofGetText=intStrLenght-intGetLineStartOffset;
                  GetEndOffset=intStrLenght;
                  }
                if (intCountLine==54){
                  myPrintCanvas micanvas = new myPrintCanvas(myPstring,myPage);
                  pg = pjob.getGraphics();
                  micanvas.print(pg);
                  pg.dispose();
                  intCountLine=0;
                  myPstring="";
                  myPage++;
                  if(esc) flag=true;
                  }
                if(!miToken.hasMoreTokens() && !flag) { if(esc){
                  myPrintCanvas micanvas = new myPrintCanvas(myPstring,myPage);
                  pg = pjob.getGraphics();
                  micanvas.print(pg);
                  pg.dispose();
                  } }
              }  while(!esc);
            }   
          }
          pjob.end();
      }
    }

    class myPrintCanvas extends Canvas {
        String miPCString;
        int miPCPage;
        String miPCstr="";

        myPrintCanvas(String temp1,int temp2) {
            miPCString = temp1;
            miPCPage = temp2;
        }

        /**
         * Text starts at x=80, y=80 and advances 12 points per line, matching the 12-point font.
         * For 54 lines the last baseline is at 80+53*12=716.
         */
        public void paint(Graphics g) {
            getBounds();
            getToolkit().getFontList();
                g.setFont(new Font("helvetica", Font.PLAIN, 12));
                g.setColor(Color.black);
                Xstring=80;
                Ystring=80;

            if(miPCPage==1){
                g.drawLine(80,68,530,68);
                }

            // Splits on both '\r' and '\n', so the "\r\n" pairs give no empty tokens.
            StringTokenizer myPCToken = new StringTokenizer(miPCString,"\r\n"); 
            while (myPCToken.hasMoreTokens()) {
                miPCstr=myPCToken.nextToken();                                        
                g.drawString(miPCstr, Xstring, Ystring);
                Ystring=Ystring+12; }
         }

            public Dimension getPreferredSize(){
                return new Dimension(600,500);
        }
    }
}
