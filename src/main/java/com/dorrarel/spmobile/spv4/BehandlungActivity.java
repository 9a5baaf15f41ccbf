/*
 * Provides the form for recording one veterinary treatment: date, duration and its kind, who
 * applied it (the farmer, by name, or a vet, from a list), and either a single drug or a treatment
 * block with one row per drug. fillFields loads the treatment from the starting intent, or creates
 * a new one, into currentDecorator and fills the widgets. The spinner listeners show only the rows
 * that fit the current choice, and copy a drug's defaults into the fields. assignToObject copies
 * the widgets back into currentDecorator, and validate checks the result. The next button then
 * passes the decorator to BehandlungTierAuswahlActivity. The OK button, or a save result coming
 * back from that screen, hands it to BehandlungPersistenceHandler, whose reply
 * SaveBehandlungCallback shows in a dialog.
 */
package com.dorrarel.spmobile.spv4;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.adapter.KeyValueSpinnerAdapter;
import com.dorrarel.spmobile.spv4.common.BehandlungPersistenceHandler;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.KeyValue;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.common.VetAnwenderAdapter;
import com.dorrarel.spmobile.spv4.common.VetBehandlungUtil;
import com.dorrarel.spmobile.spv4.common.VetChargenAdapter;
import com.dorrarel.spmobile.spv4.common.VetIndikationAdapter;
import com.dorrarel.spmobile.spv4.decorator.VetBehandlungDecorator;
import com.dorrarel.spmobile.spv4.dto.VetBehandlungDTO;
import com.dorrarel.spmobile.spv4.dto.VetBehandlungsBlockDTO;
import com.dorrarel.spmobile.spv4.dto.VetBehandlungsBlockDetailDTO;
import com.dorrarel.spmobile.spv4.dto.VetMedikamentDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Each spinner built in fillFields has a placeholder or default at position 0. The code tests for
 * position 0 to choose which rows to show and which values to keep.
 */
public class BehandlungActivity extends Activity {
private final String TAG = BehandlungActivity.class.getSimpleName();
	
	/**
	 * The treatment being edited. It is replaced in fillFields and onActivityResult, and written
	 * by assignToObject, DateListener and showBehandlungsBlock. Its block map is keyed by the pk
	 * of each block detail.
	 */
	private VetBehandlungDecorator currentDecorator;
	
	// Layout
	private ImageView cancelButton = null;
	private ImageView okButton = null;
	private ImageView nextButton = null;
	private TextView fieldTitle = null;
	//	Felder
    private Button datumButton;
    private EditText dauer;
    private Spinner kzDauer;
    /**
     * Position 0 means the farmer applied the treatment and the free-text applier field is used.
     * Position 1 means a vet applied it and the vet spinner is used.
     */
    private Spinner kzAnwender;
    private Spinner tierarzt;
    private Spinner behandlungsBlock;    
    private Spinner medikament;
    private EditText dosierung;    
    private TextView einheit;
    private TextView hinweisDosierung;    
    private EditText wartezeit;
    private AutoCompleteTextView chargenNummer;
    private AutoCompleteTextView indikation;
    private AutoCompleteTextView anwender;
    private EditText notiz;
    private ImageView notizButton;
   
    
    /**
     * The dose is shown with one or two decimals and parsed with the pattern "##0.00", so a dose
     * of 1.25 is displayed as stored, and saving reads back the displayed text.
     */
    private NumberFormat formatDosierung= new DecimalFormat("##0.0#");

    // Drug of the stored treatment whose restored dose and withdrawal time are kept on first selection.
    private Long restoredMedikamentId = null;

	
	@Override
		protected void onCreate( Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);	   
			// DISPLAY_SHOW_CUSTOM makes the action bar show the custom view set on the next line.
			getActionBar().setDisplayOptions(getActionBar().DISPLAY_SHOW_CUSTOM);
			getActionBar().setCustomView(R.layout.action_bar_default);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.activity_behandlung);
			
			// Layout on Init
			fieldTitle = (TextView)  findViewById( R.id.fieldTitle);
			fieldTitle.setText(R.string.label_behandlung);
			cancelButton = (ImageView) findViewById( R.id.cancelButton);	  
			okButton =  (ImageView)  findViewById( R.id.okButton);
			nextButton = (ImageView) findViewById( R.id.nextButton);
			nextButton.setVisibility(View.VISIBLE);
			notizButton = (ImageView) findViewById( R.id.noteButton);			
			
			//	Felder
			datumButton = (Button) findViewById(R.id.datum);
	        dauer = (EditText) findViewById(R.id.dauer);
	        kzDauer = (Spinner) findViewById(R.id.kzDauer);
	        kzAnwender = (Spinner) findViewById(R.id.kzAnwender);
	        tierarzt = (Spinner) findViewById(R.id.tierarzt);
	        behandlungsBlock = (Spinner) findViewById(R.id.behandlungsBlock);   
	        medikament = (Spinner) findViewById(R.id.medikament);
	        dosierung = (EditText) findViewById(R.id.dosierung); 
	        einheit = (TextView) findViewById(R.id.einheit);
	        hinweisDosierung = (TextView) findViewById(R.id.hinweisDosierung);	        
	        wartezeit = (EditText) findViewById(R.id.wartezeit);
	        chargenNummer = (AutoCompleteTextView) findViewById(R.id.chargenNummer);
	        indikation = (AutoCompleteTextView) findViewById(R.id.indikation);
	        anwender = (AutoCompleteTextView) findViewById(R.id.anwender);
	        notiz = (EditText) findViewById(R.id.notiz);

			//	Nur das aktuelle anzeigen
	        findViewById(R.id.blockMedikamente).setVisibility(View.GONE);
			findViewById(R.id.rowTierarzt).setVisibility(View.GONE);
			findViewById(R.id.rowDosierung).setVisibility(View.GONE);
			findViewById(R.id.rowWartezeit).setVisibility(View.GONE);
			
	        // Event-Handler
	        ButtonListener buttonListener = new ButtonListener();
	        cancelButton.setOnClickListener(buttonListener);
	        okButton.setOnClickListener(buttonListener);
	        datumButton.setOnClickListener(buttonListener);
	        nextButton.setOnClickListener(buttonListener);
	        notizButton.setOnClickListener(buttonListener);
	        	        
	        // The rows are switched on the same position that assignToObject later reads as the
	        // key (0 = farmer, 1 = vet), so the row shown matches the value that is kept.
	        kzAnwender.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					if (parent.getSelectedItemPosition() == 0) {
						findViewById(R.id.rowTierarzt).setVisibility(View.GONE);
						findViewById(R.id.rowAnwender).setVisibility(View.VISIBLE);
					} else {
						findViewById(R.id.rowTierarzt).setVisibility(View.VISIBLE);
						findViewById(R.id.rowAnwender).setVisibility(View.GONE);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
	        });

	        behandlungsBlock.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					
					
					// The placeholder shows the single-drug row again and resets the drug spinner
					// to its placeholder. A real block hides every single-drug row and builds the
					// per-drug rows instead.
					if (parent.getSelectedItemPosition() == 0) {
						findViewById(R.id.rowMedikament).setVisibility(View.VISIBLE);
						medikament.setSelection(0);						
						findViewById(R.id.blockMedikamente).setVisibility(View.GONE);						
					} else {
						findViewById(R.id.rowMedikament).setVisibility(View.GONE);						
						findViewById(R.id.rowDosierung).setVisibility(View.GONE);
						findViewById(R.id.rowHinweis).setVisibility(View.GONE);
						findViewById(R.id.rowWartezeit).setVisibility(View.GONE);
						findViewById(R.id.rowChargen).setVisibility(View.GONE);
						findViewById(R.id.rowIndikation).setVisibility(View.GONE);
						findViewById(R.id.blockMedikamente).setVisibility(View.VISIBLE);
						
						// get the block and load the details
						KeyValue<Long, String> bsp = (KeyValue<Long, String>) parent.getItemAtPosition(position);
						// The spinner item holds only the id and name, so the full block with its
						// details is looked up by key.
						VetBehandlungsBlockDTO blockDto = DataUtil.getVetBehandlungsBlockById(bsp.getKey());
						showBehandlungsBlock(blockDto);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
	        });
	        
	        medikament.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// The drug placeholder hides the single-drug detail rows and offers the block
					// row again. It also empties the batch suggestions, which belonged to the drug
					// chosen before.
					if (parent.getSelectedItemPosition() == 0) {
						findViewById(R.id.rowDosierung).setVisibility(View.GONE);
						findViewById(R.id.rowHinweis).setVisibility(View.GONE);
						findViewById(R.id.rowWartezeit).setVisibility(View.GONE);
						findViewById(R.id.rowChargen).setVisibility(View.GONE);
						findViewById(R.id.rowIndikation).setVisibility(View.GONE);
						findViewById(R.id.rowBlock).setVisibility(View.VISIBLE);

						// Checked because the batch adapter is attached only further down in
						// onCreate.
						if (chargenNummer != null && chargenNummer.getAdapter() != null)
							((VetChargenAdapter)chargenNummer.getAdapter()).clear();						
						
					} else {
						findViewById(R.id.rowBlock).setVisibility(View.GONE);
						// Picking a drug resets the block spinner to its placeholder, so drug and
						// block never stay chosen together. assignToObject treats a drug position
						// above 0 as the single-drug case.
						behandlungsBlock.setSelection(0);
						findViewById(R.id.rowDosierung).setVisibility(View.VISIBLE);
						findViewById(R.id.rowWartezeit).setVisibility(View.VISIBLE);
						findViewById(R.id.rowChargen).setVisibility(View.VISIBLE);						
						findViewById(R.id.rowIndikation).setVisibility(View.VISIBLE);

						KeyValue<Long, String> mkv = (KeyValue<Long, String>) parent.getItemAtPosition(position);
						VetMedikamentDTO mdto = DataUtil.getVetMedikamentById(mkv.getKey());
						
						// Selecting a drug fills dose, withdrawal time, unit and note from that
						// drug's defaults, replacing what was in the fields. The restored drug of a
						// stored treatment keeps its dose and withdrawal time.
						boolean restored = mkv.getKey().equals(restoredMedikamentId);
						// Cleared at the first callback, so any later pick loads the drug's
						// defaults, even a pick of the same drug. Example: a stored treatment with
						// drug 7 keeps its dose on opening, but picking 3 and then 7 again loads
						// drug 7's default dose.
						restoredMedikamentId = null;
						if (!restored) {
						if (mdto.getDosierung() != null)
							dosierung.setText(formatDosierung.format(mdto.getDosierung()));							
						else
							dosierung.setText(null);
						
						if (mdto.getWartezeit() != null)
							wartezeit.setText(mdto.getWartezeit().toString());
						else
							wartezeit.setText(null);
						}
						
						// Unit and dose hint always come from the drug, the restored drug
						// included, because the treatment itself stores neither.
						if (mdto.getEinheit() != null)
							einheit.setText(mdto.getEinheit());
						else
							einheit.setText(null);

						if (mdto.getHinweisDosierung() != null) {
							findViewById(R.id.rowHinweis).setVisibility(View.VISIBLE);
							hinweisDosierung.setText(mdto.getHinweisDosierung());
						} else {
							hinweisDosierung.setText(null);
							findViewById(R.id.rowHinweis).setVisibility(View.GONE);
						}
	
						// The batch suggestions are reloaded for the newly chosen drug.
						if (chargenNummer != null && chargenNummer.getAdapter() != null) {
							((VetChargenAdapter) chargenNummer.getAdapter()).reload(mdto);
						}
					}
					
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
	        });
	        
	        //Autocomplete-Felder
			VetChargenAdapter chargenNummerAdapter = new VetChargenAdapter(this, chargenNummer, (ImageView) findViewById(R.id.dropDownBtnChargen), null);
			chargenNummer.setAdapter(chargenNummerAdapter);

			VetIndikationAdapter indikationAdapter = new VetIndikationAdapter(this, indikation, (ImageView) findViewById(R.id.dropDownBtnIndikation));
			indikation.setAdapter(indikationAdapter);
			
			VetAnwenderAdapter anwenderAdapter = new VetAnwenderAdapter(this, anwender, (ImageView) findViewById(R.id.dropDownBtnAnwender));
			anwender.setAdapter(anwenderAdapter);
			
	        // Daten Einfuellen
	        fillFields();
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
				
		// The returned decorator replaces the current one, so the animal selection's changes are
		// kept. RESULT_SAVE saves at once. A result without extras is ignored.
		if (intent != null && intent.getExtras() != null) {
			currentDecorator = (VetBehandlungDecorator) intent.getExtras().get("behandlung");
			if (resultCode == BehandlungTierAuswahlActivity.RESULT_SAVE) {
				saveData();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * The starting intent must carry an extras bundle, though the "behandlung" entry in it may be
	 * absent. Empty values get defaults: the current date, a duration of 1, the farmer as applier,
	 * and the configured user name as applier name.
	 */
	private void fillFields() {
		//	Behandlung aus Intent, ansonsten eine leere
		if (getIntent().getExtras().get("behandlung") != null) {
			currentDecorator = (VetBehandlungDecorator) getIntent().getExtras().get("behandlung");
		} else {
			currentDecorator = new VetBehandlungDecorator();
			currentDecorator.setBehandlung(new VetBehandlungDTO());
		}
		
		// Datum
		if (currentDecorator.getBehandlung().getDatum() == null)
	        currentDecorator.getBehandlung().setDatum(new Date());
		
		// The date is shown in the device's short date format. DateListener uses the same format
		// after a new date is picked.
		datumButton.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext()).format(currentDecorator.getBehandlung().getDatum()));
		
		// Dauer
		if (currentDecorator.getBehandlung().getDauer() != null)
			dauer.setText(currentDecorator.getBehandlung().getDauer().toString());
		else
			dauer.setText("1");
		
		// The keys are Integer values 0 and 1. assignToObject casts them to Integer, and a stored
		// kind is matched back to its position by key through indexOf.
		List<KeyValue> kzDauerItem = new ArrayList<KeyValue>();
		kzDauerItem.add(new KeyValue(0, getString(R.string.label_am_selben_tag)));
		kzDauerItem.add(new KeyValue(1, getString(R.string.label_aufeinanderfolgend)));
		KeyValueSpinnerAdapter kzDauerAdapter = new KeyValueSpinnerAdapter(this, kzDauerItem);
		kzDauer.setAdapter(kzDauerAdapter);
		if (currentDecorator.getBehandlung().getKzDauer() != null)
			kzDauer.setSelection(kzDauerAdapter.indexOf(currentDecorator.getBehandlung().getKzDauer()));
		
		// Kz Anwender
		List<KeyValue> kzAnwenderitem = new ArrayList<KeyValue>();
		kzAnwenderitem.add(new KeyValue(0, getString(R.string.label_behandlung_von_landwirt)));
		kzAnwenderitem.add(new KeyValue(1, getString(R.string.label_tierarzt)));
		KeyValueSpinnerAdapter kzAnwenderAdapter = new KeyValueSpinnerAdapter(this, kzAnwenderitem);
		kzAnwender.setAdapter(kzAnwenderAdapter);
		// Who applied the treatment is taken from whether a vet id is stored, not from the stored
		// applier kind.
		if (currentDecorator.getBehandlung().getTierarztId() != null)
			kzAnwender.setSelection(1);
		else
			kzAnwender.setSelection(0);
		
		// Tierarzt
		List<KeyValue<Long, String>> tierarztItems = 
				DataUtil.getVetTieraerzte().stream().map(ta -> new KeyValue<Long, String>(ta.getId(), ta.getName())).collect(Collectors.toList());
		// The placeholder with key -1 moves every vet up one position, so the first vet is at
		// position 1. assignToObject keeps a vet id only for positions above 0.
		tierarztItems.add(0, new KeyValue<Long, String>(-1L, getString(R.string.label_select_item)));
		KeyValueSpinnerAdapter tierarztAdapter = new KeyValueSpinnerAdapter(this, tierarztItems);
		tierarzt.setAdapter(tierarztAdapter);
		if (currentDecorator.getBehandlung().getTierarztId() != null)
			tierarzt.setSelection(tierarztAdapter.indexOf(currentDecorator.getBehandlung().getTierarztId()));
		else
			tierarzt.setSelection(0);
		
		// Behandlungs-Block
		List<KeyValue<Long, String>> blockItems = 
				DataUtil.getVetBehandlungsBloecke().stream().map(bl -> new KeyValue<Long, String>(bl.getId(), bl.getBezeichnung())).collect(Collectors.toList());
		blockItems.add(0, new KeyValue<Long, String>(-1L, getString(R.string.label_select_item)));
		KeyValueSpinnerAdapter behandlungsBlockAdapter = new KeyValueSpinnerAdapter(this, blockItems);
		behandlungsBlock.setAdapter(behandlungsBlockAdapter);
		// A stored block is matched to its spinner position by block id. Selecting it makes the
		// block listener rebuild the per-drug rows from currentDecorator's block map.
		if (currentDecorator.getBehandlungsBlock() != null)
			behandlungsBlock.setSelection(behandlungsBlockAdapter.indexOf(currentDecorator.getBehandlungsBlock().getId()));
		else
			behandlungsBlock.setSelection(0);		
		
		
		// Medikament
		restoredMedikamentId = currentDecorator.getBehandlung().getMedikamentId();
		List<KeyValue<Long, String>> mItems = 
				DataUtil.getVetMedikamente().stream().map(m -> new KeyValue<Long, String>(m.getId(), m.getBezeichnung())).collect(Collectors.toList());
		mItems.add(0, new KeyValue<Long, String>(-1L, getString(R.string.label_select_item)));
		KeyValueSpinnerAdapter medikamentAdapter = new KeyValueSpinnerAdapter(this, mItems);
		medikament.setAdapter(medikamentAdapter);
		if (currentDecorator.getBehandlung().getMedikamentId() != null)
			medikament.setSelection(medikamentAdapter.indexOf(currentDecorator.getBehandlung().getMedikamentId()));
		else
			medikament.setSelection(0);		
		
		
		// Dosierung
		if (currentDecorator.getBehandlung().getDosierung() != null)
			dosierung.setText(formatDosierung.format(currentDecorator.getBehandlung().getDosierung()));

		// Wartezeit
		if (currentDecorator.getBehandlung().getWartezeit() != null)
			wartezeit.setText(currentDecorator.getBehandlung().getWartezeit().toString());
				
		// Chargennummer
		if (currentDecorator.getBehandlung().getChargenNummer() != null)
			chargenNummer.setText(currentDecorator.getBehandlung().getChargenNummer());

		// Indikation
		if (currentDecorator.getBehandlung().getIndikation() != null)
			indikation.setText(currentDecorator.getBehandlung().getIndikation());
		
		// Anwender
		if (currentDecorator.getBehandlung().getAnwender() != null)
			anwender.setText(currentDecorator.getBehandlung().getAnwender());
		else
			anwender.setText(Configuration.get("benutzer_name"));
		
		// Notiz
		notiz.setText(currentDecorator.getBehandlung().getNotiz());
		
	}
		
	/**
	 * The fields are copied and validated before the animal selection opens, so it always receives
	 * the current form state. A BusinessException from either step stops here, and ButtonListener
	 * shows its message. The result comes back in onActivityResult (request code 0).
	 */
	private void openTierAuswahl() throws BusinessException	{
		assignToObject();
		validate();
		
		Intent intent = new Intent(getApplicationContext(), BehandlungTierAuswahlActivity.class);	
		Bundle bundle = new Bundle();
		bundle.putSerializable("behandlung", currentDecorator);
        intent.putExtras(bundle);
		startActivityForResult(intent, 0);			
		
	}
	
	//	Daten mit den Feldern abgleichen
	private void assignToObject() throws BusinessException {
		currentDecorator.getBehandlung().setDauer(NumberUtil.getInteger(dauer));
		// The applier kind comes from the spinner key, never from whether a vet is picked.
		currentDecorator.getBehandlung().setKzDauer(((KeyValue<Integer, String>) kzDauer.getSelectedItem()).getKey());
		currentDecorator.getBehandlung().setKzAnwender(((KeyValue<Integer, String>) kzAnwender.getSelectedItem()).getKey());
		currentDecorator.getBehandlung().setNotiz(StringUtil.getString(notiz));
		
		// A farmer treatment drops the vet id. A vet treatment drops the free-text name. So only
		// one of the two is ever stored.
		if (currentDecorator.getBehandlung().getKzAnwender().equals(0)) {			// Behandlung von Landwirt
			currentDecorator.getBehandlung().setTierarztId(null);
			currentDecorator.getBehandlung().setAnwender(StringUtil.getString(anwender));
		} else {																	// Behandlung von Tierarzt
			currentDecorator.getBehandlung().setAnwender(null);
			// Position 0 is the placeholder, so no vet id is stored.
			if (tierarzt.getSelectedItemPosition() > 0)
				currentDecorator.getBehandlung().setTierarztId(((KeyValue<Long, String>) tierarzt.getSelectedItem()).getKey());
			else
				currentDecorator.getBehandlung().setTierarztId(null);
		}

		// A real drug means a single-drug treatment. Any block and its per-drug entries are
		// removed so they are not saved alongside it.
		if (medikament.getSelectedItemPosition() > 0) {																// Einzelnes Medikament
			
			currentDecorator.setBehandlungsBlock(null);
			currentDecorator.setBlockBehandlungen(null);
			currentDecorator.getBehandlung().setMedikamentId(((KeyValue<Long, String>) medikament.getSelectedItem()).getKey());
			// The dose text is parsed with the pattern "##0.00". The fields are filled using
			// formatDosierung.
			currentDecorator.getBehandlung().setDosierung(NumberUtil.getBigDecimal(dosierung, "##0.00"));
			currentDecorator.getBehandlung().setWartezeit(NumberUtil.getInteger(wartezeit));
			currentDecorator.getBehandlung().setIndikation(StringUtil.getString(indikation));
			currentDecorator.getBehandlung().setChargenNummer(StringUtil.getString(chargenNummer));
			
		} else {																									// Medikament aus Behandlungsblock
			
			// The block case. The single-drug fields are cleared so only the block rows carry drug
			// data.
			currentDecorator.getBehandlung().setMedikamentId(null);
			currentDecorator.getBehandlung().setDosierung(null);
			currentDecorator.getBehandlung().setWartezeit(null);
			currentDecorator.getBehandlung().setIndikation(null);
			currentDecorator.getBehandlung().setChargenNummer(null);
			currentDecorator.setBehandlungsBlock(
					DataUtil.getVetBehandlungsBlockById(((KeyValue<Long, String>) behandlungsBlock.getSelectedItem()).getKey()));
			
			// Details aktualisieren
			
			LinearLayout ll = (LinearLayout) findViewById(R.id.medikamentenListe);
			for (int i=0; i < ll.getChildCount(); i++) {
				View view = ll.getChildAt(i);
			
				if (view.getTag() == null || !(view.getTag() instanceof VetBehandlungsBlockDetailDTO)) {
					continue;
				}
				
				VetBehandlungsBlockDetailDTO detailDto = (VetBehandlungsBlockDetailDTO) view.getTag();
				// An entry exists for each tagged row, because showBehandlungsBlock puts one into
				// the map for every detail it shows.
				VetBehandlungDTO behandlungDto = currentDecorator.getBlockBehandlungen().get(detailDto.getPk());
								
				// The shared values (date, duration, kind, applier) are copied into every block
				// entry, since each is saved as its own treatment.
				behandlungDto.setDatum(currentDecorator.getBehandlung().getDatum());
				behandlungDto.setDauer(currentDecorator.getBehandlung().getDauer());
				behandlungDto.setKzDauer(currentDecorator.getBehandlung().getKzDauer());
				behandlungDto.setKzAnwender(currentDecorator.getBehandlung().getKzAnwender());
				behandlungDto.setAnwender(currentDecorator.getBehandlung().getAnwender());
				behandlungDto.setTierarztId(currentDecorator.getBehandlung().getTierarztId());
				
				behandlungDto.setDosierung(NumberUtil.getBigDecimal((TextView) view.findViewById(R.id.itmDosierung), "##0.00"));
				// A blank withdrawal time is passed through NumberUtil.convertNullToZero. The row
				// starts at "0" when neither the entry nor the drug has a value.
				behandlungDto.setWartezeit(NumberUtil.convertNullToZero(
						NumberUtil.getInteger((EditText) view.findViewById(R.id.itmWartezeit))));
				behandlungDto.setChargenNummer(StringUtil.getString((EditText) view.findViewById(R.id.itmChargenNummer)));
				
				// Indication and note have no per-row field, so every block entry takes them from
				// the main form.
				behandlungDto.setIndikation(currentDecorator.getBehandlung().getIndikation());
				behandlungDto.setNotiz(currentDecorator.getBehandlung().getNotiz());
				
				currentDecorator.getBlockBehandlungen().put(detailDto.getPk(), behandlungDto);
				
			}
		}

	}

	//	Validierung
	private void validate() throws BusinessException {
		// Delegated to VetBehandlungUtil. Any failure arrives as a BusinessException whose message
		// the caller shows.
		VetBehandlungUtil.validate(getApplicationContext(), currentDecorator);
	}

	//	Speichern
	private void saveData() {
		try	{
			// The animal categories are set only by BehandlungTierAuswahlActivity, through the
			// decorator it returns. Saving is refused until animals have been chosen there.
			if (currentDecorator.getTierKategorien() == null ||
				currentDecorator.getTierKategorien().isEmpty()) {
				throw new BusinessException(getString(R.string.error_behandlung_tiere_missing));
			}
			
			// Only the constructor is called. The outcome of the save is reported through
			// SaveBehandlungCallback.
			@SuppressWarnings("unused")
			BehandlungPersistenceHandler persistenceHandler =
					new BehandlungPersistenceHandler(BehandlungActivity.this, currentDecorator, true, 
							new SaveBehandlungCallback(BehandlungActivity.this));
		} catch (Exception e) {
			// Any failure, including missing animals, is shown as a dialog, and the activity stays
			// open.
			DialogUtil.showDialog(BehandlungActivity.this, e.getMessage());
		}		
	}
	
	
	
	
	// ----------------------------------------------------------------------
	private void showBehandlungsBlock(VetBehandlungsBlockDTO block) {
		LinearLayout ll = (LinearLayout) findViewById(R.id.medikamentenListe);
		// Rows of a block shown before are removed, so the list holds only this block's details.
		ll.removeAllViews();
		
		if (currentDecorator.getBlockBehandlungen()==null) {
			currentDecorator.setBlockBehandlungen(new HashMap<>());
		}
		// Entries of a block shown before are dropped, so only this block's are validated and saved.
		currentDecorator.getBlockBehandlungen().keySet().retainAll(
				block.getDetails().stream().map(VetBehandlungsBlockDetailDTO::getPk).collect(Collectors.toList()));
		
		
		Iterator<VetBehandlungsBlockDetailDTO> bpos = block.getDetails().iterator();
		while (bpos.hasNext()) {
			VetBehandlungsBlockDetailDTO pBlockDetail = bpos.next();
			VetBehandlungDTO behandlungDto = currentDecorator.getBlockBehandlungen().get(pBlockDetail.getPk());
			// A detail seen for the first time gets a fresh treatment.
			if (behandlungDto == null) {			
				behandlungDto = new VetBehandlungDTO();
			}
			
			LinearLayout detailLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.behandlungblock_detail_item_layout, null);
			TextView itmMedikament = (TextView) detailLayout.findViewById(R.id.itmMedikament);
			EditText itmDosierung = (EditText) detailLayout.findViewById(R.id.itmDosierung);
			TextView itmEinheit = (TextView) detailLayout.findViewById(R.id.itmEinheit);
			EditText itmWartezeit = (EditText) detailLayout.findViewById(R.id.itmWartezeit);
			AutoCompleteTextView itmChargenNummer = (AutoCompleteTextView) detailLayout.findViewById(R.id.itmChargenNummer);
			TextView itmHinweisDosierung = (TextView) detailLayout.findViewById(R.id.itmHinweisDosierung);

			VetMedikamentDTO mdto = DataUtil.getVetMedikamentById(pBlockDetail.getMedikamentId());
			itmMedikament.setText(mdto.getBezeichnung());
			// The drug id is always taken from the block detail, even for a reused entry.
			behandlungDto.setMedikamentId(mdto.getId());

			if (behandlungDto.getDosierung() != null)
				itmDosierung.setText(formatDosierung.format(behandlungDto.getDosierung()));
			else if (pBlockDetail.getDosierung() != null) // block
				itmDosierung.setText(formatDosierung.format(pBlockDetail.getDosierung()));				
			
			if (mdto.getEinheit() != null)
				itmEinheit.setText(mdto.getEinheit());

			if (behandlungDto.getWartezeit() != null)
				itmWartezeit.setText(behandlungDto.getWartezeit().toString());
			else if (mdto.getWartezeit() != null)
				itmWartezeit.setText(mdto.getWartezeit().toString());
			else
				itmWartezeit.setText("0");
			
            // Each row gets its own batch adapter bound to its row's drug, so suggestions match
            // that drug.
            itmChargenNummer.setAdapter(new VetChargenAdapter(this, itmChargenNummer,
                    (ImageView) detailLayout.findViewById(R.id.dropDownBtnChargen), mdto));
            
            if (behandlungDto.getChargenNummer() != null)
            	itmChargenNummer.setText(behandlungDto.getChargenNummer());


			if (mdto.getHinweisDosierung() != null) {
				itmHinweisDosierung.setVisibility(View.VISIBLE);
				itmHinweisDosierung.setText(mdto.getHinweisDosierung());				
			} else {
				itmHinweisDosierung.setVisibility(View.GONE);
			}
			
			
			
			// An entry is stored for every detail, new ones included, so assignToObject finds one
			// for each tagged row.
			currentDecorator.getBlockBehandlungen().put(pBlockDetail.getPk(), behandlungDto);
			
			// The tag links the row to its detail, which assignToObject uses to find the entry by
			// pk.
			detailLayout.setTag(pBlockDetail);
			ll.addView(detailLayout);
		}
		
	}

	
	// ----------------------------------------------------------------------
	// Listener
	private class DateListener implements DatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			try {
		         Calendar selCalendar = Calendar.getInstance();
		         selCalendar.set(Calendar.YEAR, year);
		         selCalendar.set(Calendar.MONTH, monthOfYear);
		         selCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		         currentDecorator.getBehandlung().setDatum(selCalendar.getTime());
		         datumButton.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext()).format(currentDecorator.getBehandlung().getDatum()));
			}
			catch( Exception e)	{
				Log.e( TAG, "error setting weightdate", e);
				DialogUtil.showDialog( BehandlungActivity.this, e.getMessage());					
			}
		}
	}	

	/**
	 * A single listener serves all five buttons and tells them apart by view id. Any exception is
	 * logged and shown as a dialog, and the screen stays open.
	 */
	private class ButtonListener implements OnClickListener {		
		@Override
		public void onClick(View v) {
			try
			{
				if (v.getId() == cancelButton.getId())
        		{
					setResult(RESULT_CANCELED);
					finish();
        		} 
				else if (v.getId() == okButton.getId()) 
        		{
					if (getCurrentFocus() != null)
						getCurrentFocus().clearFocus();
					
					// The order matters: validate and saveData work on currentDecorator, so the
					// field values must be copied into it first.
					assignToObject();
					validate();
					saveData();
				}
				else if (v.getId() == nextButton.getId()) {
					openTierAuswahl();
				}
				else if (v.getId() == datumButton.getId()) {
					Calendar cal = Calendar.getInstance();
					if (currentDecorator.getBehandlung().getDatum() != null)
						cal.setTime(currentDecorator.getBehandlung().getDatum());
					// The picker opens on the stored date, or on today if none is set.
					new DatePickerDialog(BehandlungActivity.this, new DateListener(), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
				}
				else if (v.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(BehandlungActivity.this);
				}
				
			} catch (Exception e) {
				Log.e( TAG, "error in onClick", e);
				DialogUtil.showDialog( BehandlungActivity.this, e.getMessage());				
			}
		}			
    }
	
	// --------------------------------------------------------------------------
	class SaveBehandlungCallback implements Callback {

		private Activity parentActivity;
		
		SaveBehandlungCallback(Activity activity) {
			parentActivity = activity;
		}
		
		@Override
		public boolean handleMessage(Message message) {
			
			// Copied into a final local so the click listener below can read the reply code.
			final int what = message.what;
			
			DialogInterface.OnClickListener dclick = null;
			
			dclick = new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        //Yes button clicked
			    	if (which==DialogInterface.BUTTON_POSITIVE && what == BehandlungPersistenceHandler.OK ) {
			    		//Gespeichert, dann schliessen
			    		finish();
			    	}
			    	dialog.dismiss();			    	
			    }
			};
			
			AlertDialog.Builder builder = DialogUtil.prepareDialog(parentActivity, message.getData().getString("message"), dclick);
			if (what == BehandlungPersistenceHandler.OK) {
				//Button zum Schliessen einfügen
				builder.setPositiveButton(parentActivity.getString( R.string.button_schliessen), dclick);
			}
			builder.show();
			// Returning true marks the message as handled.
			return true;
		}
	}	

}
