package ui.data.labtools.hbm;

/**
 * Hbm max sample count listener
 */
public interface HbmMaxSampleCountListener {
	/**
	 * Called only when the value actually changes.
	 */
	void updateMaxDisplaySampleCount(int maxCount);
}
