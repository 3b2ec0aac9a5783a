/*
 * Compiles a pattern natively with a case-sensitivity flag, owns it, and tests strings against it
 * through matches.
 */
package ui.data.common;

public class Regex extends Wrapper {

  public Regex(String pattern, boolean caseSensitive) {
    super(regexi.new_Regex(pattern, caseSensitive), true);
  }
  @Override
  public void  deleteCObject() {
     regexi.delete_Regex(m_cPtr) ;     
  }

  public boolean matches( String expr) { 
    return regexi.Regex_matchRegExp(m_cPtr, expr); 
  }

}
