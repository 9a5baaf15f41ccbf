/*
 * Drives a serial-port low-frequency tag reader as a bound Android service. Binding calls start(),
 * which opens the port and switches on the supply line chosen by Power. scan() then starts a
 * worker that waits for a 30-byte frame and validates it. The worker broadcasts either the decoded
 * IDTRONICDataModel or a no-data notice on BluetoothService.INTENT_READER_SERVICE. The port, its
 * input stream and the settings are static, so every instance and worker shares them; the stream
 * is fetched only on the first scan after each start().
 */
package com.dorrarel.spmobile.rfid;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import cn.pda.serialport.SerialPort;
import cn.pda.serialport.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class IDTRONICService extends Service {
    /**
     * Static settings read when start() opens the port; Port and BaudRate go straight to the
     * SerialPort constructor.
     */
    public static int BaudRate = 9600;
    public static int Port = 13;
    /**
     * Close() reads Power again to pick the line it switches off, so changing it between start()
     * and Close() switches off a different line than the one switched on.
     */
    public static int Power = 1;//0: power3v3on
    //  1: power_5Von
    //  2: scaner_poweron
    //  3: psam_poweron
    //  4: rfid_poweron
    public static final String INTENT_IDTRONIC_SERVICE = "com.dorrarel.spmobile.spv4.rfid.intentIdTronicService";
    private final String TAG = IDTRONICService.class.getSimpleName();
    private IBinder mBinder = new IDTRONICServiceBinder();
    private static SerialPort mSerialPort;
    public static int LF = 1004;
    private static Context context;
    /**
     * Fetched from the port on the first scan after start() and reused by later scans.
     */
    private static InputStream mInputStream;

    public IDTRONICService() {
        super();
    }


    @Override
    public IBinder onBind(Intent intent) {
        start();

        return mBinder;
    }

    public void start() {
        try {
            mSerialPort = new SerialPort();
            mSerialPort = new SerialPort(Port, BaudRate, 0);
            // Reset so the next scan fetches the stream of the port just opened rather than one
            // from an earlier start().
            mInputStream = null;
            int powerInt = Power;
            // Values 0 to 4 each enable one supply line; any other value enables none.
            switch (powerInt) {
                case 0:
                    mSerialPort.power3v3on();
                    break;
                case 1:
                    mSerialPort.power_5Von();
                    break;
                case 2:
                    mSerialPort.scaner_poweron();
                    break;
                case 3:
                    mSerialPort.psam_poweron();
                    break;
                case 4:
                    mSerialPort.rfid_poweron();
                    break;
                default:
                    break;
            }
        } catch (SecurityException e) {
            Log.e(TAG, "error starting IDTRONICService", e);
        } catch (IOException e) {
            Log.e(TAG, "error starting IDTRONICService", e);
        }
    }

    public boolean Close() {
        // Closes the port number held in Port, then switches off the line matching Power and then
        // the RFID line as well; every path that returns reports true.
        if (mSerialPort != null) {
            mSerialPort.close(Port);
        }
        int powerInt = Power;
        switch (powerInt) {
            case 0:
                mSerialPort.power_3v3off();
                break;
            case 1:
                mSerialPort.power_5Voff();
                break;
            case 2:
                mSerialPort.scaner_poweroff();
                break;
            case 3:
                mSerialPort.psam_poweroff();
                break;
            case 4:
                mSerialPort.rfid_poweroff();
                break;
            default:
                break;
        }
        mSerialPort.rfid_poweroff();
        return true;
    }

    public void scan(int timeout) {
        // Announces the scan so the receiver can show its scanning notice, then starts a fresh
        // worker; each call gets its own thread, and the timeout is in milliseconds.
        Intent broadcast = new Intent(BluetoothService.INTENT_READER_SERVICE);
        broadcast.putExtra(BluetoothService.ACTION_START_SCAN, "true");
        sendBroadcast(broadcast);
        ListenerThread listenerThread = new ListenerThread(timeout);
        listenerThread.start();
    }

    /**
     * Drains bytes already waiting, in 4096-byte reads until available() reports none, so a later
     * scan does not mistake stale bytes for a new frame; mInputStream must already be set.
     */
    public void ClearBuffer() {
        try {
            while (mInputStream.available() > 0) {
                mInputStream.read(new byte[4096]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Klasse Verwaltet das Lesen der Scannerdaten aus dem InputStream
     */
    class ListenerThread implements Runnable {

        private final AtomicBoolean running = new AtomicBoolean(false);
        private Thread worker;
        private int timeout;

        public ListenerThread(int timeout) {
            this.timeout = timeout;
        }

        /**
         * Runs the polling loop on a separate Thread so the sleeps and reads stay off the caller's
         * thread.
         */
        public void start() {
            worker = new Thread(this);
            worker.start();
        }

        public void stop() {
            running.set(false);

        }

        /**
         * Any exception, such as a failed stream fetch, is logged and ends the worker without any
         * broadcast.
         */
        @Override
        public void run() {
            try {
                startListening();

            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

        private void startListening() throws IOException {

            running.set(true);

            long startMillis = System.currentTimeMillis();

            int size = 0;

            byte[] buffer = new byte[128];
            // The first scan after start() takes the stream from the port; later scans discard
            // leftover bytes first.
            if (mInputStream == null) {
                mInputStream = mSerialPort.getInputStream();
            } else
                ClearBuffer();
            while (true) {
                // Compares wall-clock milliseconds, so with 5000 the loop gives up about five
                // seconds after startMillis.
                if (System.currentTimeMillis() - startMillis > timeout)
                    break;
                try {
                    int available = mInputStream.available();
                    // Waits in 20 ms steps until a full 30-byte frame may be present; an
                    // IOException here is printed and polling continues until the timeout.
                    if (available < 30) {
                        Thread.sleep(20);
                        continue;
                    }

                    // Reads everything pending in one call; size is the count actually read, which
                    // can be below available.
                    buffer = new byte[available];

                    size = mInputStream.read(buffer);
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.e(TAG, e.toString());
                }
            }

            // Keeps only the newest 30 bytes: with 45 bytes read, bytes 15 to 44 become the frame.
            // After a timeout the untouched 128-byte buffer is trimmed too, but size is still 0,
            // so the check below fails before checkByte runs.
            if (buffer.length > 30) {
                byte[] result = new byte[30];
                System.arraycopy(buffer, buffer.length - 30, result, 0, 30);
                buffer = result;
            }

            // Both the byte count and the frame check must pass; anything else, including a
            // timeout, leads to the no-data broadcast.
            if (size >= 30 && checkByte(buffer)) {
                IDTRONICDataModel data = getData(buffer);

                Log.i(TAG, "data received: " + data.toString());
                Log.d(TAG, data.toString());
                Intent broadcast = new Intent(BluetoothService.INTENT_READER_SERVICE);
                broadcast.putExtra(BluetoothService.ACTION_DATA_RECEIVED, data);
                sendBroadcast(broadcast);
            } else {
                Log.i(TAG, "no data received: ");
                Intent broadcast = new Intent(BluetoothService.INTENT_READER_SERVICE);
                broadcast.putExtra(BluetoothService.ACTION_NO_DATA_RECEIVED, "");
                sendBroadcast(broadcast);
            }
            stop();
        }

        /**
         * Ueberprueft den uebergebenen Puffer auf gueltigkeit
         *
         * @param buffer Byte array welches die Scannerdaten beinhaltet
         * @return boolean
         */
        private boolean checkByte(byte[] buffer) {
            // A frame is valid when byte 0 is 2, byte 27 equals the XOR of bytes 1 to 26, byte 28
            // is the bitwise complement of byte 27, and byte 29 is 3 or 7. For example, if bytes 1
            // to 26 XOR to 0x5A, byte 28 must be 0xA5.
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
            // Splits the payload into fields: bytes 1-10 ID, 11-14 Country, 15 DataBlock, 16
            // AnamalFlag, 17-20 Reserved and 21-26 Extend. Each multi-byte field is stored
            // reversed, so ID[0] comes from byte 10 and ID[9] from byte 1.
            IDTRONICDataModel BltData = new IDTRONICDataModel();
            byte[] d1 = new byte[10];
            byte[] d2 = new byte[4];
            byte[] d3 = new byte[4];
            byte[] d4 = new byte[6];
            System.arraycopy(DT, 1, d1, 0, 10);
            System.arraycopy(DT, 11, d2, 0, 4);
            // Converts the ASCII digit to its numeric value.
            BltData.DataBlock = (byte) (DT[15] - (byte) 0x30);
            // Same conversion as DataBlock; for example '1' (0x31) gives 1.
            BltData.AnamalFlag = (byte) (DT[16] - (byte) 0x30);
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
                // Each reversed field is read as ASCII text and passed to Tools.HexString2Bytes,
                // whose result replaces the raw characters.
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
            // Byte 29 has already passed checkByte, so Type gets one of these two labels.
            if (DT[29] == 3)
                BltData.Type = "FDX-B";
            if (DT[29] == 7)
                BltData.Type = "HDX";
            return BltData;
        }
    }

    public class IDTRONICServiceBinder extends Binder {
        /**
         * Returned from onBind so a client in the same process can call the service's methods
         * directly.
         */
        public IDTRONICService getServiceInstance() {
            return IDTRONICService.this;
        }
    }

    public boolean isConnected() {
        // Reports only whether a port object exists; it does not check that a reader answers.
        return mSerialPort != null;
    }
}
