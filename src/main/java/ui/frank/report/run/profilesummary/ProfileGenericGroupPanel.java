/*
 * Builds one multi-table section that holds one ProfileGenericTablePanel per generic table in the
 * list it is given. The constructor stores the summary and the list before calling finishLoading,
 * and addTables turns each table into its own panel under the GENERIC section type.
 */
package ui.frank.report.run.profilesummary;

import java.util.List;

import ui.data.vitis.protobuf.Profile;

/**
 * Represents a Generic Group section panel
 * 
 */
public class ProfileGenericGroupPanel extends ProfileMultiTablePanel {

    List<Profile.GenericTable> m_genericTables;

    /**
     * Constructor
     * 
     * @param summary
     * @param genericTables
     */
    public ProfileGenericGroupPanel(Profile.ProfileSummary summary, List<Profile.GenericTable> genericTables) {
        super(summary, ProfileInfo.SectionType.GENERIC_GROUP);
        m_summary = summary;
        m_genericTables = genericTables;
        // Both fields are assigned first, so anything finishLoading triggers sees the tables.
        finishLoading();
    }

    /**
     * Determines how each multi table panel adds its tables
     */
    @Override
    void addTables() {
        // A null list adds no tables and leaves the section empty.
        if (m_genericTables == null) {
            return;
        }

        for (Profile.GenericTable genericTable : m_genericTables) {
            ProfileGenericTablePanel tablePanel = new ProfileGenericTablePanel(m_summary, genericTable);
            // Each child is registered as GENERIC even though this panel is a GENERIC_GROUP
            // section.
            setUpTablePanel(ProfileInfo.SectionType.GENERIC, tablePanel);
        }
    }

    @Override
    protected boolean isLazyLoad() {
        // Reports true to the base class.
        return true;
    }

}
