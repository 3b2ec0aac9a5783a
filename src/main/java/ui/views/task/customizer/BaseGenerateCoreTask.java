/*
 * Runs an IP customization step as a long task: subclasses supply runTask, and setParams pushes
 * parameter changes to the design through DesignCommands.setIPParams, one call per non-empty
 * group. When the task ends, the stored end callback runs first. On success, outside IP GUI and
 * regression modes, an output product dialog for the recorded IP source files is queued on the
 * Swing event thread. The project is read from the project tab once, in the constructor.
 */
package ui.views.task.customizer;

import javax.swing.SwingUtilities;

import ui.cmd.DesignCommands;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.customizerjni.PairStringAndVectorPairStrStr;
import ui.customizerjni.VectorPairStringAndVectorPairStrStrItr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.design.SrcFileType;
import ui.dlg.design.source.SimpleOutputProductDialog;
import ui.frmwork.LongTask;
import ui.project.Project;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.xpeguajni.VectorOfVectorPairStrStr;
import ui.xpeguajni.VectorOfVectorPairStrStrItr;
import ui.xpeguajni.VectorPairstrstr;
import ui.xpeguajni.VectorPairstrstrItr;
import ui.xpeguajni.pairstrstr;

public class BaseGenerateCoreTask extends MsgLongTask {
	protected final LongTask.EndTask m_endTask;
	protected final GenerateCoreTaskParameters m_parameters;
	protected Project m_project;
	protected ProjectTab m_projTab;
	public BaseGenerateCoreTask(LongTask.EndTask endTask,
			GenerateCoreTaskParameters parameters, ProjectTab projectTab) {
		super(projectTab);
		m_endTask = endTask;
		m_parameters = parameters;
		m_projTab = projectTab;
		m_project = projectTab.getProject();
	}
	protected void setParams(final String moduleName,
			final VectorOfVectorPairStrStr changes,
			final VectorPairstrstr propChanges) {

		// Returns without any call only when all three change lists are empty; otherwise each
		// group is applied separately.
		if ((changes.size() < 1) && (propChanges.size() < 1) 
				&& (m_parameters.m_dynamicParamchanges.size() < 1)) {
			return;
		}
		StringVector propertyNames = new StringVector();
		StringVector propertyValues = new StringVector();

		// generate parameter value
		VectorOfVectorPairStrStrItr itertr = changes.createIter();
		// Each inner vector is one group: its pairs, minus Component_Name matched in any case, go
		// out in a single setIPParams call, and a group that ends up empty sends nothing.
		for (; itertr.hasNext();) {
			VectorPairstrstr vectorPair = itertr.next();
			VectorPairstrstrItr iter = vectorPair.createIter();
			for (; iter.hasNext();) {
				pairstrstr pair = iter.next();
				// Ignore the CompName
				if (pair.getFirst().equalsIgnoreCase("Component_Name"))
					continue;
				String name = pair.getFirst();
				String value = pair.getSecond();
				propertyNames.pushBack(name);
				propertyValues.pushBack(value);
			}
			// generate parameter value, set attribute
			if (propertyNames.size()!=0)
				DesignCommands.setIPParams(moduleName, propertyNames, propertyValues);
			// Clearing the shared vectors keeps one group's pairs from leaking into the next call.
			propertyNames.clear();
			propertyValues.clear();
		}
		// Update dynamic params
		VectorPairStringAndVectorPairStrStrItr itertr1 = m_parameters.m_dynamicParamchanges.createIter();
		for(; itertr1.hasNext();){
			PairStringAndVectorPairStrStr pair = itertr1.next();
			String name = pair.getFirst();
			boolean isClock = false ;
			// Keys are built as prefix.paramName, and a name containing lowercase clk gets a CLK.
			// prefix, so sys_clk with FREQ_HZ=100 becomes CLK.sys_clk.FREQ_HZ, while S_AXI gives
			// S_AXI.FREQ_HZ.
			if (name.contains("clk")) {
				//special case
				isClock=true;
			}  
			HACGCVectorPairStrStr kvpair = pair.getSecond();
			HACGCVectorPairStrStrItr itr = kvpair.createIter();
			for (; itr.hasNext();) {
				HACGCPairStrStr elem = itr.next();
				String proppfx = isClock ? "CLK." + name : name;
				String  key = proppfx + "." + elem.getFirst();
				String value = elem.getSecond();
				propertyNames.pushBack(key);
				propertyValues.pushBack(value);
			}
			// generate parameter value, set attribute for dynamic parms
			if (propertyNames.size()!=0)
				DesignCommands.setIPParams(moduleName, propertyNames, propertyValues);
			propertyNames.clear();
			propertyValues.clear();
		}
	}
	
	@Override
	public void endTask(int state) {
		// Without an end callback nothing runs, not even clearing the busy state; with one, the
		// busy state is cleared before the callback is invoked.
		if (m_endTask != null) {
			HSystem.setGuiBusy(false);
			m_endTask.endTask(state);
			if (state == TaskStatus.DONE) {
				// Skip the output product dialog in IP GUI and regression modes
				if (!HSystem.isStartIPGuiMode() && !HSystem.isRegressionNonRobotMode()) {
					// The dialog is deferred to the event thread, and a source list containing a
					// BD file is rejected there with IllegalStateException.
					SwingUtilities.invokeLater(
							()-> {
								if(SrcFileType.containsType(m_parameters.m_ipSrcFiles, SrcFileType.getBD())){
										throw new IllegalStateException("should not contain BD files");
								}
								SimpleOutputProductDialog dialog = new SimpleOutputProductDialog(
										m_projTab, m_parameters.m_ipSrcFiles,
										true,true);
								dialog.showDialog();
							});
				}
			}
		}
	}

	@Override
	public String getTaskInitialMessage() {
		return "Customizing IP...";
	}

	@Override
	public String getTaskTitle() {
		return "Customize IP";
	}
}
