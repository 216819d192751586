//Stand-in for the browser's applet host: it gives brarelin.viewer its code base,
//its <param> values and pictures, as a web page would.
//Run: java -cp target/classes stubs/AppletHost.java imagefile=cam.png refresh=2
import java.applet.*;
import java.awt.*;
import java.io.*;
import java.net.URL;
import java.util.*;

@SuppressWarnings("removal")
public class AppletHost
	implements AppletStub, AppletContext
{
	Map<String, String> params = new HashMap<String, String>();
	URL codebase;

	//Main method
	public static void main(String[] args) throws Exception
	{
		AppletHost host = new AppletHost();
		//Each argument is a <param> as name=value
		for (String arg : args)
		{
			String[] pair = arg.split("=", 2);
			host.params.put(pair[0], pair[1]);
		}
		host.codebase = new File("").getAbsoluteFile().toURI().toURL();
		Applet applet = new brarelin.viewer();
		applet.setStub(host);
		//Show the applet's info
		System.out.println(applet.getAppletInfo());
		for (String[] row : applet.getParameterInfo())
		{
			System.out.println(String.join("\t", row));
		}
		brarelin.viewer.openwindow(applet);
	}

	//AppletStub
	public boolean isActive() { return false; }
	public URL getDocumentBase() { return null; }
	public URL getCodeBase() { return codebase; }
	public String getParameter(String name) { return params.get(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { }

	//AppletContext
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public AudioClip getAudioClip(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return null; }
	public void showDocument(URL url) { }
	public void showDocument(URL url, String target) { }
	public void showStatus(String status) { }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return null; }
}
