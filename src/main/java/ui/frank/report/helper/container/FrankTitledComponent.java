package ui.frank.report.helper.container;

/**
 * Component with a title that can change while it is shown.
 */
public interface FrankTitledComponent
{
    String getTitle();

    //Allows the title to be dynamic.
    //When called it should also be followed by rebuilding the owning container.
    void setTitle(String title);
}
