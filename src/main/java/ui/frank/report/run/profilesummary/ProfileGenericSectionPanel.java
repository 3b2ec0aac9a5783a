/*
 * A section panel for one generic table that stores the data it is given and builds its content
 * immediately in the constructor, tagging itself with the GENERIC section type.
 */
package ui.frank.report.run.profilesummary;

import java.awt.Container;

import ui.utils.swing.navigablereport.ISection;

/**
 * Section panel that contains a Generic table
 * 
 */
public class ProfileGenericSectionPanel extends ProfileSectionPanel {

	public ProfileGenericSectionPanel(ISection section, Object userObject, Object data) {
		super(section, userObject);
		m_data = data;
		// Runs after m_data is assigned, so buildPanel sees this panel's data.
		m_titledPanel.setContentContainer((Container) buildPanel());
	}
	
	@Override
	protected void init() {
	}

	@Override
	protected ProfileInfo.SectionType getSectionType() {
		return ProfileInfo.SectionType.GENERIC;
	}
}
