/*
 * Turns each band plan row's valid flag on or off and keeps the row's other fields in step with
 * it: compute() reads the row index and flag from its name/value list, then calls disableElement
 * or enableElement. Rows live in TableDataStructure, where column 7 holds the SNMP value of the
 * row enable field and column 1 its screen value. The two static map methods copy that flag
 * between the columns for rows 1 and 2, one after loading and one before saving. The flag codes
 * differ by side: the screen uses "0" for an invalid row, while SNMP uses "2".
 */
package css.metadata.hpdsc.validation;

import css.core.util.CssConstants;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;
import pnm.ui.PnmField;
import pnm.util.Audit;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

public class BandPlanValidator implements ComputationIfc, CssConstants,
		Constants {

	private static final String FILE = "BandPlanValidator";
	/**
	 * Code meaning a valid row; written to both the screen and the SNMP fields.
	 */
	private static final String VALID_ELEMENT = "1";
	/**
	 * Code written to the SNMP field when the screen field reads "0".
	 */
	private static final String INVALID_ELEMENT = "2";
	private static final String SCR_INVALID_ELEMENT = "0";

	public Object[] compute(Vector fieldValueList, Object panel) {

		Audit.audit(1009, FILE, "Enter compute(): fieldValueList = "
				+ fieldValueList);
		// Nothing after these lines changes rtnValues, so every call returns TRUE, "0" and 0,
		// whether or not the row was changed.
		Object[] rtnValues = new Object[3];
		rtnValues[0] = Boolean.TRUE;
		rtnValues[1] = SCR_INVALID_ELEMENT; // 0 by default
		rtnValues[2] = new Integer(0);

		// While the window is being filled with values, the row's fields are left as they are.
		if (((XWindow) panel).get_populating_window() == 0) { // if form is not being populated
			int i = 0;

			try {

				// A name missing from the list leaves its index at 0, so a list without the flag
				// disables the row.
				int rowIdIndex = 0;
				int validFlagIndex = 0;

				// The list holds alternating field names and field values
				while (i < fieldValueList.size()) {
					// Each pass takes two elements; an odd-sized list makes the second elementAt
					// throw, which lands in the catch below.
					String fieldName = (String) fieldValueList.elementAt(i++);
					String fieldValue = (String) fieldValueList.elementAt(i++);

					if (fieldName.equalsIgnoreCase("freqBandPlanIndex"))
						rowIdIndex = Integer.parseInt(fieldValue);
					else if (fieldName
							.equalsIgnoreCase("freqBandPlanEntryValidFlag"))
						validFlagIndex = Integer.parseInt(fieldValue);
				}

				// Any nonzero flag enables the row, so a parsed 2 enables it just as 1 does.
				if (validFlagIndex == 0) {
					disableElement(rowIdIndex);
				} else {
					enableElement(rowIdIndex);
				}
			} catch (Exception ex) {
				// Any exception reaches this branch, including a failed cast or index; the default
				// rtnValues are still returned.
				Audit.error(FILE, "Configured field has a non numeric value");
			}
		}

		Audit.audit(1010, FILE, "Exit compute(): rtnValues = "
				+ rtnValues);

		return rtnValues;
	}

	/**
	 * Starts at index 2, so entries 0 and 1 are never touched, and only displayed fields
	 * (get_display nonzero) change: state 0, not editable, disabled by dependency.
	 */
	public static void disableElement(int rowIdIndex) {
		XField[] oidElement = TableDataStructure.getBandPlanElement(rowIdIndex);
		for (int row = 2; row < oidElement.length; row++) {

			XField f = oidElement[row];
			if (f.get_display() != 0) {
				f.set_field_state(0);
				PnmField.setEditable(f.get_field_id(), false);
				f.setDisabledByDependency(true);
			}
		}
	}

	/**
	 * Mirrors disableElement, but index 4 is skipped, so that field keeps whatever state it had.
	 */
	public static void enableElement(int rowIdIndex) {
		XField[] oidElement = TableDataStructure.getBandPlanElement(rowIdIndex);
		for (int row = 2; row < oidElement.length; row++) {
			if (row != 4) {
				XField f = oidElement[row];
				if (f.get_display() != 0) {
					f.set_field_state(1);
					PnmField.setEditable(f.get_field_id(), true);
					f.setDisabledByDependency(false);
				}
			}
		}
	}

	// Load row enable field from the SNMP representation
	// to the GUI representation
	public static void mapIdEnableSnmpFieldToScreenField() {

		Audit
				.audit(1009, FILE,
						"Enter mapIdEnableSnmpFieldToScreenField()");

		// Only rows 1 and 2 are mapped; i runs 1 then 2.
		int i = 1;

		try {
			while (i <= 2) {
				XField snmpField = TableDataStructure.getBandPlanField(i, 7);
				XField screenField = TableDataStructure.getBandPlanField(i, 1);

				// An SNMP value of "1" copies "1" to the screen field and raises a set_value
				// event; any other value leaves the screen field alone and disables the row's
				// fields.
				if (snmpField.get_current_value().equalsIgnoreCase("1")) {
					Object[] values = new Object[2];
					values[0] = VALID_ELEMENT;
					values[1] = new Boolean(true);

					screenField.set_saved_value((String) values[0]);
					screenField.set_current_value((String) values[0]);
					// The event name comes out as "fld3__set_value" and carries the value "1" with
					// TRUE.
					PnmEventDistributor.generateEvent(new PnmEvent("fld"
							+ String.valueOf(3) + "__" + "set_value", values),
							screenField);
				} else {
					disableElement(i);
				}
				i++;
			}
		} catch (Exception ex) {
			// An exception in row 1 ends the loop, so row 2 is then not mapped.
			ex.printStackTrace();
			Audit.error(FILE, "Caught " + ex + " while trying to map "
					+ "Identifier Enable field to screen representation");
		}

		Audit.audit(1010, FILE,
				"Exit mapIdEnableSnmpFieldToScreenField()");

	}

	// Load row enable field from the GUI representation
	// to the SNMP representation
	public static void mapIdEnableScreenFieldToSnmpField() {

		Audit.audit(1009, FILE, "Enter mapScreenFieldToSnmpField()");

		int i = 1;

		try {

			while (i <= 2) {
				XField snmpField = TableDataStructure.getBandPlanField(i, 7);
				XField screenField = TableDataStructure.getBandPlanField(i, 1);

				// Only "0" maps to the SNMP invalid code "2"; any other screen value, including
				// "2", maps to "1".
				if (screenField.get_current_value().equalsIgnoreCase("0")) {
					snmpField.set_current_value(INVALID_ELEMENT);
					snmpField.set_saved_value(INVALID_ELEMENT);
				} else {
					snmpField.set_current_value(VALID_ELEMENT);
					snmpField.set_saved_value(VALID_ELEMENT);
				}
				i++;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Audit.error(FILE, "Caught " + ex + " while trying to map "
					+ "Identifier Enable field to internal representation");
		}

		Audit.audit(1010, FILE, "Exit mapScreenFieldToSnmpField()");
	}
}
