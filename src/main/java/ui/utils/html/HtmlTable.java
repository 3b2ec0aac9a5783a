/*
 * Builds an HTML table string from an HTMLTableModel that supplies each cell's text along with
 * formatting hints. getString opens the table with border, padding, spacing, width and hspace
 * attributes. It can write a header row from the column names, then emits one row per model row,
 * with every cell drawn by drawCell. drawCell wraps the text in underline, bold, italic and font
 * tags, can escape it, and can turn the whole text or one substring of it into a hyperlink. The
 * static setFont overloads can also be used on their own to append a Monospaced font tag to any
 * buffer.
 */
package ui.utils.html;

import java.awt.Color;

import javax.swing.table.TableModel;

import ui.utils.swing.color.HColorUtils;

/**
 * Helper class to generate HTML tables from tabular data.
 */
public class HtmlTable {
    
    /**
     * Each constant pairs a display caption with a relative HTML font size; LARGE maps to 0, so
     * getFontString leaves the size attribute out for it.
     */
    public enum FontSize {
        TINY("Tiny", -3),
        SMALL("Small", -2),
        MEDIUM("Medium", -1),
        LARGE("Large", 0),
        HUGE("Huge", 1);
        
        private String m_caption;
        private int m_size;
        
        FontSize(String caption, int size) {
            m_caption = caption;
            m_size = size;
        }
        
        public String getCaption() {
            return m_caption;
        }
        
        public int getSize() {
            return m_size;
        }
    }
    
    /** Model for the HTML table. */
    public interface HTMLTableModel extends TableModel {
        boolean getBold(int row, int col);
        boolean getItalic(int row, int col);
        boolean getNoWrap(int row, int col);
        int getAlignment(int row, int col);
        Color getColor(int row, int col);
        String getHyperLink(int row, int col);
        Object getLinkedValueAt(int row, int col);
        int getIndent(int row, int col);
    }

    /**
     * Set once by the constructor. The model is read afresh on every getString call, so the output
     * always reflects the model's current contents.
     */
    private HTMLTableModel m_model;
    private boolean m_drawBorder;
    private int m_cellpadding;
    private int m_cellspacing;

    /**
     * Header cells are plain weight and underlined by default; setHeaderBold and
     * setHeaderUnderline change this for later getString calls.
     */
    private boolean m_headerBold = false;
    private boolean m_headerUnderline = true;
    /**
     * When true, the cell text and the linked substring go through
     * HtmlUtils.replaceSpecialNonHTMLTagChars before they are appended.
     */
    private boolean m_cleanStrings;
    private boolean m_fullWidth;
    private FontSize m_fontSize;

    /**
     * Create new instance of HTML table.
     * 
     * @param model
     * @param drawLines
     */
    public HtmlTable(HTMLTableModel model, FontSize fontSize, boolean drawLines, boolean cleanStrings, boolean fullWidth,  int cellpadding, int cellspacing) {
        m_model = model;
        m_drawBorder = drawLines;
        m_cellpadding = cellpadding;
        m_cellspacing = cellspacing;
        m_cleanStrings = cleanStrings;
        m_fullWidth = fullWidth;
        m_fontSize = fontSize;
    }

    /**
     * The face is always Monospaced, and a size attribute is added only for a non-zero size, with
     * a plus sign before positive values; for example TINY gives size="-3", HUGE gives size="+1"
     * and LARGE gives no size attribute.
     */
    private static String getFontString(FontSize fs) {
        Integer sizeInt = fs.getSize();
        String sizeStr = sizeInt.toString();
        if (sizeInt > 0) {
            sizeStr = "+" + sizeStr;
        }
        String fontStr = "face=\"Monospaced\" ";
        if (sizeInt != 0) {
            fontStr += " size=\"" + sizeStr + "\"";
        }
        return fontStr;
    }

    /**
     * Generate string representation of the table.
     * 
     * @param drawHeader - <code>boolean</code> <code>true</code>
     * if table header should be rendered.
     * @param indent -  horizontal space around the table (hspace).
     * @return String representation of table.
     */
    public String getString(boolean drawHeader, int indent) {
        StringBuilder buf = new StringBuilder(1024);
        startTable(buf, m_drawBorder, indent);

        if (drawHeader) {
            drawHeader(buf);
        }

        // Rows are emitted in model order, each wrapped in its own tr element; with zero rows the
        // result holds only the table tags and the optional header.
        for (int row = 0; row < m_model.getRowCount(); row++) {
            startRow(buf);
            drawRow(buf, row);
            endRow(buf);
        }

        endTable(buf);

        return buf.toString();
    }

    public void setHeaderUnderline(boolean b) {
        m_headerUnderline = b;
    }

    public void setHeaderBold(boolean b) {
        m_headerBold = b;
    }

    /* ------- Helper strings generation methods ---------- */

    private void drawRow(StringBuilder buf, int row) {
        // A null value becomes an empty string, and every formatting attribute is fetched from the
        // model separately for each cell.
        for (int col = 0; col < m_model.getColumnCount(); col++) {

            Object obj = m_model.getValueAt(row, col);
            String str = "";
            if (obj != null)
                str = obj.toString();
            
            // When this is non-null, its string form selects the part of the cell text that
            // becomes the hyperlink, instead of the whole text.
            Object linkedPortion = m_model.getLinkedValueAt(row, col);   
            String linkedSubstring = null; 
            if(linkedPortion != null)
            	linkedSubstring = linkedPortion.toString();
            
            boolean bold = m_model.getBold(row, col);
            boolean italic = m_model.getItalic(row, col);
            int align = m_model.getAlignment(row, col);
            Color color = m_model.getColor(row, col);
            String hyperLink = m_model.getHyperLink(row, col);
            boolean noWrap = m_model.getNoWrap(row, col);
            int indent = m_model.getIndent(row, col);

            drawCell(buf, str, linkedSubstring, hyperLink, false, bold, italic, noWrap, align, color, indent);
        }
    }

    private void drawHeader(StringBuilder buf) {
        startRow(buf);
        for (int col = 0; col < m_model.getColumnCount(); col++) {
            String str = m_model.getColumnName(col);
            boolean bold = m_headerBold;
            boolean italic = false;
            boolean underline = m_headerUnderline;
            // Header alignment is taken from row 0, so header cells line up with the first data
            // row; the model must answer getAlignment(0, col) even when it has no rows. Header
            // cells are always nowrap and have no color, link or indent.
            int align = m_model.getAlignment(0, col);

            drawCell(buf, str, null, null, underline, bold, italic, true, align, null, 0);
        }
        endRow(buf);
    }

    /**
     * Each cell starts with one non-breaking space plus one more per indent step and ends with a
     * trailing one; the style tags are closed in the reverse order of opening.
     */
    private void drawCell(StringBuilder buf, String str, String linkedSubstring, String hyperLink, boolean underline, boolean bold, boolean italic,
            boolean noWrap, int align, Color color, int indent) {
        if (noWrap) {
            buf.append("<td nowrap ");
        }
        else {
            buf.append("<td ");
        }
        alignCell(buf, align);
        buf.append(">\n");
        buf.append("&nbsp;");
        for (int i = 0; i < indent; i++) {
            buf.append("&nbsp;");
        }

        if (underline) {
            buf.append("<u>");
        }

        if (bold) {
            buf.append("<b>");
        }

        if (italic) {
            buf.append("<i>");
        }
        // The font tag combines the table-wide size chosen in the constructor with the color for
        // this cell.
        setFont(buf, color, m_fontSize);

        // Escaping runs before the substring search, so the linked substring is matched against
        // the escaped text in its own escaped form.
        if (m_cleanStrings) {
            str = HtmlUtils.replaceSpecialNonHTMLTagChars(str);
            if(linkedSubstring != null)
            	linkedSubstring = HtmlUtils.replaceSpecialNonHTMLTagChars(linkedSubstring);
        }

        // Splits the text into start, linked middle and end. For example, with "Open file.txt now"
        // and linked "file.txt", begin is 5 and end is 13, which gives "Open ", a link on
        // "file.txt", and " now". Without a linked substring the whole text is linked.
        if (hyperLink != null) {     

        	int beginLinkIndex = 0;
        	int endLinkIndex = str.length();
        	
        	if(linkedSubstring != null) {
            	beginLinkIndex = str.indexOf(linkedSubstring);
            	endLinkIndex = beginLinkIndex + linkedSubstring.length();
        	}

			// If the linked substring is not found, indexOf returns -1 and the whole text becomes
			// the link.
			if(beginLinkIndex == -1) {
				beginLinkIndex = 0;
				endLinkIndex = str.length();
			}
				
            String start = str.substring(0, beginLinkIndex);
        	String middle = str.substring(beginLinkIndex, endLinkIndex);
        	String end = str.substring(endLinkIndex, str.length());
        	buf.append(start);
        	buf.append(HtmlUtils.createHyperLink(middle, hyperLink));
        	buf.append(end);
        	
        }
        else {
            buf.append(str);
        }

        if (italic) {
            buf.append("</i>");
        }

        if (bold) {
            buf.append("</b>");
        }

        if (underline) {
            buf.append("</u>");
        }
        buf.append("&nbsp;");
        buf.append("\n");
    }

    /**
     * Append related tag for the font setting to the passed string buffer.
     * 
     * @param buf
     */
    public static void setFont(StringBuilder buf) {
        // Defaults to no color and MEDIUM size, which renders as size="-1".
        setFont(buf, null, FontSize.MEDIUM);
    }
    
    public static void setFont(StringBuilder buf, FontSize size) {
        setFont(buf, null, size);
    }

    public static void setFont(StringBuilder buf, Color c) {
        setFont(buf, c, FontSize.MEDIUM);
    }

    /**
     * Appends an opening font tag with the Monospaced face, the size attribute and, for a non-null
     * color, a hex color from HColorUtils.colorToString. The tag is left open for the caller to
     * close.
     */
    public static void setFont(StringBuilder buf, Color color, FontSize size) {
        buf.append("<font " + getFontString(size) + " ");
        if (color != null) {
            String str = "color=\"#" + HColorUtils.colorToString(color) + "\"";
            buf.append(str);
        }
        buf.append(">");
    }

    /**
     * Alignment 1 gives right and 2 gives center; any other value, including 0, adds no attribute
     * and leaves the default alignment.
     */
    private void alignCell(StringBuilder buf, int align) {
        switch (align) {
        case 1: // right
            buf.append("align=\"right\" ");
            break;

        case 2: // center
            buf.append("align=\"center\" ");
            break;

        default:
            break;
        }
    }

    private void startRow(StringBuilder buf) {
        buf.append("<tr>\n");
    }

    private void endRow(StringBuilder buf) {
        buf.append("</tr>\n");
    }

    /**
     * The border is 1 or 0, width=100% is added only in full-width mode, and hspace comes from the
     * indent argument while padding and spacing come from the constructor.
     */
    private void startTable(StringBuilder buf, boolean drawBorder, int indent) {
        buf.append("<table ");
        buf.append("cellpadding=\"" + m_cellpadding + "\"");
        if (drawBorder) {
            buf.append(" border=\"1\"");
        }
        else {
            buf.append(" border=\"0\"");
        }
        
        if (m_fullWidth) {
            buf.append(" width=100%");
        }
        buf.append(" hspace=" + indent + " ");
        buf.append(" cellspacing=" + m_cellspacing);
        buf.append(">\n");
    }

    private void endTable(StringBuilder buf) {
        buf.append("</table>\n");
    }
}
