package reader.api.blue.type;

/**
 * Each algorithm has a fixed code from 0 to 3, returned by getValue rather than taken from
 * ordinal().
 */
public enum Algorithm {
	FIXEDQ                  (0x00),
    DYNAMICQ                (0x01),
    DYNAMICQ_ADJUST         (0x02),
    DYNAMICQ_THRESH         (0x03);

	private final int m_nValue;
    private Algorithm(int value)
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
