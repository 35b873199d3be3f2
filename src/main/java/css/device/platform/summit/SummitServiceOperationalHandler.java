/*
 * Dispatches a selected menu operation to the screen maker that builds and shows that screen. Each
 * maker is created lazily: the first selection of an operation constructs it and calls
 * buildService. Every later selection reuses the same instance and calls initialize instead, so
 * the fields act as a per-handler cache. Alignment, Metering and Test And Measurement exclude one
 * another: opening any of them disables the other two menu items, which
 * SummitServiceMaker.handleMenuItemDependencies later re-enables.
 */
package css.device.platform.summit;

import css.core.util.CssConstants;
import css.core.util.Devices;
import css.device.common.screens.CommonNewVlanScreenMaker;
import css.device.common.screens.CommonStatusReportPanelMaker;
import css.device.common.screens.CommonVersionMaker;
import css.device.platform.common.screens.CommonModeScreenMaker;
import css.device.platform.common.screens.channelnumber.BrChannelNumberScreenMaker;
import css.device.platform.common.screens.statuspanel.BrStatusPanelScreenMaker;
import css.device.platform.common.screens.testandmeasurement.BrTestMeasurementScreenMaker;
import css.device.platform.summit.screens.SummitMeteringScreenMaker;
import css.device.platform.summit.screens.alignment.SummitAlignmentScreenMaker;
import css.device.platform.summit.screens.testandmeasurement.SummitTestMeasurementScreenMaker;

import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;

public class SummitServiceOperationalHandler implements OperationHandlerIfc, CssConstants {
  /**
   * Used as the source label in every Audit call from this class.
   */
  private static final String FILE                 = "SummitBRServiceOperationalHandler";

  /**
   * Each maker field stays null until its operation is first selected. A null field is what
   * triggers construction plus buildService instead of initialize.
   */
  private SummitAlignmentScreenMaker               summitAlignmentScreenMaker;
  private BrChannelNumberScreenMaker               brChannelNumberScreenMaker;
  private CommonModeScreenMaker                    commonModeScreenMaker;
  private CommonVersionMaker                       commonVersionMaker;
  private CommonStatusReportPanelMaker             commonStatusReportScreenMaker;
  private SummitMeteringScreenMaker                summitMeteringScreenMaker;
  private SummitTestMeasurementScreenMaker         summitTestMeasurementScreenMaker;
  private CommonNewVlanScreenMaker                 commonNewVlanScreenMaker;
  /**
   * The device type, read on each call, picks between this field and
   * summitTestMeasurementScreenMaker for the Test And Measurement operation.
   */
  private BrTestMeasurementScreenMaker             brTestMeasurementScreenMaker;
  private BrStatusPanelScreenMaker                 brStatusPanelMaker;

  @Override
  public void operationSelected(String p_operationName, Object p_sourceObject) {
    // Audits entry with the raw operation name and source object; p_sourceObject is not used
    // otherwise.
    Audit.audit(1009, FILE, "Enter operation selected method g_operationName =" + p_operationName + "g_sourceObject" + p_sourceObject);
    // Read on every call but consulted only by the Test And Measurement branch. When the property
    // is unset, the default "UNKNOWN" is what reaches Devices.isHpdBrApplication.
    String deviceAndHardwareType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");

    // Names are matched case-insensitively, so "versions screen" also selects this branch. A null
    // p_operationName throws NullPointerException here, before any branch runs.
    if (p_operationName.equalsIgnoreCase("Versions Screen")) {
      if (commonVersionMaker == null) {
        commonVersionMaker = new CommonVersionMaker();
        commonVersionMaker.buildService();
      } // end if
      else {
        commonVersionMaker.initialize();
      } // end else
    } // end if
    else if (p_operationName.equalsIgnoreCase("Status Report Screen")) {
        if (commonStatusReportScreenMaker == null) {
          commonStatusReportScreenMaker = new CommonStatusReportPanelMaker();
          commonStatusReportScreenMaker.buildService();
        } // end if
        else {
          commonStatusReportScreenMaker.initialize();
        } // end else
    } // end else if
    else if (p_operationName.equalsIgnoreCase("Channel Number Screen")) {
      if (brChannelNumberScreenMaker == null) {
        brChannelNumberScreenMaker = new BrChannelNumberScreenMaker();
        brChannelNumberScreenMaker.buildService();
      } // end if
      else {
        brChannelNumberScreenMaker.initialize();
      } // end else
    } // end else if
    else if (p_operationName.equalsIgnoreCase("Alignment Screens")) {
      // Example: the first Alignment Screens selection constructs the maker and calls
      // buildService, while a second selection only calls initialize. In both cases the Metering
      // and Test And Measurement menu items are disabled afterwards.
      if (summitAlignmentScreenMaker == null) {
        summitAlignmentScreenMaker = new SummitAlignmentScreenMaker();
        summitAlignmentScreenMaker.buildService();
      } // end if
      else {
        summitAlignmentScreenMaker.initialize();
      } // end else
      //Disable all other screens
      EngineUtilities.getMainApplicationWindow().disableMenuItem("Metering_Screen");
      EngineUtilities.getMainApplicationWindow().disableMenuItem("Test_And_Measurement_Screen");
    } // end else if
    else if (p_operationName.equalsIgnoreCase("Mode Screen")) {
      if (commonModeScreenMaker == null) {
        commonModeScreenMaker = new CommonModeScreenMaker();
        commonModeScreenMaker.buildService();
      } // end if
      else {
        commonModeScreenMaker.initialize();
      } // end else
    } // end else if
    else if (p_operationName.equalsIgnoreCase("Metering Screen")) {
      if (summitMeteringScreenMaker == null) {
        summitMeteringScreenMaker = new SummitMeteringScreenMaker();
        summitMeteringScreenMaker.buildService();
      } // end if
      else {
        summitMeteringScreenMaker.initialize();
      } // end else 
      //Disable all other screens
      EngineUtilities.getMainApplicationWindow().disableMenuItem("Alignment_Screen");
      EngineUtilities.getMainApplicationWindow().disableMenuItem("Test_And_Measurement_Screen");
    } // end else if
    else if (p_operationName.equalsIgnoreCase("Status Panel Screens")) {
      if (brStatusPanelMaker == null)
      {
          brStatusPanelMaker = new BrStatusPanelScreenMaker();
          brStatusPanelMaker.buildService();          
      } // end if
      else
      {
          brStatusPanelMaker.initialize();
      } // end else
    } // end else if
    else if (p_operationName.equalsIgnoreCase("Test And Measurement Screen")) {
      // An HPD BR application gets the Summit-specific test screen; any other type, including
      // "UNKNOWN", gets the generic BR one. The Alignment and Metering menu items are disabled
      // afterwards whichever maker ran.
      if (Devices.isHpdBrApplication(deviceAndHardwareType)) {
        if (summitTestMeasurementScreenMaker == null) {
          summitTestMeasurementScreenMaker = new SummitTestMeasurementScreenMaker();
          summitTestMeasurementScreenMaker.buildService();
        } // end if
        else {
          summitTestMeasurementScreenMaker.initialize();
        } // end else
      } // end if
      else {
        if (brTestMeasurementScreenMaker == null) {
          brTestMeasurementScreenMaker = new BrTestMeasurementScreenMaker();
          brTestMeasurementScreenMaker.buildService();
        } // end if
        else {
          brTestMeasurementScreenMaker.initialize();
        } // end else
      } // end else
      //Disable all other screens
      EngineUtilities.getMainApplicationWindow().disableMenuItem("Alignment_Screen");
      EngineUtilities.getMainApplicationWindow().disableMenuItem("Metering_Screen");
    } // end else if
    else if (p_operationName.equalsIgnoreCase("Vlan Screen")) {
      if (commonNewVlanScreenMaker == null) {
        commonNewVlanScreenMaker = new CommonNewVlanScreenMaker();
        commonNewVlanScreenMaker.buildService();
      } // end if
      else {
        commonNewVlanScreenMaker.initialize();
      } // end else
    } // end else if
    else {
      // Unrecognised names fall through to this audit and change no state beyond the entry and
      // exit audits.
      Audit.audit(1002, FILE, "No such operation name exists: " + p_operationName);
    } // end else

    Audit.audit(1010, FILE, "Exit operation selected method");
  } // end operationSelected
} // end SummitServiceOperationalHandler
