/*
 * Shows one record from DataUtil.getCurrentEinzeltier at a time and lets the user edit its tattoo
 * number, sex, left and right teat counts, two anomaly comments, a removal date with its comment
 * and a weaning date. The back and next buttons step through the records with DataUtil's cursor,
 * but saveET first copies the widgets back into the current record object, while date pickers and
 * delete buttons change that object at once. onCreate builds the spinner adapters, onStart moves
 * the cursor to the first record, and onResume fills the widgets, so onStart must run before the
 * first fillFields. A ConnectivityReceiver and a ServerStateTask switch a small LED image between
 * green and red.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarListeDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektListeDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.IHistoryActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EinzeltierApkActivity extends Activity implements IServerStateListener, IHistoryActivity
{

    private ImageButton cancelButton;
    private ImageButton okButton;
    private ImageButton backButton;
    private ImageButton nextButton;
    private ImageButton notizButton;

    private EditText tierID = null;
    private Spinner geschlecht = null;
    private EditText zitzenL = null;
    private EditText zitzenR = null;
    private Spinner anomalie1 = null;
    private Spinner anomalie2 = null;
    private Button buttonAusgeschieden = null;
    private ImageButton buttonDeleteAusgeschieden = null;
    private Spinner ausgeschKommentar = null;
    private Button buttonAbgesetzt = null;
    private ImageButton buttonDeleteAbgesetzt = null;
    /**
     * Read from the "mode" extra in onStart on each start.
     */
    private int mode = -1;
    private String TAG = "EinzeltierApkActivity";

    /**
     * Set to the green or red drawable by serverGoneOnline and serverGoneOffline.
     */
    private ImageView serverState = null;
    /**
     * Created once in onCreate, registered in onResume and unregistered in onStop.
     */
    private ConnectivityReceiver connectivityReceiver = null;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_default);
        setContentView(R.layout.activity_einzeltier_apk);

        Long pkProjekt = null;

        ButtonListener l = new ButtonListener();

        cancelButton = (ImageButton) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(l);
        okButton = (ImageButton) findViewById(R.id.okButton);
        okButton.setOnClickListener(l);
        backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(l);
        nextButton = (ImageButton) findViewById(R.id.nextButton);
        nextButton.setOnClickListener(l);
        notizButton = (ImageButton) findViewById(R.id.noteButton);
        notizButton.setOnClickListener(l);
        tierID = (EditText) findViewById(R.id.etFieldTierID);
        zitzenL = (EditText) findViewById(R.id.etFieldZitzenL);
        zitzenR = (EditText) findViewById(R.id.etFieldZitzenR);

        geschlecht = (Spinner) findViewById(R.id.etFieldGeschlecht);
        anomalie1 = (Spinner) findViewById(R.id.etFieldAnomalie1);
        anomalie2 = (Spinner) findViewById(R.id.etFieldAnomalie2);
        buttonAusgeschieden = (Button) findViewById(R.id.etBtnAusgeschieden);
        buttonAusgeschieden.setOnClickListener(l);
        buttonAbgesetzt = (Button) findViewById(R.id.etBtnAbgesetzt);
        buttonAbgesetzt.setOnClickListener(l);
        buttonDeleteAusgeschieden = (ImageButton) findViewById(R.id.etBtnDeleteAusgeschieden);
        buttonDeleteAusgeschieden.setOnClickListener(l);
        buttonDeleteAbgesetzt = (ImageButton) findViewById(R.id.etBtnDeleteAbgesetzt);
        buttonDeleteAbgesetzt.setOnClickListener(l);
        ausgeschKommentar = (Spinner) findViewById(R.id.etFieldAusgeschiedenKommentar);

        List<Integer> commentTypes = new ArrayList<Integer>();
        // Only comments of type 6 feed the two anomaly spinners.
        commentTypes.add(6);

        // getCurrentWurf must not be null here; its getDatumAbf date, or today when that is null,
        // selects the projects used to scope the comment lookup.
        Date abfDate = DataUtil.getCurrentWurf().getDatumAbf();

        if (abfDate == null)
        {
            abfDate = new Date();
        }

        ProjektListeDTO projects = DataUtil.getProjekte(abfDate);

        // Only the first project's id is used; with no projects pkProjekt stays null and the
        // comments are loaded with a null project key.
        if (projects != null && !projects.getProjekte().isEmpty())
        {
            pkProjekt = ((ProjektDTO) projects.getProjekte().get(0)).getId();
        }

        KommentarListeDTO commentList = DataUtil.loadKommentare(commentTypes, pkProjekt);
        // comment number 0 is selected, if nothing is selected as comment
        commentList.add(0, new KommentarDTO());

        // Both anomaly spinners share this one adapter, so an entry that fillFields appends for
        // anomalie1 also appears in anomalie2's list.
        ArrayAdapter<KommentarDTO> anomalienAdapter = new ArrayAdapter<KommentarDTO>(this,
                android.R.layout.simple_spinner_dropdown_item, commentList);

        anomalie1.setAdapter(anomalienAdapter);
        anomalie2.setAdapter(anomalienAdapter);

        // A fresh list of comment types 8 and 9 gets its own adapter for the removal comment, kept
        // apart from the anomaly list.
        commentTypes = new ArrayList<Integer>();
        commentTypes.add(8);
        commentTypes.add(9);
        commentList = DataUtil.loadKommentare(commentTypes, pkProjekt);
        // comment number 0 is selected, if nothing is selected as comment
        commentList.add(0, new KommentarDTO());
        ArrayAdapter<KommentarDTO> ausgeschiedenKommentarAdapter = new ArrayAdapter<KommentarDTO>(this,
                android.R.layout.simple_spinner_dropdown_item, commentList);
        ausgeschKommentar.setAdapter(ausgeschiedenKommentarAdapter);

        serverState = (ImageView) findViewById(R.id.serverState);

        connectivityReceiver = new ConnectivityReceiver(this);

    }

    /**
     * Any result other than RESULT_OK reloads the widgets from the current record; RESULT_OK is
     * passed on to this activity's caller and the activity closes.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
        {
            fillFields();
        }
        else
        {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Filling on each resume shows the record the cursor points at after returning from another
     * screen; the receiver listens on the custom serverState action and the task starts a fresh
     * state check.
     */
    protected void onResume()
    {
        super.onResume();
        fillFields();
        registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
        new ServerStateTask().execute(getBaseContext());
    }

    /**
     * getExtras() must not be null here. firstEinzeltier resets the cursor on every start,
     * including a restart after the activity was stopped, and runs before onResume's fillFields.
     */
    protected void onStart()
    {
        super.onStart();
        mode = getIntent().getExtras().getInt("mode");
        DataUtil.firstEinzeltier();
    }

    /**
     * Paired with the registerReceiver call in onResume.
     */
    protected void onStop()
    {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
        Log.d(TAG, "onstop");
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void serverGoneOnline()
    {
        serverState.setImageResource(R.drawable.ledgreen);
    }

    @Override
    public void serverGoneOffline()
    {
        serverState.setImageResource(R.drawable.ledred);
    }

    /**
     * Reuses the AKTION_ABSETZEN history entry of the current sow's pk, or creates one, then
     * stamps it with the current time and saves it; a BusinessException from saveHistory goes to
     * the caller.
     */
    @Override
    public void writeHistory(Object o) throws BusinessException
    {
        HistoryDTO history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_ABSETZEN);
        if (history == null)
        {
            history = new HistoryDTO();
            history.setAktion(HistoryDTO.AKTION_ABSETZEN);
            history.setPkSau(DataUtil.getCurrentSau().getPk());
        }

        history.setDatum(new Date());
        DataUtil.saveHistory(history);
    }

    /**
     * Copies the current record into the widgets, or closes the activity when the cursor has no
     * record.
     */
    private void fillFields()
    {
        SelektionDTO sel = DataUtil.getCurrentEinzeltier();

        if (sel != null)
        {
            tierID.setText(sel.getTaetowierNr());

            // Sex code 1 selects spinner position 1 and code 2 selects position 0; null or any
            // other code leaves the previous selection, which may belong to the record shown
            // before.
            if (sel.getGeschlecht() != null && sel.getGeschlecht().equals(1))
            {
                geschlecht.setSelection(1);
            }
            else if (sel.getGeschlecht() != null && sel.getGeschlecht().equals(2))
            {
                geschlecht.setSelection(0);
            }

            // Setting null clears the value left over from the previously shown record.
            if (sel.getZitzenL() != null)
                zitzenL.setText(sel.getZitzenL().toString());
            else
                zitzenL.setText(null);

            if (sel.getZitzenR() != null)
                zitzenR.setText(sel.getZitzenR().toString());
            else
                zitzenR.setText(null);

            // If the record's anomaly is not in the adapter (getPosition uses equals), it is
            // appended so it can be selected; a missing anomaly or one without id selects position
            // 0, the empty placeholder.
            if (sel.getAnomalie1() != null && sel.getAnomalie1().getId() != null)
            {
                ArrayAdapter<KommentarDTO> anomalieAdapter = (ArrayAdapter<KommentarDTO>) anomalie1.getAdapter();
                if (anomalieAdapter.getPosition(sel.getAnomalie1()) == -1)
                    anomalieAdapter.add(sel.getAnomalie1());
                anomalie1.setSelection(anomalieAdapter.getPosition(sel.getAnomalie1()));
            }
            else
                anomalie1.setSelection(0);

            if (sel.getAnomalie2() != null && sel.getAnomalie2().getId() != null)
            {
                ArrayAdapter<KommentarDTO> anomalieAdapter = (ArrayAdapter<KommentarDTO>) anomalie2.getAdapter();
                if (anomalieAdapter.getPosition(sel.getAnomalie2()) == -1)
                    anomalieAdapter.add(sel.getAnomalie2());
                anomalie2.setSelection(anomalieAdapter.getPosition(sel.getAnomalie2()));
            }
            else
                anomalie2.setSelection(0);

            // The date is shown in the device's locale date format.
            if (sel.getAusgeschieden() != null)
                buttonAusgeschieden.setText(DateFormat.getDateFormat(getApplicationContext()).format(
                        DataUtil.getCurrentEinzeltier().getAusgeschieden()));
            else
                buttonAusgeschieden.setText(null);

            // Position of the removal comment in its adapter; -1 means not found, so the comment
            // is appended and its position looked up again.
            int moo = 0;
            if (sel.getKommentarAusgeschieden() != null && sel.getKommentarAusgeschieden().getId() != null)
            {
                moo = ((ArrayAdapter<KommentarDTO>) ausgeschKommentar.getAdapter()).getPosition(sel
                        .getKommentarAusgeschieden());
                if (moo == -1)
                {
                    // the comment is not in the adapter, add it to the temporary
                    // list so it gets displayed
                    ((ArrayAdapter<KommentarDTO>) ausgeschKommentar.getAdapter()).add(sel.getKommentarAusgeschieden());
                    moo = ((ArrayAdapter<KommentarDTO>) ausgeschKommentar.getAdapter()).getPosition(sel
                            .getKommentarAusgeschieden());
                }
                ausgeschKommentar.setSelection(moo);
            }
            else
                ausgeschKommentar.setSelection(0);

            // An unset weaning date clears the button text.
            if (sel.getAbsetzDatum() != null)
                buttonAbgesetzt.setText(DateFormat.getDateFormat(getApplicationContext()).format(
                        DataUtil.getCurrentEinzeltier().getAbsetzDatum()));
            else
                buttonAbgesetzt.setText(null);

            // Refreshed after every fill because the cursor may have moved.
            displayButtons();
        }
        else
        {
            finish();
        }
    }

    /**
     * Writes the widget values into the current record in place and throws BusinessException when
     * a check fails; fields written before the throw stay set on the record.
     */
    private void saveET() throws BusinessException
    {
        SelektionDTO et = DataUtil.getCurrentEinzeltier();

        et.setTaetowierNr(tierID.getText().toString());

        // Inverse of fillFields: position 0 stores code 2 and any other position stores code 1, so
        // position 1 gives 1.
        if (geschlecht.getSelectedItemPosition() == 0)
        {
            et.setGeschlecht(2);
        }
        else
        {
            et.setGeschlecht(1);
        }

        et.setZitzenL(NumberUtil.getInteger(zitzenL));
        et.setZitzenR(NumberUtil.getInteger(zitzenR));
        // Position 0 yields the placeholder KommentarDTO whose id is null.
        et.setAnomalie1((KommentarDTO) anomalie1.getSelectedItem());
        et.setAnomalie2((KommentarDTO) anomalie2.getSelectedItem());

        // The removal date is compared as a full timestamp with the litter's getDatumAbf date; if
        // it is earlier, the error message carries that date formatted as dd.MM.yyyy.
        if (et.getAusgeschieden() != null)
        {
            if (DataUtil.getCurrentWurf().getDatumAbf() != null
                    && et.getAusgeschieden().compareTo(DataUtil.getCurrentWurf().getDatumAbf()) == -1)
            {
                Object[] param =
                { DateFormat.format("dd.MM.yyyy", DataUtil.getCurrentWurf().getDatumAbf()) };
                throw new BusinessException(getString(R.string.error_verlust_datum, param));
            }
            else
            {
                // A comment is required whenever a removal date is set; the placeholder has a null
                // id, so leaving position 0 selected fails.
                et.setKommentarAusgeschieden((KommentarDTO) ausgeschKommentar.getSelectedItem());
                if (et.getKommentarAusgeschieden() == null || et.getKommentarAusgeschieden().getId() == null)
                    throw new BusinessException(getString(R.string.error_ausgeschieden_kommentar_mandatory));
            }
        }
        else
        {
            // Without a removal date any stored comment is dropped.
            et.setKommentarAusgeschieden(null);
        }
    }

    /**
     * GONE instead of INVISIBLE also removes the button's space when there is no neighbour record.
     */
    private void displayButtons()
    {
        if (DataUtil.hasPreviousEinzeltier())
        {
            backButton.setVisibility(View.VISIBLE);
        }
        else
        {
            backButton.setVisibility(View.GONE);
        }

        if (DataUtil.hasNextEinzeltier())
        {
            nextButton.setVisibility(View.VISIBLE);
        }
        else
        {
            nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * One listener handles every button by view id. Any exception, including the BusinessException
     * from saveET, is logged and shown in a dialog; because finish and the cursor moves come after
     * saveET, a failed save leaves the current record on screen.
     */
    private class ButtonListener implements View.OnClickListener
    {

        public void onClick(View v)
        {
            try
            {
                if (v.getId() == buttonAusgeschieden.getId())
                {
                    // The picker opens on the stored removal date, or on today when none is set.
                    Calendar c = Calendar.getInstance();
                    if (DataUtil.getCurrentEinzeltier() != null
                            && DataUtil.getCurrentEinzeltier().getAusgeschieden() != null)
                        c.setTime(DataUtil.getCurrentEinzeltier().getAusgeschieden());

                    DatePickerDialog d = new DatePickerDialog(EinzeltierApkActivity.this, new DateListener(), c
                            .get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                    // The tag tells DateListener which field the picked date belongs to.
                    d.getDatePicker().setTag("ausscheiden");
                    d.show();

                }
                else if (v.getId() == cancelButton.getId())
                {
                    // Cancel skips saveET, but changes already made to the record object by date
                    // pickers and delete buttons stay on it.
                    finish();
                }
                else if (v.getId() == okButton.getId())
                {
                    // The activity closes only when the save passes its checks.
                    saveET();
                    finish();
                }
                else if (v.getId() == backButton.getId())
                {
                    // The edits are saved before the cursor moves, since fillFields would
                    // otherwise overwrite the widgets with the neighbour's values.
                    saveET();
                    if (DataUtil.hasPreviousEinzeltier())
                    {
                        DataUtil.previousEinzeltier();
                        fillFields();
                    }
                }
                else if (v.getId() == nextButton.getId())
                {
                    saveET();
                    if (DataUtil.hasNextEinzeltier())
                    {
                        DataUtil.nextEinzeltier();
                        fillFields();
                    }
                }
                else if (v.getId() == buttonDeleteAusgeschieden.getId())
                {
                    // Resetting the comment spinner to the placeholder matches saveET, which then
                    // clears the comment because no date is set.
                    DataUtil.getCurrentEinzeltier().setAusgeschieden(null);
                    buttonAusgeschieden.setText(null);
                    ausgeschKommentar.setSelection(0);
                }
                else if (v.getId() == notizButton.getId())
                {
                    NotizUtil.showNotiz(EinzeltierApkActivity.this);
                }
                else if (v.getId() == buttonAbgesetzt.getId())
                {
                    // Same picker setup as for the removal date, tagged for the weaning date.
                    Calendar c = Calendar.getInstance();
                    if (DataUtil.getCurrentEinzeltier() != null
                            && DataUtil.getCurrentEinzeltier().getAbsetzDatum() != null)
                        c.setTime(DataUtil.getCurrentEinzeltier().getAbsetzDatum());

                    DatePickerDialog d = new DatePickerDialog(EinzeltierApkActivity.this, new DateListener(), c
                            .get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                    d.getDatePicker().setTag("absetzen");
                    d.show();

                }
                else if (v.getId() == buttonDeleteAbgesetzt.getId())
                {
                    // Only the date is cleared; the weaning date has no comment attached.
                    DataUtil.getCurrentEinzeltier().setAbsetzDatum(null);
                    buttonAbgesetzt.setText(null);
                }
            }
            catch (Exception e)
            {
                Log.e(TAG, "error in buttonlistener", e);
                DialogUtil.showDialog(EinzeltierApkActivity.this, e.getMessage());
            }
        }
    }

    /**
     * Applies a picked date to the field named by the picker's tag, checking a removal date before
     * storing it.
     */
    private class DateListener implements DatePickerDialog.OnDateSetListener
    {

        public void onDateSet(DatePicker d, int year, int monthOfYear, int dayOfMonth)
        {

            // Only year, month and day are set, so the stored date keeps the current time of day.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SauDTO currentSau = DataUtil.getCurrentSau();

            // A removal date earlier than the sow's getLetztesAbferkelDatum is refused with a
            // dialog and nothing is stored.
            if (d.getTag() != null && ((String) d.getTag()).equals("ausscheiden"))
            {
                if (currentSau.getLetztesAbferkelDatum() != null
                        && currentSau.getLetztesAbferkelDatum().compareTo(c.getTime()) == 1)
                {
                    DialogUtil.showDialog(EinzeltierApkActivity.this,
                            getString(R.string.error_verlust_datum_abferkeldatum));
                }
                else if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbs() != null
                        && DateUtil.getDayStart(DataUtil.getCurrentWurf().getDatumAbs()).compareTo(DateUtil.getDayStart(c.getTime())) == -1)
                {
                    DialogUtil.showDialog(EinzeltierApkActivity.this,
                            getString(R.string.error_verlust_datum_absetzdatum));
                }
                else
                {
                    // Only a date that passes both checks reaches the record and the button text.
                    DataUtil.getCurrentEinzeltier().setAusgeschieden(c.getTime());

                    buttonAusgeschieden.setText(DateFormat.getDateFormat(getApplicationContext()).format(
                            DataUtil.getCurrentEinzeltier().getAusgeschieden()));
                }
            }
            else if (d.getTag() != null && ((String) d.getTag()).equals("absetzen"))
            {
                // The weaning date is stored without any date check.
                DataUtil.getCurrentEinzeltier().setAbsetzDatum(c.getTime());
                buttonAbgesetzt.setText(DateFormat.getDateFormat(getApplicationContext()).format(
                        DataUtil.getCurrentEinzeltier().getAbsetzDatum()));
            }

        }

    }
}
