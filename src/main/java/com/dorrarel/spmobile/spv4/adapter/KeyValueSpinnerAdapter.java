package com.dorrarel.spmobile.spv4.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.common.KeyValue;
import com.dorrarel.spmobile.spv4.common.StringUtil;

import java.util.List;

/**
 * Adapter over KeyValue pairs for a spinner. A null list is treated as empty: the count is 0 and
 * getItem returns null.
 */
public class KeyValueSpinnerAdapter<K, V> extends BaseAdapter {
	
	private final static String TAG = "KeyValueSpinnerAdapter";
	
	private Activity activity;
	private List<KeyValue<K, V>> data;
	private boolean displayKey = false;

	/**
	 * Mit diesem Construktor kann ein Spinner mit KeyValue-Elemente gefüllt werden.
	 * der Key wird dabei nur angezeigt wenn der Key einen String darstellt.
	 * Achtung: Wird der Key als Klartext angezeigt, muss das Key-Objekt die
	 * Objekt-Methode toString() überschreiben!!
	 * Wird kein Label für den Key gefunden, wird nur der Value angezeigt.
	 * 
	 * @param activity
	 * @param data
	 */
	public KeyValueSpinnerAdapter(Activity activity, List<KeyValue<K, V>> data) {
		this.activity = activity;
		this.data = data;
	}

	/**
	 * Mit diesem Construktor kann ein Spinner mit KeyValue-Elemente gefüllt werden.
	 * Je nach Parameter wird der Schluessel mit angezeigt
	 * Achtung: Wird der Key als Klartext angezeigt, muss das Key-Objekt die
	 * Objekt-Methode toString() überschreiben!!
	 * 
	 * @param activity
	 * @param data
	 * @param displayKey
	 */
	public KeyValueSpinnerAdapter(Activity activity, List<KeyValue<K, V>> data, boolean displayKey) {
		this.activity = activity;
		this.data = data;
		this.displayKey = displayKey;
	}

	public int getCount() {
		if (data != null)
			return data.size();
		return 0;
	}

	public Object getItem(int position) {
		if (data != null)
			return data.get(position);
		return null;
	}

	/**
	 * Every item reports id 0, so ids cannot tell rows apart.
	 */
	public long getItemId(int position) {
		return 0;
	}

	class Holder {
		private TextView key;
		private TextView value;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Holder keeps both TextViews in the row's tag, so recycled rows skip findViewById. Both
		// the spinner and drop-down layouts must contain itmKey and itmValue.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.spinner_key_value_item, null);
			holder = new Holder();
			holder.key = (TextView)convertView.findViewById(R.id.itmKey);
			holder.value = (TextView)convertView.findViewById(R.id.itmValue);
			convertView.setTag(holder);
		}
		else
			holder = (Holder) convertView.getTag();

		KeyValue<K, V> kv = data.get(position);
		displayKey(kv, holder);
		// Values must be non-null, because toString is called on them.
		holder.value.setText(kv.getValue().toString());

		return convertView;
	}
	
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.dialog_key_value_item, null);
			holder = new Holder();
			holder.key = (TextView)convertView.findViewById(R.id.itmKey);
			holder.value = (TextView)convertView.findViewById(R.id.itmValue);
			convertView.setTag(holder);
		}
		else
			holder = (Holder) convertView.getTag();

		KeyValue<K, V> kv = data.get(position);
		displayKey(kv, holder);
		holder.value.setText(kv.getValue().toString());

		return convertView;
	}
	
	/**
	 * Linear search using the stored key's equals. Returns -1 when the key is absent or the list
	 * is null. Stored keys must be non-null.
	 */
	public int indexOf(K key) {
		int i = 0;
		if (data != null)
			for (KeyValue<K, V> kv : data) {
				if (kv.getKey().equals(key))
					return i;
				i++;
			}
		return -1;
	}
	
	private void displayKey(KeyValue<K, V> kv, Holder holder) {
		// A String key that convertEmptyToNull does not turn into null is shown with " - "
		// whatever displayKey says. Other keys are shown only when displayKey is true.
		if (kv.getKey() instanceof String && StringUtil.convertEmptyToNull(((String) kv.getKey())) != null)
			holder.key.setText(kv.getKey() + " - ");
		else if (displayKey) {
			try {
				kv.getKey().getClass().getMethod("toString");
				holder.key.setText(kv.getKey().toString() + " - ");
			}
			catch (NoSuchMethodException ex) {
				Log.d(TAG, "can not display value - " + kv.getKey().getClass().getName() + " does not implement toString()");
			}
		}
		else
			holder.key.setText(null);
	}
	
}
