/*
 * Keeps a static cache of searchable reports and report holders that global search queries, and
 * ties it to the report lifecycle. Registration builds a component's text model, inline or on the
 * event dispatch thread, and adds it to the cache; holder registration also opens unopened reports
 * in incognito mode on background threads, tracked in a shared report/thread list and watched by a
 * timer. Close and modify events unregister a report (interrupting its open thread, dropping its
 * text model, leaving the cache) and then re-register it or schedule a refresh. Popup refreshes
 * are debounced through a replaceable timer. Once cleanup sets the dead flag, most entry points
 * return at once.
 */
package ui.frank.globalsearch.helper;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import ui.frank.globalsearch.GlobalSearchResultsPopup;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.report.helper.interfaces.IFrankTextModel;
import ui.frank.report.helper.model.FrankTextItem;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.util.FrankConstant;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frank.util.FrankUtils;
import ui.frmwork.TextObject;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.ComponentFinder;
import ui.utils.time.HSwingTimer;

public class GlobalSearchUtils
{
    /**
     * Copy-on-write so findMatches can iterate while registrations from the event thread or timers
     * add and remove entries; _addToCache keeps at most one entry per equal component.
     */
    private static final List<IGlobalSearchComponent> ms_cacheList = new CopyOnWriteArrayList<>();
    /**
     * Set by cleanup and never reset, so after shutdown most methods return empty results or do
     * nothing.
     */
    private static boolean ms_isDead;
    /**
     * Each pair links a report to the thread opening it incognito; finished threads stay here
     * until the registration timer or cleanup clears the list.
     */
    private static CopyOnWriteArrayList<Pair<FrankReport, Thread>> ms_openIncognitoThreadsList = new CopyOnWriteArrayList<>();
    /**
     * updateSearchResults does nothing while this is null.
     */
    public static GlobalSearchResultsPopup ms_popup;
    /**
     * Pending debounce timer for popup refreshes; nulled when it fires or on cleanup.
     */
    private static HSwingTimer ms_updateSearchResultsTimer;
    /**
     * Pending timer that waits for incognito open threads to finish; nulled when they have all
     * finished or on cleanup.
     */
    private static HSwingTimer ms_registerReportHoldersTimer;
    
    /*
     * Adds a recent search to the stored list of recent searches. 
     */
    public static void addRecentSearch(String searchFor, boolean isStorePrefs)
    {
        if (ms_isDead)
            return;
        
        if (!Strings.isValid(searchFor))
            return;
        
        List<String> recentsList = getRecentSearchesList();

        if (recentsList == null)
            return;
        
        // The newest search goes to the front, and the duplicate pass afterwards stops a repeated
        // search from being listed twice.
        recentsList.add(0, searchFor);
        recentsList = HCollectionUtils.removeDuplicates(recentsList, false);
        
        // At most one entry, the oldest at the end, is dropped; with a limit of 10, an 11-entry
        // list after the insert goes back to 10.
        if (recentsList.size() > FrankConstant.MAX_NUMBER_RECENT_GLOBAL_SEARCH_COUNT.intValue())
            recentsList.remove(recentsList.size() - 1);
        
        // The preference list is updated every time, but it is written to storage only when
        // isStorePrefs is true.
        FrankUserPreferenceUtils.setPreferenceFromList("FRANK_GLOBAL_SEARCH_RECENT_LIST", recentsList);
        
        if (isStorePrefs)
            FrankUserPreferenceUtils.store(true);
    }
    
    public static void cleanup()
    {
        // Set first so that code running during and after shutdown sees the dead flag.
        ms_isDead = true;
        
        if (ms_registerReportHoldersTimer != null)
        {
            ms_registerReportHoldersTimer.stop();
            ms_registerReportHoldersTimer = null;
        }
        
        if (ms_updateSearchResultsTimer != null)
        {
            ms_updateSearchResultsTimer.stop();
            ms_updateSearchResultsTimer = null;
        }
        
        // clearCache interrupts the open threads but leaves their pairs in the list, so the list
        // is emptied separately.
        clearCache();
        ms_openIncognitoThreadsList.clear();
    }
    
    /**
     * Interrupts the open report threads and clears the global search cache.
     */
    public static void clearCache()
    {
        // Interrupts threads without removing their pairs; hasOpenReportThreads stays true until
        // those threads have actually ended.
        for (Pair<FrankReport, Thread> thread : ms_openIncognitoThreadsList)
            HUtils.interruptThread(thread.getObj2());
        
        ms_cacheList.clear();
    }
    
    /**
     * Returns a list of global search results found from <i>searchFor</i>.
     */
    public static List<GlobalSearchResultsItem> findMatches(String searchFor, boolean isMatchWords)
    {
        if (ms_isDead)
            return new ArrayList<>();
        
        if (!Strings.isValid(searchFor))
            return new ArrayList<>();
        
        List<GlobalSearchResultsItem> matchesList = new ArrayList<>();
        
        // With an empty cache the caption pass below is skipped too, so no caption-only matches
        // are returned.
        if (!HCollectionUtils.isValid(ms_cacheList))
            return matchesList;
        
        // Case and regex options are read from preferences once per search, while word matching
        // comes from the caller.
        boolean isMatchCase = isMatchCase();
        boolean isMatchRegex = isMatchRegex();
        List<FrankReport> matchingReportsList = new ArrayList<>();
        
        for (IGlobalSearchComponent obj : ms_cacheList)
        {
            FrankReport report = null;
            IFrankReportHolder holder = null;
            
            // A component that is both a FrankReport and a holder is treated as a report only, so
            // its holder variable stays null.
            if (obj instanceof FrankReport)
                report = (FrankReport)obj;
            else
            if (obj instanceof IFrankReportHolder)
                holder = (IFrankReportHolder)obj;
            
            // These two preference filters apply to reports only; cached holders are always
            // searched.
            if (!isMatchIncludeLogReports() && report != null && report.getReportType() == FrankReportType.LOG_REPORT)
                continue;
            
            if (isMatchOnlyOpenReports() && report != null && !report.hasInitialized())
                continue;
            
            List<FrankTextItem> matchingRows = obj.findMatches(searchFor, isMatchCase, isMatchWords, isMatchRegex);
            
            if (!HCollectionUtils.isValid(matchingRows))
                continue;
            
            if (report != null)
                matchingReportsList.add(report);
            
            // The third argument marks holder results as source-file results, which
            // getAllSourceFiles relies on.
            matchesList.add(new GlobalSearchResultsItem(obj, matchingRows, holder != null));
        }
        
        // search again for report caption matches
        for (FrankReport report : FrankReportUtils.getAvailableReports(true))
        {
            if (isMatchOnlyOpenReports() && !report.hasInitialized())
                continue;
        
            if (!FrankReportUtils.captionMatch(report, searchFor, isMatchCase, isMatchWords, isMatchRegex))
                continue;
            
            if (report.isArchive())
                continue;
            
            if (!matchingReportsList.contains(report))
                matchesList.add(new GlobalSearchResultsItem(report, new ArrayList<>()));
        }
        
        if (HCollectionUtils.isValid(matchesList))
        {
            // Groups results by holder, using a report's own holder when the item is a report. Two
            // reports where either holder is missing sort by report caption; the same holder sorts
            // its reports by caption; different holders sort by holder caption; any other pairing
            // compares equal. For example, reports "B" and "A" under one holder come out as A, B.
            Comparator<GlobalSearchResultsItem> compareByHolder = new Comparator<GlobalSearchResultsItem>()
            {
                @Override
                public int compare(GlobalSearchResultsItem i1, GlobalSearchResultsItem i2)
                {
                    FrankReport r1 = i1.getReport();
                    FrankReport r2 = i2.getReport();
                    
                    IFrankReportHolder h1 = i1.getReportHolder();
                    IFrankReportHolder h2 = i2.getReportHolder();
                    
                    h1 = h1 == null && r1 != null ? r1.getReportHolder() : h1;
                    h2 = h2 == null && r2 != null ? r2.getReportHolder() : h2;
                    
                    if ((h1 == null || h2 == null) && (r1 != null && r2 != null))
                        return r1.getCaption().compareTo(r2.getCaption());
                    
                    if (h1 != null && h1.equals(h2))
                    {
                        if (r1 != null && r2 != null)
                            return r1.getCaption().compareTo(r2.getCaption());
                        else
                            return 0;
                    }
                    
                    if (h1 != null && h2 != null)
                        return h1.getCaption().compareTo(h2.getCaption());
                    
                    return 0;
                }
            };
            
            // Collections.sort is stable, so items the comparator treats as equal keep their cache
            // order.
            Collections.sort(matchesList, compareByHolder);
        }
        
        return matchesList;
    }
    
    /**
     * Returns the match indices of <i>searchFor</i> in <i>line</i>.
     * <p>
     * If the line ends with a parenthesized part and contains "match", that trailing part is removed first.
     */
    public static List<Pair<Integer, Integer>> getMatchIndices(String line, String searchFor, boolean isMatchCase,
                                                               boolean isMatchWords, boolean isMatchRegex)
    {
        if (ms_isDead)
            return new ArrayList<>();
        
        // Removes a trailing count note, e.g. "error in x (2 matches)" becomes "error in x"; an
        // opening parenthesis at index 0 or 1 leaves the line unchanged. Because trim also removes
        // leading spaces, the returned indices then count from the first non-blank character.
        if (Strings.isValid(line) && line.endsWith(")") && line.contains("match"))
        {
            int startIndex = line.lastIndexOf('(');
            
            if (startIndex > 1)
                line = line.substring(0, startIndex).trim();
        }
        
        return Strings.getMatchIndices(line, searchFor, isMatchCase, isMatchWords, isMatchRegex);
    }
    
    /**
     * Adds each item's matched-line count; the list must not be null.
     */
    public static int getNumMatches(List<GlobalSearchResultsItem> matchesList)
    {
        if (ms_isDead)
            return 0;
        
        int numMatches = 0;
        
        for (GlobalSearchResultsItem item : matchesList)
            numMatches += item.getNumMatches();
        
        return numMatches;
    }
    
    public static List<String> getRecentSearchesList()
    {
        return FrankUserPreferenceUtils.getPreferenceAsList("FRANK_GLOBAL_SEARCH_RECENT_LIST");
    }

    /**
     * Gathers the text lines of every TextObject found among the report container's descendants,
     * in the order ComponentFinder returns them; a null report or one without a container gives an
     * empty list.
     */
    public static List<String> getText(FrankReport report)
    {
        if (ms_isDead)
            return new ArrayList<>();
        
        List<String> rowsData = new ArrayList<>();
        
        if (report == null || !report.hasReportContainer())
            return rowsData;
        
        List<Component> compsList = new ArrayList<>(5);
        ComponentFinder.getAllDescendants(report.getContainer(), compsList);
        
        if (!HCollectionUtils.isValid(compsList))
            return rowsData;
        
        for (Component comp : compsList)
        {
            if (!(comp instanceof TextObject))
                continue;
            
            TextObject object = (TextObject)comp;
            List<String> lines = object.getTextAsList();
            
            if (HCollectionUtils.isValid(lines))
                rowsData.addAll(lines);
        }
        
        return rowsData;
    }
    
    public static boolean isDead()
    {
        return ms_isDead;
    }
    
    public static boolean isMatchCase()
    {
        return FrankUserPreferenceUtils.getBoolPreference("FRANK_GLOBAL_SEARCH_MATCH_CASE_PREFERENCE", false);
    }
    
    public static boolean isMatchIncludeLogReports()
    {
        return FrankUserPreferenceUtils.getBoolPreference("FRANK_GLOBAL_SEARCH_MATCH_INCLUDE_LOG_REPORTS_PREFERENCE", true);
    }
    
    public static boolean isMatchOnlyOpenReports()
    {
        return FrankUserPreferenceUtils.getBoolPreference("FRANK_GLOBAL_SEARCH_MATCH_ONLY_OPEN_REPORTS_PREFERENCE", false);
    }
    
    public static boolean isMatchRegex()
    {
        return FrankUserPreferenceUtils.getBoolPreference("FRANK_GLOBAL_SEARCH_MATCH_REGEX_PREFERENCE", false);
    }
    
    public static boolean isMatchWords()
    {
        return FrankUserPreferenceUtils.getBoolPreference("FRANK_GLOBAL_SEARCH_MATCH_WORDS_PREFERENCE", false);
    }
    
    public static boolean isPinResultsPopup()
    {
        return FrankUserPreferenceUtils.getBoolPreference("FRANK_GLOBAL_SEARCH_PIN_RESULTS_POPUP_PREFERENCE", true);
    }

    /**
     * Only threads that are still alive count; finished pairs left in the list are ignored.
     */
    public static boolean isOpenReportThreadRunning(FrankReport report)
    {
        for (Pair<FrankReport, Thread> openThread : ms_openIncognitoThreadsList)
            if (openThread.getObj1().equals(report) && openThread.getObj2().isAlive())
                return true;
        
        return false;
    }

    /**
     * True while any incognito open is running or while one of the bulk-open or workspace-restore
     * operations is in progress.
     */
    public static boolean isLoading()
    {
        return hasOpenReportThreads() ||
               FrankUtils.isOpeningMultipleReportHolders() ||
               FrankUtils.isOpeningFilesFromCommandLine() ||
               FrankUtils.isRestoringWorkspaceSnapshot();
    }
    
    public static boolean hasOpenReportThreads()
    {
        for (Pair<FrankReport, Thread> openThread : ms_openIncognitoThreadsList)
            if (openThread.getObj2().isAlive())
                return true;
        
        return false;
    }
    
    public static boolean isSearchPopupVisible()
    {
        return ms_popup != null && ms_popup.isVisible();
    }
    
    public static void processReportClose(FrankReport report)
    {
        if (ms_isDead || report == null)
            return;
        
        // Unregistering here also interrupts any incognito open of this report before the refresh
        // is scheduled.
        _unregisterReport(report);
        
        updateSearchResults();
    }

    public static void processReportHolderClose(IFrankReportHolder holder)
    {
        if (ms_isDead)
            return;
        
        if (holder == null)
            return;
        
        // A holder with no reports returns here, before the holder itself is removed from the
        // cache and before any refresh.
        List<FrankReport> reports = FrankReportUtils.getAllReports(holder);
        
        if (!HCollectionUtils.isValid(reports))
            return;
        
        for (FrankReport report : reports)
            _unregisterReport(report);
        
        if (holder instanceof IGlobalSearchComponent)
            _removeFromCache((IGlobalSearchComponent)holder);
        
        updateSearchResults();
    }
    
    public static void processReportHolderModify(IFrankReportHolder holder)
    {
        if (ms_isDead || holder == null)
            return;
        
        // Ignored during bulk opening or workspace restore.
        if (FrankUtils.isOpeningMultipleReportHolders() || FrankUtils.isOpeningFilesFromCommandLine() || FrankUtils.isRestoringWorkspaceSnapshot())
            return;
        
        List<FrankReport> reports = FrankReportUtils.getAllReports(holder);
        
        for (FrankReport report : reports)
            _unregisterReport(report);
        
        if (holder instanceof IGlobalSearchComponent)
            _removeFromCache((IGlobalSearchComponent)holder);
        
        // Re-registration rebuilds the holder's text model and starts new incognito opens for its
        // unopened reports.
        registerReportHolders(Arrays.asList(holder));
    }
    
    public static void processReportModify(FrankReport report)
    {
        if (ms_isDead || report == null)
            return;
        
        reRegisterReport(report);
    }

    public static void registerReport(FrankReport report)
    {
        // Defaults to building the model on the event thread, with no results refresh.
        registerReport(report, true, false);
    }
    
    /**
     * Registers a report and adds it's text model quietly to the global search cache.
     * <p>
     * When <i>isInvokeLater</i> is true, the process of generating a model from a FrankReport occurs in the event dispatch thread.
     * <p>
     * After text model generation, if <i>isUpdateSearchResults</i> is true, updates the search results UI (if the popup has search text).
     */
    public static void registerReport(FrankReport report, boolean isInvokeLater, boolean isUpdateSearchResults)
    {
        if (ms_isDead || report == null || report.isDead())
            return;
        
        if (FrankUtils.isOpeningMultipleReportHolders())
            return;

        if (!report.isSearchable())
            return;
        
        // The guards above run now, on the calling thread, while the model creation and caching
        // below run later on the event dispatch thread.
        if (isInvokeLater)
        {
            SwingUtilities.invokeLater(() ->
            {
                try
                {
                    // Only a missing model is built; if creation throws, the report is left out of
                    // the cache and no refresh happens.
                    if (!report.hasTextModel())
                        report.createTextModel();
                }
                catch (Exception ignore)
                {
                    return;
                }
                
                // Re-adding moves the report to the end of the cache, replacing any earlier entry
                // for it.
                _addToCache(report);
                
                if (isUpdateSearchResults)
                    updateSearchResults();
            });
        }
        else
        {
            try
            {
                if (!report.hasTextModel())
                    report.createTextModel();
            }
            catch (Exception ignore)
            {
                return;
            }
            
            _addToCache(report);
            
            if (isUpdateSearchResults)
                updateSearchResults();
        }
    }

    public static void registerReportHolders(List<IFrankReportHolder> holdersList)
    {
        if (ms_isDead || FrankUtils.getFrankTab() == null)
            return;
        
        if (HSystem.isStartFromIntelliJIDEA())
            return;
        
        if (!HCollectionUtils.isValid(holdersList))
            return;
        
        if (shouldIgnoreRegistration())
            return;

        // The pending timer is stopped before the size check, so a call with more than 15 holders
        // cancels it, registers nothing and starts no new timer.
        if (ms_registerReportHoldersTimer != null)
            ms_registerReportHoldersTimer.stop();
        
        if (holdersList.size() > 15)
            return;
        
        FrankUtils.ensureFrankProjectExists();
        // Switched on while reports open on background threads; the timer below switches it off on
        // the event thread once every tracked thread has finished.
        HSystem.setIgnoreNonEDTThreadException(true);
        
        List<FrankReport> deferredReportsList = new ArrayList<>();
        
        for (IFrankReportHolder holder : holdersList)
        {
            if (ms_isDead)
                return;
            
            if (holder instanceof IGlobalSearchComponent)
                if (holder.isSearchable())
                {
                    IGlobalSearchComponent searchComponent = (IGlobalSearchComponent)holder;
                    // Every searchable holder that is an IGlobalSearchComponent must also
                    // implement IFrankTextModel, or this cast throws.
                    IFrankTextModel holderModel = (IFrankTextModel)holder;
                    
                    try
                    {
                        if (!holderModel.hasTextModel())
                            holderModel.createTextModel();
                    }
                    catch (Exception ignore) {}
                    
                    // Model creation errors are swallowed, so the holder is cached only if a model
                    // exists afterwards.
                    if (holderModel.hasTextModel())
                        _addToCache(searchComponent);
                }
            
            List<FrankReport> reports = FrankReportUtils.getAllReports(holder);
            
            if (!HCollectionUtils.isValid(reports))
                continue;
            
            for (FrankReport report : reports)
            {
                if (ms_isDead)
                    return;
                
                // Only reports that are alive, searchable, not yet initialized and not showing are
                // handled here.
                if (report.isDead() || !report.isSearchable() || report.hasInitialized() || report.isShowing())
                    continue;
                
                // A report that already has a model only needs caching, queued on the event
                // thread.
                if (report.hasTextModel())
                {
                    registerReport(report, true, false);
                    continue;
                }
                
                // Large waveform files, or any waveform when started from IntelliJ IDEA, are not
                // opened in the background; registerReport builds their model on the event thread
                // instead.
                if (report.isWaveform() && (report.isFileLarge() || HSystem.isStartFromIntelliJIDEA()))
                {
                    registerReport(report, true, false);
                    continue;
                }
                
                if (report.isOpenInLongTask())
                {
                    // long task reports are registered now; guidance reports among them are opened after the loop
                    registerReport(report, true, false);
                    deferredReportsList.add(report);
                    continue;
                }
                
                // Each remaining report opens on its own named thread, and exceptions from the
                // open are swallowed.
                Thread thread = new Thread("Frank Open Report Incognito Thread (" + report.getPrettyName(true, true) + ")")
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            report.openIncognitoMode();
                        }
                        catch (Exception ignore) {}
                    }
                };
                
                // The pair is recorded before start, so the thread checks and clearCache can see
                // it from the first moment it runs.
                ms_openIncognitoThreadsList.add(new Pair<FrankReport, Thread>(report, thread));
                thread.start();
            }
        }
        
        for (FrankReport deferredReport : deferredReportsList)
        {
            if (ms_isDead)
                return;
            
            if (deferredReport.isDead())
                continue;

            // Only the three guidance report types get an incognito open here; other long-task
            // reports were only registered in the loop.
            if (deferredReport.getReportType() != FrankReportType.KERNEL_GUIDANCE_REPORT &&
                deferredReport.getReportType() != FrankReportType.SYSTEM_GUIDANCE_REPORT &&
                deferredReport.getReportType() != FrankReportType.RUN_GUIDANCE_REPORT)
                continue;
            
            Thread thread = new Thread("Frank Open Report Incognito Thread (" + deferredReport.getPrettyName(true, true) + ")")
            {
                @Override
                public void run()
                {
                    try
                    {
                        deferredReport.openIncognitoMode();
                    }
                    catch (Exception ignore) {}
                }
            };
            
            ms_openIncognitoThreadsList.add(new Pair<FrankReport, Thread>(deferredReport, thread));
            thread.start();                    
        }
        
        // Each firing returns while any tracked open thread is alive; once none is, it clears the
        // thread list, stops itself, turns non-EDT exception suppression back off on the event
        // thread and schedules a results refresh.
        ms_registerReportHoldersTimer = new HSwingTimer(10000, true, true, "Set Ignore Non EDT Thread Exception Timer")
        {
            @Override
            public void timerActionPerformed()
            {
                Iterator<Pair<FrankReport, Thread>> reportThreadsIter = ms_openIncognitoThreadsList.iterator();
                
                while (reportThreadsIter.hasNext())
                {
                    Thread thread = reportThreadsIter.next().getObj2();
                    
                    if (thread.isAlive())
                        return;
                }
                
                // Clearing is fine at this point because every tracked thread, including those
                // started by earlier calls, has finished.
                ms_openIncognitoThreadsList.clear();
                stop();
                
                SwingUtilities.invokeLater(() ->
                {
                    HSystem.setIgnoreNonEDTThreadException(false);
                });

                updateSearchResults();
                ms_registerReportHoldersTimer = null;
            }
        };
    }

    public static void reRegisterReport(FrankReport report)
    {
        if (ms_isDead || report == null)
            return;
        
        if (shouldIgnoreRegistration())
            return;
        
        _unregisterReport(report);
        // Re-registers on the event thread and asks for a results refresh only while the popup is
        // not visible.
        registerReport(report, true, !isSearchPopupVisible());
    }
    
    public static void setPinResultsPopup(boolean isPin)
    {
        FrankUserPreferenceUtils.setBoolPreference("FRANK_GLOBAL_SEARCH_PIN_RESULTS_POPUP_PREFERENCE", isPin);
    }
    
    public static boolean shouldIgnoreRegistration()
    {
        // True after shutdown and during bulk holder opening, command-line file opening or
        // workspace restore; the registration paths that check it skip their work then.
        return ms_isDead || FrankUtils.isOpeningMultipleReportHolders() || FrankUtils.isOpeningFilesFromCommandLine() || FrankUtils.isRestoringWorkspaceSnapshot();
    }
    
    /**
     * Unregisters the given report and clears it's text model from the global search cache.
     * <p>
     * If the search results popup window is open, it's UI isn't refreshed.
     */
    public static void unregisterReport(FrankReport report)
    {
        if (shouldIgnoreRegistration())
            return;
        
        _unregisterReport(report);
    }

    public static void unregisterReportHolder(IFrankReportHolder reportHolder)
    {
        if (shouldIgnoreRegistration())
            return;
        
        if (reportHolder == null)
            return;
        
        // Deferred to the event thread; it uses the holder's own getReports list, and the holder's
        // own cache entry is not removed here.
        SwingUtilities.invokeLater(() ->
        {
            List<FrankReport> reportsList = reportHolder.getReports();
            
            if (!HCollectionUtils.isValid(reportsList))
                return;
            
            for (FrankReport report : reportsList)
                _unregisterReport(report);
        });
    }
    
    public static void update(FrankReport report)
    {
        if (ms_isDead)
            return;
        
        update(report, true);
    }

    public static void update(FrankReport report, boolean isUpdateSearchResults)
    {
        if (ms_isDead)
            return;
        
        // Both steps run in one event-thread task, and registerReport runs inline there, so the
        // report is unregistered and registered again back to back; a null report passes through
        // both as a no-op.
        SwingUtilities.invokeLater(() ->
        {
            _unregisterReport(report);
            registerReport(report, false, isUpdateSearchResults);
        });
    }

    /**
     * Debounces refreshes: each call stops the pending timer and replaces it, so five closes in
     * quick succession lead to one popup refresh, from the last timer.
     */
    public synchronized static void updateSearchResults()
    {
        if (ms_isDead)
            return;
        
        // Without a popup or search text there is nothing to refresh, so no timer is created.
        if (ms_popup == null || !ms_popup.getSearchTextFieldComponent().hasText())
            return;
        
        if (ms_updateSearchResultsTimer != null)
        {
            ms_updateSearchResultsTimer.stop();
        }
        
        ms_updateSearchResultsTimer = new HSwingTimer(2000, true, false, "Update Search Results Timer")
        {
            @Override
            public void timerActionPerformed()
            {
                // Cleared first so a call made after this point creates a new timer rather than
                // stopping this one.
                ms_updateSearchResultsTimer = null;
                
                if (ms_isDead)
                    return;
                
                SwingUtilities.invokeLater(() ->
                {
                    // ms_popup is read when this task runs on the event thread, not when the timer
                    // fires.
                    ms_popup.updateSearchResults();
                });
            }
        };
    }
    
    private static void _unregisterReport(FrankReport report)
    {
        // While the layout is reloading from disk, no unregistration takes effect, since every
        // public path ends here.
        if (report == null || FrankUtils.isReloadingLayoutFromDisk())
            return;
        
        // Only the first thread for this report is interrupted, and its pair stays in the list.
        for (Pair<FrankReport, Thread> openThread : ms_openIncognitoThreadsList)
            if (openThread.getObj1().equals(report))
            {
                HUtils.interruptThread(openThread.getObj2());
                break;
            }
        
        // Clearing the model makes the next registerReport build a fresh one instead of reusing
        // stale text.
        report.setTextModel(null);
        _removeFromCache(report);
    }
    
    private static void _addToCache(IGlobalSearchComponent comp)
    {
        if (comp == null)
            return;
        
        // Remove-then-add keeps a single entry per equal component and moves it to the end, which
        // decides its order before findMatches sorts.
        ms_cacheList.remove(comp);
        ms_cacheList.add(comp);
    }
    
    private static void _removeFromCache(IGlobalSearchComponent comp)
    {
        if (comp == null)
            return;
        
        ms_cacheList.remove(comp);
    }
}
