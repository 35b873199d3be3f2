package css.core.appservices.metadataservices;

import css.core.util.CssLogger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the services that the configuration rules of the metadata register once the
 * configuration windows are filled (e.g. a listener of channel state changes, the site call load
 * capacity computation); a service registered again replaces the one of its class.
 */
public final class MetadataServicesProvider
{
    private static final CssLogger LOG = CssLogger.getCssLogger(MetadataServicesProvider.class);
    private static final MetadataServicesProvider INSTANCE = new MetadataServicesProvider();

    /**
     * Keyed by the class of the service itself and guarded by the instance lock. Insertion order
     * is kept, and a replaced service keeps its place.
     */
    private final Map<Class<?>, Object> m_services = new LinkedHashMap<>();

    private MetadataServicesProvider()
    {
    }

    /**
     * @return the provider of the program
     */
    public static MetadataServicesProvider getInstance()
    {
        return INSTANCE;
    }

    /**
     * @param service a service of a rule, e.g. a
     *        {@link css.core.appservices.metadataservices.eventsources.ChannelStateListener}
     */
    public synchronized void registerService(Object service)
    {
        LOG.enter("registerService", service);
        // Two different classes that implement the same interface are both kept; a second instance
        // of one class replaces the first. A null service throws NullPointerException.
        m_services.put(service.getClass(), service);
        LOG.exit("registerService");
    }
}
