package css.metadata.cm.validation;

import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.metadata.common_cm.validation.CmSubsystemTypeValidation;

import pnm.config.deviceIfc.ObjectValidatorIfc;

/**
 * A validator used in validating write operations.
 * 
 */

public class WriteValidator implements ObjectValidatorIfc, CssConstants {
  
  private static final CssLogger LOG = CssLogger.getCssLogger(WriteValidator.class);

  /**
   * Validates the subsystem type unless the operation is a save.
   * 
   * @param objFields
   * @return boolean
   */
  public boolean validate(Object[] objFields) {
    LOG.enter("validate", new Object[] { objFields });
    boolean bRetValue = true;
    // The mode is expected in the first element. An empty array throws
    // ArrayIndexOutOfBoundsException and a null array throws NullPointerException.
    Object oMode = objFields[0];
    // The match is exact and case-sensitive. A null mode fails both tests and gets validated.
    if ("save".equals(oMode) || "save as".equals(oMode)) {
      // saving needs no subsystem type validation
    } else {
      bRetValue = CmSubsystemTypeValidation.validate();
    }
    LOG.exit("validate", Boolean.valueOf(bRetValue));
    return bRetValue;
  }

}
