// Stand-in for the outside grid library: finds (and replaces) text in the texts of its targets.
package com.jidesoft.search;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import javax.swing.event.EventListenerList;
import javax.swing.text.BadLocationException;

/**
 * Keeps the search options (text, replacement, case, whole word, wildcards or regular
 * expressions, origin) and searches the current target, or all texts of it
 * ({@link #searchAll()}), telling the listeners about each step.
 */
public class FindAndReplace {
    /** Search from the current position. */
    public static final int ORIGIN_FROM_CURSOR = 0;
    /** Search the entire scope. */
    public static final int ORIGIN_ENTIRE_SCOPE = 1;

    private final EventListenerList m_listeners = new EventListenerList();
    private final List<FindAndReplaceTarget> m_targets = new ArrayList<>();
    private FindAndReplaceTarget m_target;
    private boolean m_targetChanged;
    private String m_findText = "";
    private String m_replaceText = "";
    private boolean m_replace;
    private boolean m_matchCase;
    private boolean m_matchWholeWord;
    private boolean m_useRegexOrWildcards;
    private boolean m_useRegex;
    private boolean m_useWildcards;
    private int m_origin = ORIGIN_FROM_CURSOR;
    private Vector<String> m_findHistory = new Vector<>();
    private Vector<String> m_replaceHistory = new Vector<>();

    public void addFindAndReplaceListener(FindAndReplaceListener l) {
        m_listeners.add(FindAndReplaceListener.class, l);
    }

    protected void fireStatusChanged(int status, FindResult result, FindResults results) {
        FindAndReplaceEvent e = new FindAndReplaceEvent(this, status, m_target == null ? null : m_target.getCurrentName(),
                result, results);
        for (FindAndReplaceListener l : m_listeners.getListeners(FindAndReplaceListener.class)) {
            l.statusChanged(e);
        }
    }

    public void addTarget(FindAndReplaceTarget target) {
        if (!m_targets.contains(target)) {
            m_targets.add(target);
        }
        if (m_target == null) {
            m_target = target;
        }
    }

    public FindAndReplaceTarget[] getTargets() {
        return m_targets.toArray(new FindAndReplaceTarget[0]);
    }

    public FindAndReplaceTarget getTarget() {
        return m_target;
    }

    public void setTarget(FindAndReplaceTarget target) {
        m_targetChanged = m_target != target;
        m_target = target;
        addTarget(target);
    }

    public boolean isTargetChanged() {
        return m_targetChanged;
    }

    public String getFindText() {
        return m_findText;
    }

    public void setFindText(String text) {
        m_findText = text == null ? "" : text;
        if (!m_findText.isEmpty()) {
            m_findHistory.remove(m_findText);
            m_findHistory.add(0, m_findText);
        }
    }

    public String getReplaceText() {
        return m_replaceText;
    }

    public void setReplaceText(String text) {
        m_replaceText = text == null ? "" : text;
        if (!m_replaceText.isEmpty()) {
            m_replaceHistory.remove(m_replaceText);
            m_replaceHistory.add(0, m_replaceText);
        }
    }

    public boolean isReplace() {
        return m_replace;
    }

    public void setReplace(boolean replace) {
        m_replace = replace;
    }

    public boolean isMatchCase() {
        return m_matchCase;
    }

    public void setMatchCase(boolean b) {
        m_matchCase = b;
    }

    public boolean isMatchWholeWord() {
        return m_matchWholeWord;
    }

    public void setMatchWholeWord(boolean b) {
        m_matchWholeWord = b;
    }

    public boolean isUseRegexOrWildcards() {
        return m_useRegexOrWildcards;
    }

    public void setUseRegexOrWildcards(boolean b) {
        m_useRegexOrWildcards = b;
    }

    public boolean isUseRegex() {
        return m_useRegex;
    }

    public void setUseRegex(boolean b) {
        m_useRegex = b;
    }

    public boolean isUseWildcards() {
        return m_useWildcards;
    }

    public void setUseWildcards(boolean b) {
        m_useWildcards = b;
    }

    public int getOrigin() {
        return m_origin;
    }

    public void setOrigin(int origin) {
        m_origin = origin;
    }

    public Vector<String> getFindHistory() {
        return m_findHistory;
    }

    public void setFindHistory(Vector<String> history) {
        m_findHistory = history == null ? new Vector<>() : history;
    }

    public Vector<String> getReplaceHistory() {
        return m_replaceHistory;
    }

    public void setReplaceHistory(Vector<String> history) {
        m_replaceHistory = history == null ? new Vector<>() : history;
    }

    /** Tells the listeners that the search text or options changed. */
    public void textChanged() {
        fireStatusChanged(FindAndReplaceEvent.TEXT_CHANGED, null, null);
    }

    /** @return the flags of the pattern (case) */
    protected int getFlags() {
        return m_matchCase ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
    }

    /** @return the pattern of the search text by the options */
    protected Pattern getPattern() {
        String regex;
        if (m_useRegexOrWildcards && m_useRegex) {
            regex = m_findText;
        } else if (m_useRegexOrWildcards && m_useWildcards) {
            StringBuilder sb = new StringBuilder();
            for (char c : m_findText.toCharArray()) {
                sb.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
            }
            regex = sb.toString();
        } else {
            regex = Pattern.quote(m_findText);
        }
        if (m_matchWholeWord) {
            regex = "\\b" + regex + "\\b";
        }
        try {
            return Pattern.compile(regex, getFlags());
        } catch (PatternSyntaxException e) {
            return Pattern.compile(Pattern.quote(m_findText), getFlags());
        }
    }

    /** @return the next match from the position, or null */
    /** What findNext answers when a match is to be dropped: the search ends there. */
    protected static final FindResult EMPTY_RESULT = new FindResult(-1, -1, null);

    /** The next match from findNext, null for none (or for EMPTY_RESULT). */
    private FindResult match(Matcher m, int startPosition) {
        FindResult r = findNext(m, startPosition);
        return r == EMPTY_RESULT ? null : r;
    }

    protected FindResult findNext(Matcher m, int startPosition) {
        if (startPosition >= 0 && startPosition <= m.regionEnd() && m.find(startPosition)) {
            return new FindResult(m.start(), m.end(), m_target == null ? null : m_target.getIntepreter());
        }
        return null;
    }

    /** Finds the next match in the current target and highlights it; @return the match or null */
    public FindResult find() {
        if (m_target == null || m_findText.isEmpty()) {
            return null;
        }
        Matcher m = getPattern().matcher(m_target.getCurrentText());
        FindResult r = match(m, m_origin == ORIGIN_ENTIRE_SCOPE ? 0 : Math.max(0, m_target.getCurrentPosition(true)));
        if (r != null) {
            m_target.highlight(r.getStart(), r.getEnd());
            fireStatusChanged(FindAndReplaceEvent.FOUND, r, null);
        } else {
            fireStatusChanged(FindAndReplaceEvent.NOT_FOUND, null, null);
        }
        return r;
    }

    /** Replaces every match in the current text of the target; @return the number replaced */
    public int replaceAll() {
        if (m_target == null || m_findText.isEmpty()) {
            return 0;
        }
        Matcher m = getPattern().matcher(m_target.getCurrentText());
        List<int[]> matches = new ArrayList<>();
        for (FindResult r = match(m, 0); r != null; r = match(m, r.getEnd() > r.getStart() ? r.getEnd() : r.getEnd() + 1)) {
            matches.add(new int[] {r.getStart(), r.getEnd()});
        }
        m_target.replaceAllStarts();
        try {
            for (int i = matches.size() - 1; i >= 0; i--) {
                m_target.replace(matches.get(i)[0], matches.get(i)[1] - matches.get(i)[0], getReplaceText());
            }
        } catch (BadLocationException e) {
            m_target.showMessage(e.getMessage());
        } finally {
            m_target.replaceAllEnds();
        }
        fireStatusChanged(FindAndReplaceEvent.REPLACED, null, null);
        return matches.size();
    }

    /** Searches every text of the current target (from its first); @return the matches by text */
    public FindResults searchAll() {
        FindResults all = new FindResults(m_findText, null);
        if (m_target == null || m_findText.isEmpty()) {
            fireStatusChanged(FindAndReplaceEvent.SEARCH_FINISHED, null, all);
            return all;
        }
        while (m_target.hasPrevious()) {
            m_target.previous();
        }
        Pattern p = getPattern();
        while (true) {
            fireStatusChanged(FindAndReplaceEvent.SEARCH_STARTED, null, null);
            FindResults one = new FindResults(m_target.getCurrentName(), m_target.getIntepreter());
            CharSequence text = m_target.getCurrentText();
            if (text != null) {
                Matcher m = p.matcher(text);
                for (FindResult r = match(m, 0); r != null; r = match(m, r.getEnd() > r.getStart() ? r.getEnd() : r.getEnd() + 1)) {
                    one.addFindResult(r);
                    fireStatusChanged(FindAndReplaceEvent.FOUND, r, null);
                }
            }
            if (one.getElementCount() > 0) {
                all.addFindResults(one);
            }
            if (!m_target.hasNext()) {
                break;
            }
            m_target.next();
        }
        fireStatusChanged(FindAndReplaceEvent.SEARCH_FINISHED, null, all);
        return all;
    }
}
