/*
 * STAND-IN, for tests only: a plain stand-in for the TordaRex vendor's servers (the gis./pas./pps./api. hosts),
 * not a rebuild of them. stubs/hosts points every vendor host name at 127.0.0.1, where this listens on port 80
 * (http) and 443 (https, keystore stubs/server.jks). Each request body is decoded with the SDK's own TLV codec into
 * the request bean of its path, and answered with the response bean that its route builds from the request and
 * from a small in-memory state seeded from stubs/server/seed.properties. It holds no vendor key: it cannot sign orders.
 */
package com.tordarex.stub;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.BeanTLVDecoder;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.BeanTLVEncoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

	/** Builds the answer to one decoded request. */
	public interface Route<Q> {
		BaseResp answer(Q req) throws Exception;
	}

	private static final Map<String, Class<?>> REQUESTS = new HashMap<String, Class<?>>();
	private static final Map<String, Route<Object>> ROUTES = new HashMap<String, Route<Object>>();
	public static final Properties SEED = new Properties();
	/** The routes' state is read and changed one request at a time (the two listeners answer on their own threads). */
	private static final Object STATE = new Object();
	/** The paths of the SDK's requests that came over plain http. */
	public static final Set<String> CLEARTEXT = ConcurrentHashMap.newKeySet();
	private static HttpServer http;
	private static HttpsServer https;

	private StubServer() {
	}

	/** Starts both listeners once; later calls do nothing. */
	public static synchronized void start() throws Exception {
		if (http != null) {
			return;
		}
		try (InputStream in = new FileInputStream("stubs/server/seed.properties")) {
			SEED.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		SdkRoutes.register();
		HomeRoutes.register();
		AccountRoutes.register();
		PayRoutes.register();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", StubServer::handle);
		http.start();
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls()));
		https.createContext("/", StubServer::handle);
		https.start();
	}

	/** Stops both listeners: requests then fail to connect. */
	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			https.stop(0);
			http = null;
			https = null;
		}
	}

	private static SSLContext tls() throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream("stubs/server.jks")) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		// the SDK's https client runs on Conscrypt under Robolectric: the server speaks through it too
		SSLContext context = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	@SuppressWarnings("unchecked")
	static <Q> void route(String path, Class<Q> reqClass, Route<Q> route) {
		REQUESTS.put(path.toLowerCase(), reqClass);
		ROUTES.put(path.toLowerCase(), (Route<Object>) route);
	}

	private static void handle(HttpExchange exchange) {
		try {
			String[] parts = exchange.getRequestURI().getPath().split("/");
			String path = parts.length == 0 ? "" : parts[parts.length - 1].toLowerCase();
			byte[] body = exchange.getRequestBody().readAllBytes();
			Class<?> reqClass = REQUESTS.get(path);
			if (reqClass != null && !(exchange instanceof HttpsExchange)) {
				CLEARTEXT.add(path);
			}
			if (exchange.getRequestURI().getPath().startsWith("/download/")) {
				download(exchange);
				return;
			}
			if (path.equals("paynotify")) {
				synchronized (STATE) {
					PayRoutes.notify(new String(body, StandardCharsets.UTF_8));
				}
				exchange.sendResponseHeaders(200, -1);
				return;
			}
			if (reqClass == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			BeanTLVDecoder decoder = new BeanTLVDecoder();
			Object req = decoder.decode(body.length, body,
					decoder.getDecodeContextFactory().createDecodeContext(reqClass, null));
			BaseResp resp;
			synchronized (STATE) {
				resp = ROUTES.get(path).answer(req);
			}
			BeanTLVEncoder encoder = new BeanTLVEncoder();
			byte[] out = encoder.encode(resp, encoder.getEncodeContextFactory().createEncodeContext(resp.getClass(), null));
			exchange.sendResponseHeaders(200, out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	/** Serves a game package of SEED download.size bytes (the game update's download). */
	private static void download(HttpExchange exchange) throws Exception {
		byte[] apk = new byte[Integer.parseInt(SEED.getProperty("download.size"))];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		exchange.sendResponseHeaders(200, apk.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(apk);
		}
	}

	/** A response of the given class with code 200. */
	static <R extends BaseResp> R ok(Class<R> respClass) throws Exception {
		return error(respClass, 200, "成功");
	}

	/** A response of the given class with an error code and message. */
	static <R extends BaseResp> R error(Class<R> respClass, int code, String msg) throws Exception {
		R resp = respClass.newInstance();
		resp.setResponseCode(code);
		resp.setResponseMsg(msg);
		return resp;
	}

	/** Reads a field of a bean by name, whatever its visibility (the beans have only the getters the SDK calls). */
	static Object get(Object bean, String name) throws Exception {
		return field(bean.getClass(), name).get(bean);
	}

	/** Sets a field of a bean by name, converting a seed string to the field's type. */
	public static <T> T set(T bean, String name, Object value) throws Exception {
		Field field = field(bean.getClass(), name);
		if (value instanceof String && field.getType() != String.class) {
			String s = (String) value;
			Class<?> type = field.getType();
			value = type == Integer.class || type == int.class ? Integer.valueOf(s)
					: type == Long.class || type == long.class ? Long.valueOf(s)
					: type == Byte.class || type == byte.class ? Byte.valueOf(s)
					: type == Short.class || type == short.class ? Short.valueOf(s)
					: type == Boolean.class || type == boolean.class ? (Object) Boolean.valueOf(s) : s;
		}
		field.set(bean, value);
		return bean;
	}

	/** A new bean whose fields are the seed's "prefix.field" values. */
	static <T> T seeded(Class<T> type, String prefix) throws Exception {
		T bean = type.newInstance();
		for (String key : SEED.stringPropertyNames()) {
			if (key.startsWith(prefix + ".")) {
				set(bean, key.substring(prefix.length() + 1), SEED.getProperty(key));
			}
		}
		return bean;
	}

	/** Sets the named fields of a bean: name, value, name, value ... */
	static <T> T fill(T bean, Object... namesAndValues) throws Exception {
		for (int i = 0; i < namesAndValues.length; i += 2) {
			set(bean, (String) namesAndValues[i], namesAndValues[i + 1]);
		}
		return bean;
	}

	/** Copies the named fields (all declared fields when none are named) from one bean to another. */
	static <T> T copy(Object from, T to, String... fields) throws Exception {
		if (fields.length == 0) {
			for (Field field : from.getClass().getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					set(to, field.getName(), get(from, field.getName()));
				}
			}
		}
		for (String field : fields) {
			set(to, field, get(from, field));
		}
		return to;
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(type.getName() + "." + name);
	}
}
