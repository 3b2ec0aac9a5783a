/*
 * Splits each line of Verilog text into coloured tokens for a JIDE code editor, and registers
 * itself for two language specs when the class loads. markTokensImpl walks one line a character at
 * a time, switching on the token state carried in from the previous line, and emits spans through
 * addToken. At each word boundary it calls doKeyword, which looks up the word between
 * m_lastKeyword and the boundary in the shared keyword map. Prefix characters set m_env so that
 * doKeyword can classify the next word specially, and doKeyword resets it afterwards. The returned
 * state carries an open block comment or string into the next line.
 */
package ui.views.workspace.texteditor;

import com.jidesoft.editor.KeywordMap;
import com.jidesoft.editor.language.LanguageSpec;
import com.jidesoft.editor.language.LanguageSpecManager;
import com.jidesoft.editor.tokenmarker.Token;
import com.jidesoft.editor.tokenmarker.TokenMarker;

import java.io.File;

import javax.swing.text.Segment;

public class HVerilogTokenMarker extends TokenMarker {

	/**
	 * m_env values: a word with no prefix.
	 */
	static final int NORMAL = 0;

	/**
	 * A word begun by a quote followed by a base letter; doKeyword marks it LITERAL2 and leaves
	 * its first two characters plain.
	 */
	static final int SIMPLE_QUOTE = 1;

	/**
	 * A word begun by a back accent; doKeyword marks it LITERAL2 when it is not in the map.
	 */
	static final int BACK_ACCENT = 2;

	/**
	 * A word begun by a dollar sign; doKeyword gives it no special handling, so only the map
	 * lookup applies.
	 */
	static final int DOLLAR = 3;

	/**
	 * Built on the first call to getKeywords and then shared by every marker made with the
	 * constructors that take no map.
	 */
	private static KeywordMap ms_vKeywords;

	static {
	    // Runs once when the class loads; each constructor call inside builds the shared keyword
	    // map if it does not exist yet.
	    registerVerilogLanguageSpec();
	}

	/**
	 * Registers two specs, each with its own marker instance and the same underscore and
	 * comment-delimiter strings; they differ in name and in the extension string passed.
	 */
	private static void registerVerilogLanguageSpec() {
		LanguageSpec lSpec = new LanguageSpec("Verilog", "v:verilog",
			new HVerilogTokenMarker(), "_", "//", "/*", "*/");
		LanguageSpecManager.getInstance().registerLanguageSpec(lSpec);
		LanguageSpec lHSpec = new LanguageSpec("Verilog Header",
			"v;verilog;h", new HVerilogTokenMarker(), "_", "//", "/*", "*/");
		LanguageSpecManager.getInstance().registerLanguageSpec(lHSpec);
	}

	private boolean m_cpp;

	/**
	 * Map that doKeyword searches when the language-aware hook returns Token.NULL.
	 */
	private KeywordMap m_keywords;

	/**
	 * Start of the line text not yet passed to addToken; each emitted length is a position minus
	 * this value.
	 */
	protected int m_lastOffset;

	/**
	 * Start of the word being collected; doKeyword looks up the text from here up to its index
	 * argument.
	 */
	protected int m_lastKeyword;
	
	protected File m_file;

	/**
	 * Set by markTokensImpl when it sees a prefix character, then read and reset to NORMAL by the
	 * next doKeyword call.
	 */
	int m_env;

	public HVerilogTokenMarker() {
		this(getKeywords());
	}

	public HVerilogTokenMarker(File file) {
	    this(file, getKeywords());
	}
	
	public HVerilogTokenMarker(KeywordMap keywords) {
	    this(null, keywords);
	}
	
	/**
	 * The other constructors delegate here, with a null file and the shared map by default.
	 */
	public HVerilogTokenMarker(File file, KeywordMap keywords) {
	    this.m_file = file;
		m_keywords = keywords;
	}

	/**
	 * Returns the state for the next line: NULL, or an unclosed string or comment. Every emitted
	 * span runs from m_lastOffset, so that marker must advance with every addToken.
	 */
	public byte markTokensImpl(byte token, Segment line, int lineIndex) {
		char[] array = line.array;
		int offset = line.offset;
		m_lastOffset = offset;
		m_lastKeyword = offset;
		// Absolute end index, not a count: with offset 10 and count 5 the loop covers indexes 10
		// to 14.
		int length = line.count + offset;
		boolean backslash = false;
		boolean keyChar = false;

		// Reset per line, so a prefix seen at the end of one line never affects the next line.
		this.m_env = NORMAL;

		loop: for (int i = offset; i < length; i++) {
			int i1 = (i + 1);

			char c = array[i];
			// The continue skips all state handling, so after two backslashes the flag is false
			// again and the next character is treated normally.
			if (c == '\\') {
				backslash = !backslash; // two consecutive backslashes cancel each other
				continue;
			}

			switch (token) {
			case Token.NULL:
				switch (c) {
				// doKeyword runs first so that the word before the quote is finished. An escaped
				// quote only clears the flag.
				case '\'':
					doKeyword(line, i, lineIndex);
					if (backslash) {
						backslash = false; // to neutralize previous slash
						break;
					}
					// Example "8'hFF;": "8" is emitted plain and a word starts at the quote. At
					// ';', doKeyword emits "'h" plain and "FF" as LITERAL2.
					if (i1 < length
							&& (array[i1] == 'b' || array[i1] == 'B'
									|| array[i1] == 'o' || array[i1] == 'O'
									|| array[i1] == 'd' || array[i1] == 'D'
									|| array[i1] == 'h' || array[i1] == 'H')) {
						this.m_env = SIMPLE_QUOTE; // this is the beginning of a based number literal
						addToken(i - m_lastOffset, token);
						token = Token.NULL;
						m_lastKeyword = i;
						m_lastOffset = i;
					}
					break;
				case '`':
					doKeyword(line, i, lineIndex);
					if (backslash) {
						backslash = false; // to neutralize previous slash
						break;
					}
					// Example "`define X": the word runs from the back accent to the space, so
					// "`define" is found in the map. A macro use such as "`WIDTH" becomes
					// LITERAL2.
					this.m_env = BACK_ACCENT; // this is the beginning of a compiler directive
					addToken(i - m_lastOffset, token);
					token = Token.NULL;
					m_lastKeyword = i;
					m_lastOffset = i;
					break;
				case '$':
					doKeyword(line, i, lineIndex);
					if (backslash) {
						backslash = false; // to neutralize previous slash
						break;
					}
					this.m_env = DOLLAR; // this is the beginning of a system task name
					addToken(i - m_lastOffset, token);
					token = Token.NULL;
					m_lastKeyword = i;
					m_lastOffset = i;
					break;
				// Unlike the other prefixes, the escape check comes before doKeyword here, so an
				// escaped '#' or '@' does not end the current word.
				case '#':
				    if (backslash) {
						backslash = false; // to neutralize previous slash
						break;
				    }
					// It has to be a keyword
				    doKeyword(line, i, lineIndex);
					addToken(i - m_lastOffset, token);
					// '#' is emitted directly as a one-character KEYWORD1 without a map lookup,
					// and both markers move past it.
					addToken(1, Token.KEYWORD1);
					m_lastOffset = m_lastKeyword = i + 1;
					break;
				case '@':
				    if (backslash) {
						backslash = false; // to neutralize previous slash
						break;
				    }
				    // Makes the next character that reaches the default branch split the "@" word
				    // off. For "@(", "@" is looked up and emitted, then "(" is emitted plain.
				    keyChar = true;
					doKeyword(line, i, lineIndex);
					addToken(i - m_lastOffset, token);
					token = Token.NULL;
					m_lastKeyword = i;
					m_lastOffset = i;
					break;
				case '"':
					doKeyword(line, i, lineIndex);
					if (backslash) {
						backslash = false; // to neutralize previous slash
						break;
					}
					addToken(i - m_lastOffset, token);
					// The string span starts at the opening quote; the LITERAL1 case closes it.
					token = Token.LITERAL1;
					m_lastKeyword = i;
					m_lastOffset = i;
					break;
				case '/':
					backslash = false;
					doKeyword(line, i, lineIndex);
					if (length - i > 1) {
						switch (array[i + 1]) {
						case '/':
							addToken(i - m_lastOffset, token);
							// The rest of the line becomes a single comment span. Setting both
							// markers to length makes the final flush emit nothing.
							addToken(length - i, Token.COMMENT1);
							m_lastKeyword = length;
							m_lastOffset = length;
							break loop;
						case '*':
							addToken(i - m_lastOffset, token);
							m_lastKeyword = i;
							m_lastOffset = i;
							if (length - i > 2 && array[i + 2] == '*') {
								token = Token.COMMENT2;
							} else {
								token = Token.COMMENT1;
							}
							i++; // skip the * which was detected to construct the COMMENT start sequence
							break;
						}
					}
					break;
				case ':':
					/* Tries to detect a label. A label starts at the
					 * beginning of the line. */
					if (m_lastKeyword == offset) { // So, the keyword has length 0
						if (doKeyword(line, i, c))
							break;
						backslash = false;
						addToken(i1 - m_lastOffset, Token.LABEL);
						m_lastKeyword = i1;
						m_lastOffset = i1;
					} else if (doKeyword(line, i, c)) {
						break;
					}
					break;
				default:
					backslash = false;

					// the character following '@' is emitted as its own token
					if (keyChar) {
						keyChar = false;
						doKeyword(line, i, lineIndex);
						addToken(i1 - m_lastOffset, token);
						token = Token.NULL;
						m_lastKeyword = i1;
						m_lastOffset = i1;
						break;
					}

					// Any character other than a letter, digit or underscore ends the current
					// word.
					if (!Character.isLetterOrDigit(c) && c != '_') {
						doKeyword(line, i, lineIndex);
					}
					break;
				}
				break;
			case Token.COMMENT1:
			case Token.COMMENT2:
				backslash = false;
				if (c == '*' && length - i > 1) {
					if (array[i + 1] == '/') {
						i++;
						addToken((i + 1) - m_lastOffset, token);
						token = Token.NULL;
						m_lastOffset = m_lastKeyword = i + 1;
					}
				}
				break;
			case Token.LITERAL1:
				// The flag is true here only after a single unpaired backslash, so an escaped
				// quote does not end the string.
				if (backslash) {
					backslash = false;
				} else if (c == '"') {
					addToken(i1 - m_lastOffset, token);
					token = Token.NULL;
					m_lastKeyword = i1;
					m_lastOffset = i1;
					this.m_env = NORMAL;
				}
				break;
			// This method only ever assigns NULL, LITERAL1, COMMENT1 or COMMENT2 to token, so this
			// state and KEYWORD2 come only from the caller. Each ends at the first non-word
			// character, and that character is included in the span.
			case Token.LITERAL2:
				if (!Character.isLetterOrDigit(c) && c != '_') {
					addToken(i1 - m_lastOffset, Token.LITERAL2);
					token = Token.NULL;
					m_lastKeyword = i1;
					m_lastOffset = i1;
					this.m_env = NORMAL;
				}
				break;
			case Token.KEYWORD2:
				if (!Character.isLetterOrDigit(c) && c != '_') {
					addToken(i1 - m_lastOffset, Token.KEYWORD2);
					token = Token.NULL;
					m_lastKeyword = i1;
					m_lastOffset = i1;
					this.m_env = NORMAL;
				}
				break;
			default:
				// Any other incoming state is rejected.
				throw new InternalError("Invalid state: " + token);

			}

		}
		// Finishes a word that runs to the end of the line, such as a trailing "wire".
		if (token == Token.NULL) {
			// Do we have a keyword left?
			if (length >= 0) {
				doKeyword(line, length, '\0');
			}
		}

		// Flushes the text still pending. An unterminated string falls to the default branch and
		// is returned, so the next line starts inside it.
		switch (token) {
		case Token.LITERAL2:
		case Token.KEYWORD2:
			addToken(length - m_lastOffset, token);
			// An unpaired backslash at the end of the line keeps the state for the next line.
			if (!backslash) {
				token = Token.NULL;
			}
			break;
		case Token.NULL:
		case Token.COMMENT1:
		case Token.COMMENT2:
		default:
			addToken(length - m_lastOffset, token);
			break;
		}
		return token;
	}

	/**
	 * Returns the keywords for Verilog.
	 */
	public static KeywordMap getKeywords() {
		// Keys carry their prefix characters because the words are looked up starting at the '`'
		// or '$'. Some names are added twice with different types; the type a lookup returns then
		// depends on KeywordMap.
		if (ms_vKeywords == null) {
			ms_vKeywords = new KeywordMap(false);
			ms_vKeywords.add("reg", Token.KEYWORD3);
			ms_vKeywords.add("wire", Token.KEYWORD3);
			ms_vKeywords.add("wand", Token.KEYWORD3);
			ms_vKeywords.add("wor", Token.KEYWORD3);

			ms_vKeywords.add("integer", Token.KEYWORD3);
			ms_vKeywords.add("parameter", Token.KEYWORD3);
			// Verilog reals
			ms_vKeywords.add("integer", Token.KEYWORD3);
			ms_vKeywords.add("real", Token.KEYWORD3);
			ms_vKeywords.add("time", Token.KEYWORD3);
			ms_vKeywords.add("realtime", Token.KEYWORD3);

			ms_vKeywords.add("event", Token.KEYWORD3);

			// Verilog keywords
			ms_vKeywords.add("input", Token.KEYWORD1);
			ms_vKeywords.add("output", Token.KEYWORD1);
			ms_vKeywords.add("inout", Token.KEYWORD1);
			ms_vKeywords.add("module", Token.KEYWORD1);
			ms_vKeywords.add("endmodule", Token.KEYWORD1);

			ms_vKeywords.add("assign", Token.KEYWORD1);
			ms_vKeywords.add("always", Token.KEYWORD1);
			ms_vKeywords.add("posedge", Token.KEYWORD1);
			ms_vKeywords.add("negedge", Token.KEYWORD1);

			ms_vKeywords.add("initial", Token.KEYWORD1);

			ms_vKeywords.add("forever", Token.KEYWORD1);
			ms_vKeywords.add("while", Token.KEYWORD1);
			ms_vKeywords.add("for", Token.KEYWORD1);

			ms_vKeywords.add("if", Token.KEYWORD1);
			ms_vKeywords.add("else", Token.KEYWORD1);

			ms_vKeywords.add("case", Token.KEYWORD1);
			ms_vKeywords.add("casex", Token.KEYWORD1);
			ms_vKeywords.add("casez", Token.KEYWORD1);
			ms_vKeywords.add("default", Token.KEYWORD1);
			ms_vKeywords.add("endcase", Token.KEYWORD1);

			ms_vKeywords.add("or", Token.KEYWORD1);

			ms_vKeywords.add("#", Token.KEYWORD1);
			ms_vKeywords.add("@", Token.KEYWORD1);

			ms_vKeywords.add("begin", Token.KEYWORD1);
			ms_vKeywords.add("end", Token.KEYWORD1);
			ms_vKeywords.add("fork", Token.KEYWORD1);
			ms_vKeywords.add("join", Token.KEYWORD1);
			ms_vKeywords.add("wait", Token.KEYWORD1);

			ms_vKeywords.add("function", Token.KEYWORD1);
			ms_vKeywords.add("endfunction", Token.KEYWORD1);
			ms_vKeywords.add("task", Token.KEYWORD1);
			ms_vKeywords.add("endtask", Token.KEYWORD1);

			// System functions
			ms_vKeywords.add("$display", Token.KEYWORD2);
			ms_vKeywords.add("$write", Token.KEYWORD2);
			ms_vKeywords.add("$time", Token.KEYWORD2);
			ms_vKeywords.add("$monitor", Token.KEYWORD2);
			ms_vKeywords.add("$finish", Token.KEYWORD2);
			ms_vKeywords.add("$readmemb", Token.KEYWORD2);
			ms_vKeywords.add("$readmemh", Token.KEYWORD2);
			ms_vKeywords.add("$stop", Token.KEYWORD2);

			ms_vKeywords.add("$define_group_waves", Token.KEYWORD2);
			ms_vKeywords.add("$gr_waves_memsize", Token.KEYWORD2);
			ms_vKeywords.add("$gr_waves", Token.KEYWORD2);

			ms_vKeywords.add("`include", Token.KEYWORD2);
			ms_vKeywords.add("`define", Token.KEYWORD2);
			ms_vKeywords.add("`ifdef", Token.KEYWORD2);
			ms_vKeywords.add("`define", Token.KEYWORD2);

			ms_vKeywords.add("ifnone", Token.KEYWORD1);
			ms_vKeywords.add("rpmos", Token.KEYWORD1);
			ms_vKeywords.add("tranif1", Token.KEYWORD1);
			ms_vKeywords.add("and", Token.KEYWORD1);
			ms_vKeywords.add("rtran", Token.KEYWORD1);
			ms_vKeywords.add("tri", Token.KEYWORD1);
			ms_vKeywords.add("rtranif0", Token.KEYWORD1);
			ms_vKeywords.add("tri0", Token.KEYWORD1);
			ms_vKeywords.add("pmos", Token.KEYWORD1);
			ms_vKeywords.add("rtranif1", Token.KEYWORD1);
			ms_vKeywords.add("tri1", Token.KEYWORD1);
			ms_vKeywords.add("buf", Token.KEYWORD1);
			ms_vKeywords.add("endprimitive", Token.KEYWORD1);
			ms_vKeywords.add("scalared", Token.KEYWORD1);
			ms_vKeywords.add("triand", Token.KEYWORD1);
			ms_vKeywords.add("bufif0", Token.KEYWORD1);
			ms_vKeywords.add("endspecify", Token.KEYWORD1);
			ms_vKeywords.add("primitive", Token.KEYWORD1);
			ms_vKeywords.add("small", Token.KEYWORD1);
			ms_vKeywords.add("trior", Token.KEYWORD1);
			ms_vKeywords.add("bufif1", Token.KEYWORD1);
			ms_vKeywords.add("endtable", Token.KEYWORD1);
			ms_vKeywords.add("large", Token.KEYWORD1);
			ms_vKeywords.add("pull0", Token.KEYWORD1);
			ms_vKeywords.add("specify", Token.KEYWORD1);
			ms_vKeywords.add("trireg", Token.KEYWORD1);
			ms_vKeywords.add("macromodule", Token.KEYWORD1);
			ms_vKeywords.add("pull1", Token.KEYWORD1);
			ms_vKeywords.add("specparam", Token.KEYWORD1);
			ms_vKeywords.add("vectored", Token.KEYWORD1);
			ms_vKeywords.add("medium", Token.KEYWORD1);
			ms_vKeywords.add("pullup", Token.KEYWORD1);
			ms_vKeywords.add("strong0", Token.KEYWORD1);
			ms_vKeywords.add("pulldown", Token.KEYWORD1);
			ms_vKeywords.add("strong1", Token.KEYWORD1);
			ms_vKeywords.add("cmos", Token.KEYWORD1);
			ms_vKeywords.add("force", Token.KEYWORD1);
			ms_vKeywords.add("nand", Token.KEYWORD1);
			ms_vKeywords.add("rcmos", Token.KEYWORD1);
			ms_vKeywords.add("supply0", Token.KEYWORD1);
			ms_vKeywords.add("weak0", Token.KEYWORD1);
			ms_vKeywords.add("deassign", Token.KEYWORD1);
			ms_vKeywords.add("supply1", Token.KEYWORD1);
			ms_vKeywords.add("weak1", Token.KEYWORD1);
			ms_vKeywords.add("nmos", Token.KEYWORD1);
			ms_vKeywords.add("table", Token.KEYWORD1);
			ms_vKeywords.add("defparam", Token.KEYWORD1);
			ms_vKeywords.add("nor", Token.KEYWORD1);
			ms_vKeywords.add("disable", Token.KEYWORD1);
			ms_vKeywords.add("highz0", Token.KEYWORD1);
			ms_vKeywords.add("not", Token.KEYWORD1);
			ms_vKeywords.add("release", Token.KEYWORD1);
			ms_vKeywords.add("edge", Token.KEYWORD1);
			ms_vKeywords.add("highz1", Token.KEYWORD1);
			ms_vKeywords.add("notif0", Token.KEYWORD1);
			ms_vKeywords.add("repeat", Token.KEYWORD1);
			ms_vKeywords.add("tran", Token.KEYWORD1);
			ms_vKeywords.add("xnor", Token.KEYWORD1);
			ms_vKeywords.add("notif1", Token.KEYWORD1);
			ms_vKeywords.add("rnmos", Token.KEYWORD1);
			ms_vKeywords.add("tranif0", Token.KEYWORD1);
			ms_vKeywords.add("xor", Token.KEYWORD1);
			ms_vKeywords.add("generate", Token.KEYWORD1);
			ms_vKeywords.add("endgenerate", Token.KEYWORD1);

			// Verilog directives
			ms_vKeywords.add("`resetall", Token.KEYWORD2);
			ms_vKeywords.add("`define", Token.KEYWORD2);
			ms_vKeywords.add("`timescale", Token.KEYWORD2);
			ms_vKeywords.add("`undef", Token.KEYWORD2);
			ms_vKeywords.add("`ifdef", Token.KEYWORD2);
			ms_vKeywords.add("`ifndef", Token.KEYWORD2);
			ms_vKeywords.add("`else", Token.KEYWORD2);
			ms_vKeywords.add("`endif", Token.KEYWORD2);
			ms_vKeywords.add("`elsif", Token.KEYWORD2);
			ms_vKeywords.add("`include", Token.KEYWORD2);
			ms_vKeywords.add("`signed", Token.KEYWORD2);
			ms_vKeywords.add("`unsigned", Token.KEYWORD2);
			ms_vKeywords.add("`celldefine", Token.KEYWORD2);
			ms_vKeywords.add("`endcelldefine", Token.KEYWORD2);
			ms_vKeywords.add("`default_nettype_wire", Token.KEYWORD2);
			ms_vKeywords.add("`unconnected_drive", Token.KEYWORD2);
			ms_vKeywords.add("`nounconnected_drive", Token.KEYWORD2);
			ms_vKeywords.add("`protect", Token.KEYWORD2);
			ms_vKeywords.add("`endprotect", Token.KEYWORD2);
			ms_vKeywords.add("`protected", Token.KEYWORD2);
			ms_vKeywords.add("`endprotected", Token.KEYWORD2);
			ms_vKeywords.add("`expand_vectornets", Token.KEYWORD2);
			ms_vKeywords.add("`noexpand_ectornets", Token.KEYWORD2);
			ms_vKeywords.add("`autoexpand_vectornets", Token.KEYWORD2);
			ms_vKeywords.add("`remove_gatename", Token.KEYWORD2);
			ms_vKeywords.add("`noremove_gatenames", Token.KEYWORD2);
			ms_vKeywords.add("`remove_netname", Token.KEYWORD2);
			ms_vKeywords.add("`noremove_netnames", Token.KEYWORD2);

			// System Tasks
			ms_vKeywords.add("$display", Token.KEYWORD3);
			ms_vKeywords.add("$write", Token.KEYWORD3);
			ms_vKeywords.add("$fdisplay", Token.KEYWORD3);
			ms_vKeywords.add("$fwrite", Token.KEYWORD3);
			ms_vKeywords.add("$strobe", Token.KEYWORD3);
			ms_vKeywords.add("$fstrobe", Token.KEYWORD3);
			ms_vKeywords.add("$monitor", Token.KEYWORD3);
			ms_vKeywords.add("$fmonitor", Token.KEYWORD3);
			ms_vKeywords.add("$time", Token.KEYWORD3);
			ms_vKeywords.add("$realtime", Token.KEYWORD3);
			ms_vKeywords.add("$finish", Token.KEYWORD3);
			ms_vKeywords.add("$stop", Token.KEYWORD3);

			ms_vKeywords.add("$setup", Token.KEYWORD3);
			ms_vKeywords.add("$hold", Token.KEYWORD3);
			ms_vKeywords.add("$width", Token.KEYWORD3);
			ms_vKeywords.add("$setuphold", Token.KEYWORD3);

			ms_vKeywords.add("$readmemb", Token.KEYWORD3);
			ms_vKeywords.add("$readmemh", Token.KEYWORD3);
			ms_vKeywords.add("$sreadmemb", Token.KEYWORD3);
			ms_vKeywords.add("$sreadmemh", Token.KEYWORD3);
			ms_vKeywords.add("$getpattern", Token.KEYWORD3);

			ms_vKeywords.add("$history", Token.KEYWORD3);
			ms_vKeywords.add("$save", Token.KEYWORD3);
			ms_vKeywords.add("$restart", Token.KEYWORD3);
			ms_vKeywords.add("$incsave", Token.KEYWORD3);

			ms_vKeywords.add("$scale", Token.KEYWORD3);
			ms_vKeywords.add("$showscopes", Token.KEYWORD3);
			ms_vKeywords.add("$showvars", Token.KEYWORD3);
		}
		return ms_vKeywords;
	}

	/**
	 * Classifies the text in [m_lastKeyword, i). The hook is asked first and the map second, and
	 * m_env can then override the result. A found word is preceded by any plain text since
	 * m_lastOffset. The third argument goes to the hook only; some callers pass a character there.
	 */
	private boolean doKeyword(Segment line, int i, int lineIndex) {
		int i1 = i + 1;

		int len = i - m_lastKeyword;
		byte id = lookupLanguageAwareKeyword(line, m_lastKeyword, lineIndex);
		if (id == Token.NULL && m_lastKeyword >= 0) {
			id = m_keywords.lookup(line, m_lastKeyword, len);
		}
		switch (this.m_env) {
		case SIMPLE_QUOTE:
			id = Token.LITERAL2;
			// Drops the quote and base letter from the literal span so that they are left for the
			// plain span emitted below.
			m_lastKeyword += 2;
			len -= 2;
			break;
		case BACK_ACCENT:
			if (id == Token.NULL) {
				id = Token.LITERAL2;
			}
			break;
		default:
			break;

		}

		if (id != Token.NULL) {
			if (m_lastKeyword != m_lastOffset) {
				addToken(m_lastKeyword - m_lastOffset, Token.NULL);
			}
			addToken(len, id);
			m_lastOffset = i;
		}
		// Always moves past the delimiter at i and clears the prefix, so the prefix applies to
		// this word only. The delimiter stays unemitted until the next flush.
		m_lastKeyword = i1;
		this.m_env = NORMAL;
		return false;
	}

	/**
	 * The end user can override this method to enable more advanced language aware keyword look up.
	 */
	protected byte lookupLanguageAwareKeyword(Segment text, int keywordStartPos, int lineIndex) {
	    // Returning anything other than Token.NULL takes precedence over the keyword map; this
	    // default defers to the map.
	    return Token.NULL;
	}
}
