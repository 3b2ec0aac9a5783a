/*
 * Checks the vendor, board, name and version fields that make up a platform name, and adds Error
 * and then Info lines to the caller's list. It returns true only if the list is still empty after
 * the checks, so a list that already holds messages gives false.
 */
package ui.views.systembuilder.platform;

import java.util.List;

import ui.data.systembuilder.RSBPlatformIntfType;
import ui.utils.Strings;
import ui.utils.swing.text.HTextField;

class PlatformNameValidator implements PlatformValidator.Validator {
  private final HTextField vendor;
  private final HTextField board;
  private final HTextField name;
  private final HTextField version;

  public PlatformNameValidator(HTextField vendor, HTextField board, HTextField name, HTextField version) {
    this.vendor = vendor;
    this.board = board;
    this.name = name;
    this.version = version;
  }

  @Override
  public RSBPlatformIntfType getType() {
    // Returns null, so this validator carries no interface type.
    return null;
  }

  @Override
  public boolean validate(List<String> messages) {
    // An empty name adds its own error; the character checks below still run on it.
    if (Strings.isEmpty(name.getText())) {
      String message = String.format("Error: The 'Name' field must not be empty");
      messages.add(message);
    }
    checkField("Name", name.getText(), messages);
    checkField("Board", board.getText(), messages);
    checkField("Vendor", vendor.getText(), messages);
    if (Strings.isValid(version.getText())) {
      // A version is checked only when present and must be digits, a dot, then digits: "1.4"
      // passes, while "1" and "1.4.2" fail.
      if (!version.getText().matches("[0-9]+\\.[0-9]+")) {
        String message = String.format("Error: The 'Version' field must be a decimal number. (e.g. '1.4')");
        messages.add(message);
      }
    }

    boolean ok = messages.isEmpty();

    if (messages.isEmpty()) {
      boolean useVbnv = Strings.isValid(vendor.getText())
        || Strings.isValid(board.getText())
        || Strings.isValid(version.getText());
      // If vendor, board or version is present, all four parts are joined with colons and empty
      // ones stay blank, as in "::n:1.0"; otherwise %3$s gives just the name.
      String format = useVbnv ? "%s:%s:%s:%s" : "%3$s";
      String platformName = String.format(format,
        vendor.getText(),
        board.getText(),
        name.getText(),
        version.getText());
      messages.add(String.format("Info: the platform name is '%s'", platformName));
    }

    // This note is added even when there are errors; ok was computed before it, so it never
    // changes the result.
    messages.add("Info : PFM_NAME is not allowed on block design which has a block container cell with PFM Interfaces on one of its variant. This may cause failures in design generation or export platform flow.");
    return ok;
  }

  private void checkField(String name, String value, List<String> list) {
    if (value.contains(" ")) {
      String message = String.format("Error: The '%s' field cannot contain spaces", name);
      list.add(message);
    }

    // Rejects a brace, colon, semicolon, asterisk or question mark anywhere in the value.
    if (value.matches(".*[\\{\\}:;\\*\\?].*")) {
      String message = String.format("Error: The '%s' field cannot contain any of: {}:;*?", name);
      list.add(message);
    }
  }
}
