/*
 * Shows a given warning popup when a changed field's value no longer matches its committed value.
 * validateCommon scans every field of the window, and for each one whose name matches the changed
 * field case-insensitively it shows the message if the field has no commit value or its current
 * value differs from that commit value. Subclasses call it from their validate methods with their
 * own message.
 */
package css.metadata.common_br.validation_ivd;

import css.core.util.CssLogger;
import css.core.util.popup.InfoPopup;

import java.util.Enumeration;

import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

public class CommonPopupValidator
{
    private static final CssLogger LOG = CssLogger.getCssLogger(CommonPopupValidator.class);

    protected void validateCommon(Object object, Object field, String textMessage)
    {
        LOG.enter("validateCommon");
        XWindow form = ((XWindow)object);

        InfoPopup infoPopup = null;
        String value = null;
        String actualValue = null;

        Enumeration e = form.getFieldsInWindow();

        String changedFieldName = ((XField)field).get_field_name();
        XField tmp = null;
        while(e.hasMoreElements())
        {
            tmp = (XField)e.nextElement();

            // Each matching field is checked, so duplicate names can show the popup more than
            // once.
            if(tmp.get_field_name().equalsIgnoreCase(changedFieldName))
            {
                value = tmp.get_current_value();
                actualValue = tmp.get_commit_value();

                if (actualValue == null)
                {
                    infoPopup = new InfoPopup();
                    infoPopup.showDialog(textMessage);
                }
                else if (actualValue.equals(value))
                    ;
                else
                {
                    infoPopup = new InfoPopup();
                    infoPopup.showDialog(textMessage);
                }
            }
        }
        
        LOG.exit("validateCommon");
    }

}
