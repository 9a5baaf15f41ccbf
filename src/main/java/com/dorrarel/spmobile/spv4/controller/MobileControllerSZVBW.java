/*
 * Supplies the settings, layouts and validation for one variant of the mobile app, as an
 * IMobileController built on MobileControllerDefault. Most methods are fixed answers: feature
 * flags, layout and string resource ids, receiver classes, and activity classes loaded by name.
 * The main logic is the optional piglet rating block, six rating spinners plus a rating-date
 * button. displayFerkeldaten fills the block and wires RatingSelectedListener and
 * DatBewertung1Listener, and validateFerkeldaten checks it. Both methods, and
 * getOrgContentForFerkeldaten, gate the block on the same condition over the current litter,
 * mating, sow and configuration, so a change to that condition must be made in all three places.
 */
package com.dorrarel.spmobile.spv4.controller;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.adapter.KeyValueSpinnerAdapter;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.KeyValue;
import com.dorrarel.spmobile.spv4.dto.EinzeltierBewertungDTO;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.KundeDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.rfid.BluetoothReceiver;
import com.dorrarel.spmobile.spv4.rfid.DataScalesWeightReceiver;
import com.dorrarel.spmobile.spv4.rfid.IDTRONIC_UHFReceiver;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Methods with empty bodies or constant results switch the matching feature off or on for this
 * variant. All other behaviour comes from MobileControllerDefault.
 */
public class MobileControllerSZVBW extends MobileControllerDefault implements IMobileController {
    /**
     * Log tag used by the rating listener's debug output.
     */
    private static final String TAG = "MobileControllerSZVBW";

    /**
     * One instance is attached to each of the six rating spinners, and all six share the same
     * piglet record. A real user choice can stamp the rating date and fill in the sibling ratings
     * bewertung2 to bewertung6.
     */
    private class RatingSelectedListener implements AdapterView.OnItemSelectedListener {

        /**
         * Used to look up the sibling spinners and the rating-date button by id, so they must be
         * in this activity's current layout.
         */
        private Activity parentActivity;
        /**
         * Piglet record whose first rating date is set when a rating is chosen while no date
         * exists yet.
         */
        private SelektionDTO currentET;

        RatingSelectedListener(Activity activity, SelektionDTO currentET) {
            super();
            this.parentActivity = activity;
            this.currentET = currentET;
        }

        /**
         * <p>Callback method to be invoked when an item in this view has been
         * selected. This callback is invoked only when the newly selected
         * position is different from the previously selected position or if
         * there was no selected item.</p>
         * <p>
         * Impelmenters can call getItemAtPosition(position) if they need to access the
         * data associated with the selected item.
         *
         * @param parent   The AdapterView where the selection happened
         * @param view     The view within the AdapterView that was clicked
         * @param position The position of the view in the adapter
         * @param id       The row id of the item that is selected
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Debug output only. It logs the position and the TAG_INITIALIZED flag of the first
            // three rating spinners, looking each one up again for every value.
            Log.d(TAG, " adapterView:" + parent.getId() + " view:" + view.getId() + " pos:" + position + " id:" + id);
            Log.d(TAG, "bewertung1Adapter:" + ((Spinner) parentActivity.findViewById(R.id.bewertung1)).getId() +
                    " bewertung1:" + R.id.bewertung1 + " selectedPosition: " + ((Spinner) parentActivity.findViewById(R.id.bewertung1)).getSelectedItemPosition() +
                    " initialized:" + ((Spinner) parentActivity.findViewById(R.id.bewertung1)).getTag(R.id.TAG_INITIALIZED));
            Log.d(TAG, "bewertung2Adapter:" + ((Spinner) parentActivity.findViewById(R.id.bewertung2)).getId() +
                    " bewertung2:" + R.id.bewertung2 + " selectedPosition: " + ((Spinner) parentActivity.findViewById(R.id.bewertung2)).getSelectedItemPosition() +
                    " initialized:" + ((Spinner) parentActivity.findViewById(R.id.bewertung2)).getTag(R.id.TAG_INITIALIZED));
            Log.d(TAG, "bewertung3Adapter:" + ((Spinner) parentActivity.findViewById(R.id.bewertung3)).getId() +
                    " bewertung3:" + R.id.bewertung3 + " selectedPosition: " + ((Spinner) parentActivity.findViewById(R.id.bewertung3)).getSelectedItemPosition() +
                    " initialized:" + ((Spinner) parentActivity.findViewById(R.id.bewertung3)).getTag(R.id.TAG_INITIALIZED));

            // Android reports a selection once when the adapter is first set, before the user
            // touches anything. That first call only sets the flag in the else branch, so the
            // logic below runs only on later, real choices.
            if (parent.getTag(R.id.TAG_INITIALIZED) != null) {
                // A choice above position 0 stamps today's date if no date is set, and shows it on
                // the date button. The code treats position 0 as "no rating". An existing date is
                // never overwritten here.
                if (position > 0 && currentET.getDatBewertung1() == null) {
                    currentET.setDatBewertung1(new Date());
                    Button datBewertung1 = (Button) parentActivity.findViewById(R.id.bewertungDat1);
                    datBewertung1.setText(DateFormat.getDateFormat(parentActivity.getApplicationContext()).format(currentET.getDatBewertung1()));
                }
                // bewertung1 is not in this list, so its value is never preselected. It can still
                // trigger preselection of the others.
                int[] bewertungen = new int[]{R.id.bewertung2, R.id.bewertung3, R.id.bewertung4, R.id.bewertung5, R.id.bewertung6};

                // preselect the other ratings only if none of them has been chosen yet
                boolean allUnselected = true;
                // Skips the spinner that fired and stops at the first sibling already holding a
                // rating above position 0.
                for (int bewertungId : bewertungen) {
                    if (bewertungId == parent.getId()) {
                        continue;
                    }
                    Spinner bewertung = (Spinner) parentActivity.findViewById(bewertungId);
                    if (bewertung.getSelectedItemPosition() > 0) {
                        allUnselected = false;
                        break;
                    }
                }
                // Runs for any new position, including 0. Example: the user picks position 3 in
                // bewertung1 while bewertung2 to bewertung6 all sit at 0, so all five are set to
                // position 1. Had bewertung4 fired instead, only 2, 3, 5 and 6 would be set. The
                // setSelection calls fire these spinners' own listeners, but by then the siblings
                // are at 1, so no further preselection follows.
                if (allUnselected) {
                    for (int bewertungId : bewertungen) {
                        if (bewertungId == parent.getId()) {
                            continue;
                        }
                        Spinner bewertung = (Spinner) parentActivity.findViewById(bewertungId);
                        bewertung.setSelection(1);
                    }
                }
                // Only bewertung1's chosen position is recorded in Configuration. The key is the
                // spinner's resource id as text, and the value is the position index, not the
                // rating value.
                if (parent.getId() == R.id.bewertung1) {
                    Configuration.put(String.valueOf(R.id.bewertung1), String.valueOf(position));
                }
            } else {
                // Marks the spinner so that its next selection is handled as a user choice.
                parent.setTag(R.id.TAG_INITIALIZED, Boolean.TRUE);
            }
        }

        /**
         * Callback method to be invoked when the selection disappears from this
         * view. The selection can disappear for instance when touch is activated
         * or when the adapter becomes empty.
         *
         * @param parent The AdapterView that now contains no selected item.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Receives the date picked for the first rating. The date is stored on the piglet only if it
     * lies inside the litter's birth date and the piglet's loss date. Otherwise a dialog is shown
     * and the old date is kept.
     */
    private class DatBewertung1Listener implements DatePickerDialog.OnDateSetListener {

        private Activity parentActivity;
        private SelektionDTO currentET;

        public DatBewertung1Listener(Activity activity, SelektionDTO currentET) {
            this.parentActivity = activity;
            this.currentET = currentET;
        }

        /**
         * Both checks below return early after showing their dialog, so neither the record nor the
         * button changes on a rejected date.
         */
        @Override
        public void onDateSet(final DatePicker datePicker, int year, int month, int dayOfMonth) {
            // The calendar keeps the current time of day; only year, month and day are replaced.
            // So the DatumAbf bound compares full timestamps. For example, picking the DatumAbf day itself
            // passes when DatumAbf is stored at midnight, because the picked value carries a later
            // clock time.
            Calendar cal = Calendar.getInstance();
            // DatePicker reports months starting at 0, as Calendar.MONTH expects, so the value is
            // passed through unchanged.
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            DataUtil.getCurrentSau();

            // Date.compareTo returns exactly 1 when DatumAbf is later than the picked timestamp,
            // which means the picked day is before the recorded birth. This check applies only
            // when a current litter with a DatumAbf exists.
            if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbf() != null && DataUtil.getCurrentWurf().getDatumAbf().compareTo(cal.getTime()) == 1) {
                DialogUtil.showDialog(parentActivity, parentActivity.getString(R.string.error_piglet_rating_before_birthdate,
                        currentET != null ? currentET.getTaetowierNr() : "",
                        DateFormat.getDateFormat(parentActivity.getApplicationContext()).format(cal.getTime()),
                        DateFormat.getDateFormat(parentActivity.getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbf())));
                return;
            }
            // compareTo returning -1 means the loss date lies before the start of the picked day.
            // Rating on the loss date itself is allowed.
            Calendar pickedDay = (Calendar) cal.clone();
            pickedDay.set(Calendar.HOUR_OF_DAY, 0);
            pickedDay.set(Calendar.MINUTE, 0);
            pickedDay.set(Calendar.SECOND, 0);
            pickedDay.set(Calendar.MILLISECOND, 0);
            if (currentET != null && currentET.getAusgeschieden() != null && currentET.getAusgeschieden().compareTo(pickedDay.getTime()) == -1) {
                DialogUtil.showDialog(parentActivity, parentActivity.getString(R.string.error_piglet_rating_after_lossdate,
                        currentET.getTaetowierNr(),
                        DateFormat.getDateFormat(parentActivity.getApplicationContext()).format(cal.getTime()),
                        DateFormat.getDateFormat(parentActivity.getApplicationContext()).format(currentET.getAusgeschieden())));
                return;
            }
            // The full timestamp, including the current clock time, is stored. validateFerkeldaten
            // later compares this stored value with the birth and loss dates.
            currentET.setDatBewertung1(cal.getTime());
            Button datBewertung1 = (Button) parentActivity.findViewById(R.id.bewertungDat1);
            datBewertung1.setText(DateFormat.getDateFormat(parentActivity.getApplicationContext()).format(currentET.getDatBewertung1()));
        }
    }

    /**
     * The activity class is loaded by name at runtime. If it is absent, ClassNotFoundException
     * reaches the caller.
     */
    @Override
    public Class getSelektionActivityClass() throws ClassNotFoundException {
        return Class.forName("com.dorrarel.spmobile.spv4.szvbw.SelektionActivitySZVBW");
    }

    @Override
    public Boolean getWurfVerwendung() {
        return Boolean.TRUE;
    }

    @Override
    public int getLayoutBelegung() {
        return R.layout.activity_belegung_szvbw;
    }

    @Override
    public void onKundeSelected(Activity activity, KundeDTO kunde) throws BusinessException {

    }

    @Override
    public boolean syncFilterEnabled() {
        return false;
    }

    /**
     * Java cannot create a generic array directly, so a raw Class array is filled with the one
     * supported RFID reader class and cast.
     */
    @Override
    public Class<BluetoothReceiver>[] getOmReceiver() {
        Class<BluetoothReceiver>[] omReceivers = new Class[1];
        omReceivers[0] = (Class) IDTRONIC_UHFReceiver.class;
        return omReceivers;
    }

    @Override
    public boolean absetzGewicht() {
        return true;
    }

    @Override
    public boolean untergewichtigAbsetzen() {
        return false;
    }

    @Override
    public boolean gewicht21Tage() {
        return true;
    }

    @Override
    public boolean untergewichtigGeburt() {
        return false;
    }

    @Override
    public boolean geburtsGewicht() {
        return true;
    }

    @Override
    public boolean totGeburten() {
        return true;
    }

    @Override
    public boolean verkaufsGruppenErfassung() {
        return false;
    }

    @Override
    public boolean copyStallnummer() {
        return true;
    }

    @Override
    public boolean autoIncSelOmNummer() {
        return false;
    }

    @Override
    public boolean autoIncPvcNummer() {
        return false;
    }

    @Override
    public Integer getOmPrefixLength() {
        return 3;
    }

    @Override
    public Integer getOmLength() {
        return 12;
    }

    @Override
    public Boolean getOmLfbis() {
        return Boolean.FALSE;
    }

    /**
     * Returns the highest LFDNR among selection-type HISTORY rows joined to their SELEKTION row,
     * optionally limited to one stall number.
     */
    @Override
    public Integer getHistoryLfdNrForSelektion(SelektionDTO selektion, String stallnummer) {
        Integer result = null;
        SQLiteDatabase db = DataUtil.getReadableDataBase();
        Cursor cursor = null;
        try {
            String SQL_TEMPLATE_HISTORY =
                    "SELECT max(LFDNR) " +
                            "FROM HISTORY, SELEKTION " +
                            "WHERE AKTION = " + HistoryDTO.AKTION_SELEKTION + " " +
                            "AND HISTORY.PKSELEKTION = SELEKTION.PK ";
            // The stallnummer parameter only decides whether the stall filter is added. The value
            // bound to the placeholder is taken from selektion.getStallnummer().
            String sql = stallnummer != null ?
                    SQL_TEMPLATE_HISTORY  + "AND SELEKTION.STALLNUMMER = ?" :
                    SQL_TEMPLATE_HISTORY;
            String[] args = stallnummer != null ?
                    new String[]{String.valueOf(selektion.getStallnummer())} :
                    null;
            // With no filter, args is null, which rawQuery accepts for a query without
            // placeholders.
            cursor = db.rawQuery(sql, args);
            // An aggregate query without GROUP BY returns exactly one row even when no history
            // matches, so result is read whenever the query succeeds.
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The database handle is closed on every path, including when the query throws, so
            // each call opens its own readable database through DataUtil.
            db.close();
        }
        return result;
    }

    @Override
    public String getEinzeltierSortierung() {
        return " SPITZENNR";
    }

    @Override
    public boolean displayAutoUebernahme() {
        return false;
    }

    @Override
    public Class<BluetoothReceiver>[] getWeightReceiver() {
        Class<BluetoothReceiver>[] weightScales = new Class[1];
        weightScales[0] = (Class) DataScalesWeightReceiver.class;
        return weightScales;
    }

    @Override
    public Class getWurfgewichtActivityClass() throws ClassNotFoundException {
        return Class.forName("com.dorrarel.spmobile.spv4.szvbw.WurfgewichtActivitySZVBW");
    }

    /**
     * Returns the rating layout only when the org_indiv_boolean_kz1 switch is on, a current litter
     * exists, and at least one of three holds: the litter is marked purebred, the first boar of
     * the current mating has the sow's breed id, or option_org_indiv_boolean_kz1 is on. A null
     * Reinzucht counts as not purebred.
     */
    @Override
    public int getOrgContentForFerkeldaten(Context context) {
        if (Configuration.getEnabled("org_indiv_boolean_kz1")
                && DataUtil.getCurrentWurf() != null
                && ((DataUtil.getCurrentWurf().getReinzucht() != null && DataUtil.getCurrentWurf().getReinzucht())
                || (DataUtil.getCurrentBelegung().getEber1() != null
                && DataUtil.getCurrentSau().getRasseId().equals(DataUtil.getCurrentBelegung().getEber1().getRasseId()))
                || (Configuration.getEnabled("option_org_indiv_boolean_kz1")))) {
            return R.layout.einzeltier_bonitur_szvbw;
        }
        // -1 means this variant adds no rating block for the piglet.
        return -1;
    }

    /**
     * Calls the default setup first, so the enable and visibility settings below override whatever
     * it set on the same views.
     */
    @Override
    public void displayFerkeldaten(Activity activity, final SelektionDTO et, int mode) {
        super.displayFerkeldaten(activity, et, mode);
        // The ear-tag prefix and number fields stay directly editable, while the separate edit
        // control and the second ear-tag row are hidden.
        activity.findViewById(R.id.etFieldOmPrefix).setEnabled(true);
        activity.findViewById(R.id.etFieldOmlfdnr).setEnabled(true);
        activity.findViewById(R.id.editOM).setVisibility(View.GONE);
        activity.findViewById(R.id.rowOM2).setVisibility(View.GONE);
        ((TextView) activity.findViewById(R.id.labelPvcNummer)).setText(activity.getString(MobileController.getInstance().getPvcNummer()));
        ((TextView) activity.findViewById(R.id.labelProbenId)).setText(activity.getString(MobileController.getInstance().getProbenId()));

        activity.findViewById(R.id.probenId).setEnabled(true);
        activity.findViewById(R.id.editProbenId).setVisibility(View.GONE);

        activity.findViewById(R.id.rowAnomalie2).setVisibility(View.GONE);
        activity.findViewById(R.id.rowKatalogfreigabe).setVisibility(View.GONE);
        activity.findViewById(R.id.rowBild).setVisibility(View.GONE);

        // Same gate as getOrgContentForFerkeldaten. The rating views are wired only when that
        // method has supplied the rating layout, so the ids looked up below exist.
        if (DataUtil.getCurrentWurf() != null && Configuration.getEnabled("org_indiv_boolean_kz1") &&
                ((DataUtil.getCurrentWurf().getReinzucht() != null && DataUtil.getCurrentWurf().getReinzucht())
                        || (DataUtil.getCurrentBelegung().getEber1() != null && DataUtil.getCurrentSau().getRasseId().equals(DataUtil.getCurrentBelegung().getEber1().getRasseId()))
                        || Configuration.getEnabled("option_org_indiv_boolean_kz1"))) {

            // init datum bewertung1
            Button datBewertung1 = (Button)activity.findViewById(R.id.bewertungDat1);
            // Opens the picker at the stored rating date, or at today if there is none. The chosen
            // date is then checked and saved by DatBewertung1Listener.
            datBewertung1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Calendar cal = Calendar.getInstance();
                    if (et != null && et.getDatBewertung1() != null) {
                        cal.setTime(et.getDatBewertung1());
                    }
                    DatePickerDialog dialogEin = new DatePickerDialog(activity, new DatBewertung1Listener(activity, et), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                    dialogEin.show();
                }
            });
            // The button shows the stored date in the device's short date format, or is cleared so
            // that a date from a previous piglet does not linger.
            if (et.getDatBewertung1() != null) {
                datBewertung1.setText(DateFormat.getDateFormat(activity.getApplicationContext()).format(et.getDatBewertung1()));
            } else {
                datBewertung1.setText(null);
            }


            // init bewertung
            List<KeyValue<Integer,String>> bewertungItems1 = DataUtil.getEinzeltierBewertungen(EinzeltierBewertungDTO.TYP_BEWERTUNG1).stream()
                    .map(t -> new KeyValue<>(t.getWert(), t.getBezeichnung()))
                    .collect(Collectors.toList());

            List<KeyValue<Integer,String>> bewertungItems2 = DataUtil.getEinzeltierBewertungen(EinzeltierBewertungDTO.TYP_BEWERTUNG2).stream()
                    .map(t -> new KeyValue<>(t.getWert(), t.getBezeichnung()))
                    .collect(Collectors.toList());

            List<KeyValue<Integer,String>> bewertungItems3 = DataUtil.getEinzeltierBewertungen(EinzeltierBewertungDTO.TYP_BEWERTUNG3).stream()
                    .map(t -> new KeyValue<>(t.getWert(), t.getBezeichnung()))
                    .collect(Collectors.toList());

            List<KeyValue<Integer,String>> bewertungItems4 = DataUtil.getEinzeltierBewertungen(EinzeltierBewertungDTO.TYP_BEWERTUNG4).stream()
                    .map(t -> new KeyValue<>(t.getWert(), t.getBezeichnung()))
                    .collect(Collectors.toList());

            List<KeyValue<Integer,String>> bewertungItems5 = DataUtil.getEinzeltierBewertungen(EinzeltierBewertungDTO.TYP_BEWERTUNG5).stream()
                    .map(t -> new KeyValue<>(t.getWert(), t.getBezeichnung()))
                    .collect(Collectors.toList());

            List<KeyValue<Integer,String>> bewertungItems6 = DataUtil.getEinzeltierBewertungen(EinzeltierBewertungDTO.TYP_BEWERTUNG6).stream()
                    .map(t -> new KeyValue<>(t.getWert(), t.getBezeichnung()))
                    .collect(Collectors.toList());

            // Each spinner receives its own rating type's values and a fresh listener for the same
            // piglet. Setting the adapter causes the first, ignored selection callback that
            // RatingSelectedListener uses to mark itself initialized.
            Spinner bewertung1 = (Spinner)activity.findViewById(R.id.bewertung1);
            bewertung1.setAdapter(new KeyValueSpinnerAdapter(activity, bewertungItems1, true));
            bewertung1.setOnItemSelectedListener(new RatingSelectedListener(activity, et));

            Spinner bewertung2 = (Spinner)activity.findViewById(R.id.bewertung2);
            bewertung2.setAdapter(new KeyValueSpinnerAdapter(activity, bewertungItems2, true));
            bewertung2.setOnItemSelectedListener(new RatingSelectedListener(activity, et));

            Spinner bewertung3 = (Spinner)activity.findViewById(R.id.bewertung3);
            bewertung3.setAdapter(new KeyValueSpinnerAdapter(activity, bewertungItems3, true));
            bewertung3.setOnItemSelectedListener(new RatingSelectedListener(activity, et));

            Spinner bewertung4 = (Spinner)activity.findViewById(R.id.bewertung4);
            bewertung4.setAdapter(new KeyValueSpinnerAdapter(activity, bewertungItems4, true));
            bewertung4.setOnItemSelectedListener(new RatingSelectedListener(activity, et));

            Spinner bewertung5 = (Spinner)activity.findViewById(R.id.bewertung5);
            bewertung5.setAdapter(new KeyValueSpinnerAdapter(activity, bewertungItems5, true));
            bewertung5.setOnItemSelectedListener(new RatingSelectedListener(activity, et));

            Spinner bewertung6 = (Spinner)activity.findViewById(R.id.bewertung6);
            bewertung6.setAdapter(new KeyValueSpinnerAdapter(activity, bewertungItems6, true));
            bewertung6.setOnItemSelectedListener(new RatingSelectedListener(activity, et));
        }
    }

    /**
     * Checks the rating block step by step and stops at the first problem. The problem is reported
     * through callback and the method returns false. The processed list holds the step ids already
     * passed, so calling again with the same list resumes after them.
     */
    @Override
    public boolean validateFerkeldaten(Activity activity, SelektionDTO et, Handler callback, List<String> processed) {

        // Same gate as getOrgContentForFerkeldaten and displayFerkeldaten. When it fails, nothing
        // is checked and the result is true.
        if (Configuration.getEnabled("org_indiv_boolean_kz1")
                && DataUtil.getCurrentWurf() != null
                && ((DataUtil.getCurrentWurf().getReinzucht() != null && DataUtil.getCurrentWurf().getReinzucht())
                || (DataUtil.getCurrentBelegung().getEber1() != null
                && DataUtil.getCurrentSau().getRasseId().equals(DataUtil.getCurrentBelegung().getEber1().getRasseId()))
                || (Configuration.getEnabled("option_org_indiv_boolean_kz1")))) {

            Button bewertungDat1 = (Button)activity.findViewById(R.id.bewertungDat1);
            Spinner bewertung1 = (Spinner)activity.findViewById(R.id.bewertung1);
            Spinner bewertung2 = (Spinner)activity.findViewById(R.id.bewertung2);
            Spinner bewertung3 = (Spinner)activity.findViewById(R.id.bewertung3);
            Spinner bewertung4 = (Spinner)activity.findViewById(R.id.bewertung4);
            Spinner bewertung5 = (Spinner)activity.findViewById(R.id.bewertung5);
            Spinner bewertung6 = (Spinner)activity.findViewById(R.id.bewertung6);
            // These are the step ids, in checking order. They are also sent as the message's
            // property, so the handler can tell which field failed.
            String[] ids = new String[]{"datBewertung1", "bewertung2", "bewertung3", "bewertung4", "bewertung5"};
            // A step that passes is added to processed at the end of the loop body. A failing step
            // is not added, so a later call checks it again.
            for (String id : ids) {
                if (processed.contains(id)) {
                    continue;
                }
                if (processed.contains(id)) {
                    processed.add(id);
                    continue;
                }

                // The date step has three rules, checked in order: missing date, date before
                // birth, and date after loss.
                if (id.equals(ids[0])) {
                    // A date is required as soon as any of bewertung2 to bewertung6 holds a rating
                    // above position 0. A rating only in bewertung1 does not require one.
                    if (et.getDatBewertung1() == null && (bewertung2.getSelectedItemPosition() > 0 || bewertung3.getSelectedItemPosition() > 0 || bewertung4.getSelectedItemPosition() > 0 || bewertung5.getSelectedItemPosition() > 0 || bewertung6.getSelectedItemPosition() > 0)) {
                        sendMessage(callback, 2, id, activity.getString(R.string.error_piglet_ratingdate_missing,
                                et.getTaetowierNr()
                        ), processed);
                        return false;
                    }
                    // Compares full timestamps, so a date earlier than DatumAbf, even earlier on
                    // the same day, is rejected.
                    if (et.getDatBewertung1() != null && DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbf() != null && et.getDatBewertung1().compareTo(DataUtil.getCurrentWurf().getDatumAbf()) == -1)  {
                        sendMessage(callback, 2, id, activity.getString(R.string.error_piglet_rating_before_birthdate,
                                et.getTaetowierNr(),
                                DateFormat.getDateFormat(activity.getApplicationContext()).format(et.getDatBewertung1()),
                                DateFormat.getDateFormat(activity.getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbf())
                        ), processed);
                        return false;
                    }
                    // Compares the stored timestamp directly with the loss date, without cutting
                    // either to the start of its day.
                    if (et.getDatBewertung1() != null && et.getAusgeschieden() != null && et.getDatBewertung1().compareTo(et.getAusgeschieden()) == 1)  {
                        sendMessage(callback, 2, id, activity.getString(R.string.error_piglet_rating_after_lossdate,
                                et.getTaetowierNr(),
                                DateFormat.getDateFormat(activity.getApplicationContext()).format(et.getDatBewertung1()),
                                DateFormat.getDateFormat(activity.getApplicationContext()).format(et.getAusgeschieden())
                        ), processed);
                        return false;
                    }
                }
                // Once a date exists, each of the rating steps bewertung2 to bewertung5 must have
                // a choice above position 0. Example: with a date set, bewertung2 at 1 and
                // bewertung3 at 0, the date step and bewertung2 pass and are recorded. The
                // bewertung3 step then fails, and processed holds datBewertung1 and bewertung2.
                if (et.getDatBewertung1() != null) {
                    if (id.equals(ids[1]) && bewertung2.getSelectedItemPosition() == 0) {
                        sendMessage(callback, 2, id, activity.getString(R.string.error_piglet_rating2_missing,
                                et.getTaetowierNr()
                        ), processed);
                        return false;
                    } else if (id.equals(ids[2]) && bewertung3.getSelectedItemPosition() == 0) {
                        sendMessage(callback, 2, id, activity.getString(R.string.error_piglet_rating3_missing,
                                et.getTaetowierNr()
                        ), processed);
                        return false;
                    } else if (id.equals(ids[3]) && bewertung4.getSelectedItemPosition() == 0) {
                        sendMessage(callback, 2, id, activity.getString(R.string.error_piglet_rating4_missing,
                                et.getTaetowierNr()
                        ), processed);
                        return false;
                    } else if (id.equals(ids[4]) && bewertung5.getSelectedItemPosition() == 0) {
                        sendMessage(callback, 2, id, activity.getString(R.string.error_piglet_rating5_missing,
                                et.getTaetowierNr()
                        ), processed);
                        return false;
                    }
                }
                // Reached only when the current step raised no error.
                processed.add(id);
            }
        }
        return true;
    }

    @Override
    public int getLayoutAbferkeln() {
        return R.layout.activity_abferkeln_szvbw;
    }

    /**
     * No extra farrowing checks in this variant, so farrowing input is always accepted.
     */
    @Override
    public boolean validateAbferkeln(Activity activity, Handler callback, List<String> processed) {
        return true;
    }

    @Override
    public int getLayoutEinzeltierInfo() {
        return super.getLayoutEinzeltierInfo();
    }

    @Override
    public AdapterView.OnItemSelectedListener getLieferscheinKategorieListener() {
        return null;
    }

    @Override
    public void displayAbferkeln(Activity activity) {

    }

    @Override
    public int getLayoutAbsetzen() {
        return R.layout.activity_absetzen_szvbw;
    }

    @Override
    public boolean validateAbsetzen(Activity activity, Handler callback, List<String> processed, boolean absetzen) {
        return true;
    }

    /**
     * Hides these rows of the sale screen on every call. The sale passed in is not consulted.
     */
    @Override
    public void displayVerkauf(Activity activity, VerkaufDTO verkauf) {
        activity.findViewById(R.id.rowVkKategorie).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkLetzteTraenke).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkLetzteFuetterung).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkAbfahrtszeit).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkFahrtdauer).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkSelbstabholung).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkKfzkenneichen).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkAnhKennzeichen).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkZahlungsart).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkKilometer).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkRabatt).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkUnkopiert).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkTransport).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkTransportFirma).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkTransfer).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkNachricht).setVisibility(View.GONE);
    }

    /**
     * Hides the price, weight and sow-number rows in the sale dialog's own view, which is why
     * lookups go through view rather than the activity.
     */
    @Override
    public void displayVerkaufDialog(Activity activity, View view, VerkaufDTO verkauf) {
        view.findViewById(R.id.rowSaunr).setVisibility(View.GONE);
        view.findViewById(R.id.rowGewicht).setVisibility(View.GONE);
        view.findViewById(R.id.rowNettopreis).setVisibility(View.GONE);
        view.findViewById(R.id.rowBruttopreis).setVisibility(View.GONE);
        view.findViewById(R.id.rowPreis2).setVisibility(View.GONE);
        view.findViewById(R.id.rowImpfkosten).setVisibility(View.GONE);
        view.findViewById(R.id.rowOhneBerechnung).setVisibility(View.GONE);
        view.findViewById(R.id.rowNettopreis).setVisibility(View.GONE);
    }

    @Override
    public int getSelektionsOhrmarke() {
        return R.string.label_selektions_om;
    }

    @Override
    public int getPvcNummer() {
        return R.string.label_mmarke;
    }

    @Override
    public int getProbenId() {
        return R.string.label_probenid;
    }

    @Override
    public int getLogo() {
        return R.drawable.german_genetic;
    }

    @Override
    public int getVerlustGewicht() {
        return R.string.label_verlustgewicht;
    }

    @Override
    public int getSauNotFoundMessage() {
        return R.string.error_sau_not_found_szvbw;
    }

    @Override
    public int getLayoutJungtierAuswahl() {
        return R.layout.jungtier_auswahl;
    }

    @Override
    public int getLayoutJungtierAuswahlHistoryItem() {
        return R.layout.jungtier_history_item_layout;
    }

    @Override
    public int getJSNotFoundMessage() {
        return R.string.error_sau_not_found;
    }
    
    /**
     * Delivers a validation result to the handler. what carries the severity, and the bundle
     * carries the field id under "property" (omitted when id is null), the text under "msg", and
     * the processed list.
     */
    void sendMessage(Handler handler, int severity, String id, String msg, List<String> processed) {
        Message message = handler.obtainMessage();
        message.what = severity;
        Bundle b = new Bundle();
        if (id != null) {
            b.putString("property", id);
        }
        b.putString("msg", msg);
        // The cast requires the list's runtime class to implement Serializable. Otherwise
        // ClassCastException is thrown before anything is sent.
        b.putSerializable("processed", (Serializable) processed);
        message.setData(b);
        // Posts the message to the handler's own thread, so the handler sees it only after the
        // current validation call has returned.
        message.sendToTarget();

    }
}
