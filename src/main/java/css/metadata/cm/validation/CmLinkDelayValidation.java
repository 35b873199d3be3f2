package css.metadata.cm.validation;

import css.core.util.CssLogger;
import css.metadata.common_cm.validation.CmSubSiteTable;
import css.metadata.common_cm.validation.LinkDelayValidation;

/**
 * Validates management module configured links' entries.
 * 
 */
public class CmLinkDelayValidation extends LinkDelayValidation {

  private static CmConstants m_oConstants = new CmConstants();

  /**
   * The logger is registered under LinkDelayValidation, so entries appear under the parent class's
   * name.
   */
  private static final CssLogger LOG = CssLogger.getCssLogger(LinkDelayValidation.class);

  /** 
   * Validates the Link delay field in the management module sub sites table.
   * @param window - the UI window of the field being validated
   * @param field - the UI field in the UI window which is affected to which this validation is assigned
   * @param value - the value of the field being validated
   * @return an object array of booleans and strings comprising of the validation status and corresponding message
   */
  @Override
  public Object[] validate(Object window, Object field, String value) {
    LOG.enter("validate", new Object[] { window, field, value });
    // The result is always valid with no message; any feedback to the user comes only from
    // displayPopup.
    Object[] result = new Object[] { true, null };
    // The table is bound to this module's keys before displayPopup so the popup reads the right
    // fields.
    CmSubSiteTable.initialize(m_oConstants);
    displayPopup(value, field);
    LOG.exit("validate", result);
    return result;
  }

}
