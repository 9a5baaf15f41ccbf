/*
 * Connects a WeightBaseActivity to a scale by choosing a BluetoothReceiver class, creating its
 * instance by reflection, registering it for the scale service broadcast and storing the choice in
 * Configuration. registerReceiver is the entry point. If Configuration already names a receiver
 * class, that class is registered directly. Otherwise the scale buttons are hidden and
 * showWeightReceivers takes over. That method offers a list dialog when MobileController lists two
 * or more receiver classes, registers the class directly when there is exactly one, and throws a
 * BusinessException when there are none. Every receiver class must provide static getTypeName()
 * and getInstance(Context, WeightBaseActivity, int) methods, which are looked up by name.
 */
package com.dorrarel.spmobile.spv4.common;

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
import com.dorrarel.spmobile.spv4.rfid.WeightBaseActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ScaleController {

    private static final String TAG = "ScaleController";
    
    /**
     * Errors from the lookup, reflection or registration are logged and shown in a dialog rather
     * than passed to the caller.
     */
    public static void registerReceiver(Context applicationContext, WeightBaseActivity parentActivity, int weightLevel){
        try{
            @SuppressWarnings("unchecked")
            Class<BluetoothReceiver> cls = Configuration.getWeightReceiver(parentActivity);
            if(cls != null){
                doRegistration(applicationContext, parentActivity, weightLevel, cls);
            }else{
                // With no stored receiver the connection, take-over and zero-point buttons are
                // hidden; doRegistration makes the connection button visible again if the chosen
                // receiver is not connected.
                if(parentActivity.getConnectionButton() != null){
                    parentActivity.getConnectionButton().setVisibility(View.INVISIBLE);
                }
                if(parentActivity.getTakeOverButton() != null){
                    parentActivity.getTakeOverButton().setVisibility(View.INVISIBLE);
                }
                if(parentActivity.getZeroPointButton() != null){
                    parentActivity.getZeroPointButton().setVisibility(View.INVISIBLE);
                }
                showWeightReceivers(applicationContext, parentActivity, weightLevel);
            }
        }catch (Exception ex) {
            Log.e(TAG, ex.getMessage(),ex);
            DialogUtil.showDialog(parentActivity, ex.getMessage());
        }
    }

    public static void showWeightReceivers(final Context applicationContext, final WeightBaseActivity parentActivity, final int weightLevel) throws Exception{
        // The null check must come first because the same array is read again for its length and
        // entries; a null or empty array ends in the BusinessException below.
        if(MobileController.getInstance().getWeightReceiver() != null && MobileController.getInstance().getWeightReceiver().length > 1){
                    // Der Benutzer soll zwischen den einzelnen Waagentypen auswaehlen.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
                    View root = LayoutInflater.from(parentActivity).inflate(R.layout.device_list, null);
                    builder.setView(root);
                    // Not cancelable, so the dialog closes only through the cancel button or a
                    // list choice.
                    builder.setCancelable(false);
                    builder.setTitle(parentActivity.getString(R.string.label_scale_types));
                    // Cancelling does nothing more, so any receiver already on the activity stays
                    // as it is.
                    builder.setNegativeButton(R.string.button_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                    });
                    final AlertDialog dialog = builder.create();
                    final ListView deviceList = (ListView) root.findViewById(R.id.deviceList);
                    
                    List<String> devName = new ArrayList<String>();
                    // One label is built per class in array order, so a clicked list position maps
                    // straight back to the same index of getWeightReceiver() in the click handler.
                    for(Class<BluetoothReceiver> cls : MobileController.getInstance().getWeightReceiver()){
                        Method m = cls.getMethod("getTypeName");
                        String name = (String)m.invoke(null);
                        // The active receiver type is marked with a leading "X " and the others
                        // get three spaces. With type names A and B and B active, the list shows "
                        // A" and "X B".
                        if(parentActivity.getWeightReceiver() != null && parentActivity.getWeightReceiver().getClass().equals(cls)){
                            name="X " + name;
                        }else{
                            name="   " + name;
                        }
                        devName.add(name);
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(parentActivity,
                            android.R.layout.simple_list_item_1, devName);
                    deviceList.setAdapter(adapter);
                    deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemView,
                                int position, long id) {
                            try{
                                dialog.dismiss();
                                // Wenn der Benutzer das Geraet wechselt soll die Verbindung getrennt werden.
                                if(parentActivity.getWeightReceiver() != null){
                                    if(parentActivity.getWeightReceiver().isConnected()){
                                        parentActivity.getWeightReceiver().disconnect();
                                        // Wenn der Benutzer das Geraet wechselt wird die Konfig Datei wieder geloescht.
                                        Configuration.deleteWeightReceiver(parentActivity);
                                        Configuration.deleteScaleAddress(parentActivity);
                                    }
                                    // The old receiver is unregistered whether or not it was
                                    // connected, so the activity never listens with two receivers
                                    // at once.
                                    parentActivity.unregisterReceiver(parentActivity.getWeightReceiver());
                                }
                                Class<BluetoothReceiver> cls = MobileController.getInstance().getWeightReceiver()[position];
                                // doRegistration replaces the activity's receiver first, so the
                                // following connectToDevice acts on the newly chosen one.
                                doRegistration(applicationContext, parentActivity, weightLevel, cls);
                                parentActivity.getWeightReceiver().connectToDevice();
                            }catch (Exception ex) {
                                DialogUtil.showDialog(parentActivity, ex.getMessage());
                            }
                        }
                    });
                    dialog.show();
        }else if(MobileController.getInstance().getWeightReceiver() != null && MobileController.getInstance().getWeightReceiver().length == 1){
            // A single configured class is registered without asking, and unlike a list choice no
            // connection is started.
            doRegistration(applicationContext, parentActivity, weightLevel, MobileController.getInstance().getWeightReceiver()[0]);
        }else{
            throw new BusinessException(parentActivity.getString(R.string.error_weight_receiver_missing));
        }
                
    }

    @SuppressWarnings("unchecked")
    private static void doRegistration(Context applicationContext, WeightBaseActivity parentActivity, int weightLevel, Class<BluetoothReceiver> cls) throws Exception {
        BluetoothReceiver receiver = null;
        // getInstance is invoked with a null target, so it must be static; any reflection failure
        // propagates to the caller.
        Method method = cls.getMethod("getInstance", Context.class, WeightBaseActivity.class, int.class);
        receiver = (BluetoothReceiver)method.invoke(null, applicationContext, parentActivity, weightLevel);
        parentActivity.setWeightReceiver(receiver);
        // On API 26 and later the overload with flags registers the receiver as not exported, so
        // other apps cannot send it broadcasts; older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            parentActivity.registerReceiver(receiver, new IntentFilter(BluetoothService.INTENT_SCALE_SERVICE), Context.RECEIVER_NOT_EXPORTED);
        } else {
            parentActivity.registerReceiver(receiver, new IntentFilter(BluetoothService.INTENT_SCALE_SERVICE));
        }
        // The connection button is visible only while the receiver is not connected, so the user
        // can start a connection.
        if(receiver.isConnected()){
            if (parentActivity.getConnectionButton() != null)
                parentActivity.getConnectionButton().setVisibility(View.INVISIBLE);
        }else{
            if (parentActivity.getConnectionButton() != null)
                parentActivity.getConnectionButton().setVisibility(View.VISIBLE);
        }
        
        Configuration.saveWeightReceiver(parentActivity, receiver);
    }
}
