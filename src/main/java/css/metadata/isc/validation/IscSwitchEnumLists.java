package css.metadata.isc.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.metadata.common_sc.validation.Switch.SwitchConstants;

import pnm.config.configwindow.XField;
import pnm.config.misc.Constants;

/**
 * The lists of port security states of the PSC 9600 switch ports ({@link IscSwitchTable}): the
 * XHub ports offer no 802.1x; an expansion port's list and editability follow its requested state.
 */
public class IscSwitchEnumLists implements CssConstants, Constants {

    /**
     * Core Host logger handler. This logger is specific to this class.
     */
    private static final CssLogger LOG = CssLogger
            .getCssLogger(IscSwitchEnumLists.class);

    /**
     * The XHub ports are numbers 18 to 67, both included, so 50 ports.
     * setXHubPortSecurityEnumLists walks every number in this range.
     */
    private static final int XHUB_PORT_NUMBER_MIN = 18;
    private static final int XHUB_PORT_NUMBER_MAX = 67;

    /**
     * Computes the Port Security State Enumeration List based on the current
     * value of the Requested State field for the Expansion device at the
     * indicated portNumber.
     * 
     * @param portNumber
     *            the index of the expansion device in the expansion devices
     *            table.
     * @param requestedState
     *            the requested state of the expansion device.
     */
    public static void computeExpPortSecurityEnumLists(String portNumber,
            String requestedState) {

        LOG.enter("computeExpPortSecurityEnumLists", portNumber, requestedState);

        /* Fields of interest */
        XField expSecurityField = null;
        XField requestedStatusField = null;

        /* generate a key for the fields in terms of the current row number */
        try {
            // A non-numeric portNumber, or any exception thrown by a lookup, lands in the catch
            // below. At least one field then stays null, so the "not found" error is logged as
            // well.
            int rowNumber = Integer.parseInt(portNumber);
            /* Get the Security State Field */
            expSecurityField = IscSwitchTable.getExpDevField(rowNumber,
                    SwitchConstants.SWITCH_PORT_SEC_STATE_FIELD_INDEX);

            /* Get the Port Requested State Field */
            requestedStatusField = IscSwitchTable.getExpDevField(rowNumber,
                    SwitchConstants.SWITCH_PORT_REQ_STATE_FIELD_INDEX);

        } catch (Exception ex) {
            /* Inform that the value is not a number */
            LOG.error("computeExpPortSecurityEnumLists - Field has a non-numeric value");
        }

        // requestedState must not be null, because equalsIgnoreCase is called on it. A state that
        // matches none of the three values leaves the field as it was.
        if ((null != expSecurityField) && (null != requestedStatusField)) {
            if (requestedState
                    .equalsIgnoreCase(SwitchConstants.SWITCH_PORT_REQ_STATE_DISABLED_VALUE)) {
                /*
                 * If the port is disabled, disable the security state field,
                 * defaulting to "No Security".
                 */
                CSSUtilities.setEnumList(expSecurityField,
                        SwitchConstants.PORT_SECURITY_WITH_802_1X_ENUM_ID,
                        SwitchConstants.PORT_SECURITY_NO_SECURITY);
                // A disabled port keeps the full list, which includes 802.1x, but shows "No
                // Security" and cannot be edited.
                CSSUtilities.disableField(expSecurityField);

            } else if (requestedState
                    .equalsIgnoreCase(SwitchConstants.SWITCH_PORT_REQ_STATE_XHUB_VALUE)) {
                /*
                 * If the port was requested to be an XHub, default to
                 * "No Security" and leave the field editable.
                 */
                CSSUtilities.setEnumList(expSecurityField,
                        SwitchConstants.PORT_SECURITY_WITHOUT_802_1X_ENUM_ID,
                        SwitchConstants.PORT_SECURITY_NO_SECURITY);
                /* this field must be enabled */
                CSSUtilities.enableField(expSecurityField);

            } else if (requestedState
                    .equalsIgnoreCase(SwitchConstants.SWITCH_PORT_REQ_STATE_NOT_XHUB_VALUE)) {
                /*
                 * If the port is enabled and X-HUB is disabled, allow both
                 * "No Security" and "802.1x" options.
                 */
                CSSUtilities.setEnumList(expSecurityField,
                        SwitchConstants.PORT_SECURITY_WITH_802_1X_ENUM_ID,
                        SwitchConstants.PORT_SECURITY_NO_SECURITY);
                /* this field must be enabled */
                CSSUtilities.enableField(expSecurityField);

            }

        } else {
            /* Inform that the field was not found */
            LOG.error("computeExpPortSecurityEnumLists - Field was not found");
        }

        LOG.exit("computeExpPortSecurityEnumLists");
    }

    /**
     * Sets the Enumeration list for all of the XHUB Port Security States to
     * the list without 802.1x.
     */
    public static void setXHubPortSecurityEnumLists() {
        LOG.enter("setXHubPortSecurityEnumLists");

        XField securityField = null;

        /* Execute it for all the XHub ports */
        for (int index = XHUB_PORT_NUMBER_MIN; index <= XHUB_PORT_NUMBER_MAX; ++index) {
            // A port with no security field is logged and skipped. The loop goes on with the next
            // port number.
            securityField = IscSwitchTable.getPortConfField(index,
                    SwitchConstants.SWITCH_PORT_SEC_STATE_FIELD_INDEX);
            if (null != securityField) {
                /* Keep the saved value as the default */
                CSSUtilities.setEnumList(securityField,
                        SwitchConstants.PORT_SECURITY_WITHOUT_802_1X_ENUM_ID,
                        securityField.get_saved_value());
            } else {
                /* Inform that the field was not found */
                LOG.error("setXHubPortSecurityEnumLists - Field was not found");
            }
        } // End FOR for

        LOG.exit("setXHubPortSecurityEnumLists");
    }

    /**
     * Sets the Enumeration list for each of the Expansion Devices Security
     * States.
     */
    public static void setExpPortSecurityEnumLists() {
        LOG.enter("setExpPortSecurityEnumLists", new Object[0]);

        XField secState = null;
        XField reqState = null;
        String reqStateValue = null;

        /* Execute it for all the expansion devices */
        for (int index = 1; index <= IscSwitchTable.getExpDevTableSize(); ++index) {
            secState = IscSwitchTable
                    .getExpDevField(index, SwitchConstants.EXP_DEV_PORT_SEC_STATE_FIELD_INDEX);

            /* Proceed if the field is found */
            if (null != secState) {

                /*
                 * Before starting to set any enum list, make sure that the
                 * associated Requested State Field is valid.
                 */
                reqState = IscSwitchTable.getExpDevField(secState.get_row_id(),
                        SwitchConstants.EXP_DEV_USER_REQ_STATE_FIELD_INDEX);

                /* Proceed if the field is found */
                if (null != reqState) {
                    /* Reads the Requested State */
                    reqStateValue = reqState.get_saved_value();

                    /* Set the Enum list */
                    CSSUtilities.setEnumList(secState,
                            SwitchConstants.PORT_SECURITY_WITH_802_1X_ENUM_ID, secState
                                    .get_saved_value());

                    /*
                     * Disable the Enum List if 'disabled', enable it otherwise
                     */
                    if (SwitchConstants.SWITCH_PORT_REQ_STATE_DISABLED_VALUE
                            .equalsIgnoreCase(reqStateValue)) {
                        /* disabled value */
                        CSSUtilities.disableField(secState);
                    } else {
                        /* x-hub or active value */
                        CSSUtilities.enableField(secState);
                    }
                } else {
                    /* Inform that the field was not found */
                    LOG.error("setExpPortSecurityEnumLists - User Requested State Field was not found");
                }
            } else {
                /* Inform that the field was not found */
                LOG.error("setExpPortSecurityEnumLists - Security State Field was not found");
            }

        } // End FOR
        LOG.exit("setExpPortSecurityEnumLists");
    }

}
