/*
 * Fills the info row of an animal screen from a SelektionDTO. fillFields looks up each target
 * TextView by id, writes a formatted value or clears the view, and skips any view the current
 * layout lacks, so one helper serves layouts that hold only some of the fields. getAlter supplies
 * the age in days, which fillFields also reuses to derive the daily gain figure. For most fields a
 * missing value, and for the numeric breeding values also zero, blanks the view instead of leaving
 * earlier text.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class EtInfoZeileHelper {
	
	/**
	 * Integer output for the Gzw values, e.g. 112.6 prints as 113; the pattern has no grouping
	 * separator.
	 */
	private static NumberFormat formatGzw = new DecimalFormat("##0");
	/**
	 * Two fixed decimals for Izk, e.g. 1.5 prints as 1.50 and 0.456 as 0.46.
	 */
	private static NumberFormat formatIzk = new DecimalFormat("##0.00");
	
	/**
	 * A null etDTO leaves every view as it was; otherwise each field is handled on its own in the
	 * order below.
	 */
	public static void fillFields(Activity activity, SelektionDTO etDTO) {
		if (etDTO != null) {
			/*Alter*/
	        TextView alter = (TextView) activity.findViewById(R.id.etInfoFieldAlter);
	        // Age in days. It is null without a birth date, and then the age field is cleared.
	        Long se = getAlter(etDTO);
	        if (alter != null && se != null) {
	        	alter.setText(se.toString());
	        } else if (alter != null) {
	        	alter.setText(null);
	        }
	        /*Tätowiernr*/
	        TextView taetNr = (TextView) activity.findViewById(R.id.etInfoFieldTaetNr);
	        // A null tattoo number clears the view explicitly.
	        if (taetNr != null) {
		        if (etDTO.getTaetowierNr() != null) {
		        	taetNr.setText(etDTO.getTaetowierNr());
		        } else {
		        	taetNr.setText(null);
		        }
	        }
	        /*ETInfoFieldTgz*/
	        TextView tgz = (TextView) activity.findViewById(R.id.etInfoFieldTgz);
	        if (tgz != null) {
	        	// The daily gain needs a weight, a birth date and a non-zero age; an age of 0
	        	// (born today) would divide by zero, so that case blanks the field too.
	        	if (etDTO.getGewicht() != null && etDTO.getGebDatum() != null && se != null && se.longValue() != 0) {
	        	    // Worked example: weight 25 and age 100 days give 25/100 = 0.25000 at five
	        	    // decimals, times 1000 gives 250.00000, and rounding to scale 0 shows 250.
	        	    BigDecimal oaTag = etDTO.getGewicht().divide(new BigDecimal(se.longValue()), 5, BigDecimal.ROUND_HALF_UP);
	        	    oaTag = oaTag.multiply(new BigDecimal(1000));
	        	    oaTag = oaTag.setScale(0, BigDecimal.ROUND_HALF_UP);
	        	    tgz.setText(oaTag.toString());
	        	} else {
	        		tgz.setText(null);
	        	}
	        }
	        /*ETInfoFieldMutter*/
	        TextView mutter = (TextView) activity.findViewById(R.id.etInfoFieldMutter);
	        // Mutter, Vater, RasseVater and Klasse are set directly, and a null value leaves the
	        // TextView empty.
	        if (mutter != null) {
	        	mutter.setText(etDTO.getMutter());
	        }
	        /*ETInfoFieldVater*/
	        TextView vater = (TextView) activity.findViewById(R.id.etInfoFieldVater);
	        if (vater != null) {
	        	vater.setText(etDTO.getVater());
	        }
	        /*ETInfoFieldRasseVater*/
	        TextView rasseVater = (TextView) activity.findViewById(R.id.etInfoFieldRasseVater);
	        if (rasseVater != null) {
	        	rasseVater.setText(etDTO.getRasseVater());
	        }
	        /*ETInfoFieldZitzen*/
	        TextView zitzen = (TextView) activity.findViewById(R.id.etInfoFieldZitzen);
	        if (zitzen != null) {
	        	// Joins the left and right teat counts with a slash and leaves a missing side
	        	// empty, e.g. 7 and null give "7/", and both missing give "/".
	        	String zitzenText = "";
	        	if (etDTO.getZitzenL() != null) {
	        		zitzenText += etDTO.getZitzenL();
	        	}
	        	zitzenText += "/";
	        	if (etDTO.getZitzenR() != null) {
	        		zitzenText += etDTO.getZitzenR();
	        	}
	        	zitzen.setText(zitzenText);
	        }
	        /*ETInfoFieldKlasse*/
	        TextView klasse = (TextView) activity.findViewById(R.id.etInfoFieldKlasse);
	        if (klasse != null) {
	        	klasse.setText(etDTO.getKlasse());
	        }
	        /*ETInfoFieldKommentar*/
	        TextView kommentar = (TextView) activity.findViewById(R.id.etInfoFieldKommentar);
	        // Only the first entry of the comment list is shown; a null or empty list clears the
	        // field.
	        if (kommentar != null && etDTO.getSelektionsKommentare() != null && !etDTO.getSelektionsKommentare().isEmpty()) {
	        	kommentar.setText(etDTO.getSelektionsKommentare().get(0).getKommentar().getBezeichnung());
	        } else if (kommentar != null) {
	        	kommentar.setText(null);
	        }
	        /*ETInfoFieldOM*/
	        TextView om = (TextView) activity.findViewById(R.id.etInfoFieldOM);
	        if (om != null) {
	        	// The ear tag number sits inside the nested ohrmarke object, so both levels are
	        	// checked before toString.
	        	if (etDTO.getOhrmarke() != null && etDTO.getOhrmarke().getOmnummer() != null) {
	        		om.setText(etDTO.getOhrmarke().getOmnummer().toString());
	        	} else {
	        		om.setText(null);
	        	}
	        }
	        /*ETInfoFieldGzw*/
	        TextView gzw = (TextView) activity.findViewById(R.id.etInfoFieldGzw);
	        // Zero counts as no value, and like a missing value it clears the field.
	        if (gzw != null && NumberUtil.convertZeroToNull(etDTO.getGzw()) != null) {
	        	// formatGzw drops the decimals, so 98.4 shows as 98.
	        	gzw.setText(formatGzw.format(etDTO.getGzw()));
	        } else if (gzw != null) {
	        	gzw.setText(null);
	        }
	        /*ETInfoFieldGzwMs*/
	        TextView gzwMs = (TextView) activity.findViewById(R.id.etInfoFieldGzwMs);
	        if (gzwMs != null && NumberUtil.convertZeroToNull(etDTO.getGzwMs()) != null) {
	        	gzwMs.setText(formatGzw.format(etDTO.getGzwMs()));
	        } else if (gzwMs != null) {
	        	gzwMs.setText(null);
	        }
	        /*ETInfoFieldGzwZl*/
	        TextView gzwZl = (TextView) activity.findViewById(R.id.etInfoFieldGzwZl);
	        if (gzwZl != null && NumberUtil.convertZeroToNull(etDTO.getGzwZl()) != null) {
	        	gzwZl.setText(formatGzw.format(etDTO.getGzwZl()));
	        } else if (gzwZl != null) {
	        	gzwZl.setText(null);
	        }
	        /*ETInfoFieldGzwVi*/
	        TextView gzwVi = (TextView) activity.findViewById(R.id.etInfoFieldGzwVi);
	        if (gzwVi != null && NumberUtil.convertZeroToNull(etDTO.getGzwVi()) != null) {
	        	gzwVi.setText(formatGzw.format(etDTO.getGzwVi()));
	        } else if (gzwVi != null) {
	        	gzwVi.setText(null);
	        }
	        /*ETInfoFieldIzk*/
	        TextView iZK = (TextView) activity.findViewById(R.id.etInfoFieldIZK);
	        // Izk follows the same zero-as-absent rule but keeps two decimals through formatIzk.
	        if (iZK != null && NumberUtil.convertZeroToNull(etDTO.getIzk()) != null) {
	        	iZK.setText(formatIzk.format(etDTO.getIzk()));
	        } else if (iZK != null) {
	        	iZK.setText(null);
	        }
	        
	        /*ETInfoFieldPvcNr*/
	        TextView pvcNummer = (TextView) activity.findViewById(R.id.etInfoFieldPvc);
	        // The PVC number follows the same zero-as-absent rule but is printed with toString,
	        // not formatGzw.
	        if (pvcNummer != null && NumberUtil.convertZeroToNull(etDTO.getPvcNummer()) != null) {
	        	pvcNummer.setText(etDTO.getPvcNummer().toString());
	        } else if (pvcNummer != null) {
	        	pvcNummer.setText(null);
	        }	
	        
	        /*ETInfoFieldSelektionsdatum*/
	        TextView selektionsdatum = (TextView) activity.findViewById(R.id.etInfoFieldSelektionsdatum);
	        if (selektionsdatum != null && etDTO.getDatum() != null) {
	        	// Uses the device's locale-dependent date format, obtained from the application
	        	// context; the birth date below is shown in the same format.
	        	selektionsdatum.setText(android.text.format.DateFormat
						.getDateFormat(activity.getApplicationContext()).format(etDTO
								.getDatum()));
	        } else if (selektionsdatum != null) {
	        	selektionsdatum.setText(null);
	        }	
	        
	        /*ETInfoFieldGebdat*/
	        TextView gebdat = (TextView) activity.findViewById(R.id.etInfoFieldGebDat);
	        if (gebdat != null && etDTO.getGebDatum() != null) {
	        	gebdat.setText(android.text.format.DateFormat
						.getDateFormat(activity.getApplicationContext()).format(etDTO
								.getGebDatum()));
	        } else if (gebdat != null) {
	        	gebdat.setText(null);
	        }
        }
	}
	
	/**
	 * Returns the whole days between the birth date and today, or null when no birth date is set;
	 * e.g. a birth three days before today gives 3.
	 */
	public static Long getAlter(SelektionDTO etDTO) {
        Long alter = null;
        if (etDTO.getGebDatum() != null) {
	        Calendar gebDatum = Calendar.getInstance();
	        gebDatum.setTime(etDTO.getGebDatum());
	        // Setting AM_PM to AM together with the 12-hour HOUR field puts the time at midnight
	        // instead of noon.
	        gebDatum.set(Calendar.AM_PM, Calendar.AM);
	        gebDatum.set(Calendar.HOUR, 0);
	        gebDatum.set(Calendar.MINUTE,0);
	        gebDatum.set(Calendar.SECOND,0);
	        gebDatum.set(Calendar.MILLISECOND, 0);
	    	// Both calendars get the same fixed zone GMT+1, so the subtraction compares them on
	    	// one clock.
	    	TimeZone tz2 = TimeZone.getTimeZone("GMT+1");
	    	gebDatum.setTimeZone(tz2);
	        
	        Calendar today = Calendar.getInstance();
	        today.set(Calendar.AM_PM, Calendar.AM);
	        today.setTime(new Date());
	        // Truncates today to the start of the day the same way as the birth date, so partial
	        // days do not change the count.
	        today.set(Calendar.HOUR, 0);
	        today.set(Calendar.MINUTE,0);
	        today.set(Calendar.SECOND,0);
	        today.set(Calendar.MILLISECOND, 0);
	    	today.setTimeZone(tz2);
	    	// A day has 86,400,000 milliseconds; integer division drops the remainder, so a
	    	// difference of 3.9 days counts as 3, and a future birth date gives a negative age.
	    	long dayDiff = (today.getTimeInMillis() - gebDatum.getTimeInMillis()) / (1000 * 60 * 60 * 24);
	    	alter = Long.valueOf((int) dayDiff);	     
        }
        return alter;
	}		
}
