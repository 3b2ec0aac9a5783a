/*
 * Runs a generic dialog whose packets travel to the PDM engine inside a PdmHandshakeData envelope.
 * The handshake task wraps each outgoing packet as a DIALOG_PACKET operation and hands its bytes
 * to PdmExecutive. It then copies the reply bytes back, parses them into m_pdmHandshakeData, and
 * refreshes m_dialogData when the reply carries a dialog. When the task ends, _endTask runs on the
 * event dispatch thread and processes the stored reply. It does this either directly or, for
 * thread-end tasks, inside a LongTask shown behind a progress dialog. m_pdmHandshakeData is the
 * state shared between the task and _endTask.
 */
package ui.pdm.view.dlg;

import javax.swing.SwingUtilities;

import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.generic.dlg.HGenericDialog;
import ui.generic.protobuf.HGenericGui;
import ui.generic.task.HGenericDialogHandshakeTask;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.protobuf.PDM;
import ui.pdm.util.PdmUtils;
import ui.utils.HSystem;
import ui.views.BaseTab;

public class PdmGenericDialog extends HGenericDialog {

    private BaseTab m_baseTab;
    private PDM.PdmHandshakeData m_pdmHandshakeData;


	
	//**********************************************************************
    // PUBLIC
    //**********************************************************************

	public PdmGenericDialog(BaseTab baseTab, HGenericGui.GenericDialog genericDialogData) {
		super(baseTab.getTopLevelFrame(), genericDialogData);
		m_baseTab = baseTab;
		
		init();
	}
	
    @Override
    protected HGenericDialogHandshakeTask createGenericHandshakeTask(HGenericGui.GenericDialogPacket packetData, String packetType, boolean isRequiresGuiUpdate, boolean isThreadEndTask) {
    	HGenericDialogHandshakeTask task = new HGenericDialogHandshakeTask(packetData, packetType, isRequiresGuiUpdate, isThreadEndTask, this) {
    		@Override
    		protected void buildProtobufMessageFromByteArray(byte[] retBuf, int len) {
    			try {
    				// A parse failure is only logged. The field then keeps its previous value,
    				// which is null if no reply was parsed before, and _endTask processes that
    				// value.
    				PdmGenericDialog.this.m_pdmHandshakeData = PdmUtils.buildHandshakeDataFromByteArray(retBuf, len);
    				if (PdmGenericDialog.this.m_pdmHandshakeData.hasGenericDialog()) {
    					m_dialogData = PdmGenericDialog.this.m_pdmHandshakeData.getGenericDialog().getDialog();
    				}
    			}
    			catch (Exception e) {
    				HSystem.debug(e);
    			}
    		}
    		
    		@Override
    		protected int getProtobufMessageSize() {
    			// The outgoing message reaches the executive only through this call.
    			// getProtobufMessageByteArray passes only a buffer and its length, so it can only
    			// read back what the executive holds from this exchange.
    			PDM.PdmHandshakeData handshakeData = _exportOutgoingProtobuf();
    			byte[] inBytes = handshakeData.toByteArray();
    			return PdmExecutive.sharedInstance().getHandshakeDataSize(inBytes, inBytes.length);
    		}
    		
    		@Override
    		protected void getProtobufMessageByteArray(byte[] inBytes, int inLen) {
    			PdmExecutive.sharedInstance().getHandshakeDataByteArray(inBytes, inLen);
    		}
    		
    		private PDM.PdmHandshakeData _exportOutgoingProtobuf() {
    			PDM.PdmHandshakeData.Builder handshakeDataBuilder = PdmUtils.generateOutgoingToEngineProtobufBuilder(PDM.PdmOperationData.OperationType.DIALOG_PACKET);
    			// The dialog packet is merged into the envelope's packet builder, so the engine
    			// receives it alongside the operation data that
    			// generateOutgoingToEngineProtobufBuilder sets.
    			handshakeDataBuilder.getGenericDialogPacketBuilder().getPacketBuilder().mergeFrom(m_packetData);
    			return handshakeDataBuilder.build();
    		}
    		
    		@Override
    		public void endTask(int retCode) {
    			// finish on the event dispatch thread
    			SwingUtilities.invokeLater( () -> PdmGenericDialog.this._endTask(m_dialog, isThreadEndTask, isRequiresGuiUpdate()) );
    		}
    	};
    
    	return task;
    }
    
    private void _endTask(HGenericDialog dialog, boolean isThreadEndTask, boolean isRequiresGuiUpdate) {
		// The direct path passes isRequiresGuiUpdate to processIncomingFromEngineProtobuf; the
		// LongTask path calls the three-argument overload without it.
		if (!isThreadEndTask) {
			// process the message in main thread
			PdmUtils.processIncomingFromEngineProtobuf(m_baseTab, m_pdmHandshakeData, true, isRequiresGuiUpdate);
			return;
		}

		// process the message in a LongTask behind a progress dialog
		LongTask task = new LongTask() {
			@Override
			public String getTaskTitle()				{ return dialog.getTitle(); }
			@Override
			public String getTaskInitialMessage()		{ return dialog.getTitle(); }
			@Override
			public boolean canCancelTask()				{ return false; }
			@Override
			public void runTask() throws CommandFailedException {
				// Exceptions from work off the event dispatch thread are ignored while the reply
				// is processed in the background. endTask resets the flag afterwards.
				HSystem.setIgnoreNonEDTThreadException(true);
				PdmUtils.processIncomingFromEngineProtobuf(PdmGenericDialog.this.m_baseTab, PdmGenericDialog.this.m_pdmHandshakeData, true);
			}
			@Override
			public void endTask(int retCode) {
				HSystem.setIgnoreNonEDTThreadException(false);
			}

			@Override
			public boolean isIndeterminate() { return true; }
			@Override
			public boolean showProgressBarImmediately() {return true;}
		};
		ProgressDialog pd = new ProgressDialog(m_baseTab.getTopLevelFrame(), task, false, false);
		pd.startLongTask();
    }
    
}
