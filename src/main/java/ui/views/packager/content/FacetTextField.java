/*
 * Binds one text field to a single facet of a base object: it loads the facet's value as text,
 * tracks whether the typed text differs from that committed text, and writes changes back when
 * focus leaves. The target object comes from the owning content panel's current component when a
 * panel is given, otherwise from the fixed base object. The key listener maintains the modified
 * flag and fires action events, focusLost parses and commits through FacetCmds, and updateValue
 * reloads from the model. Borders signal state: default, red on a parse error, empty when
 * read-only.
 */
package ui.views.packager.content;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import ui.data.coregen.BaseObject;
import ui.data.coregen.Facet;
import ui.data.coregen.FacetCmds;
import ui.dlg.packager.utils.PackagerEnums;
import ui.frmwork.resource.HResource;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;
import ui.views.packager.content.utils.FacetInterface;

/**
 * A text field that is used for displaying and editing facets.
 */
public class FacetTextField extends HTextField implements FacetInterface, FocusListener {

    /**
     * Never null: both constructors throw NullPointerException before storing it.
     */
    private Facet m_facet;

    /**
     * Baseline text last loaded or committed; typed text is compared against it to decide both the
     * modified flag and whether focusLost writes anything. Empty when the facet had no value.
     */
    private String m_currentValue;

    /**
     * True while the text differs from the baseline; changes only on key release.
     */
    private boolean m_isModified;

    /**
     * When set, it takes precedence over m_baseObject, so the edited object follows whichever
     * component the panel currently shows.
     */
    private PackagerStepContentPanel m_parent = null;

    private BaseObject m_baseObject = null;

    /**
     * Border of a fresh text field, kept so the field can be restored after the red error border
     * or after a commit.
     */
    private static final Border DEFAULT_BORDER = new HTextField(null).getBorder();

    /**
     * Border shown after a commit when the field is not editable.
     */
    private static final Border EMPTY_BORDER = SwingUtils.createEmptyBorder(3, 0, 2, 0);

    /**
     * Facet specific text field. The value is read from and written to the current component of
     * the packager content panel parent.
     * 
     * @param parent PackagerStepContentPanel
     * @param facet Facet
     * @param res HResource
     */
    public FacetTextField(PackagerStepContentPanel parent, Facet facet, HResource res) {
        super(res);
        if (facet == null) {
            throw new NullPointerException("Facet cannot be null");
        }
        m_facet = facet;
        m_parent = parent;
        init();
    }

    /**
     * Simple text field that is used to set/display values of a facet on the given base object.
     * 
     * @param baseObject BaseObject
     * @param facet Facet
     * @param res HResource
     */
    public FacetTextField(BaseObject baseObject, Facet facet, HResource res) {
        super(res);
        if (facet == null) {
            throw new NullPointerException("Facet cannot be null");
        }
        m_facet = facet;
        m_baseObject = baseObject;
        init();
    }

    /**
     * Loads the baseline before the listeners are added, so setText at the end doesn't count as a
     * user edit.
     */
    private void init() {
        m_currentValue = (getCurrentValue() != null ? getCurrentValue().toString() : "");
        this.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                boolean oldModified = m_isModified;
                // Example: baseline "5", typing "56" sets the flag and fires once; backspacing
                // back to "5" clears it and fires again.
                m_isModified = !getText().contentEquals(m_currentValue);
                if (oldModified != m_isModified) {
                    // Fires only when the flag flips, not on every keystroke, so listeners learn
                    // when the field turns dirty or clean.
                    FacetTextField.this.fireActionPerformed();
                }

                if (!m_isModified) {
                    // Returning to the baseline text also drops a red error border left by a
                    // failed parse.
                    FacetTextField.this.setBorder(DEFAULT_BORDER);
                }
            }
        });
        this.addFocusListener(this);
        setText(m_currentValue);
    }

    /**
     * Returns a Double, Integer or String according to the facet type; any other type, or no
     * target object, gives null, which callers show as an empty field.
     */
    Object getCurrentValue() {
        PackagerEnums.FacetTypeEnum enumType = PackagerEnums.FacetTypeEnum.getEnum(m_facet.getType());

        BaseObject component = getBaseObject();

        if (component == null) {
            return null;
        }

        switch (enumType) {
        case DOUBLE:
            return FacetCmds.getDoubleValue(component, m_facet);
        case INT:
            return FacetCmds.getIntValue(component, m_facet);
        case STRING:
            return FacetCmds.getStringValue(component, m_facet);
        default:
            return null;
        }
    }

    /**
     * Resolved on every call, so a panel that switches components redirects reads and writes
     * without rebuilding the field.
     */
    private BaseObject getBaseObject() {
        return m_parent != null ? m_parent.getCurrentComponent() : m_baseObject;
    }

    public boolean isModified() {
        return m_isModified;
    }

    /**
     * Discards any uncommitted text and takes the model's current value as the new baseline.
     */
    public void updateValue() {
        Object value = getCurrentValue();
        m_currentValue = value != null ? value.toString() : "";
        setText(m_currentValue);
    }

    public Border getReadOnlyBorder() {
        return EMPTY_BORDER;
    }

    public void focusGained(FocusEvent e) {
    }

    /**
     * Commits on focus loss. Parse or write failures return early, leaving the baseline unchanged
     * so the bad text still counts as modified.
     */
    public void focusLost(FocusEvent e) {

        if (m_facet == null) {
            return;
        }
        String newValue = getText();
        PackagerEnums.FacetTypeEnum facetType = PackagerEnums.FacetTypeEnum.getEnum(m_facet.getType());

        BaseObject component = getBaseObject();

        if (component == null) {
            return;
        }

        switch (facetType) {
        case DOUBLE:
            try {
                Double value = Double.valueOf(newValue);
                // The committed value is parsed too; an empty baseline has nothing to compare
                // against, so any valid new text is written.
                Double oldValue = m_currentValue.isEmpty() ? null : Double.valueOf(m_currentValue);
                // Compares parsed numbers, not text: baseline "5.0" and text "5" are both 5.0, so
                // nothing is written, yet the baseline becomes "5" below.
                if (!value.equals(oldValue)) {
                    FacetCmds.setDoubleValueWithEcho(component, m_facet, value);
                }
            } catch (NumberFormatException ex) {
                // Marks the unparsable text with a red line around the normal border; the next key
                // release that restores the baseline text removes it.
                setBorder(BorderFactory.createCompoundBorder(
                        SwingUtils.createLineBorder(Color.RED, 1), DEFAULT_BORDER));
                return;
            }
            break;
        case INT:
            try {
                Integer value = Integer.valueOf(newValue);
                Integer oldValue = m_currentValue.isEmpty() ? null : Integer.valueOf(m_currentValue);
                // Example: baseline "7" and text "07" parse to equal Integers, so no write; text
                // "8" calls the setter.
                if (!value.equals(oldValue)) {
                    FacetCmds.setIntValueWithEcho(component, m_facet, value);
                }
            } catch (NumberFormatException ex) {
                setBorder(BorderFactory.createCompoundBorder(
                        SwingUtils.createLineBorder(Color.RED, 1), DEFAULT_BORDER));
                return;
            }
            break;
        case STRING:
            try {
                if (!m_currentValue.contentEquals(newValue)) {
                    FacetCmds.setStringValueWithEcho(component, m_facet, newValue);
                }
            } catch (Exception ex) {
                // For strings the setter itself does the checking; a failure reports the facet
                // name and restores the last committed text.
                HOptionPane
                        .showMessageDialog(m_parent,
                                "Invalid value " + newValue + " specified for "
                                        + m_facet.getName(), "Validation Error",
                                0);
                setText(m_currentValue);
                return;
            }
            break;
        }

        // Facet types outside the three cases reach here without writing, but still get their
        // border reset and baseline updated.
        if (isEditable()) {
            setBorder(DEFAULT_BORDER);
        } else {
            setBorder(EMPTY_BORDER);
        }

        m_currentValue = newValue;
    }
}
