package ui.views.packager.content;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Iterator;

import javax.swing.JOptionPane;

import ui.data.coregen.BaseObject;
import ui.data.coregen.Facet;
import ui.data.coregen.FacetCmds;
import ui.dlg.packager.utils.PackagerEnums;
import ui.frmwork.resource.HResource;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.combobox.HComboBox;
import ui.views.packager.content.utils.FacetInterface;

public class FacetComboBox extends HComboBox implements FacetInterface, FocusListener {

    // The facet whose value is represented by this combobox.
    private final Facet m_facet;
    // Current value of this facet
    private String m_currentValue;

    // The parent class which, if supplied, provides the object whose facet is
    // shown by this combobox.
    private PackagerStepContentPanel m_parent = null;

    private BaseObject m_baseObject = null;

    // Whether the selected item differs from the current value of the facet.
    private boolean m_isModified;

    /**
     * Constructor
     * 
     * @param baseObject
     *            the object owning this facet
     * @param facet
     *            the facet object being represented by this combobox
     */
    public FacetComboBox(BaseObject baseObject, Facet facet, HResource resource) {
        // facet is used before any null check, so a null facet fails right here.
        super(facet.getName(), facet.getValidValues().createIter(), resource);
        m_baseObject = baseObject;
        m_facet = facet;
        init();
    }

    /**
     * Constructor
     * 
     * @param parent
     *            the content panel housing this facet
     * @param facet
     *            the facet object being represented by this combobox
     */
    public FacetComboBox(PackagerStepContentPanel parent, Facet facet, HResource resource) {
        super(facet.getName(), facet.getValidValues().createIter(), resource);
        m_parent = parent;
        m_facet = facet;
        init();
    }

    public FacetComboBox(BaseObject baseObject, Iterator validValuesIter, Facet facet, HResource resource) {
        super(facet.getName(), validValuesIter, resource);
        m_baseObject = baseObject;
        m_facet = facet;
        init();
    }

    private void init() {
        // A null engine value, from a missing object or a type that is not handled, becomes the
        // empty string so later comparisons still work.
        m_currentValue = getCurrentValue() != null ? getCurrentValue().toString() : "";
        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Fires a further action event only when the modified flag flips, so listeners
                // hear about entering or leaving the modified state once.
                boolean oldModified = m_isModified;
                m_isModified = !getSelectedItem().toString().contentEquals(m_currentValue);
                if (oldModified != m_isModified) {
                    fireActionEvent();
                }
            }
        });
        addFocusListener(this);

        // Runs after the listener is added, so the first selection also sets m_isModified.
        setSelectedItem(m_currentValue);
    }

    /**
     * Get the current value of this facet from the Engine.
     * 
     * @return the current value of this facet.
     */
    Object getCurrentValue() {
        // Only DOUBLE, INT and STRING facets give a value; other types give null.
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

    private BaseObject getBaseObject() {
        return m_parent != null ? m_parent.getCurrentComponent() : m_baseObject;
    }

    /**
     * Checks if the combobox selection has changed since the initial value was
     * displayed to the user. Overrides the method from FacetInterface.
     * 
     * 
     * @return true if the value has been modified, false otherwise.
     */
    @Override
    public boolean isModified() {
        return m_isModified;
    }

    /**
     * Updates the contents of this facet with the current state of the Engine.
     * Overrides the method from FacetInterface.
     * 
     */
    @Override
    public void updateValue() {
        // As in init(), a missing object or an unhandled type gives the empty string.
        Object value = getCurrentValue();
        m_currentValue = value != null ? value.toString() : "";
        setSelectedItem(m_currentValue);
    }

    @Override
    public void focusGained(FocusEvent e) {
        // nothing need be done here
    }

    /**
     * Write the current contents of this GUI component to the underlying
     * engine data objects, validating the selected value against the facet's
     * type first.
     * 
     * @param e
     *            the generated focus event
     */
    @Override
    public void focusLost(FocusEvent e) {
        if (m_facet == null) {
            return;
        }

        // Values are written on focus loss, not on each selection change.
        String newValue = getSelectedItem().toString();
        PackagerEnums.FacetTypeEnum facetType = PackagerEnums.FacetTypeEnum.getEnum(m_facet.getType());
        BaseObject component = getBaseObject();
        if (component == null) {
            return;
        }

        switch (facetType) {
        case DOUBLE:
            try {
                Double value = Double.valueOf(newValue);
                // Numbers are compared as values, so "1.0" and "1" count as equal and are not
                // written again; an empty cached value counts as no value, so the selection is written.
                Double oldValue = m_currentValue.isEmpty() ? null : Double.valueOf(m_currentValue);
                if (!value.equals(oldValue)) {
                    FacetCmds.setDoubleValueWithEcho(component, m_facet, value);
                }
            } catch (NumberFormatException ex) {
                // Invalid number format entered. Keep the old value.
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
                // Invalid number format entered. Keep the old value.
                return;
            }
            break;
        case STRING:
            try {
                // For strings, an engine error shows a dialog and keeps the old cached value.
                if (!m_currentValue.contentEquals(newValue)) {
                    FacetCmds.setStringValueWithEcho(component, m_facet, newValue);
                }
            } catch (Exception ex) {
                // Invalid value entered. Keep the old value.
                HOptionPane.showMessageDialog(m_parent, "Invalid value " + newValue + " specified for "
                        + m_facet.getName(), "Validation Error",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            break;
        default:
            break;
        }

        // Reached only when nothing failed; the cache now holds the typed text, for DOUBLE and INT
        // too.
        m_currentValue = newValue;
    }
}
