/*
 * Reads a binary stream made of a length-prefixed header followed by tagged records (one tag byte,
 * a length field whose width depends on the tag, then a protobuf payload) and builds an Xgd object
 * tree from it. loadXgd walks the top level and loadXgdNode walks nested content; both decode each
 * record through loadXgdObj. Macro, view and layer constructors receive the same stream, so all
 * readers share one read position and records must be consumed strictly in order. The file entry
 * points open zipped or plain files, falling back to a direct read when the zip cannot be opened,
 * and other helpers copy a zip entry to bytes, text or temporary files.
 */
package ui.data.xgd.utils.load;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.SwingUtilities;

import ui.data.common.protobuf.HProtobufUtils;
import ui.data.xgd.Xgd;
import ui.data.xgd.db.XgdAbstractObj;
import ui.data.xgd.db.calltable.XgdCallTable;
import ui.data.xgd.db.node.layer.XgdLayer;
import ui.data.xgd.db.node.layer.XgdLayerDef;
import ui.data.xgd.db.node.macro.XgdMacro;
import ui.data.xgd.db.node.macro.XgdMacroCall;
import ui.data.xgd.db.node.view.XgdView;
import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.utils.XgdLayerUtils;
import ui.data.xgd.utils.XgdUtils;
import ui.frmwork.HSwingWorker;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.system.memory.HMemoryUtils;
import ui.utils.time.HSwingTimer;

public class XgdLoadUtils {
	
	/* A temporary array to store the number of bytes needed to store an Object */
	private static final byte[] ms_fourBytesSize = new byte[4];
	/**
	 * Reused buffer for the 2-byte little-endian length prefix that only XGD_TEXT records carry.
	 */
	private static final byte[] ms_twoBytesSize = new byte[2];
	
	public XgdLoadUtils() {
	}

	/**
	 * Turns two corner points (x0, y0, x1, y1) into {x, y, width, height}, taking y from the lower
	 * of the two y values and height as their absolute difference. Width is x1 - x0 without abs,
	 * so it is negative when x1 < x0. Example: (10, 50, 30, 20) gives {10, 20, 20, 30}.
	 */
	public static int[] createBoundsRect(final int coordList_0, final int coordList_1,	
								     final int coordList_2, final int coordList_3) 
	{
		int[] boundsRect = new int[4];
		
		boundsRect[0] = coordList_0;
		boundsRect[1] = Math.min(coordList_1, coordList_3);
		boundsRect[2] = coordList_2 - coordList_0;
		boundsRect[3] = Math.abs(coordList_3 - coordList_1);
		
		return boundsRect;
	}

	/**
	 * Returns the index of the first null slot, 0 for a null array, and length - 1 when no slot is
	 * null. An empty non-null array therefore gives -1.
	 */
	public static int getCounter(final Object[] objs) {
		// Index of the first empty slot in the array
		if (objs == null) {
			return 0;
		}
		
		final int length = objs.length;
		
		for (int ii = 0; ii < length; ii++) {
			if (objs[ii] == null) {
				return ii;
			}
		}
		
		// If we got here, the counter == last element
		return objs.length - 1;
	}

	/**
	 * The header is a single length byte (so 1 to 255 bytes) followed by an XgdHeader protobuf; a
	 * first byte of 0x1A, for example, leads to reading 26 payload bytes. A zero length, end of
	 * stream or an IOException all return null.
	 */
	public static HDGD.XgdHeader loadHeader(InputStream xgdIs, final boolean isDebug) {
		HDGD.XgdHeader header = null;
		try {
			int size = xgdIs.read();
			if (size <= 0) {
				return null;
			}
			final byte[] b = new byte[size];
			if (xgdIs.read(b) == -1) {
				return null;
			}
			header = HDGD.XgdHeader.parseFrom(b);
		}
		catch (final IOException e) {
			HSystem.debug(e);
			return null;
		}
		
		if (isDebug) {
			XgdUtils.debug("Xgd Magic Id: " + header.getMagicId().toStringUtf8());
			XgdUtils.debug("; Major Revision: " + header.getMajorRevision());
			XgdUtils.debug("; Minor Revision: " + header.getMinorRevision());
			if (header.hasDate()) {
				XgdUtils.debug("; Date Generated: " + header.getDate().toStringUtf8());
			}
			XgdUtils.debug("");
		}
		
		return header;
	}

	/**
	 * Reads the length byte and payload of an XgdRect straight from the current stream position,
	 * so the caller must already have consumed any tag byte; the first four coordinates are
	 * converted through createBoundsRect.
	 */
	public static int[] loadOuterBounds(InputStream xgdIs) {
		List<Integer> coordList = ((HDGD.XgdRect)(loadXgdObj(xgdIs, HDGD.DELIMITER.TYPE.XGD_RECT))).getCoordList();
		return createBoundsRect(coordList.get(0), coordList.get(1), coordList.get(2), coordList.get(3));
	}
	
	/**
	 * Consumes the header and then every top-level record until end of stream. Records that own
	 * nested content (macro, view, layer) are constructed with the stream so they read their
	 * children before the loop reads the next tag. The stream is always closed here, whether
	 * loading succeeds or not.
	 */
	public static void loadXgd(Xgd xgd, InputStream xgdIs) {
		XgdUtils.now();
		HMemoryUtils.checkMemory(true);

		// Process header info
		HDGD.XgdHeader header = loadHeader(xgdIs, false);
		// Header messages are only scheduled here; they are shown later, once the GUI is idle.
		_processHeaderInfoMsg(header);
		int tag;
		try {
			tag = xgdIs.read();
			while (tag != -1) {
				// An unknown tag number yields a null type; loadXgdObj then returns null and the
				// load fails below before the switch is reached.
				HDGD.DELIMITER.TYPE delimiterType = HDGD.DELIMITER.TYPE.valueOf(tag);
				Object obj = loadXgdObj(xgdIs, delimiterType);
				if (obj == null) {
					// In robot mode the process is asked to exit first; throwException is reached
					// in either mode.
					if (HSystem.isRobotRunningMode()) {
						HSystem.out("Xgd load failed.");
						HSystem.tclExit(-1, true, false, false);
					}
					HSystem.throwException("Xgd load failed.");
				}
				else {
					switch (delimiterType) {
						case XGD_RESOURCE_COUNTER:
							xgd.m_toplevelMacro.processResourceCounter(xgd, (HDGD.XgdResourceCounter) obj);
							break;
						case XGD_MACRO:
							xgd.m_toplevelMacro.addObj(xgd, new XgdMacro(xgd, (HDGD.XgdMacroHeader) obj, xgdIs), delimiterType);
							break;
						case XGD_VIEW:
							xgd.m_toplevelMacro.addObj(xgd, new XgdView(xgd, (HDGD.XgdViewHeader) obj, xgdIs), delimiterType);
							break;
						case XGD_LAYER_DEF:
							// The payload has already been consumed by loadXgdObj, so skipping
							// here keeps the stream aligned.
							if (xgd.m_customLayerDefsList == null) {
								break;
							}
							List<HDGD.XgdLayerAttr> layersList = ((HDGD.XgdLayerDef)obj).getLayerList();
							for (HDGD.XgdLayerAttr layer : layersList) {
								xgd.m_customLayerDefsList.add(new XgdLayerDef(layer));
							}
							break;
						case XGD_LAYER:
							xgd.m_toplevelMacro.addObj(xgd, new XgdLayer(xgd, (HDGD.XgdLayerHeader) obj, xgdIs), delimiterType);
							break;
						case XGD_VIEW_DEF:
							// A later view-def record replaces any earlier one.
							xgd.m_xgdViewDef = (HDGD.XgdViewDef)obj;
							break;
						case XGD_FEEDTHRU_DATA:
							// Feed-through payloads are read and discarded; loadXgdObj returns a
							// non-null placeholder so they do not count as a failure.
							break;
						case XGD_MACROCALL:
							xgd.m_toplevelMacro.addObj(xgd, new XgdMacroCall(xgd, (HDGD.XgdMacroCall) obj), delimiterType);
							break;
						case XGD_CALLTABLE:
							xgd.m_toplevelMacro.addObj(xgd, new XgdCallTable(xgd, (HDGD.XgdCallTable) obj), delimiterType);
							break;
						case XGD_IMPORT:
							HDGD.XgdImport importXGD = (HDGD.XgdImport) obj;
							// The imported file is resolved relative to the directory of the zip
							// file when there is one, otherwise of the plain file, and is loaded
							// recursively into the same Xgd; a null entry name sends it through
							// loadXgdFile.
							File xgdZipFile = xgd.getXgdZipFile();
							File xgdFile = xgdZipFile == null ? xgd.getXgdFile() : xgdZipFile;
							loadXgdZipFile(xgd, new File(xgdFile.getParentFile().getPath() + HFileUtils.LINUX_FILE_SEPARATOR_STR + importXGD.getFileName().toStringUtf8()), null);
							break;
						case XGD_EXTREMA:
							xgd.m_mgr.processExtrema((HDGD.XgdExtrema) obj);
							break;
						default:
							// Draw elements and other leaf records are added to the top-level
							// macro as the raw parsed protobuf.
							xgd.m_toplevelMacro.addObj(xgd, obj, delimiterType);
							break;
					}// end switch
				}// end else
				
				tag = xgdIs.read();
			}// end while
			
			// Runs only when the whole stream was read without an IOException.
			xgd.processViewsDef();
		}
		catch (final IOException e) {
			HSystem.debug(e);
		}
		finally {
			HFileUtils.closeQuietly(xgdIs);
			HMemoryUtils.checkMemory(true);
		}
	}

	/**
	 * Returns false only when the file cannot be opened; read errors inside loadXgd are caught and
	 * logged there, so they still return true.
	 */
	public static boolean loadXgdFile(Xgd xgd, final File xgdFile) {
		InputStream xgdIs = null;
		try {
			xgdIs = new FileInputStream(xgdFile);
			loadXgd(xgd, xgdIs);
		}
		catch (final IOException ee) {
			if (HSystem.isRobotRunningMode()) {
				HSystem.out("Xgd File '" + xgdFile.getName() + "' is missing. Exiting Vivado...");
				HSystem.tclExit(-1, true, false, false);
				return false; // just in case
			}
			else {
				// Outside robot mode the exit code is set, the message is posted to the Swing
				// event thread without waiting, and worker threads are killed before returning.
				HSystem.setExitCompletionCode(-1);
				SwingUtilities.invokeLater(() -> {
				   	String msg = "Xgd File '" + xgdFile.getName() + "' is missing. Exiting Vivado...";
				   	HOptionPane.showMessageDialog(msg, "Xgd", 0);
				});
				HSwingWorker.killAllWorkerThreads();
				return false;
			}
		}
		finally {
			HFileUtils.closeQuietly(xgdIs);
		}
		return true;
	}

	/**
	 * With no valid entry name the file is treated as plain. Otherwise the named entry is used, or
	 * the zip's first entry when it cannot be found; if the file cannot be opened as a zip at all,
	 * it is read directly as a plain stream.
	 */
	public static boolean loadXgdZipFile(Xgd xgd, final File xgdFile, final String zipEntryName) {
		if (!Strings.isValid(zipEntryName)) {
			return loadXgdFile(xgd, xgdFile);
		}
		
		Pair<ZipFile, ZipEntry> zipEntryPair = null;
		ZipFile zipFile = null;
		try {
			InputStream xgdIs;
			try {
				zipFile = new ZipFile(xgdFile);
				zipEntryPair = HFileUtils.getZipEntry(xgdFile, zipEntryName);
				ZipEntry zipEntry;
				// A missing pair or one holding a null member falls back to the first entry in the
				// archive.
				if (zipEntryPair == null || zipEntryPair.hasNull()) {
					zipEntry = zipFile.entries().nextElement();
				}
				else {
					zipEntry = (ZipEntry) zipEntryPair.getSecond();
				}
				xgdIs = new BufferedInputStream(zipFile.getInputStream(zipEntry));
			}
			catch (final IOException e) {
				try {
					xgdIs = new FileInputStream(xgdFile);
				}
				catch (final IOException ee) {
					if (HSystem.isRobotRunningMode()) {
						HSystem.out("Xgd File '" + xgdFile.getName() + "' is missing or corrupt. Exiting Vivado...");
						// In robot mode this path only prints and returns false, without calling
						// tclExit.
						return false;
					}

					HSystem.setExitCompletionCode(-1);
					
					String msg;
					if (Strings.isValid(zipEntryName)) {
						msg = "Xgd File '" + xgdFile.getName() + " [Zip Entry: " + zipEntryName + "]' is missing or corrupt. Exiting Vivado...";
						HSystem.log("ERROR: Xgd File '" + xgdFile.getAbsolutePath() + " [Zip Entry: " + zipEntryName + "]' is missing or corrupt. Exiting Vivado...");
					}
					else {
						msg = "Xgd File '" + xgdFile.getName() + "' is missing or corrupt. Exiting Vivado...";
						HSystem.log("ERROR: Xgd File '" + xgdFile.getAbsolutePath() + "' is missing or corrupt. Exiting Vivado...");
					}

					HOptionPane.showMessageDialog(msg, "Xgd Error", 0);
					
					HSwingWorker.killAllWorkerThreads();
					
					return false;
				}
			}
			// loadXgd closes xgdIs itself; the finally block here closes only the zip handles.
			loadXgd(xgd, xgdIs);
		}
		finally {
			HFileUtils.closeQuietly(zipFile);
			if (zipEntryPair != null) {
				// The pair carries its own ZipFile, opened separately from zipFile, so both are
				// closed.
				HFileUtils.closeQuietly(zipEntryPair.getFirst());
			}
		}
		return true;
	}

	/**
	 * Uses the first entry of the zip, or the whole file when it is not a readable zip, and
	 * returns null when neither can be opened or reading fails.
	 */
	public static XgdLayerDef[] loadXgdLayerDefsFile(final File xgdLayerDefsFile, final boolean isSaveAsGlobalDefs) {
		ZipFile zipFile = null;
		InputStream xgdIs;
		try {
			zipFile = new ZipFile(xgdLayerDefsFile);
			Enumeration enumeration = zipFile.entries();
			final ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
			xgdIs = new BufferedInputStream(zipFile.getInputStream(zipEntry));
		}
		catch (final IOException e) {
			try {
				xgdIs = new FileInputStream(xgdLayerDefsFile);
			}
			catch (final IOException ex) {
				HSystem.debug(ex, true);
				return null;
			}
		}
		try {
			return loadXgdLayerDefsInputStream(xgdIs, isSaveAsGlobalDefs);
		}
		catch (final IOException e) {
			HSystem.debug(e);
			return null;
		}
		finally {
			HFileUtils.closeQuietly(xgdIs);
			HFileUtils.closeQuietly(zipFile);
		}
	}

	/**
	 * Reads and discards every record except XGD_LAYER_DEF; when several layer-def records appear,
	 * the result of the last one is returned, and null if there are none.
	 */
	public static XgdLayerDef[] loadXgdLayerDefsInputStream(InputStream xgdLayerDefsIS, final boolean isSaveAsGlobalDefs) throws IOException {
		XgdLayerDef[] defs = null;
		loadHeader(xgdLayerDefsIS, false);

		int tag = xgdLayerDefsIS.read();
		while (tag != -1) {
			HDGD.DELIMITER.TYPE delimiterType = HDGD.DELIMITER.TYPE.valueOf(tag);
			final Object obj = XgdLoadUtils.loadXgdObj(xgdLayerDefsIS, delimiterType);
			if (obj == null) {
				if (HSystem.isRobotRunningMode()) {
					HSystem.out("Xgd load failed.");
					HSystem.tclExit(-1, true, false, false);
				}
				HSystem.throwException("Xgd load failed.");
			}
			else if (delimiterType == HDGD.DELIMITER.TYPE.XGD_LAYER_DEF) {
				if (isSaveAsGlobalDefs) {
					defs = XgdLayerUtils.processGlobalDefs((HDGD.XgdLayerDef)obj);
				}
				else {
					defs = XgdLayerUtils.processLayerDefs((HDGD.XgdLayerDef)obj);
				}
			}
			
			tag = xgdLayerDefsIS.read();
		}
		return defs;
	}

	/**
	 * Reads child records into parent until the endDelimiter tag is read; that tag has no payload
	 * and is consumed here, so the caller continues from the next record. End of stream or an
	 * IOException also ends the loop, the latter only logged.
	 */
	public static void loadXgdNode(Xgd xgd, InputStream xgdIs, XgdAbstractObj parent, HDGD.DELIMITER.TYPE endDelimiter) {
		Object obj;
		int tag;
		try {
			tag = xgdIs.read();
			while (tag != -1) {
				HDGD.DELIMITER.TYPE delimiterType = HDGD.DELIMITER.TYPE.valueOf(tag);
				if (delimiterType == endDelimiter) {
					return;
				}

				obj = loadXgdObj(xgdIs, delimiterType);
				if (obj == null) {
					if (HSystem.isRobotRunningMode()) {
						HSystem.out("Xgd load failed.");
						HSystem.tclExit(-1, true, false, false);
					}
					HSystem.throwException("Xgd load failed.");
				}
				else {
					switch (delimiterType) {
						case XGD_MACRO:
							// Macros go to the top-level macro rather than to parent.
							xgd.m_toplevelMacro.addObj(xgd, new XgdMacro(xgd, (HDGD.XgdMacroHeader) obj, xgdIs), delimiterType);
							break;
						case XGD_VIEW:
							parent.addObj(xgd, new XgdView(xgd, (HDGD.XgdViewHeader) obj, xgdIs), delimiterType);
							break;
						case XGD_LAYER:
							// The layer is always constructed so its content is consumed from the
							// stream, even when it is then ignored and not attached.
							XgdLayer layer = new XgdLayer(xgd, (HDGD.XgdLayerHeader) obj, xgdIs);
							if (!layer.isIgnore()) {
								parent.addObj(xgd, layer, delimiterType);
							}
							break;
						case XGD_MACROCALL:
							parent.addObj(xgd, new XgdMacroCall(xgd, (HDGD.XgdMacroCall) obj), delimiterType);
							break;
						case XGD_CALLTABLE:
							parent.addObj(xgd, new XgdCallTable(xgd, (HDGD.XgdCallTable) obj), delimiterType);
							break;
						case XGD_ITEM:
							// Items are parsed to advance the stream and then dropped.
							break;
						default:
							parent.addObj(xgd, obj, delimiterType);
							break;
					}// end switch
				}// end else
				
				tag = xgdIs.read();
			}// end while
		}
		catch (final IOException e) {
			HSystem.debug(e);
		}
	}

	/**
	 * Picks the length width from the tag, reads that many payload bytes and parses them into the
	 * matching protobuf message. Returns null on end of stream, an IOException, a null type or a
	 * type without a case.
	 */
	public static Object loadXgdObj(InputStream xgdIs, final HDGD.DELIMITER.TYPE delimiterType) {
		final byte[] b;
		
		try {
			final int size;
			if (delimiterType == HDGD.DELIMITER.TYPE.XGD_PLINE ||
				 delimiterType == HDGD.DELIMITER.TYPE.XGD_LABEL_GROUP ||
				 delimiterType == HDGD.DELIMITER.TYPE.XGD_ORTHOPLINE ||
				 delimiterType == HDGD.DELIMITER.TYPE.XGD_MULTIPLINE ||
				 delimiterType == HDGD.DELIMITER.TYPE.XGD_GENERAL_PATH ||
				 delimiterType == HDGD.DELIMITER.TYPE.XGD_DISTANCE_CODES ||
				 delimiterType == HDGD.DELIMITER.TYPE.XGD_LAYER_DEF ||
				 delimiterType == HDGD.DELIMITER.TYPE.XGD_VIEW_DEF ||
				 delimiterType == HDGD.DELIMITER.TYPE.XGD_FEEDTHRU_DATA ||
				 delimiterType == HDGD.DELIMITER.TYPE.XGD_CALLTABLE)
			{
				// The ten listed types carry a 4-byte little-endian length: bytes {0x10, 0x02,
				// 0x00, 0x00} give 16 + (2 << 8) = 528.
				if (xgdIs.read(ms_fourBytesSize) == -1) {
					return null;
				}
				size = ((ms_fourBytesSize[0] & 0x000000FF)) +
								((ms_fourBytesSize[1] & 0x000000FF) << 8) +
								((ms_fourBytesSize[2] & 0x000000FF) << 16) +
								((ms_fourBytesSize[3] & 0x000000FF) << 24);
			}
			else if (delimiterType == HDGD.DELIMITER.TYPE.XGD_TEXT) {
				// Text uses a 2-byte little-endian length: {0x2C, 0x01} gives 44 + 256 = 300.
				if (xgdIs.read(ms_twoBytesSize) == -1) {
					return null;
				}
				size = ((ms_twoBytesSize[0] & 0x000000FF)) +
								((ms_twoBytesSize[1] & 0x000000FF) << 8);
			}
			else {
				// All other types use one length byte (0 to 255); -1 at end of stream is rejected
				// by _readXgdObjBytes.
				size = xgdIs.read();
			}
			
			b = _readXgdObjBytes(xgdIs, size);
			if (b == null) {
				return null;
			}

			// Checked only after the payload is read, so a null type still consumes its bytes
			// before failing.
			if (delimiterType == null) {
				return null;
			}
			
			switch (delimiterType) {
				// HIERARCHY
				case XGD_RESOURCE_COUNTER:
					return HDGD.XgdResourceCounter.parseFrom(b);
				case XGD_MACRO:
					return HDGD.XgdMacroHeader.parseFrom(b);
				case XGD_VIEW:
					return HDGD.XgdViewHeader.parseFrom(b);

				// MODIFIERS
				case XGD_LAYER_DEF:
					return HDGD.XgdLayerDef.parseFrom(b);
				case XGD_LAYER:
					return HDGD.XgdLayerHeader.parseFrom(b);
				case XGD_VIEW_DEF:
					return HDGD.XgdViewDef.parseFrom(b);
				case XGD_FEEDTHRU_DATA:
					// A boxed zero serves as a non-null marker; callers never cast it.
					return 0;
					
				// INSTANCE
				case XGD_MACROCALL:
					return HDGD.XgdMacroCall.parseFrom(b);
				case XGD_CALLTABLE:
					return HDGD.XgdCallTable.parseFrom(b);
				case XGD_IMPORT:
					return HDGD.XgdImport.parseFrom(b);
				case XGD_EXTREMA:
					return HDGD.XgdExtrema.parseFrom(b);
				// PORTS
				case XGD_ITEM:
					return HDGD.XgdItem.parseFrom(b);
					
				// DRAW ELEMENTS
				case XGD_DOT:
					return HDGD.XgdDot.parseFrom(b);
				case XGD_LINE:
					return HDGD.XgdLine.parseFrom(b);
				case XGD_HLINE:
					return HDGD.XgdHline.parseFrom(b);
				case XGD_VLINE:
					return HDGD.XgdVline.parseFrom(b);
				case XGD_RECT:
					return HDGD.XgdRect.parseFrom(b);
				case XGD_CIRCLE:
					return HDGD.XgdCircle.parseFrom(b);
				case XGD_TRIANGLE:
					return HDGD.XgdTriangle.parseFrom(b);
				case XGD_ARC:
					return HDGD.XgdArc.parseFrom(b);
				case XGD_GENERAL_PATH:
					return HDGD.XgdGeneralPath.parseFrom(b);
				case XGD_GRID:
					return HDGD.XgdGrid.parseFrom(b);
				case XGD_TEXT:
					return HDGD.XgdText.parseFrom(b);
				case XGD_LABEL_GROUP:
					return HDGD.XgdLabelGroup.parseFrom(b);
				case XGD_LABEL:
					return HDGD.XgdLabel.parseFrom(b);
				case XGD_PLINE:
					return HDGD.XgdPline.parseFrom(b);
				case XGD_ORTHOPLINE:
					return HDGD.XgdOrthoPline.parseFrom(b);
				case XGD_MULTIPLINE:
					return HDGD.XgdMultiPline.parseFrom(b);
				default:
					HSystem.out("unknown delimiter: " + delimiterType);
			}
		}
		catch (final IOException e) {
			HSystem.debug(e);
		}
		
		return null; // unknown delimiter or read failure
	}

	/**
	 * Copies one entry, or the first entry when the name is not found, into a byte array sized
	 * from the entry's recorded size. Null arguments or any IOException return null.
	 */
	public static byte[] readXgdFileToByteArray(File xgdFile, final String zipEntryName) {
		if (xgdFile == null || zipEntryName == null) {
			return null;
		}
		
		ZipFile zipFile = null;
		Pair<ZipFile, ZipEntry> zipEntryPair = null;
		try {
			zipFile = new ZipFile(xgdFile);
			zipEntryPair = HFileUtils.getZipEntry(xgdFile, zipEntryName);
			ZipEntry zipEntry;
			if (zipEntryPair == null || zipEntryPair.hasNull()) {
				zipEntry = zipFile.entries().nextElement();
			}
			else {
				zipEntry = (ZipEntry) zipEntryPair.getSecond();
			}
			return HFileUtils.readInputStreamToByteArray(zipFile.getInputStream(zipEntry), (int)zipEntry.getSize());
		}
		catch (IOException e) {
		}
		finally {
			HFileUtils.closeQuietly(zipFile);
			if (zipEntryPair != null) {
				HFileUtils.closeQuietly(zipEntryPair.getFirst());
			}
		}
		
		return null;
	}
	
	/**
	 * Returns an empty string when the entry could not be read; otherwise the bytes are passed
	 * through HProtobufUtils.encodeByteArray.
	 */
	public static String readXgdFileToEncodedString(File xgdFile, final String zipEntryName) {
		String xgdEncodedStr = "";
		byte[] byteArray = readXgdFileToByteArray(xgdFile, zipEntryName);
		if (byteArray != null) {
			xgdEncodedStr = HProtobufUtils.encodeByteArray(byteArray);
		}
		return xgdEncodedStr;
	}

	/**
	 * Same entry lookup as readXgdFileToByteArray, but returns the entry as a string and an empty
	 * string on null arguments or failure.
	 */
	public static String readXgdFileToString(File xgdFile, final String zipEntryName) {
		if (xgdFile == null || zipEntryName == null) {
			return "";
		}

		ZipFile zipFile = null;
		Pair<ZipFile, ZipEntry> zipEntryPair = null;
		InputStream inputStream = null;
		try {
			zipFile = new ZipFile(xgdFile);
			zipEntryPair = HFileUtils.getZipEntry(xgdFile, zipEntryName);
			ZipEntry zipEntry;
			if (zipEntryPair == null || zipEntryPair.hasNull()) {
				zipEntry = zipFile.entries().nextElement();
			}
			else {
				zipEntry = (ZipEntry) zipEntryPair.getSecond();
			}
			inputStream = zipFile.getInputStream(zipEntry);
			return HFileUtils.readInputStreamToString(inputStream, (int)zipEntry.getSize());
		}
		catch (IOException e) {
		}
		finally {
			HFileUtils.closeQuietly(zipFile);
			HFileUtils.closeQuietly(inputStream);
			if (zipEntryPair != null) {
				HFileUtils.closeQuietly(zipEntryPair.getFirst());
			}
		}
		
		return "";
	}

	/**
	 * Extracts one entry into a temporary file named after the entry with a .xlnx suffix and
	 * returns its canonical path. Failure to create or fill it shows an error and returns null; an
	 * empty result is deleted and also returns null.
	 */
	public static String unzipXgdFile(final File xgdFile, final String zipEntryName, final boolean isDeleteOnExit) {
		File destFile = null;
		try {
			destFile = File.createTempFile(zipEntryName + "_", ".xlnx");
			HFileUtils.extractFile(xgdFile, zipEntryName, destFile);			
		}
		catch (final IOException eee) {
			if (destFile != null) {
				destFile.delete();
			}
			
			String msg = "Unable to unzip a file to your temp directory. Please check your disk space. Route details will not be displayed.\n" +
					"\n" +
					"Reason: '" + eee.getMessage() + "'";
			HSystem.showErrorMessage(null, msg, false);
			msg = "Unable to unzip a file (" + HFileUtils.getCanonicalPath(destFile) + ") to your temp directory. Please check your disk space. Route details will not be displayed. " +
					"Reason: '" + eee.getMessage() + "'";
			HSystem.log(msg, true, true);
			HSystem.log(eee);
			return null;
		}

		if (destFile.length() == 0) {
			// Either the tmp directory is full (should not happen)
			// or the xgdFile 'xgdFile' does not have a component called 
			// 'zipEntryName'. Regardless, in this case, we may still proceed, 
			// route details will not be displayed.
			destFile.delete();
			return null;
		}

		if (isDeleteOnExit) {
			destFile.deleteOnExit();
		}

		return HFileUtils.getCanonicalPath(destFile);
	}

	/**
	 * zipEntryNames is read in parallel by index, so it must hold at least as many names as
	 * xgdFiles. Any failure returns null for the whole call, and files extracted earlier in the
	 * loop stay on disk, marked for deletion on exit only when isDeleteOnExit is true.
	 */
	public static List<String> unzipLayeredXgdFiles(final List<File> xgdFiles, final List<String> zipEntryNames, final boolean isDeleteOnExit) {
		final List<String> destFilesList = new ArrayList<>(xgdFiles.size());

		final Map<File, String> destFilesMap = new HashMap<>(xgdFiles.size());

		File xgdFile;
		
		String zipEntryName;
		for (int ii = 0; ii < xgdFiles.size(); ii++) {
			xgdFile = xgdFiles.get(ii);
			zipEntryName = zipEntryNames.get(ii);

			// The cache is keyed by file alone, so a repeated file reuses its first extracted path
			// even when its entry name differs: files [A, A, B] with entries [x, y, z] give [A/x,
			// A/x, B/z].
			if (destFilesMap.containsKey(xgdFile)) {
				// No need to unzip the same file twice, hence the map, 
				// because a xgdFile can be mapped to multiple component + zipped pairs.
				destFilesList.add(destFilesMap.get(xgdFile));
				continue;
			}

			File destFile = null;
			try {
				destFile = File.createTempFile(zipEntryName + "_", ".xlnx");
				HFileUtils.extractFile(xgdFile, zipEntryName, destFile);
			}
			catch (final IOException eee) {
				if (destFile != null) {
					destFile.delete();
				}
				// Either the tmp directory is full (should not happen)
				// or the xgdFile 'xgdFile' does not have a component called 
				// 'zipEntryNames'. Regardless, in this case, we do not proceed.
				// Route details will not be displayed.
				return null;
			}

			if (destFile.length() == 0) {
				// Either the tmp directory is full (should not happen)
				// or the xgdFile 'xgdFile' does not have a component called 
				// 'zipEntryNames'. Regardless, in this case, we do not proceed.
				// Route details will not be displayed.
				destFile.delete();
				return null;
			}

			final String destFilePath = HFileUtils.getCanonicalPath(destFile);
			destFilesList.add(destFilePath);
			destFilesMap.put(xgdFile, destFilePath);

			if (isDeleteOnExit) {
				destFile.deleteOnExit();
			}
		}

		return destFilesList;
	}

	/**
	 * Reads exactly size bytes in chunks of at most 8192, since one read may return fewer bytes
	 * than asked. A negative size or end of stream before size bytes returns null; a size of 0
	 * returns an empty array.
	 */
	private static byte[] _readXgdObjBytes(final InputStream is, final int size) throws IOException {
		if (size < 0) {
			return null;
		}
		final byte[] buffer = new byte[8192];
		final ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(size, buffer.length));
		int remaining = size;
		while (remaining > 0) {
			final int n = is.read(buffer, 0, Math.min(remaining, buffer.length));
			if (n == -1) {
				return null;
			}
			bos.write(buffer, 0, n);
			remaining -= n;
		}
		return bos.toByteArray();
	}

	/**
	 * Does nothing when the header is null or carries no message. Otherwise it starts a repeating
	 * timer that waits until no command runs and the GUI is not busy, then stops itself and shows
	 * exactly one message: info if present, else warning, else error.
	 */
	private static void _processHeaderInfoMsg(final HDGD.XgdHeader header) {
		if (header == null || (!header.hasInfoMsg() && !header.hasWarnMsg() && !header.hasErrorMsg())) {
			return;
		}

		new HSwingTimer(2000, true, true, "Xgd Load Utils Msg Timer") {
			@Override
			public void timerActionPerformed() {
				if (HSystem.isCommandRunning() || HSystem.isGuiBusy()) {
					// try again
					return;
				}
				
				// Stopping before posting the dialog ensures the message is shown only once, even
				// if a later tick would fire while the dialog is open.
				setRepeats(false);
				stop();

				if (header.hasInfoMsg()) {
					SwingUtilities.invokeLater(() -> HSystem.showInfoMessage(header.getInfoMsg().toStringUtf8(), "Device Information"));
				}
				else if (header.hasWarnMsg()) {
					SwingUtilities.invokeLater(() -> HSystem.showWarningMessage(header.getWarnMsg().toStringUtf8(), "Device Warning", HSystem.isRegressionOrRobotMode()));
				}
				else if (header.hasErrorMsg()) {
					SwingUtilities.invokeLater(() -> HSystem.showErrorMessage("Device Error", header.getErrorMsg().toStringUtf8(), HSystem.isRegressionOrRobotMode()));
				}
			}
		};
	}
}
