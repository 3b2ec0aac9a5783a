/*
 * Wraps an ExComboBox so that it carries an HResource and, when it has no valid name of its own,
 * takes the resource's enum name as its component name. Each constructor first builds the
 * superclass from its other arguments and then records the resource through setResource. That
 * ordering means any name the superclass sets is checked before the resource name is applied.
 */
package ui.utils.swing.combobox;

import com.jidesoft.combobox.ExComboBox;
import com.jidesoft.combobox.PopupPanel;
import com.jidesoft.converter.ConverterContext;

import java.util.Vector;

import javax.swing.ComboBoxModel;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.Strings;

public class HExComboBox extends ExComboBox implements iResourceComponent {

    private HResource  m_resource;

    public HExComboBox(HResource resource) {
        setResource(resource);
    }

    public HExComboBox(Vector<?> items, HResource resource) {
        super (items);
        setResource(resource);
    }

    public HExComboBox(Object[] items, HResource resource) {
        super (items);
        setResource(resource);
    }

    public HExComboBox(ComboBoxModel aModel, HResource resource) {
        super (aModel);
        setResource(resource);
    }

    /**
     * Delegates to the three-argument constructor, supplying ConverterContext.DEFAULT_CONTEXT as
     * the converter context.
     */
    public HExComboBox(int type, HResource resource) {
        this(type, ConverterContext.DEFAULT_CONTEXT, resource);
    }

    public HExComboBox(int type, ConverterContext context, HResource resource) {
        super(type, context);
        setResource(resource);
    }

    @Override
    public PopupPanel createPopupComponent() {
        return null;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Accessors

    /**
     * @see iResourceComponent#setResource(HResource)
     */
    public void setResource(HResource resource) {
        m_resource = resource;
        // A name that is already valid is never replaced. A null resource is still stored in
        // m_resource but leaves the name unchanged.
        if ( resource != null && !Strings.isValid(getName())) {
            setName(resource.getEnumName());
        }
    }
    /**
     * @see iResourceComponent#getResource()
     */
    @Override
    public HResource getResource() {
        return m_resource;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Utility functions

    /**
     * Just calls removeAllItems.
     */
    public void clear() {
        removeAllItems();
    }


}
