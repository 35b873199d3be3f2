package css.metadata.common_sc.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.IpAddressValidater;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;

/**
 * Validates the IP address UI field. Any of the broadcast rng address type fields can use this
 * validator.
 */
public final class BroadcastRngLinkIpAddressValidator implements FieldValidatorIfc {

	/**
	 * Core Host logger handler. This logger is specific to this class.
	 */
	private static final CssLogger LOG = CssLogger.getCssLogger(BroadcastRngLinkIpAddressValidator.class);

	/**
	 * This regular expression matches valid broadcast rng address values
	 */
	private static final Pattern RNG_RANGE = Pattern
			.compile("\\A(((22[4-9]|23[0-9])(\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)){3})"
					+ "|((0{1,3})(\\.(0{1,3})){3}))\\z");
	
	/**
	 * Returns {Boolean status, message key or null}. A valid address may also be rewritten in the
	 * field in its normalized form. A null field only skips that rewrite.
	 */
	@Override
	public Object[] validate(Object window, Object field, String value) {
		
		LOG.enter("validate", window, field, value);
		Object[] results = new Object[] {Boolean.TRUE, null};
		
		if (false == isAddressValid(value)) {
			results[0] = Boolean.FALSE;
			results[1] = "invalid_broadcast_rng_link_ip_address";
		} else {
			// The address is valid, but its format may need to be normalized.
			String formattedAddress = IpAddressValidater.formatIp(value);
			XField xField = (XField) field;
			// The field is written back only when the formatted text differs, so an already
			// normalized value leaves the field untouched.
			if ((null != xField) && (formattedAddress.compareTo(value) != 0)) {
				// There is a difference
				CSSUtilities.setFieldCurrentValue(xField, formattedAddress);
			}
		}
		
		LOG.exit("validate", results);
		return results;
	}

	/**
	 * Checks if the broadcast link ip address is in range
	 * 
	 * @param value
	 *            the value in question
	 * @return TRUE if value is in range else FALSE
	 */
	public final boolean isAddressValid(final String value) {
		LOG.enter("isAddressValid", value);

		boolean rval = false;

		if (null != value) {
			// Check for addresses 224.0.0.0 through 239.255.255.255
			// or for 0.0.0.0.
			Matcher match = RNG_RANGE.matcher(value);
			rval = match.matches();
		}

		LOG.exit("isAddressValid", rval);
		return rval;
	}
}
