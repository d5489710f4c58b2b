// 图片服务器的替身：作为 HTTP 代理，按请求路径提供文件夹下的文件。
// 用法：java stubs/ImageServer.java 端口 文件夹
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

public class ImageServer {
	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", x -> {
			File file = new File(args[1], x.getRequestURI().getPath());
			if (file.isFile()) {
				x.sendResponseHeaders(200, file.length());
				Files.copy(file.toPath(), x.getResponseBody());
			} else x.sendResponseHeaders(404, -1);
			x.close();
		});
		server.start();
	}
}
