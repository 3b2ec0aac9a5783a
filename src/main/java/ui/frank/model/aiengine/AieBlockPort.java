package ui.frank.model.aiengine;

// SKELETON-H13
public class AieBlockPort {
	public enum PortDirection { IN, INOUT, OUT }
	public enum PortType { CASCADE, CLOCK, GT_OUTCLK, GT_USRCLK, INTERRUPT, LUT, MEM, PKTSTREAM, RESET, RTP, UNDEF }
}
