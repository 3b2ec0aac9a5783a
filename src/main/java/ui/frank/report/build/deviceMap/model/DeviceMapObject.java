/*
 * Base for items drawn on the device map. Visibility and fill and outline colors come from the
 * shared user preferences, keyed by the type each subclass supplies; name, type name and info text
 * default to getName and getObjectType.
 */
package ui.frank.report.build.deviceMap.model;

import java.awt.Color;

import ui.frank.model.FrankSelectable;
import ui.frmwork.UserPreferences;

public abstract class DeviceMapObject implements FrankSelectable
 {

  /**
   * Package-private, so only subclasses in this package can supply the key.
   */
  abstract UserPreferences.Type getUserPreferenceType();

  public boolean canShow(){
    return UserPreferences.sharedInstance().isShow(getUserPreferenceType());
  }

  public boolean canShowInTable(){
    return true;
  }

  public Color getFill(){
    return UserPreferences.sharedInstance().getFillColor(getUserPreferenceType());
  }

  public Color getOutline() {
    return UserPreferences.sharedInstance().getLineColor(getUserPreferenceType());
  }

  public String getSelectableName(Object contextObj){
    return getName();
  }

  @Override
  public String getTypeName(){
    return getObjectType().getName();
  }

  @Override
  public String getInfo(boolean html)
   {
    return getName();
   }

  public String getDetailedInfo()
  {
    return "";
  }
 }
