package ui.frank.report.build.aie.aiearray;

import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieCoordInfo;
import ui.frank.model.aiengine.AieCoreSite;
import ui.frank.model.aiengine.AieCtrlSite;
import ui.frank.model.aiengine.AieDMASite;
import ui.frank.model.aiengine.AieFifoSite;
import ui.frank.model.aiengine.AieMemoryBankColSite;
import ui.frank.model.aiengine.AieStreamSwitchSite;
import ui.frmwork.UserPreferences;
import ui.frmwork.UserPreferences.Type;

/**
 * Model for AIE array editor. 
 * This is a wrapper class over solution to query visibility preferences.
 */
public class AieArrayEditorCoordModel extends AieArrayCoordModel {
	
	/**
	 * The solution is kept by the superclass as m_sol and is read on every site query.
	 */
	public AieArrayEditorCoordModel(AieCompilerSolution sol) {
		super(sol);
	}

	/**
	 * Defaults to true when the preference has never been set.
	 */
	public boolean isShowPortToBufferConnection() {
		return UserPreferences.sharedInstance().getPreference("FRANK_AIE_SHOW_PORT_TO_BUFFER_CONNECTION", true);
	}

	/*
	 * Core display and style preferences
	 */
	@Override
	public boolean isShowCore(AieCoreSite site) {
		boolean isUsed = m_sol.isCoreSiteUsed(site);
		return UserPreferences.sharedInstance().isShow(isUsed ? Type.AIE_ARRAY_USED_CORE : Type.AIE_ARRAY_CORE);
	}
	
	/*
	 * Memory bank display preferences (includes style as well)
	 */
	@Override
	public boolean isShowMemoryBanks(AieMemoryBankColSite site) {
		boolean isUsed = m_sol.isMemoryBankUsed(site);
		return UserPreferences.sharedInstance().isShow(isUsed ? Type.AIE_ARRAY_USED_MEMORY : Type.AIE_ARRAY_MEMORY);
	}

    /**
     * Uses the plain memory preference for every site, whether used or not.
     */
    @Override
	public boolean isShowMemTileBanks(AieMemoryBankColSite site) {
    	return UserPreferences.sharedInstance().isShow(Type.AIE_ARRAY_MEMORY);
    }

	/*
	 * DMA display preferences (includes style as well)
	 */
	@Override
	public boolean isShowDMA(AieDMASite site) {
		boolean isUsed = m_sol.isDMASiteUsed(site);
		return UserPreferences.sharedInstance().isShow(isUsed ? Type.AIE_ARRAY_USED_DMA : Type.AIE_ARRAY_DMA);
	}

	/*
	 * Control display preferences (includes style)
	 */
	@Override
	public boolean isShowCtrl(AieCtrlSite site) {
		boolean isUsed = m_sol.isCtrlSiteUsed(site);
		return UserPreferences.sharedInstance().isShow(isUsed ? Type.AIE_ARRAY_USED_CTRL : Type.AIE_ARRAY_CTRL);
	}

	/*
	 * Trace display preferences (includes style)
	 */
	@Override
	public boolean isShowTrace(AieCoordInfo site) {
		boolean isUsed = m_sol.isTraceSiteUsed(site);
		return UserPreferences.sharedInstance().isShow(isUsed ? Type.AIE_ARRAY_USED_TRACE : Type.AIE_ARRAY_TRACE);
	}	
	
	/*
	 * Fifo display and style preferences
	 */
	@Override
	public boolean isShowFifo (AieFifoSite c) {
		boolean isUsed = m_sol.isFifoSiteUsed(c);
		return UserPreferences.sharedInstance().isShow(isUsed ? Type.AIE_ARRAY_USED_FIFO : Type.AIE_ARRAY_FIFO);
	}
			
	/*
	 * StreamSwitch display and style preferences
	 */
	@Override
	public boolean isShowStreamSwitch (AieStreamSwitchSite c) {
		boolean isUsed = m_sol.isStreamSwitchUsed(c);
		return UserPreferences.sharedInstance().isShow(isUsed ? Type.AIE_ARRAY_USED_STREAM_SWITCH : Type.AIE_ARRAY_STREAM_SWITCH);
	}

	
	/*
	 * AIE function display and style preferences
	 */
	@Override
	public boolean isShowAieFunction () {
		return UserPreferences.sharedInstance().isShow(Type.AIE_ARRAY_FUNCTION);
	}
	
	/*
	 * AIE plfunction display and style preferences
	 */
	public boolean isShowAiePLFunction () {
		return UserPreferences.sharedInstance().isShow(Type.AIE_ARRAY_PL_FUNCTION);
	}

	/*
	 * PLIO instance display preference
	 * 
	 */
	public boolean isShowPLIOInst() {
		return UserPreferences.sharedInstance().isShow(Type.AIE_ARRAY_PL_IO);
	}

	/*
	 * DMA Instance display preference
	 * 
	 */
	@Override
	public boolean isShowDMAInst() {
		return UserPreferences.sharedInstance().isShow(Type.AIE_ARRAY_DMA_INSTANCE);
	}


	/*
	 * Control Instance display preference
	 * 
	 */
	@Override
	public boolean isShowControlInst() {
		return UserPreferences.sharedInstance().isShow(Type.AIE_ARRAY_CTRL_INSTANCE);
	}

	
	/*
	 * Reserved mem display preference
	 * 
	 */
	public boolean isShowReservedMem() {
		return UserPreferences.sharedInstance().isShow(Type.AIE_ARRAY_RESERVED_BUFFER);
	}
	
	/*
	 * DMA FIFO mem display preference
	 * 
	 */
	public boolean isShowDmaFifo() {
		return UserPreferences.sharedInstance().isShow(Type.AIE_ARRAY_FIFO_BUFFER);
	}

	
	/*
	 * RTP mem display preference
	 * 
	 */
	public boolean isShowRTPBuf() {
		return UserPreferences.sharedInstance().isShow(Type.AIE_ARRAY_RTP_BUFFER);
	}

	
	/*
	 * LUT display preference
	 * 
	 */
	public boolean isShowLUTBuf() {
		return UserPreferences.sharedInstance().isShow(Type.AIE_ARRAY_LUT_BUFFER);
	}

	
	/*
	 * Window mem display preference
	 * 
	 */
	public boolean isShowWindowBuf() {
		return UserPreferences.sharedInstance().isShow(Type.AIE_ARRAY_BUFFER);
	}
	
	
	/*
	 * Cascade net display preference
	 * 
	 */
	public boolean isShowCascadeNet() {
		return UserPreferences.sharedInstance().isShow(Type.AIE_ARRAY_CASCADE_NET);
	}

	
	/*
	 * Broadcast net display preference
	 * 
	 */
	public boolean isShowBroadcastNet() {
		return UserPreferences.sharedInstance().isShow(Type.AIE_ARRAY_BROADCAST_NET);
	}

	
	/*
	 * Packet net display preference
	 * 
	 */
	public boolean isShowPacketNet() {
		return UserPreferences.sharedInstance().isShow(Type.AIE_ARRAY_PACKET_NET);
	}
	
	
	/*
	 * Trace net display preference
	 * 
	 */
    public boolean isShowTraceNet() {
    	return UserPreferences.sharedInstance().isShow(Type.AIE_ARRAY_TRACE_NET);
    }
    
    
	/*
	 * Window net display preference
	 * 
	 */
    @Override
	public boolean isShowWindowNet() {
    	return UserPreferences.sharedInstance().isShow(Type.AIE_ARRAY_WINDOW_NET) &&
    		UserPreferences.sharedInstance().getPreference("FRANK_AIE_SHOW_PORT_TO_BUFFER_CONNECTION", true);
    }
	
	
	/*
	 * Stream net display preference
	 * 
	 */
    public boolean isShowStreamNet() {
    	return UserPreferences.sharedInstance().isShow(Type.AIE_ARRAY_NET);
    }
    
    
	/*
	 * PL display and style preference
	 * 
	 */
	@Override
	public boolean isShowPL() {
		boolean isUsed = m_sol.getPLAssignedInstances().size() > 0;
		return UserPreferences.sharedInstance().isShow(isUsed ? Type.AIE_ARRAY_USED_PL : Type.AIE_ARRAY_PL);
	}

}
