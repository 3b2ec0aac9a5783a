package ui.utils.swing.toolbar;

import com.jidesoft.action.CommandBar;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import ui.resource.RDIResource;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.FilterCheckBox;
import ui.views.BaseTab;

/**
* Toolbar of filter check boxes with a button that toggles the check state of all of them.
*/
public abstract class HFilterToolBar extends HToolBar {
	
	private ArrayList<FilterCheckBox> m_checkboxList = new ArrayList<FilterCheckBox>();
	private HButton m_showhideAllBtn;
	private Component m_emptyBarComponent;
	
	public HFilterToolBar(String name, BaseTab tab) {
		super(name, null, tab);

		setOpaque(false);
		setPaintBackground(false);
		
		init();
	}
	
	private void init() {
		m_showhideAllBtn = new HButton("Hide All", RDIResource.HFilterToolBar_HIDE_ALL);
		Dimension size = HLookAndFeelUtils.getToolbarButtonDimensions();
		m_showhideAllBtn.setPreferredSize(new Dimension(m_showhideAllBtn.getPreferredSize().width + 8, size.height));
		m_showhideAllBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The button label is the only record of the current mode: anything other than
				// "Hide All" means the click selects all boxes.
				final boolean isShowAll = !m_showhideAllBtn.getText().equals("Hide All");
				
				// switch to wait/busy cursor
				final Cursor prevCursor = m_showhideAllBtn.getCursor();
				m_showhideAllBtn.setCursor(SwingUtils.WAIT_CURSOR);
				
				// Deferred so the wait cursor can be painted before the boxes are toggled and
				// their filters updated.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						for(FilterCheckBox cb : m_checkboxList) {
							updateCB(cb, isShowAll);
						}	
						
						// Runs after every box has been switched, so subclasses see the final
						// state once rather than once per box.
						onShowHideAll();
						
						updateShowAll();
						
						// reset cursor
						m_showhideAllBtn.setCursor(prevCursor);
					}
					
					private void updateCB(FilterCheckBox checkBox, boolean select) {
						// Hidden boxes are left as they are, and boxes already in the target state
						// are skipped, so updateFilter runs only for real changes.
						if(checkBox.isVisible() && checkBox.isSelected()!=select) {
							checkBox.setSelected(select);
							checkBox.updateFilter();
						}
					}
				});
			}
		});

		JPanel slp = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		slp.setOpaque(false);
		slp.add(m_showhideAllBtn);
		getPanel().add(slp);
	}
	
	public abstract void onShowHideAll(); 
	
	/**
	 * Returns the command bar holding the check boxes/buttons of this toolbar.
	 * @return
	 */
	private CommandBar getPanel() {
		return getCommandBar(JToolBar.HORIZONTAL);
	}
	
	/**
	 * Adds given component to the command bar and remembers it as the empty bar component.
	 * @param component
	 */
	public void addEmptyBarComponent(Component component) {
		CommandBar panel = getPanel();
		panel.add(component, getIndex());
		m_emptyBarComponent = component;
	}
	
	/**
	 * Adds the given check box to the command bar of this toolbar.
	 * @param checkBox
	 */
	public void addFilterCheckBox(FilterCheckBox checkBox) {
		CommandBar panel = getPanel();
		
		// add check box to the command bar
		panel.add(checkBox, getIndex());
		
		// add check box to list of possible options
		m_checkboxList.add(checkBox);
		
		// update show/hide all button
		updateShowAll();
		
		// add listeners
		checkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Also called from the constructor path before the button exists, hence the null
				// check on the button.
				updateShowAll();
			}
		});
		checkBox.addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				updateShowAll();
			}
			public void componentHidden(ComponentEvent e) {
				updateShowAll();
			}
		});
	}
	
	/**
	 * Returns the index to use for adding a new check box to the toolbar.
	 * @return
	 */
	private int getIndex() {
		// The last three components of the command bar are not check boxes; new items go one slot
		// before them, or at index 0 while the bar holds three or fewer.
		int compCount = getPanel().getComponentCount() - 3;
		return (compCount>0) ? (compCount-1) : 0;
	}
	
	/**
	 * Sets the empty bar component visible
	 */
	public void showEmptyBarComponent(boolean show) {
	  // Without an empty bar component, the whole toolbar is hidden while the empty state is
	  // shown.
	  if(m_emptyBarComponent!=null)
		  m_emptyBarComponent.setVisible(show);
	  else
        setVisible(!show);
	  m_showhideAllBtn.setVisible(!show);
	  updateShowAll();
	}
	
	/**
	 * Sets the text and icon of the show/hide all button accordingly.
	 *
	 */
	public void updateShowAll() {
		boolean allChecked = isAllChecked();
		// set button text and icon accordingly
		if(m_showhideAllBtn!=null) {
	        String tip = "Show All";
	        tip = "Hide All";
	        m_showhideAllBtn.setText(allChecked ? "Hide All" : "Show All",
	        		                 allChecked ? RDIResource.HFilterToolBar_HIDE_ALL : RDIResource.HFilterToolBar_SHOW_ALL);
	        
		}
	}
	
	/**
	 * Returns true if all of the visible check boxes in this tool bar are checked, false otherwise.
	 * @return
	 */
	protected boolean isAllChecked() {
		// An empty list, or one with no visible boxes, counts as all checked, so the button then
		// offers "Hide All".
		boolean allChecked = true; 
		if(m_checkboxList!=null) {
			for(FilterCheckBox cb : m_checkboxList) {
				if(cb.isVisible() &&
				   !cb.isSelected()) {
					allChecked = false;
					break;
				}
			}
		}
		return allChecked;
			
	}
	
	/* (non-Javadoc)
	 * @see ui.utils.swing.toolbar.HToolBar#cleanup()
	 */
	public void cleanup() {
	    super.cleanup();
	    
	    if(m_checkboxList!=null)
	    	m_checkboxList.clear();
	    // After cleanup the list is null; addFilterCheckBox must not be called again.
	    m_checkboxList = null;
	}
	
	public HButton getShowHideButton() {
		return m_showhideAllBtn;
	}
}
