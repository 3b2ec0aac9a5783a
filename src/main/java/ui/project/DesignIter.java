/*
 * Walks the native design collection through a native iterator handle, wrapping each pointer it
 * yields as a Design bound to the stored project.
 */
package ui.project;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;

public class DesignIter extends GuardedWrapper implements Iterator<Design>
{
   private Project m_project;

   public DesignIter(long cPtr, Project project) {
      super(cPtr, null);
      m_project = project;
   }

   public void deleteCObject() {
      projecti.delete_DesignIter(m_cPtr);
   }

   public boolean hasNext() {
      return projecti.DesignIter_hasNext(m_cPtr);
   }

   /**
    * Each call advances the native iterator and builds a new Design around the resulting pointer.
    */
   public Design next() {
      long cPtr = projecti.DesignIter_next(m_cPtr);
      return new Design(m_project, cPtr);

   }

   public void remove() {
   }
}
