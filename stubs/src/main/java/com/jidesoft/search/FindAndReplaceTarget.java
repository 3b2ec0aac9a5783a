// Stand-in for the outside grid library: what a find and replace searches (one or several texts).
package com.jidesoft.search;

import javax.swing.text.BadLocationException;

/**
 * The texts a {@link FindAndReplace} searches: the current text (with a name), the moves to the
 * next or previous text, and the changes (highlight, replace) in the current one.
 */
public interface FindAndReplaceTarget {
    /** @return what turns a match of the current text into lines (an editor, an interpreter) */
    Object getIntepreter();

    CharSequence getCurrentText();

    String getCurrentName();

    /** @return the offset in the current text from which to search (forward or backward) */
    int getCurrentPosition(boolean forward);

    boolean hasNext();

    void next();

    boolean hasPrevious();

    void previous();

    void highlight(int start, int end);

    void replace(int offset, int length, String text) throws BadLocationException;

    void replaceAllStarts();

    void replaceAllEnds();

    void showMessage(String message);

    String getResourceString(String key);
}
