// Stand-in for the outside grid library: thrown when cell editing cannot stop.
package com.jidesoft.grid;

import com.jidesoft.validation.ValidationResult;

/** Thrown (unchecked) when the editing of a cell cannot stop because the value is not valid. */
public class EditingNotStoppedException extends RuntimeException {
    private final ValidationResult m_result;

    public EditingNotStoppedException(ValidationResult result) {
        super(result == null ? null : result.getMessage());
        m_result = result;
    }

    /** @return the result of the validation that refused the value */
    public ValidationResult getValidationResult() {
        return m_result;
    }
}
