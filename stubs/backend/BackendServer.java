// Stand-in for the app's backend server, written for local runs and tests: HTTP server, login, routing.
package backend;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers the calls the app makes to {host}/services/smallpigws/... and
 * {host}webVet/services/webvetws/... on 127.0.0.1, from a store filled by the seed file. Only the
 * part after services/smallpigws/ or services/webvetws/ counts, so any host value works, e.g.
 * http://127.0.0.1:PORT/spegzh. Delivery notes are served at {anything}/lieferscheine/{file}.pdf.
 *
 * The seed's update file (any path ending in .apk) is served from the file setUpdateFile names.
 *
 * Start: java -cp target/classes backend.BackendServer 8089 [stubs/backend/seed.xml [update.apk]]
 */
public class BackendServer {

	static final String DEFAULT_SEED = "stubs/backend/seed.xml";
	private static final String[] ROOTS = { "/services/smallpigws/", "/services/webvetws/" };

	private int requestedPort;
	private final Path seed;
	private final Store store = new Store();
	private final Set<String> sessions = new HashSet<>();
	private final Map<String, String> sessionUsers = new HashMap<>();
	private HttpServer server;
	private Path pdfDir;
	private Sync sync;
	private Saves saves;
	private Path updateFile;

	/** Port 0 picks a free port; the seed is stubs/backend/seed.xml below the working directory. */
	public BackendServer(int port) {
		this(port, Paths.get(DEFAULT_SEED));
	}

	public BackendServer(int port, Path seed) {
		this.requestedPort = port;
		this.seed = seed;
	}

	/** After stop(), start() serves again on the same port with the same data (the seed is read once). */
	public synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		if (sync == null) {
			store.load(seed);
			pdfDir = Files.createTempDirectory("lieferscheine");
			Herd herd = new Herd(store);
			sync = new Sync(store, herd);
			saves = new Saves(store, herd, pdfDir);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		HttpServer running;
		synchronized (this) {
			running = server;
			if (running == null) {
				return;
			}
			requestedPort = running.getAddress().getPort();
			server = null;
		}
		// outside the lock: a request still being handled needs it to finish
		running.stop(0);
	}

	public int getPort() {
		return server == null ? requestedPort : server.getAddress().getPort();
	}

	/** http://127.0.0.1:PORT/ */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	/** The file served as the app update; with none named the update file answers 404. */
	public void setUpdateFile(Path updateFile) {
		this.updateFile = updateFile;
	}

	/** The data behind the server, for tests: getStore().find("belegung", "saunr", "1003"). */
	public Store getStore() {
		return store;
	}

	/** The user name a session id was issued to, or null. */
	public synchronized String getSessionUser(String sessionId) {
		return sessionUsers.get(sessionId);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		Path seed = Paths.get(args.length > 1 ? args[1] : DEFAULT_SEED);
		BackendServer s = new BackendServer(port, seed);
		if (args.length > 2) {
			s.setUpdateFile(Paths.get(args[2]));
		}
		s.start();
		System.out.println("Stand-in backend: " + s.getBaseUrl() + " (host setting e.g. " + s.getBaseUrl() + "spegzh), seed " + seed);
		Thread.currentThread().join();
	}

	private void handle(HttpExchange ex) throws IOException {
		Reply r;
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			r = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), body, ex.getRequestHeaders().getFirst("Content-Type"));
		} catch (Reply.Failure f) {
			r = Reply.text(f.status, f.getMessage());
		} catch (IOException e) {
			r = Reply.text(400, "Ungültige Anfrage: " + e.getMessage());
		} catch (Exception e) {
			r = Reply.text(500, "Interner Fehler im Test-Server: " + e);
		}
		ex.getResponseHeaders().set("Content-Type", r.type);
		boolean noBody = r.body.length == 0 || "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(r.status, noBody ? -1 : r.body.length);
		if (!noBody) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(r.body);
			}
		}
		ex.close();
	}

	private Reply route(String method, String path, byte[] body, String contentType) throws IOException {
		for (String root : ROOTS) {
			int i = path.indexOf(root);
			if (i >= 0) {
				List<String> segments = Arrays.asList(path.substring(i + root.length()).split("/"));
				return dispatch(new Call(method, segments, body, contentType));
			}
		}
		int l = path.lastIndexOf("/lieferscheine/");
		if (l >= 0 && path.endsWith(".pdf")) {
			Path file = pdfDir.resolve(path.substring(l + "/lieferscheine/".length())).normalize();
			if (file.startsWith(pdfDir) && Files.isRegularFile(file)) {
				return Reply.pdf(Files.readAllBytes(file));
			}
			return Reply.text(404, "Der Lieferschein wurde nicht gefunden.");
		}
		if (updateFile != null && path.endsWith(".apk")) {
			return Reply.apk(Files.readAllBytes(updateFile));
		}
		return Reply.text(404, "Unbekannte Adresse: " + path);
	}

	private Reply dispatch(Call c) throws IOException {
		switch (c.endpoint) {
		case "ping":
			return Reply.empty();
		case "versionNumber":
			return Reply.json(store.versionJson(getBaseUrl()));
		case "login":
			return login(c);
		case "checkOhrmarken":
		case "saveOhrmarken":
			Element body = c.xml();
			if (!validSession(Xml.text(body, "sessionid"))) {
				Element answer = Xml.root("data");
				Xml.add(answer, "entry").setTextContent("Die Sitzung ist ungültig. Bitte neu anmelden.");
				return Reply.xml(401, answer, true);
			}
			return saves.ohrmarken(body, c.endpoint.equals("saveOhrmarken"));
		default:
			break;
		}
		if (!validSession(c.sid())) {
			return Reply.text(401, "Die Sitzung ist ungültig oder abgelaufen. Bitte neu anmelden.");
		}
		if (c.endpoint.equals("uploadEinzeltierBild")) {
			return upload(c);
		}
		Reply r = sync.handle(c);
		if (r == null) {
			r = saves.handle(c);
		}
		return r != null ? r : Reply.text(404, "Unbekannter Aufruf: " + c.endpoint);
	}

	private synchronized boolean validSession(String sid) {
		return sid != null && sessions.contains(sid);
	}

	/** Form fields benutzername and passwort; answers the user's login with a new session id. */
	private Reply login(Call c) {
		Map<String, String> form = new HashMap<>();
		for (String pair : c.bodyText().split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String user = form.get("benutzername");
		Element login = store.login(user, form.get("passwort"));
		if (login == null) {
			return Reply.text(401, "Benutzername oder Passwort falsch.");
		}
		String sid = UUID.randomUUID().toString().replace("-", "");
		synchronized (this) {
			sessions.add(sid);
			sessionUsers.put(sid, user);
		}
		Element answer = Xml.root("login");
		Xml.replaceContent(answer, login);
		Xml.set(answer, "sessionId", sid);
		return Reply.xml(200, answer, true);
	}

	/** multipart/form-data with the file uploadFile and the text omNummer ("lfbis/omnummer"). */
	private Reply upload(Call c) {
		int b = c.contentType.indexOf("boundary=");
		if (b < 0) {
			return Reply.text(400, "Das Bild fehlt in der Anfrage.");
		}
		String boundary = "--" + c.contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
		String all = new String(c.body, StandardCharsets.ISO_8859_1);
		Map<String, String> parts = new HashMap<>();
		for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head < 0 || name < 0 || name > head) {
				continue;
			}
			String content = part.substring(head + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content);
		}
		String om = parts.get("omNummer");
		String file = parts.get("uploadFile");
		if (om == null || file == null) {
			return Reply.text(400, "Das Bild oder die Ohrmarke fehlt in der Anfrage.");
		}
		om = new String(om.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).trim();
		store.putBild(om, file.getBytes(StandardCharsets.ISO_8859_1));
		Element record = Xml.root("bild");
		Xml.set(record, "omNummer", om);
		Xml.set(record, "groesse", file.length());
		store.add("bild", record);
		return Reply.empty();
	}
}
