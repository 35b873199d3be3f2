/*
 * Copies the per-row offset of band-plan rows 1 to 16 between two fields of each row: column 5
 * holds the SNMP value and column 4 the screen value. One method converts the stored value to UI
 * form and pushes it to the screen field; the other converts screen text back and pushes it to the
 * SNMP field. Rx rows get a range check on the way back. In both methods one try block wraps the
 * whole loop, so an exception on one row stops all later rows.
 */
package css.metadata.isc.validation;

import css.core.util.CssConstants;
import css.device.common.util.ValidationUtilities;
import css.metadata.ssc.validation.TableDataStructure;

import pnm.config.configwindow.XField;
import pnm.config.misc.Constants;
import pnm.config.misc.Convert;
import pnm.util.Audit;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

public class TxRxOffsetMapper implements CssConstants, Constants
{
	private static final String FILE = "TxRxOffsetMapper";
	
	public static void mapSnmpFieldToScreenField()
	{
		Audit.audit(1009, FILE, "mapSnmpFieldToScreenField()");
		XField snmpField;
		XField screenField;
		try
		{
			// copy each snmp offset value into its screen field
			for (int i = 1; i <= 16; i++)
			{
				snmpField = TableDataStructure.getBandPlanField(i, 5);
				screenField = TableDataStructure.getBandPlanField(i, 4);
				Object[] eventArgs = new Object[2];
				// parseInt throws on non-numeric SNMP text; the catch below then ends the loop for
				// the remaining rows.
				eventArgs[0] = Convert.dbValToUIVal(screenField.get_field_type(), Integer.parseInt(snmpField.get_current_value()));
				eventArgs[1] = new Boolean(true);
				// The saved value gets the same converted text the event carries.
				screenField.set_saved_value((String)eventArgs[0]);
				PnmEventDistributor.generateEvent(new PnmEvent("fld3__set_value", eventArgs),screenField);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Audit.error(FILE, "Caught " + e + " while trying to map TxRxOffset field to screen representation");
		}
		Audit.audit(1010, FILE, "Exit mapSnmpFieldToScreenField()");
	}
	
	public static void mapScreenFieldToSnmpField()
	{
		Audit.audit(1009, FILE, "mapScreenFieldToSnmpField()");
		XField snmpField;
		XField screenField;
		try
		{
			// if Tx frequency is less than Rx frequency and the typed value is not in a valid range, set this field to -45000
			for (int i = 1; i <= 16; i++)
			{ 
				snmpField = TableDataStructure.getBandPlanField(i, 5);
				screenField = TableDataStructure.getBandPlanField(i, 4);
				String screenValue = screenField.get_current_value();
				XField xField = TableDataStructure.getBandPlanField(i, 1);
				// Column 1 holds the direction; only 0 counts as Rx, and any other value skips the
				// range check.
				int direction = Integer.parseInt(xField.get_current_value());
				if (direction == 0) // if Rx
				{								
					// validate the screen field value. If not within a valid range, set it to -45000
					int offsetValue = ValidationUtilities.offsetToInt(screenValue);
					// Bounds are inclusive: 64000000 is kept, while 64000001 becomes -45000.
					if (offsetValue < -64000000 || offsetValue > 64000000)
						screenValue = "-45000";
				}				
				Object[] eventArgs = new Object[2];
				eventArgs[0] = Convert.uiValToDBVal(screenField.get_field_type(), screenValue);
				eventArgs[1] = new Boolean(true);
				// Here the event targets the SNMP field, the reverse of the other method.
				PnmEventDistributor.generateEvent(new PnmEvent("fld3__set_value", eventArgs),snmpField);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Audit.error(FILE, "Caught " + e + " while trying to map TxRxOffset field to internal representation");
		}
		Audit.audit(1010, FILE, "Exit mapScreenFieldToSnmpField()");			
	}
}
