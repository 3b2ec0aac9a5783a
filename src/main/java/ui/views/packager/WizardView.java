/*
 * Defines the ordered steps of the IP packaging flow. Each step pairs a display caption with the
 * command that selects it, the engine's integer code for its wizard page and, for some steps, a
 * command that opens a dialog. Callers map engine codes back to steps with getViewFromInt, and
 * they derive display strings, dialog presence and help text from each constant. The constructors
 * chain from the one-argument form, which sets defaults, so each extra argument overrides just one
 * field.
 */
package ui.views.packager;

import ui.data.coregen.packagerEngineiConstants;
import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceTtoZ;
import ui.utils.collection.couples.Pair;

public enum WizardView {

    /**
     * Declaration order is the order values() returns, so getViewFromInt scans the steps in this
     * sequence and returns the first one that matches.
     */
    IDENTIFICATION("Identification", PACommandNames.PACKAGER_IDENTIFICATION_STEP,
            packagerEngineiConstants.WIZARD_CORE_PROPERTIES),
    COMPATIBILITY("Compatibility", PACommandNames.PACKAGER_COMPATIBILITY_STEP,
            packagerEngineiConstants.WIZARD_COMPATIBILITY),
    FILES("File Groups", PACommandNames.PACKAGER_FILE_GROUPS_STEP, packagerEngineiConstants.WIZARD_SOURCE_FILES),
    /**
     * Constants built with four arguments carry a dialog command, so hasDialog is true for
     * PARAMETERS, PORTS, INTERFACES, ADDRESS_MEMORY and LAYOUT, and false for the other five.
     */
    PARAMETERS("Customization Parameters", PACommandNames.PACKAGER_PARAMETER_STEP,
            packagerEngineiConstants.WIZARD_HDLPARAMS, PACommandNames.PACKAGER_PARAMETER_IMPORT),
    PORTS("Ports and Interfaces", PACommandNames.PACKAGER_PORT_STEP, packagerEngineiConstants.WIZARD_PORTS,
            PACommandNames.PACKAGER_PORT_IMPORT),
    INTERFACES("Interfaces", PACommandNames.PACKAGER_INTERFACE_STEP, packagerEngineiConstants.WIZARD_BUSES,
            PACommandNames.PACKAGER_BUS_INTERFACES_WIZARD),
    ADDRESS_MEMORY("Addressing and Memory", PACommandNames.PACKAGER_ADDRESS_MEMORY_STEP,
            packagerEngineiConstants.WIZARD_ADDR_MEMORY, PACommandNames.PACKAGER_ADDRESSING_MEMORY_WIZARD),
    LAYOUT("Customization GUI", PACommandNames.PACKAGER_LAYOUT_STEP, packagerEngineiConstants.WIZARD_USERPARAMS,
            PACommandNames.PACKAGER_LAYOUT_WIZARD),
    SECURITY("Licensing and Security", PACommandNames.PACKAGER_SECURITY_STEP,
            packagerEngineiConstants.WIZARD_SECURITY), REVIEW("Review and Package",
            PACommandNames.PACKAGER_PACKAGE_STEP, packagerEngineiConstants.WIZARD_POSTPACKAGE);

    private final String m_caption;
    /**
     * When null, isWizard reports false for the step.
     */
    private PACommandNames m_selectCommand;
    /**
     * Stays -1 when a constant is built without an engine code; every constant declared here
     * passes one.
     */
    private int m_wizardEnum;
    /**
     * Left null by constructors without a dialog argument, which is the condition hasDialog tests.
     */
    private PACommandNames m_dialogCommand;

    /**
     * Base of the constructor chain: each longer constructor calls the next shorter one and then
     * sets its own field, so these defaults remain only where no argument replaces them.
     */
    WizardView(String caption) {
        m_caption = caption;
        m_selectCommand = null;
        m_wizardEnum = -1;
    }

    WizardView(String caption, PACommandNames selectCommand) {
        this(caption);
        m_selectCommand = selectCommand;
    }

    WizardView(String caption, PACommandNames selectCommand, int wizardEnum) {
        this(caption, selectCommand);
        m_wizardEnum = wizardEnum;
    }

    WizardView(String caption, PACommandNames selectCommand, int wizardEnum, PACommandNames dialogCommand) {
        this(caption, selectCommand, wizardEnum);
        m_dialogCommand = dialogCommand;
    }

    public String getName() {
        return m_caption;
    }

    public String getWizardName() {
        // For example, FILES yields "File Groups Wizard".
        return String.format("%s Wizard", getName());
    }

    public String getWizardPageTitle() {
        // For example, FILES yields "File Groups Configuration".
        return String.format("%s Configuration", getName());
    }

    public int getEngineWizardEnum() {
        return m_wizardEnum;
    }

    public PACommandNames getStepSelectCommand() {
        return m_selectCommand;
    }

    public PACommandNames getDialogCommand() {
        return m_dialogCommand;
    }

    public boolean hasDialog() {
        return getDialogCommand() != null;
    }

    /**
     * Depends only on having a select command, not on the engine code or the dialog command.
     */
    public boolean isWizard() {
        return m_selectCommand != null;
    }

    /**
     * The int code is widened to long for the comparison; the first step in declaration order with
     * that code is returned, or null when no step has it.
     */
    public static WizardView getViewFromInt(long wizardInt) {
        for (WizardView view : WizardView.values()) {
            if (view.getEngineWizardEnum() == wizardInt) {
                return view;
            }
        }
        return null;
    }

    /**
     * Returns the tip text and help resource as one pair; SECURITY has no case, so it reaches the
     * default branch and gets a pair of two nulls.
     */
    public Pair<String, HResource> getHelp() {
        String tip = null;
        HResource resource = null;

        switch (this) {
        case IDENTIFICATION:
            tip = "Basic information and description of the new IP";
            resource = PAResourceTtoZ.WizardView_BASIC_INFORMATION_AND_DESCRIPTION;
            break;

        case COMPATIBILITY:
            tip = "Add or edit what Acme devices are compatible with this IP";
            resource = PAResourceTtoZ.WizardView_ADD_OR_EDIT_WHAT_XILINX_DEVICES_ARE;
            break;

        case FILES:
            tip = "Add, edit and group source files for the IP";
            resource = PAResourceTtoZ.WizardView_ADD_EDIT_AND_GROUP_SOURCE_FILES;
            break;

        case PARAMETERS:
            tip = "Define which IP parameters can be customized and valid ranges for those IP parameters";
            resource = PAResourceTtoZ.WizardView_DEFINE_WHICH_IP_PARAMETERS_CAN_BE_CUSTOMIZED;
            break;

        // PORTS falls through to the INTERFACES branch, so both steps share the same tip and
        // resource.
        case PORTS:
        case INTERFACES:
            tip = "Define ports and group signals as interfaces to improve ease of use in IP Integrator";
            resource = PAResourceTtoZ.WizardView_DEFINE_PORTS_AND_GROUP_SIGNALS_AS_INTERFACES;
            break;

        case ADDRESS_MEMORY:
            tip = "Define the address space for the IP";
            resource = PAResourceTtoZ.WizardView_DEFINE_ADDRESS_SPACE_FOR_IP;
            break;

        case LAYOUT:
            tip = "Optimize the way the IP customization parameters appear";
            resource = PAResourceTtoZ.WizardView_OPTIMIZE_WAY_IP_CUSTOMIZATION;
            break;

        case REVIEW:
            tip = "Finish the flow and create an IP that can be added to the IP catalog by pointing to it in the Project Settings -> IP tab";
            resource = PAResourceTtoZ.WizardView_FINISH_FLOW_AND_CREATE_IP_THAT;
            break;

        default:
            break;
        }

        return new Pair<String, HResource>(tip, resource);
    }
}
