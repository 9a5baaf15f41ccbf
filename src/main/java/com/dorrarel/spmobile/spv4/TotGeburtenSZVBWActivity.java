/*
 * Shows one editable row per TotGeburtDTO of the current Wurf from DataUtil.getCurrentWurf(), each
 * with a weight field and a sex spinner, plus a running weight total. onResume calls fillFields,
 * which grows or shrinks the Wurf's list to match getTot() and binds it to MyItemAdapter, which
 * works on that same list. A weight typed by hand or delivered by the scale through
 * handleWeightData marks the field as edited (MyTextWatcher). The next focus loss
 * (MyFocusListener) checks the value against the configured limits, writes it into the DTO and
 * recomputes the total. OK and cancel only set the activity result and finish, because every edit
 * has already been written into the shared Wurf data.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrarel.spmobile.spv4.adapter.KeyValueSpinnerAdapter;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.KeyValue;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.TotGeburtDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.rfid.WeightBaseActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Scale connection and data delivery come from WeightBaseActivity, which reaches this screen's
 * buttons through the overridden getters and pushes readings into handleWeightData.
 */
public class TotGeburtenSZVBWActivity extends WeightBaseActivity {

  private String              TAG          		  = TotGeburtenSZVBWActivity.class.getSimpleName();

  private ImageView           cancelButton 		  = null;
  private ImageView           okButton     		  = null;

  private TextView            fieldTitle    	    = null;
  private TextView            gesamtGewicht       = null;

  private ImageView			  notizButton;
  private ListView			  totGeburten         = null;

  private ImageButton		  takeOverButton      = null;
  private ImageButton		  connectButton       = null;
  private ImageButton		  nullButton          = null;

  /**
   * Formats weights with at least one integer digit and exactly two decimals, so 0.5 shows as
   * "0.50"; the decimal separator follows the default locale.
   */
  DecimalFormat               formatWeight        = new DecimalFormat("##0.00");
  MyProgressDialog            connectionDialog;

  /**
   * List position whose weight field requests focus when getView binds it; it starts at 0, so the
   * first row gets focus on the first bind, and handleWeightData moves it forward after each scale
   * reading.
   */
  private int focuseRow = 0;

  /************************************************************************************************
   *                           onCreate
   ************************************************************************************************/
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ActionBar actionBar = getActionBar();
    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    actionBar.setCustomView(R.layout.action_bar_default);

    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    setContentView(R.layout.activity_totgeburten_szvbw);

    // The shared layout's date line has no use on this screen, so it is hidden.
    View linedatum = findViewById(R.id.lineDatum);
    linedatum.setVisibility(View.GONE);

    fieldTitle = (TextView) findViewById(R.id.fieldTitle);
    fieldTitle.setText(R.string.label_totgeburten);

    cancelButton = (ImageView) findViewById(R.id.cancelButton);
    okButton = (ImageView) findViewById(R.id.okButton);
    notizButton = (ImageButton) findViewById(R.id.noteButton);
    gesamtGewicht = (TextView) findViewById(R.id.gesamtGewicht);

    ButtonListener buttonListener = new ButtonListener();
    cancelButton.setOnClickListener(buttonListener);
    okButton.setOnClickListener(buttonListener);
    notizButton.setOnClickListener(buttonListener);

    totGeburten = (ListView) findViewById(R.id.listTotgeburten);

    takeOverButton = (ImageButton) findViewById(R.id.takeOverButton);
    // The take-over and connect buttons start invisible; they are exposed to the base class only
    // through getTakeOverButton and getConnectionButton.
    takeOverButton.setVisibility(ImageButton.INVISIBLE);
    takeOverButton.setOnClickListener(buttonListener);

    connectButton = (ImageButton) findViewById(R.id.connectButton);
    connectButton.setVisibility(ImageButton.INVISIBLE);
    connectButton.setOnClickListener(buttonListener);
  }

  /************************************************************************************************
   *                           onActivityResult
   ************************************************************************************************/
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // When a screen started with request code 3 returns RESULT_OK, this screen also finishes with
    // RESULT_OK, so the success is passed on to its own caller.
    if (requestCode == 3 && resultCode == RESULT_OK){
      setResult(RESULT_OK);
      finish();
    }
  }

  /************************************************************************************************
   *                           onResume
   ************************************************************************************************/
  @Override
  protected void onResume() {
    super.onResume();

    // Runs on every resume, not only on creation, so the rows match the Wurf's current getTot()
    // again after returning from another screen.
    fillFields();

  }

  /************************************************************************************************
   *                           onStop
   ************************************************************************************************/
  @Override
  protected void onStop() {
    super.onStop();
  }

  /************************************************************************************************
   *                           weight buttons
   ************************************************************************************************/
  @Override
  public ImageButton getConnectionButton() {
    return connectButton;
  }

  @Override
  public ImageButton getTakeOverButton() {
    return takeOverButton;
  }

  @Override
  public ImageButton getZeroPointButton() {
    return nullButton;
  }

  @Override
  public void handleNoWeightAvailable() {

  }

  /************************************************************************************************
   *                           handleWeightData
   ************************************************************************************************/
  public synchronized void handleWeightData(BigDecimal weight) {
    // The soft keyboard is hidden so the scale value replaces manual typing in the focused field.
    final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(takeOverButton.getWindowToken(), 0);
    View currentFocus = getCurrentFocus();
    // Without a focused view there is no target field, so the reading is dropped and the focus row
    // stays where it was.
    if (currentFocus == null) {
      return;
    }
    // setText fires MyTextWatcher, which marks the field as edited, and clearFocus then triggers
    // MyFocusListener's focus-loss branch, which checks the value and stores it in the DTO;
    // without the clearFocus the reading would only be shown, not saved.
    if (currentFocus instanceof EditText && weight != null) {
      ((EditText) currentFocus).setText(formatWeight.format(weight));
      currentFocus.clearFocus();
    }

    // the field id is the lfdNr, i.e. the position of the next row
    int row = currentFocus.getId();
    int firstVisible = totGeburten.getFirstVisiblePosition();
    int lastVisible = totGeburten.getLastVisiblePosition();
    // The difference between the last and first visible positions is the number of visible rows
    // minus one. For example, with 5 rows all visible (0 to 4) and a reading in lfdNr 5, row
    // becomes 5, which is greater than 4 and equals getCount(), so row wraps to 0 and the list
    // scrolls back to the top.
    if (row > lastVisible - firstVisible) {
      if (row == totGeburten.getCount()) {
        row = 0;
      }
      totGeburten.smoothScrollToPosition(row);
    }
    // Re-binding the rows lets getView call requestFocus on the field at focuseRow, so the next
    // reading goes into the next row.
    focuseRow = row;
    ((MyItemAdapter)totGeburten.getAdapter()).notifyDataSetChanged();

  }

  /************************************************************************************************
   *                           HandleOMData
   ************************************************************************************************/
  @Override
  public synchronized void handleOMData(OmDTO omDTO) {

  }

  /************************************************************************************************
   *                           fillFields
   ************************************************************************************************/
  private void fillFields() {
    WurfDTO wurfData = DataUtil.getCurrentWurf();

    // A null getTot() empties any existing list, and so does a count of 0 or less further down.
    if (wurfData.getTot() != null) {

      // The list is created here so the size checks, adds and adapter binding below never work on
      // null.
      if (wurfData.getTotGeburten() == null) {
        wurfData.setTotGeburten(new ArrayList<TotGeburtDTO>());
      }

      if (wurfData.getTot() > 0) {
        // Missing rows are appended with lfdNr numbered from 1. For example, with 2 rows and
        // getTot() of 4, rows with lfdNr 3 and 4 are added, and existing rows keep their weights.
        if (wurfData.getTotGeburten().size() < wurfData.getTot()) {
          for (int i = wurfData.getTotGeburten().size(); i < wurfData.getTot(); i++) {
            TotGeburtDTO totgeburt = new TotGeburtDTO();
            totgeburt.setLfdNr(i + 1);
            wurfData.getTotGeburten().add(totgeburt);
          }
        } else if (wurfData.getTotGeburten().size() > wurfData.getTot()) {
          // Surplus rows are removed from the end. For example, with 5 rows and getTot() of 3,
          // indexes 4 and then 3 are removed, so lfdNr 1 to 3 stay.
          for (int i = wurfData.getTotGeburten().size(); i > wurfData.getTot(); i--) {
            wurfData.getTotGeburten().remove(i - 1);
          }
        }

        // The adapter is created only once and holds the Wurf's list itself, so later resumes only
        // need notifyDataSetChanged to show added or removed rows.
        if (totGeburten.getAdapter() == null) {
          final MyItemAdapter adapter = new MyItemAdapter(this, wurfData.getTotGeburten());
          totGeburten.setAdapter(adapter);
        } else {
          ((ArrayAdapter<TotGeburtDTO>)totGeburten.getAdapter()).notifyDataSetChanged();
        }
        calculateGesamtGewicht();
      } else {
        wurfData.getTotGeburten().clear();
      }
    } else if (wurfData.getTotGeburten() != null) {
      wurfData.getTotGeburten().clear();
    }
  }

  /************************************************************************************************
   *                           calculateGesamtGewicht
   ************************************************************************************************/
  private void calculateGesamtGewicht() {
    BigDecimal gesamt = BigDecimal.ZERO;

    // Rows without a weight are skipped, so an empty list or one with no weights shows "0.00". For
    // example, 1.20, no weight and 0.85 give "2.05".
    for(TotGeburtDTO totgeburt : DataUtil.getCurrentWurf().getTotGeburten()) {
      if (totgeburt.getGewicht() != null) {
        gesamt = gesamt.add(totgeburt.getGewicht());
      }
    }

    DecimalFormat format = new DecimalFormat("##0.00");
    gesamtGewicht.setText(format.format(gesamt));
  }

  /************************************************************************************************
   *                           checkData
   ************************************************************************************************/
  private void checkData() throws BusinessException {
  }

  /************************************************************************************************
   *                           class ButtonListener
   ************************************************************************************************/
  private class ButtonListener implements android.view.View.OnClickListener {
    public void onClick(View view) {
      try {

        if (view.getId() == cancelButton.getId()) {
          setResult(Activity.RESULT_CANCELED);
          finish();

        } else if (view.getId() == okButton.getId()) {
          if (getCurrentFocus() != null) {
            // Clearing the focus runs the focus-loss handling on the field being edited, so a
            // weight typed but not yet confirmed is checked and stored before the result is set.
            getCurrentFocus().clearFocus();
          }
          // A BusinessException thrown here skips setResult and finish; the catch below shows its
          // message and the screen stays open.
          checkData();

          setResult(Activity.RESULT_OK);
          finish();
        } else if (view.getId() == notizButton.getId()) {
          NotizUtil.showNotiz(TotGeburtenSZVBWActivity.this);
        }

      } catch (BusinessException e) {
        DialogUtil.showDialog(TotGeburtenSZVBWActivity.this, e.getMessage());
      }
    }

  }

  /************************************************************************************************
   *                           class MyFocusListener
   ************************************************************************************************/

  private class MyFocusListener implements View.OnFocusChangeListener {

    private View focusedField = null;
    /**
     * The field this listener was created for; after a rejected value its text is reset to the
     * weight the DTO still holds.
     */
    private EditText editText;

    MyFocusListener (EditText editText){
      this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      try {
        if (hasFocus) {
          TotGeburtDTO totDTO = (TotGeburtDTO) v.getTag(R.id.TAG_OBJECT);
          if (totDTO != null) {
            Log.d(TAG, "got - focus: " + totDTO.getLfdNr());
          }
          focusedField = v;

          EditText editText = (EditText) v;
          // Selecting the whole text on focus gain lets new typing or a scale value replace the
          // old weight instead of being appended to it.
          editText.selectAll();

        } else {
          if (!hasFocus) {
            // tag 1 marks the field as edited since the last check
            Integer hasEdited = (Integer) v.getTag();
            // Resetting the tag to 0 makes a later focus loss with no new text change skip the
            // check, so the same value does not raise the same dialog again.
            if (hasEdited == 1) {
              v.setTag(0);
              boolean hasError = false;
              BigDecimal value = NumberUtil.getBigDecimal((EditText)v, "##0.00");
              // compareTo returning 1 means strictly greater, so a weight equal to the
              // "gew_geburt_og" limit is accepted. For example, with a limit of 2.50, 2.50 is
              // stored, while 2.51 raises the error dialog and is not stored.
              if (value != null && Configuration.get("gew_geburt_og") != null && value.compareTo((BigDecimal) Configuration.formatGewicht.parse(Configuration.get("gew_geburt_og"))) == 1) {
                DialogUtil.showDialog(TotGeburtenSZVBWActivity.this, getString(R.string.error_optizucht_geburtsgewicht_max, Configuration.get("gew_geburt_og")));
                hasError = true;
              } else {
                // The warning limit is checked only when the hard limit was not exceeded; it shows
                // a centered toast but still lets the value be stored.
                if (value != null && Configuration.get("gew_geburt_warnung_og") != null && value.compareTo((BigDecimal) Configuration.formatGewicht.parse(Configuration.get("gew_geburt_warnung_og"))) == 1) {
                  Toast toast = Toast.makeText(TotGeburtenSZVBWActivity.this, getString(R.string.warning_optizucht_geburtsgewicht_max, Configuration.get("gew_geburt_warnung_og")), Toast.LENGTH_LONG);
                  toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                  toast.show();
                }
              }
              TotGeburtDTO totDTO = (TotGeburtDTO) v.getTag(R.id.TAG_OBJECT);
              Log.d(TAG, "focus -lost : " + totDTO.getLfdNr());

              // On error the DTO keeps its old weight and the field shows that weight again; if
              // there was no old weight, the typed text stays in the field but is not stored.
              if (!hasError) {
                totDTO.setGewicht(value);
              } else {
                if (totDTO.getGewicht() != null) {
                  editText.setText(formatWeight.format(totDTO.getGewicht()));
                }
              }
              // The total is recomputed after every checked edit, including rejected ones, so it
              // always reflects what is stored in the DTOs.
              calculateGesamtGewicht();
            }
          }
        }
      } catch (Exception e) {
        // Any failure, including a number that Configuration.formatGewicht cannot parse, is logged
        // and shown in a dialog instead of crashing the screen.
        Log.e(TAG, "error in onFocusChange", e);
        DialogUtil.showDialog(TotGeburtenSZVBWActivity.this, e.getMessage());
      }
    }
  }

  /************************************************************************************************
   *                           class MySelectionlistener
   ************************************************************************************************/
  private class MySelectionListener implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
      // getView tags the spinner with its row's DTO. Position 0 ("-") stores null, and positions 1
      // and 2 are stored as they are, matching the keys 1 and 2 in the order the adapter lists the
      // items. This listener also fires when getView calls setSelection, which writes back the
      // same value.
      if (parent.getTag(R.id.TAG_OBJECT) != null) {
        TotGeburtDTO totDTO = (TotGeburtDTO) parent.getTag(R.id.TAG_OBJECT);
        if (pos == 0) {
          totDTO.setGeschlecht(null);
        }else{
          totDTO.setGeschlecht(pos);
        }
      }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
  }


  /************************************************************************************************
   *                           Class MyItemAdapter
   ************************************************************************************************/
  class MyItemAdapter extends ArrayAdapter<TotGeburtDTO> {

    Activity context = null;
    List<TotGeburtDTO> data = null;
    DecimalFormat         formatNumber = new DecimalFormat("##0.00");


    /**
     * The list passed in is the Wurf's own list, so fillFields' changes show up after
     * notifyDataSetChanged.
     */
    public MyItemAdapter(Activity context, List<TotGeburtDTO> objects) {
      super(context, R.layout.totgeburt_item_layout, objects);
      this.context =context;
      data = objects;

    }
                                                                
    public View getView(int position, View convertView, ViewGroup parent) {
      Integer weiblich = 2;
      Integer maennlich = 1;
      View row = convertView;

      // Views are inflated and given listeners only when no recycled row is available. Because a
      // recycled row can show a different DTO, the listeners read their DTO from the view tags set
      // on every bind instead of keeping it.
      if(row == null)
      {
        LayoutInflater inflater = context.getLayoutInflater();
        row = inflater.inflate(R.layout.totgeburt_item_layout, null);

        Holder holder = new Holder();

        holder.itmLfdNr = ((TextView)row.findViewById(R.id.itmLfdnr));

        holder.itmGewicht = ((EditText)row.findViewById(R.id.itmGewicht));
        holder.itmGewicht.setOnFocusChangeListener(new MyFocusListener(holder.itmGewicht));
        MyTextWatcher myTextWatcher = new MyTextWatcher(holder.itmGewicht);
        holder.itmGewicht.addTextChangedListener(myTextWatcher);

        holder.itmGeschlecht = ((Spinner)row.findViewById(R.id.itmGeschlecht));
        holder.itmGeschlecht.setOnItemSelectedListener(new MySelectionListener());
        List<KeyValue> geschlechter = new ArrayList<KeyValue>();
        geschlechter.add(new KeyValue(0, "-"));
        geschlechter.add(new KeyValue(maennlich, getString(R.string.item_maennlich)));
        geschlechter.add(new KeyValue(weiblich, getString(R.string.item_weiblich)));
        KeyValueSpinnerAdapter adapter = new KeyValueSpinnerAdapter(TotGeburtenSZVBWActivity.this, geschlechter);
        holder.itmGeschlecht.setAdapter(adapter);

        row.setTag(holder);
      }

      Holder holder = (Holder)row.getTag();
      TotGeburtDTO item = data.get(position);
      holder.totGeburt = item;
      holder.index = position;

      holder.itmLfdNr.setText(holder.totGeburt.getLfdNr().toString());

      // The weight field's id is set to lfdNr, which equals the position of the next row, because
      // lfdNr starts at 1 while positions start at 0. handleWeightData reads this id to decide
      // where focus goes next.
      holder.itmGewicht.setTag(R.id.TAG_OBJECT, item);
      holder.itmGewicht.setId(item.getLfdNr());
      if (holder.totGeburt != null && holder.totGeburt.getGewicht() != null) {
        holder.itmGewicht.setText(formatNumber.format(holder.totGeburt.getGewicht()));
      } else {
        // Clearing the text keeps a recycled row from showing the weight of the row it last
        // displayed.
        holder.itmGewicht.setText(null);
      }

      if (position == focuseRow) {
        holder.itmGewicht.requestFocus();
      }

      holder.itmGeschlecht.setTag(R.id.TAG_OBJECT, item);
      // Maps the stored sex to a spinner position: 1 to position 1, 2 to position 2, and null or
      // any other value to position 0 ("-").
      if (holder.totGeburt.getGeschlecht() != null && holder.totGeburt.getGeschlecht().equals(maennlich)) {
        holder.itmGeschlecht.setSelection(1);
      } else if (holder.totGeburt.getGeschlecht() != null && holder.totGeburt.getGeschlecht().equals(weiblich)) {
        holder.itmGeschlecht.setSelection(2);
      } else {
        holder.itmGeschlecht.setSelection(0);
      }

      Log.d(TAG, "getView pos:" + position + " gew:" + item.getLfdNr());

      return(row);
    }

    // Wrapper for row data.
    class Holder
    {
      TotGeburtDTO totGeburt;
      int  index;
      TextView itmLfdNr;
      Spinner  itmGeschlecht;
      EditText itmGewicht;

    } // Holder
  }  // End MyItemAdapter

  private class MyTextWatcher implements TextWatcher {

    private EditText field;

    public MyTextWatcher(EditText field) {
      this.field = field;
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Every text change, including the setText calls in getView and handleWeightData, marks the
      // field with tag 1, so the next focus loss checks and stores the value.
      field.setTag(1);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
  }

}
