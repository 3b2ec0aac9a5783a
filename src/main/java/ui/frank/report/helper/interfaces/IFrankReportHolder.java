/*
 * Declares the contract for an object that holds FrankReport instances. It exposes the holder's
 * file, path, name, captions, icon and holder type, and lists its reports and source files. It
 * also offers state tests (dead, searchable, under construction, open in a long task) alongside
 * open, validate and cleanup operations.
 */
package ui.frank.report.helper.interfaces;

import java.io.File;
import java.util.List;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportHolderType;
import ui.icon.HIcon;
import ui.utils.msg.HMessageReporter;

public interface IFrankReportHolder {

    public void cleanup();
    
    public String getClassDescription();
    
    public File getFile();
    
    public String getMainWindowTitle();
  
    public String getName();
    
    public String getCaption();
    
    public FrankReportHolderType getReportHolderType();

    public HIcon getIcon();

    public List<File> getSourceFiles();

    public String getPath();

    public List<FrankReport> getReports();
    
    public boolean isDead();
    
    public boolean isOpenInLongTask();
    
    public boolean isSearchable();
    
    public boolean isUnderConstruction();

    public boolean open();
    
    public boolean validate(HMessageReporter reporter);
}
