/*
 * Shows one selection record passed in by the launching intent. The form is built and filled
 * through a SelektionUtil helper, and the screen also shows a server-state LED. onCreate builds
 * the layout once. onStart loads the record from the intent only while `selektion` is still null,
 * so the loaded object survives the screen being shown again. onResume registers a
 * ConnectivityReceiver and starts a ServerStateTask, and the receiver reports back through
 * serverGoneOnline and serverGoneOffline. writeHistory stores a selection history entry whose
 * running number comes from the form, or from the stored maximum plus one.
 */
package com.dorrarel.spmobile.spv4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.Module;
import com.dorrarel.spmobile.spv4.common.ModuleUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.PhotoUtil;
import com.dorrarel.spmobile.spv4.common.SelektionUtil;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.Date;
import java.util.List;

public class SelektionActivity extends Activity implements IServerStateListener, IHistoryActivity{
	@SuppressWarnings("unused")
	private String TAG = "SelektionActivity";

	private ImageView serverState = null;
	
	
	private TextView fieldTitle;
	private List<String> bewertungen;
	
	private SelektionDTO selektion = null;
	private SelektionUtil selektionUtil;

	
	   private ConnectivityReceiver connectivityReceiver;
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// add the custom view to the action bar
			getActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
			getActionBar().setCustomView(R.layout.action_bar_default);
	
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.activity_selektion);
			// Of the three form sections SelektionUtil can show, only the stall part is switched
			// on for this screen; genetics and group stay off.
			initLayout(false, false, true);
			// Rows 11 and 12 belong to the catalogue module, so they are removed from the layout
			// when that module is not enabled.
			if (!ModuleUtil.moduleEnabled(Module.MODULE_VERKAUFSEBERKATALOG)) {
				findViewById(R.id.row11).setVisibility(View.GONE);
				findViewById(R.id.row12).setVisibility(View.GONE);
			}
		}

		/**
		 * The SelektionUtil must exist before initFields here and before fillFields in onStart,
		 * because both work through it. This method also sets up the LED view and the receiver
		 * that onResume registers.
		 */
		protected void initLayout(boolean showGenetik, boolean showGruppe, boolean showStall){
			selektionUtil = new SelektionUtil(this, showGenetik, showGruppe, showStall);
			fieldTitle = (TextView) findViewById(R.id.fieldTitle);
			fieldTitle.setText(R.string.title_activity_selektion);

			selektionUtil.initFields();
	        this.serverState = (ImageView) findViewById(R.id.serverState);
		    this.connectivityReceiver = new ConnectivityReceiver(this);
		}
		
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			return super.onCreateOptionsMenu(menu);
		}
	
		@Override
		protected void onResume() {
			super.onResume();
			initListener();
		      // From API 26 on, the receiver is registered with the exported flag; older devices
		      // use the two-argument overload.
		      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		      this.registerReceiver(this.connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"), Context.RECEIVER_EXPORTED);
		      }
		      else {
		    	  this.registerReceiver(this.connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
		      }
		      // Starts a server check with the base context; the LED changes only when the
		      // receiver calls serverGoneOnline or serverGoneOffline.
		      new ServerStateTask().execute(getBaseContext());
		}
		  @Override
		  protected void onStop() {
		      super.onStop();
		      this.unregisterReceiver(this.connectivityReceiver);
		  }
		/**
		 * Empty hook that runs on every onResume.
		 */
		protected void initListener(){
			
		}
		
	    public void serverGoneOnline() {
	      	serverState.setImageResource(R.drawable.ledgreen);
	    }
	    public void serverGoneOffline() {
	      	serverState.setImageResource(R.drawable.ledred);
	    }
	    
	    protected void onStart(){
	    	super.onStart();
	    	try{
				// Load only once, so returning from another screen does not refill the form over
				// edits.
				if (selektion == null){
					fillData();
				}
	    	} catch (BusinessException e) {
				// A BusinessException from loading or filling is shown to the user instead of
				// ending the activity.
				DialogUtil.showDialog(this, e.getMessage());
			}		
	    }
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	// Only a RESULT_OK for request code 9999 refreshes the photo-name field, which is read
	    	// again from the current `selektion`.
	    	if (requestCode==9999 && resultCode==Activity.RESULT_OK){
	    		selektionUtil.getBild().setText(PhotoUtil.getPhotoName(selektion));
	    	}
		}
	
		@Override
		public void writeHistory(Object obj) throws BusinessException {
			
			SelektionDTO s = (SelektionDTO) obj;
			
			HistoryDTO history = DataUtil.getHistorySelektion(s.getPk(), HistoryDTO.AKTION_SELEKTION);
			if (history == null){
				history = new HistoryDTO();
				history.setPkSelektion(s.getPk());
				// True when the field is empty or does not parse as an integer.
				if ((selektionUtil.getLfdNr() == null) || (selektionUtil.getLfdNr() != null && NumberUtil.getInteger(selektionUtil.getLfdNr()) == null)){
					// The maximum is looked up for this record's stall number.
					Integer max = MobileController.getInstance().getHistoryLfdNrForSelektion(s, s.getStallnummer());
					if (max!= null){
						history.setLdfNr(max + 1);
					}
				} else if (selektionUtil.getLfdNr() != null && NumberUtil.getInteger(selektionUtil.getLfdNr()) != null){
					history.setLdfNr(NumberUtil.getInteger(selektionUtil.getLfdNr()));
				}
			} else {
				if (selektionUtil.getLfdNr() != null && NumberUtil.getInteger(selektionUtil.getLfdNr()) != null){
					history.setLdfNr(NumberUtil.getInteger(selektionUtil.getLfdNr()));
				}
			}
			
			history.setAktion(HistoryDTO.AKTION_SELEKTION);
			history.setDatum(new Date());
			DataUtil.saveHistory(history);
		}
	
	public SelektionUtil getSelektionUtil(){
		return selektionUtil;
	}
	private void fillData() throws BusinessException {
		// Requires the intent extra "selektion"; the form is then filled from that object.
		selektion = (SelektionDTO) getIntent().getExtras().get("selektion");
		selektionUtil.fillFields(selektion);
	}

}
