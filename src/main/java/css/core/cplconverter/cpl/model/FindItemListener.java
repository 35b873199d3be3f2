package css.core.cplconverter.cpl.model;

/**
 * Told of the items a tree search goes through.
 */
public interface FindItemListener
{
}
