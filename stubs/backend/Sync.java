// Stand-in for the app's backend server, written for local runs and tests: sync reads and look-ups.
package backend;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** The calls of DataUtil.synchronizeData, the single-animal look-ups and the sow card. */
final class Sync {

	private final Store store;
	private final Herd herd;

	Sync(Store store, Herd herd) {
		this.store = store;
		this.herd = herd;
	}

	/** The answer, or null when the endpoint is not a read. */
	Reply handle(Call c) throws IOException {
		switch (c.endpoint) {
		case "aktiveSauen":
		case "aktiveSauenFiltered":
			return Reply.stream(withTage(sows(filters(c))), null, true);
		case "getBelegungen":
		case "getBelegungenFiltered":
			return Reply.stream(current(filters(c), "belegung"), null, true);
		case "getWuerfe":
		case "getWuerfeFiltered":
			return Reply.stream(current(filters(c), "wurf"), null, true);
		case "getSelektionen":
		case "getSelektionenFiltered":
			return Reply.stream(selektionen(c.hasBody() ? c.xml() : null), null, true);
		case "getEber":
			return Reply.stream(store.find("eber"), null, true);
		case "getKommentare":
			return Reply.data(store.find("kommentar"), "kommentar", true);
		case "getRassen":
			return Reply.data(store.find("rasse"), "rasse", true);
		case "getProjekte":
			return Reply.data(escapeNewlines(store.find("projekte")), "projekte", true);
		case "getAbsetzGruppen":
			return Reply.data(store.find("absetzGruppen"), "absetzGruppen", true);
		case "getWurfBewertungen":
			return Reply.stream(store.find("wurfBewertung"), null, true);
		case "getKunden":
			return Reply.data(store.find("kunde"), "kunde", true);
		case "getSteuersaetze":
			return Reply.data(store.find("steuersatz"), "steuersatz", true);
		case "getLieferscheinFormulare":
			return Reply.stream(store.find("lieferscheinFormular"), null, true);
		case "getSelektionsKlassen":
			return Reply.data(store.find("klasse"), "klasse", true);
		case "getSelektionsBewertungen":
			return Reply.stream(store.find("selektionsBewertung"), null, true);
		case "getEinzeltierBewertungen":
			return Reply.stream(store.find("einzeltierBewertung"), null, true);
		case "getNotiz":
			return Reply.data(escapeNewlines(store.find("notiz")), "notiz", true);
		case "getUmstallungen":
			return Reply.stream(openUmstallungen(), null, false);
		case "getVerkaeufe":
			return Reply.stream(store.find("verkauf"), null, false);
		case "getStallBuchtNummern":
			return Reply.stream(store.find("stallBucht"), null, true);
		case "getVetStammdaten":
			List<Element> vet = store.find("vetStammdaten");
			return vet.isEmpty() ? Reply.xml(200, Xml.root("vetStammdaten"), false) : Reply.record(vet.get(0), null, false);
		case "getKfzKennzeichen":
			return Reply.stream(store.find("betriebKfz"), null, true);
		case "getVetDaten":
			return vetDaten();
		case "getSauStammdaten":
			Element sau = sauOf(c.xml());
			if (sau == null) {
				throw new Reply.Failure(404, "Die Sau wurde auf dem Server nicht gefunden.");
			}
			return Reply.record(withTage(List.of(sau)).get(0), null, true);
		case "getSelektion":
			return animal(herd.animalByOm(c.xml()));
		case "getSelektionByTaetNr":
			return animal(store.first("selektion", "taetowierNr", c.bodyText()));
		case "getEinzeltierByPvcNummer":
			return animal(store.first("selektion", "pvcNummer", c.bodyText()));
		case "getEinzeltierBySelOm":
			return animal(store.first("selektion", "selektionsOhrmarke", c.bodyText()));
		case "getEinzeltierByOm2":
			return animal(store.first("selektion", "omLfdnr2", c.bodyText()));
		case "getEinzeltierById":
			return animal(store.byId("selektion", c.bodyText()));
		case "getKarteikarte":
			Element s = store.byId("sau", c.arg(1));
			return s == null ? Reply.empty() : Reply.xml(200, karteikarte(s), true);
		default:
			return null;
		}
	}

	private static Reply animal(Element selektion) {
		return selektion == null ? Reply.empty() : Reply.record(selektion, null, true);
	}

	private Element sauOf(Element body) {
		Element s = store.byId("sau", Xml.text(body, "id"));
		return s != null ? s : store.first("sau", "saunr", Xml.text(body, "saunr"));
	}

	/** The statusFilter list of a filtered call, null for the unfiltered one. */
	private static List<Element> filters(Call c) throws IOException {
		return c.endpoint.endsWith("Filtered") && c.hasBody() ? Xml.children(c.xml(), "statusFilter") : null;
	}

	/** Sows not gone (no ausgeschieden) whose status and days match one filter; days count from the status date. */
	private List<Element> sows(List<Element> filters) {
		List<Element> l = new ArrayList<>();
		for (Element s : herd.activeSows()) {
			if (filters == null || matchesAny(s, filters)) {
				l.add(s);
			}
		}
		return l;
	}

	private static boolean matchesAny(Element sau, List<Element> filters) {
		Long tage = Dates.daysSince(Herd.statusDate(sau));
		for (Element f : filters) {
			BigDecimal von = Xml.num(f, "tageVon");
			BigDecimal bis = Xml.num(f, "tageBis");
			boolean days = (von == null || tage != null && tage >= von.longValue())
					&& (bis == null || tage != null && tage <= bis.longValue());
			if (Xml.same(Xml.text(f, "statusCode"), Xml.text(sau, "status")) && days) {
				return true;
			}
		}
		return false;
	}

	private static List<Element> withTage(List<Element> sows) {
		List<Element> l = new ArrayList<>();
		for (Element s : sows) {
			Element c = copy(s);
			Xml.set(c, "tage", Dates.daysSince(Herd.statusDate(s)));
			Instant belegt = Herd.date(s, "letztesBelegungsDatum");
			if (Xml.intOf(s, "status", 0) == Herd.BELEGT && belegt != null) {
				// the expected farrowing date the farrowing screen starts from: service + 115 days
				Xml.set(c, "abferkelDatum", Dates.a(belegt.plus(115, ChronoUnit.DAYS)));
			}
			// the first ear-notch number (Spitzennummer) the app gives the piglets of her next litter
			Xml.setIfMissing(c, "startSpitzenNr", 1);
			l.add(c);
		}
		return l;
	}

	/** The current service (sows Belegt or Säugend) or litter (sows Säugend) of each matching sow. */
	private List<Element> current(List<Element> filters, String kind) {
		List<Element> l = new ArrayList<>();
		for (Element s : sows(filters)) {
			int status = Xml.intOf(s, "status", 0);
			Element e = null;
			if (kind.equals("belegung") && (status == Herd.BELEGT || status == Herd.SAEUGEND)) {
				e = Herd.last(herd.belegungen(s));
			} else if (kind.equals("wurf") && status == Herd.SAEUGEND) {
				e = Herd.last(herd.wuerfe(s));
				e = e == null ? null : copy(e);
				// its piglets as their current records: a sale, a move or a selection save changes only those
				for (String list : new String[] { "einzeltiere", "zuversetzteEinzeltiere" }) {
					for (Element et : e == null ? new ArrayList<Element>() : Xml.items(e, list)) {
						Xml.replaceContent(et, store.byId("selektion", Xml.text(et, "id")));
					}
				}
			}
			if (e != null) {
				l.add(e);
			}
		}
		return l;
	}

	/**
	 * The young animals, filtered by einzeltierFilter: alterVon/Bis in days since gebDatum,
	 * geschlecht; belegt 1 = served (belegDatum, within belegtTageVon/Bis), 0 = not served;
	 * onTest 1 = onTestDatum set (within onTestTageVon/Bis), 0 = none; offTest 1 = rated
	 * (datBewertung1, within offTestTageVon/Bis), 2 = not rated. Other values do not filter.
	 */
	private List<Element> selektionen(Element filter) {
		List<Element> l = new ArrayList<>();
		for (Element s : store.find("selektion")) {
			if (filter == null || matches(s, filter)) {
				l.add(s);
			}
		}
		return l;
	}

	private static boolean matches(Element s, Element f) {
		Long alter = Dates.daysSince(Herd.date(s, "gebDatum"));
		if (!within(alter, f, "alterVon", "alterBis") && (Xml.text(f, "alterVon") != null || Xml.text(f, "alterBis") != null)) {
			return false;
		}
		if (Xml.text(f, "geschlecht") != null && !Xml.same(Xml.text(f, "geschlecht"), Xml.text(s, "geschlecht"))) {
			return false;
		}
		return state(s, f, "belegt", "belegDatum", 1, 0) && state(s, f, "onTest", "onTestDatum", 1, 0)
				&& state(s, f, "offTest", "datBewertung1", 1, 2);
	}

	private static boolean state(Element s, Element f, String key, String dateField, int yes, int no) {
		int v = Xml.intOf(f, key, -1);
		Long days = Dates.daysSince(Herd.date(s, dateField));
		if (v == yes) {
			return days != null && within(days, f, key + "TageVon", key + "TageBis");
		}
		return v != no || days == null;
	}

	private static boolean within(Long value, Element f, String von, String bis) {
		BigDecimal v = Xml.num(f, von);
		BigDecimal b = Xml.num(f, bis);
		return value != null && (v == null || value >= v.longValue()) && (b == null || value <= b.longValue());
	}

	/** Moves that still have failed details; only those details are answered. */
	private List<Element> openUmstallungen() {
		List<Element> l = new ArrayList<>();
		for (Element u : store.find("umstallung")) {
			Element c = copy(u);
			Element details = Xml.child(c, "details");
			for (Element d : details == null ? new ArrayList<Element>() : Xml.children(details)) {
				if (Xml.text(d, "error") == null) {
					details.removeChild(d);
				}
			}
			if (details != null && !Xml.children(details).isEmpty()) {
				l.add(c);
			}
		}
		return l;
	}

	private Reply vetDaten() {
		Element root = Xml.root("data");
		for (Element e : store.find("tierarzt")) {
			Xml.append(root, e, "tieraerzte");
		}
		for (Element e : store.find("programmart")) {
			Xml.append(root, e, "programmarten");
		}
		for (Element e : store.find("probennahme")) {
			Xml.append(root, e, "probennahmen");
		}
		return Reply.xml(200, root, true);
	}

	/** The sow card: master data with all services and litters and the litters' losses. */
	private Element karteikarte(Element sau) {
		Element k = Xml.root("karteikarte");
		Xml.set(k, "saunr", Xml.text(sau, "saunr"));
		Xml.set(k, "einstellDatum", Xml.text(sau, "einstellDatum"));
		Xml.set(k, "gebDatum", Xml.text(sau, "gebdatum"));
		for (String f : new String[] { "vater", "gruppe", "hbNummer", "selektionsOhrmarke", "pvcNummer" }) {
			Xml.set(k, f, Xml.text(sau, f));
		}
		List<Element> bels = herd.belegungen(sau);
		Element belegungen = Xml.add(k, "belegungen");
		int umrauscher = 0;
		for (Element b : bels) {
			Element c = Xml.append(belegungen, b, null);
			Xml.setIfMissing(c, "wurfNr", Xml.intOf(sau, "wurfNr", 1));
			if (Xml.child(c, "eber1") == null) {
				Xml.set(Xml.add(c, "eber1"), "name", "");
			}
			umrauscher += Xml.intOf(b, "umrausche", 0) > 0 ? 1 : 0;
		}
		Xml.set(k, "umrauscher", umrauscher);
		Element wuerfe = Xml.add(k, "wuerfe");
		Element verluste = Xml.add(k, "verluste");
		BigDecimal lebend = BigDecimal.ZERO;
		BigDecimal abgesetzt = BigDecimal.ZERO;
		int nLebend = 0;
		int nAbgesetzt = 0;
		for (Element w : herd.wuerfe(sau)) {
			if (Xml.text(w, "belegungId") == null) {
				continue;
			}
			Xml.append(wuerfe, w, null);
			if (Xml.num(w, "lebend") != null) {
				lebend = lebend.add(Xml.num(w, "lebend"));
				nLebend++;
			}
			if (Xml.num(w, "anzahlabs") != null) {
				abgesetzt = abgesetzt.add(Xml.num(w, "anzahlabs"));
				nAbgesetzt++;
			}
			for (Element v : Xml.items(w, "verluste")) {
				if (Xml.text(v, "stk") != null) {
					Element c = Xml.append(verluste, v, "verlust");
					Xml.setIfMissing(c, "wurfNr", Xml.intOf(w, "wurfNr", 0));
				}
			}
		}
		if (nLebend > 0) {
			Xml.set(k, "avgLebend", lebend.divide(BigDecimal.valueOf(nLebend), 2, RoundingMode.HALF_UP));
		}
		if (nAbgesetzt > 0) {
			Xml.set(k, "avgAbgesetzt", abgesetzt.divide(BigDecimal.valueOf(nAbgesetzt), 2, RoundingMode.HALF_UP));
		}
		Instant geb = Herd.date(sau, "gebdatum");
		Instant ersteBelegung = bels.isEmpty() ? null : Herd.date(bels.get(0), "datum");
		if (geb != null && ersteBelegung != null) {
			Xml.set(k, "erstBelAlter", ChronoUnit.DAYS.between(geb, ersteBelegung));
		}
		return k;
	}

	private static Element copy(Element e) {
		return (Element) Xml.newDoc().importNode(e, true);
	}

	/** getNotiz and getProjekte write a newline inside a text as the two characters \n. */
	private static List<Element> escapeNewlines(List<Element> items) {
		List<Element> l = new ArrayList<>();
		for (Element e : items) {
			Element c = copy(e);
			escape(c);
			l.add(c);
		}
		return l;
	}

	private static void escape(Node n) {
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c.getNodeType() == Node.TEXT_NODE) {
				c.setNodeValue(c.getNodeValue().replace("\r", "").replace("\n", "\\n"));
			} else {
				escape(c);
			}
		}
	}
}
