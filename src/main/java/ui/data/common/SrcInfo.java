/*
 * Wraps a native source-location record with a file name, line number, file id and source type.
 * Each creating constructor passes UI to the native factory and owns the result. Copying goes
 * through either the copy constructor or cloneSrcInfo, which use different native calls.
 */
package ui.data.common;

public class SrcInfo extends Wrapper {
  /**
   * These values are fetched from the native library when the class initializes, so they are not
   * compile-time constants and cannot be used as switch case labels.
   */
  static public final int UCF = attrsi.get_SrcInfo_SI_UCF();
  static public final int NETLIST = attrsi.get_SrcInfo_SI_NETLIST();
  static public final int UI = attrsi.get_SrcInfo_SI_UI();
  static public final int TIMER_INTERNAL =attrsi.get_SrcInfo_SI_PI();
  static public final int SCOPED_XDC = attrsi.get_SrcInfo_SI_SCOPED_XDC();

  static public final int INPUT = attrsi.get_SrcInfo_SE_INPUT();

  public SrcInfo(long cPtr, boolean cMemoryOwn) { super(cPtr,cMemoryOwn); }

  public SrcInfo() {
    this( attrsi.new_SrcInfo__SWIG_0(UI),true);
  }

  public SrcInfo(int exportType) {
    this(attrsi.new_SrcInfo__SWIG_1(UI, exportType),true);
  }

  public SrcInfo(String fileName, int lineNo) {
      this( attrsi.new_SrcInfo__SWIG_2(fileName,lineNo, UI),true);
  }

  public SrcInfo(SrcInfo copy) {
      this( attrsi.SrcInfo_createNewSrcInfo(copy.getCPtr()),true);
  }

  public static SrcInfo cloneSrcInfo(SrcInfo copy) {
      return new SrcInfo( attrsi.new_SrcInfo__SWIG_3(copy.getCPtr()),true);
  }
  
  
  @Override
  public void deleteCObject() {
    attrsi.delete_SrcInfo(m_cPtr);
  }

  public int getSrcType() {
    return attrsi.SrcInfo_getSrcType(m_cPtr);
  }

  public int getLineNo() {
    return attrsi.SrcInfo_getLineNo(m_cPtr);
  }

  public String getFileName() {
    return attrsi.SrcInfo_getFileName(m_cPtr);
  }
  public String getLineFile() {
    return attrsi.SrcInfo_getLineFile(m_cPtr);
  }

  public int getFileId() {
    return attrsi.SrcInfo_getFileId(m_cPtr);
  }
  
  

}
