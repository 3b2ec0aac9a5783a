// Stand-in for the outside grid library: the line geometry a margin reads from the text it is beside.
package com.jidesoft.margin;

/** The lines of the text a margin is beside: their height and the line of an offset. */
public interface MarginSupport {
    int getLineHeight();

    int getLineNumber(int offset);
}
