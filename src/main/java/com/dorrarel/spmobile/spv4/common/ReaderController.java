/*
 * Chooses and registers the Bluetooth reader receiver for an activity. Receiver classes listed in
 * MobileController are probed through a static isAvailable method. A receiver type already saved
 * in Configuration is registered directly; otherwise the only available one is taken, or the user
 * picks one in a dialog. doRegistration builds the receiver through a static getInstance factory,
 * stores it on the activity, registers it for the reader service broadcast, sets the connect
 * button and saves the choice. Every receiver class must therefore offer static isAvailable,
 * getTypeName and getInstance methods, or the reflective calls throw.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.rfid.BluetoothReceiver;
import com.dorrarel.spmobile.spv4.rfid.BluetoothService;
import com.dorrarel.spmobile.spv4.rfid.IOMBaseActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReaderController {

	private static final String TAG = ReaderController.class.getSimpleName();

	/**
	 * Registriert den konfigurierten Receiver
	 * 
	 * @param context
	 * @param activity
	 * @param mode Mode um entsprechenden Receiver zu speichern
	 * @param showSaveSettingsButton
	 */
	public static void registerReceiver(Context context, IOMBaseActivity activity, int mode, boolean showSaveSettingsButton) {
		// Every failure, including reflection errors and the BusinessException for no available
		// receiver, is logged and shown as a dialog rather than passed to the caller.
		try {
			Class<BluetoothReceiver> receiverType = Configuration.getOMReceiver(activity);

			List<Class> lstAvailableReceivers = new ArrayList<Class>();

			if (MobileController.getInstance().getOmReceiver() != null) {
				// Prüfe ob alle Receiver verfügbar sind
				for (Class<BluetoothReceiver> clsReceiver : MobileController.getInstance().getOmReceiver()) {

					// isAvailable is invoked with a null target, so it must be static and return a
					// Boolean.
					Method method = clsReceiver.getMethod("isAvailable");
					Boolean available = (Boolean) method.invoke(null);

					if (available == true) {
						lstAvailableReceivers.add(clsReceiver);
					}
				}

				// Reader Auswahl ausblenden wenn nur ein Receiver verfügbar ist
				View readerSelectionButton = ((Activity) activity).findViewById(R.id.readerSelectionButton);
				// With zero or one available receiver there is nothing to choose, so the selection
				// button is hidden.
				if (lstAvailableReceivers.size() <= 1 && readerSelectionButton != null) {

					readerSelectionButton.setVisibility(View.INVISIBLE);
				}
			}

			// A saved receiver type is registered without consulting the availability list; that
			// list is only used when nothing was saved.
			if (receiverType != null) {
				doRegistration(context, activity, mode, receiverType, MobileController.getInstance().getOmLength(), showSaveSettingsButton);
			} else {
				// Connect and scan controls are hidden until a receiver is chosen; doRegistration
				// shows the connect button again if the new receiver is not connected.
				if (activity.getReaderConnectionButton() != null) {
					activity.getReaderConnectionButton().setVisibility(View.INVISIBLE);
				}

				if (activity.getScanButton() != null) {
					activity.getScanButton().setVisibility(View.INVISIBLE);
				}

				if (activity.getStopScanButton() != null) {
					activity.getStopScanButton().setVisibility(View.GONE);
				}

				showOMReceivers(context, activity, mode, showSaveSettingsButton, lstAvailableReceivers);
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage(), ex);
			DialogUtil.showDialog((Activity) activity, ex.getMessage());
		}
	}

	/**
	 * Entry point that rebuilds the availability list before offering the choice, for use when no
	 * list has been built yet.
	 */
	public static void showOMReceivers(Context context, IOMBaseActivity activity, int mode, boolean showSaveSettingsButton) throws Exception {
		List<Class> lstAvailableReceivers = new ArrayList<Class>();

		if (MobileController.getInstance().getOmReceiver() != null) {
			// Prüfe ob alle Receiver verfügbar sind
			for (Class<BluetoothReceiver> clsReceiver : MobileController.getInstance().getOmReceiver()) {

				Method method = clsReceiver.getMethod("isAvailable");
				Boolean available = (Boolean) method.invoke(null);

				if (available == true) {
					lstAvailableReceivers.add(clsReceiver);
				}
			}

			// Reader Auswahl ausblenden wenn nur ein Receiver verfügbar ist
			View readerSelectionButton = ((Activity) activity).findViewById(R.id.readerSelectionButton);
			if (lstAvailableReceivers.size() <= 1 && readerSelectionButton != null) {

				readerSelectionButton.setVisibility(View.INVISIBLE);
			}
		}

		showOMReceivers(context, activity, mode, showSaveSettingsButton, lstAvailableReceivers);
	}

	public static void showOMReceivers(Context context, IOMBaseActivity activity, int mode, boolean showSaveSettingsButton,
			List<Class> lstAvailableReceivers) throws Exception {
		// Auswahl wenn verschiedene Receiver vorhanden sind
		if (lstAvailableReceivers.size() > 1
				&& ((Activity) activity).findViewById(R.id.readerSelectionButton) != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					(Activity) activity);

			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.device_list, null);

			builder.setView(view);
			builder.setCancelable(false);
			builder.setTitle(context.getString(R.string.label_reader_types));
			builder.setNegativeButton(R.string.button_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// just hide the dialog
						}
					});

			final Dialog dialog = builder.create();

			ListView lstDevices = (ListView) view
					.findViewById(R.id.deviceList);

			List<String> lstDeviceValues = new ArrayList<String>();
			Method method = null;
			for (Class clsAvailableReceiver : lstAvailableReceivers) {
				// TypeName von Klasse holen
				method = clsAvailableReceiver.getMethod("getTypeName");
				String typeName = (String) method.invoke(null);

				// The active receiver's type name gets an "X " prefix and the others three spaces,
				// so the names line up and the current one is marked.
				if (activity.getOMReceiver() != null
						&& activity.getOMReceiver().getClass()
								.equals(clsAvailableReceiver)) {
					typeName = "X " + typeName;
				} else {
					typeName = "   " + typeName;
				}

				lstDeviceValues.add(typeName);
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_list_item_1, lstDeviceValues);
			lstDevices.setAdapter(adapter);
			lstDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> a, View v, int position, long id) {
					try {
						// The dialog is dismissed before switching, so it closes even if the
						// switch throws.
						dialog.dismiss();

						// Verbindung aufheben und Settings löschen
						if (activity.getOMReceiver() != null) {
							if (activity.getOMReceiver().isConnected()) {
								activity.getOMReceiver().disconnect();
								Configuration.deleteOMReceiver(activity);
								Configuration.deleteReaderAddress(activity);
							}

							((Activity) activity).unregisterReceiver(activity.getOMReceiver());
						}

						// position indexes lstAvailableReceivers directly because lstDeviceValues
						// was built from it in the same order.
						doRegistration(context, activity, mode, lstAvailableReceivers.get(position), MobileController.getInstance().getOmLength(),
								showSaveSettingsButton);

						// A receiver picked by hand connects straight away.
						activity.getOMReceiver().connectToDevice();

					} catch (Exception ex) {
						DialogUtil.showDialog((Activity) activity, ex.getMessage());
					}
				}
			});
			dialog.show();
		} else if (lstAvailableReceivers.size() == 1 || (lstAvailableReceivers.size() > 0 && ((Activity) activity).findViewById(R.id.readerSelectionButton) == null)) {
			doRegistration(context, activity, mode, lstAvailableReceivers.get(0), MobileController.getInstance().getOmLength(),
					showSaveSettingsButton);
		} else {
			// Reached when no receiver is available at all.
			throw new BusinessException(context.getString(R.string.error_om_receiver_missing));
		}

	}

	/**
	 * Führt die Registration des Receiver durch
	 * 
	 * @param context
	 * @param activity
	 * @param mode
	 * @param clsReceiver
	 * @throws NoSuchMethodException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	private static void doRegistration(Context context, IOMBaseActivity activity, int mode, Class<BluetoothReceiver> clsReceiver, int omLength,
			boolean showSaveSettingsButton) throws Exception {

		// getInstance must take exactly (Context, IOMBaseActivity, int, int, boolean); mode,
		// omLength and the settings flag are passed through unchanged.
		Method m = clsReceiver.getMethod("getInstance", Context.class, IOMBaseActivity.class, int.class, int.class, boolean.class);

		BluetoothReceiver readerReceiver = (BluetoothReceiver) m.invoke(null, context, activity, mode, omLength, showSaveSettingsButton);

		activity.setOMReceiver(readerReceiver);

		// From API level 26 on, the receiver is registered through the overload that takes a flags
		// argument, here marked exported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			((Activity) activity).registerReceiver(readerReceiver, new IntentFilter(BluetoothService.INTENT_READER_SERVICE), Context.RECEIVER_EXPORTED);
		} else {
			((Activity) activity).registerReceiver(readerReceiver, new IntentFilter(BluetoothService.INTENT_READER_SERVICE));
		}

		// The connect button is visible only while the new reader is not connected.
		if (readerReceiver.isConnected()) {
			if (activity.getReaderConnectionButton() != null) {
				activity.getReaderConnectionButton().setVisibility(View.INVISIBLE);
			}
		} else {
			if (activity.getReaderConnectionButton() != null) {
				activity.getReaderConnectionButton().setVisibility(View.VISIBLE);
			}
		}

		// Saving lets the next registerReceiver call find this type in Configuration and skip the
		// choice.
		Configuration.saveOMReceiver(activity, readerReceiver);
	}
}
