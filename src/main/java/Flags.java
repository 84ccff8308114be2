/**
 * Holds a message's states as bits of one int; each constant is a separate bit, so states combine
 * with OR and are tested independently. addFlags sets bits, removeFlags clears them, setFlags
 * replaces the whole value, and each Is or Has method tests one bit.
 */
public class Flags
{
	public  static final int  READ = 0x1;
	public  static final int  NEW = 0x2;
	public  static final int  DRAFT = 0x4;
	public  static final int  ANSWERED = 0x8;
	public  static final int  FLAGGED = 0x10;
	public  static final int  DELETED = 0x20;
	public  static final int  HAS_ATTACHMENT = 0x40;
	/**
	 * 0, with no flag set, after the no-argument constructor.
	 */
	private int mflag;
    
	public void removeFlags( int flags)
	{
		// Clears only the given bits: with READ, NEW and DELETED set (0x23), removeFlags(DELETED)
		// leaves 0x23 & ~0x20 = 0x03.
		mflag = mflag&~flags;
	}
    
	public boolean IsDeleted()
	{
		if(( mflag & DELETED) != 0)
			return true;
		else
			return false;
	}
    
	public Flags()
	{
    
	}
    
	public Flags( int flag)
	{
		mflag = flag;
	}
    
	public boolean IsRead()
	{
		if(( mflag & READ) != 0)
	    		return true;
		else
			return false;
	}
    
	public boolean IsAnswered()
	{
		if( (mflag & ANSWERED) != 0)
	    		return true;
		else
	    		return false;
	}
    
	public void addFlags( int flags)
	{
		// Keeps every existing bit; adding a bit that is already set changes nothing.
		mflag = mflag|flags;
	}
    
	public boolean IsDraft()
	{
		if( (mflag & DRAFT) != 0)
			return true;
		else
			return false;
	}
    
	public boolean HasAttachment()
	{
		if( (mflag & HAS_ATTACHMENT) != 0)
	    		return true;
		else
	    		return false;
	}
    
	public boolean IsFlagged()
	{
		if( (mflag & FLAGGED) != 0)
			return true;
		else
			return false;
	}
    
	public boolean IsNew()
	{
		if( (mflag & NEW) != 0)
	    		return true;
		else
	    		return false;
	}
    
	public void setFlags( int flags)
	{
		// Replaces all bits at once and also accepts bits outside the constants.
		mflag = flags;
	}
    
	public int getFlags()
	{
		return mflag;
	}
    
}
