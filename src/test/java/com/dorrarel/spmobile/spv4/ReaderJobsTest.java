package com.dorrarel.spmobile.spv4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.common.BLEServiceUtil;
import com.dorrarel.spmobile.spv4.rfid.AT288Receiver;
import com.dorrarel.spmobile.spv4.rfid.BluetoothUtil;
import com.dorrarel.spmobile.spv4.rfid.IDTRONIC_UHFUtil;
import com.dorrarel.spmobile.spv4.rfid.IDTRONICUtil;
import com.dorrarel.spmobile.spv4.rfid.KernScalesWeightReceiverICX100K3_BLE;
import com.dorrarel.spmobile.spv4.rfid.IDTRONICReceiver;
import com.dorrarel.spmobile.spv4.qrcode.IDTRONIC_QRCodeUtil;
import com.dorrarel.spmobile.spv4.rfid.IDTRONICKeyReceiver;
import com.google.zxing.client.android.Intents;
import com.handheld.UHF.UhfManager;

import cn.pda.serialport.Tools;

import cn.pda.serialport.SerialPort;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;

import java.io.IOException;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tags and weights from the devices reach the screens through the app's receivers and services:
 * the test plays the devices (Robolectric's Bluetooth shadows, the vendor stand-ins) and the user.
 */
@Config(shadows = { ReaderJobsTest.ShadowRfcommDevice.class, ReaderJobsTest.ShadowGattStack.class })
public class ReaderJobsTest extends AppTestBase {

	/**
	 * The host's Bluetooth device: its RFCOMM channel (the hidden createRfcommSocket the app calls)
	 * is one socket per device, which the test, playing the device, writes to and reads from.
	 */
	@Implements(BluetoothDevice.class)
	public static class ShadowRfcommDevice extends ShadowBluetoothDevice {
		static final Map<String, BluetoothSocket> SOCKETS = new ConcurrentHashMap<>();

		@RealObject
		private BluetoothDevice device;

		@Implementation
		protected BluetoothSocket createRfcommSocket(int channel) {
			return SOCKETS.computeIfAbsent(device.getAddress(), a -> Shadow.newInstanceOf(BluetoothSocket.class));
		}
	}

	/** The host's GATT stack reports the loss of a connection later, on its own thread, as a device does. */
	@Implements(BluetoothGatt.class)
	public static class ShadowGattStack extends ShadowBluetoothGatt {
		@Implementation
		protected void disconnect() {
			if (isConnected()) {
				new Handler(Looper.getMainLooper()).post(super::disconnect);
			} else {
				super.disconnect();
			}
		}
	}

	private static final String READER = "00:11:22:33:44:01";
	private static final String SCALE = "00:11:22:33:44:02";
	private static final String SCALE2 = "00:11:22:33:44:03";
	private static final String SCALE_BLE = "00:11:22:33:44:04";

	private Locale hostLocale;

	@After
	public void restoreHostLocale() {
		Locale.setDefault(hostLocale);
	}

	@Before
	public void freshApp() throws Exception {
		// the handheld speaks German (the scales' decimal commas are read with its number format)
		hostLocale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		// the app's statics outlive a test in the same sandbox: a new start has no cached login
		Configuration.setLoginData(null);
		MobileController.reset();
		ShadowRfcommDevice.SOCKETS.clear();
		newProcess();
		// a device plays the app's beeps; the host needs to know what its sound files hold
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		bindReaderServices();
		// the handheld has Bluetooth Low Energy; its paired devices: a tag reader and scales
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		shadowOf(adapter).setEnabled(true);
		HashSet<BluetoothDevice> paired = new HashSet<>();
		for (String[] d : new String[][] { { READER, "RFID-Leser" }, { SCALE, "Waage" }, { SCALE2, "Waage 2" } }) {
			BluetoothDevice device = adapter.getRemoteDevice(d[0]);
			shadowOf(device).setName(d[1]);
			shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
			paired.add(device);
		}
		shadowOf(adapter).setBondedDevices(paired);
	}

	/**
	 * The tests share one sandbox, whose app statics outlive a test: a new process has bound no
	 * reader or scale service yet.
	 */
	private static void newProcess() throws Exception {
		for (Object[] f : new Object[][] { { BluetoothUtil.class, "bluetoothService", null }, { BluetoothUtil.class, "initInProgress", false },
				{ BLEServiceUtil.class, "bleService", null }, { IDTRONIC_UHFUtil.class, "idTronicUHFService", null },
				{ IDTRONICUtil.class, "idTronicService", null } }) {
			Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
			field.setAccessible(true);
			field.set(null, f[2]);
		}
	}

	@Test
	public void bluetoothReaderAndDataScaleFillTheWeighingThatIsSaved() throws Exception {
		// ZVSH: the AWR reader and the Data-Scales scale, both over Bluetooth
		StartActivity start = startSynced("zvsh", "com.dorrarel.spmobile.spv4.controller.MobileControllerZVSH");
		start.findViewById(R.id.mastGewichtButton).performClick();
		next(WiegungActivity.class).findViewById(R.id.addButton).performClick();
		MastGewichtActivity wiegung = next(MastGewichtActivity.class);

		// the app asks for the paired reader and the paired scale; the user picks them
		pickDevice(wiegung.getString(R.string.title_reader_devices), READER);
		pickDevice(wiegung.getString(R.string.title_scale_devices), SCALE);
		waitTicking(() -> socketConnected(READER) && socketConnected(SCALE));
		waitTicking(() -> wiegung.getTakeOverButton().getVisibility() == View.VISIBLE);
		assertEquals(READER, Configuration.get("readeradr"));

		// the reader sends the tag it read
		send(READER, "040000000900001\r\n");
		waitTicking(() -> available(READER) == 0);

		// the take-over button asks the scale (STX R N 1 ETX); a scale that reports an error status
		// gives the app's message and no weight
		LinearLayout tiere = wiegung.findViewById(R.id.listEinzeltiere);
		wiegung.getTakeOverButton().performClick();
		assertEquals(new String(new byte[] { 2, 'R', 'N', '1', 3 }), receive(SCALE, 5));
		sendFrame(SCALE, "110" + dataScalesFrame("95,5").substring(3));
		waitTicking(() -> wiegung.getString(R.string.error_data_scales_11).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, tiere.getChildCount());

		// asked again, the scale answers with its weight
		wiegung.getTakeOverButton().performClick();
		assertEquals(new String(new byte[] { 2, 'R', 'N', '1', 3 }), receive(SCALE, 5));
		sendFrame(SCALE, dataScalesFrame("95,5"));
		waitTicking(() -> tiere.getChildCount() == 1);
		assertEquals("900001", ((TextView) tiere.getChildAt(0).findViewById(R.id.itmOmLfdNr)).getText().toString());

		wiegung.findViewById(R.id.okButton).performClick();
		AlertDialog done = waitForAlert();
		assertEquals(wiegung.getString(R.string.message_save_wiegung_successful), messageOf(done).trim());
		Element gewogen = server.getStore().find("wiegung").get(0);
		assertEquals("900001", server.getStore().text(gewogen, "wiegungen/einzeltierWiegung/ohrmarke/omnummer"));
		assertEquals(0, new BigDecimal("95.5").compareTo(new BigDecimal(server.getStore().text(gewogen, "wiegungen/einzeltierWiegung/gewicht"))));
	}

	@Test
	public void bluetoothScalesOfTheirTypeWeighTheAnimalReadByTheHandheld() throws Exception {
		// EGZH: the handheld's UHF reader, a choice of scale types
		StartActivity start = startSynced("egzh", "com.dorrarel.spmobile.spv4.controller.MobileControllerEGZH");
		start.findViewById(R.id.mastGewichtButton).performClick();
		WiegungActivity wiegungen = next(WiegungActivity.class);
		Object[][] scales = {
				// type, paired scale, the request it sends, its answer, the tag read, the weight
				{ "Kern Wiegesystem", SCALE, "w", "W:   95.50 kg\r\n", new byte[] { 0, 0, 0, (byte) 0x90, 0, 1 }, "95.5" },
				{ "Meier-Brakenberg WA400", SCALE2, "wei.mdf\r\n", "WEI.MDF;GRO: +101,00;NET: +101,00;TAR: +0,00;\r\n",
						new byte[] { 0, 0, 0, (byte) 0x90, 0, 3 }, "101" } };
		for (Object[] scale : scales) {
			wiegungen.findViewById(R.id.addButton).performClick();
			MastGewichtActivity wiegung = next(MastGewichtActivity.class);
			if (scale == scales[0]) {
				// first weighing: the user picks the handheld's reader and the scale type
				pickItem(wiegung.getString(R.string.label_reader_types), "IDTRONIC RFID-Reader");
				pickItem(wiegung.getString(R.string.label_scale_types), (String) scale[0]);
			} else {
				// the scale selection button offers the types again
				wiegung.findViewById(R.id.scaleSelectionButton).performClick();
				pickItem(wiegung.getString(R.string.label_scale_types), (String) scale[0]);
			}
			pickDevice(wiegung.getString(R.string.title_scale_devices), (String) scale[1]);
			waitTicking(() -> socketConnected((String) scale[1]) && wiegung.getTakeOverButton().getVisibility() == View.VISIBLE);

			// the reader reads the tag; the app asks the scale, the scale answers
			UhfManager.putTag((byte[]) scale[4]);
			waitTicking(() -> wiegung.getScanButton().getVisibility() == View.VISIBLE);
			wiegung.getScanButton().performClick();
			String request = (String) scale[2];
			assertEquals(request, receive((String) scale[1], request.length()));
			send((String) scale[1], (String) scale[3]);
			LinearLayout tiere = wiegung.findViewById(R.id.listEinzeltiere);
			waitTicking(() -> tiere.getChildCount() == 1);

			wiegung.findViewById(R.id.okButton).performClick();
			AlertDialog done = waitForAlert();
			assertEquals(wiegung.getString(R.string.message_save_wiegung_successful), messageOf(done).trim());
			done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Element gewogen = server.getStore().find("wiegung").get(server.getStore().find("wiegung").size() - 1);
			assertEquals(0, new BigDecimal((String) scale[5]).compareTo(new BigDecimal(server.getStore().text(gewogen, "wiegungen/einzeltierWiegung/gewicht"))));
		}
		assertEquals("900003", server.getStore().text(server.getStore().find("wiegung").get(1), "wiegungen/einzeltierWiegung/ohrmarke/omnummer"));
	}

	@Test
	public void kathreinReaderOverBluetoothFindsTheSowByHerTag() throws Exception {
		// Bayern: the Kathrein reader, paired over Bluetooth; the herd's tags carry the country code 040
		server.getStore().byId("sau", "12").getElementsByTagName("omPrefix").item(0).setTextContent("040");
		StartActivity start = startSynced("bayern", "com.dorrarel.spmobile.spv4.controller.MobileControllerBayern");
		start.findViewById(R.id.belegenButton).performClick();
		TierAuswahlActivity auswahl = next(TierAuswahlActivity.class);
		pickItem(auswahl.getString(R.string.label_reader_types), "Kathrein RFID-Reader");
		pickDevice(auswahl.getString(R.string.title_reader_devices), READER);
		waitTicking(() -> auswahl.getScanButton().getVisibility() == View.VISIBLE);

		// the scan button starts the reader's inventory; the reader answers with the tag 040 000000100201
		auswahl.getScanButton().performClick();
		assertEquals("5A07500011011AC4", hex(receive(READER, 8)));
		sendBytes(READER, "5A075000000000000004" + "0102100000004000" + "00");
		waitTicking(() -> "1002".equals(text(auswahl, R.id.saunrField)));
		next(BelegungActivity.class);
		assertEquals("1002", DataUtil.getCurrentSau().getSaunr());
	}

	@Test
	public void at288ReaderOfTheDefaultOrganisationFindsTheSowByHerTelegram() throws Exception {
		// the default organisation's AT288 reader over Bluetooth; the sow carries band 10020 of Beleg-Nr 1234567
		server.getStore().byId("sau", "12").getElementsByTagName("omLfdnr").item(0).setTextContent("10020");
		StartActivity start = startSynced("default", "");
		start.findViewById(R.id.belegenButton).performClick();
		TierAuswahlActivity auswahl = next(TierAuswahlActivity.class);
		pickDevice(auswahl.getString(R.string.title_reader_devices), READER);
		waitTicking(() -> socketConnected(READER));
		assertEquals(AT288Receiver.class.getName(), Configuration.get("omReceiver." + TierAuswahlActivity.class.getName()));

		// the reader starts reading and sends the tag: place 00, Beleg-Nr 1234567, band 10020
		send(READER, ">Af\r\n");
		waitTicking(() -> available(READER) == 0);
		send(READER, ">T00123456710020\r\n");
		waitTicking(() -> "1002".equals(text(auswahl, R.id.saunrField)));
		next(BelegungActivity.class);
	}

	@Test
	public void at288ReaderStoppedByItsTelegramOffersTheEarTagsReadForSaving() throws Exception {
		// the default organisation's ear-tag screen reads with the AT288 reader from ">Af" to ">A3"
		StartActivity start = startSynced("default", "");
		start.findViewById(R.id.omButton).performClick();
		TierAuswahlActivity auswahl = next(TierAuswahlActivity.class);
		pickDevice(auswahl.getString(R.string.title_reader_devices), READER);
		waitTicking(() -> socketConnected(READER));
		((TextView) auswahl.findViewById(R.id.saunrField)).setText("1004");
		auswahl.findViewById(R.id.saunrOkButton).performClick();
		OmErfassungActivity om = next(OmErfassungActivity.class);
		for (String telegram : new String[] { ">Af", ">T00123456790021", ">T00123456790022", ">A3" }) {
			send(READER, telegram + "\r\n");
			waitTicking(() -> available(READER) == 0);
		}
		assertTrue(messageOf(waitForAlert()).startsWith(om.getString(R.string.label_anz_om) + 2));
		assertEquals(2, ((ListView) om.findViewById(R.id.omList)).getAdapter().getCount());
	}

	@Test
	public void handheldUhfReaderStartedByItsKeyFindsTheSowWhoseServiceIsSaved() throws Exception {
		// EGZH: the handheld's UHF reader (vendor SDK stand-in) and its scan key
		StartActivity start = startSynced("egzh", "com.dorrarel.spmobile.spv4.controller.MobileControllerEGZH");
		start.findViewById(R.id.belegenButton).performClick();
		TierAuswahlActivity auswahl = next(TierAuswahlActivity.class);
		pickItem(auswahl.getString(R.string.label_reader_types), "IDTRONIC RFID-Reader");
		waitTicking(() -> auswahl.getScanButton().getVisibility() == View.VISIBLE);

		// the sow's tag lies on the reader; the user presses the device's right key
		UhfManager.putTag(new byte[] { 0, 0, 0, 0x10, 0x02, 0x01 });
		context.sendBroadcast(new Intent("android.rfid.FUN_KEY").putExtra("keyCode", IDTRONICKeyReceiver.BTN_RIGHT).putExtra("keydown", true));
		waitTicking(() -> "1002".equals(text(auswahl, R.id.saunrField)));
		BelegungActivity belegung = next(BelegungActivity.class);

		// the service of the sow found by her tag is saved
		AutoCompleteTextView eber1 = belegung.findViewById(R.id.eber1Auswahl);
		eber1.requestFocus();
		eber1.setText("Bodo");
		waitFor(() -> eber1.getAdapter().getCount() > 0);
		eber1.showDropDown();
		shadowOf(Looper.getMainLooper()).idle();
		// the keyboard hands the picked suggestion over
		eber1.onCommitCompletion(new CompletionInfo(0, 0, null));
		belegung.findViewById(R.id.okButton).performClick();
		assertEquals(belegung.getString(R.string.message_save_belegung_successful), messageOf(waitForAlert()).trim());
		java.util.List<Element> services = server.getStore().find("belegung", "sauid", "12");
		assertEquals("301", server.getStore().text(services.get(services.size() - 1), "eber1/id"));
	}

	@Test
	public void handheldUhfReaderStoppedByItsKeyShowsTheEarTagsReadForSaving() throws Exception {
		// SZVBW: the ear-tag screen reads with the handheld's UHF reader until its key stops it
		StartActivity start = startSynced("szvbw", "com.dorrarel.spmobile.spv4.controller.MobileControllerSZVBW");
		OmErfassungActivity om = openSau(start, R.id.omButton, "1004", OmErfassungActivity.class);
		waitTicking(() -> om.getScanButton().getVisibility() == View.VISIBLE);
		om.getScanButton().performClick();
		UhfManager.putTag(new byte[] { 0, 0x40, 0, 0, 0, (byte) 0x90, 0, 0x21 });
		UhfManager.putTag(new byte[] { 0, 0x40, 0, 0, 0, (byte) 0x90, 0, 0x22 });
		ListView list = om.findViewById(R.id.omList);
		waitTicking(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

		// the key stops the reader: the screen shows the count read
		context.sendBroadcast(new Intent("android.rfid.FUN_KEY").putExtra("keyCode", IDTRONICKeyReceiver.BTN_RIGHT).putExtra("keydown", true));
		assertTrue(messageOf(waitForAlert()).startsWith(om.getString(R.string.label_anz_om) + 2));
		assertFalse(IDTRONIC_UHFUtil.isScanning());
	}

	@Test
	public void serialLfReaderKeptAsTheScreensReaderFindsTheSowByHerTelegram() throws Exception {
		// no controller of this version offers the handheld's serial LF reader: it is the reader the screen kept
		server.getStore().byId("sau", "12").getElementsByTagName("omPrefix").item(0).setTextContent("040");
		StartActivity start = startSynced("default", "");
		Configuration.put("omReceiver." + TierAuswahlActivity.class.getName(), IDTRONICReceiver.class.getName());
		start.findViewById(R.id.belegenButton).performClick();
		TierAuswahlActivity auswahl = next(TierAuswahlActivity.class);
		waitTicking(() -> auswahl.getScanButton().getVisibility() == View.VISIBLE);

		// the reader sends its 30-byte telegram: the tag 040 000000100201, fields as reversed hex digits
		byte[] telegram = ("\u0002" + new StringBuilder("0000018769").reverse() + new StringBuilder("0028").reverse() + "\u001f\u001e" + "0000000000")
				.getBytes(StandardCharsets.US_ASCII);
		telegram = Arrays.copyOf(telegram, 30);
		for (int i = 1; i < 27; i++) {
			telegram[27] ^= telegram[i];
		}
		telegram[28] = (byte) ~telegram[27];
		telegram[29] = 0x03;
		auswahl.getScanButton().performClick();
		SerialPort.putBytes(telegram);
		waitTicking(() -> "1002".equals(text(auswahl, R.id.saunrField)));
		next(BelegungActivity.class);
		assertEquals("1002", DataUtil.getCurrentSau().getSaunr());
	}

	@Test
	public void boarsFromTheScannerAndTheCameraQrCodeAreSavedWithTheService() throws Exception {
		StartActivity start = startSynced("default", "");
		BelegungActivity belegung = openSau(start, R.id.belegenButton, "1002", BelegungActivity.class);
		TextView eber1 = belegung.findViewById(R.id.eber1Auswahl);
		TextView eber2 = belegung.findViewById(R.id.eber2Auswahl);
		eber1.requestFocus();

		// the handheld's built-in scanner: the app asks it to scan, it broadcasts the code it read
		belegung.findViewById(R.id.scanQrButton).performClick();
		assertTrue(shadowOf((Application) context).getBroadcastIntents().stream().anyMatch(i -> "com.rfid.SCAN_CMD".equals(i.getAction())));
		context.sendBroadcast(new Intent("com.rfid.SCAN").putExtra("data", "301".getBytes()));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(eber1.getText().toString().contains("Bodo"));
		assertTrue(eber2.hasFocus());

		// a device without that scanner scans with the camera (QRCodeActivity), whose result comes back
		IDTRONIC_QRCodeUtil.setIDTRONIC_Device(false);
		try {
			belegung.findViewById(R.id.scanQrButton).performClick();
			ShadowActivity.IntentForResult scan;
			do {
				scan = shadowOf(belegung).getNextStartedActivityForResult();
			} while (!QRCodeActivity.class.getName().equals(scan.intent.getComponent().getClassName()));
			shadowOf(belegung).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "302"));
		} finally {
			IDTRONIC_QRCodeUtil.setIDTRONIC_Device(true);
		}
		assertTrue(eber2.getText().toString().contains("Max"));

		belegung.findViewById(R.id.okButton).performClick();
		assertEquals(belegung.getString(R.string.message_save_belegung_successful), messageOf(waitForAlert()).trim());
		java.util.List<Element> services = server.getStore().find("belegung", "sauid", "12");
		Element saved = services.get(services.size() - 1);
		assertEquals("301", server.getStore().text(saved, "eber1/id"));
		assertEquals("302", server.getStore().text(saved, "eber2/id"));
	}

	@Test
	public void bluetoothLowEnergyScaleFoundByItsScanWeighsTheReadAnimal() throws Exception {
		BleScale ble = connectBleScale();
		MastGewichtActivity wiegung = ble.wiegung;
		BluetoothGatt gatt = ble.gatt;
		BluetoothGattCharacteristic notify = ble.notify;

		// take-over asks the scale ("SI"); it answers by notification
		wiegung.getTakeOverButton().performClick();
		assertEquals("SI\r\n", new String(shadowOf(gatt).getLatestWrittenBytes(), StandardCharsets.ISO_8859_1));
		notify(gatt, notify, "ST,GS     8.40 kg");
		// with a weight at hand, the tag the reader reads asks for the animal's weight
		UhfManager.putTag(new byte[] { 0, 0, 0, (byte) 0x90, 0, 4 });
		wiegung.getScanButton().performClick();
		waitTicking(() -> wiegung.getWeightReceiver().isDataAvailable() == false);
		notify(gatt, notify, "ST,GS     8.40 kg");
		LinearLayout tiere = wiegung.findViewById(R.id.listEinzeltiere);
		waitTicking(() -> tiere.getChildCount() == 1);

		wiegung.findViewById(R.id.okButton).performClick();
		assertEquals(wiegung.getString(R.string.message_save_wiegung_successful), messageOf(waitForAlert()).trim());
		Element gewogen = server.getStore().find("wiegung").get(0);
		assertEquals("900004", server.getStore().text(gewogen, "wiegungen/einzeltierWiegung/ohrmarke/omnummer"));
		assertEquals(0, new BigDecimal("8.4").compareTo(new BigDecimal(server.getStore().text(gewogen, "wiegungen/einzeltierWiegung/gewicht"))));
	}

	@Test
	public void bluetoothLowEnergyScaleKeepsAllDigitsOfAFatteningWeight() throws Exception {
		BleScale ble = connectBleScale();
		MastGewichtActivity wiegung = ble.wiegung;
		BluetoothGatt gatt = ble.gatt;
		BluetoothGattCharacteristic notify = ble.notify;

		wiegung.getTakeOverButton().performClick();
		notify(gatt, notify, "ST,GS    95.40 kg");
		UhfManager.putTag(new byte[] { 0, 0, 0, (byte) 0x90, 0, 4 });
		wiegung.getScanButton().performClick();
		waitTicking(() -> wiegung.getWeightReceiver().isDataAvailable() == false);
		notify(gatt, notify, "ST,GS    95.40 kg");
		LinearLayout tiere = wiegung.findViewById(R.id.listEinzeltiere);
		waitTicking(() -> tiere.getChildCount() == 1);
		wiegung.findViewById(R.id.okButton).performClick();
		assertEquals(wiegung.getString(R.string.message_save_wiegung_successful), messageOf(waitForAlert()).trim());
		Element gewogen = server.getStore().find("wiegung").get(0);
		assertEquals(0, new BigDecimal("95.4").compareTo(new BigDecimal(server.getStore().text(gewogen, "wiegungen/einzeltierWiegung/gewicht"))));
	}

	/** EGZH's fattening-weight screen with the IDTRONIC reader and a Kern IXC 100K-3 (BLE) scale found by its scan and connected. */
	private BleScale connectBleScale() {
		StartActivity start = startSynced("egzh", "com.dorrarel.spmobile.spv4.controller.MobileControllerEGZH");
		start.findViewById(R.id.mastGewichtButton).performClick();
		next(WiegungActivity.class).findViewById(R.id.addButton).performClick();
		MastGewichtActivity wiegung = next(MastGewichtActivity.class);
		pickItem(wiegung.getString(R.string.label_reader_types), "IDTRONIC RFID-Reader");
		pickItem(wiegung.getString(R.string.label_scale_types), "Kern IXC 100K-3 (BLE)");

		// the app scans for BLE scales; the scale advertises; the app lists what it found
		BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		waitTicking(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
		BluetoothDevice scale = adapter.getRemoteDevice(SCALE_BLE);
		shadowOf(scale).setName("IXC 100K-3");
		shadowOf(scale).setType(BluetoothDevice.DEVICE_TYPE_LE);
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(scale, -40, new byte[0]);
		pick(null, "IXC 100K-3(" + SCALE_BLE + ")");

		// the scale connects and offers its service: notifications on fff1, commands on fff2
		waitTicking(() -> !shadowOf(scale).getBluetoothGatts().isEmpty());
		BluetoothGatt gatt = shadowOf(scale).getBluetoothGatts().get(0);
		BluetoothGattService service = new BluetoothGattService(UUID.fromString(KernScalesWeightReceiverICX100K3_BLE.serviceUUID), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString(KernScalesWeightReceiverICX100K3_BLE.notifyUUID),
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(notify);
		service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(KernScalesWeightReceiverICX100K3_BLE.writerUUID),
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
		shadowOf(gatt).addDiscoverableService(service);
		shadowOf(gatt).notifyConnection(SCALE_BLE);
		waitTicking(() -> wiegung.getWeightReceiver().isConnected() && wiegung.getTakeOverButton().getVisibility() == View.VISIBLE);
		return new BleScale(wiegung, gatt, notify);
	}

	/** The screen, the scale's connection and its characteristic that notifies the readings. */
	private static final class BleScale {
		final MastGewichtActivity wiegung;
		final BluetoothGatt gatt;
		final BluetoothGattCharacteristic notify;

		BleScale(MastGewichtActivity wiegung, BluetoothGatt gatt, BluetoothGattCharacteristic notify) {
			this.wiegung = wiegung;
			this.gatt = gatt;
			this.notify = notify;
		}
	}

	// ---- the devices

	/** Like waitFor, but the app's clock runs too: its handlers retry and poll with delays. */
	private static void waitTicking(java.util.function.BooleanSupplier condition) {
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return condition.getAsBoolean();
		});
	}

	/** The Data-Scales reply: STX on its own, then the frame and ETX. */
	private static void sendFrame(String address, String frame) throws IOException {
		send(address, "\u0002");
		waitTicking(() -> available(address) == 0);
		send(address, frame + "\u0003");
	}

	/** A Data-Scales reply: status 00, flag 0, net/tara/gross at 22/30/38, at least 62 characters. */
	private static String dataScalesFrame(String gross) {
		StringBuilder f = new StringBuilder("000");
		while (f.length() < 22) {
			f.append(' ');
		}
		f.append(String.format("%8s%8s%8s", gross, "0,0", gross));
		while (f.length() < 62) {
			f.append(' ');
		}
		return f.toString();
	}

	private static BluetoothSocket socket(String address) {
		BluetoothSocket s = ShadowRfcommDevice.SOCKETS.get(address);
		assertNotNull("the app opened no channel to " + address, s);
		return s;
	}

	private static boolean socketConnected(String address) {
		BluetoothSocket s = ShadowRfcommDevice.SOCKETS.get(address);
		return s != null && s.isConnected();
	}

	/** The BLE scale notifies a value; the Bluetooth stack hands it to the app's GATT callback. */
	@SuppressWarnings("deprecation")
	private static void notify(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, String value) {
		characteristic.setValue(value.getBytes(StandardCharsets.ISO_8859_1));
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The device sends bytes (given in hex) over its channel. */
	private static void sendBytes(String address, String hex) throws IOException {
		send(address, new String(Tools.HexString2Bytes(hex), StandardCharsets.ISO_8859_1));
	}

	private static String hex(String bytes) {
		StringBuilder sb = new StringBuilder();
		for (char c : bytes.toCharArray()) {
			sb.append(String.format("%02X", (int) c));
		}
		return sb.toString();
	}

	/** The device sends bytes over its channel. */
	private static void send(String address, String data) throws IOException {
		OutputStream out = shadowOf(socket(address)).getInputStreamFeeder();
		out.write(data.getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
	}

	private static int available(String address) {
		try {
			return socket(address).getInputStream().available();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** What the app wrote to the device. */
	private static String receive(String address, int length) throws IOException {
		InputStream in = shadowOf(socket(address)).getOutputStreamSink();
		byte[] b = new byte[length];
		int n = 0;
		long end = System.currentTimeMillis() + 10000;
		while (n < length && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (in.available() > 0) {
				n += in.read(b, n, length - n);
			}
		}
		return new String(b, 0, n, StandardCharsets.ISO_8859_1);
	}

	/** The user picks a paired device in the app's list with that title. */
	private static void pickDevice(String title, String address) {
		pick(title, address);
	}

	/** The user picks the entry (e.g. a reader or scale type) in the app's list with that title. */
	private static void pickItem(String title, String item) {
		pick(title, item);
	}

	/** The user taps the entry in the latest shown list dialog (with that title, if one is given). */
	private static void pick(String title, String entry) {
		ListView[] found = new ListView[1];
		int[] at = new int[1];
		waitTicking(() -> {
			java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
			for (int i = shown.size() - 1; i >= 0; i--) {
				Dialog d = shown.get(i);
				ListView list = d.findViewById(R.id.deviceList);
				if (d instanceof AlertDialog && d.isShowing() && list != null
						&& (title == null || title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))) {
					for (int e = 0; e < list.getAdapter().getCount(); e++) {
						if (String.valueOf(list.getAdapter().getItem(e)).trim().startsWith(entry)) {
							found[0] = list;
							at[0] = e;
							return true;
						}
					}
				}
			}
			return false;
		});
		found[0].performItemClick(found[0].getAdapter().getView(at[0], null, found[0]), at[0], at[0]);
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ---- the user

	/** Starts the app as the user (the controller as an earlier login stored it) and syncs with the refresh button. */
	private StartActivity startSynced(String user, String controller) {
		login(user);
		DataUtil.saveConfiguration("mobile_controller", controller);
		StartActivity start = launch().get();
		start.findViewById(R.id.refreshButton).performClick();
		String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// the sync filter dialog of the controllers that ask for one: keep the preset filters
			if (d instanceof AlertDialog && d.isShowing() && d.findViewById(R.id.lineStatusNeu) != null) {
				((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
			return today.equals(Configuration.get("last_synch")) && (d == null || !d.isShowing());
		});
		return start;
	}

	/** Start screen button -> sow selection -> number typed -> the screen of the mode. */
	private static <T extends Activity> T openSau(StartActivity start, int button, String saunr, Class<T> screen) {
		start.findViewById(button).performClick();
		TierAuswahlActivity auswahl = next(TierAuswahlActivity.class);
		((TextView) auswahl.findViewById(R.id.saunrField)).setText(saunr);
		auswahl.findViewById(R.id.saunrOkButton).performClick();
		return next(screen);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The screen of that type the app started last, created as Android would (other started screens are passed by). */
	private static <T extends Activity> T next(Class<T> type) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		do {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent == null) {
				throw new AssertionError("no " + type.getSimpleName() + " started; dialog: " + messageOf(ShadowAlertDialog.getLatestAlertDialog()));
			}
		} while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()));
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return screen;
	}
}
