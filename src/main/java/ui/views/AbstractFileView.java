/*
 * Shows a single file in an internal frame with a path bar and a stale-file banner, and keeps the
 * view in step with the file on disk. A file watcher and an optional polling worker both call
 * checkLastModified, which records the disk timestamp and raises m_needsRefresh when it changes.
 * updateStatus then either shows the banner with a Reload action or reloads and repaints.
 * addListeners must be called after getFile() can return the file, because it seeds the stored
 * timestamp. stopTimer, which cleanup also calls, tears both monitors down.
 */
package ui.views;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.frmwork.HSwingWorker;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.watch.HFileChangedWatcher;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.utils.time.HTimeUtils;
import ui.views.workspace.ProjectWorkspace;

public abstract class AbstractFileView extends HInternalFrame
{
    public AbstractFileView(View v, BaseTab tab, boolean canRefresh)
    {
	this(v, tab, canRefresh, true);
    }
    
    /**
     * The banner is always created here, so hasStaleBanner is true for any constructed view. It
     * starts hidden until updateStatus finds a change it cannot refresh by itself.
     */
    public AbstractFileView(View v, BaseTab tab, boolean canRefresh, boolean checkModified)
    {
        super(v, tab);
        m_canRefresh = canRefresh;
        m_checkModified = checkModified;
        m_staleBanner = new StaleBanner(false );
        if (HSystem.isFrankMode())
        {
            Color c = new Color(237,237,237);
            m_staleBanner.setBackground(c,c,true);
            m_staleBanner.m_infoIcon.setIcon(HIcon.FRANK_STALE.getIcon());
        }

        m_staleBanner.setVisible(false);
    }

    public Component getStaleBanner()
    {
	return m_staleBanner;
    }
    
    public boolean hasStaleBanner()
    {
	return m_staleBanner != null;
    }
    
    /**
     * Hides the banner after reloading, so a second call does nothing until updateStatus shows the
     * banner again.
     */
    public void refreshIfStale()
    {
	if (m_staleBanner != null && m_staleBanner.isVisible())
	{
	    reLoad();
	    m_staleBanner.setVisible(false);
	}
    }

    
    /**
     * The path is red when there is no file or it is gone. Otherwise it takes the read-only color
     * under the upgraded look and feel, and black or read-only color by isEditable in the old one.
     * It reads m_pathField and m_readOnlyLabel, so both must exist before it runs.
     */
    protected void updateLabel()
    {
        Color staleColor = HColorUtils.getReadOnlyColor();
        boolean exists = (getFile() != null && getFile().exists());
        
        if (!exists)
            m_pathField.setForeground(Color.red);
        else
            if (HSystem.upgradeLookAndFeel())
                m_pathField.setForeground(staleColor);
            else
                m_pathField.setForeground((isEditable()) ? Color.BLACK : staleColor);
	
        updateToolTipText();
        m_readOnlyLabel.setVisible(false);
        m_readOnlyLabel.setForeground(HColorUtils.getReadOnlyLabelColor());
    }
          
    protected void updateToolTipText()
    {
        String tip = "Read Only";
        HResource resource = (isEditable()) ? null : PAResourceAtoD.AbstractFileView_READ_ONLY;
        m_pathField.setResource(resource);
	
        // Clearing the tooltip first makes Swing register the new text even if the resource lookup
        // returns the same string.
        m_pathField.setToolTipText("");
        m_pathField.setToolTipText(m_pathField.getToolTipText(null));
    }
    
    /**
     * m_needsRefresh is cleared at the end, so one change produces one banner or reload, and the
     * next change needs a new timestamp from checkLastModified. The banner only appears for views
     * whose canRefresh() is false.
     */
    protected void updateStatus()
    {
        updateLabel();

        if (m_needsRefresh)
        {
            if ((!canRefresh()) && (m_staleBanner != null))
            {
                ArrayList<StaleAction> staleActionList = new ArrayList<StaleAction>();
                staleActionList.add(new StaleAction("This file has been changed.", PAResourceAtoD.AbstractFileView_THIS_FILE_HAS_BEEN_CHANGED));

                staleActionList.add(new StaleAction("Reload", new StaleActionListener()
                {
                    public void actionPerformed(ActionEvent arg0)
                    {
                        reLoad();
                        m_staleBanner.setVisible(false);
                    }
                }, PAResourceAtoD.AbstractFileView_RELOAD)
                {
                    public boolean requiresTcl() { return false; }
                });
                m_staleBanner.update(staleActionList);
                m_staleBanner.setVisible(true);
            }

            // Reload only when a pause button exists and is not selected.
            if (m_pauseButton != null && m_pauseButton.isSelected() == false)
                reLoad();
            else
                repaint();
            m_needsRefresh = false;
        }
    }
    
    /**
     * The path field is created before updateLabel runs, which needs both it and the read-only
     * label.
     */
    protected void createPathPanel()
    {
        m_pathPanel = new JPanel(new BorderLayout()) ;
        m_pathPanel.setOpaque(false); 
        
        String tip = "Read Only";
        m_pathField = new HTextField(HFileUtils.getAbsolutePath(getFile()), PAResourceAtoD.AbstractFileView_READ_ONLY)
	{
	    @Override
	    public String getToolTipText(MouseEvent e)
	    {
		// Disable tool tip.
		return null;
	    }
	};
        m_pathField.setEditable(false);
        // Placing the caret at the end keeps the file name visible when a long path is wider than
        // the field.
        m_pathField.setCaretPosition(m_pathField.getText().length());
	m_pathPanel.add(m_pathField);
        
        m_readOnlyLabel = new HLabel(" Read-only");
        m_readOnlyLabel.setFont(m_readOnlyLabel.getFont().deriveFont(Font.BOLD));
        updateLabel();
	m_readOnlyLabel.setBorder(SwingUtils.createEmptyBorder(0,7,0,0));
        
        tip = "Close";
        HJideButton closeButton = new HJideButton(HIcon.getCloseIcon(),null, PAResourceAtoD.AbstractFileView_CLOSE);
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // This only hides the panel; showPathPanel or togglePathPanel can bring it back.
                m_pathPanel.setVisible(false);
            }
        });
        m_pathPanel.add(closeButton , BorderLayout.EAST);
        m_pathPanel.setBorder(SwingUtils.createEmptyBorder(5,5,5,5));
        showPathPanel();
    }
    
    public void setPathField(String str)
    {
        m_pathField.setText(str);
    }
    
    public String getPathFieldText()
    {
        return m_pathField.getText();
    }
    
    public void showPathPanel()
    {
        boolean show = UserPreferences.showPathInEditor();
	m_pathPanel.setVisible(show);
        m_pathField.setCaretPosition(m_pathField.getText().length());
    }
    
    protected void togglePathPanel()
    {
        boolean show = !m_pathPanel.isVisible();
	m_pathPanel.setVisible(show);
        m_pathField.setCaretPosition(m_pathField.getText().length());
    }
    
    /**
     * Does nothing when the view was built with checkModified false, and then only the file
     * watcher reports changes. The loop ends when stopTimer nulls the field or interrupts the
     * sleep.
     */
    private void initRefresh()
    {
        if (!m_checkModified)
            return;
        
	// Worker thread to check the last modified field.
	m_monitorFileTimestampSwingWorker = new HSwingWorker("Monitor File Timestamp Swing Worker")
        {
            long m_delay = 1000;
            
            @Override
            public Object construct()
            {
                while (m_monitorFileTimestampSwingWorker != null)
		{
                    long before = HTimeUtils.now();
                    checkLastModified(false);
                    long elapsed = HTimeUtils.now() - before;
                    // The delay adapts to slow checks. Starting at 1000 ms, a check that takes 600
                    // ms (more than 500) raises it to 2000 ms, and further slow checks add 1000 ms
                    // each up to 10000 ms.
                    if (elapsed > m_delay / 2)
                    {
                        m_delay = Math.min(10000, m_delay + 1000);
                        String name = "Monitor File Timestamp Swing Worker";
                        HSystem.log("WARNING: HSwingWorker (" + name + ") is taking " + elapsed + " ms to process. Increasing delay to " + m_delay + " ms.");
                    }
                    
		    try 
		    {
			Thread.sleep(m_delay);
			Thread.yield();
		    }
		    catch (InterruptedException e)
		    {
			// Worker thread interrupted.
			break;
		    }
		}
		
		return null;
            }
        };
        m_monitorFileTimestampSwingWorker.start(1);
    }
    
    /**
     * Returns false without touching state when there is no file on disk. The flag is sticky: once
     * true, later calls only update the stored timestamp. It is raised only if both timestamps are
     * positive, reset is false, and they differ. For example, stored 1000 and disk 2000 gives
     * true, while a first reading over a stored 0 just records the value.
     */
    protected synchronized boolean checkLastModified(boolean reset)
    {
        if ((getFile() != null) && getFile().exists())
        {
            long lastModified = getFile().lastModified();

            if (!m_needsRefresh)
                m_needsRefresh = (lastModified > 0) && (m_logLastModified > 0) && !reset && (lastModified != m_logLastModified);
            m_logLastModified = lastModified;
            return true;
        }
        else
            return false;
    }
    
    /**
     * Records the current disk timestamp so the next check compares against it, which means
     * getFile() must be non-null here.
     */
    public synchronized void resetNeedsUpdate()
    {
        m_needsRefresh = false;
        if ( m_staleBanner != null )
        {
            m_staleBanner.setVisible(m_needsRefresh);
        }
        m_logLastModified = getFile().lastModified();
    }
    
    /**
     * 
     * @return whether the file being presented is editable
     */
    protected boolean isEditable()
    {
        return false;
    }
    
    // methods to be overridden
    /**
     * @return whether the file being presented can be refreshed
     */
    public boolean canRefresh()
    {
	return m_canRefresh;
    }
    protected abstract void reLoad();
    protected abstract File getFile();
    
    /**
     * Both callbacks return early once stopTimer has nulled the field, so events already queued
     * after teardown are ignored.
     */
    public void addListeners()
    {
	// Add file watcher.
	m_fileChangedWatcher =
	    new HFileChangedWatcher(getFile())
	{
	    @Override
	    protected void onModified(File file)
	    {
		if (m_fileChangedWatcher == null)
		    return;
		
		checkLastModified(false);
		updateStatus();
	    }
	    
	    @Override
	    protected void onDeleted(File file)
	    {
		if (m_fileChangedWatcher == null)
		    return;
		
		// Closes the workspace view whose title equals the deleted file's name, which is not
		// necessarily this frame.
		closeView(file);
		stopTimer();
	    }
	};
	// Calling with reset true stores the starting timestamp without flagging the file as changed.
	checkLastModified(true);
	HFileUtils.scheduleFileChangedWatcher(m_fileChangedWatcher, 5000);

	// Init refresh process.
	initRefresh();
    }
    
    private void closeView(File file)
    {
	ProjectWorkspace workspace = PAUtils.getWorkspace();
	if (workspace == null)
	    return;
	HInternalFrame frame = workspace.findViewByTitle(file.getName());
	if (frame != null)
	    workspace.closeView(frame);
    }
    
    public void updateWatcherFile()
    {
        // Uses the m_file field rather than getFile(), so a subclass must keep m_file current
        // before calling this.
        m_fileChangedWatcher.setFileToWatcher(m_file);
    }
    
    /**
     * Each monitor is nulled after being stopped, which ends the polling loop and makes watcher
     * callbacks return early. A second call does nothing.
     */
    public void stopTimer()
    {
	// Clean up listener.
	if (m_fileChangedWatcher != null)
	{
	    m_fileChangedWatcher.cancel();
	    m_fileChangedWatcher = null;
	}
	
	// Clean up timer.
	if (m_monitorFileTimestampSwingWorker != null)
	{
	    m_monitorFileTimestampSwingWorker.interrupt(false);
	    m_monitorFileTimestampSwingWorker = null;
	}
    }
    
    @Override
    public void cleanup()
    {
        stopTimer();
        super.cleanup();
    }
    
    
    protected File m_file;
    protected boolean m_canRefresh;
    private StaleBanner m_staleBanner;
    /**
     * The polling loop also tests this field to decide whether to keep running.
     */
    protected transient HSwingWorker m_monitorFileTimestampSwingWorker;
    private HFileChangedWatcher m_fileChangedWatcher;
    protected HTextField m_pathField;
    protected JLabel m_readOnlyLabel; 
    protected JPanel m_pathPanel; 
    /**
     * Set by checkLastModified from the watcher and the polling worker, and cleared by
     * updateStatus and resetNeedsUpdate.
     */
    protected boolean m_needsRefresh;
    /**
     * Last disk timestamp seen; 0 means none recorded yet, and checkLastModified will not flag a
     * change against it.
     */
    private long m_logLastModified; 
    protected boolean m_isLazyLoadEnabled = true; 
    /**
     * When this is null or selected, updateStatus repaints instead of reloading.
     */
    protected JideButton m_pauseButton; 
    private final boolean m_checkModified; 
}
