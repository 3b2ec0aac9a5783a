/*
 * Supplies property names, values and metadata to the property editor. Objects of TclObject or a
 * subclass are routed to one lazily created Impl, and all other objects go to the
 * DefaultDataProvider behaviour. Impl does every read and write through the TclPropertyGuard built
 * from the Design, which it shares with this provider. Each Impl method swallows
 * CannotChangeContext and falls back to an empty or null result: an empty list, null, false or an
 * empty array.
 */
package ui.views.properties.tcl;

import java.util.ArrayList;
import java.util.List;

import ui.cmd.CommandsProcessor;
import ui.data.TclPropertyGuard;
import ui.data.common.Attr;
import ui.data.common.AttrSpec;
import ui.data.common.AttrSpecKVIter;
import ui.data.common.TclObject;
import ui.project.Design;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.views.propeditor.DefaultDataProvider;
import ui.views.propeditor.IDataProvider;

public class TclDataProvider extends DefaultDataProvider {
  
  /**
   * The same guard instance is handed to Impl, so both work against one Design.
   */
  protected TclPropertyGuard m_tcl;
  
  public TclDataProvider(Design d) {
    m_tcl = new TclPropertyGuard(d);
  }
  
  public TclPropertyGuard getTclGuard() {
    return m_tcl;
  }
  
  /**
   * o must be non-null, since its class is read at once.
   */
  protected IDataProvider getInfoProvider(Object o) {
    Class c = o.getClass();
    if (TclObject.class.isAssignableFrom(c)) {
      // Use special provider for TCL objects
      return getTclDataProvider();
    }
    return super.getInfoProvider(o);
  }
  
  /**
   * Override point for subclasses that need a different Impl; it is called once per provider, on
   * the first TclObject lookup.
   */
  protected IDataProvider createTclDataProvider() {
    return new Impl(m_tcl);
  }
  
  /**
   * Cached so every TclObject lookup reuses one Impl.
   */
  private IDataProvider m_tclProvider;
  
  private IDataProvider getTclDataProvider() {
    if (m_tclProvider == null) {
      m_tclProvider = createTclDataProvider();
    }
    return m_tclProvider;
  }
  
  protected static class Impl implements IDataProvider {
    
    public Impl(TclPropertyGuard tcl) {
      m_tcl = tcl;
    }
    
    protected TclPropertyGuard m_tcl;
    
    /**
     * Only specs marked visible are listed; if the guard throws partway, the names gathered so far
     * are returned.
     */
    public List<String> getProperties(Object o) {
      TclObject t = (TclObject)o;
      List<String> props = new ArrayList<String>();
      try {
        AttrSpecKVIter itr = m_tcl.createSpecIter(t);
        while (itr.hasNext()) {
          Pair<String, AttrSpec> nameSpec = itr.next();
          if (nameSpec.getSecond().isVisible()) {
            props.add(nameSpec.getFirst());
          }
        }
      } catch (TclPropertyGuard.CannotChangeContext context) {
      }
      return props;
    }
    
    /**
     * Returns null when the guard refuses the lookup.
     */
    public Object getValue(Object o, String property) {
      Object retval = null;
      try {
        TclObject t = (TclObject)o;
        Attr attr = m_tcl.getProperty(t, property);
        retval = attr.getTypedValue();
      } catch (TclPropertyGuard.CannotChangeContext context) {
      }
      return retval;
    }
    
    public void setValue(Object o, String property, Object value) {
      TclObject t = (TclObject)o;
      // The status message is posted before the set is tried, so it appears even if the guard then
      // refuses; a null value is shown as "null".
      CommandsProcessor.getTaskStatus().changeStatus(
          "Setting " + property + " to "
          + (value == null ? null : value.toString()) + " for "
          + t.toString());
      try {
        // A refused change is dropped without any report to the caller.
        m_tcl.setProperty(t, property, value);
      } catch (TclPropertyGuard.CannotChangeContext context) {
      }
    }
    
    public void resetValue(Object o, String property) {
      TclObject t = (TclObject)o;
      try {
        m_tcl.resetProperty(t, property);
      } catch (TclPropertyGuard.CannotChangeContext context) {
      }
    }
    
    public Class getType(Object o, String property) {
      TclObject t = (TclObject)o;
      AttrSpec aspec = null;
      try {
        aspec = m_tcl.getAttrSpec(t, property);
      } catch (TclPropertyGuard.CannotChangeContext context) {
      }
      // A property with no spec has no type, and the result is null.
      return (aspec != null) ? aspec.getClassForType() : null;
    }
    
    public boolean isEditable(Object o, String property) {
      TclObject t = (TclObject)o;
      AttrSpec aspec = null;
      try {
        aspec = m_tcl.getAttrSpec(t, property);
      } catch (TclPropertyGuard.CannotChangeContext context) {
      }
      // All four must hold: a spec exists, it is not read-only, no command is running, and the GUI
      // is not semi-modally busy.
      return (aspec != null) && !aspec.isReadOnly() && !HSystem.isCommandRunning() &&
        !HSystem.getReasonGuiIsBusy().isSemiModal();
    }
    
    public boolean isUserDefined(Object o, String property) {
      TclObject t = (TclObject)o;
      try {
        // False is returned when the guard refuses.
        return m_tcl.isUserDefined(t, property);
      } catch (TclPropertyGuard.CannotChangeContext cannotChangeContext) {
      }
      return false;
    }
    
    public Object[] getValueRange(Object o, String property) {
      TclObject t = (TclObject)o;
      AttrSpec aspec = null;
      try {
        aspec = m_tcl.getAttrSpec(t, property);
      } catch (TclPropertyGuard.CannotChangeContext context) {
      }
      // An empty array rather than null, so callers can iterate the result without a check.
      return (aspec != null) ? aspec.getTypedValueRange() : new Object[] {};
    }
    
    public boolean isEnumerated(Object o, String property) {
      TclObject t = (TclObject)o;
      AttrSpec aspec = null;
      try {
        aspec = m_tcl.getAttrSpec(t, property);
      } catch (TclPropertyGuard.CannotChangeContext context) {
      }
      return (aspec != null) ? aspec.isEnumerated() : false;
    }
    
    public boolean isRangeSet(Object o, String property) {
      TclObject t = (TclObject)o;
      AttrSpec aspec = null;
      try {
        aspec = m_tcl.getAttrSpec(t, property);
      } catch (TclPropertyGuard.CannotChangeContext context) {
      }
      return (aspec != null) ? aspec.isRangeSet() : false;
    }
    
    public boolean isProjectFile(Object o, String property) {
      TclObject t = (TclObject)o;
      AttrSpec aspec = null;
      try {
        aspec = m_tcl.getAttrSpec(t, property);
      } catch (TclPropertyGuard.CannotChangeContext context) {
      }
      return (aspec != null) ? aspec.isProjectFile() : false;
    }

    public boolean isNcrFile(Object o, String property) {
      TclObject t = (TclObject)o;
      AttrSpec aspec = null;
      try {
        aspec = m_tcl.getAttrSpec(t, property);
      } catch (TclPropertyGuard.CannotChangeContext context) {
      }
      return (aspec != null) ? aspec.isNcrFile() : false;
    }

    /**
     * Returns null when there is no spec.
     */
    public String getDescription(Object o, String property) {
      TclObject t = (TclObject)o;
      AttrSpec aspec = null;
      try {
        aspec = m_tcl.getAttrSpec(t, property);
      } catch (TclPropertyGuard.CannotChangeContext context) {        
      }
      return (aspec != null) ? aspec.getDescription() : null;
    }
    
    /**
     * A property with no spec cannot be reset.
     */
    public boolean isResettable(Object o, String property) {
      TclObject t = (TclObject)o;
      AttrSpec aspec = null;
      try {
        aspec = m_tcl.getAttrSpec(t, property);
      } catch (TclPropertyGuard.CannotChangeContext context) {        
      }
      return (aspec != null) ? aspec.isResettable() : false;
    }
  }
  
}
