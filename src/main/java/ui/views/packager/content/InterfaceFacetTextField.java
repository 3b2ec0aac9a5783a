/*
 * Edits one facet value of a base object through a text field. The constructor stores the facet,
 * the object and the abstraction definition, then init loads the stored value and installs the key
 * listener, focus listener and validator. The cached m_currentValue is the shared baseline: key
 * releases compare the text against it to set the modified flag. focusLost parses the text by
 * facet type, writes it through FacetCmds only when it differs, then reloads the baseline from the
 * object. updateValue throws away edits by reloading both the baseline and the text.
 */
package ui.views.packager.content;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import ui.data.coregen.AbstractionDefinition;
import ui.data.coregen.BaseObject;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.Facet;
import ui.data.coregen.FacetCmds;
import ui.dlg.packager.utils.PackagerEnums;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HOverlayableTextField;
import ui.utils.swing.text.HTextField;
import ui.views.packager.content.utils.FacetInterface;

/**
 * Text field that displays and edits the value of a facet on an interface object.
 */
public class InterfaceFacetTextField extends HOverlayableTextField
                                     implements FocusListener, FacetInterface {

    /**
     * Facet being edited; its type string chooses the parsing path in getCurrentValue and
     * focusLost, and once setFacetNull clears it focusLost does nothing.
     */
    protected Facet m_facet;
    /**
     * String form of the last value read from the object, or "" when it has none; baseline for the
     * modified flag and for change detection on focus loss.
     */
    protected String m_currentValue;
    private   boolean      m_isModified;
    /**
     * Border of a plain HTextField, built once and shared; used as the normal border and as the
     * inner part of the red error border.
     */
    protected static final Border DEFAULT_BORDER = new HTextField(null).getBorder();
    private BaseObject m_baseObject = null;
    /**
     * Second target for string writes, used only when the edited object is a BusDefinition.
     */
    AbstractionDefinition m_abstractionDefinition;

    private void init() {
        m_currentValue = hasCurrentValue() ? getCurrentValue().toString() : "";
        getTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                boolean oldModified = m_isModified;
                // Modified means the text differs character for character from the baseline: with
                // baseline "8", typing "80" sets it true and deleting back to "8" sets it false.
                m_isModified = !getText().contentEquals(m_currentValue);
                if (oldModified != m_isModified) {
                }
                // Once the text matches the baseline again the red error border is replaced by the
                // default one.
                if (!m_isModified) {
                    setTextFieldBorder(DEFAULT_BORDER);
                }
            }
        });
        addFocusListener(this);
        setText(m_currentValue);
        // Text is valid only when Strings.isValid accepts it; the tooltip becomes the
        // required-field resource text when invalid and the facet description otherwise.
        setTextValidator(new TextValidator() {
            public boolean isStringValid(String aString, HOverlayableTextField aTextField) {
                boolean isValid = Strings.isValid(aString);
                String tip = "Field is required. Please enter a valid string.";
                if (!isValid) {
                    tip = PAResourceItoN.InterfaceFacetTextField_FIELD_REQUIRED_PLEASE_ENTER_VALID
                            .getDescription();
                }
                else {
                    tip = m_facet.getDescription();
                }
                setToolTipText(tip);
                return isValid;
            }
        });
        updateOverlayState();
    }

    public void setFacetNull() {
        m_facet = null;
    }

    public Facet getFacet() {
        return m_facet;
    }

    /**
     *
     * @param facet the Facet to display, cannot be Null
     */
    public InterfaceFacetTextField(BaseObject component,
                                   Facet       facet,
                                   HResource    resource,
                                   AbstractionDefinition abstractionDefinition) {
        super(resource);
        // Rejected up front because init and getCurrentValue dereference the facet.
        if (facet == null) {
            throw new NullPointerException("Facet cannot be null");
        }
        m_facet = facet;
        m_baseObject = component;
        m_abstractionDefinition = abstractionDefinition;
        // Must run last, since reading the current value needs the facet and base object set
        // above.
        init();
    }

    /**
     * Get the current value of the facet associated with this text field
     * @return the value, or null if undefined
     */
    protected Object getCurrentValue() {
        // Only DOUBLE, INT and STRING facets yield a value; other types, or a missing base object,
        // give null, which callers turn into "".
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
        }
        return null;
    }

    /**
     *
     * @return true if the facet associated with this text field has a user-assigned value
     */
    protected boolean hasCurrentValue() {
        return getCurrentValue() != null;
    }

    protected BaseObject getBaseObject() {
        return m_baseObject;
    }

    /**
     * Returns true if the value of this text field has been modified.
     */
    @Override
    public boolean isModified() {
        return m_isModified;
    }

    @Override
    public void updateValue() {
        // Re-reads the stored value, so pending edits are discarded and the field counts as
        // unmodified.
        m_currentValue = hasCurrentValue() ? getCurrentValue().toString() : "";
        setText(m_currentValue);
        m_isModified = false;
        updateOverlayState();
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
        // A facet cleared through setFacetNull makes focus loss a no-op.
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
                    // Empty or non-numeric text throws here, which draws a 1-pixel red line around
                    // the default border and leaves the baseline as it was; with baseline "2.5",
                    // text "2.50" parses equal and nothing is written.
                    Double value = Double.valueOf(newValue);
                    // If the stored value is not a number, this also throws, and the
                    // field is marked red even when the new text is valid.
                    Double oldValue = m_currentValue.isEmpty() ? null : Double.valueOf(m_currentValue);
                    // An empty baseline gives a null old value, so any parsed number is written.
                    if (!value.equals(oldValue)) {
                        FacetCmds.setDoubleValueWithEcho(component, m_facet, value);
                    }
                } catch (NumberFormatException ex) {
                    setBorder(BorderFactory.createCompoundBorder(SwingUtils.createLineBorder(Color.RED,1), DEFAULT_BORDER));
                    return;
                }
                break;
            case INT:
                try {
                    Integer value = Integer.valueOf(newValue);
                    // Compared as numbers, so text "07" against baseline "7" is equal and causes
                    // no write.
                    Integer oldValue = m_currentValue.isEmpty() ? null : Integer.valueOf(m_currentValue);
                    if (!value.equals(oldValue)) {
                        FacetCmds.setIntValueWithEcho(component, m_facet, value);
                    }
                } catch (NumberFormatException ex) {
                    setBorder(BorderFactory.createCompoundBorder(SwingUtils.createLineBorder(Color.RED, 1), DEFAULT_BORDER));
                    return;
                }
                break;
            case STRING:
                // Written only when the text differs and is a legal object name, and then only for
                // a BusDefinition object, where both it and the abstraction definition receive the
                // value.
                if (!m_currentValue.contentEquals(newValue)
                        && Strings.isLegalObjectName(newValue)) {
                    if (component instanceof BusDefinition) {
                        FacetCmds.setStringValueWithEcho(component, m_facet, newValue);
                        FacetCmds.setStringValueWithEcho(m_abstractionDefinition, m_facet, newValue);
                    }
                }
                break;
            default:
        }
        // Baseline re-read from the object so later comparisons use what it now holds, whether or
        // not a write happened.
        m_currentValue = hasCurrentValue() ? getCurrentValue().toString() : "";
    }
}
