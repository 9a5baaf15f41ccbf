package com.dorrarel.spmobile.spv4.dto;

import android.database.Cursor;

import com.dorrarel.spmobile.spv4.db.DatabaseHelper;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Static helpers that turn database cursor rows into DTOs.
 */
public class DTOHelper {

    /**
     * Maps the columns of the current cursor row onto a SelektionDTO.
     */
    public static SelektionDTO getSelektionDTO(DatabaseHelper dbHelper, Cursor cursor) {
        // The cursor must already be positioned on a row, and its query must select every column
        // named below. The cursor is neither moved nor closed here; the caller keeps ownership. A
        // NULL column leaves the matching DTO field at its default.
        SelektionDTO selektion = new SelektionDTO();

        if (!cursor.isNull(cursor.getColumnIndex("PK")))
            selektion.setPk(cursor.getLong(cursor.getColumnIndex("PK")));

        // Date columns are read as epoch milliseconds, as new Date(long) expects.
        if (!cursor.isNull(cursor.getColumnIndex("DATUM")))
            selektion.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));

        if (!cursor.isNull(cursor.getColumnIndex("FUH")))
            selektion.setFuH(cursor.getString(cursor.getColumnIndex("FUH")));

        if (!cursor.isNull(cursor.getColumnIndex("FUV")))
            selektion.setFuV(cursor.getString(cursor.getColumnIndex("FUV")));

        if (!cursor.isNull(cursor.getColumnIndex("GESAEUGE")))
            selektion.setGesaeuge(cursor.getString(cursor.getColumnIndex("GESAEUGE")));

        if (!cursor.isNull(cursor.getColumnIndex("GESCHLECHT")))
            selektion.setGeschlecht(cursor.getInt(cursor.getColumnIndex("GESCHLECHT")));

        // The value is read as text and parsed, not read as a number. The empty-string check
        // matters because new BigDecimal("") throws NumberFormatException. Any other non-numeric
        // text still throws and aborts the whole mapping.
        if (cursor.getString(cursor.getColumnIndex("GEWICHT")) != null && !"".equals(cursor.getString(cursor.getColumnIndex("GEWICHT"))))
            selektion.setGewicht(new BigDecimal(cursor.getString(cursor.getColumnIndex("GEWICHT"))));

        if (!cursor.isNull(cursor.getColumnIndex("ID")))
            selektion.setId(cursor.getLong(cursor.getColumnIndex("ID")));

        if (!cursor.isNull(cursor.getColumnIndex("KLASSE")))
            selektion.setKlasse(cursor.getString(cursor.getColumnIndex("KLASSE")));

        // The ear tag object exists only when OMLFDNR is set. On rows without it, OMLFBIS and
        // OMPREFIX are ignored even if present.
        if (!cursor.isNull(cursor.getColumnIndex("OMLFDNR"))) {
            OmDTO ohrmarke = new OmDTO();
            ohrmarke.setOmnummer(cursor.getLong(cursor.getColumnIndex("OMLFDNR")));
            if (!cursor.isNull(cursor.getColumnIndex("OMLFBIS")))
                ohrmarke.setLfbis(cursor.getLong(cursor.getColumnIndex("OMLFBIS")));
            if (!cursor.isNull(cursor.getColumnIndex("OMPREFIX")))
                ohrmarke.setPrefix(cursor.getString(cursor.getColumnIndex("OMPREFIX")));
            selektion.setOhrmarke(ohrmarke);
        }

        if (!cursor.isNull(cursor.getColumnIndex("PVCNUMMER")))
            selektion.setPvcNummer(cursor.getInt(cursor.getColumnIndex("PVCNUMMER")));

        if (!cursor.isNull(cursor.getColumnIndex("RAHMEN")))
            selektion.setRahmen(cursor.getString(cursor.getColumnIndex("RAHMEN")));

        if (!cursor.isNull(cursor.getColumnIndex("SCHINKEN")))
            selektion.setSchinken(cursor.getString(cursor.getColumnIndex("SCHINKEN")));

        if (!cursor.isNull(cursor.getColumnIndex("STALLNUMMER")))
            selektion.setStallnummer(cursor.getString(cursor.getColumnIndex("STALLNUMMER")));

        if (!cursor.isNull(cursor.getColumnIndex("TAETOWIERNR")))
            selektion.setTaetowierNr(cursor.getString(cursor.getColumnIndex("TAETOWIERNR")));

        // US1, US2 and US3 follow the same text-to-BigDecimal rule as GEWICHT.
        if (cursor.getString(cursor.getColumnIndex("US1")) != null && !"".equals(cursor.getString(cursor.getColumnIndex("US1"))))
            selektion.setUs1(new BigDecimal(cursor.getString(cursor.getColumnIndex("US1"))));

        if (cursor.getString(cursor.getColumnIndex("US2")) != null && !"".equals(cursor.getString(cursor.getColumnIndex("US2"))))
            selektion.setUs2(new BigDecimal(cursor.getString(cursor.getColumnIndex("US2"))));

        if (cursor.getString(cursor.getColumnIndex("US3")) != null && !"".equals(cursor.getString(cursor.getColumnIndex("US3"))))
            selektion.setUs3(new BigDecimal(cursor.getString(cursor.getColumnIndex("US3"))));

        // VATER, ZITZENL and ZITZENR have no null check. A NULL in these columns is passed on as
        // whatever the cursor returns for it, instead of leaving the field untouched.
        selektion.setVater(cursor.getString(cursor.getColumnIndex("VATER")));

        selektion.setZitzenL(cursor.getInt(cursor.getColumnIndex("ZITZENL")));

        selektion.setZitzenR(cursor.getInt(cursor.getColumnIndex("ZITZENR")));

        if (!cursor.isNull(cursor.getColumnIndex("GEBDATUM")))
            selektion.setGebDatum(new Date(cursor.getLong(cursor.getColumnIndex("GEBDATUM"))));

        if (!cursor.isNull(cursor.getColumnIndex("RASSEVATER")))
            selektion.setRasseVater(cursor.getString(cursor.getColumnIndex("RASSEVATER")));

        if (!cursor.isNull(cursor.getColumnIndex("FREITEXT")))
            selektion.setFreitext(cursor.getString(cursor.getColumnIndex("FREITEXT")));

        // The anomaly columns store only an id. The DTO gets the object resolved through dbHelper,
        // not a value from this row.
        if (!cursor.isNull(cursor.getColumnIndex("ANOMALIE1ID")))
            selektion.setAnomalie1(dbHelper.getKommentar(cursor.getLong(cursor.getColumnIndex("ANOMALIE1ID"))));

        if (!cursor.isNull(cursor.getColumnIndex("ANOMALIE2ID")))
            selektion.setAnomalie2(dbHelper.getKommentar(cursor.getLong(cursor.getColumnIndex("ANOMALIE2ID"))));

        if (!cursor.isNull(cursor.getColumnIndex("ANOMALIE3ID")))
            selektion.setAnomalie3(dbHelper.getKommentar(cursor.getLong(cursor.getColumnIndex("ANOMALIE3ID"))));

        if (!cursor.isNull(cursor.getColumnIndex("AUSGESCHIEDEN")))
            selektion.setAusgeschieden(new Date(cursor.getLong(cursor.getColumnIndex("AUSGESCHIEDEN"))));

        // Like the anomalies, this is an id resolved to a comment object through dbHelper.
        if (!cursor.isNull(cursor.getColumnIndex("KOMMENTARAUSGESCHIEDENID")))
            selektion.setKommentarAusgeschieden(dbHelper.getKommentar(cursor.getLong(cursor.getColumnIndex("KOMMENTARAUSGESCHIEDENID"))));

        if (!cursor.isNull(cursor.getColumnIndex("SPITZENNR")))
            selektion.setSpitzenNr(cursor.getInt(cursor.getColumnIndex("SPITZENNR")));

        if (!cursor.isNull(cursor.getColumnIndex("FEHLER")))
            selektion.setFehler(cursor.getString(cursor.getColumnIndex("FEHLER")));

        if (!cursor.isNull(cursor.getColumnIndex("PKWURF")))
            selektion.setPkWurf(cursor.getLong(cursor.getColumnIndex("PKWURF")));

        if (!cursor.isNull(cursor.getColumnIndex("MHS")))
            selektion.setMhs(cursor.getString(cursor.getColumnIndex("MHS")));

        // EBERID is likewise an id, resolved to the boar object through dbHelper.
        if (!cursor.isNull(cursor.getColumnIndex("EBERID")))
            selektion.setEber(dbHelper.getEber(cursor.getLong(cursor.getColumnIndex("EBERID"))));

        if (!cursor.isNull(cursor.getColumnIndex("BELEGDATUM")))
            selektion.setBelegDatum(new Date(cursor.getLong(cursor.getColumnIndex("BELEGDATUM"))));

        if (!cursor.isNull(cursor.getColumnIndex("TRAECHTIG")))
            selektion.setTraechtig(cursor.getString(cursor.getColumnIndex("TRAECHTIG")));

        if (!cursor.isNull(cursor.getColumnIndex("AMMENWURFID")))
            selektion.setAmmenWurfId(cursor.getLong(cursor.getColumnIndex("AMMENWURFID")));

        if (!cursor.isNull(cursor.getColumnIndex("PKAMMENWURF")))
            selektion.setPkAmmenWurf(cursor.getLong(cursor.getColumnIndex("PKAMMENWURF")));

        if (!cursor.isNull(cursor.getColumnIndex("MUTTER")))
            selektion.setMutter(cursor.getString(cursor.getColumnIndex("MUTTER")));

        if (!cursor.isNull(cursor.getColumnIndex("BILD")))
            selektion.setBild(cursor.getString(cursor.getColumnIndex("BILD")));

        if (!cursor.isNull(cursor.getColumnIndex("KZKATALOG")))
            selektion.setKzKatalog(cursor.getInt(cursor.getColumnIndex("KZKATALOG")));

        if (!cursor.isNull(cursor.getColumnIndex("BILD_TIMESTAMP")))
            selektion.setBildTimestamp(new Date(cursor.getLong(cursor.getColumnIndex("BILD_TIMESTAMP"))));

        // Must run after ID and PKWURF are read above, because both lookups are keyed by the
        // values already set on the DTO. Moving this earlier would pass keys that are not yet set.
        selektion.setKriteriumAssignments(dbHelper.getKriteriumAssignments(selektion.getId(), selektion.getPkWurf()));
        selektion.setKriteriumDetailAssignments(dbHelper.getDetailAssignments(selektion.getId(), selektion.getPkWurf()));

        if (!cursor.isNull(cursor.getColumnIndex("FERKELGROESSE")))
            selektion.setFerkelGroesse(cursor.getInt(cursor.getColumnIndex("FERKELGROESSE")));

        // The float is widened to double and converted exactly, not through its decimal text, so a
        // stored 0.1 yields 0.100000001490116119384765625. The same holds for every column below
        // that is read with getFloat.
        if (!cursor.isNull(cursor.getColumnIndex("GZW")))
            selektion.setGzw(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GZW"))));

        if (!cursor.isNull(cursor.getColumnIndex("GZWMS")))
            selektion.setGzwMs(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GZWMS"))));

        if (!cursor.isNull(cursor.getColumnIndex("GZWZL")))
            selektion.setGzwZl(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GZWZL"))));

        if (!cursor.isNull(cursor.getColumnIndex("GZWVI")))
            selektion.setGzwVi(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GZWVI"))));

        if (!cursor.isNull(cursor.getColumnIndex("GZWMI")))
            selektion.setGzwMi(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GZWMI"))));

        if (!cursor.isNull(cursor.getColumnIndex("GZWAI")))
            selektion.setGzwAi(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GZWAI"))));

        if (!cursor.isNull(cursor.getColumnIndex("IZK")))
            selektion.setIzk(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("IZK"))));

        // The lookup receives the partly filled DTO. Every field from ONTEST_DATUM onward is still
        // unset when it runs, so it can only depend on fields read before this line.
        selektion.setSelektionsKommentare(dbHelper.getSelektionsKommentare(selektion));

        if (!cursor.isNull(cursor.getColumnIndex("ONTEST_DATUM")))
            selektion.setOnTestDatum(new Date(cursor.getLong(cursor.getColumnIndex("ONTEST_DATUM"))));

        if (!cursor.isNull(cursor.getColumnIndex("ONTEST_GEWICHT")))
            selektion.setOnTestGewicht(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("ONTEST_GEWICHT"))));

        if (!cursor.isNull(cursor.getColumnIndex("KOERPER_HOEHE")))
            selektion.setKoerperHoehe(cursor.getString(cursor.getColumnIndex("KOERPER_HOEHE")));

        if (!cursor.isNull(cursor.getColumnIndex("KOERPER_LAENGE")))
            selektion.setKoerperLaenge(cursor.getString(cursor.getColumnIndex("KOERPER_LAENGE")));

        if (!cursor.isNull(cursor.getColumnIndex("HB_FESSEL")))
            selektion.setHbFessel(cursor.getString(cursor.getColumnIndex("HB_FESSEL")));

        if (!cursor.isNull(cursor.getColumnIndex("HB_WINKEL")))
            selektion.setHbWinkel(cursor.getString(cursor.getColumnIndex("HB_WINKEL")));

        if (!cursor.isNull(cursor.getColumnIndex("HB_STELLUNG")))
            selektion.setHbStellung(cursor.getString(cursor.getColumnIndex("HB_STELLUNG")));

        if (!cursor.isNull(cursor.getColumnIndex("ROEHRBEIN")))
            selektion.setRoehrbein(cursor.getString(cursor.getColumnIndex("ROEHRBEIN")));

        if (!cursor.isNull(cursor.getColumnIndex("KLAUEN")))
            selektion.setKlauen(cursor.getString(cursor.getColumnIndex("KLAUEN")));

        if (!cursor.isNull(cursor.getColumnIndex("SELEKTION_BEMERKUNG")))
            selektion.setSelektionBemerkung(cursor.getString(cursor.getColumnIndex("SELEKTION_BEMERKUNG")));

        if (!cursor.isNull(cursor.getColumnIndex("SELEKTION_BEMUSKELUNG")))
            selektion.setSelektionBemuskelung(cursor.getString(cursor.getColumnIndex("SELEKTION_BEMUSKELUNG")));

        if (!cursor.isNull(cursor.getColumnIndex("SELEKTION_VERWENDUNG")))
            selektion.setSelektionVerwendung(cursor.getString(cursor.getColumnIndex("SELEKTION_VERWENDUNG")));

        if (!cursor.isNull(cursor.getColumnIndex("VB_STELLUNG")))
            selektion.setVbStellung(cursor.getString(cursor.getColumnIndex("VB_STELLUNG")));

        if (!cursor.isNull(cursor.getColumnIndex("SELEKTION_BEWERTUNG1")))
            selektion.setSelektionBewertung1(cursor.getString(cursor.getColumnIndex("SELEKTION_BEWERTUNG1")));

        if (!cursor.isNull(cursor.getColumnIndex("SELEKTION_BEWERTUNG2")))
            selektion.setSelektionBewertung2(cursor.getString(cursor.getColumnIndex("SELEKTION_BEWERTUNG2")));

        if (!cursor.isNull(cursor.getColumnIndex("SELEKTION_BEWERTUNG3")))
            selektion.setSelektionBewertung3(cursor.getString(cursor.getColumnIndex("SELEKTION_BEWERTUNG3")));

        // new BigDecimal(double) keeps the full binary expansion, so 0.1 becomes
        // 0.1000000000000000055511151231257827021181583404541015625.
        if (!cursor.isNull(cursor.getColumnIndex("GEBURTS_GEWICHT")))
            selektion.setGeburtsGewicht(new BigDecimal(cursor.getDouble(cursor.getColumnIndex("GEBURTS_GEWICHT"))));

        if (!cursor.isNull(cursor.getColumnIndex("ABSETZ_GEWICHT")))
            selektion.setAbsetzGewicht(new BigDecimal(cursor.getDouble(cursor.getColumnIndex("ABSETZ_GEWICHT"))));

        if (!cursor.isNull(cursor.getColumnIndex("GEBURTS_GEWICHT_DATUM")))
            selektion.setGeburtsGewichtDatum(new Date(cursor.getLong(cursor.getColumnIndex("GEBURTS_GEWICHT_DATUM"))));

        if (!cursor.isNull(cursor.getColumnIndex("ABSETZ_GEWICHT_DATUM")))
            selektion.setAbsetzGewichtDatum(new Date(cursor.getLong(cursor.getColumnIndex("ABSETZ_GEWICHT_DATUM"))));

        if (!cursor.isNull(cursor.getColumnIndex("VERLUST_GEWICHT")))
            selektion.setVerlustGewicht(new BigDecimal(cursor.getDouble(cursor.getColumnIndex("VERLUST_GEWICHT"))));

        if (!cursor.isNull(cursor.getColumnIndex("GEWICHT_21TAGE")))
            selektion.setGewicht21Tage(new BigDecimal(cursor.getDouble(cursor.getColumnIndex("GEWICHT_21TAGE"))));

        if (!cursor.isNull(cursor.getColumnIndex("GEWICHT_21TAGE_DATUM")))
            selektion.setGewicht21TageDatum(new Date(cursor.getLong(cursor.getColumnIndex("GEWICHT_21TAGE_DATUM"))));

        if (!cursor.isNull(cursor.getColumnIndex("PROBENID")))
            selektion.setProbenId(cursor.getLong(cursor.getColumnIndex("PROBENID")));

        if (!cursor.isNull(cursor.getColumnIndex("SELEKTION_OHRMARKE")))
            selektion.setSelektionsOhrmarke(cursor.getInt(cursor.getColumnIndex("SELEKTION_OHRMARKE")));

        // This is another comment id resolved through dbHelper, like the anomaly columns.
        if (!cursor.isNull(cursor.getColumnIndex("SELEKTION_MANGEL_KOMMENTARID")))
            selektion.setSelektionMangel(dbHelper.getKommentar(cursor.getLong(cursor.getColumnIndex("SELEKTION_MANGEL_KOMMENTARID"))));

        // OMLFDNR2 is kept as a plain number on the DTO, separate from the ear tag built from
        // OMLFDNR.
        if (!cursor.isNull(cursor.getColumnIndex("OMLFDNR2")))
            selektion.setOmLfdnr2(cursor.getLong(cursor.getColumnIndex("OMLFDNR2")));

        if (!cursor.isNull(cursor.getColumnIndex("FEHL_TAETOWIERUNG")))
            selektion.setFehlTaetowierung(cursor.getString(cursor.getColumnIndex("FEHL_TAETOWIERUNG")));

        if (!cursor.isNull(cursor.getColumnIndex("ABSETZDATUM")))
            selektion.setAbsetzDatum(new Date(cursor.getLong(cursor.getColumnIndex("ABSETZDATUM"))));

        if (!cursor.isNull(cursor.getColumnIndex("VERSETZTID")))
            selektion.setVersetztId(cursor.getLong(cursor.getColumnIndex("VERSETZTID")));

        if (!cursor.isNull(cursor.getColumnIndex("VERSETZT_DATUM")))
            selektion.setVersetztDatum(new Date(cursor.getLong(cursor.getColumnIndex("VERSETZT_DATUM"))));

        if (!cursor.isNull(cursor.getColumnIndex("AMME")))
            selektion.setAmme(cursor.getString(cursor.getColumnIndex("AMME")));

        if (!cursor.isNull(cursor.getColumnIndex("PKVERSETZT")))
            selektion.setPkVersetzt(cursor.getLong(cursor.getColumnIndex("PKVERSETZT")));

        if (!cursor.isNull(cursor.getColumnIndex("VERSETZT_UNBEKANNT")))
            selektion.setVersetztUnbekannt(cursor.getInt(cursor.getColumnIndex("VERSETZT_UNBEKANNT")));

        if (!cursor.isNull(cursor.getColumnIndex("DAT_BEWERTUNG1")))
            selektion.setDatBewertung1(new Date(cursor.getLong(cursor.getColumnIndex("DAT_BEWERTUNG1"))));

        if (!cursor.isNull(cursor.getColumnIndex("BEWERTUNG1")))
            selektion.setBewertung1(cursor.getInt(cursor.getColumnIndex("BEWERTUNG1")));

        if (!cursor.isNull(cursor.getColumnIndex("BEWERTUNG2")))
            selektion.setBewertung2(cursor.getInt(cursor.getColumnIndex("BEWERTUNG2")));

        if (!cursor.isNull(cursor.getColumnIndex("BEWERTUNG3")))
            selektion.setBewertung3(cursor.getInt(cursor.getColumnIndex("BEWERTUNG3")));

        if (!cursor.isNull(cursor.getColumnIndex("BEWERTUNG4")))
            selektion.setBewertung4(cursor.getInt(cursor.getColumnIndex("BEWERTUNG4")));

        if (!cursor.isNull(cursor.getColumnIndex("BEWERTUNG5")))
            selektion.setBewertung5(cursor.getInt(cursor.getColumnIndex("BEWERTUNG5")));

        if (!cursor.isNull(cursor.getColumnIndex("BEWERTUNG6")))
            selektion.setBewertung6(cursor.getInt(cursor.getColumnIndex("BEWERTUNG6")));

        if (!cursor.isNull(cursor.getColumnIndex("BUCHTNR")))
            selektion.setBuchtNr(cursor.getString(cursor.getColumnIndex("BUCHTNR")));

        // valueOf goes through Double.toString, so 0.1 stays 0.1 here. This differs from the
        // getDouble columns above, which use the constructor.
        if (!cursor.isNull(cursor.getColumnIndex("GZW_VATER")))
            selektion.setGzwVater(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("GZW_VATER"))));

        if (!cursor.isNull(cursor.getColumnIndex("GZW_MUTTER")))
            selektion.setGzwMutter(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("GZW_MUTTER"))));

        if (!cursor.isNull(cursor.getColumnIndex("ZITZEN_STULP")))
            selektion.setZitzenStulp(cursor.getInt(cursor.getColumnIndex("ZITZEN_STULP")));

        if (!cursor.isNull(cursor.getColumnIndex("TGZ")))
            selektion.setTgz(cursor.getInt(cursor.getColumnIndex("TGZ")));

        if (!cursor.isNull(cursor.getColumnIndex("PKVERKAUF")))
            selektion.setPkVerkauf(cursor.getLong(cursor.getColumnIndex("PKVERKAUF")));

        // This is set last so the flag ends at 0, whatever the setters above did to it.
        selektion.setChanged(0);

        return selektion;
    }

}
