package ui.utils.swing.navigablereport;

import ui.utils.HSystem;

/**
 * This groups a section name with an optional item count for the section that is represented by a node in the report tree, and a
 * section display name.
 * <p>
 * The optional item count value generally represents the item count for the section the node represents.
 * <p>
 * A section display name provides the name to actually display for the section.
 * 
 */
public class ReportSectionInfo {
	/** Name of report section this node represents. */
	protected String m_sectionName;

	/** Name to display for the section. */
	protected String m_displayName;

	/**
	 * Number of items in the report section this node represents if the section this node represents contains items that can be counted.
	 * <p>
	 * If null or negative, then not used by the item count display code.
	 */
	protected Long m_itemCount;

	/**
	 * Constructor.
	 * 
	 * @param sectionName
	 *            - name of report section to handle
	 * @param displayName
	 *            - name to display for the section
	 * @param itemCount
	 *            - optional item count
	 */
	public ReportSectionInfo(String sectionName, String displayName, Integer itemCount) {
		setSectionName(sectionName);
		setDisplayName(displayName);
		setSectionItemCount(itemCount);
	}

	/** This is a convenience constructor will default displayName to be the same as sectionName. */
	public ReportSectionInfo(String sectionName, Integer itemCount) {
		// The display name defaults to the section name, so finding by section name and by display
		// name give the same node until the display name is changed.
		this(sectionName, sectionName, itemCount);
	}

	/** This is a convenience constructor will default itemCount to null and displayName to be the same as sectionName. */
	public ReportSectionInfo(String sectionName) {
		this(sectionName, sectionName, null);
	}

	/** This is a convenience constructor will default itemCount to null. */
	public ReportSectionInfo(String sectionName, String displayName) {
		this(sectionName, displayName, null);
	}

	/*********************************************************************************************
	 * Various stuff
	 ********************************************************************************************/

	/** Flag on whether item count for this node is valid or not. */
	public boolean isItemCountValid() {
		// Null and negative counts are both invalid; the setters reject negatives, so only null is
		// usually seen here.
		return (m_itemCount != null && m_itemCount >= 0);
	}

	/**
	 * Get the section item count associated with this node.
	 * <p>
	 * This is the count of items in the section this node represents, and may be null if not applicable.
	 * 
	 * @return Long sectionItemCount
	 */
	public Long getSectionItemCount() {
		return m_itemCount;
	}

	public void setSectionItemCount(Integer itemCount) {
		if (itemCount != null && itemCount < 0) {
			// Whether this stops the assignment depends on HSystem.throwException; if it returns,
			// the negative value is still stored.
			HSystem.throwException("Negative itemCount for ReportSectionInfo");
		}
		// The Integer is widened to Long so both setters share one stored type.
		this.m_itemCount = itemCount != null ? itemCount.longValue() : null;
	}

	public void setSectionItemCount(Long itemCount) {
		if (itemCount != null && itemCount < 0) {
			HSystem.throwException("Negative itemCount for ReportSectionInfo");
		}

		// A null count is allowed and marks the count as not applicable.
		this.m_itemCount = itemCount;
	}

	/**
	 * Get section name for this node
	 * 
	 * @return null if not set
	 */
	public String getSectionName() {
		return m_sectionName;
	}

	public void setSectionName(String sectionName) {
		this.m_sectionName = sectionName;
	}

	/**
	 * Get section display name for this node
	 * 
	 * @return null if not set
	 */
	public String getDisplayName() {
		return m_displayName;
	}

	public void setDisplayName(String displayName) {
		this.m_displayName = displayName;
	}

}
