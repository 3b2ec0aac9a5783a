/*
 * Holds a design comment's id, text, font size, colors, parameter string and link target in plain
 * Java fields, and exposes it to the UI as a selectable object. Both constructors turn a null or
 * empty font size into "12", while the three colors start null until a setter or
 * applyCommentFormat fills them. For selection it reports the fixed name "Comment", the comment
 * block type and empty info text.
 */
package ui.data.systembuilder;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

public class RSBCommentBlock implements Selectable {

    private String m_commentId;
    private String m_text;
    private String m_fontSize;
    private String m_lineColor;
    private String m_fillColor;
    private String m_textColor;
    private String m_tclParam;
    private RSBDesign m_parent;
    private RSBBase m_linkTo;
    /**
     * Stays false when the six-argument constructor is used, because only the seven-argument one
     * assigns it.
     */
    private boolean m_status;

    public RSBCommentBlock(RSBDesign design, String id, String text, String fontSize, String tclParam, RSBBase base) {
        m_parent = design;
        m_commentId = id;
        m_text = text;
        m_linkTo = base;
        m_tclParam = tclParam;

        // Example: a fontSize of null or "" is stored as "12", while "14" is kept as given.
        if ((fontSize == null) || (fontSize.length() == 0)) {
            m_fontSize = "12";

        } else {
            m_fontSize = fontSize;
        }

    }

    /**
     * Same setup as the six-argument constructor, plus the status flag that getStatus returns.
     */
    public RSBCommentBlock(RSBDesign design, String id, String text, String fontSize, String tclParam, RSBBase base, boolean status) {
        m_parent = design;
        m_commentId = id;
        m_text = text;
        m_linkTo = base;
        m_tclParam = tclParam;

        if ((fontSize == null) || (fontSize.length() == 0)) {
            m_fontSize = "12";

        } else {
            m_fontSize = fontSize;
        }

        m_status = status;
    }

    /**
     * Copies only the format fields, font size and the three colors, from block; id, text,
     * parameter, link and status keep their values. block must not be null, since its fields are
     * read directly.
     */
    public void applyCommentFormat(RSBCommentBlock block) {
        m_fontSize = block.m_fontSize;
        m_lineColor = block.m_lineColor;
        m_fillColor = block.m_fillColor;
        m_textColor = block.m_textColor;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // Getters
    //////////////////////////////////////////////////////////////////////////////////////
    public String getId() {
        return m_commentId;
    }

    public String getTclParam() {
        return m_tclParam;
    }

    public String getText() {
        return m_text;
    }

    public String getFont() {
        return m_fontSize;
    }

    public String getLineColorStr() {
        return m_lineColor;
    }

    public String getFillColorStr() {
        return m_fillColor;
    }

    public String getTextColorStr() {
        return m_textColor;
    }

    public RSBDesign getParent() {
        return m_parent;
    }

    public RSBBase getLinkTo()  {
        return m_linkTo;
    }

    public void setLinkTo(RSBBase linkObj) {
        m_linkTo = linkObj;
    }

    public boolean getStatus() {
        return m_status;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // Setters
    //////////////////////////////////////////////////////////////////////////////////////
    public void setText(String text) {
        m_text = text;
    }

    /**
     * Unlike the constructors, no default is applied here, so null or an empty string is stored as
     * given.
     */
    public void setFontSize(String fontSize) {
        m_fontSize = fontSize;
    }

    public void setLineColorStr(String lineColor) {
        m_lineColor = lineColor;
    }

    public void setTextColorStr(String textColor) {
        m_textColor = textColor;
    }

    public void setFillColorStr(String fillColor) {
        m_fillColor = fillColor;
    }
    //////////////////////////////////////////////////////////////////////////////////////
    //// END: Setters
    //////////////////////////////////////////////////////////////////////////////////////


    //////////////////////////////////////////////////////////////////////////////////////
    // Interface implementations
    //////////////////////////////////////////////////////////////////////////////////////

    // Selectable
    @Override
    public String getName() {
        // Fixed for every comment block, whatever its id or text.
        return "Comment";
    }

    /**
     * Ignores parent and returns the same fixed name as getName.
     */
    public String getSelectableName(Object parent) {
        return getName();
    }

    @Override
    public SelectableType getObjectType() {
        return PASelectableType.RSB_COMMENT_BLOCK;
    }

    @Override
    public String getTypeName() {
        // Takes the display name from the comment block selectable type, so it is the same for
        // every instance.
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html) {
        // Always empty, whether html is true or false.
        return "";
    }
    //////////////////////////////////////////////////////////////////////////////////////
    //// END: Interface implementations
    //////////////////////////////////////////////////////////////////////////////////////
}
