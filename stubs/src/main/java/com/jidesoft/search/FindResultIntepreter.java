// Stand-in for the outside grid library: turns the offsets of a match into lines and text.
package com.jidesoft.search;

/** Turns the offsets of a match into line numbers and line text. */
public interface FindResultIntepreter {
    int getLineNumber(int offset);

    int getLineStartOffset(int line);

    int getLineEndOffset(int line);

    int getLineCount();

    String getLineText(int line);

    String getText(int start, int length);

    /** Shows a match, a group of matches or another node of the results in a label; plainly its text. */
    default void configureStyledLabel(com.jidesoft.swing.StyledLabel styledLabel, Object userObject) {
        styledLabel.setText(String.valueOf(userObject));
    }
}
