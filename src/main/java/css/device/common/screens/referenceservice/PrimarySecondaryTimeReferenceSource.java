/*
 * Models one pairing of a primary and a secondary TimeReferenceSource, and holds the fixed lists
 * of pairings that each platform may use. A static initializer builds three insertion-ordered sets
 * from shared constant instances. It keeps one of them as the allowed list, chosen from the
 * css.core.deviceandhwtype system property at class load. getValues copies that list,
 * getDefaultValue returns its first entry, and getPrimarySecondaryTimeReferenceSource maps a
 * reported source pair back to one of its instances. Equals is not overridden, so pairs compare by
 * identity and only these shared instances match.
 */
package css.device.common.screens.referenceservice;

import css.core.util.Devices;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

/**
 * This lists the pairs of {TimeReferenceSource} available to choose for requested Primary and secondary Time Reference Sources.
 *
 */
public class PrimarySecondaryTimeReferenceSource
{
	/**
	 * Every set below holds these same instances, and lookups and combo-box selection rely on
	 * that: two pairs built with the same sources are still different objects.
	 */
	private static final PrimarySecondaryTimeReferenceSource EXTERNAL_NONE = new PrimarySecondaryTimeReferenceSource(TimeReferenceSource.EXTERNAL,
			TimeReferenceSource.NONE);
	/**
	 * Public because the screen forces this pair on some sites; it is the only pair present in all
	 * three platform sets.
	 */
	public static final PrimarySecondaryTimeReferenceSource REDUNDANT_NONE = new PrimarySecondaryTimeReferenceSource(TimeReferenceSource.REDUNDANT,
			TimeReferenceSource.NONE);
	private static final PrimarySecondaryTimeReferenceSource EXTERNAL_REDUNDANT = new PrimarySecondaryTimeReferenceSource(TimeReferenceSource.EXTERNAL,
			TimeReferenceSource.REDUNDANT);
	private static final PrimarySecondaryTimeReferenceSource REDUNDANT_EXTERNAL = new PrimarySecondaryTimeReferenceSource(TimeReferenceSource.REDUNDANT,
			TimeReferenceSource.EXTERNAL);
	private static final PrimarySecondaryTimeReferenceSource GPRS_EXTERNAL = new PrimarySecondaryTimeReferenceSource(TimeReferenceSource.GPSR,
			TimeReferenceSource.EXTERNAL);
	private static final PrimarySecondaryTimeReferenceSource GPRS_REDUNDANT = new PrimarySecondaryTimeReferenceSource(TimeReferenceSource.GPSR,
			TimeReferenceSource.REDUNDANT);

	private static final String DELIMETER = "/";

	private static Set<PrimarySecondaryTimeReferenceSource> RDM_PAIRS_MAP = new LinkedHashSet<PrimarySecondaryTimeReferenceSource>();

	private static Set<PrimarySecondaryTimeReferenceSource> SSC_PAIRS_MAP;

	private static Set<PrimarySecondaryTimeReferenceSource> SC_SUMMIT_PAIRS_MAP;

	private static Set<PrimarySecondaryTimeReferenceSource> ALL_ALLOWED_PAIRS;

	/**
	 * Runs after the constants above are created, since static initializers execute in textual
	 * order; placed above them, it would add nulls to the sets.
	 */
	static
	{
		// Note: Order of insertion matters. The first pair is the default
		RDM_PAIRS_MAP.add(GPRS_REDUNDANT);
		RDM_PAIRS_MAP.add(GPRS_EXTERNAL);
		RDM_PAIRS_MAP.add(REDUNDANT_EXTERNAL);
		RDM_PAIRS_MAP.add(EXTERNAL_REDUNDANT);
		RDM_PAIRS_MAP.add(REDUNDANT_NONE);
		SSC_PAIRS_MAP = new LinkedHashSet<PrimarySecondaryTimeReferenceSource>();
		SSC_PAIRS_MAP.add(EXTERNAL_NONE);
		SSC_PAIRS_MAP.add(REDUNDANT_NONE);
		SC_SUMMIT_PAIRS_MAP = new LinkedHashSet<PrimarySecondaryTimeReferenceSource>();
		SC_SUMMIT_PAIRS_MAP.add(REDUNDANT_NONE);
		SC_SUMMIT_PAIRS_MAP.add(EXTERNAL_REDUNDANT);

		// Read only once, so the chosen set stays fixed for the life of the class, while
		// getDefaultValue rereads the property on every call.
		final String deviceandhwtype = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");

		if (Devices.isRdmPlatform(deviceandhwtype))
		{
			ALL_ALLOWED_PAIRS = RDM_PAIRS_MAP;
		}
		else if (Devices.isScSummitPlatform(deviceandhwtype))
		{
			ALL_ALLOWED_PAIRS = SC_SUMMIT_PAIRS_MAP;
		}
		else
		{
			ALL_ALLOWED_PAIRS = SSC_PAIRS_MAP;
		}
	}

	private TimeReferenceSource primarySource;

	private TimeReferenceSource secondarySource;

	public PrimarySecondaryTimeReferenceSource(TimeReferenceSource primarySource, TimeReferenceSource secondarySource)
	{
		this.primarySource = primarySource;
		this.secondarySource = secondarySource;
	}

	/**
	 * Primary/Secondary {'GPRS', 'External'}
	 * @return "Primary/Secondary"
	 */
	@Override
	public String toString()
	{
		return primarySource + DELIMETER + secondarySource;
	}

	/**
	 * Returns all allowed combinations based on the hardware type
	 * @return allowed pairs values
	 */
	public static Vector<PrimarySecondaryTimeReferenceSource> getValues()
	{
		// Returns a fresh Vector in the set's insertion order, so callers can change it without
		// touching the shared set.
		return new Vector<PrimarySecondaryTimeReferenceSource>(ALL_ALLOWED_PAIRS);
	}

	/**
	 * @return defaultValue
	 */
	public static PrimarySecondaryTimeReferenceSource getDefaultValue()
	{
		// Repeats the platform checks of the static initializer and returns the first pair
		// inserted into the matching set.
		final String deviceandhwtype = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");

		if (Devices.isRdmPlatform(deviceandhwtype))
		{
			return GPRS_REDUNDANT;
		}
		else
		{
			if (Devices.isScSummitPlatform(deviceandhwtype))
				return REDUNDANT_NONE;
			else
				return EXTERNAL_NONE;
		}
	}

	public static PrimarySecondaryTimeReferenceSource getPrimarySecondaryTimeReferenceSource(TimeReferenceSource primary, TimeReferenceSource secondary)
	{
		PrimarySecondaryTimeReferenceSource match = null;
		// Compares by reference. The loop does not stop early, but each set holds distinct pairs,
		// so at most one matches. A pair not allowed on this platform, e.g. (EXTERNAL, NONE) on an
		// RDM device, yields null.
		for (PrimarySecondaryTimeReferenceSource pair : ALL_ALLOWED_PAIRS)
		{
			if (pair.getTimeReferenceSource(1) == primary && pair.getTimeReferenceSource(2) == secondary)
			{
				match = pair;
			}
		}
		return match;
	}

	/**
	 *	@param position 1=primary. 2=secondary
	 *	@return Primary or Secondary TimeReferenceSource
	*/
	public TimeReferenceSource getTimeReferenceSource(int position)
	{
		// Any position other than 1, including 0 or 3, returns the secondary source.
		if (1 == position)
			return primarySource;
		else
			return secondarySource;
	}
}
