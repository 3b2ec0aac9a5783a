package ui.views.workspace.texteditor;

import com.jidesoft.editor.KeywordMap;
import com.jidesoft.editor.language.LanguageSpec;
import com.jidesoft.editor.language.LanguageSpecManager;
import com.jidesoft.editor.tokenmarker.Token;

import java.io.File;

/**
 * VHDL token marker for files in VHDL-2008: the VHDL keywords and the reserved words that
 * VHDL-2008 added.
 */
public class HVHDL2008TokenMarker extends HVHDLTokenMarker {
	/** Reserved words that VHDL-2008 added to the language. */
	private static final String[] ms_vhdl2008Words = {
		"assume", "assume_guarantee", "context", "cover", "default", "fairness", "force", "parameter",
		"property", "release", "restrict", "restrict_guarantee", "sequence", "strong", "vmode", "vprop",
		"vunit"
	};

	private static KeywordMap ms_vhdl2008Keywords;

	// After the word lists, which the marker built here already reads.
	static {
		LanguageSpecManager.getInstance().registerLanguageSpec(
			new LanguageSpec("VHDL 2008", "", new HVHDL2008TokenMarker(), "_", "--", "/*", "*/"));
	}

	public HVHDL2008TokenMarker() {
		this(null);
	}

	public HVHDL2008TokenMarker(File file) {
		super(file);
		// Replaces the map the VHDL constructor set with the one that includes the VHDL-2008
		// words.
		m_vhdlKeywords = getKeywords();
	}

	/**
	 * The VHDL keywords with the VHDL-2008 reserved words (as language keywords, Token.KEYWORD1); built once.
	 */
	public static KeywordMap getKeywords() {
		// Built on the first call and shared by every marker after that.
		if (ms_vhdl2008Keywords == null) {
			ms_vhdl2008Keywords = copyKeywords(HVHDLTokenMarker.getKeywords(), ms_vhdl2008Words);
		}
		return ms_vhdl2008Keywords;
	}

	/**
	 * A new map holding the entries of base plus the given words as language keywords.
	 */
	protected static KeywordMap copyKeywords(KeywordMap base, String[] words) {
		// Case-insensitive, as VHDL is. The base entries keep their token ids.
		KeywordMap map = new KeywordMap(true);
		for (String word : base.keyWordSet()) {
			map.add(word, base.get(word));
		}
		for (String word : words) {
			// The new words are added after the base entries as language keywords.
			map.add(word, Token.KEYWORD1);
		}
		return map;
	}
}
