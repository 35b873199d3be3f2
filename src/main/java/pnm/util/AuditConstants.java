package pnm.util;

/**
 * Audit trace levels of {@link Audit#audit(int, String, String)}.
 */
public interface AuditConstants
{
}
