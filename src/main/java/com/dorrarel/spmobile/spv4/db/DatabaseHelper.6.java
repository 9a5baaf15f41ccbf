package com.dorrarel.spmobile.spv4.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.dorrarel.spmobile.spv4.dto.EberDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.RasseDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;

/**
 * Maps the DTOs to rows of the local SQLite tables, column by column, and inserts kommentar, rasse
 * and eber rows.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Builds the column values for one selektion row. Dates are stored as epoch milliseconds via
     * getTime(). Most optional fields are written as explicit NULL so an update also clears them.
     * This method can change the DTO (the ear tag prefix) and can query the database to resolve
     * PKAMMENWURF.
     */
    public ContentValues prepareSelektionValues(SelektionDTO selektion) {
        ContentValues values = new ContentValues();
        if (selektion.getDatum() != null) {
			values.put("DATUM", selektion.getDatum().getTime());
		} else {
			values.putNull("DATUM");
		}
        values.put("GESCHLECHT", selektion.getGeschlecht());
		values.put("PVCNUMMER", selektion.getPvcNummer());
		values.put("ZITZENL", selektion.getZitzenL());
		values.put("ZITZENR", selektion.getZitzenR());
		if (selektion.getGewicht() != null) {
			// toPlainString keeps the decimal as text without exponent notation, so a weight of
			// 1E+2 is stored as "100".
			values.put("GEWICHT", selektion.getGewicht().toPlainString());
		} else {
			values.putNull("GEWICHT");
		}
		if (selektion.getUs1() != null) {
			values.put("US1", selektion.getUs1().toPlainString());
		} else {
			values.putNull("US1");
		}
		if (selektion.getUs2() != null) {
			values.put("US2", selektion.getUs2().toPlainString());
		} else {
			values.putNull("US2");
		}
		if (selektion.getUs3() != null) {
			values.put("US3", selektion.getUs3().toPlainString());
		} else {
			values.putNull("US3");
		}
        values.put("KLASSE", selektion.getKlasse());
        values.put("FUH", selektion.getFuH());
		values.put("FUV", selektion.getFuV());
		values.put("FUH", selektion.getFuH());
		values.put("RAHMEN", selektion.getRahmen());
		values.put("SCHINKEN", selektion.getSchinken());
		values.put("GESAEUGE", selektion.getGesaeuge());
		values.put("STALLNUMMER", selektion.getStallnummer());
		// Without an ear tag object, OMPREFIX, OMLFDNR and OMLFBIS are left out entirely rather
		// than nulled, so an update keeps their stored values.
		if (selektion.getOhrmarke() != null) {
		    // A missing prefix is written back into the DTO as "00", so the caller's object
		    // changes as well as the stored row.
		    if (selektion.getOhrmarke().getPrefix() == null) {
		        selektion.getOhrmarke().setPrefix("00");
            }
			values.put("OMPREFIX", selektion.getOhrmarke().getPrefix());
			values.put("OMLFDNR", selektion.getOhrmarke().getOmnummer());
			values.put("OMLFBIS", selektion.getOhrmarke().getLfbis());
		}
		values.put("TAETOWIERNR", selektion.getTaetowierNr());
        values.put("VATER", selektion.getVater());
        values.put("ID", selektion.getId());
        // GEBDATUM is left out rather than nulled when absent, so an update keeps any stored birth
        // date.
        if (selektion.getGebDatum() != null) {
        	values.put("GEBDATUM", selektion.getGebDatum().getTime());
        }
        values.put("RASSEVATER", selektion.getRasseVater());
        if (selektion.getFreitext() != null) {
        	values.put("FREITEXT", selektion.getFreitext());
        } else {
        	values.putNull("FREITEXT");
        }
        if (selektion.getAnomalie1() != null) {
        	values.put("ANOMALIE1ID", selektion.getAnomalie1().getId());
        } else {
			values.putNull("ANOMALIE1ID");
		}
        if (selektion.getAnomalie2() != null) {
        	values.put("ANOMALIE2ID", selektion.getAnomalie2().getId());
		} else {
			values.putNull("ANOMALIE2ID");
		}
        if (selektion.getAnomalie3()!= null) {
        	values.put("ANOMALIE3ID", selektion.getAnomalie3().getId());
		} else {
			values.putNull("ANOMALIE3ID");
		}
        if (selektion.getAusgeschieden() != null) {
        	values.put("AUSGESCHIEDEN", selektion.getAusgeschieden().getTime());
        } else {
        	values.putNull("AUSGESCHIEDEN");
        }
        if (selektion.getKommentarAusgeschieden() != null) {
        	values.put("KOMMENTARAUSGESCHIEDENID", selektion.getKommentarAusgeschieden().getId());
        } else {
        	values.putNull("KOMMENTARAUSGESCHIEDENID");
        }
        if (selektion.getSpitzenNr() != null) {
        	values.put("SPITZENNR", selektion.getSpitzenNr());
        } else {
        	values.putNull("SPITZENNR");
        }
        if (selektion.getFehler() != null) {
        	values.put("FEHLER", selektion.getFehler());
        } else {
        	values.putNull("FEHLER");
        }
        if (selektion.getMhs() != null) {
        	values.put("MHS", selektion.getMhs());
        } else {
        	values.putNull("MHS");
        }
        if (selektion.getEber()!=null) {
        	values.put("EBERID", selektion.getEber().getId());
        } else {
        	values.putNull("EBERID");
        }
        if (selektion.getBelegDatum()!=null) {
        	values.put("BELEGDATUM", selektion.getBelegDatum().getTime());
        } else {
        	values.putNull("BELEGDATUM");
        }
        if (selektion.getTraechtig() != null) {
			values.put("TRAECHTIG", selektion.getTraechtig());
		} else {
        	values.putNull("TRAECHTIG");
		}
        if (selektion.getAmmenWurfId() != null) {
			values.put("AMMENWURFID", selektion.getAmmenWurfId());
		} else {
			values.putNull("AMMENWURFID");
		}
		// A known local key wins. Otherwise the key is resolved from the nurse litter id. If that
		// lookup returns null, or there is no id, the column is nulled.
		if (selektion.getPkAmmenWurf() != null) {
			values.put("PKAMMENWURF", selektion.getPkAmmenWurf());
		} else if (selektion.getAmmenWurfId() != null) {
			WurfDTO dto = getWurfById(selektion.getAmmenWurfId());
			if (dto != null) {
				values.put("PKAMMENWURF", dto.getPk());
			} else {
				values.putNull("PKAMMENWURF");
			}
		} else {
			values.putNull("PKAMMENWURF");
		}
        values.put("MUTTER", selektion.getMutter());
        values.put("BILD", selektion.getBild());
        values.put("KZKATALOG", selektion.getKzKatalog());
		// When a picture timestamp is present, this branch writes no GZW of its own.
		if (selektion.getBildTimestamp() != null) {
			values.put("BILD_TIMESTAMP", selektion.getBildTimestamp().getTime());
		} else {
			if (selektion.getGzw() != null) {
				// Stored through floatValue, so only about seven significant digits of the decimal
				// survive.
				values.put("GZW", selektion.getGzw().floatValue());
			} else {
				values.putNull("GZW");
			}
			values.putNull("BILD_TIMESTAMP");
		}
		values.put("PKWURF", selektion.getPkWurf());
		values.put("DIRTY", selektion.getDirty());
        if (selektion.getFerkelGroesse() != null) {
            values.put("FERKELGROESSE", selektion.getFerkelGroesse());
        } else {
            values.putNull("FERKELGROESSE");
        }
		// This write always runs and replaces any GZW set in the picture branch above.
		if (selektion.getGzw() != null) {
			values.put("GZW", selektion.getGzw().floatValue());
		} else {
			values.putNull("GZW");
		}
		if (selektion.getGzwMs() != null) {
			values.put("GZWMS", selektion.getGzwMs().floatValue());
		} else {
			values.putNull("GZWMS");
		}
		if (selektion.getGzwZl() != null) {
			values.put("GZWZL", selektion.getGzwZl().floatValue());
		} else {
			values.putNull("GZWZL");
		}
        if (selektion.getGzwVi() != null) {
            values.put("GZWVI", selektion.getGzwVi().floatValue());
        } else {
            values.putNull("GZWVI");
        }
		if (selektion.getGzwMi() != null) {
			values.put("GZWMI", selektion.getGzwMi().floatValue());
		} else {
			values.putNull("GZWMI");
		}
		if (selektion.getGzwAi() != null) {
			values.put("GZWAI", selektion.getGzwAi().floatValue());
		} else {
			values.putNull("GZWAI");
		}
		if (selektion.getIzk() != null) {
			values.put("IZK", selektion.getIzk().floatValue());
		} else {
			values.putNull("IZK");
		}
		if (selektion.getOnTestDatum() != null) {
			values.put("ONTEST_DATUM", selektion.getOnTestDatum().getTime());
		} else {
			values.putNull("ONTEST_DATUM");
		}
		if (selektion.getOnTestGewicht() != null) {
			values.put("ONTEST_GEWICHT", selektion.getOnTestGewicht().floatValue());
		} else {
			values.putNull("ONTEST_GEWICHT");
		}
        if (selektion.getKoerperHoehe() != null) {
            values.put("KOERPER_HOEHE", selektion.getKoerperHoehe());
        } else {
            values.putNull("KOERPER_HOEHE");
        }
        if (selektion.getKoerperLaenge() != null) {
            values.put("KOERPER_LAENGE", selektion.getKoerperLaenge());
        } else {
            values.putNull("KOERPER_LAENGE");
        }
        if (selektion.getHbFessel() != null) {
            values.put("HB_FESSEL", selektion.getHbFessel());
        } else {
            values.putNull("HB_FESSEL");
        }
        if (selektion.getHbWinkel() != null) {
            values.put("HB_WINKEL", selektion.getHbWinkel());
        } else {
            values.putNull("HB_WINKEL");
        }
        if (selektion.getHbStellung() != null) {
            values.put("HB_STELLUNG", selektion.getHbStellung());
        } else {
            values.putNull("HB_STELLUNG");
        }
        if (selektion.getRoehrbein() != null) {
            values.put("ROEHRBEIN", selektion.getRoehrbein());
        } else {
            values.putNull("ROEHRBEIN");
        }
        if (selektion.getKlauen() != null) {
            values.put("KLAUEN", selektion.getKlauen());
        } else {
            values.putNull("KLAUEN");
        }
        if (selektion.getSelektionBemerkung() != null) {
            values.put("SELEKTION_BEMERKUNG", selektion.getSelektionBemerkung());
        } else {
            values.putNull("SELEKTION_BEMERKUNG");
        }
        if (selektion.getSelektionBemuskelung() != null) {
            values.put("SELEKTION_BEMUSKELUNG", selektion.getSelektionBemuskelung());
        } else {
            values.putNull("SELEKTION_BEMUSKELUNG");
        }
        if (selektion.getSelektionVerwendung() != null) {
            values.put("SELEKTION_VERWENDUNG", selektion.getSelektionVerwendung());
        } else {
            values.putNull("SELEKTION_VERWENDUNG");
        }
        if (selektion.getVbStellung() != null) {
            values.put("VB_STELLUNG", selektion.getVbStellung());
        } else {
            values.putNull("VB_STELLUNG");
        }
        if (selektion.getSelektionBewertung1() != null) {
            values.put("SELEKTION_BEWERTUNG1", selektion.getSelektionBewertung1());
        } else {
            values.putNull("SELEKTION_BEWERTUNG1");
        }
        if (selektion.getSelektionBewertung2() != null) {
            values.put("SELEKTION_BEWERTUNG2", selektion.getSelektionBewertung2());
        } else {
            values.putNull("SELEKTION_BEWERTUNG2");
        }
        if (selektion.getSelektionBewertung3() != null) {
            values.put("SELEKTION_BEWERTUNG3", selektion.getSelektionBewertung3());
        } else {
            values.putNull("SELEKTION_BEWERTUNG3");
        }
		if (selektion.getGeburtsGewicht() != null) {
			values.put("GEBURTS_GEWICHT", selektion.getGeburtsGewicht().doubleValue());
		} else {
			values.putNull("GEBURTS_GEWICHT");
		}
		if (selektion.getAbsetzGewicht() != null) {
			values.put("ABSETZ_GEWICHT", selektion.getAbsetzGewicht().doubleValue());
		} else {
			values.putNull("ABSETZ_GEWICHT");
		}
		if (selektion.getGeburtsGewichtDatum() != null) {
			values.put("GEBURTS_GEWICHT_DATUM", selektion.getGeburtsGewichtDatum().getTime());
		} else {
			values.putNull("GEBURTS_GEWICHT_DATUM");
		}
		if (selektion.getAbsetzGewichtDatum() != null) {
			values.put("ABSETZ_GEWICHT_DATUM", selektion.getAbsetzGewichtDatum().getTime());
		} else {
			values.putNull("ABSETZ_GEWICHT_DATUM");
		}
		if (selektion.getVerlustGewicht() != null) {
			values.put("VERLUST_GEWICHT", selektion.getVerlustGewicht().doubleValue());
		} else {
			values.putNull("VERLUST_GEWICHT");
		}
		if (selektion.getGewicht21Tage() != null) {
			values.put("GEWICHT_21TAGE", selektion.getGewicht21Tage().doubleValue());
		} else {
			values.putNull("GEWICHT_21TAGE");
		}
		if (selektion.getGewicht21TageDatum() != null) {
			values.put("GEWICHT_21TAGE_DATUM", selektion.getGewicht21TageDatum().getTime());
		} else {
			values.putNull("GEWICHT_21TAGE_DATUM");
		}
		if (selektion.getProbenId() != null) {
			values.put("PROBENID", selektion.getProbenId());
		} else {
			values.putNull("PROBENID");
		}
		if (selektion.getSelektionsOhrmarke() != null) {
			values.put("SELEKTION_OHRMARKE", selektion.getSelektionsOhrmarke());
		} else {
			values.putNull("SELEKTION_OHRMARKE");
		}
		if (selektion.getSelektionMangel() != null) {
			values.put("SELEKTION_MANGEL_KOMMENTARID", selektion.getSelektionMangel().getId());
		} else {
			values.putNull("SELEKTION_MANGEL_KOMMENTARID");
		}
        if (selektion.getOmLfdnr2() != null) {
            values.put("OMLFDNR2", selektion.getOmLfdnr2());
        } else {
            values.putNull("OMLFDNR2");
        }
		if (selektion.getFehlTaetowierung() != null) {
			values.put("FEHL_TAETOWIERUNG", selektion.getFehlTaetowierung());
		} else {
			values.putNull("FEHL_TAETOWIERUNG");
		}
		if (selektion.getAbsetzDatum() != null) {
			values.put("ABSETZDATUM", selektion.getAbsetzDatum().getTime());
		} else {
			values.putNull("ABSETZDATUM");
		}
		if (selektion.getVersetztId() != null) {
			values.put("VERSETZTID", selektion.getVersetztId());
		} else {
			values.putNull("VERSETZTID");
		}
		if (selektion.getVersetztDatum() != null) {
			values.put("VERSETZT_DATUM", selektion.getVersetztDatum().getTime());
		} else {
			values.putNull("VERSETZT_DATUM");
		}
		// Unlike the other optional fields, a missing value is stored as 0 and never as NULL.
		if (selektion.getVersetztUnbekannt() != null) {
			values.put("VERSETZT_UNBEKANNT", selektion.getVersetztUnbekannt());
		} else {
			values.put("VERSETZT_UNBEKANNT", 0);
		}
		if (selektion.getDatBewertung1() != null) {
			values.put("DAT_BEWERTUNG1", selektion.getDatBewertung1().getTime());
		} else {
			values.putNull("DAT_BEWERTUNG1");
		}
		if (selektion.getBewertung1() != null) {
			values.put("BEWERTUNG1", selektion.getBewertung1());
		} else {
			values.putNull("BEWERTUNG1");
		}
		if (selektion.getBewertung2() != null) {
			values.put("BEWERTUNG2", selektion.getBewertung2());
		} else {
			values.putNull("BEWERTUNG2");
		}
		if (selektion.getBewertung3() != null) {
			values.put("BEWERTUNG3", selektion.getBewertung3());
		} else {
			values.putNull("BEWERTUNG3");
		}
		if (selektion.getBewertung4() != null) {
			values.put("BEWERTUNG4", selektion.getBewertung4());
		} else {
			values.putNull("BEWERTUNG4");
		}
		if (selektion.getBewertung5() != null) {
			values.put("BEWERTUNG5", selektion.getBewertung5());
		} else {
			values.putNull("BEWERTUNG5");
		}
		if (selektion.getBewertung6() != null) {
			values.put("BEWERTUNG6", selektion.getBewertung6());
		} else {
			values.putNull("BEWERTUNG6");
		}
		if (selektion.getBuchtNr() != null) {
			values.put("BUCHTNR", selektion.getBuchtNr());
		} else {
			values.putNull("BUCHTNR");
		}
		if (selektion.getGzwVater() != null) {
			values.put("GZW_VATER", selektion.getGzwVater().doubleValue());
		} else {
			values.putNull("GZW_VATER");
		}
		if (selektion.getGzwMutter() != null) {
			values.put("GZW_MUTTER", selektion.getGzwMutter().doubleValue());
		} else {
			values.putNull("GZW_MUTTER");
		}
		if (selektion.getZitzenStulp() != null) {
			values.put("ZITZEN_STULP", selektion.getZitzenStulp());
		} else {
			values.putNull("ZITZEN_STULP");
		}
		if (selektion.getTgz() != null) {
			values.put("TGZ", selektion.getTgz());
		} else {
			values.putNull("TGZ");
		}
		if (selektion.getPkVerkauf() != null) {
			values.put("PKVERKAUF", selektion.getPkVerkauf());
		} else {
			values.putNull("PKVERKAUF");
		}
		// PKVERSETZT and AMME are put as they come, with no null branch.
		values.put("PKVERSETZT", selektion.getPkVersetzt());
		values.put("AMME", selektion.getAmme());
		return values;
    }

    // Insert a kommentar into the database
	public KommentarDTO insertKommentar(SQLiteDatabase db1, KommentarDTO kommentar, ProjektDTO projektDTO) {
		// Create and/or open the database for writing
		SQLiteDatabase db = db1;
		// Records whether this method owns the connection, so the finally block closes only what
		// was opened here.
		boolean lCloseDb = false;
		if (db == null || !db.isOpen()) {
			db = getWritableDatabase();
			lCloseDb = true;
		}

		try {
			ContentValues values = new ContentValues();

			values.put("GRUPPENCODE", kommentar.getGruppenCode());
			values.put("NUMMER", kommentar.getNummer());
			values.put("BEZEICHNUNG", kommentar.getBezeichnung());
	        // Null, zero and negative weights all fall back to 99999.
	        if (kommentar.getGewichtung() != null && kommentar.getGewichtung().intValue() > 0) {
                values.put("GEWICHTUNG", kommentar.getGewichtung());
            } else {
	        	// Default weight when none is given
	            values.put("GEWICHTUNG", 99999);
	        }
			values.put("ID", kommentar.getId());
			// Without a project the comment row has a NULL PROJEKTID.
			if (projektDTO != null) {
				values.put("PROJEKTID", projektDTO.getId());
			} else {
				values.putNull("PROJEKTID");
			}
			if (kommentar.getExportCode() != null) {
				values.put("EXPORT_CODE", kommentar.getExportCode());
			} else {
				values.putNull("EXPORT_CODE");
			}

			// insert returns -1 instead of throwing when the row cannot be written, and that -1
			// becomes the pk.
			long userId = db.insert("kommentar", null, values);
			kommentar.setPk(userId);
		} finally {
			if (lCloseDb) {
				closeDatabase(db);
			}
		}

		return kommentar;
	}

	/**
	 * Always opens its own connection and closes it afterwards. Returns null instead of the DTO
	 * when the insert or the value mapping fails.
	 */
	public RasseDTO insertRasse(RasseDTO rasse) {
		SQLiteDatabase db = getWritableDatabase();

		try {
			ContentValues values = new ContentValues();

			values.put("CODE", rasse.getCode());
			values.put("BEZEICHNUNG", rasse.getBezeichnung());
			values.put("ID", rasse.getId());
			values.put("TYP", rasse.getTyp());
			// A null kuerzel throws here inside the try, so it also ends in the null return.
			values.put("KUERZEL", rasse.getKuerzel().toUpperCase());
			if (rasse.getVaterRasseId() != null) {
				values.put("VATER_RASSEID", rasse.getVaterRasseId());
			} else {
				values.putNull("VATER_RASSEID");
			}
			if (rasse.getMutterRasseId() != null) {
				values.put("MUTTER_RASSEID", rasse.getMutterRasseId());
			} else {
				values.putNull("MUTTER_RASSEID");
			}
			// The nullable Boolean is kept three-valued: true is 1, false is 0, and unknown is
			// NULL.
			if (rasse.getKzSonstigeVerluste() != null) {
				if (rasse.getKzSonstigeVerluste()) {
					values.put("KZ_SONSTIGE_VERLUSTE", 1);
				} else {
					values.put("KZ_SONSTIGE_VERLUSTE", 0);
				}
			} else {
				values.putNull("KZ_SONSTIGE_VERLUSTE");
			}
			// insertOrThrow is needed so a failed insert reaches the catch block and yields null
			// rather than a pk of -1.
			long id = db.insertOrThrow("rasse", null, values);
			rasse.setPk(id);
		} catch (Exception e) {
			Log.e("DatabaseHelper", "error inserting rasse", e);
			rasse = null;
		} finally {
			closeDatabase(db);
		}

		return rasse;
	}

	/**
	 * Opens its own connection and always closes it. Exceptions are not caught here, so they reach
	 * the caller after the close.
	 */
	public EberDTO insertEber(EberDTO eber) {
		SQLiteDatabase db = getWritableDatabase();

		try {
			ContentValues values = new ContentValues();

			values.put("NAME", eber.getName());
			values.put("VBNR", eber.getVbnr());
			values.put("HBNR", eber.getHbnr());
			values.put("ID", eber.getId());
			values.put("RASSE", eber.getRasse());
			values.put("HOFEBER", eber.getHofeber());
			values.put("RASSEID", eber.getRasseId());
			if (eber.getOmLfbis() != null) {
				values.put("OMLFBIS", eber.getOmLfbis());
			} else {
				values.putNull("OMLFBIS");
			}
			if (eber.getOmPrefix() != null) {
				values.put("OMPREFIX", eber.getOmPrefix());
			} else {
				values.putNull("OMPREFIX");
			}
			if (eber.getOmLfdnr() != null) {
				values.put("OMLFDNR", eber.getOmLfdnr());
			} else {
				values.putNull("OMLFDNR");
			}

			// insert returns -1 instead of throwing on failure, and that -1 is set as the pk.
			long id = db.insert("eber", null, values);
			eber.setPk(id);
		} finally {
			closeDatabase(db);
		}

		return eber;
	}
}
