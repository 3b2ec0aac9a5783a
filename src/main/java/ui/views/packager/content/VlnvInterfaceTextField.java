package ui.views.packager.content;

import java.awt.event.FocusEvent;

import ui.data.coregen.AbstractionDefinition;
import ui.data.coregen.BaseObject;
import ui.data.coregen.Facet;
import ui.frmwork.resource.HResource;

/**
 * Interface facet text field that does not update the model on focus lost.
 * 
 */
public class VlnvInterfaceTextField extends InterfaceFacetTextField {

    /**
     * Instantiates a new vlnv interface text field.
     * 
     * @param object
     *            the object
     * @param facet
     *            the facet
     * @param resource
     *            the resource
     * @param abstractionDefinition
     *            the abstraction definition
     */
    public VlnvInterfaceTextField(BaseObject object, Facet facet, HResource resource,
            AbstractionDefinition abstractionDefinition) {
        // The superclass binds the field to the object, facet and abstraction definition; this
        // subclass changes only what happens when focus leaves.
        super(object, facet, resource, abstractionDefinition);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * ui.views.packager.content.InterfaceFacetTextField#focusLost(java.awt.
     * event.FocusEvent)
     */
    @Override
    public void focusLost(FocusEvent e) {
        // Intentionally empty. Do not remove.

    }

}
