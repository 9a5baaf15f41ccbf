/*
 * Matches an animal selection against article definitions and prices the resulting sale positions.
 * getArtikelBewertung scores every article of one category for an animal. getArtikel,
 * getZuschlaege and getAbschlaege sort those scores to pick one base article, or to list
 * surcharges and deductions. The addZuschlaege methods rebuild an animal's surcharge positions
 * from that list, and addZuschlag prices each one through assignPreis. assignPreis turns the
 * article's pricing method into a quantity times the unit price valid on the reference date.
 * addSonstigePositionen separately adds or updates the sale-wide extra positions from the sale
 * settings.
 */
package com.dorrarel.spmobile.common;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.dorrarel.spmobile.R;
import com.dorrarel.spmobile.dto.ArtikelDTO;
import com.dorrarel.spmobile.dto.ArtikelPreisDTO;
import com.dorrarel.spmobile.dto.IVerkaufsPosition;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.dto.VerkaufDTO;
import com.dorrarel.spmobile.dto.VerkaufEinstellungDTO;
import com.dorrarel.spmobile.dto.VerkaufEinzeltierDTO;
import com.dorrarel.spmobile.dto.VerkaufSonstigesDTO;
import com.dorrarel.spmobile.dto.VerkaufSonstigesListeDTO;
import com.dorrarel.spmobile.dto.VerkaufZuschlagDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class ArtikelUtil {

	private static final String TAG = ArtikelUtil.class.getSimpleName();
	/**
	 * Used for resource strings in exceptions and for the missing-price toast in assignPreis.
	 */
	private Context ctx;
	
	/**
	 * Formats dates for log lines and for the toast message.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy"); 
	
	/** Konstruktur der ArtikelUtil Klasse
	 * @param ctx der Android Kontext
	 */
	public ArtikelUtil(Context ctx) {
		this.ctx = ctx;
	}
	
	/** Berechne und verknüpfe  Einzeltier mit der Artikeldefinition
	 * @param selektion SelektionDTO
	 * @param stichDatum Stichtag
	 * @return ermittelte ArtikelDTO
	 * @throws BusinessException
	 */
	public ArtikelDTO getArtikel(final SelektionDTO selektion, Date stichDatum) throws BusinessException {
		List<ArtikelEntry> artDefinitionen = getArtikelBewertung(ArtikelDTO.KATEGORIE_TIER, selektion, stichDatum);
		// When no definition survives there is no base article, so the caller gets a
		// BusinessException naming the tattoo number instead of a null result.
		if (artDefinitionen.isEmpty()) {
			Log.e(TAG, "kein Artikel für " + selektion.getTaetowierNr() + "gefunden");
			throw new BusinessException(ctx.getString(R.string.error_artikelzuordnung_not_found, selektion.getTaetowierNr()));
		}
		
		// Sorts by points, highest first, so the best-matching definition comes first.
		Collections.sort(artDefinitionen, new Comparator<ArtikelEntry>() {
			public int compare(ArtikelEntry o1, ArtikelEntry o2) {
				return o2.getPunkte().compareTo(o1.getPunkte());
			}
		});
		
		if (artDefinitionen.size() > 1) {
			// Equal top scores make the choice ambiguous and raise an exception; for example
			// scores 5 and 5 fail, while 5 and 4 return the first article. The full ranking is
			// printed to stderr before the exception.
			if (artDefinitionen.get(0).getPunkte().compareTo(artDefinitionen.get(1).getPunkte()) == 0) {
				for (ArtikelEntry entry : artDefinitionen) {
					System.err.println("    ---> " + entry.getArtikel().getBezeichnung() + " " + entry.getPunkte() + " Punkte");
				}
				Log.e(TAG, "mehrere Artikel für " + selektion.getTaetowierNr() + "gefunden");
				Log.e(TAG, "                    " + artDefinitionen.get(0).getArtikel().getBezeichnung() + "  Punkte: " + artDefinitionen.get(0).getPunkte());
				Log.e(TAG, "                    " + artDefinitionen.get(1).getArtikel().getBezeichnung() + "  Punkte: " + artDefinitionen.get(1).getPunkte());
				throw new BusinessException(ctx.getString(R.string.error_artikelzuordnung_not_unique, selektion.getTaetowierNr()));
			}
			else {
				Log.d(TAG, selektion.getTaetowierNr() + "--> Artikel: " + artDefinitionen.get(0).getArtikel().getBezeichnung());
				return artDefinitionen.get(0).getArtikel();
			}
		}
		else {
			// A single surviving definition is returned whatever its score.
			Log.d(TAG, selektion.getTaetowierNr() + "--> Artikel: " + artDefinitionen.get(0).getArtikel().getBezeichnung());
			return artDefinitionen.get(0).getArtikel();
		}
	}

	/** Berechne und verknüpfe  Einzeltier mit den Zuschlagsdefinitionen
	 * @param selektion SelektionDTO
	 * @param stichDatum Stichtag
	 * @return liste der ArtikelDTO für Zuschläge
	 * @throws BusinessException
	 */
	public List<ArtikelDTO> getZuschlaege(final SelektionDTO selektion, Date stichDatum) throws BusinessException {
		// Every surviving surcharge definition applies, not just the best one; an empty result is
		// allowed and yields an empty list.
		List<ArtikelEntry> artDefinitionen = getArtikelBewertung(ArtikelDTO.KATEGORIE_ZUSCHLAG, selektion, stichDatum);
		
		// The sort only sets the order of the returned list, highest score first.
		Collections.sort(artDefinitionen, new Comparator<ArtikelEntry>() {
			public int compare(ArtikelEntry o1, ArtikelEntry o2) {
				return o2.getPunkte().compareTo(o1.getPunkte());
			}
		});
		
		List<ArtikelDTO> zuschlaege = new ArrayList<ArtikelDTO>();
		for (ArtikelEntry artDef : artDefinitionen) {
			zuschlaege.add(artDef.getArtikel());
		}
		return zuschlaege;
	}

	/** Berechne und verknüpfe  Einzeltier mit den Abschlagsdefinitionen
	 * @param selektion SelektionDTO
	 * @param stichDatum Stichtag
	 * @return liste der ArtikelDTO für Abschlaege
	 * @throws BusinessException
	 */
	public List<ArtikelDTO> getAbschlaege(final SelektionDTO selektion, Date stichDatum) throws BusinessException {
		// Same scoring and ordering as getZuschlaege, for the deduction category; there is no
		// uniqueness check and no error on an empty result.
		List<ArtikelEntry> artDefinitionen = getArtikelBewertung(ArtikelDTO.KATEGORIE_ABSCHLAG, selektion, stichDatum);
		
		Collections.sort(artDefinitionen, new Comparator<ArtikelEntry>() {
			public int compare(ArtikelEntry o1, ArtikelEntry o2) {
				return o2.getPunkte().compareTo(o1.getPunkte());
			}
		});
		
		List<ArtikelDTO> abschlaege = new ArrayList<ArtikelDTO>();
		for (ArtikelEntry artDef : artDefinitionen) {
			abschlaege.add(artDef.getArtikel());
		}
		return abschlaege;
	}

	/** Verknüpfe die Einzeltiere mit den jeweiligen Zuschlaegen.
	 * @param verkauf VerkaufDTO
	 * @param aktArtRes aktuelles ArtikelZuordnungResult
	 * @return das übergebene ArtikelZuordnungResult
	 * @throws BusinessException
	 */
	public ArtikelZuordnungResult addZuschlaege(VerkaufDTO verkauf, ArtikelZuordnungResult aktArtRes) throws BusinessException {
		// Each animal's selection is loaded by its id, and its surcharges are rebuilt from scratch
		// for the sale date. The list is cleared before the lookup, so a BusinessException leaves
		// that animal with no surcharges. The passed result object is returned unchanged.
		for (VerkaufEinzeltierDTO einzeltier : verkauf.getEinzeltiere()) {
			if (einzeltier.getZuschlaege() == null) {
				einzeltier.setZuschlaege(new ArrayList<VerkaufZuschlagDTO>());
			}
			else {
				//old Values, first delete existing addings
				einzeltier.getZuschlaege().clear();
			}
			SelektionDTO selektion = DataUtil.getSelektionById(einzeltier.getEinzeltierid());
			List<ArtikelDTO> zuschlaege = getZuschlaege(selektion, verkauf.getDatum());
			for (ArtikelDTO zuschlag : zuschlaege) {
				addZuschlag(einzeltier, selektion, zuschlag, verkauf.getDatum());
			}
		}		
		return aktArtRes;
	}

	/** Verknüpfe das Einzeltier mit den passenden Zuschlaegen.
	 * @param verkauf das VerkaufDTO
	 * @param einzeltier das VerkaufEinzeltierDTO
	 * @throws BusinessException
	 */
	public void addZuschlaege(VerkaufDTO verkauf, VerkaufEinzeltierDTO einzeltier) throws BusinessException {
		// Surcharges are looked up before the existing list is cleared, so a failure leaves the
		// old positions in place. The selection comes from the position itself rather than from
		// DataUtil.
		List<ArtikelDTO> zuschlaege = getZuschlaege(einzeltier.getEinzeltier(), verkauf.getDatum());
		if (einzeltier.getZuschlaege() == null) {
			einzeltier.setZuschlaege(new ArrayList<VerkaufZuschlagDTO>());
		}
		else {
			//old Values, first delete existing addings
			einzeltier.getZuschlaege().clear();
		}
		for (ArtikelDTO zuschlag : zuschlaege) {
			addZuschlag(einzeltier, einzeltier.getEinzeltier(), zuschlag, verkauf.getDatum());
		}
	}

	/**
	 * Verknüpfe sonstige Artikel mit dem VerkaufDTO.
	 * @param verkauf das VerkaufDTO
	 * @return ArtikelZuordnungResult
	 * @throws BusinessException
	 */
	public ArtikelZuordnungResult addSonstigePositionen(VerkaufDTO verkauf) throws BusinessException {
		// The returned result is new and stays empty; all changes go into verkauf.
		ArtikelZuordnungResult artRes = new ArtikelZuordnungResult();
		if (verkauf.getSonstiges() == null) {
			verkauf.setSonstiges(new VerkaufSonstigesListeDTO());
		}
		
		List<VerkaufEinstellungDTO> sonderPosDefinitionen = DataUtil.getVerkaufEinstellungen();
		if (!sonderPosDefinitionen.isEmpty()) {
			
			for (VerkaufEinstellungDTO sonderPosDef : sonderPosDefinitionen) {
				VerkaufSonstigesDTO sonderPos = null;
				Long artikelId = sonderPosDef.getArtikelId();
				ArtikelDTO artikel = DataUtil.getArtikelById(artikelId);
				
				// A position with the same article id is reused, so repeated calls update it in
				// place instead of adding a duplicate.
				for (VerkaufSonstigesDTO verkauSoPos : verkauf.getSonstiges()) {
					if (verkauSoPos.getArtikelId().equals(artikelId)) {
						sonderPos = verkauSoPos;
						break;
					}
				}
				
				if (sonderPos == null) {
					sonderPos = new VerkaufSonstigesDTO();
					sonderPos.setPkVerkauf(verkauf.getPk());
					sonderPos.setArtikelId(artikelId);
				}
				
				sonderPos.setBasisPreis(sonderPosDef.getPreis());
				// Per delivery note the position is charged once; per animal the quantity is the
				// number of animals, e.g. 3 animals at 2.50 give 7.50. Other pricing methods only
				// get the base price, tax and capture flag set.
				if (artikel.getPreisermittlung().equals(ArtikelDTO.PREISERMITTLUNG_PRO_LFSCH)) {
					sonderPos.setMenge(1);
					sonderPos.setPreis(sonderPosDef.getPreis());
				}
				else if (artikel.getPreisermittlung().equals(ArtikelDTO.PREISERMITTLUNG_PRO_TIER)) {
					sonderPos.setMenge(verkauf.getEinzeltiere().size());
					sonderPos.setPreis(BigDecimal.valueOf(sonderPos.getMenge()).multiply(sonderPosDef.getPreis()));
				}
				sonderPos.setUst(sonderPosDef.getUst());
				sonderPos.setKzErfassung(VerkaufSonstigesDTO.ERFASSUNG_AUTO);
				
				// Reused positions are already in the list; only newly created ones are appended.
				if (!verkauf.getSonstiges().contains(sonderPos)) {
					verkauf.getSonstiges().add(sonderPos);
				}
			}
		}
		return artRes;
	}

	
	/** Verknüpfe das Einzeltier mit dem Zuschlag.
	 * @param einzeltier das VerkaufEinzeltierDTO
	 * @param selektion das SelektionDTO
	 * @param zuschlag das ArtikelDTO
	 * @throws BusinessException
	 */
	public void addZuschlag(VerkaufEinzeltierDTO einzeltier, SelektionDTO selektion, ArtikelDTO zuschlag, Date stichDatum) throws BusinessException {
		// An existing surcharge with the same article id is reused and repriced; otherwise a new
		// position is built.
		VerkaufZuschlagDTO verkZu = null;
		for (VerkaufZuschlagDTO actVZS : einzeltier.getZuschlaege()) {
			if (actVZS.getArtikelId().equals(zuschlag.getId())) {
				verkZu = actVZS;
				break;
			}
		}
		
		if (verkZu == null) {
			verkZu = new VerkaufZuschlagDTO();
			verkZu.setArtikelId(zuschlag.getId());
		}
		
		// The price is assigned before the position is added. If no price exists for the date,
		// assignPreis only shows a toast, and the position is still added.
		assignPreis(selektion, zuschlag, verkZu, stichDatum);
		
		if (einzeltier.getZuschlaege() == null) {
			einzeltier.setZuschlaege(new ArrayList<VerkaufZuschlagDTO>());
		}
		if (!einzeltier.getZuschlaege().contains(verkZu)) {
			einzeltier.getZuschlaege().add(verkZu);
		}
	}
	
	/** Bewerte die Artikeldefinitionen einer Kategorie für das Einzeltier
	 * @param katId Artikelkategorie
	 * @param selektion SelektionDTO
	 * @param stichDatum Stichtag
	 * @return die passenden Artikel mit ihren Punkten
	 */
	private List<ArtikelEntry> getArtikelBewertung(Integer katId, final SelektionDTO selektion, Date stichDatum) {
		List<ArtikelDTO> artikel = DataUtil.getArtikel(katId, ArtikelDTO.TIERKATEGORIE_JT, true);
		
		List<ArtikelEntry> results = new ArrayList<ArtikelEntry>();
		if (!artikel.isEmpty()) {
			for (ArtikelDTO actArt : artikel) {
				// Each definition starts at zero points. Every criterion the definition sets adds
				// one point when the animal meets it and marks the entry removed when it does not.
				// Criteria left null are skipped and neither add nor remove.
				ArtikelEntry points = new ArtikelEntry(actArt);
				
				// Sex 0 on the article matches any animal; a match or 0 adds a point.
				if (!actArt.getGeschlecht().equals(selektion.getGeschlecht()) && !actArt.getGeschlecht().equals(0)) {
					points.remove();
				}
				else {
					points.add();
				}
				
				// Race entries are separated by semicolons and have leading zeros stripped: RR
				// matches purebred animals, KT crossbreds, and numbers the race code. Each
				// matching entry adds a point, so RR;012 on a purebred animal with race code 12
				// gives two points. If nothing matches, the entry is removed.
				if (actArt.getRasse() != null) {
					String[] actRassenListe = actArt.getRasse().split(";");
					boolean actRasseFound = false;
					for (String actRasse : actRassenListe) {
						String aktRasseCleaned = StringUtils.stripStart(actRasse, "0");
						if ("RR".equals(aktRasseCleaned) && selektion.getReinzucht()) {
							points.add();
							actRasseFound = true;
						}
						else if ("KT".equals(aktRasseCleaned) && !selektion.getReinzucht()) {
							points.add();
							actRasseFound = true;
						}
						else if (NumberUtils.isCreatable(aktRasseCleaned) && NumberUtils.createInteger(aktRasseCleaned).equals(selektion.getRassenCode())) {
							points.add();
							actRasseFound = true;
						}
					}
					if (!actRasseFound) {
						points.remove();
					}
				}
				
				// Father and mother races follow the same list rule, with numeric entries only and
				// no zero stripping.
				if (actArt.getVaterRasse() != null) {
					String[] actVaterRassenListe = actArt.getVaterRasse().split(";");
					boolean actVaterRasseFound = false;
					for (String actVaterRasse : actVaterRassenListe) {
						if (NumberUtils.isCreatable(actVaterRasse) && NumberUtils.createInteger(actVaterRasse).equals(selektion.getRassenCodeVater())) {
							points.add();
							actVaterRasseFound = true;
						}
					}
					if (!actVaterRasseFound) {
						points.remove();
					}
				}
				
				if (actArt.getMutterRasse() != null) {
					String[] actMutterRassenListe = actArt.getMutterRasse().split(";");
					boolean actMutterRasseFound = false;
					for (String actMutterRasse : actMutterRassenListe) {
						if (NumberUtils.isCreatable(actMutterRasse) && NumberUtils.createInteger(actMutterRasse).equals(selektion.getRassenCodeMutter())) {
							points.add();
							actMutterRasseFound = true;
						}
					}
					if (!actMutterRasseFound) {
						points.remove();
					}
				}
				
				// The day difference to the reference date is checked against both age bounds,
				// inclusive. With Von 60, Bis 180 and 100 days, both add a point; at 200 days Bis
				// removes the entry.
				Long alterInTage = DateUtil.getDifferenceDays(stichDatum, selektion.getGebDatum());
				if (actArt.getAlterVon() != null) {
					if (actArt.getAlterVon().compareTo(alterInTage.intValue()) <= 0) {
						points.add();
					}
					else if(actArt.getAlterVon().compareTo(alterInTage.intValue()) == 1) {
						points.remove();
					}
				}
				if (actArt.getAlterBis() != null) {
					if (actArt.getAlterBis().compareTo(alterInTage.intValue()) >= 0) {
						points.add();
					}
					else if(actArt.getAlterBis().compareTo(alterInTage.intValue()) == -1) {
						points.remove();
					}
				}
				
				// Selection classes are compared as exact strings with the animal's class.
				if (actArt.getSelektionKlassen() != null) {
					String[] actSelektionKlassenListe = actArt.getSelektionKlassen().split(";");
					boolean actSelektionKlassenFound = false;
					for (String actSelektionKlasse : actSelektionKlassenListe) {
						if (actSelektionKlasse.equals(selektion.getKlasse())) {
							points.add();
							actSelektionKlassenFound = true;
						}
					}
					if (!actSelektionKlassenFound) {
						points.remove();
					}
				}
				
				// An article requiring Belegung removes animals without a Belegdatum; articles
				// that do not require it are unaffected either way.
				if (actArt.getBelegt() && selektion.getBelegDatum() != null) {
					points.add();
				}
				else if (actArt.getBelegt() && selektion.getBelegDatum() == null) {
					//missmatch
					points.remove();
				}
				
				// TkPlus requires the animal's pregnancy mark to be +; otherwise the entry is
				// removed.
				if (actArt.getTkPlus() && StringUtil.convertNull(selektion.getTraechtig()).equals("+")) {
					points.add();
				}
				else if(actArt.getTkPlus()) {
					points.remove();
				}
				
				
				
				// Full weeks are the day difference divided by 7 with integer division, e.g. 20
				// days gives 2. Without a Belegdatum the count is 0, so any TkWocheVon above 0
				// removes the entry.
				int belegtWochen = 0;
				if (selektion.getBelegDatum() != null) {
					belegtWochen = (DateUtil.getDifferenceDays(stichDatum, selektion.getBelegDatum()).intValue() / 7);
				}
				
				// Week bounds are inclusive, like the age bounds.
				if (actArt.getTkWocheVon() != null && actArt.getTkWocheVon().compareTo(belegtWochen) <= 0) {
					points.add();
				}
				else if (actArt.getTkWocheVon() != null && actArt.getTkWocheVon().compareTo(belegtWochen) > 0){
					points.remove();
				}
				
				if (actArt.getTkWocheBis() != null && actArt.getTkWocheBis().compareTo(belegtWochen) >= 0) {
					points.add();
				}
				else if (actArt.getTkWocheBis() != null && actArt.getTkWocheBis().compareTo(belegtWochen) < 0) {
					points.remove();
				}
				
				
				
				// Removed entries are dropped regardless of their points.
				if(!points.removed){
					results.add(points);
				}
			}
		}
		
		return results;
	}
	
	
	
	
	
	/** Preis ermitteln und mit Position verknüpfen.
	 * @param selektion SelektionDTO
	 * @param artikel ArtikelDTO
	 * @param position IVerkaufsPosition
	 * @param stichTag Stichtag
	 * @throws BusinessException
	 */
	public void assignPreis(SelektionDTO selektion, ArtikelDTO artikel, IVerkaufsPosition position, Date stichTag) throws BusinessException {
		// The unit price valid on the reference date is fetched first; everything below depends on
		// it.
		ArtikelPreisDTO artPreis = DataUtil.getArtikelPreisPer(artikel, stichTag);
		if (artPreis != null) {
			Log.d(TAG, "   ---> " + selektion.getTaetowierNr() + "  Preisermittlung " + artikel.getBezeichnung());
			// Per animal the quantity is 1; pricing methods not handled here keep the position's
			// current Menge.
			if (artikel.getPreisermittlung().equals(ArtikelDTO.PREISERMITTLUNG_PRO_TIER)) {
				Log.d(TAG, " --> Preis pro Tier ");
				position.setMenge(1);
			}
			else if (artikel.getPreisermittlung().equals(ArtikelDTO.PREISERMITTLUNG_PRO_WOCHE)) {
				Log.d(TAG, " --> Preis pro Woche ");
				// Weeks are counted from Belegung minus TkWocheVon and capped at Bis minus Von.
				// For example, 14 weeks with Von 3 and Bis 8 gives 11, which exceeds 8, so Menge
				// becomes 5. Without a Belegdatum on the animal the week count starts at 0.
				if (artikel.getBelegt() || artikel.getTkPlus()) {
					Log.d(TAG, " --> Belegungsdatum " + (selektion.getBelegDatum() != null ? dateFormat.format(selektion.getBelegDatum()) : "-"));
					int actVal = selektion.getBelegDatum() != null ? DateUtil.getWeeks(selektion.getBelegDatum(), stichTag) : 0;
					if(artikel.getTkWocheVon() != null){
						actVal = actVal - artikel.getTkWocheVon();
					}
					if(artikel.getTkWocheBis() != null && artikel.getTkWocheBis() < actVal){
						// bis als Grenze
						actVal = NumberUtil.convertNullToZero(artikel.getTkWocheBis())- NumberUtil.convertNullToZero(artikel.getTkWocheVon());
					}
					position.setMenge(actVal);
					Log.d(TAG, " --> " + position.getMenge() + " Wochen ");
				}
				else {
					// Without a Belegung or TkPlus requirement, the weeks are counted from the
					// birth date.
					Log.d(TAG, " --> Geburtssdatum " + dateFormat.format(selektion.getGebDatum()));
					position.setMenge(DateUtil.getWeeks(selektion.getGebDatum(), stichTag));
					Log.d(TAG, " --> " + position.getMenge() + " Wochen ");
				}
			}
			else if (artikel.getPreisermittlung().equals(ArtikelDTO.PREISERMITTLUNG_PRO_TAG)) {
				Log.d(TAG, " --> Preis pro Tag ");
				// Per day, the count runs from the Belegdatum when the article requires Belegung,
				// otherwise from birth.
				if (artikel.getBelegt()) {
					Log.d(TAG, " --> Belegungsdatum " + dateFormat.format(selektion.getBelegDatum()));					
					position.setMenge(DateUtil.getDifferenceDays(stichTag, selektion.getBelegDatum()).intValue());
					Log.d(TAG, " --> " + position.getMenge() + " Tage ");
				}
				else {
					Log.d(TAG, " --> Geburtssdatum " + dateFormat.format(selektion.getGebDatum()));
					position.setMenge(DateUtil.getDifferenceDays(stichTag, selektion.getGebDatum()).intValue());
					Log.d(TAG, " --> " + position.getMenge() + " Tage ");
				}
			}
			
			// The total is quantity times unit price, e.g. 5 weeks at 1.20 give 6.00; BasisPreis
			// keeps the unit price.
			position.setPreis(BigDecimal.valueOf(position.getMenge()).multiply(artPreis.getPreis()));
			position.setBasisPreis(artPreis.getPreis());
			Log.d(TAG, " --> Preis " + position.getMenge() + " * " + artPreis.getPreis() + " = " + position.getPreis());
		}
		else {
			// Without a price the position is left untouched, and only a long, centered toast
			// names the article and the date; no exception is thrown.
			Toast toast = Toast.makeText(ctx, ctx.getString(R.string.error_artikel_preis_not_found, artikel.getBezeichnung(), dateFormat.format(stichTag)), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	/**
	 * Scoring record for one article definition: punkte counts the criteria that were met, and
	 * removed marks the entry as excluded.
	 */
	class ArtikelEntry {
		private ArtikelDTO artikel;
		private Integer punkte  = 0;
		private boolean removed = false;
		
		ArtikelEntry(ArtikelDTO artikel) {
			this.artikel = artikel;
		}
		
		public ArtikelDTO getArtikel() {
			return artikel;
		}
		
		public void setArtikel(ArtikelDTO artikel) {
			this.artikel = artikel;
		}
		
		public Integer getPunkte() {
			return punkte;
		}
		
		public void setPunkte(Integer punkte) {
			this.punkte = punkte;
		}
		
		public void add() {
			punkte++;
		}
		
		/**
		 * Marking an entry removed does not reset its points; getArtikelBewertung checks the flag
		 * at the end.
		 */
		public void remove() {
			removed = true;
		}
	}
}
