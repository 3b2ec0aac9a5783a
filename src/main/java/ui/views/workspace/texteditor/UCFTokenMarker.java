/*
 * Marks one line of UCF text at a time for the JIDE code editor, and registers that language with
 * the editor's language manager when the class loads. markTokensImpl runs a small state machine
 * over the line's characters, starting in the state the previous line ended in, and emits runs of
 * plain text, comments, quoted literals and keywords through the inherited addToken. At each word
 * boundary it calls doKeyword, which looks the finished word up in the keyword table that
 * getKeywords builds once and every instance shares. The two cursors m_lastOffset and
 * m_lastKeyword are shared by these two methods and are reset at the start of every line, so a
 * marker instance carries no cursor state from one line to the next.
 */
package ui.views.workspace.texteditor;

import com.jidesoft.editor.KeywordMap;
import com.jidesoft.editor.SyntaxUtils;
import com.jidesoft.editor.language.LanguageSpec;
import com.jidesoft.editor.language.LanguageSpecManager;
import com.jidesoft.editor.tokenmarker.Token;
import com.jidesoft.editor.tokenmarker.TokenMarker;

import javax.swing.text.Segment;

/**
 * Token marker for UCF text. A returned state other than Token.NULL means a comment or string is
 * still open at the end of the line, and the next line resumes in it.
 */
public class UCFTokenMarker extends TokenMarker
{

	/**
	 * Keyword case modes. Within this class they are compared only in doKeyword, through
	 * m_keywordCase: AS_IS leaves a matched keyword as typed, while LOWER_CASE and UPPER_CASE
	 * rewrite its letters in the line buffer.
	 */
	public static final int AS_IS = 0;
	public static final int LOWER_CASE = 1;
	public static final int UPPER_CASE = 2;

	/**
	 * Has an empty body. Calling it does nothing except make sure the class is loaded, and loading
	 * runs the static block below, which registers the language the first time.
	 */
	public static void dump()
	{
	}

	/**
	 * Private state bytes kept in token while inside a string opened by three double quotes
	 * (TRIPLEQUOTE1) or one closed by three single quotes (TRIPLEQUOTE2). markTokensImpl returns
	 * them when such a string runs past the end of the line, so the next line starts inside the
	 * string.
	 */
	private static final byte TRIPLEQUOTE1 = 100;
	private static final byte TRIPLEQUOTE2 = 126;

	/**
	 * lookup table for keywords
	 */
	private static KeywordMap ms_ucfKeywords;
	/**
	 * Current case mode, one of AS_IS, LOWER_CASE or UPPER_CASE; defaults to AS_IS, which leaves
	 * keywords untouched.
	 */
	private int m_keywordCase = AS_IS;
	/**
	 * When true, keywords are lowercased whatever m_keywordCase says, because doKeyword tests this
	 * flag in its first branch before it looks at UPPER_CASE.
	 */
	private boolean m_allLowerCase = false;
	/**
	 * Per-instance reference to the shared static table from getKeywords, so every marker looks
	 * words up in the same map.
	 */
	private KeywordMap m_keywords;
	/**
	 * Absolute index into line.array of the first character not yet handed to addToken. Every
	 * token length is measured from it, and it moves past each emitted run. It is not relative to
	 * line.offset.
	 */
	private int m_lastOffset;
	/**
	 * Absolute index where the current word candidate begins, one past the last delimiter.
	 * doKeyword looks up the text from here up to the delimiter it is given.
	 */
	private int m_lastKeyword;

	static
	{
		// Constructing the marker here calls getKeywords, which fills ms_ucfKeywords. That field
		// is declared before this block and has no initializer, so nothing resets the filled table
		// afterwards.
		LanguageSpec spec = new LanguageSpec("UCF", "ucf", new UCFTokenMarker(), "_", "#", "/*", "*/");

		LanguageSpecManager.getInstance().registerLanguageSpec(spec);

	}

	public UCFTokenMarker()
	{
		// Every instance gets the same map object, so a word added to it through one marker is
		// seen by all of them.
		m_keywords = getKeywords();
	}

	@Override
	public byte markTokensImpl(byte token, Segment line, int lineIndex)
	{
		// This is the segment's backing buffer. Valid characters run from line.offset to
		// line.offset + line.count, not from 0.
		char[] array = line.array;

		// Nothing on this line is emitted yet, and the first word starts at the segment start, so
		// both cursors begin there.
		m_lastOffset = m_lastKeyword = line.offset;
		// Despite its name this is an end index (exclusive), not a count. For offset 40 and count
		// 12 it is 52, so every "length - i" below is the number of characters left from i.
		int length = line.count + line.offset;
		// True when an odd number of backslashes directly precede the current character, which
		// makes that character escaped.
		boolean backslash = false;

		outer:
		for (int i = line.offset; i < length; i++)
		{
			// Index of the next character. It can equal length, so reads of array[i1] sit behind
			// "length - i > 1" guards.
			int i1 = i + 1;
			char c = array[i];
			// A backslash only flips the flag and is skipped, so a pair such as "\\" cancels out
			// and a following quote is not escaped. Because of the continue, a backslash neither
			// ends a word nor gets its own token; it stays in the pending run.
			if (c == '\\')
			{
				backslash = !backslash;
				continue;
			}
			// Dispatch on the state carried from the previous character, or from the previous line
			// at the start.
			switch (token)
			{
				case Token.NULL:
					switch (c)
					{
						// An unescaped '#' comments out the rest of the line. For "NET x # note"
						// (end 12): "NET" is emitted at the space, then at the '#' (index 6) the
						// run " x " goes out as 3 NULL characters and "# note" as 6 COMMENT1
						// characters.
						case '#':
							if (backslash)
							{
								backslash = false;
							}
							else
							{
								// The pending plain text before the '#' must be flushed first so
								// the comment token starts exactly at the '#'. Setting
								// m_lastOffset to length makes the final addToken after the loop
								// zero-length.
								this.addToken(i - m_lastOffset, token);
								this.addToken(length - i, Token.COMMENT1);
								m_lastOffset = length;
								break outer;
							}
							break;
						case '/':
							backslash = false;
							// Closing the word that ends at the '/' first lets a keyword get its
							// own token and moves m_lastOffset past it before the plain run is
							// flushed below.
							doKeyword(line, i, c);
							// Lookahead only when a character follows the '/'. A lone '/' at line
							// end stays in the plain run.
							if ((length - i) > 1)
							{
								switch (array[i1])
								{
									case '*':
										this.addToken(i - m_lastOffset, token);
										// Both cursors move onto the '/', so the comment token
										// includes its opening characters.
										m_lastKeyword = m_lastOffset = i;

										if (length - i > 2 && array[i + 2] == '*')
										{
											token = Token.COMMENT2;
										}
										else
										{
											token = Token.COMMENT1;
										}

										// Raises the inherited nextLineRequested flag, because
										// this line now ends inside a comment and the following
										// lines must be marked from that new state.
										nextLineRequested = true;
										break;
									// A "//" comment runs to the end of the line, handled like
									// '#': flush the plain run, emit the rest as COMMENT1, stop
									// scanning.
									case '/':
										this.addToken(i - m_lastOffset, token);
										this.addToken(length - i, Token.COMMENT1);
										m_lastKeyword = m_lastOffset = length;
										break outer;
								}
							}

							// Any other character after the '/' leaves it in the pending plain
							// run.
							break;
						case '\"':
							// Ends any word that touches the quote, as with '/'. This happens even
							// when the quote is escaped.
							doKeyword(line, i, c);
							if (backslash)
							{
								backslash = false;
							}
							else
							{
								this.addToken(i - m_lastOffset, token);
								// Two more double quotes right after this one open a triple-quoted
								// string, which only a later run of three double quotes closes.
								// Otherwise a normal LITERAL1 string opens.
								if (SyntaxUtils.regionMatches(false, line, i1, "\"\""))
								{
									token = TRIPLEQUOTE1;
								}
								else
								{
									token = Token.LITERAL1;
								}
								// Cursors move onto the opening quote, so the literal token
								// includes it.
								m_lastKeyword = m_lastOffset = i;
							}
							break;
						default:
							// A non-special character clears any pending escape, since the escape
							// applies only to the character directly after the backslash.
							backslash = false;
							// Letters, digits and underscores extend the current word. Any other
							// character, such as a space, '=' or ';', ends it and triggers the
							// lookup.
							if (!Character.isLetterOrDigit(c) && c != '_')
							{
								doKeyword(line, i, c);
							}
							break;
					}
					break;
				case Token.COMMENT1:
				case Token.COMMENT2:
					backslash = false;
					if (c == '*' && (length - i) > 1)
					{
						if (array[i1] == '/')
						{
							i++;
							this.addToken((i + 1) - m_lastOffset, token);
							token = Token.NULL;
							m_lastOffset = m_lastKeyword = i + 1;
						}
					}
					break;
				// Inside a double-quoted string an escaped character is skipped, so only an
				// unescaped '"' closes it.
				case Token.LITERAL1:
					if (backslash)
					{
						backslash = false;
					}
					else
					{
						if (c == '\"')
						{
							// The length runs through the closing quote. For LOC = "P12"; with the
							// opening quote at 6 and the closing one at 10, the token is 11 - 6 =
							// 5 characters long.
							this.addToken(i1 - m_lastOffset, token);
							token = Token.NULL;
							m_lastOffset = m_lastKeyword = i1;
						}
					}
					break;
				// State closed by an unescaped single quote. Its text is emitted as LITERAL1, and
				// marking returns to NULL.
				case Token.LITERAL2:
					if (backslash)
					{
						backslash = false;
					}
					else
					{
						if (c == '\'')
						{
							this.addToken(i1 - m_lastOffset, Token.LITERAL1);
							token = Token.NULL;
							m_lastOffset = m_lastKeyword = i1;
						}
					}
					break;
				// Inside a triple-quoted string, a single or double quote does not close it. Only
				// three consecutive unescaped double quotes starting at i do.
				case TRIPLEQUOTE1:
					if (backslash)
					{
						backslash = false;
					}
					else
					{
						if (SyntaxUtils.regionMatches(false, line, i, "\"\"\""))
						{
							// Moves i onto the third closing quote so the token covers all three.
							// For """ab""" the match at 5 sets i to 7 and emits 8 - 0 = 8
							// characters.
							i += 2;
							this.addToken((i + 1) - m_lastOffset, Token.LITERAL1);
							token = Token.NULL;
							m_lastOffset = m_lastKeyword = i + 1;
						}
					}
					break;
				// State for a string that ends at three unescaped single quotes. Its text is
				// emitted as LITERAL1, and marking then returns to NULL.
				case TRIPLEQUOTE2:
					if (backslash)
					{
						backslash = false;
					}
					else
					{
						if (SyntaxUtils.regionMatches(false, line, i, "'''"))
						{
							i += 4;
							this.addToken(i - m_lastOffset, Token.LITERAL1);
							token = Token.NULL;
							m_lastOffset = m_lastKeyword = i;
						}
					}
					break;
				default:
					// Any state byte this marker does not handle, for example one passed in from
					// elsewhere, stops marking with an error instead of being guessed at.
					throw new InternalError("Invalid state: " +
							token);
			}
		}

		// The last word on the line has no delimiter after it, so it is looked up here with length
		// as its end. In a comment or string state the tail is not a word and is skipped.
		if (token == Token.NULL)
		{
			doKeyword(line, length, '\0');
		}

		switch (token)
		{
			default:
				// Whatever is still pending goes out in the current state, so the tail of an open
				// comment or string uses that state. After '#', "//" or a token closed at the line
				// end the length is zero.
				this.addToken(length - m_lastOffset, token);
				break;
		}
		// The state the line ends in is returned, so an open comment or string continues on the
		// next line.
		return token;
	}

	/**
	 * Builds the shared keyword table on the first call and returns the same instance afterwards.
	 * The constructor calls it, so the first marker created, by the static block, fills it.
	 */
	public static KeywordMap getKeywords()
	{
		if (ms_ucfKeywords == null)
		{
			// The true argument makes lookups ignore letter case.
			ms_ucfKeywords = new KeywordMap(true);
			// Most entries are KEYWORD1. doKeyword only looks up a run of characters that ends at
			// a delimiter, so an entry is found when the text from the word start up to that
			// delimiter spells it.
			ms_ucfKeywords.add("A5FF", Token.KEYWORD1);
			ms_ucfKeywords.add("ADD", Token.KEYWORD1);
			ms_ucfKeywords.add("ALIGN_COMMA_MSB", Token.KEYWORD1);
			ms_ucfKeywords.add("ALU", Token.KEYWORD1);
			ms_ucfKeywords.add("ANNO_TIMESTAMP", Token.KEYWORD1);
			ms_ucfKeywords.add("ANNO_VERSION", Token.KEYWORD1);
			ms_ucfKeywords.add("AREA_GROUP", Token.KEYWORD1);
			ms_ucfKeywords.add("ASYNC_COUNT", Token.KEYWORD1);
			ms_ucfKeywords.add("ASYNC_REG", Token.KEYWORD1);
			ms_ucfKeywords.add("ASYNC_VAL", Token.KEYWORD1);
			ms_ucfKeywords.add("B5FF", Token.KEYWORD1);
			ms_ucfKeywords.add("BASE", Token.KEYWORD1);
			ms_ucfKeywords.add("BEL", Token.KEYWORD1);
			ms_ucfKeywords.add("BLKNM", Token.KEYWORD1);
			ms_ucfKeywords.add("BLOCKNET", Token.KEYWORD1);
			ms_ucfKeywords.add("BOUNDARY_CROSSING", Token.KEYWORD1);
			ms_ucfKeywords.add("BSREADBACK", Token.KEYWORD1);
			ms_ucfKeywords.add("BSRECONFIG", Token.KEYWORD1);
			ms_ucfKeywords.add("BUFG", Token.KEYWORD1);
			ms_ucfKeywords.add("BUILD_TARGETARCH", Token.KEYWORD1);
			ms_ucfKeywords.add("BUILD_TIMESTAMP", Token.KEYWORD1);
			ms_ucfKeywords.add("BUILD_VERSION", Token.KEYWORD1);
			ms_ucfKeywords.add("BUS_WIDTH", Token.KEYWORD1);
			ms_ucfKeywords.add("C5FF", Token.KEYWORD1);
			ms_ucfKeywords.add("CAE_VENDOR", Token.KEYWORD1);
			ms_ucfKeywords.add("CHAN_BOND_LIMIT", Token.KEYWORD1);
			ms_ucfKeywords.add("CHAN_BOND_MODE", Token.KEYWORD1);
			ms_ucfKeywords.add("CHAN_BOND_OFFSET", Token.KEYWORD1);
			ms_ucfKeywords.add("CHAN_BOND_ONE_SHOT", Token.KEYWORD1);
			ms_ucfKeywords.add("CHAN_BOND_SEQ_1_1", Token.KEYWORD1);
			ms_ucfKeywords.add("CHAN_BOND_SEQ_1_2", Token.KEYWORD1);
			ms_ucfKeywords.add("CHAN_BOND_SEQ_1_3", Token.KEYWORD1);
			ms_ucfKeywords.add("CHAN_BOND_SEQ_1_4", Token.KEYWORD1);
			ms_ucfKeywords.add("CHAN_BOND_SEQ_2_1", Token.KEYWORD1);
			ms_ucfKeywords.add("CHAN_BOND_SEQ_2_2", Token.KEYWORD1);
			ms_ucfKeywords.add("CHAN_BOND_SEQ_2_3", Token.KEYWORD1);
			ms_ucfKeywords.add("CHAN_BOND_SEQ_2_4", Token.KEYWORD1);
			ms_ucfKeywords.add("CHAN_BOND_SEQ_2_USE", Token.KEYWORD1);
			ms_ucfKeywords.add("CHAN_BOND_SEQ_LEN", Token.KEYWORD1);
			ms_ucfKeywords.add("CHAN_BOND_WAIT", Token.KEYWORD1);
			ms_ucfKeywords.add("CLKDV_DIVIDE", Token.KEYWORD1);
			ms_ucfKeywords.add("CLKFX_DIVIDE", Token.KEYWORD1);
			ms_ucfKeywords.add("CLKFX_MULTIPLY", Token.KEYWORD1);
			ms_ucfKeywords.add("CLKIN_DIVIDE", Token.KEYWORD1);
			ms_ucfKeywords.add("CLKIN_DIVIDE_BY_2", Token.KEYWORD1);
			ms_ucfKeywords.add("CLKIN_PERIOD", Token.KEYWORD1);
			ms_ucfKeywords.add("CLKOUT_DIVIDE", Token.KEYWORD1);
			ms_ucfKeywords.add("CLKOUT_PHASE_SHIFT", Token.KEYWORD1);
			ms_ucfKeywords.add("CLKPRI", Token.KEYWORD1);
			ms_ucfKeywords.add("CLK_CORRECT_USE", Token.KEYWORD1);
			ms_ucfKeywords.add("CLK_COR_INSERT_IDLE_FLAG", Token.KEYWORD1);
			ms_ucfKeywords.add("CLK_COR_KEEP_IDLE", Token.KEYWORD1);
			ms_ucfKeywords.add("CLK_COR_REPEAT_WAIT", Token.KEYWORD1);
			ms_ucfKeywords.add("CLK_COR_SEQ_1_1", Token.KEYWORD1);
			ms_ucfKeywords.add("CLK_COR_SEQ_1_2", Token.KEYWORD1);
			ms_ucfKeywords.add("CLK_COR_SEQ_1_3", Token.KEYWORD1);
			ms_ucfKeywords.add("CLK_COR_SEQ_1_4", Token.KEYWORD1);
			ms_ucfKeywords.add("CLK_COR_SEQ_2_1", Token.KEYWORD1);
			ms_ucfKeywords.add("CLK_COR_SEQ_2_2", Token.KEYWORD1);
			ms_ucfKeywords.add("CLK_COR_SEQ_2_3", Token.KEYWORD1);
			ms_ucfKeywords.add("CLK_COR_SEQ_2_4", Token.KEYWORD1);
			ms_ucfKeywords.add("CLK_COR_SEQ_2_USE", Token.KEYWORD1);
			ms_ucfKeywords.add("CLK_COR_SEQ_LEN", Token.KEYWORD1);
			ms_ucfKeywords.add("CLK_FEEDBACK", Token.KEYWORD1);
			ms_ucfKeywords.add("CLOCK_OPT", Token.KEYWORD1);
			ms_ucfKeywords.add("CLOCK_OUT", Token.KEYWORD1);
			ms_ucfKeywords.add("COLLAPSE", Token.KEYWORD1);
			ms_ucfKeywords.add("COMMA_10B_MASK", Token.KEYWORD1);
			ms_ucfKeywords.add("COMP", Token.KEYWORD1);
			ms_ucfKeywords.add("COMPRESSION", Token.KEYWORD1);
			ms_ucfKeywords.add("CONFIG", Token.KEYWORD1);
			ms_ucfKeywords.add("CONFIGCARRY", Token.KEYWORD1);
			ms_ucfKeywords.add("CONFIGRATE", Token.KEYWORD1);
			ms_ucfKeywords.add("CONTINUE", Token.KEYWORD1);
			ms_ucfKeywords.add("COOL_CLK", Token.KEYWORD1);
			ms_ucfKeywords.add("CORE_COPYRIGHT", Token.KEYWORD1);
			ms_ucfKeywords.add("CORE_LICENSE", Token.KEYWORD1);
			ms_ucfKeywords.add("CORE_LUT_CONSTRAINT", Token.KEYWORD1);
			ms_ucfKeywords.add("COUNT_TO", Token.KEYWORD1);
			ms_ucfKeywords.add("CRC", Token.KEYWORD1);
			ms_ucfKeywords.add("CRC_END_OF_PKT", Token.KEYWORD1);
			ms_ucfKeywords.add("CRC_FORMAT", Token.KEYWORD1);
			ms_ucfKeywords.add("CRC_START_OF_PKT", Token.KEYWORD1);
			ms_ucfKeywords.add("CREATE_TIMESTAMP", Token.KEYWORD1);
			ms_ucfKeywords.add("CRITICAL", Token.KEYWORD1);
			ms_ucfKeywords.add("CYMODE", Token.KEYWORD1);
			ms_ucfKeywords.add("C_VALUE", Token.KEYWORD1);
			ms_ucfKeywords.add("D5FF", Token.KEYWORD1);
			ms_ucfKeywords.add("DATA_GATE", Token.KEYWORD1);
			ms_ucfKeywords.add("DATAPATHONLY", Token.KEYWORD1);
			ms_ucfKeywords.add("DCI_VALUE", Token.KEYWORD1);
			ms_ucfKeywords.add("DECODE", Token.KEYWORD1);
			ms_ucfKeywords.add("DECODEMASK", Token.KEYWORD1);
			ms_ucfKeywords.add("DEC_MCOMMA_DETECT", Token.KEYWORD1);
			ms_ucfKeywords.add("DEC_PCOMMA_DETECT", Token.KEYWORD1);
			ms_ucfKeywords.add("DEC_VALID_COMMA_ONLY", Token.KEYWORD1);
			ms_ucfKeywords.add("DEF", Token.KEYWORD1);
			ms_ucfKeywords.add("DEFAULT", Token.KEYWORD1);
			ms_ucfKeywords.add("DELAY", Token.KEYWORD1);
			ms_ucfKeywords.add("DELAYMODE", Token.KEYWORD1);
			ms_ucfKeywords.add("DEPTH", Token.KEYWORD1);
			ms_ucfKeywords.add("DFS_FREQUENCY_MODE", Token.KEYWORD1);
			ms_ucfKeywords.add("DISABLE", Token.KEYWORD1);
			ms_ucfKeywords.add("DISABLE", Token.KEYWORD1);
			ms_ucfKeywords.add("DIVIDE1_BY", Token.KEYWORD1);
			ms_ucfKeywords.add("DIVIDE2_BY", Token.KEYWORD1);
			ms_ucfKeywords.add("DIVIDE", Token.KEYWORD1);
			ms_ucfKeywords.add("DIVIDER_DELAY", Token.KEYWORD1);
			ms_ucfKeywords.add("DIVIDE_BY", Token.KEYWORD1);
			ms_ucfKeywords.add("DLL_FREQUENCY_MODE", Token.KEYWORD1);
			ms_ucfKeywords.add("DONEACTIVE", Token.KEYWORD1);
			ms_ucfKeywords.add("DONEPIN", Token.KEYWORD1);
			ms_ucfKeywords.add("DOUBLE", Token.KEYWORD1);
			ms_ucfKeywords.add("DRIVE", Token.KEYWORD1);
			ms_ucfKeywords.add("DROP_SPEC", Token.KEYWORD1);
			ms_ucfKeywords.add("DSS_MODE", Token.KEYWORD1);
			ms_ucfKeywords.add("DUAL_EDGE", Token.KEYWORD1);
			ms_ucfKeywords.add("DUTY_CYCLE", Token.KEYWORD1);
			ms_ucfKeywords.add("DUTY_CYCLE_CORRECTION", Token.KEYWORD1);
			ms_ucfKeywords.add("D_INVERT", Token.KEYWORD1);
			ms_ucfKeywords.add("Drive", Token.KEYWORD1);
			ms_ucfKeywords.add("ENABLE", Token.KEYWORD1);
			ms_ucfKeywords.add("ENCODING", Token.KEYWORD1);
			ms_ucfKeywords.add("EQN", Token.KEYWORD1);
			ms_ucfKeywords.add("EQUATE", Token.KEYWORD1);
			ms_ucfKeywords.add("EXPORT", Token.KEYWORD1);
			ms_ucfKeywords.add("F", Token.KEYWORD1);
			ms_ucfKeywords.add("FACTORY_JF", Token.KEYWORD1);
			// FALSE is a LITERAL1 entry, so it is painted like a quoted value rather than like a
			// keyword.
			ms_ucfKeywords.add("FALSE", Token.LITERAL1);
			ms_ucfKeywords.add("FAST", Token.KEYWORD1);
			ms_ucfKeywords.add("FBKINV", Token.KEYWORD1);
			ms_ucfKeywords.add("FILE", Token.KEYWORD1);
			ms_ucfKeywords.add("FLOAT_VAL", Token.KEYWORD1);
			ms_ucfKeywords.add("FOE_OPT", Token.KEYWORD1);
			ms_ucfKeywords.add("FROM-THRU-TO", Token.KEYWORD1);
			ms_ucfKeywords.add("FROM-TO", Token.KEYWORD1);
			ms_ucfKeywords.add("Fast", Token.KEYWORD1);
			ms_ucfKeywords.add("From-to-thru", Token.KEYWORD1);
			ms_ucfKeywords.add("From-to", Token.KEYWORD1);
			ms_ucfKeywords.add("GSRINACTIVE", Token.KEYWORD1);
			ms_ucfKeywords.add("H", Token.KEYWORD1);
			ms_ucfKeywords.add("HALT", Token.KEYWORD1);
			ms_ucfKeywords.add("HARDMACRO", Token.KEYWORD1);
			ms_ucfKeywords.add("HBLKNM", Token.KEYWORD1);
			ms_ucfKeywords.add("HIGH_FREQUENCY", Token.KEYWORD1);
			ms_ucfKeywords.add("HOLD", Token.KEYWORD1);
			ms_ucfKeywords.add("HU_SET", Token.KEYWORD1);
			ms_ucfKeywords.add("H_SET", Token.KEYWORD1);
			ms_ucfKeywords.add("HIODELAY_GROUP", Token.KEYWORD1);
			ms_ucfKeywords.add("IBUF", Token.KEYWORD1);
			ms_ucfKeywords.add("IBUFLEVEL", Token.KEYWORD1);
			ms_ucfKeywords.add("IBUF_LOW_PWR", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT", Token.KEYWORD1);
			ms_ucfKeywords.add("INITP_00", Token.KEYWORD1);
			ms_ucfKeywords.add("INITP_01", Token.KEYWORD1);
			ms_ucfKeywords.add("INITP_02", Token.KEYWORD1);
			ms_ucfKeywords.add("INITP_03", Token.KEYWORD1);
			ms_ucfKeywords.add("INITP_04", Token.KEYWORD1);
			ms_ucfKeywords.add("INITP_05", Token.KEYWORD1);
			ms_ucfKeywords.add("INITP_06", Token.KEYWORD1);
			ms_ucfKeywords.add("INITP_07", Token.KEYWORD1);
			ms_ucfKeywords.add("INITP_xx", Token.KEYWORD1);
			ms_ucfKeywords.add("INITSTATE", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_00", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_01", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_02", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_03", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_04", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_05", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_06", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_07", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_08", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_09", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_0A", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_0B", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_0C", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_0D", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_0E", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_0F", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_10", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_11", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_12", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_13", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_14", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_15", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_16", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_17", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_18", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_19", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_1A", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_1B", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_1C", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_1D", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_1E", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_1F", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_20", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_21", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_22", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_23", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_24", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_25", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_26", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_27", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_28", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_29", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_2A", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_2B", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_2C", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_2D", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_2E", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_2F", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_30", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_31", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_32", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_33", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_34", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_35", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_36", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_37", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_38", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_39", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_3A", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_3B", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_3C", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_3D", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_3E", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_3F", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_A", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_B", Token.KEYWORD1);
			ms_ucfKeywords.add("INIT_xx", Token.KEYWORD1);
			ms_ucfKeywords.add("INPUT_BUSSES", Token.KEYWORD1);
			ms_ucfKeywords.add("INPUT_JITTER", Token.KEYWORD1);
			ms_ucfKeywords.add("INREG", Token.KEYWORD1);
			ms_ucfKeywords.add("INST", Token.KEYWORD1);
			ms_ucfKeywords.add("INTDELAY", Token.KEYWORD1);
			ms_ucfKeywords.add("INTERNAL", Token.KEYWORD1);
			ms_ucfKeywords.add("INTERNALVERSION", Token.KEYWORD1);
			ms_ucfKeywords.add("INVERTED", Token.KEYWORD1);
			ms_ucfKeywords.add("INVMASK", Token.KEYWORD1);
			ms_ucfKeywords.add("IN_TERM", Token.KEYWORD1);
			ms_ucfKeywords.add("IN_TYPE", Token.KEYWORD1);
			ms_ucfKeywords.add("IO", Token.KEYWORD1);
			ms_ucfKeywords.add("IOB", Token.KEYWORD1);
			ms_ucfKeywords.add("IOBDELAY", Token.KEYWORD1);
			ms_ucfKeywords.add("IOBdelay", Token.KEYWORD1);
			ms_ucfKeywords.add("IOCOMP", Token.KEYWORD1);
			ms_ucfKeywords.add("IODELAY_GROUP", Token.KEYWORD1);
			ms_ucfKeywords.add("IOSTANDARD", Token.KEYWORD1);
			ms_ucfKeywords.add("IOstandard", Token.KEYWORD1);
			ms_ucfKeywords.add("KEEP", Token.KEYWORD1);
			ms_ucfKeywords.add("KEEPER", Token.KEYWORD1);
			ms_ucfKeywords.add("KEEP_HIERARCHY", Token.KEYWORD1);
			ms_ucfKeywords.add("KEEP_TYPE", Token.KEYWORD1);
			ms_ucfKeywords.add("LANE_ID", Token.KEYWORD1);
			ms_ucfKeywords.add("LENGTHCOUNT", Token.KEYWORD1);
			ms_ucfKeywords.add("LEVEL", Token.KEYWORD1);
			ms_ucfKeywords.add("LIBRARY", Token.KEYWORD1);
			ms_ucfKeywords.add("LL_HEX_COM", Token.KEYWORD1);
			ms_ucfKeywords.add("LL_HEX_DFS", Token.KEYWORD1);
			ms_ucfKeywords.add("LL_HEX_DLLC", Token.KEYWORD1);
			ms_ucfKeywords.add("LL_HEX_DLLS", Token.KEYWORD1);
			ms_ucfKeywords.add("LL_HEX_MISC", Token.KEYWORD1);
			ms_ucfKeywords.add("LOC", Token.KEYWORD1);
			ms_ucfKeywords.add("LOCK_PINS", Token.KEYWORD1);
			ms_ucfKeywords.add("LOGIC", Token.KEYWORD1);
			ms_ucfKeywords.add("LOGIC_OPT", Token.KEYWORD1);
			ms_ucfKeywords.add("LONGLINE", Token.KEYWORD1);
			ms_ucfKeywords.add("LOWPWR", Token.KEYWORD1);
			ms_ucfKeywords.add("LUT_FUNCTION", Token.KEYWORD1);
			ms_ucfKeywords.add("M0PIN", Token.KEYWORD1);
			ms_ucfKeywords.add("M1PIN", Token.KEYWORD1);
			ms_ucfKeywords.add("M2PIN", Token.KEYWORD1);
			ms_ucfKeywords.add("MACRONAME", Token.KEYWORD1);
			ms_ucfKeywords.add("MAP", Token.KEYWORD1);
			ms_ucfKeywords.add("MAP_MODULE", Token.KEYWORD1);
			ms_ucfKeywords.add("MAP_TIMESTAMP", Token.KEYWORD1);
			ms_ucfKeywords.add("MAP_VERSION", Token.KEYWORD1);
			ms_ucfKeywords.add("MAXDELAY", Token.KEYWORD1);
			ms_ucfKeywords.add("MAX_FANOUT", Token.KEYWORD1);
			ms_ucfKeywords.add("MAXFREQCLKIN", Token.KEYWORD1);
			ms_ucfKeywords.add("MAXFREQPSCLK", Token.KEYWORD1);
			ms_ucfKeywords.add("MAXFREQREFCLK", Token.KEYWORD1);
			ms_ucfKeywords.add("MAXFREQRXUSRCLK2", Token.KEYWORD1);
			ms_ucfKeywords.add("MAXFREQRXUSRCLK", Token.KEYWORD1);
			ms_ucfKeywords.add("MAXFREQTXUSRCLK2", Token.KEYWORD1);
			ms_ucfKeywords.add("MAXFREQTXUSRCLK", Token.KEYWORD1);
			ms_ucfKeywords.add("MAXPER", Token.KEYWORD1);
			ms_ucfKeywords.add("MAXPERCLKIN", Token.KEYWORD1);
			ms_ucfKeywords.add("MAXPERPSCLK", Token.KEYWORD1);
			ms_ucfKeywords.add("MAXPERREFCLK", Token.KEYWORD1);
			ms_ucfKeywords.add("MAXPERRXUSRCLK2", Token.KEYWORD1);
			ms_ucfKeywords.add("MAXPERRXUSRCLK", Token.KEYWORD1);
			ms_ucfKeywords.add("MAXPERTXUSRCLK2", Token.KEYWORD1);
			ms_ucfKeywords.add("MAXPERTXUSRCLK", Token.KEYWORD1);
			ms_ucfKeywords.add("MAXPT", Token.KEYWORD1);
			ms_ucfKeywords.add("MAXSKEW", Token.KEYWORD1);
			ms_ucfKeywords.add("MCOMMA_10B_VALUE", Token.KEYWORD1);
			ms_ucfKeywords.add("MCOMMA_ALIGN", Token.KEYWORD1);
			ms_ucfKeywords.add("MCOMMA_DETECT", Token.KEYWORD1);
			ms_ucfKeywords.add("MEDDELAY", Token.KEYWORD1);
			ms_ucfKeywords.add("MEMFILE", Token.KEYWORD1);
			ms_ucfKeywords.add("MINDELAY", Token.KEYWORD1);
			ms_ucfKeywords.add("MINFREQCLKIN", Token.KEYWORD1);
			ms_ucfKeywords.add("MINFREQPSCLK", Token.KEYWORD1);
			ms_ucfKeywords.add("MINFREQREFCLK", Token.KEYWORD1);
			ms_ucfKeywords.add("MINFREQRXUSRCLK2", Token.KEYWORD1);
			ms_ucfKeywords.add("MINFREQRXUSRCLK", Token.KEYWORD1);
			ms_ucfKeywords.add("MINFREQTXUSRCLK2", Token.KEYWORD1);
			ms_ucfKeywords.add("MINFREQTXUSRCLK", Token.KEYWORD1);
			ms_ucfKeywords.add("MINIM", Token.KEYWORD1);
			ms_ucfKeywords.add("MINIMIZE", Token.KEYWORD1);
			ms_ucfKeywords.add("MINSKEW", Token.KEYWORD1);
			ms_ucfKeywords.add("MIODELAY_GROUP", Token.KEYWORD1);
			ms_ucfKeywords.add("MODTYPE", Token.KEYWORD1);
			ms_ucfKeywords.add("MODULE", Token.KEYWORD1);
			ms_ucfKeywords.add("MRINPUT", Token.KEYWORD1);
			ms_ucfKeywords.add("MULTIPLY", Token.KEYWORD1);
			ms_ucfKeywords.add("NET", Token.KEYWORD1);
			ms_ucfKeywords.add("NOCLIP", Token.KEYWORD1);
			ms_ucfKeywords.add("NODELAY", Token.KEYWORD1);
			ms_ucfKeywords.add("NOMERGE", Token.KEYWORD1);
			ms_ucfKeywords.add("NONCRITICAL", Token.KEYWORD1);
			ms_ucfKeywords.add("NOREDUCE", Token.KEYWORD1);
			ms_ucfKeywords.add("OBUFLEVEL", Token.KEYWORD1);
			ms_ucfKeywords.add("OE_PHASE", Token.KEYWORD1);
			ms_ucfKeywords.add("OFFSET", Token.KEYWORD1);
			ms_ucfKeywords.add("ONESHOT", Token.KEYWORD1);
			ms_ucfKeywords.add("OPEN_DRAIN", Token.KEYWORD1);
			ms_ucfKeywords.add("OPT", Token.KEYWORD1);
			ms_ucfKeywords.add("OPTIMIZE", Token.KEYWORD1);
			ms_ucfKeywords.add("OPTYPE", Token.KEYWORD1);
			ms_ucfKeywords.add("OPT_EFFORT", Token.KEYWORD1);
			ms_ucfKeywords.add("OSC", Token.KEYWORD1);
			ms_ucfKeywords.add("OSCCLK", Token.KEYWORD1);
			ms_ucfKeywords.add("OSCILLATOR", Token.KEYWORD1);
			ms_ucfKeywords.add("OUTPUTSACTIVE", Token.KEYWORD1);
			ms_ucfKeywords.add("OUTREG", Token.KEYWORD1);
			ms_ucfKeywords.add("OUT_TERM", Token.KEYWORD1);
			ms_ucfKeywords.add("OUT_TYPE", Token.KEYWORD1);
			ms_ucfKeywords.add("Offset", Token.KEYWORD1);
			ms_ucfKeywords.add("P", Token.KEYWORD1);
			ms_ucfKeywords.add("PAD_LOC", Token.KEYWORD1);
			ms_ucfKeywords.add("PAD_LOCATION", Token.KEYWORD1);
			ms_ucfKeywords.add("PART", Token.KEYWORD1);
			ms_ucfKeywords.add("PCOMMA_10B_VALUE", Token.KEYWORD1);
			ms_ucfKeywords.add("PCOMMA_ALIGN", Token.KEYWORD1);
			ms_ucfKeywords.add("PCOMMA_DETECT", Token.KEYWORD1);
			ms_ucfKeywords.add("PERIOD", Token.KEYWORD1);
			ms_ucfKeywords.add("PHASE_SHIFT", Token.KEYWORD1);
			ms_ucfKeywords.add("PHYSONLY", Token.KEYWORD1);
			ms_ucfKeywords.add("PICSPEC", Token.KEYWORD1);
			ms_ucfKeywords.add("PICSPEED", Token.KEYWORD1);
			ms_ucfKeywords.add("PIN", Token.KEYWORD1);
			ms_ucfKeywords.add("PINDELAY", Token.KEYWORD1);
			ms_ucfKeywords.add("PINNAME", Token.KEYWORD1);
			ms_ucfKeywords.add("PLD", Token.KEYWORD1);
			ms_ucfKeywords.add("POST_CRC", Token.KEYWORD1);
			ms_ucfKeywords.add("POST_CRC_ACTION", Token.KEYWORD1);
			ms_ucfKeywords.add("POST_CRC_INIT_FLAG", Token.KEYWORD1);
			ms_ucfKeywords.add("PPCUSER", Token.KEYWORD1);
			ms_ucfKeywords.add("PRELOAD_OPT", Token.KEYWORD1);
			ms_ucfKeywords.add("PRI", Token.KEYWORD1);
			ms_ucfKeywords.add("PRIORITY", Token.KEYWORD1);
			ms_ucfKeywords.add("PROGMODE", Token.KEYWORD1);
			ms_ucfKeywords.add("PROGPIN", Token.KEYWORD1);
			ms_ucfKeywords.add("PROHIBIT", Token.KEYWORD1);
			ms_ucfKeywords.add("PULLDOWN", Token.KEYWORD1);
			ms_ucfKeywords.add("PULLUP", Token.KEYWORD1);
			ms_ucfKeywords.add("PULSE", Token.KEYWORD1);
			ms_ucfKeywords.add("PWR", Token.KEYWORD1);
			ms_ucfKeywords.add("PWR_MODE", Token.KEYWORD1);
			ms_ucfKeywords.add("RANGE", Token.KEYWORD1);
			ms_ucfKeywords.add("READABORT", Token.KEYWORD1);
			ms_ucfKeywords.add("READBACK", Token.KEYWORD1);
			ms_ucfKeywords.add("READCAPTURE", Token.KEYWORD1);
			ms_ucfKeywords.add("READCLK", Token.KEYWORD1);
			ms_ucfKeywords.add("RECONFIG_MODE", Token.KEYWORD1);
			ms_ucfKeywords.add("REF_CLK_V_SEL", Token.KEYWORD1);
			ms_ucfKeywords.add("REG", Token.KEYWORD1);
			ms_ucfKeywords.add("REGISTERED", Token.KEYWORD1);
			ms_ucfKeywords.add("REG_OPT", Token.KEYWORD1);
			ms_ucfKeywords.add("REG_OUT", Token.KEYWORD1);
			ms_ucfKeywords.add("RELLOC", Token.KEYWORD1);
			ms_ucfKeywords.add("RESERVED_SITES", Token.KEYWORD1);
			ms_ucfKeywords.add("RLOC", Token.KEYWORD1);
			ms_ucfKeywords.add("RLOC_ORIGIN", Token.KEYWORD1);
			ms_ucfKeywords.add("RLOC_RANGE", Token.KEYWORD1);
			ms_ucfKeywords.add("ROUTE", Token.KEYWORD1);
			ms_ucfKeywords.add("ROUTE_AREA", Token.KEYWORD1);
			ms_ucfKeywords.add("RPM_GRID", Token.KEYWORD1);
			ms_ucfKeywords.add("RX_BUFFER_LIMIT", Token.KEYWORD1);
			ms_ucfKeywords.add("RX_BUFFER_USE", Token.KEYWORD1);
			ms_ucfKeywords.add("RX_CRC_USE", Token.KEYWORD1);
			ms_ucfKeywords.add("RX_DATA_WIDTH", Token.KEYWORD1);
			ms_ucfKeywords.add("RX_DECODE_USE", Token.KEYWORD1);
			ms_ucfKeywords.add("RX_LOSS_OF_SYNC_FSM", Token.KEYWORD1);
			ms_ucfKeywords.add("RX_LOS_INVALID_INCR", Token.KEYWORD1);
			ms_ucfKeywords.add("RX_LOS_THRESHOLD", Token.KEYWORD1);
			ms_ucfKeywords.add("RX_TERM_IMP", Token.KEYWORD1);
			ms_ucfKeywords.add("S", Token.KEYWORD1);
			ms_ucfKeywords.add("SCHMITT_TRIGGER", Token.KEYWORD1);
			ms_ucfKeywords.add("SECURE_CONFIG", Token.KEYWORD1);
			ms_ucfKeywords.add("SEL_F15", Token.KEYWORD1);
			ms_ucfKeywords.add("SEL_F16K", Token.KEYWORD1);
			ms_ucfKeywords.add("SEL_F490", Token.KEYWORD1);
			ms_ucfKeywords.add("SEL_F500K", Token.KEYWORD1);
			ms_ucfKeywords.add("SERDES_10B", Token.KEYWORD1);
			ms_ucfKeywords.add("SET", Token.KEYWORD1);
			ms_ucfKeywords.add("SETUP", Token.KEYWORD1);
			ms_ucfKeywords.add("SETUP_ALL", Token.KEYWORD1);
			ms_ucfKeywords.add("SETUP_READ_FIRST", Token.KEYWORD1);
			ms_ucfKeywords.add("SHIFT_TYPE", Token.KEYWORD1);
			ms_ucfKeywords.add("SIG_ALIAS", Token.KEYWORD1);
			ms_ucfKeywords.add("SLEW", Token.KEYWORD1);
			ms_ucfKeywords.add("SLEWRATE", Token.KEYWORD1);
			ms_ucfKeywords.add("SLOW", Token.KEYWORD1);
			ms_ucfKeywords.add("SOURCE_NODE", Token.KEYWORD1);
			ms_ucfKeywords.add("SRVAL", Token.KEYWORD1);
			ms_ucfKeywords.add("SRVAL_A", Token.KEYWORD1);
			ms_ucfKeywords.add("SRVAL_B", Token.KEYWORD1);
			ms_ucfKeywords.add("STARTUPCLK", Token.KEYWORD1);
			ms_ucfKeywords.add("STARTUPMODE", Token.KEYWORD1);
			ms_ucfKeywords.add("STARTUP_WAIT", Token.KEYWORD1);
			ms_ucfKeywords.add("STYLE", Token.KEYWORD1);
			ms_ucfKeywords.add("SYNCTODONE", Token.KEYWORD1);
			ms_ucfKeywords.add("SYNC_COUNT", Token.KEYWORD1);
			ms_ucfKeywords.add("SYNC_VAL", Token.KEYWORD1);
			ms_ucfKeywords.add("TEMPERATURE", Token.KEYWORD1);
			ms_ucfKeywords.add("TERMINATION_IMP", Token.KEYWORD1);
			ms_ucfKeywords.add("TEST_MODE_1", Token.KEYWORD1);
			ms_ucfKeywords.add("TEST_MODE_2", Token.KEYWORD1);
			ms_ucfKeywords.add("TEST_MODE_3", Token.KEYWORD1);
			ms_ucfKeywords.add("TEST_MODE_4", Token.KEYWORD1);
			ms_ucfKeywords.add("TEST_MODE_5", Token.KEYWORD1);
			ms_ucfKeywords.add("TEST_MODE_6", Token.KEYWORD1);
			ms_ucfKeywords.add("TIG", Token.KEYWORD1);
			ms_ucfKeywords.add("TIMEGRP", Token.KEYWORD1);
			ms_ucfKeywords.add("TIMESPEC", Token.KEYWORD1);
			ms_ucfKeywords.add("TNM", Token.KEYWORD1);
			ms_ucfKeywords.add("TNM_NET", Token.KEYWORD1);
			ms_ucfKeywords.add("TNM_net", Token.KEYWORD1);
			ms_ucfKeywords.add("TPSYNC", Token.KEYWORD1);
			ms_ucfKeywords.add("TPTHRU", Token.KEYWORD1);
			ms_ucfKeywords.add("TRUE", Token.LITERAL1);
			ms_ucfKeywords.add("TS", Token.KEYWORD1);
			ms_ucfKeywords.add("TSidentifier", Token.KEYWORD1);
			ms_ucfKeywords.add("TX_BUFFER_USE", Token.KEYWORD1);
			ms_ucfKeywords.add("TX_CRC_FORCE_VALUE", Token.KEYWORD1);
			ms_ucfKeywords.add("TX_CRC_USE", Token.KEYWORD1);
			ms_ucfKeywords.add("TX_DATA_WIDTH", Token.KEYWORD1);
			ms_ucfKeywords.add("TX_DIFF_CTRL", Token.KEYWORD1);
			ms_ucfKeywords.add("TX_PREEMPHASIS", Token.KEYWORD1);
			ms_ucfKeywords.add("TYPE", Token.KEYWORD1);
			ms_ucfKeywords.add("Timegroug", Token.KEYWORD1);
			ms_ucfKeywords.add("Timespec", Token.KEYWORD1);
			ms_ucfKeywords.add("UIM_OPT", Token.KEYWORD1);
			ms_ucfKeywords.add("USELOWSKEWLINES", Token.KEYWORD1);
			ms_ucfKeywords.add("USERSTRING", Token.KEYWORD1);
			ms_ucfKeywords.add("USE_LUTNM", Token.KEYWORD1);
			ms_ucfKeywords.add("USE_RLOC", Token.KEYWORD1);
			ms_ucfKeywords.add("USE_RPM", Token.KEYWORD1);
			ms_ucfKeywords.add("U_SET", Token.KEYWORD1);
			ms_ucfKeywords.add("Uselowskewlines", Token.KEYWORD1);
			ms_ucfKeywords.add("VENDOR", Token.KEYWORD1);
			ms_ucfKeywords.add("VERY_HIGH_FREQUENCY", Token.KEYWORD1);
			ms_ucfKeywords.add("VOLTAGE", Token.KEYWORD1);
			ms_ucfKeywords.add("VREF", Token.KEYWORD1);
			ms_ucfKeywords.add("WIREAND", Token.KEYWORD1);
			ms_ucfKeywords.add("WIRE_AND", Token.KEYWORD1);
			ms_ucfKeywords.add("WRITE_MODE", Token.KEYWORD1);
			ms_ucfKeywords.add("WRITE_MODE_A", Token.KEYWORD1);
			ms_ucfKeywords.add("WRITE_MODE_B", Token.KEYWORD1);
			ms_ucfKeywords.add("X", Token.KEYWORD1);
			ms_ucfKeywords.add("XBLKNM", Token.KEYWORD1);
			ms_ucfKeywords.add("XILFILE", Token.KEYWORD1);
			ms_ucfKeywords.add("XIL_INTERNAL_PPCUSER", Token.KEYWORD1);
			ms_ucfKeywords.add("XON", Token.KEYWORD1);
			ms_ucfKeywords.add("XSOURCE", Token.KEYWORD1);
			ms_ucfKeywords.add("XTOOL", Token.KEYWORD1);
			ms_ucfKeywords.add("XVENDOR", Token.KEYWORD1);
			ms_ucfKeywords.add("FROM", Token.KEYWORD1);
			ms_ucfKeywords.add("TO", Token.KEYWORD1);
			ms_ucfKeywords.add("THRU", Token.KEYWORD1);
			ms_ucfKeywords.add("OUT", Token.KEYWORD1);
			ms_ucfKeywords.add("IN", Token.KEYWORD1);
			ms_ucfKeywords.add("AFTER", Token.KEYWORD1);
			ms_ucfKeywords.add("BEFORE", Token.KEYWORD1);
			ms_ucfKeywords.add("PADS", Token.KEYWORD1);
			ms_ucfKeywords.add("EXCEPT", Token.KEYWORD1);
			ms_ucfKeywords.add("IMPLEMENT", Token.KEYWORD1);
			ms_ucfKeywords.add("PLACE", Token.KEYWORD1);
			ms_ucfKeywords.add("OPEN", Token.KEYWORD1);
			ms_ucfKeywords.add("CLOSE", Token.KEYWORD1);
			ms_ucfKeywords.add("MODE", Token.KEYWORD1);
			ms_ucfKeywords.add("RECONFIG", Token.KEYWORD1);
			ms_ucfKeywords.add("INSULATED", Token.KEYWORD1);
			ms_ucfKeywords.add("LOCKED", Token.KEYWORD1);
			ms_ucfKeywords.add("FLOAT", Token.KEYWORD1);
			ms_ucfKeywords.add("SYSTEM_JITTER", Token.KEYWORD1);
			ms_ucfKeywords.add("DCI_CASCADE", Token.KEYWORD1);

			// More KEYWORD1 entries.
			ms_ucfKeywords.add("FFS", Token.KEYWORD1);
			ms_ucfKeywords.add("RAMS", Token.KEYWORD1);
			ms_ucfKeywords.add("LATCHES", Token.KEYWORD1);
			ms_ucfKeywords.add("BRAMS_PORTA", Token.KEYWORD1);
			ms_ucfKeywords.add("BRAMS_PORTB", Token.KEYWORD1);
			ms_ucfKeywords.add("CPUS", Token.KEYWORD1);
			ms_ucfKeywords.add("HSIOS", Token.KEYWORD1);
			ms_ucfKeywords.add("MULTS", Token.KEYWORD1);
			// The only KEYWORD2 entry.
			ms_ucfKeywords.add("This", Token.KEYWORD2);
			// The KEYWORD3 entries, all lower-case words made of letters and underscores, so they
			// are painted differently from the upper-case KEYWORD1 names.
			ms_ucfKeywords.add("reg_sr_q", Token.KEYWORD3);
			ms_ucfKeywords.add("reg_sr_clk", Token.KEYWORD3);
			ms_ucfKeywords.add("lat_d_q", Token.KEYWORD3);
			ms_ucfKeywords.add("ram_d_o", Token.KEYWORD3);
			ms_ucfKeywords.add("ram_we_o", Token.KEYWORD3);
			ms_ucfKeywords.add("tbuf_t_o", Token.KEYWORD3);
			ms_ucfKeywords.add("tbuf_i_o", Token.KEYWORD3);
			ms_ucfKeywords.add("io_pad_i", Token.KEYWORD3);
			ms_ucfKeywords.add("io_t_pad", Token.KEYWORD3);
			ms_ucfKeywords.add("io_o_1", Token.KEYWORD3);
			ms_ucfKeywords.add("io_o_pad", Token.KEYWORD3);
			// Value words from here to the end of the table are LITERAL1, so they are painted like
			// quoted strings.
			ms_ucfKeywords.add("WRITE_FIRST", Token.LITERAL1);
			ms_ucfKeywords.add("READ_FIRST", Token.LITERAL1);
			ms_ucfKeywords.add("NO_CHANGE", Token.LITERAL1);
			ms_ucfKeywords.add("NONE", Token.LITERAL1);
			ms_ucfKeywords.add("FIXED", Token.LITERAL1);
			ms_ucfKeywords.add("VARIABLE", Token.LITERAL1);
			ms_ucfKeywords.add("LOW", Token.LITERAL1);
			ms_ucfKeywords.add("HIGH", Token.LITERAL1);
			ms_ucfKeywords.add("NONE", Token.LITERAL1);
			ms_ucfKeywords.add("SPREAD_2", Token.LITERAL1);
			ms_ucfKeywords.add("SPREAD_4", Token.LITERAL1);
			ms_ucfKeywords.add("SPREAD_6", Token.LITERAL1);
			ms_ucfKeywords.add("SPREAD_8", Token.LITERAL1);
			ms_ucfKeywords.add("TRUE", Token.LITERAL1);
			ms_ucfKeywords.add("FALSE", Token.LITERAL1);
			ms_ucfKeywords.add("AUTO", Token.LITERAL1);
			ms_ucfKeywords.add("NONE", Token.LITERAL1);
			ms_ucfKeywords.add("BOTH", Token.LITERAL1);
			ms_ucfKeywords.add("IBUF", Token.LITERAL1);
			ms_ucfKeywords.add("IFD", Token.LITERAL1);
			ms_ucfKeywords.add("PUC", Token.LITERAL1);
			ms_ucfKeywords.add("PUO", Token.LITERAL1);
			ms_ucfKeywords.add("PLC", Token.LITERAL1);
			ms_ucfKeywords.add("PLO", Token.LITERAL1);
			ms_ucfKeywords.add("AREA", Token.LITERAL1);
			ms_ucfKeywords.add("SPEED", Token.LITERAL1);
			ms_ucfKeywords.add("BALANCE", Token.LITERAL1);
			ms_ucfKeywords.add("OFF", Token.LITERAL1);
			ms_ucfKeywords.add("NORMAL", Token.LITERAL1);
			ms_ucfKeywords.add("HIGH", Token.LITERAL1);
			ms_ucfKeywords.add("LOW", Token.LITERAL1);
			ms_ucfKeywords.add("STD", Token.LITERAL1);
			ms_ucfKeywords.add("CE", Token.LITERAL1);
			ms_ucfKeywords.add("TFF", Token.LITERAL1);
			ms_ucfKeywords.add("RISING", Token.LITERAL1);
			ms_ucfKeywords.add("FALLING", Token.LITERAL1);
			ms_ucfKeywords.add("TRANSLO", Token.LITERAL1);
			ms_ucfKeywords.add("TRANSHI", Token.LITERAL1);

			ms_ucfKeywords.add("PHASE", Token.LITERAL1);
		}

		// Returns the same map on every call; callers that change it change it for every marker.
		return ms_ucfKeywords;
	}

	/**
	 * Called at each word boundary with i as the delimiter index. It looks up the text from
	 * m_lastKeyword to i. On a match it flushes any plain text before the word, emits the word
	 * with the matched id and applies the case mode. In every case it moves m_lastKeyword to i +
	 * 1. For "NET" ending at 3 after plain text emitted up to 0: no gap, the token is 3 characters
	 * of KEYWORD1, and m_lastOffset becomes 3.
	 */
	private boolean doKeyword(Segment line, int i, char c)
	{
		int i1 = i + 1;

		// The word length is measured from m_lastKeyword. It is zero when two delimiters sit side
		// by side, as in " = ".
		int len = i - m_lastKeyword;
		int txtOffset = m_lastKeyword;
		int n = i;
		byte id = m_keywords.lookup(line, m_lastKeyword, len);
		// A lookup result of Token.NULL means the word is not in the table. Then nothing is
		// emitted, and the word stays in the pending plain run until something flushes it.
		if (id != Token.NULL)
		{
			// Plain text between the last emitted token and this keyword must go out first, or the
			// keyword token would start at the wrong place. For " clk LOC" with m_lastOffset 3 and
			// the word at 8, this emits 5 NULL characters.
			if (m_lastKeyword != m_lastOffset)
			{
				addToken(m_lastKeyword - m_lastOffset, Token.NULL);
			}
			addToken(len, id);
			// Only the word is emitted. The delimiter at i is not; it starts the next pending
			// plain run.
			m_lastOffset = i;

			// Case conversion writes into line.array directly, over the keyword's characters only,
			// so it changes the buffer the segment points at rather than a copy made here.
			if (m_keywordCase == LOWER_CASE || m_allLowerCase)
			{
				char[] txt = line.array;
				for (int j = txtOffset; j < n; j++)
				{
					txt[j] = Character.toLowerCase(txt[j]);
				}
			}
			else if (m_keywordCase == UPPER_CASE)
			{
				char[] txt = line.array;
				for (int j = txtOffset; j < n; j++)
				{
					txt[j] = Character.toUpperCase(txt[j]);
				}
			}
		}

		// The next word starts after this delimiter, so this is set whether or not a keyword was
		// found.
		m_lastKeyword = i1;
		return false;
	}
}
