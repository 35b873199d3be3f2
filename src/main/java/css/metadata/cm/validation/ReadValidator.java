/*
 * Prepares the management module for a read. It waits for the configuration window and initializes
 * the shared subsite table with this module's constants. It then forces every field in that window
 * to enforce its dependencies again. Any exception raised while walking the fields is logged as a
 * warning and does not change the result, so every normal return gives true.
 */
package css.metadata.cm.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.metadata.common_cm.validation.CmSubSiteTable;
import css.metadata.common_cm.validation.CommonCmConstants;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.deviceIfc.ObjectValidatorIfc;

/**
 * The validation class for read operation in the management module.
 * 
 */
public class ReadValidator implements ObjectValidatorIfc, CssConstants {

  private static final CssLogger LOG = CssLogger.getCssLogger(ReadValidator.class);

  CommonCmConstants m_oConstants = new CmConstants();

  /**
   * This operation is to validate subsites for Management module.
   * 
   * @param FieldValueArray
   * @return boolean
   */
  public boolean validate(Object[] FieldValueArray) {
    LOG.enter("validate", FieldValueArray);
    boolean bRetValue = true;
    // The wait comes before the window lookup below, so the configuration window is ready when it
    // is fetched.
    CSSUtilities.waitForWindowReady(CmConstants.CM_CONFIG_WINDOW);
    CmSubSiteTable.initialize(m_oConstants);
    // The map holds a single entry, the configuration window, so the outer loop runs once.
    HashMap oWindowMap = new HashMap();
    oWindowMap.put(CmConstants.CM_CONFIG_WINDOW, CSSUtilities.getWindow(CmConstants.CM_CONFIG_WINDOW));
    Set set = oWindowMap.entrySet();
    Iterator itr = set.iterator();
    Map.Entry oEntry = null;
    try {
      while (itr.hasNext()) {
        oEntry = (Map.Entry) itr.next();
        Enumeration fields = ((XWindow) oEntry.getValue()).getFieldsInWindow();
        while (fields.hasMoreElements()) {
          XField field = (XField) fields.nextElement();
          // Null entries in the window's field enumeration are skipped.
          if (null != field) {
            field.forceEnforceDependency();
          }
        }
      }
    } catch (Exception exception) {
      LOG.warn("Unexpected exception while waiting for validation to be completed",
          exception);
    }
    LOG.exit("validate", Boolean.valueOf(bRetValue));
    return bRetValue;

  }

}
