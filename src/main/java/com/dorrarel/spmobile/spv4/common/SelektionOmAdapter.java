/*
 * Feeds an autocomplete dropdown with SelektionDTO entries, showing the text of each entry's
 * getSelektionsOhrmarke() value. The adapter keeps its own SelektionListeDTO in data and serves
 * the count, items and views from it. MyFilter replaces data with the result of
 * DataUtil.getEinzeltiereBySelOmNrPattern for the typed text.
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

public class SelektionOmAdapter extends ArrayAdapter<SelektionDTO> {
    private MyFilter myFilter;

    private final String TAG = "SelektionOmAdapter";

    private SelektionListeDTO data;
    private Context context;

    public SelektionOmAdapter(Context context, SelektionListeDTO data) {
        // The list is also handed to the superclass, so SelektionListeDTO is a List of
        // SelektionDTO; after the first filter run, data and the superclass list are different
        // objects.
        super(context, android.R.layout.simple_dropdown_item_1line, data);
        myFilter = new MyFilter();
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
    public View getView(final int position, View dropdown, ViewGroup parent) {
        if (dropdown == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            dropdown = inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        TextView text1 = (TextView) dropdown.findViewById(android.R.id.text1);
        // toString() is applied to the getSelektionsOhrmarke value, so the row shows whatever that
        // type renders.
        text1.setText(getItem(position).getSelektionsOhrmarke().toString());
        return dropdown;
    }

    @Override
    public Filter getFilter() {
        return this.myFilter;
    }

    /**
     * Returns the current list itself, which each filter run replaces.
     */
    public SelektionListeDTO getData() {
        return data;
    }

    /**
     * performFiltering runs on the Filter's worker thread and publishResults on the UI thread,
     * which is where data gets swapped.
     */
    public class MyFilter extends Filter {

        private Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {

            FilterResults results = new FilterResults();

            // Null or empty input gives an empty list rather than all entries; otherwise the typed
            // text goes to DataUtil unchanged.
            if (null != prefix && prefix.length() != 0) {
                String filterString = prefix.toString().toLowerCase();

                SelektionListeDTO list = null;
                try {
                    list = DataUtil.getEinzeltiereBySelOmNrPattern(prefix.toString());

                    results.values = list;
                    results.count = list.size();
                } catch (Exception e) {
                    DialogUtil.showDialog(context, e.getMessage());
                    results.values = new SelektionListeDTO();
                    results.count = 0;
                }
            } else {
                synchronized (lock) {
                    results.values = new SelektionListeDTO();
                    results.count = 0;
                }
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            if (null != results.values) {
                data = (SelektionListeDTO) results.values;
            } else {
                data = null;
            }

            // Non-empty results refresh the dropdown, while zero results invalidate it.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
