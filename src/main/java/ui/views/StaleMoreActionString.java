/*
 * Builds a scrollable panel that lists each given string beside a warning icon. When at least one
 * string is present, it also makes a StaleAction whose listener opens that panel in a popup
 * anchored to the clicked component. The panel is built once in the constructor and shared by
 * every later click. getAction returns null when the input is null or empty.
 */
package ui.views;

import com.jidesoft.swing.JideScrollPane;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JScrollPane;

import ui.data.common.collection.StringVector;
import ui.dlg.common.gridpanel.GridPanel;
import ui.icon.HIcon;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HMultilinePanel;
import ui.views.task.PlanAheadTab;

/**
 * Present a larger view window for longer string data.
 *
 */
public class StaleMoreActionString
{
    private static final Icon             ICON           = HIcon.MILD_WARNING.getSmallIcon();
    private              StaleAction      m_action;
    private              JideScrollPane   m_scpane;
    private              String           m_title;
    private              int              m_gridy;

    public StaleMoreActionString(StringVector strings, final PlanAheadTab tab,
                                 final String title)
    {
        // A null vector leaves every field null, so getAction returns null.
        if (strings == null)
            return;

        m_title = title;
        GridPanel content = new GridPanel(false, new Insets(3, 5, 0, 3));
        content.setBorder(SwingUtils.createEmptyBorder(0, 0, 3, 0));
        content.setOpaque(false);
        m_scpane = new JideScrollPane(content,
                                                       JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                       JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        m_scpane.getViewport().setOpaque(false);
        m_scpane.setOpaque(false);
        m_scpane.setBorder(SwingUtils.createEmptyBorder());
        // Sets the popup viewport to a scaled 500 by 250 however many rows there are; rows beyond
        // that are reached through the scroll bars.
        m_scpane.setPreferredSize(SwingUtils.scaleSize(500, 250));

        m_gridy = 0;
        boolean showMore = false;

        if (strings.size() > 0)
        {
            for (String s : strings.createIter())
            {
                // Set only when the iterator yields a string, so an empty vector also leaves
                // m_action null.
                showMore = true;
                // Each row puts a textless icon label in column 0 and the string in column 1; the
                // post-increment below moves to the next row, e.g. three strings fill rows 0, 1
                // and 2.
                content.createLabel(0, m_gridy, "", ICON, false);
                HMultilinePanel strLabel = new HMultilinePanel(s);
                strLabel.setSize(470, 250);
                content.addComponent(1, m_gridy++, strLabel, true);
            }
        }

        if (showMore)
        {
            String viewerCaption = "Out of Date Details";
            m_action = new StaleAction("more info", new StaleActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // m_title is read at click time, e.g. title "Timing" gives the popup caption
                    // "Timing Due to".
                    String lbl = m_title + " Due to";
                    HPopup p = new HPopup(lbl, (Component)e.getSource(), m_scpane);
                    p.show();
                    p.cleanup();
                }
            }, PAResourceQtoS.StaleMoreActionString_OUT_OF_DATE_DETAILS);
        }
    }

    public StaleAction getAction()
    {
        return m_action;
    }
}
