/*
 * Splits a message's meta-tagged text into an ordered list of MetaData segments and builds
 * MsgXprobeInfo from that list plus the message's detailed text and resolution. Plain-text
 * segments of type NONE alternate with typed segments that carry data, value and context. The
 * constructor fills the list once, and the parsed-text, no-file-text, data-hierarchy and primary
 * file/line accessors all read it afterwards. MetaType pairs native meta IDs with display names
 * and resolves tag names through a static map.
 */
package ui.frmwork.message;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import ui.data.PASelectableType;
import ui.data.RDISelectableType;
import ui.data.msgmgr.messagemanageri;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;

public class MsgParser {

	private ArrayList<MetaData> m_metaDataList = new ArrayList<>();
	private MsgXprobeInfo m_xprobeInfo;
	private String[] m_dataHier;

	/**
	 * Keyed by each type's native string from getString, not its display name. Tag names found
	 * during parsing are looked up here.
	 */
	private static final HashMap<String, MetaType> META_TYPE_MAP = new HashMap<>();
	static {
		for (MetaType t : MetaType.values()) {
			META_TYPE_MAP.put(t.getString(), t);
		}
	}

	public static enum MetaType {

		/**
		 * Each constant pairs a native ID from the binding with a display name. Several share a
		 * display name, for example BLOCK and INSTANCE.
		 */
		NONE(messagemanageri.get_META_NONE(), "node"), HD_FILE(
				messagemanageri.get_META_HD_FILE(), "file"), HD_LINE(
				messagemanageri.get_META_HD_LINE(), "line"), PIN(
				messagemanageri.get_META_PIN(),
				RDISelectableType.INST_TERM.getName()), BLOCK(
				messagemanageri.get_META_BLOCK(),
				RDISelectableType.INSTANCE.getName()), NET(
				messagemanageri.get_META_NET(), RDISelectableType.NET.getName()), IO_PORT(
				messagemanageri.get_META_IO_PORT(), RDISelectableType.PORT.getName()), INSTANCE(
				messagemanageri.get_META_INSTANCE(), RDISelectableType.INSTANCE.getName()), SITE(
				messagemanageri.get_META_SITE(), RDISelectableType.SITE.getName()),

		BD_EXTBLK(messagemanageri.get_META_HRSBMoBlk(),
				PASelectableType.RSB_BLOCK.getName()), BD_EXTPORT(
				messagemanageri.get_META_HRSBMoExtPort(),
				PASelectableType.RSB_EXTERNAL_PORT.getName()), BD_NET(
				messagemanageri.get_META_HRSBMoNet(),
				PASelectableType.RSB_NET.getName()), BD_BIFCONN(
				messagemanageri.get_META_HRSBMoBifConn(),
				PASelectableType.RSB_INTERFACE_CONN.getName()), BD_BLKPORT(
				messagemanageri.get_META_HRSBMoBlkPort(),
				PASelectableType.RSB_BLOCK_PORT.getName()), BD_EXTBIF(
				messagemanageri.get_META_HRSBMoExtBif(),
				PASelectableType.RSB_EXTERNAL_INTERFACE.getName()), BD_BLKBIF(
				messagemanageri.get_META_HRSBMoBlkBif(),
				PASelectableType.RSB_BLOCK_INTERFACE.getName()), BD_ADDR_SPACE(
				messagemanageri.get_META_HRSBMoAddrSpace(),
				PASelectableType.RSB_ADDR_SPACE.getName()), BD_ADDR_SEGMENT(
				messagemanageri.get_META_HRSBMoAddrSegment(),
				PASelectableType.RSB_ADDR_SEGMENT.getName()), BD_ADDR_BLK(
				messagemanageri.get_META_HRSBMoAddrBlk(),
				PASelectableType.RSB_ADDR_BLOCK.getName()), META_TCL(
				messagemanageri.get_META_TCL(),"tcl command"), META_NODE(
				messagemanageri.get_META_HDDMNode(),
				RDISelectableType.NODE.getName()), META_HDDMPIN(
				messagemanageri.get_META_HDDMPin(),
				RDISelectableType.PLACE_LOC_PIN.getName()), META_TILE(
				messagemanageri.get_META_HDDMTile(),
				RDISelectableType.TILE.getName()), META_BANK(
				messagemanageri.get_META_HDARPkgBank(),
				RDISelectableType.IOBANK.getName()), META_PHBLOCK(
				messagemanageri.get_META_HDPHBlock(),
				RDISelectableType.PBLOCK.getName()), META_PKGPIN(
				messagemanageri.get_META_HDARPkgPin(),
				RDISelectableType.PACKAGE_PIN.getName()), META_DATA_HIER(
						messagemanageri.get_META_DISPLAY_HIERARCHY(),
						"data hierarchy");

		private int m_id;
		private String m_name;

		private MetaType(int id, String name) {
			m_id = id;
			m_name = name;
		}

		/**
		 * Returns the native string for the ID, which differs from m_name and is the key used in
		 * META_TYPE_MAP.
		 */
		public String getString() {
			return messagemanageri.metaType2Str(m_id);
		}

		/**
		 * An unrecognised tag name yields NONE instead of null, so such a tag still becomes a
		 * segment with its data.
		 */
		public static MetaType getType(String str) {
			MetaType metaType = META_TYPE_MAP.get(str);
			if (metaType == null) {
				return NONE;
			} else {
				return metaType;
			}
		}

		public static String getDetailedMsgKey() {
			return "DetailedMsg";
		}

		public static String getResolutionKey() {
			return "Resolution";
		}

		public static String getIDKey() {
			return "ID";
		}

		public static String getMsgLimitKey() {
			return "MsgLimit";
		}

		public static String getShowAllMsgKey() {
			return "ShowAllMsg";
		}

		/**
		 * Names starting with "I/O" keep those three characters as they are. A name such as "I/O
		 * Port" becomes "I/O port".
		 */
		public String getName(boolean toLowerCase) {
			if (toLowerCase) {
				if (m_name.startsWith("I/O")) { // IO_PORT
					return m_name.substring(0, 3)
							+ m_name.substring(3).toLowerCase(); // IO PORT
				} else {
					return m_name.toLowerCase();
				}
			} else {
				return m_name;
			}
		}

		/**
		 * Skips NONE, HD_FILE and HD_LINE and keeps the rest in declaration order.
		 */
		public static ArrayList<MetaType> getObjectKeys() {
			ArrayList<MetaType> types = new ArrayList<MetaType>();
			for (MetaType type : MetaType.values()) {
				if (type.equals(NONE) || type.equals(HD_FILE)
						|| type.equals(HD_LINE)) {
					continue;
				} else {
					types.add(type);
				}
			}
			return types;
		}
	}

	public MsgParser(MsgInstance msg, MsgGroupType groupType) {
		super();

		// Without meta info, the whole unprefixed message becomes one NONE segment.
		if (msg.hasMetaInfo()) {
			parseMetaInfo(msg.getMetaMessage(), m_metaDataList, groupType);
		} else {
			// no meta information, so let's just assume that the whole
			// message is just text
			m_metaDataList.add(new MetaData(msg.getMessageNoPrefix(), groupType));
		}
		Pair<String, String> msgDetails = new Pair<String, String>(
				msg.getDetailedMessage(), msg.getResolution());
		m_xprobeInfo = new MsgXprobeInfo(m_metaDataList, msg.getGUIID(),
				msgDetails);
	}

	/**
	 * Example trace: the token ` T="a" value="b" context="c"/> rest` gives type getType("T"), data
	 * a, value b and context c, followed by a text segment " rest". When "context=" does not
	 * appear exactly once after "value=", value and context both stay empty.
	 */
	public static void parseMetaInfo(String metaMsg,
			ArrayList<MetaData> metaDataList, MsgGroupType groupType) {
		String mm = metaMsg; // make copy to change

		String[] tokens = mm.split("<meta");
		// With no "<meta" in the string, the split yields one token, so the whole string is kept
		// as a single text segment.
		if (tokens.length < 2) {
			metaDataList.add(new MetaData(mm, groupType));
		} else {
			for (String str : tokens) {
				// the text after the closing "/>" could be meta or text
				// so in either case we need to treat this section as text
				// and then reparse the data after the current closing (if it
				// exists)
				// so that we get it all
				int endMetaIndex = str.indexOf("/>");
				// The token before the first tag, and any token lacking "/>" or "value=", is kept
				// whole as plain text.
				if (endMetaIndex < 0 || !str.contains("value=") ) {
					// couldn't find the end meta string or a value,
					// so just dump to a 'no meta' MetaData and continue
					// we can't handle this type of line
					metaDataList.add(new MetaData(str, groupType));
				} else {
					String meta = str.substring(0, endMetaIndex);

					// make sure we don't have any leading or trailing spaces
					meta = meta.trim();

					// The first "=" separates the tag name from the rest. The name is looked up,
					// and unknown names map to NONE.
					int i = meta.indexOf("=");
					MetaType type = MetaType.getType(meta.substring(0, i));
					// the 1 is to skip the "="
					String data = meta.substring(i + 1, meta.length());
					String[] split = data.split("value=");
					data = trim(split[0]);
					// resolve file paths to absolute paths
					if (type == MetaType.HD_FILE) {
						data = HFileUtils.getAbsolutePath(new File(data));
					}
					String value = "";
					String context = "";
					if (split.length > 1) {
						String[] split1 = split[1].split("context=");
						if (split1.length == 2) {
							value = trim(split1[0]);
							context = trim(split1[1]);
						}
					}

					metaDataList.add(new MetaData(type, data, value, context,
							groupType));

					// Because "/>" was found, this substring always runs. It yields an empty
					// string when the tag ends the token. Always adding this segment keeps a text
					// segment between consecutive tags, and getNoFileMessage relies on that at
					// positions i+1 and i+2.
					String text = (endMetaIndex + 2) <= str.length() ? str
							.substring(endMetaIndex + 2, str.length()) : "";
					// just add all text, even if it's empty...
					metaDataList.add(new MetaData(text, groupType));
				}

			}
		}
	}

	/**
	 * Removes backslashes only on Linux, then removes all double quotes and outer whitespace. For
	 * example, ` "a\b" ` becomes ab on Linux and a\b elsewhere.
	 */
	private static String trim(String str) {
		if (HSystem.isLinux()) {
			str = str.replace("\\", "");
		}
		str = str.replace("\"", "");
		str = str.trim();
		return str;
	}

	public ArrayList<MetaData> getMetaDataList() {
		return m_metaDataList;
	}

	public MsgXprobeInfo getXProbeInfo() {
		return m_xprobeInfo;
	}

	String getParsedMessage() {
		return getParsedMessage(m_metaDataList);
	}

	/**
	 * Concatenates each segment's data, not its value, and wraps file segments in double quotes.
	 */
	public static String getParsedMessage(ArrayList<MetaData> metaDataList) {
		StringBuilder sb = new StringBuilder();
		for (MetaData d : metaDataList) {
			if (d.getType() == MetaType.HD_FILE) {
				sb.append("\"");
			}
			sb.append(d.getData());
			if (d.getType() == MetaType.HD_FILE) {
				sb.append("\"");
			}
		}
		return sb.toString();
	}

	/**
	 * Drops file segments. When a file is followed by a ":" text segment and a line tag, "Line" is
	 * written in its place. For example, segments "Error in ", file, ":", line "12" give "Error in
	 * Line:12".
	 */
	String getNoFileMessage() {
		StringBuilder sb = new StringBuilder();
		// straight message without meta string inside
		for (int i = 0; i < m_metaDataList.size(); i++) {
			MetaData d = m_metaDataList.get(i);
			if (d.getType() == MetaType.HD_FILE) {
				// find ":" and metatype line
				if (i + 2 < m_metaDataList.size()) {
					if (m_metaDataList.get(i + 1).isColon()
							&& m_metaDataList.get(i + 2).getType() == MetaType.HD_LINE) {
						sb.append("Line");

					}
				}
			} else {
				sb.append(d.getData());
			}
		}

		return sb.toString();
	}

	public boolean canXProbe() {
		return m_xprobeInfo.hasDetailedMsg() || m_xprobeInfo.hasResolution()
				|| m_xprobeInfo.hasFile() || m_xprobeInfo.hasObject();
	}

	public boolean hasDataHier() {
		String[] dataHier = getDataHier();
		return dataHier != null && dataHier.length > 0;
	}

	/**
	 * Computed once and cached, including an empty array when no hierarchy segment exists. It uses
	 * the value of the first META_DATA_HIER segment and prefixes a backslash to the separator
	 * before the regex split.
	 */
	public String[] getDataHier() {
		if (m_dataHier == null) {
			String hierData = null;
			for (int i = 0; i < m_metaDataList.size(); i++) {
				MetaData d = m_metaDataList.get(i);
				if (d.getType() == MetaType.META_DATA_HIER) {
					hierData = d.getValue();
					break;
				}
			}
			if (Strings.isValid(hierData)) {
				m_dataHier = hierData.split("\\"
						+ messagemanageri.getMetaDisplayValueSeparator());
			} else {
				m_dataHier = new String[0];
			}
		}
		return m_dataHier;
	}

	public File getPrimaryFile() {
		return m_xprobeInfo.getPrimaryFile();
	}

	public String getPrimaryLine() {
		int line = m_xprobeInfo.getPrimaryLine();
		// A line below zero means no line, so null is returned.
		return line > -1 ? String.valueOf(line) : null;
	}

	/**
	 * One parsed piece of a message. Text pieces have type NONE with empty value and context, and
	 * typed pieces hold the tag's data, value and context.
	 */
	public static class MetaData {
		private MetaType m_type;
		private String m_data;
		private String m_value;
		private String m_context;
		private MsgGroupType m_groupType;

		MetaData(String data, MsgGroupType groupType) {
			this(MetaType.NONE, data, "", "", groupType);
		}

		MetaData(MetaType type, String data, String value, String context,
				MsgGroupType groupType) {
			m_type = type;
			m_data = data;
			m_value = value;
			m_context = context;
			m_groupType = groupType;
		}

		public String getData() {
			return m_data;
		}

		public void setData(String value) {
			m_data = value;
		}

		public MetaType getType() {
			return m_type;
		}

		public String getValue() {
			return m_value;
		}

		public String getContext() {
			return m_context;
		}

		public MsgGroupType getGroupType() {
			return m_groupType;
		}

		/**
		 * Trims first, so text such as " : " also counts as a colon.
		 */
		public boolean isColon() {
			return m_data.trim().equals(":");
		}
	}
}
