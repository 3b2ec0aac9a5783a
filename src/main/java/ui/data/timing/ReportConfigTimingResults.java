/*
 * Exposes one native timing-report configuration result through read-only accessors and a save
 * call, each passing the stored native pointer and an index to the timingi bridge. The header,
 * setting and corner lists are indexed separately, and each list's count method bounds its own
 * index. The NameValuePairsProvider methods expose only the header list, so a generic name/value
 * consumer iterating from 0 to getEntryCount() - 1 gets header names paired with header values.
 */
package ui.data.timing;

import ui.data.common.ThinWrapper;

public class ReportConfigTimingResults extends ThinWrapper implements NameValuePairsProvider {

	public ReportConfigTimingResults(long cPtr) {
		super(cPtr);
	}

	@Override
	public int getEntryCount() {
		return headerCount();
	}

	@Override
	public String getEntryName(int entryIndex) {
		return headerName(entryIndex);
	}

	@Override
	public String getEntryValue(int entryIndex) {
		return headerVal(entryIndex);
	}

	public boolean hasHeader() {
		return timingi.RConfigTiming_hasHeader(m_cPtr);
	}

	public int headerCount() {
		return timingi.RConfigTiming_headerCount(m_cPtr);
	}

	public String headerName(int headerIndex) {
		return timingi.RConfigTiming_headerName(m_cPtr, headerIndex);
	}

	public String headerVal(int headerIndex) {
		return timingi.RConfigTiming_headerVal(m_cPtr, headerIndex);
	}

	public int settingsCount() {
		return timingi.RConfigTiming_settingCount(m_cPtr);
	}

	public String settingName(int settingIndex) {
		return timingi.RConfigTiming_settingName(m_cPtr, settingIndex);
	}

	public String settingValue(int settingIndex) {
		return timingi.RConfigTiming_settingVal(m_cPtr, settingIndex);
	}

	public boolean multiCorner() {
		return timingi.RConfigTiming_multiCorner(m_cPtr);
	}

	public int cornerCount() {
		return timingi.RConfigTiming_cornerCount(m_cPtr);
	}

	public String cornerName(int cornerIndex) {
		return timingi.RConfigTiming_cornerName(m_cPtr, cornerIndex);
	}

	/**
	 * Both corner path accessors return the native value as a String, not a number.
	 */
	public String cornerMaxPaths(int cornerIndex) {
		return timingi.RConfigTiming_cornerMaxPA(m_cPtr, cornerIndex);
	}

	public String cornerMinPaths(int cornerIndex) {
		return timingi.RConfigTiming_cornerMinPA(m_cPtr, cornerIndex);
	}

	public void saveResults(String reportFileName) {
		timingi.RConfigTiming_saveResults(m_cPtr, reportFileName);
	}
}
