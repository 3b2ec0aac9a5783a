/*
 * A section panel for a generic group that collects generic tables into the shared m_data field as
 * a list and builds its visible content only when finishLoading is called. Tables are expected to
 * be added with addGenericTable before finishLoading runs.
 */
package ui.frank.report.run.profilesummary;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import ui.data.vitis.protobuf.Profile;
import ui.utils.swing.navigablereport.ISection;

/**
 * Section panel that contains a list of tables
 *
 */
public class ProfileGenericGroupSectionPanel extends ProfileSectionPanel {

    public ProfileGenericGroupSectionPanel(ISection section) {
        super(section);
        // Starts with an empty mutable list, so addGenericTable can cast m_data and append to it.
        m_data = new ArrayList<>();
    }

    public void addGenericTable(Profile.GenericTable genericTable) {
        // The raw cast holds only while m_data is still the list created in the constructor.
        List<Profile.GenericTable> tables = (List) m_data;
        tables.add(genericTable);
    }

    public List<Profile.GenericTable> getGenericTables() {
        return (List) m_data;
    }

    @Override
    protected void init() {
    }

    @Override
    public void finishLoading() {
        // Rebuilds the content container from the current m_data each time it is called.
        m_titledPanel.setContentContainer((Container) buildPanel());
    }

    @Override
    protected ProfileInfo.SectionType getSectionType() {
        return ProfileInfo.SectionType.GENERIC_GROUP;
    }
}
