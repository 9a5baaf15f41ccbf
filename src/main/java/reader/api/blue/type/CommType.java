package reader.api.blue.type;

/**
 * Bluetooth has code 0 and USB code 1. The codes are set explicitly.
 */
public enum CommType {
	Bluetooth(0x00),
    USB(0x01);

	private final int m_nValue;
    private CommType(int value)
    {
    	m_nValue = value;
    }
    
    /**
     * Gets the underlying value of this Type.
     * @return 1 Byte
     */
    public int getValue()
    {
    	return m_nValue;
    }
}
