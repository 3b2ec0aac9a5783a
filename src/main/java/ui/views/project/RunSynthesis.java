package ui.views.project;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.dlg.experiment.DeleteRunsTask;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.time.HTimeUtils;
import ui.views.ProjectTab;
import ui.views.cmdhandler.SetTopModule;

/**
 * Runs the synthesis for a project.
 * 
 */
public class RunSynthesis extends RunRun implements HEventListener {
    private Map<String, String> m_srcFileMap = new HashMap<String, String>();

    /**
     * Create an instance of RunSynthesis.
     * 
     * @param tab
     *            The associated project tab
     */
    public RunSynthesis(ProjectTab tab) {
        super(tab);
    }

    @Override
    public boolean canRun() {
        return m_project.isRTLMode() && !m_project.isIPOnly()
                && m_project.getCurrSynthRun() != null && super.canRun();
    }

    @Override
    public boolean canShow() {
        return m_project.isRTLMode() && !m_project.isDiskless()
                && !m_project.isIPOnly() && !HSystem.isSystemViewMode()
                && !HSystem.isLabtoolsStandaloneMode();
    }

    /**
     * Get the command name associated with this class.
     * 
     * @return The command name
     */
    public CommandName getCommand() {
        return PACommandNames.RUN_SYNTHESIS;
    }

    /**
     * Reset the specified runs, if they exist. If successful, then run
     * synthesis.
     * 
     * @param resetRuns
     *            Set of failed runs that are to be reset
     * @param currentSynth
     *            Current synthesis run to reset as well, or null
     */
    private void resetAndRun(ArrayList<ExpRun> resetRuns, ExpRun currentSynth) {
        // Synthesis starts from the delete task's completion callback, so it begins only after the
        // reset runs have been removed, whatever state the task ends in.
        LongTask.EndTask endTask = new LongTask.EndTask() {
            public void endTask(int state) {
                RunSynthesis.super.run();
            }
        };
        // A null list is replaced so the current run can still be appended below.
        if (resetRuns == null) {
            resetRuns = new ArrayList<ExpRun>();
        }

        // Add current synthesis to the reset runs list
        if (currentSynth != null) {
            resetRuns.add(currentSynth);
        }

        // Reset each run and then call the RunRun's run method
        if (resetRuns.size() > 0) {
            DeleteRunsTask.deleteRuns(m_mainWindow, m_project, resetRuns, true,
                    endTask);
        } else {
            super.run();
        }

    }

    /**
     * Run synthesis.
     */
    public void run() {
        m_onlyRMBlockRuns = false;

        // Make sure the project is open
        getProjectTab().assertProjectIsOpen("Synthesis");

        // Make sure I have some RTL files.
        if (!getProjectTab().checkRTLSourceFiles("Run Synthesis")) {
            return;
        }

        // Make sure the top module is set
        if (!SetTopModule.ensureTopModule(m_projTab)) {
            return;
        }

        // Make sure we can receive events
        ExpMgr.sharedInstance().addEventListener(getProjectTab().getProject(),
                this);

        // Check if any parent run is out of date
        ExpRun currSynth = m_project.getCurrSynthRun();

        int resetStaleParentRunsOption = m_project.getRunMgr()
                .checkStaleParentRun(getProjectTab(), currSynth);
        // A return value of 2 ends the command here: nothing is reset and synthesis is not
        // started.
        if (resetStaleParentRunsOption == 2) {
            return;
        }
        
        // make sure we don't pop up a dialog when we get events back
        if (resetStaleParentRunsOption != -1) {
            m_staleDialogDisplayed = true;
        }

        // Reset all failed parents and even stale parents if desired.
        ArrayList<ExpRun> resetRuns = m_project.getRunMgr().getFailedStaleRuns(
                null, currSynth.getFailedParentRuns(),
                resetStaleParentRunsOption == 0 ? currSynth
                        .getStaleParentRuns() : null);

        resetAndRun(resetRuns, null);
    }

    /**
     * Get the handler name associated with this class.
     * 
     * @return The handler name
     */
    public String getHandlerName() {
        return "RunSynthesis";
    }

    /**
     * Stops listening for run events once an event of type 156 or 157
     * arrives.
     */
    public void handleEvent(HEvent event) {
        // The listener is added on every run() call and removed here, so each run keeps it
        // registered only until one of these two event types arrives.
        if (event.getType() == 157
                || event.getType() == 156) {
            ExpMgr.sharedInstance().removeEventListener(
                    getProjectTab().getProject(), this);
        }
    }
    // /////////////////////////////////////////////////////////////////
    // Provides implementation of abstract methods used by RunRun class
    // /////////////////////////////////////////////////////////////////
    /**
     * Return the run.
     * 
     * @return The synthesis run
     */
    protected ExpRun getRun() {
        return m_project.getCurrSynthRun();
    }

    /**
     * Return the run caption.
     * 
     * @return The synthesis run caption
     */
    protected String getRunCaption() {
        return "Synthesis";
    }

    /**
     * Map the xst.xmsgs file into the RTL source file.
     */
    @Deprecated
    private void scrubMessages() {
        // Clear the old map
        m_srcFileMap.clear();

        // Now go through the message file and replace the file names
        File msgFile = new File(getRun().getRunDir(), "/_xmsgs/xst.xmsgs");
        RandomAccessFile file = null;
        FileChannel fc = null;
        try {
            file = new RandomAccessFile(msgFile, "rw");
            fc = file.getChannel();
            // The whole file is read into one buffer, so its size must fit in an int.
            assert fc.size() < Integer.MAX_VALUE;
            ByteBuffer bb = ByteBuffer.allocate((int) fc.size());
            fc.read(bb);
            String s = new String(bb.array());
            // The first pattern takes the text inside an arg element on a line mentioning "line";
            // if it never matches, the quoted-name pattern below is tried instead.
            Pattern p = Pattern.compile("<arg.*>(.*)</arg>.*[Ll]ine");
            Pair<Integer, StringBuilder> result = searchAndReplaceFileNames(s,
                    p);
            // A returned index of 0 means no match, so the file is left unchanged.
            if (result.getObj1() == 0) {
                p = Pattern.compile("\"([^\"]*)\"\\s*[Ll]ine");
                result = searchAndReplaceFileNames(s, p);
            }
            if (result.getObj1() != 0) {
                // The tail after the last replaced name is copied unchanged so the rewritten text
                // is complete.
                result.getObj2().append(
                        s.subSequence(result.getObj1(), s.length()));
                // A longer result needs a larger buffer; a shorter or equal one truncates the file
                // first so no old bytes remain past the new end.
                if (bb.capacity() < result.getObj2().length()) {
                    bb = ByteBuffer.allocate(result.getObj2().length());
                } else {
                    fc.truncate(result.getObj2().length());
                }
                bb.rewind();
                // The text is written back as UTF-8, while it was read with the platform default
                // charset.
                bb.put(result.getObj2().toString().getBytes(
                        Charset.forName("UTF-8")));
                bb.rewind();
                fc.position(0);
                fc.write(bb);
                HSystem.yak("replace file " + msgFile);
                HSystem.yak(result.getObj2().toString());
            }

            // The timestamp is touched whether or not anything was replaced.
            if (!msgFile.setLastModified(HTimeUtils.now())) {
                assert false;
            }
        } catch (FileNotFoundException e) {
            // NOP
        } catch (IOException e) {
            // NOP
        } finally {
            if (fc != null) {
                HFileUtils.closeQuietly(fc);
            }
            if (file != null) {
                HFileUtils.closeQuietly(file);
            }
        }
        return;
    }

    /**
     * Search a string for the matching pattern and replace the paths
     * appropriately.
     * 
     * @param s
     *            Input string following the pattern, followed by other data.
     *            Only the first part corresponding to the last match is used.
     * @param p
     *            Pattern matching string
     * @return Integer - the character index just after the last pattern found.
     *         StringBuilder - The file with the patterns replaced for matching
     *         strings.
     * 
     */
    private Pair<Integer, StringBuilder> searchAndReplaceFileNames(String s,
            Pattern p) {
        Matcher pm = p.matcher(s);
        StringBuilder sb = new StringBuilder();
        int start = 0;
        while (pm.find()) {
            // Only the captured group is replaced; text between matches, including the rest of
            // each match, is copied as is. For example, "a/b/top.v" becomes the full path of the
            // source named "top.v".
            sb.append(s.subSequence(start, pm.start(1)));
            // If no source has that name, getSrcFile returns null and StringBuilder appends the
            // text "null".
            sb.append(getSrcFile(new File(pm.group(1)).getName()));
            start = pm.end(1);
        }
        return new Pair<Integer, StringBuilder>(start, sb);
    }

    /**
     * Get the source file associated with the given file name.
     * 
     * @param fileName
     *            File name to find source file on.
     * @return Returns the full path of the source file matching the name, or
     *         null if no match.
     */
    private String getSrcFile(String fileName) {
        // Names are cached once found; names that match no source are not cached and are searched
        // again every time.
        String srcFile = m_srcFileMap.get(fileName);
        if (srcFile == null) {
            for (FileSet fileSet : m_project.getFileMgr().getFileSetIter()) {
                for (SrcFile sf : fileSet.getSrcFileIter()) {
                    // The first file set, and first file in it, with an equal short name wins, so
                    // duplicate names across file sets resolve to whichever is iterated first.
                    if (sf.getName().equals(fileName)) {
                        m_srcFileMap.put(fileName, srcFile = sf.getFullPath());
                        return srcFile;
                    }
                }
            }
        }
        return srcFile;
    }

}
