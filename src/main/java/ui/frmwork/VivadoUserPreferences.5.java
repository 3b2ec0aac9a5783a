package ui.frmwork;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Set;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ui.data.common.ParamMgr;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.Xhub;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.color.HColorUtils;

/**
 * VivadoUserPreferences holds the Vivado-specific user settings and preferences
 * (recent lists, object display properties, metric display bins and
 * Xhub engine data) that are stored between sessions.
 */
public final class VivadoUserPreferences extends UserPreferences {
	
	/** XGD objects display preferences */
	protected HashMap<XgdType, ObjectDisplayProperties> m_xgdObjectsDisplayProperties;	
	protected HashMap<XgdType, ObjectDisplayProperties> m_nocObjectsDisplayProperties;
	
	/** BundleNets display preferences */
	protected HashMap<Integer, BundleNetDisplayProperties> m_bundleNetDisplayProperties;
	
	/** bin properties */
    protected HashMap<String, MetricDisplayProps>  m_metricDisplayMap;
	
	/** bin properties for NOCheatmap */
    protected HashMap<String, MetricDisplayProps>  m_nocHeatDisplayMap;
 
    /** metric property map*/
    protected Map<String, Map<String, Object>> m_metricProperties;
    
	/** Recently imported files list */
	private ArrayList<String> m_recentFiles;
	
	/** Recently editted directories list */
	private ArrayList<String> m_recentDirectories;

	/** Recently used projects list */
	private ArrayList<String> m_recentProjects;

	/** Recently used checkpoints list */
	private ArrayList<String> m_recentCheckpoints;
	
	/** Recently used IP list */
	private ArrayList<String> m_recentIP;
	
	/** Recently used servers list */
	private ArrayList<String> m_recentHardwareServers;
	
	/** Recently used xvc servers list */
	private ArrayList<String> m_recentXVCServers;
	
	/** Recently used targets list */
	private ArrayList<String> m_recentHardwareTargets;

  /**
   * This function initializes the special parameters needed for each tool
   * (like the Recent properties, that are only relevant for Vivado).
   */
  @Override
  protected void initExclusiveParams() {  
    m_xgdObjectsDisplayProperties = new HashMap<XgdType, ObjectDisplayProperties>(150);
    m_nocObjectsDisplayProperties = new HashMap<XgdType, ObjectDisplayProperties>(50);
    m_bundleNetDisplayProperties = new HashMap<Integer, BundleNetDisplayProperties>(50);
    m_metricDisplayMap = new HashMap<String, MetricDisplayProps>();
    m_nocHeatDisplayMap = new HashMap<String, MetricDisplayProps>();
    m_metricProperties = new HashMap<String, Map<String, Object>>();
    // Recent files initialization.
    m_recentFiles = new ArrayList<String>();
    m_recentDirectories = new ArrayList<String>();
    m_recentProjects = new ArrayList<String>();
    m_recentCheckpoints = new ArrayList<String>();
    m_recentIP = new ArrayList<String>();
    m_recentHardwareServers = new ArrayList<String>();
    m_recentXVCServers = new ArrayList<String>();
    m_recentHardwareTargets = new ArrayList<String>();
    
    initMetricBins();
    initNocHeatMapBins();
  }
  
    private void loadMetricProperties(Node node) {
        // The caller dispatches here only for "congestion_data" nodes; any previously loaded
        // metric properties are replaced, not merged.
        assert node.getNodeName().equals("congestion_data");
        m_metricProperties.clear();
        try {
            NodeList specs = findNodes(node, "metric_spec", null, null);

            for (int i = 0; i < specs.getLength(); ++i) {
                Node spec = specs.item(i);
                Map<String, Object> props = new HashMap<String, Object>();
                NodeList properties = findNodes(spec, "property", null, null);
                for (int j = 0; j < properties.getLength(); ++j) {
                    Node property = properties.item(j);
                    NamedNodeMap attrs = property.getAttributes();
                    // Each property element is expected to carry both "name" and "value"
                    // attributes; values that are not valid strings are dropped.
                    String pname = attrs.getNamedItem("name").getNodeValue();
                    String value = attrs.getNamedItem("value").getNodeValue();
                    if (Strings.isValid(value)) {
                        props.put(pname, value);
                    }
                }
                // Specs whose properties were all invalid are not kept, mirroring the store side,
                // which never writes an empty spec.
                if (!props.isEmpty()) {
                    NamedNodeMap attrs = spec.getAttributes();
                    String specName = attrs.getNamedItem("name").getNodeValue();
                    m_metricProperties.put(specName, props);
                }
            }
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }

    }


    private void loadXhubEngineData(Node node) {
        // In lab-tools standalone mode no Xhub data is read, matching storeXhubEngineData, which
        // also writes nothing in that mode.
        if (HSystem.isLabtoolsStandaloneMode()) return;
        assert node.getNodeName().equals("xhub_engine_data");
        try {
            // Only the entry whose "version" attribute equals the running product version is used,
            // so repository paths saved by another version are ignored.
            NodeList version = findNodes(node, "version", "version", HSystem.getEnvUtils().getProductVersion());
            // XHub engine data is stored per product version
            if ((version != null) && (version.getLength()>0)) {
                NodeList specs = findNodes(version.item(0), "repo_paths", null, null);
                if (specs.getLength() > 0) {
                    String repoPaths = specs.item(0).getTextContent();
                    Xhub.setBoardRepoPath(repoPaths);
                }
                specs = findNodes(version.item(0), "ced_repo_paths", null, null);
                if (specs.getLength() > 0) {
                    String repoPaths = specs.item(0).getTextContent();
                    // The parameter is registered before the CED path is set, on the assumption
                    // that setting the path needs it to exist.
                    if (!ParamMgr.sharedInstance().isParamExists("ced.repoPaths")) {
                        ParamMgr.sharedInstance().registerStringParam("ced.repoPaths", "", "");
                    }
                    Xhub.setCedRepoPath(repoPaths);
                }
            }
        } catch (XPathExpressionException e) {
          //ignore invalid xpath 
        }
    }

    /**
     * Stores metric properties in the user preferences file
     * 
     * @param document
     */
    private void storeMetricProperties(Document document) {
        try {
            Element root = document.getDocumentElement();
            NodeList nodes = findNodes(root, "congestion_data", null, null);
            // delete all user-dictated metric properties
            for (int i = nodes.getLength() - 1; i >= 0; --i) {
                root.removeChild(nodes.item(i));
            }
            // add new set of metric properties
            if (!m_metricProperties.isEmpty()) {
                Node allSpecs = getOrCreateNode(root, "congestion_data", null, null);
                for (String specName : m_metricProperties.keySet()) {
                    Map<String, Object> props = m_metricProperties.get(specName);
                    boolean valid = false;
                    if (!props.isEmpty()) {
                        Node spec = getOrCreateNode(allSpecs, "metric_spec", "name", specName);
                        for (String pname : props.keySet()) {
                            Object val = props.get(pname);
                            // Only values that pass Strings.isValid are written; a spec that ends
                            // up with none is removed again below.
                            if (Strings.isValid(val)) {
                                valid = true;
                                Node property = getOrCreateNode(spec, "property", "name", pname);
                                ((Element) property).setAttribute("value", val.toString());
                            }
                        }
                        // make sure not to leave empty specs
                        if (!valid) {
                            allSpecs.removeChild(spec);
                        }
                    }
                }
            }
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }
    }

    private void storeXhubEngineData(Document document) {
        if (HSystem.isLabtoolsStandaloneMode()) return;

        try {
            Element root = document.getDocumentElement();
            NodeList nodes = findNodes(root, "xhub_engine_data", null, null);
            // delete all stored xhub engine data
            for (int i = nodes.getLength() - 1; i >= 0; --i) {
                root.removeChild(nodes.item(i));
            }
            // add new set of xhub engine data
            Node allSpecs = null;
            Node version =  null;
            // Paths are joined with a single space, e.g. two repositories "a" and "b" become "a
            // b".
            List<String> repoPathList = Xhub.getStoreRepoPaths(Xhub.XILINX_BOARD_STORE);
            String repoPaths = Strings.join(repoPathList," "); 
            if (Strings.isValid(repoPaths)) {
                allSpecs = getOrCreateNode(root, "xhub_engine_data", null, null);
                if (allSpecs != null)
                    version = getOrCreateNode(allSpecs, "version", "version", HSystem.getEnvUtils().getProductVersion());
                if (version != null) {
                    Node spec = getOrCreateNode(version, "repo_paths", null, null);
                    spec.setTextContent(repoPaths);
                }
            }
            
            repoPathList = Xhub.getStoreRepoPaths(Xhub.CED_STORE);
            String cedRepoPaths = Strings.join(repoPathList," "); 
            if (Strings.isValid(cedRepoPaths)) {
                // The container and version nodes may already exist from the board paths above;
                // they are only created here when the board paths were empty.
                if (allSpecs==null) {
                    allSpecs = getOrCreateNode(root, "xhub_engine_data", null, null);
                }
                if (version==null) {
                    version = getOrCreateNode(allSpecs, "version", "version", HSystem.getEnvUtils().getProductVersion());
                }
                Node spec = getOrCreateNode(version, "ced_repo_paths", null, null);
                spec.setTextContent(cedRepoPaths);
            }
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }
    }

/**
	 * Function to write the NOC heatmap display map into user preferences file
	 * 
	 * @param javaFile java file to write similar metric bins to code
	 * @param document document to write XML preferences to
	 * @param rootElement root element of document to add preferences to
	 * @throws IOException
	 */
	protected void storeNocHeatmapDisplayPreferences(BufferedWriter javaFile, 
			Document document,
			Element rootElement) throws IOException {
		
		ArrayList<Pair<String, String>> attributes = new ArrayList<Pair<String, String>>();
		
		// Create metric properties element in XML doc
		Element metricDisplay = document.createElement("noc_heatmap_display");
		rootElement.appendChild(metricDisplay);
		
		// Get metric names and sort for consistent output
		Collection<String> metricNames = m_nocHeatDisplayMap.keySet();
		// Sorting keeps the output order stable between saves.
		metricNames = sortStringKeys(metricNames);
		
		// Iterate through each metric
		for(String metricName : metricNames) {
			// Get properties of metric
			MetricDisplayProps props = m_nocHeatDisplayMap.get(metricName);

			// Array list to feed to XML
			ArrayList<Pair<String,String>> prefValues = new ArrayList<Pair<String,String>>();
			// The metric's own values are collected but not attached; its element is written with
			// an empty attribute list.
			props.toArray(prefValues);
			
			// Key + metric name
			String key = "NOC_HEATMAP_" + metricName;
			
			// Add element and attributes to XML file
			attributes.clear();
			Element metricProps = addElement(document, metricDisplay, key, attributes);
			
			// Add bins for this metric
			int binNumber = 1;
			for(MetricBinDisplayProps bin : props.createBinIter()) {
				bin.toArray(prefValues);
				key = "NOC_HEATMAP_BIN_" + binNumber++;
				attributes.clear();
				attributes.addAll(prefValues);
				addElement(document, metricProps, key, attributes);		
			}
			
			// Java Code Generation (Optional input)
			if (javaFile != null) {
				javaFile.write("m_nocHeatDisplayMap.put(\"" + metricName + "\", new MetricDisplayProps(\"" + metricName + "\"));");
				javaFile.newLine();
				
				for (MetricBinDisplayProps bin : props.createBinIter()) {
					bin.toArray(prefValues);
					String java = bin.toJava(metricName);
					javaFile.write(java);
					javaFile.newLine();
				}
			}
		}
	}
	
	@Override
	protected boolean loadOneNode(Node typeNode) {
		// A null node is reported as not handled; any node name outside these cases is left to the
		// caller.
		if (typeNode == null) return false;
	    String typeNodeName = typeNode.getNodeName();
	    switch (typeNodeName) {
	    //Load congestion metric properties
	    case "congestion_data":
	        loadMetricProperties(typeNode);
	        return true;
	        
	    case "xhub_engine_data":
	        loadXhubEngineData(typeNode);
	        return true;
	        
	    case "noc_heatmap_display":
	    	loadNocHeatDisplayMap(typeNode);
	        return true;
	    case "metric_display" :
	    	loadMetricDisplay(typeNode);
	    	return true;
        // Get information for BundleNetDisplayProPeties
	    case "BUNDLE_NET":
			loadBundleNetDisplay(typeNode);
			return true;
	    }
		return false;
	}

  /**
   * Compares the given node with the Vivado-specific general properties
   * and loads the matching recent list.
   *  
   * @return true if the presence of the given property was verified, false otherwise.
   */
  @Override
  protected boolean loadExclusiveGeneralProperties(Node typeNode) {
	// Returns false for null or unknown names so the caller can try its own handling.
	if (typeNode == null) return false;
	String typeNodeName = typeNode.getNodeName();

		
    // Get information for RECENT_FILES
    if (typeNodeName.equals("RECENT_FILES")) {
      loadRecent(typeNode, m_recentFiles);
      return true;
    // Get information for RECENT_DIRECTORIES
    } else if (typeNodeName.equals("RECENT_DIRECTORIES")) {
      loadRecent(typeNode, m_recentDirectories);
      return true;
      
    // Get information for RECENT_PROJECTS
    } else if (typeNodeName.equals("RECENT_PROJECTS")) {
      loadRecent(typeNode, m_recentProjects);
        return true;
      
    // Get information for RECENT_CHECKPOINTS
    } else if (typeNodeName.equals("RECENT_CHECKPOINTS")) {
      loadRecent(typeNode, m_recentCheckpoints);
      return true;
      
      // Get information for RECENT_IP
      } else if (typeNodeName.equals("RECENT_IP")) {
         loadRecent(typeNode, m_recentIP);
         return true;
      }
      // Get information for RECENT_HARDWARE_SERVERS
      else if (typeNodeName.equals("RECENT_HARDWARE_SERVERS")) {
          loadRecent(typeNode, m_recentHardwareServers);
          return true;
      }
      // Get information for RECENT_VXC_SERVERS
      else if (typeNodeName.equals("RECENT_VXC_SERVERS")) {
          loadRecent(typeNode, m_recentXVCServers);
          return true;
      }
      // Get information for RECENT_HARDWARE_TARGETS
      else if (typeNodeName.equals("RECENT_HARDWARE_TARGETS")) {
          loadRecent(typeNode, m_recentHardwareTargets);
          return true;
      }
    return false;
  }

  /**
   * Function to write the exclusive display preferences and data
   * @param javaFile
   * @param document - XML document to write exclusive preferences into
   * @param rootElement - Root element of XML document to write exclusive preferences into
   * @throws IOException
   */
  @Override
  protected void storeExclusiveInfo(BufferedWriter javaFile, Document document, Element rootElement) 
  throws IOException {
    
      // The blank lines written between sections only separate the optional generated Java code;
      // the XML is unaffected.
      storeXgdObjectsDisplayPreferences(javaFile, document, rootElement);

      if (javaFile != null) javaFile.newLine();
      storeNocXgdObjectsDisplayPreferences(javaFile, document, rootElement);

      if (javaFile != null) javaFile.newLine();
      storeBundleNetDisplayPreferences(javaFile, document, rootElement);	    	
	    if (javaFile != null) javaFile.newLine();

	    // The Xhub data and congestion metric properties are written straight under the document
	    // root rather than under the given root element.
	    storeXhubEngineData(document);
	    
	    // Function to store MetricDisplayProp Preferences into user preferences file
	    storeMetricDisplayPreferences(javaFile,document,rootElement);    
	    
	    // Store the congestion metric properties
      storeMetricProperties(document);
      
	  // Function to store NOC heatmap display preferences into user preferences file
	  storeNocHeatmapDisplayPreferences(javaFile,document,rootElement);
  }
  
  /**
   * Function to store Vivado General Preferences into user preferences file
   * @param document document object of user preferences file
   * @param generalPreferences <code> Element </code> of specific preference area of user preferences file
   */
  @Override
  protected void storeExclusiveGeneralPreferences(Document document, Element generalPreferences) {
      // Add each general property
      storeRecent(document, generalPreferences, "RECENT_FILES", m_recentFiles);
      storeRecent(document, generalPreferences, "RECENT_DIRECTORIES", m_recentDirectories);
      storeRecent(document, generalPreferences, "RECENT_PROJECTS", m_recentProjects);
      storeRecent(document, generalPreferences, "RECENT_CHECKPOINTS", m_recentCheckpoints);
      storeRecent(document, generalPreferences, "RECENT_IP", m_recentIP);
      storeRecent(document, generalPreferences, "RECENT_HARDWARE_SERVERS", m_recentHardwareServers);
      storeRecent(document, generalPreferences, "RECENT_HARDWARE_TARGETS", m_recentHardwareTargets);
      // The recent VXC servers are written last; the order only affects the layout of the file,
      // since loading dispatches by element name.
      storeRecent(document, generalPreferences, "RECENT_VXC_SERVERS", m_recentXVCServers);
  }

  /**
   * Retrieves a Prefs Exclusive preference as a list, given a string
   * @param prefName
   * @param defValue
   * @return
   */
  @Override
  protected List<String> getExclusivePreferenceAsList(String prefName, String defValue) {
	  // RECENT_FILES
	  if(prefName.equals("RECENT_FILES")) {
		  return m_recentFiles;
	  }
	  // RECENT_DIRECTORIES
	  else if(prefName.equals("RECENT_DIRECTORIES")) {
		  return m_recentDirectories;
	  }
	  // RECENT_PROJECTS
	  else if(prefName.equals("RECENT_PROJECTS")) {
		  return m_recentProjects;
	  }
	  // RECENT_CHECKPOINTS
	  else if(prefName.equals("RECENT_CHECKPOINTS")) {
		  return m_recentCheckpoints;
	  }
      // RECENT_IP
      else if (prefName.equals("RECENT_IP")) {
          return m_recentIP;
      }
      // RECENT_HARDWARE_SERVERS
      else if (prefName.equals("RECENT_HARDWARE_SERVERS")) {
          return m_recentHardwareServers;
      }
      // RECENT_VXC_SERVERS
      else if (prefName.equals("RECENT_VXC_SERVERS")) {
          return m_recentXVCServers;
      }
      // RECENT_HARDWARE_TARGETS
      else if (prefName.equals("RECENT_HARDWARE_TARGETS")) {
          return m_recentHardwareTargets;
      }
		  		  
	  // Returns null for names that are not Vivado-specific so the caller can fall back to general
	  // preferences; the lists are returned directly, not copied.
	  return null;
  }
  
  /**
   * Sets a Prefs Exclusive preference, given a list of string values
   * @param prefName
   * @param prefValues
   * @return
   */
  @Override
  protected boolean setExclusivePreferenceFromList(String prefName, List<String> prefValues) {
	  
	  // Returns false for unknown names so the caller can handle them.
	  switch(prefName) {
	  
	  case "RECENT_FILES":
		  setRecentFromList(m_recentFiles, prefValues);
		  return true;
	  case "RECENT_DIRECTORIES":
		  setRecentFromList(m_recentDirectories, prefValues);
		  return true;
	  case "RECENT_PROJECTS":
		  setRecentFromList(m_recentProjects, prefValues);
		  return true;
	  case "RECENT_CHECKPOINTS":
		  setRecentFromList(m_recentCheckpoints, prefValues);
		  return true;
      case "RECENT_IP":
          setRecentFromList(m_recentIP, prefValues);
          return true;
      case "RECENT_HARDWARE_SERVERS":
          setRecentFromList(m_recentHardwareServers, prefValues);
          return true;
      case "RECENT_VXC_SERVERS":
          setRecentFromList(m_recentXVCServers, prefValues);
          return true;
      case "RECENT_HARDWARE_TARGETS":
          setRecentFromList(m_recentHardwareTargets, prefValues);
          return true;
      default:
	      return false;	      
	  }
  }
  
  /**
   * Implementation of the method in UserPreferences: loads exclusive properties from file
   * 
   * @param propertiesVersion Properties version
   * @param properties Properties file 
   */
  @Override
	protected void loadFromExclusiveProperties(int propertiesVersion, Properties properties) {
      // Properties files older than version 4 had an incompatible display-property format, so XGD
      // and bundle-net keys from them are dropped, not parsed; the recent lists were moved out of
      // the properties file at version 7, so they are only read from files older than that.
      int deleted = 4;
      int added = 7;

      // Each call reads up to the given count of entries (e.g. 10 recent files, 15 recent
      // directories) into the matching list; files at version 7 or newer skip this block entirely
      // and keep the lists as loaded from XML.
      if (propertiesVersion < added) {
    	  loadRecentPropertyToArray(properties, m_recentFiles, "RECENT_FILES", "NUM_RECENT_FILES",
                  10);
    	  loadRecentPropertyToArray(properties, m_recentDirectories, "RECENT_DIRECTORIES", "NUM_RECENT_DIRECTORIES",
                  15);
    	  loadRecentPropertyToArray(properties, m_recentProjects, "RECENT_PROJECTS", "NUM_RECENT_PROJECTS",
                  10);
    	  loadRecentPropertyToArray(properties, m_recentCheckpoints, "RECENT_CHECKPOINTS", "NUM_RECENT_CHECKPOINTS",
                  10);
          loadRecentPropertyToArray(properties, m_recentIP, "RECENT_IP", "NUM_RECENT_IP",
                  5);
          loadRecentPropertyToArray(properties, m_recentHardwareServers, "RECENT_HARDWARE_SERVERS", "NUM_RECENT_HARDWARE_SERVERS",
                  15);
          loadRecentPropertyToArray(properties, m_recentXVCServers, "RECENT_VXC_SERVERS", "NUM_RECENT_XVC_SERVERS",
                  15);
          loadRecentPropertyToArray(properties, m_recentHardwareTargets, "RECENT_HARDWARE_TARGETS", "NUM_RECENT_HARDWARE_TARGETS",
                  15);
      }
      
      String key;
      String prefValue;
      
  	  // Remove "XGD_" keys that match no known type, or all of them
  	  // when the preferences version is older than the given one.
      Enumeration<String> propNamesE = (Enumeration<String>)properties.propertyNames();
      Set<XgdType> xgdTypes = m_xgdObjectsDisplayProperties.keySet();          
      while (propNamesE.hasMoreElements()) {
              key = propNamesE.nextElement();
              boolean isFound = false;
              
              // Found a key which might represent XGD visibility
              if (key.startsWith("XGD_")) {
                  for (XgdType xgdType : xgdTypes) {
                      if (xgdType.getKey().equals(key)) {
                          isFound = true;
                          break;
                      }
                  }
                  // Found a key with starting substring "XGD_", but no actual index
                  // or the version of prefs is older than a given index value
                  if (!isFound || propertiesVersion < deleted) {
                      properties.remove(key);
                  }
              }
          }
      // Matched keys are consumed (removed) once applied, so the leftover properties after this
      // method hold only keys nobody claimed.
      for (XgdType xgdType : xgdTypes) {
          ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
          key = xgdType.getKey();  
          prefValue = properties.getProperty(key);
          // For old files the value is discarded and the default display properties set in
          // initialization stay in effect.
          if (propertiesVersion < deleted) {
              properties.remove(key);
          } else if (prefValue != null) {
              objDispProp.fromString(prefValue);
              properties.remove(key);
          }
      }
      
      // The same cleanup is repeated for the NOC types; since the first pass already removed any
      // "XGD_" key not known to the XGD map, a key valid only for the NOC map would be gone by
      // this point unless the two maps share keys.
      propNamesE = (Enumeration<String>)properties.propertyNames();
      xgdTypes = m_nocObjectsDisplayProperties.keySet();
      while (propNamesE.hasMoreElements()) {
              key = propNamesE.nextElement();
              boolean isFound = false;
              
              // Found a key which might represent XGD visibility
              if (key.startsWith("XGD_")) {
                  for (XgdType xgdType : xgdTypes) {
                      if (xgdType.getKey().equals(key)) {
                          isFound = true;
                          break;
                      }
                  }
                  // Found a key with starting substring "XGD_", but no actual index
                  // or the version of prefs is older than a given index value
                  if (!isFound || propertiesVersion < deleted) {
                      properties.remove(key);
                  }
              }
          }
      for (XgdType xgdType : xgdTypes) {
          ObjectDisplayProperties objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
          key = xgdType.getKey();  
          prefValue = properties.getProperty(key);
          if (propertiesVersion < deleted) {
              properties.remove(key);
          } else if (prefValue != null) {
              objDispProp.fromString(prefValue);
              properties.remove(key);
          }
      }
      
      // Removing bundle net properties from preferences older than version 4
      Set<Integer> bundleVals = m_bundleNetDisplayProperties.keySet();
      for(Integer bundleId : bundleVals) {
      	BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(bundleId);
      	String delimiter = "-";
      	// Bundle-net keys have the form type plus "-" plus id, e.g. id 3 gives the key for bundle
      	// 3 with a "-3" suffix.
      	key = Type.BUNDLE_NET + delimiter + bundleId;
          prefValue = properties.getProperty(key);
          if (propertiesVersion < deleted) {
              properties.remove(key);
          } else if (prefValue != null) {
        	  bundleNetDispProp.fromString(prefValue);
              properties.remove(key);
          }
      }
      // Final Check : process the remaining metric entries
      Collection keys = new ArrayList(properties.keySet());
      for (Object obj : keys) {
          key = (String) obj;
          if (!key.startsWith("METRIC_")) {
              continue;
          }
          String value = (String) properties.get(key);
          if (value != null) {
              // Strips the "METRIC_" prefix to get the metric name, e.g. "METRIC_congestion" gives
              // "congestion"; replace removes every occurrence, not only the leading one.
              String metricName = key.replace("METRIC_", "");
              MetricDisplayProps metricDisplayProps = m_metricDisplayMap.get(metricName);
              // Known metrics get their bins reset from the stored value and the key is consumed;
              // unknown metrics are created from the value but their key is left in place.
              if (metricDisplayProps != null) {
                  metricDisplayProps.resetBins(value);
                  properties.remove(key);
              } else {
                  try {
                  	MetricDisplayProps props = new MetricDisplayProps(metricName, value);
                  	m_metricDisplayMap.put(metricName, props);
                  } catch (NoSuchElementException exp) {
                  	HSystem.err("Invalid values in .ini file for Metric " + metricName);
                  }
              }
          }
      }
	}
    
    // Creates the default congestion bins for the given metric
    private void createCongestionBinProps(String name) {
        // The metric entry must exist before bins are added, since the bins are attached to the
        // props stored under this name.
        m_metricDisplayMap.put(name, new MetricDisplayProps(name));

        // Seven contiguous bins cover 0 to infinity: below 50 is shown white and not highlighted,
        // each 10-point step from 50 to 100 gets a warmer colour, and 100 upward is red.
        addMetricBinProps(name, Float.parseFloat("0f"), Float.parseFloat("50f"), false, HColorUtils.stringToColor("ffffff"));
        addMetricBinProps(name, Float.parseFloat("50f"), Float.parseFloat("60f"), true, HColorUtils.stringToColor("ffff99"));
        addMetricBinProps(name, Float.parseFloat("60f"), Float.parseFloat("70f"), true, HColorUtils.stringToColor("ffff00"));
        addMetricBinProps(name, Float.parseFloat("70f"), Float.parseFloat("80f"), true, HColorUtils.stringToColor("ffcc00"));
        addMetricBinProps(name, Float.parseFloat("80f"), Float.parseFloat("90f"), true, HColorUtils.stringToColor("ff9900"));
        addMetricBinProps(name, Float.parseFloat("90f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ff6600"));
        // The upper bound "Infinity" parses to positive infinity so every value of 100 or more
        // falls into the last bin.
        addMetricBinProps(name, Float.parseFloat("100f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("ff0000"));
    }

}
