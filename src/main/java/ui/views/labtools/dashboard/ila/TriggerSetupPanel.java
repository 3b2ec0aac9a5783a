/*
 * Shows the trigger setup of one ILA core as two cards, an IlaProbeTablePanel and a
 * TsmEditorPanel, and keeps the visible card in line with the core's advanced-trigger flag. The
 * flag is checked when the panel is built and again on each HW_ILA_CHANGE event from the shared
 * Tcl event broker whose core equals this one. setConnected looks the core up again by its saved
 * name or drops it, and while no core is held the basic card is shown. cleanup unregisters from
 * the broker and disposes both cards.
 */
package ui.views.labtools.dashboard.ila;

import com.jidesoft.docking.DockableFrame;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JPanel;

import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareManager;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;

/**
 * Panel that shows the ILA trigger setup
 *
 */
public final class TriggerSetupPanel extends JPanel implements HTclEventListener
{
    private ProjectTab              m_projTab;
    private HardwareIla             m_ila;
    /**
     * Kept apart from m_ila so setConnected can fetch the core again by name after m_ila has been
     * cleared.
     */
    private String                  m_ilaName;
    private IlaProbeTablePanel      m_basicTriggerPanel;
    private TsmEditorPanel          m_advancedTriggerPanel;
    private DockableFrame           m_dockableFrame;

	protected JPanel                m_cardsPanel;
	static final String BASIC = "Basic";
	static final String ADVANCED = "Advanced";

	public TriggerSetupPanel(ProjectTab projTab, HardwareIla ila, String dashboardWindow, DockableFrame frame)
	{
		m_projTab = projTab;
		m_ila = ila;
		m_ilaName = ila.getName();
		m_dockableFrame = frame;
		_init(dashboardWindow);
	}

	public HToolBar getToolBar()
	{
	    if ( m_basicTriggerPanel != null )
	    {
	        return m_basicTriggerPanel.getToolBar();
	    }
	    return null;
	}	
	
	private void _init(String dashboardWindow)
	{
		setLayout(new BorderLayout());
		
		//Container to store the cards
		m_cardsPanel = new JPanel(new CardLayout());
		add(m_cardsPanel,BorderLayout.CENTER);
		
		//Basic trigger panel
		String tip = "Table";
		m_basicTriggerPanel = new IlaProbeTablePanel(m_projTab,m_ila,false, PAResourceTtoZ.TriggerSetupPanel_TABLE);
		m_cardsPanel.add(m_basicTriggerPanel,BASIC);
		
		//Advanced trigger panel
		m_advancedTriggerPanel = new TsmEditorPanel(m_projTab,m_ila);
		m_advancedTriggerPanel.setDockableFrame(m_dockableFrame);
		m_cardsPanel.add( m_advancedTriggerPanel, ADVANCED);
		
		//Show the correct panel (advanced or basic)				
		showTriggerPanel();
		
		//Install listeners
		_installListeners();
	}

	private void _installListeners()
	{
        //Register needed events
		HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // Registered for HW_ILA_CHANGE only, with null as the second argument; handleTclEvent
        // narrows the events down to this core.
        broker.addListener(RDITclEventType.HW_ILA_CHANGE, null, this);
	}

	/* (non-Javadoc)
	 * @see ui.frmwork.event.HTclEventListener#handleTclEvent(ui.frmwork.event.HTclEvent)
	 */
	@Override
	public void handleTclEvent(HTclEvent event)
	{
		RDITclEventType eventType = (RDITclEventType)event.getType();
		switch (eventType)
		{
			case HW_ILA_CHANGE:
				//Make sure it's this ILA
				HardwareIla ila = new HardwareIla(event.getDataCPtr());
				if ( ila.equals(m_ila))
				{
					showTriggerPanel();
				}
				break;

            default:
                 break;
		}

	}
	
	public void setConnected(boolean val)
	{
        // True fetches the core again by name; false clears it, so showTriggerPanel falls back to
        // the basic card.
        m_ila =  (val) ? m_ila = HardwareManager.getHardwareIla(m_ilaName) : null;
        m_basicTriggerPanel.setConnected(val);
        m_advancedTriggerPanel.setConnected(val);
	}
	
	//Show the correct trigger setup panel
    private void showTriggerPanel()
    {
        CardLayout cardLayout = (CardLayout) m_cardsPanel.getLayout();

        if (m_ila != null && m_ila.isAdvancedTrigger())
        {
            cardLayout.show(m_cardsPanel, ADVANCED);
        }
        else
        {
            cardLayout.show(m_cardsPanel, BASIC);
            // Choosing the basic card also resets the frame title to its tab title.
            m_dockableFrame.setTitle(m_dockableFrame.getTabTitle());
        }

        if (m_basicTriggerPanel != null && m_ila != null )
        {
            // The table's toolbar is hidden in advanced mode; with no core it keeps its previous
            // visibility.
            m_basicTriggerPanel.getToolBar().setVisible(!m_ila.isAdvancedTrigger());
        }
    }  

    public void cleanup()
	{
		// Unregistering comes first so no later event can reach showTriggerPanel after the cards
		// are disposed.
		HTclEventBroker.sharedInstance().removeAllListeners(this);
		
		if ( m_advancedTriggerPanel != null )
		{
			m_advancedTriggerPanel.cleanup();
		}
		m_advancedTriggerPanel = null;
		
        if ( m_basicTriggerPanel != null )
        {
            m_basicTriggerPanel.cleanup();
        }
        m_basicTriggerPanel = null;

		if ( m_cardsPanel != null )
		{
			m_cardsPanel.removeAll();
		}
		m_cardsPanel = null;

    }

	public TsmEditorPanel getTsmEditorPanel()
	{
		//Find the visible card
		for (Component comp : m_cardsPanel.getComponents())
		{
			// CardLayout leaves only the shown card visible, so this returns the editor only while
			// the advanced card is showing and null otherwise; getIlaProbeTablePanel works the
			// same way for the basic card.
			if ( comp.isVisible() && comp instanceof TsmEditorPanel )
			{
				return (TsmEditorPanel)comp;
			}
		}	
		return null;
	}
	
	public IlaProbeTablePanel getIlaProbeTablePanel()
	{
		//Find the visible card
		for (Component comp : m_cardsPanel.getComponents())
		{
			if ( comp.isVisible() && comp instanceof IlaProbeTablePanel )
			{
				return (IlaProbeTablePanel)comp;
			}
		}	
		return null;
	}	

}
