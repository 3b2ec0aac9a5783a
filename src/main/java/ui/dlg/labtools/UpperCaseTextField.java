/*
 * A formatted text field that turns inserted text to upper case and can hand tooltips and
 * validation to a ValueChecker. The listener given to the constructor is attached to a checker
 * only when setValueChecker is called. Without a checker, tooltips fall back to the default and
 * the value counts as OK.
 */
package ui.dlg.labtools;

import java.awt.Point;
import java.awt.event.MouseEvent;

import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.text.HFormattedTextField;

public class UpperCaseTextField extends HFormattedTextField {
    private ValueChecker m_valueChecker = null;
    private ValueChecker.TextValueChangeListener m_textValueChangeListener = null;

    public UpperCaseTextField(HResource resource) {
        // A width of -1 keeps the field's default column count.
        this(resource, -1);
    }

    public UpperCaseTextField(HResource resource, int width) {
        this(resource, width, null);
    }

    public UpperCaseTextField(HResource resource, int width, ValueChecker.TextValueChangeListener textValueChangeListener) {
        super(resource);
        m_textValueChangeListener = textValueChangeListener;
        if (width > 0) {
            setColumns(width);
        }
    }

    public void replaceSelection(String content) {

        // ensure text is all upper case
        try {
            // Content that Strings.isValid rejects is passed through unchanged. Any exception
            // thrown during the replacement is swallowed.
            super.replaceSelection((!Strings.isValid(content)) ? content : content.toUpperCase());
        }
        catch (Exception e) {}

        getText();
    }

    public void setValueChecker(ValueChecker valueChecker) {
        m_valueChecker = valueChecker;
        if (m_textValueChangeListener != null) {
            m_valueChecker.addTextValueChangeListener(m_textValueChangeListener);
        }
    }

    public String getToolTipText(MouseEvent event) {
        if (m_valueChecker == null) {
            return super.getToolTipText(event);
        }
        // The x coordinate is moved 4 pixels left before being mapped to a character position for
        // the checker's tooltip.
        Point p = new Point(-4 + event.getX(), event.getY());
        int pos = viewToModel(p);
        return m_valueChecker.getToolTipText(pos);
    }

    public void verifyValue() {
        if (m_valueChecker != null) {
            // The checker is given the field's regular background before it verifies the value.
            m_valueChecker.setRegularTextBackground(getBackground());
            m_valueChecker.verifyValue();
        }
    }

    public boolean isValueOK() {
        return (m_valueChecker == null) || m_valueChecker.isValueOK();
    }
}
