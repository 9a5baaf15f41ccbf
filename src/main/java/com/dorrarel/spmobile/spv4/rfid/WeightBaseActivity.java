/*
 * Base for activities that show weights from a Bluetooth scale. In onResume, when the subclass has
 * a connection button, it registers the scale receiver through ScaleController and shows a scale
 * selection button when MobileController lists more than one weight receiver. In onStop, the
 * receiver held in weightReceiver, set through setWeightReceiver, is disconnected and
 * unregistered. Subclasses supply the connect, take-over and zero-point buttons and the callbacks
 * for weights, missing weights and reader data.
 */
package com.dorrarel.spmobile.spv4.rfid;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.ScaleController;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.OmDTO;

import java.math.BigDecimal;

public abstract class WeightBaseActivity extends Activity {

	private final static String TAG = WeightBaseActivity.class.getSimpleName();

	// the scan mode
	int scanMode = 1;

	// the weight receiver object
	BluetoothReceiver weightReceiver;
	private Button scaleSelectionButton;
	
	@Override
	protected void onResume() {
		
		try {
			super.onResume();
			
			// Activities without a connection button never register a scale receiver.
			if (this.getConnectionButton() != null) {
				// register the listener for broadcast messages
				ScaleController.registerReceiver(super.getApplicationContext(), this, scanMode);
				
				scaleSelectionButton = (Button)findViewById(R.id.scaleSelectionButton);
				if (scaleSelectionButton != null) {
					// With one weight receiver or none, the selection button is hidden.
					if ((MobileController.getInstance().getWeightReceiver() != null) && (MobileController.getInstance().getWeightReceiver().length > 1)) {
						scaleSelectionButton.setVisibility(View.VISIBLE);

						scaleSelectionButton.setOnClickListener(new View.OnClickListener() {
	
							@Override
							public void onClick(View view) {
								try {
									// Errors while listing receivers are logged and shown as a
									// dialog.
									ScaleController.showWeightReceivers(getApplicationContext(), WeightBaseActivity.this, scanMode);
								}
								catch(Exception e) {
									Log.e(TAG, e.getMessage(), e);
									DialogUtil.showDialog(WeightBaseActivity.this, e.getMessage());
								}
							}
						});
					}
					else {
						scaleSelectionButton.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
		catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			DialogUtil.showDialog(this, e.getMessage());
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();

		if (weightReceiver != null) {
			// Both the Bluetooth link and the broadcast registration end when the activity stops.
			weightReceiver.disconnect();
			unregisterReceiver(weightReceiver);
		}
	}

	public int getScanMode() {
		return scanMode;
	}

	public void setScanMode(int scanMode) {
		this.scanMode = scanMode;
	}

	public BluetoothReceiver getWeightReceiver() {
		return weightReceiver;
	}

	public void setWeightReceiver(BluetoothReceiver weightReceiver) {
		this.weightReceiver = weightReceiver;
	}

	/**
	 * A subclass may return null for any of these buttons; the receiver checks for null before
	 * using them.
	 */
	public abstract ImageButton getConnectionButton();

	public abstract ImageButton getTakeOverButton();

	public abstract ImageButton getZeroPointButton();

	/**
	 * The receiver shown here calls this with the gross weight parsed from each weight reply.
	 */
	public abstract void handleWeightData(BigDecimal weight);

	public abstract void handleNoWeightAvailable();

	public abstract void handleOMData(OmDTO data);
}
