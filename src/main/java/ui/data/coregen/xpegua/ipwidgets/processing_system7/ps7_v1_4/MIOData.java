/*
 * Holds the data behind one MIO tree table row. A row is built for a peripheral from its enable
 * and IO parameters, for an IO parameter alone, or for one MIO pin from its pullup, IO type,
 * direction, speed and an optional reset polarity. Pin rows take their peripheral name and signal
 * from '#'-separated model values indexed by pin number. getValue and getEditor map each column to
 * one parameter and read it through getParamValue and getParamEditor, which return null while the
 * enable parameter's value is not "1". isValid asks the customizer's IP view whether the IO
 * parameter is in a valid state with no error message.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.util.HashMap;

import javax.swing.JComponent;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCUserParameter;

public class MIOData extends AbstractData {

  /**
   * Null for pin rows and for rows built from an IO id alone; getEnableObject then returns "1", so
   * such rows always count as enabled.
   */
  Parameter m_enable = null;
  Parameter m_io = null;
  String m_signal;
  String m_mioPin;


  Parameter m_ioType = null;
  Parameter m_speed = null;
  Parameter m_pullup = null;
  Parameter m_direction = null;
  Parameter m_polarity = null;

  boolean isMIOPin = false;



  /**
   * enableId must name a parameter that getParameter can find, because setPeripheralParam reads
   * its "name" attribute at once; ioId may be null.
   */
  public MIOData(HACGCJModel model, HashMap<String, Parameter> mioParamMap, String enableId,
      String ioId) {
    super(model, mioParamMap);
    isMIOPin = false;
    setPeripheralParam(enableId);
    setIoParam(ioId);
  }


  public MIOData(HACGCJModel model, HashMap<String, Parameter> mioParamMap, int mioPin) {
    super(model, mioParamMap);
    isMIOPin = true;
    createMIOPin(mioPin);
  }

  /**
   * ioId must be non-null and resolvable, because the row name is read from that parameter's
   * "name" attribute.
   */
  public MIOData(HACGCJModel model, HashMap<String, Parameter> mioParamMap, String ioId) {
    super(model, mioParamMap);
    isMIOPin = false;
    m_enable = null;
    setIoParam(ioId);
    m_name = getParameter(ioId).getGuiParam().getAttributeValue("name");
  }

  /**
   * Reads the pin's four consecutive mioStd entries; for example, pin 3 uses entries 12 to 15.
   */
  private void createMIOPin(int mioPin) {
    // mioStd holds four entries per pin: pullup, IO type, direction, speed
    m_pullup = getParameter(ParamNames.mioStd[mioPin * 4 + 0]);
    m_ioType = getParameter(ParamNames.mioStd[mioPin * 4 + 1]);
    m_direction = getParameter(ParamNames.mioStd[mioPin * 4 + 2]);
    m_speed = getParameter(ParamNames.mioStd[mioPin * 4 + 3]);
    m_mioPin = "MIO " + mioPin;
    // Both model values hold one '#'-separated entry per pin. A pin beyond the list keeps "NA", so
    // "A#B" with pin 5 gives the name "NA".
    String values = m_model.getParamValue(ParamNames.MIO_TREE_PERIPHERALS);
    String[] list = values.split("#");
    m_name = "NA";
    if ((mioPin >= 0) && (mioPin < list.length)) {
      m_name = list[mioPin];
    }
    m_signal = "NA";
    values = m_model.getParamValue(ParamNames.MIO_TREE_SIGNALS);
    list = values.split("#");
    if ((mioPin >= 0) && (mioPin < list.length)) {
      m_signal = list[mioPin];
    }
    setPolarity(m_signal,m_name);
  }
  /**
   * A polarity parameter is set only for a "reset" signal on one of the three named reset
   * peripherals. Otherwise m_polarity stays null and the Polarity column returns no value and no
   * editor.
   */
  private void setPolarity(String signal, String peri) {
    if (signal.equals("reset")) {
      if (peri.equals("ENET Reset")) {
        m_polarity = getParameter(ParamNames.ENET_RESET_POLARITY);
      }
      if (peri.equals("USB Reset")) {
        m_polarity = getParameter(ParamNames.USB_RESET_POLARITY);
      }
      if (peri.equals("I2C Reset")) {
        m_polarity = getParameter(ParamNames.I2C_RESET_POLARITY);
      }
    }
  }
  @Override
  public JComponent getEditor(int col) {
    MIOConfigTreeModel.Column column = MIOConfigTreeModel.Column.getColumns().get(col);
    switch (column) {
      case PERIPHERAL:
        if (m_enable != null) {
          // The enable editor is returned without the isEnabled check, so it stays available while
          // the peripheral is disabled.
          return m_enable.getEditor();
        }
        return getParamEditor(m_io);
      case IO:
        return getParamEditor(m_io);
      case SIGNAL:
        return null;
      case IOTYPE:
        return getParamEditor(m_ioType);
      case SPEED:
        return getParamEditor(m_speed);
      case PULLUP:
        return getParamEditor(m_pullup);
      case DIRECTION:
        return getParamEditor(m_direction);
      case POLARITY:
        if (m_polarity != null) {
          return getParamEditor(m_polarity);
        }
      default:
        break;
    }


    return null;
  }

  /**
   * The IO column shows "MIO n" for pin rows. For peripheral rows it shows the IO parameter's
   * value, with the "<Select>" placeholder reported as null.
   */
  @Override
  public Object getValue(int col) {
    MIOConfigTreeModel.Column column = MIOConfigTreeModel.Column.getColumns().get(col);
    switch (column) {
      case PERIPHERAL:
        return m_name;
      case IO:
        if (isMIOPinData()) {
          return m_mioPin;
        }
        String val = (String) getParamValue(m_io);
        if ((val != null) && val.equals("<Select>")) {
          val = null;
        }
        return val;
      case SIGNAL:
        return m_signal;
      case IOTYPE:
        return getParamValue(m_ioType);
      case SPEED:
        return getParamValue(m_speed);
      case PULLUP:
        return getParamValue(m_pullup);
      case DIRECTION:
        return getParamValue(m_direction);
      case POLARITY:
        if (m_polarity != null) {
          return getParamValue(m_polarity);
        }
      default:
        break;
    }
    return null;

  }

  /**
   * Reads the current value from the model using the parameter's "param" attribute as the key.
   * Returns null when the parameter is absent or the row is disabled.
   */
  @Override
  protected Object getParamValue(Parameter param) {
    if ((param != null) && isEnabled()) {
      return m_model.getParamValue(param.getGuiParam().getAttributeValue("param"));

    }
    else {
      return null;
    }
  }

  @Override
  protected JComponent getParamEditor(Parameter param) {
    if ((param != null) && isEnabled()) {
      return param.getEditor();
    }
    return null;
  }

  public String getMIOPin() {
    return m_mioPin;
  }

  public String getMIOSignal() {
    return m_signal;
  }

  /**
   * Compares paramId with the current values of the enable and IO parameters, in that order, and
   * returns the "param" id of the first one that matches; otherwise it returns null.
   */
  @Override
  public String getParamId(String paramId) {
    if (paramId == null) {
      return null;
    }
    else if ((m_enable != null) && (paramId.compareTo((String) getEnableObject()) == 0)) {
      return m_enable.getGuiParam().getAttributeValue("param");
    }
    else if ((m_io != null) && (paramId.compareTo((String) getPeripheralIO()) == 0)) {
      return m_io.getGuiParam().getAttributeValue("param");
    }
    return null;
  }

  /**
   * True only when the enable value is exactly "1"; rows without an enable parameter always pass.
   */
  @Override
  public boolean isEnabled() {
    String enableValue = (String) getEnableObject();
    if (enableValue.equals("1")) {
      return true;
    }
    else {
      return false;
    }
  }

  public Object getPeripheralIO() {
    if (m_io != null) {
      return m_model.getParamValue(m_io.getGuiParam().getAttributeValue("param"));
    }
    return null;
  }

  public Object getEnableObject() {
    if (m_enable != null) {
      return m_model.getParamValue(m_enable.getGuiParam().getAttributeValue("param"));
    }
    return "1";
  }

  private void setPeripheralParam(String paramId) {
    m_enable = getParameter(paramId);
    m_name = m_enable.getGuiParam().getAttributeValue("name");

  }

  private void setIoParam(String paramId) {
    if (paramId != null) {
      m_io = getParameter(paramId);
    }
    else {
      m_io = null;
    }
  }


  public boolean isMIOPinData() {
    return isMIOPin;
  }


  /**
   * Rows without an IO parameter, which includes every pin row, are always valid. Otherwise the IO
   * parameter's GUI parameter is looked up in the IP view; if none is found the row is valid, and
   * if found the row is invalid when its XML data is not in a valid state or reports an error
   * message.
   */
  @Override
  public boolean isValid() {
    if (m_io != null) {
      String id = m_io.getGuiParam().getAttributeValue("param");
      HACGCGuiParam guiParam = (HACGCGuiParam) HACGCJModel.HACGPGuiParam_downcast(
          m_model.getCustomizer().getIpView().getGuiParam(id, false));
      if (guiParam != null) {
        HACGCUserParameter xmlparam = guiParam.getXmlData(guiParam.getName());

        if ((!xmlparam.isValidState()) ||
            (!xmlparam.getComponent().getStringErrorMessage(xmlparam).isEmpty())) {
          return false;
        }
      }
    }
    return true;
  }


  @Override
  public String getToolTip() {
    // The tooltip comes only from the IO parameter; rows without one get an empty string.
    if (m_io != null) {
      return getToolTipOfParam(m_io);
    }
    else {
      return "";
    }
  }


}
