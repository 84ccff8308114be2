/*
 * Serves a mail store and SMTP on two sockets, each connection in its own daemon thread, with
 * users, passwords, settings and the address book read from a properties file and mail kept only
 * in memory. Store commands are POP3 words plus x- extensions, each run under a lock on the
 * server. A session needs x-javauser, then pass, and most commands also need a folder chosen by
 * x-folder; messages marked by dele leave when another folder is chosen or at quit. Mail arriving
 * by SMTP goes to the Inbox of each user whose Email setting matches a recipient, with flags 2 and
 * a new uid.
 */
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Stand-in for the mail server the applet talks to (its protocol is read off the client): the
 * mail store, POP3 with x- extensions, on one port (110) and SMTP on another (25). Users, their
 * passwords and settings and the address book come from a plain properties file; mail lives in
 * memory while it runs.
 *
 * Start: java -cp target/classes MailServer [data file] [store port] [smtp port]
 */
public class MailServer
{
	private static final String[] CONFIG_KEYS = {"Name", "Email", "Reply", "Signature",
		"StoreSentMessage", "IncludeMessageInReply", "NumberOfMessage"};

	/** One stored message: its raw lines (header, empty line, body), flags, uid and arrival. */
	static class Mail
	{
		List<String> lines;
		int flags;
		String uid;
		LocalDateTime received = LocalDateTime.now();
		boolean deleted;

		Mail(List<String> lines, int flags, String uid)
		{
			this.lines = lines;
			this.flags = flags;
			this.uid = uid;
		}

		String header(String name)
		{
			String found = "";
			for (String line : lines)
			{
				if (line.isEmpty())
					break;
				int pos = line.indexOf(':');
				if (pos > 0 && line.substring(0, pos).trim().equalsIgnoreCase(name))
					found = line.substring(pos + 1).trim();
				else if (pos == -1 && !found.isEmpty())
					found += " " + line.trim();
			}
			return found;
		}
	}

	static class User
	{
		String password;
		Properties config = new Properties();
		/** Folder paths below the user's root, parts joined by '\', in tree order. */
		TreeMap<String, List<Mail>> folders = new TreeMap<>(FOLDER_ORDER);
	}

	/** Inbox first, then by path parts without regard to case, so parents come before children. */
	static final Comparator<String> FOLDER_ORDER = (a, b) -> {
		if (a.equals(b))
			return 0;
		if (a.equals("Inbox") || b.equals("Inbox"))
			return a.equals("Inbox") ? -1 : 1;
		String[] pa = a.split("\\\\"), pb = b.split("\\\\");
		for (int i = 0; i < Math.min(pa.length, pb.length); i++)
		{
			int c = pa[i].compareToIgnoreCase(pb[i]);
			if (c == 0)
				c = pa[i].compareTo(pb[i]);
			if (c != 0)
				return c;
		}
		return pa.length - pb.length;
	};

	private final Map<String, User> users = new HashMap<>();
	final List<String[]> addressBook = new ArrayList<>();
	private final List<ServerSocket> listeners = new ArrayList<>();
	private final List<Thread> acceptors = new ArrayList<>();
	private int nextUid = 1;

	public MailServer(String dataFile) throws IOException
	{
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(dataFile))
		{
			p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		for (String login : p.getProperty("users", "").split(","))
		{
			login = login.trim();
			if (login.isEmpty())
				continue;
			User u = new User();
			u.password = p.getProperty(login + ".password", "");
			for (String key : CONFIG_KEYS)
				u.config.setProperty(key, p.getProperty(login + "." + key, ""));
			u.folders.put("Inbox", new ArrayList<>());
			users.put(login, u);
		}
		for (int i = 1; p.getProperty("book." + i) != null; i++)
		{
			String entry = p.getProperty("book." + i);
			int lt = entry.indexOf('<');
			addressBook.add(new String[] {entry.substring(0, lt).trim(),
				entry.substring(lt + 1, entry.indexOf('>')).trim()});
		}
	}

	/** Listens on the two ports (0 takes a free one) and serves each connection in a thread. */
	public void start(int storePort, int smtpPort) throws IOException
	{
		listen(new ServerSocket(storePort), true);
		listen(new ServerSocket(smtpPort), false);
	}

	public int getStorePort()
	{
		return listeners.get(0).getLocalPort();
	}

	public int getSmtpPort()
	{
		return listeners.get(1).getLocalPort();
	}

	/** Closes the ports; they are free again when it returns. */
	public void stop() throws IOException, InterruptedException
	{
		for (ServerSocket s : listeners)
			s.close();
		for (Thread t : acceptors)
			t.join();
	}

	private void listen(ServerSocket server, boolean store)
	{
		listeners.add(server);
		Thread t = new Thread(() -> {
			try
			{
				while (true)
				{
					Socket s = server.accept();
					Thread c = new Thread(() -> serve(s, store));
					c.setDaemon(true);
					c.start();
				}
			}
			catch (IOException closed)
			{
			}
		});
		acceptors.add(t);
		t.start();
	}

	private void serve(Socket s, boolean store)
	{
		try (s)
		{
			Connection c = new Connection(s);
			if (store)
				c.store();
			else
				c.smtp();
		}
		catch (IOException e)
		{
		}
	}

	/** Mail arriving by SMTP goes to the Inbox of each user whose configured Email matches. */
	private synchronized boolean isLocal(String address)
	{
		for (User u : users.values())
			if (u.config.getProperty("Email").equalsIgnoreCase(address))
				return true;
		return false;
	}

	private synchronized void deliver(List<String> recipients, List<String> lines)
	{
		for (User u : users.values())
			if (recipients.stream().anyMatch(r -> r.equalsIgnoreCase(u.config.getProperty("Email"))))
				u.folders.get("Inbox").add(new Mail(new ArrayList<>(lines), 2, "u" + nextUid++));
	}

	private class Connection
	{
		private final BufferedReader in;
		private final OutputStream out;
		private User user;
		private String login;
		private String folder;
		private String criterion;

		Connection(Socket s) throws IOException
		{
			in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
			out = s.getOutputStream();
		}

		/** Each reply goes out in one write, as the client reads what has arrived at once. */
		private void reply(CharSequence text) throws IOException
		{
			out.write((text + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
		}

		/** A multi-line reply: status, lines with a leading dot doubled, then ".". */
		private void replyLines(String status, List<String> lines) throws IOException
		{
			StringBuilder sb = new StringBuilder(status).append("\r\n");
			for (String line : lines)
				sb.append(line.startsWith(".") ? "." : "").append(line).append("\r\n");
			reply(sb.append('.'));
		}

		/** Lines up to a lone ".", with the stuffed leading dot taken off. */
		private List<String> readData() throws IOException
		{
			List<String> lines = new ArrayList<>();
			String line;
			while ((line = in.readLine()) != null && !line.equals("."))
				lines.add(line.startsWith("..") ? line.substring(1) : line);
			return lines;
		}

		void smtp() throws IOException
		{
			reply("220 localhost Java Mail SMTP ready");
			List<String> rcpt = new ArrayList<>();
			String line;
			while ((line = in.readLine()) != null)
			{
				String cmd = line.trim().toLowerCase();
				// Any command not matched below gets 250 OK here, whereas a standard SMTP server
				// answers an unrecognised command with 500.
				if (cmd.startsWith("helo") || cmd.startsWith("ehlo"))
					reply("250 localhost");
				else if (cmd.startsWith("mail from:"))
				{
					rcpt.clear();
					reply("250 OK");
				}
				else if (cmd.startsWith("rcpt to:"))
				{
					String address = line.trim().substring(8).replace("<", "").replace(">", "").trim();
					if (isLocal(address))
					{
						rcpt.add(address);
						reply("250 OK");
					}
					else
						reply("550 no such user here");
				}
				else if (cmd.equals("data"))
				{
					// DATA is accepted even when no RCPT succeeded, and the mail then reaches no
					// one while 250 is still sent; a standard SMTP server refuses DATA without a
					// valid recipient.
					reply("354 end data with <CR><LF>.<CR><LF>");
					deliver(rcpt, readData());
					reply("250 OK delivered to " + rcpt.size());
				}
				else if (cmd.equals("quit"))
				{
					reply("221 bye");
					return;
				}
				else
					reply("250 OK");
			}
		}

		void store() throws IOException
		{
			reply("+OK Java Mail server ready");
			String line;
			while ((line = in.readLine()) != null)
			{
				int sp = line.indexOf(' ');
				String cmd = (sp == -1 ? line : line.substring(0, sp)).toLowerCase();
				String arg = sp == -1 ? "" : line.substring(sp + 1);
				if (cmd.equals("quit"))
				{
					synchronized (MailServer.this)
					{
						expunge();
					}
					reply("+OK bye");
					return;
				}
				String answer;
				synchronized (MailServer.this)
				{
					answer = command(cmd, arg);
				}
				if (answer != null)
					reply(answer);
			}
		}

		/** Runs one store command; returns its one-line reply, or null when it replied itself. */
		private String command(String cmd, String arg) throws IOException
		{
			if (cmd.equals("x-javauser"))
			{
				login = arg.trim();
				return users.containsKey(login) ? "+OK " + login + " is known" : "-ERR unknown user";
			}
			if (cmd.equals("pass"))
			{
				User u = login == null ? null : users.get(login);
				if (u == null || !u.password.equals(arg))
					return "-ERR wrong password";
				user = u;
				return "+OK logged in";
			}
			if (cmd.equals("noop"))
				return "+OK";
			if (user == null)
				return "-ERR log in first";
			switch (cmd)
			{
			case "x-list":
				replyLines("+OK", new ArrayList<>(user.folders.keySet()));
				return null;
			case "x-getconfig":
				return "+OK " + user.config.getProperty(arg.trim(), "");
			case "x-setconfig":
			{
				int sp = arg.indexOf(' ');
				user.config.setProperty(sp == -1 ? arg : arg.substring(0, sp), sp == -1 ? "" : arg.substring(sp + 1));
				return "+OK";
			}
			case "x-createfile":
			{
				List<Mail> box = user.folders.get(arg);
				if (box == null)
					return "-ERR no such folder";
				reply("+OK send the message");
				box.add(new Mail(readData(), 2, "u" + nextUid++));
				return "+OK stored";
			}
			case "x-ldapcriteria":
			{
				String[] parts = arg.split(" ", 3);
				if (parts.length < 3 || !parts[1].equalsIgnoreCase("contains")
					|| !(parts[0].equalsIgnoreCase("cn") || parts[0].equalsIgnoreCase("mail")))
					return "-ERR bad criterion";
				criterion = arg;
				return "+OK";
			}
			case "x-ldapsearch":
			{
				List<String> lines = new ArrayList<>();
				String[] c = criterion == null ? null : criterion.split(" ", 3);
				criterion = null;
				for (String[] entry : addressBook)
				{
					String field = c == null ? null : c[0].equalsIgnoreCase("cn") ? entry[0] : entry[1];
					if (field == null || field.toLowerCase().contains(c[2].trim().toLowerCase()))
					{
						if (!entry[0].isEmpty())
							lines.add("cn:" + entry[0]);
						if (!entry[1].isEmpty())
							lines.add("mail:" + entry[1]);
						lines.add("");
					}
				}
				replyLines("+OK", lines);
				return null;
			}
			case "x-folder":
				expunge();
				folder = user.folders.containsKey(arg) ? arg : null;
				return folder != null ? "+OK" : "-ERR no such folder";
			case "x-createfolder":
			{
				int cut = arg.lastIndexOf('\\');
				if (arg.isEmpty() || user.folders.containsKey(arg)
					|| (cut != -1 && !user.folders.containsKey(arg.substring(0, cut))))
					return "-ERR cannot create " + arg;
				user.folders.put(arg, new ArrayList<>());
				return "+OK";
			}
			case "x-deletefolder":
				if (arg.equals("Inbox") || !user.folders.containsKey(arg))
					return "-ERR cannot delete " + arg;
				for (String path : subtree(arg))
					user.folders.remove(path);
				if (folder != null && !user.folders.containsKey(folder))
					folder = null;
				return "+OK";
			case "x-renamefolder":
			{
				int sep = arg.indexOf(" : ");
				if (sep == -1)
					return "-ERR bad arguments";
				String old = arg.substring(0, sep);
				String name = arg.substring(sep + 3);
				int cut = old.lastIndexOf('\\');
				String target = (cut == -1 ? "" : old.substring(0, cut + 1)) + name;
				if (old.equals("Inbox") || !user.folders.containsKey(old) || name.isEmpty()
					|| name.contains("\\") || user.folders.containsKey(target))
					return "-ERR cannot rename " + old;
				for (String path : subtree(old))
				{
					String moved = target + path.substring(old.length());
					user.folders.put(moved, user.folders.remove(path));
					if (path.equals(folder))
						folder = moved;
				}
				return "+OK";
			}
			}
			if (folder == null)
				return "-ERR no folder selected";
			List<Mail> box = user.folders.get(folder);
			if (cmd.equals("x-folderindex"))
			{
				List<String> lines = new ArrayList<>();
				for (int i = 0; i < box.size(); i++)
				{
					Mail m = box.get(i);
					LocalDateTime d = m.received;
					String subject = m.header("Subject");
					lines.add((i + 1) + " " + size(m.lines) + " " + m.flags + " " + m.uid);
					lines.add(subject.equals(".") ? " ." : subject);
					lines.add(m.header(folder.equals("Sent Items") ? "To" : "From"));
					lines.add(d.getYear() + " " + d.getMonthValue() + " " + d.getDayOfMonth() + " "
						+ d.getDayOfWeek().getValue() % 7 + " " + d.getHour() + " " + d.getMinute() + " " + d.getSecond());
				}
				replyLines("+OK " + box.size() + " messages", lines);
				return null;
			}
			String[] args = arg.trim().split(" +", 2);
			Mail m;
			try
			{
				m = box.get(Integer.parseInt(args[0]) - 1);
			}
			catch (RuntimeException e)
			{
				return "-ERR no such message";
			}
			switch (cmd)
			{
			case "retr":
				replyLines("+OK " + size(m.lines) + " octets", m.lines);
				return null;
			case "top":
			{
				int body = m.lines.indexOf("");
				int n = args.length > 1 ? Integer.parseInt(args[1].trim()) : 0;
				int end = body == -1 ? m.lines.size() : Math.min(m.lines.size(), body + 1 + n);
				replyLines("+OK top of message follows", m.lines.subList(0, end));
				return null;
			}
			case "dele":
				m.deleted = true;
				return "+OK message " + args[0] + " deleted";
			case "x-getstatus":
				return "+OK " + args[0] + " " + m.flags;
			case "x-setstatus":
				m.flags = Integer.parseInt(args[1].trim());
				return "+OK";
			case "x-copy":
			{
				List<Mail> dest = args.length > 1 ? user.folders.get(args[1]) : null;
				if (dest == null)
					return "-ERR no such folder";
				Mail copy = new Mail(new ArrayList<>(m.lines), m.flags, "u" + nextUid++);
				copy.received = m.received;
				dest.add(copy);
				return "+OK copied";
			}
			}
			return "-ERR unknown command";
		}

		/** Messages marked by dele leave the current folder when another is chosen or at quit. */
		private void expunge()
		{
			if (user != null && folder != null && user.folders.containsKey(folder))
				user.folders.get(folder).removeIf(m -> m.deleted);
		}

		private List<String> subtree(String path)
		{
			List<String> paths = new ArrayList<>();
			for (String p : user.folders.keySet())
				if (p.equals(path) || p.startsWith(path + "\\"))
					paths.add(p);
			return paths;
		}

		private int size(List<String> lines)
		{
			int n = 0;
			for (String line : lines)
				n += line.length() + 2;
			return n;
		}
	}

	public static void main(String[] args) throws IOException
	{
		MailServer server = new MailServer(args.length > 0 ? args[0] : "stubs/mailserver.properties");
		server.start(args.length > 2 ? Integer.parseInt(args[1]) : 110, args.length > 2 ? Integer.parseInt(args[2]) : 25);
		System.out.println("Mail server stand-in: store on port " + server.getStorePort()
			+ ", SMTP on port " + server.getSmtpPort());
	}
}
