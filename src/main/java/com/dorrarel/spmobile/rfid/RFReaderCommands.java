package com.dorrarel.spmobile.rfid;

/**
 * Builds reader command frames. Layout: "RFE", marker 1, two command bytes at [4] and [5], marker
 * 2, payload length at [7]. A nonempty payload follows marker 3 at [8]. The last two bytes are
 * marker 4 and the XOR checksum.
 */
public class RFReaderCommands {
    public final static byte START_BYTE_1 = 'R';
    public final static byte START_BYTE_2 = 'F';
    public final static byte START_BYTE_3 = 'E';
    public final static byte COMMAND_START_BYTE = 1;
    public final static byte LENGTH_START_BYTE = 2;
    public final static byte PAYLOAD_START_BYTE = 3;
    public final static byte CHECKSUM_START_BYTE = 4;

    /*
     * Writes the "RFE" header and the command, length and checksum marker bytes
     * shared by all commands.
     */
    public static byte[] setCommandBytes(byte[] byteCommand) {
        byteCommand[0] = START_BYTE_1;
        byteCommand[1] = START_BYTE_2;
        byteCommand[2] = START_BYTE_3;
        byteCommand[3] = COMMAND_START_BYTE;
        byteCommand[6] = LENGTH_START_BYTE;
        // The checksum marker sits second-to-last, so it is included in the XOR. The final byte
        // stays 0 until the checksum is computed.
        byteCommand[byteCommand.length - 2] = CHECKSUM_START_BYTE;
        return byteCommand;
    }

    /*
     * This command is used to get the reader's serial number.
     */
    public static byte[] getSerialNumber() {
        // A zero-length payload gives the minimal 10-byte frame: header, command, length and
        // checksum fields only.
        byte[] byteCommand = new byte[10];
        setCommandBytes(byteCommand);
        byteCommand[4] = 0x01;
        byteCommand[5] = 0x01;
        byteCommand[7] = 0x00;
        // The checksum slot is still 0 while the XOR runs, so it does not influence its own value.
        // This must stay the last write.
        byteCommand[9] = calcXORCS(byteCommand); // XOR the complete string;
        return byteCommand;
    }

    /*
     * This command will reboot the reader.
     */
    public static byte[] reboot() {
        byte[] byteCommand = new byte[10];
        setCommandBytes(byteCommand);
        byteCommand[4] = 0x03;
        byteCommand[5] = 0x01;
        byteCommand[7] = 0x00;
        byteCommand[9] = calcXORCS(byteCommand);
        return byteCommand;
    }

    /*
     * This command will set the reader to send heartbeats.
     */
    public static byte[] heartbeatOn() {
        // 14 bytes = 11 frame bytes plus a 3-byte payload, matching length 0x03 at [7].
        byte[] byteCommand = new byte[14];
        setCommandBytes(byteCommand);
        byteCommand[4] = 0x03;
        byteCommand[5] = 0x02;
        byteCommand[7] = 0x03;
        // 0x03 here is the payload marker, the value of PAYLOAD_START_BYTE.
        byteCommand[8] = 0x03;
        byteCommand[9] = 0x01;
        byteCommand[10] = 0x01;
        byteCommand[11] = (byte) 0xF4;
        byteCommand[13] = calcXORCS(byteCommand);
        return byteCommand;
    }

    /*
     * This command will stop the reader from sending heartbeats.
     */
    public static byte[] heartbeatOff() {
        byte[] byteCommand = new byte[14];
        setCommandBytes(byteCommand);
        byteCommand[4] = 0x03;
        byteCommand[5] = 0x02;
        byteCommand[7] = 0x03;
        byteCommand[8] = 0x03;
        // Same length and layout as heartbeatOn, with the payload zeroed.
        byteCommand[9] = 0x0;
        byteCommand[10] = 0x00;
        byteCommand[11] = 0x00;
        byteCommand[13] = calcXORCS(byteCommand);
        return byteCommand;
    }

    /*
     * This command is used to turn on the antenna power.
     */
    public static byte[] antennaPowerOn() {
        // 12 bytes = 11 frame bytes plus a 1-byte payload at [9].
        byte[] byteCommand = new byte[12];
        setCommandBytes(byteCommand);
        byteCommand[4] = 0x03;
        byteCommand[5] = 0x03;
        byteCommand[7] = 0x01;
        byteCommand[8] = 0x03;
        byteCommand[9] = 0x01;
        byteCommand[11] = calcXORCS(byteCommand);
        return byteCommand;
    }

    /*
     * This command is used to turn off the antenna power.
     */
    public static byte[] antennaPowerOff() {
        byte[] byteCommand = new byte[12];
        setCommandBytes(byteCommand);
        byteCommand[4] = 0x03;
        byteCommand[5] = 0x03;
        byteCommand[7] = 0x01;
        byteCommand[8] = 0x03;
        byteCommand[9] = 0x00;
        byteCommand[11] = calcXORCS(byteCommand);
        return byteCommand;
    }

    /*
     * This command runs a single inventory round to check if tags are in range.
     */
    public static byte[] singleInventory() {
        byte[] byteCommand = new byte[10];
        setCommandBytes(byteCommand);
        byteCommand[4] = (byte) 0x50;
        byteCommand[5] = 0x01;
        byteCommand[7] = 0x00;
        byteCommand[9] = calcXORCS(byteCommand);
        return byteCommand;
    }

    /*
     * This command starts a cyclic inventory of the tags in range.
     */
    public static byte[] cyclicInventory() {
        // 16 bytes = 11 frame bytes plus the 5-byte payload declared at [7].
        byte[] byteCommand = new byte[16];
        setCommandBytes(byteCommand);
        byteCommand[4] = (byte) 0x50;
        byteCommand[5] = 0x02;
        byteCommand[7] = 0x05;
        byteCommand[8] = 0x03;
        byteCommand[9] = 0x01;
        byteCommand[10] = 0x00;
        byteCommand[11] = 0x00;
        byteCommand[12] = (byte) 0x0B;
        byteCommand[13] = (byte) 0xBA;
        byteCommand[15] = calcXORCS(byteCommand);
        return byteCommand;
    }

    /*
     * This command is used to set the reader to the ISO18000-6C (Gen2) tag mode.
     */
    public static byte[] setTagModeISO180006CGen2() {
        byte[] byteCommand = new byte[12];
        setCommandBytes(byteCommand);
        byteCommand[4] = (byte) 0x04;
        byteCommand[5] = (byte) 0x01;
        byteCommand[7] = (byte) 0x01;
        byteCommand[8] = (byte) 0x03;
        byteCommand[9] = (byte) 0x41;
        byteCommand[11] = calcXORCS(byteCommand);
        return byteCommand;
    }

    /*
     * This command is used to restore the reader's factory settings.
     */
    public static byte[] restoreFactorySettings() {
        byte[] byteCommand = new byte[10];
        setCommandBytes(byteCommand);
        byteCommand[4] = (byte) 0x03;
        byteCommand[5] = (byte) 0x20;
        byteCommand[7] = 0x00;
        byteCommand[9] = calcXORCS(byteCommand);
        return byteCommand;
    }

    /*
     * This command is used to read the reader's frequency parameters.
     */
    public static byte[] getFrequency() {
        byte[] byteCommand = new byte[10];
        setCommandBytes(byteCommand);
        byteCommand[4] = 0x02;
        byteCommand[5] = (byte) 0x02;
        byteCommand[7] = 0x00;
        byteCommand[9] = calcXORCS(byteCommand);
        return byteCommand;
    }

    /*
     * This command is used to set the frequency configuration.
     */
    public static byte[] setFrequency() {
        byte[] byteCommand = new byte[16];
        setCommandBytes(byteCommand);
        byteCommand[4] = (byte) 0x03;
        byteCommand[5] = (byte) 0x05;
        byteCommand[7] = 0x05;
        byteCommand[8] = 0x03;
        byteCommand[9] = 0x01;

        byteCommand[10] = 0x01;
        byteCommand[11] = 0x0D;

        byteCommand[12] = 0x3E;
        byteCommand[13] = (byte) 0xA0;
        byteCommand[15] = calcXORCS(byteCommand);
        return byteCommand;
    }

    /*
     * This command is used to set the reader sensitivity.
     */
    public static byte[] setSensitivity() {
        // 13 bytes = 11 frame bytes plus the 2-byte payload at [9] and [10].
        byte[] byteCommand = new byte[13];
        setCommandBytes(byteCommand);
        byteCommand[4] = 0x03;
        byteCommand[5] = 0x06;
        byteCommand[7] = 0x02;
        byteCommand[8] = 0x03;
        byteCommand[9] = (byte) 0xFF;
        byteCommand[10] = (byte) 0xCE;
        byteCommand[12] = calcXORCS(byteCommand);
        return byteCommand;
    }

    /*
     * This command is used to read the reader sensitivity.
     */
    public static byte[] getSensitivity() {
        byte[] byteCommand = new byte[10];
        setCommandBytes(byteCommand);
        byteCommand[4] = 0x02;
        byteCommand[5] = 0x03;
        byteCommand[7] = 0x00;
        byteCommand[9] = calcXORCS(byteCommand);
        return byteCommand;
    }

    /*
     * This command is used to read the Listen Before Talk parameters.
     */
    public static byte[] getLBTParams() {
        byte[] byteCommand = new byte[10];
        setCommandBytes(byteCommand);
        byteCommand[4] = (byte) 0x02;
        byteCommand[5] = (byte) 0x04;
        byteCommand[7] = 0x00;
        byteCommand[9] = calcXORCS(byteCommand);
        return byteCommand;
    }

    /*
     * This command is used to set the inventory mode for the reader.
     */
    public static byte[] setInventoryMode() {
        byte[] byteCommand = new byte[15];
        setCommandBytes(byteCommand);
        byteCommand[4] = 0x03;
        byteCommand[5] = 0x30;
        byteCommand[7] = 0x04;
        byteCommand[8] = 0x03;
        byteCommand[9] = 0x00;
        byteCommand[10] = 0x00;
        byteCommand[11] = 0x01;
        byteCommand[12] = 0x02;
        byteCommand[14] = calcXORCS(byteCommand);
        return byteCommand;
    }


    // Private methods
    private static byte calcXORCS(byte[] inArr) {
        // XOR of every byte, header included; an empty array yields 0. Example for
        // getSerialNumber: 0x52^0x46^0x45^0x01^0x01^0x01^0x02^0x00^0x04^0x00 = 0x56.
        byte sumVal = 0;
        for (byte b : inArr) {
            sumVal ^= b;
        }
        return sumVal;
    }
}
