package css.core.util;

/**
 * Marks the classes that report CSS error codes. The codes are negative numbers whose texts
 * the popups look up in {@link css.core.util.popup.PopupProperties}.
 */
public interface CssErrorCodes
{
}
