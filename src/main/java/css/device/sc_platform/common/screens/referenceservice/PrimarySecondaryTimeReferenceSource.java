/*
 * Models a pairing of a primary and a secondary TimeReferenceSource, and limits which pairings are
 * offered by the platform named in the css.core.deviceandhwtype system property. A static
 * initializer builds one ordered set of pairs per platform family and fixes one of them as
 * allowedPairs when the class loads; getValues and getPrimarySecondaryTimeReferenceSource both
 * read that set. Pairs are shared constants and the class does not override equals, so lookups and
 * combo box selections match by identity. Callers should therefore get instances from this class
 * rather than construct new ones.
 */
package css.device.sc_platform.common.screens.referenceservice;

import css.core.util.Devices;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

public class PrimarySecondaryTimeReferenceSource
{
	/**
	 * Shared constants, and one instance can sit in several platform sets: REDUNDANT_NONE is in
	 * all three, so identity comparison still works whichever set is active.
	 */
	private static final PrimarySecondaryTimeReferenceSource EXTERNAL_NONE =
	                                                   new PrimarySecondaryTimeReferenceSource(TimeReferenceSource.EXTERNAL,
	                                                                                           TimeReferenceSource.NONE);

	public static final PrimarySecondaryTimeReferenceSource REDUNDANT_NONE =
	                                                   new PrimarySecondaryTimeReferenceSource(TimeReferenceSource.REDUNDANT,
	                                                                                           TimeReferenceSource.NONE);

	private static final PrimarySecondaryTimeReferenceSource EXTERNAL_REDUNDANT =
	                                                        new PrimarySecondaryTimeReferenceSource(TimeReferenceSource.EXTERNAL,
	                                                                                                TimeReferenceSource.REDUNDANT);

	private static final PrimarySecondaryTimeReferenceSource REDUNDANT_EXTERNAL =
	                                                        new PrimarySecondaryTimeReferenceSource(TimeReferenceSource.REDUNDANT,
	                                                                                                TimeReferenceSource.EXTERNAL);

	/**
	 * Both pairs with a GPSR primary are added only to the RDM set.
	 */
	private static final PrimarySecondaryTimeReferenceSource GPRS_EXTERNAL =
	                                                     new PrimarySecondaryTimeReferenceSource(TimeReferenceSource.GPSR,
	                                                                                             TimeReferenceSource.EXTERNAL);

	private static final PrimarySecondaryTimeReferenceSource GPRS_REDUNDANT =
	                                                     new PrimarySecondaryTimeReferenceSource(TimeReferenceSource.GPSR,
	                                                                                             TimeReferenceSource.REDUNDANT);

	private static final String DELIMETER = "/";

	/**
	 * LinkedHashSet keeps insertion order, so the order of the add calls below is the order in
	 * which entries come out of getValues and appear in the combo box.
	 */
	private static Set<PrimarySecondaryTimeReferenceSource> rdmPairsMap = new LinkedHashSet<PrimarySecondaryTimeReferenceSource>();
	private static Set<PrimarySecondaryTimeReferenceSource> sscPairsMap;
	private TimeReferenceSource primarySource;
	private TimeReferenceSource secondarySource;

	private static Set<PrimarySecondaryTimeReferenceSource> allowedPairs;
	private static Set<PrimarySecondaryTimeReferenceSource> scSummitPairsMap;


	// Initialize the list of valid pairs for each platform.
	static {
		rdmPairsMap.add(GPRS_REDUNDANT);
		rdmPairsMap.add(GPRS_EXTERNAL);
		rdmPairsMap.add(REDUNDANT_EXTERNAL);
		rdmPairsMap.add(EXTERNAL_REDUNDANT);
		rdmPairsMap.add(REDUNDANT_NONE);

		sscPairsMap = new LinkedHashSet<PrimarySecondaryTimeReferenceSource>();
		sscPairsMap.add(EXTERNAL_NONE);
		sscPairsMap.add(REDUNDANT_NONE);

		scSummitPairsMap = new LinkedHashSet<PrimarySecondaryTimeReferenceSource>();
		scSummitPairsMap.add(REDUNDANT_NONE);
		scSummitPairsMap.add(EXTERNAL_REDUNDANT);

		// Read once at class load, so allowedPairs never changes afterwards. Any platform that
		// neither check matches, including the UNKNOWN fallback when the property is absent, falls
		// through to the SSC set.
		String platform = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");;
		if(Devices.isRdmPlatform(platform))
		{
			allowedPairs = rdmPairsMap;
		}
		else if(Devices.isScSummitPlatform(platform))
		{
			allowedPairs = scSummitPairsMap;
		}
		else
		{
			allowedPairs = sscPairsMap;
		}
	}

	public PrimarySecondaryTimeReferenceSource(TimeReferenceSource ps, TimeReferenceSource ss)
	{
		primarySource = ps;
		secondarySource = ss;
	}

	@Override
    public String toString()
	{
		// Joins the two sources' string forms with a slash; this text is what the combo box
		// displays.
		return primarySource + DELIMETER + secondarySource;
	}

	public static Vector<PrimarySecondaryTimeReferenceSource> getValues()
	{
		// The Vector constructor copies the set, so callers can change the result without touching
		// allowedPairs; element order follows the set's insertion order.
		return new Vector<PrimarySecondaryTimeReferenceSource>(allowedPairs);
	}

	/**
	 * Repeats the same platform checks as the static initializer. In each branch the chosen
	 * default is also a member of that branch's allowed set, so a combo box built from getValues
	 * can select it.
	 */
	public static PrimarySecondaryTimeReferenceSource getDefaultValue()
	{
		PrimarySecondaryTimeReferenceSource defaultValue;
		String platform = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
		if(Devices.isRdmPlatform(platform))
		{
			defaultValue = GPRS_REDUNDANT;
		}
		else if(Devices.isScSummitPlatform(platform))
		{
			defaultValue = REDUNDANT_NONE;
		}
		else
		{
			defaultValue = EXTERNAL_NONE;
		}
		return defaultValue;
	}

	public static PrimarySecondaryTimeReferenceSource getPrimarySecondaryTimeReferenceSource(TimeReferenceSource primary, TimeReferenceSource secondary)
	{
		// Compares both sources with == across allowedPairs and returns null when the pair is not
		// allowed on this platform; for example, GPSR/EXTERNAL on an SSC platform gives null. No
		// shown set holds two entries with the same sources, so at most one entry matches.
		PrimarySecondaryTimeReferenceSource rc = null;
		for(PrimarySecondaryTimeReferenceSource ps : allowedPairs)
		{
			if(ps.getTimeReferenceSource(1) == primary && ps.getTimeReferenceSource(2) == secondary)
			{
				rc = ps;
			}
		}
		
		return rc;
	}
	
	/**
	 * An index of 1 yields the primary; every other value, not just 2, yields the secondary.
	 */
	public TimeReferenceSource getTimeReferenceSource(int i)
	{
		if(1 == i)
		{
			return primarySource;
		}
		else
		{
			return secondarySource;
		}
	}
}
