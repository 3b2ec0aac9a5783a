/*
 * Builds a two-tab editor for one bus interface inside the packager dialog. The configuration
 * panel and the port-mapping panel are joined by an anonymous ComponentEditorPanel that handles
 * the dialog's transitions. On OK, validateBeforeTransition checks the name, display name and
 * description and shows every message in one box. transition then saves the configuration, gets or
 * creates the interface, and gives its name to the port mapping before the mapping is applied.
 * Cancel or exit only reverts the configuration panel.
 */
package ui.dlg.packager.dialog;

import java.awt.BorderLayout;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import ui.data.common.collection.StringVector;
import ui.data.coregen.BusInterface;
import ui.data.coregen.IPComponentDefinition;
import ui.dlg.packager.utils.ComponentEditorPanel;
import ui.dlg.packager.utils.WizardPageHelper;
import ui.dlg.packager.widgets.InterfaceConfigurationPanel;
import ui.dlg.packager.widgets.InterfacePortMappingPanel;
import ui.utils.swing.HOptionPane;
import ui.views.packager.IpPackagerView;

/**
 * Edits a bus interface of the IP component (or adds one when none is given): the General tab
 * holds its name, definition, mode and enablement, the Port Mapping tab maps the component's
 * ports to the logical ports of the interface. OK checks the general fields and applies both.
 */
public class EditInterfaceDialog extends PackagerDialog {
    /**
     * Null means a new interface is being added; after a save, it holds the interface that was
     * saved.
     */
    private BusInterface m_busInterface;

    public EditInterfaceDialog(IpPackagerView parent, BusInterface busInterface) {
        super(parent);
        m_busInterface = busInterface;
        // the base class asked for the title before the interface was known
        setTitle(getDialogTitle());
    }

    @Override
    protected String getDialogTitle() {
        return m_busInterface == null ? "Add Interface" : "Edit Interface";
    }

    @Override
    protected ComponentEditorPanel getPackagerContent() {
        final InterfaceConfigurationPanel configPanel = new InterfaceConfigurationPanel(m_parent, m_busInterface);
        final InterfacePortMappingPanel portMappingPanel = new InterfacePortMappingPanel();
        if (m_busInterface != null) {
            // A new interface has no name yet; the port mapping receives one only in transition.
            portMappingPanel.setBusInterfaceName(m_busInterface.getName());
        }
        final JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("General", configPanel);
        tabs.addTab("Port Mapping", portMappingPanel);

        ComponentEditorPanel content = new ComponentEditorPanel(new BorderLayout()) {
            @Override
            public void updateFromCore(IPComponentDefinition component) {
                // Only the port mapping reads the component; the configuration panel is filled
                // from the interface when it is built.
                portMappingPanel.updateFromCore(component, false);
            }

            @Override
            public boolean validateBeforeTransition() {
                StringVector errors = new StringVector();
                // With &=, all three checks run and each adds its message; a bad name and a bad
                // description give two messages.
                boolean ok = configPanel.validateInterfaceName(errors);
                ok &= configPanel.validateDisplayName(errors);
                ok &= configPanel.validateDescription(errors);
                if (!ok) {
                    // The messages are joined with no separator.
                    HOptionPane.showMessageDialog(EditInterfaceDialog.this, String.join("", errors.toList()),
                        getDialogTitle(), JOptionPane.ERROR_MESSAGE);
                }
                return ok;
            }

            @Override
            public void transition(WizardPageHelper.TransitionType transition) {
                if (WizardPageHelper.TransitionType.isCancelOrExit(transition)) {
                    configPanel.revertChanges();
                    return;
                }
                configPanel.saveChanges();
                // A null result skips the port mapping, so no mapping is written without an
                // interface.
                BusInterface busInterface = configPanel.getOrCreateBusInterface();
                if (busInterface != null) {
                    // The name is passed before the mapping's transition, so the mapping is
                    // applied to the saved interface even if it was renamed.
                    m_busInterface = busInterface;
                    portMappingPanel.setBusInterfaceName(busInterface.getName());
                    portMappingPanel.transition(getComponentObj());
                }
            }
        };
        content.add(tabs, BorderLayout.CENTER);
        return content;
    }
}
