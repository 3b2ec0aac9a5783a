package ui.views.task;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;

/**
 * Title bar above the views of a task: the name of the task's design and the project's part,
 * the tabs of the task's designs when it has several, and a button that closes the design.
 */
public class TaskBanner extends JPanel
{
    private final PlanAheadTab m_planAheadTab;
    private DesignTask m_task;
    private final JLabel m_titleLabel = new JLabel();
    private final JButton m_closeButton = new JButton("Close");
    private JComponent m_tabComponent;

    public TaskBanner(PlanAheadTab planAheadTab, DesignTask task)
    {
        super(new BorderLayout());
        m_planAheadTab = planAheadTab;
        m_task = task;
        setName("TaskBanner");
        // Theme colour and height are optional: when the look and feel defines none (null, or 0
        // from getInt), the panel keeps its defaults.
        Color bg = UIManager.getColor("HTaskTitle.active.background");
        if (bg != null)
        {
            setBackground(bg);
        }
        int height = UIManager.getInt("HTaskTitle.height");
        if (height > 0)
        {
            // Only the height is fixed; the width of 0 leaves the width to the parent's layout.
            setPreferredSize(new java.awt.Dimension(0, height));
        }
        m_titleLabel.setFont(m_titleLabel.getFont().deriveFont(Font.BOLD));
        m_titleLabel.setBorder(SwingUtils.createEmptyBorder(2, 6, 2, 6));
        add(m_titleLabel, BorderLayout.WEST);
        m_closeButton.setName("TaskBanner.close");
        m_closeButton.setToolTipText("Close the design");
        // The button closes whichever project tab is active when it is clicked, not one tied to
        // m_task.
        m_closeButton.addActionListener(e -> {
            ProjectTab tab = m_planAheadTab.getActiveProjectTab();
            if (tab != null)
            {
                tab.saveAndClose();
            }
        });
        add(m_closeButton, BorderLayout.EAST);
        // Run once here so the title and the close button reflect the task from the start.
        update();
    }

    public DesignTask getTask()
    {
        return m_task;
    }

    public void setTask(DesignTask task)
    {
        m_task = task;
        update();
    }

    /**
     * Shows the tabs of the task's designs in the banner, or removes them (null).
     */
    public void setTabComponent(JComponent tabComponent)
    {
        // BorderLayout.CENTER shows one component, but an old one left in the panel would stay a
        // child, so it is removed first.
        if (m_tabComponent != null)
        {
            remove(m_tabComponent);
        }
        m_tabComponent = tabComponent;
        if (tabComponent != null)
        {
            add(tabComponent, BorderLayout.CENTER);
        }
        // Needed after changing the children of a panel that may already be shown.
        revalidate();
        repaint();
    }

    /**
     * Shows the task's design name (upper case) and the project's part.
     */
    public void update()
    {
        // Example: design "top" with part "p1" shows "TOP - P1"; the part is appended only when
        // both names pass Strings.isValid.
        String title = m_task != null ? m_task.getDesignName() : "";
        ProjectTab tab = m_planAheadTab != null ? m_planAheadTab.getActiveProjectTab() : null;
        if (tab != null && Strings.isValid(tab.getPartNamePretty()) && Strings.isValid(title))
        {
            title += " - " + tab.getPartNamePretty();
        }
        // A null design name shows an empty title.
        m_titleLabel.setText(title != null ? title.toUpperCase() : "");
        updateButtons();
    }

    /**
     * The close button is there for tasks that have a design of their own to close.
     */
    public void updateButtons()
    {
        ProjectTab tab = m_planAheadTab != null ? m_planAheadTab.getActiveProjectTab() : null;
        boolean hasDesign = tab != null && tab.getDesign() != null && !tab.getDesign().isEmpty();
        // Hidden when the active tab has no design or an empty one, when there is no task, and for
        // NONE and PROJECT_MANAGER.
        m_closeButton.setVisible(hasDesign && m_task != null && m_task != DesignTask.NONE && m_task != DesignTask.PROJECT_MANAGER);
    }
}
