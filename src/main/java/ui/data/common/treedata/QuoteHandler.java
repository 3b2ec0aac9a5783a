/*
 * Quotes and escapes strings for output, and scans quoted or bare strings back from a source text.
 * Writing wraps the text in the quote character and escapes control characters, non-ASCII
 * characters, the quote and the escape character. Reading consumes the source through one cursor,
 * _index, so successive scanNextString calls continue where the last one stopped. setSource
 * replaces the source and resets the cursor and scratch buffer; the quote and escape characters
 * default to a double quote and a backslash.
 */
package ui.data.common.treedata;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

import ui.utils.debug.HDebugUtils;

/**
 * Used for adding quotes around strings and escaping characters within the strings.
 */
public class QuoteHandler
{
    /**
     * Same value that _scanQuotedChar returns for a closing quote; being negative, it cannot clash
     * with a char code.
     */
    protected static final int END_OF_STRING = -1;

    /**
     * Returned by _scanChar once the cursor passes the end of the source; the scanners compare
     * against the literal -2.
     */
    protected static final int NO_MORE_CHARS = -2;

    private char _quoteChar;

    private char _escapeChar;

    private String _source;

    private int _length;

    private int _index;

    /**
     * Scratch space for scanNextString, sized to the source length; each consumed source character
     * yields at most one output character, so it cannot overflow.
     */
    private char[] _buffer;

    public QuoteHandler(String source, int index)
    {
	if (index < 0)
	{
	    HDebugUtils.throwIllegalArgumentException(true);
	    return;
	}

	_quoteChar = '\"';
	_escapeChar = '\\';
	_source = source;
	_length = source.length();
	_index = index;
	_buffer = new char[_length];
    }

    public QuoteHandler(String source)
    {
	this(source, 0);
    }

    public QuoteHandler()
    {
	this("");
    }

    public void setQuoteChar(char quoteChar)
    {
	_quoteChar = quoteChar;
    }

    public void setEscapeChar(char escapeChar)
    {
	_escapeChar = escapeChar;
    }

    public void setSource(String source, int index)
    {
	if (index < 0)
	{
	    HDebugUtils.throwIllegalArgumentException(true);
	    return;
	}
	_source = source;
	_index = index;
	_length = source.length();
	_buffer = new char[_length];
    }

    public boolean atEnd()
    {
	return _index >= _length;
    }

    public int getIndex()
    {
	return _index;
    }

    public char getQuoteChar()
    {
	return _quoteChar;
    }

    public char getEscapeChar()
    {
	return _escapeChar;
    }

    public String getSource()
    {
	return _source;
    }

    public boolean charMustBeQuoted(char c)
    {
	return charMustBeEscaped(c) || c == ' ';
    }

    /**
     * Escapes anything outside printable ASCII, space through tilde, plus the current quote and
     * escape characters.
     */
    public boolean charMustBeEscaped(char c)
    {
	if (c < ' ')
	    return true;
	if (c > '~')
	    return true;
	if (c == _quoteChar)
	    return true;
	if (c == _escapeChar)
	    return true;
	else
	    return false;
    }

    public boolean stringNeedsQuotes(String str)
    {
	if (str.length() == 0)
	    return true;

	for (int i = 0; i < str.length(); i++)
	    if (charMustBeQuoted(str.charAt(i)))
		return true;

	return false;
    }

    public String addQuotesIfNeeded(String str)
    {
	return stringNeedsQuotes(str) ? addQuotes(str) : str;
    }

    public String addQuotes(String str)
    {
	// StringWriter does not throw IOException in practice, so the catch only satisfies the Writer
	// signature and rethrows unchecked.
	try
	{
	    StringWriter writer = new StringWriter();
	    writeQuotedString(str, writer);
	    return writer.toString();
	}
	    catch (IOException e)
	    {
		throw new RuntimeExceptionWrapper(e);
	    }
    }

    public void writeQuotedString(String _string, Writer writer)
	throws IOException
    {
	writer.write(_quoteChar);
	char c;
	int length = _string.length();
	for (int i = 0; i < length; i++)
	{
	    c = _string.charAt(i);
	    if (charMustBeEscaped(c))
		writeEscapedChar(c, writer);
	    else
	    writer.write(c);
	}

	writer.write(_quoteChar);
    }

    public void writeEscapedChar(char ch, Writer writer)
	throws IOException
    {
	switch (ch)
	{
	case 8: // '\b'
	    writer.write(_escapeChar);
	    writer.write('b');
	    break;

	case 9: // '\t'
	    writer.write(_escapeChar);
	    writer.write('t');
	    break;

	case 10: // '\n'
	    writer.write(_escapeChar);
	    writer.write('n');
	    break;

	case 12: // '\f'
	    writer.write(_escapeChar);
	    writer.write('f');
	    break;

	case 13: // '\r'
	    writer.write(_escapeChar);
	    writer.write('r');
	    break;

	default:
	    // The quote and escape characters get the escape prefix; any other escaped character, such
	    // as a non-ASCII one or a control code without a short form, becomes a u escape.
	    if (ch == _quoteChar || ch == _escapeChar)
	    {
		writer.write(_escapeChar);
		writer.write(ch);
	    }
	    else
	    {
		writeUnicodeEscape(ch, writer);
	    }
	    break;
	}
    }

    public void writeUnicodeEscape(char ch, Writer writer)
	throws IOException
    {
	writer.write(_escapeChar);
	writer.write('u');
	// Pads to four digits: char 0x7F gives "7f" and is written as the escape character, u, then
	// 007f.
	String hexString = Integer.toHexString(ch);
	for (int j = hexString.length(); j < 4; j++)
	    writer.write('0');

	writer.write(hexString);
    }

    /**
     * If the first character is the quote character, it collects decoded characters up to the
     * closing quote or the end of the source; otherwise it takes every remaining character
     * verbatim. Returns an empty string when the cursor is already at the end.
     */
    public String scanNextString()
    {
	if (atEnd())
	    return "";
	int nChars= 0;
	int c = _scanChar();
	if (c == _quoteChar)
	{
	    for (c = _scanQuotedChar(); c >= 0; c = _scanQuotedChar())
		_buffer[nChars++] =(char)c;
	}
	else
	{
	    do
	    {
		_buffer[nChars++] = (char)c;
		c = _scanChar();
	    }
	    while (c >= 0);
	}

	return new String(_buffer, 0, nChars);
    }

    protected int _scanQuotedChar()
    {
	int c = _scanChar();
	// The source ended inside the quotes; scanNextString stops and keeps what it has collected.
	if (c == -2)
	    return -2;
	if (c == _quoteChar)
	    return -1;
	if (c == _escapeChar)
	    return _scanEscapedChar();
	else
	    return c;
    }

    /**
     * Decodes the character after the escape character. The letters b, t, n, f and r map back to
     * the codes writeEscapedChar emits, and an escaped line break is skipped. Octal takes up to
     * three digits, x up to two hex digits and u up to four; any other character stands for
     * itself, so an escaped quote yields the quote.
     */
    protected int _scanEscapedChar()
    {
	int c = _scanChar();
	switch (c)
	{
	case -2: 
	    return -2;
	case 10:
	    // Escaped line break: continue with the next character
	    return _scanQuotedChar();
	case 98:
	    return 8;
	case 116: 
	    return 9;
	case 110: 
	    return 10;
	case 102:
	    return 12;
	case 114: 
	    return 13;
	default:
	    int nDigits = 0;
	    int total = 0;
	    int radix;
	    // Octal run: for 101 the total goes 1, 8, 65. A non-octal character ends the run early and
	    // the cursor steps back so it is read again; at end of source c is -2, so nothing is
	    // stepped back.
	    if (c >= 48 && c <= 55)
	    {
		radix = 8;
		nDigits = 0;
		do
		{
		    int n = Character.digit((char)c, radix);
		    if (n != -1)
		    {
			total = total * radix + n;
			if (++nDigits < 3)
			    c = _scanChar();
		    }
		    else
		    {
			if (c >= 0)
			    _index--;
			return total;
		    }
		}
		while (nDigits < 3);

		return total;
	    }
	    if (c == 'x' || c == 'X')
	    {
		// For x41 the total goes 4 then 65 after two digits.
		radix = 16;
		nDigits = 0;
		do
		{
		    c = _scanChar();
		    int n = Character.digit((char)c, radix);
		    if (n != -1)
			total = total * radix + n;
		    else
		    {
			if (c >= 0)
			    _index--;
			return total;
		    }
		}
		while (++nDigits < 2);

		return total;
	    }
	    if (c == 'u' || c == 'U')
	    {
		// Stops at the first non-hex character; for u0041 the total ends at 65.
		nDigits = 0;
		do
		{
		    c = _scanChar();
		    int n = Character.digit((char)c, 16);
		    if (n == -1)
			break;
		    total = total * 16 + n;
		}
		while (++nDigits < 4);

		return total;
	    }
	    else
	    {
		return c;
	    }
	}
    }

    /**
     * The only place the cursor advances. The -2 at the end can never be confused with a char
     * code, which is never negative.
     */
    protected int _scanChar()
    {
	if (_index >= _length)
	    return NO_MORE_CHARS;
	else
	    return (int)_source.charAt(_index++);
    }
}
