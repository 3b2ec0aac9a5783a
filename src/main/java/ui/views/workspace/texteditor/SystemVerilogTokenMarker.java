package ui.views.workspace.texteditor;

import com.jidesoft.editor.KeywordMap;
import com.jidesoft.editor.language.LanguageSpec;
import com.jidesoft.editor.language.LanguageSpecManager;
import com.jidesoft.editor.tokenmarker.Token;

import java.io.File;

import javax.swing.text.Segment;

/**
 * Verilog token marker for SystemVerilog files: the Verilog keywords and those SystemVerilog
 * added. Subclasses may colour a word themselves through {@link #doKeyword}.
 */
public class SystemVerilogTokenMarker extends HVerilogTokenMarker {
	/** SystemVerilog data types, coloured as the Verilog net and variable types. */
	private static final String[] ms_svTypes = {
		"bit", "byte", "chandle", "enum", "int", "interconnect", "logic", "longint", "nettype", "shortint",
		"shortreal", "string", "struct", "tagged", "type", "typedef", "union", "var", "void"
	};

	/** The other keywords SystemVerilog added. */
	private static final String[] ms_svKeywords = {
		"alias", "always_comb", "always_ff", "always_latch", "assert", "assume", "before", "bind", "bins",
		"binsof", "break", "class", "clocking", "const", "constraint", "context", "continue", "cover",
		"covergroup", "coverpoint", "cross", "dist", "do", "endclass", "endclocking", "endgroup",
		"endinterface", "endpackage", "endprogram", "endproperty", "endsequence", "expect", "export",
		"extends", "extern", "final", "first_match", "foreach", "forkjoin", "global", "iff", "ignore_bins",
		"illegal_bins", "implements", "import", "inside", "interface", "intersect", "join_any", "join_none",
		"let", "local", "matches", "modport", "new", "null", "package", "packed", "priority", "program",
		"property", "protected", "pure", "rand", "randc", "randcase", "randsequence", "ref", "restrict",
		"return", "sequence", "soft", "solve", "static", "super", "this", "throughout", "timeprecision",
		"timeunit", "unique", "unique0", "virtual", "wait_order", "wildcard", "with", "within"
	};

	private static KeywordMap ms_svKeywordMap;

	// After the word lists, which the marker built here already reads.
	static {
		LanguageSpecManager.getInstance().registerLanguageSpec(
			new LanguageSpec("SystemVerilog", "sv:svh", new SystemVerilogTokenMarker(), "_", "//", "/*", "*/"));
	}

	public SystemVerilogTokenMarker() {
		this(null);
	}

	/**
	 * The keyword map given to the Verilog marker stays empty: every word is looked up through
	 * {@link #lookupLanguageAwareKeyword(Segment, int)}, which subclasses may override.
	 */
	public SystemVerilogTokenMarker(File file) {
		// Case-sensitive, as Verilog is.
		super(file, new KeywordMap(false));
	}

	/**
	 * The Verilog keywords with the SystemVerilog ones; built once.
	 */
	public static KeywordMap getKeywords() {
		if (ms_svKeywordMap == null) {
			KeywordMap verilog = HVerilogTokenMarker.getKeywords();
			// Case-sensitive. The Verilog entries keep their token ids.
			KeywordMap map = new KeywordMap(false);
			for (String word : verilog.keyWordSet()) {
				map.add(word, verilog.get(word));
			}
			for (String word : ms_svTypes) {
				// The data types get Token.KEYWORD3, the net and variable type colour, and the
				// other words get Token.KEYWORD1.
				map.add(word, Token.KEYWORD3);
			}
			for (String word : ms_svKeywords) {
				map.add(word, Token.KEYWORD1);
			}
			ms_svKeywordMap = map;
		}
		return ms_svKeywordMap;
	}

	/**
	 * Offers each word to {@link #doKeyword} first; a word it did not colour gets the id that
	 * {@link #lookupLanguageAwareKeyword(Segment, int)} gives it.
	 */
	@Override
	protected byte lookupLanguageAwareKeyword(Segment text, int keywordStartPos, int lineIndex) {
		// A negative start means no word is pending.
		if (keywordStartPos < 0) {
			return Token.NULL;
		}
		// The hook gets the line's start in the array (text.offset) and the word's start.
		if (doKeyword(text, lineIndex, text.offset, keywordStartPos)) {
			// The hook added the word's tokens and moved m_lastOffset past it; a negative start
			// keeps the Verilog marker from adding another token for the same word.
			m_lastKeyword = -1;
			return Token.NULL;
		}
		return lookupLanguageAwareKeyword(text, keywordStartPos);
	}

	/**
	 * The keyword id of the word starting at offset in the segment's array, or Token.NULL.
	 */
	protected byte lookupLanguageAwareKeyword(Segment segment, int offset) {
		int end = offset;
		// The word may not run past the end of the segment.
		int limit = segment.offset + segment.count;
		// A word is made of letters, digits, '_' and '$'. A backtick counts only as the first
		// character, so a directive is looked up with it: "`define x" gives a word of length 7.
		while (end < limit && (Character.isLetterOrDigit(segment.array[end]) || segment.array[end] == '_'
				|| segment.array[end] == '$' || (end == offset && segment.array[end] == '`'))) {
			end++;
		}
		// Only the word's length is looked up. For example, "logic[3:0]" stops at '[' and gives
		// "logic", Token.KEYWORD3. An empty word gives Token.NULL.
		return end > offset ? getKeywords().lookup(segment, offset, end - offset) : Token.NULL;
	}

	/**
	 * Hook for subclasses: may add the tokens of the word starting at i (offset is where the line
	 * starts in its array) and move m_lastOffset past it; returns whether it did.
	 */
	protected boolean doKeyword(Segment line, int lineIndex, int offset, int i) {
		// By default no word is coloured here.
		return false;
	}
}
