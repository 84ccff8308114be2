/*
 * Holds the connection properties; the host/port constructor stores Port as a string so that
 * Service.Connect can parse it.
 */
import java.util.Properties;

public class Session{
	private Properties mProperties = new Properties();
	public Session() {
		super();
	}
	public Session(Properties ppt) {
		this.mProperties = ppt;
	}
	public Session(String Host, int Port) {
		this.mProperties.put("Host", Host);
		this.mProperties.put("Port", Port+ "");
	}
	public Store getStore(){
		return new Store(this);
	}
	public Properties getProperties(){ return this.mProperties; }
}
