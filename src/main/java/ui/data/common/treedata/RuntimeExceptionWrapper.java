/*
 * Wraps a checked exception, such as the IOException caught in QuoteHandler.addQuotes, in an
 * unchecked one. The message, toString and stack-trace printing all delegate to the wrapped
 * throwable, so output reads as if it had been thrown directly. The wrapped throwable is kept only
 * in _actualException and is not passed to the superclass constructor.
 */
package ui.data.common.treedata;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Wraps another exception.
 */
public class RuntimeExceptionWrapper extends RuntimeException
{
    protected Throwable _actualException;
    
    public RuntimeExceptionWrapper(Throwable e)
    {
        _actualException = e;
    }

    public Throwable getActualException()
    {
        return _actualException;
    }

    public String toString()
    {
        return _actualException.toString();
    }

    public void printStackTrace()
    {
        _actualException.printStackTrace();
    }

    public void printStackTrace(PrintStream ps)
    {
        _actualException.printStackTrace(ps);
    }

    public void printStackTrace(PrintWriter pw)
    {
        _actualException.printStackTrace(pw);
    }

    public String getLocalizedMessage()
    {
        return _actualException.getLocalizedMessage();
    }

    public String getMessage()
    {
        return _actualException.getMessage();
    }
}
