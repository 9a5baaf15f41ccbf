// Stand-in for the app's backend server, written for local runs and tests: herd look-ups on the store.
package backend;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.w3c.dom.Element;

/** Sows, their services and litters, animals by ear tag: what several endpoints need. */
final class Herd {

	static final int LEER = 1;
	static final int BELEGT = 2;
	static final int SAEUGEND = 3;
	static final int NEU = 4;
	private static final String[] STATUS_TEXT = { "", "status_leer", "status_belegt", "status_saeugend", "status_neu" };

	final Store store;

	Herd(Store store) {
		this.store = store;
	}

	static Instant date(Element e, String path) {
		return Dates.parse(Xml.text(e, path));
	}

	/** The sow a record belongs to: by sauid (or sauId), else by saunr. */
	Element sauFor(Element rec) {
		String id = Xml.text(rec, "sauid") != null ? Xml.text(rec, "sauid") : Xml.text(rec, "sauId");
		Element s = store.byId("sau", id);
		String nr = Xml.text(rec, "saunr");
		return s != null || nr == null ? s : store.first("sau", "saunr", nr);
	}

	List<Element> activeSows() {
		List<Element> l = new ArrayList<>();
		for (Element s : store.find("sau")) {
			if (Xml.text(s, "ausgeschieden") == null) {
				l.add(s);
			}
		}
		return l;
	}

	private List<Element> ofSow(String kind, Element sau, String dateField) {
		List<Element> l = new ArrayList<>();
		for (Element e : store.find(kind)) {
			if (Xml.same(Xml.text(e, "sauid"), Xml.text(sau, "id"))
					|| Xml.text(e, "sauid") == null && Xml.same(Xml.text(e, "saunr"), Xml.text(sau, "saunr"))) {
				l.add(e);
			}
		}
		l.sort(Comparator.comparing((Element e) -> Xml.intOf(e, "wurfNr", 0))
				.thenComparing(e -> date(e, dateField), Comparator.nullsFirst(Comparator.naturalOrder())));
		return l;
	}

	/** The sow's services, oldest first. */
	List<Element> belegungen(Element sau) {
		return ofSow("belegung", sau, "datum");
	}

	/** The sow's litters, oldest first. */
	List<Element> wuerfe(Element sau) {
		return ofSow("wurf", sau, "datumAbf");
	}

	static Element last(List<Element> l) {
		return l.isEmpty() ? null : l.get(l.size() - 1);
	}

	/** The date the sow's status counts its days from. */
	static Instant statusDate(Element sau) {
		switch (Xml.intOf(sau, "status", 0)) {
		case LEER:
			return date(sau, "letztesAbsetzDatum");
		case BELEGT:
			return date(sau, "letztesBelegungsDatum");
		case SAEUGEND:
			return date(sau, "letztesAbferkelDatum");
		default:
			return date(sau, "einstellDatum");
		}
	}

	static void setStatus(Element sau, int status) {
		Xml.set(sau, "status", status);
		Xml.set(sau, "statusText", STATUS_TEXT[status]);
	}

	/** Same ear tag: same number, and the same holding number where both carry one. */
	static boolean sameOm(Element a, Element b) {
		if (a == null || b == null || !Xml.same(Xml.text(a, "omnummer"), Xml.text(b, "omnummer"))) {
			return false;
		}
		String la = Xml.text(a, "lfbis");
		String lb = Xml.text(b, "lfbis");
		return la == null || lb == null || Xml.same(la, lb);
	}

	static String omText(Element om) {
		String lfbis = Xml.text(om, "lfbis");
		return (lfbis != null ? lfbis + "/" : "") + Xml.text(om, "omnummer");
	}

	Element animalByOm(Element om) {
		for (Element s : store.find("selektion")) {
			if (sameOm(Xml.child(s, "ohrmarke"), om)) {
				return s;
			}
		}
		return null;
	}

	/** The animal a detail row means: by its einzeltierId, else by its ohrmarke. */
	Element animal(Element row, String idField) {
		Element s = store.byId("selektion", Xml.text(row, idField));
		return s != null ? s : animalByOm(Xml.child(row, "ohrmarke"));
	}
}
