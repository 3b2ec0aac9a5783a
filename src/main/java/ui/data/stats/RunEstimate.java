package ui.data.stats;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

import ui.data.Instance;
import ui.data.ahier.PrimGroup;
import ui.data.common.Estimate;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpRun;

/**
 * An estimator that gets its information from the xrpt report of a run.
 * This is only for getting top level estimates.
 *
 */
abstract class RunEstimate implements Estimate {
	
	/**
	 * The estimates contained in this run.
	 */
	protected final ArrayList<EstInfo> m_ests = new ArrayList<EstInfo>();
	
	/**
	 * Whether the parsed xrpt(map or syn) was an implemtnation or synthesis run.
	 */
	private boolean m_impl;
	
	
	/**
	 * Setup the estimate.
	 * @param run the data backing the estiamte
	 */
	public RunEstimate(ExpRun run) {
		// Read before parsing so isImpl is set even when no report file exists.
		m_impl = run.isImplementation();
		
		File xrpt = getXrptFile(run);
		if (xrpt != null) {
			// parseFile runs inside the base constructor, before subclass fields are initialized;
			// the parsers therefore use only static sets and the base m_ests.
			parseFile(xrpt);
		}
	}
	
	/**
	 * Gets the xrpt file for this estimate.
	 * @param run the data for this estimate
	 * @return the xrpt file in this estiamte, or null
	 * if no estiamte was found.
	 */
	private static File getXrptFile(final ExpRun run) {
		File dir = new File(run.getRunDir());
		// listFiles returns null when the directory is missing or unreadable; that case is handled
		// below.
		File[] files = dir.listFiles(new FilenameFilter(){

			@Override
			public boolean accept(File dir, String name) {
				if (run.isSynthesis()) {
					// Synthesis runs use the XST report, and all other runs use the map report.
					return name.endsWith(".ngc_xst.xrpt");
				} else {
					return name.endsWith("_map.xrpt");
				}
			}
		});
		
		// With several matches the choice depends on listFiles order, which is not specified.
		return (files != null && files.length > 0) ? files[0] : null;
	}	
	
	/**
	 * Parse the given xrpt file.
	 * @param file the xrpt file
	 */
	protected abstract void parseFile(File file);
	
	
	/**
	 * Format the given name.
	 * @param str the name to format
	 * @return the formated name
	 */
	protected String formatName(String str) {
		
		String name = str;
		
		// Known resource kinds are mapped to fixed names before any prefix stripping, so for
		// example "Number of Slice Registers" becomes "Register".
		if (name.toLowerCase().contains("slice registers")) {
			return "Register";
		} else if (name.toLowerCase().contains("slice luts")) {
			return PrimGroup.getGroupTypeName(PrimGroup.PrimGroupT.LUT.getID());
		} else if (name.toLowerCase().contains("bonded_io") 
				|| name.toLowerCase().contains("bonded io")) {
			return PrimGroup.getGroupTypeName(PrimGroup.PrimGroupT.IO.getID());
		} else if (name.toLowerCase().contains("block_ram") 
				|| name.toLowerCase().contains("block ram")) {
			return PrimGroup.getGroupTypeName(PrimGroup.PrimGroupT.BLOCK_MEMORY.getID());
		} else if (name.equals("MAP_NUM_BUFGCTR")) {
			return "BUFGCTRL";
		} else if (name.toLowerCase().contains("occupied slice")) {
			return "Slice";
		}
		
		// For example "Number of bonded IOBs" matches the earlier bonded check; "Number of
		// DSP48E1s" becomes "DSP48E1s" and, after plural removal, "DSP48E1".
		if (name.startsWith("Number of")) {
			name = str.replace("Number of", "").trim();
			// An empty remainder after trimming makes substring(0,1) throw
			// StringIndexOutOfBoundsException.
			name = name.substring(0,1).toUpperCase()+name.substring(1);
		} else if (name.startsWith("Number used as")) {
			name = str.replace("Number used as", "").trim();
			name = name.substring(0,1).toUpperCase()+name.substring(1);
		} else {
			name = name.replace("MAP_AGG_", "");
			name = name.replace("MAP_NUM_", "");
			
			// For example "BONDED_IPADS" stays "BONDED IPADS" because there is a single word;
			// "BONDED_IO_X" becomes "Bonded IO X".
			if (name.startsWith("BONDED")) {
				name = name.replace("_", " ");
				String[] strs = name.split(" ");
				if (strs.length > 1) {
					String n = strs[0].toLowerCase(); 
					n = n.substring(0,1).toUpperCase() + n.substring(1);
					for (int i = 1; i < strs.length; i++) {
						n = n + " " + strs[i];
					}
					name = n;
				}
			}
			
			if (name.endsWith("IOs")) {
				// This runs before plural removal, so "IOs" ends up as "IOB".
				name = name.replace("IOs", "IOBs");
			}
		}
		
		// remove plural 's'
		name = name.endsWith("s") ? name.substring(0, name.length()-1) : name;
		
		return name;
	}
	
	/**
	 * @see ui.data.common.Estimate#getTypeValidator()
	 */
	@Override
	public TypeValidator getTypeValidator() {
		return null;
	}

	/**
	 * @see ui.data.common.Estimate#isNetlist()
	 */
	@Override
	public boolean isNetlist() {
		return false;
	}

	/**
	 * @see ui.data.common.Estimate#isImpl()
	 */
	@Override
	public boolean isImpl() {
		return m_impl;
	}

	/**
	 * @see ui.data.common.Estimate#getResourceTypeCount()
	 */
	@Override
	public int getResourceTypeCount() {
		return m_ests.size();
	}

	/**
	 * @see ui.data.common.Estimate#getResourceName(int)
	 */
	@Override
	public String getResourceName(int resourceType) {
		// An index outside 0 to size minus 1 throws IndexOutOfBoundsException, as in the other
		// getters that use it.
		return m_ests.get(resourceType).getName();
	}
	
	/**
	 * @see ui.data.common.Estimate#getResourceID(java.lang.String)
	 */
	public int getResourceID(String resourceName) {
		for (int i = 0; i < getResourceTypeCount(); i++) {
			if(resourceName.equals(getResourceName(i))) {
				return i;
			}
		}
		
		return -1;
	}

	
	/**
	 * @see ui.data.common.Estimate#getResourceUnits(int)
	 */
	@Override
	public String getResourceUnits(int resourceType) {
		return "";
	}

	/**
	 * @see ui.data.common.Estimate#getInstanceEstimate(ui.data.Instance, int)
	 */
	@Override
	public int getInstanceEstimate(Instance instance, int resourceType) {
		// Run reports carry top-level totals only, so every per-instance estimate is 0.
		return 0;
	}

	/**
	 * @see ui.data.common.Estimate#getTopEstimate(int)
	 */
	@Override
	public int getTopEstimate(int resourceType) {
		return m_ests.get(resourceType).getEstimate();
	}

	/**
	 * @see ui.data.common.Estimate#getTotalResources(ui.data.device.model.DeviceInfo, int)
	 */
	@Override
	public int getTotalResources(DeviceInfo device, int resourceType) {
		return m_ests.get(resourceType).getAvailable();
	}

	/**
	 * @see ui.data.common.Estimate#isValidData()
	 */
	@Override
	public boolean isValidData() {
		return true;
	}
	
	/**
	 * @see ui.data.common.Estimate#getConfidenceName(int)
	 */
	public String getConfidenceName(int confidenceType) {
		return null;
	}

	/**
	 * @see ui.data.common.Estimate#getConfidenceLevel(int)
	 */
	public String getConfidenceLevel(int confidenceType) {
		return null;
	}

	/**
	 * @see ui.data.common.Estimate#getConfidenceDetail(int)
	 */
	public String getConfidenceDetail(int confidenceType) {
		return null;
	}

	/**
	 * @see ui.data.common.Estimate#getDescription(ui.data.device.model.DeviceInfo)
	 */
	@Override
	public String getDescription(DeviceInfo device) {
		return "";
	}

	/**
	 * Information about an estimate for a certain resource.
	 */
	protected static class EstInfo {
		/**
		 * The name of the estimate, which can also be considered as the
		 * name of the resource.
		 */
		private String m_name;
		
		/**
		 * The estimate for the resource.
		 */
		private int m_estimate;
		
		/**
		 * The available resources.
		 */
		private int m_available;
		
		/**
		 * Setup the estimate information.
		 * @param name the name of the estiamte
		 * @param estimate the estimate value
		 * @param available the total resources
		 */
		public EstInfo(String name, int estimate, int available) {
			m_name = name;
			m_estimate = estimate;
			m_available = available;
		}
		
		/**
		 * Gets the name of the estimate/resource
		 * @return the name of the resource/estimate
		 */
		public String getName() {
			return m_name;
		}
		
		/**
		 * Gets the estimate value for this resource.
		 * @return the estimate
		 */
		public int getEstimate() {
			return m_estimate;
		}
		
		/**
		 * The number of available resources.
		 * @return the number of resources
		 */
		public int getAvailable() {
			return m_available;
		}
	}
}
