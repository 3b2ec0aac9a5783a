package ui.frmwork;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import ui.data.common.ThinWrapper;
import ui.data.common.utils;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEvent.Type;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.HTclEventMgr;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.event.SharedTclEventType;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;

/**
 * Propagates Tcl events to the listeners registered by the applications. Listeners implement {@link HTclEventListener} and register for the
 * specific type of events they are interested in by calling {@link HTclEventBroker#addListener(HTclEvent.Type, long, HTclEventListener)} or
 * {@link HTclEventBroker#addListener(HTclEvent.Type, ThinWrapper, HTclEventListener)}. The specific event listeners must handle the
 * incoming event and update their views.
 */

public class HTclEventBroker {

   private static HTclEventBroker ms_broker;

   /**
    * Lazy creation without synchronization. The first call must happen before threads race here,
    * or two brokers could each register with the native side.
    */
   public static HTclEventBroker sharedInstance() {
      if (ms_broker == null) {
         ms_broker = new HTclEventBroker();
      }
      return ms_broker;
   }

   private HashMap<Type, Integer>                                                 m_eventCounterMap      = new HashMap<>();

   private List<Pair<HTclEventListener, HTclEvent>>                               m_handleLaterEDTList   = new ArrayList<>();

   private List<Pair<HTclEventListener, HTclEvent>>                               m_handleLaterList      = new ArrayList<>();

   private HTclEventListener                                                      m_oneListener;

   private List<Pair<Type, Type>>                                                 m_registeredEventsToIgnoreList;

   private boolean                                                                m_shouldIgnoreEvents;

   private HashMap<Type, HashMap<Long /* HDPtr or CPtr */, HTclEventMgr>>          m_type2KeyListenersEDTMap;
   private HashMap<Type, HashMap<Long /* HDPtr or CPtr */, HTclEventMgr>>          m_type2KeyListenersMap = new HashMap<Type, HashMap<Long, HTclEventMgr>>();

   private HTclEventBroker() {
      m_registeredEventsToIgnoreList = new ArrayList<>();
      m_type2KeyListenersEDTMap = new HashMap<Type, HashMap<Long, HTclEventMgr>>();
      // Registers this broker with the native side; fireTclEvent is then called with pointers to
      // native events.
      utils.addJavaTclListener(this);
   }

   // add listener that gets fired on EDT
   public void addListener(Type type, long engineCPtr, HTclEventListener listener) {
      addListener(type, engineCPtr, listener, true);
   }

   // add listener with option to fire on EDT or not
   public void addListener(Type type, long engineCPtr, HTclEventListener listener, boolean isEventDispatchThread) {
      HashMap<Type, HashMap<Long, HTclEventMgr>> type2KeyListeners = isEventDispatchThread ? m_type2KeyListenersEDTMap : m_type2KeyListenersMap;
      _addListener(type, engineCPtr, listener, type2KeyListeners);
   }

   // add listener that gets fired on EDT
   public void addListener(Type type, ThinWrapper wrapper, HTclEventListener listener) {
      addListener(type, wrapper, listener, true);
   }

   // add listener with option to fire on EDT or not
   public void addListener(Type type, ThinWrapper wrapper, HTclEventListener listener, boolean isEventDispatchThread) {
      HashMap<Type, HashMap<Long, HTclEventMgr>> type2KeyListeners = isEventDispatchThread ? m_type2KeyListenersEDTMap : m_type2KeyListenersMap;
      if (wrapper != null) {
         _addListener(type, wrapper.getCPtr(), listener, type2KeyListeners);
      } else {
         // A null wrapper registers under key 0, which receives events for every key of the type.
         _addListener(type, 0, listener, type2KeyListeners);
      }
   }

   public int fireTclEvent(long cTclEventPtr) {
      // The result goes back to the native caller: 0 means success and 1 means failure. An UNKNOWN
      // type counts as success, with no listener notified.
      int completionCode = 0; // succeeded;
      try {
         _debugEvent(cTclEventPtr);
         HTclEvent event = new HTclEvent(cTclEventPtr);
         Type typ = event.getType();
         if (typ == SharedTclEventType.UNKNOWN) {
            // this happens if the java wrapper gets an event that it doesn't
            // know about
            return completionCode;
         }
         // On NON-EDT listeners only.
         handleTclEvent(cTclEventPtr, false /* not on EDT */);

         // On EDT listeners only.
         if (HSystem.isGuiMode() && !SwingUtilities.isEventDispatchThread()) {
            try {
               // If at least one EDT listeners is added for the event, put the remaining EDT event handling on EDT.
               if (_containsEDTListeners(event)) {
                  SwingUtilities.invokeAndWait(() -> {
                     try {
                        handleTclEvent(cTclEventPtr, true);
                     } catch (Throwable e1) {
                        HSystem.debug(e1);
                     }
                  });
               }
            } catch (InterruptedException e) {
               // Shouldn't happen.
               completionCode = 1; // failed
            } catch (InvocationTargetException e) {
               // Exception occurred while processing runnable. Logging and returning failure.
               HSystem.debug(e);
               completionCode = 1; // failed
            }
         } else {
            // Already on EDT. Just fire EDT HTclEvents.
            handleTclEvent(cTclEventPtr, true);
         }

      } catch (Throwable e) {
         HSystem.debug(e);
         completionCode = 1; // failed
      }
      return completionCode;
   }

   // handle the event later: the specified listener is notified of the event
   // after the listeners of the currently handled event have been notified.
   public void handleLater(HTclEvent event, boolean isEDT, HTclEventListener listener) {
      Pair<HTclEventListener, HTclEvent> later = new Pair<>(listener, event);
      if (isEDT) {
         m_handleLaterEDTList.add(later);
      } else {
         m_handleLaterList.add(later);
      }
   }

   // handle the event later on the EDT: the specified listener is notified of the event
   // after the listeners of the currently handled event have been notified.
   public void handleLater(HTclEvent event, HTclEventListener listener) {
      handleLater(event, true, listener);
   }

   public void handleTclEvent(long cTclEventPtr, boolean isEDT) {
      // The finally block resets this flag to false on every path out, including the early returns.
      HSystem.setRobotShouldWait(true);
      try {
      HTclEvent event = new HTclEvent(cTclEventPtr);
      int type = utils.GuiEventBase_getType(cTclEventPtr);
      // While the ignore flag is set, every event is dropped until one matches the end type of a
      // registered range; that ending event is itself dropped too, and only later events are
      // handled again.
      if (m_shouldIgnoreEvents) {
         for (Pair<Type, Type> p : m_registeredEventsToIgnoreList) {
            if (event.getType() == p.getObj2()) {
               m_shouldIgnoreEvents = false;
            }
         }
         return;
      }

      // An event matching a start type is always dropped. A pair with a null end type drops just
      // that event, while a pair with an end type also sets the flag so the events after it are
      // dropped as well.
      for (Pair<Type, Type> p : m_registeredEventsToIgnoreList) {
         if (event.getType() == p.getObj1()) {
            if (p.getObj2() != null) {
               m_shouldIgnoreEvents = true;
            }
            return;
         }
      }

      Type tclEventType = HTclEvent.getTclEventType(type);
      if (tclEventType != null && tclEventType instanceof RDITclEventType) {
         // scripting callback
         String comment = "TclEventType: " + tclEventType;
         String lastComment = HRobotUtils.getLastComment();
         // PROPERTY_SET events are never logged, and an event is not logged again when it equals
         // the last robot comment.
         if (tclEventType != RDITclEventType.PROPERTY_SET && (!Strings.isValid(lastComment) || !comment.equals(lastComment))) {
            // don't log this event again if it's just logged. e.g. a robot command puts the event on the queue again and
            // we would log it twice.
            HSystem.log(comment);
         }
      }

      // if there's one listener only, notify it and return.
      if (isEDT && m_oneListener != null) {
         m_oneListener.handleTclEvent(event);
         m_handleLaterList.clear();
         m_handleLaterEDTList.clear();
         return;
      }

      HashMap<Type, HashMap<Long, HTclEventMgr>> type2KeyListeners = isEDT ? m_type2KeyListenersEDTMap : m_type2KeyListenersMap;
      // The EDT and non-EDT passes each have their own registry and their own handle-later list,
      // so handleLater must name the thread the queued listener expects.
      List<Pair<HTclEventListener, HTclEvent>> handleLater = isEDT ? m_handleLaterEDTList : m_handleLaterList;
      HashMap<Long, HTclEventMgr> key2Listeners = type2KeyListeners.get(tclEventType);
      if (key2Listeners != null) {
         // notify listeners at key
         long key = utils.GuiEventBase_getKey(cTclEventPtr);
         HTclEventMgr listeners = key2Listeners.get(key);
         if (listeners != null) {
            listeners.fireTclEvent(event);
         }

         // notify listeners for null
         if (key != 0) {
            HTclEventMgr nullListeners = key2Listeners.get(0L);
            if (nullListeners != null) {
               nullListeners.fireTclEvent(event);
            }
         }
         // Listeners may queue more work with handleLater while this loop runs, so it copies and
         // clears the list and then repeats until nothing new is queued. Work queued for a type
         // with no listeners stays on the list until a later event of a type that has them.
         while (handleLater.size() > 0) {
            List<Pair<HTclEventListener, HTclEvent>> temp = new ArrayList<>(handleLater);
            handleLater.clear();
            for (Pair<HTclEventListener, HTclEvent> later : temp) {
               later.getObj1().handleTclEvent(later.getObj2());
            }
         }
      }
      } finally {
         HSystem.setRobotShouldWait(false);
      }
   }

   // the events between startEvent and endEvent will not be handled by this
   // broker. After endEvent is fired, the subsequent events will again be
   // handled
   public void registerForEventsToIgnore(Type startEvent, Type endEvent) {
      m_registeredEventsToIgnoreList.add(new Pair<>(startEvent, endEvent));
   }

   // the specified event will not be handled by this broker
   public void registerForEventToIgnore(Type event) {
      m_registeredEventsToIgnoreList.add(new Pair<>(event, null));
   }

   public void removeAllListeners(HTclEventListener listener) {
      _removeListeners(listener, m_type2KeyListenersMap);
      _removeListeners(listener, m_type2KeyListenersEDTMap);

   }

   public void removeListenerForKey(long key, HTclEventListener listener) {
      if (listener == null) {
         return;
      }
      _removeListenerForKey(key, listener, m_type2KeyListenersMap);
      _removeListenerForKey(key, listener, m_type2KeyListenersEDTMap);
   }

   /**
    * Delete key->listener mapping for the removed wrapper's key (cptrs)
    */
   public void removeListenerForKey(ThinWrapper wrapper, HTclEventListener listener) {
      // wrapper must not be null here, unlike removeListenersForKey.
      removeListenerForKey(wrapper.getCPtr(), listener);
   }

   /**
    * Delete key->listeners mapping for the removed wrapper's key (cptrs)
    */
   public void removeListenersForKey(ThinWrapper wrapper) {
      if (wrapper == null) {
         return;
      }
      _removeListenersForKey(wrapper, m_type2KeyListenersMap);
      _removeListenersForKey(wrapper, m_type2KeyListenersEDTMap);
   }

   // the specified listener will be notified of all the events.
   public void setOneListener(HTclEventListener listener) {
      m_oneListener = listener;
   }

   public void setShouldIgnoreEvent(boolean isIgnoreEvent) {
      m_shouldIgnoreEvents = isIgnoreEvent;
   }

   public void unregisterEventsToIgnore(Type startEvent, Type endEvent) {
      // Removal relies on Pair equality. The pair must match the one registered, including a null
      // end type.
      m_registeredEventsToIgnoreList.remove(new Pair<>(startEvent, endEvent));
   }

   public void unregisterEventToIgnore(Type event) {
      m_registeredEventsToIgnoreList.remove(new Pair<>(event, null));
   }

   /**
    * Reports keys that still hold listeners after their native object went away. Key 0 is skipped
    * because it is the shared wildcard slot.
    */
   public void verifyForRemovedKey(long key) {
      if (key == 0) {
         return;
      }
      _verifyForRemovedKey(key, m_type2KeyListenersEDTMap);
      _verifyForRemovedKey(key, m_type2KeyListenersMap);
   }

   ///////////////////////////////////////////////////////////////////
   // Helpers
   //////////////////////////////////////////////////////////////////// 

   private void _addListener(Type type, long key, HTclEventListener listener,
                             HashMap<Type, HashMap<Long, HTclEventMgr>> type2KeyListeners) {
      HashMap<Long, HTclEventMgr> key2Listeners = type2KeyListeners.get(type);
      // Creating an empty manager here is redundant, since the lookup below would create one
      // anyway. The result is the same.
      if (key2Listeners == null) {
         key2Listeners = new HashMap<>();
         key2Listeners.put(key, new HTclEventMgr());
         type2KeyListeners.put(type, key2Listeners);
      }
      HTclEventMgr listeners = key2Listeners.get(key);
      if (listeners == null) {
         listeners = new HTclEventMgr();
         key2Listeners.put(key, listeners);
      }
      listeners.addListener(listener);
   }

   /**
    * Counts only managers that still hold listeners, because removing a listener leaves its empty
    * manager in the map.
    */
   private boolean _containsEDTListeners(HTclEvent evt) {
      HashMap<Long, HTclEventMgr> map = m_type2KeyListenersEDTMap.get(evt.getType());
      if (map != null) {
         for (HTclEventMgr mgr : map.values()) {
            if (mgr.getListenerCount() > 0) {
               return true;
            }
         }
      }
      return false;
   }

   private void _debugEvent(long cTclEventPtr) {
      HTclEvent event = new HTclEvent(cTclEventPtr);

      // log events only in special modes
      if (event.getType() != SharedTclEventType.UNKNOWN && (HSystem.isLogEvents() || HSystem.isRegressionMode())) {

         // get event counter
         Integer count = 0;
         // Synchronized because fireTclEvent can be entered from native threads at the same time;
         // each type's count goes up once per event, e.g. the third COMMAND_START shows "(3)".
         synchronized (this) {
            count = m_eventCounterMap.get(event.getType());
            if (count == null) {
               count = 0;
            }
            m_eventCounterMap.put(event.getType(), count = count + 1);
         }
         String counter = " (" + count + ") ";

         if (event.getType() == SharedTclEventType.COMMAND_START || event.getType() == SharedTclEventType.COMMAND_FINISH) {
            long taskCPtr = event.getDataCPtr();
            String taskName = tcltasksi.get_task_name(taskCPtr);

            if (!HSystem.axcell() && !HSystem.devesh()) {
               HSystem.out("***  " + event.getType() + counter + " *** " + taskName);
            }
         } else {
            String b = event.isBefore() ? "BEFORE" : "AFTER";

            if (!HSystem.axcell() && !HSystem.devesh()) {
               HSystem.out("***  " + event.getType() + counter + " *** " + b);
            }
         }
      }

      int type = (utils.GuiEventBase_getType(cTclEventPtr));

      if (type == 0) {
         System.err.println("HTclEventBroker.handleTclEvent, type is null");
      }
   }

   private String _getExceptionString(HashMap<Type, HTclEventMgr> keyItems) {
      // Report set listeners for key.
      String str = "";
      for (Map.Entry<Type, HTclEventMgr> entry : keyItems.entrySet()) {
         Type type = entry.getKey();
         HTclEventMgr mgr = entry.getValue();
         String classNames = mgr.getListenerClassNames();
         if (!classNames.isEmpty()) {
            if (str.isEmpty()) {
               str += "Found deleted key in HTclEventBroker. Verify if the classes listed here call cleanup()\n";
            }
            str += "HTclEvent: " + type.toString();
            str += "   Classes: " + mgr.getListenerClassNames() + "\n";
         }

      }
      return str;
   }

   private void _removeListenerForKey(long key, HTclEventListener listener,
                                      HashMap<Type, HashMap<Long, HTclEventMgr>> type2KeyListeners) {
      if (listener == null) {
         return;
      }
      for (HashMap<Long, HTclEventMgr> key2Listeners : type2KeyListeners.values()) {
         HTclEventMgr mgr = key2Listeners.get(key);
         if (mgr != null) {
            mgr.removeListener(listener);
         }
      }
   }

   private void _removeListeners(HTclEventListener listener,
                                 HashMap<Type, HashMap<Long, HTclEventMgr>> type2KeyListeners) {
      Collection<HashMap<Long, HTclEventMgr>> keyListenerMapVals = type2KeyListeners.values();
      for (HashMap<Long, HTclEventMgr> keyListener : keyListenerMapVals) {
         Collection<HTclEventMgr> tclEventMgrVals = keyListener.values();
         for (HTclEventMgr tclEventMgr : tclEventMgrVals) {
            tclEventMgr.removeListener(listener);
         }
      }
   }

   private void _removeListenersForKey(ThinWrapper wrapper,
                                       HashMap<Type, HashMap<Long, HTclEventMgr>> type2KeyListeners) {

      if (wrapper == null) {
         return;
      }

      long key = wrapper.getCPtr();

      for (HashMap<Long, HTclEventMgr> key2Listeners : type2KeyListeners.values()) {
         // Drops every listener for this key in all event types, not just one listener.
         key2Listeners.remove(key);
      }
   }

   private void _verifyForRemovedKey(long key, HashMap<Type, HashMap<Long, HTclEventMgr>> type2KeyListeners) {
      HashMap<Type, HTclEventMgr> keyItems = new HashMap<>(); // type to listeners pair.
      for (Map.Entry<Type, HashMap<Long, HTclEventMgr>> entry : type2KeyListeners.entrySet()) {
         Type type = entry.getKey();
         HashMap<Long, HTclEventMgr> key2Listeners = entry.getValue();
         HTclEventMgr mgr = key2Listeners.get(key);
         if (mgr != null) {
            keyItems.put(type, mgr);
         }
      }

      String excepStr = _getExceptionString(keyItems);
      if (!excepStr.isEmpty()) {
         // In debug or regression mode the leftover listeners raise an exception; otherwise they
         // are only logged.
         if (HSystem.isDebugLicensedOrRegressionMode()) {
            HSystem.throwException(excepStr, true);
         } else {
            HSystem.log(excepStr, true, false);
         }
      }
   }

}
