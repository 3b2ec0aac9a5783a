/*
 * Syntax-highlights VHDL for an editor by splitting each line into typed tokens and handing them
 * to the inherited addToken. Loading the class registers a marker instance with the editor's
 * language registry. getKeywords builds one static map, shared by every instance, from the base
 * VHDL keywords plus extra words. markTokensImpl walks a line's characters as a small state
 * machine: in state 0 each delimiter makes doKeyword look up the text since the previous
 * delimiter, and quotes or comments switch states. It returns the final state so the next line
 * starts from it, and it shares its offset fields with both doKeyword methods.
 */
package ui.views.workspace.texteditor;

import com.jidesoft.editor.KeywordMap;
import com.jidesoft.editor.language.LanguageSpec;
import com.jidesoft.editor.language.LanguageSpecManager;
import com.jidesoft.editor.tokenmarker.Token;
import com.jidesoft.editor.tokenmarker.VHDLTokenMarker;

import java.io.File;
import java.util.Set;

import javax.swing.text.Segment;

public class HVHDLTokenMarker extends VHDLTokenMarker {
	static {
		// Runs once when the class loads, so the spec is registered before any editor asks for
		// VHDL.
		registerVhdlLanguageSpec();
	}

	public static void registerVhdlLanguageSpec() {
		LanguageSpecManager languageSpecManager = LanguageSpecManager.getInstance();
		// Building this instance calls getKeywords, so the shared keyword map is filled during
		// registration.
		HVHDLTokenMarker hvhdlTokenMarker = new HVHDLTokenMarker();
		LanguageSpec spec = new LanguageSpec("VHDL", "vhdl:vhd", hvhdlTokenMarker, "_", "--");
		languageSpecManager.registerLanguageSpec(spec);
	}

	public HVHDLTokenMarker() {
		this(null);
	}

	public HVHDLTokenMarker(File file) {
		m_file = file;
		// Every instance points at the same static map; a word added to it later shows up in all
		// markers.
		m_vhdlKeywords = getKeywords();
	}

	/**
	 * Fills the map on the first call and returns the cached map on later calls. Base keywords
	 * keep the ids the base map gives them, and words added afterwards take the ids written beside
	 * them.
	 */
	public static KeywordMap getKeywords() {
		if (ms_vhdlKeywords != null) {
			return ms_vhdlKeywords;
		}
		ms_vhdlKeywords = new KeywordMap(true);

		KeywordMap keywordMap = VHDLTokenMarker.getKeywords();

		//add all keywords of the base VHDL token marker
		Set<String> vhdlKeywords = VHDLTokenMarker.getKeywords().keyWordSet();
		for (String vhdlKeyWord : vhdlKeywords) {
			if (vhdlKeyWord.equals("e")) //the "e" keyword is not included
				continue;
			ms_vhdlKeywords.add(vhdlKeyWord, keywordMap.get(vhdlKeyWord));
		}

		ms_vhdlKeywords.add("positive", (byte) 8);
		ms_vhdlKeywords.add("abs", (byte) 6);
		ms_vhdlKeywords.add("access", (byte) 6);
		ms_vhdlKeywords.add("array", (byte) 6);
		ms_vhdlKeywords.add("assert", (byte) 6);
		ms_vhdlKeywords.add("attribute", (byte) 6);
		ms_vhdlKeywords.add("block", (byte) 6);
		ms_vhdlKeywords.add("body", (byte) 6);
		ms_vhdlKeywords.add("buffer", (byte) 6);
		ms_vhdlKeywords.add("bus", (byte) 6);
		ms_vhdlKeywords.add("configuration", (byte) 6);
		ms_vhdlKeywords.add("disconnect", (byte) 6);
		ms_vhdlKeywords.add("exit", (byte) 6);
		ms_vhdlKeywords.add("generate", (byte) 6);
		ms_vhdlKeywords.add("group", (byte) 6);
		ms_vhdlKeywords.add("guarded", (byte) 6);
		ms_vhdlKeywords.add("impure", (byte) 6);
		ms_vhdlKeywords.add("inertial", (byte) 6);
		ms_vhdlKeywords.add("label", (byte) 6);
		ms_vhdlKeywords.add("linkage", (byte) 6);
		ms_vhdlKeywords.add("literal", (byte) 6);
		ms_vhdlKeywords.add("mod", (byte) 6);
		ms_vhdlKeywords.add("nand", (byte) 6);
		ms_vhdlKeywords.add("new", (byte) 6);
		ms_vhdlKeywords.add("next", (byte) 6);
		ms_vhdlKeywords.add("nor", (byte) 6);
		ms_vhdlKeywords.add("open", (byte) 6);
		ms_vhdlKeywords.add("others", (byte) 6);
		ms_vhdlKeywords.add("postponed", (byte) 6);
		ms_vhdlKeywords.add("procedural", (byte) 6);
		ms_vhdlKeywords.add("protected", (byte) 6);
		ms_vhdlKeywords.add("pure", (byte) 6);
		ms_vhdlKeywords.add("record", (byte) 6);
		ms_vhdlKeywords.add("reference", (byte) 6);
		ms_vhdlKeywords.add("register", (byte) 6);
		ms_vhdlKeywords.add("reject", (byte) 6);
		ms_vhdlKeywords.add("rem", (byte) 6);
		ms_vhdlKeywords.add("report", (byte) 6);
		ms_vhdlKeywords.add("rol", (byte) 6);
		ms_vhdlKeywords.add("ror", (byte) 6);
		ms_vhdlKeywords.add("select", (byte) 6);
		ms_vhdlKeywords.add("severity", (byte) 6);
		ms_vhdlKeywords.add("shared", (byte) 6);
		ms_vhdlKeywords.add("sla", (byte) 6);
		ms_vhdlKeywords.add("sll", (byte) 6);
		ms_vhdlKeywords.add("sra", (byte) 6);
		ms_vhdlKeywords.add("srl", (byte) 6);
		ms_vhdlKeywords.add("subtype", (byte) 6);
		ms_vhdlKeywords.add("shift_left", (byte) 6);
		ms_vhdlKeywords.add("shift_right", (byte) 6);
		ms_vhdlKeywords.add("rotate_left", (byte) 6);
		ms_vhdlKeywords.add("rotate_right", (byte) 6);
		ms_vhdlKeywords.add("RESIZE", (byte) 6);
		ms_vhdlKeywords.add("TO_INTEGER", (byte) 6);
		ms_vhdlKeywords.add("TO_UNSIGNED", (byte) 6);
		ms_vhdlKeywords.add("TO_SIGNED", (byte) 6);
		ms_vhdlKeywords.add("TO_01", (byte) 6);
		ms_vhdlKeywords.add("type", (byte) 6);
		ms_vhdlKeywords.add("unaffected", (byte) 6);
		ms_vhdlKeywords.add("units", (byte) 6);
		ms_vhdlKeywords.add("until", (byte) 6);
		ms_vhdlKeywords.add("with", (byte) 6);
		ms_vhdlKeywords.add("xnor", (byte) 6);

		addIEEE();

		return ms_vhdlKeywords;
	}

	/**
	 * Adds library, type and function names under one id; a word added twice is simply added
	 * again.
	 */
	protected static void addIEEE() {
		ms_vhdlKeywords.add("std_logic", (byte) 7);

		ms_vhdlKeywords.add("std_logic_misc", (byte) 7);
		ms_vhdlKeywords.add("std_logic_textio", (byte) 7);
		ms_vhdlKeywords.add("numeric_bit", (byte) 7);
		ms_vhdlKeywords.add("numeric_std", (byte) 7);
		ms_vhdlKeywords.add("math_real", (byte) 7);
		ms_vhdlKeywords.add("math_complex", (byte) 7);

		//various libraries
		ms_vhdlKeywords.add("std_logic_1164", (byte) 7);
		ms_vhdlKeywords.add("std_logic_misc", (byte) 7);
		ms_vhdlKeywords.add("std_logic_textio", (byte) 7);
		ms_vhdlKeywords.add("std_logic_arith", (byte) 7);
		ms_vhdlKeywords.add("numeric_bit", (byte) 7);
		ms_vhdlKeywords.add("numeric_std", (byte) 7);
		ms_vhdlKeywords.add("std_logic_signed", (byte) 7);
		ms_vhdlKeywords.add("std_logic_unsigned", (byte) 7);
		ms_vhdlKeywords.add("math_real", (byte) 7);
		ms_vhdlKeywords.add("math_complex", (byte) 7);

		//type
		ms_vhdlKeywords.add("std_logic_vector", (byte) 7);
		ms_vhdlKeywords.add("std_ulogic", (byte) 7);
		ms_vhdlKeywords.add("std_ulogic_vector", (byte) 7);

		//conversion
		ms_vhdlKeywords.add("to_bit", (byte) 7);
		ms_vhdlKeywords.add("to_std", (byte) 7);
		ms_vhdlKeywords.add("to_stdulogic", (byte) 7);
		ms_vhdlKeywords.add("to_bitvector", (byte) 7);
		ms_vhdlKeywords.add("to_stdlogicvector", (byte) 7);

		/////////function
		ms_vhdlKeywords.add("rising_edge", (byte) 7);
		ms_vhdlKeywords.add("falling_edge", (byte) 7);
		ms_vhdlKeywords.add("is_x", (byte) 7);

		//arithmetic and conversion
		ms_vhdlKeywords.add("conv_std_logic_vector", (byte) 7);
		ms_vhdlKeywords.add("conv_integer", (byte) 7);
		ms_vhdlKeywords.add("conv_signed", (byte) 7);
		ms_vhdlKeywords.add("conv_unsigned", (byte) 7);
		ms_vhdlKeywords.add("unsigned", (byte) 7);
		ms_vhdlKeywords.add("signed", (byte) 7);
		ms_vhdlKeywords.add("shl", (byte) 7);
		ms_vhdlKeywords.add("shr", (byte) 7);

	}

	/**
	 * Walks the segment from line.offset to offset + count, using m_lastOffset as the start of
	 * text not yet emitted and m_lastKeyword as the start of the current word. Each addToken
	 * length is measured from m_lastOffset, so those lengths cover the line in order.
	 */
	public byte markTokensImpl(byte token, Segment line, int lineIndex) {
		char[] array = line.array;
		int offset = line.offset;
		m_lastOffset = offset;
		m_lastKeyword = offset;
		int length = line.count + offset;
		boolean backslash = false;
		boolean foundKeyword = false;

		loop:
		for (int i = offset; i < length; i++) {
			int i1 = (i + 1);

			char c = array[i];
			// Each backslash flips the flag and is skipped, so after an odd run of backslashes the
			// next quote does not open or close a string.
			if (c == '\\') {
				backslash = !backslash;
				continue;
			}

			switch (token) {
				case 0:
					switch (c) {
						case '"':
							doKeyword(line, i, c);
							if (backslash) {
								backslash = false;
							} else {
								// Text before the quote is emitted in the current state, and the
								// quote begins a state 3 token.
								addToken(i - m_lastOffset, token);
								token = 3;
								m_lastOffset = m_lastKeyword = i;
							}
							break;
						case '-':
							backslash = false;
							// This four-argument overload only asks getToken, which returns null
							// here, so by default nothing is emitted at a dash.
							doKeyword(line, lineIndex, offset, i);
							if (length - i > 1) {
								switch (array[i1]) {
									case '-':
										// For "a -- x" with offset 0, the dash is at i = 2: "a "
										// goes out as state 0, the remaining four characters go
										// out as id 1, and the loop stops because the rest of the
										// line is comment.
										addToken(i - m_lastOffset, token);
										addToken(length - i, (byte) 1);
										m_lastOffset = m_lastKeyword = length;
										break loop;
								}
							}
							break;
						case '#':
							if (backslash) {
								backslash = false;
							}
							break;

						case ':':
							// For "lbl: x" where "lbl" is not a keyword, the lookup fails and
							// addToken(4, 5) emits "lbl:" as one id 5 token.
							if (doKeyword(line, i, c) || skipColonProcessingForNullToken()) {
								break;
							}
							backslash = false;
							addToken(i1 - m_lastOffset, (byte) 5);
							m_lastOffset = m_lastKeyword = i1;
							break;

						default:
							backslash = false;
							// Any character other than a letter, digit or underscore ends a word,
							// which makes it the point where the lookup happens.
							if (!Character.isLetterOrDigit(c) && c != '_') {
								if (doKeyword(line, i, c)) {
									foundKeyword = true;
								}
							} else {
								if (foundNullTokenDefaultCase(line, lineIndex, offset, i)) {
									foundKeyword = true;
								}
							}
							break;
					}
					break;
				case 1:
				case 2:
					backslash = false;
					if (c == '*' && length - i > 1) {
						if (array[i1] == '/') {
							i++;
							addToken((i + 1) - m_lastOffset, token);
							token = 0;
							m_lastOffset = m_lastKeyword = i + 1;
						}
					}
					break;
				case 3:
					if (backslash) {
						backslash = false;
					} else if (c == '"') {
						addToken(i1 - m_lastOffset, token);
						token = 0;
						m_lastOffset = m_lastKeyword = i1;
					}
					break;
				case 4:
					if (backslash) {
						backslash = false;
					} else if (c == '\'') {
						// A run closed by a single quote is emitted with id 3, not with its own
						// state number.
						addToken(i1 - m_lastOffset, (byte) 3);
						token = 0;
						m_lastOffset = m_lastKeyword = i1;
					}
					break;
				default:
					throw new InternalError("Invalid state: " + token);
			}
		}

		if (token == 0) {
			// The last word on the line has no delimiter after it, so it is looked up here with i
			// = length.
			doKeyword(line, length, '\0');
		}

		switch (token) {
			case 3:
			case 4:
				// unterminated literal
				addToken(length - m_lastOffset, (byte) 10);
				token = 0;
				break;
			case 7:
				addToken(length - m_lastOffset, token);
				if (!backslash) {
					token = 0;
				}
			default:
				addToken(length - m_lastOffset, token);
				break;
		}

		return token;
	}


	/**
	 * Looks up the text from m_lastKeyword up to i. For "abs(x" at '(', i = 3 and len = 3, so
	 * "abs" is found with id 6 and addToken(3, 6) runs; the method then sets m_lastOffset = 3 and
	 * m_lastKeyword = 4.
	 */
	protected boolean doKeyword(Segment line, int i, char c) {
		if (m_lastKeyword >= line.array.length) {
			m_lastKeyword = line.array.length - 1;
		}
		int i1 = (i + 1);

		int len = i - m_lastKeyword;
		boolean foundKeyword = false;
		byte id = 0;

		if (len > 0) {
			try {
				// If lookup throws, id stays 0 and the span is treated as plain text.
				id = m_vhdlKeywords.lookup(line, m_lastKeyword, len);
			}
			catch (Exception exp) {
			}

			if (id != 0) {
				foundKeyword = true;
				if (m_lastKeyword != m_lastOffset) {
					// Text between the last emitted token and the start of the word is flushed as
					// id 0, so the keyword token begins where it really starts.
					addToken(m_lastKeyword - m_lastOffset, (byte) 0);
				}
				addToken(len, id);
				m_lastOffset = i;

				// capitalization
				int txtOffset = m_lastKeyword;
				int end = i;
				// This writes into the segment's own char array, so the keyword's letters are
				// changed to the configured case in that buffer.
				if (getKeywordCase() == 1 || getAllLowerCase()) {
					char[] txt = line.array;
					for (int j = txtOffset; j < end; j++) {
						txt[j] = Character.toLowerCase(txt[j]);
					}
				}
				else if (getKeywordCase() == 2) {
					char[] txt = line.array;
					for (int j = txtOffset; j < end; j++) {
						txt[j] = Character.toUpperCase(txt[j]);
					}
				}
			}
		}
		// Set even when nothing matched, so the next word starts after this delimiter.
		m_lastKeyword = i1;

		return foundKeyword;
	}

	/**
	 * Emits a token that getToken supplies for column i - offset, then moves both offsets past
	 * that token's length.
	 */
	protected boolean doKeyword(Segment line, int lineNumber, int offset, int i) {
		boolean foundKeyword = false;
		int i1 = i + 1;
		int column = i - offset;
		Token token = getToken(m_file, lineNumber, column);
		if (token == null) {
			return foundKeyword;
		}
		byte id = token.id;
		if (id != 0) {
			foundKeyword = true;
			int len = token.length;
			int length = m_lastKeyword - m_lastOffset;
			if (m_lastKeyword != m_lastOffset) {
				addToken(length, (byte) 0);
			}
			addToken(len, id);
			m_lastOffset = i + len;
			m_lastKeyword = i1 + len;
		}
		return foundKeyword;
	}

	protected boolean skipColonProcessingForNullToken() {
		return false;
	}

	protected boolean foundNullTokenDefaultCase(Segment line, int lineIndex, int offset, int index) {
		return false;
	}

	protected Token getToken(File file, int lineNumber, int column) {
		return null;
	}

	/**
	 * Created lazily by getKeywords and then shared by every instance.
	 */
	private static KeywordMap ms_vhdlKeywords;

	protected KeywordMap m_vhdlKeywords;
	/**
	 * Start of the text on the current line that has not yet been passed to addToken.
	 */
	protected int m_lastOffset;
	/**
	 * Start of the word that the next doKeyword call will look up.
	 */
	protected int m_lastKeyword;
	protected File m_file;
}
