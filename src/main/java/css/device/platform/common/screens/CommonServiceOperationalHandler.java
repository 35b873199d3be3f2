/*
 * Sends a selected operation on to the handler for the current hardware platform. The platform is
 * read from a system property on each call. The matching handler class is loaded by name through
 * the CSS class loader, created once, then kept in a field and reused. An unmatched platform or
 * any exception is logged rather than passed to the caller.
 */
package css.device.platform.common.screens;

import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.Devices;

import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;

public class CommonServiceOperationalHandler implements OperationHandlerIfc, CssConstants
{
  /**
   * One lazily created handler per platform, kept for the life of this object; each stays null
   * until its platform is first handled.
   */
  private OperationHandlerIfc strPlatform;
  private OperationHandlerIfc quantarPlatform;
  private OperationHandlerIfc summitPlatform;
  
  private static final CssLogger LOG = 
    CssLogger.getCssLogger(CommonServiceOperationalHandler.class);

  /**
   * Constructor
   */
  public CommonServiceOperationalHandler()
  {
    super();
    final String METHOD = "CommonServiceOperationalHandler";
    LOG.enter(METHOD);
    LOG.exit(METHOD);
  }

  /**
   * Invoked when an operation is selected; forwards it to the handler of the
   * current hardware platform.
   * 
   * @param operationName Name of the operation
   * @param operationData Data associated with operation, if any. 
   */
  public void operationSelected(String operationName, Object operationData)
  {
    final String METHOD = "operationSelected";
    LOG.enter(METHOD, new Object[] {operationName, operationData});
    try
    {
      // If the property is unset, the value is "UNKNOWN".
      String hwType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
      ClassLoader cssClassLoader = EngineUtilities.getCssClassLoader();
      if (null == cssClassLoader)
      {
        // The catch below only logs this, so the caller sees no failure.
        throw new UnsupportedOperationException("CSS class loader is not available. Further processing is not possible!!!");
      }
      if (Devices.isStrPlatform(hwType))
      {
        if (strPlatform == null)
        {
          // The class needs a public no-argument constructor; if loading or the cast fails, the
          // field stays null and the next call tries again.
          strPlatform = (OperationHandlerIfc)cssClassLoader.loadClass("css.device.platform.str.screens.StrServiceOperationalHandler").newInstance();
        }
        strPlatform.operationSelected(operationName, operationData);        
      }
      else if (Devices.isQuantarPlatform(hwType))
      {
        if (quantarPlatform == null)
        {
          quantarPlatform = (OperationHandlerIfc)cssClassLoader.loadClass("css.device.platform.quantar.screens.QuantarServiceOperationalHandler").newInstance();
        }
        quantarPlatform.operationSelected(operationName, operationData);        
      }
      else if (Devices.isSummitPlatform(hwType))
      {
        if (summitPlatform == null)
        {
          summitPlatform = (OperationHandlerIfc)cssClassLoader.loadClass("css.device.platform.summit.SummitServiceOperationalHandler").newInstance();
        }
        summitPlatform.operationSelected(operationName, operationData);        
      }
      else
      {
        LOG.error(METHOD + " - No such operation name exist!");
      }
    }
    catch (Exception ex)
    {
      // This also catches exceptions thrown by the delegate's own operationSelected, with the same
      // message.
      LOG.error(METHOD + " - No such operation name exist!", ex);
    }
    LOG.exit(METHOD);
  }

}
