// Stand-in for the outside component library: a language: name, file extensions, token marker, comments.
package com.jidesoft.editor.language;

/** A language: name, file extensions, token marker, comments. */
public class LanguageSpec {
}
