package reader.api.blue.type;

/**
 * Matching has code 0 and NonMatching code 1, as returned by getValue.
 */
public enum SelectionActionType {
	Matching        (0x00),
    NonMatching     (0x01);

	private final int m_nValue;
    private SelectionActionType(int value)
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
