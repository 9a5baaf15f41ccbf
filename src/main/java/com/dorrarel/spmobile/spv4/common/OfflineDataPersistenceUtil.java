/*
 * Uploads data that was recorded offline, stage by stage, then reports one combined result; it can
 * also delete that local data. persistOfflineData opens a progress dialog and starts a chain in
 * this order: Stammdaten, Belegungen, Wuerfe, Selektionen, Verkaeufe, Notiz, VetProbennahmen,
 * FerkelVerluste, StallBegehungen, Wiegungen, Umstallungen, Behandlungen and finally the OM task,
 * whose completion calls showResult. Most stages load their records into an iterator field and
 * hand the first record, together with this object, to a persistence task; the matching next*
 * override then sends the following record or opens the next stage. Verkaeufe, Umstallungen and
 * Behandlungen instead recurse through a Handler.Callback, one record per call. Errors and
 * messages collect in two HTML strings through addError and addMessage, and these decide what
 * showResult displays.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorrarel.spmobile.spv4.MyProgressDialog;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.FerkelVerlustDTO;
import com.dorrarel.spmobile.spv4.dto.KundeDTO;
import com.dorrarel.spmobile.spv4.dto.NotizDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.StallBegehungDTO;
import com.dorrarel.spmobile.spv4.dto.UmstallungDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;
import com.dorrarel.spmobile.spv4.dto.VetBehandlungDTO;
import com.dorrarel.spmobile.spv4.dto.VetProbennahmeDTO;
import com.dorrarel.spmobile.spv4.dto.WiegungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements every stage's iterator interface plus the OM listener, so one instance is handed to
 * all tasks and carries the position of the whole run. The collected error and message text is
 * only ever appended to in this class.
 */
public class OfflineDataPersistenceUtil implements IOfflineBelegungIterator, IOfflineStammdatenIterator, IOfflineWurfIterator, IOfflineSelektionIterator, IOfflineOMListener, IOfflineNotizIterator, IOfflineVetProbennahmeIterator, IOfflineFerkelVerlusteIterator, IOfflineStallBegehungIterator, IOfflineWiegungIterator {

    private final String TAG = OfflineDataPersistenceUtil.class.getSimpleName();

    /**
     * Created by persistOfflineData or deleteOfflineData and closed by showResult or by any catch
     * block. Every close checks for null and isShowing first.
     */
    private Dialog progressDialog = null;

    /**
     * Told of the outcome in showResult; when it is null, nothing is notified and only the dialogs
     * appear.
     */
    private DataSynchronizationListener listener;

    private Activity activity;

    /**
     * When true, confirming the success dialog finishes the activity instead of calling the
     * listener's success callback.
     */
    private boolean finalize;

    /**
     * HTML error text joined by addError; if it is non-empty at the end, the run is reported as
     * failed. The catch blocks also show it, so after an exception the dialog holds whatever
     * errors were collected up to that point.
     */
    private String strError = "";

    /**
     * Cursors for the stages that resume through a next* callback. Each is set by its prepare
     * method and read by both its persist method and its next* method, so it has to live in a
     * field across the asynchronous steps.
     */
    private Iterator<SauDTO> itSauen = null;
    private Iterator<BelegungDTO> itBelegungen = null;
    private Iterator<WurfDTO> itWuerfe = null;
    private Iterator<SelektionDTO> itSelektionen = null;
    private Iterator<NotizDTO> itNotizen = null;
    private Iterator<VetProbennahmeDTO> itProbennahmen = null;
    private Iterator<FerkelVerlustDTO> itFerkelVerluste = null;
    private Iterator<StallBegehungDTO> itStallBegehungen = null;
    private Iterator<WiegungDTO> itWiegungen = null;
    /**
     * Informational HTML text joined by addMessage; it is shown in small print under the success
     * headline, and only when no error was collected.
     */
    private String strMessage = "";

    public OfflineDataPersistenceUtil(Activity act, boolean finalise, DataSynchronizationListener listener) {
        this.activity = act;
        this.finalize = finalise;
        this.listener = listener;
    }

    /**
     * Entry point for the upload; the rest of the chain continues from the next* callbacks and the
     * Handler callbacks. An exception while opening the dialog or starting the first stage closes
     * the dialog, is logged, and shows the collected error text.
     */
    public void persistOfflineData() {
        try {
            progressDialog = MyProgressDialog.create(activity, R.string.title_transfer, null, 0);
            progressDialog.show();

            prepareOfflineStammdaten();
        } catch (Exception ex) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.e(TAG, "error persisting offline Data", ex);
            DialogUtil.showDialog(activity, strError);
        }
    }

    /**
     * Works synchronously on the local store, with no task chain. showMessage only controls the
     * success dialog; on an exception the error dialog is always shown.
     */
    public void deleteOfflineData(boolean showMessage) {
        try {
            progressDialog = MyProgressDialog.create(activity, R.string.title_delete_offlinedata, null, 0);
            progressDialog.show();

            DataUtil.deleteOhrmarken();
            List<SelektionDTO> selektionen = DataUtil.getOfflineSelektionen();
            // Offline Selektionen are not deleted: each one is saved back with its Datum set to
            // null.
            for (SelektionDTO sel : selektionen) {
                sel.setDatum(null);
                DataUtil.saveSelektionLocal(sel);
            }
            List<WurfDTO> wuerfe = DataUtil.getOfflineWuerfe();
            // A litter's anomalies and losses are removed before the litter itself.
            for (WurfDTO wurf : wuerfe) {
                DataUtil.deleteAnomalien(wurf);
                DataUtil.deleteVerluste(wurf);
                DataUtil.deleteWurf(wurf);
            }
            DataUtil.deleteAbgsetzGruppen();
            DataUtil.deleteGebutrtsGewichte();
            DataUtil.deleteWiegungen();
            DataUtil.deleteAmmenWurfDetails();
            DataUtil.deleteBelegungen();
            List<SauDTO> saus = DataUtil.getOfflineStammdaten();
            for (SauDTO sau : saus) {
                DataUtil.deleteSau(sau);
            }
            DataUtil.deleteVerkaufsdaten();
            DataUtil.deleteVetProbennahmen();
            DataUtil.deleteFerkelVerluste();

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Passing false lets a caller delete silently, for example as one step of a larger
            // flow.
            if (showMessage) {
                DialogUtil.showDialog(this.activity, this.activity.getString(R.string.message_delete_successful));
            }
        } catch (Exception ex) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.e(TAG, "error persisting offline Data", ex);
            DialogUtil.showDialog(this.activity, strError);
        }
    }

    /**
     * First stage. When checkOfflineStammdaten is false, the chain skips straight to Belegungen.
     * Otherwise only the first sow is sent here, and nextStammdaten sends the rest.
     */
    private void prepareOfflineStammdaten() {
        if (DataUtil.checkOfflineStammdaten()) {
            try {
                itSauen = DataUtil.getOfflineStammdaten().iterator();
                if (itSauen.hasNext()) {
                    persistOfflineStammdaten();
                }
            } catch (Exception ex) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e(TAG, "error persisting offline stammdaten", ex);
                DialogUtil.showDialog(activity, strError);
            }
        } else {
            prepareOfflineBelegungen();
        }
    }

    /**
     * Sends exactly one sow per task. Both callers check hasNext first, because next() on an
     * exhausted iterator would throw.
     */
    private void persistOfflineStammdaten() throws Exception {
        final StammdatenPersistenceTask dataSync = new StammdatenPersistenceTask(activity, Boolean.FALSE, this);
        dataSync.execute(itSauen.next());
    }

    private void prepareOfflineBelegungen() {
        if (DataUtil.checkOfflineBelegungen()) {
            try {
                itBelegungen = DataUtil.getOfflineBelegungen().iterator();
                if (itBelegungen.hasNext()) {
                    persistOfflineBelegung();
                }
            } catch (Exception ex) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e(TAG, "error persisting offline belegungen", ex);
                DialogUtil.showDialog(activity, strError);
            }
        } else {
            prepareOfflineWuerfe();
        }
    }

    /**
     * Fills in a missing sauId by looking up the sow by its number. Stammdaten run before this
     * stage, so a sow saved there can supply its id here. The Belegung is changed only when the
     * sow is found and has an id; otherwise it is sent with a null sauId.
     */
    private void persistOfflineBelegung() throws Exception {
        final BelegungDTO belegung = itBelegungen.next();
        if (belegung.getSauId() == null) {
            SauDTO sau = DataUtil.getSau(belegung.getSauNr());
            if (sau != null) {
                if (sau.getId() != null) {
                    belegung.setSauId(sau.getId());
                }
            }
        }
        final BelegungPersistenceTask dataSync = new BelegungPersistenceTask(activity, Boolean.FALSE, this);
        dataSync.execute(belegung, Boolean.TRUE);
    }

    /**
     * Copies the offline litters into a modifiable list, lets handleAmmenWuerfe reorder that list
     * once for each litter, then sends the reordered list one litter per task.
     */
    private void prepareOfflineWuerfe() {
        if (DataUtil.checkOfflineWuerfe()) {
            try {

                List<WurfDTO> wuerfe = new ArrayList<WurfDTO>();
                List<WurfDTO> offW = DataUtil.getOfflineWuerfe();
                for (WurfDTO w : offW) {
                    wuerfe.add(w);
                }
                // iterate over a copy, handleAmmenWuerfe reorders the list
                itWuerfe = new ArrayList<WurfDTO>(wuerfe).iterator();
                while (itWuerfe.hasNext()) {
                    handleAmmenWuerfe(itWuerfe.next(), wuerfe);
                }
                // Replaced with an iterator over the reordered list; this is the cursor that
                // nextWurf advances.
                itWuerfe = wuerfe.iterator();
                if (itWuerfe.hasNext()) {
                    persistOfflineWurf();
                }
            } catch (Exception ex) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e(TAG, "error persisting offline wuerfe", ex);
                DialogUtil.showDialog(activity, strError);
            }
        } else {
            prepareOfflineSelektionen();
        }
    }

    /**
     * Moves unsaved or dirty litters referenced by the transferred single animals of the given litter
     * in front of that litter, so they are persisted first.
     */
    private void handleAmmenWuerfe(WurfDTO wf, List<WurfDTO> wuerfe) {
        // Keeps wf in the list so the indexOf calls below find a position for it. The caller
        // passes litters taken from that same list, so normally nothing is added.
        if (!wuerfe.contains(wf)) {
            wuerfe.add(wf);
        }
        // Reordering happens only when Configuration.versetzenDetailliert() is true and
        // Configuration.etGenerierung is true for the litter's Verwendung.
        if (Configuration.versetzenDetailliert() && Configuration.etGenerierung(wf.getVerwendung())) {
            if (wf.getEinzeltiere() != null && !wf.getEinzeltiere().isEmpty()) {
                for (SelektionDTO e : wf.getEinzeltiere()) {
                    // Einzeltiere without a pkVersetzt reference no other litter and are skipped.
                    if (e.getPkVersetzt() != null) {
                        WurfDTO wTemp = DataUtil.getWurfByPk(e.getPkVersetzt());
                        if (wTemp != null) {
                            // A referenced litter counts only if it has no id yet or its dirty
                            // flag equals 1; litters that are saved and clean stay where they are.
                            if (wTemp.getId() == null || (wTemp.getDirty() != null && wTemp.getDirty().equals(1))) {
                                // Only a litter that sits after wf is moved. One already in front,
                                // or one not in the list at all (indexOf gives -1), is left where
                                // it is.
                                if (wuerfe.indexOf(wTemp) > wuerfe.indexOf(wf)) {
                                    int idx = wuerfe.indexOf(wTemp);
                                    // Inserting and then removing shifts the positions. With [A,
                                    // B, C], wf = A and wTemp = C, idx is 2; inserting C at 0
                                    // gives [C, A, B, C], and removing index 3 drops the old copy,
                                    // leaving [C, A, B]. Positions rely on the equality that
                                    // indexOf uses for WurfDTO.
                                    wuerfe.add(wuerfe.indexOf(wf), wTemp);
                                    wuerfe.remove(idx + 1);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void persistOfflineWurf() throws Exception {
        final WurfPersistenceTask dataSync = new WurfPersistenceTask(activity, Boolean.FALSE, this);
        dataSync.execute(itWuerfe.next(), Boolean.FALSE);
    }

    /**
     * Same pattern as the earlier stages; a false check skips to the Verkaeufe stage.
     */
    private void prepareOfflineSelektionen() {
        if (DataUtil.checkOfflineSelektionen()) {
            try {
                itSelektionen = DataUtil.getOfflineSelektionen().iterator();
                if (itSelektionen.hasNext()) {
                    persistOfflineSelektion();
                }
            } catch (Exception ex) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e(TAG, "error persisting offline wuerfe", ex);
                DialogUtil.showDialog(activity, strError);
            }
        } else {
            prepareOfflineVerkaeufe();
        }
    }

    private void persistOfflineSelektion() throws Exception {
        final SelektionPersistenceTask dataSync = new SelektionPersistenceTask(activity, Boolean.FALSE, this);
        dataSync.execute(itSelektionen.next(), Boolean.TRUE);
    }

    /**
     * Verkaeufe have no check method: an empty list falls straight through persistOfflineVerkauf
     * to the Notiz stage.
     */
    private void prepareOfflineVerkaeufe() {
        persistOfflineVerkauf(DataUtil.getOfflineVerkaeufe().iterator());
    }

    /**
     * Only one note is fetched. It is wrapped in a one-element list so the same iterator and
     * nextNotiz flow applies.
     */
    private void prepareOfflineNotizen() {
        if (DataUtil.checkOfflineNotiz()) {
            try {
                NotizDTO notizDTO = DataUtil.getOfflineNotiz();
                List<NotizDTO> notListDto = new ArrayList<>();
                notListDto.add(notizDTO);

                itNotizen = notListDto.iterator();
                if (itNotizen.hasNext()) {
                    persistOfflineNotiz();
                }
            } catch (Exception ex) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e(TAG, "error persisting offline notiz", ex);
                DialogUtil.showDialog(activity, strError);
            }
        } else {
            prepareOfflineVetProbennahmen();
        }
    }

    private void persistOfflineNotiz() {
        final NotizPersistenceTask dataSync = new NotizPersistenceTask(activity, Boolean.FALSE, this);
        dataSync.execute(itNotizen.next(), Boolean.FALSE);
    }

    /**
     * Each call sends one sale through VerkaufPersistenceHandler and receives a Message back. Both
     * outcomes recurse with the same iterator, so a failed sale never stops the remaining sales or
     * the later stages.
     */
    private void persistOfflineVerkauf(final Iterator<VerkaufDTO> itVerkaeufe) {
        if (itVerkaeufe.hasNext()) {//persist each Verkauf separate from each other
            Handler.Callback callback = new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    // what 0 means success; an optional "message" string is added to the info
                    // text.
                    if (msg.what == 0) {
                        if (msg.getData() != null && msg.getData().getString("message") != null) {
                            addMessage(msg.getData().getString("message"));
                        }

                        persistOfflineVerkauf(itVerkaeufe);
                    } else if (msg.what == 1) {
                        VerkaufDTO verkauf = (VerkaufDTO) msg.getData().getSerializable("verkauf");
                        KundeDTO kunde = DataUtil.getKunde(verkauf.getKundeId());
                        String errormessage = "<h6>" + activity.getString(R.string.error_save_verkauf, kunde.getName()) + "</h6><br/>";
                        errormessage += msg.getData().getString("message");
                        errormessage += "<br/>";
                        addError(errormessage);
                        persistOfflineVerkauf(itVerkaeufe);
                    }

                    return true;
                }
            };

            new VerkaufPersistenceHandler(activity, itVerkaeufe.next(), false, callback);
        } else {
            // After the last sale, the chain continues with the Notiz stage.
            prepareOfflineNotizen();
        }
    }

    /**
     * A false check skips to FerkelVerluste; otherwise nextVetProbennahme continues the stage.
     */
    private void prepareOfflineVetProbennahmen() {
        if (DataUtil.checkOfflineVetProbennahmen()) {
            try {
                itProbennahmen = DataUtil.getOfflineVetProbennahmen().iterator();
                if (itProbennahmen.hasNext()) {
                    persistOfflineVetProbennahme();
                }
            } catch (Exception ex) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e(TAG, "error persisting offline vet_probennahmen", ex);
                DialogUtil.showDialog(activity, strError);
            }
        } else {
            prepareOfflineFerkelVerluste();
        }
    }

    /**
     * Sends one sample per task.
     */
    private void persistOfflineVetProbennahme() throws Exception {
        final VetProbennahmePersistenceTask dataSync = new VetProbennahmePersistenceTask(activity, Boolean.FALSE, this);
        dataSync.execute(itProbennahmen.next(), Boolean.TRUE);
    }

    /**
     * A false check skips to StallBegehungen.
     */
    private void prepareOfflineFerkelVerluste() {
        if (DataUtil.checkOfflineFerkelVerluste()) {
            try {
                itFerkelVerluste = DataUtil.getOfflineFerkelVerluste().iterator();
                if (itFerkelVerluste.hasNext()) {
                    persistOfflineFerkelVerlust();
                }
            } catch (Exception ex) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e(TAG, "error persisting offline ferkelverluste", ex);
                DialogUtil.showDialog(activity, strError);
            }
        } else {
            prepareOfflineStallBegehung();
        }
    }

    /**
     * The task takes a list, yet each call wraps just one loss, so nextFerkelVerlust advances one
     * record at a time.
     */
    private void persistOfflineFerkelVerlust() throws Exception {
        final FerkelVerlustPersistenceTask dataSync = new FerkelVerlustPersistenceTask(activity, Boolean.FALSE, this);
        List<FerkelVerlustDTO> ltFVdto = new ArrayList<>();
        ltFVdto.add(itFerkelVerluste.next());
        dataSync.execute(ltFVdto);
    }

    /**
     * A false check skips to Wiegungen.
     */
    private void prepareOfflineStallBegehung() {
        if (DataUtil.checkOfflineStallBegehungen()) {
            try {
                itStallBegehungen = DataUtil.getOfflineStallBegehungen().iterator();
                if (itStallBegehungen.hasNext()) {
                    persistOfflineStallBegehung();
                }
            } catch (Exception ex) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e(TAG, "error persisting offline stallbegehungen", ex);
                DialogUtil.showDialog(activity, strError);
            }
        } else {
            prepareOfflineWiegungen();
        }
    }

    /**
     * A false check skips to the Handler-based Umstallungen stage.
     */
    private void prepareOfflineWiegungen() {
        if (DataUtil.checkOfflineWiegungen()) {
            try {
                itWiegungen = DataUtil.getOfflineWiegungen().iterator();
                if (itWiegungen.hasNext()) {
                    persistOfflineWiegung();
                }
            } catch (Exception ex) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e(TAG, "error persisting offline wiegungen", ex);
                DialogUtil.showDialog(activity, strError);
            }
        } else {
            prepareOfflineUmstallungen();
        }
    }

    /**
     * Sends one barn walk per task; nextBegehung continues the stage.
     */
    private void persistOfflineStallBegehung() throws Exception {
        final StallBegehungPersistenceTask dataSync = new StallBegehungPersistenceTask(activity, Boolean.FALSE, this);
        dataSync.execute(itStallBegehungen.next(), Boolean.FALSE);
    }

    /**
     * Sends one weighing per task; nextWiegung continues the stage.
     */
    private void persistOfflineWiegung() throws Exception {
        final WiegungPersistenceTask dataSync = new WiegungPersistenceTask(activity, Boolean.FALSE, this);
        dataSync.execute(itWiegungen.next(), Boolean.FALSE);
    }

    /**
     * Ignores null or empty text and puts "<br/>" only between entries. For example, "" then "a"
     * gives "a", and adding "b" then gives "a<br/>b".
     */
    @Override
    public void addError(String errorMessage) {
        if (errorMessage != null && !"".equals(errorMessage)) {
            if (!"".equals(strError)) {
                strError += "<br/>";
            }
            strError += errorMessage;
        }
    }

    /**
     * Same joining rule as addError, but into strMessage.
     */
    @Override
    public void addMessage(String message) {
        if (message != null && !"".equals(message)) {
            if (!"".equals(strMessage)) {
                strMessage += "<br/>";
            }
            strMessage += message;
        }
    }

    /**
     * Continuation after a sow task: it sends the next sow while any remain, and otherwise starts
     * Belegungen. The null check covers a call made before the iterator was set. An exception here
     * also ends the run without reaching showResult.
     */
    @Override
    public void nextStammdaten() {
        try {
            if (itSauen != null && itSauen.hasNext()) {
                persistOfflineStammdaten();
            } else {
                prepareOfflineBelegungen();
            }
        } catch (Exception ex) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.e(TAG, "error persisting offline stammdaten", ex);
            DialogUtil.showDialog(activity, strError);
        }
    }

    /**
     * Same step for Belegungen; after the last one, Wuerfe are prepared and reordered.
     */
    @Override
    public void nextBelegung() {
        try {
            if (itBelegungen != null && itBelegungen.hasNext()) {
                persistOfflineBelegung();
            } else {
                prepareOfflineWuerfe();
            }
        } catch (Exception ex) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.e(TAG, "error persisting offline belegungen", ex);
            DialogUtil.showDialog(activity, strError);
        }
    }

    /**
     * Advances over the reordered litter list; after the last litter, Selektionen follow.
     */
    @Override
    public void nextWurf() {
        try {
            if (itWuerfe != null && itWuerfe.hasNext()) {
                persistOfflineWurf();
            } else {
                prepareOfflineSelektionen();
            }
        } catch (Exception ex) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.e(TAG, "error persisting offline wuerfe", ex);
            DialogUtil.showDialog(activity, strError);
        }
    }

    /**
     * Same step for Selektionen; after the last one, the Handler-based sales stage follows.
     */
    @Override
    public void nextSelektion() {
        try {
            if (itSelektionen != null && itSelektionen.hasNext()) {
                persistOfflineSelektion();
            } else {
                prepareOfflineVerkaeufe();
            }
        } catch (Exception ex) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.e(TAG, "error persisting offline selektionen", ex);
            DialogUtil.showDialog(activity, strError);
        }
    }

    /**
     * Because the note list holds a single entry, this normally moves straight on to
     * VetProbennahmen.
     */
    @Override
    public void nextNotiz() {
        try {
            if (itNotizen != null && itNotizen.hasNext()) {
                persistOfflineNotiz();
            } else {
                prepareOfflineVetProbennahmen();
            }
        } catch (Exception ex) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.e(TAG, "error persisting offline verkaeufe", ex);
            DialogUtil.showDialog(activity, strError);
        }
    }

    /**
     * Same step for samples; after the last one, FerkelVerluste follow.
     */
    @Override
    public void nextVetProbennahme() {
        try {
            if (itProbennahmen != null && itProbennahmen.hasNext()) {
                persistOfflineVetProbennahme();
            } else {
                prepareOfflineFerkelVerluste();
            }
        } catch (Exception ex) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.e(TAG, "error persisting offline vet_probennahme", ex);
            DialogUtil.showDialog(activity, strError);
        }
    }

    /**
     * Same step for piglet losses; after the last one, StallBegehungen follow.
     */
    @Override
    public void nextFerkelVerlust() {
        try {
            if (itFerkelVerluste != null && itFerkelVerluste.hasNext()) {
                persistOfflineFerkelVerlust();
            } else {
                prepareOfflineStallBegehung();
            }
        } catch (Exception ex) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.e(TAG, "error persisting offline ferkelverlust", ex);
            DialogUtil.showDialog(activity, strError);
        }
    }

    /**
     * Same step for barn walks; after the last one, Wiegungen follow.
     */
    @Override
    public void nextBegehung() {
        try {
            if (itStallBegehungen != null && itStallBegehungen.hasNext()) {
                persistOfflineStallBegehung();
            } else {
                prepareOfflineWiegungen();
            }
        } catch (Exception ex) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.e(TAG, "error persisting offline stallBegehung", ex);
            DialogUtil.showDialog(activity, strError);
        }
    }

    /**
     * Same step for weighings; after the last one, the Handler-based Umstallungen stage follows.
     */
    @Override
    public void nextWiegung() {
        try {
            if (itWiegungen != null && itWiegungen.hasNext()) {
                persistOfflineWiegung();
            } else {
                prepareOfflineUmstallungen();
            }
        } catch (Exception ex) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.e(TAG, "error persisting offline wiegung", ex);
            DialogUtil.showDialog(activity, strError);
        }
    }

    /**
     * Last stage, started after Behandlungen; omTaskCompleted is its continuation and ends the
     * run.
     */
    private void persistOfflineOM() {
        final OMPersistenceTask dataSync = new OMPersistenceTask(activity, this);
        dataSync.execute();
    }

    @Override
    public void omTaskCompleted() {
        showResult();
    }

    /**
     * Closes the dialog and decides between error and success from strError alone. Failures shown
     * during the Umstallung and Behandlung stages do not count, because they never reach strError.
     */
    private void showResult() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Any collected error decides the result: the error sound plays and only the errors are
        // shown, without the info messages, and the listener is told of the failure.
        if (!strError.isEmpty()) {
            MediaPlayer mp = MediaPlayer.create(activity, R.raw.beep_error);
            mp.start();
            DialogUtil.showDialog(activity, strError);
            if (listener != null) {
                listener.taskCompletedWithError();
            }
        } else {
            // Success text: an h6 headline, plus the collected messages, if any, in a small
            // paragraph.
            String message = "<h6>" + activity.getString(R.string.message_offline_data_saved_successfull) + "</h6>";
            if (strMessage != null && !strMessage.equals("")) {
                message += "<p><small>";
                message += strMessage;
                message += "</small></p>";
            }
            DialogUtil.showDialog(activity, message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the positive button acts. With finalize set, the activity closes and
                    // the listener is not called; otherwise the listener gets
                    // taskCompletedSuccessful.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        if (finalize == true) {
                            activity.finish();
                        } else if (listener != null) {
                            listener.taskCompletedSuccessful();
                        }
                    }
                }
            });
        }
    }

    private void prepareOfflineUmstallungen() {
        persistOfflineUmstallungen(DataUtil.getOfflineUmstallungen().iterator());
    }

    /**
     * Like persistOfflineVerkauf, except that on what 1 the message is shown in a dialog. The next
     * transfer is sent only after the user clicks a button there, and the error is not added to
     * strError.
     */
    private void persistOfflineUmstallungen(final Iterator<UmstallungDTO> itUmstallungen) {
        if (itUmstallungen.hasNext()) {
            Handler.Callback callback = new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == 0) {
                        if (msg.getData() != null && msg.getData().getString("message") != null) {
                            addMessage(msg.getData().getString("message"));
                        }
                        persistOfflineUmstallungen(itUmstallungen);
                    } else if (msg.what == 1) {
                        DialogUtil.showDialog(activity, msg.getData().getString("message"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                persistOfflineUmstallungen(itUmstallungen);
                            }
                        });
                    }

                    return true;
                }
            };

            // Takes the next transfer; after the last one, the chain moves to Behandlungen.
            new UmstallungPersistenceHandler(activity, itUmstallungen.next(), false, callback);
        } else {
            prepareOfflineBehandlungen();
        }
    }

    /**
     * No check method here either: an empty list goes straight on to the OM task.
     */
    private void prepareOfflineBehandlungen() {
        persistOfflineBehandlungen(DataUtil.getOfflineBehandlungen().iterator());
    }

    /**
     * Same dialog-gated pattern for treatments: a failure waits for a button click before the next
     * record is sent. After the last one, the OM stage runs.
     */
    private void persistOfflineBehandlungen(final Iterator<VetBehandlungDTO> itBehandlungen) {
        if (itBehandlungen.hasNext()) {
            Handler.Callback callback = new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == 0) {
                        if (msg.getData() != null && msg.getData().getString("message") != null) {
                            addMessage(msg.getData().getString("message"));
                        }
                        persistOfflineBehandlungen(itBehandlungen);
                    } else if (msg.what == 1) {
                        DialogUtil.showDialog(activity, msg.getData().getString("message"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                persistOfflineBehandlungen(itBehandlungen);
                            }
                        });
                    }

                    return true;
                }
            };

            new BehandlungPersistenceHandler(activity, itBehandlungen.next(), false, callback);
        } else {
            persistOfflineOM();
        }
    }
}
