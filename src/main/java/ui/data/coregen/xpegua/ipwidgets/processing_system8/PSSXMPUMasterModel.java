/*
 * Keeps a map of protection masters keyed by name, built from the masters parameter, then tagged
 * with subsystems read from the subsystem parameter and given a classification and display name
 * from an XML data file. Add and remove calls find masters by display name, change their subsystem
 * set, then rebuild the "subsystem:master;master|..." string and send it with the trust-zone
 * string to the model in one batch. cellUpdated rewrites only the trust-zone parameter and then
 * notifies registered listeners. The map starts empty, so refreshMasterList must run before
 * lookups can find any master.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCUserParameter;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.data.PAEnvUtils;

public class PSSXMPUMasterModel implements PSSXMPUCellListener {

	/**
	 * Keyed by the master name taken from the masters parameter; getMasterList hands out this same
	 * map, not a copy.
	 */
	HashMap<String, PSSXMPUMaster> m_masterList;
	HACGCJModel m_model;
	String m_subsystemParam;
	Vector<PSSXMPUCellListener> m_listenrs;
	/**
	 * Subsystem names that updateActiveMasters always writes out, even when no master belongs to
	 * them.
	 */
	Vector<String> m_subsystemTypes;

	public PSSXMPUMasterModel(HACGCJModel model) {
		m_model = model;
		m_masterList = new HashMap<String, PSSXMPUMaster>();
		m_listenrs = new Vector<PSSXMPUCellListener>();
		m_subsystemTypes = new Vector<String>();
		m_subsystemParam = ParamNames.PSU__PROTECTION__SUBSYSTEMS;
	}

	public void setSubsystemIds(Vector<String> ssId) {
		// Stores the caller's vector itself, so later changes the caller makes to it show up in
		// the rebuilt value.
		m_subsystemTypes = ssId;
	}

	/**
	 * Order matters: the map must be filled before subsystem tags and XML data are applied, since
	 * both only touch masters already in it.
	 */
	private void populateMasterMap() {
		m_masterList.clear();
		String m_mList = ParamNames.PSU__PROTECTION__MASTERS;

		HACGCGuiParam _uiparam = (HACGCGuiParam) HACGCJModel.HACGPGuiParam_downcast(m_model
				.getCustomizer().getIpView()
				.getGuiParam(m_mList, false));
		if (_uiparam != null) {
			HACGCUserParameter xmlparam = _uiparam
					.getXmlData(m_mList);
			String value = xmlparam.getCurrentValue();
			String[] s_mastersList = value.split("\\|");
			for (int ss = 0; ss < s_mastersList.length; ss++) {
				PSSXMPUMaster xmpuM = new PSSXMPUMaster(s_mastersList[ss]);
				// A name listed twice replaces its earlier entry.
				m_masterList.put(xmpuM.getName(), xmpuM);
			}
		}
		updateMasterList();
		updateMasterClassification();
	}

	// Subsystem value format: "subsystem:master;master|subsystem:master..."
	private void updateMasterList() {
		HACGCGuiParam _uiparam = (HACGCGuiParam) HACGCJModel.HACGPGuiParam_downcast(m_model
				.getCustomizer().getIpView()
				.getGuiParam(m_subsystemParam, false));
		if (_uiparam != null) {
			HACGCUserParameter xmlparam = _uiparam
					.getXmlData(m_subsystemParam);
			String value = xmlparam.getCurrentValue();

			// Empty or "NONE" means no assignments, so masters keep no subsystem tag.
			if (value == null || value.isEmpty() || value.equals("NONE")) {
				return;
			}
			String[] s_mastersList = value.split("\\|");
			for (int ss = 0; ss < s_mastersList.length; ss++) {
				// Example: "APU:M1;M2|RPU:M3" tags M1 and M2 with APU and M3 with RPU; "RPU:"
				// splits to one element and is skipped.
				String[] s_mss = s_mastersList[ss].split(":");
				if (s_mss.length > 1) {
					String ssName = s_mss[0];
					String[] s_masters = s_mss[1].split(";");
					for (int m = 0; m < s_masters.length; m++) {
						// Names not in the map are ignored.
						PSSXMPUMaster ms = m_masterList.get(s_masters[m]
								.trim());
						if (ms != null) {
							ms.setSubsystemType(ssName);
						}
					}
				}
			}
		}
	}

	public void refreshMasterList() {
		populateMasterMap();
	}

	/**
	 * name is matched against display names, not map keys; the parameters are rewritten even when
	 * no master matches.
	 */
	public void addActiveMaster(String name, String type) {
		PSSXMPUMaster master = getMasterByDisplayName(name);
		if (master != null) {
			master.setSubsystemType(type);
		}
		updateActiveMasters();
	}

	/**
	 * name and type are parallel; type needs an entry for each matched index or Vector.get throws.
	 */
	public void addMultipleActiveMaster(Vector<String> name, Vector<String> type) {
		for (int i = 0; i < name.size(); i++) {
			PSSXMPUMaster master = getMasterByDisplayName(name.get(i));
			if (master != null) {
				master.setSubsystemType(type.get(i));
			}
		}
		updateActiveMasters();
	}

	public void removeActiveMaster(String name, String type) {
		PSSXMPUMaster master = getMasterByDisplayName(name);
		if (master != null) {
			master.clearSubsystemType(type);
		}
		updateActiveMasters();
	}

	public void removeMultipleActiveMaster(Vector<String> name,
			Vector<String> type) {
		for (int i = 0; i < name.size(); i++) {
			PSSXMPUMaster master = getMasterByDisplayName(name.get(i));
			if (master != null) {
				master.clearSubsystemType(type.get(i));
			}
		}
		updateActiveMasters();
	}

	/**
	 * Example: subsystems [APU, RPU] with only M1 tagged APU gives "APU:M1|RPU:", with subsystem
	 * order set by HashMap iteration.
	 */
	private String updateActiveMasters() {
		String colon = ":";
		String pipe = "";
		String coma = "";
		String value = "";
		HashMap<String, String> vals = new HashMap<String, String>();
		for (String ssName : m_subsystemTypes) {
			vals.put(ssName, "");
		}
		for (PSSXMPUMaster master : m_masterList.values()) {
			Vector<String> masSSTypes = master.getType();
			for (String mType : masSSTypes) {
				String ss_m = vals.get(mType);
				// Null means the type was not in m_subsystemTypes; it still gets its own entry.
				if (ss_m == null || ss_m.isEmpty()) {
					ss_m = mType + colon + master.getName();
				} else {
					ss_m = vals.get(mType) + ";" + master.getName();
				}
				vals.put(mType, ss_m);
			}
		}

		for (String sType : vals.keySet()) {
			String ss = vals.get(sType);
			if (!ss.isEmpty()) {
				value += pipe + ss;
				pipe = "|";
			} else {
				// An empty subsystem is written as "name:", which updateMasterList skips when
				// reading it back.
				value += pipe + sType + ":";
				pipe = "|";
			}
		}
		updateMasterSubsystem(value);
		return value;
	}

	void updateMasterSubsystem(String value) {
		HACGCVectorPairStrStr paramValVec = new HACGCVectorPairStrStr();
		HACGCGuiParam _uiparam = (HACGCGuiParam) HACGCJModel.HACGPGuiParam_downcast(m_model
				.getCustomizer().getIpView()
				.getGuiParam(m_subsystemParam, false));
		if (_uiparam != null) {
			HACGCUserParameter xmlparam = _uiparam
					.getXmlData(m_subsystemParam);
			// An empty value only occurs when there are no subsystem names and no tagged masters;
			// "NONE" matches the sentinel updateMasterList checks.
			if (value.isEmpty())
				value = "NONE";
			// The subsystem pair is queued only when it differs from the current value.
			if (xmlparam != null
					&& (value.compareTo(xmlparam
							.getCurrentValue()) != 0)) {
				HACGCPairStrStr paramVal = new HACGCPairStrStr();

				paramVal.setFirst(m_subsystemParam);
				paramVal.setSecond(value);
				paramValVec.push_back(paramVal);
			}
		}

		// The trust-zone pair is queued on every call, changed or not.
		paramValVec.push_back(getMasterTzSettings());
		updateUserParams(paramValVec);
	}

	HashMap<String, PSSXMPUMaster> getMasterList() {
		return m_masterList;
	}

	@Override
	public void cellUpdated() {
		// Only the trust-zone parameter is written here; listeners are then called in registration
		// order.
		HACGCPairStrStr paramVa = getMasterTzSettings();
		updateUserParam(paramVa.getFirst(), paramVa.getSecond());
		for (PSSXMPUCellListener listener : m_listenrs) {
			listener.cellUpdated();
		}
	}

	/**
	 * Builds "M1:tz|M2:tz" from masters whose TZ is not "NA"; with none left the value becomes
	 * "NA". If the GUI parameter is missing, the pair is returned without being set.
	 */
	private HACGCPairStrStr getMasterTzSettings() {
		String tzValue = "";
		boolean first = true;
		for (PSSXMPUMaster master : m_masterList.values()) {
			if (master.getTz().equalsIgnoreCase("NA")) {
				continue;
			}
			if (first) {
				tzValue = master.getName() + ":" + master.getTz();
				first = false;
			} else {
				tzValue += "|" + master.getName() + ":" + master.getTz();
			}
		}
		String m_mTZ = ParamNames.PSU__PROTECTION__MASTERS_TZ;
		HACGCPairStrStr paramVal = new HACGCPairStrStr();

		HACGCGuiParam _uiparam = (HACGCGuiParam) HACGCJModel.HACGPGuiParam_downcast(m_model
				.getCustomizer().getIpView()
				.getGuiParam(m_mTZ, false));
		if (_uiparam != null) {
			_uiparam.getXmlData(m_mTZ);
			if (tzValue.isEmpty())
				tzValue = "NA";
			paramVal.setFirst(m_mTZ);
			paramVal.setSecond(tzValue);
		}
		return paramVal;
	}

	/**
	 * Linear scan returning the first master whose display name matches, or null.
	 */
	private PSSXMPUMaster getMasterByDisplayName(String dName) {
		for (PSSXMPUMaster master : m_masterList.values()) {
			if (master.getDisplayName().equals(dName)) {
				return master;
			}
		}
		return null;
	}

	private void updateUserParams(HACGCVectorPairStrStr list) {
		m_model.setParamValues(list, true);
	}

	private void updateUserParam(String param, String value) {
		HACGCGuiParam _uiparam = (HACGCGuiParam) HACGCJModel.HACGPGuiParam_downcast(m_model
				.getCustomizer().getIpView()
				.getGuiParam(param, false));
		if (_uiparam != null) {
			HACGCUserParameter xmlparam = _uiparam
					.getXmlData(param);
			// Writes only when the value differs from the current one.
			if (value.isEmpty())
				value = "NONE";
			if (xmlparam != null
					&& (value.compareTo(xmlparam
							.getCurrentValue()) != 0)) {
				m_model.setParamValue(param, value);
			}
		}
	}

	@Override
	public void cellChoiceUpdated(HashMap<Integer, PSSXMPUCell> row) {
	}

	public void addListner(PSSXMPUCellListener listener) {
		m_listenrs.add(listener);
	}

	private void updateMasterClassification() {
		parseXmlFile();
	}

	/**
	 * External entities are disabled before parsing; on any parse or read failure the trace is
	 * printed and dom stays null, so no classification is applied.
	 */
	private void parseXmlFile() {
		Document dom = null;
		String fileName = PAEnvUtils.sharedInstance().getRDIDataDir("PS")
				+ "/PS/8series/data/zynqconfig/protection/masterData.xml";
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			dom = db.parse(fileName);
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (SAXException se) {
			se.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		parseDocument(dom);
	}

	private void parseDocument(Document dom) {
		if (dom == null) {
			return;
		}
		// getElementsByTagName searches every descendant, not just direct children.
		NodeList nl = dom.getElementsByTagName("MASTER");
		if (nl != null && nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {
				if (nl.item(i) instanceof Element) {
					Element el = (Element) nl.item(i);
					String masterName = el.getAttribute("name");
					if (m_masterList.get(masterName) == null) {
						continue;
					}
					NodeList mastersEl = el
							.getElementsByTagName("CLASSIFICATION");
					if (mastersEl != null && mastersEl.getLength() > 0) {
						// Only the first CLASSIFICATION element is used.
						Element mEl = (Element) mastersEl.item(0);
						String type = mEl.getTextContent();
						// Only MASTERs named in the XML that are already in the map reach here; a
						// name missing from the masters parameter is skipped above.
						m_masterList.get(masterName).setType(type.trim());
					}
					NodeList displayName = el
							.getElementsByTagName("DISPLAYNAME");
					if (displayName != null && displayName.getLength() > 0) {
						// Only the first DISPLAYNAME element is used; its trimmed text is what the
						// add and remove calls match against.
						Element mEl = (Element) displayName.item(0);
						String dName = mEl.getTextContent();
						m_masterList.get(masterName).setDisplayName(
								dName.trim());
					}
				}
			}
		}
	}

}
