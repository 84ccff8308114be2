package netscape.security;

/**
 * Stand-in for the browser's privilege API. The applet host here runs the applet with full
 * rights, so a request grants nothing and refuses nothing.
 */
public class PrivilegeManager
{
	public static void enablePrivilege(String target)
	{
	}
}
