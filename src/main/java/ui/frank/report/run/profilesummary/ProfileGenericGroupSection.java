package ui.frank.report.run.profilesummary;

import ui.data.vitis.protobuf.Profile;

/**
 * Represents a ProfileSummary section that may contain generic tables.
 *
 */
public class ProfileGenericGroupSection extends ProfileSection {

    private String m_genericSectionName = "";

    public ProfileGenericGroupSection(String genericSectionName, Profile.ProfileSummary summary) {
        super(ProfileInfo.SectionType.GENERIC_GROUP, summary);
        // The supplied name is used both as the section name and as the tree display name.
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
