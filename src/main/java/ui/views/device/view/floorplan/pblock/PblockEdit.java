/*
 * Drives interactive pblock editing on the floorplan view through four mouse gestures: creating a
 * pblock by dragging, setting a selected pblock's size, adding a rectangle to a selected pblock,
 * and dragging an edge or corner of a pblock rectangle. Each gesture runs as start, continue and
 * end calls from the editor. A start method checks the selection or pointer position, sets an
 * editor mode and builds a PblockResizingRect. Drag events redraw a snapped tile rectangle and
 * record it in m_prevShortRect, and the end method turns that rectangle into a dialog, a change
 * request or a resize. A status feedback timer shares m_currTileRect with the drag code and, once
 * the rectangle stops changing, draws a caption with site-count details. Because the end methods
 * read fields written by the start and drag code, the calls must come in that order on the same
 * instance.
 */
package ui.views.device.view.floorplan.pblock;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.BitSet;

import javax.swing.JOptionPane;

import ui.MainWindow;
import ui.cmd.CommandsProcessor;
import ui.data.BitSetUtil;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.device.model.DeviceModel;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.device.view.floorplan.pblock.PblockRectUtils;
import ui.data.device.view.holder.CoordHolder;
import ui.data.pblock.PblockChangeRequest;
import ui.data.pblock.PblockMoveAgent;
import ui.data.pblock.PblockMultiRangeCr;
import ui.data.pblock.PblockResizingRect;
import ui.data.pblock.PblockUcfEditor;
import ui.dlg.device.view.floorplan.LocDialog;
import ui.dlg.device.view.floorplan.pblock.panel.GridChoice;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.RDIToolMode;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.time.HSwingTimer;
import ui.views.device.view.fed.editor.FedEditor;
import ui.views.device.view.fed.editor.FloorplanEditor;
import ui.views.device.view.fed.helper.FedCoordHolder;
import ui.views.device.view.fed.utils.FedUtils;

/**
 * Holds the state of one gesture at a time for one floorplan editor; fields set by a start method
 * stay in use until the matching end method clears them.
 */
public class PblockEdit {

    //**    a public interface to the functionality of resizing and creating pblocks
    //** from the floorplanning view.

    //*-------------------------------------*//
    //*         Protected Constants         *//
    //*-------------------------------------*//

    private static final int NO_SIDE = 0;
    /**
     * Edge and corner codes stored in m_side by okToResizePblock. _getResizePblockRect uses them
     * to decide which bounds follow the pointer, and getResizeCursor maps them to AWT cursors,
     * with NO_SIDE (0) falling to the default cursor.
     */
    private static final int LEFT_SIDE = 1;
    private static final int TOP_SIDE = 2;
    private static final int RIGHT_SIDE = 3;
    private static final int BOTTOM_SIDE = 4;
    private static final int TOP_LEFT_SIDE = 5;
    private static final int TOP_RIGHT_SIDE = 6;
    private static final int BOTTOM_LEFT_SIDE = 7;
    private static final int BOTTOM_RIGHT_SIDE = 8;

    private static final int RAM_TILE_WIDTH = 400;

    /**
     * Caption text shown while dragging; _PblockSizeTracker may append the active snapping mode,
     * so the shown caption can be longer than these strings.
     */
    private static final String CREATE_PBLOCK_ACTION = "Create Pblock";
    private static final String SET_PBLOCK_SIZE_ACTION = "Set Pblock Size";
    private static final String ADD_PBLOCK_RECTANGLE_ACTION = "Add Pblock Rectangle";

    //*-------------------------------------*//
    //*          Private Variables          *//
    //*-------------------------------------*//

    private FloorplanEditor m_fpEditor;
    private MainWindow m_mainWindow;
    private PAFloorplan m_floorplan;
    private ConstraintsHandler m_constraintsHandler;
    private DeviceModel m_deviceModel;
    private UserPreferences m_prefs;

    private StringBuilder m_canPlaceReason = new StringBuilder();

    /**
     * Edge or corner picked by the last okToResizePblock call; read by _getResizePblockRect and
     * getResizeCursor.
     */
    private int m_side;
    /**
     * Logical-coordinate anchor for drag captions; set at resize start and by the tracker, and
     * cleared at resize end.
     */
    private Point m_startPoint;
    /**
     * Window-pixel position of the latest accepted resize event; startResizePblock must create it
     * before continueResizePblock writes into its fields.
     */
    private Point m_prevWinPoint;
    private Point m_prevPoint;
    /**
     * Pixel rectangle of the latest snapped tile rectangle; endResizePblock shows it as the
     * temporary pblock.
     */
    private Rectangle m_prevRect;
    /**
     * Last tile rectangle drawn during a drag. The end handlers treat it as the gesture's result,
     * and a null value makes them skip their dialogs.
     */
    private ShortIntRectangle m_prevShortRect;    //**    could be eliminated by a function to convert from Rectangle to ShortIntRectangle
    /**
     * Tile rectangle at resize start, passed alongside the final one to PblockUcfEditor when the
     * resize is applied.
     */
    private ShortIntRectangle m_origShortRect;

    //**    tile-related
    private Tile m_startTile, m_currTile;

    /**
     * Pblock rectangle being edited; set by the selection checks, okToMovePblock or
     * okToResizePblock, and read by the resize code, which needs it non-null.
     */
    private PblockRect m_pblockRect;
    private boolean m_prevOK;
    private Pblock m_pblock;
    /**
     * Helper built at each gesture start with the pblock being changed, or null on create; it
     * adjusts rectangles to sites, checks whether location constraints fit and supplies count
     * details.
     */
    private PblockResizingRect m_resizingRect;

    /**
     * Shared with the feedback timer: drag code writes m_currTileRect, the timer compares it with
     * m_lastTileRect across ticks and clears m_currTileRect after drawing details.
     */
    private ShortIntRectangle m_lastTileRect, m_currTileRect;

    /**
     * Non-null only during a create, set-size or add-rectangle drag; continueDragEvent forwards to
     * it and each end handler sets it back to null.
     */
    private _PblockSizeTracker m_sizeTracker;

    //*-------------------------------------*//
    //*     Private Feedback Variables      *//
    //*-------------------------------------*//

    private HSwingTimer m_statusFeedbackTimer;
    /**
     * Caption prefix for the current gesture; the timer puts its details after it.
     */
    private String m_status;

    //*-------------------------------------*//
    //*             Other Colors            *//
    //*-------------------------------------*//

    private final Color m_lineColor;

    //*-------------------------------------*//
    //*             Drag Handlers           *//
    //*-------------------------------------*//

    private static final int DRAG_DIFFERENTIAL_ABSTRACT_VIEW = 8;
    /**
     * Minimum pixel move, on either axis, before a drag event is processed: 8 when the view is
     * quasi-full, 1 otherwise. Example with 8: from (100,100) to (105,103) both deltas are under 8
     * and the event is dropped; to (108,100) it is processed.
     */
    private static final int DRAG_DIFFERENTIAL_DETAILED_VIEW = 1;
    private int m_dragDifferential = DRAG_DIFFERENTIAL_DETAILED_VIEW;

    /**
     * Window position of the last processed drag event; resize drags and tracker drags share these
     * values.
     */
    private int m_lastDragX = -1;
    private int m_lastDragY = -1;

    //*-------------------------*//
    //*      Constructor        *//
    //*-------------------------*//

    public PblockEdit(FloorplanEditor fpEditor) {
        // The editor, window, floorplan, device model and constraints handler are read once here
        // and reused; the floorplan is not fetched again later.
        m_fpEditor = fpEditor;
        m_mainWindow = fpEditor.getFloorplanTab().getMainWindow();
        m_floorplan = fpEditor.getFloorplan();
        m_deviceModel = m_floorplan.getDeviceModel();
        m_constraintsHandler = m_floorplan.getConstraintsHandler();
        m_prefs = UserPreferences.sharedInstance();

        // Every preview outline and caption is drawn in the pblock line color read at
        // construction.
        m_lineColor = m_prefs.getLineColor(UserPreferences.Type.PBLOCK_1);

        m_side = 0;
        m_startPoint = null;
        m_prevPoint = null;
        m_prevWinPoint = null;
        m_prevRect = null;
        m_prevShortRect = null;

        m_startTile = null;
        m_currTile = null;

        _clearPblockRect();
        m_pblock = null;
        m_resizingRect = null;

        m_sizeTracker = null;

    }

    /**
     * Binds an existing pblock rectangle and its owning pblock up front, so both fields are set
     * without a selection check.
     */
    public PblockEdit(FloorplanEditor fe, PblockRect pRect) {
        this(fe);
        _setPblockRect(pRect);
        m_pblock = m_pblockRect.getPblock();
    }

    //*-------------------------*//
    //*         Helpers         *//
    //*-------------------------*//

    private void _clearPblockRect() {
        m_pblockRect = null;
    }

    private void _setPblockRect(PblockRect pRect) {
        m_pblockRect = pRect;
    }

    public int getSide() {
        return m_side;
    }

    //*-----------------------------------------*//
    //*      Pblock creation handlers           *//
    //*-----------------------------------------*//

    public void startCreatePblock(MouseEvent event) {
        // No selection or mode check: creation clears any bound pblock, so the preview and dialog
        // work from the dragged rectangle alone.
        m_pblock = null;
        m_startTile = null;

        // Mode 13 stays set through the drag; both endCreatePblock variants return the editor to
        // mode 0.
        m_fpEditor.setMode(13);

        m_resizingRect = new PblockResizingRect(m_floorplan, null, NO_SIDE);    //**    second ctor parameter is the old Pblock -- no such thing on Pblock creation
        m_sizeTracker = new _PblockSizeTracker(CREATE_PBLOCK_ACTION);
        // startDrag records the logical start point and draws the first outline before the
        // feedback timer starts.
        m_sizeTracker.startDrag(event);
    }

    //*---------------------------------------*//
    //*     Pblock add rectangle handlers     *//
    //*---------------------------------------*//

    private boolean _okToAddPblockRect() {
        // Accepts only when the active selection is a pblock other than the root; on success binds
        // that pblock and its primary rectangle, otherwise leaves both fields as they were.
        SelectionMgr selection = m_floorplan.getSelection();
        Pblock rootPblock = m_floorplan.getRootPblock();

        Selectable selObject = selection.getActiveSelectedObject();
        boolean canAddRect = false;

        if ((selObject != null) &&
            (selObject.getObjectType() == RDISelectableType.PBLOCK) &&
            (rootPblock.equals(selObject) == false)) {

            // The selected object is resolved through the floorplan before the cast to Pblock.
            m_pblock = (Pblock) m_floorplan.getOneTrueSelectable(selObject);
            _setPblockRect(m_pblock.getPrimaryPblockRect());
            canAddRect = true;
        }

        return canAddRect;
    }

    //*-----------------------------------------*//
    //*      Pblock resizing handlers           *//
    //*-----------------------------------------*//

    private boolean _okToSetPblockSize() {
        // Accepts either a selected pblock rectangle, binding it and its owner, or a selected
        // non-root pblock, binding its primary rectangle; any other selection returns false with
        // the fields untouched.
        SelectionMgr selection = m_floorplan.getSelection();
        Pblock rootPblock = m_floorplan.getRootPblock();

        Selectable selObject = selection.getActiveSelectedObject();
        boolean canSetSize = false;

        if (selObject != null) {
            if (selObject.getObjectType() == RDISelectableType.PBLOCK_RECT) {
                _setPblockRect((PblockRect) m_floorplan.getOneTrueSelectable(selObject));
                m_pblock = m_pblockRect.getPblock();
                canSetSize = true;
            } else if ((selObject.getObjectType() == RDISelectableType.PBLOCK) &&
                    (rootPblock.equals(selObject) == false)) {
                m_pblock = (Pblock) m_floorplan.getOneTrueSelectable(selObject);
                _setPblockRect(m_pblock.getPrimaryPblockRect());
                canSetSize = true;
            }
        }

        return canSetSize;
    }

    public void startSetPblockSize(MouseEvent event) {
        int mode = m_fpEditor.getMode();

        // The selection check runs before the mode test, so a qualifying selection binds the
        // pblock fields even when the editor is not in mode 0.
        boolean canSetSize = _okToSetPblockSize();

        if ((mode == 0) && canSetSize) {
            // Mode 5 marks the set-size drag; collectLocs runs once here, with no rectangle,
            // before the drag begins.
            m_fpEditor.setMode(5);

            m_resizingRect = new PblockResizingRect(m_floorplan, m_pblock, NO_SIDE);
            m_resizingRect.collectLocs();

            m_sizeTracker = new _PblockSizeTracker(SET_PBLOCK_SIZE_ACTION);
            m_sizeTracker.startDrag(event);
        }
    }

    //*---------------------------------------*//
    //*     Pblock add rectangle handlers     *//
    //*---------------------------------------*//

    public void startAddPblockRect(MouseEvent event) {
        int mode = m_fpEditor.getMode();
        boolean canAddRect = _okToAddPblockRect();

        // As in startSetPblockSize, the selection is checked first and the gesture starts only
        // from mode 0; mode 12 marks the add-rectangle drag.
        if ((mode == 0) && canAddRect) {

            m_fpEditor.setMode(12);
            m_sizeTracker = new _PblockSizeTracker(ADD_PBLOCK_RECTANGLE_ACTION);

            //**    second ctor parameter is old Pblock
            m_resizingRect = new PblockResizingRect(m_floorplan, m_pblock, NO_SIDE);

            m_startTile = null;
            m_sizeTracker.startDrag(event);
        }
    }

    //=========================================
    // => Pblock Size Drag Handler:
    //=========================================
    public void continueDragEvent(MouseEvent event) {
        // Ignored unless a create, set-size or add-rectangle drag is running; edge resizing uses
        // continueResizePblock instead.
        if (m_sizeTracker != null)
            m_sizeTracker._continueDrag(event);
    }

    //=========================================
    // => Handler for Completing Pblock Map:
    //=========================================
    public void endCreatePblock(MouseEvent event) {

        // - Stop the status feedback timer.
        _stopStatusFeedbackTimer();

        // - Make the editor the source of the commands that follow.
        CommandsProcessor.sharedInstance().setSource(m_fpEditor);

        // - Clear the resize animation.
        m_fpEditor.eraseAnimation();

        // Both the release event and a drawn rectangle are needed; without them only the mode and
        // tile state are reset below.
        if ((event != null) && (m_prevShortRect != null)) {

            // - Add the temporary Pblock; it displays while the dialog is open.
            Rectangle rect = _getRectangleForTileRectangle(m_prevShortRect);
            m_fpEditor.addTemporaryPblock(rect);

            Pblock pblock = null;

            //** set proper state and cursor.
            m_mainWindow.getActiveProjectTab().setMode(RDIToolMode.SELECT_MODE);
            // The editor returns to mode 0 and the cursor is refreshed before the dialog opens.
            m_fpEditor.setMode(0);
            m_fpEditor.updateCursorShape(event);

            ShortIntRectangle newRect = m_prevShortRect;
            boolean GiveAccurateSiteRanges = false;
            boolean proceed = false;

            BitSet sansPRranges = m_floorplan.getSiteGridTypeSet(null);    //** this is without partial reconfiguration BIDs in it
            PblockMultiRangeCr multiRange = new PblockMultiRangeCr(m_floorplan);
            // crPreciseCovering is true when the drawn rectangle matches the clock region grid, in
            // which case set receives false as its third argument, and true otherwise; with no
            // resizing helper it stays false.
            boolean crPreciseCovering = (m_resizingRect != null ?
                    m_resizingRect.isMatchWithClockRegionGrid(newRect) :
                    false);
            multiRange.set(newRect, sansPRranges, !crPreciseCovering);    //**    excluding partial reconfig BIDs, because this pblock is new
            BitSet containedSiteGridTypes = multiRange.getSiteGridTypeSet();

            // An empty set means no site grid type falls inside the rectangle: the user is warned,
            // the temporary pblock is removed, the command source is cleared and no pblock is
            // created.
            if (containedSiteGridTypes.isEmpty()) {
                String msg = "Pblock rectangle does not contain any valid sites";
                HOptionPane.showMessageDialog(m_fpEditor.getFloorplanTab().getTopLevelFrame(), msg, "New Pblock", JOptionPane.WARNING_MESSAGE);
                m_fpEditor.eraseTemporaryPblock();
                CommandsProcessor.sharedInstance().setSource(null);
            } else {
                // The dialog receives a null pblock, the computed ranges, the clock-region flag
                // and the rectangle's low and high tile bounds.
                NewPblockDialog dialog = new NewPblockDialog(m_fpEditor.getFloorplanTab());
                dialog.createNewPblockPanel(m_floorplan, pblock, multiRange, null, null, crPreciseCovering,
                        newRect.getLowX(), newRect.getLowY(), newRect.getHighX(), newRect.getHighY());

                dialog.showDialog();
            }
        } //** end "if we have a temporary shape"

        // Reached on every path, including the empty and no-event cases, so the editor is back in
        // mode 0 afterwards.
        m_fpEditor.setMode(0);

        m_startTile = null;
        m_currTile = null;
        m_sizeTracker = null;
        m_pblock = null;

    }    //** end endCreatePblock ()

    //=========================================
    // => Handler for Completing Resize:
    //=========================================
    public void endSetPblockSize(MouseEvent event) {

        // - Stop the status feedback timer.
        _stopStatusFeedbackTimer();

        // - Make the editor the source of the commands that follow.
        CommandsProcessor.sharedInstance().setSource(m_fpEditor);

        // m_prevShortRect is set only once a drag draws a rectangle; when it or the event is null
        // the method only logs and cleans up.
        if ((event != null) && (m_prevShortRect != null)) {

            // Uses the bound pblock, falling back to the rectangle's owner, so one of m_pblock or
            // m_pblockRect must have been set by startSetPblockSize.
            Pblock pblock = (m_pblock != null ? m_pblock : m_pblockRect.getPblock());
            PblockRect rect = m_pblockRect;

            if ((m_pblock != null) && (m_pblock.isMultiRect() == false))
                rect = null;

            // - Figure out if the Pblock is initial.
            boolean initialRect = (pblock.hasRectangle() == false);

            // - Handle the addition of a temporary Pblock for visual feedback.
            Rectangle newGuiRect = _getRectangleForTileRectangle(m_prevShortRect);
            m_fpEditor.addTemporaryPblock(newGuiRect);

            ShortIntRectangle newRect = m_prevShortRect;
            boolean GiveAccurateSiteRanges = false;

            // - Create a change request; we default to KEEP ALL.
            PblockChangeRequest ucfChangeRequest = new PblockChangeRequest(m_floorplan, pblock);
            // KeepAll is only the default: _selectLocMode may overwrite it when constraints do not
            // fit.
            ucfChangeRequest.setLocMode(PblockChangeRequest.KeepAll);
            ucfChangeRequest.setReplaceMode(true);    //**    this is TRUE to replace all site ranges when modifying the rectangle belonging to the Pblock

            boolean proceed = false;

            // - Collect the grid types enclosed before this resize request and the declined ones.
            PblockMoveAgent moveAgent = new PblockMoveAgent(m_floorplan);
            // Masks taken before the dialog: grid types the pblock already encloses, and types the
            // user declined earlier.
            BitSet prevEnclBM = moveAgent.getEnclosedGridTypeMask(pblock);
            BitSet declinedBM = pblock.getDeclinedSiteGridSelectionMask(m_floorplan);

            // - Dialog title and prompt, using the Pblock's name.
            String dialogTitle = "Set Pblock";
            String prompt = "Which resources do you wish " + pblock.getName() + " to constrain?";

            // - Whether the location constraints fit in the new size.
            boolean locsFitInNewGeometry = false;

            // - We now have to fetch the total set of site types that can possibly fit in the new rectangle.
            // - So we can seed the grid choice dialog with those values.
            BitSet possibleRangesConsideringPR = m_floorplan.getSiteGridTypeSet(pblock);

            // Unlike creation, the candidate set is computed for this pblock, and set is called
            // with two arguments, without the clock-region flag.
            PblockMultiRangeCr multiRange = new PblockMultiRangeCr(m_floorplan);
            multiRange.set(newRect, possibleRangesConsideringPR);
            BitSet containedSiteGridTypes = multiRange.getSiteGridTypeSet();

            // - Site grid types that are not enabled by default.
            BitSet offByDefaultBM = m_floorplan.getNotEnabledByDefaultSiteGridTypeSetBM();

            // With no candidate types the user is warned and nothing changes; the cleanup after
            // this block still runs.
            if (containedSiteGridTypes.isEmpty()) {
                String msg = "Rectangle does not contain any valid sites";
                HOptionPane.showMessageDialog(m_fpEditor.getFloorplanTab().getTopLevelFrame(), msg, "Bad Rectangle", JOptionPane.WARNING_MESSAGE);
            } else {

                // - Remove previously enclosed and declined sites before the dialog happens.
                BitSetUtil.and(containedSiteGridTypes, BitSetUtil.not(BitSetUtil.or(prevEnclBM, declinedBM)));

                // - OK, on with the Grid Dialog.
                GridChoice gridChoice = new GridChoice(m_mainWindow, dialogTitle, prompt,
                        m_floorplan,
                        containedSiteGridTypes, // range subset
                        BitSetUtil.and(containedSiteGridTypes, BitSetUtil.not(offByDefaultBM)),    // off-by-default sites are not preselected
                /* AddRanges */ false,
                /* CheckTypes */ true,
                /* TypesOnly */ false,
                multiRange);

                // - Treat cancel from the GridChoice dialog appropriately.
                proceed = gridChoice.getOk();
                // Cancel leaves proceed false, which skips the declined-mask update, the change
                // request and any resize.
                if (proceed) {

                    //**    removing SLR and CR types from this ranges instance

                    BitSet postChoiceSelection = gridChoice.getSelection();
                    // The declined set is the contained types left unchecked. Example: contained
                    // {A,B,C} with selection {A} gives declined {B,C}, which is stored; an empty
                    // selection intersects nothing, so the mask is reset instead of storing all
                    // three.
                    BitSet declined = BitSetUtil.and(BitSetUtil.not(postChoiceSelection), containedSiteGridTypes);

                    //**    the following lines also modify the multiRange object, so that in subsequent method calls only selected items will get added
                    pblock.resetDeclinedSiteGridTypeMask(m_floorplan);
                    // The clock region is dropped unless clock region or SLR was chosen, so
                    // picking SLR keeps both; SLR is dropped unless chosen. These calls and the
                    // filter below change multiRange before it feeds the change request.
                    if ((gridChoice.getClockRegion() == false) && (gridChoice.getSlr() == false))
                        multiRange.clearClockRegion();
                    if (gridChoice.getSlr() == false)
                        multiRange.clearSLRRegion();

                    // - Reset the declined mask if nothing contained was selected; otherwise store the declined types.
                    if (containedSiteGridTypes.intersects(postChoiceSelection) == false) {
                        pblock.resetDeclinedSiteGridTypeMask(m_floorplan);
                    } else {
                        pblock.setDeclinedSiteGridTypeMask(m_floorplan, declined);
                    }

                    // - Remove range objects so that the change request does not encompass more than selection.
                    multiRange.filterUnselectedRanges(postChoiceSelection);
                }

                // The selected ranges become additions on the request, which is in replace mode;
                // canResize then reports whether the pblock's location constraints still fit.
                if (proceed) {

                    // - Add the multiRange to the change request before the loc mode is chosen.
                    multiRange.asAdditionChangeRequest(ucfChangeRequest);

                    // - First, do we even have any locs which need trimming?
                    locsFitInNewGeometry = m_resizingRect.canResize(multiRange);
                }

                // - Now check for fitting locs with trimming text.
                if (proceed) {
                    String tip = "Delete location constraints outside new site ranges";
                    tip = "Delete unfixed location constraints outside new site ranges";
                    tip = "Delete all location constraints of the pblock";
                    // _selectLocMode is shown only when constraints do not fit; its choice becomes
                    // the request's loc mode and cancelling it stops the resize. In every case the
                    // resize runs only if the request carries changes.
                    if ((locsFitInNewGeometry ||
                            _selectLocMode(pblock, ucfChangeRequest, "Delete location constraints outside new site ranges",
                                    PAResourceOtoP.PblockEdit_DELETE_LOCATION_CONSTRAINTS_OUTSIDE,
                                    "Delete unfixed location constraints outside new site ranges",
                                    PAResourceOtoP.PblockEdit_DELETE_UNFIXED_LOCATION_CONSTRAINTS,
                                    "Delete all location constraints of the pblock",
                                    PAResourceOtoP.PblockEdit_DELETE_ALL_LOCATION_CONSTRAINTS)) &&
                            ucfChangeRequest.hasResizeChanges()) {
                        PblockMoveAgent.PblockResizeTask.resizePblock(m_fpEditor.getFloorplanTab().getTopLevelFrame(), m_floorplan, pblock, ucfChangeRequest);
                    }
                }
            }

        } else {
            HSystem.out("Nothing happening in PblockEdit::endSetPblockSize", true);
        }

        // - Clean up after ourselves: mode shifts, state and memory clearing, etc.
        m_mainWindow.getActiveProjectTab().setMode(RDIToolMode.SELECT_MODE);
        // Cleanup runs on every path: select mode, editor mode 0, no resizing helper, no temporary
        // pblock and no tracker.
        m_fpEditor.setMode(0);

        m_resizingRect = null;

        // - Remove the temporary Pblock.
        m_fpEditor.eraseTemporaryPblock();

        m_sizeTracker = null;
    }

    //=========================================
    // => Handler for Completing Add Rectangle:
    //=========================================
    public void endAddPblockRect(MouseEvent event) {

        // - Stop the status feedback timer.
        _stopStatusFeedbackTimer();

        // Needs both the release event and a drawn rectangle, like the other end handlers;
        // m_pblock must have been bound by startAddPblockRect.
        if ((event != null) && (m_prevShortRect != null)) {

            Pblock pblock = m_pblock;

            // - Handle the addition of a temporary Pblock for visual feedback.
            Rectangle rect = _getRectangleForTileRectangle(m_prevShortRect);

            m_fpEditor.addTemporaryPblock(rect);

            // - create a change request; we default to KEEP ALL.
            PblockRectUtils rectUtils = new PblockRectUtils();
            ShortIntRectangle newRect = m_prevShortRect;
            boolean GiveAccurateSiteRanges = false;

            boolean proceed = false;

            PblockChangeRequest ucfChangeRequest = new PblockChangeRequest(m_floorplan, pblock);
            // KeepAll holds for the whole add: no location-constraint dialog is shown here.
            ucfChangeRequest.setLocMode(PblockChangeRequest.KeepAll);

            String dialogTitle = "Add Rectangle";

            String prompt1 = "Which ranges should be added to " + pblock.getName() + "?";


            BitSet possibleRangesConsideringPR = m_floorplan.getSiteGridTypeSet(pblock);    //** total set of site types that can possibly fit in the new rectangle -- pblock allows collection of partial configuration BIDs
            // existingBM holds grid types the pblock's rectangles already select; declinedBM holds
            // types the user declined before.
            BitSet existingBM = rectUtils.getSelectedGridTypesBitMask(pblock, m_floorplan);
            BitSet declinedBM = pblock.getDeclinedSiteGridSelectionMask(m_floorplan);

            PblockMultiRangeCr multiRange = new PblockMultiRangeCr(m_floorplan);
            // Same clock-region matching as endCreatePblock, but the candidate set is computed for
            // this pblock.
            boolean crPreciseCovering = (m_resizingRect != null ?
                    m_resizingRect.isMatchWithClockRegionGrid(newRect) :
                    false);
            multiRange.set(newRect, possibleRangesConsideringPR, !crPreciseCovering);    //**    including partial reconfig BIDs
            BitSet containedSiteGridTypes = multiRange.getSiteGridTypeSet();
            BitSet offByDefaultBM = m_floorplan.getNotEnabledByDefaultSiteGridTypeSetBM();

            if (containedSiteGridTypes.isEmpty()) {
                String msg = "Rectangle does not contain any valid sites";
                HOptionPane.showMessageDialog(m_fpEditor.getFloorplanTab().getTopLevelFrame(), msg, "Bad Rectangle", JOptionPane.WARNING_MESSAGE);
            } else {

                // Preselection is existing OR NOT(declined OR off-by-default). Example: a type
                // already selected stays checked even if declined; a type neither declined nor off
                // by default is checked; a declined type not yet selected starts unchecked.
                GridChoice gridChoice = new GridChoice(m_fpEditor.getFloorplanTab().getTopLevelFrame(),
                        dialogTitle,
                        prompt1,
                        m_floorplan,
                        containedSiteGridTypes,
                        BitSetUtil.or(existingBM, BitSetUtil.not(BitSetUtil.or(declinedBM, offByDefaultBM))),
                        /* AddRanges */ false,
                        /* CheckTypes */ true,
                        /* TypesOnly */ false,
                        multiRange);

                if (gridChoice.getOk()) {

                    // Here the clock region is kept only when clock region itself was chosen, and
                    // SLR only when SLR was chosen.
                    if (gridChoice.getClockRegion() == false)
                        multiRange.clearClockRegion();
                    if (gridChoice.getSlr() == false)
                        multiRange.clearSLRRegion();

                    //**    remove unselected types
                    multiRange.filterUnselectedRanges(gridChoice.getSelection());    //**    side effects: modifies set of PblockRange mappings, used to construct PblockChangeRequest in next line
                    multiRange.asAdditionChangeRequest(ucfChangeRequest);
                }

                // Runs the resize only when the request carries at least one range addition or
                // macro-morph addition.
                if (ucfChangeRequest.getAdditionCount() + ucfChangeRequest.getMacroMorphAdditionCount() > 0) {
                    PblockMoveAgent.PblockResizeTask.resizePblock(m_fpEditor.getFloorplanTab().getTopLevelFrame(), m_floorplan, pblock, ucfChangeRequest);
                }

            }
        }

        // Animation, mode, cursor, temporary pblock and tracker are reset on every path, whether
        // or not a rectangle was added.
        m_fpEditor.eraseAnimation();

        // - set proper state and cursor.
        m_mainWindow.getActiveProjectTab().setMode(RDIToolMode.SELECT_MODE);
        m_fpEditor.setMode(0);

        m_fpEditor.updateCursorShape(event);

        // - remove the temporary pblock
        m_fpEditor.eraseTemporaryPblock();

        m_sizeTracker = null;
    }

    //*-----------------------------------------*//
    //*              Other handlers             *//
    //*-----------------------------------------*//

    public void endCreatePblock() {

        // - Stop the status feedback timer.
        _stopStatusFeedbackTimer();

        // - Make the editor the source of the commands that follow.
        CommandsProcessor.sharedInstance().setSource(m_fpEditor);

        // Ends a create gesture without any dialog: it erases the preview, resets the mode and
        // bound state, and finally clears the command source set at its start.
        m_fpEditor.eraseAnimation();

        m_fpEditor.setMode(0);

        m_startTile = null;
        m_currTile = null;
        _clearPblockRect();
        m_pblock = null;

        CommandsProcessor.sharedInstance().setSource(null);
    }

    //*-----------------------------------------*//
    //*         Checks for user actions         *//
    //*-----------------------------------------*//

    public boolean okToMovePblock(MouseEvent event, boolean selected) {
        // Starts cleared, so when nothing is found m_pblockRect stays null and the method returns
        // false.
        _clearPblockRect();

        // With selected true the rectangle is looked up directly; otherwise the object under the
        // pointer must be a pblock before the lookup with false.
        if (selected) {
            _setPblockRect(m_fpEditor.findPblockRect(event, true));
        } else {
            Selectable object = m_fpEditor.findObject(event, null);
            if ((object != null) && (object.getObjectType() == RDISelectableType.PBLOCK)) {
                _setPblockRect(m_fpEditor.findPblockRect(event, false));
            }
        }
        boolean okToMove = (m_pblockRect != null);
        if (okToMove) {
            m_pblock = m_pblockRect.getPblock();
        }

        //** refuse when the pblock covers more than half of the viewable area
        if (m_pblockRect != null && m_pblockRect.getShortIntRectangle() != null) {
            Rectangle viewableRect = m_fpEditor.getViewableArea();
            // Areas use double so large logical sizes do not overflow int. Example: a 1000x800
            // view has area 800000; an overlap of 900x500 is 450000, ratio 0.5625, so the move is
            // refused while m_pblockRect and m_pblock stay bound.
            double totalViewArea = ((double) viewableRect.width) * viewableRect.height;
            Rectangle overlap = viewableRect.intersection(getCoordHolder().getPblockRectRectangle(m_pblockRect));
            if (!overlap.isEmpty()) {
                double totalOverlap = ((double) overlap.width) * overlap.height;
                if ((totalOverlap / totalViewArea) > 0.5) {
                    return false;
                }
            }
        }
        return okToMove;
    }

    public boolean okToResizePblock(MouseEvent event) {

        if (event == null) {
            return false;
        }

        // - Determine the logical rectangle in which the resize zones exist.
        int logMargin = m_fpEditor.getLogMargin();

        // The hit zone is a square of side 2*margin around the pointer, with the margin at least
        // 100 logical units. Example: pointer (1000,500) with margin 100 gives x 900..1100 and y
        // 400..600.
        int minLogMargin = 100;
        logMargin = Math.max(logMargin, minLogMargin);

        Point logPoint = m_fpEditor.getLogPoint(event.getX(), event.getY());

        Rectangle logRect = new Rectangle(logPoint.x - logMargin, logPoint.y - logMargin, 2 * logMargin, 2 * logMargin);

        // With pblocks hidden no lookup is made and m_pblockRect keeps whatever value it had.
        boolean showPblocks = m_prefs.isShow(UserPreferences.Type.PBLOCK_1);
        if (showPblocks) {
             _setPblockRect(m_floorplan.findPblockRect(getCoordHolder(), logRect, true));
        }

        boolean okToResize = false;

        if (m_pblockRect != null) {
            m_pblock = m_pblockRect.getPblock();
            m_side = NO_SIDE;

            boolean isLeft = false;
            boolean isRight = false;
            boolean isTop = false;
            boolean isBottom = false;

            Rectangle pblockRect = getCoordHolder().getPblockRectRectangle(m_pblockRect);

            // Each test asks whether an edge coordinate lies inside the zone. Continuing the
            // example, a rectangle at x=1050 with width 400 has its left edge 1050 inside
            // 900..1100 and its right edge 1450 outside, so only isLeft is true.
            if ((logRect.x <= pblockRect.x) && (logRect.x + logRect.width >= pblockRect.x)) {
                isLeft = true;
            }
            if ((logRect.x <= pblockRect.x + pblockRect.width) &&
                    (logRect.x + logRect.width >= pblockRect.x + pblockRect.width)) {
                isRight = true;
            }
            if ((logRect.y <= pblockRect.y) && (logRect.y + logRect.height >= pblockRect.y)) {
                isTop = true;
            }
            if ((logRect.y <= pblockRect.y + pblockRect.height) &&
                    (logRect.y + logRect.height >= pblockRect.y + pblockRect.height)) {
                isBottom = true;
            }

            okToResize = true;

            // Both opposite edges inside the zone means the rectangle is no wider or taller than
            // the zone, so no side is picked. Corners are tested before single edges, and a zone
            // touching no edge refuses the resize.
            if ((isRight && isLeft) || (isTop && isBottom)) {
                okToResize = false; // too thin
            } else if (isTop && isLeft) {
                m_side = TOP_LEFT_SIDE;
            } else if (isTop && isRight) {
                m_side = TOP_RIGHT_SIDE;
            } else if (isBottom && isLeft) {
                m_side = BOTTOM_LEFT_SIDE;
            } else if (isBottom && isRight) {
                m_side = BOTTOM_RIGHT_SIDE;
            } else if (isTop) {
                m_side = TOP_SIDE;
            } else if (isBottom) {
                m_side = BOTTOM_SIDE;
            } else if (isLeft) {
                m_side = LEFT_SIDE;
            } else if (isRight) {
                m_side = RIGHT_SIDE;
            } else {
                okToResize = false;
            }
        } //** end "if we're okay"

        return okToResize;
    }

    //*---------------------------------*//
    //*      Resize pblock methods      *//
    //*---------------------------------*//

    public void startResizePblock(MouseEvent event) {
        int mode = m_fpEditor.getMode();
        // Returns early only when the editor is in a non-zero mode and the pointer is over a
        // resize zone; otherwise the resize starts, which needs m_pblockRect and m_side already
        // set by an earlier okToResizePblock call.
        if (mode != 0 && okToResizePblock(event)) {
            return;
        }

        // Mode 7 marks edge resizing until endResizePblock.
        m_fpEditor.setMode(7);

        m_startPoint = m_fpEditor.getLogPoint(event.getX(), event.getY());
        m_prevRect = getCoordHolder().getPblockRectRectangle(m_pblockRect);
        m_prevPoint = null;
        m_prevWinPoint = new Point(event.getX(), event.getY());
        m_currTile = null;

        m_status = "Resize Pblock";

        short left = m_pblockRect.getLowX();
        short right = m_pblockRect.getHighX();
        short top = m_pblockRect.getLowY();
        short bottom = m_pblockRect.getHighY();
        // The argument order is high X, high Y, low X, low Y. Two separate instances are built so
        // m_prevShortRect can advance during the drag while m_origShortRect keeps the starting
        // bounds.
        m_prevShortRect = new ShortIntRectangle(right, bottom, left, top);
        m_origShortRect = new ShortIntRectangle(right, bottom, left, top);

        m_resizingRect = new PblockResizingRect(m_floorplan, m_pblock, NO_SIDE);
        // Location constraints are collected against the starting bounds before any drag.
        m_resizingRect.collectLocs(m_prevShortRect);
        m_prevOK = true;

        m_dragDifferential = (FedUtils.isQuasiFullView((FedEditor) m_fpEditor) ?
                DRAG_DIFFERENTIAL_ABSTRACT_VIEW :
                DRAG_DIFFERENTIAL_DETAILED_VIEW);

        _startStatusFeedbackTimer();

        // Draws the first preview from the press position.
        continueResizePblock(event);
    }

    public void continueResizePblock(MouseEvent event) {

        int x = event.getX();
        int y = event.getY();

        // Drops events that moved less than m_dragDifferential pixels on both axes since the last
        // processed one.
        if ((Math.abs(x - m_lastDragX) < m_dragDifferential) &&
                (Math.abs(y - m_lastDragY) < m_dragDifferential)) {
            return;
        }

        m_lastDragY = y;
        m_lastDragX = x;

        m_prevWinPoint.x = x;
        m_prevWinPoint.y = y;

        m_prevPoint = m_fpEditor.getLogPoint(event.getX(), event.getY());
        // Maps the pointer to tile bounds for the side chosen by okToResizePblock; null means no
        // bound rectangle.
        m_currTileRect = _getResizePblockRect(m_prevPoint.x, m_prevPoint.y);

        if (m_currTileRect == null) {
            return;
        }

        // - Snap the rectangle according to the current pblock snapping mode.
        m_currTileRect = ((FedCoordHolder) getCoordHolder()).mapTileRectToPblockSnappingExtremas(m_currTileRect);

        // The pixel rectangle kept for the temporary pblock is computed after
        // adjustRectangleToSites has run on the snapped rectangle.
        m_resizingRect.adjustRectangleToSites(m_currTileRect);
        m_prevRect = _getRectangleForTileRectangle(m_currTileRect);

        //**    check for failures
        _processFailure(m_currTileRect);

        GeneralPath gp = new GeneralPath();
        _addRectForTileRectangleToShape(m_currTileRect, gp);

        m_status = "Resize Pblock";

        // In a non-default snapping mode the caption names the mode, e.g. "Resize Pblock (Clock
        // Region snapping mode)"; a mode matching none of the three leaves the string empty and
        // adds nothing.
        if (!FedUtils.isPblockDefaultSnappingMode()) {
            String snappingMode = "";
            if (FedUtils.isPblockTileSnappingMode()) {
                snappingMode = "Tile";
            } else if (FedUtils.isPblockClockRegionSnappingMode()) {
                snappingMode = "Clock Region";
            } else if (FedUtils.isPblockSlrSnappingMode()) {
                snappingMode = "SLR";
            }

            if (Strings.isValid(snappingMode)) {
                m_status += (" (" + snappingMode + " snapping mode)");
            }
        }

        // Comparing before assigning skips the erase and redraw when snapping maps several pointer
        // positions to the same tiles.
        if (m_prevShortRect.equalsShortIntRect(m_currTileRect)) {    //**    don't redraw if no change
            return;
        }

        m_prevShortRect = m_currTileRect;

        m_fpEditor.eraseAnimation();

        m_fpEditor.drawMovingShapeWithoutCaption(gp, m_lineColor);

        // The caption is anchored between the resize start point and the current logical point.
        m_fpEditor.drawCaption(m_status, m_startPoint, m_prevPoint, m_lineColor, true);
    }

    private void _addRectForTileRectangleToShape(ShortIntRectangle tileRect, GeneralPath path) {
        // Clamps each bound into the device grid, 0..columns-1 and 0..rows-1. Example with 100
        // columns: low X -3 becomes 0 and high X 150 becomes 99. The path then runs from (x1,y1)
        // to (x1,y2), (x2,y2), (x2,y1) and back to close the outline.
        int lowTileX = Math.min(Math.max(0, tileRect.getLowX()), m_deviceModel.getNumColumns() - 1);
        int highTileX = Math.max(Math.min(tileRect.getHighX(), m_deviceModel.getNumColumns() - 1), 0);
        int lowTileY = Math.min(Math.max(0, tileRect.getLowY()), m_deviceModel.getNumRows() - 1);
        int highTileY = Math.max(Math.min(tileRect.getHighY(), m_deviceModel.getNumRows() - 1), 0);

        float x1 = getCoordHolder().getColumnStart(lowTileX);
        float y1 = getCoordHolder().getRowStart(lowTileY);
        float x2 = getCoordHolder().getColumnEnd(highTileX);
        float y2 = getCoordHolder().getRowEnd(highTileY);

        path.moveTo(x1, y1);
        path.lineTo(x1, y2);
        path.lineTo(x2, y2);
        path.lineTo(x2, y1);
        path.lineTo(x1, y1);
    }

    private Rectangle _getRectangleForTileRectangle(ShortIntRectangle tileRect) {

        // Same clamping as _addRectForTileRectangleToShape; the pixel box spans from the start of
        // the low column and row to the end of the high ones.
        int lowTileX = Math.min(Math.max(0, tileRect.getLowX()), m_deviceModel.getNumColumns() - 1);
        int highTileX = Math.max(Math.min(tileRect.getHighX(), m_deviceModel.getNumColumns() - 1), 0);
        int lowTileY = Math.min(Math.max(0, tileRect.getLowY()), m_deviceModel.getNumRows() - 1);
        int highTileY = Math.max(Math.min(tileRect.getHighY(), m_deviceModel.getNumRows() - 1), 0);

        // When all four clamped bounds are 0 an empty Rectangle is returned, which also covers a
        // one-tile rectangle at column 0, row 0.
        if (lowTileX == 0 && highTileX == 0 && lowTileY == 0 && highTileY == 0) {
            return new Rectangle();
        }
        int x1 = getCoordHolder().getColumnStart(lowTileX);
        int y1 = getCoordHolder().getRowStart(lowTileY);
        int x2 = getCoordHolder().getColumnEnd(highTileX);
        int y2 = getCoordHolder().getRowEnd(highTileY);

        return new Rectangle(x1, y1, x2 - x1, y2 - y1);
    }

    private ShortIntRectangle _getResizePblockRect(int logX, int logY) {

        // Null without a bound rectangle, which makes continueResizePblock return before drawing.
        if (m_pblockRect == null) {
            return null;
        }
        int left = m_pblockRect.getLowX();
        int right = m_pblockRect.getHighX();
        int top = m_pblockRect.getLowY();
        int bottom = m_pblockRect.getHighY();

        // Only the bounds on the chosen side follow the pointer; e.g. TOP_LEFT_SIDE moves left and
        // top from logX and logY and keeps right and bottom. Low bounds use the tile-low lookups
        // and high bounds the tile-high ones.
        if ((m_side == LEFT_SIDE) || (m_side == TOP_LEFT_SIDE) || (m_side == BOTTOM_LEFT_SIDE)) {
            left = getCoordHolder().getTileLowForLogX(logX);
        }
        if ((m_side == RIGHT_SIDE) || (m_side == TOP_RIGHT_SIDE) || (m_side == BOTTOM_RIGHT_SIDE)) {
            right = getCoordHolder().getTileHighForLogX(logX);
        }
        if ((m_side == TOP_SIDE) || (m_side == TOP_LEFT_SIDE) || (m_side == TOP_RIGHT_SIDE)) {
            top = getCoordHolder().getTileLowForLogY(logY);
        }
        if ((m_side == BOTTOM_SIDE) || (m_side == BOTTOM_LEFT_SIDE) || (m_side == BOTTOM_RIGHT_SIDE)) {
            bottom = getCoordHolder().getTileHighForLogY(logY);
        }

        // Left and top are floored at 0; right and bottom pass as they are and are clamped only
        // when drawn or converted to pixels. All four are narrowed to short.
        return new ShortIntRectangle((short) right, (short) bottom, (short) (Math.max(left, 0)),
                (short) (Math.max(top, 0)));
    }

    /**
     * Returns the helper's failure reason, after showing it in the status bar, when the rectangle
     * cannot hold the pblock's location constraints, or an empty string otherwise; with no helper
     * it returns empty.
     */
    private String _processFailure(ShortIntRectangle newRect) {
        // Return reason for failure.
        if (m_resizingRect != null && !m_resizingRect.canResize(newRect)) {
            String failureReason = m_resizingRect.getFailureReason();
            String msg = "LOCs not contained: " + failureReason;
            m_mainWindow.displayStatus(msg);
            return failureReason;
        }
        return ""; // i.e., success
    }

    public void endResizePblock(MouseEvent event) {

        _stopStatusFeedbackTimer();

        m_fpEditor.eraseAnimation();

        // The last preview rectangle is shown as a temporary pblock while the resize is applied,
        // and removed during cleanup.
        m_fpEditor.addTemporaryPblock(m_prevRect);

        if (event != null) {
            Point endPoint = m_fpEditor.getLogPoint(event.getX(), event.getY());
            // The resize is applied for a double-click or when the release point differs from the
            // press point, and only if checkStaleDesign returns true; a plain click in place
            // changes nothing.
            if ((event.getClickCount() == 2 ||    // a double-click also counts
                 !m_startPoint.equals(endPoint)) && m_fpEditor.getFloorplanTab().checkStaleDesign()) {
                // cursor feedback
                Cursor cursor = SwingUtils.WAIT_CURSOR;

                m_fpEditor.setCursor(cursor);
                m_mainWindow.setCursor(cursor);
                // The edit receives the original and final tile rectangles plus the helper that
                // collected location constraints at the start.
                PblockUcfEditor ucfEditor = new PblockUcfEditor();
                ucfEditor.resize(m_fpEditor, m_mainWindow, m_floorplan, m_pblock, m_origShortRect, m_prevShortRect,
                        m_resizingRect);
                m_mainWindow.setCursor(null);

                // update main window framework
                m_mainWindow.updateAll();
            }
        }

        // The editor cursor and mode are reset on every path, including a null event or a release
        // at the press point.
        m_fpEditor.setCursor(null);
        m_fpEditor.setMode(0);

        _clearPblockRect();
        m_fpEditor.eraseTemporaryPblock();

        m_startPoint = null;
        m_prevPoint = null;
        m_prevRect = null;
        m_currTile = null;

        m_resizingRect = null;
    }

    /**
     * Shows the location-constraint dialog with move, keep and trim choices, stores its loc mode
     * on the request even when cancelled, and returns whether the user confirmed.
     */
    private boolean _selectLocMode(Pblock pblock, PblockChangeRequest ucfChangeRequest,
                                   String trimText, HResource trimResource,
                                   String trimUnfixedText, HResource trimUnfixedResource,
                                   String keepNoneText, HResource keepNoneResource) {
        String tip = "Some location constraints are on sites being removed from the Pblock. What should happen to them?";
        tip = "Move Text";
        tip = "Move Unfixed Text";
        tip = "Keep Fixed Text";
        LocDialog dialog =
                new LocDialog(m_mainWindow, tip, null,
                        PAResourceOtoP.PblockEdit_MOVE_TEXT, null,
                        PAResourceOtoP.PblockEdit_MOVE_UNFIXED_TEXT,
                        "Leave all location constraints in their current position",
                        PAResourceOtoP.PblockEdit_SOME_LOCATION_CONSTRAINTS_ON_SITES,
                        trimText, trimResource, trimUnfixedText, trimUnfixedResource, null,
                        PAResourceOtoP.PblockEdit_KEEP_FIXED_TEXT, keepNoneText, keepNoneResource);

        dialog.showDialog();
        ucfChangeRequest.setLocMode(dialog.getLocMode());
        return (dialog.isOK());
    }

    /**
     * Maps m_side to the matching AWT resize cursor; NO_SIDE and any other value give the default
     * cursor.
     */
    public int getResizeCursor() {
        switch (getSide()) {
            case LEFT_SIDE:
                return Cursor.W_RESIZE_CURSOR;
            case TOP_SIDE:
                return Cursor.N_RESIZE_CURSOR;
            case RIGHT_SIDE:
                return Cursor.E_RESIZE_CURSOR;
            case BOTTOM_SIDE:
                return Cursor.S_RESIZE_CURSOR;
            case TOP_LEFT_SIDE:
                return Cursor.NW_RESIZE_CURSOR;
            case TOP_RIGHT_SIDE:
                return Cursor.NE_RESIZE_CURSOR;
            case BOTTOM_LEFT_SIDE:
                return Cursor.SW_RESIZE_CURSOR;
            case BOTTOM_RIGHT_SIDE:
                return Cursor.SE_RESIZE_CURSOR;
            default:
                return Cursor.DEFAULT_CURSOR;
        }
    }

    /**
     * Read from the editor on each call rather than cached in a field.
     */
    public CoordHolder getCoordHolder() {
        return m_fpEditor.getCoordHolder();
    }

    /**
     * Tracks one rectangle drag for create, set size and add rectangle: it keeps the logical start
     * and latest points, writes the snapped rectangle into the outer m_currTileRect and
     * m_prevShortRect, and draws the outline and caption.
     */
    private class _PblockSizeTracker {

        private Point m_startPt;
        private Point m_currPt;
        private String m_action;

        /**
         * Stores the caption action and appends the snapping mode when not in the default mode,
         * e.g. "Add Pblock Rectangle (SLR snapping mode)".
         */
        private _PblockSizeTracker(String action) {

            m_action = action;
            m_startPt = null;
            m_currPt = null;

            if (!FedUtils.isPblockDefaultSnappingMode()) {
                String snappingMode = "";
                if (FedUtils.isPblockTileSnappingMode()) {
                    snappingMode = "Tile";
                } else if (FedUtils.isPblockClockRegionSnappingMode()) {
                    snappingMode = "Clock Region";
                } else if (FedUtils.isPblockSlrSnappingMode()) {
                    snappingMode = "SLR";
                }

                if (Strings.isValid(snappingMode)) {
                    m_action += (" (" + snappingMode + " snapping mode)");
                }
            }
        }

        /**
         * Anchors the drag at the press point, picks the drag threshold from the view, draws the
         * first outline, then replaces any running feedback timer with a new one so only one is
         * active.
         */
        public void startDrag(MouseEvent event) {
            m_startPt = m_fpEditor.getLogPoint(event.getX(), event.getY());

            m_dragDifferential = (FedUtils.isQuasiFullView((FedEditor) m_fpEditor) ?
                    DRAG_DIFFERENTIAL_ABSTRACT_VIEW :
                    DRAG_DIFFERENTIAL_DETAILED_VIEW);

            m_currPt = null;

            _continueDrag(event);

            if (m_statusFeedbackTimer != null) {
                _stopStatusFeedbackTimer();
            }

            _startStatusFeedbackTimer();
        }

        private void _continueDrag(MouseEvent event) {
            Point p = m_fpEditor.getLogPoint(event.getX(), event.getY());

            // A null start is taken from the current point, so a call without startDrag still has
            // an anchor.
            if (m_startPt == null)
                m_startPt = p;

            int x = event.getX();
            int y = event.getY();

            // Same threshold rule as continueResizePblock, using the shared last-drag position.
            if ((Math.abs(x - m_lastDragX) < m_dragDifferential) &&
                    (Math.abs(y - m_lastDragY) < m_dragDifferential)) {
                return;
            }

            m_lastDragY = y;
            m_lastDragX = x;

            m_currPt = p;

            // The tile rectangle spans the start and current points in either direction; it is
            // then snapped and adjusted to sites.
            m_currTileRect = getCoordHolder().getTileRectFromLogPoints(m_startPt, p);

            // - Snap the rectangle according to the current pblock snapping mode.
            m_currTileRect = ((FedCoordHolder) getCoordHolder()).mapTileRectToPblockSnappingExtremas(m_currTileRect);

            // gotSites records whether the adjusted rectangle holds sites and selects a solid or
            // dashed outline below.
            boolean gotSites = m_resizingRect.adjustRectangleToSites(m_currTileRect);
            m_prevRect = _getRectangleForTileRectangle(m_currTileRect);

            GeneralPath gp = new GeneralPath();
            _addRectForTileRectangleToShape(m_currTileRect, gp);

            m_status = m_action;

            // Unchanged rectangles skip the redraw; otherwise m_prevShortRect becomes the value
            // the end handler reads.
            if ((m_prevShortRect != null) && m_prevShortRect.equalsShortIntRect(m_currTileRect)) {
                return;
            }

            m_prevShortRect = m_currTileRect;
            m_fpEditor.eraseAnimation();

            Point latestPoint = m_fpEditor.getLogPoint(event.getX(), event.getY());

            if (gotSites) {
                m_fpEditor.drawMovingShapeWithoutCaption(gp, m_lineColor);
            } else {
                // dashed outline when the rectangle holds no sites
                BasicStroke primaryStroke = (BasicStroke) ((Graphics2D) m_fpEditor.getGraphics()).getStroke();
                // The dash pattern is built from the editor's current stroke and scale factor.
                Stroke dashLineStroke = HGraphicsUtils.createDashStroke(primaryStroke, m_fpEditor.getScaleFactor());
                m_fpEditor.drawMovingShapeWithoutCaption(gp, m_lineColor, dashLineStroke);
            }


            // If the status has text before its first colon only that part is shown, otherwise the
            // whole status. The points are copied to m_startPoint and m_prevPoint so the timer
            // caption lands in the same place.
            if (Strings.isValid(m_status)) {
                String status = Strings.getTextBeforeFirstColon(m_status);
                if (Strings.isValid(status)) {
                    m_fpEditor.drawCaption(status, m_startPt, latestPoint, m_lineColor, true);
                } else {
                    m_fpEditor.drawCaption(m_status, m_startPt, latestPoint, m_lineColor, true);
                }

                m_startPoint = m_startPt;
                m_prevPoint = latestPoint;
            }
        }

        /**
         * Recomputes the rectangle from the stored start point and the latest accepted point,
         * without snapping.
         */
        public ShortIntRectangle getTileRectangle(MouseEvent event) {
            return getCoordHolder().getTileRectFromLogPoints(m_startPt, m_currPt);
        }

    }    //** end class _PblockSizeTracker

    /**
     * Timer callback that shows details only after the rectangle has stayed the same across two
     * ticks, then clears m_currTileRect so the caption is drawn once per resting position.
     */
    private class _PblockStatusFeedbackTimerListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent event) {

            // Stops its own timer if the editor is gone.
            if (m_fpEditor == null) {
                _stopStatusFeedbackTimer();
                return;
            }

            if (m_currTileRect == null)
                return;

            // Trace: a drag sets R; the first tick stores R in m_lastTileRect; if the next tick
            // still sees R the caption is drawn and m_currTileRect cleared, so later ticks return
            // at the null check. A drag to R2 before that tick only updates m_lastTileRect and
            // restarts the wait.
            if (m_lastTileRect == null) {
                m_lastTileRect = m_currTileRect;
                return;
            }

            if (m_lastTileRect.equalsShortIntRect(m_currTileRect) == false) {
                m_lastTileRect = m_currTileRect;
                return;
            }

            // A failure has already been shown in the status bar by _processFailure, so details
            // are drawn only when there is none.
            String failure = _processFailure(m_currTileRect);

            if (Strings.isValid(failure) == false) {
                String counterDetails = (m_resizingRect != null ? m_resizingRect.countDetails(m_currTileRect) : null);
                if (Strings.isValid(counterDetails)) {
                    // Details may list alternatives joined by "-or-". In clock region snapping the
                    // first token containing CLOCKREGION is kept, in SLR snapping the first
                    // containing SLR, with spaces stripped; other modes, or no match, keep the
                    // full string.
                    ArrayList<String> tokens = Strings.tokenizeString(counterDetails, "-or-");
                    if (HCollectionUtils.isValid(tokens)) {
                        if (FedUtils.isPblockClockRegionSnappingMode()) {
                            for (String token : tokens) {
                                if (token.contains("CLOCKREGION")) {
                                    counterDetails = Strings.stripSpaces(token);
                                    break;
                                }
                            }
                        } else if (FedUtils.isPblockSlrSnappingMode()) {
                            for (String token : tokens) {
                                if (token.contains("SLR")) {
                                    counterDetails = Strings.stripSpaces(token);
                                    break;
                                }
                            }
                        }
                    }

                    // The caption is the status, a colon and the details, anchored where the drag
                    // code last drew; the tracker's next redraw shows only the text before that
                    // colon.
                    String msg = m_status + ": " + counterDetails;
                    m_fpEditor.drawCaption(msg, m_startPoint, m_prevPoint, m_lineColor, true);
                }
            }

            m_currTileRect = null;
        }

    }    //** end class _PblockStatusFeedbackTimerListener

    private void _startStatusFeedbackTimer() {
        // Overwrites the field with a new timer; startDrag stops any existing one before calling
        // this.
        m_statusFeedbackTimer = new HSwingTimer(1000,
                new _PblockStatusFeedbackTimerListener(), true, true,
                "Pblock Status Feedback Timer");
    }

    private void _stopStatusFeedbackTimer() {
        // Returns at once when no timer exists, so every end handler can call it; the timer is
        // cancelled and stopped before the field is cleared.
        if (m_statusFeedbackTimer == null) {
            return;
        }

        m_statusFeedbackTimer.cancel();
        m_statusFeedbackTimer.stop();
        m_statusFeedbackTimer = null;
    }


}    //** end class PblockEdit
