/*
 * Offers synthesized-netlist choices in a combo box. In RTL mode it lists one spec per non-OOC
 * synthesis run and selects the spec of the active run; otherwise it lists a single spec for the
 * current source set. A second constructor adds caller-given items as they are. Captions mark the
 * current synthesis run with " (active)", and the preferred width grows by that suffix's width.
 */
package ui.dlg.experiment;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Collection;

import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.data.experiment.SynthNetlistSpec;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Project;
import ui.utils.swing.combobox.HComboBox;

public class SynthNetlistSpecChooser extends HComboBox
{
	private static final String ACTIVE = " (active)";
	private Project m_project;

	public SynthNetlistSpecChooser(Project p, HResource resource)
	{
		super(resource);
		m_project = p;
		if(p.isRTLMode())
		{
			ArrayList<ExpRun> runs = ExpMgr.sharedInstance().getSynthRuns(p);
			for(ExpRun run : runs)
			{
				if(run.isOOCRun())
					continue;

				SynthNetlistSpec spec = new SynthNetlistSpec(run);
				addItem(spec);
				if(p.isRunActive(run))
					setSelectedItem(spec);
			}
		}
		else
		{
			SynthNetlistSpec spec = new SynthNetlistSpec(p.getFileMgr().getCurrSrcSet());
			addItem(spec);
		}
	}

	public SynthNetlistSpecChooser(Project p, HResource resource, Collection<Object> items)
	{
		super(resource);
		m_project = p;
		for(Object o : items)
		{
			addItem(o);
		}
	}

	public Object getSelectedObject()
	{
		return getSelectedItem();
	}

	public HIcon getIconForObject(Object value)
	{
		return HIcon.NETLIST_FILE;
	}

	/** Returns the caption for the specified value. */
	public String getCaption(Object value)
	{
		// Matches the value's toString against the current synthesis run's name, so RTL mode needs
		// getCurrSynthRun to return a run.
		if(m_project.isRTLMode() && value.toString().equals(m_project.getCurrSynthRun().getName()))
			return (value.toString() + ACTIVE);
		else
			return super.getCaption(value);
	}

	@Override
	public Dimension getPreferredSize()
	{
		Font f = getFont();
		FontMetrics fm = getFontMetrics(f);
		// Measures the suffix in the combo's current font and adds it to the width, so a caption
		// marked as active still fits.
		final int aw = fm.stringWidth(ACTIVE);

		return new Dimension(super.getPreferredSize().width + aw, super.getPreferredSize().height);
	}

}
