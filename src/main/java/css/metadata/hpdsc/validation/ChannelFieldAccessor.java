/*
 * Gives the shared form code the Channel table's fields by passing each row and field index to
 * TableDataStructure, and reports a fixed five rows.
 */
package css.metadata.hpdsc.validation;

import css.core.util.CssConstants;
import css.metadata.common.validation.FormFieldAccessor;

import pnm.util.Audit;

public class ChannelFieldAccessor implements FormFieldAccessor, CssConstants
{ 
   private final String FILE = "ChannelFieldAccessor";

   public ChannelFieldAccessor()
   { 
   }
  
   public Object getField(int recstatus,int i)
   {  
      Audit.audit(1011, FILE, "Enter/Exit getField(): row=" + recstatus + " field index=" + i);
      return TableDataStructure.getChannelField(recstatus,i);
   }

   public int getNumRows()
   {  
     Audit.audit(1011, FILE, "Enter/Exit getNumRows()");
     // The row count is a constant here, not read from the table.
     return 5;
   }
}
