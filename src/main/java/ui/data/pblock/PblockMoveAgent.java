/*
 * Wraps a native move agent bound to one floorplan: pblocks and their target tile rectangles are
 * registered, the native side works out the move, and commit turns the result into resize
 * commands. For each moving pblock, commit builds a change request and may ask the user which
 * resource types to enable, whether to constrain to SLR or clock region, and what to do with
 * location constraints. It then runs all resulting resize commands in one long task behind a
 * progress dialog and reselects the changed pblocks. PblockResizeTask runs a single prepared
 * request the same way, with an optional callback afterwards.
 */
package ui.data.pblock;

import java.awt.Component;
import java.util.ArrayList;
import java.util.BitSet;

import ui.cmd.CommandsProcessor;
import ui.cmd.PACommandsProcessor;
import ui.cmd.floorplan.PblockSwigCommands;
import ui.data.BitSetUtil;
import ui.data.Floorplan;
import ui.data.PAFloorplan;
import ui.data.common.Wrapper;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.pblockops.pblockopsi;
import ui.dlg.common.ProgressDialog;
import ui.dlg.device.view.floorplan.LocDialog;
import ui.dlg.device.view.floorplan.pblock.dialog.SelectGridPblockDialog;
import ui.dlg.device.view.floorplan.pblock.panel.GridSelectionPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.views.device.view.fed.editor.FloorplanEditor;
import ui.views.message.cmd.MsgLongTask;

/**
 * Every method delegates to the native object through m_cPtr, so calls are only meaningful while
 * that object exists.
 */
public class PblockMoveAgent extends Wrapper {
    /**
     * Floorplan used to create the native agent and later to build change requests, read default
     * grid sets, look up pblocks by name and reach the design selection.
     */
    private PAFloorplan m_floorplan;

    public PblockMoveAgent(PAFloorplan fplan)
    {
        // The native agent is created from the floorplan's pointer, and the true flag marks it as
        // owned by this wrapper, so deleteCObject is what frees it.
        super(pblockopsi.new_MoveAgent(fplan.getCPtr()), true);
        m_floorplan = fplan;
    }

    @Override
    public void deleteCObject()
    {
        pblockopsi.delete_MoveAgent(m_cPtr);
    }

    public void addPblock(Pblock pblock)
    {
        pblockopsi.MoveAgent_addPblock(m_cPtr, pblock.getCPtr());
    }

    /**
     * Set range of pblock for the first move
     * @param pblock
     * @param rect - new tile rectangle to move the pblock to
     */
    public void addPblockRectangle(Pblock pblock, ShortIntRectangle rect)
    {
        // Native argument order is agent, rectangle, then pblock, which differs from the Java
        // parameter order.
        pblockopsi.MoveAgent_addTileRectangle(m_cPtr, rect.getCPtr(), pblock.getCPtr());
    }

    public void startMove()
    {
        pblockopsi.MoveAgent_startMove(m_cPtr, 0, 0);
    }

    public void setLocCheckingMode(boolean trueOrFalse)
    {
        pblockopsi.MoveAgent_setLocCheckingMode(m_cPtr, trueOrFalse);
    }

    public boolean canMove(short fromX, short fromY, short toX, short toY)
    {
        // A move onto the same tile is reported as impossible without asking the native agent, so
        // a zero-length drag never counts as a move.
        if (fromX == toX && fromY == toY)
            return false;

        return pblockopsi.MoveAgent_canMove(m_cPtr, fromX, fromY, toX, toY);
    }

    public int getLocCount(Pblock pblock)
    {
        return pblockopsi.MoveAgent_getLocCount(m_cPtr, pblock.getCPtr());
    }

    public String getFailureReason()
    {
        return pblockopsi.MoveAgent_getFailureReason(m_cPtr);
    }

    /**
     * Construct outline of all pblocks currently edited with the move agent
     */
    public void constructOutline(PblockTileOutline destination, boolean includeImmobileResource,
            boolean bridgeEmptyRowCol)
    {
        pblockopsi.MoveAgent_constructOutline(m_cPtr, destination.getCPtr(), includeImmobileResource,
                bridgeEmptyRowCol);
    }

    /**
     * Constructs the pblock outlines in its current position and morphs
     * @param pblock
     * @param destination
     */
    public void constructOutlineOfPblock(Pblock pblock, PblockTileOutline destination)
    {
        pblockopsi.MoveAgent_constructOutlineOfPblock(m_cPtr, pblock.getCPtr(), destination.getCPtr());
    }

    public int getMovingPblockCount()
    {
        return pblockopsi.MoveAgent_getMovingPblockCount(m_cPtr);
    }

    public Pblock getMovingPblockAt(int index)
    {
        // A zero native pointer means no pblock at that index and is mapped to null; otherwise
        // each call returns a fresh wrapper around the same native pblock.
        long cPtr = pblockopsi.MoveAgent_getMovingPblockAt(m_cPtr, index);
        if (cPtr == 0) {
            return null;
        }
        else {
            return new Pblock(cPtr);
        }
    }

    /**
     * Fills the given request in place; the two flags control whether the native side may express
     * the destination as an SLR or as a clock-region range.
     */
    private void getChangeRequests(Pblock pblock, PblockChangeRequest ucfChangeRequest, boolean permitSlrDest,
            boolean permitCrDest)
    {
        pblockopsi.MoveAgent_getChangeRequests(m_cPtr, pblock.getCPtr(), ucfChangeRequest.getCPtr(), permitSlrDest,
                permitCrDest);
    }

    public BitSet getEnclosedGridTypeMask(Pblock pblock)
    {
        return pblockopsi.MoveAgent_getEnclosedGridTypeMask(m_cPtr, pblock.getCPtr());
    }

    public boolean hasNewSlrRects(Pblock pblock, boolean requireAll)
    {
        return pblockopsi.MoveAgent_hasNewSlrRects(m_cPtr, pblock.getCPtr(), requireAll);
    }

    public boolean hasNewClockRegionRects(Pblock pblock, boolean requireAll)
    {
        return pblockopsi.MoveAgent_hasNewClockRegionRects(m_cPtr, pblock.getCPtr(), requireAll);
    }

    /**
     * Returns bitmask with types of tiles that is not able to enclose either Slr or ClockRegion pblocks
     */
    public BitSet siteGridSetForNonSlrAndClockRegionRects(Pblock pblock)
    {
        return pblockopsi.MoveAgent_siteGridSetForNonSlrAndClockRegionRects(m_cPtr, pblock.getCPtr());
    }

    /**
     * Applies the pending move of all moving pblocks, prompting the user when interactive.
     * @param parent
     * @param interactive
     */
    public void commit(final FloorplanEditor parent, boolean interactive)
    {
        // The count is read once, so both arrays below are sized for every moving pblock even
        // though only the first total entries get filled.
        final int lim = getMovingPblockCount();

        PACommandsProcessor commandsProcessor = (PACommandsProcessor) CommandsProcessor.sharedInstance();
        String dialogTitle = "Move";

        // determine commands needs to be run and
        // make interactive checks before running them
        final PblockChangeRequest[] requests = new PblockChangeRequest[lim];
        final Pblock[] requestPblocks = new Pblock[lim];
        int total = 0; // number of pblocks whose position or size changes
        {
            for (int i = 0; i < lim; ++i) {
                boolean hasChanges = false;

                Pblock pblock = getMovingPblockAt(i);
                // True when the pblock has constraints but none tied to a specific grid type;
                // combined with all-SLR or all-clock-region rectangles, it lets the move keep that
                // region kind without prompting.
                boolean hasMacroConstrOnly = pblock.hasConstraints() && !pblock.hasGridSpecificConstraint();
                boolean anySlr = hasNewSlrRects(pblock, false);
                boolean allSlr = hasNewSlrRects(pblock, true);
                boolean anyCr = hasNewClockRegionRects(pblock, false);
                boolean allCr = hasNewClockRegionRects(pblock, true);
                boolean slrToSlr = hasMacroConstrOnly && allSlr;
                boolean crToCr = hasMacroConstrOnly && allCr;

                // this is what we will construct, request that should be passed
                // to PblockSwigCommands.resizePblock
                PblockChangeRequest ucfChangeRequest = new PblockChangeRequest(m_floorplan, pblock);
                // Without interaction both region destinations are always permitted; interactively
                // they are permitted only when the pblock already maps region to region.
                getChangeRequests(pblock, ucfChangeRequest, /* permitSlrDestination */!interactive || slrToSlr, /* permitClockRegionDestination */
                        !interactive || crToCr);

                // Ask user what to do with enclosed tiles for which it is not
                // explicitly
                // specified whether possible to use them or not
                BitSet existingBM = pblock.getSiteGridSelectionMask(m_floorplan);
                // Grid types newly enclosed by the new position that the pblock does not use yet;
                // declinedBM holds types the user rejected in an earlier move.
                BitSet additionalBM = ucfChangeRequest.getAdditionalSiteGridTypes();
                BitSet declinedBM = pblock.getDeclinedSiteGridSelectionMask(m_floorplan);
                // The dialog is shown only when some added type was not declined before, or any
                // new rectangle is an SLR or clock region, and the move is not a plain
                // region-to-region move. Example: additional {1,3} and declined {3} leave {1}, so
                // the user is asked.
                if (interactive &&
                        (!BitSetUtil.and(additionalBM, BitSetUtil.not(declinedBM)).isEmpty() || anySlr || anyCr) &&
                        !slrToSlr && !crToCr) {
                    GridSelectionPanel gridSelPanel = new GridSelectionPanel();
                    gridSelPanel.setGrids(additionalBM);

                    BitSet defaultGrids = m_floorplan.getDefaultSiteGridTypeSetForPblock(pblock);
                    gridSelPanel.setDefaultGridSelection(BitSetUtil.and(defaultGrids, BitSetUtil.not(declinedBM)));
                    gridSelPanel.setFloorplan(m_floorplan);

                    // rangeType becomes "slr", "clockregion" or "slr or clockregion"; when both
                    // apply, rangeStr ends up holding the clock-region text because that branch
                    // runs second.
                    String rangeType = "";
                    String rangeStr = "";
                    if (allSlr) {
                        rangeType += "slr";
                        rangeStr = ucfChangeRequest.getSlrToAsString();
                        gridSelPanel.enableSLR(rangeStr);
                        gridSelPanel.setGridsEnabledWhenClockRegionSelected(siteGridSetForNonSlrAndClockRegionRects(pblock));
                    }

                    if (allCr) {
                        String tip = "Clock Region";
                        if (!rangeType.isEmpty()) {
                            rangeType += " or ";
                        }
                        rangeType += "clockregion";
                        rangeStr = ucfChangeRequest.getMacroMorphToAsCrString();
                        gridSelPanel.enableClockRegion(rangeStr,
                                PAResourceOtoP
                                        .PblockMoveAgent_CLOCK_REGION);
                        gridSelPanel.setGridsEnabledWhenClockRegionSelected(siteGridSetForNonSlrAndClockRegionRects(pblock));
                    }

                    String prompt;
                    // With no region rectangles the question is only about resource types;
                    // otherwise it offers the region, and the connective depends on whether every
                    // new rectangle is a clock region.
                    if (!anySlr && !anyCr) {
                        prompt = "New position of pblock " + pblock.getName() +
                                " encloses disabled resource types. Which should be enabled?";
                    }
                    else {
                        prompt = "Constrain pblock " + pblock.getName() + " to " + rangeType;
                        if (!additionalBM.isEmpty()) {
                            prompt += (!allCr ? " where possible AND" : " OR") + " add additional resource types";
                        }
                        prompt += "?";
                    }
                    SelectGridPblockDialog dialog =
                            new SelectGridPblockDialog(parent, dialogTitle, prompt,
                                    gridSelPanel.constructPanel("Grids", true));
                    dialog.showDialog();
                    // Cancelling abandons the whole commit, including pblocks already processed in
                    // this loop, because nothing has been executed yet.
                    if (!dialog.isOK()) {
                        return;
                    }

                    // rebuild the request for the region type the user chose
                    if (gridSelPanel.isClockRegionOptionSelected()) {
                        ucfChangeRequest = new PblockChangeRequest(m_floorplan, pblock);
                        getChangeRequests(pblock, ucfChangeRequest, /* permitSlrDestination */false,
                                /* permitClockRegionDestination */true);
                    }

                    if (gridSelPanel.isSlrOptionSelected()) {
                        ucfChangeRequest = new PblockChangeRequest(m_floorplan, pblock);
                        getChangeRequests(pblock, ucfChangeRequest, /* permitSlrDestination */true,
                                /* permitClockRegionDestination */false);
                    }

                    // Keeps additions whose type the pblock already used or the user selected,
                    // dropping the rest.
                    ucfChangeRequest.filterUnselectedAdditions(BitSetUtil.or(existingBM,
                            gridSelPanel.getSelectedGrids()));

                    BitSet selectedGridsBM = gridSelPanel.getSelectedGrids();

                    // mark what site grids were not selected for the future
                    if (!additionalBM.intersects(selectedGridsBM)) {
                        pblock.resetDeclinedSiteGridTypeMask(m_floorplan);
                    }
                    else {
                        pblock.setDeclinedSiteGridTypeMask(m_floorplan, BitSetUtil.and(additionalBM,
                                BitSetUtil.not(selectedGridsBM)));
                    }
                } // user is prompted to select desired grids
                else {
                    // use previous choice from the user
                    ucfChangeRequest.filterUnselectedAdditions(BitSetUtil.not(declinedBM));
                }
                // Only requests that still move or resize the pblock are kept, stored compactly at
                // index total - 1, so later slots stay empty.
                if (ucfChangeRequest.hasMoveChanges() || ucfChangeRequest.hasResizeChanges()) {
                    ++total;
                    hasChanges = true;
                }

                if (hasChanges) {
                    // asks user what should happen to logic locked to tiles
                    if (getLocCount(pblock) > 0) {
                        if (!selectLocMode(parent, pblock, ucfChangeRequest)) {
                            // user selected cancel
                            return;
                        }
                    }
                    // add request needed to complete the Morph
                    requests[total - 1] = ucfChangeRequest;
                    requestPblocks[total - 1] = pblock;
                }
            }
        }

        // can execute command(s) at this point without user interference
        final int tot = total;
        // Names of the pblocks actually resized, filled during runTask and read in endTask to
        // restore the selection.
        final ArrayList<String> pblocks = new ArrayList<String>();
        MsgLongTask task = new MsgLongTask() {
            @Override
            public String getTaskTitle()
            {
                return "Resize Pblock";
            }

            @Override
            public String getTaskInitialMessage()
            {
                return "Resizing pblock";
            }

            @Override
            public void runTask() throws CommandFailedException
            {
                super.runTask();
                // The editor is set as command source for the duration of the task and cleared
                // again in endTask.
                CommandsProcessor.sharedInstance().setSource(parent);

                // Several resizes are wrapped in one command group; a single resize runs without a
                // group.
                if (tot > 1) {
                    commandsProcessor.startCommandGroup(m_floorplan.getProject(), m_floorplan.getDesign());
                }
                for (int i = 0; i < tot; ++i) {
                    Pblock pblock = requestPblocks[i];
                    PblockChangeRequest ucfChangeRequest = requests[i];
                    if (!ucfChangeRequest.hasMoveChanges() && !ucfChangeRequest.hasResizeChanges()) {
                        continue;
                    }
                    // remember names to reselect the pblocks afterwards
                    pblocks.add(pblock.getName());

                    // Resizes are applied in the order the pblocks were collected.
                    PblockSwigCommands.resizePblock(m_floorplan, pblock, ucfChangeRequest, true);
                }
                if (tot > 1) {
                    commandsProcessor.finishCommandGroup();
                }
            }

            @Override
            public void endTask(int state)
            {
                ArrayList<Pblock> arr = new ArrayList<Pblock>();
                for (String str : pblocks) {
                    // Pblocks are looked up again by name through the floorplan; names that no
                    // longer resolve are skipped.
                    Pblock pblock = m_floorplan.getPblock(str);
                    if (pblock != null) {
                        arr.add(pblock);
                    }
                }

                // The selection is replaced only when at least one resized pblock was found, so an
                // empty result leaves the current selection untouched.
                if (arr.size() > 0) {
                    m_floorplan.getDesign().getSelection().replace(arr.iterator(), this);
                }

                CommandsProcessor.sharedInstance().setSource(null);
                super.endTask(state);
            }
        };

        // The progress dialog starts the task only when the check passes; otherwise the prepared
        // requests are not applied.
        if (!HSystem.checkLongTaskRunning(parent)) {
            ProgressDialog dlg = new ProgressDialog(parent, task);
            dlg.startLongTask();
        }
    }

    /**
     * Chooses how location constraints inside the moving site ranges are handled, stores that mode
     * in the request, and returns false only when the user cancels.
     */
    protected boolean selectLocMode(Component parent, Pblock pblock, PblockChangeRequest ucfChangeRequest)
    {
        // With no location constraints there is nothing to ask, so Move mode is set and the call
        // counts as confirmed.
        if (ucfChangeRequest.getTotalLocs() == 0) {
            ucfChangeRequest.setLocMode(PblockChangeRequest.Move);
            return true;
        }
        else {
            // construct A dialog that ask user how he want
            // to handle loc constraints of cells enclosed
            // in the moving pblocks
            boolean allowMove = ucfChangeRequest.getFailureCount() == 0;
            boolean possibleFixed = true;

            // Let user to make a decision what it should be done with the
            // location constraints
            String msg;
            if (allowMove) {
                msg = "There are location constraints within moving site ranges of " + pblock.getName() +
                        ". What should happen to them?";
            }
            else {
                msg = "Cannot move some of the location constraints within moving site ranges of " +
                        pblock.getName() + ". What should happen to them?";
            }

            String tip = "Move location constraints with the pblock site ranges";
            tip = "Move unfixed location constraints with the pblock site ranges and leave user-placed (fixed) logic";
            tip = "Leave all location constraints in their current position";
            tip = "Clear all location constraints";
            tip = "Trim Text";
            tip = "Trim Unfixed Text";
            tip = "Keep Fixed Text";

            // Each option is a label plus a resource key, and a null label hides that option; the
            // three trim options are always passed null here.
            LocDialog dlg =
                    new LocDialog(
                            parent,
                            // finish dialogs
                            msg,
                            allowMove ?
                                    "Move location constraints with the pblock site ranges" :
                                    null,
                            PAResourceOtoP.PblockMoveAgent_MOVE_LOCATION_CONSTRAINTS_WITH_PBLOCK,
                            allowMove && possibleFixed ?
                                    "Move unfixed location constraints with the pblock site ranges and leave user-placed (fixed) logic" :
                                    null,
                            PAResourceOtoP.PblockMoveAgent_MOVE_UNFIXED_LOCATION_CONSTRAINTS_WITH,
                            "Leave all location constraints in their current position",
                            PAResourceOtoP.PblockMoveAgent_LEAVE_ALL_LOCATION_CONSTRAINTS_IN_THEIR,
                            // trim dialogs
                            null,
                            PAResourceOtoP.PblockMoveAgent_TRIM_TEXT,
                            null,
                            PAResourceOtoP.PblockMoveAgent_TRIM_UNFIXED_TEXT,
                            null,
                            PAResourceOtoP.PblockMoveAgent_KEEP_FIXED_TEXT,
                            allowMove ? null : "Clear all location constraints",
                            PAResourceOtoP.PblockMoveAgent_CLEAR_ALL_LOCATION_CONSTRAINTS);
            dlg.showDialog();

            // save location mode
            ucfChangeRequest.setLocMode(dlg.getLocMode());

            return dlg.isOK();
        }
    }

    /**
     * Runs one prepared change request as a long task behind a progress dialog, using the parent
     * component as command source while it runs.
     */
    public static class PblockResizeTask extends MsgLongTask {
        private Floorplan m_floorplan;
        private Pblock m_pblock;
        private PblockChangeRequest m_changeRequest;
        /**
         * Optional callback run at the end of the task; set only by the five-argument
         * resizePblock.
         */
        private Runnable m_runAfter;
        private Component m_parent;

        public static void resizePblock(Component parent, Floorplan floorplan, Pblock pblock,
                PblockChangeRequest request)
        {
            // execute a task that resizes a pblock
            resizePblock(parent, floorplan, pblock, request, null);
        }

        public static void resizePblock(Component parent, Floorplan floorplan, Pblock pblock,
                PblockChangeRequest request, Runnable afterRun)
        {
            // The task is created and started only when the check passes; otherwise neither the
            // resize nor the callback runs.
            if (!HSystem.checkLongTaskRunning(parent)) {
                PblockResizeTask task = new PblockResizeTask(parent, floorplan, pblock, request);
                // behavior that should be run after the change is applied
                task.m_runAfter = afterRun;
                ProgressDialog dlg =
                        new ProgressDialog(parent, task);
                dlg.startLongTask();
            }
        }

        public PblockResizeTask(Component parent, Floorplan floorplan, Pblock pblock,
                PblockChangeRequest request)
        {
            m_floorplan = floorplan;
            m_pblock = pblock;
            m_changeRequest = request;
            m_parent = parent;
        }

        @Override
        public String getTaskTitle()
        {
            return "Resize Pblock";
        }

        @Override
        public String getTaskInitialMessage()
        {
            return "Resizing pblock";
        }

        @Override
        public void runTask() throws CommandFailedException
        {
            super.runTask();

            CommandsProcessor.sharedInstance().setSource(m_parent);
            // The resize is applied without a command group, since this task handles exactly one
            // pblock.
            PblockSwigCommands.resizePblock(m_floorplan, m_pblock, m_changeRequest, true);
        }

        @Override
        public void endTask(int state)
        {
            // The command source is cleared and the base task finished before the callback runs,
            // so the callback sees the state after the task has ended.
            CommandsProcessor.sharedInstance().setSource(null);
            super.endTask(state);

            // run after sequence if it was registered
            if (m_runAfter != null) {
                m_runAfter.run();
            }
        }
    }
}
