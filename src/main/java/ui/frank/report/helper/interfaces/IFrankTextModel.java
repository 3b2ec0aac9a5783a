/*
 * Declares how a report creates, holds and replaces its FrankTextModel, and selects text given as
 * one string or as several lines.
 */
package ui.frank.report.helper.interfaces;

import ui.frank.report.helper.model.FrankTextModel;

public interface IFrankTextModel {

    public abstract FrankTextModel createTextModel();

    public abstract FrankTextModel getTextModel();

    public abstract boolean hasTextModel();

    public abstract void setTextModel(FrankTextModel model);

    boolean selectText(String text);
    boolean selectText(String... lines);
}
