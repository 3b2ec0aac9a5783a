/*
 * Gives access to the options of one flow step. Each getter asks the bindings for a handle and
 * wraps it. Options and attributes come back as OptGroup values, and their specs come back as
 * OptGroupSpec. Each call builds a new wrapper, with no check for a zero handle.
 */
package ui.data.experiment;

import ui.data.common.OptGroup;
import ui.data.common.OptGroupSpec;
import ui.data.common.ThinWrapper;

public class ExpFlowStepOptions extends ThinWrapper
{
  //////////////////////////////////////////////////////////////////////////////
  // ExpFlowStepOptions public Interface
  //////////////////////////////////////////////////////////////////////////////
  public ExpFlowStepOptions(long cPtr)
  {
    super(cPtr);
  }
  
  
  public String getOptGrpId()
  {
    return xperimenti.ExpFlowStepOptions_getOptGrpId(m_cPtr);
  }
  
  
  public OptGroup getOptions()
  {
    long cPtr = xperimenti.ExpFlowStepOptions_getOptions(m_cPtr);
    return new OptGroup(cPtr);
  }
  
  
  public OptGroup getAttrs()
  {
    long cPtr = xperimenti.ExpFlowStepOptions_getAttrs(m_cPtr);
    return new OptGroup(cPtr);
  }
  
  
  public OptGroupSpec getOptionsSpec()
  {
    long cPtr = xperimenti.ExpFlowStepOptions_getOptionsSpec(m_cPtr);
    return new OptGroupSpec(cPtr);
  }
  
  
  public OptGroupSpec getAttrsSpec()
  {
    long cPtr = xperimenti.ExpFlowStepOptions_getAttrsSpec(m_cPtr);
    return new OptGroupSpec(cPtr);
  }
}
