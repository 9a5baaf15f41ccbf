/*
 * Carries the fields of one transponder telegram as public byte arrays plus a type string, so it
 * can travel as a Serializable intent extra. The default array sizes only hold until a service
 * puts decoded arrays in their place.
 */
package com.dorrarel.spmobile.spv4.rfid;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Inhalt eines Transponder-Telegramms (ISO 11784/85) der IDTRONIC-Leser. Die Services fuellen die
 * Felder und senden das Objekt als Serializable-Extra an den IDTRONICReceiver. Die Byte-Felder
 * sind mit der Laenge der Telegrammfelder angelegt (ID 10, Country 4, Reserved 4, Extend 6) und
 * werden nach dem Dekodieren der Hex-Zeichen durch kuerzere Arrays ersetzt.
 */
public class IDTRONICDataModel implements Serializable {

	/**
	 * Fixes the serialized form's class version, so the extra the services write and the receiver
	 * reads agree on it.
	 */
	private static final long serialVersionUID = 4417035269914812307L;

	public byte[] ID = new byte[10];
	public byte[] Country = new byte[4];
	public byte DataBlock;
	public byte AnamalFlag;
	public byte[] Reserved = new byte[4];
	public byte[] Extend = new byte[6];
	/**
	 * Set by the filling service; it stays null until then.
	 */
	public String Type;

	@Override
	public String toString() {
		// Arrays.toString prints each byte as a signed decimal, so a byte with all bits set shows
		// as -1, and an array set to null prints as null.
		return "IDTRONICDataModel [Type=" + Type + ", ID=" + Arrays.toString(ID) + ", Country="
				+ Arrays.toString(Country) + ", DataBlock=" + DataBlock + ", AnamalFlag=" + AnamalFlag
				+ ", Reserved=" + Arrays.toString(Reserved) + ", Extend=" + Arrays.toString(Extend) + "]";
	}
}
