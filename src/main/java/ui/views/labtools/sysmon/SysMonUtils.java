/*
 * Marks the JTAG refresh-rate entry in a SysMon menu and converts temperatures among Fahrenheit,
 * Celsius and Kelvin.
 */
package ui.views.labtools.sysmon;

import ui.data.labtools.sysmon.HardwareSysMon;
import ui.menu.HMenu;
import ui.menu.HRadioButtonMenuItem;
import ui.views.cmdhandler.labtools.sysmon.SetJTagScanRate;

public class SysMonUtils {
    // set the radio button item of the given menu for the JTag refresh
    // frequency
    public static void setJtagMenuSelection(HardwareSysMon sysMon, HMenu menu) {
        // The menu must hold one item per ScanRate value, in enum order, with the Other item last;
        // a rate equal to the second value selects item 1 and hides Other.
        HRadioButtonMenuItem otherItem = (HRadioButtonMenuItem) menu.getItem(menu.getItemCount() - 1);
        int idx = 0;
        int rate = sysMon.getRefreshRate();
        for (SetJTagScanRate.ScanRate rateType : SetJTagScanRate.ScanRate.values()) {
            if (rate == rateType.getRate()) {
                menu.getItem(idx).setSelected(true);
                otherItem.setText("Other"); // restore the default text
                otherItem.setVisible(false);
                return;
            }
            idx++;
        }
        // For a rate R that matches no preset, Other is relabelled "Other (R ms)", selected and
        // shown.
        otherItem.setText("Other (" + Integer.toString(rate) + " ms)");
        otherItem.setSelected(true);
        otherItem.setVisible(true);
    }

    ////////////////// unit conversion
    public static double FahrenheitToCelsius(double tempF){
        // For example, 212 °F gives (180 × 5) / 9 = 100 °C.
        return ((tempF - 32) * 5) / 9;  
    }
    public static double FahrenheitToKelvin(double tempF) {
        // For example, 32 °F gives 491.67 / 1.8 = 273.15 K.
        return (tempF + 459.67) / 1.8;
    }
    public static double CelsiusToFahrenheit(double tempC){
        return (tempC * 9) / 5 + 32;
    }
    public static double CelsiusToKelvin(double tempC) {
        return tempC + 273.15;
    }
    public static double KelvinToCelsius(double tempK) {
        return tempK - 273.15;
    }
    public static double KelvinToFahrenheit(double tempK) {
        // For example, 273.15 K gives 491.67 − 459.67 = 32 °F.
        return tempK * 1.8 - 459.67;
    }
}
