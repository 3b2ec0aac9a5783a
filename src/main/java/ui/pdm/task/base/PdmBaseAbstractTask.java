package ui.pdm.task.base;

import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.pdm.protobuf.PDM;
import ui.pdm.util.PdmUtils;
import ui.utils.HSystem;
import ui.utils.swing.table.generic.HGenericTreeTablePanel;
import ui.views.BaseTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Common implementation to simplify communication with PDM
 */
public abstract class PdmBaseAbstractTask extends MsgLongTask {
    // Derived class should use this to access incoming protobuf from engine
    protected PDM.PdmHandshakeData m_handshakeDataFromEngine = null;

    /**
     * Set only by the BaseTab constructors; the HResource constructor leaves it null, and it is
     * passed to PdmUtils as is.
     */
    protected BaseTab m_baseTab;
    /**
     * When true, the engine response is processed inside runTask rather than in endTask, with
     * non-EDT thread exceptions ignored meanwhile.
     */
    private boolean m_isIgnoreNonEDTThreadException;

    protected HGenericTreeTablePanel m_activeTreeTablePanel;

    public PdmBaseAbstractTask(HResource resource) {
        super(resource);
    }

    public PdmBaseAbstractTask(BaseTab baseTab) {
        m_baseTab = baseTab;
    }

    public PdmBaseAbstractTask(BaseTab baseTab, boolean isIgnoreNonEDTThreadException) {
        m_baseTab = baseTab;
        m_isIgnoreNonEDTThreadException = isIgnoreNonEDTThreadException;
    }

    /**
     * Tasks cannot be cancelled and show indeterminate progress.
     */
    @Override
    public boolean canCancelTask() {
        return false;
    }

    @Override
    public boolean isIndeterminate() {
        return true;
    }

    @Override
    public boolean showProgressBarImmediately() {
        return false;
    }

    /**
     * A negative delay is returned here; its meaning is left to the MsgLongTask framework.
     */
    public int getProgressBarInitialDelay() {
        return -1;
    }

    /**
     * Derived class should override this method to populate protobuf going to engine.
     */
    protected PDM.PdmHandshakeData populateOutgoingToEngineProtobuf() {
        // A null return passes null outgoing data to PdmUtils.getHandshakeDataFromEngine.
        return null;
    }

    /**
     * This method throws CommandFailedException.
     */
    @Override
    public void runTask() throws CommandFailedException {
        // Give derived tasks a chance to populate protobuf going to engine
        PDM.PdmHandshakeData outHandshakeData = populateOutgoingToEngineProtobuf();

        // Stored for endTask, which reads it even if this call fails or returns null.
        m_handshakeDataFromEngine = PdmUtils.getHandshakeDataFromEngine(outHandshakeData);

        if (m_isIgnoreNonEDTThreadException) {
            // The flag is set around the call and cleared after it; if processing throws, the flag
            // stays set.
            HSystem.setIgnoreNonEDTThreadException(true);
            PdmUtils.processIncomingFromEngineProtobuf(m_baseTab, m_handshakeDataFromEngine, true);
            HSystem.setIgnoreNonEDTThreadException(false);
        }
    }

    @Override
    public void endTask(int state) {
        // Skipped when runTask already processed the response, so it is never processed twice.
        if (!m_isIgnoreNonEDTThreadException) {
            PdmUtils.processIncomingFromEngineProtobuf(m_baseTab, m_handshakeDataFromEngine, false);
        }

        // A shown message dialog stops the chain: the next queued task is not run.
        if (PdmUtils.handleMessageDialog(m_baseTab, m_handshakeDataFromEngine)) {
            return;
        }

        PdmUtils.runNextTask(m_baseTab);
    }
}
