package brarelin;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;

public class viewer
	extends Applet implements Runnable
{
	boolean isStandalone = false;
	int state;
	int refresh;
	int cacheimages;
	int startcount;
	int endcount;
	int currentcount;
	Image image = null;
	Image image2 = null;
	String countfile;
	String imagefile;
	volatile Thread refreshthread = null;
	boolean isimageloaded = false;
	volatile boolean isloadcomplete = false;

	//Get a parameter value
	public String getParameter(String key, String def) {
		// In standalone mode values come from system properties.
		return isStandalone ? System.getProperty(key, def) :
			(getParameter(key) != null ? getParameter(key) : def);
	}

	//Construct the applet
	public viewer() {
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	//Initialize the applet
	public void init() {
		try
		{
			refresh = Integer.parseInt(getParameter("refresh", "15"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			imagefile = getParameter("imagefile", "");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// The default 15 becomes 15000 ms; zero, negative or unparsable input (refresh stays 0)
		// gives 100 ms.
		if (refresh > 0)
		{
			//Convert refresh from seconds to milliseconds
			refresh = refresh * 1000;
		}
		else
		{
			refresh = 100;
		}
	}

	//Component initialization
	private void jbInit() throws Exception
	{
		this.setSize(new Dimension(223, 205));
	}

	public void run()
	{
		while (refreshthread == Thread.currentThread())
		{
			//Load the image from the CodeBase and assign it to variable image
			image = getImage(this.getCodeBase(), this.imagefile);
			isimageloaded = true;
			isloadcomplete = false;
			// Flushing drops cached pixel data so each cycle refetches the file instead of reusing
			// the last frame.
			image.flush();

			//Create a dummy context
			Image offscreenimage = createImage(getSize().width, getSize().height);
			Graphics offscreeng = offscreenimage.getGraphics();

			//Draw the image offscreen to start loading it
			offscreeng.drawImage(image, 0, 0, this);
			offscreeng.dispose();

			//Wait for the image to update
			while(!isloadcomplete)
			{
				try { Thread.sleep(1); }
				catch (InterruptedException e) { }
			}
			//Wake up the update method through the repaint method
			repaint();
			//Wait for refresh interval
			try { Thread.sleep(this.refresh); }
			catch (InterruptedException e) { }
		}
	}

	// check image loading
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h)
	{
		// A whole or failed load ends the wait in run; false tells AWT no more updates are needed.
		if ((infoflags & (ALLBITS | ERROR | ABORT)) != 0)
		{
		    isloadcomplete = true;
		    return false;
		}
		isloadcomplete = false;
		return true;
	}

   // override update()
   public void update (Graphics g)
   {
      // Skipping the default background clear lets each frame replace the last without flicker.
      paint(g);
   }

	//Paint the image
	public void paint(Graphics g)
	{
		//Only paint if the image has been loaded
		if (isimageloaded)
		g.drawImage(image, 0, 0, this);
	}

		//Start the applet
	public void start()
	{
		// This guard keeps a single refresh thread if start is called again.
		if (refreshthread == null)
		{
			//Start a new thread
			refreshthread = new Thread(this);
			//Run the run method
			refreshthread.start();
		}
	}

	//Stop the applet
	public void stop()
	{
		refreshthread = null;
	}

	//Destroy the applet
	public void destroy()
	{
	}

	//Get Applet information
	public String getAppletInfo()
	{
		return "Webcam Java Movie Player v1.1\nCopyright (c) 2000-2003 Example Software\nAll Rights Reserved!";
	}

	//Get parameter info
	public String[][] getParameterInfo()
	{
		return new String[][]
		{
			{"refresh", "int", "Refresh Interval (in seconds)"},
			{"imagefile", "String", "Image File"}
		};
	}

	//Main method
	public static void main(String[] args) throws Exception
	{
		//Without a browser the code base is the working directory
		final URL codebase = new File("").getAbsoluteFile().toURI().toURL();
		viewer applet = new viewer()
		{
			public URL getCodeBase()
			{
				return codebase;
			}

			public Image getImage(URL url)
			{
				return Toolkit.getDefaultToolkit().getImage(url);
			}
		};
		applet.isStandalone = true;
		openwindow(applet);
	}

	//Show the applet in a window of its size, then initialize and start it
	public static void openwindow(Applet applet)
	{
		Frame frame = new Frame("viewer");
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		applet.setPreferredSize(applet.getSize());
		frame.add(applet);
		frame.pack();
		applet.init();
		frame.setVisible(true);
		applet.start();
	}

}
