package reader.api.blue.type;

/**
 * The codes run 0 to 2 in declaration order, and getValue returns the explicit code.
 */
public enum TagType {
	ISO18000_6B         (0x00),
    ISO18000_6C_GEN1    (0x01),
    ISO18000_6C_GEN2    (0x02);
	
	private final int m_nValue;
    private TagType(int value)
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
