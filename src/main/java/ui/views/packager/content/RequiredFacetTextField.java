package ui.views.packager.content;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.border.Border;

import ui.data.coregen.Facet;
import ui.data.coregen.FacetCmds;
import ui.data.coregen.IPComponentDefinition;
import ui.dlg.packager.utils.PackagerEnums;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HOverlayableTextField;
import ui.utils.swing.text.HTextField;
import ui.views.packager.content.utils.FacetInterface;

/**
 * A text field for the specific value type in a facet field.
 */
public class RequiredFacetTextField extends HOverlayableTextField implements FocusListener, FacetInterface {

    /**
     * The facet that is backing this text field.
     */
    private Facet m_facet;

    /**
     * A variable to keep track of the current value.
     */
    private String m_currentValue;

    /**
     * Flag indicating if the control has been modified.
     */
    private boolean m_isModified;

    /**
     * The default border used in the text fields
     */
    private static final Border DEFAULT_BORDER = new HTextField(null).getBorder();

    /**
     * Reference to the parent panel.
     */
    private PackagerStepContentPanel m_parent;

    /**
     * Default constructor.
     *
     * @param parent   The parent panel.
     * @param facet    The backing facet.
     * @param resource The help associated with this field.
     */
    public RequiredFacetTextField(PackagerStepContentPanel parent, Facet facet, HResource resource) {
        super(resource);
        if (facet == null) {
            throw new NullPointerException("Facet cannot be null");
        }
        m_facet = facet;
        m_parent = parent;
        init();
    }

    /**
     * Initialize the field with the facet's current value.
     */
    private void init() {

        // A missing component or an unsupported facet type gives null, and the field then starts
        // with an empty string.
        m_currentValue = hasCurrentValue() ? getCurrentValue().toString() : "";

        addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                boolean oldModified = m_isModified;
                // The modified flag compares against the last value that was committed, not the
                // last key typed, so typing the original value back clears it.
                m_isModified = !getText().contentEquals(m_currentValue);

                if (oldModified != m_isModified) {
                }

                // Going back to the committed text removes the red error border that focusLost may
                // have set.
                if (!m_isModified) {
                    setTextFieldBorder(DEFAULT_BORDER);
                }
            }
        });

        addFocusListener(this);

        setText(m_currentValue);

        // The validator accepts only strings that pass Strings.isValid, and it swaps the tooltip
        // between the required-field hint and the facet description.
        setTextValidator(new TextValidator() {
            @Override
            public boolean isStringValid(String s, HOverlayableTextField aTextField) {
                boolean isValid = Strings.isValid(s);
                String tip = "Field is required. Please enter a valid string.";
                setToolTipText(!isValid ? PAResourceQtoS.RequiredFacetTextField_FIELD_REQUIRED_PLEASE_ENTER_VALID.getDescription() : m_facet.getDescription());
                return isValid;
            }
        });

        updateOverlayState();

    }

    /**
     * Returns the value of the required facet for the current component.
     *
     * @return The value of the current facet.
     */
    private Object getCurrentValue() {

        // Only DOUBLE, INT and STRING facets give a value; every other type falls through and
        // returns null.
        PackagerEnums.FacetTypeEnum enumType = PackagerEnums.FacetTypeEnum.getEnum(m_facet.getType());
        IPComponentDefinition component = getCurrentComponent();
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
        }

        return null;
    }

    /**
     * Utility method to check if the current component has a facet value to retrieve.
     *
     * @return True if the current component has a facet value.
     */
    private boolean hasCurrentValue() {
        return getCurrentValue() != null;
    }

    /**
     * Get a reference to the current packager component.
     *
     * @return The current packager component.
     */
    private IPComponentDefinition getCurrentComponent() {
        return m_parent != null ? m_parent.getCurrentComponent() : null;
    }

    @Override
    public boolean isModified() {
        return m_isModified;
    }

    @Override
    public void updateValue() {
        // The text is reloaded from the component and replaces anything typed but not yet
        // committed.
        m_currentValue = hasCurrentValue() ? getCurrentValue().toString() : "";
        setText(m_currentValue);
        updateOverlayState();
    }

    @Override
    public void focusGained(FocusEvent e) {
        // do nothing
    }

    @Override
    public void focusLost(FocusEvent e) {

        // Edits are not committed while a long task is running, and the typed text stays in the
        // field.
        if (m_facet == null || HSystem.isLongTaskRunning()) {
            return;
        }
        String newValue = getText();
        PackagerEnums.FacetTypeEnum facetType = PackagerEnums.FacetTypeEnum.getEnum(m_facet.getType());
        IPComponentDefinition component = getCurrentComponent();
        if (component == null) {
            return;
        }
        switch (facetType) {
            case DOUBLE:
                try {
                    Double value = Double.valueOf(newValue);
                    // Parsing the old value can also throw; if m_currentValue is not a number, the
                    // field is marked invalid even when the new text is a number. An empty
                    // m_currentValue means there is no value yet, so any number is written.
                    Double oldValue = m_currentValue.isEmpty() ? null : Double.valueOf(m_currentValue);
                    // The value is written only if it changed, so losing focus on an unchanged
                    // field issues no command.
                    if (!value.equals(oldValue)) {
                        FacetCmds.setDoubleValueWithEcho(component, m_facet, value);
                    }
                } catch (NumberFormatException ex) {
                    // Input that does not parse gets a red border, and m_currentValue is left
                    // unchanged so the next attempt compares against the last committed value.
                    setTextFieldBorder(BorderFactory.createCompoundBorder(SwingUtils.createLineBorder(Color.RED, 1), DEFAULT_BORDER));
                    return;
                }
                break;
            case INT:
                try {
                    Integer value = Integer.valueOf(newValue);
                    Integer oldValue = m_currentValue.isEmpty() ? null : Integer.valueOf(m_currentValue);
                    if (!value.equals(oldValue)) {
                        FacetCmds.setIntValueWithEcho(component, m_facet, value);
                    }
                } catch (NumberFormatException ex) {
                    setTextFieldBorder(BorderFactory.createCompoundBorder(SwingUtils.createLineBorder(Color.RED, 1), DEFAULT_BORDER));
                    return;
                }
                break;
            case STRING:
                try {
                    if (!m_currentValue.contentEquals(newValue)) {
                        FacetCmds.setStringValueWithEcho(component, m_facet, newValue);
                    }
                } catch (Exception ex) {
                    // A failed string set shows an error dialog and puts back the last committed
                    // text.
                    HOptionPane.showMessageDialog(m_parent, "Invalid value " + newValue + " specified for " + m_facet.getName(), "Validation Error", JOptionPane.ERROR_MESSAGE);
                    setText(m_currentValue); //revert
                    return;
                }
                break;
            default:
                break;
        }

        // On success, or for any other facet type, the typed text becomes the new baseline for the
        // modified check.
        setTextFieldBorder(DEFAULT_BORDER);
        m_currentValue = newValue;
    }
}
