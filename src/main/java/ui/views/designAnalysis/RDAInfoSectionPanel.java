package ui.views.designAnalysis;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.utils.Strings;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;

/**
 * Section of a design analysis report that has no table to show: it shows the report's message
 * why (e.g. that the design is not placed), or that the section has no data.
 */
public class RDAInfoSectionPanel extends RDAResultBasePanel {

    public RDAInfoSectionPanel(FloorplanTab fpTab, String sectionName, String displayName, RDAData result, String infoMessage) {
        super(fpTab, sectionName, displayName, result, infoMessage);
    }

    @Override
    protected Component buildPanel() {
        // A null or invalid message falls back to the generic text, so the label is never blank.
        String text = Strings.isValid(m_infoMessage) ? m_infoMessage : "No data is available for this section.";
        // The label renders HTML, where plain newlines do not break lines, so each one becomes
        // <br>.
        HLabel label = new HLabel("<html>" + text.replace("\n", "<br>") + "</html>");
        // Top alignment keeps short text at the top instead of centred in a tall panel.
        label.setVerticalAlignment(SwingConstants.TOP);
        label.setBorder(SwingUtils.createEmptyBorder(5, 5, 5, 5));
        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        panel.add(label, BorderLayout.CENTER);
        return panel;
    }
}
