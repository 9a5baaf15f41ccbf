package com.dorrarel.spmobile.spv4.dto;

import android.database.Cursor;

import com.dorrarel.spmobile.spv4.db.DatabaseHelper;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Static mappers that turn the current cursor row into a DTO. Every column name used must be in
 * the cursor's projection, because getColumnIndex returns -1 for an absent column and reading
 * index -1 fails.
 */
public class DTOHelper {

	public static KundeDTO getKundeDTO(DatabaseHelper h, Cursor c) {
		KundeDTO o = new KundeDTO();

		if (!c.isNull(c.getColumnIndex("PK"))) {
			o.setPk(c.getLong(c.getColumnIndex("PK")));
		} else {
			o.setPk(null);
		}

		if (!c.isNull(c.getColumnIndex("ID"))) {
			o.setId(c.getLong(c.getColumnIndex("ID")));
		} else {
			o.setId(null);
		}

		if (!c.isNull(c.getColumnIndex("NUMMER"))) {
			o.setNummer(c.getInt(c.getColumnIndex("NUMMER")));
		} else {
			o.setNummer(null);
		}

		if (!c.isNull(c.getColumnIndex("NAME"))) {
			o.setName(c.getString(c.getColumnIndex("NAME")));
		} else {
			o.setName(null);
		}

		if (!c.isNull(c.getColumnIndex("ADRESSE"))) {
			o.setAdresse(c.getString(c.getColumnIndex("ADRESSE")));
		} else {
			o.setAdresse(null);
		}

		if (!c.isNull(c.getColumnIndex("PLZ"))) {
			o.setPlz(c.getString(c.getColumnIndex("PLZ")));
		} else {
			o.setPlz(null);
		}

		if (!c.isNull(c.getColumnIndex("ORT"))) {
			o.setOrt(c.getString(c.getColumnIndex("ORT")));
		} else {
			o.setOrt(null);
		}

		if (!c.isNull(c.getColumnIndex("KFZKENNZEICHEN"))) {
			o.setKfzKennzeichen(c.getString(c.getColumnIndex("KFZKENNZEICHEN")));
		} else {
			o.setKfzKennzeichen(null);
		}

		// Only the value 1 counts as true here. A stored 2 gives FALSE, and NULL leaves
		// betriebsKunde unset.
		if (!c.isNull(c.getColumnIndex("BETRIEBSKUNDE"))) {
			if (Integer.valueOf(c.getInt(c.getColumnIndex("BETRIEBSKUNDE"))).equals(1)) {
				o.setBetriebsKunde(Boolean.TRUE);
			} else {
				o.setBetriebsKunde(Boolean.FALSE);
			}

		}

		return o;
	}

	public static VerkaufDTO getVerkaufDTO(DatabaseHelper h, Cursor c) {
		VerkaufDTO o = new VerkaufDTO();

		if (!c.isNull(c.getColumnIndex("PK"))) {
			o.setPk(c.getLong(c.getColumnIndex("PK")));
		} else {
			o.setPk(null);
		}

		if (!c.isNull(c.getColumnIndex("ID"))) {
			o.setId(c.getLong(c.getColumnIndex("ID")));
		} else {
			o.setId(null);
		}

		if (!c.isNull(c.getColumnIndex("DATUM"))) {
			// Date columns are read as a long and used directly as epoch milliseconds.
			o.setDatum(new Date(c.getLong(c.getColumnIndex("DATUM"))));
		} else {
			o.setDatum(null);
		}

		if (!c.isNull(c.getColumnIndex("KUNDEID"))) {
			o.setKundeId(c.getLong(c.getColumnIndex("KUNDEID")));
		} else {
			o.setKundeId(null);
		}

		if (!c.isNull(c.getColumnIndex("NETTOPREIS"))) {
			// Any non-zero value counts as true here, so a stored 2 gives TRUE. This differs from
			// BETRIEBSKUNDE, GRUPPENERFASSUNG and TRANSFER, which treat only 1 as true.
			if (c.getInt(c.getColumnIndex("NETTOPREIS")) == 0) {
				o.setNettopreis(Boolean.FALSE);
			} else {
				o.setNettopreis(Boolean.TRUE);
			}
		} else {
			o.setNettopreis(null);
		}

		if (!c.isNull(c.getColumnIndex("ZAHLUNGSART"))) {
			o.setZahlungsart(c.getInt(c.getColumnIndex("ZAHLUNGSART")));
		} else {
			o.setZahlungsart(null);
		}

		if (!c.isNull(c.getColumnIndex("FAHRTDAUER"))) {
			// FAHRTDAUER is stored as a long and wrapped as a Date with that millisecond value,
			// the same way as the other time columns.
			o.setFahrtdauer(new Date(c.getLong(c.getColumnIndex("FAHRTDAUER"))));
		} else {
			o.setFahrtdauer(null);
		}

		if (!c.isNull(c.getColumnIndex("LETZTE_TRAENKE"))) {
			o.setLetzteTraenke(new Date(c.getLong(c.getColumnIndex("LETZTE_TRAENKE"))));
		} else {
			o.setLetzteTraenke(null);
		}

		if (!c.isNull(c.getColumnIndex("LETZTE_FUETTERUNG"))) {
			o.setLetzteFuetterung(new Date(c.getLong(c.getColumnIndex("LETZTE_FUETTERUNG"))));
		} else {
			o.setLetzteFuetterung(null);
		}


		if (!c.isNull(c.getColumnIndex("UST"))) {
			// UST is parsed from its text, so the stored decimal is kept as written ("20.0" gives
			// scale 1). Text that is not a number throws NumberFormatException.
			o.setUst(new BigDecimal(c.getString(c.getColumnIndex("UST"))));
		} else {
			o.setUst(null);
		}

		if (!c.isNull(c.getColumnIndex("ABFAHRTSZEIT"))) {
			o.setAbfahrtszeit(new Date(c.getLong(c.getColumnIndex("ABFAHRTSZEIT"))));
		} else {
			o.setAbfahrtszeit(null);
		}

		// These lookups get the DTO as filled so far. PK and ID are already set at this point, so
		// keep them after those fields if the order changes.
		o.setSonstiges(h.getVerkaufSonstiges(o));
		o.setEinzeltiere(h.getVerkaufEinzeltiere(o));

		if (!c.isNull(c.getColumnIndex("VERKAUFSTEXT"))) {
            o.setVerkaufsText(c.getString(c.getColumnIndex("VERKAUFSTEXT")));
        } else {
            o.setVerkaufsText(null);
        }

		if (!c.isNull(c.getColumnIndex("KENNZEICHEN_KFZ"))) {
			o.setKennzeichenKfz(c
					.getString(c.getColumnIndex("KENNZEICHEN_KFZ")));
		} else {
			o.setKennzeichenKfz(null);
		}
		
		if (!c.isNull(c.getColumnIndex("KENNZEICHEN_ANHAENGER"))) {
			o.setKennzeichenAnhaenger(c
					.getString(c.getColumnIndex("KENNZEICHEN_ANHAENGER")));
		} else {
			o.setKennzeichenAnhaenger(null);
		}

		if (!c.isNull(c.getColumnIndex("SELBSTABHOLUNG"))) {
			o.setSelbstabholung(c.getInt(c.getColumnIndex("SELBSTABHOLUNG")));
		} else {
			// A NULL SELBSTABHOLUNG becomes 0, not null, so callers always get a number.
			o.setSelbstabholung(0);
		}

		// Like the two lookups above, this runs on the partly filled DTO, after PK and ID are set.
		o.setImpfungen(h.getVerkaufImpfungen(o));

		// When FORMULARID is NULL, formularId keeps whatever default the DTO has.
		if (!c.isNull(c.getColumnIndex("FORMULARID"))) {
			o.setFormularId(c.getLong(c.getColumnIndex("FORMULARID")));
		}

		// A NULL GRUPPENERFASSUNG is read as false, not left null.
		if (!c.isNull(c.getColumnIndex("GRUPPENERFASSUNG"))) {
			if (c.getInt(c.getColumnIndex("GRUPPENERFASSUNG")) == 1) {
				o.setGruppenErfassung(true);
			} else {
				o.setGruppenErfassung(false);
			}
		} else {
			o.setGruppenErfassung(false);
		}

		if (!c.isNull(c.getColumnIndex("TRANSPORT"))) {
			o.setTransport(c.getInt(c.getColumnIndex("TRANSPORT")));
		} else {
			o.setTransport(null);
		}

		if (!c.isNull(c.getColumnIndex("KILOMETER"))) {
			o.setKilometer(c.getInt(c.getColumnIndex("KILOMETER")));
		} else {
			o.setKilometer(null);
		}

		if (!c.isNull(c.getColumnIndex("RABATT_ANZAHL"))) {
			o.setRabattAnzahl(c.getInt(c.getColumnIndex("RABATT_ANZAHL")));
		} else {
			o.setRabattAnzahl(null);
		}

		if (!c.isNull(c.getColumnIndex("RABATT_HOEHE"))) {
			// new BigDecimal(float) keeps the exact binary value of the float, not its decimal
			// text. For example, 0.1f becomes 0.100000001490116119384765625, so compare these
			// amounts with compareTo or round them first.
			o.setRabattHoehe(new BigDecimal(c.getFloat(c.getColumnIndex("RABATT_HOEHE"))));
		} else {
			o.setRabattHoehe(null);
		}
		
		if (!c.isNull(c.getColumnIndex("VKTYPE"))) {
			o.setVkType(c.getInt(c.getColumnIndex("VKTYPE")));
		} else {
			o.setVkType(null);
		}

		// Only 1 is true. NULL and every other value become FALSE.
		if (!c.isNull(c.getColumnIndex("TRANSFER"))) {
			if (Integer.valueOf(c.getInt(c.getColumnIndex("TRANSFER"))).equals(1)) {
				o.setTransfer(Boolean.TRUE);
			} else {
				o.setTransfer(Boolean.FALSE);
			}
		} else {
			o.setTransfer(Boolean.FALSE);
		}

		if (!c.isNull(c.getColumnIndex("TRANSPORT_FIRMA"))) {
			o.setTransportFirma(c.getString(c.getColumnIndex("TRANSPORT_FIRMA")));
		}

		if (!c.isNull(c.getColumnIndex("NACHRICHT"))) {
			o.setNachricht(c.getString(c.getColumnIndex("NACHRICHT")));
		}

		if (!c.isNull(c.getColumnIndex("ANZ_LANGSCHWANZ"))) {
			o.setAnzahlLangschwanz(c.getInt(c.getColumnIndex("ANZ_LANGSCHWANZ")));
		}

		return o;
	}

	public static VerkaufSonstigesDTO getVerkaufSonstigesDTO(DatabaseHelper h,
			Cursor c) {
		VerkaufSonstigesDTO o = new VerkaufSonstigesDTO();

		if (!c.isNull(c.getColumnIndex("PK"))) {
			o.setPk(c.getLong(c.getColumnIndex("PK")));
		} else {
			o.setPk(null);
		}

		if (!c.isNull(c.getColumnIndex("ID"))) {
			o.setId(c.getLong(c.getColumnIndex("ID")));
		} else {
			o.setId(null);
		}

		if (!c.isNull(c.getColumnIndex("PKVERKAUF"))) {
			o.setPkVerkauf(c.getLong(c.getColumnIndex("PKVERKAUF")));
		} else {
			o.setPkVerkauf(null);
		}

		if (!c.isNull(c.getColumnIndex("BEZEICHNUNG"))) {
			o.setBezeichnung(c.getString(c.getColumnIndex("BEZEICHNUNG")));
		} else {
			o.setBezeichnung(null);
		}

		if (!c.isNull(c.getColumnIndex("PREIS"))) {
			o.setPreis(new BigDecimal(c.getFloat(c.getColumnIndex("PREIS"))));
		} else {
			o.setPreis(null);
		}

		if (!c.isNull(c.getColumnIndex("UST"))) {
			o.setUst(new BigDecimal(c.getString(c.getColumnIndex("UST"))));
		} else {
			o.setUst(null);
		}

		// NULL leaves kzDeleted unset. Any non-zero value marks the row as deleted.
		if (!c.isNull(c.getColumnIndex("KZDELETED"))) {
			if (c.getInt(c.getColumnIndex("KZDELETED")) == 0) {
				o.setKzDeleted(Boolean.FALSE);
			} else {
				o.setKzDeleted(Boolean.TRUE);
			}
		}

		return o;
	}

	/**
	 * Fields here have no else branch, so NULL columns leave the DTO's defaults in place rather
	 * than setting null explicitly.
	 */
	public static VerkaufEinzeltierDTO getVerkaufEinzeltierDTO(DatabaseHelper h, Cursor c) {
		VerkaufEinzeltierDTO o = new VerkaufEinzeltierDTO();

		if (!c.isNull(c.getColumnIndex("PK"))) {
			o.setPk(c.getLong(c.getColumnIndex("PK")));
		}

		if (!c.isNull(c.getColumnIndex("EINZELTIERID"))) {
			o.setEinzeltierid(c.getLong(c.getColumnIndex("EINZELTIERID")));
		}

		if (!c.isNull(c.getColumnIndex("PKVERKAUF"))) {
			o.setPkVerkauf(c.getLong(c.getColumnIndex("PKVERKAUF")));
		}

		if (!c.isNull(c.getColumnIndex("PREIS"))) {
			o.setPreis(new BigDecimal(c.getFloat(c.getColumnIndex("PREIS"))));
		}

		if (!c.isNull(c.getColumnIndex("SAUNR"))) {
			o.setSauNr(c.getString(c.getColumnIndex("SAUNR")));
		}

		if (!c.isNull(c.getColumnIndex("GEWICHT"))) {
			o.setGewicht(new BigDecimal(c.getFloat(c.getColumnIndex("GEWICHT"))));
		}

        // An OmDTO is created only when OMLFDNR is present. OMLFBIS and OMPREFIX are ignored if
        // OMLFDNR is NULL.
        if (!c.isNull(c.getColumnIndex("OMLFDNR"))) {
            OmDTO omDto = new OmDTO();
            omDto.setOmnummer(c.getLong(c.getColumnIndex("OMLFDNR")));
            if (!c.isNull(c.getColumnIndex("OMLFBIS"))) {
                omDto.setLfbis(c.getLong(c.getColumnIndex("OMLFBIS")));}
            if (!c.isNull(c.getColumnIndex("OMPREFIX"))) {
                omDto.setPrefix(c.getString(c.getColumnIndex("OMPREFIX")));}
            o.setOhrmarke(omDto);
        }

		if (!c.isNull(c.getColumnIndex("GRUPPE"))) {
			o.setGruppe(c.getString(c.getColumnIndex("GRUPPE")));
		}

		if (!c.isNull(c.getColumnIndex("GRUPPEN_WIEGUNG"))) {
			if (c.getInt(c.getColumnIndex("GRUPPEN_WIEGUNG")) == 0) {
				o.setGruppenWiegung(Boolean.FALSE);
			} else {
				o.setGruppenWiegung(Boolean.TRUE);
			}
		}

		if (!c.isNull(c.getColumnIndex("ERROR"))) {
			o.setError(c.getString(c.getColumnIndex("ERROR")));
		}

		if (!c.isNull(c.getColumnIndex("ID"))) {
			o.setId(c.getLong(c.getColumnIndex("ID")));
		}

		if (!c.isNull(c.getColumnIndex("KZDELETED"))) {
			if (c.getInt(c.getColumnIndex("KZDELETED")) == 0) {
				o.setKzDeleted(Boolean.FALSE);
			} else {
				o.setKzDeleted(Boolean.TRUE);
			}
		}

		if (!c.isNull(c.getColumnIndex("IMPFKOSTEN"))) {
			o.setImpfkosten(new BigDecimal(c.getFloat(c.getColumnIndex("IMPFKOSTEN"))));
		} else {
			o.setImpfkosten(null);
		}

        // OHNE_BERECHNUNG has no NULL check. A NULL value goes through the cursor's own getInt
        // conversion instead of being mapped to null.
        o.setOhneBerechnung(c.getInt(c.getColumnIndex("OHNE_BERECHNUNG")));


		if (!c.isNull(c.getColumnIndex("PREIS_BRUTTO"))) {
			o.setPreisBrutto(new BigDecimal(
					c.getFloat(c.getColumnIndex("PREIS_BRUTTO"))));
		} else {
			o.setPreisBrutto(null);
		}

		if (!c.isNull(c.getColumnIndex("PREIS2"))) {
			o.setPreis2(new BigDecimal(c.getFloat(c.getColumnIndex("PREIS2"))));
		} else {
			o.setPreis2(null);
		}
		return o;
	}

	public static SteuersatzDTO getSteuersatzDTO(DatabaseHelper h, Cursor c) {
		SteuersatzDTO o = new SteuersatzDTO();

		if (!c.isNull(c.getColumnIndex("PK"))) {
			o.setPk(c.getLong(c.getColumnIndex("PK")));
		} else {
			o.setPk(null);
		}

		if (!c.isNull(c.getColumnIndex("GUELTIGAB"))) {
			o.setGueltigAb(new Date(c.getLong(c.getColumnIndex("GUELTIGAB"))));
		} else {
			o.setGueltigAb(null);
		}

		// Unlike UST, PROZENT is checked for both NULL and the empty string. Either case leaves
		// prozent unset, where other fields would be set to null explicitly.
		if (c.getString(c.getColumnIndex("PROZENT")) != null && !"".equals(c.getString(c.getColumnIndex("PROZENT")))) {
			o.setProzent(new BigDecimal(c.getString(c.getColumnIndex("PROZENT"))));
		}

		if (!c.isNull(c.getColumnIndex("STANDARD"))) {
			o.setStandard(c.getInt(c.getColumnIndex("STANDARD")));
		} else {
			o.setStandard(null);
		}

		return o;
	}

	public static NotizDTO getNotizDTO(DatabaseHelper h, Cursor c) {
		NotizDTO o = new NotizDTO();

		if (!c.isNull(c.getColumnIndex("PK"))) {
			o.setPk(c.getLong(c.getColumnIndex("PK")));
		} else {
			o.setPk(null);
		}

		if (!c.isNull(c.getColumnIndex("NOTIZ"))) {
			o.setNotiz(c.getString(c.getColumnIndex("NOTIZ")));
		} else {
			o.setNotiz(null);
		}

		// DIRTY is copied only when present. Otherwise the DTO keeps its default.
		if (!c.isNull(c.getColumnIndex("DIRTY"))) {
			o.setDirty(c.getInt(c.getColumnIndex("DIRTY")));
		}

		return o;
	}

	public static AmmenWurfDetailDTO getAmmenWurfDetailDTO(DatabaseHelper h, Cursor c) {
		AmmenWurfDetailDTO o = new AmmenWurfDetailDTO();

		if (!c.isNull(c.getColumnIndex("PK"))) {
			o.setPk(c.getLong(c.getColumnIndex("PK")));
		} else {
			o.setPk(null);
		}

		if (!c.isNull(c.getColumnIndex("ID"))) {
			o.setId(c.getLong(c.getColumnIndex("ID")));
		} else {
			o.setId(null);
		}

		if (!c.isNull(c.getColumnIndex("AMMENWURFID"))) {
			o.setAmmenWurfId(c.getLong(c.getColumnIndex("AMMENWURFID")));
		} else {
			o.setAmmenWurfId(null);
		}

		if (!c.isNull(c.getColumnIndex("WURFID"))) {
			o.setWurfId(c.getLong(c.getColumnIndex("WURFID")));
		} else {
			o.setWurfId(null);
		}

		if (!c.isNull(c.getColumnIndex("ANZAHL"))) {
			o.setAnzahl(c.getInt(c.getColumnIndex("ANZAHL")));
		} else {
			o.setAnzahl(null);
		}

		if (!c.isNull(c.getColumnIndex("DATUM"))) {
			o.setDatum(new Date(c.getLong(c.getColumnIndex("DATUM"))));
		} else {
			o.setDatum(null);
		}

		if (!c.isNull(c.getColumnIndex("PKWURF"))) {
			o.setPkWurf(c.getLong(c.getColumnIndex("PKWURF")));
		} else {
			o.setPkWurf(null);
		}

		if (!c.isNull(c.getColumnIndex("PKAMMENWURF"))) {
			o.setPkAmmenWurf(c.getLong(c.getColumnIndex("PKAMMENWURF")));
		} else {
			o.setPkAmmenWurf(null);
		}

		if (!c.isNull(c.getColumnIndex("AMMEID"))) {
			o.setAmmeId(c.getLong(c.getColumnIndex("AMMEID")));
		} else {
			o.setAmmeId(null);
		}

		if (!c.isNull(c.getColumnIndex("DIRTY"))) {
			o.setDirty(c.getInt(c.getColumnIndex("DIRTY")));
		}

		return o;
	}

	public static HistoryDTO getHistoryDTO(DatabaseHelper h, Cursor c) {
		HistoryDTO o = new HistoryDTO();

		if (!c.isNull(c.getColumnIndex("PK"))) {
			o.setPk(c.getLong(c.getColumnIndex("PK")));
		} else {
			o.setPk(null);
		}

		if (!c.isNull(c.getColumnIndex("PKSAU"))) {
			o.setPkSau(c.getLong(c.getColumnIndex("PKSAU")));
		} else {
			o.setPkSau(null);
		}

		if (!c.isNull(c.getColumnIndex("PKSELEKTION"))) {
			o.setPkSelektion(c.getLong(c.getColumnIndex("PKSELEKTION")));
		} else {
			o.setPkSelektion(null);
		}

		if (!c.isNull(c.getColumnIndex("PKPROBENNAHME"))) {
			o.setPkProbennahme(c.getLong(c.getColumnIndex("PKPROBENNAHME")));
		} else {
			o.setPkProbennahme(null);
		}

		if (!c.isNull(c.getColumnIndex("DATUM"))) {
			o.setDatum(new Date(c.getLong(c.getColumnIndex("DATUM"))));
		} else {
			o.setDatum(null);
		}

		if (!c.isNull(c.getColumnIndex("AKTION"))) {
			o.setAktion(c.getInt(c.getColumnIndex("AKTION")));
		} else {
			o.setAktion(null);
		}

		// LFDNR has no NULL check, so a NULL value goes through getInt's conversion rather than
		// being set to null.
		o.setLdfNr(c.getInt(c.getColumnIndex("LFDNR")));

		return o;
	}
}
