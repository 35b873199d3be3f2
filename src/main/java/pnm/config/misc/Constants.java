package pnm.config.misc;

/**
 * The constants of the configuration engine that its rule classes take in.
 */
public interface Constants
{
}
