package com.dorrarel.spmobile.spv4.dto;

import android.database.Cursor;

import com.dorrarel.spmobile.spv4.db.DatabaseHelper;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Static factory methods that read one row from a Cursor and build the matching
 * DTO object, using the DatabaseHelper for related lookups.
 */
public class DTOHelper {


    /**
     * Builds the link between an Absetzgruppe and a Wurf. Every column is optional: a NULL cell
     * gives a null field, so callers must check each getter before unboxing.
     */
    public static AbsetzGruppeToWurfDTO getAbsetzGruppeToWurfDTO(DatabaseHelper dbHelper, Cursor cursor) {
        AbsetzGruppeToWurfDTO dto = new AbsetzGruppeToWurfDTO();
        int columnIndex = 0;

        // The index is assigned inside the condition so each column is looked up once and reused
        // for the read. The cursor must contain every column named here, since a missing name
        // yields -1 from getColumnIndex.
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("PK"))) {
            dto.setPk(cursor.getLong(columnIndex));
        } else {
            dto.setPk(null);
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("ID"))) {
            dto.setId(cursor.getLong(columnIndex));
        } else {
            dto.setId(null);
        }

        // PK_ABSETZGRUPPE is a local key, so it is resolved with getAbsetzGruppeByPk; the DTO
        // holds the loaded group, not the key.
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("PK_ABSETZGRUPPE"))) {
            dto.setAbsetzGruppe(dbHelper.getAbsetzGruppeByPk(cursor.getLong(columnIndex)));
        } else {
            dto.setAbsetzGruppe(null);
        }

        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("WURFID"))) {
            dto.setWurfId(cursor.getLong(columnIndex));
        } else {
            dto.setWurfId(null);
        }

        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("PK_WURF"))) {
            dto.setPkWurf(cursor.getLong(columnIndex));
        } else {
            dto.setPkWurf(null);
        }

        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("ANZAHL"))) {
            dto.setAnzahl(cursor.getInt(columnIndex));
        } else {
            dto.setAnzahl(null);
        }
        // Dates are stored as milliseconds since the epoch; a stored value of 86400000 reads back
        // as exactly one day after the epoch.
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("DATUM"))) {
            dto.setDatum(new Date(cursor.getLong(columnIndex)));
        } else {
            dto.setDatum(null);
        }

        return dto;
    }

    /**
     * PK is read without a null check, so the row must carry a local key; all other columns may be
     * NULL.
     */
    public static FerkelVerlustDTO getFerkelVerlustDTO(DatabaseHelper dbHelper, Cursor cursor) {
        FerkelVerlustDTO dto = new FerkelVerlustDTO();
        int columnIndex = 0;
        dto.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("ID"))) {
            dto.setId(cursor.getLong(columnIndex));
        } else {
            dto.setId(null);
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("DATUM"))) {
            dto.setDatum(new Date(cursor.getLong(columnIndex)));
        } else {
            dto.setDatum(null);
        }

        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("ANZAHL"))) {
            dto.setAnzahl(cursor.getInt(columnIndex));
        } else {
            dto.setAnzahl(null);
        }

        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("KOMMENTARID"))) {
            dto.setKommentarId(cursor.getLong(columnIndex));
        } else {
            dto.setKommentarId(null);
        }

        // This column holds the id, not the local key, so the group is resolved with
        // getAbsetzGruppeById; swapping this lookup with the ByPk one in getAbsetzGruppeToWurfDTO
        // would return the wrong group or none.
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("ABSETZGRUPPEID"))) {
            dto.setAbsetzGruppe(dbHelper.getAbsetzGruppeById(cursor.getLong(columnIndex)));
        } else {
            dto.setAbsetzGruppe(null);
        }


        return dto;
    }


    /**
     * PK and KENNZEICHEN are read directly and expected to be present; only ANMERKUNG is optional.
     */
    public static BetriebKfzDTO getBetriebKfzDTO(DatabaseHelper dbHelper, Cursor cursor) {
        BetriebKfzDTO dto = new BetriebKfzDTO();
        int columnIndex = 0;

        dto.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        dto.setKennzeichen(cursor.getString(cursor.getColumnIndex("KENNZEICHEN")));
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("ANMERKUNG"))) {
            dto.setAnmerkung(cursor.getString(columnIndex));
        } else {
            dto.setAnmerkung(null);
        }


        return dto;
    }

    /**
     * Flags are stored as integers: 0 reads as false and any other value, such as 1 or 2, as true.
     * Every column here is read without a null check.
     */
    public static WurfVerwendungDTO getWurfVerwendungDTO(DatabaseHelper dbHelper, Cursor cursor) {
        WurfVerwendungDTO dto = new WurfVerwendungDTO();
        dto.setCode(cursor.getInt(cursor.getColumnIndex("CODE")));
        dto.setGruppenCode(cursor.getInt(cursor.getColumnIndex("GRUPPEN_CODE")));
        dto.setLabel(cursor.getString(cursor.getColumnIndex("LABEL")));
        if (cursor.getInt(cursor.getColumnIndex("ET_GENERIERUNG")) == 0) {
            dto.setEtGenerierung(false);
        } else {
            dto.setEtGenerierung(true);
        }
        dto.setSortierung(cursor.getInt(cursor.getColumnIndex("SORTIERUNG")));

        if (cursor.getInt(cursor.getColumnIndex("HB_MELDUNG")) == 0) {
            dto.setHbMeldung(false);
        } else {
            dto.setHbMeldung(true);
        }

        if (cursor.getInt(cursor.getColumnIndex("ANZEIGE_EBER2")) == 0) {
            dto.setAnzeigeEber2(false);
        } else {
            dto.setAnzeigeEber2(true);
        }
        if (cursor.getInt(cursor.getColumnIndex("ANZEIGE_PRUEFFERKEL")) == 0) {
            dto.setAnzeigePruefFerkel(false);
        } else {
            dto.setAnzeigePruefFerkel(true);
        }
        return dto;
    }

    /**
     * KOMMENTARID is read without a null check and resolved through dbHelper for each row, so
     * building a list costs one extra lookup per row.
     */
    public static SelektionsKommentarDTO getSelektionKommentarDTO(DatabaseHelper dbHelper, Cursor cursor) {
        SelektionsKommentarDTO dto = new SelektionsKommentarDTO();

        dto.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        long kommentarId = cursor.getLong(cursor.getColumnIndex("KOMMENTARID"));
        dto.setKommentar(dbHelper.getKommentar(kommentarId));
        dto.setPkSelektion(cursor.getLong(cursor.getColumnIndex("PKSELEKTION")));

        return dto;
    }

    /**
     * WERT is read as a string here, while getWurfBewertungDTO reads its WERT column as an int.
     */
    public static SelektionsBewertungDTO getSelektionsBewertungDTO(DatabaseHelper dbHelper, Cursor cursor) {
        SelektionsBewertungDTO dto = new SelektionsBewertungDTO();
        dto.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        dto.setTyp(cursor.getInt(cursor.getColumnIndex("TYP")));
        dto.setWert(cursor.getString(cursor.getColumnIndex("WERT")));

        dto.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
        dto.setSortierung(cursor.getInt(cursor.getColumnIndex("SORTIERUNG")));
        return dto;
    }

    /**
     * ID may be NULL, but PK, PKWURF, LFDNR, GEWICHT and GESCHLECHT are read directly and must be
     * present.
     */
    public static TotGeburtDTO getTotGeburtDTO(DatabaseHelper dbHelper, Cursor cursor) {
        TotGeburtDTO dto = new TotGeburtDTO();
        int columnIndex = 0;

        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("ID"))) {
            dto.setId(cursor.getLong(columnIndex));
        } else {
            dto.setId(null);
        }
        dto.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        dto.setPkWurf(cursor.getLong(cursor.getColumnIndex("PKWURF")));

        dto.setLfdNr(cursor.getInt(cursor.getColumnIndex("LFDNR")));
        // The float is widened to double and converted exactly, so a stored 0.1 becomes
        // 0.100000001490116119384765625 rather than 0.1; scale and equals comparisons see those
        // extra digits.
        dto.setGewicht(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GEWICHT"))));
        dto.setGeschlecht(cursor.getInt(cursor.getColumnIndex("GESCHLECHT")));
        return dto;
    }

    public static WurfBewertungDTO getWurfBewertungDTO(DatabaseHelper dbHelper, Cursor cursor) {
        WurfBewertungDTO dto = new WurfBewertungDTO();
        dto.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        dto.setTyp(cursor.getInt(cursor.getColumnIndex("TYP")));
        dto.setWert(cursor.getInt(cursor.getColumnIndex("WERT")));
        dto.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
        dto.setSortierung(cursor.getInt(cursor.getColumnIndex("SORTIERUNG")));
        return dto;
    }

    /**
     * Builds the breeding values for one sow. A NULL column skips its setter, leaving whatever the
     * DTO holds by default, instead of setting null explicitly as the earlier methods do.
     */
    public static ZuchtInfoDTO getZuchtInfoDTO(DatabaseHelper dbHelper, Cursor cursor) {
        ZuchtInfoDTO dto = new ZuchtInfoDTO();
        int columnIndex = 0;
        dto.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        // Each value passes through float, so it carries only about seven significant digits,
        // however precisely it was stored.
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("GZW"))) {
            dto.setGzw(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex= cursor.getColumnIndex("GZWMS"))) {
            dto.setGzwms(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("GZWZL"))) {
            dto.setGzwzl(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_TGZ"))) {
            dto.setNzwTgz(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_FV"))) {
            dto.setNzwFv(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_MFA"))) {
            dto.setNzwMfa(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_FBZ"))) {
            dto.setNzwFbz(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_IMF"))) {
            dto.setNzwImf(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_LGF"))) {
            dto.setNzwLgf(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_AGF"))) {
            dto.setNzwAgf(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_KL"))) {
            dto.setNzwKl(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_KAFL"))) {
            dto.setNzwKafl(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_ND"))) {
            dto.setNzwNd(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NKP_EIN"))) {
            dto.setNkpEin(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NKP_AUS"))) {
            dto.setNkpAus(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NKP_FV"))) {
            dto.setNkpFv(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NKP_TGZ"))) {
            dto.setNkpTgz(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NKP_MFA"))) {
            dto.setNkpMfa(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NKP_FBZ"))) {
            dto.setNkpFbz(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NKP_IMF"))) {
            dto.setNkpImf(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NKP_KL"))) {
            dto.setNkpKl(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NKP_FFL"))) {
            dto.setNkpFfl(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NKP_KF"))) {
            dto.setNkpKf(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("TINPR"))) {
            dto.setTinpr(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("TGPRZ"))) {
            dto.setTgprz(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("IZKF"))) {
            dto.setIzkf(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("GZWF"))) {
            dto.setGzwF(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("GZW_EXT"))) {
            dto.setGzwExt(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_TROPFSFT"))) {
            dto.setNzwTropfSft(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_HBWINKEL"))) {
            dto.setNzwHbWinkel(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_HBFESSEL"))) {
            dto.setNzwHbFessel(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_ROEHRB"))) {
            dto.setNzwRoehrb(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_HBSTELLUNG"))) {
            dto.setNzwHbStellung(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_VBSTELLUNG"))) {
            dto.setNzwVbStellung(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_KLAUEN"))) {
            dto.setNzwKlauen(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("PRAEZ_GZW"))) {
            dto.setPraezGzw(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("GZW_MI"))) {
            dto.setGzwMi(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("PRAEZ_GZW_MI"))) {
            dto.setPraezGzwMi(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_LGF2"))) {
            dto.setNzwLgf2(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_AGF2"))) {
            dto.setNzwAgf2(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_AUF"))) {
            dto.setNzwAuf(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_AUF2"))) {
            dto.setNzwAuf2(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_ZITZEN"))) {
            dto.setNzwZitzen(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_GESAEUGE"))) {
            dto.setNzwGesaeuge(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_TGZ_ST"))) {
            dto.setNzwTgzSt(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_US"))) {
            dto.setNzwUs(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_MD"))) {
            dto.setNzwMd(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_PH"))) {
            dto.setNzwPh(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_HOEHE"))) {
            dto.setNzwHoehe(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_MFA_BAUCH"))) {
            dto.setNzwMfaBauch(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_MFA2"))) {
            dto.setNzwMfa2(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_SKL"))) {
            dto.setNzwSkl(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        // PKSAU is read without a null check, so every row must belong to a sow.
        dto.setPkSau(cursor.getLong(cursor.getColumnIndex("PKSAU")));
        return dto;
    }

    /**
     * Every column is read directly, so DATUM must be present; DIRTY is kept as a raw integer, not
     * converted to a boolean.
     */
    public static StallBegehungDTO getStallBegehungDTO(DatabaseHelper dbHelper, Cursor cursor) {
        StallBegehungDTO dto = new StallBegehungDTO();
        dto.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        dto.setPkSau(cursor.getLong(cursor.getColumnIndex("PKSAU")));
        dto.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
        dto.setVerwendung(cursor.getInt(cursor.getColumnIndex("VERWENDUNG")));
        dto.setDirty(cursor.getInt(cursor.getColumnIndex("DIRTY")));
        return dto;
    }

    /**
     * As in getZuchtInfoDTO, NULL columns leave the DTO field untouched rather than setting it to
     * null, so PK and ID keep their defaults when absent.
     */
    public static VerkaufImpfungDTO getVerkaufImpfungDTO(DatabaseHelper dbhelper, Cursor cursor) {
        int columnIndex = 0;
        VerkaufImpfungDTO dto = new VerkaufImpfungDTO();
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("PK"))) {
            dto.setPk(cursor.getLong(columnIndex));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("ID"))) {
            dto.setId(cursor.getLong(columnIndex));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("PKVERKAUF"))) {
            dto.setPkVerkauf(cursor.getLong(columnIndex));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("DATUM"))) {
            dto.setDatum(new Date(cursor.getLong(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("IMPFUNGID"))) {
            dto.setImpfungId(cursor.getLong(columnIndex));
        }
        // A NULL KZDELETED leaves the deletion flag at its default; 0 means not deleted and any
        // other value means deleted.
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("KZDELETED"))) {
            if (cursor.getInt(columnIndex) == 0) {
                dto.setKzDeleted(false);
            } else {
                dto.setKzDeleted(true);
            }
        }

        return dto;
    }
}
