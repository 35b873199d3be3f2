/*
 * Revalidates the commit value of every subsite name cell in the ssc_subsite table. It does this
 * only when the object passed in is an XWindow whose populating flag is 0. The returned array is
 * always TRUE, "0", 0, whatever the validation finds.
 */
package css.metadata.ssc.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;
import pnm.util.Audit;

public class SubSiteTableComputation implements ComputationIfc, Constants, CssConstants {

	private static final String FILE = "SubSiteTableComputation";
	
	/*
	 * Validates the commit value of every subsite name field once the window
	 * is no longer being populated.
	 */
	@Override
	public Object[] compute(Vector vector, Object object) {
		Audit.audit(1009, FILE, "Enter compute()");
		Object[] computedObjects = {Boolean.TRUE, "0", new Integer(0) };
		if(object instanceof XWindow && 0 == ((XWindow)object).get_populating_window()){
			Vector fields = CSSUtilities.getFieldInTable("ssc_subsite", "subsite_subsite_name");
			// getFieldInTable may give null, and any entry that is not an XField is skipped.
			if(null != fields){
				for(int i = 0; i < fields.size(); i++){
					Object fld = fields.get(i);
					if(fld instanceof XField){
						CSSUtilities.validateUIStringFieldCommitValue((XField)fld);
					}
				}
			}
		}
		Audit.audit(1010, FILE, "Exit compute()");
		return computedObjects;
		
	}
}
