package css.device.common.service;

import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.service.ServiceMakerIfc;
import css.core.util.CSSUtilities;
import css.core.util.ClassFinder;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.popup.PopupProperties;
import css.core.util.timesuspender.TickerFactory;
import css.device.common.tables.CommonOidTable;
import css.device.common.util.DeviceConstants;

import java.util.Iterator;
import java.util.jar.JarFile;

import pnm.util.EngineUtilities;

/**
 * Description: this class will make services, the main function of this class
 * is to initialize services after any reset happes. It has the information about
 * the device and it has amethod getDeviceType() that will return the device
 * type. if you want to do any operation specific to the any device resets, you
 * need to create an object of the class and use the its method to handle any
 * device specific operations. This is basically a base class for all calsses
 * that will be a so called "servicemaker" and perform device reset operations,
 * each device will have one device maker.
 */
public class ServiceMaker implements CssErrorCodes, CssConstants, CommonOidTable,
	ServiceMakerIfc {

    private static final CssLogger LOG = CssLogger
	    .getCssLogger(ServiceMaker.class);

    /**
     * Device Type of the ServiceMaker The default device type is UNKNOWN.
     */
    protected static String m_deviceType = "UNKNOWN";

    /** Constructor */
    public ServiceMaker() {
	super();
    }

    /**
     * this method will register the common OIDs by calling
     * CSSUtilities.addOID(), create the ScreenManager and then construct and
     * initiate the device specific ServiceMaker found in the service jar.
     * 
     * @return integer 0, if initiating service is successful, otherwise it will
     *         return a negative error code.
     */
    public int initiateService() {
	LOG.enter("initiateService");

	// -1 is returned when no device-specific ServiceMaker is found or when an exception is thrown
	// before one reports a result.
	int nErrCode = -1;
	ServiceMaker oService = null;

	// Make sure that the common OIDs are registered.
	if (CSSUtilities.addOID(COMMON_OID_TABLE, "Common Service Initialization")
		.getError() != 0) {
	    // Failing to add the common OIDs is only logged. Initialization continues.
	    LOG.error("initiateService - Trouble adding the common OIDs "
		    + "to SNMP Interface");
	}

	// Initialize the various Common Services
	ScreenManager.newInstance();

	try {
	    JarFile appJar = new JarFile(MetadataAcquisitionService
		    .getServiceFilename());
	    ClassFinder cf = new ClassFinder(appJar, "css.device");
	    Iterator i = cf.findClass("ServiceMaker", 2);
	    String lookForClass;
	    ClassLoader cl = EngineUtilities.getCssClassLoader();

	    if (null == cl) {
		// Error Condition. You could get a Null Pointer Exception.
		throw new ClassNotFoundException(
			"CSS class loader was not found!!!");
	    }

	    while (i.hasNext()) {
		lookForClass = (String) i.next();

		// This base class is skipped, because its initiateService would start this search again.
		if (!lookForClass.equals("css.device.common.service.ServiceMaker")) {
		    LOG.trace("initiateService - Found a match of the Class Name "
			    + lookForClass);
		    // The class must have a public no-argument constructor and extend ServiceMaker.
		    // Otherwise the exception is caught below.
		    oService = (ServiceMaker) cl.loadClass(lookForClass)
			    .newInstance();
		    nErrCode = oService.initiateService();

		    // The handle is stored only on success. The returned code then comes from loading the
		    // error messages.
		    if (nErrCode == 0) {
			ScreenManager.setDeviceServiceMakerHandle(oService);

			// Add the various error codes
			nErrCode = PopupProperties
				.addMessages(DeviceConstants.COMMON_SERVICE_ERROR_MESSAGES_FILE);
		    }
		    // Only the first device-specific match is used.
		    break;
		}
	    }
	} catch (final Exception excep) {
	    // Jar, class loading and cast failures all end here. nErrCode keeps whatever value it last
	    // had.
	    LOG.error("initiateService - Exception was thrown!", excep);
	}

	LOG.exit("initiateService", Integer.toString(nErrCode));
	return nErrCode;
    }

    /**
     * this mehtod will shutdown the services for the handler.
     * 
     * @return the result of CSSUtilities.deregisterServiceOids(), 0 on success.
     */
    public int shutdownService() {
	LOG.enter("shutdownService");

	// The ticker is disposed before the service OIDs are deregistered.
	TickerFactory.disposeServiceTicker();
	int nErrCode = CSSUtilities.deregisterServiceOids();
	LOG.exit("shutdownService", Integer.toString(nErrCode));
	return nErrCode;
    }

    /**
     * this method will return the device type.
     * 
     * @return String, which is the device type.
     */
    public static String getDeviceType() {
	LOG.enter("getDeviceType");
	LOG.exit("getDeviceType", m_deviceType);
	return m_deviceType;
    }

    /**
     * this method handles the menu dependencies for a device, so if there is a
     * need to deactivate any menu item, because it may not make senses to a
     * specific device, a subclass can override this method. The default does
     * nothing.
     * 
     * @param sMenuItem, which is the menus of the device.
     */
    public void handleMenuItemDependencies(String sMenuItem) {
	LOG.enter("handleMenuItemDependencies", new Object[] { sMenuItem });
	LOG.exit("handleMenuItemDependencies");
    }
}
