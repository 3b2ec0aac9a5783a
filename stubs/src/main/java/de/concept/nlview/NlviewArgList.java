// Stand-in for the outside schematic viewer: a list of words in the viewer's command syntax
// (words separated by blanks; braces or quotes group; backslash escapes).
package de.concept.nlview;

import java.util.ArrayList;
import java.util.List;

/** Stand-in NlviewArgList. */
public class NlviewArgList {
    private final List<String> m_items = new ArrayList<>();

    public NlviewArgList() {
    }

    /** A list holding the words of a list string. */
    public NlviewArgList(String list) throws NlviewArgListException {
        split(list);
    }

    /** Adds words at the end. */
    public NlviewArgList append(String... words) {
        for (String w : words)
            m_items.add(w == null ? "" : w);
        return this;
    }

    /** Replaces the content with the given words. */
    public NlviewArgList set(String... words) {
        m_items.clear();
        return append(words);
    }

    public int length() {
        return m_items.size();
    }

    /** The word at index, or "" past the end. */
    public String item(int index) {
        return index >= 0 && index < m_items.size() ? m_items.get(index) : "";
    }

    /** Replaces the content with the words of a list string. */
    public void split(String list) throws NlviewArgListException {
        m_items.clear();
        m_items.addAll(parse(list));
    }

    /** The words as one list string (grouped with braces where needed). */
    public String merge() {
        StringBuilder b = new StringBuilder();
        for (String s : m_items) {
            if (b.length() > 0)
                b.append(' ');
            b.append(quote(s));
        }
        return b.toString();
    }

    @Override
    public String toString() {
        return merge();
    }

    static String quote(String s) {
        if (s.isEmpty())
            return "{}";
        boolean plain = true;
        for (char c : s.toCharArray())
            if (Character.isWhitespace(c) || c == '{' || c == '}' || c == '"' || c == '\\' || c == ';' || c == '[' || c == ']' || c == '$')
                plain = false;
        if (plain)
            return s;
        int depth = 0;
        boolean balanced = !s.endsWith("\\");
        for (char c : s.toCharArray()) {
            depth += c == '{' ? 1 : c == '}' ? -1 : 0;
            if (depth < 0)
                balanced = false;
        }
        if (balanced && depth == 0)
            return "{" + s + "}";
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (Character.isWhitespace(c) || "{}\"\\;[]$".indexOf(c) >= 0)
                b.append('\\');
            b.append(c);
        }
        return b.toString();
    }

    /** Splits a list string into its words. */
    static List<String> parse(String s) throws NlviewArgListException {
        List<String> out = new ArrayList<>();
        int i = 0, n = s == null ? 0 : s.length();
        while (i < n) {
            while (i < n && Character.isWhitespace(s.charAt(i)))
                i++;
            if (i >= n)
                break;
            StringBuilder w = new StringBuilder();
            char c = s.charAt(i);
            if (c == '{') {
                int depth = 1;
                i++;
                while (i < n && depth > 0) {
                    char d = s.charAt(i);
                    if (d == '\\' && i + 1 < n) {
                        w.append(d).append(s.charAt(i + 1));
                        i += 2;
                        continue;
                    }
                    if (d == '{')
                        depth++;
                    else if (d == '}' && --depth == 0)
                        break;
                    w.append(d);
                    i++;
                }
                if (depth != 0)
                    throw new NlviewArgListException("unmatched open brace in list");
                i++;
            } else if (c == '"') {
                i++;
                while (i < n && s.charAt(i) != '"') {
                    if (s.charAt(i) == '\\' && i + 1 < n)
                        i++;
                    w.append(s.charAt(i++));
                }
                if (i >= n)
                    throw new NlviewArgListException("unmatched open quote in list");
                i++;
            } else {
                while (i < n && !Character.isWhitespace(s.charAt(i))) {
                    if (s.charAt(i) == '\\' && i + 1 < n)
                        i++;
                    w.append(s.charAt(i++));
                }
            }
            if (i < n && !Character.isWhitespace(s.charAt(i)))
                throw new NlviewArgListException("list element in braces followed by \"" + s.charAt(i) + "\" instead of space");
            out.add(w.toString());
        }
        return out;
    }
}
