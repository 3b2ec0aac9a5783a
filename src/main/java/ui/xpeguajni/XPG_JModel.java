/*
 * Java side of a native top-level model: it holds Swing panel and dialog references, registers
 * itself with native code and asks an IP instance to rebuild its boundary. Listeners are kept in
 * two lists, one for CustomWidget instances and one for all others, and both trigger methods
 * notify the plain list before the custom one. Parameter reads and writes, error messages and
 * change lists go through the wrapped XPG_Top. Most list results are created empty here and filled
 * natively.
 */
package ui.xpeguajni;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;

import ui.data.common.collection.StringVector;
import ui.data.coregen.IPInst;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;

public class XPG_JModel extends XPG_JTop {
  public static long getXPG_TopCPtr(XPG_Top top) {
    return XPG_Top.getCPtr(top);
  }

  private JPanel _topPanel = null;
  private JDialog _parentDialog = null;
  private Vector<XPG_JTopListener> _listeners = new Vector<>();
  private Vector<XPG_JTopListener> _customWidgets = new Vector<>();
  @SuppressWarnings("unused")
  private Vector<String> _msgBuffer = new Vector<>();
  private boolean _handleFocusOutEvents = true;
  /**
   * Native address of the IP instance. 0 means there is none, and updateBoundary then does
   * nothing.
   */
  private long m_ipInstPr = 0;

  public JPanel getTopPanel() {
    return _topPanel;
  }

  public void setTopPanel(JPanel toppanel) {
    _topPanel = toppanel;
  }

  public void setParentDialog(JDialog coredlg) {
    _parentDialog = coredlg;
  }

  public JDialog getParentDialog() {
    return _parentDialog;
  }

  @Override
  public void updateBoundary() {
    if (m_ipInstPr != 0) {
      // Wrapped with ownership false, so this wrapper does not free the native instance.
      IPInst ipInst = new IPInst(m_ipInstPr, false);
      if (ipInst != null) {
        ipInst.elaborateIPBoundary();
      }
    }
  }

  public boolean handleFocusOutEvents() {
    return _handleFocusOutEvents;
  }

  public void disableHandleFocusOutEvents() {
    _handleFocusOutEvents = false;
  }

  public XPG_JModel(long xpg_top_ptr, long ipinst_ptr) {
    // The top object is wrapped without ownership, so this model does not free the native top. The
    // IP instance address must be stored before updateBoundary runs, because that call skips its
    // work while the address is 0.
    super(new XPG_Top(xpg_top_ptr, false));
    m_ipInstPr = ipinst_ptr;
    XPG_JTop_registerJVM(this); // Let the core know of the existence of the JVM
    updateBoundary();
  }

  public void addListener(XPG_JTopListener listener) {
    // CustomWidget listeners go to their own list. In either list, a listener that is already
    // present is not added again.
    if (listener instanceof CustomWidget) {
      synchronized (_customWidgets) {
        if (!_customWidgets.contains(listener)) {
          _customWidgets.add(listener);
        }
      }
    }else {
      synchronized (_listeners) {
        if (!_listeners.contains(listener)) {
          _listeners.add(listener);
        }
      }
    }
  }

  public void removeListener(XPG_JTopListener listener) {
    // The listener is removed from both lists, because the code does not check which list holds
    // it.
    synchronized (_listeners) {
      _listeners.remove(listener);
    }
    synchronized (_customWidgets) {
      _customWidgets.remove(listener);
    }
  }

  protected void triggerUpdate() {
    synchronized (_listeners) {
      // Callbacks run over an array copy, so a listener added during the loop is first called on
      // the next trigger. The lock stays held during callbacks, and the same thread may take it
      // again. Each listener gets update and then updateToolTip.
      Object[] arrayListeners = _listeners.toArray();
      for (Object listener : arrayListeners) {
        ((XPG_JTopListener) listener).update(this);
        ((XPG_JTopListener) listener).updateToolTip(this);
      }
    }
    synchronized (_customWidgets) {
      Object[] arrayListeners = _customWidgets.toArray();
      for (Object listener : arrayListeners) {
        ((XPG_JTopListener) listener).update(this);
        ((XPG_JTopListener) listener).updateToolTip(this);
      }
    }
  }

  public void triggerUpdateTooltip() {
    synchronized (_listeners) {
      Object[] arrayListeners = _listeners.toArray();
      for (Object listener : arrayListeners) {
        ((XPG_JTopListener) listener).updateToolTip(this);
      }
    }
    synchronized (_customWidgets) {
      Object[] arrayListeners = _customWidgets.toArray();
      for (Object listener : arrayListeners) {
        ((XPG_JTopListener) listener).updateToolTip(this);
      }
    }
  }

  public interface XPG_JTopListener {
    void update(XPG_JModel topmodel);

    void updateToolTip(XPG_JModel topModel);
  }

  public StringVector getParamErrorMessages() {
    // getAllParamErrorMessages fills the empty list passed in, and that list is returned.
    StringVector list = new StringVector();
    getXPG_Top().getAllParamErrorMessages(list);
    return list;
  }

  public boolean isModified() {
    return getXPG_Top().isModified();
  }

  public VectorOfVectorPairStrStr getModifiedUserParamList() {
    VectorOfVectorPairStrStr list = new VectorOfVectorPairStrStr();
    getXPG_Top().getChangedUserParamList(list);
    return list;
  }

  public VectorPairstrstr getChangedUserParamList() {
    VectorPairstrstr list = new VectorPairstrstr();
    return list;
  }

  public VectorPairstrstr getChangedPropagatedParamList() {
    VectorPairstrstr list = new VectorPairstrstr();
    getXPG_Top().getChangedPropagatedParamList(list);
    return list;
  }

  public void setWizardMode(boolean val) {
    // The flag is set on the current IP view before listeners are informed, so they see the new
    // mode.
    getXPG_Top().getIpView().setWizardMode(val);
    getXPG_Top().informListeners();
  }
  
  public void setParamValue(String name, String val) {
	  getXPG_Top().setValueBasic(name, val);
  }
  
  public String getParamValue(String name) {
    return getXPG_Top().getParamValue(name);
  }

  public String getModelParamValue(String name) {
    return getXPG_Top().getModelParamValue(name);
  }

  public void setParamEnabled(String name, boolean value) {
    // A missing view or an unknown parameter name makes this do nothing, with no error raised.
    XPG_IpView currIpView = getXPG_Top().getIpView();
    if (currIpView != null) {
      XPG_GuiParam param = currIpView.getGuiParam(name);
      if (param != null) {
        param.setEnabled(value);
      }
    }
  }

  public void setParamVisible(String name, boolean value) {
    XPG_IpView currIpView = getXPG_Top().getIpView();
    if (currIpView != null) {
      XPG_GuiParam param = currIpView.getGuiParam(name);
      if (param != null) {
        param.setVisible(value);
      }
    }
  }
  
  public static Object XPG_GuiCommon_downcast(XPG_GuiCommon ptr) {
    return XPG_JModelJNI.XPG_GuiCommon_downcast(XPG_GuiCommon.getCPtr(ptr), ptr);
  }

  public static Object XPG_BaseDebugInfo_downcast(SWIGTYPE_p_XPG_BaseDebugInfo ptr) {
    return XPG_JModelJNI.XPG_BaseDebugInfo_downcast(SWIGTYPE_p_XPG_BaseDebugInfo.getCPtr(ptr));
  }

  public static Object XPG_Range_downcast(XPG_Range ptr) {
    return XPG_JModelJNI.XPG_Range_downcast(XPG_Range.getCPtr(ptr), ptr);
  }

  public static int XPG_JTop_registerJVM(XPG_JTop ptr) {
    return XPG_JModelJNI.XPG_JTop_registerJVM(XPG_JTop.getCPtr(ptr), ptr);
  }

}
