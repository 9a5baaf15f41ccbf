// Stand-in for the app's backend server, written for local runs and tests: the in-memory data store.
package backend;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Records are DOM elements in the app's XML shape, grouped by kind (the element name the app reads:
 * sau, eber, belegung, wurf, selektion, kunde, steuersatz, klasse, kommentar, rasse, projekte,
 * absetzGruppen, umstallung, verkauf, stallBucht, vetStammdaten, notiz, ferkelVerlust, wiegung,
 * probennahme, vetBehandlung, stallBegehung, lieferschein, bild, ...). Dates are kept in style A.
 * Tests may read and change the elements; the server thread uses the same lock.
 */
public class Store {

	private final Document doc = Xml.newDoc();
	private final Map<String, List<Element>> records = new LinkedHashMap<>();
	private final Map<String, String[]> users = new LinkedHashMap<>();
	private final Map<String, Element> logins = new LinkedHashMap<>();
	private final Map<String, byte[]> bilder = new LinkedHashMap<>();
	private String versionCode = "1";
	private String updateUrl = "{base}spmobile.apk";
	private long nextId = 1000;

	/** All records of a kind (the live elements, in insertion order). */
	public synchronized List<Element> find(String kind) {
		return new ArrayList<>(records.getOrDefault(kind, new ArrayList<>()));
	}

	/** Records of a kind whose value at the path (e.g. "saunr" or "ohrmarke/omnummer") equals value. */
	public synchronized List<Element> find(String kind, String path, String value) {
		List<Element> l = new ArrayList<>();
		for (Element e : find(kind)) {
			if (Xml.same(Xml.text(e, path), value)) {
				l.add(e);
			}
		}
		return l;
	}

	/** The first match of find(kind, path, value), or null. */
	public synchronized Element first(String kind, String path, String value) {
		List<Element> l = find(kind, path, value);
		return l.isEmpty() ? null : l.get(0);
	}

	public synchronized Element byId(String kind, String id) {
		return id == null ? null : first(kind, "id", id);
	}

	/** Text at the path of a record, e.g. text(sau, "status"). */
	public String text(Element record, String path) {
		return Xml.text(record, path);
	}

	/** The bytes uploaded with uploadEinzeltierBild for "lfbis/omnummer", or null. */
	public synchronized byte[] getBild(String omNummer) {
		return bilder.get(omNummer);
	}

	public synchronized Set<String> kinds() {
		return records.keySet();
	}

	public synchronized long newId() {
		return nextId++;
	}

	/** Adds a copy of the element as a new record and returns the stored copy. */
	public synchronized Element add(String kind, Element e) {
		Element c = (Element) doc.importNode(e, true);
		records.computeIfAbsent(kind, k -> new ArrayList<>()).add(c);
		return c;
	}

	/** Replaces the record with the same id (or adds it); a record without id gets a new one. */
	public synchronized Element upsert(String kind, Element e) {
		String id = Xml.text(e, "id");
		if (id == null) {
			Xml.set(e, "id", newId());
			return add(kind, e);
		}
		Element old = byId(kind, id);
		if (old == null) {
			return add(kind, e);
		}
		Xml.replaceContent(old, e);
		return old;
	}

	public synchronized boolean remove(String kind, Element e) {
		return records.getOrDefault(kind, new ArrayList<>()).remove(e);
	}

	synchronized void putBild(String omNummer, byte[] data) {
		bilder.put(omNummer, data);
	}

	/** The user's login element, or null when name or password do not match. */
	synchronized Element login(String name, String password) {
		String[] u = name == null ? null : users.get(name);
		return u != null && u[1].equals(password) ? logins.get(name) : null;
	}

	synchronized String versionJson(String base) {
		return "{\"versionCode\":" + versionCode + ",\"updateURL\":\"" + updateUrl.replace("{base}", base) + "\"}";
	}

	/**
	 * Reads the seed: <seed><version versionCode updateURL/><users><user benutzername passwort>
	 * <login>...</login></user></users><data>records</data></seed>.
	 */
	synchronized void load(Path seed) throws IOException {
		Element root = Xml.parse(Files.readAllBytes(seed));
		Element version = Xml.child(root, "version");
		if (version != null) {
			versionCode = version.getAttribute("versionCode");
			updateUrl = version.getAttribute("updateURL");
		}
		Element userList = Xml.child(root, "users");
		for (Element u : userList == null ? new ArrayList<Element>() : Xml.children(userList, "user")) {
			String name = u.getAttribute("benutzername");
			users.put(name, new String[] { name, u.getAttribute("passwort") });
			logins.put(name, (Element) doc.importNode(Xml.child(u, "login"), true));
		}
		Element data = Xml.child(root, "data");
		for (Element e : data == null ? new ArrayList<Element>() : Xml.children(data)) {
			Dates.normalize(e, true);
			highestId(e);
			add(e.getTagName(), e);
		}
	}

	private void highestId(Element e) {
		BigDecimal id = Xml.num(e, "id");
		if (id != null && id.longValue() >= nextId) {
			nextId = id.longValue() + 1;
		}
		for (Element c : Xml.children(e)) {
			highestId(c);
		}
	}
}
