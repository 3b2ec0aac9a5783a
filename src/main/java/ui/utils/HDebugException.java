/*
 * A checked exception that stores its constructor message and returns it from getMessage.
 */
package ui.utils;

public class HDebugException extends Exception
{
    private final String m_messaage;

    public HDebugException(String message)
    {
        super(message);
        m_messaage = message;
    }

    @Override
    public String getMessage()
    {
        return m_messaage;
    }
}
