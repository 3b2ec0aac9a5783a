package ui.views.workspace.texteditor;

import com.jidesoft.editor.KeywordMap;
import com.jidesoft.editor.language.LanguageSpec;
import com.jidesoft.editor.language.LanguageSpecManager;

import java.io.File;

/**
 * VHDL token marker for files in VHDL-2019: the VHDL-2008 keywords and the reserved words that
 * VHDL-2019 added.
 */
public class HVHDL2019TokenMarker extends HVHDL2008TokenMarker {
	/** Reserved words that VHDL-2019 added to the language. */
	private static final String[] ms_vhdl2019Words = { "private", "view" };

	private static KeywordMap ms_vhdl2019Keywords;

	// After the word lists, which the marker built here already reads.
	static {
		// Loading this class first loads HVHDL2008TokenMarker, so "VHDL 2008" is registered before
		// "VHDL 2019".
		LanguageSpecManager.getInstance().registerLanguageSpec(
			new LanguageSpec("VHDL 2019", "", new HVHDL2019TokenMarker(), "_", "--", "/*", "*/"));
	}

	public HVHDL2019TokenMarker() {
		this(null);
	}

	public HVHDL2019TokenMarker(File file) {
		super(file);
		// The VHDL-2008 constructor has already set its own map; it is replaced here with the
		// VHDL-2019 one.
		m_vhdlKeywords = getKeywords();
	}

	/**
	 * The VHDL-2008 keywords with the VHDL-2019 reserved words; built once.
	 */
	public static KeywordMap getKeywords() {
		if (ms_vhdl2019Keywords == null) {
			// Builds the VHDL-2008 map first if needed, so this map holds the VHDL, VHDL-2008 and
			// VHDL-2019 words.
			ms_vhdl2019Keywords = copyKeywords(HVHDL2008TokenMarker.getKeywords(), ms_vhdl2019Words);
		}
		return ms_vhdl2019Keywords;
	}
}
