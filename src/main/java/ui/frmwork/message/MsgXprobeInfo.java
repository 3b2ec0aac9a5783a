/*
 * Gathers a message's metadata (source files, line numbers, object references, detailed text,
 * resolution and ID) into a map from key string to a list of (value, context) pairs, and turns it
 * into a flat divider-separated string and back. The constructors fill the map in three ways: from
 * a parsed MetaData list, from a string produced by buildOneInfo, or from a single file. Query
 * methods mostly read the first pair stored under a key. The group type is kept apart from the map
 * and is set by the constructors only.
 */
package ui.frmwork.message;

import static ui.frmwork.message.MsgParser.parseMetaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import ui.data.common.ParamMgr;
import ui.frmwork.message.MsgParser.MetaData;
import ui.frmwork.message.MsgParser.MetaType;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;

public class MsgXprobeInfo  {
	/**
	 * Separates the four fields of every encoded entry; String.split treats it as a regex, which
	 * matches it literally because it holds no special characters.
	 */
	private static final String MSG_INFO_DIVIDER = ";-;";

	/**
	 * Keyed by MetaType strings; each list keeps insertion order, and the first pair counts as the
	 * primary value for the getters.
	 */
	private HashMap<String, ArrayList<Pair<String, String>>> m_info;
	private MsgGroupType m_groupType;

	/**
	 * An empty metaDatList leaves the map empty and the group type UNKNOWN, so canXprobe returns
	 * false; msgDetails is dereferenced only when the list is non-empty.
	 */
	public MsgXprobeInfo(ArrayList<MetaData> metaDatList, String id, Pair<String,String> msgDetails) {
		m_info = new HashMap<String, ArrayList<Pair<String, String>>>();
		m_groupType = MsgGroupType.UNKNOWN;

		if (metaDatList.size() > 0) {
			m_groupType = getGroupType(metaDatList);

			// Files and lines are paired by index: with two files and one line, only the first
			// file gets a line entry, and lines beyond the file count are dropped.
			ArrayList<File> fileList = getSrcFile(metaDatList);	
			ArrayList<String> lineList = getLine(metaDatList);
			
			for (int i = 0; i < fileList.size(); ++i) {
				File file = fileList.get(i);
				putInfo(getFileKey(), HFileUtils.getAbsolutePath(file), "");
				
				if (lineList.size() > i) {
					// A non-numeric line is stored as "-1", because getLine(String) returns -1
					// when parsing fails.
					int lineno = getLine(lineList.get(i));
					putInfo(getLineKey(), Integer.toString(lineno), "");
				}
			}
			
			// Each object type with matches replaces any list already under its key, rather than
			// appending to it.
			for(MetaType metaType : MetaType.getObjectKeys()) {
				ArrayList<Pair<String, String>> values = getMetaDataString(metaDatList, metaType);
				if (values.size() > 0) { 
					putInfo(metaType.getString(), values);
				}
			}
			
			// The detailed message, resolution and ID are stored only when the ID is valid.
			boolean validID = Strings.isValid(id); 
			String detailedMsg = msgDetails.getFirst(); 	
			String resolution = msgDetails.getSecond(); 

			if (validID && Strings.isValid(detailedMsg)) { 
				putInfo(getDetailedMsgKey(), detailedMsg.trim(), "");
			}
			
			 if (validID && Strings.isValid(resolution)) { 
				// The resolution is reparsed as metadata, and the data of each parsed item is
				// joined with single spaces.
				ArrayList<MetaData> meta = new ArrayList<MetaData>();
				parseMetaInfo(resolution.trim(), meta, MsgGroupType.UNKNOWN);
				String resStr = "";
				for(MetaData d : meta) {
					resStr += d.getData() + " ";
				}
				putInfo(getResolutionKey(), resStr.trim(), "");
			}

			if (validID) {
				putInfo(getIDKey(), id, "");
			}
		}
	}
	
	public MsgXprobeInfo(String info) {
		m_info = new HashMap<String, ArrayList<Pair<String, String>>>();
		m_groupType = MsgGroupType.UNKNOWN;
		
		if (Strings.isValid(info)) {
			// Entries are key, value, context and group type, each followed by MSG_INFO_DIVIDER
			String[] split = info.split(MSG_INFO_DIVIDER);
			String key = null;
			String value = null;
			String context = null;

			for(String s : split) {
				if (key == null) {
					key = s;
				}
				else if (value == null) {
					value = s;
				}
				else if (context == null) {
					context = s;
				}
				else {
					// The group type is overwritten at each complete entry, so the last complete
					// entry decides it.
					m_groupType = getGroupType(s);
					putInfo(key, value, context);
					key = null;
					value = null;
					context = null;
				}
			}
			
			// A trailing entry with no group-type field is still stored; for example "a;-;b"
			// stores key "a" with value "b" and a null context.
			if (key != null || value != null) {
				putInfo(key, value, context);
			}
		}
	}
	
	public MsgXprobeInfo(File file) {
		m_info = new HashMap<String, ArrayList<Pair<String, String>>>();
		m_groupType = MsgGroupType.UNKNOWN;
		
		if (file != null) {
			putInfo(getFileKey(), HFileUtils.getAbsolutePath(file), "");
		}
	}
	
	/**
	 * Appends to an existing list for the key, so repeated file or line entries accumulate in
	 * order.
	 */
	private void putInfo(String key, String value, String context) {
		if (MsgXprobeInfo.this.m_info.containsKey(key)) {
			ArrayList<Pair<String, String>> list = MsgXprobeInfo.this.m_info.get(key);
			list.add(new Pair<String, String>(value, context));
		}
		else {
			ArrayList<Pair<String, String>> values = new ArrayList<Pair<String, String>>();
			values.add(new Pair<String, String>(value, context));
			MsgXprobeInfo.this.m_info.put(key, values);
		}
	}
	
	/**
	 * Replaces the whole list for the key.
	 */
	private void putInfo(String key, ArrayList<Pair<String, String>> values) {
		m_info.put(key, values);
	}
	
	private ArrayList<MetaData> getMetaData(ArrayList<MetaData> metaDataList, MetaType type) {
		ArrayList<MetaData> dataList = new ArrayList<MetaData>();
		
		for(MetaData d : metaDataList) {
			if (d.getType() == type) {
				dataList.add(d);
			}
		}
		
		return dataList;
	}

	private ArrayList<Pair<String, String>> getMetaDataString(ArrayList<MetaData> metaDataList, MetaType type) {
		ArrayList<Pair<String, String>> dataList = new ArrayList<Pair<String, String>>();
		
		for(MetaData d : metaDataList) {
			if (d.getType() == type) {
				// The parsed value takes precedence; the raw data is used only when the value is
				// not valid.
				String v = (Strings.isValid(d.getValue()) ? d.getValue() : d.getData());
				String c = d.getContext();
				dataList.add(new Pair<String, String>(v, c));
			}
		}
		
		return dataList;
	}
	
	private ArrayList<File> getSrcFile(ArrayList<MetaData> metaDataList) {
		ArrayList<File> files = new ArrayList<File>();
		
		ArrayList<MetaData> md = getMetaData(metaDataList, MetaType.HD_FILE);
		for(MetaData d : md) {
			String fileName = d.getData();
			if (Strings.isValid(fileName)) {
				files.add(new File(fileName));
			}
		}
		
		return files;
	}

	private ArrayList<String> getLine(ArrayList<MetaData> metaDataList) {
		ArrayList<String> lines = new ArrayList<String>();
		
		ArrayList<MetaData> md = getMetaData(metaDataList, MetaType.HD_LINE);
		for(MetaData d : md) {
			lines.add(d.getData());
		}
		
		return lines;
	}

	/**
	 * Returns the group type of the first item only; the loop never reaches a second element.
	 */
	private MsgGroupType getGroupType(ArrayList<MetaData> metaDataList) {
		for(MetaData d : metaDataList) {
			 return d.getGroupType();
		}
		
		return MsgGroupType.UNKNOWN;
	}

	/**
	 * A non-numeric ID gives UNKNOWN; otherwise the result is whatever MsgGroupType.getType
	 * returns for that number.
	 */
	private MsgGroupType getGroupType(String groupTypeID) {
		try {
			Integer id = Integer.valueOf(groupTypeID);
			return MsgGroupType.getType(id);
		} catch (NumberFormatException e) {
		}
		
		return MsgGroupType.UNKNOWN;
	}

	private String getLineKey() {
		return MetaType.HD_LINE.getString();
	}
	
	private String getFileKey() {
		return MetaType.HD_FILE.getString();
	}

	private static String getMsgLimitKey() {
		return MetaType.getMsgLimitKey();
	}
	
	private static String getShowAllMsgKey() {
		return MetaType.getShowAllMsgKey();
	}

	private String getDetailedMsgKey() {
		return MetaType.getDetailedMsgKey();
	}
	
	private String getResolutionKey() {
		return MetaType.getResolutionKey();
	}
	
	private String getIDKey() {
		return MetaType.getIDKey();
	}
	
	public boolean hasFile() { 
		return m_info.containsKey(getFileKey());
	}
	
	public boolean hasMultipleFiles() { 
		return hasFile() && m_info.get(getFileKey()).size() > 1;
	}
		
	public boolean hasLine() {
		return m_info.containsKey(getLineKey()); 
	}
	
	/**
	 * Returns false whenever the xprobe parameter is disabled, even if object entries are stored.
	 */
	public boolean hasObject() {
		if (ParamMgr.isEnableMsgXProbe()) {
			for(MetaType metaType : MetaType.getObjectKeys()) {
				if (m_info.containsKey(metaType.getString())) {
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean hasMsgLimit() {
		return m_info.containsKey(getMsgLimitKey());
	}
	
	public boolean hasShowAll() {
		return m_info.containsKey(getShowAllMsgKey());
	}
	
	public boolean hasDetailedMsg() { 
		return m_info.containsKey(getDetailedMsgKey());
	}
	
	public boolean hasResolution() {
		return m_info.containsKey(getResolutionKey());
	}

	public boolean hasIDInfo() {
		return m_info.containsKey(getIDKey());
	}

	public String getID() {
		return hasIDInfo() ? m_info.get(getIDKey()).get(0).getFirst() : "";
	}

	/**
	 * Strips every square bracket, so "[E12]" becomes "E12".
	 */
	public String getNiceID() {
		if(hasIDInfo()) {
			String id = m_info.get(getIDKey()).get(0).getFirst();
			id = id.replace("[", "");
			id = id.replace("]", "");
			return id;
		}
		return "";
	}
	
	public ArrayList<File> getFiles() { 
		ArrayList<File> files = new ArrayList<File>();
		
		if (hasFile()) {
			ArrayList<Pair<String, String>> strings = m_info.get(getFileKey());
			for(Pair<String, String> pair : strings) {
				files.add(new File(pair.getFirst()));
			}
		}
		return files;
	}
	
	public File getPrimaryFile() {
		ArrayList<File> files = getFiles();
		// Returns null when no file is stored.
		return files.size() > 0 ? files.get(0) : null;
	}
	
	public ArrayList<Integer> getLines() {
		ArrayList<Integer> lines = new ArrayList<Integer>();
		
		if (hasLine()) {
			ArrayList<Pair<String, String>> strings = m_info.get(getLineKey());
			for(Pair<String, String> s : strings) {
				lines.add(getLine(s.getFirst()));
			}
		}
		return lines;
	}

	public int getPrimaryLine() {
		ArrayList<Integer> lines = getLines();
		// -1 means either that no line is stored or that the first stored line could not be
		// parsed.
		return lines.size() > 0 ? lines.get(0) : -1;
	}
	
	/**
	 * Returns -1 for an invalid string or a non-integer string.
	 */
	private int getLine(String line) {
		int lineno = -1;

		if (Strings.isValid(line)) {
			try {
				lineno = Integer.parseInt(line);
			}
			catch (NumberFormatException e) {
				
			}
		}
		
		return lineno;
	}
	
	/**
	 * Keys come back in HashMap iteration order, not in the order they were added.
	 */
	public ArrayList<String> getObjectTypes() {
		ArrayList<String> keys = new ArrayList<String>();
		
		for(String key : m_info.keySet()) {
			if (MetaType.getObjectKeys().contains(MetaType.getType(key))) {
				keys.add(key);
			}
		}
		
		return keys;
	}

	/**
	 * Returns the stored list itself, or null when the key is absent, so changes to the result
	 * alter this object.
	 */
	public ArrayList<Pair<String, String>> getObjectList(String key) { 
		return m_info.get(key);
	}

	public String getDetailedMsg() {
		return hasDetailedMsg() ? m_info.get(getDetailedMsgKey()).get(0).getFirst() : "";
	}
	
	public String getResolution() {
		return hasResolution() ? m_info.get(getResolutionKey()).get(0).getFirst() : "";
	}

	/**
	 * True as soon as any key is stored, including a file added by the File constructor.
	 */
	public boolean canXprobe() {
		return m_info.size() > 0;
	}

	public String getAllInfoString() {
		return buildInfo();
	}
	
	/**
	 * Concatenates the encoded ID, detailed-message and resolution entries in that order, skipping
	 * any that are absent.
	 */
	public String getMsgDetails() {
		String id = hasIDInfo() ? buildOneInfo(getIDKey()) : "";
		String dmsg = hasDetailedMsg() ? buildOneInfo(getDetailedMsgKey()) : "";
		String rmsg  = hasResolution() ? buildOneInfo(getResolutionKey()) : "";

		return id + dmsg + rmsg;
	}
	
	/**
	 * Encodes the raw stored strings for the first file and first line; an absent key adds nothing
	 * to the result.
	 */
	public String getPrimaryFileString() { 
		String file = "";
		String line = "";
		
		if (hasFile()) {
			ArrayList<Pair<String, String>> strings = m_info.get(getFileKey());
			file = strings.get(0).getFirst();
		}
		
		if (hasLine()) {
			ArrayList<Pair<String, String>> strings = m_info.get(getLineKey());
			line = strings.get(0).getFirst();
		}
		
		return getFileString(file, line);
	}

	public String getFileString(String file, String line) { 		
		StringBuilder sb = new StringBuilder();
		
		if (Strings.isValid(file)) {
			sb.append(buildOneInfo(getFileKey(), file));
		}
		
		if (Strings.isValid(line)) {
			sb.append(buildOneInfo(getLineKey(), line));
		}
		
		return sb.toString();
	}

	/**
	 * Yields an empty string when the value is invalid or the key is not one of the object types.
	 */
	public String getObjectString(MetaType key, String value, String context, MsgGroupType groupType) { 
		StringBuilder sb = new StringBuilder();

		if(Strings.isValid(value)) {
			if (MetaType.getObjectKeys().contains(key)) {
				sb.append(buildOneInfo(key.getString(), value, context, groupType));
			}
		}
		
		return sb.toString(); 
	}

	public static String getMsgLimitString() {
		return buildOneInfo(getMsgLimitKey(), "", "", MsgGroupType.UNKNOWN);
	}

	public static String getShowAllMsgString() {
		return buildOneInfo(getShowAllMsgKey(), "", "", MsgGroupType.UNKNOWN);
	}
	
	public MsgGroupType getGroupType() {
		return m_groupType;
	}
	
	/**
	 * Emits one entry per key in HashMap order, using only the first pair and always UNKNOWN as
	 * the group type, so extra pairs and the real group type are not kept in the output.
	 */
	public String buildInfo() {
		StringBuilder sb = new StringBuilder();	

		for(String s : m_info.keySet()) {
			sb.append(buildOneInfo(s));
		}
		
		return sb.toString();
	}
	
	private String buildOneInfo(String key) {
		String value = "";
		String context = "";
					
		ArrayList<Pair<String, String>> strings = m_info.get(key);
		// The list is never empty when a key exists, since both putInfo overloads add a non-empty
		// list; the check only guards the get(0) call.
		if (strings.size() > 0) {
			value = strings.get(0).getFirst();	
			context = strings.get(0).getSecond();	
		}
		
		return buildOneInfo(key, value, context, MsgGroupType.UNKNOWN);
	}		
		
	private String buildOneInfo(String key, String value) {
		return buildOneInfo(key, value, "", MsgGroupType.UNKNOWN);
	}		
		
	/**
	 * Produces "key;-;value;-;context;-;groupID;-;". For example, key "k", value "v" and context
	 * "c" give "k;-;v;-;c;-;" followed by the group's ID and a final divider, which the String
	 * constructor splits back in the same order.
	 */
	private static String buildOneInfo(String key, String value, String context, MsgGroupType groupType) {
		StringBuilder sb = new StringBuilder();
		sb.append(key).append(MSG_INFO_DIVIDER);
		sb.append(value).append(MSG_INFO_DIVIDER);
		sb.append(context).append(MSG_INFO_DIVIDER);
		sb.append(groupType.getID()).append(MSG_INFO_DIVIDER);
		return sb.toString();
	}
}
