package ui.views.labtools.dashboard;

import com.jidesoft.dashboard.SingleDashboardHolder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JComponent;

import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.HTitledPanel;

public class LabtoolsSingleDashboardHolder extends SingleDashboardHolder
{
    private boolean m_isAdjustingColumns = false;

    public LabtoolsSingleDashboardHolder(String key)
    {
        super(key);
    }

    /**
     * Lays out this holder as a single fixed column showing the component from createPanels()
     * instead of rearrangeable gadgets.
     */
    protected void noCollapsiblePanels() 
    {
        // Single column with dragging and rearranging off, so the holder shows just the component
        // from createPanels().
        setColumnCount(1);
        setColumnResizable(false);
        getGadgetManager().setAllowDragBetweenDashboard(false);
        getGadgetManager().setRearrangable(false);
        // Replaces the dashboard layout with BorderLayout so that component fills the holder.
        setLayout(new BorderLayout());
        setBorder(SwingUtils.createEmptyBorder());
        add(createPanels(), BorderLayout.CENTER);
    }

    /**
     * Returns an empty panel; subclasses override to supply the real content.
     */
    protected Component createPanels() 
    {
       return new HPanel();
    }
    
    /**
     * Gets the proper component with border + titled panel for a given panel and a title
     * @param title
     * @param comp
     * @return
     */
    protected Component getTitledPanel(String title, JComponent comp)
    {
        HTitledPanel panel = new HTitledPanel(title, comp, false, false);
        panel.setBorder(HBorderUtils.createScrollPaneBorder());
        return panel;
    }

    public void setIsAdjustingColumns(boolean val)
    {
        m_isAdjustingColumns = val;
    }

    @Override
    protected void initDashboard()
    {
        super.initDashboard();
        // The dashboard background colour is applied only when the upgraded look and feel is off.
        if (!HSystem.upgradeLookAndFeel())
        {
            setBackground(HColorUtils.getSyntheticaDashboardBackground());
        }
    }

    /**
     * Overrides to allow column to be resizable. 
     */
    @Override
    public boolean isColumnResizable() 
    {
       // Always true, regardless of setColumnResizable(false) in noCollapsiblePanels().
       return true;
    }

    @Override
    public Insets getInsets()
    {
        // No bottom inset, so content runs to the lower edge; the other three sides get 9 pixels.
        return new Insets(9, 9, 0, 9);
    }

}
