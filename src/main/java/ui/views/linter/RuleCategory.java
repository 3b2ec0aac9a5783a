/*
 * Holds a rule category's name together with a size and a start index. Instances fill the view's
 * category combo box, which shows the name, and they sort alphabetically by name.
 */
package ui.views.linter;

public class RuleCategory implements Comparable<RuleCategory> {
   private String m_name;
   private int m_size;
   private int m_startIndex;

   /**
    * Size and start index stay 0 with this constructor.
    */
   public RuleCategory(String name) {
      m_name = name;
   }

   public RuleCategory(String name, int size, int startIndex) {
      m_name = name;
      m_size = size;
      m_startIndex = startIndex;
   }

   public int getSize() {
      return m_size;
   }

   public void setSize(int size) {
      m_size = size;
   }

   public int getStartIndex() {
      return m_startIndex;
   }

   public void setStartIndex(int index) {
      m_startIndex = index;
   }

   public String getName() {
      return m_name;
   }

   public void setName(String name) {
      m_name = name;
   }

   @Override
   public String toString() {
      return m_name;
   }

   /**
    * Orders by name only, so two categories with equal names compare as 0 even when their sizes
    * differ.
    */
   @Override
   public int compareTo(RuleCategory o) {
      return getName().compareTo(o.getName());
   }
}
