/*
 * Shows a dialog-styled picker of Bluetooth devices and hands the chosen device's address back to
 * the caller as the activity result. onCreate builds the whole view in code, registers one
 * BroadcastReceiver for device-found and discovery-finished events, and fills the paired list from
 * the bonded devices. The scan button starts discovery; the receiver adds unpaired finds to the
 * second list and restores the title when discovery ends. Both lists share onItemClick, which
 * parses the address out of the row text, so each real row is stored as name, newline, address.
 * onDestroy stops discovery and unregisters the receiver.
 */
package reader.api.blue;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Set;

public class DeviceListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private static final String TAG = "DeviceListActivity";
	/**
	 * Compile-time switch for the debug log in doDiscovery.
	 */
	private static final boolean D = true;
	
	/**
	 * Intent extra key under which onItemClick returns the selected address; callers read the
	 * result with this key.
	 */
	public static String EXTRA_DEVICE_ADDRESS = "device_address";
	
	private LinearLayout m_Root;
	private TextView m_txtPairedDeviceTitle;
	private ListView m_lstPairedDevices;
	private TextView m_txtNewDeviceTitle;
	private ListView m_lstNewDevices;
	private Button m_btnScan;
	
	private DeviceListAdapter m_adapterPairedDevices;
	private DeviceListAdapter m_adapterNewDevices;
	private BluetoothAdapter m_BtAdapter;
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, which is called further down.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setTitle("select a device to connect");
		setTheme(android.R.style.Theme_Dialog);
		
		// Default return code
		setResult(Activity.RESULT_CANCELED);
		
		// Create view
		m_Root = new LinearLayout(this);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.0f);
		m_Root.setLayoutParams(params);
		m_Root.setOrientation(LinearLayout.VERTICAL);
		{
			// Children are added in a fixed order: paired title, paired list, new-device title,
			// new-device list, scan button. Both titles start hidden; the paired title appears
			// when bonded devices exist, the other when a scan starts.
			m_txtPairedDeviceTitle = new TextView(this);
			params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.0f);
			m_txtPairedDeviceTitle.setLayoutParams(params);
			m_txtPairedDeviceTitle.setText("Paired Devices");
			m_txtPairedDeviceTitle.setVisibility(View.GONE);
			m_txtPairedDeviceTitle.setBackgroundColor(Color.rgb(0, 6, 102));
			m_txtPairedDeviceTitle.setTextColor(Color.rgb(0, 15, 255));
			m_txtPairedDeviceTitle.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 0, 0, 0);
			m_Root.addView(m_txtPairedDeviceTitle);
			
			m_lstPairedDevices = new ListView(this);
			params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.0f);
			m_lstPairedDevices.setLayoutParams(params);
			m_lstPairedDevices.setStackFromBottom(true);
			m_adapterPairedDevices = new DeviceListAdapter(this);
			m_lstPairedDevices.setAdapter(m_adapterPairedDevices);
			// The activity handles clicks for both lists, so onItemClick cannot tell which list a
			// row came from and relies only on the row text.
			m_lstPairedDevices.setOnItemClickListener(this);
			m_Root.addView(m_lstPairedDevices);
			
			m_txtNewDeviceTitle = new TextView(this);
			params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.0f);
			m_txtNewDeviceTitle.setLayoutParams(params);
			m_txtNewDeviceTitle.setText("Other Available Devices");
			m_txtNewDeviceTitle.setVisibility(View.GONE);
			m_txtNewDeviceTitle.setBackgroundColor(Color.rgb(0, 6, 102));
			m_txtNewDeviceTitle.setTextColor(Color.rgb(0, 15, 255));
			m_txtNewDeviceTitle.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 0, 0, 0);
			m_Root.addView(m_txtNewDeviceTitle);
			
			m_lstNewDevices = new ListView(this);
			params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.0f);
			m_lstNewDevices.setLayoutParams(params);
			m_lstNewDevices.setStackFromBottom(true);
			m_adapterNewDevices = new DeviceListAdapter(this);
			m_lstNewDevices.setAdapter(m_adapterNewDevices);
			m_lstNewDevices.setOnItemClickListener(this);
			m_Root.addView(m_lstNewDevices);
			
			m_btnScan = new Button(this);
			params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.0f);
			m_btnScan.setLayoutParams(params);
			m_btnScan.setText("Scan for devices");
			m_btnScan.setOnClickListener(this);
			m_Root.addView(m_btnScan);
		}
		setContentView(m_Root);
		
		// Register for broadcasts when a device is discovered.
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		// The same receiver is registered twice with separate filters, and onReceive branches on
		// the action. The single unregisterReceiver call in onDestroy removes both registrations.
		this.registerReceiver(m_Receiver, filter);
		
		// Register for broadcasts when a discovery has finished
		filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		this.registerReceiver(m_Receiver, filter);
		
		m_BtAdapter = BluetoothAdapter.getDefaultAdapter();
		
		// Get a set of currently paired devices
		Set<BluetoothDevice> rgDevice = m_BtAdapter.getBondedDevices();
		
		// If there are paired devices, add each one to the adapter
		if(rgDevice.size() > 0)
		{
			m_txtPairedDeviceTitle.setVisibility(View.VISIBLE);
			for(BluetoothDevice device : rgDevice)
			{
				// A device without a name still yields a usable row, because string concatenation
				// writes "null" and only the part at the end is parsed.
				m_adapterPairedDevices.add(device.getName() + "\n" + device.getAddress());
			}
			m_adapterPairedDevices.notifyDataSetChanged();
		}
		else
		{
			// This placeholder has no newline, so onItemClick ignores clicks on it.
			m_adapterPairedDevices.add("No devices have been paired");
			m_adapterPairedDevices.notifyDataSetChanged();
		}
	}
	
	protected void onDestroy() 
	{
        super.onDestroy();

        // Make sure we're not doing discovery anymore
        if (m_BtAdapter != null) 
        {
        	m_BtAdapter.cancelDiscovery();
        }

        // Unregister broadcast listeners
        this.unregisterReceiver(m_Receiver);
    }
	
	public void onClick(View v)
	{
		doDiscovery();
		// The button hides itself after one click, so discovery is started through it once per
		// screen, and the lists are never cleared.
		v.setVisibility(View.GONE);
	}
	
	public void onItemClick(AdapterView<?> objAdapterView, View v, int nIndex, long nID) 
	{
		// Cancel discovery
		m_BtAdapter.cancelDiscovery();
		
		// Get the device MAC address, which is the last 17 chars in the View
		String strInfo = ((TextView)v).getText().toString();
		// Placeholder entries carry no device address
		if(!strInfo.contains("\n"))
		{
			return;
		}
		// The address is cut as the last 17 characters, the length of the colon-separated six-byte
		// form, rather than split at the newline; a row of name, newline, address therefore yields
		// just the address.
		String strAddress = strInfo.substring(strInfo.length() - 17);
		
		// Create the result Intent and include the MAC address
		Intent intent = new Intent();
		intent.putExtra(EXTRA_DEVICE_ADDRESS, strAddress);
		
		// Set result and finish this Activity
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
    private void doDiscovery() 
    {
        if (D) Log.d(TAG, "doDiscovery()");
        
        // Indicate scanning in the title
        setProgressBarIndeterminateVisibility(true);
        setTitle("scanning for devices...");
        
        m_txtNewDeviceTitle.setVisibility(View.VISIBLE);
        
        // If we're already discovering, stop it
        if (m_BtAdapter.isDiscovering()) 
        {
            m_BtAdapter.cancelDiscovery();
        }

        // Results arrive asynchronously through m_Receiver, and this method returns right after
        // the request.
        m_BtAdapter.startDiscovery();
    }
    
	private final BroadcastReceiver m_Receiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			
			// A device was found
			if(BluetoothDevice.ACTION_FOUND.equals(action))
			{
				// Get the BluetoothDevice object from the Intent
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				
				// If it's already paired, skip it, because it's been listed already
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) 
				{
					m_adapterNewDevices.add(device.getName() + "\n" + device.getAddress());
					m_adapterNewDevices.notifyDataSetChanged();
				}
				
			}
			// Discovery has finished
			else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) 
			{
				// Undoes the progress indicator and title set in doDiscovery.
				setProgressBarIndeterminateVisibility(false);
				setTitle("select a device to connect");
				
				// The placeholder is added only when this scan listed no device, so it is not
				// mixed in with found devices.
				if (m_adapterNewDevices.getCount() == 0) 
				{
					m_adapterNewDevices.add("No devices found");
					m_adapterNewDevices.notifyDataSetChanged();
				}
			}
		}
	};
	
	/**
	 * Minimal adapter over a growing list of strings. add does not notify, so every caller in this
	 * activity calls notifyDataSetChanged after adding.
	 */
	class DeviceListAdapter extends BaseAdapter
	{
		private ArrayList<String> m_aryList;
		private Context m_Context;
		
		public DeviceListAdapter(Context context)
		{
			m_Context = context;
			m_aryList = new ArrayList<String>();
		}
		
		public void add(String strText)
		{
			m_aryList.add(strText);
		}

		
		public int getCount() 
		{
			return m_aryList.size();
		}

		
		public String getItem(int position) 
		{
			return m_aryList.get(position);
		}

		
		public long getItemId(int position) 
		{
			// Row ids are simply positions, which stay stable because rows are only appended.
			return position;
		}

		
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			TextView txtText;
			// Padding and text size are applied only when a row view is created; recycled views
			// keep them and just get new text.
			if(convertView == null)
			{
				txtText = new TextView(m_Context);
				txtText.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				int dp = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, m_Context.getResources().getDisplayMetrics());
				txtText.setPadding(dp, dp, dp, dp);
				txtText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
			}
			else
			{
				txtText = (TextView) convertView;
			}
			
			txtText.setText(m_aryList.get(position));
			
			return txtText;
		}
		
	}
}
