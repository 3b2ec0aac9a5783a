/*
 * Wraps a point with integer x and y coordinates held behind m_cPtr. Every getter and mutator goes
 * through types, and deleteCObject frees the point with types.delete_IntPoint.
 */
package ui.data.common;

public class IntPoint extends Wrapper {

   public IntPoint(long cPointer, boolean cMemoryOwn) {
      super(cPointer, cMemoryOwn);
   }

   protected IntPoint() {
   }

   /**
    * Allocates a fresh point through types and marks it as owned, unlike the pointer constructor,
    * where the caller chooses ownership.
    */
   public IntPoint(int xCoord, int yCoord) {
      m_cPtr = types.new_IntPoint(xCoord, yCoord);
      m_cMemOwn = true;
   }

   @Override
   public void deleteCObject() {
      types.delete_IntPoint(m_cPtr);
   }

   public void setXY(int xCoord, int yCoord) {
      types.IntPoint_setXY(m_cPtr, xCoord, yCoord);
   }

   public int getX() {
      return types.IntPoint_getX(m_cPtr);
   }

   public void setX(int xCoord) {
      types.IntPoint_setX(m_cPtr, xCoord);
   }

   public int getY() {
      return types.IntPoint_getY(m_cPtr);
   }

   public void setY(int yCoord) {
      types.IntPoint_setY(m_cPtr, yCoord);
   }

   public boolean isPointNull() {
      return types.IntPoint_isPointNull(m_cPtr);
   }

   public void move(int deltaX, int deltaY) {
      types.IntPoint_move(m_cPtr, deltaX, deltaY);
   }
}
