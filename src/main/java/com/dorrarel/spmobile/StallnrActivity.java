/*
 * Lets the user enter a stall number, list the ear tags (OmDTO) already assigned to it, add
 * further tags by RFID scanning and then store or clear that stall number on each tag's selection
 * record. The screen has two states: hideElements shows only the number field and the next button,
 * and loadET fills assignedET and switches to displayElements. Scans run through ScanTask and
 * arrive one tag at a time in handleReceivedData. The ok, delete and per-row remove actions hand
 * the list to background AsyncTasks that read and write through DataUtil. assignedET is the single
 * list shared by the adapter, the reader callbacks and the tasks.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrarel.spmobile.common.AT288ReaderUtil;
import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.ConnectivityUtil;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.IAT288ReaderListener;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.common.StringUtil;
import com.dorrarel.spmobile.dto.OmDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.dto.SelektionListeDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StallnrActivity extends Activity implements IAT288ReaderListener, IServerStateListener {

    private String TAG = "StallnrActivity";

    private ImageButton okButton = null;
    private ImageButton cancelButton = null;
    private ImageButton scanButton = null;
    private ImageButton deleteButton = null;
    private ImageButton nextButton = null;
    private ImageButton notizButton = null;

    private Button resetButton = null;

    private EditText stallnr = null;

    private ListView etList = null;
    private TextView labelAnzahl = null;
    private TextView anzahl = null;

    /**
     * Null until loadET or the first scanned tag creates it. The same instance is handed to
     * OmItemAdapter, so changing it and calling updateETList refreshes the list view.
     */
    private List<OmDTO> assignedET = null;

    private boolean omReceived = false;

    private TextView fieldTitle;

    private AT288ReaderUtil readerUtil = null;

    private MediaPlayer mp1;

    private ConnectivityReceiver connectivityReceiver;

    private ImageView serverState;

    /**
     * Dialog shown while a save or delete task runs; each task's onPostExecute dismisses it.
     */
    private Dialog progress;

    /**
     * Dialog for scanning; it can also be created lazily in handleReceivedData when tags arrive
     * without scan() having run.
     */
    private Dialog scanProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_default);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_stallnr);

        ButtonListener buttonListener = new ButtonListener();
        cancelButton = (ImageButton)findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(buttonListener);

        okButton = (ImageButton)findViewById(R.id.okButton);
        okButton.setOnClickListener(buttonListener);

        deleteButton = (ImageButton)findViewById(R.id.deleteButton);
        deleteButton.setVisibility(View.INVISIBLE);
        deleteButton.setOnClickListener(buttonListener);

        notizButton = (ImageButton)findViewById(R.id.noteButton);
        notizButton.setOnClickListener(buttonListener);

        fieldTitle = (TextView)findViewById(R.id.fieldTitle);
        fieldTitle.setText(R.string.title_activity_stallnr);

        stallnr = (EditText)findViewById(R.id.stnrFieldStallnummer);
        stallnr.setSingleLine();
        // Pressing Done on the keyboard hides it and loads the list, just like the next button.
        // The listener returns true for every action, so it consumes each one.
        stallnr.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(stallnr.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    loadET();
                }
                return true;
            }
        });

        nextButton = (ImageButton)findViewById(R.id.stnrNextButton);
        nextButton.setOnClickListener(buttonListener);

        scanButton = (ImageButton)findViewById(R.id.stnrBtnScan);
        scanButton.setOnClickListener(buttonListener);

        resetButton = (Button)findViewById(R.id.stnrBtnReset);
        resetButton.setOnClickListener(buttonListener);

        labelAnzahl = (TextView)findViewById(R.id.stnrLabelAnzahl);
        anzahl = (TextView)findViewById(R.id.stnrFieldAnzahl);

        etList = (ListView)findViewById(R.id.stnrListET);

        serverState = (ImageView)findViewById(R.id.serverState);

        connectivityReceiver = new ConnectivityReceiver(this);

        // Beep played once for each newly added ear tag, not for duplicates.
        mp1 = MediaPlayer.create(getBaseContext(), R.raw.beep_om);

        hideElements();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The reader is only obtained when ear tag scanning is enabled in Configuration. The scan
        // button is shown only while the reader reports state 3, and is hidden otherwise.
        if (Configuration.etKzEnabled()) {
            readerUtil = AT288ReaderUtil.getInstance(this);
            if (readerUtil != null) {
                readerUtil.getHandle(this, AT288ReaderUtil.MODE_MULTIPLE);
                readerUtil.onResume();
                if (readerUtil.getState() == 3) {
                    scanButton.setVisibility(View.VISIBLE);
                } else {
                    scanButton.setVisibility(View.GONE);
                }
            }
        } else {
            scanButton.setVisibility(View.GONE);
        }

        // Each resume puts the screen back into the entry state, even if a list was shown before
        // the activity was paused.
        hideElements();

        // The receiver is registered here and unregistered in onStop, so it only listens while the
        // activity is visible. A fresh ServerStateTask is started on each resume.
        LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver,
                new IntentFilter("com.dorrarel.spmobile.serverState"));
        new ServerStateTask().execute(getBaseContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);
        Log.d(TAG, "onstop");
    }

    @Override
    public void beforeConnect() {
    }

    @Override
    public void afterConnect() {
        // Once the reader has connected, the scan button is revealed if it reports state 3.
        if (readerUtil.getState() == 3) {
            scanButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the reader handle that onResume acquired with getHandle.
        if (readerUtil != null) {
            readerUtil.releaseHandle(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void serverGoneOnline() {
        serverState.setImageResource(R.drawable.ledgreen);
    }

    @Override
    public void serverGoneOffline() {
        serverState.setImageResource(R.drawable.ledred);
    }

    /**
     * Shows the scan dialog and runs the inventory on a background thread. A Handler bound to the
     * UI thread calls stopScan two seconds later, which bounds each scan to about two seconds.
     * Failures are only logged.
     */
    private void scan() {
        try {
            scanProgress = MyProgressDialog.create(this, R.string.title_scan, null);
            scanProgress.show();

            new ScanTask().execute();

            final Handler h = new Handler();
            Runnable r = new Runnable()
            {
                @Override
                public void run()
                {
                    readerUtil.stopScan();
                }
            };

            h.postDelayed(r, 2 * 1000);

        } catch(Exception e) {
            Log.e(TAG, "error scanning tags", e);
        }
    }

    @Override
    public void handleReceivedData(String uii) {
        try {

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(stallnr.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            omReceived = true;
            // The UII is read from its end: the last 5 characters are the ear tag number, the 7
            // before them are the LFBIS, and the 2 before those are the prefix. For a 20-character
            // UII that is prefix = chars 12–13, lfbis = chars 14–20 and omnummer = chars 21–25
            // counted from 1, i.e. substring(6,8), substring(8,15), substring(15). A UII shorter
            // than 14 characters or non-digit numbers throws, and the exception is caught below
            // and shown in a dialog.
            Integer omnummer = Integer.valueOf(uii.substring(uii.length() - 5));
            Integer lfbis = Integer.valueOf(uii.substring(uii.length() - 12, uii.length() - 5));
            String prefix = uii.substring(uii.length() - 14, uii.length() - 12);
            OmDTO om = new OmDTO(lfbis, omnummer, prefix);

            if (assignedET == null) {
                assignedET = new ArrayList<OmDTO>();
            }

            if (scanProgress == null) {
                scanProgress = MyProgressDialog.create(this, R.string.title_scan, null);
            }
            // The dialog show and text update are posted with runOnUiThread, so they always run on
            // the UI thread.
            runOnUiThread(changeProgressMessage);

            // Duplicates are detected with OmDTO equality. A tag that is already listed is ignored
            // silently, with no beep and no list update.
            if (!assignedET.contains(om)) {
                mp1.start();

                assignedET.add(om);
                updateETList();
            }

        } catch(Exception e) {
            Log.e(TAG, "error handleReceivedData", e);
            DialogUtil.showDialog(this, e.getMessage());
        }
    }

    @Override
    public void afterScan() {
        if (scanProgress != null) {
            scanProgress.dismiss();
        }
    }

    @Override
    public void beforeScan() {
        omReceived = false;
    }

    private void saveStallnummern() {
        // Does nothing when no list has been loaded or scanned yet.
        if (assignedET != null) {
            progress = MyProgressDialog.create(this, R.string.title_save, null);
            progress.show();

            new SaveStallnummernTask().execute();
        }
    }

    private void displayErrorMessage(final Object[] errParams) {
        // The error text is formatted with prefix, ear tag number and LFBIS, in that order, as
        // filled in by SaveStallnummernTask.
        DialogUtil.showDialog(this, getString(R.string.error_om_einzeltier_not_found, errParams));
    }

    private void updateETList() {
        if (assignedET != null) {
            anzahl.setText(String.valueOf(assignedET.size()));
        }

        // The first call binds a new adapter to the current assignedET. Later calls only notify
        // it, which relies on assignedET still being the same instance the adapter holds.
        if (etList.getAdapter() == null) {
            OmItemAdapter omItemAdapter = new OmItemAdapter(this, assignedET);
            etList.setAdapter(omItemAdapter);
        } else {
            ((ArrayAdapter<OmDTO>) etList.getAdapter()).notifyDataSetChanged();
        }
    }

    private void loadET() {
        // An empty or blank stall number is ignored, so the screen stays in the entry state.
        if (StringUtil.convertEmptyToNull(stallnr.getText().toString()) != null) {

            List<SelektionDTO> selektionen = DataUtil.getETForStallnummer(stallnr.getText().toString());
            Iterator<SelektionDTO> iter = selektionen.iterator();
            assignedET = new ArrayList<>();
            // The adapter is cleared because assignedET is replaced by a new list. updateETList
            // then builds a fresh adapter on it, and the old adapter would otherwise keep showing
            // the previous list.
            etList.setAdapter(null);
            while (iter.hasNext()) {
                SelektionDTO selektion = iter.next();
                assignedET.add(selektion.getOhrmarke());
            }
            displayElements();
            updateETList();
        }
    }

    /**
     * Called with a row's remove button. getView stores the row holder in the button's tag, which
     * is how the ear tag to remove is found.
     */
    public void removeOmHandler(View v) {
        try {
            OmHolder holder = (OmHolder) v.getTag();

            if (holder != null) {
                ((ArrayAdapter<OmDTO>) etList.getAdapter()).remove(holder.om);
                ((ArrayAdapter<OmDTO>) etList.getAdapter()).notifyDataSetChanged();
                assignedET.remove(holder.om);
                // Clears the stall number for this one tag in the background. The task runs with
                // reset false, so afterwards the list is refreshed rather than the screen being
                // reset.
                deleteStallnummer(holder.om);
                updateETList();
            }
        } catch(Exception e) {
            DialogUtil.showDialog(this, e.getMessage());
        }
    }

    private void deleteStallnummern() {
        if (assignedET != null) {
            progress = MyProgressDialog.create(this, R.string.title_delete, null);
            progress.show();

            // reset true makes the task call cancelAction after success, which returns the screen
            // to the entry state.
            new DeleteStallnummernTask().execute(assignedET, true);
        }
    }

    private void deleteStallnummer(OmDTO om) {
        // A single tag is wrapped in a one-element list so it can go through the same delete task
        // as a whole list.
        List<OmDTO> tmpET = new ArrayList<>();
        tmpET.add(om);
        progress = MyProgressDialog.create(this, R.string.title_delete, null);
        progress.show();

        new DeleteStallnummernTask().execute(tmpET, false);
    }

    private void displayElements() {
        okButton.setVisibility(View.VISIBLE);
        if (readerUtil != null) {
            scanButton.setVisibility(View.VISIBLE);
        }
        // The reset button appears only for an empty list. For any non-empty or null list the
        // delete button is shown instead.
        if (assignedET != null && assignedET.isEmpty()) {
            resetButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);
        } else {
            resetButton.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        }
        labelAnzahl.setVisibility(View.VISIBLE);
        anzahl.setVisibility(View.VISIBLE);
        etList.setVisibility(View.VISIBLE);

        nextButton.setVisibility(View.INVISIBLE);

        // The number field is locked so the shown list stays tied to the loaded stall number until
        // cancel.
        stallnr.setEnabled(false);
    }

    private void hideElements() {
        okButton.setVisibility(View.INVISIBLE);
        // The scan button is only touched when a reader exists, because onResume already hid it
        // otherwise.
        if (readerUtil != null) {
            scanButton.setVisibility(View.INVISIBLE);
        }
        deleteButton.setVisibility(View.INVISIBLE);
        resetButton.setVisibility(View.INVISIBLE);
        labelAnzahl.setVisibility(View.INVISIBLE);
        anzahl.setVisibility(View.INVISIBLE);
        etList.setVisibility(View.INVISIBLE);

        nextButton.setVisibility(View.VISIBLE);

        stallnr.setEnabled(true);
    }

    private void cancelAction() {
        // Cancel works in two stages. With an empty field it closes the activity. Otherwise it
        // clears the number and the list, returns to the entry state and forces the keyboard open
        // for a new entry.
        if (StringUtil.convertEmptyToNull(stallnr.getText().toString()) == null) {
            finish();
        } else {
            stallnr.setEnabled(true);
            stallnr.setText(null);
            // the list is only loaded after the stall number has been confirmed
            if (assignedET != null) {
                assignedET.clear();
                updateETList();
            }

            hideElements();
            stallnr.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInputFromWindow(stallnr.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Dispatches clicks by comparing view ids. Any exception from an action is logged and shown to
     * the user in a dialog.
     */
    private class ButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            try {
                if (v.getId() == cancelButton.getId()) {
                    cancelAction();
                } else if (v.getId() == okButton.getId()) {
                    saveStallnummern();
                } else if (v.getId() == scanButton.getId()) {
                    scan();
                } else if (v.getId() == resetButton.getId()) {
                    // Reset only empties the list on screen. No stored data is changed.
                    if (assignedET != null) {
                        assignedET.clear();
                        updateETList();
                    }
                } else if (v.getId() == deleteButton.getId()) {
                    deleteStallnummern();
                } else if    (v.getId() == nextButton.getId()) {
                    loadET();
                } else if (v.getId() == notizButton.getId()) {
                    NotizUtil.showNotiz(StallnrActivity.this);
                }
            } catch(Exception e) {
                Log.e(TAG, "error in buttonlistener", e);
                DialogUtil.showDialog(StallnrActivity.this, e.getMessage());
            }
        }
    }

    /**
     * Writes the entered stall number onto the selection of each tag in assignedET and reports
     * "OK", "error" or an exception message to onPostExecute.
     */
    private class SaveStallnummernTask extends AsyncTask<Void, Void, String> {

        private Object[] errParams;
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Void... params) {
            try{

                // Lookup order per tag: the local selection for the full ear tag; if there is none
                // and the device is online, a server lookup, and an unsuccessful one aborts the
                // whole save with "error". Tags processed before the abort stay saved.
                for (OmDTO om : assignedET) {
                    SelektionDTO selektion = DataUtil.getSelektion(om);
                    if (selektion == null && ConnectivityUtil.isOnline()) {
                        selektion = DataUtil.getSelektion(getApplicationContext(),
                                (ConnectivityManager) StallnrActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE), om);
                        if (selektion == null) {
                            errParams = new Object[3];
                            errParams[0] = om.getPrefix();
                            errParams[1] = om.getOmnummer();
                            errParams[2] = om.getLfbis();
                            return "error";
                        }
                    }
                    if (selektion == null) {
                        // Without an LFBIS match, a match that ignores the LFBIS is used only when
                        // it is unique. Zero or several matches fall through to a new selection.
                        SelektionListeDTO selektionen = DataUtil.getSelektionOhneLFBIS(om);
                        if (selektionen != null && selektionen.size() == 1) {
                            selektion = selektionen.get(0);
                        }
                    }
                    if (selektion == null) {
                        // With no match at all, a new selection holding just the ear tag is
                        // created, so each tag in the list gets saved.
                        selektion = new SelektionDTO();
                        selektion.setOhrmarke(om);
                    }
                    selektion.setStallnummer(stallnr.getText().toString());
                    DataUtil.saveSelektion(getApplicationContext(),
                            (ConnectivityManager) StallnrActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE), selektion, false);
                }
                return "OK";

            } catch(Exception e) {
                Log.e(TAG, "error saving stallnummern");
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();

            if ("OK".equals(result)) {
                // The success message depends on connectivity when the task finishes, telling the
                // user whether the data was only stored locally.
                int titleId = !ConnectivityUtil.isOnline().booleanValue()
                        ? R.string.message_save_stallnummern_local
                        : R.string.message_save_stallnummern;
                DialogUtil.showDialog(StallnrActivity.this, getString(titleId));
                // After a successful save the screen is reset for the next stall number.
                cancelAction();
            } else if ("error".equals(result)) {
                displayErrorMessage(this.errParams);
            } else {
                DialogUtil.showDialog(StallnrActivity.this, result);
            }

        }
    }

    /**
     * Clears the stall number from each given tag's selection. It expects params[0] to be the list
     * of ear tags and params[1] a Boolean that chooses between resetting the screen and only
     * refreshing the list afterwards.
     */
    private class DeleteStallnummernTask extends AsyncTask<Object, Void, String> {

        private List<OmDTO> lstOm;
        private Boolean reset;

        private Object[] errParams;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Object... params) {

            try {

                lstOm = (List<OmDTO>) params[0];
                reset = (Boolean) params[1];

                for (OmDTO om : lstOm) {
                    // Uses the same local lookup as saving, including the unique match without
                    // LFBIS, but never queries the server.
                    SelektionDTO selektion = DataUtil.getSelektion(om);
                    if (selektion == null) {
                        SelektionListeDTO selektionen = DataUtil.getSelektionOhneLFBIS(om);
                        if (selektionen != null && selektionen.size() == 1) {
                            selektion = selektionen.get(0);
                        }
                    }
                    if (selektion != null) {
                        // A selection with an id keeps its record and only loses its stall number.
                        // One without an id is deleted outright.
                        if (selektion.getId() != null) {
                            selektion.setStallnummer(null);
                            DataUtil.saveSelektion(getApplicationContext(),
                                    (ConnectivityManager) StallnrActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE), selektion, false);
                        } else {
                            DataUtil.deleteSelektion(selektion);
                        }
                    }
                }
                return "OK";

            } catch(Exception e) {
                Log.e(TAG, "error deleting stallnummern");
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String s) {
            progress.dismiss();

            if ("OK".equals(s)) {
                if (reset != null && reset) {
                    cancelAction();
                } else {
                    updateETList();
                }
            } else if ("error".equals(s)) {
                displayErrorMessage(this.errParams);
            } else {
                DialogUtil.showDialog(StallnrActivity.this, s);
            }
        }
    }

    /**
     * Runs the reader inventory off the UI thread. scan() stops it after two seconds, and results
     * arrive through handleReceivedData.
     */
    private class ScanTask extends AsyncTask<Object, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Object... params) {

            readerUtil.Inventory(null);

            return null;
        }
    }

    /**
     * Shows the scan dialog again if it is not showing, and updates its text with the current
     * number of listed tags.
     */
    private final Runnable changeProgressMessage = new Runnable() {
        @Override
        public void run() {
            if (!scanProgress.isShowing()) {
                scanProgress.show();
            }
            TextView txt = (TextView)scanProgress.findViewById(R.id.progressText);
            if (txt != null) {
                txt.setText(getString(R.string.progress_text_om, assignedET.size()));
            }
        }
    };

    /**
     * Row adapter that reuses recycled views through an OmHolder kept in each view's tag. Each row
     * shows only the ear tag number.
     */
    class OmItemAdapter extends ArrayAdapter<OmDTO> {

        Activity context;
        List<OmDTO> data;

        public OmItemAdapter(Activity activity, List<OmDTO> data) {
            super(activity, R.layout.om_item_layout, data);

            this.context = activity;
            this.data = data;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            OmHolder holder = null;
            if (v == null) {

                v = context.getLayoutInflater().inflate(R.layout.om_item_layout, null);
                holder = new OmHolder();
                holder.itmText = (TextView) v.findViewById(R.id.itmText);
                holder.itmButton = (ImageButton)v.findViewById(R.id.itmButton);

                v.setTag(holder);
            }

            holder = (OmHolder)v.getTag();
            OmDTO om = data.get(position);
            holder.om = om;
            holder.itmText.setText(om.getOmnummer().toString());
            // The holder is also placed on the row's button so removeOmHandler can recover the tag
            // from the clicked button alone.
            holder.itmButton.setTag(holder);
            holder.index = position;

            return v;
        }
    }

    static class OmHolder {
        OmDTO om;
        TextView itmText;
        ImageButton itmButton;
        int index;
    }
}
