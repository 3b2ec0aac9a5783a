/*
 * Declares the Java side of a JNI bridge: every member is a static native method whose body lives
 * in a native library, so a call made before that library is linked throws UnsatisfiedLinkError.
 * Native objects are seen from Java only as long handles: each new_ method returns one, the other
 * methods of that kind take it as their first argument, and the matching delete_ method takes it
 * at the end. Containers are read by getting a separate iterator handle from createIter, calling
 * the matching Iter hasNext and next methods in a loop, then passing that iterator handle to its
 * delete_ method. Constants are also read through native getters rather than Java fields.
 */
package ui.data.common;

public
class types {
  /**
   * Status codes come from native code on every call; since they are method results and not
   * compile-time constants, Java code cannot use them as switch case labels and must call the
   * getters to compare.
   */
  public final static native int get_HD_OK();
  public final static native int get_HD_WARN();
  public final static native int get_HD_ERROR();
  public final static native int get_HD_FATAL();
  /**
   * The float pair and the 64-bit pair of limits both arrive as Java double, each fetched natively
   * at every call.
   */
  public final static native double get_HD_MAX_FLOAT();
  public final static native double get_HD_MIN_FLOAT();
  public final static native double get_HD_MAX_FLOAT64();
  public final static native double get_HD_MIN_FLOAT64();
  /**
   * The long and int limit pairs all arrive as Java int.
   */
  public final static native int get_HD_MAX_LONG();
  public final static native int get_HD_MIN_LONG();
  public final static native int get_HD_MAX_INT();
  public final static native int get_HD_MIN_INT();
  /**
   * A string vector can be built with no argument or with one long argument; the returned handle
   * is what the other StdStringVector methods take first.
   */
  public final static native long new_StdStringVector__SWIG_0();
  public final static native long new_StdStringVector__SWIG_1(long jarg1);
  /**
   * Size and capacity come back as long here, while the other containers in this class report
   * their size as int.
   */
  public final static native long StdStringVector_size(long jarg1);
  public final static native long StdStringVector_capacity(long jarg1);
  public final static native void StdStringVector_reserve(long jarg1, long jarg2);
  public final static native boolean StdStringVector_isEmpty(long jarg1);
  public final static native void StdStringVector_clear(long jarg1);
  public final static native void StdStringVector_add(long jarg1, String jarg2);
  /**
   * get and set pass the int index straight to native code; any range check on it is done
   * natively, not in Java.
   */
  public final static native String StdStringVector_get(long jarg1, int jarg2);
  public final static native void StdStringVector_set(long jarg1, int jarg2, String jarg3);
  /**
   * Lists declare only creation, front insertion, size, iteration and deletion, with no clear or
   * removal; delete_StringList takes the handle that new_StringList returned.
   */
  public final static native long new_StringList();
  public final static native void delete_StringList(long jarg1);
  public final static native void StringList_push_front(long jarg1, String jarg2);
  /**
   * The iterator is a handle of its own, walked with StringIter_hasNext and StringIter_next and
   * released with delete_StringIter, apart from the list's own delete.
   */
  public final static native long StringList_createIter(long jarg1);
  public final static native int StringList_size(long jarg1);
  /**
   * Vectors differ from lists by appending at the back and by offering clear, which empties them
   * while keeping the handle usable.
   */
  public final static native long new_StringVector();
  public final static native void delete_StringVector(long jarg1);
  public final static native void StringVector_push_back(long jarg1, String jarg2);
  public final static native int StringVector_size(long jarg1);
  public final static native void StringVector_clear(long jarg1);
  public final static native long StringVector_createIter(long jarg1);
  /**
   * Sets insert and erase by string value rather than by index, and are read through the same
   * iterator calls as lists.
   */
  public final static native long new_StringSet();
  public final static native void delete_StringSet(long jarg1);
  public final static native void StringSet_insert(long jarg1, String jarg2);
  public final static native long StringSet_createIter(long jarg1);
  public final static native int StringSet_size(long jarg1);
  public final static native void StringSet_erase(long jarg1, String jarg2);
  /**
   * These are the only string iterator functions declared, so the handles from the list, vector
   * and set createIter methods are all walked with them; call hasNext before each next.
   */
  public final static native String StringIter_next(long jarg1);
  public final static native boolean StringIter_hasNext(long jarg1);
  public final static native void delete_StringIter(long jarg1);
  /**
   * The float list and vector follow the same handle pattern as the string ones, with values
   * passed as Java float.
   */
  public final static native long new_FloatList();
  public final static native void delete_FloatList(long jarg1);
  public final static native void FloatList_push_front(long jarg1, float jarg2);
  public final static native long FloatList_createIter(long jarg1);
  public final static native int FloatList_size(long jarg1);
  public final static native long new_FloatVector();
  public final static native void delete_FloatVector(long jarg1);
  public final static native void FloatVector_push_back(long jarg1, float jarg2);
  public final static native int FloatVector_size(long jarg1);
  public final static native void FloatVector_clear(long jarg1);
  public final static native long FloatVector_createIter(long jarg1);
  /**
   * FloatIter_next returns the element itself as a float, so hasNext is the only way to tell the
   * end of the sequence.
   */
  public final static native float FloatIter_next(long jarg1);
  public final static native boolean FloatIter_hasNext(long jarg1);
  public final static native void delete_FloatIter(long jarg1);
  /**
   * Int containers follow the same pattern, with sizes and elements both Java int.
   */
  public final static native long new_IntVector();
  public final static native void delete_IntVector(long jarg1);
  public final static native void IntVector_push_back(long jarg1, int jarg2);
  public final static native int IntVector_size(long jarg1);
  public final static native void IntVector_clear(long jarg1);
  public final static native long IntVector_createIter(long jarg1);
  public final static native long new_IntList();
  public final static native void delete_IntList(long jarg1);
  public final static native void IntList_push_front(long jarg1, int jarg2);
  public final static native long IntList_createIter(long jarg1);
  public final static native int IntList_size(long jarg1);
  public final static native int IntIter_next(long jarg1);
  public final static native boolean IntIter_hasNext(long jarg1);
  public final static native void delete_IntIter(long jarg1);
  /**
   * For long containers the first long is the container handle and the second is the stored value,
   * so the two must not be swapped; both are just numbers to Java.
   */
  public final static native long new_LongVector();
  public final static native void delete_LongVector(long jarg1);
  public final static native void LongVector_push_back(long jarg1, long jarg2);
  public final static native int LongVector_size(long jarg1);
  public final static native void LongVector_clear(long jarg1);
  public final static native long LongVector_createIter(long jarg1);
  public final static native long new_LongList();
  public final static native void delete_LongList(long jarg1);
  public final static native void LongList_push_front(long jarg1, long jarg2);
  public final static native long LongList_createIter(long jarg1);
  public final static native int LongList_size(long jarg1);
  /**
   * LongIter_next returns a stored value, not a handle to anything.
   */
  public final static native long LongIter_next(long jarg1);
  public final static native boolean LongIter_hasNext(long jarg1);
  public final static native void delete_LongIter(long jarg1);
  /**
   * Double containers follow the same pattern with values passed as Java double.
   */
  public final static native long new_DoubleVector();
  public final static native void delete_DoubleVector(long jarg1);
  public final static native void DoubleVector_push_back(long jarg1, double jarg2);
  public final static native int DoubleVector_size(long jarg1);
  public final static native void DoubleVector_clear(long jarg1);
  public final static native long DoubleVector_createIter(long jarg1);
  public final static native long new_DoubleList();
  public final static native void delete_DoubleList(long jarg1);
  public final static native void DoubleList_push_front(long jarg1, double jarg2);
  public final static native long DoubleList_createIter(long jarg1);
  public final static native int DoubleList_size(long jarg1);
  public final static native double DoubleIter_next(long jarg1);
  public final static native boolean DoubleIter_hasNext(long jarg1);
  public final static native void delete_DoubleIter(long jarg1);
  /**
   * Unlike LongList, the long pushed here and the long that ShortIntRectIter_next returns are
   * handles to rectangle objects rather than plain numbers.
   */
  public final static native long new_ShortIntRectList();
  public final static native void delete_ShortIntRectList(long jarg1);
  public final static native void ShortIntRectList_push_front(long jarg1, long jarg2);
  public final static native long ShortIntRectList_createIter(long jarg1);
  public final static native int ShortIntRectList_size(long jarg1);
  public final static native long ShortIntRectIter_next(long jarg1);
  public final static native boolean ShortIntRectIter_hasNext(long jarg1);
  public final static native void delete_ShortIntRectIter(long jarg1);
  /**
   * Boolean containers follow the same pattern with Java boolean values.
   */
  public final static native long new_BooleanVector();
  public final static native void delete_BooleanVector(long jarg1);
  public final static native void BooleanVector_push_back(long jarg1, boolean jarg2);
  public final static native int BooleanVector_size(long jarg1);
  public final static native void BooleanVector_clear(long jarg1);
  public final static native long BooleanVector_createIter(long jarg1);
  public final static native long new_BooleanList();
  public final static native void delete_BooleanList(long jarg1);
  public final static native void BooleanList_push_front(long jarg1, boolean jarg2);
  public final static native long BooleanList_createIter(long jarg1);
  public final static native int BooleanList_size(long jarg1);
  /**
   * BooleanIter_next and BooleanIter_hasNext both return boolean, so mixing them up still
   * compiles: hasNext reports whether a value remains, and next returns the value itself.
   */
  public final static native boolean BooleanIter_next(long jarg1);
  public final static native boolean BooleanIter_hasNext(long jarg1);
  public final static native void delete_BooleanIter(long jarg1);
  /**
   * A point is created from two int coordinates; the setters change the native point in place
   * through its handle, and getX and getY read it back.
   */
  public final static native long new_IntPoint(int jarg1, int jarg2);
  public final static native void delete_IntPoint(long jarg1);
  /**
   * assign takes a target handle and a source handle and returns a long handle.
   */
  public final static native long IntPoint_assign(long jarg1, long jarg2);
  public final static native void IntPoint_setX(long jarg1, int jarg2);
  public final static native void IntPoint_setY(long jarg1, int jarg2);
  public final static native void IntPoint_setXY(long jarg1, int jarg2, int jarg3);
  public final static native int IntPoint_getX(long jarg1);
  public final static native int IntPoint_getY(long jarg1);
  public final static native boolean IntPoint_isPointNull(long jarg1);
  public final static native void IntPoint_move(long jarg1, int jarg2, int jarg3);
  /**
   * Compare points with equal, which compares the native objects; comparing the two long handles
   * in Java only tells whether they are the same handle, so two points with equal coordinates but
   * different handles differ under ==.
   */
  public final static native boolean IntPoint_equal(long jarg1, long jarg2);
  /**
   * The short variant mirrors the int point with Java short coordinates, range -32768 to 32767; an
   * int cast down to pass here wraps, so (short) 40000 arrives as -25536.
   */
  public final static native long new_ShortIntPoint(short jarg1, short jarg2);
  public final static native void delete_ShortIntPoint(long jarg1);
  public final static native long ShortIntPoint_assign(long jarg1, long jarg2);
  public final static native void ShortIntPoint_setX(long jarg1, short jarg2);
  public final static native void ShortIntPoint_setY(long jarg1, short jarg2);
  public final static native void ShortIntPoint_setXY(long jarg1, short jarg2, short jarg3);
  public final static native short ShortIntPoint_getX(long jarg1);
  public final static native short ShortIntPoint_getY(long jarg1);
  public final static native boolean ShortIntPoint_isPointNull(long jarg1);
  public final static native void ShortIntPoint_move(long jarg1, short jarg2, short jarg3);
  public final static native boolean ShortIntPoint_equal(long jarg1, long jarg2);
  /**
   * push_back takes a point handle as its second argument, not a coordinate.
   */
  public final static native long new_IntPointVector();
  public final static native void delete_IntPointVector(long jarg1);
  public final static native void IntPointVector_push_back(long jarg1, long jarg2);
  public final static native int IntPointVector_size(long jarg1);
  public final static native void IntPointVector_clear(long jarg1);
  public final static native long IntPointVector_createIter(long jarg1);
  /**
   * A rectangle is created from four int coordinates and exposes its corners as high and low
   * points.
   */
  public final static native long new_IntRectangle(int jarg1, int jarg2, int jarg3, int jarg4);
  public final static native void delete_IntRectangle(long jarg1);
  public final static native long IntRectangle_assign(long jarg1, long jarg2);
  /**
   * set takes a whole rectangle handle, setHigh and setLow take point handles, and the XY forms
   * take raw coordinates instead.
   */
  public final static native void IntRectangle_set(long jarg1, long jarg2);
  public final static native void IntRectangle_setHigh(long jarg1, long jarg2);
  public final static native void IntRectangle_setLow(long jarg1, long jarg2);
  public final static native void IntRectangle_setHighXY(long jarg1, int jarg2, int jarg3);
  public final static native void IntRectangle_setLowXY(long jarg1, int jarg2, int jarg3);
  /**
   * getHigh and getLow return long handles to points, while the X and Y getters return plain
   * coordinates.
   */
  public final static native long IntRectangle_getHigh(long jarg1);
  public final static native long IntRectangle_getLow(long jarg1);
  public final static native int IntRectangle_getHighX(long jarg1);
  public final static native int IntRectangle_getHighY(long jarg1);
  public final static native int IntRectangle_getLowX(long jarg1);
  public final static native int IntRectangle_getLowY(long jarg1);
  public final static native int IntRectangle_width(long jarg1);
  public final static native int IntRectangle_height(long jarg1);
  public final static native boolean IntRectangle_isRectEmpty(long jarg1);
  public final static native boolean IntRectangle_isRectNull(long jarg1);
  /**
   * intersectsWith takes two handles besides the receiver, one more than the contains methods
   * below.
   */
  public final static native boolean IntRectangle_intersectsWith(long jarg1, long jarg2, long jarg3);
  public final static native boolean IntRectangle_containsPt(long jarg1, long jarg2);
  /**
   * Each Exclusive form takes the same arguments as its plain counterpart.
   */
  public final static native boolean IntRectangle_containsExclusivePt(long jarg1, long jarg2);
  public final static native boolean IntRectangle_containsRect(long jarg1, long jarg2);
  public final static native boolean IntRectangle_containsExclusiveRect(long jarg1, long jarg2);
  /**
   * move shifts the rectangle by the two int offsets.
   */
  public final static native void IntRectangle_move(long jarg1, int jarg2, int jarg3);
  public final static native boolean IntRectangle_equal(long jarg1, long jarg2);
  /**
   * The short variant mirrors the int rectangle; even its width and height return as short, so the
   * same wrapping applies to out-of-range values.
   */
  public final static native long new_ShortIntRectangle(short jarg1, short jarg2, short jarg3, short jarg4);
  public final static native void delete_ShortIntRectangle(long jarg1);
  public final static native long ShortIntRectangle_assign(long jarg1, long jarg2);
  public final static native void ShortIntRectangle_set(long jarg1, long jarg2);
  public final static native void ShortIntRectangle_setHigh(long jarg1, long jarg2);
  public final static native void ShortIntRectangle_setLow(long jarg1, long jarg2);
  public final static native void ShortIntRectangle_setHighXY(long jarg1, short jarg2, short jarg3);
  public final static native void ShortIntRectangle_setLowXY(long jarg1, short jarg2, short jarg3);
  public final static native long ShortIntRectangle_getHigh(long jarg1);
  public final static native long ShortIntRectangle_getLow(long jarg1);
  public final static native short ShortIntRectangle_getHighX(long jarg1);
  public final static native short ShortIntRectangle_getHighY(long jarg1);
  public final static native short ShortIntRectangle_getLowX(long jarg1);
  public final static native short ShortIntRectangle_getLowY(long jarg1);
  public final static native short ShortIntRectangle_width(long jarg1);
  public final static native short ShortIntRectangle_height(long jarg1);
  public final static native boolean ShortIntRectangle_isRectEmpty(long jarg1);
  public final static native boolean ShortIntRectangle_isRectNull(long jarg1);
  public final static native boolean ShortIntRectangle_intersectsWith(long jarg1, long jarg2, long jarg3);
  public final static native boolean ShortIntRectangle_containsPt(long jarg1, long jarg2);
  public final static native boolean ShortIntRectangle_containsExclusivePt(long jarg1, long jarg2);
  public final static native boolean ShortIntRectangle_containsRect(long jarg1, long jarg2);
  public final static native boolean ShortIntRectangle_containsExclusiveRect(long jarg1, long jarg2);
  public final static native void ShortIntRectangle_move(long jarg1, short jarg2, short jarg3);
  public final static native boolean ShortIntRectangle_equal(long jarg1, long jarg2);
  /**
   * push_back takes a rectangle handle as its second argument.
   */
  public final static native long new_IntRectVector();
  public final static native void delete_IntRectVector(long jarg1);
  public final static native void IntRectVector_push_back(long jarg1, long jarg2);
  public final static native int IntRectVector_size(long jarg1);
  public final static native void IntRectVector_clear(long jarg1);
  public final static native long IntRectVector_createIter(long jarg1);
  /**
   * Needs no handle: it checks one Java string entirely in native code.
   */
  public final static native boolean Hex_isHex(String jarg1);
  /**
   * Task states are fetched natively; setState takes and getState returns these same int codes.
   */
  public final static native int get_TaskStatus_GS_INIT();
  public final static native int get_TaskStatus_GS_QUEUED();
  public final static native int get_TaskStatus_GS_RUNNING();
  public final static native int get_TaskStatus_GS_DONE();
  public final static native int get_TaskStatus_GS_CANCELED();
  public final static native int get_TaskStatus_GS_FAILED();
  /**
   * A task status is created from a String and owned through its handle until delete_TaskStatus.
   */
  public final static native long new_TaskStatus(String jarg1);
  public final static native void delete_TaskStatus(long jarg1);
  public final static native void TaskStatus_setDeterminate(long jarg1, boolean jarg2);
  public final static native boolean TaskStatus_isDeterminate(long jarg1);
  public final static native void TaskStatus_setState(long jarg1, int jarg2);
  public final static native int TaskStatus_getState(long jarg1);
  public final static native void TaskStatus_changeStatus(long jarg1, String jarg2);
  /**
   * Both message getters take a String argument besides the handle.
   */
  public final static native String TaskStatus_getStatusMessage(long jarg1, String jarg2);
  public final static native void TaskStatus_changeAbbrevStatus(long jarg1, String jarg2);
  public final static native String TaskStatus_getAbbrevStatusMessage(long jarg1, String jarg2);
  /**
   * Progress is passed and returned as a double.
   */
  public final static native void TaskStatus_changePercentComplete(long jarg1, double jarg2);
  public final static native double TaskStatus_getPercentComplete(long jarg1);
  /**
   * cancel is paired with isCanceled to read the result, and canCancel to test beforehand.
   */
  public final static native void TaskStatus_cancel(long jarg1);
  public final static native boolean TaskStatus_isCanceled(long jarg1);
  public final static native boolean TaskStatus_canCancel(long jarg1);
}
