/*
 * Collects the messages that MsgMgr delivers while this listener is registered and keeps them in
 * one list, in arrival order. writeMessage turns each delivered message into a MsgString and
 * passes it to addMessage, which also records the entry's position in an index list for its type.
 * Tcl command messages are stored as MsgType.unknown without any index, and the dialog uses them
 * as group headers. The get*Messages methods rebuild typed lists from those indexes. The has*
 * methods and getMessageCount answer from the index lists alone, and every has* method returns
 * true whenever HSystem.testZOrder() is true.
 */
package ui.views.message.cmd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ui.frmwork.message.MsgInstance;
import ui.frmwork.message.MsgInstanceVector;
import ui.frmwork.message.MsgMgr;
import ui.utils.HSystem;
import ui.views.message.msg.MsgType;

/**
 * A message listener gets all the messages generated there after the listener
 * is installed up to the time it is removed.
 */
public class CmdMsgListener implements MsgMgr.MsgListener {
	
	/**
	 * m_messages holds every accepted entry in arrival order; the five ID lists below hold
	 * positions into it, so an entry is stored once and indexed by type.
	 */
	private ArrayList<MsgString> m_messages = new ArrayList<MsgString>();
	private ArrayList<Integer> m_InfoIDs = new ArrayList<Integer>();
	private ArrayList<Integer> m_WarningIDs = new ArrayList<Integer>();
	private ArrayList<Integer> m_AdvisoryIDs = new ArrayList<Integer>();
	private ArrayList<Integer> m_cWarningIDs = new ArrayList<Integer>();
	private ArrayList<Integer> m_errorIDs = new ArrayList<Integer>();
	
	/**
	 * Default mask used by the boolean constructor; when criticalOnly is true, that constructor
	 * clears the status, info, advisory and warning bits from this value.
	 */
	private byte m_msgTypes = (byte) ((~MsgType.status.mask() | ~MsgType.info.mask() | ~MsgType.advisory.mask()| MsgType.warning.mask() | MsgType.critical_warning.mask() | MsgType.error.mask()));
	
	/**
	 * An explicit mask replaces the default entirely; a type is collected only when all of its
	 * mask bits are set here.
	 */
	public CmdMsgListener(byte msgTypes) {
	  m_msgTypes = msgTypes;
	}
	
	/**
	 * With criticalOnly false the default mask is kept unchanged.
	 */
	public CmdMsgListener(boolean criticalOnly) {
	  if (criticalOnly) {
	    m_msgTypes = (byte) (m_msgTypes & ~MsgType.status.mask());
	    m_msgTypes = (byte) (m_msgTypes & ~MsgType.info.mask());
	    m_msgTypes = (byte) (m_msgTypes & ~MsgType.advisory.mask());
	    m_msgTypes = (byte) (m_msgTypes & ~MsgType.warning.mask());
	  }
	}
	
	   /**
     * @param msgTypes a 'MsgType' mask or a combination of masks
     */
    public void setMsgTypes(byte msgTypes) {
        m_msgTypes = msgTypes;
    }

    		@Override
		public void writeMessage(Collection<MsgInstanceVector> col) {
			// Each vector's messages are processed in iteration order, so entries keep the order
			// in which MsgMgr delivered them.
			Iterator<MsgInstanceVector> itr = col.iterator();
			while (itr.hasNext() == true) {
				MsgInstanceVector messages = itr.next();
				if (messages.size() > 0) {
					for (MsgInstance message : messages.createIter()) {
					  // The suppressed check comes before any type test, so a suppressed command
					  // message is dropped as well.
					  if (message.isSuppressed()) {
					    continue;
					  }
						// Command messages are always kept, whatever the mask, and are stored as
						// unknown without an index entry.
						if (message.getType().isTclCmd()) {
							m_messages.add(new MsgString (message.getMessage(), MsgType.unknown));
						} else if(message.getType().isInfo() && this.isCollectingInfo()){
						  addMessage(message.getMessage(), MsgType.info);
						} else if(message.getType().isWarning() && this.isCollectingWarning()){
						  addMessage(message.getMessage(), MsgType.warning);
						} else if(message.getType().isAdvisory() && this.isCollectingAdvisory()){
						  addMessage(message.getMessage(), MsgType.advisory);
						} else if(message.getType().isCriticalWarning() && this.isCollectingCWarning()){
						  addMessage(message.getMessage(), MsgType.critical_warning);
						} else if(message.getType().isError() && this.isCollectingError()){
							addMessage(message.getMessage(), MsgType.error);
						}
					}
				}
			}
		}
		
		public boolean isCollectingError() {
		  // The test needs every bit of the type's mask, not just one; each isCollecting* method
		  // below works the same way for its own type.
		  return (m_msgTypes & MsgType.error.mask()) == MsgType.error.mask();
		}
		
		public boolean isCollectingCWarning() {
		  return (m_msgTypes & MsgType.critical_warning.mask()) == MsgType.critical_warning.mask();
		}
		
		public boolean isCollectingWarning() {
		  return (m_msgTypes & MsgType.warning.mask()) == MsgType.warning.mask();
		}
		
		public boolean isCollectingAdvisory() {
      return (m_msgTypes & MsgType.advisory.mask()) == MsgType.advisory.mask();
    }
	
		public boolean isCollectingInfo() {
	    return (m_msgTypes & MsgType.info.mask()) == MsgType.info.mask();
		}
		
		/**
		 * Public, so callers can add entries directly without the mask filter that writeMessage
		 * applies.
		 */
		public void addMessage(String msg, MsgType type) {
			switch (type) {
			case info:
				m_messages.add(new MsgString (msg, MsgType.info));
				// The index is taken right after the add, so it is the new entry's position; for
				// example, after one command and then this info message, m_InfoIDs gains 1.
				m_InfoIDs.add (m_messages.size() - 1);
				break;
			case warning:
				m_messages.add(new MsgString (msg, MsgType.warning));
				m_WarningIDs.add (m_messages.size() - 1);
				break;
	       case advisory:
	                m_messages.add(new MsgString (msg, MsgType.advisory));
	                m_AdvisoryIDs.add (m_messages.size() - 1);
	                break;
			case critical_warning:
				m_messages.add(new MsgString (msg, MsgType.critical_warning));
				m_cWarningIDs.add (m_messages.size() - 1);
				break;
			case error:
				m_messages.add(new MsgString (msg, MsgType.error));
				m_errorIDs.add (m_messages.size() - 1);
				break;
			default:
				// Any other type is stored as unknown with no index, so hasTclCommand treats it
				// like a command if it is the first entry.
				m_messages.add(new MsgString (msg, MsgType.unknown));
				break;
			}
		}
		
		void addCmd(String cmd) {
			// Commands are appended, not inserted at the front, so hasTclCommand only sees one
			// that was added before any other entry.
			m_messages.add(new MsgString (cmd, MsgType.unknown));
		}
		
		public ArrayList<MsgString> getMessages() {
			// Returns the listener's own list, not a copy, so changes made by the caller also
			// change what the index lists point to.
			return m_messages;
		}
		
		/**
		 * Builds a new list in recording order by looking up each stored position; this relies on
		 * entries never being removed from m_messages.
		 */
		private ArrayList<MsgString> getMessages(ArrayList<Integer> IDs) {
			ArrayList<MsgString> msgs = new ArrayList<MsgString>();
			for (int i: IDs) {
				msgs.add (m_messages.get (i));
			}
			return msgs;
		}
		
		public ArrayList<MsgString> getInfoMessages() {
			return getMessages(m_InfoIDs);
		}
		
		public ArrayList<MsgString> getWarningMessages() {
			return getMessages(m_WarningIDs);
		}
		
	    public ArrayList<MsgString> getAdvisoryMessages() {
	     return getMessages(m_AdvisoryIDs);
	    }
		
		public ArrayList<MsgString> getCriticalWarningMessages() {
			return getMessages(m_cWarningIDs);
		}
		
		public ArrayList<MsgString> getErrorMessages() {
			return getMessages(m_errorIDs);
		}

		public boolean hasInfoMessages() {
			// When HSystem.testZOrder() is true, this and every other has* method report true no
			// matter what was collected.
			if (HSystem.testZOrder()) {
				return true;
			}
			return m_InfoIDs.size() > 0;
		}
		
		public boolean hasWarningMessages() {
		  if (HSystem.testZOrder()) {
		    return true;
		  }
			return m_WarningIDs.size() > 0;
		}
		
        public boolean hasAdvisoryMessages() {
          if (HSystem.testZOrder()) {
            return true;
          }
            return m_AdvisoryIDs.size() > 0;
          }
		
		public boolean hasCriticalWarningMessages() {
	      if (HSystem.testZOrder()) {
	        return true;
	      }
			return m_cWarningIDs.size() > 0;
		}
		
		public boolean hasErrorMessages() {
	      if (HSystem.testZOrder()) {
	        return true;
	      }
			return m_errorIDs.size() > 0;
		}
		
    public boolean hasMessages() {
	      if (HSystem.testZOrder()) {
	        return true;
	      }
			// Advisory entries are not consulted here; the single-type checks each apply the
			// testZOrder shortcut again.
			return hasInfoMessages() || hasWarningMessages() || hasCriticalWarningMessages() || hasErrorMessages();
	}
    
    public boolean hasMessages(boolean criticalOnly) {
	      if (HSystem.testZOrder()) {
	        return true;
	      }
	      // criticalOnly narrows the check to critical warnings and errors, for example when
	      // deciding whether a dialog is worth showing.
	      return criticalOnly? hasCriticalWarningMessages() || hasErrorMessages() : hasMessages(); 
	}
	
    public boolean hasMessages(byte msgTypes)
    {
      if (HSystem.testZOrder()) {
        return true;
      }
      
      // The all mask is tested first, so a value with every bit set is answered from the five
      // lists at once; otherwise each type bit is checked separately, and the first non-empty list
      // returns true.
      if ((msgTypes & MsgType.all.mask()) == MsgType.all.mask())
      {
          return (m_InfoIDs.size() > 0 || m_AdvisoryIDs.size() > 0 ||
                  m_WarningIDs.size() > 0 || m_cWarningIDs.size() > 0 || m_errorIDs.size() > 0 );
      }
      else 
      {
          if ((msgTypes & MsgType.info.mask()) == MsgType.info.mask()) {
              if (m_InfoIDs.size() > 0) return true;
          }
          if ((msgTypes & MsgType.warning.mask()) == MsgType.warning.mask()) {
              if (m_WarningIDs.size() > 0) return true;
          }
          if ((msgTypes & MsgType.advisory.mask()) == MsgType.advisory.mask()) {
              if (m_AdvisoryIDs.size() > 0) return true;
          }
          if ((msgTypes & MsgType.critical_warning.mask()) == MsgType.critical_warning.mask()) {
              if (m_cWarningIDs.size() > 0) return true;
          }
          if ((msgTypes & MsgType.error.mask()) == MsgType.error.mask()) {
              if (m_errorIDs.size() > 0) return true;
          }
      }
      return false;
    }
		
	public boolean hasTclCommand() {
		// Looks only at the first entry, so a command recorded after some other message is not
		// reported here.
		return m_messages.size() > 0 && m_messages.get(0).getType().equals (MsgType.unknown);
	}
	
	public String getTclCommand() {
		String tclCmd = "";
		// Returns an empty string when the first entry is missing or is not a command.
		if (m_messages.size() > 0 && m_messages.get(0).getType().equals (MsgType.unknown)) {
			tclCmd = m_messages.get(0).getMessage();
		}
		return tclCmd;
	}
	
	
	/**
	 * @param msgTypes
	 * @return count of messages that match 'msgTypes' provided
	 */
    public int getMessageCount(byte msgTypes)
    {
      int totalCount = 0;
      
      // Command entries are never counted; for example, with only the warning and error bits set,
      // 2 warnings and 1 error give 3.
      if ((msgTypes & MsgType.all.mask()) == MsgType.all.mask())
      {
          totalCount = (m_InfoIDs.size() + m_AdvisoryIDs.size() +
                  m_WarningIDs.size() + m_cWarningIDs.size() + m_errorIDs.size() );
      }
      else 
      {
          if ((msgTypes & MsgType.info.mask()) == MsgType.info.mask()) {
                  totalCount += m_InfoIDs.size();
          }
          if ((msgTypes & MsgType.warning.mask()) == MsgType.warning.mask()) {
                  totalCount += m_WarningIDs.size();
          }
          if ((msgTypes & MsgType.advisory.mask()) == MsgType.advisory.mask()) {
                  totalCount += m_AdvisoryIDs.size();
          }
          if ((msgTypes & MsgType.critical_warning.mask()) == MsgType.critical_warning.mask()) {
                  totalCount += m_cWarningIDs.size();
          }
          if ((msgTypes & MsgType.error.mask()) == MsgType.error.mask()) {
                  totalCount += m_errorIDs.size();
          }
        }
      return totalCount;
    }
}
