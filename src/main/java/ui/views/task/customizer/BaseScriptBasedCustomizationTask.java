package ui.views.task.customizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ui.cmd.DesignCommands;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.BaseMig7SeriesDataMgr;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPMgr;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.dlg.design.source.SimpleOutputProductDialog;
import ui.dlg.mig.mig7.data.MigIpDataMgr;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.helper.ICancelCallback;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;

public class BaseScriptBasedCustomizationTask extends BaseCustomizationMsgLongTask implements ICancelCallback {
	/**
	 * List of SrcFile object.
	 */
	protected List<SrcFile> m_srcFileList;
	/**
	 * Flag to maintain the execution state.
	 */
	private boolean m_cancelled;
	/**
	 * Properties to set on newly created IP.
	 */
	protected ArrayList<Pair<String, String>> m_propertiesToSet;
	protected String m_modifiedMigFile;
	/**
	 * The name of the tmp IP Instance.
	 */
	protected String m_componentName;
	
	public BaseScriptBasedCustomizationTask(ProjectTab projectTab, IPDataWrapper dataWrapper) {
		super(projectTab, dataWrapper);
		m_srcFileList = new ArrayList<>();
		m_modifiedMigFile= new String();
		m_componentName= new String();
		m_propertiesToSet = new ArrayList<>();
	}

	/**
	 * Launch the script-dialog and waits. The return of this method indicates
	 * out of dialog (e.g. done or cancel).
	 * 
	 * @return {@code true} if script customization failed or was cancelled.
	 */
	protected boolean launchScriptCustomization() {
		TaskStatus ts = new TaskStatus(getTaskInitialMessage());
		// A nonzero return from the IP manager counts as failure before the cancel flag is even
		// checked.
		int retval = ((m_project.getIPMgr()).launchScriptCustomization(m_tmpIpInst, m_project.getFileMgr().getCurrSrcSet(), m_reasons, ts));

		if (retval != 0) {
			return true;
		}

		if (isCancelled())
			return true;

		return false;
	}

	protected ArrayList<Pair<String, String>> getPropertiesToSet() {
		/**
		 * get the properties to set
		 */
		StringVector paramValuePairs = new StringVector();
		m_tmpIpInst.getConfigParams(paramValuePairs);
		ArrayList<Pair<String, String>> propertiesToSet = TransformUtils.vectorToPair(paramValuePairs);
		return propertiesToSet;
	}

	protected void setIPParams(String ipName, ArrayList<Pair<String, String>> propertiesToSet) {
		StringVector name = new StringVector();
		StringVector value = new StringVector();

		for (Pair<String, String> valueToSet : propertiesToSet) {
			// Component name is matched case-insensitively and left out, since it names the IP
			// rather than being a parameter of it.
			if (valueToSet.getFirst().compareToIgnoreCase("COMPONENT_NAME") != 0) {
				name.pushBack(valueToSet.getFirst());
				value.pushBack(valueToSet.getSecond());
			}
		}

		// Called even when every pair was filtered out, so an empty list may be sent.
		DesignCommands.setIPParams(ipName, name, value);
	}

	protected String getIPName(ArrayList<Pair<String, String>> propertiesToSet) {
		// Falls back to the temporary instance's IP name when no COMPONENT_NAME pair is present.
		String ipName = m_tmpIpInst.getIPName();
		for (Pair<String, String> valueToSet : propertiesToSet) {
			if (valueToSet.getFirst().compareToIgnoreCase("COMPONENT_NAME") == 0) {
				ipName = valueToSet.getSecond();
				break;
			}
		}
		return ipName;
	}
	//Helps to post launch mig
	protected void postLaunchMig() {
		MigIpDataMgr ipData = getMigIpDataMgr(m_tmpIpInst);
		// Get current generated
		String fileName = ipData.getOutFileName();
		String line = null;
		String matchStr1 = "SET_PARAMETER component_name";
		String matchStr2 = "SET_PARAMETER xml_input_file";
		String xml_input_file =new String();
		// Read out the xml_input_file for last run out of mig.prj file
		try (FileReader fileReader = new FileReader(fileName); BufferedReader bufferedReader = new BufferedReader(fileReader);) {

			// Later matching lines overwrite earlier ones, so the last occurrence of each setting
			// wins.
			while ((line = bufferedReader.readLine()) != null) {

				if (line.contains(matchStr1)) {
					// Takes the text after the match length, which assumes the match starts the
					// line; a match later in the line yields a shifted substring.
					m_componentName = line.substring(matchStr1.length(), line.length());
					m_componentName = m_componentName.trim();
				}

				if (line.contains(matchStr2)) {
					xml_input_file = line.substring(matchStr2.length(), line.length());
				}

			}
		} catch (FileNotFoundException ex) {
			System.out.println("Unable to open file '" + fileName + "'");

		} catch (IOException ex) {
			System.out.println("Error reading file '" + fileName + "'");
		}

		// If the file could not be read, this stays empty and the copy source below becomes the
		// _tmp directory itself.
		xml_input_file = xml_input_file.trim();

		// Compute the new mig prj file name and the corresponding tmp file name
		m_modifiedMigFile = m_tmpIpInst.getXPGTop().getParamValue("XML_INPUT_FILE");
		File f = new File(m_modifiedMigFile);
		// Alternates between two project file names so the new copy never overwrites the one
		// currently referenced by XML_INPUT_FILE.
		if (f.getName().equalsIgnoreCase("mig_a.prj")) {
			m_modifiedMigFile = "mig_b.prj";
		} else {
			m_modifiedMigFile = "mig_a.prj";
		}
		
		String srcDir = HFileUtils.appendFileSeparator(m_tmpIpInst.getIPSrcDir());
		String tmpDir = srcDir + "_tmp";
		String srcMigFile = HFileUtils.appendFileSeparator(tmpDir) + xml_input_file;
		String destinationPath = srcDir + m_modifiedMigFile;
		// Copy the generated project xml to the new mig prj file
		try {
			ipData.copyXml(srcMigFile, destinationPath);
		} catch (Exception e) {
			HSystem.debug(e);
		}

		ArrayList<File> files = new ArrayList<>();
		try {
			files = HFileUtils.getAllFiles(new File(tmpDir));
		} catch (IOException e) {
			// ignored
		}
		for (File eachFile : files) {
			String origFileName = eachFile.getAbsolutePath();
			// Skips the _tmp root and entries already moved away while walking.
			if (origFileName.compareTo(tmpDir) == 0 || !eachFile.exists()) {
				continue; // skip top level directory;
			}
			if (eachFile.getName().equals("_tmp")) {
				continue; // skip _tmp files
			}
			// The "_tmp" segment of the temporary folder is removed; other paths fall back to
			// removing the first "_tmp".
			String newFileName = origFileName.startsWith(tmpDir)
					? srcDir + origFileName.substring(tmpDir.length())
					: origFileName.replaceFirst("_tmp", "");
			try {
				if (eachFile.isDirectory()) {
					HFileUtils.mkdirs(newFileName);
				} else {
					HFileUtils.move(eachFile, new File(newFileName));
				}
			} catch (Exception e) {
				// A failed move or mkdir is skipped so the remaining files still get moved.
				continue;
			}
		}
	}
	//To be over-ridden for a task specific implementation
	protected void postTaskDone() {
		//to be overridden in derived class.
	}

	/**
	 * Adds the IP's source file to the source file list if it is enabled.
	 * 
	 * @param ipInst the IP instance whose file is added
	 * @return the added source file, or {@code null} if none was added
	 */
	protected SrcFile addSrcFile(IPInst ipInst) {
		// add newly generated netlist file.
		SrcFile ipFile = m_project.getFileMgr().getSrcFile(new File(ipInst.getFilePath()));
		if (ipFile != null && ipFile.isEnabled()) {
			m_srcFileList.add(ipFile);
			return ipFile;
		}
		return null;
	}

	protected void createIP(String ipName) {
		// Empty location unless the project is IP-only, where the user preference is used with the
		// project directory as default.
		String location=""; 
		if(m_project.isIPOnly()) {
			 location = UserPreferences.sharedInstance().getPreference("DEFAULT_IP_LOCATION", (m_project.getDirectoryName()));
		}
		DesignCommands.createIP(m_project, m_currSrcSet, ipName, m_IPDataWrapper.getVlnvVendor(), 
				m_IPDataWrapper.getLibrary(), m_IPDataWrapper.getInternalName(), m_IPDataWrapper.getVersion(), location);
	}

	protected MigIpDataMgr getMigIpDataMgr(IPInst m_tmpIpInst) {
		BaseMig7SeriesDataMgr mgr = m_tmpIpInst.getMigIPDataMgr();
		return new MigIpDataMgr(mgr);

	}

	protected void showOutputProductDialog() {
		// No dialog when no enabled source file was collected.
		if (m_srcFileList != null && m_srcFileList.size() > 0) {
			if(SrcFileType.containsType(m_srcFileList, SrcFileType.getBD())){
				throw new IllegalStateException("should not contain BD files");
			}
			SimpleOutputProductDialog dialog = new SimpleOutputProductDialog(m_projectTab, m_srcFileList, true, true);
			dialog.showDialog();
		}
	}

	/**
	 * Handle the customization task cancellation or failure.
	 * 
	 * @param status  - post task event status.
	 * @param ipMgr   - IP Manager.
	 * @return {@code true} if the task was cancelled or failed.
	 */
	protected boolean handleCustomizationTaskCancelled(int status, IPMgr ipMgr) {
		// If user presses the cancel button of customization dialog and task will be cancelled
		if (status == TaskStatus.CANCELED) {
			// Do nothing
			return true;
		}

		// If task ends with unknown failure. End with an error dialog.
		if ((m_msgListener != null && (!m_msgListener.hasMessages()) && m_tmpIpInst == null) || !m_reasons.isEmpty()) {
			String msg = "Failed to launch IP customization dialog.";
			if (m_reasons.size() > 0)
				msg = m_reasons.createIter().next();

			HOptionPane.showMessageDialog(m_projectTab.getTopLevelFrame(), msg, "Error", 0);

			return true;
		}

		// Messages alone do not mark failure; they are shown and the task goes on.
		if (m_msgListener != null && m_msgListener.hasMessages())
			showMessages(m_projectTab.getPlanAheadTab());
		return false;
	}

	protected boolean handleRecustomizationTaskFailed(int status) {
		// If user presses the cancel button of customization dialog and task will be canceled
		if (status == TaskStatus.CANCELED) {
			// Do nothing
			return true;
		}

		if (!m_reasons.isEmpty()) {
			HOptionPane.showMessageDialog(m_projectTab.getTopLevelFrame(), m_reasons.createIter().next(), "Error", 0);
			return true;
		}

		return false;
	}

	protected void cleanTempIP() {
		if (m_tmpIpInst != null) {
			m_ipmgr.deleteTmpIP(m_tmpIpInst);
		}
	}

	@Override
	public void cancelPerformed() {
		// Only set here; launchScriptCustomization reads it after the manager call returns.
		m_cancelled = true;
	}

	protected boolean isCancelled() {
		return m_cancelled;
	}

}
