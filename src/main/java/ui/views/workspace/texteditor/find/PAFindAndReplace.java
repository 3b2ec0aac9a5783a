/*
 * Customises the library's find-and-replace: once an HFindAndReplaceTarget reports cancellation,
 * searches stop yielding matches; the two characters backslash-n in the replacement become line
 * breaks; and patterns get MULTILINE so ^ and $ match at each line.
 */
package ui.views.workspace.texteditor.find;

import com.jidesoft.search.FindAndReplace;
import com.jidesoft.search.FindResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PAFindAndReplace extends FindAndReplace {

    @Override
    protected FindResult findNext(Matcher m, int startPosition) {
        FindResult findResult = super.findNext(m, startPosition);
        // super.findNext has already run, so a cancel only discards its match; other target types
        // are never cut short.
        if (getTarget() instanceof HFindAndReplaceTarget && ((HFindAndReplaceTarget) getTarget()).isCancelled())
            return EMPTY_RESULT;
        else
            return findResult;

    }

    /**
     * Replacement text. The format of this text is defined by the Matcher class;
     * each two-character sequence backslash-n is turned into a line break.
     */
    @Override
    public String getReplaceText() {
        if (super.getReplaceText() == null)
            return super.getReplaceText();
        StringBuilder newText = new StringBuilder();
        String replaceText = super.getReplaceText();
        int i = 0;
        int j = 0;
        for (j = replaceText.indexOf("\\n", i); j != -1; j = replaceText.indexOf("\\n", i)) {
            newText.append(replaceText.substring(i, j));
            newText.append('\n');
            // Skip both characters; for the input a, backslash, n, b, j is 1, so "a" and a newline
            // are appended, i becomes 3, and "b" is appended after the loop.
            i = j + 2;
        }
        newText.append(replaceText.substring(i, replaceText.length()));


        return newText.toString();
    }

    @Override
    protected int getFlags() {
        int flags = super.getFlags();
        flags |= Pattern.MULTILINE;
        return flags;
    }


}
