package ui.utils.html;

import java.awt.Font;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.UIManager;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

import ui.utils.Strings;

/**
 * HTML helpers for Swing texts (labels, tool tips, editor panes): root tags, escaping, links,
 * gray text, line breaks and stripping tags.
 */
public class HtmlUtils {

    /**
     * A tag is "<", an optional "/", a name starting with a letter, optional attributes without
     * angle brackets, an optional "/" and ">". So "</b>", "<br/>" and "<font color='x'>" match,
     * while "a<3" holds no tag.
     */
    private static final Pattern TAG = Pattern.compile("<\\s*/?\\s*[a-zA-Z][a-zA-Z0-9]*(\\s[^<>]*)?/?\\s*>");
    private static final String GRAY = "#808080";

    public static boolean isHtml(String s) {
        return Strings.isHtml(s);
    }

    /** True if the text holds HTML tags. */
    public static boolean hasHtmlTags(String s) {
        return s != null && TAG.matcher(s).find();
    }

    /** "<html>text</html>" unless the text is HTML already. */
    public static String addHTMLRootTags(String s) {
        // Null stays null, and text that is already HTML is returned unchanged.
        if (s == null || isHtml(s)) {
            return s;
        }
        return "<html>" + s + "</html>";
    }

    public static String wrapWithHTMLRootTags(String s) {
        return addHTMLRootTags(s);
    }

    /** The text as HTML: special characters escaped, line breaks as breaks, in root tags. */
    public static String createHtmlString(String s) {
        return createHtmlString(s, true);
    }

    /** As {@link #createHtmlString(String)}; special characters are escaped only if asked. */
    public static String createHtmlString(String s, boolean escape) {
        return createHtmlString(s, escape, true, false);
    }

    /** The text as HTML: escaped if asked, line breaks as breaks if asked, bold if asked. */
    public static String createHtmlString(String s, boolean escape, boolean convertLineBreaks, boolean bold) {
        if (s == null) {
            return null;
        }
        if (isHtml(s)) {
            return s;
        }
        String body = escape ? replaceAllSpecialChars(s) : s;
        if (convertLineBreaks) {
            body = convertAllLineBreaksToHtml(body);
        }
        if (bold) {
            body = "<b>" + body + "</b>";
        }
        return "<html>" + body + "</html>";
    }

    /** The text as HTML wrapped at the width (pixels). */
    public static String createHtmlString(String s, int width) {
        if (s == null) {
            return null;
        }
        // For HTML input the html root tags are removed (in any case) so the text fits inside the
        // body; plain text is escaped and its line breaks converted. Width 300 gives "<html><body
        // style='width: 300px'>...</body></html>".
        String body = isHtml(s) ? s.replaceAll("(?i)</?html>", "") : convertAllLineBreaksToHtml(replaceAllSpecialChars(s));
        return "<html><body style='width: " + width + "px'>" + body + "</body></html>";
    }

    /** A link whose description (target) the hyperlink listener gets. */
    public static String createHyperLink(String text, String target) {
        return "<a href=\"" + Strings.makeValid(target) + "\">" + Strings.makeValid(text) + "</a>";
    }

    /** The text in gray. */
    public static String convertToGray(String s) {
        return "<font color=\"" + GRAY + "\">" + Strings.makeValid(s) + "</font>";
    }

    /** "name (detail)" as HTML with the part in parentheses gray. */
    public static String formatStringWithParentheses(String s) {
        if (s == null) {
            return null;
        }
        // The "(" is looked for in the text without tags, and the result is built from that text.
        // Without "(", the input comes back unchanged, tags included. "Name (3)" gives "Name "
        // plain and "(3)" gray.
        String body = Strings.stripHtml(s);
        int idx = body.indexOf('(');
        if (idx < 0) {
            return s;
        }
        return "<html>" + replaceAllSpecialChars(body.substring(0, idx)) + convertToGray(replaceAllSpecialChars(body.substring(idx)))
            + "</html>";
    }

    /** Escapes &, <, > and " (for text shown as HTML). */
    public static String replaceAllSpecialChars(String s) {
        if (s == null) {
            return null;
        }
        // "&" is escaped first so the entities made by the later replacements are not escaped
        // again: "<" becomes "&lt;", not "&amp;lt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Escapes & and the angle brackets that do not belong to HTML tags (keeps <b>, <br> ...). */
    public static String replaceSpecialNonHTMLTagChars(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Matcher m = TAG.matcher(s);
        int last = 0;
        while (m.find()) {
            // The text between tags is escaped and the tags are copied as they are: "a & <b>b</b>"
            // gives "a &amp; <b>b</b>".
            sb.append(replaceAllSpecialChars(s.substring(last, m.start()))).append(m.group());
            last = m.end();
        }
        sb.append(replaceAllSpecialChars(s.substring(last)));
        return sb.toString();
    }

    /** Escapes the special characters and everything outside ASCII as character references. */
    public static String encodeHTML(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : replaceAllSpecialChars(s).toCharArray()) {
            // Each char above 127 becomes a decimal reference: "é" (233) gives "&#233;".
            if (c > 127) {
                sb.append("&#").append((int) c).append(';');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Plain text as an HTML fragment: escaped, line breaks as breaks, tabs as spaces. */
    public static String convertToHTML(String s) {
        if (s == null) {
            return null;
        }
        // Tabs are replaced after escaping, so the "&nbsp;" entities are not escaped again; each
        // tab becomes four non-breaking spaces.
        return convertAllLineBreaksToHtml(replaceAllSpecialChars(s)).replace("\t", "&nbsp;&nbsp;&nbsp;&nbsp;");
    }

    public static String convertAllLineBreaksToHtml(String s) {
        // "\r\n" gives a single "<br>", and a lone "\r" or "\n" gives one each.
        return (s == null) ? null : s.replaceAll("\\r?\\n|\\r", "<br>");
    }

    /** Plain text as an HTML document. */
    public static String textToHtml(String s) {
        return createHtmlString(s, true);
    }

    /** The text of HTML: tags removed, breaks and paragraphs as line ends, entities decoded. */
    public static String htmlToText(String html) {
        if (html == null) {
            return null;
        }
        // Breaks and the ends of paragraphs, list items, rows, divs and headings become line ends,
        // and list items get "- ", before the other tags are removed. Three or more line ends then
        // shrink to one blank line.
        String t = html.replaceAll("(?i)<\\s*(br|/p|/li|/tr|/div|/h\\d)\\s*/?>", "\n").replaceAll("(?i)<\\s*li\\s*>", "- ");
        return Strings.stripHtml(t).replaceAll("\n{3,}", "\n\n").trim();
    }

    /** The text of HTML on one level: tags removed, entities decoded, white space joined. */
    public static String htmlToPlainText(String html) {
        return (html == null) ? null : Strings.stripExtraSpaces(Strings.stripHtml(html));
    }

    public static String stripHtml(String s) {
        return Strings.stripHtml(s);
    }

    /** Only the tags removed (entities are left as they are). */
    public static String stripHTMLSimple(String s) {
        return (s == null) ? null : s.replaceAll("<[^>]*>", "");
    }

    /** Breaks the HTML text with "<br>" after about length visible characters, at spaces. */
    public static String wordWrap(String s, int length) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int visible = 0;
        boolean inTag = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '<') {
                inTag = true;
            }
            // A break only replaces a space once the visible count has reached the length, so a
            // longer word is never split. Only chars outside tags count, and an entity counts per
            // char. With length 5, "hello world" gives "hello<br>world".
            if (!inTag && c == ' ' && visible >= length) {
                sb.append("<br>");
                visible = 0;
                continue;
            }
            sb.append(c);
            if (c == '>') {
                inTag = false;
                // A "<br>" already in the text (in any case, but with no attributes or "/") starts
                // the count again.
                if (sb.toString().toLowerCase().endsWith("<br>")) {
                    visible = 0;
                }
            } else if (!inTag) {
                visible++;
            }
        }
        return sb.toString();
    }

    /** The look and feel's label font as the document's body font. */
    public static void addDefaultFontCssRule(HTMLDocument doc) {
        Font font = UIManager.getFont("Label.font");
        if (font == null || doc == null) {
            return;
        }
        // The rule comes in a linked sheet: that changes no style the document listens to, so a
        // label made off the event thread queues no document update there, which would wait on
        // the label's layout while that layout waits on the document.
        StyleSheet rule = new StyleSheet();
        // The size is given in pt, taken from the font's size.
        rule.addRule("body { font-family: " + font.getFamily() + "; font-size: " + font.getSize() + "pt; }");
        doc.getStyleSheet().addStyleSheet(rule);
    }

    /** CSV text as an HTML table (the first line as the header if asked). */
    public static String convertCsvStringToHtmlTableString(String csv, boolean hasHeader) {
        StringBuilder sb = new StringBuilder("<html><table border=\"1\" cellspacing=\"0\" cellpadding=\"2\">");
        boolean first = true;
        for (String line : Strings.getAllLinesAsList(csv, false, true)) {
            // Only the first line can be the header.
            String cellTag = (first && hasHeader) ? "th" : "td";
            sb.append("<tr>");
            for (String cell : splitCsvLine(line)) {
                sb.append('<').append(cellTag).append('>').append(replaceAllSpecialChars(cell)).append("</").append(cellTag).append('>');
            }
            sb.append("</tr>");
            first = false;
        }
        return sb.append("</table></html>").toString();
    }

    private static java.util.List<String> splitCsvLine(String line) {
        java.util.List<String> cells = new java.util.ArrayList<String>();
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                // Quotes switch quoting on and off and are not kept, and a doubled quote inside
                // quotes is one literal quote. The line x,""y""",z in quotes up to the second
                // comma gives the cells x,"y" and z.
                if (quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    cell.append('"');
                    i++;
                } else {
                    quoted = !quoted;
                }
            } else if (c == ',' && !quoted) {
                cells.add(cell.toString());
                cell.setLength(0);
            } else {
                cell.append(c);
            }
        }
        // The last cell is always added, so an empty line gives one empty cell and a trailing
        // comma gives an empty last cell.
        cells.add(cell.toString());
        return cells;
    }
}
