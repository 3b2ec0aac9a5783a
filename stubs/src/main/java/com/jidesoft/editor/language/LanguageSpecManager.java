// Stand-in for the outside component library: the known languages.
package com.jidesoft.editor.language;

/** The known languages. */
public class LanguageSpecManager {
}
