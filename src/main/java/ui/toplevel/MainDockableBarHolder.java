package ui.toplevel;

import com.jidesoft.action.DefaultDockableBarManager;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HJideUtils;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tabbedpane.HTabbedPane;

/**
 * The base class of the main window which handles the docking mechanism of the MainWindow.
 */
public abstract class MainDockableBarHolder extends com.jidesoft.action.DockableBarHolderPanel implements HTopLevelWindow
{
	/**
	 * Layout format version given to the dockable bar manager.
	 */
	private static final short MAIN_WINDOW_LAYOUT_VERSION = 3;	
	private boolean m_loadingLayout = false;
	private boolean m_isShowLayoutExceptionMessage = true;

	public MainDockableBarHolder(javax.swing.RootPaneContainer container)
	{
		super(container);
	}

	/**
	 * This method is called in a subclass's constructor; mainly initializes a DockableBarHolder.
	 */
	protected void init()
	{
	    String layoutSubdir;
	    // Robot and StartIP GUI modes skip the layout directory; saveLayoutData and loadLayout
	    // also skip those modes.
	    if (!HSystem.isRobotMode() && !HSystem.isStartIPGuiMode())
	    {
	        layoutSubdir = this.getApplicationLayoutSubdir();
	        HJideUtils.initLayoutDirectory(this.getDockableBarManager(), layoutSubdir);
	    }

		getDockableBarManager().setVersion(MAIN_WINDOW_LAYOUT_VERSION);
		
		// Save the layout whenever the dockable bars are rearranged
		getDockableBarManager().addDockableBarsRearrangedListener(
			new com.jidesoft.action.event.DockableBarsRearrangedListener()
				{
					public void dockableBarsRearranged(com.jidesoft.action.event.DockableBarsRearrangedEvent e)
					{
						saveLayoutData();
					}
				});
		
		// We also want to take care of location/size changes
		addComponentListener(new ComponentListener()
				{
					public void componentHidden(ComponentEvent e) {}
					public void componentShown(ComponentEvent e) {}

					public void componentResized(ComponentEvent e) 
					{
						saveLayoutData();
					}
					
					public void componentMoved(ComponentEvent e)
					{
						saveLayoutData();
					}
				});

        // Robot mode gets a fixed minimum size
        if (HSystem.isRobotMode())
        	setMinimumSize(new Dimension(1000, 800));
        
        if (HSystem.isStartIPGuiMode())
        {
        	setSize(SwingUtils.scaleSize(700f), SwingUtils.scaleSize(550f));
        }
	}

	/**
	 * @return the menu manager; may be null (if there isn't one)!
	 */
	public abstract MainWinMenuMgr getMenuMgr();
	
	/**
	 * @return the toolbar manager.
	 */
	public abstract MainWinToolbarMgr getToolbarMgr();
	
	/**
	 * @return the toolbar; may be null (if there isn't one)!
	 */
	public abstract com.jidesoft.action.CommandBar getToolbar();
	
	/**
	 * This method is called to show text in the HStatusBar; allows a sub-class to do stuff before updating.
	 * @param mesg: The string to be shown in the HStatusBar.
	 */
	public abstract void displayStatus(String mesg);
	
	/**
	 * This method is called in init() to get a subdirectory to initialize a layout directory.
	 * @return the subdirectory, relative to the product layout directory.
	 */
	protected String getApplicationLayoutSubdir() { return "application"; }
	
	// Saves the layout data, including the window sizes/positions
	protected void saveLayoutData()
	{
	    // These modes never persist the layout.
	    if (HSystem.isRobotMode() || HSystem.isStartIPGuiMode())
	        return;
	    
	    // Container 3 is checked for null before saving.
	    if (getDockableBarManager() == null || getDockableBarManager().getDockableBarContainer(3) == null)
	        return;
	    
		try
		{
			// Skip saving while the window is hidden or too small
			if ( !isVisible() || getWidth() <= 100 || getHeight() <= 100 ) 
			{
				return;
			}
			
			String defaultLayoutPath = this.getDockableBarManager().getLayoutDirectory() + "default.layout";
			// A hidden default.layout file blocks saving; the user is told, and exception dialogs
			// are then turned off for good.
			if(HFileUtils.exists(defaultLayoutPath) && HFileUtils.isHidden(defaultLayoutPath))
			{
				String msg = "The default layout file '" + defaultLayoutPath + "' " + 
		          "and cannot be saved. Please 'unhide' the layout file.";
				if(m_isShowLayoutExceptionMessage)
					HOptionPane.showMessageDialog(this, msg, "Failed to Save Layout Data", JOptionPane.ERROR_MESSAGE);
				m_isShowLayoutExceptionMessage = false;
				return;
			}
			
			getDockableBarManager().saveLayoutData();
		}
		catch (RuntimeException exp)
		{
			HSystem.log("Error: Failed to save the layout data file: " + exp.getMessage(), false, true);
			// Show the error dialog only once
			if(m_isShowLayoutExceptionMessage)
			{	
				String msg = "Failed to save the layout data file: " + exp.getMessage();
				HOptionPane.showMessageDialog(this, msg, "Failed to Save Layout Data File", JOptionPane.ERROR_MESSAGE);
				m_isShowLayoutExceptionMessage = false;
			}
		}
	}

	public void loadLayout()
	{
		if (HSystem.isStartIPGuiMode())
			return;

		// Frame bounds and state come from the saved layout, so they must be set before loading.
		getDockableBarManager().setUseFrameBounds(true);
		getDockableBarManager().setUseFrameState(true);
		
		getDockableBarManager().beginLoadLayoutData();
		m_loadingLayout = true;
		
		Logger log = Logger.getLogger(DefaultDockableBarManager.class.getName());
		if (log != null) 
			log.setLevel(Level.OFF);
	
	    java.awt.Dimension dm = SwingUtils.scaleSize(1500,950);		
		
		// Default bounds used when no saved layout exists: 1500 by 950, scaled.
		getDockableBarManager().setInitBounds(new java.awt.Rectangle(0,0,dm.width,dm.height));

		
	    // Loaded twice in a row; keep both calls unless it is shown that one load is enough.
	    getDockableBarManager().loadLayoutData();
		getDockableBarManager().loadLayoutData();
		
		m_loadingLayout = false;
		
		// Restore an iconified frame to normal state
		if(getDockableBarManager().getRootPaneContainer() instanceof JFrame)
		{
			JFrame frame = (JFrame)(getDockableBarManager().getRootPaneContainer());
			if( frame.getState() == java.awt.Frame.ICONIFIED )
				frame.setState(java.awt.Frame.NORMAL);
		}	
		

	}
	
	/**
	 * With isForce it tries to make the file writable and reports the result; a file that does not
	 * exist counts as writable.
	 */
	private boolean isDefaultLayoutWritable( boolean isForce )
    {
        String layoutDir = getDockableBarManager().getLayoutDirectory();
        if ( !Strings.isValid( layoutDir ) ) return false;
        
        String layoutFileStr = layoutDir + "/default.layout";
        java.io.File layoutFile = new File(layoutFileStr);
        
        if ( !layoutFile.exists() ) return true;
        
        if ( HFileUtils.isWritable(layoutFile)) return true;
        
        if ( !isForce ) return false;
        
        try
        {
            HFileUtils.setFilePermissions(layoutFile, true, true, false);
        }
        catch( Exception ex ) { }
        
        return HFileUtils.isWritable(layoutFile);
        
    }

	public boolean isDead() { return false; }
	
	
	// Logs a select-tab robot command when a workspace tab is pressed
	public void initSTRTabbedPaneListener()
	{
		ArrayList<Component> components = 
			ComponentFinder.getAllDescendantsOfType(this, JideTabbedPane.class);

		for (Component comp : components) 
		{
			final JideTabbedPane tabbedPane = (JideTabbedPane)comp;
			
			// HTabbedPane instances are skipped, and only other JideTabbedPanes get this listener.
			if(tabbedPane instanceof HTabbedPane)
				continue;
			
			tabbedPane.addMouseListener( new MouseAdapter()
			{
				public void mousePressed(MouseEvent e) 
				{
					int tabIdx = tabbedPane.getTabAtLocation(e.getX(), e.getY());

					// Ignore presses outside any tab
					if(tabIdx == -1)
						return;
				
					// Focus is recorded before the tab command is logged, so replay follows the
					// same order.
					HSTRUtils.processFocusOwner();
					String cmd = HRobotUtils.generateSelectTabCommand(tabbedPane, e);
					HSTRUtils.log(HRobotUtils.construct(cmd, true));
				}
			} );
		}
	}
	
	/**
     * Utility method to set Wait cursor to Frame Glass Pane
     *
     */
	public void setWaitCursor()
	{ 
		SwingUtils.setWaitCursor(getFrame().getGlassPane());
		getFrame().getGlassPane().setVisible(true);
	}	
	
    /**
     * Utility method to set Default cursor to Frame Glass Pane
     *
     */
	public void setDefaultCursor()
	{
		SwingUtils.setDefaultCursor(getFrame().getGlassPane());
		getFrame().getGlassPane().setVisible(false);
		
	}
}
