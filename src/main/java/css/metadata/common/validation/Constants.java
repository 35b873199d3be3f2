package css.metadata.common.validation;

/**
 * The constants of the configuration rules of all device families.
 */
public interface Constants
{
}
