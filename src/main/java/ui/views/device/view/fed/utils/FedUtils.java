/*
 * Static helpers for the device view of the floorplanning editor, grouped around a few jobs. The
 * first job is packing device objects into integer tags and unpacking them again. The tag encoders
 * put an index above a low type byte, and place tile, site or switchbox ids in higher bits, so
 * that getIndex, getSite and getClockRegion can reverse them. Each encoder and its decoder must
 * change together. Selection and highlight helpers filter Selectable collections by
 * RDISelectableType, and getDetailedInfo builds HTML tooltip text through _appendDetails.
 * Preference, composite and threshold helpers read one shared UserPreferences instance and the
 * editor's coordinate state, and static flags let some warning dialogs appear at most once while
 * the class is loaded.
 */
package ui.views.device.view.fed.utils;

import static ui.data.xgd.utils.XgdTypeUtils.makeTag;
import static ui.utils.html.HtmlUtils.replaceAllSpecialChars;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.PABaseTab;
import ui.cmd.CommandsProcessor;
import ui.data.Floorplan;
import ui.data.Highlight;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.PAHighlight;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHNet;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.dataflow.DataflowAnalysis;
import ui.data.device.NetGap;
import ui.data.device.PipJunction;
import ui.data.device.Switchbox;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.Bel;
import ui.data.device.bel.BelElement;
import ui.data.device.bel.BelElementPin;
import ui.data.device.bel.BelElementPinInstance;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.collection.RouteSolderVector;
import ui.data.device.collection.RouteSolderVectorVector;
import ui.data.device.connbox.Connbox;
import ui.data.device.connbox.ConnboxPort;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.model.DeviceOracle;
import ui.data.device.node.Node;
import ui.data.device.node.Wire;
import ui.data.device.node.WireInstance;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.site.SiteType;
import ui.data.device.site.SiteTypeConnInstance;
import ui.data.device.site.SiteTypeNetInstance;
import ui.data.device.tile.Tile;
import ui.data.device.tile.TileType;
import ui.data.device.view.fed.FedCmds;
import ui.data.device.view.fed.RouteApi;
import ui.data.device.view.fed.RouteApiUtils;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.holder.CoordHolder;
import ui.data.device.view.protobuf.HART;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.data.netlist.mesol.MathEngineSolInstance;
import ui.data.physdb.NetProxy;
import ui.data.physdb.NetRouting;
import ui.data.physdb.RouteSolder;
import ui.data.place.PlaceApi;
import ui.data.signal.Signal;
import ui.data.timing.Path;
import ui.data.util.SelectableUtils;
import ui.data.xgd.helper.XgdSelectable;
import ui.data.xgd.protobuf.HXGD;
import ui.data.xgd.utils.XgdTypeUtils;
import ui.data.xgd.utils.XgdUtils;
import ui.data.xgd.utils.load.XgdLoadUtils;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEventQueueMonitor;
import ui.frmwork.resource.HResource;
import ui.project.Design;
import ui.resource.PAResourceEtoH;
import ui.utils.DataflowUtils;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Quadruplet;
import ui.utils.collection.couples.Triplet;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.time.HSwingTimer;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAGraphicalView;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.device.view.fed.editor.FedEditor;
import ui.views.device.view.fed.executive.FedExecutive;
import ui.views.device.view.fed.helper.FedConstant;
import ui.views.device.view.fed.view.DeviceView;
import ui.views.floorplan.NetSegment;
import ui.views.task.DesignTask;

// This class contains Floorplanning Editor Device View helper utilities.
public final class FedUtils {
	/**
	 * Both debug switches are read once, when the class loads, so a later change to the underlying
	 * system setting is not seen by IAmFedStaff or IAmFedDisplayCoords.
	 */
	private static final boolean ms_IAmFedStaff = HSystem.isDebugFed();
	private static final boolean ms_IAmFedDisplayCoords = HSystem.isFedDisplayCoords();

	/**
	 * One shared preferences store serves every colour, layer-visibility and mode query in this
	 * class, so a setShow call made here is seen by every caller that reads the same type.
	 */
	private static final UserPreferences ms_prefs = UserPreferences.sharedInstance();

	/**
	 * An HTML line break followed by three non-breaking spaces. _appendDetails puts it before each
	 * tooltip entry so every entry starts on its own indented line, and wrapped name lists reuse
	 * it for their continuation lines.
	 */
	private static final String TOOLTIP_INDENT           = "<br>&nbsp;&nbsp;&nbsp;";

	/**
	 * The composites are built once at class load and shared; the getters below return these same
	 * instances rather than new ones.
	 */
	private static final AlphaComposite ms_abstractViewTileComposite                = HColorUtils.createComposite(7);
	private static final AlphaComposite ms_abstractViewSiteComposite                = HColorUtils.createComposite(8);
	private static final AlphaComposite ms_abstractViewNetCompositeQuasiFullView    = HColorUtils.createComposite(3);
	private static final AlphaComposite ms_abstractViewNetComposite                 = HColorUtils.createComposite(7);
	private static final AlphaComposite ms_abstractViewWorldNetComposite            = HColorUtils.createComposite(1);
	private static final AlphaComposite ms_abstractViewBelComposite                 = HColorUtils.createComposite(3);
	private static final AlphaComposite ms_detailedViewBelComposite                 = HColorUtils.createComposite(2);
	private static final AlphaComposite ms_abstractViewSelectionComposite           = HColorUtils.createComposite(4);
	private static final AlphaComposite ms_detailedViewSelectionComposite           = HColorUtils.createComposite(3);
	private static final AlphaComposite ms_defaultComposite                         = HColorUtils.createComposite(10);

	@SuppressWarnings("nls")
	public static BasicStroke getAbstractViewRoutesStroke(final int used, final double scaleFactor) {
		// The pen width grows with the usage count and is clamped to the range 1.5 to 5.0. used=4
		// gives (1.3+1.1)/2 = 1.2, raised to 1.5; used=20 gives (1.3+5.5)/2 = 3.4; used=40 gives
		// 6.15, capped at 5.0. Because of the clamp, this overload never passes zero to the
		// overload below.
		final float penWidth = Math.max(1.5f, Math.min(5.0f, (1.3f + (1.1f * (used/4.0f))) / 2.0f));
		return getAbstractViewRoutesStroke(penWidth, scaleFactor);
	}

	/**
	 * The pen width is divided by the view scale and truncated to whole pixels, so penWidth 3.4
	 * with scaleFactor 0.5 gives (int)6.8 = 6. A zero pen width goes straight to a one-pixel
	 * stroke.
	 */
	public static BasicStroke getAbstractViewRoutesStroke(final float penWidth, final double scaleFactor) {
		if (penWidth == 0) {
			return HGraphicsUtils.createStroke(1);
		}
		return HGraphicsUtils.createStroke((int)(penWidth/scaleFactor));
	}

	public static String getCommonDataLocation(final String filename) {
		return HUtils.getCommonDataLocation(filename);
	}

	/**
	 * Overload with no editor, so after the update only the selection resend (synchronous path) or
	 * the properties refresh (task path) runs; there is no cache clear or repaint.
	 */
	public static void updateRouteStorage(final FloorplanTab fpTab) {
		updateRouteStorage(fpTab, null /* editor */);
	}
	public static void updateRouteStorage(final FloorplanTab fpTab, final FedEditor editor) {
		// This early return keeps a second update from starting while storage is still
		// initialising, and skips all work when the route API reports that no update is needed. A
		// missing route API also ends here.
		if ((fpTab.getRouteApi() == null) ||
		    fpTab.getRouteApi().isInitRouteStorageRunning() ||
		    !fpTab.getRouteApi().isRequiresRouteStorageUpdate()) {
			// No route API, or the storage is already being initialized or is up to date.
			return;
		}

		final String TITLE = "Updating Design Routing";
		final String MSG   = "Updating Design Routing...";

		// When a Tcl file is being sourced, in regression mode, or while a long task is already
		// running, the update runs synchronously on the calling thread. Otherwise it runs as a
		// long task behind a progress dialog.
		if (HSystem.isSourcingTclFileOrRegressionMode() || HSystem.isLongTaskRunning()) {
			if (HSystem.isLongTaskRunning()) {
				// An already running long task has its status text switched to the update message,
				// so the existing progress display reports this step; a null status is tolerated.
				final TaskStatus taskStatus = CommandsProcessor.getTaskStatus();
				if (taskStatus != null) taskStatus.changeStatus(MSG);
			}

			// Event-queue monitoring is paused only for the duration of the blocking update call
			// on this thread, and is switched back on straight after it.
			HEventQueueMonitor.setStopMonitoring(true);
			fpTab.getRouteApi().updateRouteStorage();
			HEventQueueMonitor.setStopMonitoring(false);

			// The cached drawing data is cleared before the repaint so that the editor redraws
			// from the updated route storage rather than from its cache.
			if (editor != null) {
				editor.clearCache(-1, false);
				editor.repaintAll();
			}

			// Resend selection events after the update.
			fpTab.getSelection().reselectAll(fpTab);
		} else {
			// The task cannot be cancelled and shows an indeterminate bar that is not displayed
			// immediately. runTask performs the update, and endTask then refreshes the editor and
			// the properties view.
			final LongTask task = new LongTask() {
				@Override
				public String getTaskTitle()          { return TITLE; }
				@Override
				public String getTaskInitialMessage() { return MSG; }
				@Override
				public boolean canCancelTask()        { return false; }
				@Override
				public void runTask() throws CommandFailedException {
					fpTab.getRouteApi().updateRouteStorage();
				}
				@Override
				public void endTask(final int state) {
					// The cache is cleared even when the editor is dead, but the repaint is only
					// requested while the editor is still alive.
					if (editor != null) {
						editor.clearCache(-1, false);

						if (!editor.isDead()) {
							editor.repaintAll();
						}
					}

					// The properties refresh is posted to the Swing event thread, and whether the
					// properties view exists is checked at that later time, not when the task
					// ends.
					SwingUtilities.invokeLater(() -> {
						// Refresh the properties view.
						if (fpTab.getPropertiesView() != null) {
							fpTab.getPropertiesView().refreshAllPanels();
						}
					});
				}
				@Override
				public boolean isIndeterminate()           { return true; }
				@Override
				public boolean showProgressBarImmediately() { return false; }
			};

			// The dialog is parented to the editor's top-level frame when an editor is given, and
			// otherwise to whichever top-level window is active. startLongTask then drives runTask
			// and endTask.
			final ProgressDialog progressDialog = new ProgressDialog((editor != null) ? editor.getTopLevelFrame() : HSystem.getActiveTopLevelWindow(), task);
			progressDialog.startLongTask();
		}
	}

	// ================
	// Abstract View Layer utilities:
	// ================
	public static boolean isSkinnyAbstractViewRoutedData(final boolean isDrawWorld, final float viewLevel, final long numNetsOrPaths) {
		// World drawing, and any view level below 0.5, always use skinny lines whatever the net
		// count.
		if (isDrawWorld) return true;

		if (viewLevel < 0.5f) {
			return true;
		}

		// Above level 0.5 the choice depends on design size. More than 10,000 nets or paths stays
		// skinny up to view level 1.1, and more than 5,000 stays skinny up to 0.8. For example,
		// 12,000 nets at level 1.0 is skinny, 7,000 nets at 0.9 is not, and 7,000 nets at 0.7 is.
		boolean isSkinnyAbstractView = false;

		// To help manage memory and to improve performance with larger designs, at
		// the cost of a slight user-experience, we switch to "skinny" lines after
		// some thresholds are exceeded.
		if (numNetsOrPaths > 10000L && viewLevel < 1.1f) {
			isSkinnyAbstractView = true;
		} else if (numNetsOrPaths > 5000L && viewLevel < 0.8f) {
			isSkinnyAbstractView = true;
		}

		return isSkinnyAbstractView;
	}

	// ================
	// Tag utilities:
	// ================
	public static int getTag(final Tile tile) {
		// The tile index is a long and is cast to int before it is packed, so tile indexes must
		// fit in an int.
		return getTileTag((int)(tile.getIndex()));
	}
	/**
	 * The tags come out in the input collection's iteration order, one per tile.
	 */
	public static ArrayList<Integer> getTileTags(final Collection<Tile> tiles) {
		final ArrayList<Integer> tileTagsA = new ArrayList<Integer>(tiles.size());
		for (final Tile tile : tiles) {
			tileTagsA.add(getTag(tile));
		}
		return tileTagsA;
	}
	public static ArrayList<Integer> getWireTags(final ArrayList<WireInstance> wires) {
		final ArrayList<Integer> wireTagsA = new ArrayList<Integer>(wires.size());
		for (final WireInstance wire : wires) {
			wireTagsA.add(getTag(wire));
		}
		return wireTagsA;
	}
	/**
	 * Returns the tag of the first TILE entry, or -1 when there is none; -1 is also the value that
	 * getTile treats as "no tile" and answers with null.
	 */
	public static int getTileTag(final ArrayList<Selectable> selsA) {
		for (final Selectable sel : selsA) {
			if (sel.getObjectType() == RDISelectableType.TILE) {
				final Tile tile = (Tile)sel;
				return getTag(tile);
			}
		}
		return -1;
	}

	public static ArrayList<Integer> getTileTags(final ClockRegion clockRegion, final DeviceModel dm) {
		final ArrayList<Tile> tiles = clockRegion.getAllTiles(dm);
		return getTileTags(tiles);
	}
	public static ArrayList<Integer> getTileTags(final Node node) {
		final ArrayList<Tile> tiles = node.getAllTiles();
		return getTileTags(tiles);
	}

	/**
	 * A zero native pointer stands for no routing and gives null. Otherwise a NetRouting wrapper
	 * is built around the pointer only to obtain its NetProxy.
	 */
	public static NetProxy getNetProxy(final long netRoutingCPtr) {
		if (netRoutingCPtr == 0) {
			return null;
		}

		return (new NetRouting(netRoutingCPtr)).getNetProxy();
	}

	/**
	 * Takes the upper 32 bits of a pair built by combinedTags(int, int); for example,
	 * 0x50000000A0F gives 0x500.
	 */
	public static int extractTileTag(final long tileSiteTag) {
		return (int)(tileSiteTag >> 32);
	}

	/**
	 * The int cast keeps the lower 32 bits, which is where combinedTags(int, int) stores the child
	 * tag; for 0x50000000A0F the result is 0xA0F.
	 */
	public static int extractSiteTag(final long tileSiteTag) {
		return (int)(tileSiteTag & 0xFFFFFFFF);
	}

	/**
	 * Returns the Site Type Index (0 - 8191) using a XGD_Site Tag.
	 */
	public static int extractSiteTypeIndex(final long siteTag) {
		// The unsigned shift drops the low byte, and the 13-bit mask 8191 keeps bits 8 through 20.
		// That is the range getTag(Site, SiteType) writes the site type index into, so 0x40050F
		// gives 5.
		return (int)(siteTag >>> 8) & 8191;
	}

	/**
	 * Returns the Wire Tag of the tileWireTag.
	 */
	public static int extractWireTag(final long tileWireTag) {
		// Uses the same lower-32-bit extraction as extractSiteTag, applied to a tile/wire pair.
		return (int)(tileWireTag & 0xFFFFFFFF);
	}

	/**
	 * Combines up to four tags into one value, tag1 in the highest 32-bit slot and
	 * each following tag in the next lower slot. A tag of -1 ends the list.
	 */
	@SuppressWarnings("nls")
	public static BigInteger combinedTags(final int tag1, final int tag2, final int tag3, final int tag4) {
		//tag1
		BigInteger val1, val2, val3, val4;
		// Each tag is shifted into its own 32-bit slot of a 128-bit value, with tag1 in the
		// highest slot. For tags 1, 2, -1, 7 the result is (1<<96)|(2<<64): the -1 in tag3 ends
		// the list, so tag4 is ignored.
		val1 = BigInteger.valueOf(tag1).shiftLeft(96);
		if (tag2 == -1) {
			return val1;
		}

		//tag2
		val2 = BigInteger.valueOf(tag2).shiftLeft(64);
		if (tag3 == -1) {
			return val1.or(val2);
		}

		//tag3
		val3 = BigInteger.valueOf(tag3).shiftLeft(32);
		if (tag4 == -1) {
			return val1.or(val2).or(val3);
		}

		//tag4
		val4 = BigInteger.valueOf(tag4);
		return val1.or(val2).or(val3).or(val4);
	}

	/**
	 * Combines the tile tag of the input tile and the child tag.
	 */
	public static long combinedTags(final Tile tile, final int childTag) {
		// The upper half receives a full tile tag built with makeTag from the tile index, not the
		// raw index, so extractTileTag returns a value that getTile(int, ...) accepts.
		return combinedTags(XgdTypeUtils.makeTag(HXGD.TYPE.XGD_TILE, tile.getIndex()), childTag);
	}

	/**
	 * Combines the input tileTag and the childTag.
	 *
	 * @param tileTag - the tag of a containing tile.
	 * @param childTag - the tag of a child object of the containing tile.
	 * @return A long which contains the tileTag in the upper 32 bits and the childTag in the lower 32 bits.
	 */
	public static long combinedTags(final int tileTag, final int childTag) {
		// Example: tileTag 0x500 with childTag 0xA0F gives 0x50000000A0F, which extractTileTag and
		// extractSiteTag split back into 0x500 and 0xA0F.
		return (((long)(tileTag)) << 32) | childTag;
	}

	/**
	 * Drops the low byte of a switchbox tag; for example, 0x305 gives 3.
	 */
	public static int getSwitchboxId(final int switchboxTag) {
		return (switchboxTag >>> 8);
	}
	/**
	 * A switchbox tag of -1 means there is no switchbox, and the arc tag is returned unchanged.
	 * Otherwise the switchbox id is placed from bit 24 upward, so switchbox tag 0x305 with arcTag
	 * 0x1203 gives 0x03001203.
	 */
	public static int getArcTag(final int switchboxTag, final int arcTag) {
		if (switchboxTag == -1) return arcTag;
		return (getSwitchboxId(switchboxTag) << 24) | arcTag;
	}
	/**
	 * Utility function to help ease creation of Site tags.
	 */
	public static int getTag(final Site site, final SiteType st) {
		// Site: Bits 21-30
		// SiteType: Bits 8-20
		// Bits 0-7: 0x0F
		return (site.getIndexInTile() << 21) | (st.getIndex() << 8) | 0x0F;
	}

	public static int getTag(final SiteTypeNetInstance siteTypeNet) {
		return makeTag(HXGD.TYPE.XGD_SITE_TYPE_NET, siteTypeNet.getIndex());
	}
	public static int getTag(final SiteTypeConnInstance siteTypeConn) {
		return makeTag(HXGD.TYPE.XGD_SITE_TYPE_CONN, siteTypeConn.getId());
	}
	public static int getTag(final SitePin pin) {
		return makeTag(HXGD.TYPE.XGD_SITE_PIN, pin.getIndex());
	}

	/**
	 * Row and column get one byte each, so each must lie in 0 to 255 for getClockRegion to decode
	 * them. Row 3 with column 7 gives 0x03071C.
	 */
	public static int getTag(final ClockRegion cr) {
		final int row = cr.getRowIdx();
		final int col = cr.getColumnIdx();

		// Bits 16-23: row index, bits 8-15: column index, bits 0-7: 0x1C.
		return (row << 16) | (col << 8) | 0x1C;
	}
	public static int getTag(final IOBank iob) {
		return makeTag(HXGD.TYPE.XGD_IO_BANK, iob.getId());
	}

	/**
	 * A BEL tag carries only the BEL's index within its site, so decoding it needs the site to be
	 * supplied separately, as getPlaceLoc does.
	 */
	public static int getTag(final BelElement belElement) {
		return makeTag(HXGD.TYPE.XGD_BEL, belElement.getIndexInSite());
	}
	public static int getTag(final BelElementPin pin) {
		return makeTag(HXGD.TYPE.XGD_BEL_PIN, pin.getIndex());
	}
	/**
	 * Pin instances use the same BEL pin tag type as BelElementPin, so both decode the same way
	 * through getIndex.
	 */
	public static int getTag(final BelElementPinInstance pin) {
		return makeTag(HXGD.TYPE.XGD_BEL_PIN, pin.getIndex());
	}
	/**
	 * The tags of PlaceLoc, Bel and PlaceLocPin are just the tags of their BEL element or BEL pin,
	 * so they do not identify the site or the tile.
	 */
	public static int getTag(final PlaceLoc loc) {
		return getTag(loc.getBelElement());
	}
	public static int getTag(final Bel bel) {
		return getTag(bel.getBelElement());
	}
	public static int getTag(final PlaceLocPin pin) {
		return getTag(pin.getBelElementPin());
	}
	public static int getTag(final Chip chip) {
		return makeTag(HXGD.TYPE.XGD_SLR, chip.getIndex());
	}

	public static int getTag(final WireInstance wire) {
		return makeTag(HXGD.TYPE.XGD_WIRE, wire.getIndex());
	}
	public static int getTag(final ArcInstance arc) {
		return makeTag(HXGD.TYPE.XGD_ARC, arc.getIndex());
	}
	public static int getTag(final Switchbox switchbox) {
		// Switchbox tags are stored on the switchbox itself rather than built here; getSwitchboxId
		// and getArcTag take them apart.
		return switchbox.getXgdTag();
	}

	/**
	 * Returns true if each of the three tag pairs match.
	 */
	@SuppressWarnings("nls")
	public static boolean compareTags(final int tag1, final int tag2, final int tag3, final int tag4, final int tag5, final int tag6) {
		return ((tag1 == tag2) && (tag3 == tag4) && (tag5 == tag6)) ;
	}

	/**
	 * A tag of -1 returns null without a lookup. A tag that the route API cannot resolve also
	 * gives null, together with a debug log line.
	 */
	public static Tile getTile(final int tileTag, final RouteApi routeApi) {
		if (tileTag == -1) return null;

		final Tile tile = routeApi.getTileFromTag(tileTag);
		if (tile == null) {
			XgdUtils.debug("Can't get Tile object from tile tag: " + tileTag); //$NON-NLS-1$
		}
		return tile;
	}
	public static Tile getTile(final int tileTag, final FedExecutive executive) {
		// Resolves the tile through the device model rather than the route API, so validity is
		// judged by Tile.isValid and no debug line is logged.
		return getTile(tileTag, executive.getDeviceModel());
	}
	/**
	 * Returns the Tile Type Index of the input Tile Tag.
	 */
	public static int getTileTypeIndex(final int tileTag, final FedCmds fedCmds) {
		return fedCmds.getTileTypeIndexForTileTag(tileTag);
	}
	public static int getTileTypeIndex(final Tile tile, final FedCmds fedCmds) {
		return getTileTypeIndex(getTag(tile), fedCmds);
	}

	/**
	 * The index is recovered with getIndex (tag >>> 8). A tile that the model marks invalid comes
	 * back as null, so callers need only one null check.
	 */
	public static Tile getTile(final int tileTag, final DeviceModel model) {
		if (tileTag == -1) return null;

		final Tile tile = model.getTile(getIndex(tileTag));
		return tile.isValid() ? tile : null;
	}
	public static ArrayList<Tile> getTilesFromTileTags(final ArrayList<Integer> tileTags, final RouteApi routeApi) {
		// The output has one entry per input tag, in the same order, including null for each tag
		// that getTile cannot resolve, so positions line up with the input list.
		if (tileTags.isEmpty()) return new ArrayList<Tile>();

		final ArrayList<Tile> tiles = new ArrayList<Tile>(tileTags.size());
		for (final int tileTag : tileTags) {
			tiles.add(getTile(tileTag, routeApi));
		}
		return tiles;
	}
	public static Site getSite(final int tileTag, final int siteTag, final FedExecutive executive) {
		// The site index sits in bits 21 to 30 of a site tag (10 bits, mask 0x3FF), where
		// getTag(Site, SiteType) writes it; 0x40050F gives 2.
		return getTile(tileTag, executive.m_routeApi).getSite((siteTag >> 21) & 0x000003FF, executive.m_deviceModel);
	}
	public static Site getSite(final Tile tile, final int siteTag, final DeviceModel dm) {
		return tile.getSite((siteTag >> 21) & 0x000003FF, dm);
	}
	/**
	 * Until the user picks another mode, the preference reads as the default snapping mode. The
	 * isPblock...SnappingMode checks below compare against these exact strings.
	 */
	public static String getPblockSnappingMode() {
		return ms_prefs.getPreference("FLOORPLANNING_PBLOCK_DRAG_AND_CREATE_SNAPPING_MODE", "PBLOCK_DRAG_AND_CREATE_SNAPPING_DEFAULT_MODE");
	}

	// A PlaceLoc object is a combination of both a bel element and a site, hence a tile.
	public static PlaceLoc getPlaceLoc(final Tile tile, final int siteTag, final int belTag, final FedExecutive executive) {
		return getPlaceLoc(getSite(tile, siteTag, executive.m_deviceModel), belTag, executive);
	}
	public static PlaceLoc getPlaceLoc(final int tileTag, final int siteTag, final int belTag, final FedExecutive executive) {
		return getPlaceLoc(getSite(tileTag, siteTag, executive), belTag, executive);
	}
	/**
	 * The BEL element is looked up in the site type that the executive reports for the site, not
	 * in site.getSiteType(), and its index comes from the BEL tag through getIndex.
	 */
	public static PlaceLoc getPlaceLoc(final Site site, final int belTag, final FedExecutive executive) {
		final SiteType st = executive.getSiteType(site);
		final BelElement be = st.getBelElement(getIndex(belTag)); // belTag >> 8
		return new PlaceLoc(site, be);
	}
	public static PlaceLoc getPlaceLoc(Selectable sel) {
		// Any selectable that is not a PLACE_LOC is cast to Bel, so callers may pass only
		// PLACE_LOC or BEL objects.
		return (sel.getObjectType() == RDISelectableType.PLACE_LOC ? (PlaceLoc)sel : ((Bel)sel).getPlaceLoc());
	}
	public static PlaceLocPin getPlaceLocPin(final PlaceLoc loc, final int belPinTag) {
		// The BEL pin index is decoded from the pin tag and looked up on the place location's BEL
		// element; the site is taken from the place location.
		return new PlaceLocPin(loc.getSite(), loc, loc.getBelElement().getPin(getIndex(belPinTag))); // belPinTag >> 8
	}
	public static SitePin getSitePin(final Site site, final SiteType siteType, final int sitePinTag) {
		// A null site gives null here, while the two lookups below test the site type for null
		// instead.
		return site != null ? site.getSitePin(siteType, getIndex(sitePinTag)) : null;
	}
	public static SiteTypeNetInstance getSiteTypeNet(final Site site, final SiteType siteType, final int siteTypeNetTag) {
		return siteType != null ? siteType.getNet(site, getIndex(siteTypeNetTag)) : null;
	}
	public static SiteTypeConnInstance getSiteTypeConn(final Site site, final SiteType siteType, final int siteTypeConnTag) {
		return siteType != null ? siteType.getConn(site, getIndex(siteTypeConnTag)) : null;
	}
	public static IOBank getBank(final int ioBankTag, final DeviceModel model) {
		// An IO bank tag decodes to an index into the device package's bank list.
		return model.getDevicePackage().getIOBank(getIndex(ioBankTag));
	}
	/**
	 * Returns null when the tag resolves to no tile or when the tile type has no wire at the
	 * decoded index. Unlike the Tile overloads below, this one does not check whether the tile is
	 * active.
	 */
	public static WireInstance getWire(final int tileTag, final int wireTag, final RouteApi routeApi) {
		final Tile tile = getTile(tileTag, routeApi);
		if (tile == null) return null;

		final Wire wire = tile.getTileType().getWire(getIndex(wireTag));
		if (wire == null) return null;

		return new WireInstance(tile, wire);
	}
	public static WireInstance getWire(final Tile tile, final int wireTag) {
		// An inactive tile produces no wire instance, in line with the other lookups here that
		// skip inactive tiles.
		return tile.isActive() ? getWire(tile, tile.getTileType(), wireTag) : null;
	}
	public static WireInstance getWire(final Tile tile, final TileType tileType, final int wireTag) {
		if (!tile.isActive()) return null;

		final Wire wire = tileType.getWire(getIndex(wireTag));
		if (wire == null) return null;

		return new WireInstance(tile, wire);
	}
	public static ArcInstance getArc(final int tileTag, final Switchbox sb, final int arcTag, final RouteApi routeApi) {
		final Tile tile = getTile(tileTag, routeApi);
		// A null or inactive tile gives null. Otherwise the arc index is decoded from the arc tag
		// and resolved in the tile type within the given switchbox.
		return (tile != null && tile.isActive()) ? tile.getTileType().getArc(tile, sb, getIndex(arcTag)) : null;
	}
	public static ArcInstance getArc(final Tile tile, final Switchbox sb, final int arcTag) {
		return (tile != null && tile.isActive()) ? tile.getTileType().getArc(tile, sb, getIndex(arcTag)) : null;
	}
	/**
	 * A pip junction is found through a wire whose index is decoded from the junction tag; the
	 * full tag is kept on the PipJunction alongside the wire instance.
	 */
	public static PipJunction getPipJunction(final Tile tile, final Switchbox sb, final int pjTag) {
		if (tile == null || !tile.isActive()) return null;

		final TileType tt = tile.getTileType();
		final Wire w = tt.getWire(getIndex(pjTag));
		if (w == null) return null;

		final WireInstance wire = new WireInstance(tile, w);
		return new PipJunction(sb, wire, pjTag);
	}
	public static Switchbox getSwitchbox(final Tile tile, final int switchboxXgdTag, final int macroId, final String name) {
		return tile.isActive() ? new Switchbox(tile, switchboxXgdTag, macroId, name) : null;
	}
	public static Connbox getConnbox(final Tile tile, final int connboxXgdTag, final int macroId, final String name) {
		return tile.isActive() ? new Connbox(tile, connboxXgdTag, macroId, name) : null;
	}
	/**
	 * Resolves a connbox port the same way as a pip junction: the tag's index names a wire in the
	 * tile type, and the full tag is stored on the port.
	 */
	public static ConnboxPort getConnboxPort(final Tile tile, final Connbox cb, final int cpTag) {
		if (tile == null || !tile.isActive()) return null;

		final TileType tt = tile.getTileType();
		final Wire w = tt.getWire(getIndex(cpTag));
		if (w == null) return null;

		final WireInstance wire = new WireInstance(tile, w);
		return new ConnboxPort(cb, wire, cpTag);
	}
	/**
	 * Reverses getTag(ClockRegion): the decoded index holds the column in its low byte and the row
	 * in the next byte, so 0x03071C gives column 7 and row 3.
	 */
	public static ClockRegion getClockRegion(final int clockRegionTag, final DeviceModel model) {
		final int id = getIndex(clockRegionTag);
		final int col = (id & 0xFF);
		final int row = (id >>> 8) & 0xFF;
		return model.getClockRegionInfo().getClockRegion(col, row);
	}

	public static boolean isBondedIOBank(final IOBank iob, final DeviceModel model) {
		return isBondedIOBank(iob.getId(), model);
	}
	/**
	 * Whether a bank is bonded is decided by the device package, keyed by bank id.
	 */
	public static boolean isBondedIOBank(final int ioBankId, final DeviceModel model) {
		return model.getDevicePackage().isBondedIOBank(ioBankId);
	}
	public static boolean isPblockDefaultSnappingMode() {
		final String snappingMode = getPblockSnappingMode();
		return snappingMode.equals("PBLOCK_DRAG_AND_CREATE_SNAPPING_DEFAULT_MODE");
	}
	public static boolean isPblockTileSnappingMode() {
		final String snappingMode = getPblockSnappingMode();
		return snappingMode.equals("PBLOCK_DRAG_AND_CREATE_SNAPPING_TILE_MODE");
	}
	public static boolean isPblockClockRegionSnappingMode() {
		final String snappingMode = getPblockSnappingMode();
		return snappingMode.equals("PBLOCK_DRAG_AND_CREATE_SNAPPING_CLOCK_REGION_MODE");
	}
	public static boolean isPblockSlrSnappingMode() {
		final String snappingMode = getPblockSnappingMode();
		return snappingMode.equals("PBLOCK_DRAG_AND_CREATE_SNAPPING_SLR_MODE");
	}

	public static boolean isTestOrReserved(final Site site, final CoordHolder holder) {
		return isTestOrReserved(site, holder.m_is7Series);
	}
	/**
	 * On 7-series devices a Sysmon site is treated as test or reserved as well; other families use
	 * only the test-or-reserved-and-not-placeable check.
	 */
	public static boolean isTestOrReserved(final Site site, final boolean is7Series) {
		return is7Series? site.isTestOrReservedAndNotPlaceable() || site.isSysmon(): site.isTestOrReservedAndNotPlaceable();
	}
	/**
	 * The general tag decoder drops the low 8 bits with an unsigned shift, so the result is
	 * non-negative even when bit 31 is set; for example, 0x1203 gives 0x12.
	 */
	public static int getIndex(final int tag) {
		return (tag >>> 8);
	}
	public static Tile getTile(final ArrayList<Selectable> selsA) {
		for (final Selectable sel : selsA) {
			if (sel.getObjectType() == RDISelectableType.TILE) {
				final Tile tile = (Tile)sel;
				return tile;
			}
		}
		return null;
	}

	/**
	 * Returns the first tag whose third component is 0, or -1 if there is none.
	 */
	public static int getTileTag(final XgdSelectable xgdSel) {
		final ArrayList<Triplet<Integer, Integer, Short>> tags = xgdSel.getTags();
		for (final Triplet<Integer, Integer, Short> tag : tags) {
			if (tag.getObj3() == 0) return tag.getObj1();
		}
		return -1;
	}
	/**
	 * Uses the same shift as getIndex, named for tile tags.
	 */
	public static int getTileIndex(final int tileTag) {
		return (tileTag >>> 8);
	}
	public static int getTileTag(final int tileIndex) {
		// Reverses getTileIndex by packing the index with the tile type through makeTag.
		return XgdTypeUtils.makeTag(HXGD.TYPE.XGD_TILE, tileIndex);
	}

	public static String getTileTypeName(final Tile tile) {
		return tile.getTileType().getName();
	}
	public static int getTileTypeIndex(final Tile tile) {
		return tile.getTileType().getIndex();
	}

	/**
	 * The index is passed to the model as given; this method does not check its range.
	 */
	public static int getTileRow(final int tileIndex, final DeviceModel dm) {
		final Tile tile = dm.getTile(tileIndex);
		return tile.getRowIndex();
	}

	public static int getTileColumn(final int tileIndex, final DeviceModel dm) {
		final Tile tile = dm.getTile(tileIndex);
		return tile.getColumnIndex();
	}
	public static int getTileIndex(final int tileRow, final int tileCol, final DeviceModel dm){
		// The model's lookup takes the column first and then the row, the reverse of this method's
		// parameter order.
		final Tile tile = dm.getTile(tileCol, tileRow);
		return (int)(tile.getIndex());
	}
	public static int getTileTag(final int tileRow, final int tileCol, final DeviceModel dm) {
		return getTileIndex(tileRow, tileCol, dm);
	}

	// ================
	// Add, Remove, Replace, getList:
	// ================
	/**
	 * The current selection order is not consistent.
	 * Sometimes tile is the first element, sometimes IOBank.
	 * It always needs to be IOBank, Tile.
	 */
	public static void prioritizeSelectables(final ArrayList<Selectable> selsA) {
		// Lists with fewer than two entries are left as they are. The swap happens only when the
		// first two entries are exactly a TILE followed by an IOBANK; any other arrangement is
		// left unchanged.
		if (selsA.size() >= 2) {
			if (SelectableUtils.containsSelectable(selsA, IOBank.class) &&
			    SelectableUtils.containsSelectable(selsA, Tile.class) &&
			    selsA.get(0).getObjectType() == RDISelectableType.TILE &&
			    selsA.get(1).getObjectType() == RDISelectableType.IOBANK) {
				Collections.swap(selsA, 0, 1);
			}
		}
	}

	/**
	 * Returns true if the XGD file of the input chip layer contains a "_detail" entry.
	 */
	@SuppressWarnings("nls")
	public static boolean hasRoutingResources(final DeviceModel model, final int chipLayerIndex) {
		// For a chip layer file such as "dev.xgd", this checks whether the archive holds an entry
		// named from the base name plus "_detail" with the xgd extension. Without that entry the
		// layer has no routing resources.
		final File xgdFile = model.getXgdModel().getXgdFile(chipLayerIndex);
		final String detailEntryName = HFileUtils.appendExtension(HFileUtils.getNameWithoutExtension(xgdFile) + "_detail", "xgd");
		return HFileUtils.containsZipEntry(xgdFile, detailEntryName);
	}

	/**
	 * Returns true if the routing resources is enabled through Preferences and the device
	 * supports routing resources.
	 */
	public static boolean isShowRoutingResources(final ProjectTab projTab) {
		// Without a project tab or a device model there is no device oracle to ask, so only the
		// planning preference is read and device support is not checked.
		if (projTab != null && projTab.getDeviceModel() != null) {
			return isShowRoutingResources(DesignTask.isResultsAnalysis(projTab), projTab.getDeviceOracle());
		}

		return ms_prefs.getPreference("SHOW_ROUTING_RESOURCES_PLANNING", HSystem.isRegressionNonRobotMode());
	}
	public static boolean isShowRoutingResources(final boolean isResultsAnalysis, final DeviceOracle deviceOracle) {
		// Both the preference for the current mode and the device's routing-resource support must
		// hold. The preference defaults to true only in regression non-robot mode.
		return (ms_prefs.getPreference(getShowRoutingResourcesKey(isResultsAnalysis)/*key*/, HSystem.isRegressionNonRobotMode()) &&
				deviceOracle.hasRoutingResources());
	}
	/**
	 * Results analysis and planning keep separate preference keys, so switching the layer in one
	 * mode leaves the other mode's setting as it was.
	 */
	public static String getShowRoutingResourcesKey(final ProjectTab projTab) {
		return DesignTask.isResultsAnalysis(projTab) ? "SHOW_ROUTING_RESOURCES_RESULTS_ANALYSIS" : "SHOW_ROUTING_RESOURCES_PLANNING";
	}
	public static String getShowRoutingResourcesKey(final boolean isResultsAnalysis) {
		return isResultsAnalysis ? "SHOW_ROUTING_RESOURCES_RESULTS_ANALYSIS" : "SHOW_ROUTING_RESOURCES_PLANNING";
	}
	public static void setShowRoutingResources(final boolean isShowRoutingResources, final ProjectTab projTab) {
		ms_prefs.setPreference(getShowRoutingResourcesKey(projTab), isShowRoutingResources);
	}

	public static Color getUsedStubsColor() {
		return ms_prefs.getLineColor(UserPreferences.Type.USED_STUB);
	}
	public static Color getConflictNetColor() {
		return ms_prefs.getLineColor(UserPreferences.Type.CONFLICT_NET);
	}
	public static Color getFixedInstanceColor() {
		return ms_prefs.getLineColor(UserPreferences.Type.FIXED_INSTANCE);
	}

	public static boolean isShowUsedStubs() {
		return ms_prefs.isShow(UserPreferences.Type.USED_STUB);
	}

	public static Color getPartionPinColor() {
		return ms_prefs.getLineColor(UserPreferences.Type.PARTITION_PIN);
	}
	public static boolean isShowPartitionPins() {
		return ms_prefs.isShow(UserPreferences.Type.PARTITION_PIN);
	}
	public static boolean isShowPlacement(final CoordHolder holder) {
		// A null holder means there is nothing to show. Otherwise placement is shown when placed
		// or fixed cells are on, or when partition pins exist and their layer is enabled.
		return (holder != null &&
		        (holder.m_isShowPlaced || holder.m_isShowFixed || (holder.m_hasPartitionPins && isShowPartitionPins())));
	}

	public static boolean isShowUnroutedNets() {
		return ms_prefs.isShow(UserPreferences.Type.UNROUTED_NET);
	}
	public static Color getUnroutedNetColor() {
		return ms_prefs.getLineColor(UserPreferences.Type.UNROUTED_NET);
	}
	public static boolean isShowPartiallyRoutedNets() {
		return ms_prefs.isShow(UserPreferences.Type.PARTIALLY_ROUTED_NET);
	}
	public static Color getPartiallyRoutedNetColor() {
		return ms_prefs.getLineColor(UserPreferences.Type.PARTIALLY_ROUTED_NET);
	}
	public static boolean isShowFullyRoutedNets() {
		return ms_prefs.isShow(UserPreferences.Type.FULLY_ROUTED_NET);
	}
	public static Color getFullyRoutedNetColor() {
		return ms_prefs.getLineColor(UserPreferences.Type.FULLY_ROUTED_NET);
	}

	public static boolean isShowInputConnections() {
		// A connection limit of 0 or less turns off both input and output connections, whatever
		// their individual settings say.
		final int max = ms_prefs.getPreference("FED_MAX_SELECTED_CELLS_FOR_CONNECTION", 1000);
		return (max > 0 && ms_prefs.getPreference("SHOW_INSTANCE_INPUT_CONNECTIONS", false /* default */));
	}
	public static boolean isShowOutputConnections() {
		final int max = ms_prefs.getPreference("FED_MAX_SELECTED_CELLS_FOR_CONNECTION", 1000);
		return (max > 0 && ms_prefs.getPreference("SHOW_INSTANCE_OUTPUT_CONNECTIONS", false /* default */));
	}
	public static HART.ConnectivityType getConnectivityType() {
		// Input off gives FANOUT_ONLY even when output is on, and both off also ends there. Input
		// on with output off gives SELECTED_CELL_FANIN_ONLY. Only both on keeps the default.
		HART.ConnectivityType connType = HART.ConnectivityType.FANOUT_AND_SELECTED_CELL_FANIN;
		if (!FedUtils.isShowInputConnections()) {
			connType = HART.ConnectivityType.FANOUT_ONLY;
		} else if (!FedUtils.isShowOutputConnections()){
			connType = HART.ConnectivityType.SELECTED_CELL_FANIN_ONLY;
		}
		return connType;
	}

	public static Color getIONetColor() {
		return ms_prefs.getLineColor(UserPreferences.Type.IO_NET);
	}

	public static boolean isOnPlaceChangeModeUnroutePins() {
		// An unset preference reads as an empty string and matches neither mode.
		return ms_prefs.getPreference("FED_ON_PLACE_CHANGE_MODE", "").equals("UNROUTE_PINS");
	}
	public static boolean isOnPlaceChangeModeReroutePins() {
		return ms_prefs.getPreference("FED_ON_PLACE_CHANGE_MODE", "").equals("REROUTE_PINS");
	}

	/**
	 * Finds the primary site type BEL for the input secondary site type BEL.
	 */
	public static PlaceLoc findPrimarySiteTypeBel(final CoordHolder holder, final Site site, final PlaceLoc secondaryLoc) {
		// Returns the first pad BEL, across the primary site types, whose place location at this
		// site is contained in the holder. Site types without a pad BEL are skipped, and null
		// means none matched.
		final ArrayList<SiteType> siteTypes = secondaryLoc.getAllPrimarySiteTypes(holder.getDeviceModel()); // BEL may belong to multiple primary site types.
		for (final SiteType siteType : siteTypes) {
			final BelElement elementPad = siteType.getBelElementPad();
			if (elementPad != null) {
				final PlaceLoc loc = new PlaceLoc(site, elementPad);
				if (holder.contains(loc)) {
					return loc;
				}
			}
		}
		return null;
	}

	/**
	 * Returns a list of highlighted nets.
	 */
	public static ArrayList<AHNet> getHighlightedNets(final Highlight.ColorGroup cg, final Netlist netlist) {
		final ArrayList<AHNet> netsA = new ArrayList<AHNet>();
		final HashSet<Selectable> parentNets = new HashSet<Selectable>();

		// With a netlist, each net is replaced by its parent net and repeats are skipped, so
		// several bits of one parent give a single entry. Without a netlist, only exact duplicates
		// are dropped. The order follows the colour group.
		for (final Selectable sel : cg) {
			if (sel.getObjectType() == RDISelectableType.NET) {
				AHNet net = (AHNet)sel;
				if (netlist != null) {
					net = net.getParentNet(netlist);
				}
				if (parentNets.contains(net)) continue;
				parentNets.add(net);
				netsA.add(net);
			}
		}
		return netsA;
	}
	public static ArrayList<NetProxy> getHighlightedNetProxies(final Highlight.ColorGroup cg) {
		final ArrayList<NetProxy> nets = new ArrayList<NetProxy>();
		for (final Selectable sel : cg) {
			if (sel.getObjectType() == RDISelectableType.NET_PROXY) {
				final NetProxy net = (NetProxy)sel;
				nets.add(net);
			}
		}
		return nets;
	}

	/**
	 * Returns a list of PlaceLoc objects from a collection of selected or higlighted objects.
	 */
	public static ArrayList<PlaceLoc> getPlaceLocs(final Collection<Selectable> selsA) {
		final ArrayList<PlaceLoc> locs = new ArrayList<PlaceLoc>();
		for (final Selectable sel : selsA) {
			if (sel.getObjectType() == RDISelectableType.PLACE_LOC) {
				locs.add((PlaceLoc)sel);
			} else if (sel.getObjectType() == RDISelectableType.BEL) {
				locs.add(((Bel)sel).getPlaceLoc());
			}
		}
		return locs;
	}

	/**
	 * Returns an array of AHNet focred from a list of NetProxy objects.
	 * Does not crash if a net proxy does not contain a net.
	 */
	public static ArrayList<AHNet> getNets(final ArrayList<NetProxy> netProxies) {
		final ArrayList<AHNet> nets = new ArrayList<AHNet>(netProxies.size());
		for (final NetProxy netProxy : netProxies) {
			final AHNet net = netProxy.getNet();
			if (net != null) {
				nets.add(net);
			}
		}
		return nets;
	}
	/**
	 * Keeps only the proxies flagged physical-only, in their input order.
	 */
	public static ArrayList<NetProxy> getPhysicalNets(final ArrayList<NetProxy> netProxies) {
		final ArrayList<NetProxy> physicalNets = new ArrayList<NetProxy>(netProxies.size());
		for (final NetProxy netProxy : netProxies) {
			if (netProxy.isPhysicalOnly()) {
				physicalNets.add(netProxy);
			}
		}
		return physicalNets;
	}

	public static ArrayList<ArcInstance> getHighlightedArcs(final PAHighlight highlight) {
		final ArrayList<ArcInstance> arcs = new ArrayList<ArcInstance>();
		// Returns an empty list when the highlight has no colour group. Otherwise arcs from every
		// colour group are collected in group order, and an arc present in two groups appears
		// twice.
		if (!highlight.hasColorGroup()) return arcs;

		Iterator cgIt;
		for (cgIt = highlight.createColorGroupIter(); cgIt.hasNext(); ) {
			final Highlight.ColorGroup cg = (Highlight.ColorGroup)cgIt.next();
			for (final Selectable sel : cg) {
				if (sel.getObjectType() == RDISelectableType.ARC) {
					arcs.add((ArcInstance)(sel));
				}
			}
		}
		return arcs;
	}
	public static ArrayList<PipJunction> getHighlightedPipJunctions(final PAHighlight highlight) {
		final ArrayList<PipJunction> pjs = new ArrayList<PipJunction>();
		if (!highlight.hasColorGroup()) return pjs;

		Iterator cgIt;
		for (cgIt = highlight.createColorGroupIter(); cgIt.hasNext(); ) {
			final Highlight.ColorGroup cg = (Highlight.ColorGroup)cgIt.next();
			for (final Selectable sel : cg) {
				if (sel.getObjectType() == RDISelectableType.PIP_JUNCTION) {
					pjs.add((PipJunction)(sel));
				}
			}
		}
		return pjs;
	}

	/**
	 * The matching nets are collected first and removed afterwards, so the selection list is not
	 * changed while it is being iterated.
	 */
	public static void removeAllSelectedNets(final SelectionMgr selection){
		if (!selection.containsType(RDISelectableType.NET)) return;

		final ArrayList<AHNet> nets = new ArrayList<AHNet>();

		final Collection<Selectable> selsA = selection.getSelectionList();
		for (final Selectable sel : selsA) {
			if (sel.getObjectType() == RDISelectableType.NET) {
				nets.add((AHNet)sel);
			}
		}

		if (nets.isEmpty()) return;

		for (final AHNet net : nets) {
			selection.getSelectionList().remove(net);
		}
	}
	/**
	 * Nets are not mapped to parent nets here. With isExclusive, null is returned unless the
	 * entire selection is one object and that object is a net.
	 */
	public static AHNet getSelectedNet(final SelectionMgr selection, final boolean isExclusive){
		final ArrayList<AHNet> nets = getSelectedNets(selection, null /* netlist */);
		if (nets.isEmpty()) return null;
		if (isExclusive && (nets.size() != 1 || selection.getNumOfObjects() != 1)) return null;
		return nets.get(0);
	}
	public static ArrayList<AHNet> getSelectedNets(final SelectionMgr selection, final Netlist netlist) {
		// The HashSet removes duplicates, including bits mapped to the same parent net, but the
		// returned list does not keep the selection order.
		final HashSet<AHNet> netsA = new HashSet<AHNet>();
		if (!selection.containsType(RDISelectableType.NET)) {
			return new ArrayList<AHNet>();
		}

		final Collection<Selectable> selsA = selection.getSelectionList();
		for (final Selectable sel : selsA) {
			if (sel.getObjectType() == RDISelectableType.NET) {
				AHNet net = (AHNet)sel;
				if (netlist != null) {
					net = net.getParentNet(netlist);
				}

				if (netsA.contains(net)) continue;
				netsA.add(net);
			}
		}
		final ArrayList<AHNet> arr = new ArrayList<AHNet>();
		arr.addAll(netsA);
		return arr;
	}
	public static ArrayList<NetProxy> getSelectedNetProxies(final SelectionMgr selection) {
		final ArrayList<NetProxy> nets = new ArrayList<NetProxy>();
		if (!selection.containsType(RDISelectableType.NET_PROXY)) {
			return nets;
		}

		final Collection<Selectable> selsA = selection.getSelectionList();
		for (final Selectable sel : selsA) {
			if (sel.getObjectType() == RDISelectableType.NET_PROXY) {
				final NetProxy net = (NetProxy)sel;
				nets.add(net);
			}
		}
		return nets;
	}
	/**
	 * Zero pointers are ignored. The pointer set records which routings already have a proxy in
	 * the list, so each appears once; the caller owns both collections and must pass the same pair
	 * on every call.
	 */
	public static void addUniqueNetProxy(final long netRoutingCPtr, final ArrayList<NetProxy> netProxies, final HashSet<Long> usedNetRoutingCPtrs) {
		if (netRoutingCPtr == 0) return;

		if (usedNetRoutingCPtrs.contains(netRoutingCPtr)) {
			return;
		}
		netProxies.add(getNetProxy(netRoutingCPtr));
		usedNetRoutingCPtrs.add(netRoutingCPtr);
	}
	public static NetProxy getNetProxy(final long netRoutingCPtr, final HashMap<Long, NetProxy> netProxies) {
		// Memoises proxies by native pointer in the caller's map. A zero pointer gets null, and
		// because a stored null reads back as absent, it is looked up again on every call.
		NetProxy np = netProxies.get(netRoutingCPtr);
		if (np != null) return np;

		netProxies.put(netRoutingCPtr, (np = getNetProxy(netRoutingCPtr)));
		return np;
	}

	public static ArrayList<Node> getSelectedNodes(final SelectionMgr selection) {
		final ArrayList<Node> nodes = new ArrayList<Node>();
		if (!selection.containsType(RDISelectableType.NODE)) {
			return nodes;
		}

		final Collection<Selectable> selsA = selection.getSelectionList();
		for (final Selectable sel : selsA) {
			if (sel.getObjectType() == RDISelectableType.NODE) {
				nodes.add(((Node)sel));
			}
		}
		return nodes;
	}
	/**
	 * Only NODE entries are compared with equals, so a wire or route solder standing for the same
	 * node does not count.
	 */
	public static boolean containsNode(final ArrayList<? extends Selectable> selsA, final Node node) {
		for (final Selectable sel : selsA) {
			if (sel.getObjectType() == RDISelectableType.NODE) {
				if (sel.equals(node)) return true;
			}
		}
		return false;
	}
	public static boolean containsArc(final ArrayList<? extends Selectable> selsA, final ArcInstance arcInstance) {
		for (final Selectable sel : selsA) {
			if (sel.getObjectType() == RDISelectableType.ARC) {
				if (sel.equals(arcInstance)) return true;
			}
		}
		return false;
	}
	public static void removeNode(final ArrayList<Selectable> selsA, final Node node) {
		// Removes only the first matching node and then returns, so any duplicates stay in the
		// list.
		for (int ii = 0; ii < selsA.size(); ii++) {
			final Selectable sel = selsA.get(ii);
			if (sel.getObjectType() == RDISelectableType.NODE) {
				if (sel.equals(node)) {
					selsA.remove(ii);
					return;
				}
			}
		}
	}

	public static RouteSolderVector getRouteSolderVector(final RouteSolderVectorVector rsVV, final RouteSolder rs) {
		return getRouteSolderVector(rsVV, rs.getNode());
	}
	public static boolean hasRouteSolder(final RouteSolderVectorVector rsVV, final Node node) {
		return getRouteSolderVector(rsVV, node) != null;
	}
	public static RouteSolderVector getRouteSolderVector(final RouteSolderVectorVector rsVV, final Node node) {
		// Null inputs or an empty collection give null. Otherwise the result is the first vector,
		// in order, that holds a solder on the node.
		if (rsVV == null || node == null || rsVV.isEmpty()) return null;

		for (final RouteSolderVector rsv : rsVV.getAllRouteSolderVectors()) {
			for (final RouteSolder rs : rsv.getAllRouteSolders()) {
				final Node n = rs.getNode();
				if (n != null && n.equals(node)) {
					return rsv;
				}
			}
		}
		return null;
	}
	public static RouteSolder getRouteSolder(final RouteSolderVectorVector rsVV, final Node node) {
		if (rsVV == null || node == null || rsVV.isEmpty()) return null;

		return getRouteSolder(rsVV.getAllRouteSolders(), node);
	}
	public static boolean hasRouteSolder(final ArrayList<RouteSolder> rsA, final Node node) {
		return getRouteSolder(rsA, node) != null;
	}

	/**
	 * The hop count is the 1-based position of the node in the first vector that reports it,
	 * counting every solder before it, including solders without a node. For a vector [A, B, C],
	 * node C gives 3. Null or empty input gives 0, and no match gives -1.
	 */
	public static int getNumberOfHops(final RouteSolderVectorVector rsVV, final Node node) {
		if (rsVV == null || node == null || rsVV.isEmpty()) return 0;

		for (final RouteSolderVector rsv : rsVV.getAllRouteSolderVectors()) {
			if (rsv.hasRouteSolder(node)) {
				int hops = 0;
				for (final RouteSolder rs : rsv.getAllRouteSolders()) {
					final Node n = rs.getNode();
					hops++;
					if (n != null && n.equals(node)) {
						return hops;
					}
				}
			}
		}
		return -1;
	}
	public static HashMap<Node, Integer> getNumberOfHopsHM(final RouteSolderVectorVector rsVV, final ArrayList<Node> nodes) {
		// This start time feeds the debug timing line at the end; the early return for empty input
		// skips that line.
		final long ms = XgdUtils.now();
		final HashMap<Node, Integer> hopsHM = new HashMap<Node, Integer>(nodes.size());
		if (rsVV == null || nodes.isEmpty() || rsVV.isEmpty()) return hopsHM;

		for (final Node node : nodes) {
			// Each node triggers a full scan of the vectors, so the cost grows with the number of
			// nodes times the number of solders.
			hopsHM.put(node, getNumberOfHops(rsVV, node));
		}
		XgdUtils.debug("GUI.FedUtils.getNumberOfHopsHM", ms, 1.0f); //$NON-NLS-1$
		return hopsHM;
	}
	public static RouteSolder getRouteSolder(final ArrayList<RouteSolder> rsA, final Node node) {
		if (rsA == null || node == null || rsA.isEmpty()) return null;

		// Solders without a node are matched to NetGap nodes by position, with gapIndex counting
		// the gap solders seen so far. For solders [n1, gap, n2, gap], a NetGap with index 1
		// matches the second gap solder. Because of short-circuit evaluation, the counter only
		// advances when the node searched for is a NetGap.
		int gapIndex = 0;
		for (final RouteSolder rs : rsA) {
			final Node n = rs.getNode();
			if (n == null) {
				if (node.isNetGap() && rs.hasNetGap() && ((NetGap)node).getIndex() == gapIndex++) {
					return rs;
				}
			} else if (n.equals(node)) {
				return rs;
			}
		}
		return null;
	}

	@SuppressWarnings("boxing")
	public static ArrayList<Node> getNodes(final ArrayList<RouteSolder> rsA, final AHNet net) {
		final ArrayList<Node> nodes = new ArrayList<Node>();
		int gapIndex = 0;
		// Gap solders become new NetGap nodes, numbered from 0 in list order as getRouteSolder
		// expects. Each holds its neighbouring solders (null at the list ends) and the net.
		// Solders that have neither a gap nor a node are skipped.
		for (int ii = 0; ii < rsA.size(); ii++) {
			final RouteSolder rs = rsA.get(ii);
			if (rs.hasNetGap()) {
				RouteSolder rsBefore = null;
				RouteSolder rsAfter = null;
				if (ii != 0) rsBefore = rsA.get(ii-1);
				if ((ii+1) < rsA.size()) rsAfter = rsA.get(ii+1);

				nodes.add(new NetGap(gapIndex++, rs, rsBefore, rsAfter, net));
			} else if (rs.hasNode()) {
				nodes.add(rs.getNode());
			}
		}
		return nodes;
	}

	/**
	 * Nodes keep the order in which they are first seen, and duplicates are removed with a linear
	 * contains check on each insert. Wires are mapped to their nodes only when isProcessWires is
	 * set, while route solders are always mapped.
	 */
	public static ArrayList<Node> getNodes(final Collection<? extends Selectable> selsA, final boolean isProcessWires) {
		final ArrayList<Node> nodes = new ArrayList<Node>();
		for (final Selectable sel : selsA) {
			if (sel.getObjectType() == RDISelectableType.NODE) {
				final Node node = (Node)sel;
				if (!nodes.contains(node)) {
					nodes.add(node);
				}
			} else if (isProcessWires && sel.getObjectType() == RDISelectableType.WIRE) {
				final WireInstance wire = (WireInstance)sel;
				final Node node = wire.getNode();
				if (node != null && !nodes.contains(node)) {
					nodes.add(node);
				}
			} else if (sel.getObjectType() == RDISelectableType.ROUTE_SOLDER) {
				final RouteSolder rs = (RouteSolder)sel;
				final Node node = rs.getNode();
				if (node != null && !nodes.contains(node)) {
					nodes.add(node);
				}
			}
		}
		return nodes;
	}

	public static ArrayList<Node> getNodes(final ArrayList<WireInstance> wires) {
		return Node.getAllNodes(wires);
	}

	/**
	 * @return ArrayList containing every wire in the Tile param that is present as a wire in a cross-tile HART.Multipline,
	 * along with a reference to that HART.MultiPline.
	 */
	public static ArrayList<Pair<WireInstance, HART.HARTMultiPline>> getConnboxPlines(final CoordHolder coordHolder, final Tile tile) {
		final ArrayList<Pair<WireInstance, HART.HARTMultiPline>> lines = new ArrayList<Pair<WireInstance, HART.HARTMultiPline>>();
		// Fetches the connbox jumpers for this tile. Each jumper adds one pair per wire tag, all
		// sharing the jumper's polyline, and a wire can be null when the tile is inactive.
		final List<HART.ConnboxJumper> cbjList = coordHolder.m_routeApi.getConnboxJumperListForTile(getTag(tile), coordHolder);

		if (cbjList.isEmpty()) {
			return lines;
		}

		for (final HART.ConnboxJumper cbj : cbjList) {
			final HART.HARTMultiPline pline = cbj.getMultiPline();
			for (final int wireTag : cbj.getWireTagList()) {
				lines.add(new Pair<WireInstance, HART.HARTMultiPline>(getWire(tile, wireTag), pline));
			}
		}
		return lines;
	}

	/**
	 * Finds the matching RouteSolder object from the list of selectables. Selectable can be a Node or an Arc.
	 */
	public static RouteSolder findRouteSolder(final Collection<Selectable> selsA, final ArrayList<RouteSolder> rsA) {
		// Selectables are tried in iteration order and the first match wins. Node selectables
		// match on the solder's node; arc selectables match on the solder's arc instance. Other
		// types are ignored.
		for (final Selectable sel : selsA) {
			if (sel.getObjectType() == RDISelectableType.NODE) {
				final Node node = (Node)sel;
				for (final RouteSolder rs : rsA) {
					if (node.equals(rs.getNode())) {
						return rs;
					}
				}
			} else if (sel.getObjectType() == RDISelectableType.ARC) {
				final ArcInstance arcInstance = (ArcInstance)sel;
				for (final RouteSolder rs : rsA) {
					if (rs.hasArcInstance() && rs.getArcInstance(true).equals(arcInstance)) {
						return rs;
					}
				}
			}
		}
		return null;
	}

	public static ArrayList<PipJunction> getSelectedPipJunctions(final Collection<Selectable> selsA) {
		final ArrayList<PipJunction> pjs = new ArrayList<PipJunction>();
		for (final Selectable sel : selsA) {
			if (sel.getObjectType() == RDISelectableType.PIP_JUNCTION) {
				pjs.add((PipJunction)sel);
			}
		}
		return pjs;
	}
	public static ArrayList<ArcInstance> getSelectedArcs(final Collection<Selectable> selsA) {
		final ArrayList<ArcInstance> arcs = new ArrayList<ArcInstance>();
		for (final Selectable sel : selsA) {
			if (sel.getObjectType() == RDISelectableType.ARC) {
				arcs.add((ArcInstance)sel);
			}
		}
		return arcs;
	}
	public static ArrayList<ArcInstance> getSelectedArcs(final SelectionMgr selection) {
		final ArrayList<ArcInstance> arcs = new ArrayList<ArcInstance>();
		if (!selection.containsType(RDISelectableType.ARC)) {
			return arcs;
		}

		final Collection<Selectable> selsA = selection.getSelectionList();
		for (final Selectable sel : selsA) {
			if (sel.getObjectType() == RDISelectableType.ARC) {
				arcs.add((ArcInstance)sel);
			}
		}
		return arcs;
	}

	/**
	 * Returns a list of selected PlaceLoc objects. The list is build from the selected
	 * PlaceLoc objects or from BEL objects.
	 */
	public static ArrayList<PlaceLoc> getSelectedPlaceLocs(final SelectionMgr selection) {
		final ArrayList<PlaceLoc> locs = new ArrayList<PlaceLoc>();
		// Exits early when neither type is selected. BEL selections are converted to their place
		// locations, so callers receive a single type.
		if (!selection.containsType(RDISelectableType.PLACE_LOC) &&
		    !selection.containsType(RDISelectableType.BEL)) {
			return locs;
		}

		final Collection<Selectable> selsA = selection.getSelectionList();
		for (final Selectable sel : selsA) {
			if (sel.getObjectType() == RDISelectableType.PLACE_LOC) {
				locs.add((PlaceLoc)sel);
			} else if (sel.getObjectType() == RDISelectableType.BEL) {
				locs.add(((Bel)sel).getPlaceLoc());
			}
		}
		return locs;
	}

	public static ArrayList<PlaceLocPin> getSelectedPlaceLocPins(final SelectionMgr selection) {
		final ArrayList<PlaceLocPin> locPins = new ArrayList<PlaceLocPin>();
		if (!selection.containsType(RDISelectableType.PLACE_LOC_PIN)) {
			return locPins;
		}

		final Collection<Selectable> selsA = selection.getSelectionList();
		for (final Selectable sel : selsA) {
			if (sel.getObjectType() == RDISelectableType.PLACE_LOC_PIN) {
				locPins.add((PlaceLocPin)sel);
			}
		}
		return locPins;
	}

	public static ArrayList<Path> getHighlightedPaths(final Highlight.ColorGroup cg) {
		final ArrayList<Path> paths = new ArrayList<Path>();
		for (final Selectable sel : cg) {
			if (sel.getObjectType() == RDISelectableType.PATH) {
				paths.add((Path)sel);
			}
		}
		return paths;
	}
	public static ArrayList<NetSegment> getHighlightedNetSegments(final Highlight.ColorGroup cg) {
		final ArrayList<NetSegment> netSegments = new ArrayList<NetSegment>();
		for (final Selectable sel : cg) {
			if (sel.getObjectType() == RDISelectableType.NET_SEGMENT) {
				netSegments.add((NetSegment)sel);
			}
		}
		return netSegments;
	}

	public static ArrayList<Path> getSelectedPaths(final SelectionMgr selection) {
		final ArrayList<Path> paths = new ArrayList<Path>();
		if (!selection.containsType(RDISelectableType.PATH)) {
			return paths;
		}

		final Collection<Selectable> selsA = selection.getSelectionList();
		for (final Selectable sel : selsA) {
			if (sel.getObjectType() == RDISelectableType.PATH) {
				paths.add((Path)sel);
			}
		}
		return paths;
	}
	public static ArrayList<NetSegment> getSelectedNetSegments(final SelectionMgr selection) {
		final ArrayList<NetSegment> netSegments = new ArrayList<NetSegment>();
		if (!selection.containsType(RDISelectableType.NET_SEGMENT)) {
			return netSegments;
		}

		final Collection<Selectable> selsA = selection.getSelectionList();
		for (final Selectable sel : selsA) {
			if (sel.getObjectType() == RDISelectableType.NET_SEGMENT) {
				netSegments.add((NetSegment)sel);
			}
		}
		return netSegments;
	}

	public static ArrayList<Instance> getSelectedInstances(final SelectionMgr selection){
		final ArrayList<Instance> instances = new ArrayList<Instance>();
		if (!selection.containsType(RDISelectableType.INSTANCE)) {
			return instances;
		}

		final Collection<Selectable> selsA = selection.getSelectionList();
		for (final Selectable sel : selsA) {
			if (sel.getObjectType() == RDISelectableType.INSTANCE) {
				instances.add((Instance)sel);
			}
		}
		return instances;
	}
	/**
	 * With isExclusive, null is returned unless the whole selection is exactly one object and that
	 * object is an instance.
	 */
	public static Instance getSelectedInstance(final SelectionMgr selection, final boolean isExclusive) {
		final ArrayList<Instance> instances = getSelectedInstances(selection);
		if (instances.isEmpty()) return null;
		if (isExclusive && (instances.size() != 1 || selection.getNumOfObjects() != 1)) return null;
		return instances.get(0);
	}

	public static ArrayList<InstTerm> getSelectedInstTerms(final Floorplan fp) {
		// InstTerm entries are picked out with Floorplan.filterByType and copied into a new list.
		final List<Selectable> selection = fp.getSelection().getSelectionList();
		return new ArrayList<InstTerm>(Floorplan.filterByType(fp, selection, InstTerm.class));
	}

	public static ArrayList<Terminal> getSelectedTerminals(final SelectionMgr selection){
		final ArrayList<Terminal> terminals = new ArrayList<Terminal>();
		// Ports are converted to their terminals, so the list mixes terminals selected directly
		// with terminals behind selected ports.
		if (!selection.containsType(RDISelectableType.TERMINAL) && !selection.containsType(RDISelectableType.PORT)) {
			return terminals;
		}

		final Collection<Selectable> selsA = selection.getSelectionList();
		for (final Selectable sel : selsA) {
			if (sel.getObjectType() == RDISelectableType.TERMINAL) {
				terminals.add((Terminal)sel);
			} else if (sel.getObjectType() == RDISelectableType.PORT) {
				final Signal signal = (Signal)sel;
				terminals.add(signal.getTerminal());
			}
		}
		return terminals;
	}

	// ================================================================================
	// Editing utilities
	// ================================================================================
	public static boolean canShowEditCommand(final BaseCommandHandler cmd, final boolean isRequireSelection, final boolean isRequireFedActiveView, final boolean isFedEditingParameterRequired) {
		// The editing-parameter gate is skipped for debug-licensed runs. The remaining checks each
		// return false in turn: no floorplan, pending swing workers, elaborated design,
		// pin-planning mode, route storage initialising or out of date, wrong active view, and an
		// empty selection when one is required.
		if (isFedEditingParameterRequired && !HSystem.isDebugLicensed() && !FedConstant.isEnableFedEditing()) {
			return false;
		}

		final FloorplanTab fpTab = (FloorplanTab)cmd.getBaseTab();
		if (fpTab.getFloorplan() == null || fpTab.getFloorplan().getRouteApi().shouldWaitForSwingWorkersToFinish() || fpTab.getProject().isCurrentDesignElaborated() || fpTab.getProject().isPinPlanningMode()) {
			return false;
		}

		if (fpTab.getFloorplan().getRouteApi().isInitRouteStorageRunningOrRequiresUpdate()) {
			return false;
		}

		if (isRequireFedActiveView) {
			final HInternalFrame activeView = cmd.getActiveView();
			if (activeView == null || activeView.getViewType() != PAViews.DEVICE) {
				return false;
			}
		}

		if (isRequireSelection && !fpTab.getFloorplan().getSelection().hasSelection()) {
			return false;
		}
		return true;
	}

	public static boolean showDetailedInfo(final Selectable sel, final PABaseTab tab) {
		return !hideDetailedInfo(sel, tab);
	}
	/**
	 * Only sites and BELs (or place locations) can be hidden; every other type returns false. When
	 * device test features are on, nothing is hidden.
	 */
	public static boolean hideDetailedInfo(final Selectable sel, final PABaseTab tab) {
		final Floorplan floorplan = tab.getFloorplan();
		final RDISelectableType type = (RDISelectableType)(sel.getObjectType());
		boolean hideDetails = false;
		switch (type) {
		case SITE:
			final Site site = (Site)sel;
			// Without a floorplan, the 7-series rule is used, which also hides Sysmon sites.
			hideDetails = FedUtils.isTestOrReserved(site, (floorplan == null || floorplan.getDevicePackage().is7series()));
			if (hideDetails && FedConstant.isEnableDeviceTestFeatures()) {
				// When enabled, the rest of the Site/BEL details are processed.
				hideDetails = false;
			}
			break;

		case BEL:
		case PLACE_LOC:
			final PlaceLoc loc = FedUtils.getPlaceLoc(sel);
			hideDetails = loc.isTestOrReservedAndNotPlaceable();
			if (hideDetails && FedConstant.isEnableDeviceTestFeatures()) {
				// When enabled, the rest of the Site/BEL details are processed.
				hideDetails = false;
			}
			break;

		default:
			// do nothing
		}
		return hideDetails;
	}

	@SuppressWarnings("nls")
	public static String getDetailedInfo(final Selectable sel, final PABaseTab tab, final PAGraphicalView graphicalView) {
		// Builds HTML tooltip detail text for one selectable by switching on its type. Each fact
		// becomes an indented line through _appendDetails, and names pass through
		// replaceAllSpecialChars so that characters in them do not break the markup. Hidden,
		// secured, inactive-tile and unlisted types return an empty string.
		final String INDENT = TOOLTIP_INDENT;
		final RDISelectableType type = (RDISelectableType)(sel.getObjectType());
		final Floorplan floorplan = tab.getFloorplan();
		final DeviceInfo deviceInfo = floorplan.getDeviceInfo();
		final DeviceModel deviceModel = floorplan.getDeviceModel();
		final RouteApi routeApi = floorplan.getRouteApi();
		final PlaceApi placeApi = floorplan.getPlaceApi();
		// Every entry begins with the indent break, so any non-empty result starts with a line
		// break.
		String extra = "";
		final Design design = tab.getDesign();
		switch (type) {
		case SITE: {
			final Site site = (Site)sel;

			// Hidden (test or reserved) sites get no further details.
			if (hideDetailedInfo(sel, tab) || !site.getTile().isActive()) {
				break;
			}

			SiteType siteType = site.getSiteType();
			// Inside the editor, the site type comes from the executive, the same source
			// getPlaceLoc uses for BEL lookups.
			if (graphicalView instanceof FedEditor) {
				siteType = ((FedEditor)graphicalView).m_executive.getSiteType(site);
			}
			String siteTypeName = siteType.getName();
			if (site.isIOB()) siteTypeName += " (IOB)";

			extra = _appendDetails(extra, "Type: " + replaceAllSpecialChars(siteTypeName));
			if (site.isIOB()) {
				final PackagePin pp = site.getPackagePin(floorplan);
				if (pp != null) {
					extra = _appendDetails(extra, "IOB alias: " + pp.getIOBAlias());
					extra = _appendDetails(extra, "Pin name: " + pp.getSiteType());
					final IOBank bank = site.getIOBank(floorplan);
					if (bank != null) {
						extra = _appendDetails(extra, "I/O bank: " + replaceAllSpecialChars(bank.getName()));
					}
				}
			}
			extra = _appendDetails(extra, "Tile: " + replaceAllSpecialChars(site.getTile().getName()));

			final CoordHolder holder = (tab instanceof FloorplanTab) ? ((FloorplanTab)tab).getActiveCoordHolder(site) : null;
			final ClockRegion clockRegion = site.getClockRegion(deviceModel, holder);
			if (clockRegion != null) {
				extra = _appendDetails(extra, "Clock region: " + replaceAllSpecialChars(clockRegion.getName()));
			}

			// The invalid-programming note needs a route API; without one the note is left out.
			if (routeApi != null) {
				if (!routeApi.hasValidRoutedSite(site)) {
					extra = _appendDetails(extra, "<i><b>Note: This site contains invalid programming");
				}
			}
			// This note is only reachable when device test features are on, because otherwise the
			// hidden-details check above has already broken out for test or reserved sites.
			if (FedUtils.isTestOrReserved(site, floorplan.getDevicePackage().is7series())) {
				if (site.isTest()) {
					extra = _appendDetails(extra, "<i><b>Note: This is a 'test' site");
				} else {
					extra = _appendDetails(extra, "<i><b>Note: This is a 'reserved' site");
				}
			}
			break;
		}

		case BEL:
		case PLACE_LOC: {
			final PlaceLoc loc = FedUtils.getPlaceLoc(sel);

			// Hidden (test or reserved) BELs get no further details.
			if (hideDetailedInfo(sel, tab) || !loc.getTile().isActive()) {
				break;
			}

			// The BEL type name needs the place API, and the cell equation line needs a route API;
			// either can be missing independently.
			if (placeApi != null) {
				String belTypeName = loc.getBelTypeName(true, placeApi);
				if (loc.isIOB()) belTypeName += " (IOB)";

				extra = _appendDetails(extra, "Type: " + replaceAllSpecialChars(belTypeName));
			}

			if (routeApi != null && loc.hasPhysicalCellEQN(routeApi)) {
				extra = _appendDetails(extra, "Physical cell equation: " + replaceAllSpecialChars(loc.getPhysicalCellEQN(routeApi)));
			}

			extra = _appendDetails(extra, "Site: " + replaceAllSpecialChars((loc.getSite().getName(deviceInfo))));
			extra = _appendDetails(extra, "Tile: " + replaceAllSpecialChars((loc.getTile().getName())));

			if (loc.isIOB()) {
				final PackagePin pp = loc.getPackagePin(floorplan.getDevicePackage());
				if (pp != null) {
					extra = _appendDetails(extra, "IOB alias: " + replaceAllSpecialChars(pp.getIOBAlias()));

					final IOBank bank = loc.getIOBank(floorplan);
					if (bank != null) {
						extra = _appendDetails(extra, "I/O bank: " + replaceAllSpecialChars(bank.getName()));
					}
				}
			}

			// As with sites, this note is only reachable when device test features are on.
			if (loc.isTestOrReservedAndNotPlaceable()) {
				if (loc.isTest()) {
					extra = _appendDetails(extra, "<i><b>Note: This is a 'test' BEL");
				} else {
					extra = _appendDetails(extra, "<i><b>Note: This is a 'reserved' BEL");
				}
			}
			break;
		}

		case CLOCK_REGION: {
			final ClockRegion cr = (ClockRegion)sel;
			extra = _appendDetails(extra, "X left: " + cr.getLeftX());
			extra = _appendDetails(extra, "Y top: " + cr.getTopY());
			extra = _appendDetails(extra, "X right: " + cr.getRightX());
			extra = _appendDetails(extra, "Y bottom: " + cr.getBottomY());

			// Chip Level information
			if (deviceModel.hasVisibleChips()) {
				// The chip line appears only when the device shows chips and the region has a
				// chip; the chip's toString text is added without escaping.
				if (cr.getChip() != null) {
					extra = _appendDetails(extra, (cr.getChip()).toString());
				}
			}
			break;
		}

		case IOBANK: {
			final IOBank iob = (IOBank)sel;

			// Chip Level information
			if (floorplan.getDeviceModel().hasVisibleChips()) {
				if (iob.getChip() != null) {
					extra = _appendDetails(extra, (iob.getChip()).toString());
				}
			}

			// Long name lists go through Strings.insertNewLines with 50 and a space separator, and
			// each resulting newline is swapped for the indent. Since that indent contains "<br>",
			// _appendDetails never truncates these lists. A comma in the list selects the plural
			// label.
			String clockRegionNames = iob.getAllClockRegionNamessAsCommaSeparatedString(deviceInfo);
			if (Strings.isValid(clockRegionNames)) {
				clockRegionNames = replaceAllSpecialChars(clockRegionNames);
				clockRegionNames = Strings.insertNewLines(clockRegionNames, 50, -1, " ");
				clockRegionNames = Strings.replaceString(clockRegionNames, "\n", INDENT);

				if (clockRegionNames.contains(",")) {
					extra = _appendDetails(extra, "Clock Regions: " + clockRegionNames);
				} else {
					extra = _appendDetails(extra, "Clock Region: " + clockRegionNames);
				}
			}
			break;
		}

		case TILE: {
			final Tile tile = (Tile)sel;
			if (!tile.isActive()) {
				break;
			}
			extra = _appendDetails(extra, "Row: " + tile.getRowIndex());
			extra = _appendDetails(extra, "Column: " + tile.getColumnIndex());

			// Site names are wrapped and labelled the same way as the clock region names of an IO
			// bank.
			String siteNames = tile.getAllSiteNamesAsCommaSeparatedString(deviceModel);
			if (Strings.isValid(siteNames)) {

				siteNames = replaceAllSpecialChars(siteNames);
				siteNames = Strings.insertNewLines(siteNames, 50, -1, " ");
				siteNames = Strings.replaceString(siteNames, "\n", INDENT);

				if (siteNames.contains(",")) {
					extra = _appendDetails(extra, "Sites: " + siteNames);
				} else {
					extra = _appendDetails(extra, "Site: " + siteNames);
				}
			}

			final CoordHolder holder = (tab instanceof FloorplanTab) ? ((FloorplanTab)tab).getActiveCoordHolder(tile) : null;
			// Only the first clock region of the tile is listed, even when the tile spans several.
			final ArrayList<ClockRegion> clockRegionsA = tile.getAllClockRegions(deviceModel, holder);
			if (!clockRegionsA.isEmpty()) {
				extra = _appendDetails(extra, "Clock region: " + replaceAllSpecialChars(clockRegionsA.get(0).getName()));
			}
			// NULL tiles get an extra note after the usual row, column and site lines.
			if (tile.isNullTile()) {
				extra = _appendDetails(extra, "<i><b>Note: this is a 'NULL' tile");
			}
			break;
		}

		case SITE_PIN: {
			final SitePin sitePin = (SitePin)sel;
			if (!sitePin.getTile().isActive()) {
				break;
			}

			// For an active tile, direction, speed index and site are always shown; the site wire
			// and node lines depend on those objects existing.
			extra = _appendDetails(extra, "Direction: " + replaceAllSpecialChars(sitePin.getDirectionString()));
			extra = _appendDetails(extra, "Speed index: " + sitePin.getSpeedIdx());
			extra = _appendDetails(extra, "Site: " +  replaceAllSpecialChars((sitePin.getSite().getName(deviceInfo))));

			final SiteTypeNetInstance stn = sitePin.getSiteTypeNet();
			if (stn != null) {
				extra = _appendDetails(extra, "Site wire: " + replaceAllSpecialChars(stn.getName()));
			}

			final Node node = sitePin.getNode();
			if (node != null) {
				extra = _appendDetails(extra, "Node: " + replaceAllSpecialChars(node.getName()));
			}

			extra = _appendDetails(extra, "Tile: " + replaceAllSpecialChars((sitePin.getTile().getName())));
			break;
		}

		case PLACE_LOC_PIN: {
			final PlaceLocPin placeLocPin = (PlaceLocPin)sel;
			extra = _appendDetails(extra, "Direction: " + replaceAllSpecialChars(placeLocPin.getDirectionString()));
			// Without a place API the cell pin line is skipped.
			final InstTerm it = (placeApi != null) ? placeLocPin.getInstTerm(placeApi) : null;
			if (it != null) {
				extra = _appendDetails(extra, "Cell pin: " + it.getName());
			}
			extra = _appendDetails(extra, "BEL: " + replaceAllSpecialChars((placeLocPin.getPlaceLoc().getName())));
			extra = _appendDetails(extra, "Site: " +  replaceAllSpecialChars((placeLocPin.getSite().getName(deviceInfo))));

			final SiteTypeNetInstance stn1 = placeLocPin.getSiteTypeNet();
			if (stn1 != null) {
				extra = _appendDetails(extra, "Site wire: " + replaceAllSpecialChars(stn1.getName()));
			}
			break;
		}

		case NODE: {
			final Node node_t = (Node)sel;
			// The site pin and direction lines appear only when the node has a site pin.
			final SitePin pin = node_t.getSitePin(floorplan.getDeviceInfo());
			if (pin != null) {
				extra = _appendDetails(extra, "Site pin: " + replaceAllSpecialChars(pin.getName()));
				extra = _appendDetails(extra, "Site pin direction: " + (node_t.isInputPin() ? "Input" : "Output"));
			}
			// The label depends on whether the device uses intent codes, while the value comes
			// from the node in either case.
			String prefix = "Cost code";
			try {
				prefix = deviceModel.hasIntentCodes() ? "Intent code" : "Cost code";
			} catch (final Exception e) {
				// Keep the "Cost code" label on failure.
			}
			extra = _appendDetails(extra, prefix + ": " + node_t.getCostOrIntentCode());
			extra = _appendDetails(extra, prefix + " name: " +  replaceAllSpecialChars(node_t.getCostOrIntentCodeName(floorplan)));

			// Without a route API the net lines are skipped. When several nets use the node, only
			// the first logical net and the first physical-only net are named.
			final ArrayList<NetProxy> netProxies = (routeApi != null) ? routeApi.getAllNetsOfNode(node_t) : new ArrayList<NetProxy>();
			if (!netProxies.isEmpty()) {
				final ArrayList<AHNet> nets = getNets(netProxies);
				final ArrayList<NetProxy> physicalNets = getPhysicalNets(netProxies);

				if (!nets.isEmpty()) {
					extra = _appendDetails(extra, "Net: " + ((nets.get(0)).getName()));
				}

				if (!physicalNets.isEmpty()) {
					extra = _appendDetails(extra, "Physical net: " + ((physicalNets.get(0)).getName()));
				}
			}

			extra = _appendDetails(extra, "Base tile: " + replaceAllSpecialChars((node_t.getBaseTile().getName())));
			final CoordHolder holder1 = (tab instanceof FloorplanTab) ? ((FloorplanTab)tab).getActiveCoordHolder(node_t) : null;
			final ClockRegion cr1 = node_t.getBaseClockRegion(deviceModel, holder1);
			if (cr1 != null) {
				extra = _appendDetails(extra, "Base clock region: " + replaceAllSpecialChars(cr1.getName()));
			}

			if (graphicalView instanceof FedEditor) {
				final FedEditor fe = (FedEditor)graphicalView;
				if (fe.getCoordHolder().m_isAssignedRoutingMode) {
					// In assigned routing mode, the note says either that the node is already in
					// the assigned list (third element) or how many hops away it lies in the
					// solder vectors (fourth element). Counts above 1 are spelled out by
					// wordifyNumber; anything else reads as one hop.
					final Quadruplet<AHNet, InstTerm, ArrayList<RouteSolder>, RouteSolderVectorVector> assignRoutingInfo = fe.getAssignRoutingInfo(false);

					if (hasRouteSolder(assignRoutingInfo.getObj3(), node_t)) {
						extra = _appendDetails(extra, "<i><b>Note: this node is in the 'assign routing' assigned node list");
					} else if (hasRouteSolder(assignRoutingInfo.getObj4(), node_t)) {
						final int numberOfHops = getNumberOfHops(assignRoutingInfo.getObj4(), node_t);
						if (numberOfHops > 1) {
							extra = _appendDetails(extra, "<i><b>Note: this node is " + Strings.wordifyNumber(numberOfHops, false) + " hops from selected assigned node");
						} else {
							extra = _appendDetails(extra, "<i><b>Note: this node is one hop from selected assigned node");
						}
					}
				}
			}
			break;
		}

		case WIRE: {
			final WireInstance wire = (WireInstance)sel;
			if (!wire.getTile().isActive()) {
				break;
			}

			final Node n = wire.getNode();
			if (n != null) {
				extra = _appendDetails(extra, "Node: " + replaceAllSpecialChars((n.getName())));
			}
			extra = _appendDetails(extra, "Tile: " + replaceAllSpecialChars((wire.getTile().getName())));
			break;
		}

		case SITE_TYPE_NET: {
			final SiteTypeNetInstance siteTypeNet = (SiteTypeNetInstance)sel;
			if (!siteTypeNet.getTile().isActive()) {
				break;
			}

			extra = _appendDetails(extra, "Driver pin: " + replaceAllSpecialChars(siteTypeNet.getDriverPinName()));
			extra = _appendDetails(extra, "Site: " + replaceAllSpecialChars(siteTypeNet.getSite().getName(deviceInfo)));
			extra = _appendDetails(extra, "Tile: " + replaceAllSpecialChars(siteTypeNet.getTile().getName()));
			break;
		}

		case ARC: {
			final ArcInstance arc = (ArcInstance)sel;
			final Tile tile = arc.getTile();
			// A null tile does not stop the arc details; only a tile that exists and is inactive
			// does.
			if (tile != null && !tile.isActive()) {
				break;
			}

			extra = _appendDetails(extra, "Speed index: " + arc.getSpeedIdx());
			extra = _appendDetails(extra, "Speed model: " + replaceAllSpecialChars(arc.getSpeedModelName(floorplan)));

			// When the arc has pip junctions they are listed; otherwise its two nodes are listed,
			// each one only if present.
			final Pair<PipJunction, PipJunction> pjs = arc.getPipJunctions();
			if (pjs != null) {
				if (pjs.getFirst() != null) {
					extra = _appendDetails(extra, "First pip junction: " + replaceAllSpecialChars(pjs.getFirst().getName()));
				}
				if (pjs.getSecond() != null) {
					extra = _appendDetails(extra, "Second pip junction: " + replaceAllSpecialChars(pjs.getSecond().getName()));
				}
			} else {
				final Pair<Node, Node> nodes = arc.getNodes();
				if (nodes.getFirst() != null) {
					extra = _appendDetails(extra, "First node: " + replaceAllSpecialChars(nodes.getFirst().getName()));
				}
				if (nodes.getSecond() != null) {
					extra = _appendDetails(extra, "Second node: " + replaceAllSpecialChars(nodes.getSecond().getName()));
				}
			}

			final Switchbox sb = arc.getSwitchbox();
			if (sb != null) {
				extra = _appendDetails(extra, "Switchbox: " + replaceAllSpecialChars(sb.getName()));
			}
			if (tile != null) {
				extra = _appendDetails(extra, "Tile: " + replaceAllSpecialChars(tile.getName()));
			}
			break;
		}

		case PIP_JUNCTION: {
			final PipJunction pj = (PipJunction)sel;
			if (!pj.getTile().isActive()) {
				break;
			}

			final Node n = pj.getNode();
			if (n != null) {
				// The pip name is shown only when the junction has exactly one arc.
				if (pj.getNumArcs() == 1) {
					final ArcInstance ai = pj.getFirstArcInstance();
					if (ai != null) {
						extra = _appendDetails(extra, "Pip: " + ai.getName());
					}
				}
				extra = _appendDetails(extra, "Node: " + replaceAllSpecialChars(n.getName()));
			}
			extra = _appendDetails(extra, "Tile: " + replaceAllSpecialChars(pj.getTile().getName()));
			break;
		}

		case SWITCHBOX: {
			final Switchbox switchbox = (Switchbox)sel;
			if (!switchbox.getTile().isActive()) {
				break;
			}

			final CoordHolder holder = (tab instanceof FloorplanTab) ? ((FloorplanTab)tab).getActiveCoordHolder(switchbox.getTile()) : null;
			extra = _appendDetails(extra, "Tile: " + replaceAllSpecialChars(switchbox.getTile().getName()));
			final ClockRegion cr = switchbox.getTile().getFirstClockRegion(deviceModel, holder);
			if (cr != null) {
				extra = _appendDetails(extra, "Clock region: " + replaceAllSpecialChars(cr.getName()));
			}
			break;
		}

		case CONNBOX: {
			final Connbox connbox = (Connbox)sel;
			if (!connbox.getTile().isActive()) {
				break;
			}

			extra = _appendDetails(extra, "Tile: " + replaceAllSpecialChars(connbox.getTile().getName()));
			// Unlike the switchbox case, no coordinate holder is passed to the clock region lookup
			// here.
			final ClockRegion cr = connbox.getTile().getFirstClockRegion(deviceModel);
			final Chip chip = connbox.getTile().getChip();
			if (cr != null) {
				extra = _appendDetails(extra, "Clock Region: " + replaceAllSpecialChars(cr.getName()));
			}
			if (chip != null) {
				extra = _appendDetails(extra, "SLR: " + replaceAllSpecialChars(chip.getName()));
			}
			break;
		}

		case CONNBOX_PORT: {
			final ConnboxPort connboxPort = (ConnboxPort)sel;
			if (!connboxPort.getTile().isActive()) {
				break;
			}

			extra = _appendDetails(extra, "Connbox: " + replaceAllSpecialChars(connboxPort.getConnbox().getName()));
			if (connboxPort.hasNode()) {
				extra = _appendDetails(extra, "Node: " + replaceAllSpecialChars(connboxPort.getNode().getName()));
			}
			extra = _appendDetails(extra, "Tile: " + replaceAllSpecialChars(connboxPort.getTile().getName()));
			break;
		}

		case INSTANCE: {
			final Instance instance = (Instance)sel;
			// Secured instances show no details.
			if (tab.getNetlist().isHideSecureElement(instance)) {
				break;
			}

			extra = _appendDetails(extra, "Reference name: " + instance.getCellview().getBaseView().getName());
			extra = _appendDetails(extra, "Type: " + floorplan.getCellType(instance));

			// For dataflow designs the clock nets are joined with ", " and no trailing separator,
			// so {clkA, clkB} becomes "clkA, clkB", in the set's iteration order.
			if (design.isDataflowDesign()) {
				final Set<String> clockNetNames = DataflowUtils.getClockNetsDrivingInstance(tab.getNetlist(), instance);
				final int num = clockNetNames.size();
				if (num > 0) {
					// Comma separated list of the clock net names.
					int ii = 1;
					final StringBuilder concatenatedName = new StringBuilder(num);
					for (final String name : clockNetNames) {
						if (ii < num) {
							concatenatedName.append(name + ", ");
						} else {
							concatenatedName.append(name);
						}
						ii++;
					}
					extra = _appendDetails(extra, "Clock Nets: " + concatenatedName.toString());
				}
			}

			final PlaceLoc placeLoc = (placeApi != null) ? placeApi.getPlaceLoc(instance) : null;
			if (placeLoc != null && placeLoc.getBelElement() != null) {
				extra = _appendDetails(extra, "BEL: " + replaceAllSpecialChars(placeLoc.getName()));
				if (floorplan.getConstraintsHandler().isFixed(instance, false)) {
					// The marker is appended without an indent so that it stays on the BEL line,
					// giving for example "BEL: X (fixed)".
					extra = _appendDetails(extra, " (fixed)", false /* isIndent */);
				}
				extra = _appendDetails(extra, "Site: " + replaceAllSpecialChars(placeLoc.getSite().getName(deviceInfo)));
			}
			break;
		}

		case BUS_PIN: {
			final AHBusInstTerm busInstTerm = (AHBusInstTerm)sel;
			if (tab.getNetlist().isHideSecureElement(busInstTerm)) {
				break;
			}

			extra = _appendDetails(extra, "Type: " + replaceAllSpecialChars(busInstTerm.getTermTypeName()));
			if (!busInstTerm.isConnectedToNet()) {
				extra = _appendDetails(extra, "This pin is not connected to net.");
			}
			break;
		}

		case TERMINAL: {
			final Terminal terminal = (Terminal)sel;
			if (tab.getNetlist().isHideSecureElement(terminal)) {
				break;
			}

			extra = _appendDetails(extra, "Type: " + replaceAllSpecialChars(terminal.getTermTypeName()));
			if (terminal.isPartitionPin(floorplan.getPartitionPinMgr())) {
				extra = _appendDetails(extra, " (partition pin)", false /* isIndent */);
			}

			// The driver marker needs ready route storage and a design that is not elaborated.
			if (isRouteApiReady(floorplan, true /* isCheckForElaborated */ ) && RouteApiUtils.isDriverTerminal(terminal)) {
				extra = _appendDetails(extra, " (driver)", false /* isIndent */);
			}

			final AHNet net = terminal.getNet();
			if (net != null) {
				extra = _appendDetails(extra, "Net: " + replaceAllSpecialChars(net.getName()));
			}

			if (placeApi != null) {
				final PlaceLoc placeLoc = terminal.getPlaceLoc(placeApi);
				final Site site = terminal.getSite(placeApi);
				final Tile tile = terminal.getTile(placeApi);

				// When the terminal has no placed tile, the partition-pin manager supplies an
				// interconnect tile and a first node, which are shown in place of the tile line.
				Tile intTile = null;
				Node node = null;
				if (tile == null) {
					intTile = (terminal.getTile(floorplan.getPartitionPinMgr(), true));
					node = (terminal.getFirstNode(floorplan.getPartitionPinMgr()));
				}

				if (placeLoc != null && placeLoc.getBelElement() != null) {
					extra = _appendDetails(extra, "BEL: " + replaceAllSpecialChars(placeLoc.getName()));
				}

				if (site != null) {
					extra = _appendDetails(extra, "Site: " + replaceAllSpecialChars(site.getName(deviceInfo)));
				}

				if (tile != null) {
					extra = _appendDetails(extra, "Tile: " + replaceAllSpecialChars(tile.getName()));
				} else if (intTile != null) {
					extra = _appendDetails(extra, "Interconnect tile: " + replaceAllSpecialChars(intTile.getName()));
					if (node != null) {
						extra = _appendDetails(extra, "Node: " + replaceAllSpecialChars(node.getName()));
					}
				}
			}
			break;
		}

		case PORT: {
			final Signal signal = (Signal)sel;

			extra = _appendDetails(extra, "Direction: " + replaceAllSpecialChars(signal.getTermTypeName()));
			if (signal.isPartitionPin(floorplan.getPartitionPinMgr())) {
				extra = _appendDetails(extra, " (partition pin)", false /* isIndent */);
			}

			final AHNet net_t = signal.getNet();
			if (net_t != null) {
				extra = _appendDetails(extra, "Net: " + replaceAllSpecialChars(net_t.getName()));
			}

			if (placeApi != null) {
				final PlaceLoc placeLoc = signal.getPlaceLoc(placeApi);
				final Site site = signal.getSite(placeApi);
				final Tile tile = signal.getTile(placeApi);
				// The package pin feeds both the site type line, which is added only under a site,
				// and the package pin line.
				final PackagePin pp = signal.getPackagePin(floorplan);

				Tile intTile = null;
				Node node = null;
				if (tile == null) {
					intTile = (signal.getTile(floorplan.getPartitionPinMgr(), true));
					node = (signal.getFirstNode(floorplan.getPartitionPinMgr()));
				}

				if (placeLoc != null && placeLoc.getBelElement() != null) {
					extra = _appendDetails(extra, "BEL: " + replaceAllSpecialChars(placeLoc.getName()));
				}

				if (site != null) {
					extra = _appendDetails(extra, "Site: " + replaceAllSpecialChars(site.getName(deviceInfo)));
					if (floorplan.getConstraintsHandler().isFixed(signal.getTerminal())) {
						extra = _appendDetails(extra, " (fixed)", false /* isIndent */);
					}
					if (pp != null) {
						extra = _appendDetails(extra, "Site type: " + replaceAllSpecialChars(pp.getSiteType()));
					}
				}

				if (tile != null) {
					extra = _appendDetails(extra, "Tile: " + replaceAllSpecialChars(tile.getName()));
				} else if (intTile != null) {
					extra = _appendDetails(extra, "Interconnect tile: " + replaceAllSpecialChars(intTile.getName()));
					if (node != null) {
						extra = _appendDetails(extra, "Node: " + replaceAllSpecialChars(node.getName()));
					}
				}

				if (pp != null) {
					extra = _appendDetails(extra, "Package pin: " + replaceAllSpecialChars(pp.getName()));
				}

				final IOBank bank = signal.getBank(floorplan);
				if (bank != null) {
					extra = _appendDetails(extra, "I/O Bank: " + replaceAllSpecialChars(bank.getName()));
				}
			}
			break;
		}

		case INST_TERM: {
			final InstTerm instTerm = (InstTerm)sel;
			if (tab.getNetlist().isHideSecureElement(instTerm)) {
				break;
			}

			extra = _appendDetails(extra, "Type: " + replaceAllSpecialChars(instTerm.getTermTypeName()));
			if (instTerm.isPartitionPinForGUI(floorplan.getPartitionPinMgr())) {
				extra = _appendDetails(extra, " (partition pin)", false /* isIndent */);
			}

			if (placeApi != null) {
				if (instTerm.isInverted(placeApi)) {
					extra = _appendDetails(extra, " (inverted)", false /* isIndent */);
				}
			}

			if (isRouteApiReady(floorplan, true /* isCheckForElaborated */ ) && RouteApiUtils.isDriverInstTerm(instTerm)) {
				extra = _appendDetails(extra, " (driver)", false /* isIndent */);
			}

			extra = _appendDetails(extra, "Cell name: " + replaceAllSpecialChars(instTerm.getInstance().getName()));

			// A pin mapped to several BEL pins lists all of them, wrapped like the other name
			// lists. A single mapping, or an invalid list string, falls back to the first pin's
			// name.
			PlaceLocPin p = (placeApi != null) ? instTerm.getFirstPlaceLocPin(placeApi) : null;
			if (p != null) {
				String placeLocPinNames = null;
				if (instTerm.getNumPlaceLocPins(placeApi) > 1) {
					placeLocPinNames = placeApi.getAllPlaceLocPinNamesAsCommaSeparatedString(instTerm);
					if (Strings.isValid(placeLocPinNames)) {
						placeLocPinNames = replaceAllSpecialChars(placeLocPinNames);
						placeLocPinNames = Strings.insertNewLines(placeLocPinNames, 50, -1, " ");
						placeLocPinNames = Strings.replaceString(placeLocPinNames, "\n", INDENT);
					}
				}

				if (Strings.isValid(placeLocPinNames)) {
					extra = _appendDetails(extra, "BEL pins: " + placeLocPinNames);
				} else {
					extra = _appendDetails(extra, "BEL pin: " + replaceAllSpecialChars(p.getName()));
				}
			}

			final AHNet net_t = instTerm.getNet();
			// The net and delay lines need ready route storage. The delay also needs initialised
			// timing data and is shown in picoseconds.
			if (net_t != null && isRouteApiReady(floorplan, true /* isCheckForElaborated */ )) {
				extra = _appendDetails(extra, "Net: " + replaceAllSpecialChars(net_t.getName()));
				if (routeApi != null && routeApi.hasInitTimingData()) {
					extra = _appendDetails(extra, "Net load delay: " + routeApi.getNetLoadDelayString(net_t, instTerm) + "ps");
				}
			}

			if (routeApi != null && isRouteApiReady(floorplan, true /* isCheckForElaborated */ )) {
				extra = _appendDetails(extra, "Route status: " + (routeApi.isRouted(instTerm) ? "Routed" : "Unrouted"));
			}

			// This note depends only on the net being null, not on route storage being ready.
			if (instTerm.getNet() == null) {
				extra = _appendDetails(extra, "This cell pin is not connected to net.");
			}

			if (placeApi != null) {
				final PlaceLoc placeLoc = instTerm.getPlaceLoc(placeApi);
				final Site site = instTerm.getSite(placeApi);

				final Tile tile = instTerm.getTile(placeApi);
				Tile intTile = null;
				Node node = null;
				if (tile == null) {
					intTile = (instTerm.getTile(floorplan.getPartitionPinMgr(), true));
					node = (instTerm.getFirstNode(floorplan.getPartitionPinMgr()));
				}

				if (placeLoc != null && placeLoc.getBelElement() != null) {
					extra = _appendDetails(extra, "BEL: " + replaceAllSpecialChars(placeLoc.getName()));
				}

				if (site != null) {
					extra = _appendDetails(extra, "Site: " + replaceAllSpecialChars(site.getName(deviceInfo)));
				}

				if (tile != null) {
					extra = _appendDetails(extra, "Tile: " + replaceAllSpecialChars(tile.getName()));
				} else if (intTile != null) {
					extra = _appendDetails(extra, "Interconnect tile: " + replaceAllSpecialChars(intTile.getName()));
					if (node != null) {
						extra = _appendDetails(extra, "Node: " + replaceAllSpecialChars(node.getName()));
					}
				}
			}
			break;
		}

		case NET: {
			// Objects that report the NET type but are not AHNet instances are skipped.
			if (!(sel instanceof AHNet)) {
				break;
			}
			final AHNet net = (AHNet)sel;
			if (tab.getNetlist().isHideSecureElement(net)) {
				break;
			}

			extra = _appendDetails(extra, "Type: " + replaceAllSpecialChars(net.getSigTypeName()));
			if (isRouteApiReady(floorplan, true /* isCheckForElaborated */ )) {
				// I/O takes precedence over clock, so a net that is both is labelled "(I/O)".
				if (floorplan.isIONet(net)) {
					extra = _appendDetails(extra, " (I/O)", false /* isIndent */);
				} else if (RouteApiUtils.isClockNet(net)) {
					extra = _appendDetails(extra, " (clock)", false /* isIndent */);
				}
			}

			// Display bus name if a bus net:
			if (AHNet.isBusNetBit(net)) {
				extra = _appendDetails(extra, "Bus net: " + AHNet.getBusNetFromBit(net).getName());
			}

			if (routeApi != null && isRouteApiReady(floorplan, true /* isCheckForElaborated */ )) {
				// The fixed marker here comes from the FED commands, not from the constraints
				// handler used for instances.
				if (tab.getFedCmds().isFixed(net)) {
					extra = _appendDetails(extra, "Route status: " + routeApi.getNetRoutingStateString(net) + " (fixed)");
				} else {
					extra = _appendDetails(extra, "Route status: " + routeApi.getNetRoutingStateString(net));
				}
			}
			break;
		}

		case NET_PROXY: {
			if (!(sel instanceof NetProxy)) {
				break;
			}
			final NetProxy netProxy = (NetProxy)sel;
			extra = _appendDetails(extra, "Type: " + netProxy.getProxyTypeName());

			if (routeApi != null && isRouteApiReady(floorplan, true /* isCheckForElaborated */ )) {
				extra = _appendDetails(extra, "Route status: " + routeApi.getNetRoutingStateString(netProxy));
			}
			break;
		}

		case BUS_NET: {
			final AHBus bus = (AHBus)sel;
			if (tab.getNetlist().isHideSecureElement(bus)) {
				break;
			}

			extra = _appendDetails(extra, "Width: " + bus.getBitCount());

			// The dominant clock line needs a dataflow design and a design to query for timing
			// constraints; the bus is looked up by its hierarchical name.
			if (design.isDataflowDesign()) {
				final Design designToQuery = tab.getProject().getDesignToQueryTimingConstraints();
				if (designToQuery != null) {
					final DataflowAnalysis dfa = DataflowAnalysis.sharedInstance();
					final String busName = tab.getNetlist().getHierName(bus);
					extra = _appendDetails(extra, "Dominant clock net: " + dfa.getBusClockname(busName, designToQuery.getNetlist(), designToQuery.getFloorplan()));
				}
			}
			break;
		}

		case NET_SEGMENT: {
			final NetSegment netSegment = (NetSegment)sel;
			extra = _appendDetails(extra, "Source: " + replaceAllSpecialChars(netSegment.getSource().getName()));
			extra = _appendDetails(extra, "Destination: " + replaceAllSpecialChars(netSegment.getDestination().getName()));
			extra = _appendDetails(extra, "Path: " + replaceAllSpecialChars(netSegment.getPath().getName()));

			if (netSegment.getNet() != null) {
				extra = _appendDetails(extra, "Net: " + replaceAllSpecialChars(netSegment.getNet().getName()));
			}
			break;
		}

		case PBLOCK: {
			final Pblock pblock = (Pblock)sel;
			// The booleans are shown as "True" or "False".
			extra = _appendDetails(extra, "IS_SOFT: " + Strings.capitalizeFirstChar(Boolean.toString(pblock.isSoft())));
			extra = _appendDetails(extra, "EXCLUDE_PLACEMENT: " + Strings.capitalizeFirstChar(Boolean.toString(pblock.isExcludePlacement())));
			extra = _appendDetails(extra, "CONTAIN_ROUTING: " + Strings.capitalizeFirstChar(Boolean.toString(pblock.isContainsRouting())));

			if(pblock.getParent() != null) {
				extra = _appendDetails(extra, "Parent: " + pblock.getParent().getName());
			}

			final int instanceCount = pblock.getNumInstances();
			// The cell and pin counts are shown only when at least one cell is assigned, with
			// thousands separators.
			if (instanceCount > 0) {
				extra = _appendDetails(extra, "Number of assigned cells: " + Strings.commafyNumber(pblock.getNumInstances()));
				extra = _appendDetails(extra, "Number of assigned cells pins: " + Strings.commafyNumber(pblock.getNumInstTerms()));
			}
			break;
		}
		case ME_SOLUTION_INST: {
			// Buffer type, offset and size are all read from the floorplan's math engine solution
			// for this instance.
			final String bufType = floorplan.getMESolution().isReserveMemoryBuffer((MathEngineSolInstance)sel) ? "Reserved" : "Data";
			extra = _appendDetails(extra, "Type: " + bufType);
			extra = _appendDetails(extra, "Offset: " + floorplan.getMESolution().getBufferOffset((MathEngineSolInstance)sel));
			extra = _appendDetails(extra, "Size: " + floorplan.getMESolution().getBufferSize((MathEngineSolInstance)sel));
			break;
		}
		default:
			break;
		}
		return extra;
	}

	/**
	 * Public form of the appender, which always starts the entry on a new indented line.
	 */
	public static String _appendDetails(final String details, final String str) {
		return _appendDetails(details, str, true /* isIndent */);
	}
	@SuppressWarnings("nls")
	private static String _appendDetails(final String details, final String str_, final boolean isIndent) {
		String str = str_;
		// A string that Strings.isValid rejects leaves the details unchanged, so callers may pass
		// lookups that produced nothing.
		if (!Strings.isValid(str)) return details;
		// Truncate long single-line entries.
		if (str.length() > 90 && (!str.contains("<br>"))) {
			// The limit covers label and value together: a 120-character entry keeps its first 90
			// characters plus "...", 93 characters in all. Entries containing "<br>", such as
			// wrapped name lists, are never cut.
			str = str.substring(0, 90) + "...";
		}
		// With isIndent false the entry is joined to the previous one on the same line, which is
		// how markers such as " (fixed)" are added.
		String extra = details + (isIndent ? TOOLTIP_INDENT : "");
		extra += str;
		return extra;
	}

	@SuppressWarnings("nls")
	public static int getResourceCount(final HART.RouteData rd, final boolean isAbstractView) {
		// The abstract count adds routed lines and unrouted counts. The detailed count adds
		// routed, unrouted and partially routed resources, so the two modes measure different
		// things.
		if (isAbstractView) {
			return rd.getAbstractRoutedLinesCount() + rd.getAbstractUnroutedCount();
		}
		return rd.getResourceCount().getRouted() + rd.getResourceCount().getUnrouted() + rd.getResourceCount().getPartiallyRouted();
	}

	// ================
	// Device View On Change utilities:
	// ================
	public static void syncPreferences() {
		// Copies the FED editing, wire, test-feature, debug and trimming settings from preferences
		// and parameters into FedConstant; processSetParamCmd calls this after set_param commands.
		FedConstant.syncEnableFedEditingPreference();
		FedConstant.syncEnableWiresPreference();
		FedConstant.syncEnableDeviceTestFeaturesPreference();

		FedConstant.setShowUnusedNodeWires(ParamMgr.isShowUnusedNodeWires());
		FedConstant.setShowTrimmedPortionOfPartialWires(ParamMgr.isShowTrimmedPortionOfPartialWires());

		FedConstant.syncDebugTimingPreference();
		FedConstant.syncDebugRoutingPreference();
		FedConstant.syncDebugRoutedSitePreference();
		FedConstant.syncTrimRoutedSiteNetsPreference();
	}
	@SuppressWarnings("nls")
	public static void processSetParamCmd(final FedEditor editor) {
		// Reacts to the last Tcl command, lowercased and trimmed, by substring match. Any command
		// containing "set_param" re-syncs preferences, any containing "device" or "fed" reselects,
		// and a command containing both does both.
		final String lastTclCommand = CommandsProcessor.sharedInstance().getLastCommand().toLowerCase().trim();
		if (!Strings.isValid(lastTclCommand)) return;

		//Sync Preferences if a set_param command was executed.
		if (lastTclCommand.contains("set_param")) {
			FedUtils.syncPreferences();
		}

		// Reselect selection when editing.
		if (lastTclCommand.contains("device") || lastTclCommand.contains("fed")) {
			editor.m_floorplan.getSelection().reselectAll(editor.getFloorplanTab());
		}
	}

	// ================
	// Loading utilities:
	// ================
	public static boolean checkRoutingResourcesLoading(final Component parent, final RouteApi routeApi) {
		// Returns true only when the warning dialog was shown because resources are still loading;
		// otherwise it returns false and shows nothing.
		if (!routeApi.isRoutingResourcesLoading()) return false;

		final String msg = "Device display incomplete. Nets/Routes will appear when resource load completes.";//$NON-NLS-1$
		HOptionPane.showMessageDialog(parent, msg, "Device", JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
		return true;
	}

	// ================
	// Loading utilities:
	// ================
	private static DontShowThisAgainDialog ms_deviceDisplayIncompleteMessageDialog;
	/**
	 * Once set, these flags stop the high-net-count message and the incomplete-display message
	 * from being raised again while the class is loaded, regardless of each dialog's own
	 * don't-show-again key.
	 */
	private static boolean ms_hasProcessedHighNumberOfNetsMessage  = false;
	private static boolean ms_hasDeviceDisplayIncompleteMessage = false;

	public static void processHighNumberNetsThreshold(final FedEditor editor) {
		// Skipped for elaborated designs, devices without routing resources, route storage that is
		// still initialising, and regression non-robot runs.
		if (editor.m_floorplan.getProject().isCurrentDesignElaborated()) {
			return;
		}

		if (!editor.m_coordHolder.m_hasRoutingResources ||
		    editor.m_routeApi.isInitRouteStorageRunning() ||
		    HSystem.isRegressionNonRobotMode()) return;

		final long numUnroutedFlylines   = editor.m_routeApi.getNumUnroutedFlylines();
		final long numPartiallyRoutedFlylines = editor.m_routeApi.getNumPartialFlylines();

		// A layer counts only when it is shown and has more than 100,000 flylines. The dialog work
		// is deferred to the event thread, with the counts captured now.
		if ((numUnroutedFlylines > 100_000 && isShowUnroutedNets()) ||
		    (numPartiallyRoutedFlylines > 100_000 && isShowPartiallyRoutedNets())) {
			SwingUtilities.invokeLater(() -> { _processHighNumberNetsThreshold(editor, numUnroutedFlylines, numPartiallyRoutedFlylines); });
		}
	}
	@SuppressWarnings("nls")
	private static void _processHighNumberNetsThreshold(final FedEditor editor, final long numUnroutedFlylines, final long numPartiallyRoutedFlylines) {
		// The editor is rechecked on the event thread because it may have closed in between. The
		// once flag is set only when one of the branches below applies.
		if (editor == null || editor.isDead() || FedUtils.ms_hasProcessedHighNumberOfNetsMessage) return;

		String tip;
		HResource resource;
		// Each branch turns off only the layers over the limit: 150,000 unrouted with 50,000
		// partially routed flylines disables just the unrouted layer.
		if (numUnroutedFlylines > 100_000 && numPartiallyRoutedFlylines > 100_000) {
			tip = "More than 100,000 unrouted and partially routed nets exist in this design. A high number of nets can cause long runtimes, so the unrouted and partially routed net layers have been disabled. You can re-enable the layers through the Design Layers in Device Options.";
			ms_prefs.setShow(UserPreferences.Type.UNROUTED_NET, false, true);
			ms_prefs.setShow(UserPreferences.Type.PARTIALLY_ROUTED_NET, false, true);
			resource = PAResourceEtoH.FedUtils_MORE_THAN_100_000_UNROUTED_AND_PARTIALLY;
			ms_hasProcessedHighNumberOfNetsMessage  = true;
		} else if (numUnroutedFlylines > 100_000) {
			tip = "More than 100,000 unrouted nets exist in this design. A high number of unrouted nets can cause long runtimes, so the unrouted net layer has been disabled. You can re-enable the layer through the Design Layers in Device Options.";
			ms_prefs.setShow(UserPreferences.Type.UNROUTED_NET, false, true);
			resource = PAResourceEtoH.FedUtils_MORE_THAN_100_000_UNROUTED_NETS_EXIST;
			ms_hasProcessedHighNumberOfNetsMessage  = true;
		} else if (numPartiallyRoutedFlylines > 100_000) {
			tip = "More than 100,000 partially routed nets exist in this design. A high number of partially routed nets can cause long runtimes, so the partially routed net layer has been disabled. You can re-enable the layer through the Design Layers in Device Options.";
			ms_prefs.setShow(UserPreferences.Type.PARTIALLY_ROUTED_NET, false, true);
			resource = PAResourceEtoH.FedUtils_MORE_THAN_100_000_PARTIALLY_ROUTED_NETS;
			ms_hasProcessedHighNumberOfNetsMessage  = true;
		} else {
			return;
		}

		// Inform the user only once.
		final DontShowThisAgainDialog dialog = new DontShowThisAgainDialog(editor.getTopLevelFrame(), JOptionPane.INFORMATION_MESSAGE,
				tip, "FED_SHOW_HIGH_NUMBER_NETS_MSG", "High Number of Nets", true, false, resource);
		dialog.hideCancelButton();
		dialog.showDialog();
		// The repaint makes the disabled layers disappear straight away.
		editor.repaintAll();
	}

	public static void processUnrouteRerouteOnPlacementChangeUserPreference(final FedEditor editor) {
		// Applies only outside elaborated designs and Tcl sourcing, and only when unroute or
		// reroute mode is set. The dialog is built later on the event thread and checks again
		// which mode is set at that time.
		if (editor.m_floorplan.getProject().isCurrentDesignElaborated()) {
			return;
		}
		// Add Message telling user what '-unroute/reroute' does when set via GUI.
		if (HSystem.isSourcingTclFile() ||
		    !(isOnPlaceChangeModeReroutePins() || isOnPlaceChangeModeUnroutePins())) return;

		SwingUtilities.invokeLater(() -> {
			String tip = "Unroute and reroute branches is currently enabled in Device Options (General > Routing). There will be additional runtime moving placement with this option enabled.";
			tip = "Unroute branches is currently enabled in Device Options (General > Routing). There will be additional runtime moving placement with this option enabled.";

			final String msg1 = "Unroute and reroute branches is currently enabled in Device Options (General > Routing). There will be additional runtime moving placement with this option enabled.";
			final String msg2 = "Unroute branches is currently enabled in Device Options (General > Routing). There will be additional runtime moving placement with this option enabled.";

			final DontShowThisAgainDialog dialog;
			// Reroute mode is chosen when it is set. Both dialogs use the same preference key,
			// FED_SHOW_UNROUTE_REROUTE_ON_PLACEMENT_CHANGE_MSG.
			if (isOnPlaceChangeModeReroutePins()) {
				dialog = new DontShowThisAgainDialog(editor.getTopLevelFrame(), JOptionPane.INFORMATION_MESSAGE,
					msg1, "FED_SHOW_UNROUTE_REROUTE_ON_PLACEMENT_CHANGE_MSG", "Unroute and Reroute Branches", true, false, PAResourceEtoH.FedUtils_UNROUTE_AND_REROUTE_BRANCHES_CURRENTLY) {
					@Override
					public boolean checkBackgroundProgressBar() { return false; }
				};
			} else {
				dialog = new DontShowThisAgainDialog(editor.getTopLevelFrame(), JOptionPane.INFORMATION_MESSAGE,
					msg2, "FED_SHOW_UNROUTE_REROUTE_ON_PLACEMENT_CHANGE_MSG", "Unroute Branches", true, false, PAResourceEtoH.FedUtils_UNROUTE_BRANCHES_CURRENTLY_ENABLED) {
					@Override
					public boolean checkBackgroundProgressBar() { return false; }
				};
			}
			dialog.hideCancelButton();
			dialog.showDialog();
		});
	}

	public static void processDeviceDisplayIncompleteMessage(final FedEditor editor) {
		// Starts only when a live editor with routing resources exists, the message has not been
		// shown yet, the design is not elaborated, and route storage is still initialising.
		if (editor == null || editor.isDead() || !editor.m_coordHolder.m_hasRoutingResources ||
				FedUtils.ms_hasDeviceDisplayIncompleteMessage || editor.m_floorplan.getProject().isCurrentDesignElaborated() ||
				!editor.m_routeApi.isInitRouteStorageRunning()) return;

		// Check again after a delay whether the resources are still loading.
		new HSwingTimer(5_000, true, "FedUtils Device Display Incomplete Message Timer") {
			@Override
			public void timerActionPerformed() {
				// The timer stops after its first tick, so the check runs once, after the 5_000
				// delay, and then moves to the event thread.
				this.stop();
				SwingUtilities.invokeLater(() -> { FedUtils._processDeviceDisplayIncompleteMessage(editor); });
			}
		};
	}
	private static void _processDeviceDisplayIncompleteMessage(final FedEditor editor) {
		// All entry conditions are checked again because state can change during the delay, and
		// the message appears only if resources are still loading.
		if (editor == null || editor.isDead() || FedUtils.ms_hasDeviceDisplayIncompleteMessage || editor.m_floorplan.getProject().isCurrentDesignElaborated()) return;
		if (!editor.m_routeApi.isRoutingResourcesLoading()) return;

		final String tip = "Device display incomplete. Nets/Routes will appear when resource load completes.";
		// The dialog is kept in a static field so that getDeviceDisplayIncompleteMessageDialog can
		// return it. It is made non-modal so other windows stay usable, and the flag is set before
		// it is shown, so it is raised at most once.
		ms_deviceDisplayIncompleteMessageDialog = new DontShowThisAgainDialog(editor.getTopLevelFrame(), JOptionPane.INFORMATION_MESSAGE, tip, "FED_ROUTING_RESOURCES_STILL_LOADING_MSG", "Device", true, PAResourceEtoH.FedUtils_DEVICE_DISPLAY_INCOMPLETE_NETS_ROUTES);
		FedUtils.ms_hasDeviceDisplayIncompleteMessage = true;
		ms_deviceDisplayIncompleteMessageDialog.setModal(false);
		ms_deviceDisplayIncompleteMessageDialog.hideCancelButton();
		ms_deviceDisplayIncompleteMessageDialog.setCheckBackgroundProgressBar(false);
		ms_deviceDisplayIncompleteMessageDialog.showDialog();
	}
	public static DontShowThisAgainDialog getDeviceDisplayIncompleteMessageDialog() {
		return ms_deviceDisplayIncompleteMessageDialog;
	}

	/**
	 * Used for finding interval associated to a key.
	 * Will use a linear search if few intervals, and binary search otherwise.
	 *
	 * @param intervals Array of int[start,end] intervals
	 * @param key Input key.
	 * @return Interval associated to key, or null otherwise.
	 */
	public static int[] findSearchHelpInterval(final int[][] intervals, final int key) {
		// Six or fewer intervals use a linear scan, and more use binary search, which needs the
		// intervals sorted ascending and not overlapping. Both ends of each interval are
		// inclusive.
		if (intervals.length <= 6) return _findSearchHelperIntervalLinear(intervals, key);

		return _findSearchHelperIntervalBinary(intervals, key);
	}
	private static int[] _findSearchHelperIntervalLinear(final int[][] intervals, final int key) {
		int[] interval;
		// Returns the first interval that contains the key, so overlapping intervals resolve to
		// the earliest one.
		for (final int[] list : intervals) {
			interval = list;
			if (key >= interval[0] && key <= interval[1]) {
				return interval;
			}
		}
		return null;
	}
	private static int[] _findSearchHelperIntervalBinary(final int[][] intervals, final int key) {
		int[] interval;
		int low = 0;
		int high = intervals.length -1;
		int mid;

		// For [[0,9],[10,19],[20,29],...] and key 15, the search narrows until [10,19] contains
		// the key. A key in a gap between intervals ends with low > high and returns null. The
		// unsigned shift keeps mid correct even if low+high overflows an int.
		while (low <= high) {
			mid = (low+high)>>>1;
			interval = intervals[mid];
			if (key > interval[1]) {
				low = mid + 1;
			} else if (key < interval[0]) {
				high = mid - 1;
			} else {
				return interval;
			}
		}
		return null;
	}

	/**
	 * @return True if Fed debugging is enabled.
	 */
	public static boolean IAmFedStaff() {
		return ms_IAmFedStaff;
	}
	public static boolean IAmFedDisplayCoords() {
		return ms_IAmFedDisplayCoords;
	}

	// ================
	// Layer definitions:
	// ================
	public static void initLayerDefs() {
		// The shared layer definitions are loaded only when the file exists and is readable.
		if (hasLayerDefs()) {
			XgdLoadUtils.loadXgdLayerDefsFile(new File(getCommonDataLocation("layerdefs.xgd")), true);
		}
	}
	public static boolean hasLayerDefs() {
		final File file = new File(getCommonDataLocation("layerdefs.xgd"));
		return file.exists() && file.canRead();
	}

	/**
	 * A non-negative view level; higher values are more detailed.
	 */
	public static float getViewLevel(final double currentScaleFactor, final double minScaleFactor, final boolean hasRoutingResources) {
		// The view level is the log of the zoom ratio, in base 6.25 with routing resources or base
		// 4 without, and never below 0. Zooming in 6.25 times past the minimum gives 1.0 with
		// resources, while 16 times without resources gives 2.0. Any scale below the minimum gives
		// 0.
		return (float)Math.max(0, Math.log(currentScaleFactor / minScaleFactor) /
		                   Math.log(hasRoutingResources ? 6.25d : 4d));
	}

	public static boolean isQuasiFullView(final FedEditor editor) {
		if (editor == null) return false;

		return editor.isQuasiFullView();
	}

	/**
	 * Returns true if the current view is in abstract view. False otherwise.
	 *
	 * @return True if the current view is in abstract view. False otherwise.
	 */
	public static boolean isAbstractView(final FedEditor editor) {
		if (editor == null) return false;

		// While route storage is initialising, a view-factor threshold stands in for the route
		// API. The view is abstract when sites cannot be drawn and the factor exceeds 800 with
		// routing resources, or 7,500 without. Otherwise the route API decides from the
		// coordinates and the number of visible tiles.
		if (editor.m_coordHolder.m_hasRoutingResources) {
			if (editor.m_routeApi.isInitRouteStorageRunning()) {
				return !editor.m_coordHolder.m_canDrawSites && editor.m_coordHolder.m_viewFactor > 800;
			}
			return editor.m_routeApi.isAbstractViewRouteData(editor.m_coordHolder, editor.m_executive.getNumVisibleTiles());
		}

		// Designs that don't have routing resources.
		if (editor.m_routeApi.isInitRouteStorageRunning()) {
			return !editor.m_coordHolder.m_canDrawSites && editor.m_coordHolder.m_viewFactor > 7500;
		}
		return editor.m_routeApi.isAbstractViewRouteData(editor.m_coordHolder, editor.m_executive.getNumVisibleTiles());
	}

	/**
	 * Returns true if route data should be shown in abstract form for the current view factor and number of nets.
	 */
	public static boolean isAbstractViewRouteData(final FedEditor editor) {
		// Needs routing resources and at least 500 nets. World and full views are always abstract.
		// Otherwise factors above 11,000 are abstract and below 600 detailed, and in between the
		// net count decides. For example, 100,000 nets at factor 1,500 is abstract (over 90,000
		// and over 1,000), while 50,000 nets at 5,000 is not, since that size needs a factor above
		// 7,000.
		if (!editor.m_coordHolder.m_hasRoutingResources) return false;

		if (editor.m_coordHolder.m_numNets < 500L) return false;

		if (!editor.m_isDrawWorld && !editor.m_coordHolder.m_isFullView) {
			if (editor.m_coordHolder.m_viewFactor > 11_000) {
				return true;
			} else if (editor.m_coordHolder.m_viewFactor < 600) {
				return false;
			}

			if (editor.m_coordHolder.m_numNets > 250_000 && editor.m_coordHolder.m_viewFactor > 700) {
				return true;
			} else if (editor.m_coordHolder.m_numNets > 90_000 && editor.m_coordHolder.m_viewFactor > 1_000) {
				return true;
			} else if (editor.m_coordHolder.m_numNets > 40_000 && editor.m_coordHolder.m_viewFactor > 7_000) {
				return true;
			}
			return false;
		}
		return true;
	}

	// This determines when abstract view arrows are shown.
	public static boolean isAbstractViewArrows(final FedEditor editor) {
		// Arrows need routing resources, unrouted or partially routed layer nets, and a view that
		// is neither world nor quasi-full. The view factor must then be below 10,000 for designs
		// with more than 100,000 nets, or below 30,000 otherwise.
		if (!editor.m_coordHolder.m_hasRoutingResources) return false;

		if (editor.m_coordHolder.m_hasUnroutedLayerNets || editor.m_coordHolder.m_hasPartiallyRoutedLayerNets) {
			if (editor.m_isDrawWorld || editor.m_coordHolder.m_isQuasiFullView) return false;

			if (editor.m_coordHolder.m_numNets > 100_000) {
				return editor.m_coordHolder.m_viewFactor < 10_000;
			}
			return editor.m_coordHolder.m_viewFactor < 30_000;
		}
		return false;
	}

	// ================
	// Feature support utilities:
	// ================
	public static boolean hasAbstractViewFullyAndPartiallyUnrouted(final HART.RouteData rd) {
		return hasAbstractViewFullyUnrouted(rd) || hasAbstractViewPartiallyUnrouted(rd);
	}
	public static boolean hasAbstractViewFullyUnrouted(final HART.RouteData rd) {
		return rd.getAbstractUnroutedCount() != 0;
	}
	public static boolean hasAbstractViewPartiallyUnrouted(final HART.RouteData rd) {
		// Partial counts are read from the nested partially routed record, while the fully routed
		// and unrouted counts come from the top level of the route data.
		return rd.getPartiallyRouted().getAbstractUnroutedCount() != 0;
	}

	public static boolean hasAbstractViewFullyRoutedLines(final HART.RouteData rd) {
		return rd.getAbstractRoutedLinesCount() != 0;
	}
	public static boolean hasAbstractViewPartiallyRoutedLines(final HART.RouteData rd) {
		return rd.getPartiallyRouted().getAbstractRoutedLinesCount() != 0;
	}

	public static boolean hasDetailedViewFullyUnrouted(final HART.RouteData rd) {
		return rd.getResourceCount().getUnrouted() != 0;
	}
	public static boolean hasDetailedViewPartiallyUnrouted(final HART.RouteData rd) {
		return rd.getPartiallyRouted().getUnroutedCount() != 0;
	}

	public static boolean hasDetailedViewFullyRouted(final HART.RouteData rd) {
		return rd.getResourceCount().getRouted() != 0;
	}
	public static boolean hasDetailedViewPartiallyRouted(final HART.RouteData rd) {
		// This check reads the partially routed total from the resource count record, whereas the
		// partial unrouted check above reads the nested partially routed record.
		return rd.getResourceCount().getPartiallyRouted() != 0;
	}
	public static boolean hasDetailedViewFullyAndPartiallyUnrouted(final HART.RouteData rd) {
		return hasDetailedViewFullyUnrouted(rd) || hasDetailedViewPartiallyUnrouted(rd);
	}


	/**
	 * @return true if there are abstract fully or partially routed lines (nets). False otherwise.
	 */
	public static boolean hasAbstractViewFullyAndPartiallyRoutedLines(final HART.RouteData rd) {
		return hasAbstractViewFullyRoutedLines(rd) || hasAbstractViewPartiallyRoutedLines(rd);
	}

	/**
	 * @return Returns true if the detailed route data contains fully or partially routed nets. False otherwise.
	 */
	public static boolean hasDetailedViewFullyAndPartiallyRouted(final HART.RouteData rd) {
		return hasDetailedViewFullyRouted(rd) || hasDetailedViewPartiallyRouted(rd);
	}
	/**
	 * @return True if the route data contains feedthru wires.
	 */
	@SuppressWarnings("nls")
	public static boolean hasFeedthruWires(final HART.RouteData rd) {
		return rd.getFeedthruWireCount() != 0;
	}
	public static boolean hasConnboxJumpers(final HART.RouteData rd) {
		return rd.getConnboxJumperCount() != 0;
	}

	public static int getSlopForSites(final FedEditor editor) {
		// The site slop is non-zero only in quasi-full views or at factors above 15,000. It is one
		// pixel in model units, divided by 3 without routing resources: onePixelDouble 30 gives 30
		// with resources and 10 without.
		return (editor.m_coordHolder.m_isQuasiFullView || editor.m_coordHolder.m_viewFactor > 15_000) ? (int)(editor.m_coordHolder.m_onePixelDouble / ((editor.m_coordHolder.m_hasRoutingResources) ? 1d : 3d)) : 0;
	}
	public static int getSlopForTiles(final FedEditor editor) {
		// The tile slop applies in full views above factor 8,000, or in any design with fewer than
		// 10,000 instances. It uses the same pixel-based size and is capped at 10,000.
		final int slop = ((editor.m_coordHolder.m_isFullView && editor.m_coordHolder.m_viewFactor > 8_000) || editor.m_coordHolder.m_numInstances < 10_000) ? (int)(editor.m_coordHolder.m_onePixelDouble / ((editor.m_coordHolder.m_hasRoutingResources) ? 1d : 3d)) : 0;
		return Math.min(10_000, slop);
	}

	public static boolean canAssignRouting(final FedCmds fedCmds, final Pair<AHNet, ArrayList<RouteSolder>> netAndRSs) {
		// The solder list goes through a raw Collection cast to fit the signature of the FED
		// command.
		return fedCmds.canAssignRouting(netAndRSs.getObj1(), (Collection)netAndRSs.getObj2());
	}

	/**
	 * clearSelection and clearHighlight forward to unselectAll and unhighlightAll; a null tab is
	 * ignored, and isInvokeLater is passed on to the tab.
	 */
	public static void clearSelection(final ProjectTab projTab, final boolean isInvokeLater) {
		if (projTab == null) {
			return;
		}
		unselectAll(projTab, isInvokeLater);
	}
	public static void unselectAll(final ProjectTab projTab, final boolean isInvokeLater) {
		if (projTab == null) {
			return;
		}
		projTab.unselectAll(isInvokeLater);
	}
	public static void clearHighlight(final ProjectTab projTab, final boolean isInvokeLater) {
		if (projTab == null) {
			return;
		}
		unhighlightAll(projTab, isInvokeLater);
	}
	public static void unhighlightAll(final ProjectTab projTab, final boolean isInvokeLater) {
		if (projTab == null) {
			return;
		}
		projTab.unhighlightAll(isInvokeLater);
	}

	public static boolean isSelected(final Floorplan floorplan, final Selectable sel) {
		if (sel == null) return false;

		// A route solder is never checked itself; the selection state of its node is checked
		// instead.
		if (sel.getObjectType() == RDISelectableType.ROUTE_SOLDER) {
			return isSelected(floorplan, ((RouteSolder)sel).getNode());
		}
		return floorplan.getSelection().isSelected(sel);
	}
	public static boolean isHighlighted(final Floorplan floorplan, final Selectable sel) {
		if (sel == null) return false;

		if (sel.getObjectType() == RDISelectableType.ROUTE_SOLDER) {
			return isHighlighted(floorplan, ((RouteSolder)sel).getNode());
		}
		return floorplan.getHighlight().isHighlighted(sel);
	}
	public static boolean isSelectedOrHighlighted(final Floorplan floorplan, final Selectable sel) {
		if (sel == null) return false;

		return isSelected(floorplan, sel) || isHighlighted(floorplan, sel);
	}

	/**
	 * This method returns the color associated with the input object.
	 * @return
	 *  The highlighted color of the input object if it's highlighted.
	 *  The default selection color otherwise.
	 *  Null if the input object is null.
	 */
	public static Color getSelectedOrHighlightedColor(final Floorplan floorplan, final Selectable sel) {
		// Route solders take their node's highlight colour. When there is no highlight colour, the
		// device selection colour from preferences is returned.
		if (sel == null) return null;

		Color color;
		if (sel.getObjectType() == RDISelectableType.ROUTE_SOLDER) {
			color = floorplan.getHighlight().getHighlightedColor(((RouteSolder)sel).getNode());
		} else {
			color = floorplan.getHighlight().getHighlightedColor(sel);
		}
		if (color != null) return color;
		return FedUtils.ms_prefs.getGeneralColor(UserPreferences.Type.DEVICE_SELECTION);
	}

	/**
	 * Public static flag written by setBlockRefreshDB and shared by every floorplan tab and view
	 * in the process.
	 */
	public static boolean ms_isRefreshDBBlocked = false;
	/**
	 * Sets whether DB refreshes are blocked and optionally refreshes the DB of the first
	 * device view with routing resources, or else of the first device view.
	 *
	 * @param isBlocked    new blocked state.
	 * @param isRefreshDB  true to refresh the DB.
	 * @param isLongTask   passed on to the refresh.
	 */
	public static void setBlockRefreshDB(final FloorplanTab tab, final boolean isBlocked, final boolean isRefreshDB, final boolean isLongTask) {
		// The flag changes before any refresh. The refresh goes to the first view whose editor has
		// routing resources, and then the method returns; only when no view has them is the first
		// view refreshed instead. At most one view is refreshed per call.
		ms_isRefreshDBBlocked = isBlocked;
		if (isRefreshDB) {
			final ArrayList<DeviceView> deviceViews = tab.getAllDeviceViews();

			for (final DeviceView dv : deviceViews) {
				FedEditor editor = dv.getFedEditor();
				if (editor.m_coordHolder.m_hasRoutingResources) {
					editor.refreshDB(isLongTask);
					return;
				}
			}
			if (!deviceViews.isEmpty()) {
				final DeviceView dv = deviceViews.get(0);
				dv.getEditor().refreshDB(isLongTask);
			}
		}
	}

	public static boolean isShowTiles() {
		return FedLayerUtils.isShowTiles();
	}
	public static boolean isShowBELs() {
		return FedLayerUtils.isShowBELs();
	}
	public static boolean isShow(final UserPreferences.Type type) {
		return ms_prefs.isShow(type);
	}
	public static boolean isShow(final UserPreferences.XgdType xgdType) {
		return ms_prefs.isShow(xgdType);
	}
	public static boolean isDrawFill(final UserPreferences.Type type) {
		return ms_prefs.isDrawFill(type);
	}
	public static boolean isDrawFill(final UserPreferences.XgdType xgdType) {
		return ms_prefs.isDrawFill(xgdType);
	}
	public static boolean isDrawLine(final UserPreferences.Type type) {
		return ms_prefs.isDrawLine(type);
	}
	public static boolean isDrawLine(final UserPreferences.XgdType xgdType){
		return ms_prefs.isDrawLine(xgdType);
	}
	public static Color getFillColor(final UserPreferences.Type type) {
		return ms_prefs.getFillColor(type);
	}
	public static Color getFillColor(final UserPreferences.XgdType xgdType) {
		return ms_prefs.getFillColor(xgdType);
	}
	public static Color getLineColor(final UserPreferences.Type type) {
		return ms_prefs.getLineColor(type);
	}
	public static Color getLineColor(final UserPreferences.XgdType xgdType) {
		return ms_prefs.getLineColor(xgdType);
	}

	public static boolean isBundleNetShow() {
		return isShow(UserPreferences.Type.BUNDLE_NET);
	}

	public static Color getTileFrameColor() {
		return ms_prefs.getLineColor(FedLayerUtils.XGD_TILE_LAYER_TYPE);
	}
	public static Color getBackgroundColor() {
		return FedUtils.ms_prefs.getGeneralColor(UserPreferences.Type.DEVICE_BACKGROUND);
	}
	public static Color getForegroundColor() {
		return ms_prefs.getGeneralColor(UserPreferences.Type.DEVICE_FOREGROUND);
	}
	public static Color getSelectionColor() {
		return ms_prefs.getGeneralColor(UserPreferences.Type.DEVICE_SELECTION);
	}
	public static Color getMarkerColor() {
		return ms_prefs.getGeneralColor(UserPreferences.Type.DEVICE_MARKERS);
	}
	public static AlphaComposite getAbstractViewNetComposite() {
		return ms_abstractViewNetComposite;
	}
	public static AlphaComposite getAbstractViewNetCompositeQuasiFullView() {
		return ms_abstractViewNetCompositeQuasiFullView;
	}
	public static AlphaComposite getAbstractViewWorldNetComposite() {
		return ms_abstractViewWorldNetComposite;
	}
	public static AlphaComposite getAbstractViewPlacedTileComposite() {
		return ms_abstractViewTileComposite;
	}
	public static AlphaComposite getAbstractViewPlacedSiteComposite() {
		return ms_abstractViewSiteComposite;
	}
	public static AlphaComposite getPlacedBelComposite(final CoordHolder holder) {
		// Views zoomed past the holder's detailed composite level use the detailed composites; at
		// or below that level, the abstract ones are used.
		return (holder.m_viewLevel > holder.DETAILED_COMPOSITE_VIEW_LEVEL) ? ms_detailedViewBelComposite : ms_abstractViewBelComposite;
	}
	public static AlphaComposite getSelectionComposite(final CoordHolder holder) {
		return (holder.m_viewLevel > holder.DETAILED_COMPOSITE_VIEW_LEVEL) ? ms_detailedViewSelectionComposite : ms_abstractViewSelectionComposite;
	}
	public static AlphaComposite getDefaultComposite() {
		return ms_defaultComposite;
	}
	public static boolean isRouteApiReady(final Floorplan floorplan, final boolean isCheckForElaborated) {
		// Ready means a floorplan with a route API whose storage is neither initialising nor
		// waiting for an update. With isCheckForElaborated set, an elaborated design also counts
		// as not ready.
		return ((floorplan != null) && (floorplan.getRouteApi() != null) &&
		        (!floorplan.getRouteApi().isInitRouteStorageRunningOrRequiresUpdate()) &&
		        (!isCheckForElaborated || !floorplan.isCurrentDesignElaborated()));
	}
}
