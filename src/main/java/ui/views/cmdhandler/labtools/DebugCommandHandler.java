package ui.views.cmdhandler.labtools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import ui.data.Selectable;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHNet;
import ui.data.chipscope.DebugCoreMgr;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

/**
 * Base for debug commands that act on either an explicit object collection or, when that is null,
 * the live selection read at call time.
 */
public abstract class DebugCommandHandler extends ProjectCommandHandler 
{
	private Collection<? extends Selectable> m_objects;
	/**
	 * Constructor.
	 * @param projTab
	 * @param objects objects to work on, or null to use the current selection
	 */
	public DebugCommandHandler(ProjectTab projTab, Collection<? extends Selectable> objects)
	{
		super(projTab);
		m_objects = objects;
	}
	
	/**
	 * Returns true if there are one or more nets in the selection.
	 */
	public boolean areAnyNetsSelected()
	{	
		boolean retVal = false;
		Collection<? extends Selectable> selectables = m_objects != null ? m_objects : 
			m_projTab.getSelection().getAllSelectedObjects();
		for (Selectable item : selectables)
		{				
			if (item instanceof Net || item instanceof InstTerm)
			{
				retVal = true;
				break;
			}
			else if (item instanceof AHBusInstTerm)
			{
				AHBusInstTerm busTerm = (AHBusInstTerm)item;
				if (busTerm.getBitCount() > 0)
				{
					AHInstTerm instTerm = busTerm.getInstTermBit(0);
					if (instTerm instanceof InstTerm)
					{
						retVal = true;
						break;
					}
				}
			}
		}
		return retVal;
	}
	
	/**
	 * Returns true if there is one or more debug cores that can be edited. 
	 */
	public boolean hasEditableDebugCores()
	{
		DebugCoreMgr dcm = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
		return dcm != null && dcm.hasEditableCores();
	}
	
	/**
	 * Returns a list of the selected nets.
	 */
	public ArrayList<Selectable> getNets()
	{
		// The set removes duplicates when a net is selected both alone and through its bus; result
		// order is not kept.
		HashSet<Selectable> nets = new HashSet<Selectable>();
		Collection<? extends Selectable> selectables = m_objects != null ? m_objects : 
			m_projTab.getSelection().getAllSelectedObjects();
		for (Selectable sel : selectables)
		{
			if (sel instanceof AHBus)
			{
				AHBus bus = (AHBus)sel;
				Iterator<AHNet> iter = bus.createSortedNetBitIter();
				while (iter.hasNext())
				{
					AHNet ahNet = iter.next();
					if (ahNet instanceof Net && !nets.contains(ahNet))
						nets.add((Net)ahNet);
				}
			}
			else if (sel instanceof Net)
			{
				if (!nets.contains(sel))
					nets.add((Net)sel);
			}
		}
		
		ArrayList<Selectable> arr = new ArrayList<>();
		arr.addAll(nets);
		return arr;		
	}
	
	/**
	 * Returns true if there are nets or buses whose debug marking equals isMarked.
	 */
	public boolean checkDebug(boolean isMarked)
	{
		Collection<? extends Selectable> selectables = m_objects != null ? m_objects : 
			m_projTab.getSelection().getAllSelectedObjects();
		// Only buses and nets are checked; other selected objects never affect the result.
		for (Selectable sel : selectables)
		{
			if ((sel instanceof AHBus || sel instanceof AHNet) && m_projTab.isDebug(sel) == isMarked)
				return true;
		}
		
		return false;
	}
	
	/**
	 * Returns true if have one or more nets that are debuggable and not already debug.
	 */
	public boolean checkDebuggable()
	{
		// This dereferences the manager without a null check, so callers rely on a project and
		// netlist being present.
		DebugCoreMgr dcm = getDebugCoreMgr();
		
		Collection<? extends Selectable> selectables = m_objects != null ? m_objects : 
			m_projTab.getSelection().getAllSelectedObjects();
		for (Selectable sel : selectables)
		{
			// A bus already marked as debug is skipped, and otherwise it qualifies when any one
			// bit is debuggable.
			if (sel instanceof AHBus && !m_projTab.isDebug(sel))
			{
				AHBus bus = (AHBus)sel;
				Iterator<AHNet> iter = bus.createSortedNetBitIter();
				while (iter.hasNext())
				{
					AHNet ahNet = iter.next();
					if (dcm.isDebuggableNet(ahNet))
						return true;
				}
			}
			else if (sel instanceof AHNet && !m_projTab.isDebug(sel))
			{
				if (dcm.isDebuggableNet((AHElement)sel))
					return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns the current debug core manager for the project.
	 * 
	 * @return DebugCoreMgr
	 */
	public DebugCoreMgr getDebugCoreMgr()
	{
		DebugCoreMgr dcm = null;
		// Returns null when there is no project or no netlist loaded.
		if (m_project != null && m_projTab.getNetlist() != null)
			dcm = m_project.getDebugCoreMgr(m_projTab.getNetlist());
		return dcm;
	}
}
