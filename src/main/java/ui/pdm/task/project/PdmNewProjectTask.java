/*
 * Creates a project through the engine using the settings in the new-project wizard. The
 * NEW_PROJECT request always carries the project path, followed by either an XPE file, an
 * architecture plus XML file, or an architecture plus device. runTask does the engine round trip
 * and, if the engine now has a project open, builds the UI project and top view while non-EDT
 * exceptions are ignored. endTask clears that flag and finishes on the EDT.
 */
package ui.pdm.task.project;

import javax.swing.SwingUtilities;

import ui.frmwork.cmd.CommandFailedException;
import ui.pdm.npw.PdmNewProjectWizard;
import ui.pdm.protobuf.PDM;
import ui.pdm.task.base.PdmBaseAbstractTask;
import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.utils.HSystem;

public class PdmNewProjectTask extends PdmBaseAbstractTask {
    private PdmNewProjectWizard m_wizard;

    public PdmNewProjectTask(PdmNewProjectWizard wizard) {
        super(wizard.getBaseTab());

        m_wizard = wizard;
    }

    @Override
    public String getTaskTitle() {
        return "New Project";
    }

    @Override
    public String getTaskInitialMessage() {
        return "Creating project...";
    }

    @Override
    protected PDM.PdmHandshakeData populateOutgoingToEngineProtobuf() {
        int arg = 0;

        PDM.PdmHandshakeData.Builder handshakeDataBuilder =
            PdmUtils.generateOutgoingToEngineProtobufBuilder(PDM.PdmOperationData.OperationType.NEW_PROJECT);
        handshakeDataBuilder.getOperationBuilder().addArgumentsBuilder(arg++)
            .setKey(PDM.PdmOperationData.ArgumentType.PROJECT_FULL_PATH).setValue(m_wizard.getNamePage().getProjectFullPath());

        // The XPE checkbox takes priority over the arch-eval checkbox. The part chooser page is
        // read only when neither is selected.
        if (m_wizard.getNamePage().isImportXpeCBSelected()) {

            handshakeDataBuilder.getOperationBuilder().addArgumentsBuilder(arg++)
                .setKey(PDM.PdmOperationData.ArgumentType.XPE_FILE_FULL_PATH).setValue(m_wizard.getNamePage().getXpeFileName());
        }
        else if (m_wizard.getNamePage().isImportArchEvalCBSelected()) {

            // Arch eval sends a fixed architecture name in slot 1 and the XML path in slot 2.
            handshakeDataBuilder.getOperationBuilder().addArgumentsBuilder(arg++)
                .setKey(PDM.PdmOperationData.ArgumentType.ARCHITECTURE_NAME).setValue("Arch Eval");
            handshakeDataBuilder.getOperationBuilder().addArgumentsBuilder(arg++)
                .setKey(PDM.PdmOperationData.ArgumentType.XML_FILE_FULL_PATH)
                .setValue(m_wizard.getNamePage().getArchEvalFileName());

        }
        else {

            // Pass in architecture and device as separate arguments
            handshakeDataBuilder.getOperationBuilder().addArgumentsBuilder(arg++)
                .setKey(PDM.PdmOperationData.ArgumentType.ARCHITECTURE_NAME).setValue(m_wizard.getPartChooserPage().getArchitecture());
            handshakeDataBuilder.getOperationBuilder().addArgumentsBuilder(arg++)
                .setKey(PDM.PdmOperationData.ArgumentType.DEVICE_NAME).setValue(m_wizard.getPartChooserPage().getDevice());
        }

        return handshakeDataBuilder.build();
    }

    @Override
    public void runTask() throws CommandFailedException {
        // This only fills m_handshakeDataFromEngine. The base does not process the reply itself,
        // because the one-argument base constructor leaves its flag false.
        super.runTask();

        // Attempt to process incoming protobuf from engine
        HSystem.setIgnoreNonEDTThreadException(true);
        PdmUtils.processIncomingFromEngineProtobuf(m_wizard.getBaseTab(), m_handshakeDataFromEngine, false);

        // If that failed then bail
        if (!PdmProjectUtils.isEngineProjectOpen()) {

            return;
        }

        // Set up an empty project
        PdmProjectUtils.createDummyProject();

        // Show the top view
        PdmUtils.addTopView();
        PdmUtils.setTopViewVisible(true);

        // Update main window title
        PdmUtils.retitleMainWindow();
    }

    @Override
    public void endTask(int state) {
        // Cleared here because runTask sets it and can return early without clearing it.
        HSystem.setIgnoreNonEDTThreadException(false);

        // Finish on the EDT
        SwingUtilities.invokeLater(() -> _endTask());
    }

    private void _endTask() {
        if (PdmUtils.handleMessageDialog(m_wizard.getBaseTab(), m_handshakeDataFromEngine)) {
            // When a message dialog was handled, the wizard is cancelled and neither the next task
            // nor the recent-project entry follows.
            m_wizard.onCancel();

            return;
        }

        m_wizard.onFinish();

        // Queued as a further EDT event, so these run only after onFinish returns and after any
        // events already queued.
        SwingUtilities.invokeLater(() -> {
            PdmUtils.runNextTask(m_wizard.getBaseTab());

            PdmUtils.getRecentMgr().addRecentProject(m_wizard.getFileName(), true, true, true);
        });
    }
}
