/*
 * Embeds a system monitor's plot in a dockable dashboard that switches between a plot card and a
 * "No content" card, depending on whether a sysmon is attached. setConnected drives the state: it
 * looks up the sysmon by device name, hands it to the plot manager and plot panel, starts polling,
 * restores sensors and the saved scan rate, then shows the matching card. Toolbar actions refresh,
 * add or remove plotted sensors, and a per-sensor color map keeps chart colors stable. On cleanup,
 * polling stops only if every dashboard of this sysmon carries this view's name, and then the
 * colors and plot panel are released.
 */
package ui.views.labtools.dashboard.sysmon;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.data.labtools.HardwareManager;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.data.labtools.sysmon.HardwareSysMonSensor;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.label.HLabel;
import ui.views.ProjectTab;
import ui.views.labtools.dashboard.HardwareDashboardView;
import ui.views.labtools.sysmon.SysMonColorUtils;

public class SysMonDockableView  extends SysMonView {
	
	/**
	 * Card names for the CardLayout; showPanel picks one depending on whether m_sysmon is set.
	 */
	static final String CONNECTED = "Connected";
	static final String DISCONNECTED = "Disconnected";
	
	protected JPanel m_cardsPanel;
	private SysMonPlotPanel m_plotPanel;
	private transient Map<HardwareSysMonSensor, Color> m_sensorColors;
	
	private String m_dashboardName = "";

    public SysMonDockableView(ProjectTab projectTab, HardwareSysMon sysMon) {
        super(projectTab, sysMon);
        // Remove starts disabled; updateToolbar later sets both buttons from what the plot panel
        // allows.
        m_addButton.setEnabled(true);
        m_removeButton.setEnabled(false);
    }
    
    @Override
	protected Component createFrame () {
		// The color map is created together with the frame; the color methods below assume it
		// exists, and cleanup sets it back to null.
		m_sensorColors = new HashMap<HardwareSysMonSensor, Color>();
		
		m_cardsPanel = new JPanel(new CardLayout());
		
		JPanel connectedPanel = new JPanel(new BorderLayout());
		m_plotPanel = new SysMonPlotPanel(m_projectTab, this);
		m_cardsPanel.add(connectedPanel, CONNECTED);
		connectedPanel.add(m_plotPanel, BorderLayout.CENTER);
		
		JPanel disconnectedPanel = createDisconnectedPanel();
		m_cardsPanel.add(disconnectedPanel, DISCONNECTED);
		
		return m_cardsPanel;
	}
    
    @Override
    protected void _installOptionsView (JLayeredPane layeredPane) {
    	JComponent contentPane = layeredPane;
		contentPane.setLayout(new BorderLayout());
		m_splitPane.setInheritsPopupMenu(true);
		// The options panel is paired with the whole card panel, so the connected and disconnected
		// cards share one split, which starts closed.
		m_splitPane.setOptionViewPanels(m_options, m_cardsPanel);
		m_splitPane.setOpened(false);
	    contentPane.add(m_splitPane);
    }
    
    private JPanel createDisconnectedPanel() {
    	JPanel disconnectedPanel = new JPanel(new BorderLayout());
		// The white background is set only when the upgraded look and feel is off; otherwise the
		// default background stays.
		if (!HSystem.upgradeLookAndFeel()) {
			disconnectedPanel.setBackground(Color.WHITE);
		}
		JLabel overlayLabel = new HLabel ("No content");
		overlayLabel.setDoubleBuffered(false);
		overlayLabel.setForeground (Color.gray);	
		overlayLabel.setHorizontalAlignment (SwingConstants.CENTER);
		overlayLabel.setVerticalAlignment (SwingConstants.CENTER);
		disconnectedPanel.add(overlayLabel);
		return disconnectedPanel;
    }
    
    public String getDashboardName() {
    	return m_dashboardName;
    }
    
    @Override
    public void actionPerformed (ActionEvent e) {
    	String cmd = e.getActionCommand ();
		switch (cmd) {
    	case "refresh":
    		refreshSysMon();
    		if(m_plotPanel != null){
    			m_plotPanel.updatePlot();
    		}
    		break;
    	case "new":
    		showAddSensorsPopup();
    		updateToolbar();
    		break;
    	case "remove":
    		if(m_plotPanel != null){
    			m_plotPanel.removeSensors();
    			updateToolbar();
    		}
    		break;
    	default:
    		break;
    	}
    }
    
    public void showAddSensorsPopup() {
		// getLocationOnScreen needs a showing component, so when the add button is hidden the
		// popup is anchored at the toolbar instead.
		Point location = m_addButton.isShowing() ? m_addButton.getLocationOnScreen() : m_toolBar.getLocationOnScreen();
		if(m_plotPanel != null)
			m_plotPanel.showAddSensorsPopup(location, m_addButton.getSize());
	}
    
    private void showPanel(){
    	CardLayout cardLayout = ((CardLayout)m_cardsPanel.getLayout());
    	// The connected card is shown whenever a sysmon object is held, and the No content card
    	// otherwise.
    	cardLayout.show(m_cardsPanel, m_sysmon != null ? CONNECTED : DISCONNECTED);
    }
    
    public void setConnected(boolean val){
    	if(val){
			if(m_sysmon != null){
				// Polling on the currently held sysmon is stopped before the lookup, so it does
				// not keep refreshing if the lookup returns a different object or none.
				m_sysmon.setRefreshRate(0);
			}
    		// The lookup and UI updates run later on the Swing event thread. showPanel runs even
    		// when the lookup returns null, which leaves the No content card showing.
    		SwingUtilities.invokeLater(() -> {
    			m_sysmon = HardwareManager.getHardwareSysMon(m_deviceName);
    			m_plotMgr.setSysMon(m_sysmon);
    			if(m_sysmon != null){
    				m_plotPanel.setConnected(val);
    				// Polling restarts at a fixed rate, and the workspace then restores its stored
    				// scan rate for this device.
    				m_sysmon.setRefreshRate(1000);
    				restoreSensors();
    				if(m_projectTab != null && m_projectTab.getWorkspace() != null){
    					m_projectTab.getWorkspace().restoreSysMonsScanRate(m_sysmon.getDevice(), m_sysmon);
    				}
    			}
    			showPanel();
    		});
    	}else{
    		// Disconnecting clears the sysmon at once, unlike the deferred connect path.
    		m_sysmon = null;
			m_plotMgr.setSysMon(m_sysmon);
    		m_plotPanel.setConnected(val);
    		showPanel();
    	}
    }
    
    public void setDashboardName(String dashboardName) {
    	 m_dashboardName = dashboardName;
    }
    
    public void restoreSensors(){
    	// All plot-manager listeners are removed before the plot panel re-adds its sensors.
    	m_plotMgr.removeAllListeners();
    	m_plotPanel.restoreSensors();
    }
    
    public void moveToFront(HardwareSysMonSensor sensor) {
    	if(m_plotPanel != null) {
    		m_plotPanel.moveToFront(sensor);
    	}
    }
    
    @Override
    public void updateToolbar(){
    	super.updateToolbar();
    	
    	if(m_plotPanel != null) {
    		m_addButton.setEnabled(m_plotPanel.isValidAdd());
    		m_removeButton.setEnabled(m_plotPanel.isValidRemove());
    		m_plotPanel.updateToolbar();
    		if(m_options != null && m_sysmon != null){
				m_options.updateScanRate(m_sysmon.getRefreshRate());
			}
		}
	}
    
    public void addSensorColor(HardwareSysMonSensor sensor, Color color) {
    	Color c = m_sensorColors.get(sensor);
    	
    	// A color already assigned is kept; only a sensor not yet in the map takes the given
    	// color.
    	if(c == null) {
    		m_sensorColors.put(sensor, color);
    	}
    }
    
    public void setSensorColor(HardwareSysMonSensor sensor, Color color) {
    	// Unlike addSensorColor, this overwrites any existing entry, but it ignores a null sensor
    	// or a null color.
    	if (sensor != null && color != null) {
    		m_sensorColors.put(sensor, color);
    	}
    }
    
    public Color getSensorColor(HardwareSysMonSensor sensor) {
    	return m_sensorColors.get(sensor);
    }
    
    @Override
    public Color getSensorColor(HardwareSysMonSensor sensor, int num) {
    	Color c = m_sensorColors.get(sensor);
    	
    	// A sensor without a color gets one from SysMonColorUtils, based on its index num and the
    	// colors already in use. The color is stored, so later calls return the same one.
    	if(c == null) {
    		ArrayList<Color> colors = new ArrayList<Color>();
    		for(Map.Entry<HardwareSysMonSensor, Color> entry : m_sensorColors.entrySet()){
    			colors.add(entry.getValue());
    		}
    		c = SysMonColorUtils.getChartColor(num, colors);
    		m_sensorColors.put(sensor, c);
    	}
    	
    	return c;
    }
    
    private void stopRefresh(){
    	if(m_sysmon != null){
    		if(m_projectTab != null && m_projectTab.getWorkspace() != null){
    			Collection<HardwareDashboardView> views = m_projectTab.getWorkspace().getHardwareDashboards(m_sysmon);
    			// count starts at the number of dashboards for this sysmon and drops by one for
    			// each whose title equals this view's dashboard name. For example, with 2
    			// dashboards and 1 match, count ends at 1 and polling continues; with both
    			// matching it ends at 0 and polling stops.
    			int count = views.size();
    			for(HardwareDashboardView view : views){
    				String title = view.getTitle();
    				if(Strings.isValid(title) && Strings.isValid(m_dashboardName) && title.equals(m_dashboardName))
    				    count--;
    			}
    			if(count == 0)
    				m_sysmon.setRefreshRate(0);
    		}
    	}	
    }
    
    @Override
    public void cleanup() {
    	// Polling is stopped while m_sysmon and the project tab are still available, before any
    	// state is released.
    	stopRefresh();
    	if(m_sensorColors != null){
    		m_sensorColors.clear();
    	}
    	// The map and panel references are dropped after being cleared, so this view no longer
    	// holds the sensors or the plot.
    	m_sensorColors = null;
    	if(m_plotPanel != null){
    		m_plotPanel.cleanup();
    	}
    	m_plotPanel = null;
    	super.cleanup();
    }
}
