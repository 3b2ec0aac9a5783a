/*
 * Import choices whose ids are read from dai getters during enum initialisation. getImportAction
 * finds the id by linear search, and if no constant matches it calls HSystem.throwException, then
 * returns NO_TO_ALL if that call returns.
 */
package ui.data.design;

import ui.utils.HSystem;

public enum SrcImportAction {
  TEST_RUN_ONLY(dai.get_FileSet_SIA_TEST_RUN_ONLY()),  
    YES_TO_ALL(dai.get_FileSet_SIA_YES_TO_ALL()),
    NO_TO_ALL(dai.get_FileSet_SIA_NO_TO_ALL());

    public int m_id;

    SrcImportAction(int action)
    {
      m_id = action;
    }
    
    public static SrcImportAction getImportAction(int id)
    {
      for(SrcImportAction val: values())
      {
        if(val.m_id == id)
          return val;
      }
      HSystem.throwException("Unknown SrcImportAction", true);
      return NO_TO_ALL;
    }
}
