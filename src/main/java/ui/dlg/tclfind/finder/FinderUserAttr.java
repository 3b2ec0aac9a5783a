/*
 * Holds one user-chosen attribute for a finder: a name fixed at construction and an int type that
 * setType may change later.
 */
package ui.dlg.tclfind.finder;

public class FinderUserAttr
{
   private String m_name;
   private int m_type;
   
   public FinderUserAttr(String name, int type)
   {
      m_name = name;
      m_type = type;
   }
   public String getName() { return m_name; }   
   public void setType(int type) { m_type = type; }         
   public int getType() { return m_type; }
}
