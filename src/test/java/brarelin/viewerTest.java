/*
 * Tests for the webcam viewer: single-colour PNGs are written to temporary files, and the viewer
 * is started either standalone through system properties or through a stub host that supplies
 * parameters. Each check paints the viewer into an offscreen image and compares the centre pixel
 * with the expected colour. The standalone test swaps the file's colour and then stops the refresh
 * thread.
 */
package brarelin;

import static org.junit.Assert.*;

import java.applet.*;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.*;
import javax.imageio.ImageIO;
import org.junit.Test;

public class viewerTest
{
	//Write a picture of one colour
	static void write(File file, Color color) throws Exception
	{
		BufferedImage picture = new BufferedImage(223, 205, BufferedImage.TYPE_INT_RGB);
		Graphics g = picture.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 223, 205);
		ImageIO.write(picture, "png", file);
	}

	//Wait until the viewer paints the colour
	static void waitfor(viewer applet, Color color) throws Exception
	{
		// Tries 100 times, 100 ms apart, so the viewer has about ten seconds to show the colour.
		for (int i = 0; i < 100; i++)
		{
			BufferedImage shown = new BufferedImage(223, 205, BufferedImage.TYPE_INT_RGB);
			applet.paint(shown.getGraphics());
			// The picture is one colour, so the centre pixel stands for all of it.
			if (shown.getRGB(100, 100) == color.getRGB())
				return;
			Thread.sleep(100);
		}
		fail("viewer never showed " + color);
	}

	@Test
	public void standaloneshowsandrereadsthefile() throws Exception
	{
		File cam = File.createTempFile("cam", ".png");
		write(cam, Color.RED);
		System.setProperty("imagefile", cam.getAbsolutePath());
		System.setProperty("refresh", "1");
		viewer.main(new String[0]);
		// Assumes main has just opened the newest frame.
		Frame frame = Frame.getFrames()[Frame.getFrames().length - 1];
		viewer applet = (viewer) frame.getComponent(0);
		waitfor(applet, Color.RED);
		cam.delete();
		// Waits longer than the one-second refresh so that a reread happens while the file is
		// gone.
		Thread.sleep(1500);
		File next = File.createTempFile("cam", ".png");
		write(next, Color.BLUE);
		// The blue picture is written elsewhere first, so the path only changes once the picture
		// is complete.
		Files.move(next.toPath(), cam.toPath(), StandardCopyOption.REPLACE_EXISTING);
		waitfor(applet, Color.BLUE);
		// Keeps the thread before stop so the test can join it afterwards.
		Thread refresh = applet.refreshthread;
		applet.stop();
		refresh.join(5000);
		assertFalse(refresh.isAlive());
		frame.dispose();
	}

	//Start the viewer as a host does, with one <param> value of refresh
	static viewer hosted(final String refresh)
	{
		viewer applet = new viewer();
		applet.setStub(new AppletStub()
		{
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			// Any other name gets cam.png, so imagefile reads that value.
			public String getParameter(String name) { return name.equals("refresh") ? refresh : "cam.png"; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		applet.init();
		return applet;
	}

	@Test
	public void initreadsthehostparameters()
	{
		// Refresh is given in seconds and kept in milliseconds, so "3" becomes 3000, and a missing
		// value gives 15000.
		assertEquals(3000, hosted("3").refresh);
		assertEquals(15000, hosted(null).refresh);
		// Zero, negative and unparsable values are all expected to give 100.
		assertEquals(100, hosted("0").refresh);
		assertEquals(100, hosted("-2").refresh);
		assertEquals(100, hosted("abc").refresh);
		assertEquals("cam.png", hosted("3").imagefile);
	}

	@Test
	public void describesitselftothehost()
	{
		viewer applet = new viewer();
		assertTrue(applet.getAppletInfo().startsWith("Webcam"));
		assertEquals("refresh", applet.getParameterInfo()[0][0]);
		assertEquals("imagefile", applet.getParameterInfo()[1][0]);
	}
}
