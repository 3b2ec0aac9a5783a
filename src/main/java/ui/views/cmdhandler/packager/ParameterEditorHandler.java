package ui.views.cmdhandler.packager;

import ui.data.coregen.ParameterDefinition;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

/**
 * Opens a parameter definition, loaded through Tcl, in the parameter definition editor. The
 * definition to open is set through {@link #setParameterDefToOpen} before the command runs.
 */
public class ParameterEditorHandler extends ProjectCommandHandler {
    private ParameterDefinition m_parameterDefToOpen = null;

    public ParameterEditorHandler(ProjectTab tab) {
        super(tab);
    }

    public void setParameterDefToOpen(ParameterDefinition parameterDefinition) {
        m_parameterDefToOpen = parameterDefinition;
    }

    @Override
    protected void run() {
        ParameterDefinition parameterDefinition = m_parameterDefToOpen;
        // Cleared before use, so a definition opens once and the command stays disabled until
        // another one is set.
        m_parameterDefToOpen = null;
        if (parameterDefinition != null) {
            m_projTab.getWorkspace().addParameterDefinitionView(parameterDefinition);
        }
    }

    @Override
    protected boolean canRun() {
        // Enabled only while a definition waits to be opened.
        return m_parameterDefToOpen != null;
    }

    @Override
    public boolean requiresTcl() {
        // The definition is already loaded.
        return false;
    }

    @Override
    public String getHandlerName() {
        return "ParameterEditorHandler";
    }
}
