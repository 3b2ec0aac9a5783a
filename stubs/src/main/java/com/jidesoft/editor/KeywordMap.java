// Stand-in for the outside component library: maps keywords to token kinds.
package com.jidesoft.editor;

/** Maps keywords to token kinds. */
public class KeywordMap {
}
