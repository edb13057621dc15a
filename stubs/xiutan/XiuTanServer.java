// Stand-in for the video sniffing service: answers ?url=... with that url as the one download
// entry, in 100-byte parts, each RSA-encrypted with the project's private key and Base64'd.
package xiutan;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class XiuTanServer {
	private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAJd3MxFOhxRiujgA0jSL6hdDJZ1KeVZJBZNxm5U/jZGc6ZoJQUwCF132PDfHB5Uw6MYYt9DlrhrHGRUjXjRfwENyOUrr3GjJB29zGY58ENG+pkWts2Gv6sLQ3q3tNSXoq09sTAHWrIoowcIm0yXEEQaDBN+/6gzEPt/96n8lHFxBAgMBAAECgYABNPEXuLVJJiDktFZNwTWhb3wGZ6MAMH8WYH0vBb1w2ma0FFHMXhHl7Ox9kfI6BT89i3yKHLez5+qHvsCP5e69YlwhF4oeeJx5Z/3gqrrmK95cDMI515mbbCMhSw/btN9iDBjksO88kFDIlMIzDeNw0Mx38lqLOPipkCtSWQe+aQJBAMQeS/rvFgarbE3MVf5XGqMYCawlN3kanLFpflaNcjco0MQScaxUEaFBQ5hS6+NF+WDxNttQf2BLb3j0eObuci0CQQDFtpjNMpvb9jEqZFlJPBej6nG2vIb1ofinUS9+js/aKGgyQ3jhactbx6Ipc1NpFtxQ69P1w4OoztDwYrECZ2LlAkBjfbcv6uByq746zYGGkOu7d3NYuFym/EAnpIvqHsGlh/g4r96o/NEgzDodaVuvpYz4iAY7RmAIGtzHMMaw6KBVAkB9ICZsFs9U0eYjsgZftswvTLxSrdWrtqorGdI5AiDBLDllNhZWciHlH96c5QOwymr8O4OVUfsM5naM66iioNORAkEAnu17SNTY7MvKl2bbbmEE1xUyqAo/D7bezhUPQWXbjw8TJ7wvBiUXOrvolh4GEVegYyaU13CbfuWzOGPXc/ASHg==";

	public static HttpServer start(int port) throws Exception {
		final PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getRawQuery();
				byte[] url = URLDecoder.decode(query.substring(query.indexOf("url=") + 4), "UTF-8").getBytes("UTF-8");
				StringBuilder parts = new StringBuilder();
				try {
					Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
					cipher.init(Cipher.ENCRYPT_MODE, key);
					for (int i = 0; i < url.length; i += 100) {
						byte[] part = cipher.doFinal(url, i, Math.min(100, url.length - i));
						parts.append(i == 0 ? "\"" : ",\"").append(Base64.getEncoder().encodeToString(part)).append('"');
					}
				} catch (GeneralSecurityException e) {
					throw new IOException(e);
				}
				byte[] body = ("{\"download\":[[" + parts + "]]}").getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]));
	}
}
