package ui.frank.report.run.profilesummary;

// SKELETON-H13
public class ProfileNocHelper {
	public enum ChartType { API_CALLS, BAR, CU_STALL_EXEC, CU_UTIL, DDR, DPU, FAN_SPEED, KERNEL_EXEC, LINE, PIE, POWER, SINGLE_CHANNEL, STACKED_BAR, TEMPERATURE, TOGGLE_RATE, TRANSFER_RATE, XY }
}
