/*
 * Feeds an autocomplete dropdown with SauDTO entries, showing each entry's getSaunr text in a
 * one-line row. The adapter keeps its own list in data rather than using the ArrayAdapter's
 * backing list, so the count, item and view methods all read data. MyFilter replaces data each
 * time the widget filters, by querying DataUtil.getSauenByPattern with the typed text wrapped in %
 * wildcards plus the status and amme settings given to the constructor.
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

import com.dorrarel.spmobile.spv4.dto.SauDTO;

import java.util.ArrayList;
import java.util.List;

public class SauNummerAdapter extends ArrayAdapter<SauDTO>{
    private MyFilter myFilter;
    
    private final String TAG = "SauNummerAdapter";

    private List<SauDTO> data;
    private List<Integer> status;
    private boolean amme = false;
    private Context context;
    
    public SauNummerAdapter(Context context, List<Integer> status, boolean amme) {
        // The superclass gets an empty list that stays unused, because the overridden count, item
        // and view methods read data instead.
        super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<SauDTO>());
        myFilter = new MyFilter();
        // the fields are not yet assigned here, so the initial load runs without status and amme filter
        data = DataUtil.getSauenByPattern("%", this.status, this.amme);
        this.status = status;
        this.amme = amme;
        this.context = context;
    }

    @Override
    public int getCount() {
        Log.d(TAG, "size: " + (null != data ? data.size() : 0));
        // A null data, which publishResults sets when a filter returns no values, counts as an
        // empty list.
        return null != data ? data.size() : 0;
    }

    @Override
    public SauDTO getItem(int position) {
        // position must be below getCount(); there is no bounds check of its own.
        return data.get(position);
    }

    @Override
    public View getView(final int position, View dropdown, ViewGroup parent) {
        // A recycled row from the list is reused when one is passed; otherwise the platform
        // one-line dropdown layout is inflated.
        if (dropdown == null) {
          LayoutInflater inflater = LayoutInflater.from(parent.getContext());
          dropdown = inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        TextView text1 = (TextView) dropdown.findViewById(android.R.id.text1);
        text1.setText(getItem(position).getSaunr());
        return dropdown;
    }
    
    @Override
    public Filter getFilter() {
        return this.myFilter;
    }

    /**
     * Returns the field itself rather than a copy, so callers see whatever list the last filter
     * published.
     */
    public List<SauDTO> getData() {
        return data;
    }

    /**
     * performFiltering runs on the Filter's worker thread and publishResults on the UI thread, so
     * data is reassigned only on the UI thread.
     */
    public class MyFilter extends Filter {
        
        private Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {

            FilterResults results = new FilterResults();

            // Null or empty input yields an empty result rather than the full list. For typed text
            // "AB12" the text is lower-cased and the query pattern becomes "%ab12%", which matches
            // numbers containing it anywhere.
            if (null != prefix && prefix.length() != 0) {
                String filterString = prefix.toString().toLowerCase();
                
                List<SauDTO> list = null;
                try {
                    list = DataUtil.getSauenByPattern("%" + filterString + "%", status, amme);
                    
                    results.values = list;
                    results.count = list.size();
                } catch (Exception e){
                    DialogUtil.showDialog(context, e.getMessage());
                    results.values = new ArrayList<SauDTO>();
                    results.count = 0;
                }
            } else {
                synchronized (lock) {
                    results.values = new ArrayList<SauDTO>();
                    results.count = 0;
                }
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            if (null != results.values) {
                data = (List<SauDTO>) results.values;
            } else {
                data = null;
            }
            
            // A non-empty result redraws the dropdown, while zero entries tell observers the data
            // is invalid.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
    
}
