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

  private static final CssLogger LOG = CssLogger.getCssLogger(LinkDelayValidation.class);

  /** 
   * Validates the Link delay field in the management module sub sites table.
   * @param value - the value of the field being validated
   * @param source - the UI field in the UI window which is affected to which this validation is assigned
   * @param fieldName - the name of the field being validated
   * @return an object array of booleans and strings comprising of the validation status and corresponding message
   */
  @Override
  public Object[] validate(Object value, Object source, String fieldName) {
    LOG.enter("validate", new Object[] { value, source, fieldName });
    Object[] result = new Object[] { true, null };
    CmSubSiteTable.initialize(m_oConstants);
    displayPopup(fieldName, source);
    LOG.exit("validate", result);
    return result;
  }

}
