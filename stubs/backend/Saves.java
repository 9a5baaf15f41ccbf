// Stand-in for the app's backend server, written for local runs and tests: the saves.
package backend;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Every save stores what the app sent (local-only fields dropped), gives new records an id,
 * replaces records with the same id and answers in the endpoint's shape and date style.
 *
 * Plausibility warnings, only when the path flag after the session id is true:
 * - saveBelegung (409): the service date lies more than a day in the future; for a new service
 *   (no known id) also when it lies before another service of the sow or before her last farrowing.
 * - saveSelektion (406): the weight is below 0.3 or above 350 kg, or the ear tag already belongs
 *   to another animal.
 * - saveVerkauf, createLieferschein (406): an animal of the sale was already sold in another sale.
 *   The app sends no flag on these calls (nor on saveVetProbennahme, saveStallBegehung; saveWurf
 *   sends false), so it never sees a warning there: its retry would be the same request.
 */
final class Saves {

	private static final String[] ID_LISTS = { "verluste", "anomalien", "geburtsGewicht", "totGeburten", "zurAmmeVersetzt",
			"ammenDetails", "absetzGruppen", "kriteriumAssignments", "kriteriumDetailAssignments", "sonstigePositionen", "impfungen", "wiegungen",
			"details" };

	private final Store store;
	private final Herd herd;
	private final Path pdfDir;

	Saves(Store store, Herd herd, Path pdfDir) {
		this.store = store;
		this.herd = herd;
		this.pdfDir = pdfDir;
	}

	/** The answer, or null when the endpoint is not a save. */
	Reply handle(Call c) throws IOException {
		switch (c.endpoint) {
		case "saveSauStammdaten":
			List<Element> sows = new ArrayList<>();
			for (Element s : list(c.xml(), "sau")) {
				sows.add(saveSau(s));
			}
			return Reply.stream(sows, null, true);
		case "saveBelegung":
			return Reply.record(saveBelegung(c.xml(), c.flag()), null, true);
		case "saveBelegungen":
			for (Element b : list(c.xml(), "belegung")) {
				saveBelegung(b, false);
			}
			return Reply.empty();
		case "saveWurf":
			return Reply.stream(List.of(saveWurf(c.xml())), null, true);
		case "saveWuerfe":
			List<Element> wuerfe = new ArrayList<>();
			for (Element w : list(c.xml(), "wurf")) {
				wuerfe.add(saveWurf(w));
			}
			return Reply.stream(wuerfe, null, true);
		case "saveSelektion":
			return Reply.record(saveSelektion(c.xml(), c.flag()), null, true);
		case "saveSelektionen":
			for (Element s : list(c.xml(), "selektion")) {
				saveSelektion(s, false);
			}
			return Reply.empty();
		case "saveVerkauf":
			return Reply.result(saveVerkauf(c.xml(), c.flag()), "verkauf");
		case "createLieferschein":
			return Reply.text(200, lieferschein(c.xml(), c.flag()));
		case "saveNotiz":
			saveNotiz(c.xml());
			return Reply.empty();
		case "saveVetProbennahme":
			return Reply.record(store.upsert("probennahme", c.xml()), null, true);
		case "saveFerkelVerlust":
			return Reply.record(saveFerkelVerlust(c.xml()), null, true);
		case "deleteFerkelVerlust":
			return Reply.record(deleteFerkelVerlust(c.xml()), "absetzGruppe", true);
		case "saveStallBegehung":
			Element sb = store.add("stallBegehung", c.xml());
			Element sau = herd.sauFor(sb);
			if (sau != null && Xml.text(sb, "verwendung") != null) {
				Xml.set(sau, "verwendung", Xml.text(sb, "verwendung"));
			}
			return Reply.empty();
		case "saveWiegung":
			return Reply.result(saveWiegung(c.xml()), "resulObject");
		case "saveUmstallung":
			return Reply.result(saveUmstallung(c.xml()), "umstallung");
		case "saveVetBehandlung":
			return Reply.result(store.upsert("vetBehandlung", c.xml()), "vetBehandlung");
		default:
			return null;
		}
	}

	/** The items of a list body (<list>, <data>, <einzeltiere>), or the body itself. */
	private static List<Element> list(Element body, String item) {
		return body.getTagName().equals(item) ? List.of(body) : Xml.children(body, item);
	}

	private void assignIds(Element record) {
		for (String name : ID_LISTS) {
			for (Element item : Xml.items(record, name)) {
				Xml.setIfMissing(item, "id", store.newId());
			}
		}
	}

	/** Update by id or saunr; a new sow gets an id and status Neu. */
	private Element saveSau(Element s) {
		Element old = store.byId("sau", Xml.text(s, "id"));
		if (old == null) {
			old = store.first("sau", "saunr", Xml.text(s, "saunr"));
		}
		if (old == null) {
			Xml.set(s, "id", store.newId());
			Herd.setStatus(s, Herd.NEU);
			Xml.setIfMissing(s, "amme", 0);
			Xml.setIfMissing(s, "wurfNr", 1);
			Xml.setIfMissing(s, "einstellDatum", Dates.a(Dates.today(0)));
			return store.add("sau", s);
		}
		for (String f : new String[] { "id", "status", "statusText", "amme", "wurfNr" }) {
			Xml.setIfMissing(s, f, Xml.text(old, f));
		}
		// the status and the last events follow saveBelegung and saveWurf: the app's copy of the
		// master data (sent right after a service or litter when the sow is dirty) may be older
		for (String f : new String[] { "status", "statusText", "wurfNr", "letztesBelegungsDatum", "letztesAbferkelDatum",
				"letztesAbsetzDatum" }) {
			Xml.set(s, f, Xml.text(old, f));
		}
		Xml.replaceContent(old, s);
		return old;
	}

	/** A service sets the sow to Belegt. */
	private Element saveBelegung(Element b, boolean check) {
		for (Element v : Xml.children(b, "verwendung")) {
			if (!Xml.children(v).isEmpty()) {
				b.removeChild(v); // the WurfVerwendungDTO beside the code: same element name, kept local
			}
		}
		Element sau = herd.sauFor(b);
		if (sau == null) {
			throw new Reply.Failure(404, "Die Sau " + Xml.text(b, "saunr") + " ist auf dem Server nicht bekannt.");
		}
		Xml.set(b, "sauid", Xml.text(sau, "id"));
		Xml.set(b, "saunr", Xml.text(sau, "saunr"));
		Xml.setIfMissing(b, "wurfNr", Xml.intOf(sau, "wurfNr", 1));
		assignIds(b);
		Instant datum = Herd.date(b, "datum");
		if (check) {
			checkBelegung(b, sau, datum);
		}
		Element stored = store.upsert("belegung", b);
		Herd.setStatus(sau, Herd.BELEGT);
		Xml.set(sau, "letztesBelegungsDatum", Xml.text(Herd.last(herd.belegungen(sau)), "datum"));
		return stored;
	}

	private void checkBelegung(Element b, Element sau, Instant datum) {
		if (datum == null) {
			return;
		}
		if (datum.isAfter(Dates.today(2))) {
			throw new Reply.Failure(409, "Das Belegdatum " + Dates.german(datum) + " liegt in der Zukunft. Trotzdem speichern?");
		}
		if (store.byId("belegung", Xml.text(b, "id")) != null) {
			return; // a change of a known service (e.g. the pregnancy check) is not a new service
		}
		for (Element other : herd.belegungen(sau)) {
			Instant d = Herd.date(other, "datum");
			if (!Xml.same(Xml.text(other, "id"), Xml.text(b, "id")) && d != null && d.isAfter(datum)) {
				throw new Reply.Failure(409, "Die Sau " + Xml.text(sau, "saunr") + " wurde zuletzt am " + Dates.german(d)
						+ " belegt, das Belegdatum " + Dates.german(datum) + " liegt davor. Trotzdem speichern?");
			}
		}
		Instant abf = Herd.date(sau, "letztesAbferkelDatum");
		if (abf != null && datum.isBefore(abf)) {
			throw new Reply.Failure(409, "Das Belegdatum " + Dates.german(datum) + " liegt vor dem letzten Abferkeldatum "
					+ Dates.german(abf) + ". Trotzdem speichern?");
		}
	}

	/** Farrowing sets the sow to Säugend, weaning (datumAbs) to Leer. */
	private Element saveWurf(Element w) {
		Element sau = herd.sauFor(w);
		if (sau == null) {
			throw new Reply.Failure(404, "Die Sau " + Xml.text(w, "saunr") + " ist auf dem Server nicht bekannt.");
		}
		Xml.set(w, "sauid", Xml.text(sau, "id"));
		Xml.set(w, "saunr", Xml.text(sau, "saunr"));
		Element belegung = Herd.last(herd.belegungen(sau));
		Xml.setIfMissing(w, "belegungId", belegung == null ? null : Xml.text(belegung, "id"));
		Xml.setIfMissing(w, "wurfNr", belegung != null ? Xml.text(belegung, "wurfNr") : Xml.text(sau, "wurfNr"));
		Element old = store.byId("wurf", Xml.text(w, "id"));
		Xml.setIfMissing(w, "id", store.newId());
		String wurfId = Xml.text(w, "id");
		assignIds(w);
		for (Element v : Xml.items(w, "verluste")) {
			Xml.setIfMissing(v, "wurfid", wurfId);
		}
		for (Element a : Xml.items(w, "anomalien")) {
			Xml.setIfMissing(a, "wurfid", wurfId);
		}
		for (String list : new String[] { "einzeltiere", "zuversetzteEinzeltiere" }) {
			for (Element et : Xml.items(w, list)) {
				Xml.setIfMissing(et, "mutter", Xml.text(sau, "saunr"));
				Xml.setIfMissing(et, "gebDatum", Xml.text(w, "datumAbf"));
				Xml.replaceContent(et, store.upsert("selektion", et));
			}
		}
		absetzGruppen(w, old, wurfId);
		Element stored = store.upsert("wurf", w);
		if (Xml.text(w, "datumAbs") != null) {
			Herd.setStatus(sau, Herd.LEER);
			Xml.set(sau, "letztesAbsetzDatum", Xml.text(w, "datumAbs"));
			Xml.set(sau, "wurfNr", Xml.intOf(w, "wurfNr", Xml.intOf(sau, "wurfNr", 0)) + 1);
		} else if (Xml.text(w, "datumAbf") != null) {
			Herd.setStatus(sau, Herd.SAEUGEND);
			Xml.set(sau, "letztesAbferkelDatum", Xml.text(w, "datumAbf"));
		}
		return stored;
	}

	/** Weaning groups: new ones are created, each group's size follows the animals put in it. */
	private void absetzGruppen(Element w, Element oldWurf, String wurfId) {
		for (Element a : Xml.items(w, "absetzGruppen")) {
			Xml.set(a, "wurfId", wurfId);
			Element g = Xml.child(a, "absetzGruppe");
			if (g == null) {
				continue;
			}
			Element group = store.byId("absetzGruppen", Xml.text(g, "id"));
			if (group == null) {
				Xml.set(g, "id", store.newId());
				Xml.set(g, "groesse", 0);
				Xml.setIfMissing(g, "erstelltAm", Xml.text(a, "datum"));
				group = store.add("absetzGruppen", Xml.renamed(g, "absetzGruppen"));
			}
			int before = 0;
			for (Element o : oldWurf == null ? new ArrayList<Element>() : Xml.items(oldWurf, "absetzGruppen")) {
				if (Xml.same(Xml.text(o, "id"), Xml.text(a, "id"))) {
					before = Xml.intOf(o, "anzahl", 0);
				}
			}
			Xml.set(group, "groesse", Xml.intOf(group, "groesse", 0) + Xml.intOf(a, "anzahl", 0) - before);
			Xml.replaceContent(g, group);
		}
	}

	private Element saveSelektion(Element s, boolean check) {
		if (check) {
			BigDecimal gewicht = Xml.num(s, "gewicht");
			if (gewicht != null && (gewicht.compareTo(new BigDecimal("0.3")) < 0 || gewicht.compareTo(new BigDecimal("350")) > 0)) {
				throw new Reply.Failure(406, "Das Gewicht " + gewicht.toPlainString() + " kg ist unplausibel. Trotzdem speichern?");
			}
			Element other = herd.animalByOm(Xml.child(s, "ohrmarke"));
			if (other != null && !Xml.same(Xml.text(other, "id"), Xml.text(s, "id"))) {
				throw new Reply.Failure(406, "Die Ohrmarke " + Herd.omText(Xml.child(s, "ohrmarke"))
						+ " ist bereits einem anderen Tier zugeordnet. Trotzdem speichern?");
			}
		}
		assignIds(s);
		return store.upsert("selektion", s);
	}

	/** A sale marks its animals (or sows, by sauNr) as gone on the sale date. */
	private Element saveVerkauf(Element v, boolean check) {
		if (check) {
			checkVerkauf(v);
		}
		assignIds(v);
		String datum = Xml.text(v, "datum") != null ? Xml.text(v, "datum") : Dates.a(Instant.now());
		for (Element et : Xml.items(v, "einzeltiere")) {
			Xml.setIfMissing(et, "id", store.newId());
			if ("true".equals(Xml.text(et, "kzDeleted"))) {
				continue;
			}
			Element animal = herd.animal(et, "einzeltierid");
			Element sau = Xml.text(et, "einzeltierid") == null ? store.first("sau", "saunr", Xml.text(et, "sauNr")) : null;
			if (animal != null) {
				Xml.set(animal, "ausgeschieden", datum);
			} else if (sau != null) {
				Xml.set(sau, "ausgeschieden", datum);
			} else {
				Xml.set(et, "error", "Das Tier ist auf dem Server nicht bekannt.");
			}
		}
		Xml.setIfMissing(v, "id", store.newId());
		Element answer = Xml.root("verkauf");
		Xml.replaceContent(answer, v);
		for (Element et : Xml.items(v, "einzeltiere")) {
			if (Xml.text(et, "error") != null) {
				et.getParentNode().removeChild(et); // getVerkaeufe must only name animals getEinzeltierById finds
			}
		}
		store.upsert("verkauf", v);
		return answer;
	}

	private void checkVerkauf(Element v) {
		for (Element et : Xml.items(v, "einzeltiere")) {
			for (Element other : store.find("verkauf")) {
				if (Xml.same(Xml.text(other, "id"), Xml.text(v, "id"))) {
					continue;
				}
				for (Element o : Xml.items(other, "einzeltiere")) {
					if (Xml.same(Xml.text(o, "einzeltierid"), Xml.text(et, "einzeltierid"))) {
						throw new Reply.Failure(406, "Das Tier " + Xml.text(et, "einzeltierid") + " wurde bereits am "
								+ Dates.german(Herd.date(other, "datum")) + " verkauft. Trotzdem speichern?");
					}
				}
			}
		}
	}

	/** Writes the delivery note PDF and answers its path relative to the host. */
	private String lieferschein(Element v, boolean check) throws IOException {
		if (check) {
			checkVerkauf(v);
		}
		Element stored = store.byId("verkauf", Xml.text(v, "id"));
		Element sale = stored != null ? stored : v;
		Element kunde = store.byId("kunde", Xml.text(sale, "kundeId"));
		String file = "Lfsch_" + (Xml.text(sale, "id") != null ? Xml.text(sale, "id") : "neu") + "_" + store.newId() + ".pdf";
		Files.write(pdfDir.resolve(file), Pdf.lieferschein(sale, kunde));
		Element record = Xml.root("lieferschein");
		Xml.set(record, "verkaufId", Xml.text(sale, "id"));
		Xml.set(record, "pfad", "lieferscheine/" + file);
		store.add("lieferschein", record);
		return "lieferscheine/" + file;
	}

	/** The one note of the holding: <data><notiz>text</notiz></data>, stored as <notiz>text</notiz>. */
	private void saveNotiz(Element body) {
		Element text = Xml.child(body, "notiz");
		Element notiz = Xml.root("notiz");
		notiz.setTextContent(text == null ? "" : text.getTextContent());
		for (Element old : store.find("notiz")) {
			store.remove("notiz", old);
		}
		store.add("notiz", notiz);
	}

	/** A loss (new or changed count) is taken from its weaning group. */
	private Element saveFerkelVerlust(Element f) {
		Element old = store.byId("ferkelVerlust", Xml.text(f, "id"));
		int before = old == null ? 0 : Xml.intOf(old, "anzahl", 0);
		Element group = groupOf(old != null && Xml.child(f, "absetzGruppe") == null ? old : f);
		if (group != null) {
			Xml.set(group, "groesse", Xml.intOf(group, "groesse", 0) - Xml.intOf(f, "anzahl", 0) + before);
			Element g = Xml.child(f, "absetzGruppe") != null ? Xml.child(f, "absetzGruppe") : Xml.add(f, "absetzGruppe");
			Xml.replaceContent(g, group);
		}
		return store.upsert("ferkelVerlust", f);
	}

	/** Removing a loss gives its animals back to the group; answers the group. */
	private Element deleteFerkelVerlust(Element f) {
		Element old = store.byId("ferkelVerlust", Xml.text(f, "id"));
		Element group = groupOf(old != null ? old : f);
		if (old != null) {
			store.remove("ferkelVerlust", old);
			if (group != null) {
				Xml.set(group, "groesse", Xml.intOf(group, "groesse", 0) + Xml.intOf(old, "anzahl", 0));
			}
		}
		if (group == null) {
			throw new Reply.Failure(404, "Die Absetzgruppe des Verlusts ist auf dem Server nicht bekannt.");
		}
		return group;
	}

	private Element groupOf(Element verlust) {
		return store.byId("absetzGruppen", Xml.text(verlust, "absetzGruppe/id"));
	}

	/** Each weighing row is matched to its animal; rows without animal carry an error. */
	private Element saveWiegung(Element w) {
		assignIds(w);
		for (Element row : Xml.items(w, "wiegungen")) {
			Element animal = herd.animal(row, "einzeltierId");
			if (animal == null) {
				Xml.set(row, "error", "Kein Tier zur Ohrmarke " + Herd.omText(Xml.child(row, "ohrmarke")) + " gefunden.");
			} else {
				Xml.set(row, "einzeltierId", Xml.text(animal, "id"));
				Xml.setIfMissing(row, "datum", Xml.text(w, "datum"));
			}
		}
		return store.add("wiegung", w);
	}

	/** Applies the pen numbers; the answer keeps only the failed details (empty = all done). */
	private Element saveUmstallung(Element u) {
		assignIds(u);
		Xml.setIfMissing(u, "id", store.newId());
		if (Xml.child(u, "details") == null) {
			Xml.add(u, "details");
		}
		for (Element d : Xml.items(u, "details")) {
			Element animal = herd.animal(d, "einzeltierId");
			if (animal == null) {
				Xml.set(d, "error", "Kein Tier zur Ohrmarke " + Herd.omText(Xml.child(d, "ohrmarke")) + " gefunden.");
				continue;
			}
			Xml.set(d, "error", null);
			Xml.set(d, "einzeltierId", Xml.text(animal, "id"));
			if (Xml.text(u, "stallnummer") != null) {
				Xml.set(animal, "stallnummer", Xml.text(u, "stallnummer"));
			}
			if (Xml.text(u, "buchtNr") != null) {
				Xml.set(animal, "buchtNr", Xml.text(u, "buchtNr"));
			}
		}
		Element stored = store.upsert("umstallung", u);
		Element answer = Xml.root("umstallung");
		Xml.replaceContent(answer, stored);
		for (Element d : Xml.items(answer, "details")) {
			if (Xml.text(d, "error") == null) {
				d.getParentNode().removeChild(d);
			}
		}
		return answer;
	}

	/**
	 * check/saveOhrmarken: a tag is refused when another animal (not a piglet of this sow) or
	 * another sow carries it, or when it appears twice. saveOhrmarken registers the others as new
	 * animals of the sow's litter. Answers <data><entry>error</entry>*</data>.
	 */
	Reply ohrmarken(Element body, boolean save) {
		Element answer = Xml.root("data");
		List<Element> seen = new ArrayList<>();
		for (Element entry : Xml.children(body, "entry")) {
			Element sau = store.byId("sau", Xml.text(entry, "sauid"));
			String saunr = sau == null ? null : Xml.text(sau, "saunr");
			for (Element om : Xml.children(entry, "om")) {
				String error = omError(om, sau, saunr, seen);
				seen.add(om);
				if (error != null) {
					Xml.add(answer, "entry").setTextContent(error);
				} else if (save && herd.animalByOm(om) == null) {
					Element animal = Xml.root("selektion");
					Xml.set(animal, "id", store.newId());
					Xml.append(animal, om, "ohrmarke");
					Xml.set(animal, "mutter", saunr);
					Element wurf = sau == null ? null : Herd.last(herd.wuerfe(sau));
					Xml.set(animal, "gebDatum", wurf == null ? null : Xml.text(wurf, "datumAbf"));
					store.add("selektion", animal);
				}
			}
		}
		return Reply.xml(200, answer, true);
	}

	private String omError(Element om, Element sau, String saunr, List<Element> seen) {
		String tag = Herd.omText(om);
		for (Element s : seen) {
			if (Herd.sameOm(s, om)) {
				return "Die Ohrmarke " + tag + " wurde doppelt erfasst.";
			}
		}
		Element animal = herd.animalByOm(om);
		if (animal != null && (saunr == null || !saunr.equals(Xml.text(animal, "mutter")))) {
			return "Die Ohrmarke " + tag + " ist bereits vergeben (Tier " + Xml.text(animal, "id") + ").";
		}
		for (Element other : store.find("sau")) {
			Element sowTag = Xml.root("om");
			Xml.set(sowTag, "omnummer", Xml.text(other, "omLfdnr"));
			Xml.set(sowTag, "lfbis", Xml.text(other, "omLfbis"));
			if (other != sau && Xml.text(other, "omLfdnr") != null && Herd.sameOm(sowTag, om)) {
				return "Die Ohrmarke " + tag + " ist bereits der Sau " + Xml.text(other, "saunr") + " zugeordnet.";
			}
		}
		return null;
	}
}
