// Stand-in for the vendor device SDK class com.handheld.UHF.UhfManager (IDTRONIC UHF reader).
// Plain code with only the members the app calls: the reader answers an inventory with the tags
// that were put into it through putTag(byte[]), so a test can act as the device.
package com.handheld.UHF;

import java.util.ArrayList;
import java.util.List;

public class UhfManager {

	public static int WorkArea_Europe = 3;

	private static final List<byte[]> tags = new ArrayList<byte[]>();
	private static UhfManager instance;

	private int outputPower;
	private int workArea;

	private UhfManager() {
	}

	/**
	 * The reader is always there: never null, since the app treats any answer without an
	 * exception as an available reader and uses the manager without a null check.
	 */
	public static synchronized UhfManager getInstance() {
		if (instance == null) {
			instance = new UhfManager();
		}
		return instance;
	}

	/** Puts a tag (its EPC bytes) into the reader's field; the next inventory reports it once. */
	public static void putTag(byte[] epc) {
		synchronized (tags) {
			tags.add(epc.clone());
		}
	}

	public void setOutputPower(int power) {
		outputPower = power;
	}

	public void setWorkArea(int area) {
		workArea = area;
	}

	public void close() {
	}

	/**
	 * One inventory round (about 50 ms, as on the device): returns the tags put in since the last
	 * round, or an empty list.
	 */
	public List<byte[]> inventoryRealTime() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		synchronized (tags) {
			List<byte[]> result = new ArrayList<byte[]>(tags);
			tags.clear();
			return result;
		}
	}
}
