/*
 * Registers a listener that copies each reported channel state into the scChannelUsage field of
 * the matching row in the channel table. initialize waits for the site window, then hands a
 * ChannelUpdater to the metadata services provider, which calls update with an Observable source
 * and a message. Only ChannelState messages are acted on. The update walks window, table, row and
 * field in turn; if any step is null it logs which one and changes nothing.
 */
package css.metadata.common_sc.validation_ivd.site;

import css.core.appservices.metadataservices.MetadataServicesProvider;
import css.core.appservices.metadataservices.eventsources.ChannelStateListener;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import java.util.Observable;

import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

/**
 * This class is an init hook used to register listeners to channel state
 * changes.
 * 
 * 
 */
public class SiteCallLoadCapacityService {
    private static final CssLogger LOG = CssLogger.getCssLogger(SiteCallLoadCapacityService.class);

    /**
     * The method register the listeners.
     */
    public static void initialize() {
    	LOG.enter("initialize");
		// Registration happens only after this wait returns, so the listener cannot receive
		// updates before then.
		CSSUtilities.waitForWindowReady("site_window");
		MetadataServicesProvider.getInstance().registerService(
				new ChannelUpdater());
        LOG.exit("initialize");
    }

    
    /**
     * This class updates the channel usage field when channel states
     * change.
     * 
     * 
     */
    private static class ChannelUpdater implements ChannelStateListener {
        /**
         * Shadows the outer logger so the listener's entries carry the nested class's name.
         */
        private static final CssLogger LOG = CssLogger.getCssLogger(ChannelUpdater.class);
        /**
         * This method updates the channel usage field of the channel row.
         * 
         * @param o
         *            the channel event source.
         * @param oMessage
         *            message providing the number and updated state of the
         *            channel.
         */
        public void update(Observable o, Object oMessage) {
            LOG.enter("update", new Object[] {o, oMessage});
            // instanceof is false for null too, so null and any other message type both fall to
            // the final error branch without touching a field.
            if ((null != oMessage) && oMessage instanceof ChannelState) {

                ChannelState state = (ChannelState) oMessage;
                XWindow oChannelWindow = CSSUtilities.getWindow("channel_window");
                XField oChannelStateField;
                FieldsTable.FieldsRow oChannelRow;
                FieldsTable oChannelTable;
                if (null != oChannelWindow) {
                    oChannelTable = oChannelWindow.getFieldsTable("channel_table");
                    if (null != oChannelTable) {
                        // The channel number is used as the row index as is, with no offset
                        // applied; for example, channel 3 updates row 3.
                        oChannelRow = oChannelTable.getRow(state
                                .getChannelNumber());
                        if (null != oChannelRow) {
                            oChannelStateField = oChannelRow
                                    .getFieldByName("scChannelUsage");
                            if (null != oChannelStateField) {
                                // Goes through CSSUtilities.setFieldCurrentValue instead of
                                // setting the field directly, matching how the other validators
                                // write field values.
                                CSSUtilities.setFieldCurrentValue(
                                        oChannelStateField, state
                                                .getChannelState());
                            } else
                                LOG
                                        .error("oChannelStateField: Null pointer occured");
                        }else{
                            LOG.error("oChannelRow: Null pointer occured");
                        }
                    } else {
                        LOG.error("oChannelTable: Null pointer occured");
                    }
                } else {
                    LOG.error("oChannelWindow: Null pointer occured");
                }
            }
            else {
                LOG.error("update - cannot extract message: " + oMessage + "from: " + o);
            }
            LOG.exit("update");
        }
        
    }
}
