/*
 * Exposes a native customizer to a Swing GUI: each constructor wraps a native address in a
 * customizer that does not own it and passes itself to the JNI registration. Parameter reads,
 * writes, error lists and changed-value lists are forwarded to that customizer. setParamValue and
 * setParamValues follow each write with postGUIUpdate. A single-value write on a parameter marked
 * slow can instead run as a long task in a progress dialog. Listeners live in two vectors, and
 * triggerUpdate notifies the ordinary ones before the custom widgets.
 */
package ui.customizerjni;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPInst;
import ui.data.coregen.xpegua.HACGCLongTask;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.dlg.common.ProgressDialog;
import ui.utils.swing.SwingUtils;

/*
This class acts as a wrapper around the C++ customizer.
*/

public class HACGCJModel extends HACGCJCustomizer
{
    /**
     * Exposes the native address held by a customizer wrapper so callers can hand it to native
     * code.
     */
    public static long getHACGCCustomizerCPtr(HACGCCustomizer  top)
    {
        return HACGCCustomizer.getCPtr(top);
    }

    public static long getHACGCSimpleCustomizerCPtr(HACGCSimpleCustomizer  top)
    {
        return HACGCSimpleCustomizer.getCPtr(top);
    }

    private JPanel _topPanel = null;
    private JDialog _parentDialog = null;

    /**
     * Ordinary listeners, kept apart from custom widgets so triggerUpdate can notify them first
     * and triggerUpdateTooltip can notify only them.
     */
    private Vector<HACGCJCustomizerListener> _listeners = new Vector<HACGCJCustomizerListener>();
    /**
     * Holds only listeners that are CustomWidget instances, as sorted by addListener, despite the
     * shared element type.
     */
    private Vector<HACGCJCustomizerListener> _customWidgets = new Vector<HACGCJCustomizerListener>();

    private Vector<String> _msgBuffer = new Vector<>();
    /**
     * Starts true and can only be switched off, through disableHandleFocusOutEvents; there is no
     * way back to true.
     */
    private boolean _handleFocusOutEvents = true;
    /**
     * When true, setParamValue sends slow parameters through a progress dialog instead of applying
     * them on the calling thread.
     */
    private boolean _processInWorkerThread = false;
    /**
     * Native address of the IP instance; zero means none, in which case getIPInst returns null and
     * updateBoundary skips elaboration.
     */
    private long m_ipInstPr = 0;
    /**
     * Caller-attached object, stored and returned as is and never read by this class.
     */
    private Object m_object;

	public JPanel getTopPanel()
    {
        return _topPanel;
    }

    /**
     * Wait and default cursors during parameter updates are set on this panel, and skipped while
     * it is null.
     */
    public void setTopPanel(JPanel toppanel)
    {
        this._topPanel = toppanel;
    }

    public void setParentDialog(JDialog coredlg)
    {
        this._parentDialog = coredlg;
    }

    public JDialog getParentDialog()
    {
        return _parentDialog;
    }

    public boolean handleFocusOutEvents()
    {
        return _handleFocusOutEvents;
    }

	public void disableHandleFocusOutEvents()
    {
        _handleFocusOutEvents = false;
    }

    /**
     * Builds a new IPInst wrapper on every call, so two calls never return the same object even
     * for the same address.
     */
    public IPInst getIPInst()
    {
        if(m_ipInstPr != 0)
            return new IPInst(m_ipInstPr, false);
        return null;
    }

    /**
     * Elaborates the boundary only when an instance address is set, but restores dynamic parameter
     * values in every case.
     */
    @Override
    public void updateBoundary()
    {
        IPInst ipInst = null;
        if(m_ipInstPr != 0)
        {
            ipInst = new IPInst(m_ipInstPr, false);
            if(ipInst != null) ipInst.elaborateIPBoundary();
        }
        getCustomizer().restoreDynamicParamValues();
    }

    /**
     * Takes the worker-thread choice from the global progress-bar setting in ParamMgr.
     */
    public HACGCJModel(long xpg_top_ptr, long ipinst_ptr)
    {
        this(xpg_top_ptr, ipinst_ptr, ParamMgr.isEnableIPGuiProgressBar());
    }

    public HACGCJModel(long xpg_top_ptr, long ipinst_ptr, boolean executeInWorkerThread)
    {
        //Create the customizer inside HACGCJModel
        // Indicate that C++ CustomizerCommon object isn't owned by Java.
        super(new HACGCCustomizer(xpg_top_ptr, false));
        // Runs right after super so the customizer and its native address already exist when this
        // object is registered.
        HACGCJCustomizer_registerJVM(this);
        m_ipInstPr = ipinst_ptr;
        _processInWorkerThread = executeInWorkerThread;
        // Must follow the assignment of m_ipInstPr; with the field still zero, updateBoundary
        // would skip boundary elaboration.
        this.updateBoundary();
    }

    /**
     * Variant over a simple customizer; the simpleCustomizer flag only selects this overload and
     * is not read. Unlike the other constructors it never calls updateBoundary, so no elaboration
     * or restore of dynamic values happens here.
     */
    public HACGCJModel(long xpg_top_ptr, boolean simpleCustomizer, long ipinst_ptr, boolean executeInWorkerThread)
    {
        //Create the customizer inside HACGCJModel
        // Indicate that C++ CustomizerCommon object isn't owned by Java.
        super(new HACGCSimpleCustomizer(xpg_top_ptr, false));
        HACGCJCustomizer_registerJVM(this);
        m_ipInstPr = ipinst_ptr;
        _processInWorkerThread = executeInWorkerThread;
    }

    /**
     * An already-present listener is ignored, so each listener appears at most once in its vector.
     */
    public void addListener(HACGCJCustomizerListener listener)
    {
        if (listener instanceof CustomWidget)
        {
            synchronized(_customWidgets)
            {
                if (!_customWidgets.contains(listener))
                {
                    _customWidgets.add(listener);
                }
            }
        } else
        {
            synchronized(_listeners)
            {
                if (!_listeners.contains(listener))
                {
                    _listeners.add(listener);
                }
            }
        }
    }

    /**
     * Removes from both vectors so callers need not know where the listener was filed; an absent
     * listener changes nothing.
     */
    public void removeListener(HACGCJCustomizerListener listener)
    {
        synchronized(_listeners)
        {
            _listeners.remove(listener);
        }
        synchronized(_customWidgets)
        {
            _customWidgets.remove(listener);
        }
    }

    /**
     * Loops over a snapshot array, so a listener that adds or removes listeners during its
     * callback does not disturb the iteration. Each listener gets update and then updateToolTip,
     * and all ordinary listeners finish before any custom widget.
     */
    protected void triggerUpdate()
    {
        synchronized(_listeners)
        {
            for (Object listener: _listeners.toArray())
            {
                System.currentTimeMillis();
                ((HACGCJCustomizerListener)listener).update(this);
                ((HACGCJCustomizerListener)listener).updateToolTip(this);
            }
        }
        synchronized(_customWidgets)
        {
            for (Object listener: _customWidgets.toArray())
            {
                ((HACGCJCustomizerListener)listener).update(this);
                ((HACGCJCustomizerListener)listener).updateToolTip(this);
            }
        }
    }

    /**
     * Refreshes tooltips of ordinary listeners only; custom widgets are not called here.
     */
    public void triggerUpdateTooltip()
    {
        synchronized (_listeners)
        {
            for (Object listener: _listeners.toArray())
            {
                ((HACGCJCustomizerListener)listener).updateToolTip(this);
            }
        }
    }

    /**
     * Returns a new StringVector filled by the customizer, so callers get a separate list on each
     * call.
     */
    public StringVector getParamErrorMessages()
    {
        StringVector list = new StringVector();
        this.getCustomizer().getAllParamErrorMessages(list);
        return list;
    }

    public boolean isModified()
    {
        return this.getCustomizer().isModified();
    }

    /**
     * Collects the customizer's changed user parameters as a vector of string-pair vectors.
     */
    public HACGCVectorOfVectorPairStrStr getModifiedUserParamList()
    {
        HACGCVectorOfVectorPairStrStr list = new HACGCVectorOfVectorPairStrStr();
        this.getCustomizer().getChangedUserParamList(list);
        return list;
    }

    public HACGCVectorPairStrStr getChangedUserParamList()
    {
        HACGCVectorPairStrStr list = new HACGCVectorPairStrStr();
        return list;
    }

    public HACGCVectorPairStrStr getChangedPropagatedParamList()
    {
        HACGCVectorPairStrStr list = new HACGCVectorPairStrStr();
        this.getCustomizer().getChangedPropagatedParamList(list);
        return list;
    }

    // The mode value itself is not used; listeners are informed
    public void setWizardMode(boolean val)
    {
        this.getCustomizer().informListeners();
    }

    public void postGUIUpdate()
    {
        this.getCustomizer().postGUIUpdate();
    }

    /*
    Set multiple parameter values at one time
     */
    public void setParamValues(HACGCVectorPairStrStr list, boolean forceApply)
    {
        if (_topPanel != null)
            SwingUtils.setWaitCursor(this._topPanel);
        // One customizer call for the whole list, then a single postGUIUpdate, so the GUI
        // refreshes once instead of once per value.
        this.getCustomizer().setParamValues(list, forceApply);
        this.getCustomizer().postGUIUpdate();
        if (_topPanel != null)
            SwingUtils.setDefaultCursor(this._topPanel);
    }

    /**
     * Slow parameters, with worker-thread processing on, go to an HACGCLongTask in a
     * ProgressDialog without a cancel button. All other parameters are applied on the calling
     * thread, and timings are printed when the ip.debugXGUIPerf setting is true.
     */
    public void setParamValue(String name, String val)
    {
        if (_processInWorkerThread && isSlowParam(name))
        {
            HACGCLongTask longTask = new HACGCLongTask(this,name,val);
            ProgressDialog dlg = new ProgressDialog(longTask,false);
            dlg.disableCancelButton();
            dlg.startLongTask();
        }
        else
        {
            boolean logInfo = ParamMgr.sharedInstance().getValueAsBool("ip.debugXGUIPerf");
            long start = System.currentTimeMillis();
            if (_topPanel != null)
                SwingUtils.setWaitCursor(this._topPanel);
            this.getCustomizer().setParamValue(name, val);
            long timeTaken;
            if(logInfo)
            {
                timeTaken = System.currentTimeMillis() - start;
                System.out.println("==> Time taken in updating IP C++ Data model - " + timeTaken + " milliseconds ");
            }

            // Restarting the clock here keeps the model update out of the GUI figure, so it covers
            // only postGUIUpdate.
            long startGui = System.currentTimeMillis();
            this.getCustomizer().postGUIUpdate();
            if (_topPanel != null)
                SwingUtils.setDefaultCursor(this._topPanel);
            if(logInfo)
            {
                timeTaken = System.currentTimeMillis()-startGui;
                System.out.println("====> Time taken in GUI refresh is - " + timeTaken + " milliseconds ");
                // The callback runs after Swing events already queued by the refresh, so it
                // measures until those have run. For example, a 40 ms refresh followed by 60 ms of
                // queued work prints about 100 ms.
                SwingUtilities.invokeLater(() -> {
                    long timeTakenTotal = System.currentTimeMillis()-startGui;
                    System.out.println("====> Time taken for total updates on GUI is - " + timeTakenTotal + " milliseconds ");
                    System.out.println("=======>Total Time taken in applying " + val + " on parameter "+ name +" on IP - "+ (System.currentTimeMillis() - start)+" milliseconds ");
                });
            }
        }
    }

    /**
     * Same flow as the two-argument overload, passing forceApply both to the long task and to the
     * customizer.
     */
    public void setParamValue(String name, String val, boolean forceApply)
    {
        if(_processInWorkerThread && isSlowParam(name))
        {
            HACGCLongTask longTask = new HACGCLongTask(this,name,val,forceApply);
            ProgressDialog dlg = new ProgressDialog(longTask,false);
            dlg.disableCancelButton();
            dlg.startLongTask();
        }
        else
        {
            boolean logInfo = ParamMgr.sharedInstance().getValueAsBool("ip.debugXGUIPerf");
            long start = System.currentTimeMillis();
            if (_topPanel != null)
                SwingUtils.setWaitCursor(this._topPanel);
            this.getCustomizer().setParamValue(name, val, forceApply);
            long timeTaken;
            if(logInfo)
            {
                timeTaken = System.currentTimeMillis() - start;
                System.out.println("==> Time taken in updating IP C++ Data model - " + timeTaken + " milliseconds ");
            }
            long startGui = System.currentTimeMillis();
            this.getCustomizer().postGUIUpdate();
            if (_topPanel != null)
                SwingUtils.setDefaultCursor(this._topPanel);
            if(logInfo)
            {
                timeTaken = System.currentTimeMillis()-startGui;
                System.out.println("====> Time taken in GUI refresh is - " + timeTaken + " milliseconds");
                SwingUtilities.invokeLater(() -> {
                    long timeTakenTotal = System.currentTimeMillis()-startGui;
                    System.out.println("====> Time taken for total updates on GUI is - " + timeTakenTotal + " milliseconds");
                    System.out.println("======>Total Time taken in applying " + val + " on parameter "+ name +" on IP - "+ (System.currentTimeMillis() - start) +" milliseconds ");
                });
            }
        }
    }

    /**
     * Converts the enum to its native integer value before the JNI lookup.
     */
    static public String getStrForGuiElemType(HACGC_GuiElemType type) {
      return HACGCJModelJNI.getStrForGuiElemType(type.swigValue());
    }

    /**
     * Returns Object, so callers cast to the concrete subtype, as isSlowParam does with
     * HACGCGuiParam.
     */
    static public Object HACGCGuiCommon_downcast(HACGCGuiCommon ptr) {
      return HACGCJModelJNI.HACGCGuiCommon_downcast(HACGCGuiCommon.getCPtr(ptr), ptr);
    }

    static public Object HACGPGuiParam_downcast(HACGPGuiParam ptr) {
      return HACGCJModelJNI.HACGPGuiParam_downcast(HACGPGuiParam.getCPtr(ptr), ptr);
    }

    /**
     * Called by the constructors so the native side receives both this object's native address and
     * the Java object itself.
     */
    static public int HACGCJCustomizer_registerJVM(HACGCJCustomizer ptr) {
      return HACGCJModelJNI.HACGCJCustomizer_registerJVM(HACGCJCustomizer.getCPtr(ptr), ptr);
    }

    /**
     * Treats an unknown name or a failed downcast as not slow, so such parameters are always
     * applied on the calling thread.
     */
    private boolean isSlowParam(String paramName)
    {
        HACGCGuiData guiData = this.getCustomizer().getGuiData();
        HACGCGuiCommon common = guiData.getGuiElement(paramName,HACGC_GuiElemType.HACGC_GUI_PARAM);
        if(common != null)
        {
            HACGCGuiParam  param = (HACGCGuiParam)HACGCGuiCommon_downcast(common);
            if(param != null)
            {
                return param.isSlow();
            }
        }
        return false;
    }

    public Object getObject()
    {
        return m_object;
    }

    public void setObject(Object object)
    {
        m_object = object;
    }

    public String getParamValue(String name)
    {
        return this.getCustomizer().getParamValue(name);
    }

    public void setParamEnabled(String name, boolean value)
    {
        this.getCustomizer().setParamEnabled(name, value);
    }

    @Override
    public StringVector getInitializationErrors()
    {
        return super.getInitializationErrors();
    }

    /**
     * Returns without effect when there is no GUI data or no parameter of that name.
     */
    public void setParamVisible(String name, boolean value)
    {
        if(getCustomizer().getGuiData() == null) return;
        HACGPGuiParam param = getCustomizer().getGuiData().getGuiParam(name   /* String name */);
        if(param != null)
           param.setVisible (value   /* boolean visible */);
    }

    /**
     * update is fired by triggerUpdate; updateToolTip is fired by both triggerUpdate and
     * triggerUpdateTooltip; each call receives this model.
     */
    public static interface HACGCJCustomizerListener
    {
        public void update(HACGCJModel model);
        public void updateToolTip(HACGCJModel model);
    };
}
