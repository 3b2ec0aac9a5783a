package ui.frmwork.regression.testtracker;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileUtils;
import ui.utils.jide.checkbox.HCheckBoxList;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.sort.NaturalOrderComparator;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.time.HTimeUtils;

public class HTestTracker
{
	//----------------------------- Tests Data and Filters
	private final HashMap<String, _TestObj>	m_testsHM				= new HashMap<>(10000);

	private final ArrayList<Date>			m_datesFilteredA		= new ArrayList<>(30);
	private final ArrayList<String>			m_buildsFilteredA		= new ArrayList<>(30);
	private final HashMap<String, Integer>	m_buildsFilteredStatsHM	= new HashMap<>(30);
	private final ArrayList<String>			m_namesFilteredA		= new ArrayList<>(1000);
	private final HashMap<String, _TestObj>	m_testsFilteredHM		= new HashMap<>(1000);

	//----------------------------- Tables and Models
	private HTable							m_resultsTable;
	private _TestTableModel					m_resultsModel;

	private AbstractSearchablePanel			m_p4ChangesSearchablePanel;
	private JPanel							m_p4ChangesTablePanel;
	private HTable							m_p4ChangesTable;
	private Thread							m_p4ChangesThread;
	private List<List<String>>				m_p4ChangesList;

	private List<List<Object>>				m_vivadoIEsList	= new ArrayList<>(3000);
	private List<List<Object>>				m_vivadoIEsDuplicateList	= new ArrayList<>(100);
	private List<List<Object>>				m_sdxIEsList	= new ArrayList<>(3000);
	private List<List<Object>>				m_sdxIEsDuplicateList	= new ArrayList<>(100);

	//----------------------------- Controls
	private HCheckBoxList					m_statusCBList;
	private HCheckBoxList					m_showMismatchesOnlyCBList;
	private HCheckBoxList					m_tagsCBList;
	private HCheckBoxList					m_ownersCBList;
	private HCheckBoxList					m_buildsCBList;
	private HCheckBoxList					m_typeCBList;
	private HComboBox						m_historyComboBox;

	private class _DateReverseComparator implements Comparator<List<Object>>
	{
		/**
		 * Compare based on date field at index 1, newest first.
		 */
		@Override
		public int compare(List<Object> l1, List<Object> l2)
		{
			Date date1 = (Date)l1.get(1);
			Date date2 = (Date)l2.get(1);
			return date2.compareTo(date1);
		}
	}

	private void buildPerforceChangesTable()
	{
		try
		{
			// Waits for a running load so m_p4ChangesList is complete before it is checked.
			if (m_p4ChangesThread != null && m_p4ChangesThread.isAlive())
				m_p4ChangesThread.join();
		}
		catch(Exception e){}

		if (!HCollectionUtils.isValid(m_p4ChangesList))
			return;

		if (m_p4ChangesSearchablePanel != null)
			m_p4ChangesTablePanel.remove(m_p4ChangesSearchablePanel);

		createPerforceChangesTable();
		m_p4ChangesTablePanel.add(m_p4ChangesSearchablePanel = new AbstractSearchablePanel((HResource) null)
		{
			{
				add(new HScrollPane(m_p4ChangesTable));
			}

			@Override
			public Filterable getFilterable()
			{
				return m_p4ChangesTable;
			}
		});
		m_p4ChangesSearchablePanel.setSearchPanelShowing(true);
		m_p4ChangesSearchablePanel.revalidate();
		m_p4ChangesTablePanel.revalidate();

		// This is dereferenced without a null check, so it relies on the thread having been
		// created whenever m_p4ChangesList is valid.
		if (m_p4ChangesThread.isAlive())
		{
			try
			{
				m_p4ChangesThread.join();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		m_p4ChangesTable.setModel(new _PerforceChangesTableModel());
		// Deferred to the event thread so column fitting runs after the new model is installed.
		// Column 3 then gets a 1000-pixel minimum width after the fit.
		SwingUtilities.invokeLater(() ->
		{
			HTableUtils.fitAllColumns(m_p4ChangesTable);

			TableColumn tc = m_p4ChangesTable.getColumnModel().getColumn(3);
			tc.setMinWidth(1000);
		});
	}

	private void applyFilters()
	{
		// Blanks the table first, so an early return below leaves it empty rather than showing
		// stale rows.
		m_resultsTable.setModel(new DefaultTableModel());

		if (m_tagsCBList == null || m_ownersCBList == null || m_buildsCBList == null ||
			m_typeCBList == null || m_statusCBList == null || m_showMismatchesOnlyCBList == null) return;

		HashMap<String, ArrayList<_TestObj>> filteredTestListsHM = new HashMap<>(1000);
		HashMap<String, _TestObj> testsFilteredHM = new HashMap<>(1000); //This of this as a test snapshot.
		String key, name, buildStr, buildKey;
		Date date;
		Status status;
		boolean isAdd, isCrash, isIE, isTcl, isPass, isAllTagsSelected, isAllHistorySelected, isTimeout, isRobot, isRDI, isShowMismatchesOnly;

		m_datesFilteredA.clear();
		m_buildsFilteredA.clear();
		m_buildsFilteredStatsHM.clear();
		m_namesFilteredA.clear();
		m_testsFilteredHM.clear();

		isCrash = isIE = isTcl = isPass = isTimeout = isRobot = isRDI = false;
		isShowMismatchesOnly = m_showMismatchesOnlyCBList.isAllSelected();

		//Get the history.
		long historyTarget = getHistoryTarget();

		//Check status.
		ArrayList<String> selectedStatusStrA = m_statusCBList.getSelectedCheckBoxValues(true);
		ArrayList<Status> selectedStatusA = new ArrayList<>(selectedStatusStrA.size()); //Do conversion once.
		for(String selStatusStr: selectedStatusStrA)
			selectedStatusA.add(Status.toStatus(selStatusStr));

		for(Status selectedStatus: selectedStatusA)
		{
			switch(selectedStatus)
			{
				case PASS:
					isPass = true;
					break;
				case CRASH:
					isCrash = true;
					break;
				case IE:
					isIE = true;
					break;
				case TCL:
					isTcl = true;
					break;
				case ROBOT:
					isRobot = true;
					break;
				case RDI:
					isRDI = true;
					break;
				case TIMEOUT:
					isTimeout = true;
					break;
			}
		}

		ArrayList<String> selectedTags = m_tagsCBList.getSelectedCheckBoxValues(true);
		ArrayList<String> selectedOwners = m_ownersCBList.getSelectedCheckBoxValues(true);
		ArrayList<String> selectedBuilds = m_buildsCBList.getSelectedCheckBoxValues(true);
		ArrayList<String> selectedTypes = m_typeCBList.getSelectedCheckBoxValues(true);
		isAllTagsSelected = m_tagsCBList.isAllSelected();
		// The last entry in the history combo box means all history, and it bypasses the date
		// cutoff.
		isAllHistorySelected = m_historyComboBox.getSelectedIndex() == m_historyComboBox.getItemCount() - 1;

		//First go through all tests and get all which match what check boxes are checked. If filtering by
		//"mismatches only", will compare against this larger list so we know if we have duplicates.
		for(_TestObj to: m_testsHM.values())
		{
			key = to.m_key;

			isAdd = true;
			//------------------ test against tags
			if (!to.m_tags.isEmpty())
			{
				isAdd = false;
				for(String selTag: selectedTags)
				{
					if (to.m_tags.contains(selTag) || to.m_tags.contains(selTag.toLowerCase()))
					{
						isAdd = true;
						break;
					}
				}
			}
			else
			{
				if (!isAllTagsSelected) //Auto filter by tags.
					isAdd = false;
			}
			if (!isAdd) continue;

			//------------------ test against owner
			if (Strings.isValid(to.m_owner))
			{
				isAdd = false;
				for(String selOwner: selectedOwners)
				{
					if (selOwner.equals(to.m_owner))
					{
						isAdd = true;
						break;
					}
				}
			}
			if (!isAdd) continue;

			//------------------ test against build
			if (Strings.isValid(to.m_changeList))
			{
				isAdd = false;
				for(String selBuild: selectedBuilds)
				{
					// Builds are matched on the trimmed date of the test, not on its changelist,
					// even though the check is gated on the changelist.
					if (selBuild.equals(getDateTrimmed(to.m_date)))
					{
						isAdd = true;
						break;
					}
				}
			}
			if (!isAdd) continue;

			//------------------ test against type
			if (Strings.isValid(to.m_type))
			{
				isAdd = false;
				for(String selType: selectedTypes)
				{
					if (selType.startsWith(to.m_type)) //use "startsWith" for "debug" and "debug precommit".
					{
						isAdd = true;
						break;
					}
					if (selType.equals("Precommit") && to.m_isPrecommit)
					{
						isAdd = true;
						break;
					}
				}
			}
			if (!isAdd) continue;

			//------------------ test against time history
			if (isAllHistorySelected || to.m_date.getTime() >= historyTarget)
			{
				testsFilteredHM.put(key, to); //Big list.
				updateTestListHM(to, filteredTestListsHM); //Map of name -> list of tests for that name.
			}
		}

		//Second pass: apply remaining filters on the "big list".
		for(_TestObj to: testsFilteredHM.values())
		{
			isAdd = true;
			status = to.m_status;
			name = to.m_name;
			key = to.m_key;
			date = to.m_date;

			//------------------ test against status
			switch(status)
			{
				case PASS:
					isAdd = isPass;
					if (to.m_isExpectedFail) //Special status to match this.
						isAdd = true;
					break;
				case CRASH:
					isAdd = isCrash;
					break;
				case IE:
					isAdd = isIE;
					break;
				case TCL:
					isAdd = isTcl;
					break;
				case ROBOT:
					isAdd = isRobot;
					break;
				case RDI:
					isAdd = isRDI;
					break;
				case TIMEOUT:
					isAdd = isTimeout;
					if (to.m_isResourceMissing) //Special status to match this.
						isAdd = true;
					break;
				default:
					isAdd = false;
			}

			if (!isAdd)
			{	//Try one more check - gather all the tests of this name and look for selected statuses.
				// A test whose own status is unselected is still kept if any run of the same name
				// has a selected status or is flagged expected-fail or resource-missing.
				ArrayList<_TestObj> testObjs = filteredTestListsHM.get(name);
				for(_TestObj t: testObjs)
				{
					for(Status selStatus: selectedStatusA)
					{
						if (t.m_status == selStatus || t.m_isExpectedFail || t.m_isResourceMissing)
						{
							isAdd = true;
							break;
						}
					}
					if (isAdd) break;
				}
				if (!isAdd) continue;
			}

			//------------------ test against mismatches only (will have already been filtered with 'isAdd)
			if (isShowMismatchesOnly)
			{
				ArrayList<_TestObj> testObjs = filteredTestListsHM.get(name);
				// With mismatches only, a name with a single run keeps isAdd as it was. With
				// several runs, it is kept only if some run's status differs from the first.
				if (testObjs != null && testObjs.size() > 1)
				{
					status = testObjs.get(0).m_status;
					isAdd = false;
					for(int ii = 1; ii < testObjs.size(); ii++)
					{
						if (testObjs.get(ii).m_status != status)
						{
							isAdd = true;
							break;
						}
					}
				}
				if (!isAdd) continue;
			}

			//Build up the filtered lists for final results.
			buildStr = getBuildStr(to, true);
			buildKey = getBuildKey(to);
			m_testsFilteredHM.put(key, to);
			if (!m_namesFilteredA.contains(name))
				m_namesFilteredA.add(name);
			if (!m_datesFilteredA.contains(date))
				m_datesFilteredA.add(date);
			if (!m_buildsFilteredA.contains(buildStr))
			{
				m_buildsFilteredA.add(buildStr);
				m_buildsFilteredStatsHM.put(buildKey, 1);
			}
			else
			{ //Build up this build's stats.
				int num = m_buildsFilteredStatsHM.get(buildKey);
				m_buildsFilteredStatsHM.put(buildKey, ++num);
			}
		}

		//Append stats to builds.
		ArrayList<String> buildsFilteredA = new ArrayList<>(m_buildsFilteredA);
		m_buildsFilteredA.clear();
		for(String build: buildsFilteredA)
		{
			buildKey = getBuildKey(build);
			m_buildsFilteredA.add(build + "<br>" + String.valueOf(m_buildsFilteredStatsHM.get(buildKey)) + " tests");
		}

		Collections.sort(m_buildsFilteredA, new NaturalOrderComparator());
		Collections.reverse(m_buildsFilteredA);
		HTimeUtils.sortDates(m_datesFilteredA);
		Collections.sort(m_namesFilteredA);

		m_resultsTable.clearSelection();
		m_resultsTable.setModel(m_resultsModel = new _TestTableModel());
	}

	private void loadLoggedIEs(String loggedIEsDir) throws Exception
	{
		// The target list is chosen by the directory name. Only that list is cleared, but both
		// duplicate lists keep growing across calls.
		boolean isSDX = loggedIEsDir.contains("sdx");
		if (isSDX)
			m_sdxIEsList.clear();
		else //Vivado
			m_vivadoIEsList.clear();
		File iesDir = new File(loggedIEsDir);
		ArrayList<File> ieFilesList = HFileUtils.getAllFiles(iesDir, "debug");
		String ieStr, ieStr800, versionStr, buildStr, buildNumberStr, timezoneStr, osStr, preview, userName, filePath;
		Integer pid;
		Date buildDate;
		boolean isXSim;
		Charset defaultCharset = HUtils.getDefaultCharset();

		if (!isSDX)
		{ //Prefer the .txt file found in the same directory as a .debug file.
			ArrayList<File> ieDecryptedFilesList = HFileUtils.getAllFiles(iesDir, "txt");
			String parentDir;

			for(int ii = 0; ii < ieFilesList.size(); ii++)
			{
				parentDir = ieFilesList.get(ii).getParent();
				for(int jj = 0; jj < ieDecryptedFilesList.size(); jj++)
				{
					if (parentDir.equals(ieDecryptedFilesList.get(jj).getParent()))
					{
						ieFilesList.set(ii, ieDecryptedFilesList.get(jj));
						break;
					}
				}
			}
		}

		for(File ieFile: ieFilesList)
		{
			// Every field is reset per file, so a row never picks up values parsed from the
			// previous file.
			ieStr = ieStr800 = versionStr = buildStr = buildNumberStr = timezoneStr = osStr = preview = userName = filePath = null;
			buildDate = null;
			pid = null;
			isXSim = false;

			try
			{
				//Do all this before parsing.
				ieStr = HFileUtils.readFileToString(ieFile, defaultCharset);
				// Files shorter than 800 characters are skipped, which keeps the fixed
				// substring(0, 800) below from throwing.
				if (!Strings.isValid(ieStr) || ieStr.length() < 800) continue;

				ieStr800 = ieStr.substring(0, 800).toLowerCase();
				// Drops the "xilinx " word so a single "# vivado v", "# sdx v" or "# xsim v"
				// search matches both header styles.
				ieStr800 = Strings.replaceString(ieStr800, "# xilinx ", "# ");

				filePath = HFileUtils.getCanonicalPath(ieFile);
				ArrayList<String> tokensA = Strings.tokenizeString(filePath, "/");
				if (tokensA.size() < 4) continue;
				// For a path like "/a/user/b/c.debug" the tokens are [a, user, b, c.debug], so
				// size - 3 picks "user".
				userName = tokensA.get(tokensA.size() - 3); //Third path token from the end.
				if (!Strings.isValid(userName)) continue;

				int index = isSDX ? ieStr800.indexOf("# sdx v") : ieStr800.indexOf("# vivado v");
				if (index == -1)
				{
					index = ieStr800.indexOf("# xsim v");
					if (index == -1) continue;
					isXSim = true;
				}
				// These offsets are the lengths of the matched prefixes: "# sdx v" is 7, "# xsim
				// v" is 8 and "# vivado v" is 10, so index lands on the first version character.
				if (isSDX) index += 7;
				else
					if (isXSim) index += 8;
					else
						index += 10;

				//Version runs up to the next space.
				String subStr = ieStr800.substring(index);

				int spaceIndex = subStr.indexOf(' ');
				if (spaceIndex == -1) continue;

				versionStr = subStr.substring(0, spaceIndex).trim();
				if (!Strings.isValid(versionStr)) continue;
				//With more than one dot, strip off the last dotted part.
				if (Strings.getNumOcurrences(versionStr, ".") > 1)
				{
					int dotIndex = versionStr.lastIndexOf('.');
					if (dotIndex != -1)
						versionStr = versionStr.substring(0, dotIndex);
				}

				//------------------- Build Number

				index = ieStr.indexOf("# SW Build ");
				if (index == -1)
				{
					index = ieStr.indexOf("# SW Build: ");
					if (index == -1) continue;
				}
				// Only "# " is skipped, so buildStr keeps its "SW Build" prefix for the HUtils
				// parsers.
				index += 2; //Skip the "# ".

				subStr = ieStr.substring(index);

				int lineIndex = subStr.indexOf('\n');
				if (lineIndex == -1) continue;

				buildStr = subStr.substring(0, lineIndex).trim();
				buildDate = HUtils.getSoftwareBuildDateBuildStr(buildStr);
				if (buildDate == null) continue;

				buildNumberStr = HUtils.getSoftwareBuildNumberFromBuildStr(buildStr);
				if (!Strings.isValid(buildNumberStr)) continue;

				//-------------------- Current Time (time zone)

				index = ieStr.indexOf("# Current time: ");
				if (index == -1) continue;
				index += 2; //Skip the "# ".

				subStr = ieStr.substring(index);

				lineIndex = subStr.indexOf('\n');
				if (lineIndex == -1) continue;

				timezoneStr = HDebugUtils.getTimezoneFromCurrentTimeStr(subStr.substring(0, lineIndex).trim());
				if (!Strings.isValid(timezoneStr)) continue;

				//------------------- PID

				index = ieStr.indexOf("# Process ID (PID): ");
				if (index == -1) continue;
				// Skips "# Process ID " (14 characters), so the substring starts at "(PID): " and
				// then at the number. The trimmed line must be numeric before parseInt.
				index += 14;

				subStr = ieStr.substring(index);

				lineIndex = subStr.indexOf('\n');
				if (lineIndex == -1) continue;

				String pidStr = subStr.substring(0, lineIndex).trim();
				if (!Strings.isValid(pidStr) || !Strings.isNumeric(pidStr)) continue;
				pid = Integer.parseInt(pidStr);

				//------------------- OS

				index = ieStr.indexOf("# OS: ");
				if (index == -1) continue;
				index += 6;

				subStr = ieStr.substring(index);

				lineIndex = subStr.indexOf('\n');
				if (lineIndex == -1) continue;

				osStr = subStr.substring(0, lineIndex).trim();

				if (!Strings.isValid(osStr)) continue;

				if (osStr.contains("Ubuntu")) osStr = "Linux";
				// Long Linux and Windows descriptions are collapsed to a single OS name so rows
				// group together. Short names stay as written.
				if (osStr.length() > 15 && osStr.contains("Linux"))
				{
					osStr = "Linux";
				}
				else
					if (osStr.length() > 7 && osStr.contains("Windows"))
						osStr = "Windows";

				pid = Integer.parseInt(pidStr);

				//------------------- Preview

				index = ieStr.lastIndexOf("#-------------");
				if (index == -1) continue;

				subStr = ieStr.substring(index);
				lineIndex = subStr.indexOf('\n');
				if (lineIndex == -1) continue;
				// Jumps 10 characters past the end of the last dashed separator line before
				// looking for the next newline. If that line is shorter than 10 characters,
				// substring throws and the catch below skips the file.
				subStr = subStr.substring(lineIndex + 10);
				lineIndex = subStr.indexOf('\n');
				if (lineIndex == -1) continue;

				subStr = subStr.substring(lineIndex + 1);
				if (!Strings.isValid(subStr)) continue;

				//Grab max first N chars for certain canonicalization & grouping.
				preview = subStr.substring(0, Math.min(subStr.length(), 1400));
				// The preview is trimmed back to its last full line so that truncating at 1400
				// characters does not leave a partial line in the de-dupe key.
				if (Strings.isValid(preview) && preview.length() >= 5)
				{
					lineIndex = preview.lastIndexOf('\n');
					if (lineIndex != -1)
						preview = preview.substring(0, lineIndex);

					// The column order is fixed. _DateReverseComparator reads index 1, and the
					// duplicate check reads 0, 1, 2 and 6. The file path goes last, at index 7.
					ArrayList<Object> ieRowA = new ArrayList<>(10);
					ieRowA.add(userName);			//0
					ieRowA.add(buildDate);			//1
					ieRowA.add(buildNumberStr);		//2
					ieRowA.add(timezoneStr);		//3
					ieRowA.add(versionStr);			//4
					ieRowA.add(osStr);				//5
					ieRowA.add(preview);			//6
					ieRowA.add(filePath);

					//De-dupe against the rows loaded so far.
					boolean isFound = false;
					if (isSDX)
					{
						for(List<Object> list: m_sdxIEsList)
						{
							if (list.get(0).equals(userName) &&
								list.get(1).equals(buildDate) &&
								list.get(2).equals(buildNumberStr) &&
								list.get(6).equals(preview))
							{
								m_sdxIEsDuplicateList.add(ieRowA);
								isFound = true;
								break;
							}
						}
						if (isFound) continue;

						m_sdxIEsList.add(ieRowA);
					}
					else
					{
						for(List<Object> list: m_vivadoIEsList)
						{
							if (list.get(0).equals(userName) &&
								list.get(1).equals(buildDate) &&
								list.get(2).equals(buildNumberStr) &&
								list.get(6).equals(preview))
							{
								m_vivadoIEsDuplicateList.add(ieRowA);
								isFound = true;
								break;
							}
						}
						if (!isFound)
							m_vivadoIEsList.add(ieRowA);
					}
				}
			}
			catch(Exception e)
			{
				HSystem.out("Tracker Warning: can't read: " + ieFile.getAbsolutePath());
			}
		}

		//Sort.
		if (isSDX)
			Collections.sort(m_sdxIEsList, new _DateReverseComparator());
		else
			Collections.sort(m_vivadoIEsList, new _DateReverseComparator());
	}
}
