/*
 * Lists bus abstractions in a combo box and shows each one by the key of its versioned identifier;
 * values of any other type get the base-class caption.
 */
package ui.views.systembuilder;

import java.util.Collection;

import ui.data.coregen.RepoBusAbs;
import ui.data.coregen.VersionedIdentifier;
import ui.frmwork.resource.HResource;
import ui.utils.swing.combobox.HComboBox;

public class BusAbstractionComboBox extends HComboBox {

    public BusAbstractionComboBox(final HResource resource, final Collection<RepoBusAbs> col) {
        super(resource);
        for (RepoBusAbs def : col) {
            addItem(def);
        }
    }

    /**
     * The cast fails if an item that is not a RepoBusAbs has been added.
     */
    public RepoBusAbs getSelectedBusAbs() {
        return (RepoBusAbs) getSelectedItem();
    }

    @Override
    public String getCaption(final Object value) {
        if (value instanceof RepoBusAbs) {
            VersionedIdentifier iden = ((RepoBusAbs) value).getVLNV();
            return iden.getKey();
        }
        return super.getCaption(value);
    }
}
