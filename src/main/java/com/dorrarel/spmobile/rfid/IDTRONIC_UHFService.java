/*
 * Runs the UHF tag reader as a bound service around the UhfManager singleton. Binding calls
 * start() to obtain the manager, and scan() either starts one long-lived worker thread or re-arms
 * the existing one. The worker polls manager.inventoryRealTime() and broadcasts each tag's EPC as
 * a hex String, or a no-tag notice, on BluetoothService.INTENT_READER_SERVICE. runFlag, the
 * listenerThread reference and mode are shared between the service and its worker; Close() clears
 * them and releases the manager.
 */
package com.dorrarel.spmobile.rfid;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import cn.pda.serialport.Tools;

import com.handheld.UHF.UhfManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class IDTRONIC_UHFService extends Service {
    public static final String INTENT_IDTRONIC_UHF_SERVICE = "com.dorrarel.spmobile.spv4.rfid.intentIdTronicUhfService";
    private final String TAG = IDTRONIC_UHFService.class.getSimpleName();
    private IBinder mBinder = new IDTRONIC_UHFServiceBinder();
    private static Context context;
    /**
     * Read by the worker for each batch: 1 broadcasts only the first tag of a batch, any other
     * value broadcasts every tag in it.
     */
    private int mode = 1; //0 alle UEID's einlesen 1 naechster
    private UhfManager manager;
    /**
     * volatile because scan() and Close() change these on the caller's thread while the worker
     * reads them in its loop.
     */
    private volatile ListenerThread listenerThread = null;
    private volatile boolean runFlag = false;

    public IDTRONIC_UHFService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        start();
        return mBinder;
    }

    public void start() {
        try {
            // Failures, including an UnsatisfiedLinkError from native code that fails to link, are
            // only logged; manager is then not set.
            manager = UhfManager.getInstance();

        } catch (SecurityException e) {
            Log.e(TAG, "error starting IDTRONICService", e);
        } catch (Exception e) {
            Log.e(TAG, "error starting IDTRONICService", e);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "error starting IDTRONICService", e);
        }
    }

    public boolean Close() {
        // Clearing runFlag and nulling listenerThread each end the worker's outer loop.
        if (listenerThread != null) {
            runFlag = false;
        }
        if (manager != null) {
            manager.close();
        }
        manager = null;
        listenerThread = null;
        return true;
    }

    public void scan(int timeout) {
        Intent broadcast = new Intent(BluetoothService.INTENT_READER_SERVICE);
        broadcast.putExtra(BluetoothService.ACTION_START_SCAN, "true");
        sendBroadcast(broadcast);
        // Only one worker runs at a time: the first call starts it with scanFlag set, and later
        // calls only set scanFlag so the running thread performs one more scan.
        if (listenerThread == null) {
            listenerThread = new ListenerThread(timeout);
            listenerThread.start();
        } else
            listenerThread.startScan();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Klasse Verwaltet das Lesen der Tags vom UHF Reader
     */
    class ListenerThread extends Thread {


        private int timeout;
        private volatile boolean scanFlag = false;

        public ListenerThread(int timeout) {
            this.timeout = timeout;
        }

        public void startScan() {
            scanFlag = true;
        }

        public void stopScan() {
            scanFlag = false;
        }

        @Override
        public void run() {
            try {
                startListening();

            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

        private void startListening() throws IOException {
            runFlag = true;
            scanFlag = true;
            // The identity check stops this thread once Close() or a new worker replaces
            // listenerThread, even if runFlag is set again.
            while (runFlag && listenerThread == this) {


                // Each time scanFlag is set, one scan runs and stopScan() clears the flag, so the
                // thread does nothing until the next scan() call.
                if (scanFlag) {
                    int counter = 0;
                    List<String> UIDList = new ArrayList<String>();
                    boolean stopScan = true;
                    // Polls every 20 ms. A non-empty batch is broadcast and ends the scan; ten
                    // empty polls in a row end it with a no-tag broadcast, while nine empty polls
                    // followed by a hit still report the tag.
                    while (stopScan) {
                        counter++;
                        List<byte[]> tagList = manager.inventoryRealTime();
                        if (tagList != null && !tagList.isEmpty()) {
                            stopScan = false;
                            for (byte[] tag : tagList) {
                                // Bytes2HexString is given the full tag length, so the whole EPC
                                // is broadcast.
                                String strEPC = Tools.Bytes2HexString(tag, tag.length);
                                sendMessage(strEPC);

                                // In mode 1 the loop leaves after the first tag; otherwise every
                                // tag is sent, repeats included, and distinct ones are also
                                // collected in UIDList.
                                if (mode == 1)
                                    break;
                                if (!UIDList.contains(strEPC))
                                    UIDList.add(strEPC);

                            }
                        } else if ((counter == 10) || (UIDList.size() == 30)) {
                            sendNoTagFound();
                            stopScan = false;
                        }
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    stopScan();
                }
            }
        }


        /**
         * Tag data goes out as a String extra, which the UHF receiver reads back with
         * getSerializableExtra.
         */
        private void sendMessage(String message) {
            Log.i(TAG, "data received: " + message);
            Intent broadcast = new Intent(BluetoothService.INTENT_READER_SERVICE);
            broadcast.putExtra(BluetoothService.ACTION_DATA_RECEIVED, message);
            sendBroadcast(broadcast);
        }

        /**
         * The empty String extra is non-null, which is all the receiver checks.
         */
        private void sendNoTagFound() {
            Log.i(TAG, "no tag found: ");
            Intent broadcast = new Intent(BluetoothService.INTENT_READER_SERVICE);
            broadcast.putExtra(BluetoothService.ACTION_NO_DATA_RECEIVED, "");
            sendBroadcast(broadcast);
        }

        /**
         * Ueberprueft den uebergebenen Puffer auf gueltigkeit
         *
         * @param buffer Byte array welches die Scannerdaten beinhaltet
         * @return boolean
         */
        private boolean checkByte(byte[] buffer) {
            byte xor = 0;

            for (int index = 1; index < 27; index++) {
                xor = (byte) (xor ^ buffer[index]);
            }

            return buffer[0] == (byte) 2 && buffer[27] == xor && buffer[27] == ~buffer[28] && (buffer[29] == (byte) 3 || buffer[29] == (byte) 7);

        }

        /**
         * Verarbeitung der Daten aus den Puffer
         *
         * @param DT byte array
         * @return IDTRONICDataModel
         */
        private IDTRONICDataModel getData(byte[] DT) {
            IDTRONICDataModel BltData = new IDTRONICDataModel();
            byte[] d1 = new byte[10];
            byte[] d2 = new byte[4];
            byte[] d3 = new byte[4];
            byte[] d4 = new byte[6];
            System.arraycopy(DT, 1, d1, 0, 10);
            System.arraycopy(DT, 11, d2, 0, 4);
            BltData.DataBlock = (byte) (DT[15] - (byte) 30);
            BltData.AnamalFlag = (byte) (DT[16] - (byte) 30);
            System.arraycopy(DT, 17, d3, 0, 4);
            System.arraycopy(DT, 21, d4, 0, 6);
            for (int i = 0; i < 10; i++) {
                BltData.ID[i] = d1[9 - i];
            }
            for (int i = 0; i < 4; i++) {
                BltData.Country[i] = d2[3 - i];
            }
            for (int i = 0; i < 4; i++) {
                BltData.Reserved[i] = d3[3 - i];
            }
            for (int i = 0; i < 6; i++) {
                BltData.Extend[i] = d4[5 - i];
            }
            try {
                String str = new String(BltData.ID, "ASCII");
                BltData.ID = Tools.HexString2Bytes(str);
                str = new String(BltData.Country, "ASCII");
                BltData.Country = Tools.HexString2Bytes(str);
                str = new String(BltData.Reserved, "ASCII");
                BltData.Reserved = Tools.HexString2Bytes(str);
                str = new String(BltData.Extend, "ASCII");
                BltData.Extend = Tools.HexString2Bytes(str);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (DT[29] == 3)
                BltData.Type = "FDX-B";
            if (DT[29] == 7)
                BltData.Type = "HDX";
            return BltData;
        }
    }

    public class IDTRONIC_UHFServiceBinder extends Binder {
        /**
         * Lets a client in the same process reach this service directly through the binder from
         * onBind.
         */
        public IDTRONIC_UHFService getServiceInstance() {
            return IDTRONIC_UHFService.this;
        }
    }

    public boolean isConnected() {
        // True once start() has obtained the manager, until Close() clears it.
        return manager != null;
    }
}
