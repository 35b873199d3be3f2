/*
 * Reads a site controller's configuration from a DeviceStandIn, enters a daylight saving end month
 * that the DST rule rejects and then one it accepts, and writes it back to the device. The device
 * is connected once for the class and shared through two static fields. connect must run before
 * the test, and disconnect runs after it, disconnecting the program before stopping the device.
 */
package css.metadata;

import static css.metadata.SiteControllers.enter;
import static css.metadata.SiteControllers.field;
import static css.metadata.SiteControllers.select;
import static css.metadata.SiteControllers.value;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import css.test.Gui;
import css.test.Program;
import pnm.util.Translator;
import standin.DeviceStandIn;
import standin.DeviceState;

/**
 * The configuration of a GCP CSC site controller connected as the device stand-in: its site
 * window, read, checked by the daylight saving time rule (common_sc_ivd DstValidation) and
 * written.
 */
public class GcpCscConfigurationTest
{
    /**
     * Every value, field and enter call addresses this window by field name and row index, and the
     * site window uses row 0.
     */
    private static final String SITE = "site_window";

    /**
     * Set once in connect and stopped in disconnect; s_state is the device's own store, checked
     * after the write to see what reached it.
     */
    private static DeviceStandIn s_device;
    private static DeviceState s_state;

    @BeforeClass
    public static void connect() throws Exception
    {
        s_device = SiteControllers.connect("stubs/standin/gcp8000.properties");
        s_state = s_device.getState();
    }

    @AfterClass
    public static void disconnect() throws Exception
    {
        Program.disconnect();
        s_device.stop();
    }

    @Test
    public void readEditAndWriteTheSiteWithDifferentDaylightSavingMonths() throws Exception
    {
        select("Read_Configuration_From_Device");
        assertEquals("Conventional Site 1", value(SITE, "scSiteName", 0));
        assertEquals("11", value(SITE, "scDaylightSavingEndMonthOfYear", 0));
        assertEquals(List.of(), Gui.takeMessages());

        // An end month of 3, checked against the start month that was read, queues one translated
        // invalid_dst_settings message and marks the start month with change indicator 2 as well.
        enter(SITE, "scDaylightSavingEndMonthOfYear", 0, "3");
        assertEquals(List.of(Translator.defaultTranslate(0, "invalid_dst_settings")), Gui.takeMessages());
        assertEquals("both months in error", 2, field(SITE, "scDaylightSavingStartMonthOfYear", 0).get_change_indicator());
        // Entering 10 clears the error on both fields: the end month shows indicator 1 as an
        // edited value and the start month goes back to 0.
        enter(SITE, "scDaylightSavingEndMonthOfYear", 0, "10");
        assertEquals(1, field(SITE, "scDaylightSavingEndMonthOfYear", 0).get_change_indicator());
        assertEquals(0, field(SITE, "scDaylightSavingStartMonthOfYear", 0).get_change_indicator());

        select("Write_Configuration_To_Device");
        assertEquals(List.of("The configuration was written to the device."), Gui.takeMessages());
        // The device keys each value by field name and a row suffix; row 0 of the site window is
        // stored under .1.
        assertEquals("10", s_state.get("scDaylightSavingEndMonthOfYear.1"));
    }
}
