/*
 * Memory block tied to one SLR, whose index in that SLR's DDR list sets its vertical slot beside
 * the SLR; its width is a fixed 2300.
 */
package ui.frank.report.build.deviceMap.model;

import ui.frank.model.systemdiagram.Memory;
import ui.frmwork.UserPreferences;

public class DeviceDDR extends DeviceMemory {
	public static final int WIDTH = 2300;
	private final DeviceSLR m_slr;
	private final int m_idx;
	
	public DeviceDDR(Memory memory,DeviceSLR slr,int idx) {
		super(memory);
		m_slr = slr;
		m_idx = idx;
	}
	
	/**
	 * Used and unused memories map to different preference types.
	 */
	@Override
	UserPreferences.Type getUserPreferenceType() { 
		return  (m_memory.isUsed()) ? 
				UserPreferences.Type.FRANK_DEVICE_USED_DDR : UserPreferences.Type.FRANK_DEVICE_UNUSED_DDR;
	}

	public int getIdx() { return m_idx; }
	public DeviceSLR getSLR() { return m_slr; }
	
	public int getWidth() { return WIDTH; }
}
