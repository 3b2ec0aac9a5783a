/*
 * Loads the floorplan and routing-resources Xgds for a device model and shares them between models
 * through two static maps, keyed by Xgd file and reference counted. The constructor chooses single
 * or layered loading. Xgd objects are created and registered at once, while their contents are
 * filled in by one static background worker. getXgd and getXgdFile block on that worker first, so
 * callers see loaded Xgds. cleanup lowers the counts for the main Xgd file and disposes the shared
 * Xgds when the floorplan count reaches zero. Layers come from the device oracle as name, index
 * and file triplets.
 */
package ui.data.device.model.xgd;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.data.device.model.DeviceModel;
import ui.data.device.model.DeviceUtils;
import ui.data.xgd.Xgd;
import ui.data.xgd.utils.XgdUtils;
import ui.frmwork.HSwingWorker;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileUtils;
import ui.utils.system.memory.HProfiler;
import ui.utils.time.HTimeUtils;

////////////////////////////////////////////////////////////
//
// DeviceXgdModel					
//
// Singular-Plural Loading of Device XGD files and handling multiple floorplan layers
//
////////////////////////////////////////////////////////////

public class DeviceXgdModel
{
	/******************************************************************************
	 * Xgds shared by all device models, keyed by Xgd file, each paired with
	 * a reference count.
	 ******************************************************************************/
	private static final HashMap<File, Pair<Integer, Xgd>> ms_xgdFPStackHM = new HashMap<File, Pair<Integer, Xgd>>(1);
	/**
	 * Routing-resources counterpart of the floorplan map, with the same keys. A zip Xgd file
	 * without routing resources gets a floorplan entry but no entry here.
	 */
	private static final HashMap<File, Pair<Integer, Xgd>> ms_xgdRRStackHM = new HashMap<File, Pair<Integer, Xgd>>(1);

	/**
	 * Only one load worker is tracked at a time. A new load waits for the previous one before
	 * replacing this field, and the worker clears it in finished.
	 */
	private static HSwingWorker ms_loadXgdsSwingWorker;
	/**
	 * Built once from this model's device oracle.
	 */
	private List<DeviceXgdLayer> m_layeredXgdsList;

	/**
	 * Main floorplan Xgd of this model. For layered devices this is the first layer's Xgd.
	 */
	private Xgd m_xgdFP;
	/**
	 * Stays null when a zip Xgd file has no routing resources.
	 */
	private Xgd m_xgdRR;
	private DeviceModel m_deviceModel;

	public DeviceXgdModel(DeviceModel deviceMdl)
	{
		m_deviceModel = deviceMdl;

		// The model must be set first, because _init reads the device oracle and the multi-layer
		// flag through it.
		_init();
	}

	//////////////////////////////////
	// Public Static
	//////////////////////////////////
	public static void waitForLoadXgdsSwingWorker()
	{
		// Nothing pending, so there is nothing to wait on.
		if (ms_loadXgdsSwingWorker == null)
		{
			return;
		}

		long ms = HTimeUtils.now();
		XgdUtils.debug("DeviceModel: Load Xgds SwingWorker Join Forever Start");
		// Blocks the calling thread with no timeout until the worker's construct has returned.
		ms_loadXgdsSwingWorker.joinForever();
		HProfiler.log("DeviceModel: Load Xgds SwingWorker Join Forever", ms, 0.5F);
	}

	//////////////////////////////////
	// Public
	//////////////////////////////////
	public void cleanup()
	{
		// The Xgds are released before the model is dropped, because _cleanupAllXgds finds the Xgd
		// file through the model's oracle.
		_cleanupAllXgds();

		m_deviceModel = null;
	}

	public Xgd getXgd(boolean hasRoutingResources)
	{
		waitForLoadXgdsSwingWorker();

		return hasRoutingResources ? m_xgdRR : m_xgdFP;
	}

	public Xgd getXgd(int layerIndx, boolean hasRoutingResources)
	{
		waitForLoadXgdsSwingWorker();

		// -1 selects the main Xgd. Any other value is matched against layer indices, not list
		// positions: index 3 finds the layer whose getIndex is 3, wherever it sits in the list.
		if (layerIndx == -1)
		{
			return getXgd(hasRoutingResources);
		}

		DeviceXgdLayer layer = getLayeredItem(layerIndx);
		if (layer != null)
		{
			return hasRoutingResources ? layer.getRoutingResourcesXgd() : layer.getFloorplanXgd();
		}

		// No layer has that index.
		return null;
	}

	public int getDefaultLayerIndex()
	{
		if (!hasLayeredXgds())
		{
			return -1;
		}

		// The first layer in oracle order is the default.
		return m_layeredXgdsList.get(0).getIndex();
	}

	public String getDefaultLayerName()
	{
		if (!hasLayeredXgds())
		{
			return null;
		}

		return m_layeredXgdsList.get(0).getName();
	}

	public File getCompressedXgdFile()
	{
		if (!hasLayeredXgds())
		{
			// Without layers the compressed file is the oracle's main Xgd file.
			return getXgdFile();
		}

		return m_layeredXgdsList.get(0).getFile();
	}

	public File getXgdFile()
	{
		return getXgdFile(-1);
	}

	public File getXgdFile(int layerIndx)
	{
		waitForLoadXgdsSwingWorker();

		if (layerIndx == -1)
		{
			return m_deviceModel.getDeviceOracle().getXgdFile();
		}

		DeviceXgdLayer layer = getLayeredItem(layerIndx);
		return layer != null ? layer.getFile() : null;
	}

	public File getXgdFile(String layerName)
	{
		waitForLoadXgdsSwingWorker();

		// A null or invalid name falls back to the main Xgd file instead of a layer lookup.
		if (!Strings.isValid(layerName))
		{
			return m_deviceModel.getDeviceOracle().getXgdFile();
		}

		DeviceXgdLayer layer = getLayeredItem(layerName);
		return layer != null ? layer.getFile() : null;
	}

	public List<File> getLayeredXgdFiles()
	{
		List<DeviceXgdLayer> layers = getLayeredXgds();
		List<File> layeredFiles = new ArrayList<File>(layers.size());

		// No layers gives an empty list, not null.
		if (!HCollectionUtils.isValid(layers))
		{
			return layeredFiles;
		}

		for (DeviceXgdLayer layer : layers)
		{
			layeredFiles.add(layer.getFile());
		}

		return layeredFiles;
	}

	public List<Integer> getLayeredXgdIndices()
	{
		List<DeviceXgdLayer> layers = getLayeredXgds();
		List<Integer> layeredIndices = new ArrayList<Integer>(layers.size());

		if (!HCollectionUtils.isValid(layers))
		{
			return layeredIndices;
		}

		for (DeviceXgdLayer layer : layers)
		{
			layeredIndices.add(layer.getIndex());
		}

		return layeredIndices;
	}

	/**
	 * Lazily built, and the layer entries start with any shared Xgds already registered, otherwise
	 * without Xgds until the layered load worker fills them in by name.
	 */
	public List<DeviceXgdLayer> getLayeredXgds()
	{
		List<Triplet<String, Integer, File>> layeredXgdFiles;

		// Built once and then cached, so later changes to the oracle's layer list are not seen.
		if (m_layeredXgdsList != null)
		{
			return m_layeredXgdsList;
		}

		layeredXgdFiles = m_deviceModel.getDeviceOracle().getLayeredXgds();
		m_layeredXgdsList = new ArrayList<DeviceXgdLayer>(4);

		for (Triplet<String, Integer, File> layeredXgd : layeredXgdFiles)
		{
			Pair<Integer, Xgd> fpPair = ms_xgdFPStackHM.get(layeredXgd.getThird());
			Pair<Integer, Xgd> rrPair = ms_xgdRRStackHM.get(layeredXgd.getThird());
			// The triplet is read as layer name, layer index and compressed Xgd file, and the file
			// is also the key into both shared maps.
			DeviceXgdLayer layer = new DeviceXgdLayer(layeredXgd.getFirst(), layeredXgd.getSecond(), layeredXgd.getThird(),
				fpPair != null ? fpPair.getObj2() : null, rrPair != null ? rrPair.getObj2() : null);
			m_layeredXgdsList.add(layer);
		}

		return m_layeredXgdsList;
	}

	public String getLayeredName(int layerIndx)
	{
		DeviceXgdLayer layer = getLayeredItem(layerIndx);
		// Returns an empty string rather than null for an unknown index.
		return layer != null ? layer.getName() : "";
	}

	public DeviceXgdLayer getLayeredItem(int layerIndx)
	{
		for (DeviceXgdLayer indxLayer : getLayeredXgds())
		{
			if (indxLayer.getIndex() == layerIndx)
			{
				return indxLayer;
			}
		}

		return null;
	}

	public DeviceXgdLayer getLayeredItem(String layerName)
	{
		for (DeviceXgdLayer indxLayer : getLayeredXgds())
		{
			// Matching is exact. The first match wins, so duplicate names resolve to the earliest
			// layer.
			if (indxLayer.getName().equals(layerName))
			{
				return indxLayer;
			}
		}

		return null;
	}

	private boolean _isLoadMultipleXgds()
	{
		// Either the global setting or a multi-layer device turns on layered loading.
		return DeviceUtils.isLoadMultipleXgds() || m_deviceModel.isMultiLayerDevice();
	}

	public boolean hasLayeredXgds()
	{
		// Layers are ignored unless layered loading is on, even when the oracle lists layered
		// files.
		if (!_isLoadMultipleXgds())
		{
			return false;
		}

		return HCollectionUtils.isValid(getLayeredXgds());
	}

	private void _cleanupAllXgds()
	{
		Pair<Integer, Xgd> xgdFPPair;
		Pair<Integer, Xgd> xgdRRPair;
		File xgdFile;

		// Waiting first keeps the worker from loading into Xgds that are about to be disposed.
		waitForLoadXgdsSwingWorker();

		// Only the main Xgd file's entries are released here.
		xgdFile = getXgdFile();
		xgdFPPair = ms_xgdFPStackHM.get(xgdFile);
		xgdRRPair = ms_xgdRRStackHM.get(xgdFile);

		// If the main file was never registered, there is nothing to release and the fields are
		// left as they are.
		if (xgdFPPair == null)
		{
			return;
		}

		// Counts stop at zero. Example: two models share a file with count 2. The first cleanup
		// drops it to 1 and keeps the Xgds; the second drops it to 0 and disposes them.
		xgdFPPair.setObj1(Math.max(0, (Integer) xgdFPPair.getObj1() - 1));
		if (xgdRRPair != null)
		{
			xgdRRPair.setObj1(Math.max(0, (Integer) xgdRRPair.getObj1() - 1));
		}

		// Disposal of the routing Xgd follows the floorplan count, not its own.
		if ((Integer) xgdFPPair.getObj1() == 0)
		{
			m_xgdFP.cleanup();
			if (m_xgdRR != null)
			{
				m_xgdRR.cleanup();
			}
			ms_xgdFPStackHM.remove(xgdFile);
			ms_xgdRRStackHM.remove(xgdFile);
		}

		ms_loadXgdsSwingWorker = null;
		m_xgdFP = null;
		m_xgdRR = null;

		XgdUtils.debug("DeviceModel._cleanupAllXgds");
	}

	private void _init()
	{
		if (!_isLoadMultipleXgds())
		{
			// Single-file path, keyed by the oracle's main Xgd file.
			_loadXgd(getXgdFile());
			return;
		}

		_loadLayeredXgds();
	}

	private void _loadXgd(final File xgdFile)
	{
		Pair<Integer, Xgd> xgdFPPair = ms_xgdFPStackHM.get(xgdFile);
		Pair<Integer, Xgd> xgdRRPair = ms_xgdRRStackHM.get(xgdFile);
		final boolean isXgdZipFile = DeviceXgdZipFileUtils.isZipFile(xgdFile);

		// An existing registration is reused, and its count goes up by one per model.
		if (xgdFPPair != null)
		{
			m_xgdFP = (Xgd) xgdFPPair.getObj2();
			xgdFPPair.setObj1((Integer) xgdFPPair.getObj1() + 1);
		}
		if (xgdRRPair != null)
		{
			m_xgdRR = (Xgd) xgdRRPair.getObj2();
			xgdRRPair.setObj1((Integer) xgdRRPair.getObj1() + 1);
		}

		// Another model already registered and started loading this file, so no new worker is
		// started.
		if (m_xgdFP != null)
		{
			return;
		}

		// The Xgd is named after the file name without its extension.
		m_xgdFP = new Xgd(HFileUtils.getNameWithoutExtension(xgdFile));
		xgdFPPair = new Pair(1, m_xgdFP);

		// Registered before its content loads, so models created meanwhile share it and wait on
		// the worker.
		ms_xgdFPStackHM.put(xgdFile, xgdFPPair);
		// A zip file gets a routing Xgd only when it contains routing resources. A non-zip file
		// always gets one.
		if (isXgdZipFile)
		{
			if (DeviceXgdZipFileUtils.hasRoutingResources(xgdFile))
			{
				m_xgdRR = new Xgd(HFileUtils.getNameWithoutExtension(xgdFile));
				xgdRRPair = new Pair(1, m_xgdRR);
				ms_xgdRRStackHM.put(xgdFile, xgdRRPair);
			}
		}
		else
		{
			m_xgdRR = new Xgd(HFileUtils.getNameWithoutExtension(xgdFile));
			xgdRRPair = new Pair(1, m_xgdRR);
			ms_xgdRRStackHM.put(xgdFile, xgdRRPair);
		}

		// The previous worker must finish before the static field is replaced.
		waitForLoadXgdsSwingWorker();
		ms_loadXgdsSwingWorker = new HSwingWorker("DeviceModel Load Xgds SwingWorker")
		{
			@Override
			public Object construct()
			{
				// The device model was discarded before the worker ran.
				if (m_deviceModel.m_isDead)
				{
					return null;
				}

				XgdUtils.debug("DeviceModel: Load Xgds SwingWorker Start");

				// Uncompressed Xgd files from the decompressor
				String fpFilePath = null;
				String rrFilePath = null;
				// Decompressor exceptions leave the paths null, which leads to the zip fallback
				// below.
				try
				{
					fpFilePath = DeviceXgdFileUtils.getFloorplanXgdFile(xgdFile);
					rrFilePath = DeviceXgdFileUtils.getRoutingResourcesXgdFile(xgdFile);
				}
				catch (Exception eee)
				{
					if (HSystem.kreymer() || HSystem.veranika())
					{
						HDebugUtils.debug(eee);
					}
				}
				File fpFile = null;
				File rrFile = null;

				// Each uncompressed file is loaded only if it exists, and is marked for deletion
				// when the JVM exits.
				if (Strings.isValid(fpFilePath) && HFileUtils.isValid(fpFilePath))
				{
					fpFile = new File(fpFilePath);
					m_xgdFP.load(fpFile, m_deviceModel);
					HFileUtils.deleteOnExit(fpFile);
				}
				if (Strings.isValid(rrFilePath) && HFileUtils.isValid(rrFilePath))
				{
					rrFile = new File(rrFilePath);
					m_xgdRR.load(rrFile, m_deviceModel);
					HFileUtils.deleteOnExit(rrFile);
				}

				// Floorplan loaded from the uncompressed file, no fallback needed
				if (fpFile != null)
				{
					return null;
				}

				// When either of two HSystem checks holds, each missing uncompressed file is
				// reported, with error dialogs posted to the event thread.
				if (HSystem.kreymer() || HSystem.veranika())
				{
					String deviceName = m_deviceModel.getDeviceInfo().getDeviceName(true);
					if (!Strings.isValid(fpFilePath))
					{
						SwingUtilities.invokeLater(() -> {
							HSystem.showErrorMessage("Missing Xgd File (" + deviceName + ")", "Missing Floorplan Xgd file for '" + deviceName + "'", true);
						});
					}
					else if (!HFileUtils.existsAndReadable(fpFilePath))
					{
						SwingUtilities.invokeLater(() -> {
							HSystem.showErrorMessage("Missing Xgd File (" + deviceName + ")", "Missing Floorplan Xgd file for '" + deviceName + "'", true);
						});

						HSystem.out("\n***********************************************************************************************");
						HSystem.out("Can't find: " + fpFilePath);
						HSystem.out("***********************************************************************************************\n");
					}
					// The routing file is checked on its own, whatever happened with the
					// floorplan.
					if (!HFileUtils.existsAndReadable(rrFilePath))
					{
						SwingUtilities.invokeLater(() -> {
							HSystem.showErrorMessage("Missing Xgd File (" + deviceName + ")", "Missing Routing Xgd file for '" + deviceName + "'", true);
						});

						HSystem.out("\n***********************************************************************************************");
						HSystem.out("Can't find: " + rrFilePath);
						HSystem.out("***********************************************************************************************\n");
					}
				}

				// Fallback: a zip file's entries are loaded directly. A non-zip file whose
				// decompression failed stays unloaded.
				if (isXgdZipFile)
				{
					m_xgdFP.load(xgdFile, DeviceXgdZipFileUtils.getXgdZipEntryName(xgdFile, false, m_deviceModel), m_deviceModel);
					XgdUtils.debug("DeviceModel: Xgd Floorplan Loaded");

					// Both checks are needed, since m_xgdRR may come from another model's
					// registration.
					if ((m_xgdRR != null) && DeviceXgdZipFileUtils.hasRoutingResources(xgdFile))
					{
						m_xgdRR.load(xgdFile, DeviceXgdZipFileUtils.getXgdZipEntryName(xgdFile, true, m_deviceModel), m_deviceModel);
						XgdUtils.debug("DeviceModel: Xgd Detailed Loaded");
					}
				}

				return null;
			}

			@Override
			public void finished()
			{
				ms_loadXgdsSwingWorker = null;
			}
		};

		// The worker is always started on the event thread. invokeAndWait makes sure it has
		// started before this method returns, and exceptions from that hand-off are ignored, so
		// the worker may then not start.
		if (!SwingUtilities.isEventDispatchThread())
		{
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						ms_loadXgdsSwingWorker.start();
					}
				});
			}
			catch (Exception e)
			{
			}
		}
		else
		{
			ms_loadXgdsSwingWorker.start();
		}
	}

	/**
	 * Registers every layer in the shared maps, then loads all layers in one worker unless each
	 * was already registered.
	 */
	private void _loadLayeredXgds(List<Triplet<String, Integer, File>> layeredXgds)
	{
		Pair<Integer, Xgd> xgdFPPair;
		Pair<Integer, Xgd> xgdRRPair;
		// Stays true only if every layer was already registered. A single new layer makes the
		// worker reload all layers, including shared ones.
		boolean isFound = true;

		for (Triplet<String, Integer, File> layeredXgd : layeredXgds)
		{
			Xgd xgdFP;
			Xgd xgdRR;

			xgdFPPair = ms_xgdFPStackHM.get(layeredXgd.getThird());
			xgdRRPair = ms_xgdRRStackHM.get(layeredXgd.getThird());

			if (xgdFPPair != null)
			{
				xgdFP = (Xgd) xgdFPPair.getObj2();
				xgdRR = (Xgd) xgdRRPair.getObj2();
				xgdFPPair.setObj1((Integer) xgdFPPair.getObj1() + 1);
				xgdRRPair.setObj1((Integer) xgdRRPair.getObj1() + 1);
			}
			else
			{
				xgdFP = new Xgd(layeredXgd.getFirst());
				xgdFPPair = new Pair(1, xgdFP);
				ms_xgdFPStackHM.put(layeredXgd.getThird(), xgdFPPair);

				xgdRR = new Xgd(layeredXgd.getFirst());
				xgdRRPair = new Pair(1, xgdRR);
				ms_xgdRRStackHM.put(layeredXgd.getThird(), xgdRRPair);

				isFound = false;
			}

			// The first layer in the list becomes this model's main Xgd pair.
			if (m_xgdFP == null)
			{
				m_xgdFP = xgdFP;
				m_xgdRR = xgdRR;
			}
		}

		if (isFound)
		{
			return;
		}

		waitForLoadXgdsSwingWorker();
		ms_loadXgdsSwingWorker = new HSwingWorker("DeviceModel Load Layered Xgds SwingWorker")
		{
			@Override
			public Object construct()
			{
				Pair<Integer, Xgd> xgdFPPair;
				Pair<Integer, Xgd> xgdRRPair;

				if (m_deviceModel.m_isDead)
				{
					return null;
				}

				XgdUtils.debug("DeviceModel: Load Layered Xgds SwingWorker Start");

				// Each layer is loaded from its zip entries, floorplan first and then routing
				// resources.
				for (Triplet<String, Integer, File> xgdPair : layeredXgds)
				{
					File file = xgdPair.getThird();
					Xgd xgdFP;
					Xgd xgdRR;

					xgdFPPair = ms_xgdFPStackHM.get(xgdPair.getThird());
					xgdFP = (Xgd) xgdFPPair.getObj2();
					xgdFP.load(file, DeviceXgdZipFileUtils.getXgdZipEntryName(file, false, m_deviceModel), m_deviceModel);
					XgdUtils.debug("DeviceModel: Xgd Floorplan Loaded");

					xgdRRPair = ms_xgdRRStackHM.get(xgdPair.getThird());
					xgdRR = (Xgd) xgdRRPair.getObj2();
					xgdRR.load(file, DeviceXgdZipFileUtils.getXgdZipEntryName(file, true, m_deviceModel), m_deviceModel);
					XgdUtils.debug("DeviceModel: Xgd Detailed Loaded");

					// Loaded Xgds are attached by name to this model's layer entries, which
					// getLayeredXgds may have built with null Xgds.
					DeviceXgdLayer layer = getLayeredItem(xgdPair.getFirst());
					if (layer != null)
					{
						layer.setFloorplanXgd(xgdFP);
						layer.setRoutingResourcesXgd(xgdRR);
					}
				}

				return null;
			}

			@Override
			public void finished()
			{
				ms_loadXgdsSwingWorker = null;
			}
		};

		if (!SwingUtilities.isEventDispatchThread())
		{
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						ms_loadXgdsSwingWorker.start();
					}
				});
			}
			catch (Exception e)
			{
			}
		}
		else
		{
			ms_loadXgdsSwingWorker.start();
		}
	}

	private void _loadLayeredXgds()
	{
		// This builds the layer list. With no layers nothing is loaded, and m_xgdFP stays null.
		if (!HCollectionUtils.isValid(getLayeredXgds()))
		{
			return;
		}

		List<Triplet<String, Integer, File>> layeredXgds = m_deviceModel.getDeviceOracle().getLayeredXgds();
		if (HCollectionUtils.isValid(layeredXgds))
		{
			_loadLayeredXgds(layeredXgds);
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	// Inner Class: Layer
	///////////////////////////////////////////////////////////////////////////////////////////////////
	public static class DeviceXgdLayer
	{
		public String m_layerName;
		public int m_layerIndex;

		public File m_xgdFile;
		public Xgd m_fpXgd;
		public Xgd m_rrXgd;

		public DeviceXgdLayer(String layerName, int layerIndex, File xgdFile, Xgd fpXgd, Xgd rrXgd)
		{
			m_layerName = layerName;
			m_layerIndex = layerIndex;
			m_xgdFile = xgdFile;
			m_fpXgd = fpXgd;
			m_rrXgd = rrXgd;
		}

		public String getName()
		{
			return m_layerName;
		}

		public void setName(String layerName)
		{
			m_layerName = layerName;
		}

		public int getIndex()
		{
			return m_layerIndex;
		}

		public void setIndex(int layerIndex)
		{
			m_layerIndex = layerIndex;
		}

		public File getFile()
		{
			return m_xgdFile;
		}

		public void setXgdFile(File xgdFile)
		{
			m_xgdFile = xgdFile;
		}

		public Xgd getFloorplanXgd()
		{
			return m_fpXgd;
		}

		public void setFloorplanXgd(Xgd fpXgd)
		{
			m_fpXgd = fpXgd;
		}

		public Xgd getRoutingResourcesXgd()
		{
			return m_rrXgd;
		}

		public void setRoutingResourcesXgd(Xgd rrXgd)
		{
			m_rrXgd = rrXgd;
		}
	}
}
