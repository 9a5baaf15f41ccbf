/*
 * Lets the user build a named TierAuswahl from ear-tag numbers, save it, and reload or delete
 * selections that were saved earlier. An ear tag arrives in one of three ways: picked from the
 * autocomplete suggestions, typed in, or delivered through handleOMData. addAction resolves it to
 * a SelektionDTO, either at once from DataUtil or later through SelektionReaderTask in the
 * background. AuswahlItemAdapter.addEntry then appends that entry to the visible list and adds a
 * matching detail to currentAuswahl, so the two stay in step. selectedOM is shared state that
 * OmTextListener clears on every text change, so each writer sets the field text first and
 * selectedOM second. The progress dialog field is shared between SelektionReaderTask and
 * handleOMData, and the server LED is switched by the IServerStateListener callbacks.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.ConnectivityUtil;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.OmNrAdapter;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.common.StringUtil;
import com.dorrarel.spmobile.common.TierAuswahlPersistenceTask;
import com.dorrarel.spmobile.dto.OmDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.dto.SelektionListeDTO;
import com.dorrarel.spmobile.dto.TierAuswahlDTO;
import com.dorrarel.spmobile.dto.TierAuswahlDetailDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;
import com.dorrarel.spmobile.rfid.OMBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IServerStateListener so the ConnectivityReceiver built in onCreate can be handed this
 * activity as its listener.
 */
public class AuswahlActivity extends OMBaseActivity implements IServerStateListener {

    private ConnectivityReceiver connectivityReceiver;
    private final String TAG = AuswahlActivity.class.getSimpleName();
    private ImageButton cancelButton;
    private ImageButton scanButton;
    private ImageButton okButton;
    private ImageButton listButton;
    private ImageButton notizButton;
    private ImageButton addButton;
    private ImageView serverState = null;
    private ListView auswahlList = null;
    private TextView anzahl = null;
    /**
     * Ear tag chosen from the suggestions or delivered by handleOMData; null means addAction falls
     * back to the number typed in omField.
     */
    private OmDTO selectedOM = null;
    private AutoCompleteTextView omField;
    private TextView fieldTitle;

    private EditText fieldBezeichnung;
    /**
     * Selection being edited; its details list mirrors the rows in auswahlList by Einzeltier id,
     * and it is replaced wholesale by setCurrentAuswahl.
     */
    private TierAuswahlDTO currentAuswahl;
    private AlertDialog selectionList;
    /**
     * Shown by SelektionReaderTask and dismissed either by that task or by handleOMData, whichever
     * comes first.
     */
    private Dialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Display custom action bar
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_default);

        setContentView(R.layout.activity_auswahl);

        cancelButton = (ImageButton) findViewById(R.id.cancelButton);
        scanButton = (ImageButton) findViewById(R.id.scanButton);
        okButton = (ImageButton) findViewById(R.id.okButton);
        addButton = (ImageButton) findViewById(R.id.addButton);
        listButton = (ImageButton) findViewById(R.id.listButton);
        fieldTitle = (TextView) findViewById(R.id.fieldTitle);
        fieldTitle.setText(getString(R.string.label_tier_auswahl));
        fieldBezeichnung = (EditText) findViewById(R.id.bezeichnung);

        omField = (AutoCompleteTextView) findViewById(R.id.omField);
        omField.setAdapter(new OmNrAdapter(this,new SelektionListeDTO()));
        omField.setOnItemClickListener(new OmItemClickListener());
        omField.addTextChangedListener(new OmTextListener());
        ButtonListener bl = new ButtonListener();
        cancelButton.setOnClickListener(bl);
        scanButton.setOnClickListener(bl);
        okButton.setOnClickListener(bl);
        notizButton = (ImageButton)findViewById(R.id.noteButton);
        notizButton.setOnClickListener(bl);
        addButton.setOnClickListener(bl);
        listButton.setOnClickListener(bl);
        auswahlList = (ListView)findViewById(R.id.auswahlList);
        // This list object is the one shared with the ArrayAdapter, and it is changed in place by
        // addEntry, deleteEntry and setCurrentAuswahl.
        auswahlList.setAdapter(new AuswahlItemAdapter(this, new SelektionListeDTO()));
        anzahl = (TextView)findViewById(R.id.anzahl);
        serverState = (ImageView)findViewById(R.id.serverState);
        connectivityReceiver = new ConnectivityReceiver(this);
        // Starts with no details; addEntry creates the details list lazily on the first add.
        currentAuswahl = new TierAuswahlDTO();
    }


    public AuswahlActivity() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();  // Always call the superclass
    }

    @Override
    protected void onResume() {
        super.onResume();  // Always call the superclass method first
        // Registered here and unregistered in onStop; the task triggers a fresh server check each
        // time the screen resumes.
        registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
        new ServerStateTask().execute(getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();  // Always call the superclass method first
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // called when a new Intent is delivered to this activity
        DialogUtil.showDialog(this, "New Intend"+intent.getAction());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Clearing the text already fires OmTextListener, which nulls selectedOM; the next line
        // makes the reset explicit.
        omField.setText(null);
        selectedOM = null;
    }

    @Override
    public void serverGoneOnline() {
        serverState.setImageResource(R.drawable.ledgreen);
    }

    @Override
    public void serverGoneOffline() {
        serverState.setImageResource(R.drawable.ledred);
    }

    @Override
    public void handleOMData(OmDTO omDTO) {
        try {
            if (progress != null) {
                progress.dismiss();
            }
            // The text must be set before selectedOM, because setText fires OmTextListener, which
            // would otherwise null the freshly set value.
            omField.setText(omDTO.getOmnummer().toString());
            selectedOM = omDTO;
            // A BusinessException from addAction, for example a tag with no match, lands in the
            // catch below and is shown as a dialog.
            addAction();
        } catch (Exception ex) {
            Log.e(TAG, "error handleOMData", ex);
            DialogUtil.showDialog(this, ex.getMessage());
        }
    }

    @Override
    public ImageButton getScanButton() {
        return scanButton;
    }

    private class OmItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            OmNrAdapter adapter = (OmNrAdapter) parent.getAdapter();
            // Same order as in handleOMData: text first, then selectedOM, so the text listener
            // does not wipe the selection. The OmDTO is rebuilt from lfbis, omnummer and prefix of
            // the chosen row's ear tag.
            omField.setText(adapter.getData().get(pos).getOhrmarke().getOmnummer().toString());
            selectedOM = new OmDTO(
                    adapter.getData().get(pos).getOhrmarke().getLfbis(),
                    adapter.getData().get(pos).getOhrmarke().getOmnummer(),
                    adapter.getData().get(pos).getOhrmarke().getPrefix());
        }
    }

    private class OmTextListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit, including programmatic setText calls, invalidates a previously chosen ear
            // tag.
            selectedOM = null;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class ButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                // Dispatches by view id; a click on the scan button matches none of these branches
                // and so does nothing here.
                if (v.getId() == cancelButton.getId()) {
                    finish();
                } else if (v.getId() == okButton.getId()) {
                    speichernAction();
                } else if (v.getId() == notizButton.getId()) {
                    NotizUtil.showNotiz(AuswahlActivity.this);
                } else if (v.getId() == addButton.getId()) {
                    addAction();
                } else if (v.getId() == listButton.getId()) {
                    openSelectionList();
                }
            } catch (Exception ex) {
                Log.e(TAG, "error onClick", ex);
                DialogUtil.showDialog(AuswahlActivity.this, ex.getMessage());
                // After a failure the selection is dropped, so the next add reads the typed text
                // again.
                selectedOM = null;
            }
        }
    }

    @Override
    public ImageButton getReaderConnectionButton() {
        // nothing to do
        return null;
    }

    /**
     * With a selected ear tag, it looks the tag up locally first and falls back to a background
     * lookup. Without one, it parses the typed text as a number and looks up an Einzeltier by OM
     * lfdnr. For example, a typed 1234 becomes getEinzeltierByOmLfdnr(1234), and a miss throws. An
     * empty field does nothing.
     */
    private void addAction() throws BusinessException {
        SelektionDTO selektionDTO = null;
        if (selectedOM != null) {
            selektionDTO = DataUtil.getSelektion(selectedOM);
            if (selektionDTO == null) {
                // The result arrives asynchronously through runOnUiThread; selektionDTO stays
                // null, so nothing is added synchronously below.
                SelektionReaderTask task = new SelektionReaderTask();
                task.execute(selectedOM);
            }
        } else {
            if (StringUtil.getString(omField) != null) {
                selektionDTO = DataUtil.getEinzeltierByOmLfdnr(NumberUtil.getLong(omField));
                if (selektionDTO == null) {
                    throw new BusinessException(getString(R.string.error_om_einzeltier_not_found, "", NumberUtil.getLong(omField)));
                }
            }
        }
        if (selektionDTO != null) {
            ((AuswahlItemAdapter) auswahlList.getAdapter()).addEntry(selektionDTO);
        }
    }

    /**
     * Requires a non-empty name and at least one row, throwing a BusinessException otherwise, then
     * persists currentAuswahl, whose details were kept in step by addEntry and deleteEntry.
     */
    private void speichernAction() throws BusinessException {
        // check mandatory name
        if (StringUtil.getString(fieldBezeichnung) == null) {
            throw new BusinessException(getString(R.string.error_tier_auswahl_bezeichnung_mandatory));
        }
        currentAuswahl.setBezeichnung(StringUtil.getString(fieldBezeichnung));
        SelektionListeDTO data = ((AuswahlItemAdapter) auswahlList.getAdapter()).getData();
        if (data == null || data.isEmpty()) {
            throw new BusinessException(getString(R.string.error_tier_auswahl_bezeichnung_no_animals));
        }
        // Persistence runs asynchronously, so this method returns before the selection is stored.
        TierAuswahlPersistenceTask task = new TierAuswahlPersistenceTask(this, Boolean.TRUE);
        task.execute(currentAuswahl);
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap; it closes only through OK or by
     * tapping a stored entry, which loads it.
     */
    private void openSelectionList() {
        // this is the selection list dialog to choose from the user stored choices
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.label_tier_auswahl);
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.auswahl_liste, null);
        builder.setView(view);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.auswahlList);
        listView.setAdapter(new AuswahlListAdapter(this, DataUtil.getTierAuswahlen()));
        // Kept in a field so the row click listener in AuswahlListAdapter can dismiss it after
        // loading a selection.
        selectionList = builder.create();
        selectionList.show();
    }

    static class AuswahlHolder {

        TextView itmBezeichnung;
        ImageButton itmDeleteButton;
    }

    class AuswahlListAdapter extends ArrayAdapter<TierAuswahlDTO> {

        Activity context;
        List<TierAuswahlDTO> data;

        public AuswahlListAdapter(Activity context, List<TierAuswahlDTO> data) {
            super(context, R.layout.auswahl_liste_item_layout, data);
            this.context = context;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Listeners are attached only when a row is first inflated. Recycled rows keep them
            // and find their item through the view tag.
            if (convertView == null) {
                LayoutInflater inflater = context.getLayoutInflater();
                convertView = inflater.inflate(R.layout.auswahl_liste_item_layout, null);
                // Hold the views in new object, so we don't have to look them up constantly.
                AuswahlHolder holder = new AuswahlHolder();
                holder.itmBezeichnung = (TextView) convertView.findViewById(R.id.itmBezeichnung);
                holder.itmBezeichnung.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds whichever TierAuswahlDTO this row currently shows, because
                        // getView re-tags the row on every bind.
                        TierAuswahlDTO auswahl = (TierAuswahlDTO) v.getTag();
                        setCurrentAuswahl(auswahl);
                        selectionList.dismiss();
                    }
                });
                holder.itmDeleteButton = (ImageButton) convertView.findViewById(R.id.deleteButton);
                holder.itmDeleteButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TierAuswahlDTO auswahl = (TierAuswahlDTO) v.getTag();
                        if (auswahl != null) {
                            // Deletes from storage first, then from the adapter's list, then
                            // refreshes the dialog list. The currently loaded currentAuswahl is
                            // not touched.
                            DataUtil.deleteTierAuswahl(auswahl);
                            data.remove(auswahl);
                            AuswahlListAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
                convertView.setTag(holder);
            }
            AuswahlHolder holder = (AuswahlHolder) convertView.getTag();
            TierAuswahlDTO auswahl = data.get(position);
            holder.itmBezeichnung.setText(auswahl.getBezeichnung());
            // Re-tagging on every bind makes a recycled row act on its current item instead of the
            // item it was first created for.
            holder.itmBezeichnung.setTag(auswahl);
            holder.itmDeleteButton.setTag(auswahl);
            return convertView;
        }

        public List<TierAuswahlDTO> getData() {
            return data;
        }
    }

    /**
     * Loads each detail's Einzeltier by id into a new list and swaps it into the item adapter.
     * currentAuswahl.getDetails() must be non-null here, because it is iterated directly.
     */
    private void setCurrentAuswahl(TierAuswahlDTO auswahl) {
        this.currentAuswahl = auswahl;
        fieldBezeichnung.setText(currentAuswahl.getBezeichnung());
        SelektionListeDTO selectionList = new SelektionListeDTO();
        for (TierAuswahlDetailDTO detail : currentAuswahl.getDetails()) {
            SelektionDTO selektionDTO = DataUtil.getSelektionById(detail.getEinzeltierId());
            selectionList.add(selektionDTO);
        }
        ((AuswahlItemAdapter)auswahlList.getAdapter()).getData().clear();
        ((AuswahlItemAdapter)auswahlList.getAdapter()).getData().addAll(selectionList);
        ((AuswahlItemAdapter)auswahlList.getAdapter()).notifyDataSetChanged();
    }

    public class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Shared by all item rows; the tag carries the SelektionDTO of the row, set in
            // AuswahlItemAdapter.getView.
            if (v.getId() == R.id.deleteButton) {
                SelektionDTO selektion = (SelektionDTO) v.getTag();
                ((AuswahlItemAdapter) auswahlList.getAdapter()).deleteEntry(selektion);
            }
        }
    }

    static class Holder {
        TextView itmInfo1;
        TextView itmInfo2;
        TextView itmInfo3;
        ImageButton deleteButton;
    }

    class AuswahlItemAdapter extends ArrayAdapter<SelektionDTO> {
        Activity context;
        SelektionListeDTO data;

        public AuswahlItemAdapter(Activity context, SelektionListeDTO data) {
            // Passing data to super makes ArrayAdapter count and fetch rows from the same list
            // that addEntry and deleteEntry change.
            super(context, R.layout.history_item_layout, data);
            this.context = context;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = context.getLayoutInflater();
                convertView = inflater.inflate(R.layout.auswahl_item_layout, null);
                // Hold the views in new object, so we don't have to look them up constantly.
                Holder holder = new Holder();
                holder.itmInfo1 = (TextView) convertView.findViewById(R.id.itmInfo1);
                holder.itmInfo2 = (TextView) convertView.findViewById(R.id.itmInfo2);
                holder.itmInfo3 = (TextView) convertView.findViewById(R.id.itmInfo3);
                holder.deleteButton = (ImageButton) convertView.findViewById(R.id.deleteButton);
                holder.deleteButton.setOnClickListener(new MyOnClickListener());
                convertView.setTag(holder);
            }
            Holder holder = (Holder) convertView.getTag();
            SelektionDTO selektion = data.get(position);
            holder.itmInfo1.setText(selektion.getTaetowierNr());
            if (selektion.getPvcNummer() != null) {
                holder.itmInfo2.setText(selektion.getPvcNummer().toString());
            } else {
                holder.itmInfo2.setText(null);
            }
            if (selektion.getOhrmarke() != null && selektion.getOhrmarke().getOmnummer() != null) {
                holder.itmInfo3.setText(selektion.getOhrmarke().getOmnummer().toString());
            } else {
                holder.itmInfo3.setText(null);
            }
            holder.deleteButton.setTag(selektion);
            return convertView;
        }

        public SelektionListeDTO getData() {
            return data;
        }

        /**
         * Removes the row and the first detail with the same Einzeltier id. Rows only enter
         * through addEntry or setCurrentAuswahl, and both leave the details list non-null.
         */
        public void deleteEntry(SelektionDTO selektion) {
            data.remove(selektion);
            int index = 0;
            boolean found = false;
            // Only the index is recorded inside the loop. The removal happens afterwards, because
            // removing during the for-each would break the iteration.
            for (TierAuswahlDetailDTO detail : currentAuswahl.getDetails()) {
                if (detail.getEinzeltierId().equals(selektion.getId())) {
                    found = true;
                    break;
                }
                index++;
            }
            // Example: with detail ids [7, 9, 12], deleting id 9 stops the loop at index 1,
            // leaving [7, 12]. An id with no match leaves the details unchanged.
            if (found)
                currentAuswahl.getDetails().remove(index);
            super.notifyDataSetChanged();
        }
        /**
         * Duplicates, judged by SelektionDTO.equals, are skipped, so no second detail is created
         * for them. The view is refreshed and the field is cleared either way.
         */
        public void addEntry(SelektionDTO selektion) {
            if (!data.contains(selektion)) {
                data.add(selektion);
                if (currentAuswahl.getDetails() == null) {
                    currentAuswahl.setDetails(new ArrayList<TierAuswahlDetailDTO>());
                }
                TierAuswahlDetailDTO detail = new TierAuswahlDetailDTO();
                detail.setEinzeltierId(selektion.getId());
                currentAuswahl.getDetails().add(detail);
            }
            super.notifyDataSetChanged();
            // Clearing the field also nulls selectedOM through OmTextListener, ready for the next
            // tag.
            omField.setText(null);
        }
    }

    private class SelektionReaderTask extends AsyncTask<OmDTO, Void, String> {

        @Override
        protected void onPreExecute() {
            // Progress is shown only when online; offline, doInBackground returns the not-found
            // message straight away.
            if (ConnectivityUtil.isOnline()) {
                progress = MyProgressDialog.create(AuswahlActivity.this, R.string.title_selektion, null);
                progress.show();
            }
        }

        @Override
        protected String doInBackground(OmDTO... params) {
            try {
                OmDTO omDTO = params[0];
                if (ConnectivityUtil.isOnline()) {
                    // Performs the lookup for the ear tag in the background, using the system
                    // connectivity service.
                    final SelektionDTO selektion = DataUtil.getSelektion(getApplicationContext(), (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE), omDTO);
                    if (selektion != null) {
                        // the adapter and the views may only be changed on the UI thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((AuswahlItemAdapter)auswahlList.getAdapter()).addEntry(selektion);
                            }
                        });
                        // "OK" is the success sentinel that onPostExecute checks; any other string
                        // is shown to the user as an error.
                        return "OK";
                    } else {
                        return getString(R.string.error_om_einzeltier_not_found, omDTO.getPrefix(), omDTO.getOmnummer());
                    }
                } else {
                    // Offline is reported with the same not-found message as a lookup miss.
                    return getString(R.string.error_om_einzeltier_not_found, omDTO.getPrefix(), omDTO.getOmnummer());
                }
            } catch (Exception ex) {
                Log.e(TAG, "error doInBackground", ex);
                return ex.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String status) {
            if (progress != null) {
                progress.dismiss();
            }
            // The dialog is shown only for failures, whether a not-found message or an exception
            // message from doInBackground.
            if (!"OK".equals(status)) {
                DialogUtil.showDialog(AuswahlActivity.this, status);
            }
        }
    }
}
