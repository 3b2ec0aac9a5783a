/*
 * Holds one parse-result record: a start and end line and column, a numeric info type, a message,
 * and a START, ADD or END action. ParseUtils brackets a parse display with a START and an END
 * record, each with -1 for every position.
 */
package ui.texteditor.utils;

public class ParseInfoData
{
	public enum Action
	{
		/**
		 * ParseUtils fires START and END itself; it never builds an ADD record.
		 */
		START, ADD, END
	}

	/**
	 * Matched against the codes ParseUtils returns: 1 for error, 2 for warning, 3 for info.
	 */
	private int m_infoType;
	private int m_startLineNumber;
	private int m_startColumnNumber;
	private int m_endLineNumber;
	private int m_endColumnNumber;
	private String m_message;
	private ParseInfoData.Action m_action;
	
	public ParseInfoData(Action action, int startLineNumber, int endLineNumber, int infoType, String message)
	{
		// This short form sets both column numbers to -1, so the record carries line positions
		// only.
		this(action, startLineNumber, -1, endLineNumber, -1, infoType, message);
	}
	
	public ParseInfoData(Action action, int startLineNumber, int startColumnNumber, int endLineNumber, int endColumnNumber, int infoType, String message)
	{
		m_action = action;
		m_startLineNumber = startLineNumber;
		m_startColumnNumber = startColumnNumber;
		m_endLineNumber = endLineNumber;
		m_endColumnNumber = endColumnNumber;
		
		m_infoType = infoType;
		m_message = message;
	}
	
	public ParseInfoData.Action getAction()
	{
		return m_action;
	}
	
	public int getStartLineNumber()
	{
		return m_startLineNumber;
	}
	
	public int getStartColumnNumber()
	{
		return m_startColumnNumber;
	}
	
	public int getEndLineNumber()
	{
		return m_endLineNumber;
	}
	
	public int getEndColumnNumber()
	{
		return m_endColumnNumber;
	}
	
	public int getInfoType()
	{
		return m_infoType;
	}
	
	public String getMessage()
	{
		return m_message;
	}
	
	public String toString()
	{
		return "ParseInfoData{" + "m_startLineNumber = " + m_startLineNumber + "m_startColumnNumber = " + m_startColumnNumber + ", m_endLineNumber = "
				+ m_endLineNumber + ", m_endColumnNumber = " + m_endColumnNumber + ", m_infoType = " + m_infoType + ", m_message = '" + m_message + '\'' + '}';
	}
	
}
