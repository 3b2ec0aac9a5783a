package ui.views.packager.content;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.data.coregen.BaseObject;
import ui.data.coregen.Facet;
import ui.data.coregen.FacetCmds;
import ui.frmwork.resource.HResource;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.packager.content.utils.FacetInterface;

/**
 * Class that implements the FacetInterface interface, and represents a
 * CheckBox corresponding to a supplied Facet
 * 
 */
public class FacetCheckBox extends HCheckBox implements FacetInterface, ActionListener {

    // The facet whose value is represented by this checkbox.
    private Facet m_facet;

    // Current value of this facet - true or false
    private boolean m_currentValue;

    // The parent class which, if supplied, provides the object whose facet is
    // shown by this checkbox.
    private PackagerStepContentPanel m_parent;

    /**
     * Used only when no parent panel is given; with a parent, the object is read from the parent
     * on each call.
     */
    private BaseObject m_baseObject = null;

    /**
     * Constructor
     * 
     * @param baseObject
     *            the object owning this facet
     * @param facet
     *            the facet object being represented by this checkbox
     */
    public FacetCheckBox(BaseObject baseObject, Facet facet, HResource resource) {
        super(resource);
        // Fails early because every value read and write depends on the facet.
        if (facet == null) {
            throw new NullPointerException("Facet cannot be null");
        }
        m_facet = facet;
        m_baseObject = baseObject;
        // Cached engine value; isModified() compares the checkbox state against it.
        m_currentValue = getCurrentValue();
        // The listener is added before setSelected, and setSelected does not fire an action event,
        // so the starting value is not written back.
        addActionListener(this);
        setSelected(m_currentValue);
    }

    /**
     * Constructor
     * 
     * @param parent
     *            the content panel housing this facet
     * @param facet
     *            the facet object being represented by this checkbox
     */
    public FacetCheckBox(PackagerStepContentPanel parent, Facet facet, HResource resource) {
        super(resource);
        if (facet == null) {
            throw new NullPointerException("Facet cannot be null");
        }
        m_facet = facet;
        m_parent = parent;
        m_currentValue = getCurrentValue();
        addActionListener(this);
        setSelected(m_currentValue);
    }

    /**
     * Get the current value of this facet from the Engine.
     * 
     * @return the current value of this facet - true or false
     */
    private boolean getCurrentValue() {
        return FacetCmds.getBoolValue(getBaseObject(), m_facet);
    }

    private BaseObject getBaseObject() {
        // A parent always wins, so the checkbox follows whichever component the panel currently
        // shows.
        return m_parent != null ? m_parent.getCurrentComponent() : m_baseObject;
    }

    /**
     * Checks if the value has been changed by the user. Overrides the method
     * from FacetInterface.
     * 
     * 
     * @return true if the value has been changed, false otherwise.
     */
    @Override
    public boolean isModified() {
        return isSelected() != m_currentValue;
    }

    /**
     * Pushes the current value of this facet into the GUI. Overrides the method
     * from FacetInterface.
     * 
     */
    @Override
    public void updateValue() {
        m_currentValue = getCurrentValue();
        setSelected(m_currentValue);
    }

    /**
     * Writes the checkbox's value to the facet when it has been changed.
     * 
     * @param e
     *            the generated action event
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Writes only when the state differs from the cached value, then refreshes the cache so
        // the next click compares with the new value.
        if (isModified()) {
            FacetCmds.setBoolValueWithEcho(getBaseObject(), m_facet, isSelected());
            m_currentValue = isSelected();
        }
    }

}
