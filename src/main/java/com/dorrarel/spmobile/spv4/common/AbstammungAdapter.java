/*
 * Dropdown adapter that shows the TaetowierNr of each SelektionDTO in its own data list. Its
 * filter asks DataUtil for entries matching the typed text and swaps the list. getCount, getItem
 * and getView all read this field instead of the superclass list, so each filter result becomes
 * the visible content.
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

/**
 * 
 * Adapter für die Abstammungs-Listen
 *
 */
public class AbstammungAdapter extends ArrayAdapter {

	/**
	 * One filter instance is kept and returned by every getFilter call.
	 */
	private MyFilter myFilter = new MyFilter();
	/**
	 * Replaced as a whole by publishResults after each filter run.
	 */
	private SelektionListeDTO data;
	private Context context;
	private final String TAG="AbstammungAdapter";

	public AbstammungAdapter(Context context,  SelektionListeDTO data) {
		super(context, android.R.layout.simple_dropdown_item_1line, data);
		this.data=data;
		this.context=context;
	}
	
	/**
	 * Counts the current filter result, not the list passed to the superclass.
	 */
	public int getCount(){
		Log.d(TAG,"size: "+data.size());
		return data.size();
		
	}
	
	public SelektionDTO getItem(int position){
		return data.get(position);
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because the list adds the row itself.
            convertView = inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        
        // Text des Items kommt aus dem Model
        String itemText=getItem(position).getTaetowierNr();
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(itemText);

        return convertView;
	}
	
	public Filter getFilter() {
        return myFilter;
    }
	
	public SelektionListeDTO getData(){
		return this.data;
	}
	
	/**
	 * 
	 * Innere Klasse, implementiert den Filter für die Abstammungslisten
	 *
	 */
	public class MyFilter extends Filter{
		
		private Object lock = new Object();
		
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// Initiate our results object
			FilterResults results = new FilterResults();
	
			// no constraint: empty result
			if (constraint == null || constraint.length() == 0) {
	
				synchronized (lock) {
					SelektionListeDTO values = new SelektionListeDTO();
					results.values = values;
					results.count = 0;
				}
				
			} else {
	
				String filterString = constraint.toString().toLowerCase();
				
				try{
					// The query gets the typed text in its original case.
					SelektionListeDTO filteredItems=DataUtil.getEinzeltiereByTaetNrPattern(constraint.toString());
					
					results.values=filteredItems;
					results.count=filteredItems.size();
				}catch(Exception e){
					// On failure the message is shown and the result becomes an empty list with
					// count 0.
					DialogUtil.showDialog(context, e.getMessage());
					results.values=new SelektionListeDTO();
					results.count=0;
				}
				
			}
	
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {

			if (results.values != null) {
				// Publishing replaces the adapter's list, which is what getCount and getItem then
				// read.
				data = (SelektionListeDTO) results.values;
			} else {
				data = null;
			}
				
			// An empty result invalidates the data set instead of only reporting a change.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}

		}
	}
}
