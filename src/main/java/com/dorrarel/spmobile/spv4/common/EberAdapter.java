/*
 * Supplies EberDTO rows to an AutoCompleteTextView in two modes, switched by showDropDown. Tapping
 * the optional dropdown icon sets the flag, hides the keyboard and opens the full list from data.
 * Dismissing the popup clears the flag, after which getCount and getItem read filteredData, which
 * MyFilter builds from the typed text. Matching always runs against data, which is either
 * DataUtil.getHofeber() or an empty list.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.dto.EberDTO;

import java.util.ArrayList;
import java.util.List;

public class EberAdapter
  extends ArrayAdapter<EberDTO>
{
  private List<EberDTO> data;
  /**
   * Stays null until the first filter pass publishes a result, and getCount reports 0 meanwhile.
   */
  private List<EberDTO> filteredData;
  private final String TAG = "EberAdapter";
  /**
   * One shared filter instance, returned by every getFilter call.
   */
  private MyFilter myFilter = new MyFilter();
  private Activity activity;
  /**
   * True only between an icon tap and the next dismiss; it makes getCount and getItem use data
   * instead of filteredData.
   */
  private boolean showDropDown = false;
  
  public EberAdapter(final Activity activity, final AutoCompleteTextView autoComplete, ImageView dropDownIcon, Boolean useHofeber)
  {
    super(activity, R.layout.eber_auswahl_item);
    if (useHofeber)
    	data = DataUtil.getHofeber();
    else
    	data = new ArrayList<EberDTO>();
    // The base adapter also receives the entries, but the overrides below take counts and items
    // from the adapter's own lists.
    super.addAll(this.data);
    this.activity = activity;
    
    // AutoCompleteTextView applies a threshold of 0 or less as 1, so filtering starts with the
    // first typed character.
    autoComplete.setThreshold(0);
    
    if (dropDownIcon != null) {
	    dropDownIcon.setOnClickListener(new View.OnClickListener()
	    {
	      public void onClick(View v)
	      {
	    	// Set before showDropDown so the adapter already reports the full list when the popup
	    	// asks for its count.
	    	showDropDown = true;
			hideKeyboard();
	        autoComplete.showDropDown();
	      }
	    });
    }
    
    autoComplete.setOnDismissListener(new AutoCompleteTextView.OnDismissListener()
    {
      @Override
      public void onDismiss() {
    	  showDropDown = false;		
      }
    });
  }
  
  public int getCount()
  {
	if (showDropDown) {
	  Log.d(TAG, "size: " + data.size());
	  return data.size();
	}
	  
	if (filteredData != null) {
      Log.d(TAG, "size: " + filteredData.size());
      return filteredData.size();
	} 
	return 0;
  }
  
  /**
   * Reflects the full data list, not the subset currently shown.
   */
  public boolean isEmpty() {
	  return data.isEmpty();
  }
  
  public EberDTO getItem(int position)
  {
	if (showDropDown)
      return data.get(position);
      return filteredData.get(position);
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View eberAuswahlView = convertView;
    // Reuses a recycled row when one is passed in, otherwise inflates eber_auswahl_item.
    if (eberAuswahlView == null) {
      LayoutInflater vi = LayoutInflater.from(parent.getContext());
      eberAuswahlView = vi.inflate(R.layout.eber_auswahl_item, parent, false);
    }
    TextView itmEberName = (TextView)eberAuswahlView.findViewById(R.id.itmName);
    TextView itmEberRasse = (TextView)eberAuswahlView.findViewById(R.id.itmRasse);
    TextView itmEberHbNummer = (TextView)eberAuswahlView.findViewById(R.id.itmHbNummer);
    EberDTO eber = (EberDTO)getItem(position);
    
    itmEberName.setText(eber.getName());
    itmEberRasse.setText(eber.getRasse());
    // A null Hbnr clears the text so that a recycled row does not keep the previous entry's
    // number.
    if (eber.getHbnr() != null) {
    	itmEberHbNummer.setText(eber.getHbnr());
    } else {
    	itmEberHbNummer.setText(null);
    }
    return eberAuswahlView;
  }
  
  public Filter getFilter()
  {
    return myFilter;
  }
  
  public class MyFilter
    extends Filter
  {
    public MyFilter() {}
    
    protected Filter.FilterResults performFiltering(CharSequence constraint)
    {
      Filter.FilterResults results = new Filter.FilterResults();
      // A null constraint leaves values null and count 0, which publishResults turns into
      // filteredData = null.
      if (constraint != null)
      {
        List<EberDTO> tempList = new ArrayList();
        if (constraint != null) {
          for (EberDTO ebernr : data) {
			// Name matches by case-insensitive prefix and Hbnr by case-sensitive prefix, e.g. "ma"
			// matches the name "Max" and "12" matches the Hbnr "1234". An empty constraint matches
			// every entry.
			if (ebernr.getName().toLowerCase().startsWith(constraint.toString().toLowerCase()) ||
				(ebernr.getHbnr() != null && ebernr.getHbnr().startsWith(constraint.toString()))) {
				tempList.add(ebernr);
			}
          }
        }
        results.values = tempList;
        results.count = tempList.size();
      }
      return results;
    }
    
    protected void publishResults(CharSequence constraint, Filter.FilterResults results)
    {
      if (results.values != null) {
        filteredData = ((List)results.values);
      } else {
    	filteredData = null;
      }
      // An empty result invalidates the data set instead of reporting a change.
      if (results.count > 0) {
        notifyDataSetChanged();
      } else {
    	notifyDataSetInvalidated();
      }
    }
  }
  
  private void hideKeyboard()
  {
    // Hiding the keyboard needs the focused view's window token, so with no focused view the
    // keyboard is left as it is.
    View currentFocus = activity.getCurrentFocus();
    if (currentFocus != null) {
      ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }
  }
}
