/*
 * Wraps a native integer rectangle held by pointer, with every read and write going through the
 * types bindings. The rectangle is stored as a high corner and a low corner; left and top map to
 * low X and low Y, right and bottom to high X and high Y. Single-coordinate setters first read the
 * other coordinate of the same corner, then write both through setHighXY or setLowXY. Corner
 * getters and assign return non-owning wrappers, while the four-int and copy constructors create
 * owned native rectangles.
 */
package ui.data.common;

public class IntRectangle extends Wrapper {

  public IntRectangle(long cPointer, boolean cMemoryOwn) {
    super(cPointer, cMemoryOwn);
  }

  public IntRectangle() { super(); }

  /**
   * The fields are set after the implicit Wrapper() call, so this owned pointer is not passed to
   * WrapperUtils.markDelayedDelete and is released only through finalize.
   */
  public IntRectangle(int highX, int highY, int lowX, int lowY) {
    m_cPtr = types.new_IntRectangle(highX, highY, lowX, lowY);
    m_cMemOwn = true;
  }

  /**
   * Reads the four coordinates and builds a separate native rectangle rather than sharing rect's
   * pointer.
   */
  public IntRectangle(IntRectangle rect) {
    this(rect.getHighX(),rect.getHighY(),rect.getLowX(),rect.getLowY());
  }

  @Override
  public void deleteCObject() {
    types.delete_IntRectangle(m_cPtr);
  }

  public void set(IntRectangle rect) {
    types.IntRectangle_set(m_cPtr,rect.getCPtr());
  }

  public void setHighXY(int highX, int highY) {
    types.IntRectangle_setHighXY(m_cPtr,highX,highY);
  }
  public void setLowXY(int lowX, int lowY) {
    types.IntRectangle_setLowXY(m_cPtr,lowX,lowY);
  }

  public IntPoint getHigh() {
  long cPtr = types.IntRectangle_getHigh(m_cPtr);
    return new IntPoint( cPtr ,false);
  }
  public void setHigh(IntPoint high) {
    types.IntRectangle_setHigh(m_cPtr, high.getCPtr());
  }
  public IntPoint getLow() {
  long cPtr = types.IntRectangle_getLow(m_cPtr);
    return new IntPoint( cPtr ,false);
  }
  public void setLow(IntPoint low) {
    types.IntRectangle_setLow(m_cPtr, low.getCPtr());
  }

  public int getHighX() {
    return types.IntRectangle_getHighX(m_cPtr);
  }

  public void setHighX(int highX) {
    // Example: with high corner (10, 20), setHighX(5) reads 20 and sends (5, 20).
    types.IntRectangle_setHighXY(m_cPtr,highX,getHighY());
  }

  public int getHighY() {
    return types.IntRectangle_getHighY(m_cPtr);
  }

  public void setHighY(int highY) {
    types.IntRectangle_setHighXY(m_cPtr,getHighX(),highY);
  }

  public int getLowX() {
    return types.IntRectangle_getLowX(m_cPtr);
  }

  public void setLowX( int lowX ) {
    types.IntRectangle_setLowXY(m_cPtr,lowX, getLowY());
  }

  public int getLeftX() {
    return getLowX();
  }

  public int getRightX() {
    return getHighX();
  }




  public int getLowY() {
    return types.IntRectangle_getLowY(m_cPtr);
  }

  public void setLowY(int lowY) {
    types.IntRectangle_setLowXY(m_cPtr,getLowX(),lowY);
  }

  public int getTopY() {
    return getLowY();
  }

  public int getBottomY() {
    return getHighY();
  }

  /** compute width */
  public int width() {
    return types.IntRectangle_width(m_cPtr);
  }
  /** compute height */
  public int height() {
    return types.IntRectangle_height(m_cPtr);
  }

  public boolean isRectNull() {
    boolean isNull =types.IntRectangle_isRectNull(m_cPtr);
    return isNull;
  }

  public boolean equalsIntRect(IntRectangle rectangle) {
    return types.IntRectangle_equal(m_cPtr,rectangle.getCPtr());
  }

  /**
   * intersection must already wrap a native rectangle, because its pointer is handed to the native
   * call as the destination for the overlap.
   */
  public boolean intersectsWith(IntRectangle rectangle, IntRectangle intersection) {
    return types.IntRectangle_intersectsWith(m_cPtr,rectangle.getCPtr(),intersection.getCPtr());
  }
  @Override
  public String toString() {
    return "LowX: " + getLowX() + "; LowY: " + getLowY() + "; HighX: " +
           getHighX() + "; HighY: " + getHighY();
  }

  public boolean isRectEmpty() {
    return types.IntRectangle_isRectEmpty(m_cPtr);
  }

  public void move(int deltaX, int deltaY) {
    types.IntRectangle_move(m_cPtr,deltaX,deltaY);
  }

  public IntRectangle assign(IntRectangle rectangle) {
    return new IntRectangle( types.IntRectangle_assign(m_cPtr,rectangle.getCPtr()),false);
  }
}
