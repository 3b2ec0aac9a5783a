// Stand-in for the outside component library: completion hints of a code editor from a list.
package com.jidesoft.editor;

/** Completion hints of a code editor from a list. */
public class ListDataCodeEditorIntelliHints<T> {
}
