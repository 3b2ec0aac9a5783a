// Stand-in for the outside grid library: turns a match into text.
package com.jidesoft.search;

/** Turns a match into the text shown for it. */
public interface FindResultIntepreter {
}
