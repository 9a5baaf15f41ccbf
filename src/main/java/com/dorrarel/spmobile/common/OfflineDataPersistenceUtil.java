/*
 * Uploads locally stored offline records to the server one by one, then reports one combined
 * result. persistOfflineData starts a fixed chain of stages: Stammdaten (sows), Belegungen,
 * Wuerfe, Selektionen, Verkaeufe, the Notiz, VetProbennahmen, FerkelVerluste, and finally an OM
 * task. Each stage loads its records from DataUtil into an iterator field and starts one
 * persistence task per record, handing it this object as callback; the matching next... method
 * then either sends the following record or opens the next stage. Error texts from addError
 * collect in strError and are judged only in showResult. deleteOfflineData is a separate,
 * synchronous path that clears local offline data.
 */
package com.dorrarel.spmobile.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.util.Log;

import com.dorrarel.spmobile.MyProgressDialog;
import com.dorrarel.spmobile.R;
import com.dorrarel.spmobile.dto.BelegungDTO;
import com.dorrarel.spmobile.dto.FerkelVerlustDTO;
import com.dorrarel.spmobile.dto.NotizDTO;
import com.dorrarel.spmobile.dto.SauDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.dto.VerkaufDTO;
import com.dorrarel.spmobile.dto.VetProbennahmeDTO;
import com.dorrarel.spmobile.dto.WurfDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OfflineDataPersistenceUtil implements IOfflineBelegungIterator, IOfflineStammdatenIterator, IOfflineWurfIterator, IOfflineSelektionIterator, IOfflineOMListener, IOfflineVerkaufIterator, IOfflineNotizIterator, IOfflineVetProbennahmeIterator, IOfflineFerkelVerlusteIterator {

	private final String TAG = OfflineDataPersistenceUtil.class.getSimpleName();
	
	private Activity activity;
	/**
	 * When true, a successful run ends by finishing the activity (locking the app first for role
	 * "2") instead of notifying the listener.
	 */
	private boolean finalize;
	/**
	 * Stays up for the whole asynchronous chain; it is dismissed only in showResult or in a catch
	 * block.
	 */
	private Dialog progressDialog = null;
	/**
	 * Messages collected from all tasks, separated by newlines; showResult treats an empty string
	 * as success.
	 */
	private String strError =  "";
	private DataSynchronizationListener listener;
	/**
	 * One iterator per stage keeps the position between asynchronous task callbacks, so each
	 * next... method continues with the following record. A null iterator means its stage has not
	 * started, and the next... methods check for that.
	 */
	private Iterator<SauDTO> itSauen =  null;
	private Iterator<BelegungDTO> itBelegungen =  null;
	private Iterator<WurfDTO> itWuerfe =  null;
	private Iterator<SelektionDTO> itSelektionen =  null;
	private Iterator<VerkaufDTO> itVerkaeufe = null;
	private Iterator<NotizDTO> itNotizen = null;
	private Iterator<VetProbennahmeDTO> itProbennahmen = null;
	private Iterator<FerkelVerlustDTO> itFerkelVerluste = null;
	/**
	 * When true, Configuration.logout() runs once the user confirms the success dialog.
	 */
	private boolean logout;
    
    
	public OfflineDataPersistenceUtil(Activity activity, boolean finalize, boolean logout, DataSynchronizationListener listener){
    	this.activity = activity;
    	this.finalize = finalize;
    	this.listener = listener;
    	this.logout = logout;
    }
	
	/**
	 * Entry point of the upload chain. Without a connection, only an error dialog appears and
	 * nothing is sent. Online, the progress dialog is shown before the first stage so that it
	 * covers all later asynchronous tasks.
	 */
	public void persistOfflineData() {
		
		try {
			
			if(ConnectivityUtil.isOnline() ){

				this.progressDialog = MyProgressDialog.create(this.activity, R.string.title_transfer, null);
				this.progressDialog.show();

				prepareOfflineStammdaten();
		        
			}
			else { //es besteht keine Online-Verbindung
				
				DialogUtil.showDialog(activity, activity.getString(R.string.error_persist_offline));
			}
		} 
		catch (Exception e) {

			if(progressDialog != null) {			
				progressDialog.dismiss();
			}

			Log.e(TAG, "error persisting offline Data", e);
			DialogUtil.showDialog(activity, this.strError);
		}
	}
	
	/**
	 * Clears local offline data without contacting the server, synchronously between showing and
	 * dismissing the progress dialog. Selektionen are kept: each has its date reset to null and is
	 * saved again, while the other offline data is deleted.
	 */
	public void deleteOfflineData() {
		
		try {

			progressDialog = MyProgressDialog.create(activity, R.string.title_delete_offlinedata, null);
			progressDialog.show();
			
			DataUtil.deleteOhrmarken();
			
			for(SelektionDTO selektion : DataUtil.getOfflineSelektionen()){

				selektion.setDatum(null);

				DataUtil.saveSelektionLocal(selektion);

			}
		
			// For each litter, its Anomalien and Verluste are removed before the litter itself.
			for(WurfDTO wurf: DataUtil.getOfflineWuerfe()) {
				DataUtil.deleteAnomalien(wurf);
				DataUtil.deleteVerluste(wurf);
				DataUtil.deleteWurf(wurf);
			}
		
			DataUtil.deleteAbgsetzGruppen();
			DataUtil.deleteGebutrtsGewichte();
			DataUtil.deleteWiegungen();
			DataUtil.deleteAmmenWurfDetails();
			DataUtil.deleteBelegungen();
		
			// Sows are deleted only after their Wuerfe and Belegungen have been removed.
			for(SauDTO sau : DataUtil.getOfflineStammdaten()){
				DataUtil.deleteSau(sau);
			}
			
			DataUtil.deleteVerkaufsdaten();
			DataUtil.deleteVetProbennahmen();
			DataUtil.deleteFerkelVerluste();
			
			if(progressDialog != null) {			
				progressDialog.dismiss();
			}

			DialogUtil.showDialog(activity, activity.getString(R.string.message_delete_successful));
		}
		catch(Exception e) {			
			if(progressDialog != null) {			
				progressDialog.dismiss();
			}

		    Log.e(TAG, "error persisting offline Data", e);
		    DialogUtil.showDialog(activity, this.strError);
		}
	}

	/**
	 * First stage. If DataUtil reports offline sows, the first one is sent here and the rest
	 * follow through nextStammdaten; otherwise the chain goes straight to the Belegungen stage.
	 */
	private void prepareOfflineStammdaten() {

		if(DataUtil.checkOfflineStammdaten()){

			try{
				itSauen = DataUtil.getOfflineStammdaten().iterator();

				if(itSauen.hasNext()){
					persistOfflineStammdaten();
				}
			}
			catch (Exception e) {
				
				if(progressDialog != null) {			
					progressDialog.dismiss();
				}

				Log.e(TAG, "error persisting offline stammdaten", e);
				DialogUtil.showDialog(activity, this.strError);
			}
		}
		else{
			prepareOfflineBelegungen();
		}

	}
	
	/**
	 * Sends a single sow; the task receives this object, so its completion comes back through the
	 * callbacks of this class.
	 */
	private void persistOfflineStammdaten() throws Exception {
		new StammdatenPersistenceTask(activity, false, this).execute(itSauen.next());
	}
	
	/**
	 * Second stage; when there are no offline Belegungen, the chain falls through to the litter
	 * stage.
	 */
	private void prepareOfflineBelegungen() {
		
		if(DataUtil.checkOfflineBelegungen()){

			try{
				itBelegungen = DataUtil.getOfflineBelegungen().iterator();
		
				if(itBelegungen.hasNext()){
					persistOfflineBelegung();
				}
			}
			catch (Exception e) {
				
				if(progressDialog != null) {			
					progressDialog.dismiss();
				}

				Log.e(TAG, "error persisting offline belegungen", e);
				DialogUtil.showDialog(activity, strError);
			}
		}
		else{
			prepareOfflineWuerfe();
		}

	}
	
	/**
	 * Fills a missing sauId by looking the sow up locally by sauNr. The sow stage runs before this
	 * one, so sows from this run have already been sent when the lookup happens. If no sow or no
	 * id is found, the Belegung is sent with sauId still null.
	 */
	private void persistOfflineBelegung() throws Exception {
		BelegungDTO belegung = itBelegungen.next();

		if(belegung.getSauId() == null){

			SauDTO sau = DataUtil.getSau(belegung.getSauNr());

			if(sau != null && sau.getId() != null){
				belegung.setSauId(sau.getId());
			}
		}

		new BelegungPersistenceTask(activity, false, this).execute(belegung, true);
	}
	
	/**
	 * Litter stage; without offline litters it passes on to the Selektionen.
	 */
	private void prepareOfflineWuerfe() {

		if(DataUtil.checkOfflineWuerfe()){

			try{
				itWuerfe = DataUtil.getOfflineWuerfe().iterator();
		
				if(itWuerfe.hasNext()){
					persistOfflineWurf();
				}
			}
			catch (Exception e) {
				
				if(progressDialog != null) {			
					progressDialog.dismiss();
				}

				Log.e(TAG, "error persisting offline wuerfe", e);
				DialogUtil.showDialog(activity, strError);
			}

		}
		else{
			prepareOfflineSelektionen();
		}

	}
	
	private void persistOfflineWurf() throws Exception {
		new WurfPersistenceTask(activity, false, this).execute(itWuerfe.next(), false);
	}
	
	private void prepareOfflineSelektionen() {

		if(DataUtil.checkOfflineSelektionen()){
			try{
				itSelektionen = DataUtil.getOfflineSelektionen().iterator();
		
				if(itSelektionen.hasNext()){
					persistOfflineSelektion();
				}
			}
			catch (Exception e) {
				
				if(progressDialog != null) {			
					progressDialog.dismiss();
				}

				Log.e(TAG, "error persisting offline wuerfe", e);
				DialogUtil.showDialog(activity, strError);
			}

		}
		else{
			prepareOfflineVerkaeufe();
		}

	}
	
	private void persistOfflineSelektion() throws Exception {
		new SelektionPersistenceTask(activity, false, this).execute(itSelektionen.next(), true);
	}
	
	private void prepareOfflineVerkaeufe() {
		
		if(DataUtil.checkOfflineVerkaeufe()) {

			try {
				itVerkaeufe = DataUtil.getOfflineVerkaeufe().iterator();
		
				if(itVerkaeufe.hasNext()){
					persistOfflineVerkauf();
				}
			}
			catch (Exception e) {
				
				if(progressDialog != null) {			
					progressDialog.dismiss();
				}

				Log.e(TAG, "error persisting offline verkauf", e);
				DialogUtil.showDialog(activity, strError);
			}
		}
		else {
			prepareOfflineNotizen();
		}
	}
	
	/**
	 * DataUtil returns at most one offline note. It is wrapped in a one-element list so that it
	 * goes through the same iterator and nextNotiz path as the other stages.
	 */
	private void prepareOfflineNotizen() {
		
		if(DataUtil.checkOfflineNotiz()) {

			try {
				NotizDTO notiz = DataUtil.getOfflineNotiz();
				List<NotizDTO> list = new ArrayList<NotizDTO>();
				list.add(notiz);
				itNotizen = list.iterator();
		
				if(itNotizen.hasNext()){
					persistOfflineNotiz();
				}
			}
			catch (Exception e) {
				
				if(progressDialog != null) {			
					progressDialog.dismiss();
				}

				Log.e(TAG, "error persisting offline notiz", e);
				DialogUtil.showDialog(activity, strError);
			}
		}
		else {
			prepareOfflineVetProbennahmen();
		}
	}
	
	private void persistOfflineVerkauf() throws Exception {
		new VerkaufPersistenceTask(activity, false, this).execute(itVerkaeufe.next(), false);
	}	
	
	private void persistOfflineNotiz() throws Exception {
		new NotizPersistenceTask(activity, false, this).execute(itNotizen.next(), false);
	}	
	
	private void prepareOfflineVetProbennahmen() {
		
		if(DataUtil.checkOfflineVetProbennahmen()) {

			try {
				itProbennahmen = DataUtil.getOfflineVetProbennahmen().iterator();
		
				if(itProbennahmen.hasNext()){
					persistOfflineVetProbennahme();
				}
			}
			catch (Exception e) {
				
				if(progressDialog != null) {			
					progressDialog.dismiss();
				}

				Log.e(TAG, "error persisting offline vet_probennahmen", e);
				DialogUtil.showDialog(activity, strError);
			}
		}
		else {
			prepareOfflineFerkelVerluste();
		}
	}
	
	private void persistOfflineVetProbennahme() throws Exception {
		new VetProbennahmePersistenceTask(activity, false, this).execute(itProbennahmen.next(), true);
	}	
	
	/**
	 * Last record stage; when there are no piglet losses, the chain goes straight to the OM task.
	 */
	private void prepareOfflineFerkelVerluste() {
		
		if(DataUtil.checkOfflineFerkelVerluste()) {

			try {
				itFerkelVerluste = DataUtil.getOfflineFerkelVerluste().iterator();
		
				if(itFerkelVerluste.hasNext()){
					persistOfflineFerkelVerlust();
				}
			}
			catch (Exception e) {
				
				if(progressDialog != null) {			
					progressDialog.dismiss();
				}

				Log.e(TAG, "error persisting offline ferkelverluste", e);
				DialogUtil.showDialog(activity, strError);
			}
		}
		else {
			persistOfflineOM();
		}
	}
	
	/**
	 * Each loss is sent alone in a one-element list, so the task starts once per record and
	 * nextFerkelVerlust drives the loop.
	 */
	private void persistOfflineFerkelVerlust() throws Exception {
		FerkelVerlustPersistenceTask task = new FerkelVerlustPersistenceTask(activity, false, this);
		List<FerkelVerlustDTO> list = new ArrayList<FerkelVerlustDTO>();
		list.add(itFerkelVerluste.next());
		task.execute(list);
	}	

	/**
	 * Null or empty messages are ignored, and later ones are joined with a newline. Example:
	 * starting from "", adding "A" gives "A", and then adding "B" gives "A\nB".
	 */
	@Override
	public void addError(String strError) {

		if(strError != null && !"".equals(strError)){

			if(!"".equals(this.strError)) {
				this.strError += "\n";	
			}
			
			this.strError += strError;
		}
	}

	/**
	 * Runs after a sow task: it sends the next sow while the iterator has more, otherwise it opens
	 * the Belegungen stage. An exception here stops the chain, dismisses the progress dialog and
	 * shows the messages collected so far. The following next... methods repeat this pattern for
	 * their own stage.
	 */
	@Override
	public void nextStammdaten() {
		
		try{
			if(itSauen != null && itSauen.hasNext()){			
				persistOfflineStammdaten();
			}
			else{				
				prepareOfflineBelegungen();
			}
		} 
		catch (Exception e) {
			
			if(progressDialog != null) {			
				progressDialog.dismiss();
			}

			Log.e(TAG, "error persisting offline stammdaten", e);
			DialogUtil.showDialog(activity, strError);
		}
	}

	@Override
	public void nextBelegung() {

		try{
			if(itBelegungen != null && itBelegungen.hasNext()){			
				persistOfflineBelegung();
			}
			else{
				prepareOfflineWuerfe();
			}
		} 
		catch (Exception e) {
			
			if(progressDialog != null) {			
				progressDialog.dismiss();
			}

			Log.e(TAG, "error persisting offline belegungen", e);
			DialogUtil.showDialog(activity, strError);
		}
	}

	@Override
	public void nextWurf() {
		
		try{
			if(itWuerfe != null && itWuerfe.hasNext()){
				persistOfflineWurf();
			}
			else {
				prepareOfflineSelektionen();
			}
		} 
		catch (Exception e) {

			if(progressDialog != null) {			
				progressDialog.dismiss();
			}

			Log.e(TAG, "error persisting offline wuerfe", e);
			DialogUtil.showDialog(activity, strError);
		}
	}

	@Override
	public void nextSelektion() {
		
		try{
			if(itSelektionen != null && itSelektionen.hasNext()){
				persistOfflineSelektion();
			}
			else {
				prepareOfflineVerkaeufe();
			}
		}
		catch (Exception e) {

			if(progressDialog != null) {			
				progressDialog.dismiss();
			}

			Log.e(TAG, "error persisting offline selektionen", e);
			DialogUtil.showDialog(activity, strError);
		}
	}
	
	@Override
	public void nextVerkauf() {
		
		try {
			if(itVerkaeufe != null && itVerkaeufe.hasNext()) {
				persistOfflineVerkauf();
			}
			else {
				prepareOfflineNotizen();
			}
		}
		catch (Exception e) {

			if(progressDialog != null) {			
				progressDialog.dismiss();
			}

			Log.e(TAG, "error persisting offline verkaeufe", e);
			DialogUtil.showDialog(activity, strError);
		}
	}
	
	@Override
	public void nextNotiz() {
		
		try {
			if(itNotizen != null && itNotizen.hasNext()) {
				persistOfflineNotiz();
			}
			else {
				prepareOfflineVetProbennahmen();
			}
		}
		catch (Exception e) {

			if(progressDialog != null) {			
				progressDialog.dismiss();
			}

			Log.e(TAG, "error persisting offline verkaeufe", e);
			DialogUtil.showDialog(activity, strError);
		}
	}
	
	@Override
	public void nextVetProbennahme() {
		
		try {
			if(itProbennahmen != null && itProbennahmen.hasNext()) {
				persistOfflineVetProbennahme();
			}
			else {
				prepareOfflineFerkelVerluste();
			}
		}
		catch (Exception e) {

			if(progressDialog != null) {			
				progressDialog.dismiss();
			}

			Log.e(TAG, "error persisting offline vet_probennahme", e);
			DialogUtil.showDialog(activity, strError);
		}
	}
	
	/**
	 * After the last loss, the chain continues with the OM task rather than another record stage.
	 */
	@Override
	public void nextFerkelVerlust() {
		
		try {
			if(itFerkelVerluste != null && itFerkelVerluste.hasNext()) {
				persistOfflineFerkelVerlust();
			}
			else {
				persistOfflineOM();
			}
		}
		catch (Exception e) {

			if(progressDialog != null) {			
				progressDialog.dismiss();
			}

			Log.e(TAG, "error persisting offline ferkelverlust", e);
			DialogUtil.showDialog(activity, strError);
		}
	}

	/**
	 * Final step after all record stages; the OM task reports back through omTaskCompleted, which
	 * is the only route to showResult.
	 */
	private void persistOfflineOM() {		
		
		OMPersistenceTask task = new OMPersistenceTask(activity, this);

		task.execute();		
	}
	
	@Override
	public void omTaskCompleted() {
		showResult();
	}
	
	/**
	 * Ends the chain by closing the progress dialog, then judges success solely by whether
	 * strError is empty.
	 */
	private void showResult() {
		
		if(progressDialog != null) {			
			progressDialog.dismiss();
		}
		
		// If any error was collected, the user hears a beep and sees all messages, and the listener
		// is told of the failure. No logout or finish happens in that case.
		if(!strError.isEmpty()){
        		
			MediaPlayer mp = MediaPlayer.create(activity, R.raw.beep_error);
	    	mp.start();
			
        	DialogUtil.showDialog(activity, strError);
			if(listener != null) {
				listener.taskCompletedWithError();
			}
        }
        else{
			// On success, the current user code is cleared before the confirmation dialog appears.
			DataUtil.setCurrentBenutzerCode(null);

			DialogUtil.showDialog(activity, activity.getString(R.string.message_offline_data_saved_successfull), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					if (which == DialogInterface.BUTTON_POSITIVE) {

						// Logout and finish, or else the listener call, happen only when the
						// positive button is pressed.
						if(logout) {
							Configuration.logout();
						}

						if(finalize){
							// The app is locked only when the stored "rolle" value equals "2"; the
							// activity is finished in either case.
							if(Configuration.get("rolle") != null && Configuration.get("rolle").equals("2")) {
								Configuration.lockApp();
							}	

							activity.finish();
						}
						else if(listener != null) {
							listener.taskCompletedSuccessful();
						}
					}
				}
			});
        }
	}
}
