package ui.views.workspace.texteditor;

import com.jidesoft.editor.KeywordMap;
import com.jidesoft.editor.language.LanguageSpec;
import com.jidesoft.editor.language.LanguageSpecManager;
import com.jidesoft.editor.tokenmarker.TokenMarker;

import javax.swing.text.Segment;

/**
 * 
 * The Token Marker container.
 *
 */
public class TsmTokenMarker extends TokenMarker {

    /**
     * Shared by every instance and built once on first use by getKeywords(); the map is case
     * sensitive.
     */
    private static KeywordMap ms_tsmKeywords;
    
    /**
     * Start of the text not yet passed to addToken; every token length is measured from here, so
     * each addToken must move it forward.
     */
    private int m_lastOffset;
    /**
     * Start of the word currently being collected for a keyword lookup; it is set just past each
     * delimiter.
     */
    private int m_lastKeyword;
    
    static {
	LanguageSpecManager lsm = LanguageSpecManager.getInstance();
	//The real TokenMarker
	TsmTokenMarker tokenMarker = new TsmTokenMarker();
	// Registering from the static block means the language becomes known only once this class is
	// loaded; "_" and "#" are passed along with the token marker.
	LanguageSpec languageSpec = new LanguageSpec("TSM", "tsm", tokenMarker, "_", "#");
	lsm.registerLanguageSpec(languageSpec);
    }
    
    /**
     * Constructor.
     */
    public TsmTokenMarker() {
        super();
        // Builds the shared keyword map now so the first line marked does not have to build it.
        getKeywords();
    } 
    
    /**
     * Gets the tokens
     * @param token the token state at the start of the line
     * @param line the line segment
     * @param lineIndex the line index
     * @return the token state at the end of the line
     */
    @Override
    public byte markTokensImpl(byte token, Segment line, int lineIndex) {
        char[] array = line.array;
        int offset = line.offset;
        // Both cursors start at the segment offset, because Segment indexes into a shared array
        // rather than from zero.
        m_lastOffset = offset;
        m_lastKeyword = offset;
        // This is an end index into the array, not a count: offset plus the number of characters.
        int length = line.count + offset;
        boolean backslash = false;

        loop: for (int i = offset; i < length; i++) {
            int i1 = (i + 1);

            char c = array[i];
            // A run of backslashes toggles, so "\\" escapes nothing and "\\\"" still escapes the
            // quote.
            if (c == '\\') {
                backslash = !backslash;
                continue;
            }

            switch (token) {
                case 0:
                    switch (c) {
                        case '#':
                            if (backslash) {
                                backslash = false;
                                continue;
                            }

                            // A comment runs to the end of the line, so the rest of the line
                            // becomes one token of id 1 and the scan stops.
                            addToken(i - m_lastOffset, token);
                            addToken(length - i, (byte) 1);
                            m_lastOffset = length;
                            break loop;
                        case '"':
                            // The word before the quote is looked up before the quote opens a
                            // string, so a keyword right before it is still coloured.
                            doKeyword(line, i);	
                            if (backslash) {
                                backslash = false;
                                continue;
                            }
                            addToken(i - m_lastOffset, token);
                            token = 3;
                            m_lastKeyword = m_lastOffset = i;
                            break;

                        case '$':
                            backslash = false;
                            // The backslash flag is cleared before the lookup, so an escaped "$"
                            // is treated like an unescaped one.
                            doQuasiLiteral(line, i);
                            continue;
                        default:
                            backslash = false;
                            // Letters, digits, "_" and ":" belong to a word; any other character
                            // ends the word and triggers a lookup.
                            if (!Character.isLetterOrDigit(c) && c != '_' && c != ':')
                                doKeyword(line, i);
                            break;
                    }
                    break;
                case 4:
                    if (backslash)
                        backslash = false;
                    break;
                case 3:
                    if (backslash) {
                        backslash = false;
                        break;
                    }
                    if (c == '"') {
                        // The closing quote is part of the string token, which is why the length
                        // runs to i + 1.
                        addToken(i1 - m_lastOffset, token);
                        token = 0;
                        m_lastKeyword = m_lastOffset = i1;
                    }
                    break;
                default:
                    throw new InternalError("Invalid state: " + token);
            }
        }

        if (token == 0) {
            // A word that runs up to the end of the line is still looked up.
            doKeyword(line, length);
        }
        switch (token) {
            case 3:
            case 4:
                // A string still open at the end of the line is given token 10, and the state goes
                // back to 0, so the next line does not start inside the string.
                addToken(length - m_lastOffset, (byte) 10);
                token = 0;
                break;
            case 7:
                addToken(length - m_lastOffset, token);
                if (!backslash)
                    token = 0;
                break;
            default:
                addToken(length - m_lastOffset, token);
                break;
        }

        return token;
    }
    
    /**
     * Gets the keywords
     * @return keyword map
     */
    public static KeywordMap getKeywords() {
        if (ms_tsmKeywords == null) {
            ms_tsmKeywords = new KeywordMap(true);
            // ";" is added here with id 7, then added again with id 9 in the comparators list
            // below.
            ms_tsmKeywords.add(";", (byte) 7);
            String[] kwds = {"state", "if", "then", "elseif", "else", "endif", "goto", "trigger", "set_flag", "clear_flag", "increment_counter", "decrement_counter", "reset_counter"};
            for (String kw : kwds) {
        	ms_tsmKeywords.add(kw, (byte) 7);
            }
            
            ms_tsmKeywords.add("true", (byte) 5);
            ms_tsmKeywords.add("false", (byte) 5);
            
            String[] comparators = {"==", "!=", "&&", "||", ">", ">=", "<", "<=", ";"};
            for (String kw : comparators) {
        	ms_tsmKeywords.add(kw, (byte) 9);
            }
            
            String[] quasiLiterals = {"$flag", "$counter"};
            for (String ql: quasiLiterals) {
        	// Creates four numbered names for each prefix, for example "$flag0" through "$flag3".
        	for (int i = 0; i <= 3; i++) {
        	    ms_tsmKeywords.add(ql + i, (byte) 4);
        	}
            }
            
        }
        return ms_tsmKeywords;
    }
    
    /**
     * Checks for special keywords and highlights them
     * @param line segment
     * @param i the end of the word
     * @return always false
     */
    private boolean doKeyword(Segment line, int i) {
	doLookup(line, i - m_lastKeyword, i);
	// The next word starts one past the delimiter at i.
	++i;
	m_lastKeyword = i;
	return false;
    }
    
    /**
     * Checks for quasi literal and highlights them
     * 
     * @param line segment
     * @param i the start here
     * @return always false
     */
    private boolean doQuasiLiteral(Segment line, int i) {
	// The lookup length runs from m_lastKeyword up to i, both of them array indexes.
	doLookup(line, i - m_lastKeyword, i);
	m_lastKeyword = i;
	return false;
    }
    
    /**
     * Looks up the word starting at the last keyword position and adds its token if it is known.
     * @param line segment
     * @param len length of the word
     * @param i the new last offset
     */
    private void doLookup(Segment line, int len, int i) {
	byte id = ms_tsmKeywords.lookup(line, m_lastKeyword, len);
	if (id != 0) {
	    // Plain text between the last emitted token and the keyword is flushed as token 0 first,
	    // so the token lengths still add up to the line.
	    if (m_lastKeyword != m_lastOffset) {
		addToken(m_lastKeyword - m_lastOffset, (byte) 0);
	    }
	    addToken(len, id);
	    m_lastOffset = i;
	}
	
    }
}
