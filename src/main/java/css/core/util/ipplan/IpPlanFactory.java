/*
 * Holds one table per platform release that describes how device host names are laid out, and
 * picks the right table for a device. Each IpPlanFormat entry pairs a device with a subnet and
 * gives a sequence of literal text and positional format tokens that stand for the zone, site,
 * subsite and device numbers. The tables run from the 7.9 layout to the 7.17 layout and are
 * static, so every IpPlan built here shares the same arrays. getIpPlan reads the metadata version,
 * turns its major part into an integer and assigns the newest table whose threshold that integer
 * reaches, with format79 as the fallback. getLatestIpPlan hands back the final table of
 * ALL_IP_PLANS without looking at any version.
 */
package css.core.util.ipplan;

import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.appservices.mas.VersionObj;
import css.core.util.CssLogger;
import css.core.util.Devices;

/**
 * This class generates IpPlan objects for the Device using ipPlan. 
 * Depending on the release a different ipPlan object is created.
 *  
 */
public class IpPlanFactory {
	
	/**
	 * The only logging in this class happens in getIpPlan's catch block, where a failure to read
	 * or parse the metadata version is recorded.
	 */
	private static final CssLogger LOG = CssLogger
			.getCssLogger(IpPlanFactory.class);

    /*
     * Supported Version
     */
    public static final int VERSION_712 = 21;
    /**
     * Threshold for the major metadata version, not the release digits themselves: 7.14
     * corresponds to 25 here. getIpPlan compares the parsed major version against these thresholds
     * with >=, so each one marks the lowest major version that gets a table. A major version of 25
     * selects format714.
     */
    public static final int VERSION_714 = 25;
    /**
     * A major version of 26 passes the VERSION_714 test but fails the VERSION_716 test, so 7.15
     * metadata gets format714. This matches that table's header, which covers both 7.14.x and
     * 7.15.x.
     */
    public static final int VERSION_715 = 26;
    /**
     * A major version of exactly 27 selects format716. Versions 28 and above are caught earlier by
     * the VERSION_717 branch, because getIpPlan tests from the newest threshold down.
     */
    public static final int VERSION_716 = 27;
    /**
     * Highest threshold, and the first one getIpPlan tests, so a major version of 28 or any larger
     * value gets format717. A release that needs a different layout requires its own constant and
     * a branch tested before this one; otherwise it silently reuses the 7.17 table.
     */
    public static final int VERSION_717 = 28;
    
    
    /*
     * Tokens used for dynamic token replacements
     */
    /* Zone Id Tokens */
    static final String ZONEID_1C = "%3$01d";
    /**
     * Uses Java Formatter syntax. "3$" selects the third format argument, the flag 0 pads with
     * zeros and 2 is the minimum width, so a zone of 7 becomes "07". Padding never truncates, so a
     * zone of 123 still prints as "123".
     */
    static final String ZONEID_2C = "%3$02d";
    /**
     * The same third argument padded to three digits, so a zone of 7 becomes "007" and 45 becomes
     * "045". Every zone number that follows a "z" literal in the tables below uses this width.
     */
    static final String ZONEID_3C = "%3$03d";
    /* Site Id Tokens */
    static final String SITEID_1C = "%2$01d";
    /**
     * Selects the second format argument with zero padding to width 2, so a site of 4 becomes "04"
     * and a site of 150 stays "150".
     */
    static final String SITEID_2C = "%2$02d";
    /**
     * Selects the second argument padded to three digits, so a site of 12 becomes "012". The
     * tables place it after the "s", "nmd" and "l" literals, so the same site number can appear
     * under different prefixes depending on the subnet.
     */
    static final String SITEID_3C = "%2$03d";
    /* Device Id Tokens */
    static final String DEVID_1C = "%1$01d";
    /**
     * Selects the first format argument padded to two digits, so device 3 becomes "03". Patterns
     * that carry zone and site prefixes use this width. The bare device-name patterns use DEVID_1C
     * instead, whose width of 1 adds no padding, so there device 3 stays "3" and device 12 stays
     * "12".
     */
    static final String DEVID_2C = "%1$02d";
    /* Sub Site Id Tokens */
    static final String SUBSID_1C = "%4$01d";
    /**
     * Selects the fourth format argument padded to two digits, so a subsite of 4 becomes "04".
     * Because each token names its argument index, a pattern may place the tokens in any order.
     * For example, the "cs", SUBSID_2C, "l", SITEID_3C patterns print argument 4 before argument
     * 2, and the argument list itself keeps the fixed order: device, site, zone, subsite. When the
     * tokens go through String.format, these %d conversions need integer arguments.
     */
    static final String SUBSID_2C = "%4$02d";      
    
    /*
     * Let's define ipPlanFormat 7.9
     */
    public static final IpPlanFormat format79[] = {
	    /* LAN */
        new IpPlanFormat(Devices.CM, Subnets.INTELLI_SITE,1, 30,
                new String[] {Devices.CM.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.CONVCM,Subnets.INTELLI_SITE, 1, 200, 
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.CONVCM.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.CONVCM, Subnets.NM_DISPATCH_CONV_ONLY_SITE, 1, 200,
                new String[] {"z",ZONEID_3C,"nmd",SITEID_3C,Devices.CONVCM.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.CONVCM,Subnets.DISTR_CONV_SITE, 1, 200,
                new String[] {"cs",SUBSID_2C,"l",SITEID_3C,"ccm",DEVID_2C}),
        /* Converged Site */
        new IpPlanFormat(Devices.CONVBR,Subnets.NM_DISPATCH_CONV_ONLY_SITE, 1, 200, 
                new String[] {"z",ZONEID_3C,"nmd",SITEID_3C,Devices.CONVBR.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.CONVBR,Subnets.DISTR_CONV_SITE, 1, 200,
                new String[] {"cs",SUBSID_2C,"l",SITEID_3C,"cbr",DEVID_2C}),
        new IpPlanFormat(Devices.CONVBR,Subnets.INTELLI_SITE,1, 200,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.CONVBR.getDnsName(),DEVID_2C}),
    	  /* Remote sites */         
       	new IpPlanFormat(Devices.CONVBR,Subnets.CIRCUIT_BASED_REMOTE,1, 4,
                     new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,Devices.CONVBR.getDnsName(),DEVID_2C}),
       	new IpPlanFormat(Devices.CONVBR,Subnets.IP_SIMULCAST_REMOTE_HDP_SITE,1, 30, 
     				 new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,Devices.CONVBR.getDnsName(),DEVID_2C}),
        /* GCPSC */
        new IpPlanFormat(Devices.GCPCSC, Subnets.NM_DISPATCH_CONV_ONLY_SITE, 1, 2,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.GCPCSC.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.GCPCSC, Subnets.DISTR_CONV_SITE, 1, 2, 
                new String[] {"cs",SUBSID_2C,"l",SITEID_3C,Devices.GCPCSC.getDnsName(),DEVID_2C}),
        /* HPD - Remote Sites (Simulcast) */        
        new IpPlanFormat(Devices.HPDBR,Subnets.IP_SIMULCAST_REMOTE_HDP_SITE, 1, 5,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,"i",Devices.HPDBR.getDnsName(),DEVID_2C}),
        /* HPD - Intelli-Cabinet */
        new IpPlanFormat(Devices.HPDBR,Subnets.INTELLI_SITE,1, 5,
                new String[] {Devices.HPDBR.getDnsName(),DEVID_1C}),
        /* HPD - Control Station */
        new IpPlanFormat(Devices.HPDBR,Subnets.CIRCUIT_BASED_REMOTE,1, 5,
                new String[] {Devices.HPDBR.getDnsName(),DEVID_1C}),
        /* HPD - Remote Sites (Simulcast) */        
        new IpPlanFormat(Devices.HPDSC,Subnets.IP_SIMULCAST_REMOTE_HDP_SITE, 1, 2,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,"i",
                Devices.HPDSC.getDnsName(),DEVID_2C}),
        /* HPD */
        new IpPlanFormat(Devices.HPDSC,Subnets.INTELLI_SITE,1, 2, 
                new String[] {Devices.HPDSC.getDnsName(),DEVID_1C}),
        /* HPD - Control Station */
        new IpPlanFormat(Devices.HPDSC,Subnets.CIRCUIT_BASED_REMOTE, 1, 2, 
                new String[] {Devices.HPDSC.getDnsName(),DEVID_1C}),
        /* VPM */
        new IpPlanFormat(Devices.VPM, Subnets.NM_DISPATCH_CONV_ONLY_SITE, 1, 50, 
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.VPM.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.VPM, Subnets.DISTR_CONV_SITE, 1, 50,
                new String[] {"cs",SUBSID_2C,"l",SITEID_3C,Devices.VPM.getDnsName(),DEVID_2C}),
        /* LSS - Control Stations */
        new IpPlanFormat(Devices.LSS, Subnets.CIRCUIT_BASED_REMOTE,1, 30, 
                new String[] {Devices.LSS.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.LSS, Subnets.IP_SIMULCAST_REMOTE_HDP_SITE,1, 30,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,"i",Devices.LSS.getDnsName(),DEVID_2C}),
        /* SSC */
        new IpPlanFormat(Devices.SSC, Subnets.INTELLI_SITE, 1, 2,
                new String[] {Devices.SSC.getDnsName(),DEVID_1C}),
        /* RDM */
        new IpPlanFormat(Devices.RDM, Subnets.IP_SIMULCAST_REMOTE_HDP_SITE, 1, 2, 
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,Devices.RDM.getDnsName(),DEVID_1C}),
        /* ISC */
        new IpPlanFormat(Devices.ISC, Subnets.INTELLI_SITE, 1, 2, 
                new String[] {Devices.ISC.getDnsName(),DEVID_1C}),
        /* ISR */
        new IpPlanFormat(Devices.ISR, Subnets.INTELLI_SITE, 1, 28, 
                new String[] {Devices.ISR.getDnsName(),DEVID_1C}),
        /* SmartX */
        new IpPlanFormat(Devices.SMARTX, Subnets.INTELLI_SITE,1, 2,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.SMARTX.getDnsName(),DEVID_1C,"cp1"}),
        /* TMG */
        new IpPlanFormat(Devices.TMG, Subnets.TELEPHONY_SITE,1, 20,
                new String[] {"z",ZONEID_3C,Devices.TMG.getDnsName(),DEVID_2C}),        
    };
    /*
     * Let's define ipPlanFormat 7.12
     */
    public static final IpPlanFormat format712[] = {
	    /* LAN */
        new IpPlanFormat(Devices.CM, Subnets.INTELLI_SITE,1, 30,
                new String[] {Devices.CM.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.CONVCM,Subnets.INTELLI_SITE_CM, 1, 200, 
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.CONVCM.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.CONVCM, Subnets.NM_DISPATCH_CONV_ONLY_SITE, 1, 200,
                new String[] {"z",ZONEID_3C,"nmd",SITEID_3C,Devices.CONVCM.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.CONVCM,Subnets.DISTR_CONV_SITE, 1, 200,
                new String[] {"cs",SUBSID_2C,"l",SITEID_3C,"ccm",DEVID_2C}),
        /* Converged Site */
        new IpPlanFormat(Devices.CONVBR,Subnets.NM_DISPATCH_CONV_ONLY_SITE, 1, 200, 
                new String[] {"z",ZONEID_3C,"nmd",SITEID_3C,Devices.CONVBR.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.CONVBR,Subnets.DISTR_CONV_SITE, 1, 200,
                new String[] {"cs",SUBSID_2C,"l",SITEID_3C,"cbr",DEVID_2C}),
        new IpPlanFormat(Devices.CONVBR,Subnets.INTELLI_SITE,1, 200,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.CONVBR.getDnsName(),DEVID_2C}),
    	  /* Remote sites */         
       	new IpPlanFormat(Devices.CONVBR,Subnets.CIRCUIT_BASED_REMOTE,1, 4,
                     new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,Devices.CONVBR.getDnsName(),DEVID_2C}),
       	new IpPlanFormat(Devices.CONVBR,Subnets.IP_SIMULCAST_REMOTE_HDP_SITE,1, 30, 
     				 new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,Devices.CONVBR.getDnsName(),DEVID_2C}),
        /* GCPSC */
        new IpPlanFormat(Devices.GCPCSC, Subnets.NM_DISPATCH_CONV_ONLY_SITE, 1, 2,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.GCPCSC.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.GCPCSC, Subnets.DISTR_CONV_SITE, 1, 2, 
                new String[] {"cs",SUBSID_2C,"l",SITEID_3C,Devices.GCPCSC.getDnsName(),DEVID_2C}),
        /* HPD - Remote Sites (Simulcast) */        
        new IpPlanFormat(Devices.HPDBR,Subnets.IP_SIMULCAST_REMOTE_HDP_SITE, 1, 5,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,"i",Devices.HPDBR.getDnsName(),DEVID_2C}),
        /* HPD - Intelli-Cabinet */
        new IpPlanFormat(Devices.HPDBR,Subnets.INTELLI_SITE,1, 5,
                new String[] {Devices.HPDBR.getDnsName(),DEVID_1C}),
        /* HPD - Control Station */
        new IpPlanFormat(Devices.HPDBR,Subnets.CIRCUIT_BASED_REMOTE,1, 5,
                new String[] {Devices.HPDBR.getDnsName(),DEVID_1C}),
        /* HPD - Remote Sites (Simulcast) */        
        new IpPlanFormat(Devices.HPDSC,Subnets.IP_SIMULCAST_REMOTE_HDP_SITE, 1, 2,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,"i",
                Devices.HPDSC.getDnsName(),DEVID_2C}),
        /* HPD */
        new IpPlanFormat(Devices.HPDSC,Subnets.INTELLI_SITE,1, 2, 
                new String[] {Devices.HPDSC.getDnsName(),DEVID_1C}),
        /* HPD - Control Station */
        new IpPlanFormat(Devices.HPDSC,Subnets.CIRCUIT_BASED_REMOTE, 1, 2, 
                new String[] {Devices.HPDSC.getDnsName(),DEVID_1C}),
        /* VPM */
        new IpPlanFormat(Devices.VPM, Subnets.NM_DISPATCH_CONV_ONLY_SITE, 1, 50, 
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.VPM.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.VPM, Subnets.DISTR_CONV_SITE, 1, 50,
                new String[] {"cs",SUBSID_2C,"l",SITEID_3C,Devices.VPM.getDnsName(),DEVID_2C}),
        /* LSS - Control Stations */
        new IpPlanFormat(Devices.LSS, Subnets.CIRCUIT_BASED_REMOTE,1, 30, 
                new String[] {Devices.LSS.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.LSS, Subnets.IP_SIMULCAST_REMOTE_HDP_SITE,1, 30,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,"i",Devices.LSS.getDnsName(),DEVID_2C}),
        /* SSC */
        new IpPlanFormat(Devices.SSC, Subnets.INTELLI_SITE, 1, 2,
                new String[] {Devices.SSC.getDnsName(),DEVID_1C}),
        /* RDM */
        new IpPlanFormat(Devices.RDM, Subnets.IP_SIMULCAST_REMOTE_HDP_SITE, 1, 2, 
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,Devices.RDM.getDnsName(),DEVID_1C}),
        /* ISC */
        new IpPlanFormat(Devices.ISC, Subnets.INTELLI_SITE, 1, 2, 
                new String[] {Devices.ISC.getDnsName(),DEVID_1C}),
        /* ISR */
        new IpPlanFormat(Devices.ISR, Subnets.INTELLI_SITE, 1, 28, 
                new String[] {Devices.ISR.getDnsName(),DEVID_1C}),
        /* SmartX */
        new IpPlanFormat(Devices.SMARTX, Subnets.INTELLI_SITE,1, 2,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.SMARTX.getDnsName(),DEVID_1C,"cp1"}),
        /* TMG */
        new IpPlanFormat(Devices.TMG, Subnets.TELEPHONY_SITE,1, 20,
                new String[] {"z",ZONEID_3C,Devices.TMG.getDnsName(),DEVID_2C}),                
    };
        
    /*
     * Let's define ipPlanFormat v7.14.x/7.15.x
     */
    public static final IpPlanFormat format714[] = {
	    /* LAN */
        new IpPlanFormat(Devices.CM, Subnets.INTELLI_SITE_CM,1, 30,
                new String[] {Devices.CM.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.CONVCM,Subnets.INTELLI_SITE_CM, 1, 200, 
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.CONVCM.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.CONVCM, Subnets.NM_DISPATCH_CONV_ONLY_SITE, 1, 200,
                new String[] {"z",ZONEID_3C,"nmd",SITEID_3C,Devices.CONVCM.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.CONVCM,Subnets.DISTR_CONV_SITE, 1, 200,
                new String[] {"cs",SUBSID_2C,"l",SITEID_3C,"ccm",DEVID_2C}),
        /* Converged Site */
        new IpPlanFormat(Devices.CONVBR,Subnets.NM_DISPATCH_CONV_ONLY_SITE, 1, 200, 
                new String[] {"z",ZONEID_3C,"nmd",SITEID_3C,Devices.CONVBR.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.CONVBR,Subnets.DISTR_CONV_SITE, 1, 200,
                new String[] {"cs",SUBSID_2C,"l",SITEID_3C,"cbr",DEVID_2C}),
        new IpPlanFormat(Devices.CONVBR,Subnets.INTELLI_SITE_150RF,1, 200,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.CONVBR.getDnsName(),DEVID_2C}),
    	  /* Remote sites */         
       	new IpPlanFormat(Devices.CONVBR,Subnets.CIRCUIT_BASED_REMOTE,1, 4,
                     new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,Devices.CONVBR.getDnsName(),DEVID_2C}),
       	new IpPlanFormat(Devices.CONVBR,Subnets.IP_SIMULCAST_REMOTE_HDP_SITE,1, 30, 
     				 new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,Devices.CONVBR.getDnsName(),DEVID_2C}),
        /* GCPSC */
        new IpPlanFormat(Devices.GCPCSC, Subnets.NM_DISPATCH_CONV_ONLY_SITE, 1, 2,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.GCPCSC.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.GCPCSC, Subnets.DISTR_CONV_SITE, 1, 2, 
                new String[] {"cs",SUBSID_2C,"l",SITEID_3C,Devices.GCPCSC.getDnsName(),DEVID_2C}),
        /* HPD - Remote Sites (Simulcast) */        
        new IpPlanFormat(Devices.HPDBR,Subnets.IP_SIMULCAST_REMOTE_HDP_SITE, 1, 5,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,"i",Devices.HPDBR.getDnsName(),DEVID_2C}),
        /* HPD - Intelli-Cabinet */
        new IpPlanFormat(Devices.HPDBR,Subnets.INTELLI_SITE_150RF,1, 5,
                new String[] {Devices.HPDBR.getDnsName(),DEVID_1C}),
        /* HPD - Control Station */
        new IpPlanFormat(Devices.HPDBR,Subnets.CIRCUIT_BASED_REMOTE,1, 5,
                new String[] {Devices.HPDBR.getDnsName(),DEVID_1C}),
        /* HPD - Remote Sites (Simulcast) */        
        new IpPlanFormat(Devices.HPDSC,Subnets.IP_SIMULCAST_REMOTE_HDP_SITE, 1, 2,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,"i",
                Devices.HPDSC.getDnsName(),DEVID_2C}),
        /* HPD */
        new IpPlanFormat(Devices.HPDSC,Subnets.INTELLI_SITE_150RF,1, 2, 
                new String[] {Devices.HPDSC.getDnsName(),DEVID_1C}),
        /* HPD - Control Station */
        new IpPlanFormat(Devices.HPDSC,Subnets.CIRCUIT_BASED_REMOTE, 1, 2, 
                new String[] {Devices.HPDSC.getDnsName(),DEVID_1C}),
        /* VPM */
        new IpPlanFormat(Devices.VPM, Subnets.NM_DISPATCH_CONV_ONLY_SITE, 1, 50, 
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.VPM.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.VPM, Subnets.DISTR_CONV_SITE, 1, 50,
                new String[] {"cs",SUBSID_2C,"l",SITEID_3C,Devices.VPM.getDnsName(),DEVID_2C}),
        /* LSS - Control Stations */
        new IpPlanFormat(Devices.LSS, Subnets.CIRCUIT_BASED_REMOTE,1, 30, 
                new String[] {Devices.LSS.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.LSS, Subnets.IP_SIMULCAST_REMOTE_HDP_SITE,1, 30,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,"i",Devices.LSS.getDnsName(),DEVID_2C}),
        /* SSC */
        new IpPlanFormat(Devices.SSC, Subnets.INTELLI_SITE_CM, 1, 3,
                new String[] {Devices.SSC.getDnsName(),DEVID_1C}),
        /* RDM */
        new IpPlanFormat(Devices.RDM, Subnets.IP_SIMULCAST_REMOTE_HDP_SITE, 1, 2, 
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,Devices.RDM.getDnsName(),DEVID_1C}),
        /* ISC */
        new IpPlanFormat(Devices.ISC, Subnets.INTELLI_SITE_150RF, 1, 2, 
                new String[] {Devices.ISC.getDnsName(),DEVID_1C}),
        /* ISR */
        new IpPlanFormat(Devices.ISR, Subnets.INTELLI_SITE_150RF, 1, 28, 
                new String[] {Devices.ISR.getDnsName(),DEVID_1C}),
        /* SmartX */
        new IpPlanFormat(Devices.SMARTX, Subnets.INTELLI_SITE_150RF,1, 2,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.SMARTX.getDnsName(),DEVID_1C,"cp1"}),
        /* TMG */
        new IpPlanFormat(Devices.TMG, Subnets.TELEPHONY_SITE,1, 20,
                new String[] {"z",ZONEID_3C,Devices.TMG.getDnsName(),DEVID_2C}),                
    }; 
    
    /*
     * Let's define ipPlanFormat v7.16.x
     */
    public static final IpPlanFormat format716[] = {
	    /* LAN */
        new IpPlanFormat(Devices.CM, Subnets.INTELLI_SITE_CM,1, 30,
                new String[] {Devices.CM.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.CONVCM,Subnets.INTELLI_SITE_CM, 1, 30, 
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.CONVCM.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.CONVCM, Subnets.NM_DISPATCH_CONV_ONLY_SITE, 1, 200,
                new String[] {"z",ZONEID_3C,"nmd",SITEID_3C,Devices.CONVCM.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.CONVCM,Subnets.DISTR_CONV_SITE_FROM_7_16, 1, 30,
                new String[] {"cs",SUBSID_2C,"l",SITEID_3C,"ccm",DEVID_2C}),
        /* Converged Site */
        new IpPlanFormat(Devices.CONVBR,Subnets.NM_DISPATCH_CONV_ONLY_SITE, 1, 200, 
                new String[] {"z",ZONEID_3C,"nmd",SITEID_3C,Devices.CONVBR.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.CONVBR,Subnets.DISTR_CONV_SITE_FROM_7_16, 1, 30,
                new String[] {"cs",SUBSID_2C,"l",SITEID_3C,"cbr",DEVID_2C}),
        new IpPlanFormat(Devices.CONVBR,Subnets.INTELLI_SITE_150RF,1, 30,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.CONVBR.getDnsName(),DEVID_2C}),
    	  /* Remote sites */         
       	new IpPlanFormat(Devices.CONVBR,Subnets.CIRCUIT_BASED_REMOTE,1, 4,
                     new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,Devices.CONVBR.getDnsName(),DEVID_2C}),
       	new IpPlanFormat(Devices.CONVBR,Subnets.IP_SIMULCAST_REMOTE_HDP_SITE,1, 30, 
     				 new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,Devices.CONVBR.getDnsName(),DEVID_2C}),
        /* GCPSC */
        new IpPlanFormat(Devices.GCPCSC, Subnets.NM_DISPATCH_CONV_ONLY_SITE, 1, 2,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.GCPCSC.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.GCPCSC, Subnets.DISTR_CONV_SITE_FROM_7_16, 1, 2, 
                new String[] {"cs",SUBSID_2C,"l",SITEID_3C,Devices.GCPCSC.getDnsName(),DEVID_2C}),
        /* HPD - Remote Sites (Simulcast) */        
        new IpPlanFormat(Devices.HPDBR,Subnets.IP_SIMULCAST_REMOTE_HDP_SITE, 1, 5,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,"i",Devices.HPDBR.getDnsName(),DEVID_2C}),
        /* HPD - Intelli-Cabinet */
        new IpPlanFormat(Devices.HPDBR,Subnets.INTELLI_SITE_150RF,1, 5,
                new String[] {Devices.HPDBR.getDnsName(),DEVID_1C}),
        /* HPD - Control Station */
        new IpPlanFormat(Devices.HPDBR,Subnets.CIRCUIT_BASED_REMOTE,1, 5,
                new String[] {Devices.HPDBR.getDnsName(),DEVID_1C}),
        /* HPD - Remote Sites (Simulcast) */        
        new IpPlanFormat(Devices.HPDSC,Subnets.IP_SIMULCAST_REMOTE_HDP_SITE, 1, 2,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,"i",
                Devices.HPDSC.getDnsName(),DEVID_2C}),
        /* HPD */
        new IpPlanFormat(Devices.HPDSC,Subnets.INTELLI_SITE_150RF,1, 2, 
                new String[] {Devices.HPDSC.getDnsName(),DEVID_1C}),
        /* HPD - Control Station */
        new IpPlanFormat(Devices.HPDSC,Subnets.CIRCUIT_BASED_REMOTE, 1, 2, 
                new String[] {Devices.HPDSC.getDnsName(),DEVID_1C}),
        /* VPM */
        new IpPlanFormat(Devices.VPM, Subnets.NM_DISPATCH_CONV_ONLY_SITE, 1, 50, 
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.VPM.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.VPM, Subnets.DISTR_CONV_SITE_FROM_7_16, 1, 50,
                new String[] {"cs",SUBSID_2C,"l",SITEID_3C,Devices.VPM.getDnsName(),DEVID_2C}),
        /* LSS - Control Stations */
        new IpPlanFormat(Devices.LSS, Subnets.CIRCUIT_BASED_REMOTE,1, 30, 
                new String[] {Devices.LSS.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.LSS, Subnets.IP_SIMULCAST_REMOTE_HDP_SITE,1, 30,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,"i",Devices.LSS.getDnsName(),DEVID_2C}),
        /* SSC */
        new IpPlanFormat(Devices.SSC, Subnets.INTELLI_SITE_CM, 1, 3,
                new String[] {Devices.SSC.getDnsName(),DEVID_1C}),
        /* RDM */
        new IpPlanFormat(Devices.RDM, Subnets.IP_SIMULCAST_REMOTE_HDP_SITE, 1, 2, 
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,Devices.RDM.getDnsName(),DEVID_1C}),
        /* ISC */
        new IpPlanFormat(Devices.ISC, Subnets.INTELLI_SITE_150RF, 1, 2, 
                new String[] {Devices.ISC.getDnsName(),DEVID_1C}),
        /* ISR */
        new IpPlanFormat(Devices.ISR, Subnets.INTELLI_SITE_150RF, 1, 28, 
                new String[] {Devices.ISR.getDnsName(),DEVID_1C}),
        /* SmartX */
        new IpPlanFormat(Devices.SMARTX, Subnets.INTELLI_SITE_150RF,1, 2,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.SMARTX.getDnsName(),DEVID_1C,"cp1"}),
        /* TMG */
        new IpPlanFormat(Devices.TMG, Subnets.TELEPHONY_SITE,1, 20,
                new String[] {"z",ZONEID_3C,Devices.TMG.getDnsName(),DEVID_2C}),                
    }; 
    
    /*
     * Let's define ipPlanFormat v7.17.x
     */
    public static final IpPlanFormat format717[] = {
        /* LAN */
        new IpPlanFormat(Devices.CM, Subnets.INTELLI_SITE_CM,1, 30,
                new String[] {Devices.CM.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.CM, Subnets.INTELLI_SITE_CM_TSUB,1, 30,
                new String[] {Devices.CM.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.CM, Subnets.INTELLI_SITE_CM__NON_TSUB_REDUNDANT,1, 30,
                new String[] {Devices.CM.getDnsName(),DEVID_1C,"b"}),
        new IpPlanFormat(Devices.CM, Subnets.INTELLI_SITE_CM_TSUB_REDUNDANT,1, 30,
                new String[] {Devices.CM.getDnsName(),DEVID_1C,"b"}),        
        new IpPlanFormat(Devices.CONVCM,Subnets.NM_DISPATCH_CONV_ONLY_SITE, 1, 30,
                new String[] {"z",ZONEID_3C,"nmd",SITEID_3C,Devices.CONVCM.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.CONVCM,Subnets.DISTR_CONV_SITE_FROM_7_16, 1, 30,
                new String[] {"cs",SUBSID_2C,"l",SITEID_3C,"ccm",DEVID_2C}),
        new IpPlanFormat(Devices.CONVCM,Subnets.NM_DISPATCH_STANDALONE_CONV, 1, 30,
                new String[] {"z",ZONEID_3C,"nmd",SITEID_3C,Devices.CONVCM.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.CONVCM,Subnets.SIMULCAST_PRIME_NOTSUB, 1, 30,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.CONVCM.getDnsName(),DEVID_2C}),        
        /* Converged Site */
        new IpPlanFormat(Devices.CONVCM, Subnets.INTELLI_SITE_CM_TSUB, 1, 30,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.CONVCM.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.CONVBR,Subnets.NM_DISPATCH_CONV_ONLY_SITE, 1, 30,
                new String[] {"z",ZONEID_3C,"nmd",SITEID_3C,Devices.CONVBR.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.CONVBR,Subnets.DISTR_CONV_SITE_FROM_7_16, 1, 30,
                new String[] {"cs",SUBSID_2C,"l",SITEID_3C,"cbr",DEVID_2C}),
        new IpPlanFormat(Devices.CONVBR,Subnets.INTELLI_SITE_150RF,1, 30,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.CONVBR.getDnsName(),DEVID_2C}),
          /* Remote Sites */         
        new IpPlanFormat(Devices.CONVBR,Subnets.CIRCUIT_BASED_REMOTE,1, 4,
                     new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,Devices.CONVBR.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.CONVBR,Subnets.REPEATER_HPD_SITE,1, 30, 
                     new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.CONVBR.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.CONVBR,Subnets.NM_DISPATCH_STANDALONE_CONV, 1, 30,
         	  new String[] {"z",ZONEID_3C,"nmd",SITEID_3C,Devices.CONVBR.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.CONVBR,Subnets.SIMULCAST_PRIME_NOTSUB, 1, 30,
         	  new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.CONVBR.getDnsName(),DEVID_2C}), 
        new IpPlanFormat(Devices.CONVBR,Subnets.SIMULCAST_SUBSITE_TSUB,1, 30, 
     				 new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,Devices.CONVBR.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.CONVBR,Subnets.SIMULCAST_SUBSITE64,1, 30, 
     				 new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,Devices.CONVBR.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.CONVBR,Subnets.INTELLI_SITE_CM_TSUB,1, 30,
                 new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.CONVBR.getDnsName(),DEVID_2C}),
        /* GCPSC */
        new IpPlanFormat(Devices.GCPCSC, Subnets.NM_DISPATCH_CONV_ONLY_SITE, 1, 1,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.GCPCSC.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.GCPCSC, Subnets.DISTR_CONV_SITE_FROM_7_16, 1, 2, 
                new String[] {"cs",SUBSID_2C,"l",SITEID_3C,Devices.GCPCSC.getDnsName(),DEVID_2C}),
        /* HPD - Intellicabinet */
        new IpPlanFormat(Devices.HPDBR,Subnets.CIRCUIT_BASED_REMOTE,1, 5,
                new String[] {Devices.HPDBR.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.HPDBR,Subnets.SIMULCAST_PRIME_NOTSUB,1, 5,
                new String[] {Devices.HPDBR.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.HPDBR,Subnets.SIMULCAST_SUBSITE,1, 5,
                 new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,"i",Devices.HPDBR.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.HPDBR,Subnets.INTELLI_SITE_CM_TSUB,1, 5,
                 new String[] {Devices.HPDBR.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.HPDBR,Subnets.SIMULCAST_SUBSITE_TSUB,1, 5,
                 new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,"i",Devices.HPDBR.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.HPDBR,Subnets.REPEATER_SITE_SUBNET_TSUB,1, 5,
        		   new String[] {Devices.HPDBR.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.HPDBR,Subnets.HPD_SITE_SUBNET_TSUB,1, 5,
    		       new String[] {Devices.HPDBR.getDnsName(),DEVID_1C}),  
        new IpPlanFormat(Devices.HPDBR,Subnets.REPEATER_SITE_SUBNET_NON_TSUB,1, 5,
                 new String[] {Devices.HPDBR.getDnsName(),DEVID_1C}),                     
        new IpPlanFormat(Devices.HPDBR,Subnets.HPD_SITE_SUBNET_NON_TSUB,1, 5,
                 new String[] {Devices.HPDBR.getDnsName(),DEVID_1C}),
        /* HPD - Remote Sites (Simulcast) */        
        new IpPlanFormat(Devices.HPDSC,Subnets.SIMULCAST_SUBSITE, 1, 2,
                 new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,"i",Devices.HPDSC.getDnsName(),DEVID_2C}),
        /* HPD - Control Station */
        new IpPlanFormat(Devices.HPDSC,Subnets.CIRCUIT_BASED_REMOTE,1, 2,
                new String[] {Devices.HPDSC.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.HPDSC,Subnets.SIMULCAST_PRIME_NOTSUB,1, 2,
                new String[] {Devices.HPDSC.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.HPDSC,Subnets.SIMULCAST_SUBSITE_TSUB,1, 2,
                 new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,"i",Devices.HPDSC.getDnsName(),DEVID_2C}),        
        new IpPlanFormat(Devices.HPDSC,Subnets.INTELLI_SITE_CM_TSUB,1, 2,
                 new String[] {Devices.HPDSC.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.HPDSC,Subnets.REPEATER_SITE_SUBNET_TSUB,1, 2,
         		   new String[] {Devices.HPDSC.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.HPDSC,Subnets.HPD_SITE_SUBNET_TSUB,1, 2,
     		       new String[] {Devices.HPDSC.getDnsName(),DEVID_1C}),  
        new IpPlanFormat(Devices.HPDSC,Subnets.REPEATER_SITE_SUBNET_NON_TSUB,1, 2,
                 new String[] {Devices.HPDSC.getDnsName(),DEVID_1C}),                     
        new IpPlanFormat(Devices.HPDSC,Subnets.HPD_SITE_SUBNET_NON_TSUB,1, 2,
                 new String[] {Devices.HPDSC.getDnsName(),DEVID_1C}),         
        /* VPM */
        new IpPlanFormat(Devices.VPM, Subnets.NM_DISPATCH_CONV_ONLY_SITE, 1, 50, 
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.VPM.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.VPM, Subnets.DISTR_CONV_SITE_FROM_7_16, 1, 50,
                new String[] {"cs",SUBSID_2C,"l",SITEID_3C,Devices.VPM.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.VPM, Subnets.NM_DISPATCH_STANDALONE_CONV, 1, 50,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.VPM.getDnsName(),DEVID_2C}),
        /* LSS */
        /* LSS - Control Stations */
        new IpPlanFormat(Devices.LSS, Subnets.CIRCUIT_BASED_REMOTE,1, 30, 
                new String[] {Devices.LSS.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.LSS, Subnets.SIMULCAST_SUBSITE_TSUB,1, 30,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,"i",Devices.LSS.getDnsName(),DEVID_2C}),
        new IpPlanFormat(Devices.LSS, Subnets.SIMULCAST_SUBSITE,1, 30,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,"i",Devices.LSS.getDnsName(),DEVID_2C}),
        /* SSC */
        new IpPlanFormat(Devices.SSC, Subnets.INTELLI_SITE_CM, 1, 3,
                new String[] {Devices.SSC.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.SSC, Subnets.INTELLI_SITE_CM_TSUB, 1, 3,
                new String[] {Devices.SSC.getDnsName(),DEVID_1C}),
        /* RDM */
        new IpPlanFormat(Devices.RDM, Subnets.SIMULCAST_SUBSITE_TSUB, 1, 2, 
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,Devices.RDM.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.RDM, Subnets.SIMULCAST_SUBSITE, 1, 2, 
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,Devices.RDM.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.RDM, Subnets.SYSSUBNET, 1, 2, 
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,SUBSID_2C,Devices.RDM.getDnsName(),DEVID_1C}),        
        /* ISC */
        new IpPlanFormat(Devices.ISC, Subnets.REPEATER_SITE_SUBNET_NON_TSUB, 1, 2, 
                 new String[] {Devices.ISC.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.ISC, Subnets.REPEATER_SITE_SUBNET_TSUB, 1, 2, 
                 new String[] {Devices.ISC.getDnsName(),DEVID_1C}),
        /* ISR */
        new IpPlanFormat(Devices.ISR, Subnets.REPEATER_SITE_SUBNET_NON_TSUB, 1, 28, 
                 new String[] {Devices.ISR.getDnsName(),DEVID_1C}),
        new IpPlanFormat(Devices.ISR, Subnets.REPEATER_SITE_SUBNET_TSUB, 1, 28, 
                new String[] {Devices.ISR.getDnsName(),DEVID_1C}),
        /* SmartX */
        new IpPlanFormat(Devices.SMARTX, Subnets.SMARTX,1, 2,
                new String[] {"z",ZONEID_3C,"s",SITEID_3C,Devices.SMARTX.getDnsName(),DEVID_1C,"cp1"}),
        /* TMG */
        new IpPlanFormat(Devices.TMG, Subnets.TELEPHONY_SITE,1, 20,
                new String[] {"z",ZONEID_3C,Devices.TMG.getDnsName(),DEVID_2C}),                
    }; 
    
    /**
     * Lists the tables from oldest to newest. getLatestIpPlan depends on this order, because it
     * takes the last element. getIpPlan names the tables directly and never reads this array, so a
     * new release table has to be appended here and also given its own branch there.
     */
    public static final IpPlanFormat[][] ALL_IP_PLANS = {
    	      format79, format712, format714, format716, format717
    	 };
    
    /*
     * Factory method to create an ipPlan object based on the metadata version
     * 
     * Return ip plan object with new object instance each time.
     */
    public static IpPlan getIpPlan(Devices device) {
        // A new IpPlan is built on every call, but the table passed into it is one of the static
        // arrays above, so all plans for the same release refer to the same IpPlanFormat objects.
        // The plan is given format79 before any version lookup, so even the failure path below
        // returns a plan with a table assigned.
        IpPlan ipPlan = new IpPlan(device);
        /* default */
        ipPlan.setIpPlanFormat(format79);
        // This call sits outside the try block, so anything it throws is not caught or logged here
        // and propagates to the caller of getIpPlan.
        String mVersion = MetadataAcquisitionService.getMetadataVersion();
        // The try covers building the VersionObj, extracting the major part and converting it to
        // an integer. A failure in any of these steps lands in the catch below.
        try {
            // Integer.parseInt throws NumberFormatException when the major part is null, empty or
            // not a plain decimal integer, for example "7a". That exception is caught below, and
            // the plan keeps format79. The result is boxed as an Integer and unboxed again for
            // each comparison that follows.
            Integer VERSION = Integer.parseInt(new VersionObj(mVersion).getMajorVersion());
            // The thresholds are tested from the newest down, so the first match wins. If they
            // were tested oldest first, every version from 21 upward would stop at VERSION_712 and
            // never reach the newer tables. Trace: a major version of 30 matches here and gets
            // format717, while 27 fails this test and goes on to the next one.
            if(VERSION>=VERSION_717) {
                ipPlan.setIpPlanFormat(format717);
            } else if(VERSION>=VERSION_716) {
                // Reached only for a major version of exactly 27, which is at least VERSION_716
                // but below VERSION_717.
                ipPlan.setIpPlanFormat(format716);
            } else if(VERSION>=VERSION_714) {
                // Reached for major versions 25 and 26, so 7.14 and 7.15 metadata share format714.
                ipPlan.setIpPlanFormat(format714);
            } else if (VERSION >= VERSION_712) {
                // Reached for major versions 21 through 24. For example, 23 is at least
                // VERSION_712 but below VERSION_714, so it gets format712.
                ipPlan.setIpPlanFormat(format712);
            } else {
                // Reached for any major version below 21, including zero and negative numbers. The
                // result is the same table that was set as the default before the try.
                ipPlan.setIpPlanFormat(format79);
            } 
        }catch(Exception e) {
            // The exception and its stack trace are logged, but nothing is rethrown. The caller
            // still gets a usable plan, and that plan carries the format79 default assigned before
            // the version lookup.
            LOG.error("getIpPlan - exception in IpPlanFactory. Unable to create IpPlan",e);
        }
        // The method never returns null. The plan exists before any step that can fail, and the
        // only way out without a plan is an exception thrown by the metadata version lookup
        // outside the try.
        return ipPlan;
    }
    
    /**
     * Returns the latest IpPlan
     * @return the ip plan formats of the most recent release
     */
    public static IpPlanFormat[] getLatestIpPlan() {
    	// ALL_IP_PLANS is initialised with five tables, so the index length-1 is 4 and selects
    	// format717. The result is correct only while the newest table stays last in that
    	// initialiser. The returned array is the same object held in ALL_IP_PLANS, not a copy, and
    	// no metadata version is consulted.
    	return ALL_IP_PLANS[ALL_IP_PLANS.length-1];
    }
}
