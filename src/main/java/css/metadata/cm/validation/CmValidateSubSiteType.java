/*
 * Supplies the management module's version of the shared subsite type check. For one table row it
 * reads columns 0, 1 and 2 and, when all three fields exist, sets the remote site ID from the
 * subsite type. getConstants gives the shared base class this module's constants.
 */
package css.metadata.cm.validation;

import css.metadata.common_cm.validation.CmSubSiteTable;
import css.metadata.common_cm.validation.CommonCmConstants;
import css.metadata.common_cm.validation.CommonValidateSubSiteType;

import pnm.config.configwindow.XField;
import pnm.ui.PnmField;

/**
 * Validates the management module subsite type of a row and sets the
 * remote site ID field accordingly.
 * 
 */
public class CmValidateSubSiteType extends CommonValidateSubSiteType {

  private CommonCmConstants m_oConstants = new CmConstants();

  /** Sets the remote site ID and makes it read-only for subsite types 1 and 255 */
  protected void setRemoteSiteId(String control, int subsiteType, XField field) {
    LOG.enter("setRemoteSiteId");
    // Subsite type 1 copies the column 0 value into the remote site ID field and its table cell.
    // Type 255 writes 255 instead, and both lock the field. Any other type leaves the field
    // untouched.
    if (1 == subsiteType) {
      field.set_current_value(control);
      PnmField.setTableCellValue(field.get_table_id(), field.get_row_id(),
          field.get_column_id(), control);
      PnmField.setEditable(field.get_field_id(), false);
    } else if (255 == subsiteType) {
      field.set_current_value("255");
      PnmField.setTableCellValue(field.get_table_id(), field.get_row_id(),
          field.get_column_id(), "255");
      PnmField.setEditable(field.get_field_id(), false);
    }
    LOG.exit("setRemoteSiteId");
  }

  @Override
  protected void validateRow(int rowIndex) {
    LOG.enter("validateRow");
    XField typeField = CmSubSiteTable.getSubSiteField(rowIndex, 0);
    XField subsiteTypeField = CmSubSiteTable.getSubSiteField(rowIndex, 1);
    XField siteIdField = CmSubSiteTable.getSubSiteField(rowIndex, 2);

    // Check for the null values.
    if ((null != typeField) && (null != subsiteTypeField) && (null != siteIdField)) {
      // Integer.parseInt throws NumberFormatException when the subsite type cell does not hold an
      // integer, for example when it is empty, and nothing here catches it.
      setRemoteSiteId(typeField.get_current_value(),
          Integer.parseInt(subsiteTypeField.get_current_value()), siteIdField);
    } else {
      LOG.warn("validateRow - got null fields, will not compute.");
    }
    LOG.exit("validateRow");
  }

  @Override
  protected CommonCmConstants getConstants() {
    return m_oConstants;
  }

}
