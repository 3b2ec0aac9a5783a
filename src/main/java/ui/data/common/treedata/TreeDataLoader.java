/*
 * Parses the tree text format into a TreeData. _init prepares a StreamTokenizer over a
 * PushbackReader and sets the result's type and key; _parse then reads top-level list items until
 * no name follows and requires end of input. Each item is a name followed by a nested list, '='
 * and a value, or a separator, and nested lists recurse through _loadList and _loadListItem. Each
 * error, I/O failures included, goes through _report, which throws ParseException with a line
 * number, so parsing stops at the first error and the result keeps the items added so far.
 */
package ui.data.common.treedata;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;
import java.io.StreamTokenizer;

import ui.utils.HSystem;

public class TreeDataLoader {

    public TreeDataLoader() {
    }

    public void load(Reader reader, String filename, TreeData result, int startLine) throws ParseException {
        // startLine is the line number that messages give the reader's first line; the other
        // overloads use 1. Each call builds a new tokenizer, so a loader can be reused.
        _init(reader, filename, result, startLine);
        _parse();
    }

    public void load(Reader reader, String filename, TreeData result) throws ParseException {
        _init(reader, filename, result, 1);
        _parse();
    }

    public void load(Reader reader, TreeData result) throws ParseException {
        _init(reader, null, result, 1);
        _parse();
    }

    protected void _init(Reader reader, String filename, TreeData result, int startLine) {
        result.setType("file");
        // A null filename becomes the key "null" through setKey; both setters throw if result is
        // locked.
        result.setKey(filename);
        _filename = filename;
        // The tokenizer and _loadName read this one PushbackReader, which lets _loadName push back
        // a character it peeked inside {{ }} text.
        _reader = new PushbackReader(reader);
        _result = result;
        _startLine = startLine;
        _t = new StreamTokenizer(_reader);
        // resetSyntax makes every character ordinary, so only the characters set below act as
        // words, quotes, comments or whitespace; '(', ')', '=', ',', ';' and '{' come back as
        // single-character tokens, and digits are read as parts of words since number parsing is
        // off.
        _t.resetSyntax();
        _t.quoteChar('\"');
        _t.commentChar('#');
        _t.slashSlashComments(true);
        _t.slashStarComments(true);
        _t.whitespaceChars(' ',' ');
        _t.whitespaceChars('\t','\t');
        _t.whitespaceChars('\r','\r');
        _t.whitespaceChars('\n','\n');
        _t.wordChars('a','z');
        _t.wordChars('A','Z');
        _t.wordChars('0','9');
        _t.wordChars('_','_');
        _t.wordChars('.','.');	// Allows decimal numbers
        _t.wordChars('-','-');
        // Brackets are word characters, so a name such as a[0] is a single word.
        _t.wordChars('[','[');
        _t.wordChars(']',']');
    }

    protected void _parse() throws ParseException {
        // The top level is a list without brackets, its items separated by any run of ',' or ';'.
        // Example: "a = 1, b; c (x)" gives properties a="1" and b="" and an untyped child c
        // holding flag x. A token left after the last item, such as a stray ')', is reported as
        // unexpected.
        while ( _loadListItem(_result) ) {
            while (_ignoreComma()) {
            }
        }
        if (!_loadEOF()) {
            _unexpected(_printableToken());
        }
    }

    protected void _loadList(TreeData table) throws ParseException {
        int tt;
        tt = _nextToken();
        // Callers leave '(' unread, either by not having reached it or by pushing it back, so this
        // check works the same for typed and untyped children.
        if (tt != '(') {
            _missing("'('");
        }
        while ( _loadListItem(table) ) {
            while (_ignoreComma()) {
            }
        }
        tt = _nextToken();
        if (tt != ')') {
            _missing("')'");
        }
        if (_debug) {
            HSystem.out("got list");
        }
    }

    protected boolean _loadListItem(TreeData table) throws ParseException  {
        // Returns false, consuming nothing, when no name starts an item, which ends the enclosing
        // list.
        String key = _loadName();
        if (key == null)
            return false;

        int tt;
        tt = _nextToken();
        StreamTokenizer tokenizer = _t;
        // Two names in a row mean "type key ( ... )": the first is the type, the second, word or
        // quoted, the key.
        if (tt == StreamTokenizer.TT_WORD
            || tt == '\"') {
            String type = key;
            key = _t.sval;
            if (_debug) {
                HSystem.out("begin subprovider " + type + " " + key);
            }
            TreeData subProvider = new TreeData(type, key);
            _loadList(subProvider);
            if (_debug) {
                HSystem.out("got subprovider");
            }
            _setSubProvider(table, subProvider);
        } else if (tt == '=') {
            // The value may be a word, a quoted string or {{ }} text; _missing throws, so a null
            // value never reaches _setProperty.
            String value = _loadName();
            if (value == null) {
                _missing("value");
            }
            if (_debug) {
                HSystem.out("got " + key + "=" + value);
            }
            _setProperty(table, key, value);
        } else if (tt == '(') {
            if (_debug) {
                HSystem.out("begin subprovider null " + key);
            }
            // Pushed back so _loadList reads the '(' itself.
            _t.pushBack();
            TreeData subProvider = new TreeData("null", key);
            _loadList(subProvider);
            if (_debug) {
                HSystem.out("got subprovider");
            }
            _setSubProvider(table, subProvider);
        } else if (tt == ',' || tt == ';') {
            if (_debug) {
                HSystem.out("got " + key);
            }
            _setProperty(table, key, "");
        } else if (tt == ')') {
            _t.pushBack();
            if (_debug) {
                HSystem.out("got " + key);
            }
            _setProperty(table, key, "");
        } else {
            _report("syntax error");
        }
        return true;
    }

    protected String _loadName() throws ParseException {
        int tt;
        // When the next token is not a name it is pushed back and null is returned.
        tt = _nextToken();
        StreamTokenizer tokenizer = _t;
        if (tt == StreamTokenizer.TT_WORD) {
            return _t.sval;
        } else if (tt == '\"') {
            return _t.sval;
        } else if (tt == '{') {
            // Text quoted as {{ ... }}
            int c;
            // The text is read straight from _reader, bypassing the tokenizer, so quotes, comment
            // markers and newlines inside the braces are kept verbatim; a single '{' not followed
            // by another is a syntax error.
            c = _nextChar();
            if (c != '{') {
                _report("syntax error");
            }
            StringBuilder buf = new StringBuilder(1000);
            boolean done = false;
            while (true) {
                c = _nextChar();
                if (c == -1) {
                    _missing("'}}'");
                }
                if (c != '}')
                    buf.append((char)c);
                // A lone '}' is kept by pushing back the peeked character and appending '}'.
                // Example: "{{a}b}}" yields "a}b", and "{{a}}}" yields "a" with the third '}' left
                // for the tokenizer.
                if (c == '}') {
                    int nextc = _nextChar();
                    if (nextc == '}') {
                        done = true;
                    } else {
                        try {
                            _reader.unread(nextc);
                        } catch (Exception e) {
                            _report("I/O error (" + e.getMessage() + ")");
                        }
                        buf.append((char)c);
                    }
                    if (done)
                        break;
                }
            }
            return buf.toString();
        } else {
            _t.pushBack();
            return null;
        }
    }

    protected void _setProperty(TreeData table, String key, String value)
        throws ParseException {
        // putProperty has already stored the new value when a duplicate is reported. Keys match
        // ignoring case, so "Size=1, size=2" is a duplicate, while a property and a child may
        // share a key because they live in separate maps.
        String oldValue = table.putProperty(key, value);
        if (oldValue != null) {
            _report("duplicate key (" + key + ")");
        }
    }

    protected void _setSubProvider(TreeData table, TreeData sub)
        throws ParseException {
        // Checked before the put, so on a duplicate the first child stays in place.
        if (table.findSubProvider(sub.getKey()) != null) {
            _report("duplicate key (" + sub.getKey() + ")");
        }
        table.putSubProvider(sub);
    }

    protected boolean _ignoreComma() throws ParseException {
        int tt;
        tt = _nextToken();
        // Consumes one ',' or ';'; callers loop, so a run such as ",,;" is skipped.
        if (tt == ',' || tt == ';') {
            return true;
        } else {
            _t.pushBack();
            return false;
        }
    }

    protected void _unexpected(String thing) throws ParseException {
        _report("unexpected " +	 thing);
    }

    protected void _missing(String thing) throws ParseException {
        _report("missing " +  thing);
    }

    protected void _report(String message) throws ParseException {
        throw new ParseException(message
                + " at line " + (_t.lineno() + _startLine - 1)
                + " in file '" + _filename + "'");
    }


    protected boolean _loadEOF() throws ParseException {
        int tt;
        tt = _nextToken();
        StreamTokenizer tokenizer = _t;
        // Any other token is pushed back so _parse can name it in the error.
        if (tt == StreamTokenizer.TT_EOF) {
            return true;
        } else {
            _t.pushBack();
            return false;
        }
    }

    protected int _nextToken() throws ParseException {
        int tt = 0;
        try {
            tt = _t.nextToken();
        } catch (IOException e) {
            _report("I/O error (" + e.getMessage() + ")");
        }
        return tt;
    }

    protected int _nextChar() throws ParseException {
        int c = 0;
        try {
            c = _reader.read();
        } catch (IOException e) {
            _report("I/O error (" + e.getMessage() + ")");
        }
        return c;
    }

    protected void addWordChar(char c) {
		// Only affects the current tokenizer: _t exists only after _init, and each load replaces
		// it.
		_t.wordChars(c,c);
    }

    protected String _printableToken() {
        // Formats the current token for error messages: the text of a word or quoted string,
        // <end-of-file>, or the single character in quotes.
        if (_t.ttype == StreamTokenizer.TT_WORD
            || _t.ttype == '\"') {
            return _t.sval;
        } else if (_t.ttype == StreamTokenizer.TT_EOF) {
            return "<end-of-file>";
        } else {
            return "'" + (char)_t.ttype + "'";
        }
    }

    protected class ParseException extends TreeData.BadSyntaxException {
        ParseException(String message) {
            // An inner class so the message can carry the loader's filename; with _report the text
            // reads "name: message at line N in file 'name'".
            super(_filename + ": " + message);
        }
    }

    // Data

    private String _filename;
    private PushbackReader _reader;
    private StreamTokenizer _t;
    private TreeData _result;
    /**
     * When true, parsing steps are traced through HSystem.out; shared by all loaders.
     */
    private static boolean _debug = false;
    private int _startLine;
}
