/*
 * Tests how an IpPlan turns a device, a format array from IpPlanFactory, a subnet and numeric ids
 * into host and domain names, and how it reads those ids back. They also cover the id constraints
 * of each subnet, the wizard bean and dialog built on a plan, and the factory's choice of formats.
 * The helper plan() gives every plan zone 1, site 2, subsite 3, device 4 and tsub 5, so each
 * expected name can be traced back to those numbers. Loaded metadata is static state shared by all
 * tests and is cleared after each one.
 */
package css.core.util.ipplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;

import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.util.Devices;
import css.test.Gui;

/**
 * The DNS names the IP plan formats of each release give a device, the ids read back from such
 * names and the id ranges; the release follows the loaded metadata.
 */
public class IpPlanTest
{
    /**
     * factoryPicksTheFormatsOfTheLoadedMetadata caches R028 metadata; without this clearing, a
     * later IpPlanFactory.getIpPlan call would return the 7.17 plan instead of the 7.9 one.
     */
    @After
    public void forgetMetadata()
    {
        MetadataAcquisitionService.clearMetadata();
    }

    @Test
    public void hostAndDomainFollowThePlanOfTheRelease()
    {
        // With the helper ids the host reads z001 (zone 1), s002 (site 2), 03 (subsite 3), then
        // ihpdchan04 (device 4), and the domain carries site and zone.
        IpPlan simulcast79 = plan(Devices.HPDBR, IpPlanFactory.format79, Subnets.IP_SIMULCAST_REMOTE_HDP_SITE);
        assertEquals("z001s00203ihpdchan04", simulcast79.getHostName());
        assertEquals("site002.zone1", simulcast79.getDomainName());

        IpPlan tsub717 = plan(Devices.HPDBR, IpPlanFactory.format717, Subnets.SIMULCAST_SUBSITE_TSUB);
        assertEquals("z001s00203ihpdchan04", tsub717.getHostName());
        assertEquals("subsite03.tsub05.zone1", tsub717.getDomainName());

        // On this prime site subnet the host keeps only the device number and the domain drops
        // site and subsite, leaving tsub 5 and zone 1.
        IpPlan prime717 = plan(Devices.CM, IpPlanFactory.format717, Subnets.INTELLI_SITE_CM_TSUB_REDUNDANT);
        assertEquals("chan4b", prime717.getHostName());
        assertEquals("tsub05.zone1", prime717.getDomainName());

        IpPlan conventional716 = plan(Devices.GCPCSC, IpPlanFactory.format716, Subnets.DISTR_CONV_SITE_FROM_7_16);
        assertEquals("cs03l002csc04", conventional716.getHostName());
        assertEquals("convloc2.csub3.zone1", conventional716.getDomainName());

        // A subnet missing from the 7.9 rows for HPDBR yields an empty host name, not an
        // exception.
        assertEquals("a subnet the release does not have for the device names nothing", "",
            plan(Devices.HPDBR, IpPlanFactory.format79, Subnets.SIMULCAST_SUBSITE_TSUB).getHostName());
    }

    @Test
    public void namesStayEmptyUntilTheSubnetAndIdsAreSet()
    {
        IpPlan plan = new IpPlan(Devices.CM);
        plan.setIpPlanFormat(IpPlanFactory.getLatestIpPlan());
        assertEquals("", plan.getHostName());
        // Constraints come from the chosen subnet, so they are null until one is set.
        assertNull(plan.getParameterConstraints());
        plan.setSubnet(plan.getSubnets().get(0));
        assertEquals("", plan.getHostName());
        assertEquals("", plan.getDomainName());
        // The device id alone completes this CM host name, while the domain also needs the site
        // and zone ids.
        plan.setDeviceId(2);
        assertEquals("chan2", plan.getHostName());
        assertEquals("the domain still lacks the site and zone", "", plan.getDomainName());
    }

    @Test
    public void idsAreReadBackFromHostAndDomain()
    {
        IpPlan plan = new IpPlan(Devices.HPDBR);
        plan.setIpPlanFormat(IpPlanFactory.format717);
        plan.setSubnet(Subnets.SIMULCAST_SUBSITE_TSUB);
        // Upper-case names are accepted: Z002 gives zone 2, S011 site 11, 07 subsite 7 and CHAN03
        // device 3, while the tsub comes from tsub09 in the domain.
        plan.setHostAndDomain("Z002S01107IHPDCHAN03", "subsite07.tsub09.zone2");
        assertEquals(3, plan.getDeviceId());
        assertEquals(11, plan.getSiteId());
        assertEquals(2, plan.getZoneId());
        assertEquals(7, plan.getSubsiteId());
        assertEquals(9, plan.getTsubId());

        plan.setZoneId(4);
        // The flag decides overwriting: with false, zone 4 already set survives; with true, zone5
        // replaces it.
        plan.setDataByDomainOnly("x.subsite08.tsub10.zone5", false);
        assertEquals("only unset ids are filled", 4, plan.getZoneId());
        plan.setDataByDomainOnly("x.subsite08.tsub10.zone5", true);
        assertEquals(5, plan.getZoneId());
        assertEquals(10, plan.getTsubId());

        // The name does not match the host pattern, so device 3 from the earlier parse stays.
        plan.setDataByHostOnly("not-a-plan-name");
        assertEquals("a name of another form changes nothing", 3, plan.getDeviceId());
    }

    @Test
    public void subnetsAndRangesComeFromTheDeviceRows()
    {
        IpPlan plan = new IpPlan(Devices.HPDBR);
        plan.setIpPlanFormat(IpPlanFactory.format717);
        // The expected list follows the order of the device's 7.17 rows that are tsub designated.
        assertEquals(List.of(Subnets.INTELLI_SITE_CM_TSUB, Subnets.SIMULCAST_SUBSITE_TSUB,
            Subnets.REPEATER_SITE_SUBNET_TSUB, Subnets.HPD_SITE_SUBNET_TSUB), plan.getTsubDesignatedSubnets());
        plan.setSubnet(Subnets.SIMULCAST_SUBSITE_TSUB);
        IpPlanConstraints constraints = plan.getParameterConstraints();
        assertEquals(1, constraints.getMinDeviceId());
        assertEquals(5, constraints.getMaxDeviceId());
        assertTrue(constraints.isTsubDesignated());
        assertFalse(constraints.isConventionalSubsite());
        // The device range 1 to 5 of this subnet makes 5 the last accepted value and 6 the first
        // rejected one.
        assertTrue(constraints.verifyDeviceParameters(1, 64, 32, 5));
        assertFalse("device 6 is past the HPD BRs of a subsite", constraints.verifyDeviceParameters(1, 64, 32, 6));
        // Site ids above the range and text that is not a number are both rejected.
        assertFalse(constraints.verifySiteId("65"));
        assertFalse(constraints.verifySiteId("x"));

        plan.setSubnet(Subnets.INTELLI_SITE_CM_TSUB);
        // -1 marks a subnet with no subsite level.
        assertEquals("a prime site has no subsite", -1, plan.getParameterConstraints().getMaxSubsiteId());
        assertTrue(plan.getParameterConstraints().isPrimeSite());
    }

    @Test
    public void wizardBeanListsChecksAndReadsTheIdsOfItsSubnet()
    {
        IpPlan hpd = new IpPlan(Devices.HPDBR);
        hpd.setIpPlanFormat(IpPlanFactory.format717);
        IPPlanBean bean = new IPPlanBean(hpd);
        assertEquals(hpd.getSubnets(), bean.getAvailableSubnetsList());
        assertEquals("the tsub subnets, asked after the others", hpd.getTsubDesignatedSubnets(), bean.getTsubSubnetsList());
        bean.setSubnet(Subnets.SIMULCAST_SUBSITE_TSUB);
        // The domain supplies subsite 7 and tsub 9 to the bean's plan.
        bean.setSysName("x.subsite07.tsub09.zone2", true);
        assertEquals(7, bean.getSubsite());
        assertEquals("the tsub of the name", 9, bean.getTsubId());

        IpPlan conventional = plan(Devices.GCPCSC, IpPlanFactory.format716, Subnets.DISTR_CONV_SITE_FROM_7_16);
        conventional.setDeviceId(1);
        IPPlanBean convBean = new IPPlanBean(conventional);
        // Subsite 1000 does not break consistency here, because on this conventional subnet the
        // subsystem value is the one checked; setting the subsystem to 1000 makes the data
        // inconsistent.
        convBean.setSubsite(1000);
        convBean.setConvSubsystem(3);
        assertTrue("the conventional subsystem is the one checked", convBean.isConsistentData());
        convBean.setConvSubsystem(1000);
        assertFalse(convBean.isConsistentData());
    }

    @Test
    public void wizardOffersOkOnlyForAChosenSubnet() throws Exception
    {
        // The dialog is built and read on the event dispatch thread; entry 0 of the subnet combo
        // is a placeholder, so OK starts disabled.
        IPPlanWizardGUI wizard = Gui.onEdt(() -> new IPPlanWizardGUI(Devices.HPDBR));
        assertFalse("the placeholder is shown", Gui.onEdt(() -> wizard.m_butOK.isEnabled()));
        assertTrue(Gui.onEdt(() -> {
            wizard.m_cmbSubnet.setSelectedIndex(1);
            return wizard.m_butOK.isEnabled();
        }));
        assertFalse(Gui.onEdt(() -> {
            wizard.m_cmbSubnet.setSelectedItem(Subnets.MOCKSUBNET);
            return wizard.m_butOK.isEnabled();
        }));
    }

    @Test
    public void factoryPicksTheFormatsOfTheLoadedMetadata() throws Exception
    {
        // With no metadata loaded the factory returns the 7.9 plan, which lacks the tsub simulcast
        // subnet; after R028 metadata for HPDBR is cached, it returns the 7.17 plan.
        assertFalse("no metadata: the 7.9 plan", IpPlanFactory.getIpPlan(Devices.HPDBR).getSubnets()
            .contains(Subnets.SIMULCAST_SUBSITE_TSUB));
        MetadataAcquisitionService.getMetadataFromCache("HPDBR", "R028.00.000");
        assertTrue("R028 metadata: the 7.17 plan", IpPlanFactory.getIpPlan(Devices.HPDBR).getSubnets()
            .contains(Subnets.SIMULCAST_SUBSITE_TSUB));
    }

    /**
     * Format, subnet and all five ids are set, so the name tests above only vary device, release
     * and subnet.
     */
    private static IpPlan plan(Devices device, IpPlanFormat[] formats, Subnets subnet)
    {
        IpPlan plan = new IpPlan(device);
        plan.setIpPlanFormat(formats);
        plan.setSubnet(subnet);
        plan.setZoneId(1);
        plan.setSiteId(2);
        plan.setSubsiteId(3);
        plan.setDeviceId(4);
        plan.setTsubId(5);
        return plan;
    }
}
