/*
 * When data_config is not populating, copies the current dscMaxUsersPerDataChannel value into
 * dscGroupMaxUserPerChanel of the first data steering profiles row. It returns the triple {FALSE,
 * "1", 0} in every case.
 */
package css.metadata.common_sc.validation_ivd;

import css.core.util.CSSUtilities;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

public class DscMaxUsersPerDataChannelComputator implements ComputationIfc {
	
	public Object[] compute(Vector<String> vFieldValue,Object oComputation) {
		Object[] oOut = new Object[]{ Boolean.FALSE ,  "1" , new Integer(0) };
		
		XWindow oDataConfigWindow = CSSUtilities.getWindow("data_config");
		
		if (oDataConfigWindow.get_populating_window() == 0){
			
			XField xfDataConfig = CSSUtilities.getField("data_config", "dscMaxUsersPerDataChannel");
			// Only row 0 is updated; fields in other rows keep their own values.
			FieldsTable.FieldsRow row0 = CSSUtilities.getWindow("data_config").getFieldsTable("data_steering_profiles_table").getRow(0);
			XField xfGroupMaxUserPerChanel = row0.getFieldByName("dscGroupMaxUserPerChanel");
			
			// Passing TRUE with the value applies it the same way DscDataCapabilityComputation
			// resets its field.
			xfGroupMaxUserPerChanel.Value_Change(new Object[]{xfDataConfig.get_current_value(), Boolean.TRUE});
			
		}
		
		return oOut;

	}

}
