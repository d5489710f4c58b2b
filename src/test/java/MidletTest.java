/*
 * Tests that run the Midlet in the headless emulator and check its form. start launches the
 * emulator and waits for the form to show. press stands up a throwaway HTTP server as the system
 * proxy, triggers the send command, and then gives the fetch time to finish. Each test starts its
 * own emulator, so results depend on the MIDlet that MIDletBridge reports as current.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

public class MidletTest {
	// 启动模拟器，等到表单显示
	static Midlet start() throws Exception {
		Headless.main(new String[] {"--usesystemclassloader", "Midlet"});
		Midlet m = (Midlet) MIDletBridge.getCurrentMIDlet();
		// Polls at most 500 times at 10 ms, about 5 seconds, before the assertion below fails.
		for (int i = 0; i < 500 && m.display.getCurrent() != m.form; i++) Thread.sleep(10);
		assertSame(m.form, m.display.getCurrent());
		return m;
	}

	// 作为代理提供宽为 width 的 GIF，为 0 时不提供；按“获取”，命令须在代理应答前返回
	static void press(Midlet m, int width) throws Exception {
		// Port 0 lets the system pick a free port, which is then read back for the proxy setting.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		if (width > 0) server.createContext("/static/l.gif", x -> {
			x.sendResponseHeaders(200, 0);
			ImageIO.write(new BufferedImage(width, 2, BufferedImage.TYPE_INT_RGB), "gif", x.getResponseBody());
			x.close();
		});
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		m.commandAction(m.send, m.form);
		server.start();
		// The command returns before the image arrives, so this pause is what lets the fetch land
		// before the caller's assertions.
		Thread.sleep(2000);
	}

	@Test
	public void startShowsPrompt() throws Exception {
		Midlet m = start();
		assertEquals("获取图片", m.form.getTitle());
		assertEquals("按左键获取百度首页图片！", ((StringItem) m.form.get(0)).getText());
	}

	@Test(timeout = 20000)
	public void sendShowsImageOnce() throws Exception {
		Midlet m = start();
		press(m, 3);
		// Pressing twice with widths 3 and 5 and then expecting one item of width 5 shows that a
		// later image replaces the earlier one instead of being appended.
		press(m, 5);
		assertEquals(1, m.form.size());
		ImageItem item = (ImageItem) m.form.get(0);
		assertEquals("百度首页", item.getLabel());
		assertEquals(5, item.getImage().getWidth());
	}

	@Test(timeout = 20000)
	public void failedSendKeepsForm() throws Exception {
		Midlet m = start();
		// Width 0 registers no context, so the proxy answers the image request with 404.
		press(m, 0);
		assertTrue(m.form.get(0) instanceof StringItem);
	}

	@Test
	public void exitEndsMidlet() throws Exception {
		Midlet m = start();
		m.commandAction(m.exit, m.form);
		assertNotSame(m, MIDletBridge.getCurrentMIDlet());
	}
}
