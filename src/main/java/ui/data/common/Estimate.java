/*
 * Declares a resource-usage estimate in which each resource is addressed by an integer type code,
 * counted by getResourceTypeCount and convertible to and from a name. For each type it offers
 * per-instance, top-level and device-total counts plus confidence text.
 */
package ui.data.common;

import ui.data.Instance;
import ui.data.device.model.DeviceInfo;

public interface Estimate {

   /**
    * Groups four headline counts (LUTs, flops, BRAMs and DSPs) into one object, returned by
    * getTypeValidator.
    */
   public static interface TypeValidator {
      public int getLUTs();

      public int getFlops();

      public int getBRAMs();

      public int getDSPs();
   }

   public boolean isNetlist();

   public boolean isImpl();

   public int getResourceTypeCount();

   public String getResourceName(int resourceType);

   public int getResourceID(String name);

   public String getResourceUnits(int resourceType);

   public int getInstanceEstimate(Instance instance, int resourceType);

   public int getTopEstimate(int resourceType);

   public int getTotalResources(DeviceInfo deviceInfo, int resourceType);

   public boolean isValidData();

   public String getDescription(DeviceInfo deviceInfo);

   public String getConfidenceName(int confidence);

   public String getConfidenceLevel(int resourceType);

   public String getConfidenceDetail(int resourceType);

   public TypeValidator getTypeValidator();

}
