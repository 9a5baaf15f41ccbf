package com.dorrarel.spmobile.spv4.dto;

import android.database.Cursor;

import com.dorrarel.spmobile.spv4.db.DatabaseHelper;

import java.math.BigDecimal;
import java.util.Date;

/*
 * Static factory methods that read one database cursor row and build the matching DTO object
 * (Belegung, Eber, Wurf, Verlust, Anomalie and Klasse).
 */
public class DTOHelper {
    /**
     * Builds an AnomalieDTO from the current row of c. When KOMMENTARID is set, the comment comes
     * from a second lookup through dbh. The cursor is neither moved nor closed here.
     */
    public static AnomalieDTO getAnomalieDTO(DatabaseHelper dbh, Cursor c) {
        AnomalieDTO a = new AnomalieDTO();

        // PK, PKWURF and STK are read without null checks; ID, WURFID and the comment are
        // optional.
        a.setPk(c.getLong(c.getColumnIndex("PK")));
        a.setPkwurf(c.getLong(c.getColumnIndex("PKWURF")));
        a.setStk(c.getInt(c.getColumnIndex("STK")));

        if (!c.isNull(c.getColumnIndex("ID")))
            a.setId(c.getLong(c.getColumnIndex("ID")));
        if (!c.isNull(c.getColumnIndex("WURFID")))
            a.setWurfid(c.getLong(c.getColumnIndex("WURFID")));
        if (!c.isNull(c.getColumnIndex("KOMMENTARID")))
            a.setKommentar(dbh.getKommentar(c.getLong(c
                    .getColumnIndex("KOMMENTARID"))));

        return a;
    }

    /**
     * Builds a BelegungDTO from the current row. Eber and Kommentar IDs are resolved to objects
     * through dbh, and criterion assignments come from extra queries. Every column named here must
     * be in the cursor's projection, since getColumnIndex returns -1 for an absent name.
     */
    public static BelegungDTO getBelegungDTO(DatabaseHelper dbh, Cursor c) {
        BelegungDTO b = new BelegungDTO();

        if (!c.isNull(c.getColumnIndex("DATUM")))
            b.setDatum(new Date(c.getLong(c.getColumnIndex("DATUM"))));

        if (!c.isNull(c.getColumnIndex("EBER1ID")))
            b.setEber1(dbh.getEber(c.getLong(c.getColumnIndex("EBER1ID"))));

        if (!c.isNull(c.getColumnIndex("EBER2ID")))
            b.setEber2(dbh.getEber(c.getLong(c.getColumnIndex("EBER2ID"))));

        if (!c.isNull(c.getColumnIndex("KOMMENTAR1ID")))
            b.setKommentar1(dbh.getKommentar(c.getLong(c.getColumnIndex("KOMMENTAR1ID"))));

        if (!c.isNull(c.getColumnIndex("KOMMENTAR2ID")))
            b.setKommentar2(dbh.getKommentar(c.getLong(c.getColumnIndex("KOMMENTAR2ID"))));

        if (!c.isNull(c.getColumnIndex("PK")))
            b.setPk(c.getLong(c.getColumnIndex("PK")));

        if (!c.isNull(c.getColumnIndex("SAUID")))
            b.setSauId(c.getLong(c.getColumnIndex("SAUID")));

        if (!c.isNull(c.getColumnIndex("SAUNR")))
            b.setSauNr(c.getString(c.getColumnIndex("SAUNR")));

        if (!c.isNull(c.getColumnIndex("DIRTY")))
            b.setDirty(c.getInt(c.getColumnIndex("DIRTY")));

        if (!c.isNull(c.getColumnIndex("ID")))
            b.setId(c.getLong(c.getColumnIndex("ID")));

        if (!c.isNull(c.getColumnIndex("UMRAUSCHE")))
            b.setUmrausche(c.getInt(c.getColumnIndex("UMRAUSCHE")));

        if (!c.isNull(c.getColumnIndex("PRUEFFERKEL")))
            b.setPruefferkel(c.getInt(c.getColumnIndex("PRUEFFERKEL")));

        if (!c.isNull(c.getColumnIndex("TKERGEBNIS")))
            b.setTkErgebnis(c.getString(c.getColumnIndex("TKERGEBNIS")));

        // These queries use the SAUID and PK set above, so they must stay after those setters. A
        // NULL SAUID or PK passes whatever default the DTO holds.
        b.setKriteriumAssignments(dbh.getKriteriumAssignmentsForBelegung(
                b.getSauId(), b.getPk()));
        b.setKriteriumDetailAssignments(dbh.getDetailAssignmentsForBelegung(
                b.getSauId(), b.getPk()));

        // the column holds the code; the readable value is looked up from it
        if (!c.isNull(c.getColumnIndex("VERWENDUNG"))) {
            b.setVerwendungCode(c.getInt(c.getColumnIndex("VERWENDUNG")));
            b.setVerwendung(dbh.getWurfVerwendung(b.getVerwendungCode()));
        } else {
            // Only the readable value is cleared; verwendungCode keeps its default.
            b.setVerwendung(null);
        }

        if (!c.isNull(c.getColumnIndex("NOTE_GRUPPEN_VERH")))
            b.setNoteGruppenVerhalten(c.getInt(c.getColumnIndex("NOTE_GRUPPEN_VERH")));

        if (!c.isNull(c.getColumnIndex("NOTE_RAUSCHE_VERH")))
            b.setNoteRauscheVerhalten(c.getInt(c.getColumnIndex("NOTE_RAUSCHE_VERH")));

        if (!c.isNull(c.getColumnIndex("WURFNR")))
            b.setWurfNr(c.getInt(c.getColumnIndex("WURFNR")));

        if (!c.isNull(c.getColumnIndex("RASSEID")))
            b.setRasseId(c.getLong(c.getColumnIndex("RASSEID")));

        return b;
    }

    /**
     * Copies the Eber columns of the current row, and a NULL column leaves its field at the DTO
     * default. Unlike the other builders it makes no calls on dbh.
     */
    public static EberDTO getEberDTO(DatabaseHelper dbh, Cursor c) {
        EberDTO e = new EberDTO();

        if (!c.isNull(c.getColumnIndex("HBNR")))
            e.setHbnr(c.getString(c.getColumnIndex("HBNR")));

        if (!c.isNull(c.getColumnIndex("ID")))
            e.setId(c.getLong(c.getColumnIndex("ID")));

        if (!c.isNull(c.getColumnIndex("NAME")))
            e.setName(c.getString(c.getColumnIndex("NAME")));

        if (!c.isNull(c.getColumnIndex("PK")))
            e.setPk(c.getLong(c.getColumnIndex("PK")));

        if (!c.isNull(c.getColumnIndex("VBNR")))
            e.setVbnr(c.getString(c.getColumnIndex("VBNR")));

        if (!c.isNull(c.getColumnIndex("RASSE")))
            e.setRasse(c.getString(c.getColumnIndex("RASSE")));

        if (!c.isNull(c.getColumnIndex("HOFEBER")))
            e.setHofeber(c.getInt(c.getColumnIndex("HOFEBER")));

        if (!c.isNull(c.getColumnIndex("RASSEID")))
            e.setRasseId(c.getLong(c.getColumnIndex("RASSEID")));

        if (!c.isNull(c.getColumnIndex("OMLFBIS")))
            e.setOmLfbis(c.getLong(c.getColumnIndex("OMLFBIS")));

        if (!c.isNull(c.getColumnIndex("OMLFDNR")))
            e.setOmLfdnr(c.getLong(c.getColumnIndex("OMLFDNR")));

        if (!c.isNull(c.getColumnIndex("OMPREFIX")))
            e.setOmPrefix(c.getString(c.getColumnIndex("OMPREFIX")));

        return e;
    }

    /**
     * Builds a SelektionKlasseDTO from the current row; dbh is not used.
     */
    public static SelektionKlasseDTO getKlasseDTO(DatabaseHelper dbh,
                                                  Cursor c) {
        SelektionKlasseDTO k = new SelektionKlasseDTO();

        // Each field is assigned in both branches, so a NULL column gives an explicit null rather
        // than a leftover default.
        if (!c.isNull(c.getColumnIndex("PK")))
            k.setPk(c.getLong(c.getColumnIndex("PK")));
        else
            k.setPk(null);

        if (!c.isNull(c.getColumnIndex("BEZEICHNUNG")))
            k.setBezeichnung((c.getString(c.getColumnIndex("BEZEICHNUNG"))));
        else
            k.setBezeichnung(null);

        if (!c.isNull(c.getColumnIndex("WERT")))
            k.setWert((c.getString(c.getColumnIndex("WERT"))));
        else
            k.setWert(null);

        if (!c.isNull(c.getColumnIndex("SORTIERUNG")))
            k.setSortierung((c.getInt(c.getColumnIndex("SORTIERUNG"))));
        else
            k.setSortierung(null);

        return k;
    }

    /**
     * Builds a VerlustDTO the same way as getAnomalieDTO, adding the date and the Ferkelgroesse.
     */
    public static VerlustDTO getVerlustDTO(DatabaseHelper dbh, Cursor c) {
        VerlustDTO v = new VerlustDTO();

        // As in getAnomalieDTO, PK, PKWURF and STK are read without null checks.
        v.setPk(c.getLong(c.getColumnIndex("PK")));
        v.setPkwurf(c.getLong(c.getColumnIndex("PKWURF")));
        v.setStk(c.getInt(c.getColumnIndex("STK")));

        if (!c.isNull(c.getColumnIndex("ID")))
            v.setId(c.getLong(c.getColumnIndex("ID")));
        if (!c.isNull(c.getColumnIndex("WURFID")))
            v.setWurfid(c.getLong(c.getColumnIndex("WURFID")));
        if (!c.isNull(c.getColumnIndex("KOMMENTARID")))
            v.setKommentar(dbh.getKommentar(c.getLong(c
                    .getColumnIndex("KOMMENTARID"))));

        if (!c.isNull(c.getColumnIndex("DATUM")))
            v.setDatum(new Date(c.getLong(c.getColumnIndex("DATUM"))));

        if (!c.isNull(c.getColumnIndex("FERKELGROESSE")))
            v.setFerkelGroesse(c.getInt(c.getColumnIndex("FERKELGROESSE")));

        return v;
    }

    /**
     * Builds a WurfDTO from the current row and loads its Verluste, Anomalien, Einzeltiere,
     * Absetzgruppen and other related data through dbh, so one call runs many queries. A Sau with
     * the row's SAUNR must exist.
     */
    public static WurfDTO getWurfDTO(DatabaseHelper dbh, Cursor c) {
        WurfDTO w = new WurfDTO();

        // Date columns hold milliseconds since the epoch and are wrapped in a Date as they are.
        if (!c.isNull(c.getColumnIndex("DATUMABF")))
            w.setDatumAbf(new Date(c.getLong(c.getColumnIndex("DATUMABF"))));

        if (!c.isNull(c.getColumnIndex("DATUMABS")))
            w.setDatumAbs(new Date(c.getLong(c.getColumnIndex("DATUMABS"))));

        if (!c.isNull(c.getColumnIndex("LEBEND")))
            w.setLebend(c.getInt(c.getColumnIndex("LEBEND")));

        if (!c.isNull(c.getColumnIndex("TOT")))
            w.setTot(c.getInt(c.getColumnIndex("TOT")));

        if (!c.isNull(c.getColumnIndex("MAENNLICH")))
            w.setMaennlich(c.getInt(c.getColumnIndex("MAENNLICH")));

        if (!c.isNull(c.getColumnIndex("MUMIFIZIERT")))
            w.setMumifiziert(c.getInt(c.getColumnIndex("MUMIFIZIERT")));

        // A stored 0 is treated like NULL, so the field keeps its DTO default instead of being set
        // to 0.
        if (!c.isNull(c.getColumnIndex("VERSETZTPLUS"))
                && c.getInt(c.getColumnIndex("VERSETZTPLUS")) != 0)
            w.setVersetztPlus(c.getInt(c.getColumnIndex("VERSETZTPLUS")));

        // Same rule as VERSETZTPLUS: 0 leaves the field unset.
        if (!c.isNull(c.getColumnIndex("VERSETZTMINUS"))
                && c.getInt(c.getColumnIndex("VERSETZTMINUS")) != 0)
            w.setVersetztMinus(c.getInt(c.getColumnIndex("VERSETZTMINUS")));

        if (!c.isNull(c.getColumnIndex("VERWORFEN")))
            w.setVerworfen(c.getString(c.getColumnIndex("VERWORFEN")));

        if (!c.isNull(c.getColumnIndex("ANZAHLABS")))
            w.setAnzahlAbs(c.getInt(c.getColumnIndex("ANZAHLABS")));

        // GEWICHTABS is read as text and parsed exactly, so "12.50" keeps scale 2. Null and ""
        // leave the weight unset, and any other non-numeric text throws NumberFormatException.
        if (c.getString(c.getColumnIndex("GEWICHTABS")) != null
                && !"".equals(c.getString(c.getColumnIndex("GEWICHTABS")))) {
            w.setGewichtAbs(new BigDecimal(c.getString(c
                    .getColumnIndex("GEWICHTABS"))));
        }

        if (!c.isNull(c.getColumnIndex("KOMMENTARABF1ID")))
            w.setKommentarAbf1(dbh.getKommentar(c.getLong(c.getColumnIndex("KOMMENTARABF1ID"))));

        if (!c.isNull(c.getColumnIndex("KOMMENTARABF2ID")))
            w.setKommentarAbf2(dbh.getKommentar(c.getLong(c.getColumnIndex("KOMMENTARABF2ID"))));

        if (!c.isNull(c.getColumnIndex("KOMMENTARABF3ID")))
            w.setKommentarAbf3(dbh.getKommentar(c.getLong(c.getColumnIndex("KOMMENTARABF3ID"))));

        if (!c.isNull(c.getColumnIndex("KOMMENTARABS1ID")))
            w.setKommentarAbs1(dbh.getKommentar(c.getLong(c.getColumnIndex("KOMMENTARABS1ID"))));

        if (!c.isNull(c.getColumnIndex("KOMMENTARABS2ID")))
            w.setKommentarAbs2(dbh.getKommentar(c.getLong(c.getColumnIndex("KOMMENTARABS2ID"))));

        if (!c.isNull(c.getColumnIndex("PK")))
            w.setPk(c.getLong(c.getColumnIndex("PK")));

        if (!c.isNull(c.getColumnIndex("SAUID")))
            w.setSauId(c.getLong(c.getColumnIndex("SAUID")));

        if (!c.isNull(c.getColumnIndex("SAUNR")))
            w.setSauNr(c.getString(c.getColumnIndex("SAUNR")));

        if (!c.isNull(c.getColumnIndex("DIRTY")))
            w.setDirty(c.getInt(c.getColumnIndex("DIRTY")));

        if (!c.isNull(c.getColumnIndex("ID")))
            w.setId(c.getLong(c.getColumnIndex("ID")));

        if (!c.isNull(c.getColumnIndex("WURFNR")))
            w.setWurfNr(c.getInt(c.getColumnIndex("WURFNR")));

        if (!c.isNull(c.getColumnIndex("NOTE_VITALITAET")))
            w.setNoteVitalitaet(c.getInt(c.getColumnIndex("NOTE_VITALITAET")));

        if (!c.isNull(c.getColumnIndex("NOTE_AUSGEGLICHENHEIT")))
            w.setNoteAusgeglichenheit(c.getInt(c.getColumnIndex("NOTE_AUSGEGLICHENHEIT")));

        if (!c.isNull(c.getColumnIndex("NOTE_GEWICHT")))
            w.setNoteGewicht(c.getInt(c.getColumnIndex("NOTE_GEWICHT")));

        // The lookups below receive the partly built w, so they come after its key columns (PK,
        // SAUID, SAUNR, ID, WURFNR) have been copied.
        w.setVerluste(dbh.getVerluste(w));

        w.setAnomalien(dbh.getAnomalien(w));

        SauDTO sau = dbh.getSau(w.getSauNr());

        // The Sau is found by SAUNR, so a missing Sau or a null amme throws here. Amme 0 selects
        // getEinzeltiere and any other value the Amme variant. The same test picks the zuversetzte
        // Einzeltiere query further down.
        if (sau.getAmme().equals(0))
            w.setEinzeltiere(dbh.getEinzeltiere(w));
        else
            w.setEinzeltiere(dbh.getEinzeltiereForAmme(w));

        w.setZurAmmeVersetzt(dbh.getZurAmmeversetzt(w));

        // Read without a null check, unlike the columns around it.
        w.setBelegungId(c.getLong(c.getColumnIndex("BELEGUNGID")));

        w.setGeburtsGewicht(dbh.getGeburtsGewichtForWurf(w));

        w.setKriteriumAssignments(dbh.getKriteriumAssignments(w.getSauId(), w.getPk()));
        w.setKriteriumDetailAssignments(dbh.getDetailAssignments(w.getSauId(), w.getPk()));

        if (!c.isNull(c.getColumnIndex("WIEGEDATUM_GEBURT")))
            w.setWiegeDatumGeburt(new Date(c.getLong(c.getColumnIndex("WIEGEDATUM_GEBURT"))));

        if (!c.isNull(c.getColumnIndex("WIEGEDATUM_ABSETZEN")))
            w.setWiegeDatumAbsetzen(new Date(c.getLong(c.getColumnIndex("WIEGEDATUM_ABSETZEN"))));

        if (!c.isNull(c.getColumnIndex("DATUM_VERSETZT_MINUS")))
            w.setDatumVersetztMinus(new Date(c.getLong(c.getColumnIndex("DATUM_VERSETZT_MINUS"))));

        if (!c.isNull(c.getColumnIndex("DATUM_VERSETZT_PLUS")))
            w.setDatumVersetztPlus(new Date(c.getLong(c.getColumnIndex("DATUM_VERSETZT_PLUS"))));

        if (!c.isNull(c.getColumnIndex("VERSETZT_MINUS_SAUNR")))
            w.setVersetztMinusSaunr((c.getString(c.getColumnIndex("VERSETZT_MINUS_SAUNR"))));

        if (!c.isNull(c.getColumnIndex("VERSETZT_PLUS_SAUNR")))
            w.setVersetztPlusSaunr((c.getString(c.getColumnIndex("VERSETZT_PLUS_SAUNR"))));

        if (!c.isNull(c.getColumnIndex("PRUEFFERKEL")))
            w.setPruefferkel(c.getInt(c.getColumnIndex("PRUEFFERKEL")));

        w.setAbsetzGruppen(dbh.getAbsetzGruppen(w));

        // Only 1 counts as true. NULL or any other number gives false, so reinzucht is always
        // assigned.
        if (!c.isNull(c.getColumnIndex("REINZUCHT"))) {
            if(c.getInt(c.getColumnIndex("REINZUCHT")) == 1)
                w.setReinzucht(true);
            else
                w.setReinzucht(false);
        }
        else{
            w.setReinzucht(false);
        }

        if (!c.isNull(c.getColumnIndex("VERWENDUNG")))
            w.setVerwendung(c.getInt(c.getColumnIndex("VERWENDUNG")));

        if (!c.isNull(c.getColumnIndex("NOTE_ABF_VERHALTEN")))
            w.setNoteAbferkelVerhalten(c.getInt(c.getColumnIndex("NOTE_ABF_VERHALTEN")));

        if (!c.isNull(c.getColumnIndex("NOTE_SAEUG_VERHALTEN")))
            w.setNoteSaeugeVerhalten(c.getInt(c.getColumnIndex("NOTE_SAEUG_VERHALTEN")));

        if (!c.isNull(c.getColumnIndex("NOTE_ZITZEN_QUALITAET")))
            w.setNoteZitzenQualitaet(c.getInt(c.getColumnIndex("NOTE_ZITZEN_QUALITAET")));

        if (!c.isNull(c.getColumnIndex("NOTE_AUSG_ABSETZEN")))
            w.setNoteAusgeglichenheitAbsetzen(c.getInt(c.getColumnIndex("NOTE_AUSG_ABSETZEN")));

        w.setTotGeburten(dbh.getTotGeburtenForWurf(w));

        if (sau.getAmme().equals(0))
            w.setZuversetzteEinzeltiere(dbh.getZuversetzteEinzeltiere(w));
        else
            w.setZuversetzteEinzeltiere(dbh.getZuversetzteEinzeltiereForAmme(w));

        if (!c.isNull(c.getColumnIndex("RASSEID")))
            w.setRasseId(c.getLong(c.getColumnIndex("RASSEID")));

        if (!c.isNull(c.getColumnIndex("MERKMAL_ABF1")))
            w.setMerkmalAbf1(c.getString(c.getColumnIndex("MERKMAL_ABF1")));

        if (!c.isNull(c.getColumnIndex("MERKMAL_ABF2")))
            w.setMerkmalAbf2(c.getString(c.getColumnIndex("MERKMAL_ABF2")));

        if (!c.isNull(c.getColumnIndex("MERKMAL_ABF3")))
            w.setMerkmalAbf3(c.getString(c.getColumnIndex("MERKMAL_ABF3")));

        if (!c.isNull(c.getColumnIndex("MERKMAL_ABF4")))
            w.setMerkmalAbf4(c.getString(c.getColumnIndex("MERKMAL_ABF4")));

        if (!c.isNull(c.getColumnIndex("DATUM_TAET")))
            w.setDatumTaet(new Date(c.getLong(c.getColumnIndex("DATUM_TAET"))));

        if (!c.isNull(c.getColumnIndex("ANZAHL_ZAEHLDATUM")))
            w.setAnzahlZaehlDatum(c.getInt(c.getColumnIndex("ANZAHL_ZAEHLDATUM")));

        if (!c.isNull(c.getColumnIndex("ANZAHL_UNTERGEWICHTIG")))
            w.setAnzahlUntergewichtig(c.getInt(c.getColumnIndex("ANZAHL_UNTERGEWICHTIG")));

        if (!c.isNull(c.getColumnIndex("ANZAHL_UNTERGEWICHTIG_GEBURT")))
            w.setAnzahlUntergewichtigGeburt(c.getInt(c.getColumnIndex("ANZAHL_UNTERGEWICHTIG_GEBURT")));

        // Called only once all columns and related lists are on w, so whatever it reads from w
        // sees the complete row. New fields belong above it.
        w.assignAltDaten();

        // Runs last, after every setter and assignAltDaten, so each Wurf built here leaves with
        // changed set to 0. A setter moved below this line would run after that reset.
        w.setChanged(0);

        return w;
    }
}
