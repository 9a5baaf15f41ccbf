/*
 * Checks the data rules the screens rely on, on a database that was really synced from the local
 * backend. Before each test the static current sow and sale are cleared, the reader service is
 * bound, the app is launched, and the sync runs until today's date is stored as the last sync. The
 * tests cover storing and reading back a litter, what the current sow brings along, boolean flags,
 * how spinners find their entries, and day arithmetic.
 */
package com.dorrarel.spmobile.spv4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.dorrarel.spmobile.spv4.common.AbsetzGruppeItemAdapter;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.AbsetzGruppeDTO;
import com.dorrarel.spmobile.spv4.dto.AbsetzGruppeToWurfDTO;
import com.dorrarel.spmobile.spv4.dto.KundeDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;
import com.dorrarel.spmobile.spv4.dto.VerlustDTO;
import com.dorrarel.spmobile.spv4.dto.VerlustListeDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.rfid.BluetoothService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** The rules of DataUtil, DatabaseHelper, DTOHelper and the classes beside them that the jobs rest on. */
public class DataRulesTest extends AppTestBase {

	private StartActivity start;

	@Before
	public void startSynced() throws Exception {
		Configuration.setLoginData(null);
		MobileController.reset();
		// The current sow and sale are static; clearing them stops one test's choice from leaking
		// into the next.
		DataUtil.setCurrentSau(null);
		DataUtil.setCurrentVerkauf(null);
		// Android starts the app's bound reader service and hands its binder over; the host needs to be told
		Intent service = new Intent(context, BluetoothService.class);
		shadowOf((Application) context).setComponentNameAndServiceForBindServiceForIntent(service,
				new ComponentName(context, BluetoothService.class), Robolectric.setupService(BluetoothService.class).onBind(service));
		// Launching binds the reader service registered just above.
		start = launch().get();
		// The stored sync date is cleared first, so the wait below can only succeed after this
		// sync has written it again.
		Configuration.put("last_synch", null);
		start.findViewById(R.id.refreshButton).performClick();
		// The expected value uses the same dd.MM.yyyy form the sync stores under last_synch.
		String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
		// Both conditions must hold: the date shows that the sync has finished, and no dialog may
		// still be showing.
		waitFor(() -> today.equals(Configuration.get("last_synch"))
				&& (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
	}

	/** A farrowing stored locally comes back from the database as the sow's current litter, with its losses. */
	@Test
	public void litterIsStoredAndReadBackAsTheSowsCurrentLitter() throws Exception {
		DataUtil.setCurrentSau(DataUtil.getSau("1003"));
		WurfDTO wurf = DataUtil.getCurrentWurf();
		// A null pk means this litter has not been stored yet.
		assertNull(wurf.getPk());
		// as the farrowing screen fills it
		wurf.setSauId(DataUtil.getCurrentSau().getId());
		wurf.setSauNr("1003");
		wurf.setDatumAbf(DateUtil.getDayStart(new Date()));
		wurf.setLebend(11);
		wurf.setTot(1);
		VerlustDTO verlust = new VerlustDTO();
		verlust.setStk(1);
		verlust.setDatum(DateUtil.getDayStart(new Date()));
		// The loss gets a comment loaded from the local database, the same way the screen obtains
		// it.
		verlust.setKommentar(DataUtil.loadKommentare(Arrays.asList(8), null).get(0));
		wurf.setVerluste(new VerlustListeDTO());
		wurf.getVerluste().add(verlust);
		// saveWurfLocal returns the stored litter, and its pk is the new row's key.
		Long pk = DataUtil.saveWurfLocal(wurf).getPk();
		assertNotNull(pk);

		// Setting the sow again reloads her litter from the database instead of reusing the object
		// in memory.
		DataUtil.setCurrentSau(DataUtil.getSau("1003"));
		WurfDTO gelesen = DataUtil.getCurrentWurf();
		assertEquals(pk, gelesen.getPk());
		assertEquals(Integer.valueOf(11), gelesen.getLebend());
		assertEquals(Integer.valueOf(1), gelesen.getTot());
		assertEquals(DateUtil.getDayStart(new Date()), gelesen.getDatumAbf());
		// The use value was never set above, yet it comes back as 1 from storage.
		assertEquals(Integer.valueOf(1), gelesen.getVerwendung());
		assertEquals(1, gelesen.getVerluste().size());
		// The comment comes back as a full object with its label, not just a key.
		assertEquals("Erdrückt", gelesen.getVerluste().get(0).getKommentar().getBezeichnung());
	}

	/** setCurrentSau brings the sow's litter and service along, or fresh ones that carry her data, and restarts the animals. */
	@Test
	public void currentSowBringsHerLitterAndServiceAndRestartsTheAnimals() {
		DataUtil.setCurrentSau(DataUtil.getSau("1004"));
		assertEquals(Long.valueOf(501), DataUtil.getCurrentWurf().getId());
		assertEquals(Long.valueOf(402), DataUtil.getCurrentBelegung().getId());
		// firstEinzeltier moves to the sow's first animal; with nothing before it,
		// hasPreviousEinzeltier is false.
		DataUtil.firstEinzeltier();
		assertEquals(Long.valueOf(900004), DataUtil.getCurrentEinzeltier().getOhrmarke().getOmnummer());
		assertFalse(DataUtil.hasPreviousEinzeltier());

		// a new sow: a new litter and a new service of her parity and use
		DataUtil.setCurrentSau(DataUtil.getSau("1001"));
		// This sow has no stored litter, so she gets a fresh, unsaved one.
		assertNull(DataUtil.getCurrentWurf().getPk());
		assertEquals(Integer.valueOf(1), DataUtil.getCurrentWurf().getVerwendung());
		assertEquals(Integer.valueOf(1), DataUtil.getCurrentBelegung().getWurfNr());
		assertEquals("Zucht", DataUtil.getCurrentBelegung().getVerwendung().getLabel());

		// back to 1004: the animal position starts before the first one again
		DataUtil.setCurrentSau(DataUtil.getSau("1004"));
		// Choosing the sow again resets the animal position to before the first animal, so
		// nextEinzeltier returns the first one again.
		assertTrue(DataUtil.hasNextEinzeltier());
		DataUtil.nextEinzeltier();
		assertEquals(Long.valueOf(900004), DataUtil.getCurrentEinzeltier().getOhrmarke().getOmnummer());

		// Clearing the sow clears her litter and service as well.
		DataUtil.setCurrentSau(null);
		assertNull(DataUtil.getCurrentWurf());
		assertNull(DataUtil.getCurrentBelegung());
	}

	/** DTOHelper turns the stored flag 1/0 back into TRUE/FALSE (a farm's own customer or not). */
	@Test
	public void storedFlagsComeBackAsBooleans() {
		Map<String, Boolean> betriebsKunde = new HashMap<>();
		for (KundeDTO k : DataUtil.loadKunden().getKunden()) {
			betriebsKunde.put(k.getName(), k.getBetriebsKunde());
		}
		// One customer is stored with flag 1 and comes back as TRUE; the other is stored with 0
		// and comes back as FALSE.
		assertEquals(Boolean.TRUE, betriebsKunde.get("Schweinehof Berger"));
		assertEquals(Boolean.FALSE, betriebsKunde.get("Metzgerei Huber"));
	}

	/** A spinner finds its entry with a probe that only carries the key: the sale's stored type is selected. */
	@Test
	public void spinnerFindsTheEntryByItsKey() {
		VerkaufDTO verkauf = new VerkaufDTO();
		// Only the sale type is set, so the spinner can match on its key alone.
		verkauf.setVkType(VerkaufDTO.VKTYPE_JS);
		DataUtil.setCurrentVerkauf(verkauf);
		VerkaufActivity activity = Robolectric.buildActivity(VerkaufActivity.class, new Intent(context, VerkaufActivity.class)).setup().get();
		// Idling runs the selection work the activity posted during setup.
		shadowOf(Looper.getMainLooper()).idle();
		Spinner kategorie = activity.findViewById(R.id.lfschKategorie);
		assertEquals(context.getString(R.string.label_jungsauen), kategorie.getSelectedItem().toString());
	}

	/** A weaning group read again from the database is found in the group spinner; the empty first entry matches none. */
	@Test
	public void weaningGroupIsFoundInItsSpinnerByItsLocalKey() {
		// a litter's row that holds group AG-01 as read from the database
		AbsetzGruppeToWurfDTO zuordnung = new AbsetzGruppeToWurfDTO();
		// Looks for AG-01 among the loaded groups; if it is missing, the assertion below fails.
		for (AbsetzGruppeDTO g : DataUtil.getAbsetzGruppen(new Date(), "ERSTELLT_AM", true)) {
			if ("AG-01".equals(g.getBezeichnung())) {
				zuordnung.setAbsetzGruppe(g);
			}
		}
		assertNotNull(zuordnung.getAbsetzGruppe());
		// the adapter loads the groups again: other objects, the same local keys
		AbsetzGruppeItemAdapter adapter = new AbsetzGruppeItemAdapter(start, new ArrayList<>(Arrays.asList(zuordnung)), R.layout.absetzgruppe_item_layout);
		// getView fills the row's spinner and selects the entry that equals the row's group.
		View row = adapter.getView(0, null, new FrameLayout(start));
		Spinner gruppe = row.findViewById(R.id.itmAbsetzgrp);
		assertEquals("AG-01", gruppe.getSelectedItem().toString());
		// Two groups without keys are not equal, so the empty first entry of the spinner matches
		// no stored group.
		assertNotEquals(new AbsetzGruppeDTO(), new AbsetzGruppeDTO());
	}

	/** DateUtil's day start drops hours, minutes, seconds and milliseconds (TimeUtil.resetSeconds does the last two), and day differences ignore the hour. */
	@Test
	public void dayStartDropsTheTime() {
		Calendar c = Calendar.getInstance();
		c.set(2024, Calendar.MARCH, 7, 15, 45, 30);
		c.set(Calendar.MILLISECOND, 123);
		Calendar start = Calendar.getInstance();
		// The 7th at 15:45:30.123 becomes the 7th at 00:00:00.000.
		start.setTime(DateUtil.getDayStart(c.getTime()));
		assertEquals(Arrays.asList(2024, Calendar.MARCH, 7, 0, 0, 0, 0), Arrays.asList(start.get(Calendar.YEAR), start.get(Calendar.MONTH),
				start.get(Calendar.DAY_OF_MONTH), start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), start.get(Calendar.SECOND),
				start.get(Calendar.MILLISECOND)));
		// A null date gives a null day start instead of an exception.
		assertNull(DateUtil.getDayStart(null));
		// the difference counts whole days, whatever the hour: an afternoon start is no half day
		Calendar morningAfter = Calendar.getInstance();
		morningAfter.set(2024, Calendar.MARCH, 8, 9, 0, 0);
		// From the 7th at 15:45 to the 8th at 09:00 is only 17 hours 15 minutes, yet the
		// difference is one whole day, and it is negative because the first date is the earlier
		// one.
		assertEquals(Long.valueOf(-1), DateUtil.getDifferenceDays(c.getTime(), morningAfter.getTime()));
	}
}
