/*
 * Supplies ear tag number suggestions for a dropdown text field. The adapter shows the items of
 * its own data field, not the list kept by the superclass. Its filter replaces that field with the
 * animals DataUtil finds for the typed pattern, so each new prefix swaps the whole list. Each row
 * shows the Omnummer of the item's Ohrmarke.
 */
package com.dorrarel.spmobile.spv4.common;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;

public class OmNrAdapter extends ArrayAdapter<SelektionDTO> {

	private final String TAG = OmNrAdapter.class.getSimpleName();

	/**
	 * The list currently shown; getCount and getItem read this field, and publishResults replaces
	 * it after each filter run.
	 */
	private SelektionListeDTO data;
	private MyFilter myFilter = new MyFilter();
	private Context context;

    public OmNrAdapter(Context context, SelektionListeDTO data) {
        // The initial list is also handed to ArrayAdapter, but because getCount and getItem are
        // overridden, later assignments to data do not change that superclass list.
        super(context, android.R.layout.simple_dropdown_item_1line, data);
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        Log.d(TAG, "size: " + data.size());
        return data.size();
    }

    @Override
    public SelektionDTO getItem(int position) {
        return data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
        // Reuses the recycled row view when one is given and inflates the standard one-line
        // dropdown layout only when none exists.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }

        // Lookup view for data population
        TextView tvName = (TextView) convertView.findViewById(android.R.id.text1);
        
        // Populate the data into the template view using the data object
        String strOMNr = getItem(position).getOhrmarke().getOmnummer().toString();
        
        tvName.setText(strOMNr);
        
        // Return the completed view to render on screen
        return convertView;
    }
    
    @Override
    public Filter getFilter() {
        return myFilter;
    }


    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread.
     */
    public class MyFilter extends Filter {

    	private Object lock = new Object();

        @Override
        protected Filter.FilterResults performFiltering(CharSequence prefix) {

        	Filter.FilterResults results = new Filter.FilterResults();

            // A null or empty prefix yields an empty list with count 0, not the full set of
            // animals.
            if(prefix == null || prefix.length() == 0){
            	synchronized (lock) {
            		results.values = new SelektionListeDTO();
                	results.count = 0;
            	}
            }
            else {

            	String strPrefix = prefix.toString().toLowerCase();

            	try {
					// Each prefix triggers a fresh lookup in DataUtil. If the lookup fails, the
					// error message is shown and the result falls back to an empty list.
					results.values = DataUtil.getEinzeltiereByOmNrPattern(prefix.toString());	
					results.count = ((SelektionListeDTO)results.values).size();				
				} 
            	catch (Exception e) {
					DialogUtil.showDialog(context, e.getMessage());
					results.values = new SelektionListeDTO();
					results.count = 0;
				}
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

            if(results.values != null) {
                data = (SelektionListeDTO)results.values;
            } 
            else {
                data = null;
            }
            // A positive count refreshes the dropdown, while zero results mark the data set as
            // invalidated.
            if(results.count > 0) {
                notifyDataSetChanged();
            } 
            else {
                notifyDataSetInvalidated();
            }
        }
    }

	public SelektionListeDTO getData() {
		return data;
	}
}
