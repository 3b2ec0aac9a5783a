package ui.utils.lnf;

// H8-SHELL (being written)
public class HSyntheticaRangeSliderUI {
}
