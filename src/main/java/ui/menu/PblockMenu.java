/*
 * Builds the right-click menu for one Pblock, one Pblock rectangle or a selection of them on the
 * tab's floorplan, adding Pblock items to the primitive items from PrimitivesMenu.
 * createSelectMenus creates the items and sets their enabled state from the selection, and
 * addPblockCmds lays them out in a popup. Select Children walks each selected Pblock's subtree and
 * adds every descendant in one selection batch. Delete Pblock Rectangle gathers the selected
 * rectangles, asks whether their location constraints go too, and deletes them either directly or
 * as one command group inside a progress-dialog task.
 */
package ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.cmd.floorplan.PblockSwigCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockIter;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;

public class PblockMenu extends PrimitivesMenu {

	private HMenuItem m_deleteRectangle;
	private HMenuItem m_setPblockSize;
	private HMenuItem m_selectChildren;
    private HMenuItem m_addPblockRect;
    
    /**
     * Each constructor hands the tab's floorplan and the clicked object or objects to
     * PrimitivesMenu.
     */
    public PblockMenu(ProjectTab projTab, Pblock pb) {
	    super(projTab, projTab.getFloorplan(), pb);
	}
   	public PblockMenu(ProjectTab projTab, PblockRect pRect) {
 	    super(projTab, projTab.getFloorplan(), pRect);
 	}
   	public PblockMenu(ProjectTab projTab, Collection<Selectable> pblocks) {
   	    super(projTab, projTab.getFloorplan(), pblocks);
   	}
    
    @Override
    protected void createSelectMenus() {
    	super.createSelectMenus();
        m_deleteRectangle = new HMenuItem("Delete Pblock Rectangle", PAResourceOtoP.PblockMenu_DELETE_PBLOCK_RECTANGLE);
	    m_deleteRectangle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {	
	            // The deletion is queued on the Swing event queue, so it and any confirm dialog it
	            // opens run after this action event has been handled.
	            SwingUtilities.invokeLater(() -> deleteRectangle());
	        }    
	    });
	    enableDeleteRectangle();
	    m_setPblockSize = createCommandMenuItem(PACommandNames.SET_PBLOCK_SIZE_MODE);
	    HResourceUtils.ms_tipUseCaption = "Select Pblock Children";
	    m_selectChildren = new HMenuItem("Select Children", PAResourceOtoP.PblockMenu_SELECT_CHILDREN);
	    m_selectChildren.addActionListener(new ActionListener() {	 
	    	public void actionPerformed(ActionEvent e) {
	    		selectChildren();	    		
	    	}
	    });
	    enableSelectChildren();
	    m_addPblockRect = createCommandMenuItem(PACommandNames.ADD_PBLOCK_RECT_MODE);
    }

    private void selectChildren() {
    	Collection<Selectable> objs;
        // Starts from the Pblocks in the floorplan's selection and brackets every addition between
        // startSelection and endSelection, so the whole subtree is added as one selection change.
        objs = m_floorplan.getSelection().findObjects(RDISelectableType.PBLOCK);
 	    m_floorplan.getSelection().startSelection();
 	    for (Selectable s : objs) { 	    	
	    	Pblock pb = (Pblock)s;  
	    	selectChildren(pb);
 	    } 	   
 	   m_floorplan.getSelection().endSelection(m_floorplan);	    
    }
    
	/**
	 * Depth-first walk: each child from the iterator is resolved through getOneTrueSelectable,
	 * added to the selection and then recursed into, so descendants at any depth are reached; a
	 * Pblock with no children adds nothing.
	 */
	private void selectChildren(Pblock pb) {
		SelectionMgr selection = m_floorplan.getSelection();
		pb = (Pblock)m_floorplan.getOneTrueSelectable(pb);
		PblockIter kidIt = pb.createBlockIterPH();
		while (kidIt.hasNext()) {
			Pblock kid = kidIt.next();
			kid = (Pblock)m_floorplan.getOneTrueSelectable(kid);
			selection.add(kid, m_floorplan);
			selectChildren(kid);
		} 
	}

    private void enableDeleteRectangle() {
     	// Enabled only when the menu's selection holds at least one Pblock rectangle.
     	Collection rects = m_selection.findObjects(RDISelectableType.PBLOCK_RECT);
     	boolean enabled = (rects.size() > 0);
	    m_deleteRectangle.setEnabled(enabled);  
    }
    
    private void deleteRectangle() {
    	boolean rectsHaveLocs = false;    	

    	// First compose the list of rects to be deleted...
    	ArrayList<Selectable> rectsToDeleteList = new ArrayList<Selectable>();
    	Collection<Selectable> selected = m_selection.findObjects(RDISelectableType.PBLOCK_RECT);    	
 	   	for (Selectable s : selected) {
	    	PblockRect rect = (PblockRect)s;  
	    	rect = (PblockRect)m_floorplan.getOneTrueSelectable(rect);
	   		Pblock pb = rect.getPblock();
	   		// Skip rectangles belonging to the root Pblock.
	   		if (pb.equals(m_floorplan.getRootPblock()))
	   			continue;
	   		// hasLocConstraints is asked only until one rectangle answers yes; one such rectangle
	   		// is enough to raise the confirm dialog for the whole batch.
	   		if (rectsHaveLocs == false) {
	   		    if (m_floorplan.getConstraintsHandler().hasLocConstraints(rect))
	   			    rectsHaveLocs = true;    			
			}
	   		// A new PblockRect built from the resolved one is queued; if every selected rectangle
	   		// belonged to the root Pblock the list stays empty and the later steps do nothing.
	   		rectsToDeleteList.add(new PblockRect(rect));
    	}
 	    
    	// Now stage 2 of doing the deletion... confirm dialog if needed, then
    	// either do it right now in this thread or start a new LongTask.
    	boolean isDeleteLocs = true;     	
    	if (rectsHaveLocs) {
   	   	   String noun = (rectsToDeleteList.size() > 1) ? "these Pblock rectangles" : "this Pblock rectangle"; 
    	   String msg = "Also delete the location constraints belonging to " + noun + "?";    	   
  		   int reply = HOptionPane.showConfirmDialog(m_mainWindow.getFrame(), 
  	  		                            msg, 
  	  		                            "Delete Pblock Rectangle", 
  	   		                            JOptionPane.YES_NO_CANCEL_OPTION);    	
  		   // No keeps the rectangles but deletes them without their location constraints; only
  		   // Cancel or closing the dialog aborts.
  		   isDeleteLocs = (reply == JOptionPane.YES_OPTION);
  		   if (reply == JOptionPane.CANCEL_OPTION || reply == JOptionPane.CLOSED_OPTION)
  		      return; // user canceled dialog    	        		
		}  
    	
    	// Several rectangles are deleted as one command group unless a group is already pending
        boolean isGroupCmd = (rectsToDeleteList.size() > 1) &&
                             !m_commandsProcessor.isStartGroupPending();
        // For example three rectangles with no pending group are deleted in the long task as one
        // group, while a single rectangle, or any number when a group is already pending, is
        // deleted here one call at a time.
        try {
	   	    if (isGroupCmd) {
	   	    	deleteRectanglesInLongTask(rectsToDeleteList, isDeleteLocs);
	   	    } else {
	   	    	for (Selectable s : rectsToDeleteList) {
	   	    		PblockRect pRect = (PblockRect)s;
	   	    		PblockSwigCommands.deleteRectangle(m_floorplan, pRect.getPblock(), pRect, isDeleteLocs, true);
	   	    	} 	   
	   	    }  
		} catch (CommandFailedException exp) {
		    // A failed direct deletion stops the loop at that rectangle and shows the exception in
		    // an error dialog.
		    HOptionPane.showMessageDialog(m_mainWindow.getFrame(),
				         exp, 
				         HSystem.getAppName(),
				         JOptionPane.ERROR_MESSAGE);	
		}  	
    }
    
    private void deleteRectanglesInLongTask(final ArrayList<Selectable> rectsToDeleteList, 
    		                                final boolean isDeleteLocs) {

    	// The task cannot be cancelled and uses an indeterminate progress bar that is not shown
    	// immediately.
    	LongTask task = new LongTask() {
			@Override
			public String getTaskTitle() {
				return "Deleting Pblock Rectangle";
			}

			@Override
			public String getTaskInitialMessage() {
				return "Deleting Pblock Rectangle...";
			}

			@Override
			public boolean canCancelTask() {
				return false;
			}

			@Override
			public void runTask() throws CommandFailedException {
			    try {
			    	// runTask opens the command group and endTask closes it, so all rectangles
			    	// deleted here form one group; endTask calls finishCommandGroup without
			    	// looking at its state argument.
			    	m_commandsProcessor.startCommandGroup(m_floorplan);					
					for (Selectable s : rectsToDeleteList) {
						PblockRect pRect = (PblockRect)s;
						PblockSwigCommands.deleteRectangle(m_floorplan, pRect.getPblock(), pRect, isDeleteLocs, true);
					} 	   
				} catch (CommandFailedException exp) {
					// A failure ends the loop early, and the error dialog is posted with
					// invokeLater to the Swing event queue instead of being shown from inside the
					// task.
					SwingUtilities.invokeLater(() -> HOptionPane.showMessageDialog(m_mainWindow.getFrame(),
													     exp, 
													     HSystem.getAppName(),
													     JOptionPane.ERROR_MESSAGE));						
				}
			}
			@Override
			public void endTask(int state) {
			    m_commandsProcessor.finishCommandGroup();
			}
			@Override
			public boolean isIndeterminate() {
				return true;
			}

			@Override
			public boolean showProgressBarImmediately() {
				return false;
			} 
    	};
   		new ProgressDialog(task).startLongTask();
    }
    
    private void enableSelectChildren() {
    	// Enabled when any Pblock among the menu's objects, after resolving through
    	// getOneTrueSelectable, has children; other object types are skipped and the scan stops at
    	// the first match.
    	boolean enabled = false;
    	// if any selected pblock has a child, we want to enable the command
    	for (Selectable s : getObjects()) {
	    	if (s.getObjectType() != RDISelectableType.PBLOCK)
	    		continue;
			Pblock pb = (Pblock)s;
			pb = (Pblock)m_floorplan.getOneTrueSelectable(pb);
			if (pb.hasChildren()) {
				enabled = true;
				break;
			}
	    }
		m_selectChildren.setEnabled(enabled);
    }
    
    public HMenuItem getDeleteRectangle() {
        return m_deleteRectangle;
    }

    @Override
    public HMenuItem getSetPblockSize() {
        return m_setPblockSize;
    }

    public HMenuItem getSelectChildren() {
        return m_selectChildren;
    }
    
    public HMenuItem getAddPblockRect() {
        return m_addPblockRect;
    }
    
    /**
     * Fills the popup in three groups split by separators: Pblock items, then primitive selection
     * and highlight items, then the fix and unfix items.
     */
    public void addPblockCmds(JPopupMenu p) {
        p.add(getDeleteRectangle());            
        p.add(getSetPblockSize());
        p.add(getAddPblockRect());
        p.add(getSelectChildren());
        p.addSeparator();
        
        p.add(getSelectPrimitives());
        p.add(getSelectPrimitiveParents());
        addHighlightPrimitivesWithCmds(p);
        p.add(getUnhighlightPrimitives());
        p.addSeparator();

        p.add(m_fixItem);
        p.add(m_unfixItem);
    }    
}
