/*
 * Builds a form of project criteria for the animal record picked by the "mode" extra, and writes
 * what the user enters back into the assignment lists of the records that DataUtil holds.
 * createLayout picks the criteria list for the mode. It then builds either one row per criterion,
 * with sub-criteria in further rows, or, in mode 4, a grid with one column per criterion and one
 * line per animal of the current litter. Each input widget is tagged with its criterion or detail
 * and with the object it belongs to. assignValues later walks the view tree and uses these tags to
 * create, update or remove assignments. The list it writes to depends on mode: 5 uses the current
 * sow, 1 the current Belegung, 4 each SelektionDTO, and any other mode the current litter. The OK,
 * next, back and Spitzennr actions all run assignValues before they leave the screen, so the DTOs
 * hold the entries when another screen takes over.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.adapter.MyArrayAdapter;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.DropDownUtil;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.KarteikartenUtil;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.ProjektKriteriumInputTyp;
import com.dorrarel.spmobile.spv4.common.ProjekteUtil;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarListeDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumAssignDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDetailAssignDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDetailDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumToSeiteDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektListeDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Screen for project criteria. mode selects both the criteria page and the target list for every
 * read and write, so it must stay fixed after onCreate.
 */
public class ProjektActivity extends Activity implements IServerStateListener {

	/**
	 * The six image buttons come from the custom action bar view. All of them share one
	 * ButtonListener, which tells them apart by view id.
	 */
	private ImageButton okButton;
	private ImageButton cancelButton;
	private ImageButton kkButton;
	private ImageButton nextButton;
	private ImageButton backButton;
	private ImageButton notizButton;
	private ImageView serverState;
	/**
	 * Set once from the intent extra "mode". The branches below handle 1 to 5, and 4 is the
	 * per-animal grid.
	 */
	private int mode = 0;

	/**
	 * Result code that is passed through unchanged, together with RESULT_OK, when request code 3
	 * returns. In both cases this activity finishes with that code.
	 */
	public static final int SPEICHERN_OHNE_ABSETZEN = 99;

	// background color of the current row, alternates between light green and gray
	private int currentBackground;
	
	/**
	 * Created in onCreate from the "aktion" and "mode" extras. It decides whether next and back
	 * are shown, and it starts the neighbouring screens.
	 */
	ProjekteUtil pUtil = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The action bar custom view is installed first. The button lookups that follow search the
		// window, which already contains that custom view, so they can run before setContentView.
		super.onCreate(savedInstanceState);

		ActionBar ab = getActionBar();
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setCustomView(R.layout.action_bar_default);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		ButtonListener listener = new ButtonListener();
		kkButton = (ImageButton) findViewById(R.id.kkButton);
		kkButton.setVisibility(View.VISIBLE);
		kkButton.setOnClickListener(listener);
		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(listener);
		okButton = (ImageButton) findViewById(R.id.okButton);
		okButton.setOnClickListener(listener);
		nextButton = (ImageButton) findViewById(R.id.nextButton);
		nextButton.setOnClickListener(listener);
		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(listener);
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(listener);

		// getExtras() must not be null here. Without a "mode" extra, getInt yields 0, and
		// createLayout then finds no criteria page.
		mode = getIntent().getExtras().getInt("mode");

		setContentView(R.layout.activity_projekt);
		serverState = (ImageView) findViewById(R.id.serverState);

		// The first row always starts light green. switchBackgroundColor alternates from here.
		currentBackground = getResources().getColor(R.color.light_green);
		
		// The Integer casts unbox later. Both "aktion" and "mode" are read as objects, so a
		// missing key gives null rather than 0.
		pUtil = new ProjekteUtil(this, (Integer) getIntent().getExtras().get("aktion"), (Integer) getIntent().getExtras().get("mode"));
		
		if (pUtil.hasNextApp(getIntent())) {
			nextButton.setVisibility(View.VISIBLE);
		} else {
			nextButton.setVisibility(View.GONE);
		}
		if (pUtil.hasPreviousApp(getIntent())) {
			backButton.setVisibility(View.VISIBLE);
		} else {
			backButton.setVisibility(View.GONE);
		}

		createLayout();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 0 comes from a Spitzennr click, which opens FerkeldatenActivity for one animal.
		// The returned animal replaces its entry in the litter list, and the whole form is rebuilt
		// from the DTOs.
		if (resultCode == RESULT_OK && requestCode == 0) {
			SelektionDTO et = (SelektionDTO) data.getExtras().get("et");
			if (et != null) {
				// indexOf finds the entry through SelektionDTO.equals. Only the position of the
				// match is used; set then stores the returned object there.
				int pos = DataUtil.getCurrentWurf().getEinzeltiere().indexOf(et);
				DataUtil.getCurrentWurf().getEinzeltiere().set(pos, et);
				LinearLayout projektLayout = (LinearLayout) findViewById(R.id.projektLayout);
				// Old views are removed, and the background is reset, so the rebuilt form starts
				// again with a light green first row.
				projektLayout.removeAllViews();
				currentBackground = getResources().getColor(R.color.light_green);
				createLayout();
			}
		} else if (requestCode == 3) {
			if (resultCode == RESULT_OK || resultCode == SPEICHERN_OHNE_ABSETZEN) {
				setResult(resultCode);
				finish();
			}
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
	 * Makes sure the assignment lists that this mode reads are not null, loads the criteria for
	 * the mode's page, adds a title and then builds the rows. Modes 1 to 5 are required, and the
	 * criteria list must not be empty. Otherwise kriterien stays null, or get(0) throws.
	 */
	private void createLayout() {

		// Outside mode 5, the litter lists and the Belegung lists are both prepared, because the
		// lookup helpers pick between them by mode. Mode 4 also needs the litter, for its animals
		// and its id.
		if (mode != 5) {
			if (DataUtil.getCurrentWurf().getKriteriumAssignments() == null) {
				DataUtil.getCurrentWurf().setKriteriumAssignments(new ArrayList<ProjektKriteriumAssignDTO>());
			}
			if (DataUtil.getCurrentWurf().getKriteriumDetailAssignments() == null) {
				DataUtil.getCurrentWurf().setKriteriumDetailAssignments(new ArrayList<ProjektKriteriumDetailAssignDTO>());
			}
			if (DataUtil.getCurrentBelegung().getKriteriumAssignments() == null) {
				DataUtil.getCurrentBelegung().setKriteriumAssignments(new ArrayList<ProjektKriteriumAssignDTO>());
			}
			if (DataUtil.getCurrentBelegung().getKriteriumDetailAssignments() == null) {
				DataUtil.getCurrentBelegung().setKriteriumDetailAssignments(new ArrayList<ProjektKriteriumDetailAssignDTO>());
			}
		} else {
			if (DataUtil.getCurrentSau().getKriteriumAssignments() == null) {
				DataUtil.getCurrentSau().setKriteriumAssignments(new ArrayList<ProjektKriteriumAssignDTO>());
			}
			if (DataUtil.getCurrentSau().getKriteriumDetailAssignments() == null) {
				DataUtil.getCurrentSau().setKriteriumDetailAssignments(new ArrayList<ProjektKriteriumDetailAssignDTO>());
			}
		}

		List<ProjektKriteriumDTO> kriterien = null;

		// Each mode maps to one page id: 1 Belegen, 2 Abferkeln, 3 Absetzen, 4 Einzeltier, 5
		// Saustammdaten.
		if (mode == 1) {
			// mode Belegen
			kriterien = DataUtil.getProjektKriterien(ProjektKriteriumToSeiteDTO.SEITEID_BELEGEN);
		} else if (mode == 2) {
			// mode Abferkeln
			kriterien = DataUtil.getProjektKriterien(ProjektKriteriumToSeiteDTO.SEITEID_ABFERKELN);
		} else if (mode == 3) {
			kriterien = DataUtil.getProjektKriterien(ProjektKriteriumToSeiteDTO.SEITEID_ABSETZEN);
		} else if (mode == 4) {
			kriterien = DataUtil.getProjektKriterien(ProjektKriteriumToSeiteDTO.SEITEID_EINZELTIER);
		} else if (mode == 5) {
			kriterien = DataUtil.getProjektKriterien(ProjektKriteriumToSeiteDTO.SEITEID_SAUSTAMMDATEN);
		}

		LinearLayout projektlayout = (LinearLayout) findViewById(R.id.projektLayout);
		
		// The title names the project of the first criterion. The code assumes that all criteria
		// on the page belong to that project.
		ProjektDTO pDto = DataUtil.getProjektById(kriterien.get(0).getProjektId());

		String title = getString(R.string.label_projektkriterien) + " " + pDto.getProjektName();
		TextView tv = new TextView(this);
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tv.setPadding(0, 10, 0, 50);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setText(title);
		projektlayout.addView(tv, params);

		// The current sow is passed as the base object in every mode except 4. Outside mode 4 the
		// helpers choose their list by mode alone, so this object ends up only in the widget tags.
		if (mode != 4) {
			addKriterien(projektlayout, kriterien, DataUtil.getCurrentSau());
		} else {
			addKriterienEinzeltier(projektlayout, kriterien);
		}

	}

	/**
	 * Depth-first walk. Each criterion gets its own vertical row with a label and a widget, and
	 * its sub-criteria follow right after it as further rows at the same level. For example, A
	 * with children A1 and A2, followed by B, gives rows A, A1, A2, B, coloured green, gray,
	 * green, gray.
	 */
	private void addKriterien(LinearLayout projektlayout, List<ProjektKriteriumDTO> kriterien, Object baseObject) {

		for (ProjektKriteriumDTO kriterium : kriterien) {

			// Create a new row to be added.
			LinearLayout linLayout = new LinearLayout(this);
			linLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			linLayout.setBackgroundColor(currentBackground);
			linLayout.setOrientation(LinearLayout.VERTICAL);

			addComponent(linLayout, kriterium, baseObject, true);

			projektlayout.addView(linLayout);

			// The colour toggles after every row, sub-criterion rows included, so neighbouring
			// rows always differ.
			switchBackgroundColor();

			List<ProjektKriteriumDTO> subKriterien = DataUtil.getSubKriterien(kriterium.getId());
			if (subKriterien != null && !subKriterien.isEmpty()) {
				addKriterien(projektlayout, subKriterien, baseObject);
			}
		}

	}

	/**
	 * Mode 4 layout is one horizontal row: a Spitzennr column, then one vertical column for each
	 * criterion and sub-criterion. Every column lists the animals in the same order, so line n of
	 * each column belongs to the same animal.
	 */
	private void addKriterienEinzeltier(LinearLayout projektlayout, List<ProjektKriteriumDTO> kriterien) {
		// Create a new row to be added.
		LinearLayout linLayout = new LinearLayout(this);
		linLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linLayout.setBackgroundColor(currentBackground);
		linLayout.setOrientation(LinearLayout.HORIZONTAL);

		SelektionListeDTO einzeltiere = DataUtil.getCurrentWurf().getEinzeltiere();

		addSpitzenNr(linLayout, einzeltiere);

		for (final ProjektKriteriumDTO kriterium : kriterien) {

			addKriteriumEinzeltier(linLayout, einzeltiere, kriterium);
		}

		projektlayout.addView(linLayout);
	}

	/**
	 * Builds the first grid column. The header text is added only before the first animal, so an
	 * empty litter gives an empty column. Each number is underlined to show that it can be
	 * clicked.
	 */
	private void addSpitzenNr(LinearLayout linLayout, List<SelektionDTO> einzeltiere) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		int count = 0;
		for (final SelektionDTO et : einzeltiere) {
			if (count == 0) {
				TextView tv = new TextView(this);
				tv.setText(getString(R.string.label_spitzennr_short));
				layout.addView(tv);
			}
			TextView spitzenNr = new TextView(this);
			spitzenNr.setText(et.getSpitzenNr().toString());
			spitzenNr.setPaintFlags(spitzenNr.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			spitzenNr.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					try {
						// Form values are stored into the DTOs before FerkeldatenActivity starts.
						// onActivityResult rebuilds the form from those DTOs, so anything that was
						// not stored would be lost.
						assignValues((LinearLayout) findViewById(R.id.projektLayout));
						Intent i = new Intent(getApplicationContext(), FerkeldatenActivity.class);
						i.putExtra("selektion", et);
						i.putExtra("mode", FerkeldatenActivity.MODE_SAUEGEZEIT);
						startActivityForResult(i, 0);
					} catch (BusinessException e) {
						DialogUtil.showDialog(ProjektActivity.this, e.getMessage());
					}

				}
			});
			spitzenNr.setGravity(Gravity.RIGHT);
			layout.addView(spitzenNr);
			
			count++;
		}
		linLayout.addView(layout);
	}

	/**
	 * Builds a column with one date button per animal, fixed at 60 pixels high. The button shows
	 * the animal's stored Ausgeschieden date, if there is one. A click opens a picker that starts
	 * at that date or at today.
	 */
	private void addAusgeschieden(LinearLayout linLayout, List<SelektionDTO> einzeltiere) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		int count = 0;
		for (final SelektionDTO et : einzeltiere) {
			if (count == 0) {
				TextView tv = new TextView(this);
				tv.setText(getString(R.string.label_ausgeschieden));
				layout.addView(tv);
			}
			Button ausgeschieden = new Button(this);
			ausgeschieden.setMinHeight(60);
			ausgeschieden.setHeight(60);
			ausgeschieden.setMaxHeight(60);
			
			if( et.getAusgeschieden() != null ) {
				ausgeschieden.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext()).format(et.getAusgeschieden()));
			}
			
			ausgeschieden.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					Calendar c = Calendar.getInstance();
					if( et.getAusgeschieden() != null) {
						c.setTime(et.getAusgeschieden());
					}
					DatePickerDialog d = new DatePickerDialog(ProjektActivity.this, new AusgeschiedenListener(et), c.get(Calendar.YEAR),
							c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
					d.show();
				}
			});

			layout.addView(ausgeschieden);
			
			count++;
		}
		linLayout.addView(layout);
	}
	
	/**
	 * Builds a column with one comment spinner per animal, headed by an empty text so that it
	 * lines up with the other columns. Each spinner loads its own comment list and puts a "no
	 * selection" entry with a null id at position 0.
	 */
	private void addAusgeschiedenKommentar(LinearLayout linLayout, List<SelektionDTO> einzeltiere) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		int count = 0;
		for (final SelektionDTO et : einzeltiere) {
			if (count == 0) {
				TextView tv = new TextView(this);
				tv.setText("");
				layout.addView(tv);
			}
			
			Spinner kommentarSpinner = new Spinner(this, Spinner.MODE_DIALOG);
			
			List<Integer> subKategorieIds = new ArrayList<Integer>();
	    	subKategorieIds.add(8);
	    	subKategorieIds.add(9);
	    	// The project list is taken for the litter's Abferkel date, or for now if that date is
	    	// missing. Only the first project's id is used, and the id stays null when no project
	    	// is found.
	    	Date nowDate = DataUtil.getCurrentWurf().getDatumAbf() != null?DataUtil.getCurrentWurf().getDatumAbf():new Date();
	    	ProjektListeDTO projekte = DataUtil.getProjekte(nowDate);
	    	Long projektId = null;
	    	if( projekte != null && !projekte.getProjekte().isEmpty()) {
	    		projektId = projekte.getProjekte().get(0).getId();
	    	}
	    	KommentarListeDTO kommentare = DataUtil.loadKommentare(subKategorieIds, projektId);
	    	kommentare.add(0, new KommentarDTO(null, getString(R.string.item_no_selection)));
	    	
			DropDownUtil.setAdapter(ProjektActivity.this, kommentarSpinner, kommentare);
			
			// An existing comment is selected through the adapter's getPosition, so matching
			// relies on KommentarDTO.equals. Animals without a comment id show the "no selection"
			// entry.
			if( et.getKommentarAusgeschieden() != null && et.getKommentarAusgeschieden().getId() != null) {
				kommentarSpinner.setSelection(((MyArrayAdapter<KommentarDTO>)kommentarSpinner.getAdapter()).getPosition(et.getKommentarAusgeschieden()));
			} else {
				kommentarSpinner.setSelection(0);
			}
			layout.addView(kommentarSpinner);
			
			count++;
		}
		linLayout.addView(layout);
	}
	
	/**
	 * Date-picker callback bound to one animal. It writes the chosen day straight onto the DTO,
	 * without going through assignValues.
	 */
	private class AusgeschiedenListener implements OnDateSetListener {
		private SelektionDTO einzeltier;
		
		public AusgeschiedenListener(SelektionDTO einzeltier ) {
			this.einzeltier = einzeltier;
		}
		
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Calendar.getInstance starts at the current moment, and only year, month and day are
			// replaced, so the stored Date keeps the current time of day. DatePicker and Calendar
			// both count months from 0, so the month is passed through unchanged.
			Calendar c = Calendar.getInstance();
			c.set(Calendar.YEAR, year);
			c.set(Calendar.MONTH, monthOfYear);
			c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			
			einzeltier.setAusgeschieden(c.getTime());
		}
	}

	/**
	 * Builds one grid column for a criterion. The label is shown only above the first animal, and
	 * every animal gets its own widget tagged with that animal. Sub-criteria then become further
	 * columns in the same parent, so nesting becomes a flat run of columns.
	 */
	private void addKriteriumEinzeltier(LinearLayout parentLayout, List<SelektionDTO> einzeltiere, final ProjektKriteriumDTO kriterium) {
		// each kriterium is represented in a vertical layout
		LinearLayout linLayout = new LinearLayout(this);
		linLayout.setOrientation(LinearLayout.VERTICAL);

		int count = 0;
		for (SelektionDTO et : einzeltiere) {
			if (count == 0) {
				addComponent(linLayout, kriterium, et, true);
			} else {
				addComponent(linLayout, kriterium, et, false);
			}
			count++;
		}
		// add kriterium to one parent layout
		parentLayout.addView(linLayout);

		List<ProjektKriteriumDTO> subKriterien = DataUtil.getSubKriterien(kriterium.getId());

		addSubkriterienEinzeltier(parentLayout, einzeltiere, subKriterien);
	}

	/**
	 * A null list, when a criterion has no sub-criteria, simply adds nothing.
	 */
	private void addSubkriterienEinzeltier(LinearLayout parentLayout, List<SelektionDTO> einzeltiere, List<ProjektKriteriumDTO> kriterien) {
		if (kriterien != null) {
			for (ProjektKriteriumDTO kriterium : kriterien) {

				addKriteriumEinzeltier(parentLayout, einzeltiere, kriterium);
			}
		}
	}

	/**
	 * Chooses the widget by input type. An input type that matches none of the five gets at most a
	 * label and no widget, so assignValues finds nothing to save for it.
	 */
	private void addComponent(LinearLayout linLayout, ProjektKriteriumDTO kriterium, Object baseObject, boolean showLabel) {
		if (showLabel) {
			addLabel(linLayout, kriterium);
		}

		if (kriterium.getInputTyp().equals(ProjektKriteriumInputTyp.TYP_AUSWAHL)) {
			addCombobox(linLayout, kriterium, baseObject);
		} else if (kriterium.getInputTyp().equals(ProjektKriteriumInputTyp.TYP_MEHRFACHAUSWAHL)) {
			addList(linLayout, kriterium, baseObject);
		} else if (kriterium.getInputTyp().equals(ProjektKriteriumInputTyp.TYP_NUMMER)) {
			addNumberField(linLayout, kriterium, baseObject);
		} else if (kriterium.getInputTyp().equals(ProjektKriteriumInputTyp.TYP_TEXT)) {
			addTextField(linLayout, kriterium, baseObject);
		} else if (kriterium.getInputTyp().equals(ProjektKriteriumInputTyp.TYP_DATUM)) {
			addDateField(linLayout, kriterium, baseObject);
		}
	}

	/**
	 * Switches between the two colours by comparing with the light green resource, so any other
	 * value also turns into light green.
	 */
	private void switchBackgroundColor() {
		if (this.currentBackground == getResources().getColor(R.color.light_green)) {
			this.currentBackground = getResources().getColor(R.color.gray);
		} else {
			this.currentBackground = getResources().getColor(R.color.light_green);
		}
	}

	private void addLabel(LinearLayout linLayout, ProjektKriteriumDTO kriterium) {

		TextView label = new TextView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		label.setLayoutParams(params);
		label.setPadding(10, 0, 10, 0);
		label.setText(kriterium.getBezeichnung());
		label.setPaintFlags(label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		linLayout.addView(label);
	}

	/**
	 * Single-choice criterion. The spinner lists a placeholder with id 0 followed by a copy of the
	 * details, and it starts on the detail that is currently checked or on the placeholder. The
	 * criterion and the owner object go into tags so that assignValues can write the choice back.
	 */
	private void addCombobox(LinearLayout linLayout, ProjektKriteriumDTO kriterium, Object baseObject) {
		Spinner kriteriumSpinner = new Spinner(this, Spinner.MODE_DIALOG);
		LinearLayout.LayoutParams params = null;
		// In the mode 4 grid the spinner only wraps its content, so the columns stay narrow.
		// Elsewhere it fills the row.
		if (mode == 4) {
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		} else {
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		kriteriumSpinner.setLayoutParams(params);

		// A new list is built so that inserting the placeholder does not change the criterion's
		// own details list.
		List<ProjektKriteriumDetailDTO> items = new ArrayList<ProjektKriteriumDetailDTO>(kriterium.getDetails());
		ProjektKriteriumDetailDTO firstItem = new ProjektKriteriumDetailDTO();
		firstItem.setProjektKriteriumId(kriterium.getId());
		firstItem.setBezeichnung(getString(R.string.label_select_item));
		// The placeholder gets id 0, not null. Because of that, assignValues always takes its
		// spinner branch and stores the placeholder as an unchecked assignment.
		firstItem.setId(0l);
		items.add(0, firstItem);

		DropDownUtil.setAdapter(this, kriteriumSpinner, items);
		kriteriumSpinner.setPadding(15, 0, 15, 0);
		kriteriumSpinner.setTag(R.id.TAG_PROJECT_OBJECT, baseObject);
		kriteriumSpinner.setTag(R.id.TAG_PROJECT_KRITERIUM, kriterium);

		ProjektKriteriumDetailDTO detailAssignment = getDetailAssignment(kriterium, baseObject);

		if (detailAssignment != null) {
			@SuppressWarnings("unchecked")
			int pos = ((MyArrayAdapter<ProjektKriteriumDetailDTO>) kriteriumSpinner.getAdapter()).getPosition(detailAssignment);
			kriteriumSpinner.setSelection(pos);
		} else {
			kriteriumSpinner.setSelection(0);
		}
		linLayout.addView(kriteriumSpinner);
	}

	/**
	 * Multiple-choice criterion. Each detail gets its own line with its name and a checkbox. The
	 * checkbox tag holds the detail, not the criterion, which is what the checkbox branch of
	 * assignValues expects.
	 */
	private void addList(LinearLayout linLayout, ProjektKriteriumDTO kriterium, Object baseObject) {
		for (ProjektKriteriumDetailDTO detailDto : kriterium.getDetails()) {
			LinearLayout subLayout = new LinearLayout(this);
			subLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			subLayout.setOrientation(LinearLayout.HORIZONTAL);
			// The width of 0 together with weights 7 and 1 out of 8 gives the text seven eighths
			// of the line and the checkbox one eighth.
			subLayout.setWeightSum(8);

			TextView tv = new TextView(this);
			tv.setText(detailDto.getBezeichnung());
			tv.setWidth(0);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.weight = 7;
			tv.setLayoutParams(params);
			tv.setPadding(15, 0, 15, 0);
			subLayout.addView(tv);

			CheckBox cb = new CheckBox(this);
			cb.setWidth(0);
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			cb.setLayoutParams(params);

			cb.setTag(R.id.TAG_PROJECT_OBJECT, baseObject);
			cb.setTag(R.id.TAG_PROJECT_KRITERIUM, detailDto);

			boolean assigned = getDetailAssigned(detailDto, baseObject);

			if (assigned) {
				cb.setChecked(true);
			} else {
				cb.setChecked(false);
			}
			subLayout.addView(cb);
			linLayout.addView(subLayout);
		}
	}

	/**
	 * Number criterion. Outside mode 4 the field is half the screen width. The stored value is
	 * shown with as many decimal places as the criterion defines.
	 */
	private void addNumberField(LinearLayout linLayout, ProjektKriteriumDTO kriterium, Object baseObject) {
		EditText edText = new EditText(this);
		LinearLayout.LayoutParams params = null;
		ProjektKriteriumAssignDTO numberAssignment = null;
		if (mode != 4) {
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int width = metrics.widthPixels;
			params.width = width / 2;
			// The sow id is passed only to satisfy the signature. Outside mode 4,
			// getKriteriumAssignment picks its list by mode.
			numberAssignment = getKriteriumAssignment(kriterium, DataUtil.getCurrentSau().getId());
		} else {
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			numberAssignment = getKriteriumAssignment(kriterium, baseObject);
		}
		edText.setPadding(15, 0, 15, 0);

		edText.setLayoutParams(params);
		edText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		edText.setTag(R.id.TAG_PROJECT_OBJECT, baseObject);
		edText.setTag(R.id.TAG_PROJECT_KRITERIUM, kriterium);
		// Both "." and "," are accepted. DecimalFormat shows the decimal separator of the default
		// locale, so either may appear in the field.
		edText.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
		edText.setGravity(Gravity.END);

		if (numberAssignment != null) {
			// The pattern is built from the criterion's decimal count. For decimal 2 it becomes
			// "####.00", and 7.5 is shown as "7.50". For null or 0 it stays "####", with no
			// fraction digits.
			String format = "####";
			if (kriterium.getDecimal() != null && kriterium.getDecimal() > 0) {
				format += ".";
				for (int i = 0; i < kriterium.getDecimal(); i++) {
					format += "0";
				}

			}
			DecimalFormat numberFormatter = new DecimalFormat(format);
			edText.setText(numberFormatter.format(numberAssignment.getNumberValue()));
		}
		linLayout.addView(edText);
	}

	/**
	 * Free-text criterion. It fills the row outside mode 4 and only wraps its content in the grid.
	 * Any stored text is shown.
	 */
	private void addTextField(LinearLayout linLayout, ProjektKriteriumDTO kriterium, Object baseObject) {
		EditText edText = new EditText(this);
		LinearLayout.LayoutParams params = null;

		ProjektKriteriumAssignDTO textAssignment = null;
		if (mode != 4) {
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			textAssignment = getKriteriumAssignment(kriterium, DataUtil.getCurrentSau().getId());
		} else {
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textAssignment = getKriteriumAssignment(kriterium, baseObject);
		}
		edText.setPadding(15, 0, 15, 0);
		edText.setLayoutParams(params);
		edText.setTag(R.id.TAG_PROJECT_OBJECT, baseObject);
		edText.setTag(R.id.TAG_PROJECT_KRITERIUM, kriterium);

		if (textAssignment != null) {
			edText.setText(textAssignment.getTextValue());
		}
		linLayout.addView(edText);
	}

	/**
	 * Date criterion, shown as a button. The chosen Date lives in the TAG_DATE tag, and
	 * assignValues reads that tag, not the button text, when it saves.
	 */
	private void addDateField(LinearLayout linLayout, ProjektKriteriumDTO kriterium, Object baseObject) {
		Button dateField = new Button(this);

		LinearLayout.LayoutParams params = null;
		ProjektKriteriumAssignDTO dateAssignment = null;
		if (mode != 4) {
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int width = metrics.widthPixels;
			params.width = width / 2;
			dateAssignment = getKriteriumAssignment(kriterium, DataUtil.getCurrentSau().getId());
		} else {
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			dateAssignment = getKriteriumAssignment(kriterium, baseObject);
		}
		dateField.setPadding(15, 0, 15, 0);
		dateField.setLayoutParams(params);
		dateField.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
		dateField.setTag(R.id.TAG_PROJECT_OBJECT, baseObject);
		dateField.setTag(R.id.TAG_PROJECT_KRITERIUM, kriterium);

		dateField.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Calendar resCalendar = Calendar.getInstance();
				Button dateButton = (Button) v;
				// The picker opens at the date already chosen, or at today if no date has been set
				// yet.
				if (dateButton.getTag(R.id.TAG_DATE) != null) {
					resCalendar.setTime((Date) dateButton.getTag(R.id.TAG_DATE));
				}
				DatePickerDialog d = new DatePickerDialog(ProjektActivity.this, new DateListener(dateButton), resCalendar.get(Calendar.YEAR),
						resCalendar.get(Calendar.MONTH), resCalendar.get(Calendar.DAY_OF_MONTH));
				d.show();
			}
		});

		if (dateAssignment != null) {
			dateField.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext()).format(dateAssignment.getDateValue()));
			dateField.setTag(R.id.TAG_DATE, dateAssignment.getDateValue());
		}
		linLayout.addView(dateField);
	}

	/**
	 * Walks the view tree recursively and turns the state of each tagged widget into assignments
	 * in the list that mode selects. First it creates any assignment list that is still null for
	 * the records this mode uses.
	 */
	private void assignValues(ViewGroup projektlayout) throws BusinessException {

		if (mode != 5 && DataUtil.getCurrentWurf().getKriteriumAssignments() == null) {
			DataUtil.getCurrentWurf().setKriteriumAssignments(new ArrayList<ProjektKriteriumAssignDTO>());
		}
		if (mode != 5 && DataUtil.getCurrentWurf().getKriteriumDetailAssignments() == null) {
			DataUtil.getCurrentWurf().setKriteriumDetailAssignments(new ArrayList<ProjektKriteriumDetailAssignDTO>());
		}
		if (mode == 5 && DataUtil.getCurrentSau().getKriteriumAssignments() == null) {
			DataUtil.getCurrentSau().setKriteriumAssignments(new ArrayList<ProjektKriteriumAssignDTO>());
		}
		if (mode == 5 && DataUtil.getCurrentSau().getKriteriumDetailAssignments() == null) {
			DataUtil.getCurrentSau().setKriteriumDetailAssignments(new ArrayList<ProjektKriteriumDetailAssignDTO>());
		}
		if (mode != 5 && DataUtil.getCurrentBelegung().getKriteriumAssignments() == null) {
			DataUtil.getCurrentBelegung().setKriteriumAssignments(new ArrayList<ProjektKriteriumAssignDTO>());
		}
		if (mode != 5 && DataUtil.getCurrentBelegung().getKriteriumDetailAssignments() == null) {
			DataUtil.getCurrentBelegung().setKriteriumDetailAssignments(new ArrayList<ProjektKriteriumDetailAssignDTO>());
		}

		// The instanceof checks must keep this order. Spinner is a ViewGroup, and CheckBox is a
		// Button, so checking ViewGroup or Button first would send those widgets to the wrong
		// branch. Plain TextViews such as labels match nothing and are skipped.
		for (int i = 0; i < projektlayout.getChildCount(); i++) {

			View view = projektlayout.getChildAt(i);

			if (view instanceof Spinner) {

				Spinner spinner = (Spinner) view;
				// The selected item is either the placeholder with id 0 or a real detail, so
				// getId() is not null and the branch below runs for every spinner.
				ProjektKriteriumDetailDTO selectedDetail = (ProjektKriteriumDetailDTO) spinner.getSelectedItem();
				boolean checked = getDetailAssigned(selectedDetail, spinner.getTag(R.id.TAG_PROJECT_OBJECT));

				if (selectedDetail.getId() != null) {
					ProjektKriteriumDTO kriterium = (ProjektKriteriumDTO) spinner.getTag(R.id.TAG_PROJECT_KRITERIUM);
					// The detail checked before this save is looked up, so that its old assignment
					// can be removed before the new one is added.
					ProjektKriteriumDetailDTO assignedDetail = getDetailAssignment(kriterium, spinner.getTag(R.id.TAG_PROJECT_OBJECT));

					ProjektKriteriumDetailAssignDTO assign = new ProjektKriteriumDetailAssignDTO();
					assign.setDatum(DataUtil.getCurrentSau().getLetztesBelegungsDatum());
					assign.setProjektKriteriumId(kriterium.getId());
					assign.setProjektKriteriumDetailId(selectedDetail.getId());
					assign.setChecked(1);

					// Choosing the placeholder clears the criterion. The old assignment is
					// removed, and an entry for detail 0 with checked 0 is stored instead.
					if (selectedDetail.getId().equals(0l)) {
						assign.setChecked(0);
					}
					// Action and object ids by mode: 5 has no action and uses the sow; 1 uses the
					// Belegung and the sow; 2 and 3 use the litter's Belegung id and the sow; 4
					// uses the litter id and the tagged animal.
					if (mode != 4) {
						if (mode == 5 || mode == 1) {
							if (mode == 5) {
								assign.setAktionId(null);
							} else if (mode == 1) {
								assign.setAktionId(DataUtil.getCurrentBelegung().getId());
							}
						} else {
							assign.setAktionId(DataUtil.getCurrentWurf().getBelegungId());
						}

						assign.setObjektId(DataUtil.getCurrentSau().getId());
					} else {
						assign.setAktionId(DataUtil.getCurrentWurf().getId());
						assign.setObjektId(((SelektionDTO) spinner.getTag(R.id.TAG_PROJECT_OBJECT)).getId());
					}
					removeDetailAssignment(assignedDetail, spinner.getTag(R.id.TAG_PROJECT_OBJECT));
					if (mode != 4) {
						if (mode == 5 || mode == 1) {
							if (mode == 5) {
								DataUtil.getCurrentSau().getKriteriumDetailAssignments().add(assign);
							} else if (mode == 1) {
								DataUtil.getCurrentBelegung().getKriteriumDetailAssignments().add(assign);
							}
						} else {
							DataUtil.getCurrentWurf().getKriteriumDetailAssignments().add(assign);
						}
					} else {
						((SelektionDTO) spinner.getTag(R.id.TAG_PROJECT_OBJECT)).getKriteriumDetailAssignments().add(assign);
					}
				} else if (selectedDetail.getId() != null && checked) {
					DataUtil.getProjektKriteriumById(selectedDetail.getProjektKriteriumId());
				}
			} else if (view instanceof CheckBox) {
				// Each checkbox maps to one detail. The new assignment is added only if no entry
				// for the same criterion and detail exists. Every existing match is updated in
				// place instead, and the loop does not stop at the first match.
				CheckBox check = (CheckBox) view;
				ProjektKriteriumDetailDTO detail = (ProjektKriteriumDetailDTO) check.getTag(R.id.TAG_PROJECT_KRITERIUM);
				ProjektKriteriumDetailAssignDTO assignment = new ProjektKriteriumDetailAssignDTO();
				assignment.setDatum(DataUtil.getCurrentSau().getLetztesBelegungsDatum());
				assignment.setProjektKriteriumId(detail.getProjektKriteriumId());
				assignment.setProjektKriteriumDetailId(detail.getId());
				// Unchecked boxes are stored too, with checked 0. Leaving a box empty on a new
				// record therefore still adds an entry.
				if (check.isChecked()) {
					assignment.setChecked(1);
				} else {
					assignment.setChecked(0);
				}

				if (mode != 4) {
					if (mode == 5 || mode == 1) {
						if (mode == 5) {
							assignment.setAktionId(null);
						} else if (mode == 1) {
							assignment.setAktionId(DataUtil.getCurrentBelegung().getId());
						}
					} else {
						assignment.setAktionId(DataUtil.getCurrentWurf().getBelegungId());
					}

					assignment.setObjektId(DataUtil.getCurrentSau().getId());
				} else {
					assignment.setAktionId(DataUtil.getCurrentWurf().getId());
					assignment.setObjektId(((SelektionDTO) check.getTag(R.id.TAG_PROJECT_OBJECT)).getId());
				}

				Iterator<ProjektKriteriumDetailAssignDTO> detailAssignmentIt;
				if (mode != 4) {
					if (mode == 5 || mode == 1) {
						if (mode == 5) {
							detailAssignmentIt = DataUtil.getCurrentSau().getKriteriumDetailAssignments().iterator();
						} else {
							detailAssignmentIt = DataUtil.getCurrentBelegung().getKriteriumDetailAssignments().iterator();
						}
					} else {
						detailAssignmentIt = DataUtil.getCurrentWurf().getKriteriumDetailAssignments().iterator();
					}
				} else {
					detailAssignmentIt = ((SelektionDTO) check.getTag(R.id.TAG_PROJECT_OBJECT)).getKriteriumDetailAssignments().iterator();
				}
				boolean found = false;
				while (detailAssignmentIt.hasNext()) {
					ProjektKriteriumDetailAssignDTO a = detailAssignmentIt.next();
					if (a.getProjektKriteriumId().equals(detail.getProjektKriteriumId()) && a.getProjektKriteriumDetailId().equals(detail.getId())) {
						if (!check.isChecked()) {
							a.setChecked(0);
						} else {
							a.setChecked(1);
						}
						found = true;
					}
				}

				if (!found) {
					if (mode != 4) {
						if (mode == 5 || mode == 1) {
							if (mode == 5) {
								DataUtil.getCurrentSau().getKriteriumDetailAssignments().add(assignment);
							} else if (mode == 1) {
								DataUtil.getCurrentBelegung().getKriteriumDetailAssignments().add(assignment);
							}
						} else {
							DataUtil.getCurrentWurf().getKriteriumDetailAssignments().add(assignment);
						}
					} else {
						((SelektionDTO) check.getTag(R.id.TAG_PROJECT_OBJECT)).getKriteriumDetailAssignments().add(assignment);
					}
				}
			} else if (view instanceof EditText) {

				EditText editText = (EditText) view;
				ProjektKriteriumDTO kriterium = (ProjektKriteriumDTO) editText.getTag(R.id.TAG_PROJECT_KRITERIUM);

				// Outside mode 4 the key passed is the sow id, which the lookup helpers ignore
				// there. In mode 4 it is the tagged animal whose list is searched.
				Object tagObject = null;
				if (mode != 4) {
					tagObject = DataUtil.getCurrentSau().getId();
				} else {
					tagObject = editText.getTag(R.id.TAG_PROJECT_OBJECT);
				}

				// An empty field removes the criterion's assignment rather than storing an empty
				// value.
				if (editText.getText() == null || "".equals(editText.getText().toString())) {
					removeKriteriumAssignment(kriterium, tagObject);
				} else {

					ProjektKriteriumAssignDTO assignment = getKriteriumAssignment(kriterium, tagObject);

					// Reuses the first assignment for this criterion. A new one is created and
					// appended only if none exists, so saving twice does not add duplicates.
					if (assignment == null) {
						assignment = new ProjektKriteriumAssignDTO();

						assignment.setProjektKriteriumId(kriterium.getId());

						if (mode != 4) {
							if (mode == 5 || mode == 1) {
								if (mode == 5) {
									assignment.setAktionId(null);
								} else if (mode == 1) {
									assignment.setAktionId(DataUtil.getCurrentBelegung().getId());
								}
							} else {
								assignment.setAktionId(DataUtil.getCurrentWurf().getBelegungId());
							}

							assignment.setObjektId(DataUtil.getCurrentSau().getId());
						} else {
							assignment.setAktionId(DataUtil.getCurrentWurf().getId());
							assignment.setObjektId(((SelektionDTO) editText.getTag(R.id.TAG_PROJECT_OBJECT)).getId());
						}

						if (mode != 4) {
							if (mode == 5 || mode == 1) {
								if (mode == 5) {
									DataUtil.getCurrentSau().getKriteriumAssignments().add(assignment);
								} else if (mode == 1) {
									DataUtil.getCurrentBelegung().getKriteriumAssignments().add(assignment);
								}
							} else {
								DataUtil.getCurrentWurf().getKriteriumAssignments().add(assignment);
							}
						} else {
							((SelektionDTO) editText.getTag(R.id.TAG_PROJECT_OBJECT)).getKriteriumAssignments().add(assignment);
						}
					}

					if (kriterium.getInputTyp().equals(ProjektKriteriumInputTyp.TYP_TEXT) && editText.getText() != null) {
						assignment.setTextValue(editText.getText().toString());
					} else if (kriterium.getInputTyp().equals(ProjektKriteriumInputTyp.TYP_NUMMER) && editText.getText() != null) {
						// The parse pattern matches the display pattern in addNumberField. For
						// example, a criterion with decimal 1 uses "####.0" both ways.
						String format = "####";
						if (kriterium.getDecimal() != null && kriterium.getDecimal() > 0) {
							format += ".";
							for (int cd = 0; cd < kriterium.getDecimal(); cd++) {
								format += "0";
							}
						}
						assignment.setNumberValue(NumberUtil.getBigDecimal(editText, format));
					}
				}
			} else if (view instanceof Button) {
				Button button = (Button) view;
				ProjektKriteriumDTO kriterium = (ProjektKriteriumDTO) button.getTag(R.id.TAG_PROJECT_KRITERIUM);

				Object tagObject = null;
				if (mode != 4) {
					tagObject = DataUtil.getCurrentSau().getId();
				} else {
					tagObject = button.getTag(R.id.TAG_PROJECT_OBJECT);
				}

				// A date button without a TAG_DATE tag removes any stored assignment. Once a date
				// has been set, a date criterion cannot be cleared from this screen.
				if (button.getTag(R.id.TAG_DATE) != null) {

					ProjektKriteriumAssignDTO assignment = getKriteriumAssignment(kriterium, tagObject);

					if (assignment == null) {
						assignment = new ProjektKriteriumAssignDTO();

						assignment.setProjektKriteriumId(kriterium.getId());

						if (mode != 4) {
							if (mode == 5 || mode == 1) {
								if (mode == 5) {
									assignment.setAktionId(null);
								} else if (mode == 1) {
									assignment.setAktionId(DataUtil.getCurrentBelegung().getId());
								}
							} else {
								assignment.setAktionId(DataUtil.getCurrentWurf().getBelegungId());
							}

							assignment.setObjektId(DataUtil.getCurrentSau().getId());
						} else {
							assignment.setAktionId(DataUtil.getCurrentWurf().getId());
							assignment.setObjektId(((SelektionDTO) button.getTag(R.id.TAG_PROJECT_OBJECT)).getId());
						}

						if (mode != 4) {
							if (mode == 5 || mode == 1) {
								if (mode == 5) {
									DataUtil.getCurrentSau().getKriteriumAssignments().add(assignment);
								} else if (mode == 1) {
									DataUtil.getCurrentBelegung().getKriteriumAssignments().add(assignment);
								}
							} else {
								DataUtil.getCurrentWurf().getKriteriumAssignments().add(assignment);
							}
						} else {
							((SelektionDTO) button.getTag(R.id.TAG_PROJECT_OBJECT)).getKriteriumAssignments().add(assignment);
						}
					}

					assignment.setDateValue((Date) button.getTag(R.id.TAG_DATE));
				} else {
					removeKriteriumAssignment(kriterium, tagObject);
				}

			} else if (view instanceof ViewGroup) {
				// Nested layouts such as rows, columns and checkbox lines are handled by
				// recursion, so widgets at any depth are found.
				assignValues((ViewGroup) view);
			}
		}

	}

	/**
	 * Returns the first detail of the criterion that has a checked assignment, or null. A spinner
	 * shows only that one.
	 */
	private ProjektKriteriumDetailDTO getDetailAssignment(ProjektKriteriumDTO kriterium, Object baseObject) {
		for (ProjektKriteriumDetailDTO detail : kriterium.getDetails()) {
			if (getDetailAssigned(detail, baseObject)) {
				return detail;
			}
		}
		return null;
	}

	/**
	 * Matches only on the detail id and on checked equal to 1, not on the criterion id. A null
	 * detail is never assigned. In mode 4 the list comes from the animal passed in.
	 */
	private boolean getDetailAssigned(ProjektKriteriumDetailDTO detail, Object baseObject) {
		if (detail != null) {
			Iterator<ProjektKriteriumDetailAssignDTO> assignmentIterator = null;
			if (mode != 4) {
				if (mode == 5 || mode == 1) {
					if (mode == 5) {
						assignmentIterator = DataUtil.getCurrentSau().getKriteriumDetailAssignments().iterator();
					} else if (mode == 1) {
						assignmentIterator = DataUtil.getCurrentBelegung().getKriteriumDetailAssignments().iterator();
					}
				} else {
					assignmentIterator = DataUtil.getCurrentWurf().getKriteriumDetailAssignments().iterator();
				}
			} else {
				assignmentIterator = ((SelektionDTO) baseObject).getKriteriumDetailAssignments().iterator();
			}
			while (assignmentIterator.hasNext()) {
				ProjektKriteriumDetailAssignDTO a = assignmentIterator.next();
				if (a.getProjektKriteriumDetailId().equals(detail.getId()) && a.getChecked().equals(1)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the first assignment whose criterion id matches, or null. Outside mode 4, baseObject
	 * is not used.
	 */
	private ProjektKriteriumAssignDTO getKriteriumAssignment(ProjektKriteriumDTO kriterium, Object baseObject) {
		Iterator<ProjektKriteriumAssignDTO> assignmentIterator = null;
		if (mode != 4) {
			if (mode == 5 || mode == 1) {
				if (mode == 5) {
					assignmentIterator = DataUtil.getCurrentSau().getKriteriumAssignments().iterator();
				} else if (mode == 1) {
					assignmentIterator = DataUtil.getCurrentBelegung().getKriteriumAssignments().iterator();
				}
			} else {
				assignmentIterator = DataUtil.getCurrentWurf().getKriteriumAssignments().iterator();
			}
		} else {
			assignmentIterator = ((SelektionDTO) baseObject).getKriteriumAssignments().iterator();
		}
		while (assignmentIterator.hasNext()) {
			ProjektKriteriumAssignDTO a = assignmentIterator.next();
			if (a.getProjektKriteriumId().equals(kriterium.getId())) {
				return a;
			}
		}
		return null;
	}

	/**
	 * Removes at most one assignment: the loop stops at the first entry with the detail's id, and
	 * List.remove is called after iteration ends. A null detail does nothing.
	 */
	private void removeDetailAssignment(ProjektKriteriumDetailDTO assignedDetail, Object baseObject) {
		if (assignedDetail != null) {
			Iterator<ProjektKriteriumDetailAssignDTO> assignmentIterator = null;
			if (mode != 4) {
				if (mode == 5 || mode == 1) {
					if (mode == 5) {
						assignmentIterator = DataUtil.getCurrentSau().getKriteriumDetailAssignments().iterator();
					} else if (mode == 1) {
						assignmentIterator = DataUtil.getCurrentBelegung().getKriteriumDetailAssignments().iterator();
					}
				} else {
					assignmentIterator = DataUtil.getCurrentWurf().getKriteriumDetailAssignments().iterator();
				}
			} else {
				assignmentIterator = ((SelektionDTO) baseObject).getKriteriumDetailAssignments().iterator();
			}
			boolean found = false;
			ProjektKriteriumDetailAssignDTO assignToRemove = null;
			while (assignmentIterator.hasNext()) {
				assignToRemove = assignmentIterator.next();
				if (assignToRemove.getProjektKriteriumDetailId().equals(assignedDetail.getId())) {
					found = true;
					break;
				}
			}
			if (found) {
				if (mode != 4) {
					if (mode == 5 || mode == 1) {
						if (mode == 5) {
							DataUtil.getCurrentSau().getKriteriumDetailAssignments().remove(assignToRemove);
						} else if (mode == 1) {
							DataUtil.getCurrentBelegung().getKriteriumDetailAssignments().remove(assignToRemove);
						}
					} else {
						DataUtil.getCurrentWurf().getKriteriumDetailAssignments().remove(assignToRemove);
					}
				} else {
					((SelektionDTO) baseObject).getKriteriumDetailAssignments().remove(assignToRemove);
				}
			}
		}
	}

	/**
	 * Removes the first assignment for the criterion from the mode's list, if there is one.
	 * Nothing happens for a null criterion or when nothing matches.
	 */
	private void removeKriteriumAssignment(ProjektKriteriumDTO kriterium, Object baseObject) {
		if (kriterium != null) {
			Iterator<ProjektKriteriumAssignDTO> assignmentIterator = null;
			if (mode != 4) {
				if (mode == 5 || mode == 1) {
					if (mode == 5) {
						assignmentIterator = DataUtil.getCurrentSau().getKriteriumAssignments().iterator();
					} else if (mode == 1) {
						assignmentIterator = DataUtil.getCurrentBelegung().getKriteriumAssignments().iterator();
					}
				} else {
					assignmentIterator = DataUtil.getCurrentWurf().getKriteriumAssignments().iterator();
				}
			} else {
				assignmentIterator = ((SelektionDTO) baseObject).getKriteriumAssignments().iterator();
			}
			boolean found = false;
			ProjektKriteriumAssignDTO assignToRemove = null;
			while (assignmentIterator.hasNext()) {
				assignToRemove = assignmentIterator.next();
				if (assignToRemove.getProjektKriteriumId().equals(kriterium.getId())) {
					found = true;
					break;
				}
			}
			if (found) {
				if (mode != 4) {
					if (mode == 5) {
						DataUtil.getCurrentSau().getKriteriumAssignments().remove(assignToRemove);
					} else if (mode == 1) {
						DataUtil.getCurrentBelegung().getKriteriumAssignments().remove(assignToRemove);
					} else {
						DataUtil.getCurrentWurf().getKriteriumAssignments().remove(assignToRemove);
					}
				} else {
					((SelektionDTO) baseObject).getKriteriumAssignments().remove(assignToRemove);
				}
			}
		}
	}

	/**
	 * Picker callback for a date criterion. The chosen day goes into the button's TAG_DATE, and
	 * the same date is shown as locale-formatted text. The DTOs change only when assignValues
	 * runs.
	 */
	private class DateListener implements OnDateSetListener {
		private Button dateButton;

		public DateListener(Button dateButton) {
			this.dateButton = dateButton;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar resCalendar = Calendar.getInstance();
			resCalendar.set(Calendar.YEAR, year);
			resCalendar.set(Calendar.MONTH, monthOfYear);
			resCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			dateButton.setTag(R.id.TAG_DATE, resCalendar.getTime());
			dateButton.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext()).format(resCalendar.getTime()));
		}
	}

	private class ButtonListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			// OK saves the form, returns RESULT_OK and closes. A BusinessException keeps the
			// screen open and shows its message instead.
			if (v.getId() == okButton.getId()) {

				try {
					assignValues((LinearLayout) findViewById(R.id.projektLayout));
					getString(R.string.error_optizucht_missing_kriterien);
					setResult(RESULT_OK);
					finish();
				} catch (BusinessException e) {
					DialogUtil.showDialog(ProjektActivity.this, e.getMessage());
				}

			} else if (v.getId() == cancelButton.getId()) {
				// Cancel closes without reading the form, so entries made since the last save are
				// not written back. Saves that already ran before a Spitzennr click stay in the
				// DTOs.
				setResult(RESULT_CANCELED);
				finish();
			} else if (v.getId() == nextButton.getId()) {

				try {
					// The values are stored before ProjekteUtil opens the next screen from this
					// screen's intent. If saving fails, no navigation happens.
					assignValues((LinearLayout) findViewById(R.id.projektLayout));
					pUtil.startNextApp(getIntent());
				} catch (BusinessException e) {
					DialogUtil.showDialog(ProjektActivity.this, e.getMessage());
				}
			} else if (v.getId() == notizButton.getId()) {
				NotizUtil.showNotiz(ProjektActivity.this);
			} else if (v.getId() == backButton.getId()) {

				// Focus is cleared before the values are read from the widgets.
				if (getCurrentFocus() != null) {
					getCurrentFocus().clearFocus();
				}

				try {
					assignValues((LinearLayout) findViewById(R.id.projektLayout));
					pUtil.startPreviousApp(getIntent());
				} catch (BusinessException e) {
					DialogUtil.showDialog(ProjektActivity.this, e.getMessage());
				}
			} else if (v.getId() == kkButton.getId()) {
				// Opens the record card view; the 0 argument is passed as is.
				KarteikartenUtil.showKarteikarte(ProjektActivity.this, 0);
			}
		}

	}

}
