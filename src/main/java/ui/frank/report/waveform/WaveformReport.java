package ui.frank.report.waveform;

// SKELETON-H13
public class WaveformReport {
}
