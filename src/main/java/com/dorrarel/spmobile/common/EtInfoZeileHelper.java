/*
 * Fills the info row of an activity's layout from a SelektionDTO: age in days, tattoo and ear-tag
 * numbers, sire and sire breed, and the GZW and IZK values. getAlter computes the age from the
 * birth date to today, and the numbers go through two shared DecimalFormat instances. Nothing is
 * written when the record is null.
 */
package com.dorrarel.spmobile.common;

import android.app.Activity;
import android.widget.TextView;

import com.dorrarel.spmobile.R;
import com.dorrarel.spmobile.dto.SelektionDTO;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Helper to fill fields of et info zeile correctly.
 */
public class EtInfoZeileHelper {
    
    /**
     * Whole-number format for the GZW values, e.g. 112.6 shows as 113; IZK keeps two decimals,
     * e.g. 1.5 shows as 1.50. DecimalFormat is not synchronized, so these shared instances are
     * meant for one thread at a time.
     */
    private static NumberFormat formatGzw = new DecimalFormat("##0");
    private static NumberFormat formatIzk = new DecimalFormat("##0.00");
    
    public static void fillFields(final Activity activity, SelektionDTO et) {
        
        if (et  != null) {

            TextView tvAlter = (TextView)activity.findViewById(R.id.etInfoFieldAlter);
            Long alter = getAlter(et);
            // Age, GZW and IZK views are written only when a value exists, so without one they
            // keep their earlier text; tattoo and ear tag are cleared instead.
            if (alter != null) {
                tvAlter.setText(alter.toString());
            }

            TextView tvTaetNr = (TextView)activity.findViewById(R.id.etInfoFieldTaetNr);
            if (et.getTaetowierNr() != null) {
                tvTaetNr.setText(et.getTaetowierNr());
            } else {
                tvTaetNr.setText(null);
            }

            TextView tvOMNummer = (TextView)activity.findViewById(R.id.etInfoFieldOM);
            if (et.getOhrmarke() != null) {
                // Requires the ear tag to carry a number, since its toString is called directly.
                tvOMNummer.setText(et.getOhrmarke().getOmnummer().toString());
            } else {
                tvOMNummer.setText(null);
            }

            TextView tvSire = (TextView)activity.findViewById(R.id.etInfoFieldVater);
            tvSire.setText(et.getVater());

            TextView tvVaterRasse = (TextView)activity.findViewById(R.id.etInfoFieldRasseVater);
            tvVaterRasse.setText(et.getRasseVater());

            TextView tvGzwGW = (TextView)activity.findViewById(R.id.etInfoFieldGZW);
            // Values for which NumberUtil.convertZeroToNull returns null are not shown.
            if (NumberUtil.convertZeroToNull(et.getGzw()) != null) {
                tvGzwGW.setText(formatGzw.format(et.getGzw()));
            }

            TextView tvGZWMS = (TextView)activity.findViewById(R.id.etInfoFieldGZWMS);
            if (NumberUtil.convertZeroToNull(et.getGzwMs()) != null) {
                tvGZWMS.setText(formatGzw.format(et.getGzwMs()));
            }

            TextView tvGZWZW = (TextView)activity.findViewById(R.id.etInfoFieldGZWZL);
            if (NumberUtil.convertZeroToNull(et.getGzwZl()) != null) {
                tvGZWZW.setText(formatGzw.format(et.getGzwZl()));
            }

            TextView tvGZWVI = (TextView)activity.findViewById(R.id.etInfoFieldGZWVI);
            if (NumberUtil.convertZeroToNull(et.getGzwVi()) != null) {
                tvGZWVI.setText(formatGzw.format(et.getGzwVi()));
            }

            TextView tvIZK = (TextView)activity.findViewById(R.id.etInfoFieldIZK);
            if (NumberUtil.convertZeroToNull(et.getIzk()) != null) {
                tvIZK.setText(formatIzk.format(et.getIzk()));
            }

        }
    }
    
    /**
     * Returns whole days from the birth date to today, both at midnight, divided by 86,400,000
     * with truncation, e.g. born three days ago gives 3; null when no birth date is set. The
     * record itself must be non-null.
     */
    public static Long getAlter(SelektionDTO et) {
        Long alterTage = null;
        if (et.getGebDatum() != null) {
            Calendar gebDatum = Calendar.getInstance();
            gebDatum.setTime(et.getGebDatum());
            gebDatum.set(Calendar.AM_PM, Calendar.AM);
            gebDatum.set(Calendar.HOUR, 0);
            gebDatum.set(Calendar.MINUTE, 0);
            gebDatum.set(Calendar.SECOND, 0);
            gebDatum.set(Calendar.MILLISECOND, 0);
            gebDatum.setTimeZone(TimeZone.getTimeZone("GMT+1"));
            
            Calendar caltoday = Calendar.getInstance();
            caltoday.set(Calendar.AM_PM, Calendar.AM);
            caltoday.setTime(new Date());
            caltoday.set(Calendar.HOUR, 0);
            caltoday.set(Calendar.MINUTE, 0);
            caltoday.set(Calendar.SECOND, 0);
            caltoday.set(Calendar.MILLISECOND, 0);
            caltoday.setTimeZone(TimeZone.getTimeZone("GMT+1"));
            
            long duration  = caltoday.getTimeInMillis() - gebDatum.getTimeInMillis();
            long diffDays = duration / (24 * 60 * 60 * 1000);

            alterTage = new Long((int)diffDays);

        }
        return alterTage;
    }
}
