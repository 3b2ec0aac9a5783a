package ui.dlg.labtools.serial;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import ui.cmd.LabtoolsCommands;
import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.HardwareSioObject;
import ui.frmwork.resource.HResource;
import ui.utils.swing.button.HButton;

/**
 * Button used to reset a property on Hardware SIO GTs.
 */
public class HardwareSioResetButton extends HButton {

    // Reference to the HardwareSioObject whose property is to be reset.
    private HardwareSioObject m_object;

    // Name of the property to be reset.
    private String m_propName;

    public HardwareSioResetButton(String text, HResource resource, HardwareSioObject object, String propName) {
        super(text, resource);
        m_object = object;
        m_propName = propName;

        // The action replaces any action that super may have set, so clicking only runs the reset
        // below.
        setAction(new AbstractAction(text) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Only GT objects can be reset; for any other HardwareSioObject the click does
                // nothing.
                if (m_object instanceof HardwareSioGt) {
                    LabtoolsCommands.resetSioGtProperty((HardwareSioGt) m_object, m_propName);
                }
            }
        });
    }
}
