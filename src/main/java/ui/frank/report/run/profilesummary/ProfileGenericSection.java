package ui.frank.report.run.profilesummary;

import ui.data.vitis.protobuf.Profile;

/**
 * Represents a ProfileSummary section that may contain generic tables
 * 
 */
public class ProfileGenericSection extends ProfileSection {
	private String m_genericSectionName = "";
	
	public ProfileGenericSection(String genericSectionName, Profile.ProfileSummary summary) {
		super(ProfileInfo.SectionType.GENERIC, summary);
		// Name is used for both the section name and the leaf display name.
		m_genericSectionName = genericSectionName;
	}

	/**
	 * High level name
	 */
	@Override
	public String getSectionName() {
		return m_genericSectionName;
	}
	
	/**
	 * Leaf node name
	 */
	@Override
	public String getDisplayName() {
		return getSectionName();
	}
}
