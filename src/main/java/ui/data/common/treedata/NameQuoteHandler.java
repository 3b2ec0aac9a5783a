/*
 * Decides when an object name must be wrapped in single quotes. A name stays bare only if it is
 * non-empty, starts with a letter or underscore, and continues with letters, digits, underscores
 * or dots, so "a.b" stays bare while "1a" becomes '1a'.
 */
package ui.data.common.treedata;

/**
 * Used for object names.
 */
public class NameQuoteHandler extends QuoteHandler
    {
    public NameQuoteHandler ()
	{ this(""); }

    public NameQuoteHandler (String source)
	{
	super(source);
	setQuoteChar('\'');
	}

    public boolean charMustBeQuoted (char c)
	{
	// Checked before isLetter, so a non-ASCII letter is still quoted because it falls above '~'.
	if (charMustBeEscaped(c))
	    return true;
	
	if (Character.isLetter(c))
	    return false;
	
	if (Character.isDigit(c))
	    return false;
	
	if (c == '_')
	    return false;
	
	if (c == '.')
	    return false;
	
	return true;
	}

    public boolean stringNeedsQuotes (String _string)
	{
	if (_string.length() == 0)
	    return true;
	
	char c = _string.charAt(0);
	
	// super.stringNeedsQuotes scans every character through the overriding charMustBeQuoted above.
	if (Character.isLetter(c))
	    return super.stringNeedsQuotes(_string);
	
	if (Character.isDigit(c))
	    return true;
	
	if (c == '_')
	    return super.stringNeedsQuotes(_string);
	else
	    return true;
	}
    }
