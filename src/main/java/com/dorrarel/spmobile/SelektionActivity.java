/*
 * Shows one selection record, received as the "selektion" extra of the launching intent, in an
 * editable form, checks the entered values and hands the record on for saving. onCreate only binds
 * the widgets and listeners; onStart loads the record into the form once through fillData; user
 * actions then arrive through ButtonListener, which calls the save, delete, camera and note
 * helpers. Those helpers and DateListener all read and change the same selektion field, so the
 * record object always holds the latest date, photo name and, after OK, all form values. The
 * server status LED is switched by a ConnectivityReceiver that is registered in onResume and
 * unregistered in onStop.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DateUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.EtInfoZeileHelper;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.KeyValue;
import com.dorrarel.spmobile.common.Module;
import com.dorrarel.spmobile.common.ModuleUtil;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.PhotoUtil;
import com.dorrarel.spmobile.common.SelektionPersistenceTask;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.common.StringUtil;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.KommentarDTO;
import com.dorrarel.spmobile.dto.KommentarListeDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.ProjektListeDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.dto.SelektionKlasseDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelektionActivity extends Activity implements IServerStateListener, IHistoryActivity
{
  private String TAG = "SelektionActivity";

  private TextView fieldTitle;
  private ImageButton okButton;
  private ImageButton deleteButton;
  private ImageButton cancelButton;
  private ImageButton notizButton;

  private ImageButton deleteBildButton;
  private ImageButton cameraButton;

  private Button datumButton;
  private Spinner geschlecht;
  private EditText pvcNummer;
  private EditText zitzenL;
  private EditText zitzenR;
  private EditText gewicht;
  private TextView tgz;
  private EditText us1;
  private EditText us2;
  private EditText us3;
  private Spinner klasse;
  private Spinner kommentar;
  private Spinner fuV;
  private Spinner fuH;
  private Spinner rahmen;
  private Spinner schinken;
  private Spinner gesaeuge;
  private EditText stallNr;
  private EditText freitext;
  private CheckBox kzKatalog;
  private EditText fieldBild;

  private CheckBox eigenzucht;
  private CheckBox freigabeStammschein;
  private TextView anomalien;

  /**
   * Loaded in fillData; the order of bewertungen sets the positions used by all five rating
   * spinners, both when showing stored values and when saving them back.
   */
  private List<SelektionKlasseDTO> klassen;
  private List<String> bewertungen;

  // Media
  private ImageView serverState = null;

  // Objekte
  private SelektionDTO selektion = null;

  // Broadcast
  private ConnectivityReceiver connectivityReceiver;

  /**
   * Only binds views and listeners; the record itself is not read until onStart, so no widget
   * holds data at the end of this method.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // custom action bar
    this.getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    this.getActionBar().setCustomView(R.layout.action_bar_default);

    // Orientation auf Portrait setzen
    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    // Layout setzen
    this.setContentView(R.layout.activity_selektion);

    // Listener einrichten
    ButtonListener buttonListener = new ButtonListener();
    cancelButton = (ImageButton) this.findViewById(R.id.cancelButton);
    okButton = (ImageButton) this.findViewById(R.id.okButton);
    deleteButton = (ImageButton) this.findViewById(R.id.deleteButton);
    // Hidden until fillData knows whether the record already has a date.
    deleteButton.setVisibility(View.INVISIBLE);
    deleteButton.setOnClickListener(buttonListener);
    notizButton = (ImageButton) this.findViewById(R.id.noteButton);
    notizButton.setOnClickListener(buttonListener);

    fieldTitle = (TextView) this.findViewById(R.id.fieldTitle);
    fieldTitle.setText(R.string.title_activity_selektion);

    datumButton = (Button) this.findViewById(R.id.datumButton);
    geschlecht = (Spinner) this.findViewById(R.id.geschlecht);
    pvcNummer = (EditText) this.findViewById(R.id.pvcnummer);
    zitzenL = (EditText) this.findViewById(R.id.zitzenl);
    zitzenR = (EditText) this.findViewById(R.id.zitzenr);
    gewicht = (EditText) this.findViewById(R.id.gewicht);
    // Recomputes the derived tgz value as soon as the weight field loses focus, so the display
    // follows the typed weight without saving; a parse error from displayTgz is shown as a dialog
    // instead of being thrown.
    gewicht.setOnFocusChangeListener(new View.OnFocusChangeListener()
    {
      @Override public void onFocusChange(View v, boolean hasFocus)
      {
        if (!hasFocus)
        {
          try
          {
            displayTgz();
          }
          catch (BusinessException e)
          {
            DialogUtil.showDialog(SelektionActivity.this, e.getMessage());
          }
        }
      }
    });
    tgz = (TextView) this.findViewById(R.id.tgz);
    us1 = (EditText) this.findViewById(R.id.us1);
    us2 = (EditText) this.findViewById(R.id.us2);
    us3 = (EditText) this.findViewById(R.id.us3);
    klasse = (Spinner) this.findViewById(R.id.klasse);
    kommentar = (Spinner) this.findViewById(R.id.kommentar);
    fuV = (Spinner) this.findViewById(R.id.fuv);
    fuH = (Spinner) this.findViewById(R.id.fuh);
    rahmen = (Spinner) this.findViewById(R.id.rahmen);
    schinken = (Spinner) this.findViewById(R.id.schinken);
    gesaeuge = (Spinner) this.findViewById(R.id.gesaeuge);
    stallNr = (EditText) this.findViewById(R.id.stallnr);
    freitext = (EditText) this.findViewById(R.id.freitext);
    kzKatalog = (CheckBox) this.findViewById(R.id.kzKatalog);
    fieldBild = (EditText) this.findViewById(R.id.fieldBild);
    deleteBildButton = (ImageButton) this.findViewById(R.id.deleteBildButton);
    cameraButton = (ImageButton) this.findViewById(R.id.cameraButton);

    eigenzucht = (CheckBox) this.findViewById(R.id.eigenzucht);
    freigabeStammschein = (CheckBox) this.findViewById(R.id.freigabeStammschein);
    anomalien = (TextView) this.findViewById(R.id.wurfAnomalien);

    // Modulspezifische Anpassungen

    // Wenn das Modul nicht da ist, werden die Layout Zeilen fuer Katalog, Bild und Bild loeschen ausgeblendet

    if (!ModuleUtil.moduleEnabled(Module.MODULE_VERKAUFSEBERKATALOG))
    {
      // The same module check also decides whether fillData and selektionSpeichern read and write
      // kzKatalog and bild, so hidden rows are never copied into the record.
      findViewById(R.id.row11).setVisibility(View.GONE);
      findViewById(R.id.row12).setVisibility(View.GONE);
    }

    cancelButton.setOnClickListener(buttonListener);
    okButton.setOnClickListener(buttonListener);
    datumButton.setOnClickListener(buttonListener);
    deleteBildButton.setOnClickListener(buttonListener);
    cameraButton.setOnClickListener(buttonListener);

    // Server state
    serverState = (ImageView) this.findViewById(R.id.serverState);

    // Broadcast receiver fuer Connectivity erzeugen
    connectivityReceiver = new ConnectivityReceiver(this);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu)
  {
    return super.onCreateOptionsMenu(menu);
  }

  @Override protected void onStart()
  {
    super.onStart();

    // The null check keeps user edits when the activity is stopped and started again, because
    // reloading would overwrite the widgets with the record from the intent.
    try
    {
      // Daten nur beim ersten Mal laden
      if (selektion == null)
        fillData();
    }
    catch (BusinessException e)
    {
      DialogUtil.showDialog(this, e.getMessage());
    }
  }

  @Override protected void onResume()
  {
    super.onResume();
    // The receiver is registered before the state task starts, on every resume.
    LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
    new ServerStateTask().execute(getBaseContext());
  }

  @Override protected void onStop()
  {
    super.onStop();
    LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);
  }

  @Override public void serverGoneOnline()
  {
    serverState.setImageResource(R.drawable.ledgreen);
  }

  @Override public void serverGoneOffline()
  {
    serverState.setImageResource(R.drawable.ledred);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Request code 9999 is the one passed in startCamera; only a successful capture writes the
    // name, and it is built with the same PhotoUtil.getPhotoName(selektion) call that named the
    // output file, so a cancelled capture leaves the field unchanged.
    if ((requestCode == 9999) && (resultCode == RESULT_OK))
    {
      // Fotoname setzen

      fieldBild.setText(PhotoUtil.getPhotoName(selektion));
    }
  }

  /**
   * Looks up an existing selection history entry for this record's pk and reuses it when found, so
   * repeated calls refresh the action and timestamp of that entry rather than creating a new one;
   * only when none exists is a new entry created with the pk.
   */
  @Override public void writeHistory() throws BusinessException
  {
    HistoryDTO history = DataUtil.getHistorySelektion(selektion.getPk(), HistoryDTO.AKTION_SELEKTION);
    if (history == null)
    {
      // Neue History mit Pk anlegen

      history = new HistoryDTO();
      history.setPkSelektion(selektion.getPk());
    }

    history.setAktion(HistoryDTO.AKTION_SELEKTION);
    history.setDatum(new Date());

    DataUtil.saveHistory(history);
  }

  /**
   * Requires the intent to carry a "selektion" extra. Lookup lists are loaded first because the
   * spinners below need them, and displayTgz runs last because it reads the weight text and both
   * dates set here.
   */
  private void fillData() throws BusinessException
  {
    klassen = DataUtil.loadKlassen();
    bewertungen = Arrays.asList(getResources().getStringArray(R.array.bewertung));

    // Daten holen

    selektion = (SelektionDTO) getIntent().getExtras().get("selektion");

     // delete button nur bei vorhandenem Datum

    if (selektion.getDatum() != null)
      deleteButton.setVisibility(View.VISIBLE);
    else
      deleteButton.setVisibility(View.INVISIBLE);

    // Runs before the field mapping, while the record's date may still be null.
    EtInfoZeileHelper.fillFields(this, selektion);

    // Feldzuordnung

    if (selektion.getDatum() == null)
    {
      // A new record gets today's date both on the button and in the record, so displayTgz and a
      // later save always have a date; the delete button was decided above, before this default,
      // so new records keep it hidden.
      Calendar cal = Calendar.getInstance();
      datumButton.setText(DateFormat.getDateFormat(this.getApplicationContext()).format(cal.getTime()));
      selektion.setDatum(cal.getTime());
    }
    else
    {
      datumButton.setText(DateFormat.getDateFormat(this.getApplicationContext()).format(selektion.getDatum()));
    }

    // Value 1 selects position 1 and value 2 selects position 0; selektionSpeichern maps position
    // 0 back to 2 and anything else to 1, so a record with no value keeps the first item and is
    // saved as 2.
    if ((selektion.getGeschlecht() != null) && (selektion.getGeschlecht().equals(1)))
      geschlecht.setSelection(1);
    else if ((selektion.getGeschlecht() != null) && (selektion.getGeschlecht().equals(2)))
      geschlecht.setSelection(0);

    // Null values leave their field empty; these same fields are parsed back with NumberUtil when
    // saving.
    if (selektion.getPvcNummer() != null)
      pvcNummer.setText(selektion.getPvcNummer().toString());
    if (selektion.getZitzenL() != null)
      zitzenL.setText(selektion.getZitzenL().toString());
    if (selektion.getZitzenR() != null)
      zitzenR.setText(selektion.getZitzenR().toString());
    if (selektion.getGewicht() != null)
      gewicht.setText(selektion.getGewicht().toString());
    if (selektion.getUs1() != null)
      us1.setText(selektion.getUs1().toString());
    if (selektion.getUs2() != null)
      us2.setText(selektion.getUs2().toString());
    if (selektion.getUs3() != null)
      us3.setText(selektion.getUs3().toString());
    if (selektion.getStallnummer() != null)
      stallNr.setText(selektion.getStallnummer().toString());
    freitext.setText(selektion.getFreitext());

    // Modulspezifisch

    if (ModuleUtil.moduleEnabled(Module.MODULE_VERKAUFSEBERKATALOG))
    {
      // Only the value 1 checks the box; null or any other value leaves it unchecked, and saving
      // writes back 1 or 0.
      if ((selektion.getKzKatalog() != null) && (selektion.getKzKatalog().equals(1)))
        kzKatalog.setChecked(true);
      else
        kzKatalog.setChecked(false);

      fieldBild.setText(selektion.getBild());
    }

    // Klasse (dynamisch)

    List<KeyValue> values = new ArrayList<KeyValue>();
    // Starts as true when the record has no class, so nothing extra is appended. Example: stored
    // class "X" with loaded values "A" and "B" gives entries A, B and X, where X uses its key as
    // its label so it can still be shown and saved unchanged.
    boolean isKlasseExisting = selektion.getKlasse() == null;

    for (SelektionKlasseDTO klasse : klassen)
    {
      values.add(new KeyValue(klasse.getWert(), klasse.getBezeichnung()));
      if ((selektion.getKlasse() != null) && (selektion.getKlasse().equals(klasse.getWert())))
        isKlasseExisting = true;
    }
    if (!isKlasseExisting) // Bei Klassen die nicht mehr in der Liste enthalten sind
      values.add(new KeyValue(selektion.getKlasse(), selektion.getKlasse()));

    ArrayAdapter<KeyValue> klasseAdapter = new ArrayAdapter<KeyValue>(this, R.layout.simple_spinner_item, values);
    klasse.setAdapter(klasseAdapter);

    // The lookup item has an empty label, so it matches the stored entry only if KeyValue equality
    // looks at the key alone.
    if (selektion.getKlasse() != null)

      klasse.setSelection(klasseAdapter.getPosition(new KeyValue(selektion.getKlasse(), "")));

    // Kommentar (dynamisch)

    List<Integer> kommentarTypen = new ArrayList<Integer>();
    kommentarTypen.add(10);

    // The project is chosen by birth date, or today when there is none; the first project's id
    // filters the comments, and null is passed when the list is null or empty.
    Date datum = selektion.getGebDatum();
    ProjektListeDTO projektListe = DataUtil.getProjekte(datum != null ? datum : new Date());
    KommentarListeDTO kommentare = DataUtil
        .loadKommentare(kommentarTypen, projektListe == null || projektListe.getProjekte().isEmpty() ? null : ((ProjektDTO) projektListe.getProjekte().get(0)).getId());
    // leere Option am Anfang
    kommentare.add(0, new KommentarDTO());
    ArrayAdapter<KommentarDTO> kommentarAdapter = new ArrayAdapter<KommentarDTO>(this, R.layout.simple_spinner_item, kommentare);
    kommentar.setAdapter(kommentarAdapter);
    if (selektion.getKommentar() != null)
      kommentar.setSelection(kommentarAdapter.getPosition(selektion.getKommentar()));

    // Bewertungen (statisch)

    ArrayAdapter<String> bewertungenAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, bewertungen);
    // One adapter serves all five rating spinners, and each stored text is selected by its index
    // in the bewertungen array.
    fuV.setAdapter(bewertungenAdapter);
    if (selektion.getFuV() != null)
      fuV.setSelection(bewertungen.indexOf(selektion.getFuV()));
    fuH.setAdapter(bewertungenAdapter);
    if (selektion.getFuH() != null)
      fuH.setSelection(bewertungen.indexOf(selektion.getFuH()));
    rahmen.setAdapter(bewertungenAdapter);
    if (selektion.getRahmen() != null)
      rahmen.setSelection(bewertungen.indexOf(selektion.getRahmen()));
    schinken.setAdapter(bewertungenAdapter);
    if (selektion.getSchinken() != null)
      schinken.setSelection(bewertungen.indexOf(selektion.getSchinken()));
    gesaeuge.setAdapter(bewertungenAdapter);
    if (selektion.getGesaeuge() != null)
      gesaeuge.setSelection(bewertungen.indexOf(selektion.getGesaeuge()));

    // Weitere Infos
    if (selektion.getEigenzucht() != null && selektion.getEigenzucht())
      eigenzucht.setChecked(true);
    else
      eigenzucht.setChecked(false);

    if (selektion.getWurfAnomalien() != null)
      anomalien.setText(selektion.getWurfAnomalien());
    else
      anomalien.setText(null);

    if (selektion.getFreigabeStammschein() != null && selektion.getFreigabeStammschein())
      freigabeStammschein.setChecked(true);
    else
      freigabeStammschein.setChecked(false);

    // Freigabe von Stammscheinen darf nur mit Rolle 2
    // vorgenommen werden.
    if (Configuration.get("rolle") != null && Configuration.get("rolle").equals("2"))
    {
      freigabeStammschein.setEnabled(true);
    }
    else
    {
      freigabeStammschein.setEnabled(false);
    }

    displayTgz();
  }

  /**
   * Divides the weight by the day difference between the record date and the birth date, scales by
   * 1000 and rounds to a whole number. Example: weight 95.5 and 180 days give 0.53056 at five
   * decimals, 530.56 after scaling and 531 shown. An empty weight, a missing date or a zero day
   * difference clears the field, the last one avoiding division by zero.
   */
  private void displayTgz() throws BusinessException
  {
    if (gewicht.getText() != null && !"".equals(gewicht.getText().toString()) && selektion.getGebDatum() != null && selektion.getDatum() != null)
    {
      BigDecimal g = NumberUtil.getBigDecimal(gewicht, "##0.0");
      BigDecimal days = new BigDecimal(DateUtil.getDifferenceDays(selektion.getDatum(), selektion.getGebDatum()).longValue());
      if (days.signum() == 0)
      {
        tgz.setText(null);
        return;
      }

      // Dividing at five decimals before the multiplication keeps two decimals of precision for
      // the final half-up rounding.
      g = g.divide(days, 5, BigDecimal.ROUND_HALF_UP);
      g = g.multiply(new BigDecimal(1000));
      g = g.setScale(0, BigDecimal.ROUND_HALF_UP);

      tgz.setText(g.toString());
    }
    else
      tgz.setText(null);
  }

  /**
   * Copies every widget into the record first and validates afterwards, so a failed check leaves
   * the record changed but not persisted and the BusinessException reaches ButtonListener, which
   * shows it. Limits are inclusive: each ultrasound value must lie from 5 to 50 and the weight
   * from 30 to 300, so 5.0 and 50.0 pass while 4.9 and 50.1 fail; a null value skips its checks.
   * Only when all checks pass is SelektionPersistenceTask started and the PVC and stable number
   * remembered; the activity is not finished here.
   */
  private void selektionSpeichern() throws BusinessException
  {
    if (geschlecht.getSelectedItemPosition() == 0)
      selektion.setGeschlecht(2);
    else
      selektion.setGeschlecht(1);
    selektion.setPvcNummer(NumberUtil.getInteger(pvcNummer));
    selektion.setZitzenL(NumberUtil.getInteger(zitzenL));
    selektion.setZitzenR(NumberUtil.getInteger(zitzenR));
    selektion.setGewicht(NumberUtil.getBigDecimal(gewicht, "##0.0"));
    selektion.setUs1(NumberUtil.getBigDecimal(us1, "##0.0"));
    selektion.setUs2(NumberUtil.getBigDecimal(us2, "##0.0"));
    selektion.setUs3(NumberUtil.getBigDecimal(us3, "##0.0"));
    // The key of the selected KeyValue is stored, so an appended unknown class is written back
    // with its original key.
    selektion.setKlasse(((KeyValue) klasse.getSelectedItem()).getKey());
    selektion.setKommentar(((KommentarDTO) kommentar.getSelectedItem()));
    selektion.setFuV(fuV.getSelectedItem().toString());
    selektion.setFuH(fuH.getSelectedItem().toString());
    selektion.setRahmen(rahmen.getSelectedItem().toString());
    selektion.setSchinken(schinken.getSelectedItem().toString());
    selektion.setGesaeuge(gesaeuge.getSelectedItem().toString());
    // The stable number is stored as raw text even when empty, whereas free text is turned into
    // null when empty.
    selektion.setStallnummer(stallNr.getText().toString());
    selektion.setFreitext(StringUtil.convertEmptyToNull(freitext.getText().toString()));

    // Modulspezifisch

    if (ModuleUtil.moduleEnabled(Module.MODULE_VERKAUFSEBERKATALOG))
    {
      if (kzKatalog.isChecked())
        selektion.setKzKatalog(1);
      else
        selektion.setKzKatalog(0);
      selektion.setBild(StringUtil.convertEmptyToNull(fieldBild.getText().toString()));
    }

    // Setze wem die Sau zugeordnet ist

    selektion.setEigenzucht(eigenzucht.isChecked());
    selektion.setFreigabeStammschein(freigabeStammschein.isChecked());

    // Codes setzen

    selektion.setBenutzerCode(DataUtil.getCurrentBenutzerCode());

    // Datenueberpruefung

    if ((selektion.getUs1() != null) && (selektion.getUs1().compareTo(BigDecimal.valueOf(5)) == -1))
    {
      throw new BusinessException(getString(R.string.selektion_error_us_kleiner, 5));
    }
    if ((selektion.getUs2() != null) && (selektion.getUs2().compareTo(BigDecimal.valueOf(5)) == -1))
    {
      throw new BusinessException(getString(R.string.selektion_error_us_kleiner, 5));
    }
    if ((selektion.getUs3() != null) && (selektion.getUs3().compareTo(BigDecimal.valueOf(5)) == -1))
    {
      throw new BusinessException(getString(R.string.selektion_error_us_kleiner, 5));
    }
    if ((selektion.getUs1() != null) && (selektion.getUs1().compareTo(BigDecimal.valueOf(50)) == 1))
    {
      throw new BusinessException(getString(R.string.selektion_error_us_groesser, 50));
    }
    if ((selektion.getUs2() != null) && (selektion.getUs2().compareTo(BigDecimal.valueOf(50)) == 1))
    {
      throw new BusinessException(getString(R.string.selektion_error_us_groesser, 50));
    }
    if ((selektion.getUs3() != null) && (selektion.getUs3().compareTo(BigDecimal.valueOf(50)) == 1))
    {
      throw new BusinessException(getString(R.string.selektion_error_us_groesser, 50));
    }

    if ((selektion.getGewicht() != null) && (selektion.getGewicht().compareTo(BigDecimal.valueOf(30)) == -1))
    {
      throw new BusinessException(getString(R.string.selektion_error_gewicht_kleiner, 30));
    }
    if ((selektion.getGewicht() != null) && (selektion.getGewicht().compareTo(BigDecimal.valueOf(300)) == 1))
    {
      throw new BusinessException(getString(R.string.selektion_error_gewicht_groesser, 300));
    }

    // Persistieren

    new SelektionPersistenceTask(this, true, null).execute(selektion, true);

    // PVC merken (Komfort)

    DataUtil.setCurrentPvc(selektion.getPvcNummer());

    // Stallnr merken (Komfort)

    DataUtil.setCurrentStallnr(selektion.getStallnummer());
  }

  /**
   * A null date marks the record as removed, the same rule fillData uses to hide the delete
   * button; the record is saved only locally, and the activity closes only after the user confirms
   * the dialog.
   */
  private void selektionLoeschen() throws BusinessException
  {
    selektion.setDatum(null);
    DataUtil.saveSelektionLocal(selektion);

    DialogUtil.showDialog(this, getString(R.string.message_local_selektion_deleted), new DialogInterface.OnClickListener()
    {
      @Override public void onClick(DialogInterface dialog, int which)
      {
        finish();
      }
    });
  }

  private void bildLoeschen()
  {
    // Clears only the stored name; the photo file itself is not touched here.
    fieldBild.setText(null);
  }

  /**
   * Does nothing when no app can handle image capture. From API 24 a file URI passed to another
   * app raises FileUriExposedException, so a content URI from the FileProvider is used, and its
   * authority must match the provider declared for the app.
   */
  private void startCamera()
  {
    Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

    if (photoIntent.resolveActivity(getPackageManager()) != null)
    {
      File photoFile = new File(PhotoUtil.getPhotoDirectory(), PhotoUtil.getPhotoName(selektion));

      // Ab API 24 muss die Datei ueber den FileProvider freigegeben werden
      photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= 24
          ? FileProvider.getUriForFile(this, "com.dorrarel.spmobile.fileprovider", photoFile) : Uri.fromFile(photoFile));
      photoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      photoIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

      // Same request code that onActivityResult checks before storing the photo name.
      startActivityForResult(photoIntent, 9999);
    }
  }

  /**
   * Starts from the current moment and replaces only year, month and day, so the stored date keeps
   * the time of day at which it was picked; the month arrives zero-based from DatePicker, as
   * Calendar expects. The tgz display is refreshed because its day count depends on this date.
   */
  private class DateListener implements DatePickerDialog.OnDateSetListener
  {
    @Override public void onDateSet(DatePicker view, int year, int month, int day)
    {
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.YEAR, year);
      calendar.set(Calendar.MONTH, month);
      calendar.set(Calendar.DAY_OF_MONTH, day);

      selektion.setDatum(calendar.getTime());
      datumButton.setText(DateFormat.getDateFormat(SelektionActivity.this.getApplicationContext()).format(selektion.getDatum()));

      try
      {
        displayTgz();
      }
      catch (BusinessException e)
      {
        DialogUtil.showDialog(SelektionActivity.this, e.getMessage());
      }
    }
  };

  private class ButtonListener implements View.OnClickListener
  {
    @Override public void onClick(View v)
    {
      try
      {
        // Each branch compares the clicked view's id with a bound button, so every button needs
        // its own id; the date dialog opens on the record's date, or today when there is none.
        if (v.getId() == datumButton.getId())
        {
          Calendar cal = Calendar.getInstance();
          if ((selektion != null) && (selektion.getDatum() != null))
          {
            cal.setTime(selektion.getDatum());
          }

          new DatePickerDialog(SelektionActivity.this, new DateListener(), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
              cal.get(Calendar.DAY_OF_MONTH)).show();
        }
        else if (v.getId() == cancelButton.getId())
        {
          // Closes without saving and still reports RESULT_OK to the caller.
          SelektionActivity.this.setResult(RESULT_OK);
          SelektionActivity.this.finish();
        }
        else if (v.getId() == okButton.getId())
        {
          selektionSpeichern();
        }
        else if (v.getId() == deleteButton.getId())
        {
          selektionLoeschen();
        }
        else if (v.getId() == notizButton.getId())
        {
          NotizUtil.showNotiz(SelektionActivity.this);
        }
        else if (v.getId() == deleteBildButton.getId())
        {
          bildLoeschen();
        }
        else if (v.getId() == cameraButton.getId())
        {
          startCamera();
        }
      }
      catch (BusinessException e)
      {
        // Any BusinessException from a handler, including failed save checks, is shown as a dialog
        // and the activity stays open with the entered values.
        DialogUtil.showDialog(SelektionActivity.this, e.getMessage());
      }
    }
  }
}
