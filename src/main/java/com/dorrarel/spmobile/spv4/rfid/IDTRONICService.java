/*
 * Drives a serial-port LF tag reader inside a bound Android service. onBind opens the port and
 * powers the rail chosen by Power. scan broadcasts a scan-start notice, then starts a worker
 * thread. The worker polls the input stream until at least 30 bytes arrive or the timeout passes.
 * It then validates the last 30-byte telegram and broadcasts either a decoded IDTRONICDataModel or
 * a no-data marker on BluetoothService.INTENT_READER_SERVICE. The port and its stream are static
 * and shared by all scans.
 */
package com.dorrarel.spmobile.spv4.rfid;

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
	public static final String INTENT_IDTRONIC_SERVICE = "com.dorrarel.spmobile.spv4.rfid.intentIdTronicService";
	private final String TAG = "IDTRONICService";
	public static int Port = 13;
	public static int BaudRate = 9600;
	/**
	 * Close switches off the same rail using this value, so changing it after start makes the
	 * power-off branch differ from the power-on one.
	 */
	public static int Power = 1; //0:3v3，1:5V，2: Scaner，3: PSAM，4: RFID
	public static int LF = 1004;
	private static Context context;
	private IBinder mBinder = new IDTRONICServiceBinder();
 	private static SerialPort mSerialPort ;
 	private static InputStream mInputStream;
	@Override
	public IBinder onBind(Intent intent) {
		// Binding opens the port, so IDTRONICUtil.init is what powers up the reader.
		start();
		return mBinder;
    }


    public void start(){
		try {

			mSerialPort = new SerialPort();
			mSerialPort = new SerialPort(Port,BaudRate,0);
			mInputStream = null;
	    	// Values outside 0 to 4 open the port without switching any power rail.
	    	switch(Power){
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
		} catch (SecurityException e1) {
			Log.e(TAG, "error starting IDTRONICService",e1 );
		} catch (IOException e1) {
			Log.e(TAG, "error starting IDTRONICService",e1 );
		}
	}
    /**
     * Closes the port, then turns off the rail matching Power, and in every case also the RFID
     * rail.
     */
    public boolean Close(){
    	if(mSerialPort != null)mSerialPort.close(Port);
		switch(Power){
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
	public void scan(int timeout){
		Intent intent;
		intent = new Intent(BluetoothService.INTENT_READER_SERVICE);
		// Sent before the worker starts, so the receiver shows its progress dialog before any
		// result can arrive.
		intent.putExtra(BluetoothService.ACTION_START_SCAN, "true");
		sendBroadcast(intent);

        ListenerThread connectThread = new ListenerThread( timeout);
		connectThread.start();
	}
	class ListenerThread implements Runnable{
		private final AtomicBoolean running = new AtomicBoolean(false);
        private Thread worker;
        private int timeout;
        public ListenerThread(int timeout) {
            this.timeout = timeout;
        }
        public void start() {
            worker = new Thread(this);
            worker.start();
        }
        public void stop() {
            running.set(false);
        }
		@Override
		public void run() {
            try {
				startListening();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
		/**
		 * With the 5000 ms timeout used by IDTRONICUtil, this polls about every 20 ms, roughly 250
		 * times.
		 */
		private void startListening() throws IOException {
			byte[] buffer = new byte[128];;
			running.set(true);
			Intent intent;
			int size = 0;
			long start = java.lang.System.currentTimeMillis();
			// The first scan fetches the stream. Later scans first drain leftover bytes so a stale
			// telegram is not reported.
			if (mInputStream == null) {
				mInputStream = mSerialPort.getInputStream();
			} else {
				ClearBuffer();
			}
			while (java.lang.System.currentTimeMillis() - start <= timeout) {
				try {
					int count = mInputStream.available();
					// Waits for a full 30-byte telegram. It then reads everything available in one
					// call and stops polling.
					if(count >= 30){
						buffer = new byte[count];
						size = mInputStream.read(buffer);
						break;
					}else{
						Thread.sleep(20);
					}
				}catch(IOException e){
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
					Log.e(TAG, e.toString());
				}

			}
			// keep only the last 30 bytes (one telegram)
			if (buffer.length > 30) {
				byte[] data = new byte[30];
				System.arraycopy(buffer, buffer.length - 30, data, 0, 30);
				buffer = data;
			}
			// When the timeout passes, size stays 0, so the zero-filled 128-byte buffer is never
			// decoded.
			if(size >= 30 && checkByte(buffer)) {
				IDTRONICDataModel data = getData(buffer);
				Log.i(TAG, "data received: " + data.toString());
				Log.d(TAG, data.toString());

				intent = new Intent(BluetoothService.INTENT_READER_SERVICE);
				intent.putExtra(BluetoothService.ACTION_DATA_RECEIVED, data);
				sendBroadcast(intent);
			}
			else {
				Log.i(TAG, "no data received: ");
				intent = new Intent(BluetoothService.INTENT_READER_SERVICE);
				intent.putExtra(BluetoothService.ACTION_NO_DATA_RECEIVED, "");
				sendBroadcast(intent);
			}
			this.stop();
		}
		/**
		 * Telegram layout: byte 0 is 0x02 and the XOR of bytes 1 to 26 must equal byte 27. Byte 28
		 * must be the bitwise complement of byte 27; for example, 0x5A requires 0xA5. Byte 29 must
		 * end the frame with 0x03 or 0x07.
		 */
		private boolean checkByte(byte[] b){
			byte temp = 0;
			for(int i= 1;i < 27; i++){
				temp = (byte)(temp ^ b[i]);
			}
			if (b[0] == 0x02){
				if ((b[27] == temp) && (b[27] == (byte)~b[28])) {

					if ((b[29] == 0x03) || (b[29] == 0x07)) {
						return true;
					}
				}
			}

			return false;
		}
		/**
		 * Splits the fields: ID from bytes 1 to 10, country from 11 to 14, and two digit flags
		 * from bytes 15 and 16 (ASCII minus '0'). Reserved comes from 17 to 20 and extend from 21
		 * to 26. Each field's characters are reversed, then decoded as hex text into bytes. The
		 * end byte selects FDX-B (0x03) or HDX (0x07).
		 */
		private IDTRONICDataModel getData(byte[] b){
			IDTRONICDataModel data = new IDTRONICDataModel();
			byte[] ID=new byte[10];
			byte[] Country=new byte[4];
			byte[] Reserved=new byte[4];
			byte[] Extend=new byte[6];
			System.arraycopy(b, 1, ID, 0, 10);

			System.arraycopy(b, 11, Country, 0, 4);
			data.DataBlock = (byte) (b[15] - 0x30);
			data.AnamalFlag = (byte) (b[16] - 0x30);
			System.arraycopy(b, 17, Reserved, 0, 4);
			System.arraycopy(b, 21, Extend, 0, 6);

			for(int i =0;i<ID.length;i++){
				data.ID[i] = ID[ID.length-1-i];
			}
			for(int i = 0; i < Country.length; i++){
				data.Country[i] = Country[Country.length-1-i];
			}
			for(int i = 0; i < Reserved.length; i++){
				data.Reserved[i] = Reserved[Reserved.length-1-i];
			}
			for(int i = 0; i < Extend.length; i++){
				data.Extend[i] = Extend[Extend.length-1-i];
			}

			try {
				data.ID = Tools.HexString2Bytes(new String(data.ID,"ASCII"));
				data.Country = Tools.HexString2Bytes(new String(data.Country,"ASCII"));
				data.Reserved = Tools.HexString2Bytes(new String(data.Reserved,"ASCII"));
				data.Extend = Tools.HexString2Bytes(new String(data.Extend,"ASCII"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if(b[29] == 0x03){
				data.Type = "FDX-B";
			}
			if(b[29] == 0x07){
				data.Type = "HDX";
			}
			return data;
		}

	}
	/**
	 * Reads in 4096-byte chunks until available reports nothing left.
	 */
	public void ClearBuffer(){
				try {
					while (mInputStream.available() > 0) {
						byte[] rbt = new byte[4096];
						mInputStream.read(rbt);
					}

				} catch (IOException e) {
					e.printStackTrace();
				}
	}
	/**
	 * True once start has assigned a port object, which registerButtonListener uses to show the
	 * scan button.
	 */
	public boolean isConnected() {
		return mSerialPort != null;
	}
	public class IDTRONICServiceBinder extends Binder {

		public IDTRONICService getServiceInstance() {
			return IDTRONICService.this;

		}
	}
	
}
