/*
 * Runs a three-page sale entry: the start page holds date, VAT rate, customer, transport times,
 * payment method and transport details; the animals page takes ear tags typed or read by an RFID
 * reader; the extras page takes surcharge and discount lines. Switching pages calls setContentView
 * and then initPage, which binds the new views and refills them through fillFields. Values
 * therefore live only in the VerkaufDTO and the VkDecorator list. Each added animal is edited in
 * one reused dialog whose listeners act on currentDecorator. Reader results come back through
 * handleReceivedData and feed the same add path as typed tags. Saving validates the sale and hands
 * it to VerkaufPersistenceTask.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrarel.spmobile.adapter.KundenAdapter;
import com.dorrarel.spmobile.common.AT288ReaderUtil;
import com.dorrarel.spmobile.common.ArtikelUtil;
import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.IAT288ReaderListener;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.OmNrAdapter;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.common.StringUtil;
import com.dorrarel.spmobile.common.Util;
import com.dorrarel.spmobile.common.VerkaufPersistenceTask;
import com.dorrarel.spmobile.dto.ArtikelDTO;
import com.dorrarel.spmobile.dto.BetriebKfzDTO;
import com.dorrarel.spmobile.dto.EberDTO;
import com.dorrarel.spmobile.dto.EberListeDTO;
import com.dorrarel.spmobile.dto.KundeDTO;
import com.dorrarel.spmobile.dto.KundenListeDTO;
import com.dorrarel.spmobile.dto.OmDTO;
import com.dorrarel.spmobile.dto.RasseDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.dto.SelektionListeDTO;
import com.dorrarel.spmobile.dto.StandortDTO;
import com.dorrarel.spmobile.dto.SteuersatzDTO;
import com.dorrarel.spmobile.dto.TransporteurDTO;
import com.dorrarel.spmobile.dto.VerkaufDTO;
import com.dorrarel.spmobile.dto.VerkaufEinzeltierDTO;
import com.dorrarel.spmobile.dto.VerkaufEinzeltierListeDTO;
import com.dorrarel.spmobile.dto.VerkaufSonstigesDTO;
import com.dorrarel.spmobile.dto.VerkaufSonstigesListeDTO;
import com.dorrarel.spmobile.dto.VerkaufZuschlagDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class VerkaufActivity extends Activity implements IAT288ReaderListener, IServerStateListener {

	private String TAG = "VerkaufActivity";
	/**
	 * Page indices compared with currentPage. The value picks which layout is on screen and which
	 * branch of initPage, fillFields, handleReceivedData and ButtonListener runs.
	 */
	private final int PAGE_START = 0;
	private final int PAGE_EINZELTIERE = 1;
	private final int PAGE_SONSTIGES = 2;

	/**
	 * Set by initReader during onResume and released in onStop. ScanTask and scan() use it for the
	 * inventory and the timed stop.
	 */
	private AT288ReaderUtil readerUtil = null;
	/**
	 * Chooses animal articles, assigns prices, adds surcharges and creates the default extra
	 * positions for the sale.
	 */
	private ArtikelUtil artikelUtil;

	// Werte Seite 1
	private Spinner ust;
	/**
	 * Start-page views. They are looked up again in initPage every time the start layout is set,
	 * because setContentView replaces all views.
	 */
	private Button datumVk;
	private AutoCompleteTextView kundenAuswahl;
	private EditText kundenName;
	private Button letzteTraenke;
	private Button letzteFuetterung;
	private Button abfahrtszeit;
	private Button fahrtdauer;
	private Spinner zahlungsart;
	private EditText verkaufsText;
	private Spinner verladeort;
	private Spinner transporteur;
	private Spinner kfzKennzeichen;
	private Spinner anhKennzeichen;
	private CheckBox selbstabholung;

	// Werte Seite 3
	private Spinner ustSonstiges;
	/**
	 * Extras-page views, bound in initPage when that layout is set. The focus listeners below
	 * write their values into currentSonstiges.
	 */
	private Spinner artikelSonstiges;
	private EditText einzelPreisSonstiges;
	private EditText anzahlSonstiges;
	private EditText preisSonstiges;
	private EditText anmerkungSonstiges;
	private ListView sonstigesList;

	/**
	 * Per-animal edit dialog, built on the first openVkDialog call and reused for every later
	 * animal. The surcharge and mating handlers look up its views through it.
	 */
	private AlertDialog dialog;

	/**
	 * The sale being built. It is created on demand in fillFields, or replaced when a tag scanned
	 * on the start page loads an existing sale.
	 */
	private VerkaufDTO verkauf;
	/**
	 * Animals of the sale in entry order. The animals-page adapter wraps this same list, and
	 * assignEinzeltiere copies each decorator's position into the sale from it.
	 */
	private List<VkDecorator> vkDecorators;

	private ButtonListener buttonListener;
	private ImageButton cancelButton;
	private ImageButton okButton;
	private ImageButton nextButton;
	private ImageButton prevButton;
	private ImageButton notizButton;
	private ImageButton scanButton;
	private ImageButton addButton;
	private ImageButton addSonstigesButton;
	private ListView vkList;
	private AutoCompleteTextView om;
	private EditText omLfbis;
	private Dialog progress;
	private Dialog scanProgress;
	private TextView fieldTitle;
	/**
	 * Result of the last animal lookup. It is written by SelektionReaderTask on its worker thread
	 * and read after get() has returned.
	 */
	private SelektionDTO currentEinzeltier;
	/**
	 * Animal whose dialog is open. It is set when adding or editing, and set to null by the
	 * dialog's save and cancel buttons.
	 */
	private VkDecorator currentDecorator;
	/**
	 * Extra line being entered on page three. Focus listeners fill in quantity and prices, and
	 * sonstigesHinzufuegen appends it to the sale and starts a new one.
	 */
	private VerkaufSonstigesDTO currentSonstiges;
	private int currentPage = this.PAGE_START;
	/**
	 * A single instance, so initPage can detach it before fillFields writes the customer name and
	 * attach it again afterwards.
	 */
	private KundenTextChangeListener kundenTextChangeListener = new KundenTextChangeListener();
	private ImageView serverState;

	/**
	 * Two fixed decimals, e.g. 12.5 is shown as "12.50". Separators follow the default locale's
	 * decimal symbols.
	 */
	private NumberFormat format = new DecimalFormat("##0.00");

	/**
	 * While true, handleReceivedData ignores reader data. It is cleared by dialog save or cancel,
	 * at the end of a start-page load, and when a lookup error dialog is dismissed.
	 */
	private boolean inProgress = false;

	private ConnectivityReceiver connectivityReceiver;

	private ScanTask scanTask;

	/**
	 * Beep played when a tag read on the animals page is accepted.
	 */
	private MediaPlayer mp1;

	/**
	 * Sets the custom action bar, locks portrait, shows the start layout and wires the navigation
	 * buttons, which all share one ButtonListener. Page-specific views are bound later in
	 * initPage, which runs from onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
		// With the orientation fixed, turning the device causes no configuration change, so the
		// activity and its in-memory sale are not recreated.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.activity_verkauf);

		// One listener serves every button and dispatches on the clicked view's id.
		buttonListener = new ButtonListener();
		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(buttonListener);
		okButton = (ImageButton) findViewById(R.id.okButton);
		okButton.setOnClickListener(buttonListener);
		nextButton = (ImageButton) findViewById(R.id.nextButton);
		nextButton.setOnClickListener(buttonListener);
		nextButton.setVisibility(View.VISIBLE);
		prevButton = (ImageButton) findViewById(R.id.backButton);
		prevButton.setOnClickListener(buttonListener);
		// There is no page before the start page.
		prevButton.setVisibility(View.INVISIBLE);
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(buttonListener);
		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.title_verkauf);
		serverState = (ImageView) findViewById(R.id.serverState);
		// Registered for the local server-state broadcast in onResume and unregistered in onStop.
		connectivityReceiver = new ConnectivityReceiver(this);
		mp1 = MediaPlayer.create(getBaseContext(), R.raw.beep_om);
		artikelUtil = new ArtikelUtil(this);
	}

	/**
	 * Runs on first show and on every return. initPage rebinds and refills the current page from
	 * verkauf and vkDecorators, then the reader handle is taken, the receiver registered and a
	 * server check started. A BusinessException from page setup skips the remaining steps and is
	 * shown as a dialog.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			initPage();
			initReader();
			LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver,
					new IntentFilter("com.dorrarel.spmobile.serverState"));
			new ServerStateTask().execute(getBaseContext());
		} catch (BusinessException e) {
			DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Undoes onResume: it releases the reader handle and unregisters the server-state receiver.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		readerUtil.releaseHandle(this);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);
		Log.d(TAG, "onstop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Binds the views of the layout that belongs to currentPage, attaches their listeners and then
	 * fills them through fillFields. It must run after every setContentView, since the old view
	 * references no longer belong to the screen.
	 */
	private void initPage() throws BusinessException {
		if (currentPage == PAGE_START) {
			datumVk = (Button) findViewById(R.id.datumVk);
			datumVk.setOnClickListener(buttonListener);
			ust = (Spinner) findViewById(R.id.ustVk);
			kundenAuswahl = (AutoCompleteTextView) findViewById(R.id.kundenAuswahl);
			// Customer suggestions appear after the first typed character.
			kundenAuswahl.setThreshold(1);
			kundenAuswahl.setOnItemClickListener(new KundenItemClickListener());

			kundenName = (EditText) findViewById(R.id.kundeNameVk);
			letzteTraenke = (Button) findViewById(R.id.vkLetzteTraenke);
			letzteTraenke.setOnClickListener(buttonListener);
			letzteFuetterung = (Button) findViewById(R.id.vkLetzteFuetterung);
			letzteFuetterung.setOnClickListener(buttonListener);
			abfahrtszeit = (Button) findViewById(R.id.vkAbfahrtszeit);
			abfahrtszeit.setOnClickListener(buttonListener);
			fahrtdauer = (Button) findViewById(R.id.vkFahrtdauer);
			fahrtdauer.setOnClickListener(buttonListener);
			zahlungsart = (Spinner) findViewById(R.id.vkZahlungsart);
			zahlungsart.setOnItemSelectedListener(new ZahlungsartItemClickListener());
			verkaufsText = (EditText) findViewById(R.id.vkText);

			prevButton.setVisibility(View.INVISIBLE);

			verladeort = (Spinner) findViewById(R.id.verladeort);
			transporteur = (Spinner) findViewById(R.id.transporteur);
			kfzKennzeichen = (Spinner) findViewById(R.id.kfzKennzeichen);
			anhKennzeichen = (Spinner) findViewById(R.id.anhKennzeichen);
			selbstabholung = (CheckBox) findViewById(R.id.vkSelbstabholung);
			// Self-pickup resets loading place, carrier and both plates to their blank first entry
			// and locks them. Unchecking only unlocks them and keeps the blank selections.
			selbstabholung.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						verladeort.setSelection(0);
						verladeort.setEnabled(false);
						transporteur.setSelection(0);
						transporteur.setEnabled(false);
						kfzKennzeichen.setSelection(0);
						kfzKennzeichen.setEnabled(false);
						anhKennzeichen.setSelection(0);
						anhKennzeichen.setEnabled(false);
					} else {
						verladeort.setEnabled(true);
						transporteur.setEnabled(true);
						kfzKennzeichen.setEnabled(true);
						anhKennzeichen.setEnabled(true);
					}
				}
			});
			// The watcher clears kundeId and the address on any text change. Without detaching it,
			// writing the stored customer name here would forget the customer at once.
			kundenAuswahl.removeTextChangedListener(kundenTextChangeListener);
			fillFields();

			kundenAuswahl.addTextChangedListener(kundenTextChangeListener);
		} else if (currentPage == PAGE_EINZELTIERE) {
			omLfbis = (EditText) findViewById(R.id.lfbisOmVk);
			om = (AutoCompleteTextView) findViewById(R.id.vkOm);
			// Replaces the field text with the ear-tag number of the chosen suggestion.
			om.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					OmNrAdapter adapter = (OmNrAdapter) parent.getAdapter();
					om.setText(adapter.getData().get(position).getOhrmarke().getOmnummer().toString());
				}
			});
			// The ear-tag adapter starts with an empty selection list.
			SelektionListeDTO selektionListe = new SelektionListeDTO();
			om.setAdapter(new OmNrAdapter(this, selektionListe));
			scanButton = (ImageButton) findViewById(R.id.scanVkButton);
			scanButton.setOnClickListener(buttonListener);
			// The scan button is hidden unless the reader reports state 3, the same state ScanTask
			// requires before it starts an inventory.
			scanButton.setVisibility(View.INVISIBLE);
			
			addButton = (ImageButton) findViewById(R.id.addTierVkButton);
			addButton.setOnClickListener(buttonListener);
			vkList = (ListView) findViewById(R.id.vkList);
			vkList.setItemsCanFocus(true);
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			if (scanButton != null && AT288ReaderUtil.getInstance(this).getState() == 3) {
				scanButton.setVisibility(View.VISIBLE);
			}
			fillFields();
			// The cursor goes straight to the ear-tag field with the keyboard open, ready for the
			// next animal.
			om.requestFocus();
			Util.showKeyboard(this, om);
		} else if (currentPage == PAGE_SONSTIGES) {
			artikelSonstiges = (Spinner) findViewById(R.id.vkSonstigesArtikel);
			einzelPreisSonstiges = (EditText) findViewById(R.id.vkEinzelpreisSonstiges);
			anzahlSonstiges = (EditText) findViewById(R.id.vkAnzahlSonstiges);
			preisSonstiges = (EditText) findViewById(R.id.vkPreisSonstiges);
			ustSonstiges = (Spinner) findViewById(R.id.ustVkSonstiges);
			anmerkungSonstiges = (EditText) findViewById(R.id.vkAnmerkungSonstiges);
			addSonstigesButton = (ImageButton) findViewById(R.id.addVkSonstigesButton);
			addSonstigesButton.setOnClickListener(buttonListener);
			sonstigesList = (ListView) findViewById(R.id.vkSonstigesList);
			// Copies the current animal positions into the sale before default extras are derived
			// from it. The per-animal quantity in the article listener then counts them.
			assignEinzeltiere();
			artikelUtil.addSonstigePositionen(verkauf);
			if (verkauf.getSonstiges() != null && !verkauf.getSonstiges().isEmpty()) {
				updateSonstigesList();
			}
			// Each visit to the page starts with an empty extra line.
			currentSonstiges = new VerkaufSonstigesDTO();
			// Extras are the last page, so there is no next.
			nextButton.setVisibility(View.INVISIBLE);
			artikelSonstiges = (Spinner) findViewById(R.id.vkSonstigesArtikel);
			// Offers surcharge and discount articles of tier category TIERKATEGORIE_JT that are
			// priced per delivery note or per animal. The two lists are merged and sorted by name.
			List<ArtikelDTO> aufschlag = DataUtil.getArtikel(ArtikelDTO.KATEGORIE_ZUSCHLAG,
					ArtikelDTO.TIERKATEGORIE_JT, null, ArtikelDTO.PREISERMITTLUNG_PRO_LFSCH,
					ArtikelDTO.PREISERMITTLUNG_PRO_TIER);
			List<ArtikelDTO> abschlag = DataUtil.getArtikel(ArtikelDTO.KATEGORIE_ABSCHLAG, ArtikelDTO.TIERKATEGORIE_JT,
					null, ArtikelDTO.PREISERMITTLUNG_PRO_LFSCH, ArtikelDTO.PREISERMITTLUNG_PRO_TIER);
			List<ArtikelDTO> allArtikel = new ArrayList<ArtikelDTO>(aufschlag);
			allArtikel.addAll(abschlag);
			Collections.sort(allArtikel, new Comparator<ArtikelDTO>() {
				@Override
				public int compare(ArtikelDTO lhs, ArtikelDTO rhs) {
					return lhs.getBezeichnung().compareTo(rhs.getBezeichnung());
				}
			});
			// The blank first entry stands for no article. It has no id, so sonstigesHinzufuegen
			// ignores it and setSelection(0) resets the spinner to it.
			allArtikel.add(0, new ArtikelDTO());
			ArrayAdapter<ArtikelDTO> artikelAdapter = new ArrayAdapter<ArtikelDTO>(this,
					android.R.layout.simple_spinner_item, allArtikel);
			artikelSonstiges.setAdapter(artikelAdapter);
			// Reacts only to a real article different from the current one, so selecting the same
			// item again or the blank entry keeps the quantity. A per-delivery-note article gets
			// quantity 1, and a per-animal article gets the animal count, e.g. 4 animals give 4.
			artikelSonstiges.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					try {
						ArtikelDTO artikel = (ArtikelDTO) parent.getAdapter().getItem(position);
						if (artikel.getId() != null
								&& (currentSonstiges.getArtikelId() == null || !currentSonstiges.getArtikelId().equals(
										artikel.getId()))) {
							currentSonstiges.setArtikelId(artikel.getId());
							if (artikel.getPreisermittlung().equals(ArtikelDTO.PREISERMITTLUNG_PRO_LFSCH)) {
								anzahlSonstiges.setText("1");
								currentSonstiges.setMenge(1);
							} else if (artikel.getPreisermittlung().equals(ArtikelDTO.PREISERMITTLUNG_PRO_TIER)
									&& verkauf.getEinzeltiere() != null) {
								anzahlSonstiges.setText(String.valueOf(verkauf.getEinzeltiere().size()));
								currentSonstiges.setMenge(verkauf.getEinzeltiere().size());
							}
						}
					} catch (Exception e) {
						Log.e(TAG, "error assign artikel", e);
						DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			// The check keeps a second initPage on the same views, e.g. from onResume, from
			// attaching another listener.
			if (anzahlSonstiges.getOnFocusChangeListener() == null) {
				anzahlSonstiges.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							try {
								currentSonstiges.setMenge(NumberUtil.getInteger(anzahlSonstiges));
								if (currentSonstiges.getMenge() != null && currentSonstiges.getBasisPreis() != null) {
									currentSonstiges.setPreis(BigDecimal.valueOf(currentSonstiges.getMenge())
											.multiply(currentSonstiges.getBasisPreis()));
									preisSonstiges.setText(format.format(currentSonstiges.getPreis()));
								} else {
									einzelPreisSonstiges.setText(null);
									preisSonstiges.setText(null);
								}
							} catch (BusinessException e) {
								DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
							} catch (Exception e) {
								Log.e(TAG, "error assigning anzahl", e);
								DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
							}
						}
					}
				});
			}
			if (einzelPreisSonstiges.getOnFocusChangeListener() == null) {
				einzelPreisSonstiges.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							try {
								currentSonstiges.setBasisPreis(NumberUtil.getBigDecimal(einzelPreisSonstiges, "##0.00"));
								if (currentSonstiges.getMenge() != null && currentSonstiges.getBasisPreis() != null) {
									currentSonstiges.setPreis(BigDecimal.valueOf(currentSonstiges.getMenge()).multiply(
											currentSonstiges.getBasisPreis()));
									preisSonstiges.setText(format.format(currentSonstiges.getPreis()));
								} else {
									preisSonstiges.setText(null);
								}
							} catch (BusinessException e) {
								DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
							} catch (Exception e) {
								Log.e(TAG, "error assigning einzelpreis", e);
								DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
							}
						}
					}
				});
			}
			if (preisSonstiges.getOnFocusChangeListener() == null) {
				preisSonstiges.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							try {
								currentSonstiges.setPreis(NumberUtil.getBigDecimal(preisSonstiges, "##0.00"));
								if (currentSonstiges.getMenge() != null && currentSonstiges.getPreis() != null) {
									currentSonstiges.setBasisPreis(currentSonstiges.getPreis().divide(
											BigDecimal.valueOf(currentSonstiges.getMenge()), 2, BigDecimal.ROUND_HALF_UP));
									einzelPreisSonstiges.setText(format.format(currentSonstiges.getBasisPreis()));
								} else {
									einzelPreisSonstiges.setText(null);
								}
							} catch (BusinessException e) {
								DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
							} catch (Exception e) {
								Log.e(TAG, "error assigning einzelpreis", e);
								DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
							}
						}
					}
				});
			}
			// Fills the VAT spinner and the extras list.
			fillFields();
			// Focus starts on the article choice.
			artikelSonstiges.requestFocus();
			Util.showKeyboard(this, artikelSonstiges);
		}
	}

	/**
	 * Creates the sale on first use with the configured default payment method, then copies its
	 * values into the views of the current page. The caller must have bound those views through
	 * initPage first.
	 */
	private void fillFields() throws BusinessException {
		if (verkauf == null) {
			verkauf = new VerkaufDTO();
			verkauf.setZahlungsart(NumberUtil.getInteger(this, Configuration.get("zahlungsart")));
		}
		if (currentPage == PAGE_START) {
			// A sale without a date gets today, and that date is stored back so fillUst looks up
			// the rates valid on it.
			if (verkauf.getDatum() == null) {
				final Calendar c = Calendar.getInstance();
				java.text.DateFormat format = DateFormat.getDateFormat(getApplicationContext());
				datumVk.setText(format.format(c.getTime()));
				verkauf.setDatum(c.getTime());
			} else {
				datumVk.setText(DateFormat.getDateFormat(getApplicationContext()).format(verkauf.getDatum()));
			}
			// Preselects the stored VAT rate if the sale has one.
			fillUst(ust, verkauf.getUst());

			// The customer list is reloaded on each fill and feeds the autocomplete suggestions.
			KundenListeDTO kunden = DataUtil.loadKunden();
			KundenAdapter kundenAdapter = new KundenAdapter(this, R.layout.kunden_item_layout, kunden);
			kundenAuswahl.setAdapter(kundenAdapter);
			// Restores the chosen customer's name and address. This is safe for kundeId only
			// because initPage detached the text watcher.
			if (verkauf.getKundeId() != null) {
				KundeDTO kunde = DataUtil.getKunde(verkauf.getKundeId());
				kundenAuswahl.setText(kunde.getName());
				fillKundenName(kunde);
			}
			// Each time is shown in the device time format, the same format the time buttons parse
			// when they are clicked again. A null value leaves the button empty.
			if (verkauf.getLetzteTraenke() != null) {
				letzteTraenke.setText(DateFormat.getTimeFormat(this).format(verkauf.getLetzteTraenke()));
			} else {
				letzteTraenke.setText(null);
			}
			if (verkauf.getLetzteFuetterung() != null) {
				letzteFuetterung.setText(DateFormat.getTimeFormat(this).format(verkauf.getLetzteFuetterung()));
			} else {
				letzteFuetterung.setText(null);
			}
			if (verkauf.getAbfahrtszeit() != null) {
				abfahrtszeit.setText(DateFormat.getTimeFormat(this).format(verkauf.getAbfahrtszeit()));
			} else {
				abfahrtszeit.setText(null);
			}
			if (verkauf.getFahrtdauer() != null) {
				fahrtdauer.setText(DateFormat.getTimeFormat(this).format(verkauf.getFahrtdauer()));
			} else {
				fahrtdauer.setText(null);
			}
			// The array index is the stored payment code: 0 cash, 1 bank transfer, 2 direct debit.
			// ZahlungsartItemClickListener saves the selected index, and setSelection restores it.
			String[] zahlungsartDaten = { "Bar", "\u00dcberweisung", "Abbucher" };
			ArrayAdapter<String> zahlungsartAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, zahlungsartDaten);
			zahlungsart.setAdapter(zahlungsartAdapter);
			if (verkauf.getZahlungsart() != null) {
				zahlungsart.setSelection(verkauf.getZahlungsart());
			}
			verkaufsText.setText(verkauf.getVerkaufsText());
			// Each transport list gets a blank entry at index 0 for nothing chosen. Both plate
			// spinners share one vehicle list, and verkaufSpeichern treats position 0 as no plate.
			List<StandortDTO> standorte = DataUtil.getStandorte();
			standorte.add(0, new StandortDTO("", "", ""));
			List<TransporteurDTO> transporteure = DataUtil.getTransporteure();
			transporteure.add(0, new TransporteurDTO("", "", ""));
			List<BetriebKfzDTO> kfzList = DataUtil.getKfzKennzeichen();
			kfzList.add(0, new BetriebKfzDTO("", ""));
			verladeort.setAdapter(new ArrayAdapter<StandortDTO>(this, android.R.layout.simple_spinner_item, standorte));
			transporteur.setAdapter(new ArrayAdapter<TransporteurDTO>(this, android.R.layout.simple_spinner_item, transporteure));
			kfzKennzeichen.setAdapter(new ArrayAdapter<BetriebKfzDTO>(this, android.R.layout.simple_spinner_item, kfzList));
			anhKennzeichen.setAdapter(new ArrayAdapter<BetriebKfzDTO>(this, android.R.layout.simple_spinner_item, kfzList));
			// Restores each stored choice by matching id or plate against the list. If nothing
			// matches, the spinner keeps its first, blank entry.
			if (verkauf.getVerladeortId() != null) {
				int index = 0;
				for (StandortDTO standort : standorte) {
					if (standort.getId().equals(verkauf.getVerladeortId())) {
						verladeort.setSelection(index);
						break;
					}
					index++;
				}
			}
			if (verkauf.getTransporteurId() != null) {
				int index = 0;
				for (TransporteurDTO transport : transporteure) {
					if (transport.getId().equals(verkauf.getTransporteurId())) {
						transporteur.setSelection(index);
						break;
					}
					index++;
				}
			}
			if (verkauf.getKennzeichenKfz() != null) {
				int index = 0;
				for (BetriebKfzDTO kfz : kfzList) {
					if (kfz.getKennzeichen().equals(verkauf.getKennzeichenKfz())) {
						kfzKennzeichen.setSelection(index);
						break;
					}
					index++;
				}
			}
			if (verkauf.getKennzeichenAnhaenger() != null) {
				int index = 0;
				for (BetriebKfzDTO kfz : kfzList) {
					if (kfz.getKennzeichen().equals(verkauf.getKennzeichenAnhaenger())) {
						anhKennzeichen.setSelection(index);
						break;
					}
					index++;
				}
			}
			// Only a stored 1 counts as self-pickup, and null or any other value leaves it
			// unchecked. Checking it fires the listener, which resets and locks the transport
			// spinners.
			if (verkauf.getSelbstabholung() != null && verkauf.getSelbstabholung().equals(1)) {
				selbstabholung.setChecked(true);
			} else {
				selbstabholung.setChecked(false);
			}
		} else if (currentPage == PAGE_EINZELTIERE) {
			// The lfbis field is prefilled from configuration only when it is empty, so a typed or
			// scanned value stays.
			if (StringUtil.convertEmptyToNull(omLfbis.getText().toString()) == null) {
				omLfbis.setText((CharSequence) Configuration.getConfig().get("lfbisnummer"));
			}
			updateVkList();
		} else if (currentPage == PAGE_SONSTIGES) {
			// The extras VAT spinner starts with no stored rate to preselect.
			fillUst(ustSonstiges, null);
			updateSonstigesList();
		}
	}

	/**
	 * Lists the VAT percentages valid on the sale date, or on today if there is none, and puts
	 * them into the spinner. An existing adapter is refilled in place. value is matched with
	 * BigDecimal.equals, so 20.0 and 20.00 differ, and getPosition returns -1 for a rate not in
	 * the list. DateListener calls this again after a date change.
	 */
	private void fillUst(Spinner spinner, BigDecimal value) {
		List<BigDecimal> ustList = new ArrayList<BigDecimal>();
		List<SteuersatzDTO> steuersatzList = null;
		if (verkauf.getDatum() != null) {
			steuersatzList = DataUtil.loadSteuersaetze(verkauf.getDatum());
		} else {
			steuersatzList = DataUtil.loadSteuersaetze(new Date());
		}
		for (SteuersatzDTO steuersatz : steuersatzList) {
			ustList.add(steuersatz.getProzent());
		}
		// The adapter is created on the first call and its contents replaced afterwards.
		if (spinner.getAdapter() == null) {
			spinner.setAdapter(new ArrayAdapter<BigDecimal>(this, android.R.layout.simple_spinner_item, ustList));
		} else {
			((ArrayAdapter<BigDecimal>) spinner.getAdapter()).clear();
			((ArrayAdapter<BigDecimal>) spinner.getAdapter()).addAll(ustList);
			((ArrayAdapter<BigDecimal>) spinner.getAdapter()).notifyDataSetChanged();
		}
		if (value != null) {
			int index = ((ArrayAdapter<BigDecimal>) spinner.getAdapter()).getPosition(value);
			spinner.setSelection(index);
		}
	}

	/**
	 * Creates the animals adapter over vkDecorators itself on the first call. Later calls only
	 * notify, because changes to the list are already visible to the adapter.
	 */
	private void updateVkList() throws BusinessException {
		if (vkDecorators != null) {
			if (vkList.getAdapter() == null) {
				VkItemAdapter vkAdapter = new VkItemAdapter(this, vkDecorators);
				vkList.setAdapter(vkAdapter);
			} else {
				((ArrayAdapter<VkDecorator>) vkList.getAdapter()).notifyDataSetChanged();
			}
		}
	}

	/**
	 * Same pattern for the extras list, with an adapter that wraps the sale's own extras list.
	 */
	private void updateSonstigesList() throws BusinessException {
		if (verkauf.getSonstiges() != null) {
			if (sonstigesList.getAdapter() == null) {
				VkSonstigesItemAdapter vkSonstigesAdapter = new VkSonstigesItemAdapter(this, verkauf.getSonstiges());
				sonstigesList.setAdapter(vkSonstigesAdapter);
			} else {
				((ArrayAdapter<VkDecorator>) sonstigesList.getAdapter()).notifyDataSetChanged();
			}
		}
	}

	/**
	 * When checkForMissingZuschlaege is true, ArtikelUtil may first add surcharges for the edited
	 * position; callers pass true after mating date, pregnancy flag or reset changes and false
	 * when only opening. The dialog list is then rebound over a copy of the position's surcharges,
	 * so removals must touch both lists, and it is hidden when empty.
	 */
	private void updateZuschlaegeList(boolean checkForMissingZuschlaege) throws BusinessException {
		if (checkForMissingZuschlaege) {
			artikelUtil.addZuschlaege(verkauf, currentDecorator.getPosition());
		}
		if (dialog != null) {
			ListView vkZuschlaege = (ListView) dialog.findViewById(R.id.vkZuschlaege);
			ZuschlagItemAdapter zuschlagAdapter = new ZuschlagItemAdapter(this, new ArrayList<VerkaufZuschlagDTO>(currentDecorator
					.getPosition().getZuschlaege()));
			vkZuschlaege.setAdapter(zuschlagAdapter);
			zuschlagAdapter.notifyDataSetChanged();
			if (currentDecorator.getPosition().getZuschlaege().isEmpty()) {
				vkZuschlaege.setVisibility(View.INVISIBLE);
			} else {
				vkZuschlaege.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Clears the ear-tag field, shows a progress dialog and runs the inventory in ScanTask. The
	 * reader scan is stopped on the main thread 2 seconds later. Tags arrive through
	 * handleReceivedData, which also dismisses the progress dialog.
	 */
	private void scan() {
		try {
			om.setText(null);
			scanProgress = MyProgressDialog.create(this, R.string.title_scan, null);
			scanProgress.show();
			Context[] params = { this };
			scanTask = new ScanTask();
			scanTask.execute(params);

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					readerUtil.stopScan();
				}
			}, 2 * 1000);
		} catch (Exception e) {
			Log.e(TAG, "error scanning tags", e);
		}
	}

	/**
	 * Takes the shared reader in single mode for this activity. onStop releases it again.
	 */
	private void initReader() {
		readerUtil = AT288ReaderUtil.getInstance(this);
		if (readerUtil != null) {
			readerUtil.getHandle(this, AT288ReaderUtil.MODE_SINGLE);
		}
	}

	/**
	 * Saving needs a customer and at least one animal. Animals are copied into the sale except on
	 * the extras page, which already copied them.
	 */
	private void verkaufSpeichern() throws BusinessException {
		// A customer is needed to save, and next enforces the same rule when leaving the start
		// page.
		if (verkauf.getKundeId() == null) {
			throw new BusinessException(getString(R.string.error_verkauf_kein_kunde));
		}
		if (vkDecorators == null || vkDecorators.isEmpty()) {
			throw new BusinessException(getString(R.string.error_verkauf_keine_einzeltiere));
		}
		if (currentPage != PAGE_SONSTIGES) {
			assignEinzeltiere();
		}
		// Default extras are created only when the sale has no extras list yet. Opening the extras
		// page has already added them.
		if (verkauf.getSonstiges() == null) {
			artikelUtil.addSonstigePositionen(verkauf);
		}
		// Position 0 is the blank entry, so a plate is stored only for a real choice and otherwise
		// set to null.
		if (kfzKennzeichen.getSelectedItemPosition() > 0) {
			verkauf.setKennzeichenKfz(((BetriebKfzDTO) kfzKennzeichen.getSelectedItem()).getKennzeichen());
		} else {
			verkauf.setKennzeichenKfz(null);
		}
		if (anhKennzeichen.getSelectedItemPosition() > 0) {
			verkauf.setKennzeichenAnhaenger(((BetriebKfzDTO) anhKennzeichen.getSelectedItem()).getKennzeichen());
		} else {
			verkauf.setKennzeichenAnhaenger(null);
		}
		// Self-pickup is stored as 1 or 0, the values fillFields reads back.
		if (selbstabholung.isChecked()) {
			verkauf.setSelbstabholung(1);
		} else {
			verkauf.setSelbstabholung(0);
		}
		// Writes the remaining start-page values: VAT rate, loading place, carrier and text.
		copyValuesToObject();
		// Persistence runs asynchronously in VerkaufPersistenceTask, and this method returns at
		// once.
		new VerkaufPersistenceTask(this, Boolean.TRUE, null).execute(new Object[] { verkauf, true });
	}

	/**
	 * Replaces the sale's animal list with the decorators' positions in entry order. With no
	 * decorators the sale gets an empty list.
	 */
	private void assignEinzeltiere() {
		VerkaufEinzeltierListeDTO einzeltiere = new VerkaufEinzeltierListeDTO();
		if (vkDecorators != null) {
			for (VkDecorator vkDecorator : vkDecorators) {
				einzeltiere.add(vkDecorator.getPosition());
			}
		}
		verkauf.setEinzeltiere(einzeltiere);
	}

	/**
	 * Reads start-page views, so it is called from next on the start page and from save. Only a
	 * null selection gives a null id; the blank first entry passes on its own id.
	 */
	private void copyValuesToObject() {
		verkauf.setUst((BigDecimal)ust.getSelectedItem());
		if (verladeort.getSelectedItem() != null) {
			verkauf.setVerladeortId(((StandortDTO) verladeort.getSelectedItem()).getId());
		} else {
			verkauf.setVerladeortId(null);
		}
		if (transporteur.getSelectedItem() != null) {
			verkauf.setTransporteurId(((TransporteurDTO) transporteur.getSelectedItem()).getId());
		} else {
			verkauf.setTransporteurId(null);
		}
		if (verkaufsText.getText() != null) {
			verkauf.setVerkaufsText(verkaufsText.getText().toString());
		} else {
			verkauf.setVerkaufsText(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Reader callback. The tag text is cut from its end: the last 5 characters are the ear-tag
	 * number, the 7 before them the lfbis and the 2 before those the prefix. For example,
	 * "AB123456712345" gives number 12345, lfbis 1234567 and prefix "AB". Text shorter than 14
	 * characters or non-digit number parts throws, and the error is shown in a dialog.
	 */
	@Override
	public void handleReceivedData(String data) {
		if (scanProgress != null) {
			scanProgress.dismiss();
		}
		try {
			// While a tag is being processed, further reader data is dropped.
			if (!inProgress) {
				if (data.length() > 0) {
					String strOmNr = data.substring(data.length() - 5);
					String strLfbis = data.substring(data.length() - 12, data.length() - 5);
					String prefix = data.substring(data.length() - 14, data.length() - 12);
					OmDTO om = new OmDTO(Integer.valueOf(strLfbis), Integer.valueOf(strOmNr), prefix);
					// On the animals page the tag fills both fields, beeps and starts the add.
					// inProgress stays set until the dialog is saved or canceled, or the error
					// dialog is dismissed.
					if (currentPage == PAGE_EINZELTIERE) {
						inProgress = true;
						omLfbis.setText(om.getLfbis().toString());
						this.om.setText(om.getOmnummer().toString());
						mp1.start();
						einzeltierHinzufuegen(om);
					} else if (currentPage == PAGE_START) {
						inProgress = true;
						if (verkauf == null || verkauf.getEinzeltiere() == null || verkauf.getEinzeltiere().isEmpty()) {
							verkauf = DataUtil.getVerkauf(om);
							vkDecorators = new ArrayList<VkDecorator>();
							for (VerkaufEinzeltierDTO vkEinzeltier : verkauf.getEinzeltiere()) {
								VkDecorator vkDecorator = new VkDecorator(DataUtil.getSelektionById(vkEinzeltier
										.getEinzeltierid()));
								vkDecorator.setPosition(vkEinzeltier);
								vkDecorators.add(vkDecorator);
							}
							setContentView(R.layout.activity_verkauf_einzeltiere);
							currentPage = PAGE_EINZELTIERE;
							initPage();
						}
						inProgress = false;
					}
				} else {
					Toast toast = Toast.makeText(this, getString(R.string.message_no_tags_found), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
			}
		} catch (IndexOutOfBoundsException | NumberFormatException e) {
			Log.e(TAG, "error reading tag", e);
			DialogUtil.showDialog(this, e.getMessage());
		} catch (BusinessException e) {
			DialogUtil.showDialog(this, e.getMessage(), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					inProgress = false;
				}
			});
		}
	}

	@Override
	public void beforeScan() {
	}

	@Override
	public void beforeConnect() {
	}

	@Override
	public void afterConnect() {
	}

	/**
	 * Refreshes the animals list after each scan.
	 */
	@Override
	public void afterScan() {
		try {
			updateVkList();
		} catch (BusinessException e) {
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	/**
	 * Click handler for a row's edit button. The tag is the row index set by VkItemAdapter.
	 * Without a tag, the dialog opens for whichever decorator is current.
	 */
	public void editVkHandler(View v) {
		Integer listPosition = (Integer) v.getTag();
		if (listPosition != null) {
			currentDecorator = ((ArrayAdapter<VkDecorator>) vkList.getAdapter()).getItem(listPosition);
		}
		openVkDialog();
	}

	/**
	 * Click handler for a row's delete button, using the index tag from VkItemAdapter. Removing
	 * through the adapter also changes vkDecorators, because the adapter wraps that list.
	 */
	public void removeVkHandler(View v) {
		try {
			Integer listPosition = (Integer) v.getTag();
			if (listPosition != null) {
				VkDecorator removeItem = ((ArrayAdapter<VkDecorator>) vkList.getAdapter()).getItem(listPosition);
				((ArrayAdapter<VkDecorator>) vkList.getAdapter()).remove(removeItem);
				updateVkList();
				vkDecorators.remove(listPosition);
			}
		} catch (BusinessException e) {
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	/**
	 * Delete handler for extra rows. The index tag comes from VkSonstigesItemAdapter, and the
	 * adapter wraps the sale's own extras list.
	 */
	public void removeVkSonstigesHandler(View v) {
		try {
			Integer listPosition = (Integer) v.getTag();
			if (listPosition != null) {
				VerkaufSonstigesDTO removeItem = ((ArrayAdapter<VerkaufSonstigesDTO>) sonstigesList.getAdapter())
						.getItem(listPosition);
				((ArrayAdapter<VerkaufSonstigesDTO>) sonstigesList.getAdapter()).remove(removeItem);
				updateSonstigesList();
				verkauf.getSonstiges().remove(listPosition);
			}
		} catch (BusinessException e) {
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	/**
	 * Removes a surcharge from the dialog's adapter copy and, matched by equals, from the
	 * position's own list. The list is then hidden if no surcharges remain.
	 */
	public void removeZuschlagHandler(View v) {
		try {
			Integer listPosition = (Integer) v.getTag();
			if (listPosition != null) {
				ListView vkZuschlaege = (ListView) dialog.findViewById(R.id.vkZuschlaege);
				VerkaufZuschlagDTO removeItem = ((ArrayAdapter<VerkaufZuschlagDTO>) vkZuschlaege.getAdapter()).getItem(listPosition);
				((ArrayAdapter<VerkaufZuschlagDTO>) vkZuschlaege.getAdapter()).remove(removeItem);
				currentDecorator.getPosition().getZuschlaege().remove(removeItem);
				((ArrayAdapter<VerkaufZuschlagDTO>) vkZuschlaege.getAdapter()).notifyDataSetChanged();
				if (currentDecorator.getPosition().getZuschlaege().isEmpty()) {
					vkZuschlaege.setVisibility(View.INVISIBLE);
				} else {
					vkZuschlaege.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	/**
	 * Clears mating date, boar and pregnancy flag, both in the dialog and on the looked-up animal,
	 * then lets ArtikelUtil check the surcharges again.
	 */
	public void removeBelegungHandler(View v) {
		try {
			Button vkBelDatum = (Button) dialog.findViewById(R.id.vkBelDatum);
			vkBelDatum.setText(null);
			AutoCompleteTextView vkEberAuswahl = (AutoCompleteTextView) dialog.findViewById(R.id.vkEberAuswahl);
			vkEberAuswahl.setText(null);
			CheckBox vkTkPlus = (CheckBox) dialog.findViewById(R.id.vkTkPlus);
			vkTkPlus.setChecked(false);
			currentEinzeltier.setBelegDatum(null);
			currentEinzeltier.setEber(null);
			currentEinzeltier.setTraechtig("");
			updateZuschlaegeList(true);
		} catch (Exception e) {
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	/**
	 * Typed entries carry no prefix, so "00" is used. An unparsable number is shown as a dialog.
	 */
	private void einzeltierHinzufuegenAction() {
		try {
			OmDTO om = new OmDTO(NumberUtil.getInteger(omLfbis), NumberUtil.getInteger(this.om), "00");
			einzeltierHinzufuegen(om);
		} catch (BusinessException e) {
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	/**
	 * Looks up the animal and rejects it if it is not found, already sold (pkVerkauf set) or
	 * already in this sale. Otherwise it picks the article valid on the sale date, sets the price
	 * and surcharges, and opens the dialog. Any failure dismisses the progress dialog and is
	 * rethrown as a BusinessException with the same message.
	 */
	private void einzeltierHinzufuegen(final OmDTO om) throws BusinessException {
		try {
			progress = MyProgressDialog.create(this, R.string.title_selektion, null);
			progress.show();
			SelektionReaderTask selektionReaderTask = new SelektionReaderTask();
			// get() blocks the main thread until the lookup ends. onPostExecute, which dismisses
			// the progress dialog, is therefore delivered only after this method returns.
			selektionReaderTask.execute(om).get();
			if (selektionReaderTask.getError() != null) {
				throw new BusinessException(selektionReaderTask.getError());
			}
			if (currentEinzeltier == null) {
				throw new BusinessException(getString(R.string.error_om_einzeltier_not_found, om.getPrefix(), om.getOmnummer(), om.getLfbis()));
			}
			if (currentEinzeltier.getPkVerkauf() != null) {
				throw new BusinessException(getString(R.string.error_verkauf_einzeltier_verkauft1));
			}
			if (vkDecorators == null) {
				vkDecorators = new ArrayList<VkDecorator>();
			}
			currentDecorator = new VkDecorator(currentEinzeltier);
			currentDecorator.setPosition(new VerkaufEinzeltierDTO());
			currentDecorator.getPosition().setEinzeltier(currentEinzeltier);
			// contains uses VkDecorator.equals, which compares animal ids only.
			if (vkDecorators.contains(currentDecorator)) {
				throw new BusinessException(getString(R.string.error_verkauf_einzeltier_verkauft2));
			}
			// The article and the price depend on the animal and on the sale date.
			ArtikelDTO artikel = artikelUtil.getArtikel(currentEinzeltier, verkauf.getDatum());
			currentDecorator.getPosition().setArtikelId(artikel.getId());
			artikelUtil.assignPreis(currentEinzeltier, artikel, currentDecorator.getPosition(), verkauf.getDatum());
			artikelUtil.addZuschlaege(verkauf, currentDecorator.getPosition());
			openVkDialog();
		} catch (Exception e) {
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
			throw new BusinessException(e.getMessage());
		}
	}

	/**
	 * Builds a three-line text: street address, postal code with town, and customer number. A null
	 * customer leaves the field unchanged.
	 */
	private void fillKundenName(KundeDTO kunde) {
		if (kunde != null) {
			StringBuilder kundenText = new StringBuilder();
			kundenText.append(kunde.getAdresse()).append("\n");
			kundenText.append(kunde.getPlz()).append(" ").append(kunde.getOrt()).append("\n");
			kundenText.append(kunde.getNummer().toString());
			kundenName.setText(kundenText.toString());
		}
	}

	/**
	 * Builds the dialog once. Its listeners read currentDecorator when an event occurs, so the
	 * same dialog serves every animal. On each call the fields are then loaded from
	 * currentDecorator. Errors are shown as a dialog, and only non-business errors are logged.
	 */
	private void openVkDialog() {
		try {
			Spinner artikel;
			AutoCompleteTextView eberAuswahl;
			Button belDatum;
			CheckBox tkPlus;
			ListView vkZuschlaege;

			if (dialog == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				LayoutInflater inflater = LayoutInflater.from(this);
				final View vDialog = inflater.inflate(R.layout.verkauf_dialog, null);
				builder.setView(vDialog);
				builder.setCancelable(false);

				final EditText fieldSaunr = (EditText) vDialog.findViewById(R.id.vkSaunr);
				final EditText fieldPreis = (EditText) vDialog.findViewById(R.id.vkPreis);
				// The save button is shown only while the price field has text, so a position
				// can't be saved without a price.
				fieldPreis.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						if (s.length() > 0) {
							((ImageButton) vDialog.findViewById(R.id.vkSaveButton)).setVisibility(Button.VISIBLE);
						} else {
							((ImageButton) vDialog.findViewById(R.id.vkSaveButton)).setVisibility(Button.GONE);
						}
					}
				});
				ImageButton saveButton = (ImageButton) vDialog.findViewById(R.id.vkSaveButton);
				// Clears focus on every surcharge row first, so their focus listeners write typed
				// prices into the adapter items before they are read. Sow number, price and
				// surcharge prices then go into the position. The decorator is added if it is new,
				// and the dialog closes.
				saveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						try {
							ListView zuschlagliste = (ListView) dialog.findViewById(R.id.vkZuschlaege);
							if (zuschlagliste != null && zuschlagliste.getChildCount() > 0) {
								for (int i = 0; i < zuschlagliste.getChildCount(); i++) {
									View childView = zuschlagliste.getChildAt(i);
									childView.clearFocus();
								}
							}
							if (fieldSaunr.getText() != null) {
								currentDecorator.getPosition().setSauNr(fieldSaunr.getText().toString());
							}
							if (fieldPreis != null
									&& StringUtil.convertEmptyToNull(fieldPreis.getText().toString()) != null) {
								currentDecorator.getPosition().setPreis(NumberUtil.getBigDecimal(fieldPreis, "##0.00"));
							}
							if (zuschlagliste != null && !zuschlagliste.getAdapter().isEmpty()) {
								ArrayAdapter<VerkaufZuschlagDTO> adapter = (ArrayAdapter<VerkaufZuschlagDTO>) zuschlagliste.getAdapter();
								for (int i = 0; i < adapter.getCount(); i++) {
									VerkaufZuschlagDTO zuschlag = adapter.getItem(i);
									if (zuschlag.getPreis() != null) {
										// Surcharge prices are written back by index. The adapter
										// copy and the position list keep the same order, because
										// removals are applied to both.
										currentDecorator.getPosition().getZuschlaege().get(i).setPreis(zuschlag.getPreis());
									}
								}
								// This empties only the adapter's copy. The position keeps its
								// surcharges.
								adapter.clear();
								adapter.notifyDataSetChanged();
							}
							// An edited animal is already in the list and is not added twice.
							if (!vkDecorators.contains(currentDecorator)) {
								vkDecorators.add(currentDecorator);
							}
							currentDecorator = null;
							dialog.dismiss();
							updateVkList();
							om.setText(null);
							inProgress = false;
						} catch (BusinessException e) {
							DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
						} catch (Exception e) {
							Log.e(TAG, "error position speichern", e);
							DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
						}
					}
				});
				saveButton.setVisibility(Button.GONE);
				ImageButton cancelButton = (ImageButton) vDialog.findViewById(R.id.vkCancelButton);
				// Cancel drops the current decorator, so a new animal is not added. Changes that
				// listeners have already written into its position, such as a new article price or
				// mating data, stay.
				cancelButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						currentDecorator = null;
						dialog.cancel();
						om.setText(null);
						inProgress = false;
					}
				});
				artikel = (Spinner) vDialog.findViewById(R.id.vkArtikel);
				// Animal articles of tier category TIERKATEGORIE_JT.
				artikel.setAdapter(new ArrayAdapter<ArtikelDTO>(this, android.R.layout.simple_spinner_item,
						DataUtil.getArtikel(ArtikelDTO.KATEGORIE_TIER, ArtikelDTO.TIERKATEGORIE_JT, null)));
				// The price is reassigned only when the article really changes. Restoring the
				// stored article when the dialog opens therefore keeps an edited price.
				artikel.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						try {
							ArtikelDTO artikel = (ArtikelDTO) parent.getAdapter().getItem(position);
							if (currentDecorator.getPosition().getArtikelId() == null
									|| !currentDecorator.getPosition().getArtikelId().equals(artikel.getId())) {
								artikelUtil.assignPreis(currentEinzeltier, artikel, currentDecorator.getPosition(),
										verkauf.getDatum());
								fieldPreis.setText(format.format(currentDecorator.getPosition().getPreis()));
							}
							currentDecorator.getPosition().setArtikelId(artikel.getId());
						} catch (BusinessException e) {
							DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				eberAuswahl = (AutoCompleteTextView) vDialog.findViewById(R.id.vkEberAuswahl);
				EberListeDTO eberListe = DataUtil.loadEber();
				// A blank boar entry comes first in the list.
				eberListe.add(0, new EberDTO());
				ArrayAdapter<EberDTO> eberAdapter = new ArrayAdapter<EberDTO>(this,
						android.R.layout.simple_dropdown_item_1line, eberListe);
				eberAuswahl.setThreshold(1);
				eberAuswahl.setAdapter(eberAdapter);
				// The picked boar is set directly on the animal of the edited position.
				eberAuswahl.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						EberDTO eber = (EberDTO) parent.getAdapter().getItem(position);
						if (eber != null) {
							currentDecorator.getPosition().getEinzeltier().setEber(eber);
						} else {
							currentDecorator.getPosition().getEinzeltier().setEber(null);
						}
					}
				});
				belDatum = (Button) vDialog.findViewById(R.id.vkBelDatum);
				belDatum.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Calendar calendar = Calendar.getInstance();
						if (currentDecorator.getPosition().getEinzeltier().getBelegDatum() != null) {
							calendar.setTime(currentDecorator.getPosition().getEinzeltier().getBelegDatum());
						}
						// The picked day becomes a Date at midnight: hour, minutes, seconds,
						// milliseconds and AM/PM are all zeroed. Surcharges are then checked
						// again, because they may depend on the mating date.
						DatePickerDialog dialog = new DatePickerDialog(VerkaufActivity.this,
								new DatePickerDialog.OnDateSetListener() {
									@Override
									public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
										try {
											Calendar datum = Calendar.getInstance();
											datum.set(Calendar.YEAR, year);
											datum.set(Calendar.MONTH, monthOfYear);
											datum.set(Calendar.DAY_OF_MONTH, dayOfMonth);
											datum.set(Calendar.HOUR, 0);
											datum.set(Calendar.MINUTE, 0);
											datum.set(Calendar.SECOND, 0);
											datum.set(Calendar.MILLISECOND, 0);
											datum.set(Calendar.AM_PM, 0);
											currentDecorator.getPosition().getEinzeltier().setBelegDatum(datum.getTime());
											((Button) VerkaufActivity.this.dialog.findViewById(R.id.vkBelDatum)).setText(DateFormat.getDateFormat(
													getApplicationContext()).format(
													currentDecorator.getPosition().getEinzeltier().getBelegDatum()));
											updateZuschlaegeList(true);
										} catch (BusinessException e) {
											DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
										}
									}
								}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
										.get(Calendar.DAY_OF_MONTH));
						dialog.show();
					}
				});
				tkPlus = (CheckBox) vDialog.findViewById(R.id.vkTkPlus);
				// Stores "+" when checked and an empty string otherwise, then checks the
				// surcharges again. A checkbox reports only real state changes, so the setChecked
				// call below triggers this only when the state differs.
				tkPlus.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						try {
							if (isChecked) {
								currentDecorator.getPosition().getEinzeltier().setTraechtig("+");
							} else {
								currentDecorator.getPosition().getEinzeltier().setTraechtig("");
							}
							updateZuschlaegeList(true);
						} catch (BusinessException e) {
							DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
						}
					}
				});
				dialog = builder.create();
			} else {
				artikel = (Spinner) dialog.findViewById(R.id.vkArtikel);
				eberAuswahl = (AutoCompleteTextView) dialog.findViewById(R.id.vkEberAuswahl);
				belDatum = (Button) dialog.findViewById(R.id.vkBelDatum);
				tkPlus = (CheckBox) dialog.findViewById(R.id.vkTkPlus);
				vkZuschlaege = (ListView) dialog.findViewById(R.id.vkZuschlaege);
			}
			// The dialog is shown before its views are looked up, since an AlertDialog creates its
			// content and buttons when it is shown.
			dialog.show();
			EditText fieldSaunr = (EditText) dialog.findViewById(R.id.vkSaunr);
			// The sow number field is emptied for an animal without one, so it doesn't show the
			// previous animal's value.
			if (currentDecorator != null && currentDecorator.getPosition() != null
					&& StringUtil.convertEmptyToNull(currentDecorator.getPosition().getSauNr()) != null) {
				fieldSaunr.setText(currentDecorator.getPosition().getSauNr());
			} else {
				fieldSaunr.setText(null);
			}
			EditText fieldPreis = (EditText) dialog.findViewById(R.id.vkPreis);
			if (currentDecorator != null && currentDecorator.getPosition() != null
					&& currentDecorator.getPosition().getPreis() != null) {
				fieldPreis.setText(format.format(currentDecorator.getPosition().getPreis()));
			} else if (vkDecorators != null && !vkDecorators.isEmpty()) {
				VkDecorator lastValue = vkDecorators.get(vkDecorators.size() - 1);
				fieldPreis.setText(format.format(lastValue.getPosition().getPreis()));
			}
			if (fieldPreis.getText() != null
					&& StringUtil.convertEmptyToNull(fieldPreis.getText().toString()) != null) {
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
			} else {
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
			}
			TextView vkKlasse = (TextView) dialog.findViewById(R.id.vkKlasse);
			if (currentDecorator.getPosition().getEinzeltier().getKlasse() != null) {
				vkKlasse.setText(currentDecorator.getPosition().getEinzeltier().getKlasse());
			} else {
				vkKlasse.setText(null);
			}
			TextView vkPvc = (TextView) dialog.findViewById(R.id.vkPvc);
			if (currentDecorator.getPosition().getEinzeltier().getPvcNummer() != null) {
				vkPvc.setText(currentDecorator.getPosition().getEinzeltier().getPvcNummer().toString());
			} else {
				vkPvc.setText(null);
			}
			TextView vkTaetNr = (TextView) dialog.findViewById(R.id.vkTaetNr);
			if (currentDecorator.getPosition().getEinzeltier().getTaetowierNr() != null) {
				vkTaetNr.setText(currentDecorator.getPosition().getEinzeltier().getTaetowierNr());
			} else {
				vkTaetNr.setText(null);
			}
			TextView vkGeschlecht = (TextView) dialog.findViewById(R.id.vkGeschlecht);
			// A sex code of 0 shows the short male label, and any other value the female one.
			if (currentDecorator.getPosition().getEinzeltier().getGeschlecht().equals(0)) {
				vkGeschlecht.setText(getString(R.string.label_maennlich_kurz));
			} else {
				vkGeschlecht.setText(getString(R.string.label_weiblich_kurz));
			}
			TextView vkRasse = (TextView) dialog.findViewById(R.id.vkRasse);
			vkRasse.setText(null);
			if (currentDecorator.getPosition().getEinzeltier().getRassenCode() != null) {
				RasseDTO rasse = DataUtil.getRasseByCode(currentDecorator.getPosition().getEinzeltier().getRassenCode());
				if (rasse != null) {
					vkRasse.setText(rasse.getBezeichnung());
				}
			}
			// Selecting the stored article fires the spinner listener. With the same id, that
			// listener keeps the price.
			if (currentDecorator.getPosition().getArtikelId() != null) {
				ArtikelDTO selectedArtikel = DataUtil.getArtikelById(currentDecorator.getPosition().getArtikelId());
				int index = ((ArrayAdapter<ArtikelDTO>) artikel.getAdapter()).getPosition(selectedArtikel);
				artikel.setSelection(index);
			}
			if (currentDecorator.getPosition().getEinzeltier().getBelegDatum() != null) {
				belDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(
						currentDecorator.getPosition().getEinzeltier().getBelegDatum()));
			} else {
				belDatum.setText(null);
			}
			if (currentDecorator.getPosition().getEinzeltier().getEber() != null) {
				eberAuswahl.setText(currentDecorator.getPosition().getEinzeltier().getEber().toString());
			} else {
				eberAuswahl.setText(null);
			}
			if (currentDecorator.getPosition().getEinzeltier().getTraechtig() != null
					&& currentDecorator.getPosition().getEinzeltier().getTraechtig().equals("+")) {
				tkPlus.setChecked(true);
			} else {
				tkPlus.setChecked(false);
			}
			// The price field finally shows the position's own price, or stays empty, which hides
			// the save button.
			if (currentDecorator.getPosition().getPreis() != null) {
				fieldPreis.setText(format.format(currentDecorator.getPosition().getPreis()));
			} else {
				fieldPreis.setText(null);
			}
			// Shows the existing surcharges without adding any.
			updateZuschlaegeList(false);
			// Price text is selected, so typing replaces it.
			fieldPreis.requestFocus();
			fieldPreis.selectAll();
		} catch (Exception e) {
			if (!(e instanceof BusinessException)) {
				Log.e(TAG, "error openVkDialog", e);
			}
			DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
		}
	}

	/**
	 * Works only with a real article selected. The remark field becomes the line text, and a price
	 * is required. Price and quantity themselves were already written into currentSonstiges by the
	 * focus listeners. The line is marked as manual, appended, and the inputs are reset.
	 */
	private void sonstigesHinzufuegen() throws BusinessException {
		if (artikelSonstiges.getSelectedItem() != null && ((ArtikelDTO) artikelSonstiges.getSelectedItem()).getId() != null) {
			currentSonstiges.setBezeichnung(anmerkungSonstiges.getText().toString());
			// The field is parsed here only as a check. The stored price is the one the focus
			// listener wrote.
			if (NumberUtil.getBigDecimal(preisSonstiges, "##0.00") == null) {
				throw new BusinessException(getString(R.string.error_verkauf_preis_mandatory));
			}

			currentSonstiges.setUst((BigDecimal) ustSonstiges.getSelectedItem());
			if (verkauf.getSonstiges() == null) {
				verkauf.setSonstiges(new VerkaufSonstigesListeDTO());
			}
			currentSonstiges.setKzErfassung(VerkaufSonstigesDTO.ERFASSUNG_MANUELL);
			verkauf.getSonstiges().add(currentSonstiges);
			currentSonstiges = new VerkaufSonstigesDTO();
			artikelSonstiges.setSelection(0);
			anmerkungSonstiges.setText(null);
			einzelPreisSonstiges.setText(null);
			preisSonstiges.setText(null);
			updateSonstigesList();
			artikelSonstiges.requestFocus();
		}
	}

	/**
	 * Navigation and shared buttons are checked first, then page-specific buttons only for the
	 * current page, because those fields belong to one layout. Any exception is logged and shown
	 * as a dialog.
	 */
	private class ButtonListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				if (v.getId() == cancelButton.getId()) {
					// With no animals the activity closes at once. Otherwise the user must confirm
					// losing the entries.
					if (vkDecorators == null || vkDecorators.isEmpty()) {
						finish();
					} else {
						DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int button) {
								if (button == DialogInterface.BUTTON_POSITIVE) {
									finish();
								} else {
									dialog.dismiss();
								}
							}
						};
						AlertDialog.Builder builder = DialogUtil.prepareDialog(VerkaufActivity.this,
								getString(R.string.message_cancel_verkauf), dialogListener);
						builder.setNegativeButton(getString(R.string.button_cancel), dialogListener);
						AlertDialog dialog = builder.create();
						dialog.show();
					}
				} else if (v.getId() == okButton.getId()) {
					verkaufSpeichern();
				} else if (v.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(VerkaufActivity.this);
				} else if (v.getId() == nextButton.getId()) {
					// Leaving the start page copies its values into the sale and requires a
					// customer.
					if (currentPage == PAGE_START) {
						copyValuesToObject();
						if (verkauf.getKundeId() == null) {
							String message = getString(R.string.error_verkauf_kein_kunde);
							throw new BusinessException(message);
						}
						setContentView(R.layout.activity_verkauf_einzeltiere);
						currentPage = PAGE_EINZELTIERE;
					} else if (currentPage == PAGE_EINZELTIERE) {
						setContentView(R.layout.activity_verkauf_sonstiges);
						currentPage = PAGE_SONSTIGES;
					}
					// Binds and fills the layout that was just set.
					initPage();
				} else if (v.getId() == prevButton.getId()) {
					if (currentPage == PAGE_EINZELTIERE) {
						setContentView(R.layout.activity_verkauf);
						currentPage = PAGE_START;
					} else if (currentPage == PAGE_SONSTIGES) {
						setContentView(R.layout.activity_verkauf_einzeltiere);
						currentPage = PAGE_EINZELTIERE;
					}
					initPage();
				} else if (currentPage == PAGE_START) {
					if (v.getId() == datumVk.getId()) {
						Calendar calendar = Calendar.getInstance();
						if (verkauf != null && verkauf.getDatum() != null) {
							calendar.setTime(verkauf.getDatum());
						}
						DatePickerDialog dialog = new DatePickerDialog(VerkaufActivity.this, new DateListener(), calendar
								.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
						dialog.show();
					} else if (v.getId() == letzteTraenke.getId() || v.getId() == letzteFuetterung.getId()
							|| v.getId() == abfahrtszeit.getId() || v.getId() == fahrtdauer.getId()) {
						Button button = (Button) v;
						final Calendar calendar = Calendar.getInstance();
						TimeListener listener = new TimeListener(button);
						// With no time set, the picker opens at the current hour with minutes 0,
						// and travel time opens at 0:00. Otherwise the shown text is parsed in the
						// device time format.
						if (button.getText() == null || "".equals(button.getText().toString().trim())) {
							// keine Zeit gesetzt ergo default
							calendar.set(Calendar.MINUTE, 0);
							if (v.getId() == fahrtdauer.getId()) {
								// default 0 Uhr setzen
								calendar.set(Calendar.HOUR_OF_DAY, 0);
							}
						} else {
							calendar.setTime(DateFormat.getTimeFormat(VerkaufActivity.this).parse(button.getText().toString()));
						}
						TimePickerDialog dialog = new TimePickerDialog(VerkaufActivity.this, listener, calendar
								.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
						// The neutral button is labelled delete and reaches TimeListener.onClick,
						// which clears the time.
						dialog.setButton(TimePickerDialog.BUTTON_NEUTRAL, getString(R.string.button_delete), listener);
						dialog.show();
					}
				} else if (currentPage == PAGE_EINZELTIERE) {
					if (v.getId() == scanButton.getId()) {
						scan();
					} else if (v.getId() == addButton.getId()) {
						einzeltierHinzufuegenAction();
					}
				} else if (currentPage == PAGE_SONSTIGES) {
					if (v.getId() == addSonstigesButton.getId()) {
						sonstigesHinzufuegen();
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "error in buttonlistener", e);
				DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
			}
		}
	}

	/**
	 * Caches one animal row's views in the row's tag, so recycled rows skip findViewById.
	 */
	static class VkHolder {
		TextView itmVkOm;
		TextView itmVkTaet;
		TextView itmVkSaunr;
		TextView itmVkPreis;
		TextView itmVkZuschlaege;
		TextView itmVkZuschlaegePreis;
		LinearLayout rowZuschlaege;
		ImageButton itmVkEdit;
		ImageButton itmVkDelete;
	}

	static class ZuschlagHolder {
		TextView itmBezeichnung;
		TextView itmVerrechnung;
		EditText itmVkPreis;
		TextView itmPreis;
	}

	static class VkSonstigesHolder {
		TextView itmVkSonstigesBezeichnung;
		TextView itmVkSonstigesUst;
		TextView itmVkSonstigesPreis;
		ImageButton itmVkSonstigesDelete;
	}

	/**
	 * One row per animal with ear tag, tattoo number, sow number, price and the summed surcharge
	 * prices. The edit and delete buttons get the row index as tag for the click handlers.
	 */
	class VkItemAdapter extends ArrayAdapter<VerkaufActivity.VkDecorator> {
		Activity context;
		List<VerkaufActivity.VkDecorator> data;

		public VkItemAdapter(Activity context, List<VerkaufActivity.VkDecorator> data) {
			super(context, R.layout.verkauf_item_layout, data);
			this.context = context;
			this.data = data;
		}

		/**
		 * Inflates a row only when there is no recycled row to reuse. The shown values are set
		 * again on every call.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			VerkaufActivity.VkHolder holder = null;

			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.verkauf_item_layout, null);

				holder = new VerkaufActivity.VkHolder();
				holder.itmVkOm = (TextView) row.findViewById(R.id.itmVkOm);
				holder.itmVkTaet = (TextView) row.findViewById(R.id.itmVkTaet);
				holder.itmVkSaunr = (TextView) row.findViewById(R.id.itmVkSaunr);
				holder.itmVkPreis = (TextView) row.findViewById(R.id.itmVkPreis);
				holder.itmVkEdit = (ImageButton) row.findViewById(R.id.itmVkEdit);
				holder.itmVkDelete = (ImageButton) row.findViewById(R.id.itmVkDelete);
				holder.itmVkZuschlaege = (TextView) row.findViewById(R.id.itmVkZuschlaege);
				holder.itmVkZuschlaegePreis = (TextView) row.findViewById(R.id.itmVkZuschlaegePreis);
				holder.rowZuschlaege = (LinearLayout) row.findViewById(R.id.idRowZuschlaege);

				row.setTag(holder);
			} else {
				holder = (VerkaufActivity.VkHolder) row.getTag();
			}

			VerkaufActivity.VkDecorator einzeltier = data.get(position);
			holder.itmVkOm.setText(einzeltier.getPosition().getEinzeltier().getOhrmarke().getOmnummer().toString());
			holder.itmVkTaet.setText(einzeltier.getPosition().getEinzeltier().getTaetowierNr());
			if (einzeltier.getPosition().getSauNr() != null) {
				holder.itmVkSaunr.setText(einzeltier.getPosition().getSauNr());
			} else {
				holder.itmVkSaunr.setText(null);
			}
			if (einzeltier.getPosition().getPreis() != null) {
				holder.itmVkPreis.setText(format.format(einzeltier.getPosition().getPreis()));
			} else {
				holder.itmVkPreis.setText(null);
			}

			if (einzeltier.getPosition().getZuschlaege() != null && !einzeltier.getPosition().getZuschlaege().isEmpty()) {
				holder.rowZuschlaege.setVisibility(View.VISIBLE);
				// Prices without a value are skipped, e.g. 5.00, null and 2.50 give "7.50".
				BigDecimal summeZuschlaege = BigDecimal.ZERO;
				for (VerkaufZuschlagDTO zuschlag : einzeltier.getPosition().getZuschlaege()) {
					if (zuschlag.getPreis() != null) {
						summeZuschlaege = summeZuschlaege.add(zuschlag.getPreis());
					}
				}
				holder.itmVkZuschlaege.setText(getString(R.string.text_zuschlaege));
				holder.itmVkZuschlaegePreis.setText(format.format(summeZuschlaege));
			} else {
				holder.itmVkZuschlaege.setText(null);
				holder.itmVkZuschlaegePreis.setText(null);
				holder.rowZuschlaege.setVisibility(View.GONE);
			}

			// The index tags are read by editVkHandler and removeVkHandler.
			holder.itmVkEdit.setTag(position);
			holder.itmVkDelete.setTag(position);
			return row;
		}
	}

	/**
	 * One row per extra line. Each row's name is looked up from its article id.
	 */
	class VkSonstigesItemAdapter extends ArrayAdapter<VerkaufSonstigesDTO> {
		Activity context;
		List<VerkaufSonstigesDTO> data;

		public VkSonstigesItemAdapter(Activity context, List<VerkaufSonstigesDTO> data) {
			super(context, R.layout.verkauf_sonstiges_item_layout, data);
			this.context = context;
			this.data = data;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			VkSonstigesHolder holder = null;

			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.verkauf_sonstiges_item_layout, null);

				holder = new VkSonstigesHolder();
				holder.itmVkSonstigesBezeichnung = (TextView) row.findViewById(R.id.itmVkSonstigesBezeichnung);
				holder.itmVkSonstigesPreis = (TextView) row.findViewById(R.id.itmVkSonstigesPreis);
				holder.itmVkSonstigesUst = (TextView) row.findViewById(R.id.itmVkSonstigesUst);
				holder.itmVkSonstigesDelete = (ImageButton) row.findViewById(R.id.itmVkSonstigesDelete);
				row.setTag(holder);
			} else {
				holder = (VkSonstigesHolder) row.getTag();
			}

			VerkaufSonstigesDTO sonstigesPosition = data.get(position);
			ArtikelDTO artikel = DataUtil.getArtikelById(sonstigesPosition.getArtikelId());
			holder.itmVkSonstigesBezeichnung.setText(artikel.getBezeichnung());
			if (sonstigesPosition.getPreis() != null) {
				holder.itmVkSonstigesPreis.setText(format.format(sonstigesPosition.getPreis()));
			} else {
				holder.itmVkSonstigesPreis.setText(null);
			}
			if (sonstigesPosition.getUst() != null) {
				holder.itmVkSonstigesUst.setText(sonstigesPosition.getUst().toString());
			} else {
				holder.itmVkSonstigesUst.setText(null);
			}
			// Read by removeVkSonstigesHandler.
			holder.itmVkSonstigesDelete.setTag(position);
			return row;
		}
	}

	/**
	 * Shows each surcharge with its name, billing unit, base price and an editable price. When the
	 * price field loses focus, the parsed value goes into the list item at the row's tagged index.
	 */
	class ZuschlagItemAdapter extends ArrayAdapter<VerkaufZuschlagDTO> {
		Activity context;
		List<VerkaufZuschlagDTO> data;

		public ZuschlagItemAdapter(Activity context, List<VerkaufZuschlagDTO> data) {
			super(context, R.layout.zuschlag_item_layout, data);
			this.context = context;
			this.data = data;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			VerkaufActivity.ZuschlagHolder holder = null;

			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.zuschlag_item_layout, null);

				holder = new VerkaufActivity.ZuschlagHolder();
				holder.itmBezeichnung = (TextView) row.findViewById(R.id.itmBezeichnung);
				holder.itmVerrechnung = (TextView) row.findViewById(R.id.itmVerrechnung);
				holder.itmPreis = (TextView) row.findViewById(R.id.itmPreis);
				holder.itmVkPreis = (EditText) row.findViewById(R.id.itmVkPreis);
				holder.itmVkPreis.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus == false) {
							Integer dataPosition = (Integer) v.getTag();
							if (dataPosition != null) {
								EditText itmVkPreis = (EditText) v;
								try {
									// The size check skips a stale index, e.g. after save has
									// emptied the adapter with clear.
									if (data.size() > dataPosition) {
										data.get(dataPosition).setPreis(NumberUtil.getBigDecimal(itmVkPreis, "##0.00"));
									}
								} catch (BusinessException e) {
									DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
								}
							}
						}
					}
				});
				row.setTag(holder);
			} else {
				holder = (VerkaufActivity.ZuschlagHolder) row.getTag();
			}
			// The tag is set on every bind, so a recycled row carries its current index.
			holder.itmVkPreis.setTag(position);

			VerkaufZuschlagDTO zuschlag = data.get(position);

			ArtikelDTO artikel = DataUtil.getArtikelById(zuschlag.getArtikelId());
			holder.itmBezeichnung.setText(artikel.getBezeichnung());
			// The billing unit label follows the article's pricing mode: per animal, per delivery
			// note, per week or per day.
			if (artikel.getPreisermittlung().equals(ArtikelDTO.PREISERMITTLUNG_PRO_TIER)) {
				holder.itmVerrechnung.setText(getString(R.string.preis_pro_tier));
			} else if (artikel.getPreisermittlung().equals(ArtikelDTO.PREISERMITTLUNG_PRO_LFSCH)) {
				holder.itmVerrechnung.setText(getString(R.string.preis_pro_lfsch));
			} else if (artikel.getPreisermittlung().equals(ArtikelDTO.PREISERMITTLUNG_PRO_WOCHE)) {
				holder.itmVerrechnung.setText(getString(R.string.preis_pro_woche));
			} else if (artikel.getPreisermittlung().equals(ArtikelDTO.PREISERMITTLUNG_PRO_TAG)) {
				holder.itmVerrechnung.setText(getString(R.string.preis_pro_tag));
			}
			holder.itmPreis.setText(format.format(zuschlag.getBasisPreis()));
			if (zuschlag.getPreis() != null) {
				holder.itmVkPreis.setText(format.format(zuschlag.getPreis()));
			} else {
				holder.itmVkPreis.setText(null);
			}
			return row;
		}
	}

	private int getAnzahl() {
		return 0;
	}

	/**
	 * Looks up the animal in three steps: locally by ear tag, then from the server, then locally
	 * without lfbis. The last step is accepted only when exactly one animal matches. The result
	 * goes into currentEinzeltier, and an exception message is kept for getError.
	 */
	private class SelektionReaderTask extends AsyncTask<OmDTO, Void, String> {
		private String strError = null;

		/**
		 * Clears an error left from an earlier run.
		 */
		protected void onPreExecute() {
			strError = null;
		}

		@Override
		protected String doInBackground(OmDTO... params) {
			try {
				currentEinzeltier = DataUtil.getSelektion(params[0]);
				if (currentEinzeltier == null) {
					currentEinzeltier = DataUtil.getSelektion(getApplicationContext(), (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE),
							params[0]);
				}
				if (currentEinzeltier == null) { // auch nicht im Server gefunden
													// worden, lfbis ignorieren
					SelektionListeDTO result = DataUtil.getSelektionOhneLFBIS(params[0]);
					if (result != null && result.size() == 1) {
						currentEinzeltier = result.get(0);
					}
				}
				return "OK";
			} catch (Exception e) {
				strError = e.getMessage();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread once the blocked caller has returned.
			progress.dismiss();
		}

		protected String getError() {
			return strError;
		}
	}

	/**
	 * Pairs a looked-up animal with its sale position. equals compares animal ids only, which is
	 * what lets contains reject an animal entered twice.
	 */
	private class VkDecorator {
		SelektionDTO einzeltier;
		VerkaufEinzeltierDTO position;

		public VkDecorator(SelektionDTO einzeltier) {
			this.einzeltier = einzeltier;
		}

		public SelektionDTO getEinzeltier() {
			return einzeltier;
		}

		public VerkaufEinzeltierDTO getPosition() {
			return position;
		}

		public void setPosition(VerkaufEinzeltierDTO position) {
			this.position = position;
		}

		@Override
		public boolean equals(Object o) {
			VkDecorator vkDecorator = (VkDecorator) o;
			return einzeltier.getId().equals(vkDecorator.getEinzeltier().getId());
		}
	}

	/**
	 * Stores the spinner index as the payment code, matching the order of the payment array in
	 * fillFields.
	 */
	private class ZahlungsartItemClickListener implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			verkauf.setZahlungsart(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	@Override
	public void serverGoneOnline() {
		serverState.setImageResource(R.drawable.ledgreen);
	}

	@Override
	public void serverGoneOffline() {
		serverState.setImageResource(R.drawable.ledred);
	}

	/**
	 * Any edit of the customer text forgets the chosen customer and address, so next and save fail
	 * until a suggestion is picked again.
	 */
	private class KundenTextChangeListener implements TextWatcher {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			verkauf.setKundeId(null);
			kundenName.setText(null);
		}
	}

	/**
	 * Picking a suggestion sets the customer id and shows the address, then moves focus to the
	 * address field.
	 */
	private class KundenItemClickListener implements OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			KundeDTO kunde = (KundeDTO) parent.getAdapter().getItem(position);
			verkauf.setKundeId(kunde.getId());
			fillKundenName(kunde);
			kundenName.requestFocus();
		}
	}

	/**
	 * Stores the picked day at midnight and reloads the VAT rates valid on it, keeping the stored
	 * rate selected where it still matches.
	 */
	private class DateListener implements DatePickerDialog.OnDateSetListener {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar datum = Calendar.getInstance();
			datum.set(Calendar.YEAR, year);
			datum.set(Calendar.MONTH, monthOfYear);
			datum.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			datum.set(Calendar.HOUR, 0);
			datum.set(Calendar.MINUTE, 0);
			datum.set(Calendar.SECOND, 0);
			datum.set(Calendar.MILLISECOND, 0);
			datum.set(Calendar.AM_PM, 0);
			verkauf.setDatum(datum.getTime());
			datumVk.setText(DateFormat.getDateFormat(getApplicationContext()).format(verkauf.getDatum()));
			fillUst(ust, verkauf.getUst());
		}
	}

	/**
	 * Serves both as the picker's time callback and as the dialog button listener for its button.
	 * The positive branch acts only when a picker was supplied through setTimePicker.
	 */
	private class TimeListener implements TimePickerDialog.OnTimeSetListener, DialogInterface.OnClickListener {
		Button button;
		TimePicker timePicker;

		public TimeListener(Button button) {
			this.button = button;
		}

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			try {
				java.util.Date d;
				// Builds "hour:minute" without padding, e.g. 7 and 5 give "7:5", and parses it
				// as 24-hour time. The resulting Date holds only a time of day. A
				// parse failure is shown as a dialog.
				d = new java.text.SimpleDateFormat("H:m", java.util.Locale.US).parse(hourOfDay + ":" + minute);
				button.setText(DateFormat.getTimeFormat(VerkaufActivity.this.getApplicationContext()).format(d));
				// The clicked button's id decides which of the four times is set.
				if (button.getId() == letzteTraenke.getId()) {
					verkauf.setLetzteTraenke(d);
				} else if (button.getId() == letzteFuetterung.getId()) {
					verkauf.setLetzteFuetterung(d);
				} else if (button.getId() == abfahrtszeit.getId()) {
					verkauf.setAbfahrtszeit(d);
				} else if (button.getId() == fahrtdauer.getId()) {
					verkauf.setFahrtdauer(d);
				}
			} catch (java.text.ParseException e) {
				DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
			}
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == TimePickerDialog.BUTTON_POSITIVE && timePicker != null) {
				timePicker.requestFocus();
				onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
			} else if (which == TimePickerDialog.BUTTON_NEUTRAL) {
				button.setText(null);
				if (button.getId() == letzteTraenke.getId()) {
					verkauf.setLetzteTraenke(null);
				} else if (button.getId() == letzteFuetterung.getId()) {
					verkauf.setLetzteFuetterung(null);
				} else if (button.getId() == abfahrtszeit.getId()) {
					verkauf.setAbfahrtszeit(null);
				} else if (button.getId() == fahrtdauer.getId()) {
					verkauf.setFahrtdauer(null);
				}
			}
		}

		public TimePicker getTimePicker() {
			return timePicker;
		}

		public void setTimePicker(TimePicker timePicker) {
			this.timePicker = timePicker;
		}
	}

	/**
	 * Runs the reader inventory off the main thread, and only when the reader is in state 3. Tags
	 * come back through handleReceivedData, and the task itself always returns null.
	 */
	private class ScanTask extends AsyncTask<Context, Void, String> {
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Context... params) {
			String message = null;
			try {
				if (readerUtil.getState() == 3) {
					readerUtil.InventoryMultiple();
				} else{
					DialogUtil.showDialog(VerkaufActivity.this, getString(R.string.error_no_serial_device));
				}
			} catch (Exception e) {
				Log.e(TAG, "error in scantask", e);
				DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
			}
			return message;
		}
	}
}
