package reader.api.blue.type;

/**
 * Each non-zero code is a single bit, so several codes can be combined with OR. None is 0.
 */
public enum ReportingType {
	None         (0x00),
    Checksum     (0x01),
    RSSI         (0x02),
    ReadTime     (0x04);
	
	private final int m_nValue;
    private ReportingType(int value)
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
