/*
 * Decides whether a named processing-system peripheral is enabled, and maps peripheral display
 * labels onto group keys for a colour lookup. isPeripheralEnabled takes short, case-insensitive
 * names such as "uart0" or "uart" and tests the matching enable parameters through isParamEnabled.
 * isParamEnabled reads the value from the model the constructor stored, so that model must be set
 * before any check runs. getColorOfPeripheral turns spaced, numbered labels such as "USB 0" into
 * one shared key and passes it to getColorValue.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.io.File;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;

public class ZynqSVGPanel extends ZynqPagePanel
{
	 public static final long serialVersionUID = 2L;

    /**
     * Supplies the parameter values that isParamEnabled reads; the constructor assigns it once
     * from its argument.
     */
    protected HACGCJModel model;

	 /**
	  * The title goes to the ZynqPagePanel constructor, and the model is stored before the panel
	  * is made visible.
	  */
	 public ZynqSVGPanel(HACGCJModel jModel, String svgFilePath, String title)
	 {	 
		 super(title);
		 model = jModel;  
		 
		 this.setVisible(true);

		 File f = new File(svgFilePath);
	 }
	 	 
	 /**
	  * Matching ignores case, so "ENET0", "Enet0" and "enet0" all test ENET0_PERIPHERAL_ENABLE. A
	  * name with an index checks one parameter, and a bare group name checks both instances.
	  */
	 public boolean isPeripheralEnabled(String peri)
	 {
		 // The null check must come before any compareToIgnoreCase call, which would throw a
		 // NullPointerException on a null receiver.
		 if(peri == null)
			 return false;
		 if(peri.compareToIgnoreCase("qspi") == 0)
			 return isParamEnabled(ParamNames.QSPI_PERIPHERAL_ENABLE);
		 else if(peri.compareToIgnoreCase("sram") == 0)
			 return isParamEnabled(ParamNames.NOR_PERIPHERAL_ENABLE);
		 else if(peri.compareToIgnoreCase("nand") == 0)
			 return isParamEnabled(ParamNames.NAND_PERIPHERAL_ENABLE);
		 else if(peri.compareToIgnoreCase("enet0") == 0)
			 return isParamEnabled(ParamNames.ENET0_PERIPHERAL_ENABLE);
		 else if(peri.compareToIgnoreCase("enet1") == 0)
			 return isParamEnabled(ParamNames.ENET1_PERIPHERAL_ENABLE);
		 else if(peri.compareToIgnoreCase("usb0") == 0)
			 return isParamEnabled(ParamNames.USB0_PERIPHERAL_ENABLE);
		 else if(peri.compareToIgnoreCase("usb1") == 0)
			 return isParamEnabled(ParamNames.USB1_PERIPHERAL_ENABLE);
		 else if(peri.compareToIgnoreCase("sd0") == 0)
			 return isParamEnabled(ParamNames.SD0_PERIPHERAL_ENABLE);
		 else if(peri.compareToIgnoreCase("sd1") == 0)
			 return isParamEnabled(ParamNames.SD1_PERIPHERAL_ENABLE);
		 else if(peri.compareToIgnoreCase("sd") == 0)
		 {
			 // "sd" with no index is true when either SD0 or SD1 is enabled. The bare names uart,
			 // i2c, spi, can and ttc follow the same either-instance rule.
			 return (isParamEnabled(ParamNames.SD0_PERIPHERAL_ENABLE)
					 || isParamEnabled(ParamNames.SD1_PERIPHERAL_ENABLE));
		 }
		 else if(peri.compareToIgnoreCase("uart0") == 0)
			 return isParamEnabled(ParamNames.UART0_PERIPHERAL_ENABLE);
		 else if(peri.compareToIgnoreCase("uart1") == 0)
			 return isParamEnabled(ParamNames.UART1_PERIPHERAL_ENABLE);
		 else if(peri.compareToIgnoreCase("uart") == 0)
		 {
			 return (isParamEnabled(ParamNames.UART0_PERIPHERAL_ENABLE)
					 ||isParamEnabled(ParamNames.UART1_PERIPHERAL_ENABLE));
		 }
		 else if(peri.compareToIgnoreCase("i2c0") == 0)
			 return isParamEnabled(ParamNames.I2C0_PERIPHERAL_ENABLE);
		 else if(peri.compareToIgnoreCase("i2c1") == 0)
			 return isParamEnabled(ParamNames.I2C1_PERIPHERAL_ENABLE);
		 else if(peri.compareToIgnoreCase("i2c") == 0)
			 return (isParamEnabled(ParamNames.I2C0_PERIPHERAL_ENABLE)
					 ||isParamEnabled(ParamNames.I2C1_PERIPHERAL_ENABLE));
		 else if(peri.compareToIgnoreCase("spi0") == 0)
			 return isParamEnabled(ParamNames.SPI0_PERIPHERAL_ENABLE);
		 else if(peri.compareToIgnoreCase("spi1") == 0)
			 return isParamEnabled(ParamNames.SPI1_PERIPHERAL_ENABLE);
		 else if(peri.compareToIgnoreCase("spi") == 0)
			 return (isParamEnabled(ParamNames.SPI0_PERIPHERAL_ENABLE)
					 ||isParamEnabled(ParamNames.SPI1_PERIPHERAL_ENABLE));
		 else if(peri.compareToIgnoreCase("can0") == 0)
			 return isParamEnabled(ParamNames.CAN0_PERIPHERAL_ENABLE);
		 else if(peri.compareToIgnoreCase("can1") == 0)
			 return isParamEnabled(ParamNames.CAN1_PERIPHERAL_ENABLE);
		 else if(peri.compareToIgnoreCase("can") == 0)
			 return (isParamEnabled(ParamNames.CAN0_PERIPHERAL_ENABLE)
					 ||isParamEnabled(ParamNames.CAN1_PERIPHERAL_ENABLE));
		 else if(peri.compareToIgnoreCase("trace") == 0)
			 return isParamEnabled(ParamNames.TRACE_PERIPHERAL_ENABLE);		 
		 else if(peri.compareToIgnoreCase("ttc0") == 0)
			 return isParamEnabled(ParamNames.TTC0_PERIPHERAL_ENABLE);
		 else if(peri.compareToIgnoreCase("ttc1") == 0)
			 return isParamEnabled(ParamNames.TTC1_PERIPHERAL_ENABLE);
		 else if(peri.compareToIgnoreCase("ttc") == 0)
			 return (isParamEnabled(ParamNames.TTC0_PERIPHERAL_ENABLE)
					 ||isParamEnabled(ParamNames.TTC1_PERIPHERAL_ENABLE));
		 else if(peri.compareToIgnoreCase("swdt") == 0)
			 return isParamEnabled(ParamNames.WDT_PERIPHERAL_ENABLE);
		 else if(peri.compareToIgnoreCase("pjtag") == 0)
			 return isParamEnabled(ParamNames.PJTAG_PERIPHERAL_ENABLE);
		 else if(peri.compareToIgnoreCase("gpio") == 0)
		 {
			 // gpio counts as enabled when either the MIO or the EMIO GPIO parameter reads "1".
			 return (isParamEnabled(ParamNames.GPIO_MIO_ENABLE)
					 || isParamEnabled(ParamNames.GPIO_EMIO_GPIO_ENABLE));
		 }
		 // Names that match no branch fall through to false, for example "usb2", "" or the spaced
		 // label "USB 0".
		 return false;
	 }
	 
	 public String getColorValue(String id)
	 {
		 String color = null;
		 
		 return color;
	 }
	 
	 /**
	  * Expects display labels with a space before the index: "Timer 0" and "Timer 1" both become
	  * "TTC", and "Watchdog" becomes "SWDT". There is no null guard, so a null label throws a
	  * NullPointerException at the first comparison.
	  */
	 public String getColorOfPeripheral(String peri)
	 {
		 if(peri.compareToIgnoreCase("Quad SPI Flash") == 0)
			 return getColorValue("QSPI");
		 else if(peri.compareToIgnoreCase("SRAM/NOR Flash") == 0)
			 return getColorValue("SRAM");
		 else if(peri.compareToIgnoreCase("NAND Flash") == 0)
			 return getColorValue("NAND");
		 else if(peri.compareToIgnoreCase("ENET 0") == 0
				 || peri.compareToIgnoreCase("ENET 1") == 0)
		 {
			 return getColorValue("ENET");
		 }
		 else if(peri.compareToIgnoreCase("USB 0") == 0 || peri.compareToIgnoreCase("USB 1") == 0)
			 return getColorValue("USB");
		 else if(peri.compareToIgnoreCase("SD 0") == 0 || peri.compareToIgnoreCase("SD 1") == 0)
			 return getColorValue("SD");		 
		 else if(peri.compareToIgnoreCase("UART 0") == 0 || peri.compareToIgnoreCase("UART 1") == 0)
			 return getColorValue("UART");
		 else if(peri.compareToIgnoreCase("I2C 0") == 0 || peri.compareToIgnoreCase("I2C 1") == 0)
			 return getColorValue("I2C");
		 else if(peri.compareToIgnoreCase("SPI 0") == 0 || peri.compareToIgnoreCase("SPI 1") == 0)
			 return getColorValue("SPI");
		 else if(peri.compareToIgnoreCase("CAN 0") == 0 || peri.compareToIgnoreCase("CAN 1") == 0)
			 return getColorValue("CAN");
		 else if(peri.compareToIgnoreCase("Trace") == 0)
			 return getColorValue("TRACE");
		 else if(peri.compareToIgnoreCase("Timer 0") == 0 || peri.compareToIgnoreCase("Timer 1") == 0)
			 return getColorValue("TTC");
		 else if(peri.compareToIgnoreCase("Watchdog") == 0)
			 return getColorValue("SWDT");
		 else if(peri.compareToIgnoreCase("PJTAG") == 0)
			 return getColorValue("PJTAG");
		 else if(peri.compareToIgnoreCase("GPIO") == 0)
			 return getColorValue("GPIO");
		 
		 // Labels that match no branch return null, including unspaced forms such as "USB0",
		 // because the comparisons need the exact spacing.
		 return null;
	 }
	 
	 private String ignoreSpace(String text)
	 {
		 // Removes every space, so "SD 0" becomes "SD0"; other whitespace such as tabs is kept.
		 String rtnstr = text.replace(" ", "");
		 return rtnstr;
	 }
	    
    /**
     * Returns true only when the model's value for paramId is exactly the string "1". Values such
     * as "true", " 1" or "01", and a missing value, all give false.
     */
    public boolean isParamEnabled(String paramId)
    {
    	HACGCGuiParam uiparam = (HACGCGuiParam) HACGCJModel.HACGPGuiParam_downcast(model.getCustomizer().getIpView().getGuiParam(paramId, false));
        String val = model.getParamValue(paramId);
        // Testing for null first keeps a parameter with no value from throwing a
        // NullPointerException in equals.
        if(val != null && val.equals("1"))
        	return true;
        return false;
    }
}
