package css.core.appservices.metadataservices.eventsources;

import java.util.Map;

/**
 * The computation of the site call load capacity from the explicitly mapped channels, a service
 * of the site controller configuration rules.
 */
public interface SiteCallLoadCapacityComputationIfc
{
    /**
     * @param explicitChannels 1 for each channel (by its index from 0) configured and explicitly mapped, else 0
     * @return the site call load capacity
     */
    String recalculateSclc(Map<Integer, Integer> explicitChannels);
}
