/*
 * Service that owns the UHF reader: binding acquires the UhfManager and, after a short delay, sets
 * output power and work area, marking the device as IDTRONIC for IDTRONIC_QRCodeUtil. scan runs a
 * ListenerThread that polls manager.inventoryRealTime and broadcasts START_SCAN, each tag as a hex
 * string, or a no-data notice on INTENT_READER_SERVICE, while stopScan ends the loop and
 * broadcasts STOP_SCAN. The mode field chooses between stopping at the first tag (1) and reading
 * until stopped (2); other modes send each tag until the timeout.
 */
package com.dorrarel.spmobile.spv4.rfid;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import cn.pda.serialport.Tools;

import com.handheld.UHF.UhfManager;
import com.dorrarel.spmobile.spv4.qrcode.IDTRONIC_QRCodeUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * class for service binding to the IDTRONIC RFID Reader
 *
 */
public class IDTRONIC_UHFService extends Service {
	//------------------------------------------------------------------------------------------------
	// private variables
	//------------------------------------------------------------------------------------------------
	private final String TAG = IDTRONIC_UHFService.class.getSimpleName();
	/**
	 * Binder that hands bound clients this service instance.
	 */
	private IBinder mBinder = new IDTRONIC_UHFServiceBinder();
	/**
	 * Read by the listener thread on every loop pass, so a change takes effect during a running
	 * scan.
	 */
	private int mode = 1;

	private static Context context;
	
	//other
	private UhfManager manager;
	
	private ListenerThread listenerThread = null;

	public static final String INTENT_IDTRONIC_UHF_SERVICE = "com.dorrarel.spmobile.spv4.rfid.intentIdTronicUhfService";

	//------------------------------------------------------------------------------------------------
	// business logic
	//------------------------------------------------------------------------------------------------
	/**
	 * constructor
	 */
	public IDTRONIC_UHFService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind acquires the manager again and schedules the reader settings.
		start();
		return mBinder;
	}

	/**
	 * starts the binding
	 */
	public void start(){
		try
		{
			manager = UhfManager.getInstance();
			// Applied after 1000 ms through a Handler on the looper of the thread calling start.
			final Runnable r = new Runnable() {  
				  public void run() {  
				  	manager.setOutputPower(26);
					manager.setWorkArea(UhfManager.WorkArea_Europe);
					IDTRONIC_QRCodeUtil.setIDTRONIC_Device(true);
				  }
				};
				Handler h = new Handler();  
				h.postDelayed(r, 1000);
		}
		catch (SecurityException se) {
			//IDTRONIC reader is not available
			IDTRONIC_QRCodeUtil.setIDTRONIC_Device(false);

			// Security errors, any other exception, and missing native library or class errors all
			// mark the device as not IDTRONIC, so binding still succeeds on other hardware.
			Log.e(TAG, "error starting IDTRONICService", se);
		} catch (Exception e) {
			//IDTRONIC reader is not available
			IDTRONIC_QRCodeUtil.setIDTRONIC_Device(false);

			Log.e(TAG, "error starting IDTRONICService", e);
		} catch (UnsatisfiedLinkError e) {
			//IDTRONIC reader is not available
			IDTRONIC_QRCodeUtil.setIDTRONIC_Device(false);

			Log.e(TAG, "error starting IDTRONICService", e);
		} catch (NoClassDefFoundError e) {
			//IDTRONIC reader is not available
			IDTRONIC_QRCodeUtil.setIDTRONIC_Device(false);

			Log.e(TAG, "error starting IDTRONICService", e);
		}
	}
	
	/**
	 * closes the reader
	 * @return true
	 */
	public boolean Close(){
        // Safe to call before start; the result is always true.
        if (manager!=null){
        	manager.close();
        }
		return true;
	}

	public void scan(int timeout) {
		// Only one scan runs at a time; a thread that has finished, with running false, is
		// replaced.
		if(listenerThread == null || !listenerThread.running.get()) {
			Log.d(TAG, "start scan");

			// START_SCAN is broadcast before the thread starts, so the receiver can switch buttons
			// first.
			Intent intent = new Intent(BluetoothService.INTENT_READER_SERVICE);
			intent.putExtra(BluetoothService.ACTION_START_SCAN, "true");
			sendBroadcast(intent);

			listenerThread = new ListenerThread(timeout);
			listenerThread.start();
		}
	}

	public void stopScan() {
		if(listenerThread != null) {
			Log.d(TAG, "stop scan");

			// stop only clears the loop flags; the worker leaves the loop after the current
			// inventory call or sleep returns.
			listenerThread.stop();
			listenerThread = null;

			Intent intent = new Intent(BluetoothService.INTENT_READER_SERVICE);
			intent.putExtra(BluetoothService.ACTION_STOP_SCAN, "true");
			sendBroadcast(intent);
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public boolean isConnected() {
		// True as soon as the manager was obtained; the hardware itself is not queried.
		return manager != null;
	}

	public boolean isScanning() {
		if(listenerThread != null) {
			return listenerThread.isScanning();
		}
		return false;
	}

	public void setOutputPower(int power) {
		if(manager != null) {
			manager.setOutputPower(power);
		}
	}

	/**
	 * class for binding to the current acitivty
	 */
	public class IDTRONIC_UHFServiceBinder extends Binder {
		/**
		 * gets the instance of the binded service
		 * @return instance - IDTRONIC_UHFService
		 */
		public IDTRONIC_UHFService getServiceInstance() {
			return IDTRONIC_UHFService.this;
		}
	}
	
	//------------------------------------------------------------------------------------------------	
	// inner classes
	//------------------------------------------------------------------------------------------------
	/**
	 * Class for the thread that is listening for data, received by this devices
	 *
	 */
	class ListenerThread implements Runnable {
		/**
		 * running is read from other threads through isScanning and scan; bRead only controls the
		 * read loop.
		 */
		private final AtomicBoolean running = new AtomicBoolean(false);
		private Thread worker;
		private boolean bRead;
		private int timeout;
		
		/**
		 * constructor
		 */
		public ListenerThread(int timeout) {
			this.timeout = timeout;
		}
		
		/**
		 * starts the thread
		 */
		public void start() {
			worker = new Thread(this);
			worker.start();
		}
		
		/**
		 * stops the thread
		 */
		public void stop() {
			close();
		}

		private void close() {
			bRead = false;
			running.set(false);
			Log.d(TAG, "stop listening");
		}

		public void run() {
			try {
				startListening();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}

		public boolean isScanning() {
			return running.get();
		}

		/**
		 * starts the listening for data
		 */
		private void startListening()  throws IOException {
			Log.d(TAG, "start listening");

			running.set(true);

			bRead = true;
			List<String> lastReceivedData = new ArrayList<>();
			long start = System.currentTimeMillis();

            String s = null;
			
			// **** start listening ****
            while (bRead) {
                // Mode 2 ignores the timeout; otherwise polling continues until it runs out.
                // Example: timeout 3000 in mode 1 reads until a tag appears or 3000 ms pass.
                if(mode == 2 || System.currentTimeMillis() - start < timeout) {
                    List<byte[]> data = manager.inventoryRealTime();
                    if (data != null && !data.isEmpty()) {
                        for (byte[] tmpData : data) {
                            // Tag bytes become a hex string, which the receiver later parses as an
                            // OM number.
                            s = Tools.Bytes2HexString(tmpData, tmpData.length);
                            Log.d(TAG, "OM:" + s);

                            // Mode 1 ends the scan at the first tag, which is sent once after the
                            // loop.
                            if(mode == 1) {
                                bRead = false;
                                break;
                            } else {
                                sendMessage(s);
                            }

                            // Waits 100 ms between tags in the same inventory result.
                            mySleep(100);
                        }
                    }
				} else {
					// Timeout reached: the no-data notice is broadcast and the loop ends.
					Intent intent = new Intent(BluetoothService.INTENT_READER_SERVICE);
					intent.putExtra(BluetoothService.ACTION_NO_DATA_RECEIVED, "true");
					IDTRONIC_UHFService.this.sendBroadcast(intent);

					bRead = false;
				}
			}

			// Sends the last tag seen; in continuous modes that tag goes out a second time here.
			if(s != null) {
				sendMessage(s);
			}

			// Clears running so a new scan may start; no STOP_SCAN broadcast is sent on this path.
			stop();
		}

		private void mySleep(int i) {
			try {
				Thread.sleep(i);
			} catch (InterruptedException e) {
				//nothing to do
			}
		}

		/**
		 * The hex string is sent as bytes under ACTION_DATA_RECEIVED, where the receiver reads it
		 * with getByteArrayExtra.
		 */
		private void sendMessage(String s) {
			Log.i(TAG, "data received: " + s);

			Intent intent = new Intent(BluetoothService.INTENT_READER_SERVICE);
			intent.putExtra(BluetoothService.ACTION_DATA_RECEIVED, s.getBytes());
			IDTRONIC_UHFService.this.sendBroadcast(intent);
		}
		
		/**
		 * Needs a frame of at least 30 bytes: byte 0 must be 0x02, byte 27 must equal the XOR of
		 * bytes 1 to 26 and the bitwise complement of byte 28, and byte 29 must be 0x03 or 0x07.
		 */
		private boolean checkByte(byte[] Data)
		 {
		     byte BCCValue=0;
		     for(int i=1;i<27;i++)
		     {
		         BCCValue = (byte) (BCCValue ^ Data[i]);
		     }
		     if(Data[0]==0x02&&Data[27]==BCCValue&&Data[27]==(byte) ~Data[28]&&(Data[29] == 0x03 || Data[29] == 0x07))
				{
		         return true;
				}
				return false;
		 }

		 /**
		  * Frame layout: bytes 1–10 hold the ID, 11–14 the country, 15 and 16 single values
		  * reduced by 0x30, 17–20 reserved, and 21–26 the extension. Byte 29 sets the type; any
		  * other value leaves Type unset.
		  */
		 private IDTRONICDataModel getData(byte[] Data)
		 {
		     
			IDTRONICDataModel model=new IDTRONICDataModel();
			byte[] TmpID=new byte[10];
			byte[] TmpCountry=new byte[4];
			byte[] TmpReserved=new byte[4];
			byte[] TmpExtend=new byte[6];
			System.arraycopy(Data,  1, TmpID, 0, 10);
			System.arraycopy(Data,  11, TmpCountry, 0, 4);
			model.DataBlock=(byte) (Data[15]-0x30);
			model.AnamalFlag=(byte) (Data[16]-0x30);
			System.arraycopy(Data,  17, TmpReserved, 0, 4);
			System.arraycopy(Data,  21, TmpExtend, 0, 6);
		     // Each field is copied in reverse byte order.
		     for(int i=0;i<10;i++)
		     {
		         model.ID[i]=TmpID[9-i];
		     }
		     for(int i=0;i<4;i++)
		     {
		         model.Country[i]=TmpCountry[3-i];
		     }
		     for(int i=0;i<4;i++)
		     {
		         model.Reserved[i]=TmpReserved[3-i];
		     }
		     for(int i=0;i<6;i++)
		     {
		         model.Extend[i]=TmpExtend[5-i];
		     }
		     
		     try
		     {
		         // The reversed bytes are read as ASCII hex digits and turned into raw bytes, so
		         // each field ends up half as long.
		         model.ID=Tools.HexString2Bytes(new String(model.ID, "ASCII"));
		         model.Country=Tools.HexString2Bytes(new String(model.Country, "ASCII"));
		         model.Reserved	=Tools.HexString2Bytes(new String(model.Reserved, "ASCII"));
		         model.Extend	=Tools.HexString2Bytes(new String(model.Extend, "ASCII"));
		     } 
		     catch(UnsupportedEncodingException e)
		     {
		         e.printStackTrace();
		     }
		     if(Data[29]==0x03){model.Type="FDX-B";}
		     if(Data[29]==0x07){model.Type="HDX";}
		         return model;
		 }
	}
}
