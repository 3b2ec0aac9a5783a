/*
 * Presents one native suggestion record to the Java UI as an object that can be selected and
 * handed to Tcl. The constructor stores the native handle in the inherited wrapper. The getters
 * pass that handle to static native calls in rqs_suggestioni. Nothing is cached in Java, so each
 * read reflects the native record at the moment of the call.
 */
package ui.data.rqs;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.reports.rqs_suggestioni;

public class QoRSuggestion extends ThinWrapper implements TclObject, Selectable {

  public QoRSuggestion(long cptr) {
    super(cptr);
  }

  /**
   * Reads the same native ID as getId, so the selection name and getId always agree for a given
   * handle.
   */
  public String getSelectableName(Object context) {
    return rqs_suggestioni.RqsSuggInstance_getID(m_cPtr);
  }

  @Override
  public SelectableType getObjectType() {
    return RDISelectableType.QOR_SUGGESTION;
  }

  @Override
  public String getTypeName() {
    // Built from the constant type that getObjectType returns, so every suggestion reports the
    // same type name.
    return getObjectType().getName();
  }

  @Override
  public String getInfo(boolean html) {
    return rqs_suggestioni.RqsSuggInstance_getSummary(m_cPtr);
  }

  @Override
  public String getName() {
    return rqs_suggestioni.RqsSuggInstance_getShortName(m_cPtr);
  }
    
  public String getCmd() {
    return rqs_suggestioni.RqsSuggInstance_getCmd(m_cPtr);
  }

  /**
   * This takes two native calls: the applicable stage comes back as an integer design state, and a
   * utility then turns that integer into display text.
   */
  public String getExecutionStage() {
    int design = rqs_suggestioni.RqsSuggInstance_getStageApplicable(m_cPtr);
    return rqs_suggestioni.RqsSuggUtils_designStateToString(design);
  }

  public boolean isApplied() {
    return rqs_suggestioni.RqsSuggInstance_isApplied(m_cPtr);
  }
  
  public boolean isEnabled() {
    return rqs_suggestioni.RqsSuggInstance_isEnabled(m_cPtr);
  }
  
  public String getSource() {
    return rqs_suggestioni.RqsSuggInstance_getSourceStr(m_cPtr);
  }
  
  public String getDesc() {
    return rqs_suggestioni.RqsSuggInstance_getDesc(m_cPtr);
  }
  
  public String getCategory() {
    return rqs_suggestioni.RqsSuggInstance_getCategoryStr(m_cPtr);
  }
  
  public String getGeneratedAt() {
    return rqs_suggestioni.RqsSuggInstance_getGeneratedAtStr(m_cPtr);
  }
  
  public String getSuggId() {
    return rqs_suggestioni.RqsSuggInstance_getBaseSuggID(m_cPtr);
  }
  
  public String getParentId() {
    return rqs_suggestioni.RqsSuggInstance_getParentID(m_cPtr);
  }
  
  public String getId() {
    return rqs_suggestioni.RqsSuggInstance_getID(m_cPtr);
  }
  
  public String getShortName() {
    return rqs_suggestioni.RqsSuggInstance_getShortName(m_cPtr);
  }
  
  @Override
  public TclAny getTclAny() {
    // Creates a fresh TclAny on every call and lets the native side fill it from this suggestion's
    // handle, so callers never share one result object.
    TclAny any = new TclAny();
    rqs_suggestioni.getTclAnyForSuggestion(getCPtr(), any.getCPtr());
    return any;
    
  }
}
