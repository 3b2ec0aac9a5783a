/*
 * Side frame listing the IP packager's steps under a "Packaging Steps" title. Its steps panel
 * reports selection changes straight to the owning IpPackagerView, and the selected step name and
 * wizard view are read back through this frame.
 */
package ui.views.packager;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.utils.HSystem;
import ui.utils.swing.HDashTitle;
import ui.utils.swing.border.HBorderUtils;
import ui.views.HInternalFrame;
import ui.views.PAViews;

/**
 * Navigate steps of IP Packager
 *
 */
@SuppressWarnings("serial")
public class PackagerNavigatorView extends HInternalFrame {
	
	private PackagerStepsPanel m_stepsPanel;
	private IpPackagerView m_packagerView;
	
 public PackagerNavigatorView(IpPackagerView packagerView) {
    super(PAViews.IP_PACKAGER_VIEW, packagerView.getProjectTab());
    m_packagerView = packagerView;
    setOpaque(false);
    setLayout(new BorderLayout());
	// Draws the thick border only with the older look and feel.
	if (!HSystem.upgradeLookAndFeel()) {
		setBorder(HBorderUtils.createThickBorder(true, false, false, true));
	}
    
    add(createStepsPanel(), BorderLayout.CENTER);
    add(createTitleBar(), BorderLayout.NORTH);
  }

  private JPanel createTitleBar() {
	String title = "Packaging Steps";
	return new HDashTitle(title);
  }
  
  @Override
  public void setEnabled(boolean isEnable) {
	  	// Passes the enabled state to the steps panel as well, so its list follows the frame.
	  	m_stepsPanel.setEnabled(isEnable);
	    super.setEnabled(isEnable);
	   }

   private JPanel createStepsPanel() {
	  m_stepsPanel = new PackagerStepsPanel(m_packagerView);
	  // The packager view becomes the list selection listener, so choosing a step here drives the
	  // content the packager view shows.
	  m_stepsPanel.addListSelectionListener(m_packagerView);
	   return m_stepsPanel;
  }
   
   public void setSelectedStepName(String selectedStepName){
	   if(m_stepsPanel != null){
	   m_stepsPanel.setSelectedStepName(selectedStepName);
	   }
   }
   
   public String getSelectedStepName(){
	   // An empty string or null comes back instead of failing if the panel was never created.
	   return m_stepsPanel != null ? m_stepsPanel.getSelectedStepName() : "";
   }
   
   public WizardView getSelectedStep(){
	   return m_stepsPanel != null ? m_stepsPanel.getSelectedWizardView() : null;
   }
   
   /**
	 * Free up any resources, remove listeners, used when project closes
	 */
   @Override
	public void cleanup() {
	  // The steps panel is released before the frame's own cleanup.
	  m_stepsPanel.cleanup();
	  super.cleanup();
	}
}
