/*
 * Shows the sows as a list that the user can filter and sort, and opens the next work step for a
 * tapped sow. Filter spinner positions, sort column and sort direction are kept as strings in
 * Configuration under "filterStatus", "filterGruppe", "filterTKE", "sortierung" and
 * "sortdirection", so a later visit restores them. onResume either builds the spinners or reloads
 * the list, and each spinner or header listener writes Configuration before calling prepareListe,
 * which queries DataUtil.getSauen. A tap on a sow number checks status, days and permission,
 * stores the sow with DataUtil.setCurrentSau and starts the matching activity.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.BerechtigungsUtil;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.DropDownUtil;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.SauItemAdapter;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UebersichtActivity extends Activity {
	
    private static final String TAG = "UebersichtActivity";
    
	private ImageButton cancelButton = null;
    private ImageButton okButton = null;
    private ImageButton notizButton = null;
    private TextView fieldTitle = null;
    private Spinner filterStatus;
    private Spinner filterGruppe;
    private Spinner filterTKE;
    private TextView headerSaunr;
    private TextView headerStatus;
    private TextView headerGruppe;
    private TextView headerWurf;
    private TextView headerTage;
    private TextView headerLebend;
    private ListView sauenList = null;
    private TextView anzSauen = null;
    private TextView anzFerkel = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
        
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_uebersichtsliste);
		
        okButton = (ImageButton) findViewById(R.id.okButton);
        // This screen has no confirm action, so the OK button is hidden but still takes up its
        // place in the action bar.
        okButton.setVisibility(View.INVISIBLE);
        cancelButton = (ImageButton) findViewById(R.id.cancelButton);
        cancelButton.setVisibility(View.VISIBLE);
        notizButton = (ImageButton) findViewById(R.id.noteButton);
        fieldTitle = (TextView) findViewById(R.id.fieldTitle);
        fieldTitle.setText(R.string.title_activity_uebersichtsliste);
        filterStatus = (Spinner) findViewById(R.id.fieldStatus);
        filterGruppe = (Spinner) findViewById(R.id.fieldGruppe);
        filterTKE = (Spinner) findViewById(R.id.fieldTKE);
        headerSaunr = (TextView) findViewById(R.id.headerSaunr);
        headerStatus = (TextView) findViewById(R.id.headerStatus);
        headerGruppe = (TextView) findViewById(R.id.headerGruppe);
        headerWurf = (TextView) findViewById(R.id.headerWurfNr);
        headerTage = (TextView) findViewById(R.id.headerTage);
        headerLebend = (TextView) findViewById(R.id.headerLebend);
        anzSauen  = (TextView) findViewById(R.id.fieldAnzSauen);
        anzFerkel = (TextView) findViewById(R.id.fieldAnzFerkel);
        
        // The underline marks each column header as tappable for sorting through
        // MyOnClickListener.
        headerSaunr.setPaintFlags(headerSaunr.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);
        headerStatus.setPaintFlags(headerStatus.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);
        headerGruppe.setPaintFlags(headerGruppe.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);
        headerWurf.setPaintFlags(headerWurf.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);
        headerTage.setPaintFlags(headerTage.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);
        headerLebend.setPaintFlags(headerLebend.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);
        
        ButtonListener buttonListener = new ButtonListener();
        cancelButton.setOnClickListener(buttonListener);
        notizButton.setOnClickListener(buttonListener);
        // The same listener class is also given to the list adapter in prepareListe, so it handles
        // both header clicks and sow-number clicks.
        MyOnClickListener headerListener = new MyOnClickListener();
        headerSaunr.setOnClickListener(headerListener);
        headerStatus.setOnClickListener(headerListener);
        headerGruppe.setOnClickListener(headerListener);
        headerWurf.setOnClickListener(headerListener);
        headerTage.setOnClickListener(headerListener);
        headerLebend.setOnClickListener(headerListener);
        
        sauenList = (ListView) findViewById(R.id.sauenList);
    }    
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// While the list is missing or empty, the spinners are built and their saved positions
    	// restored, and the list is filled through MyItemSelectListener. Otherwise only the data
    	// is reloaded, which refreshes the list after a started activity returns. A filter that
    	// yields no sows leaves the adapter empty, so the spinners are rebuilt on the next resume.
    	if(sauenList.getAdapter() == null || sauenList.getAdapter().isEmpty())
    		prepareFilter();
    	else
    		prepareListe();
    }

    
    private void prepareFilter() {
    	// Status
        List<Status> status = new ArrayList<Status>();
        // Order matters: position 0 (ALLE) is read as no filter in prepareListe, and position 3
        // (BELEGT) is hard-coded in MyItemSelectListener.
        status.add(new Status(Status.STATUS_ALLE, "ALLE"));
        status.add(new Status(Status.STATUS_NEU, "NEU"));
        status.add(new Status(Status.STATUS_LEER, "LEER"));
        status.add(new Status(Status.STATUS_BELEGT, "BELEGT"));
        status.add(new Status(Status.STATUS_SAEUGEND, "SÄUGEND"));
        DropDownUtil.setAdapter(UebersichtActivity.this, filterStatus, status);  
        
        // Gruppen
        List<String> gruppen = DataUtil.getGruppenAsString();
    	DropDownUtil.setAdapter(UebersichtActivity.this, filterGruppe, gruppen);
        
    	// TKE
        List<String> tke = new ArrayList<String>();
        // Position 0, the empty entry, means no TKE filter.
        tke.add("");
        tke.add("+");
        tke.add("-");
        tke.add("?");
        DropDownUtil.setAdapter(UebersichtActivity.this, filterTKE, tke);

        // Status
        if(Configuration.get("filterStatus")!=null)
        	filterStatus.setSelection(Integer.parseInt(Configuration.get("filterStatus")));
        // Gruppe
        if(Configuration.get("filterGruppe")!=null)
        	filterGruppe.setSelection(Integer.parseInt(Configuration.get("filterGruppe")));
        // TKE
        if(Configuration.get("filterTKE")!=null)
        	filterTKE.setSelection(Integer.parseInt(Configuration.get("filterTKE")));
        
        // The listeners are attached only after the saved selections are restored.
        filterStatus.setOnItemSelectedListener(new MyItemSelectListener());
        filterGruppe.setOnItemSelectedListener(new MyItemSelectListener());
        filterTKE.setOnItemSelectedListener(new MyItemSelectListener());
    }

    
    private void prepareListe() {
    	// A stored position is turned back into a filter value by reading the spinner item at that
    	// position. Absent or "0" gives null, meaning no filter. For example, "3" reads the BELEGT
    	// entry and passes its code.
    	Integer statusCode = Configuration.get("filterStatus")==null || "0".equals(Configuration.get("filterStatus")) ? null : ((Status)filterStatus.getItemAtPosition(Integer.parseInt(Configuration.get("filterStatus")))).getCode();
    	// The group entry is parsed as an Integer, so each group name from
    	// DataUtil.getGruppenAsString must be numeric past position 0.
    	Integer gruppe = Configuration.get("filterGruppe")==null || "0".equals(Configuration.get("filterGruppe")) ? null : (Integer.valueOf((String)filterGruppe.getItemAtPosition(Integer.parseInt(Configuration.get("filterGruppe")))));
    	// convertEmptyToNull turns the empty TKE entry into null, so it also counts as no filter.
    	String tke = Configuration.get("filterTKE")==null || "0".equals(Configuration.get("filterTKE")) ? null : StringUtil.convertEmptyToNull((String)filterTKE.getItemAtPosition(Integer.parseInt(Configuration.get("filterTKE"))));
    	String sortierung = Configuration.get("sortierung")!=null ? Configuration.get("sortierung") : null;
    	boolean sortdirection = Configuration.get("sortdirection")!=null ? Boolean.valueOf(Configuration.get("sortdirection")) : false;
    
    	// Days are not passed to the query as a sort column. The query sorts by SAUNR, and the
    	// result is re-sorted in memory with TageComparator.
    	boolean tageSortierung = false;
    	if(sortierung!=null){
    		if(sortierung.equals("TAGE")){
	    		tageSortierung=true;
	    		sortierung="SAUNR";
    		}
    	}
    	
    	List<SauDTO> sauen = DataUtil.getSauen(statusCode, gruppe, tke, sortierung, -1, -1, sortdirection);
    	
    	// Manuelle Sortierung -> ohne daten laden von Datenbank
    	if(tageSortierung){
    		// The result is sorted as a copy, and that copy replaces the list the query returned.
    		List<SauDTO> listSort = new ArrayList<SauDTO>(sauen);
    		Collections.sort(listSort, new TageComparator(sortdirection));
    		sauen = new ArrayList<SauDTO>();
    		sauen = listSort;
    	}
    	else if(sortierung==null){
			List<SauDTO> listSort = new ArrayList<SauDTO>(sauen);
			Collections.sort(listSort, new SauenComparator());
			sauen = new ArrayList<SauDTO>();
			sauen = listSort;
		}
    	
    	// Each sow-number view's tag holds its row position, which MyOnClickListener passes to
    	// sauSelectedAction.
    	SauItemAdapter adapter = new SauItemAdapter(UebersichtActivity.this, sauen, new MyOnClickListener(), R.layout.sau_item_layout);
    	sauenList.setAdapter(adapter);
    	
    	// Both totals count only the sows that pass the current filter.
    	updateAnzSauen(sauen);
    	updateAnzFerkel(sauen);
    }
    
	/**
	 * One instance is attached to each spinner, and the spinner is told apart by view id. Every
	 * selection is saved and then reloads the list.
	 */
	public class MyItemSelectListener implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
			if(adapterView.getId() == filterStatus.getId()) {
				Configuration.put("filterStatus", String.valueOf(pos));
				// TKE only applies to BELEGT (position 3), so choosing any other status resets the
				// TKE filter to the empty entry.
				if(pos != 3) {
					// TKE-Filter gilt nur für Status BELEGT
					Configuration.put("filterTKE", String.valueOf(0));
					filterTKE.setSelection(0);
				}
			}
			if(adapterView.getId() == filterGruppe.getId()) {
				Configuration.put("filterGruppe", String.valueOf(pos));
			}
			if(adapterView.getId() == filterTKE.getId()) {
				Configuration.put("filterTKE", String.valueOf(pos));
				// Choosing a real TKE value (+, - or ?) switches the status filter to BELEGT. This
				// only happens when a status position is already stored.
				if(pos>0 && Configuration.get("filterStatus") != null && !Configuration.get("filterStatus").equals("3")) {
					// TKE-Filter setzt Status BELEGT
					Configuration.put("filterStatus", "3");
					filterStatus.setSelection(3);
				}
			}
			prepareListe();
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
	
    private void openAbferkeln() {
        Intent intent = new Intent(getApplicationContext(), AbferkelnActivity.class);
        // Request code 0 is not checked. The list is refreshed by onResume when the user comes
        // back.
        startActivityForResult(intent, 0);
    }

    private void openBelegen() {
        Intent intent = new Intent(getApplicationContext(), BelegungActivity.class);
        startActivityForResult(intent, 0);
    }
    
    private void openAbsetzen() {
        Intent intent = new Intent(getApplicationContext(), AbsetzenActivity.class);
        startActivityForResult(intent, 0);
    }
    
    /**
     * Sorts by days, with null days counted as 0. For example, 5, null and 12 ascending give null,
     * 5, 12, and descending gives 12, 5, null.
     */
    private class TageComparator implements Comparator<SauDTO>{
    	private boolean descending;
    	
    	public TageComparator(boolean descending){
    		this.descending = descending;
    	}
    	
		@Override
		public int compare(SauDTO o1, SauDTO o2) {
			if(!descending){
	    		Long tage1 = NumberUtil.convertNullToZero(o1.getTage());
	    		Long tage2 = NumberUtil.convertNullToZero(o2.getTage());
	    		return tage1.compareTo(tage2);
			}
			else{
				Long tage1 = NumberUtil.convertNullToZero(o1.getTage());
	    		Long tage2 = NumberUtil.convertNullToZero(o2.getTage());
	    		return tage2.compareTo(tage1);
			}
		}
    }
    
    private class SauenComparator implements Comparator<SauDTO>{
		@Override
		public int compare(SauDTO o1, SauDTO o2) {
			int sort;
			// Default order: status text in descending order, then days in descending order (null
			// counted as 0), then sow number in descending order, each step used only when the
			// previous one ties.
			sort = o2.getStatusText().compareTo(o1.getStatusText());
			if(sort==0){
				sort = NumberUtil.convertNullToZero(o2.getTage()).compareTo(NumberUtil.convertNullToZero(o1.getTage()));
				if(sort==0){sort = o2.getSaunr().compareTo(o1.getSaunr());}
			}
			return sort;
		}
    }
    
    private class ButtonListener implements OnClickListener {        
        @Override
        public void onClick(View v) {    
        	try{
	        	// Any exception from a button action is logged and its message shown in a dialog
	        	// instead of ending the activity.
	        	if (v.getId() == cancelButton.getId()) {
	        		finish();
	        	}
	            else if (v.getId() == notizButton.getId()) {
	            	NotizUtil.showNotiz(UebersichtActivity.this);
	            }
	        }
	        catch(Exception e) {
	        	Log.e(TAG, "error in buttonlistener", e);
	        	DialogUtil.showDialog(UebersichtActivity.this ,e.getMessage());	
	        }
        }

    }
    
    public class MyOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the sow-number view of a list row has this id. Its tag is the Integer row
            // position set by SauItemAdapter.
            if(v.getId() == R.id.itmSaunr) {
            	int position = ((Integer) v.getTag()).intValue();
            	sauSelectedAction(position);
            }
            else{
            	// The direction flips on every header tap, even when switching to another column,
            	// and it is saved before the column is known. If nothing is stored yet it becomes
            	// false (ascending), and a stored "false" becomes true.
            	boolean sortdirection = Configuration.get("sortdirection")!=null ? !Boolean.valueOf(Configuration.get("sortdirection")) : false;
            	Configuration.put("sortdirection", String.valueOf(sortdirection));
            	
            	if(v.getId()==headerSaunr.getId()){
            		Configuration.put("sortierung", "SAUNR");
            		prepareListe();
            	}
            	else if(v.getId()==headerStatus.getId()){
            		Configuration.put("sortierung", "STATUSTEXT");
            		prepareListe();
            	}
            	else if(v.getId()==headerGruppe.getId()){
            		Configuration.put("sortierung", "GRUPPE");
            		prepareListe();
            	}
            	else if(v.getId()==headerWurf.getId()){
            		Configuration.put("sortierung", "WURFNR");
            		prepareListe();
            	}
            	else if(v.getId()==headerTage.getId()){
            		Configuration.put("sortierung", "TAGE");
            		prepareListe();
            	}
            	else if(v.getId()==headerLebend.getId()){
            		Configuration.put("sortierung", "LEBENDEFERKEL");
            		prepareListe();
            	}
            }
        }
    }
    
    /**
     * Routes by status: NEU or LEER goes to Belegung, BELEGT goes to Abferkeln from 100 days and
     * to Belegung below that, and SÄUGEND goes to Abferkeln below 20 days and to Absetzen from 20
     * days. A missing permission shows an error dialog, and any other status does nothing.
     */
    private void sauSelectedAction(int position) {
    	SauDTO sauDTO = (SauDTO) sauenList.getItemAtPosition(position);
    	
    	if(sauDTO.getStatus().equals(Status.STATUS_NEU) || sauDTO.getStatus().equals(Status.STATUS_LEER)) {
    		// BELEGUNG
    		if(BerechtigungsUtil.buttonBelegenEnabled()) {
    			// The chosen sow is handed over through DataUtil rather than through the intent,
    			// so it must be set before the activity starts.
    			DataUtil.setCurrentSau(sauDTO);
    			openBelegen();
    		}
    		else
    			DialogUtil.showDialog(UebersichtActivity.this, getString(R.string.error_berechtigung_belegen));
    	}
    	else if(sauDTO.getStatus().equals(Status.STATUS_BELEGT)) {
    		// getTage is unboxed for the comparison, so a BELEGT sow reaches this check only with
    		// a day count.
    		if(sauDTO.getTage() >= 100) {
    			// ABFERKELN
    			if(BerechtigungsUtil.buttonAbferkelnEnabled()) {
	    			DataUtil.setCurrentSau(sauDTO);
	    			openAbferkeln();
    			}
    			else
        			DialogUtil.showDialog(UebersichtActivity.this, getString(R.string.error_berechtigung_abferkeln));
    		}
    		else {
    			// BELEGUNG
    			if(BerechtigungsUtil.buttonBelegenEnabled()) {
	    			DataUtil.setCurrentSau(sauDTO);
	    			openBelegen();
    			}
    			else
    				DialogUtil.showDialog(UebersichtActivity.this, getString(R.string.error_berechtigung_belegen));
    			
    		}
    	}
    	else if(sauDTO.getStatus().equals(Status.STATUS_SAEUGEND)) {
    		if(sauDTO.getTage() < 20) {
    			// ABFERKELN
    			if(BerechtigungsUtil.buttonAbferkelnEnabled()) {
	    			DataUtil.setCurrentSau(sauDTO);
	    			openAbferkeln();
    			}
    			else
    				DialogUtil.showDialog(UebersichtActivity.this, getString(R.string.error_berechtigung_abferkeln));
    		}
    		else {
    			// ABSETZEN
    			if(BerechtigungsUtil.buttonAbsetzenEnabled()) {
	    			DataUtil.setCurrentSau(sauDTO);
	    			openAbsetzen();
    			}
    			else
    				DialogUtil.showDialog(UebersichtActivity.this, getString(R.string.error_berechtigung_absetzen));
    		}
    	}
    }
    
    private void updateAnzSauen(List<SauDTO> sauen) {
    	anzSauen.setText(String.valueOf(sauen.size()));
    }
    
    private void updateAnzFerkel(List<SauDTO> sauen) {
    	// Adds up the live piglets of the listed sows. For example, sows with 10, 0 and 12 piglets
    	// show 22.
    	int anzFerkel = 0;
    	for(SauDTO dto : sauen)
    		anzFerkel += dto.getLebendeFerkel().intValue();
    	
    	this.anzFerkel.setText(String.valueOf(anzFerkel));
    }

}
