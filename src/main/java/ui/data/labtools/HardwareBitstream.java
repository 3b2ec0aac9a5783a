package ui.data.labtools;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;

/**
 * The class representing bitstreams of devices on hardware.
 */
public class HardwareBitstream extends ThinWrapper implements Selectable, TclObject {
   /**
    * CTOR
    * @param cPtr pointer to the C++ object
    */
   public HardwareBitstream(long cPtr) {
      // Holds the native pointer; every getter below passes it straight through without checking
      // for zero.
      super(cPtr);
   }

   // Selectable implementation
   public String getSelectableName(Object contextObj) {
      return getName();
   }

   @Override
   public SelectableType getObjectType() {
      return RDISelectableType.HW_BITSTREAM;
   }

   @Override
   public String getTypeName() {
      return getObjectType().getName();
   }

   @Override
   public String getInfo(boolean html) {
      // The info text is just the type name, whatever the html flag says.
      return getTypeName();
   }

   /**
    * Returns the name of the wrapped HWBitstream object.
    * @return bitstream name
    */
   @Override
   public String getName() {
      return lthwdatai.HWBitstream_getName(m_cPtr);
   }

   /**
    * Returns the file name of the wrapped bitstream object.
    * @return bitstream file name
    */
   public String getBitstreamFile() {
      return lthwdatai.HWBitstream_getFileName(m_cPtr);
   }

   /**
    * Returns the mask file name of the wrapped bitstream object.
    * @return bitstream mask file name
    */
   public String getMaskFile() {
      return lthwdatai.HWBitstream_getMaskFile(m_cPtr);
   }

   // Get a TclAny object that can be evaluated by the interpreter
   @Override
   public TclAny getTclAny() {
      // A new TclAny is created on every call, then filled in native code from this bitstream.
      TclAny any = new TclAny();
      lthwdatai.getTclAnyForHWBitstream(getCPtr(), any.getCPtr());
      return any;
   }
}
