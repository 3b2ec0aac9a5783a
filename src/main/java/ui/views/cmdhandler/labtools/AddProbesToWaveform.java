/*
 * Sends the selected ILA data probes, plus any selected ILAs, to the waveform through
 * LabtoolsCommands.addProbesToWave. The command is both visible and runnable when haveIlaProbes
 * finds either a selected ILA probe with data support or a selected ILA that at least one ILA
 * probe in the project's list maps to.
 */
package ui.views.cmdhandler.labtools;

import java.util.Collection;
import java.util.LinkedHashSet;

import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeManager;
import ui.data.chipscope.DebugProbeVector;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareIlaVector;
import ui.data.labtools.HardwareManager;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class AddProbesToWaveform extends ProjectCommandHandler
{
	public AddProbesToWaveform(ProjectTab projTab)
	{
		super(projTab);
	}

	@Override
	public boolean canRun()
	{
		return haveIlaProbes();
	}

	@Override
	public boolean canShow()
	{
		return haveIlaProbes();
	}

	@Override
	public void run()
	{
		// Keeps the selected ILAs in selection order and drops duplicates.
		LinkedHashSet ilaSet = new LinkedHashSet();
		
		Collection<Selectable> col = m_projTab.getSelection().getAllSelectedObjects();
		for(Selectable sel : col)
		{
			if(sel instanceof HardwareIla)
			{
				ilaSet.add(sel);
			}
		}
		
		DebugProbeVector probeVec = new DebugProbeVector();
		for(Selectable sel : col)
		{
			if(!(sel instanceof DebugProbe))
				continue;
			
			DebugProbe p = (DebugProbe)sel;
			if(p.isIlaType() && p.supportsIlaData())
			{
				HardwareIla ila = HardwareManager.getHardwareIla(p);
				// A probe whose ILA is itself selected is left out, because the whole ILA is
				// passed separately. A probe with no ILA gives null here, which is never in the
				// set, so that probe is kept.
				if(!ilaSet.contains(ila))
					probeVec.pushBack(p);
			}
		}

		HardwareIlaVector ilaVec = new HardwareIlaVector();
		for(Object obj : ilaSet)
			ilaVec.pushBack((HardwareIla)obj);
		
		// Nothing is sent when both vectors are empty.
		if(probeVec.size() > 0 || ilaVec.size() > 0)
			LabtoolsCommands.addProbesToWave(probeVec, ilaVec);
	}

	private boolean haveIlaProbes()
	{
		Collection<Selectable> col = m_projTab.getSelection().getAllSelectedObjects();
		for(Selectable sel : col)
		{
			if(sel instanceof DebugProbe && ((DebugProbe)sel).isIlaType() && ((DebugProbe)sel).supportsIlaData())
				return true;
			else if(sel instanceof HardwareIla)
			{
				DebugProbeManager debugProbeMgr = m_project.getDebugProbeManager();
				if(debugProbeMgr != null)
				{
					for(DebugProbe probe : debugProbeMgr.getProbeList())
					{
						if(probe.isIlaType() && sel.equals(HardwareManager.getHardwareIla(probe)))
							return true;
					}
				}
			}
		}

		return false;
	}
	
	@Override
	public String getHandlerName()
	{
		return "AddProbesToWaveform";
	}
}
