/*
 * Holds one content panel per packaging step in a CardLayout, keyed by each panel's step name.
 * Panels are added with addStepContent, and showStep calls the chosen panel's handleOnLoad before
 * flipping to its card. setEnabled and cleanup pass through to the step panels.
 */
package ui.views.packager;

import java.awt.CardLayout;
import java.awt.Component;

import org.jdesktop.swingx.JXPanel;

import ui.utils.HSystem;
import ui.utils.swing.color.HColorUtils;
import ui.views.packager.content.PackagerStepContentPanel;

@SuppressWarnings("serial")
class PackagerStepsHolder  extends JXPanel {
	private CardLayout m_cardLayout;

public PackagerStepsHolder(){
	init();
	}
	
	private void init(){
		// Sets the task background colour only under the older look and feel.
		if (!HSystem.upgradeLookAndFeel()) {
			setBackground(HColorUtils.getTaskBackgroundColor());
		}
		m_cardLayout = new CardLayout();
		setLayout(m_cardLayout);
	}
	
	
	  @Override
	public void setEnabled(boolean isEnable) {
		  	// Only visible step panels are enabled or disabled; with a CardLayout that is normally
		  	// just the card being shown. Hidden cards keep their previous state.
		  	int numComponents = getComponentCount();
		  	for (int i = 0; i < numComponents; ++i)
		  	{
		  		Component component = getComponent(i);
		  		if (component instanceof PackagerStepContentPanel)
		  		{
		  			PackagerStepContentPanel stepContentPanel = (PackagerStepContentPanel) component;
		  			if (stepContentPanel.isVisible())
		  			{
		  				stepContentPanel.setEnabled(isEnable);
		  			}
		  		}
		  	}
		    super.setEnabled(isEnable);
		   }

     /**
      * Linear search over the children that returns the first step panel with an equal name, or
      * null when none matches.
      */
     PackagerStepContentPanel getStep(String stepName) {

    	 	int numComponents = getComponentCount();
    	 	for (int i = 0; i < numComponents; ++i)
    	 	{
    	 		Component component = getComponent(i);
    	 		if (component instanceof PackagerStepContentPanel)
    	 		{
    	 			PackagerStepContentPanel stepContentPanel = (PackagerStepContentPanel) component;
    	 			if (stepContentPanel.getStepName().equals(stepName))
    	 			{
    	 				return stepContentPanel;
    	 			}
    	 		}
    	 	}
    	 	return null;
     }
     public void addStepContent(PackagerStepContentPanel contentPanel){
    	if(contentPanel != null){
    		// The step name serves as the card's constraint, which is what lets showStep flip to
    		// it by name. A null panel is ignored.
    		add(contentPanel, contentPanel.getStepName());
    	 }
     }

     public void showStep(String stepName){
  	   // stepName must belong to a panel added earlier, since getStep returns null otherwise and
  	   // the result is dereferenced. handleOnLoad runs before the card becomes visible.
  	   getStep(stepName).handleOnLoad();
  	   m_cardLayout.show(this, stepName);
     }
     
     
     public void cleanup() {
    	  int numComponents = getComponentCount();
    	  for (int i = 0; i < numComponents; ++i)
    	  {
    		  Component component = getComponent(i);
    		  // Passes cleanup to each step panel.
    		  if (component != null)
    		  {
    			  if (component instanceof PackagerStepContentPanel)
    			  {
    				  ((PackagerStepContentPanel)component).cleanup();
    			  }
    		  }
    	  }
     }
}
