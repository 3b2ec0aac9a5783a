/*
 * Checked exception that carries only the message it is given.
 */
package ui.frmwork;

public class COutOfMemoryException extends Exception
{
    public COutOfMemoryException(String errMsg)
    {
        super(errMsg);
    }
}
