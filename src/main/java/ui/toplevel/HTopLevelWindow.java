package ui.toplevel;

import com.jidesoft.action.DockableBarManager;
import com.jidesoft.docking.DockingManager;

import java.util.ArrayList;

import javax.swing.JFrame;

import ui.utils.jide.HStatusBar;
import ui.views.BaseTab;
import ui.views.texteditor.ICodeView;

/**
 * An interface for the top-level application.
 */
public interface HTopLevelWindow
{	
    /**
     * Updates everything GUI related.
     */
    public void updateGUI();
    
    /**
     * Updates menu items, toolbar items, and the status bar.
     */
    public void updateMenusAndToolBar();
    
    /**
     * Updates toolbar items.
     */
    public void updateToolBar();
    
    /**
     * Updates status message in the status bar.
     */
    public void updateStatusBar();
    
    /**
     * @return the HStatusBar.
     */
    public HStatusBar getStatusBar();
    
    /**
     * @return the active base tab, or null if there isn't one.
     */
    public BaseTab getActiveBaseTab();
    
    /**
     * @return The Jide DockingManager for this application, or null if there isn't one.
     */
    public DockingManager getDockingManager();

    /**
     * @return The Jide DockableBarManager for this application, or null if there isn't one.
     */
    public DockableBarManager getDockableBarManager();

    /**
     * @return all code views in the workspace (active base tab..) that
     * 	are considered currently active.
     */
    public ArrayList<ICodeView> getAllActiveCodeViews();
        
    /**
     * The top-level frame, used for glass-pane cursor changes.
     */
    public JFrame getFrame();
    
    
}
