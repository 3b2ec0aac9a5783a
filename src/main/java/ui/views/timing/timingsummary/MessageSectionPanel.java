/*
 * Shows a plain text message as a report section: the message is stored, loading is finished, and
 * the panel builds a padded, scrollable multi-line text view of it.
 */
package ui.views.timing.timingsummary;

import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.ScrollPaneConstants;

import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.views.FloorplanTab;

public class MessageSectionPanel extends ReportSectionPanel {

    private String m_message;

    public MessageSectionPanel(FloorplanTab tab, String sectionName,
                               String message) {
        super(tab, sectionName, true);
        // Stored before finishLoading is called; buildPanel reads it.
        m_message = message;
        finishLoading();
    }

    @Override
    protected Component buildPanel() {
        HScrollablePanel topPanel = new HScrollablePanel();

        topPanel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));
        JideScrollPane scrollPane = new JideScrollPane(topPanel,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED) {
            @Override
            public String getName() {

                // Names the scroll pane after the section, e.g. Notes_scrollPane.
                return MessageSectionPanel.this.getSectionName() + "_scrollPane";
            }
        };
        topPanel.removeAll();
        // A missing or invalid message yields no component at all, though the scroll pane was
        // already created.
        if (!Strings.isValid(m_message)) {
            return null;
        }
        // A white background is forced only when the upgraded look and feel is off.
        if (!HSystem.upgradeLookAndFeel()) {
            topPanel.setBackground(Color.WHITE);
        }
        topPanel.setLayout(new BorderLayout());
        HMultilinePanel textPanel = new HMultilinePanel(m_message);
        topPanel.add(textPanel, BorderLayout.CENTER);
        return scrollPane;
    }
}
