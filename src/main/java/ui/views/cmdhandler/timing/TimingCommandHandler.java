/*
 * Base class for timing report commands that each open one dialog supplied by a subclass through
 * createDialog. run first checks for non-timing-driven mode, then runs the base handler and shows
 * the dialog. getDialog caches that dialog in m_dialog and rebuilds it when
 * BaseDialogUtils.isValidParent rejects it. canShowInTask returns false unless a subclass
 * overrides it.
 */
package ui.views.cmdhandler.timing;

import java.awt.Component;

import javax.swing.JOptionPane;

import ui.data.common.ParamMgr;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.timing.BaseMsgTimingDialog;
import ui.project.Design;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.task.DesignTask;

abstract public class TimingCommandHandler extends FloorplanCommandHandler
{
	protected BaseMsgTimingDialog m_dialog;

	public TimingCommandHandler(FloorplanTab floorplanTab)
	{
		super(floorplanTab);
	}

	@Override
	public boolean canRun()
	{
		return hasNonEmptyNetlist();
	}

	@Override
	public boolean canShow()
	{
		Design design = m_projTab.getDesign();
		return !design.isEmpty() && ( design.isSynthesized() || design.isImplemented() );
	}

	@Override
	public boolean canShowInTask(DesignTask task)
	{
		return false;
	}
	
	@Override
	public void run()
	{
		if ( !checkForNonTimingMode(m_projTab.getMainWindow()) ) 
			return;			
		super.run();
		getDialog().showDialog();
	} 

	public static boolean checkForNonTimingMode(Component parent)
	{
		// display appropriate message if non-timing driven mode
		if ( ParamMgr.isNonTimingDrivenMode() )
		{
			  String msg = "This design does not support timing driven flow.";
			  HOptionPane.showMessageDialog( parent,msg, "Timing",
	    						    JOptionPane.WARNING_MESSAGE );
			  return false;
		}		
		return true;
	}
	
	protected abstract BaseMsgTimingDialog createDialog();
	
	public BaseMsgTimingDialog getDialog()
	{
		if ( !BaseDialogUtils.isValidParent(m_dialog) )
		{
		  m_dialog = createDialog();
		}
		return m_dialog;
	}
	
	@Override
	public void cleanup()
	{
		// Releasing the dialog means the next getDialog call creates a new one.
		if ( m_dialog != null )
		{
			m_dialog.cleanup();
			m_dialog = null;
		}
		super.cleanup();
	}
}
