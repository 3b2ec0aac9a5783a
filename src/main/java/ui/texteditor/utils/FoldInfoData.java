/*
 * Holds one fold event: an action (START, ADD or END), a type (CODE or COMMENT) and the start and
 * end line and column. Values are set once in the constructor and are only read afterwards. The
 * two shorter constructors chain into the six-argument one.
 */
package ui.texteditor.utils;

public class FoldInfoData
{

    private int m_startLineNumber;
    private int m_startColumnNumber;
    private int m_endLineNumber;
    private int m_endColumnNumber;
    
    private Action m_action;
    private Type m_type;
    
    public enum Action
    {
        START, ADD, END;
    }
    
    public enum Type
    {
    	CODE, COMMENT;
    }
    
    public FoldInfoData (
    	Action action, int startLineNumber, int endLineNumber)
    {
    	this (action, Type.CODE, startLineNumber, endLineNumber);
    }
    
    public FoldInfoData (
    	Action action, Type foldType, int startLineNumber, int endLineNumber)
    {
    	// Both columns become zero, so only line positions are kept.
    	this (action, foldType, startLineNumber, 0, endLineNumber, 0);
    }
    
    public FoldInfoData (
        	Action action, Type type, int startLineNumber, int startColumnNumber, 
        	int endLineNumber, int endColumnNumber)
    {
    	m_startLineNumber = startLineNumber;
    	m_startColumnNumber = startColumnNumber;
    	m_endLineNumber = endLineNumber;
    	m_endColumnNumber = endColumnNumber;
    	m_action = action;
    	m_type = type;
    }
    
    public Action getAction ()
    {
    	return m_action;
    }
    
    public Type getType ()
    {
    	return m_type;
    }
    
    public int getStartLineNumber()
    {
    	return m_startLineNumber;
    }
    
    public int getStartColumnNumber ()
    {
    	return m_startColumnNumber;
    }
    
    public int getEndLineNumber()
    {
    	return m_endLineNumber;
    }
    
    public int getEndColumnNumber ()
    {
    	return m_endColumnNumber;
    }
    
    /**
     * Prints only the two line numbers; action, type and columns are left out.
     */
    @Override
    public String toString()
    {
		return "ParseInfoData{"
			+ "m_startLineNumber=" +m_startLineNumber
			+ ", m_endLineNumber=" +m_endLineNumber
			+ '}';
	}
}
