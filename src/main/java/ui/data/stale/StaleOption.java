package ui.data.stale;

import ui.data.common.ThinWrapper;
import ui.data.design.dai;

/**
 * This provides information on an option change that has caused a run to
 * become stale.
 */
public class StaleOption extends ThinWrapper {

  /**
   * The pointer is handed unchanged to ThinWrapper; every getter reads through it.
   */
  public StaleOption(long cPtr) {
    super(cPtr);
  }

  public String getProgName() {
    return dai.HADAStaleOption_getProgName(m_cPtr);
  }

  public String getOptionName() {
    return dai.HADAStaleOption_getOptionName(m_cPtr);
  }

  /**
   * Old and new values come back as strings, as the equality check in StaleDetails compares them.
   */
  public String getOldVal() {
    return dai.HADAStaleOption_getOldVal(m_cPtr);
  }

  public String getNewVal() {
    return dai.HADAStaleOption_getNewVal(m_cPtr);
  }
}
