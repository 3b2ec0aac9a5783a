/*
 * Splits each line of TCL source into colored tokens for a JIDE code editor. A per-line state
 * value is passed in and returned, so a variable can carry onto the next line. A static block
 * registers one instance under a "TCL" language spec when the class loads, and all instances share
 * one keyword map that getKeywords builds lazily from project command lists plus core TCL words.
 * markTokensImpl scans characters, switches state on quotes, dollar signs and '#', and calls
 * doKeyword at each word boundary; the two offset fields track where pending text and the current
 * word begin.
 */
package ui.views.workspace.texteditor;

import com.jidesoft.editor.KeywordMap;
import com.jidesoft.editor.language.LanguageSpec;
import com.jidesoft.editor.language.LanguageSpecManager;
import com.jidesoft.editor.tokenmarker.TokenMarker;

import javax.swing.text.Segment;

import ui.frmwork.cmd.TclCommandsInput;

@SuppressWarnings("nls")
public class TclTokenMarker extends TokenMarker
{
	private KeywordMap m_keywords;
	/**
	 * Start of text not yet passed to addToken; each addToken length is measured from here.
	 */
	private int m_lastOffset;
	/**
	 * Start of the word currently being collected for a keyword lookup.
	 */
	private int m_lastKeyword;

	// Keyword map
	private static KeywordMap ms_tclKeywords;
	
	// Initialize
	static
	{
		LanguageSpecManager languageSpecManager = LanguageSpecManager.getInstance();
		// Constructing this instance calls getKeywords, so the shared map is filled while the
		// class loads.
		TclTokenMarker tclTokenMarker = new TclTokenMarker();
		LanguageSpec spec = new LanguageSpec("TCL", "tcl", tclTokenMarker, "_", "#");
		languageSpecManager.registerLanguageSpec(spec);
	}

	public TclTokenMarker()
	{
		m_keywords = getKeywords();
	}

	public byte markTokensImpl( byte token, Segment line, int lineIndex )
	{
		char[] array = line.array;
		// The segment indexes into a shared array, so all positions are absolute and length is an
		// end index, not a count.
		m_lastOffset = m_lastKeyword = line.offset;
		int offset = line.offset;
		int length = line.count + offset;

		boolean backslash = false;
		boolean curlyBrace = false;
		boolean varStart = false;

	loop: for(int i = offset; i < length; i++)
		{
			int i1 = (i + 1);

			char c = array[i];
			if(c == '\\')
			{
				// Toggling makes a pair of backslashes cancel. Because of the continue, a
				// backslash never reaches the state switch, and the next character sees it as
				// escaped.
				backslash = !backslash;
				continue;
			}

			switch ( token )
			{
				case 3:  // string literal "string"
					if(backslash)
						backslash = false;
					else if ( c == '"' )
					{
						// Example: for the text "a\"b" starting at 0, the escaped quote at 3 is
						// skipped and the quote at 5 gives addToken(6), covering both quotes.
						addToken ( i1 - m_lastOffset, token );
						token = 0;
						m_lastKeyword = m_lastOffset = i1;
					}
					break;
				// State 4 only clears a pending escape; no character ends it inside the line.
				case 4:
					if(backslash)
						backslash = false;
					break;
				case 5:  // variable
					if(backslash)
						backslash = false;
					// With braces, only '}' ends the variable, and the brace is included in its
					// token.
					if(curlyBrace)
					{
						if(c == '}')
						{
							addToken(i1 - m_lastOffset, token);
							token = 0;
							m_lastKeyword = m_lastOffset = i1;
							varStart = false;
						}
					}
					else
					{
						// A space ends an unbraced variable and is included in the variable token.
						if(c == ' ')
						{
							addToken(i1 - m_lastOffset, token);
							token = 0;
							m_lastKeyword = m_lastOffset = i1;
						}
						else if(varStart && !Character.isLetterOrDigit(c)
							&& c != '_' && c != ':'
							&& !(varStart && c == '('))
						{
							// Any other character outside letters, digits, '_', ':' and '(' also
							// ends it, and is included. Example: "$x+1" emits "$x+" as one
							// length-3 token, and scanning resumes at index 3 in state 0.
							addToken(i1 - m_lastOffset, token);
							token = 0;
							m_lastKeyword = m_lastOffset = i1;
							varStart = false;
						}
					}
					break;
				case 0:
					switch(c)
					{
						case '"':
							// Flushes the word before the quote, so a keyword directly before a
							// string is still found.
							doKeyword(line,i,c);
							if(backslash)
								backslash = false;
							else
							{
								addToken(i - m_lastOffset, token);
								token = 3;
								m_lastKeyword = m_lastOffset = i;
							}
							break;
						case '#':
							if(backslash)
								backslash = false;
							else
							{
								// rest of the line is a comment
								addToken(i - m_lastOffset, token);
								// An unescaped '#' anywhere in state 0 makes the rest of the line
								// one token of id 1; setting m_lastOffset to length leaves the
								// final addToken with zero length.
								addToken(length - i, (byte) 1);
								m_lastOffset = length;
								break loop;
							}
							break;
						case '$':
							varStart = true;
							if(backslash)
								backslash = false;
							else
							{
								// The length check keeps array[i1] inside the line when '$' is the
								// last character.
								curlyBrace = ((length-i) > 1 && array[i1] == '{');
								addToken(i - m_lastOffset, token);
								token = 5;
								m_lastKeyword = m_lastOffset = i;
							}
							break;
						default:
							backslash = false;
							// Keeping ':' inside words lets names with the "device::" and
							// "debug::" prefixes from addKeywords match as one word.
							if(!Character.isLetterOrDigit(c) && c != '_' && c != ':')
								doKeyword(line,i,c);
							break;
					}
					break;
				default:
					// Any incoming state other than 0, 3, 4 or 5 throws here once the line has a
					// character that is not a backslash.
					throw new InternalError("Invalid state: "
						+ token);
			}
		}

		// Looks up a word that runs to the end of the line.
		if ( token == 0 )
			doKeyword(line,length,'\0');

		switch ( token )
		{
			case 3:
			case 4:
				// An unterminated string or state-4 run is emitted with id 10, and the state
				// resets to 0 so it does not continue onto the next line.
				addToken(length - m_lastOffset, (byte) 10 );
				token = 0;
				break;
			case 5:
				addToken(length - m_lastOffset, token );
				// A variable stays open into the next line only when the line ends with an
				// unpaired backslash.
				if(!backslash)
					token = 0;
				break;
			case 7:
				addToken(length - m_lastOffset, token );
				if ( !backslash )
					token = 0;
				break;
			default:
				addToken ( length - m_lastOffset, token );
				break;
		}

		return token;
	}

	protected static void addKeywords( String prefix )
	{
		// Every command returned for the prefix gets id 8; a null list adds nothing.
		String[] keywords = TclCommandsInput.getCommandList( prefix );
		if ( keywords!= null )
		{
			for ( String keyword : keywords )
				ms_tclKeywords.add( keyword, (byte) 8 );
		}
	}

	public static KeywordMap getKeywords()
	{
		// Built once; every later call and every instance shares the same map.
		if ( ms_tclKeywords == null )
		{
			ms_tclKeywords = new KeywordMap ( false );

			// First: register all the sm commands with the device:: namespace.
			addKeywords( "device::" );

			// Second: register all the sm commands with the debug:: namespace.
			addKeywords( "debug::" );

			// Third: register all the plain sm commands.
			addKeywords( "" );


			// Fourth: register all the TCL core commands.
			ms_tclKeywords.add( "after",		(byte) 6 );
			ms_tclKeywords.add( "apply",		(byte) 6 );
			ms_tclKeywords.add( "break",		(byte) 6 );
			ms_tclKeywords.add( "case",			(byte) 6 );
			ms_tclKeywords.add( "catch",		(byte) 6 );
			ms_tclKeywords.add( "continue",		(byte) 6 );
			ms_tclKeywords.add( "coroutine",	(byte) 6 );
			ms_tclKeywords.add( "error",		(byte) 6 );
			ms_tclKeywords.add( "eval",			(byte) 6 );
			ms_tclKeywords.add( "for",			(byte) 6 );
			ms_tclKeywords.add( "foreach",		(byte) 6 );
			ms_tclKeywords.add( "if",			(byte) 6 );
			ms_tclKeywords.add( "return",		(byte) 6 );
			ms_tclKeywords.add( "switch",		(byte) 6 );
			ms_tclKeywords.add( "tailcall",		(byte) 6 );
			ms_tclKeywords.add( "throw",		(byte) 6 );
			ms_tclKeywords.add( "try",			(byte) 6 );
			ms_tclKeywords.add( "update",		(byte) 6 );
			ms_tclKeywords.add( "uplevel",		(byte) 6 );
			ms_tclKeywords.add( "vwait",		(byte) 6 );
			ms_tclKeywords.add( "while",		(byte) 6 );

			// The remaining core commands and the predefined variable names below share id 7,
			// while the literals after them get 4.
			ms_tclKeywords.add( "append",		(byte) 7 );
			ms_tclKeywords.add( "array",		(byte) 7 );
			ms_tclKeywords.add( "auto_execok",	(byte) 7 );
			ms_tclKeywords.add( "auto_import",	(byte) 7 );
			ms_tclKeywords.add( "auto_load",	(byte) 7 );
			ms_tclKeywords.add( "auto_mkindex",	(byte) 7 );
			ms_tclKeywords.add( "auto_qualify",	(byte) 7 );
			ms_tclKeywords.add( "auto_reset",	(byte) 7 );
			ms_tclKeywords.add( "bgerror",		(byte) 7 );
			ms_tclKeywords.add( "binary",		(byte) 7 );
			ms_tclKeywords.add( "cd",			(byte) 7 );
			ms_tclKeywords.add( "chan",			(byte) 7 );
			ms_tclKeywords.add( "clock",		(byte) 7 );
			ms_tclKeywords.add( "close",		(byte) 7 );
			ms_tclKeywords.add( "concat",		(byte) 7 );
			ms_tclKeywords.add( "dict",			(byte) 7 );
			ms_tclKeywords.add( "encoding",		(byte) 7 );
			ms_tclKeywords.add( "eof",			(byte) 7 );
			ms_tclKeywords.add( "exec",			(byte) 7 );
			ms_tclKeywords.add( "exit",			(byte) 7 );
			ms_tclKeywords.add( "expr",			(byte) 7 );
			ms_tclKeywords.add( "fblocked",		(byte) 7 );
			ms_tclKeywords.add( "fconfigure",	(byte) 7 );
			ms_tclKeywords.add( "fcopy",		(byte) 7 );
			ms_tclKeywords.add( "file",			(byte) 7 );
			ms_tclKeywords.add( "fileevent",	(byte) 7 );
			ms_tclKeywords.add( "flush",		(byte) 7 );
			ms_tclKeywords.add( "format",		(byte) 7 );
			ms_tclKeywords.add( "gets",			(byte) 7 );
			ms_tclKeywords.add( "glob",			(byte) 7 );
			ms_tclKeywords.add( "global",		(byte) 7 );
			ms_tclKeywords.add( "history",		(byte) 7 );
			ms_tclKeywords.add( "incr",			(byte) 7 );
			ms_tclKeywords.add( "info",			(byte) 7 );
			ms_tclKeywords.add( "interp",		(byte) 7 );
			ms_tclKeywords.add( "join",			(byte) 7 );
			ms_tclKeywords.add( "lappend",		(byte) 7 );
			ms_tclKeywords.add( "lassign",		(byte) 7 );
			ms_tclKeywords.add( "library",		(byte) 7 );
			ms_tclKeywords.add( "lindex",		(byte) 7 );
			ms_tclKeywords.add( "linsert",		(byte) 7 );
			ms_tclKeywords.add( "list",			(byte) 7 );
			ms_tclKeywords.add( "llength",		(byte) 7 );
			ms_tclKeywords.add( "load",			(byte) 7 );
			ms_tclKeywords.add( "lrange",		(byte) 7 );
			ms_tclKeywords.add( "lrepeat",		(byte) 7 );
			ms_tclKeywords.add( "lreplace",		(byte) 7 );
			ms_tclKeywords.add( "lreverse",		(byte) 7 );
			ms_tclKeywords.add( "lsearch",		(byte) 7 );
			ms_tclKeywords.add( "lset",			(byte) 7 );
			ms_tclKeywords.add( "lsort",		(byte) 7 );
			ms_tclKeywords.add( "namespace",	(byte) 7 );
			ms_tclKeywords.add( "open",			(byte) 7 );
			ms_tclKeywords.add( "package",		(byte) 7 );
			ms_tclKeywords.add( "parray",		(byte) 7 );
			ms_tclKeywords.add( "pid",			(byte) 7 );
			ms_tclKeywords.add( "pkg::create",	(byte) 7 );
			ms_tclKeywords.add( "pkgMkIndex",	(byte) 7 );
			ms_tclKeywords.add( "proc",			(byte) 7 );
			ms_tclKeywords.add( "puts",			(byte) 7 );
			ms_tclKeywords.add( "pwd",			(byte) 7 );
			ms_tclKeywords.add( "read",			(byte) 7 );
			ms_tclKeywords.add( "refchan",		(byte) 7 );
			ms_tclKeywords.add( "regexp",		(byte) 7 );
			ms_tclKeywords.add( "regsub",		(byte) 7 );
			ms_tclKeywords.add( "rename",		(byte) 7 );
			ms_tclKeywords.add( "safe",			(byte) 7 );
			ms_tclKeywords.add( "scan",			(byte) 7 );
			ms_tclKeywords.add( "seek",			(byte) 7 );
			ms_tclKeywords.add( "set",			(byte) 7 );
			ms_tclKeywords.add( "socket",		(byte) 7 );
			ms_tclKeywords.add( "source",		(byte) 7 );
			ms_tclKeywords.add( "split",		(byte) 7 );
			ms_tclKeywords.add( "string",		(byte) 7 );
			ms_tclKeywords.add( "subst",		(byte) 7 );
			ms_tclKeywords.add( "tcl_endOfWord",(byte) 7 );
			ms_tclKeywords.add( "tcl_findLibrary",(byte) 7 );
			ms_tclKeywords.add( "tcl_startOfNextWord",(byte) 7 );
			ms_tclKeywords.add( "tcl_startOfPreviousWord",(byte) 7 );
			ms_tclKeywords.add( "tcl_wordBreakAfter",(byte) 7 );
			ms_tclKeywords.add( "tcl_wordBreakBefore",(byte) 7 );
			ms_tclKeywords.add( "tclLog",		(byte) 7 );
			ms_tclKeywords.add( "tell",			(byte) 7 );
			ms_tclKeywords.add( "time",			(byte) 7 );
			ms_tclKeywords.add( "tm",			(byte) 7 );
			ms_tclKeywords.add( "trace",		(byte) 7 );
			ms_tclKeywords.add( "unknown",		(byte) 7 );
			ms_tclKeywords.add( "unload",		(byte) 7 );
			ms_tclKeywords.add( "unset",		(byte) 7 );
			ms_tclKeywords.add( "upvar",		(byte) 7 );
			ms_tclKeywords.add( "variable",		(byte) 7 );

			ms_tclKeywords.add( "argc",			(byte) 7 );
			ms_tclKeywords.add( "argv",			(byte) 7 );
			ms_tclKeywords.add( "argv0",		(byte) 7 );
			ms_tclKeywords.add( "auto_index",	(byte) 7 );
			ms_tclKeywords.add( "auto_oldpath",	(byte) 7 );
			ms_tclKeywords.add( "auto_path",	(byte) 7 );
			ms_tclKeywords.add( "env",			(byte) 7 );
			ms_tclKeywords.add( "errorCode",	(byte) 7 );
			ms_tclKeywords.add( "errorInfo",	(byte) 7 );
			ms_tclKeywords.add( "tcl_interactive",(byte) 7 );
			ms_tclKeywords.add( "tcl_libpath",	(byte) 7 );
			ms_tclKeywords.add( "tcl_library",	(byte) 7 );
			ms_tclKeywords.add( "tcl_patchLevel",(byte) 7 );
			ms_tclKeywords.add( "tcl_pkgPath",	(byte) 7 );
			ms_tclKeywords.add( "tcl_platform",	(byte) 7 );
			ms_tclKeywords.add( "tcl_precision",(byte) 7 );
			ms_tclKeywords.add( "tcl_rcFileName",(byte) 7 );
			ms_tclKeywords.add( "tcl_rcRsrcName",(byte) 7 );
			ms_tclKeywords.add( "tcl_traceCompile",(byte) 7 );
			ms_tclKeywords.add( "tcl_traceExec",(byte) 7 );
			ms_tclKeywords.add( "tcl_version",	(byte) 7 );

			// Predefined
			ms_tclKeywords.add( "true",			(byte) 4 );
			ms_tclKeywords.add( "false",		(byte) 4 );
			ms_tclKeywords.add( "NULL",			(byte) 4 );

		}

		return ms_tclKeywords;
	}

	/**
	 * Returns false in every case.
	 */
	private boolean doKeyword( Segment line, int i, char c )
	{
		int i1 = i+1;

		// The word spans from m_lastKeyword up to, but not including, i.
		int len = i - m_lastKeyword;
		byte id = m_keywords.lookup( line, m_lastKeyword, len);
		if ( id != 0 )
		{
			// Text between the last emitted token and the keyword goes out first as id 0, so
			// tokens stay contiguous.
			if ( m_lastKeyword != m_lastOffset )
				addToken ( m_lastKeyword - m_lastOffset, (byte) 0 );
			addToken ( len, id );
			// m_lastOffset moves to i, not i1, so the delimiter stays pending and joins the next
			// token.
			m_lastOffset = i;
		}
		// Moves past the delimiter whether or not a keyword matched; an unmatched word simply
		// stays in the pending text. Example: in "set x 1" at i=3, "set" maps to 7, so
		// addToken(3,7) runs, m_lastOffset becomes 3 and m_lastKeyword 4.
		m_lastKeyword = i1;
		return false;
	}
}
