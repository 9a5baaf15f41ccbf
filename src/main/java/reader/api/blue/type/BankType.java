package reader.api.blue.type;

/**
 * Banks are numbered 0 to 3 by getValue. toString returns the stored display name, which matches
 * the constant name for every bank.
 */
public enum BankType {
	Reserve (0, "Reserve"),
    EPC     (1, "EPC"),
    TID     (2, "TID"),
    User    (3, "User");
	
	private final int m_nValue;
	private final String m_strName;
	
    private BankType(int value, String name)
    {
    	m_nValue = value;
    	m_strName = name;
    }
    
    /**
     * Gets the underlying value of this Type.
     * @return 1 Byte
     */
    public int getValue()
    {
    	return m_nValue;
    }
    
    /**
     * Gets the String Name of this type
     * @return String of this type
     */
    public String toString()
    {
    	return m_strName;
    }
}
