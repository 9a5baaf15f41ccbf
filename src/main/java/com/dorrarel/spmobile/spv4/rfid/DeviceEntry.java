/*
 * A mutable pair of device address and display name, filled in one field at a time through its
 * setters.
 */
package com.dorrarel.spmobile.spv4.rfid;

/**
 * Ein gekoppeltes Bluetooth-Geraet in der Geraeteauswahl: MAC-Adresse und Name (kann null sein).
 */
public class DeviceEntry {

	private String address;
	private String name;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
