package ui.frmwork.message;

import java.io.File;

import ui.data.common.Wrapper;
import ui.data.msgmgr.messagemanageri;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.Strings;

/******************************************************************************** 
 * A class that encapsulates a message.
 ********************************************************************************/
public class MsgInstance extends Wrapper {
	// The object that parses and tokenizes the message
	private MsgParser m_msgParser;
	
	// The message identifier shown in the GUI
	private final String m_id;

	// This value controls the filtering of the messages
	private String m_limitID = "status";

	// The cached message text
	private String m_message;

	// An enum that encapsulates the different types of messages
	public enum MsgType {
		/**
		 * Ids come from the native message manager. Two constants may share an id, as TCLCMD and
		 * TCLCMD_ECHO can; getType(int) then returns the first in declaration order.
		 */
		TCLCMD_OUTPUT(messagemanageri.get_MSGTYPE_TCL_OUTPUT(),            "tclcmd_output"),
		TCLCMD_ERROR(messagemanageri.get_MSGTYPE_TCL_ERROR(),              "tclcmd_error"),

		TCLCMD(messagemanageri.get_MSGTYPE_TCLCMD(),                       "tclcmd"),
		TCLCMD_ECHO(messagemanageri.get_MSGTYPE_TCLCMD_ECHO(),             "tclcmd"),
		
		STATUS(messagemanageri.get_MSGTYPE_STATUS(),				       "status",              "Status",               HIcon.STATUS,              RDIResource.MsgInstance_STATUS),
		INFO(messagemanageri.get_MSGTYPE_INFO(),                           "info",                "Information",          HIcon.INFORMATION,         RDIResource.MsgInstance_INFORMATION),
		ADVISORY(messagemanageri.get_MSGTYPE_ADVISORY(),                   "advisory",            "Advisory",             HIcon.ADVISORY,            RDIResource.MsgInstance_ADVISORY),
		WARNING(messagemanageri.get_MSGTYPE_WARNING(),                     "warning",             "Warning",              HIcon.WARNING,             RDIResource.MsgInstance_WARNING),
		CRITICAL_WARNING(messagemanageri.get_MSGTYPE_CRITICAL_WARNING(),   "critical_warning",    "Critical Warning",     HIcon.CRITICAL_WARNING,    RDIResource.MsgInstance_CRITICAL_WARNING),
		ERROR(messagemanageri.get_MSGTYPE_ERROR(),                         "error",               "Error",                HIcon.ERROR,               RDIResource.MsgInstance_ERROR),
		
		REPORT(messagemanageri.get_MSGTYPE_REPORT(),       "report"),
		ANY(messagemanageri.get_MSGTYPE_ANY(),             "any"),
		ALL(messagemanageri.get_MSGTYPE_ALL(),             "all"),
		
		/**
		 * Bitwise OR of the six severity ids, used as a mask. It is only meaningful if those ids
		 * are distinct bit flags.
		 */
		MSG_VIEW_SUPPORTED_TYPES(
				messagemanageri.get_MSGTYPE_ERROR() | messagemanageri.get_MSGTYPE_WARNING() |
				messagemanageri.get_MSGTYPE_CRITICAL_WARNING() | messagemanageri.get_MSGTYPE_ADVISORY() |
			    messagemanageri.get_MSGTYPE_INFO() | messagemanageri.get_MSGTYPE_STATUS(), "Messages View Types");
		
		/**
		 * The short constructor leaves the display name, icon and resource null; only the severity
		 * constants set them.
		 */
		private int m_id;
		private String m_name;
		private String m_prettyName;
		private HIcon m_icon;
		private HResource m_resource;

		/**
		 * Constructor.
		 * 
		 * @param id the value associated with this message type
		 * @param name the name of this message type
		 */
		private MsgType(int id, String name) {
			m_id = id;
			m_name = name;
		}

		/**
		 * Private constructor. 
		 * 
		 * @param id the value associated with this message type
		 * @param name the name of this message type
		 * @param prettyName the display name of this message type
		 * @param icon the icon of this message type
		 * @param resource the resource of this message type
		 */
		private MsgType(int id, String name, String prettyName, HIcon icon, HResource resource) {
			m_id = id;
			m_name = name;
			m_prettyName = prettyName;
			m_icon = icon;
			m_resource =  resource;
		}

		public int getID() {
			return m_id;
		}

		public static MsgType getType(int id) {
			for (MsgType t : MsgType.values()) {
				if (t.m_id == id) {
					return t;
				}
			}
			// Unknown ids fall back to ALL, not null.
			return ALL;
		}

		public static MsgType getType(String prettyName) {
			for (MsgType t : MsgType.values()) {
				// This is null-safe, because constants without a display name are skipped.
				if (t.m_prettyName != null && t.m_prettyName.equals(prettyName)) {
					return t;
				}
			}
			return ALL;
		}

		public String getName() {
			return m_name;
		}

		public String getPrettyName() {
			return m_prettyName;
		}

		public HIcon getIcon() {
			return m_icon;
		}

		public HResource getResource() {
			return m_resource;
		}

		public boolean isTclCmd() {
			// Compares ids rather than identity, so types that share an id count as equal here.
			return m_id == TCLCMD.m_id || m_id == TCLCMD_ECHO.m_id;
		}

		public boolean isStatus() {
			return m_id == STATUS.m_id;
		}
		public boolean isReport() {
			return m_id == REPORT.m_id;
		}
		public boolean isInfo() {
			return m_id == INFO.m_id;
		}
		public boolean isAdvisory() {
			return m_id == ADVISORY.m_id;
		}

		public boolean isWarning() {
			return m_id == WARNING.m_id;
		}

		public boolean isCriticalWarning() {
			return m_id == CRITICAL_WARNING.m_id;
		}

		public boolean isError() {
			return m_id == ERROR.m_id;
		}

		public boolean isTclError() {
			return m_id == TCLCMD_ERROR.m_id;
		}

		public boolean isTcl() {
			return m_id == TCLCMD.m_id || m_id == TCLCMD_ECHO.m_id || m_id == TCLCMD_OUTPUT.m_id || m_id == TCLCMD_ERROR.m_id;
		}
		public boolean hasType() {
			// REPORT, ANY, ALL and the mask constant report no type.
			return isTcl() || isError() || isInfo() || isStatus() || isWarning() || isAdvisory() || isCriticalWarning();
		}
	}

	/**
	 * Constructs a new MsgInstance object from the given SWIG C++ instance
	 * pointer.
	 * 
	 * @param cPtr the SWIG C++ instance pointer that points to an engine
	 *            MsgInstance object
	 * @param cMemoryOwn a boolean specifying whether this MsgInstance should
	 *            own its underlying native resources
	 */
	public MsgInstance(long cPtr, boolean cMemoryOwn) {
		// The GUI id is read once, here in the constructor, so later engine changes to the type or
		// display ID are not reflected.
		super(cPtr, cMemoryOwn, false);
		m_id = getGUIIDFromEngine();

		// The variable is only assigned and never read; the assignments have no effect.
		String tip = "Status";
		tip = "Information";
		tip = "Warning";
		tip = "Critical Warning";
		tip = "Error";
		tip = "Advisory";
	}

	public MsgInstance(MsgType type, String format, String msg) {
		// The new native instance is owned by this wrapper; "planAhead" is passed to the engine as
		// the first argument.
		this(messagemanageri.ComMsgMgrInstance_createInstanceByFmtStr("planAhead", type.m_id, format, msg), true);
	}
	
	public void parse(MsgGroupType groupType) {
		// Calling this again replaces the parser, so parsing can be redone for another group.
		m_msgParser = new MsgParser(this, groupType);
	}
	
	public MsgParser getParser() {
		if (m_msgParser == null) {
			// The parser is created lazily with UNKNOWN when parse was not called first.
			parse(MsgGroupType.UNKNOWN);
		}
		return m_msgParser;
	}

	/**
	 * Deletes the underlying C object of this MsgInstance.
	 */
	@Override
	public void deleteCObject() {
		messagemanageri.delete_ComMsgMgrInstance(m_cPtr);
	}

	/**
	 * Returns whether the underlying C object of this MsgInstance has an
	 * associated meta message.
	 * 
	 * @return whether the underlying C object of this MsgInstance has an
	 *         associated meta message
	 */
	public boolean hasMetaInfo() {
		return messagemanageri.ComMsgMgrInstance_hasMetaInfo(m_cPtr);
	}

	String getMetaMessage() {
		return messagemanageri.ComMsgMgrInstance_getMetaMessage(m_cPtr);
	}

	public String getMessage() {
		// The text is cached after the first fetch and never refreshed.
		if (m_message == null) {
			// Messages larger than this are cut down to their tail
			final int limit = 1024 * 1024 * 10;
			long size = messagemanageri.SWIGGetMsgInstanceSize(m_cPtr);
			if (size > limit) {
				m_message = messagemanageri.SWIGGetTailMessage(m_cPtr, limit);
			} else { 
				m_message = messagemanageri.ComMsgMgrInstance_getMessage(m_cPtr);
			}
		}
		return m_message;
	}
	public String getMessageNoPrefix() {
		return messagemanageri.ComMsgMgrInstance_getMessageNoPrefix(m_cPtr);
	}
	public String getDetailedMessage() {

		return messagemanageri.ComMsgMgrInstance_getDetailedMetaMessage(m_cPtr);
	}

	public boolean hasDetails() {
		return Strings.isValid(getDetailedMessage()) || Strings.isValid(getResolution());
	}

	public String getResolution() {
		return messagemanageri.ComMsgMgrInstance_getMetaResolution(m_cPtr);
	}

	public String getUniqeID() {
		return messagemanageri.ComMsgMgrInstance_getDisplayID(m_cPtr);
	}

	public MsgType getDefaultSeverity() {
		return MsgType.getType(messagemanageri.ComMsgMgrInstance_getDefaultSeverity(m_cPtr));
	}
	
	public boolean isDefaultSeverity() {
		// This returns false whenever the engine hides type changes, even if the severity matches.
		return (getDefaultSeverity() == getType() && showSeverityChange());
	}
	
	private boolean showSeverityChange() {
		return !messagemanageri.ComMsgMgrInstance_hideTypeChangeFromUser(m_cPtr);
	}

	public boolean canSuppress() {
		return messagemanageri.canSuppress(m_cPtr);
	}

	public boolean isSuppressed() {
		return messagemanageri.ComMsgMgrInstance_isSuppressed(m_cPtr);
	}

	public MsgType getType() {
		return MsgType.getType(messagemanageri.ComMsgMgrInstance_getType(m_cPtr));
	}

	public String getSubSystemName() {
		return messagemanageri.ComMsgMgrInstance_getAlias(m_cPtr);
	}
	
	// Status and report messages get an empty ID; others use the engine's display ID in brackets.
	private String getGUIIDFromEngine() {
		if (getType().isStatus() || getType().isReport()) {
			return "";
		} else {
			String id = getUniqeID();
			// For example, display ID "X 1-2" becomes "[X 1-2]"; an invalid ID yields "".
			return Strings.isValid(id) ? "[" + id + "]" : "";
		}
	}
 
	public String getGUIID() {
		return m_id;
	}
	public String getLimitID() {
		return m_limitID;
	}
	public void setLimitID(String id) {
		m_limitID = id;
	}

	public String getGUIMessage() {
		// For status and report messages the id is empty, so the text starts with a space.
		return getGUIID() + " " + getParser().getParsedMessage();
	}

	public String getShortMessage() {
		return getGUIID() + " " + getParser().getNoFileMessage();
	}
	
	public File getPrimarySrcFile(){
		return getParser().getPrimaryFile();
	}

	/**
	 * Return whether this message allows X-probing.
	 * 
	 * @return whether this message allows X-probing.
	 */
	public boolean canXProbe() {
		return getParser().canXProbe();
	}

	/**
	 * Returns whether this message has data hierarchy information.
	 * 
	 * @return whether this message has data hierarchy information
	 */
	public boolean hasDataHier() {
		return getParser().hasDataHier();
	}

	/**
	 * Returns the data hierarchy of this message.
	 * 
	 * @return the data hierarchy of this message
	 */
	public String[] getDataHier() {
		return getParser().getDataHier();
	}
}
