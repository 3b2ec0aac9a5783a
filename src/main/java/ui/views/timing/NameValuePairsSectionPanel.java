/*
 * Shows a report section as a two-column HTML table of name/value pairs inside a scroll pane.
 * buildPanel reads the pairs given to the constructor and lays out the table in one multiline
 * panel at the top, with glue below it. While building, it remembers the value of an entry whose
 * name starts with "Command", which getCommand then returns.
 */
package ui.views.timing;

import com.jidesoft.swing.JideScrollPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;

import ui.data.timing.NameValuePairsProvider;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.views.FloorplanTab;

public class NameValuePairsSectionPanel extends ReportSectionPanel
{
    private HScrollablePanel m_topPanel;
    protected HTitledPanel m_titledPanel;
    private NameValuePairsProvider m_pairs;
    private String m_command;

    public NameValuePairsSectionPanel(FloorplanTab tab, String sectionName, NameValuePairsProvider pairs)
    {
        super(tab, sectionName, true);
        m_pairs = pairs;
        this.finishLoading();
    }

    @Override
    protected Component buildPanel()
    {
        m_topPanel = new HScrollablePanel();
        m_topPanel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));
        JideScrollPane scrollPane = new JideScrollPane(m_topPanel, JideScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JideScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED)
        {
            @Override
            public String getName()
            {
                // The name is derived from the section name; for example, "General Information"
                // gives "General Information_scrollPane".
                return NameValuePairsSectionPanel.this.getSectionName() + "_scrollPane";
            }
        };

        m_topPanel.removeAll();

        // A null or empty provider returns the scroll pane with nothing in it, and getCommand
        // stays null.
        if (m_pairs != null && m_pairs.getEntryCount() > 0)
        {
            if (!HSystem.upgradeLookAndFeel())
            {
                // The white background is applied only when the upgraded look and feel is off.
                m_topPanel.setBackground(Color.WHITE);
            }

            m_topPanel.setLayout(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            int y = 0;
            final int count = m_pairs.getEntryCount();

            StringBuilder builder = new StringBuilder("<table>");
            for (int i = 0; i < count; i++)
            {
                // The ": " suffix does not affect the prefix test. If several names start with
                // "Command", the last one's value is kept.
                String name = m_pairs.getEntryName(i) + ": ";
                String value = m_pairs.getEntryValue(i);

                if (name.startsWith("Command"))
                {
                    m_command = value;
                }

                builder.append("<tr>");
                builder.append("<td><b>" + name + "</b></td>");
                builder.append("<td>" + value + "</td>");
                builder.append("</tr>");
            }
            builder.append("</table>");

            String text = count > 0 ? builder.toString() : null;
            HMultilinePanel textPanel = new HMultilinePanel(text);

            // Row 0 holds the table, stretched across the width. Row 1 holds vertical glue with
            // weighty 1.0, which takes up the spare height so the table stays at the top.
            SwingUtils.resetGridBagConstraints(c, 0, y++, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
            c.insets.set(0, 0, 0, 0);
            c.weightx = 1.0;
            m_topPanel.add(textPanel, c);

            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            c.weighty = 1.0;
            m_topPanel.add(Box.createVerticalGlue(), c);

            return scrollPane;
        }

        return scrollPane;
    }

    public String getCommand()
    {
        return m_command;
    }

    @Override
    public void cleanup()
    {
        // References are dropped before the base class cleanup runs.
        m_titledPanel = null;
        m_topPanel = null;
        super.cleanup();
    }
}
