/*
 * Maps the cmSubSiteLink field of a given configuration table row onto two states, coded 1 for
 * ENABLED and 255 for DISABLED. Unlike the fields looked up through CSSUtilities, this one comes
 * from a row that the caller supplies, and its parser accepts any run of digits.
 */
package css.metadata.grv.validation.attribute;

import css.metadata.common.crossplatform.field.UnifiedField;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import pnm.config.configwindow.FieldsTable;

public enum SubsiteLink {

    ENABLED(1), DISABLED(255);

    private Integer code;
    SubsiteLink(int code) {
        this.code = code;
    }

    Integer getCode() {
        return code;
    }

    static SubsiteLink findByCode(Integer code) {
        return codeToEnum.get(code);
    }

    private static final Map<Integer, SubsiteLink> codeToEnum = Arrays.stream(SubsiteLink.values())
            .collect(Collectors.toMap(SubsiteLink::getCode, Function.identity()));

    private static final Pattern NUMBER = Pattern.compile("\\d+");

    private static final String SUBSITE_LINK_FIELD_NAME = "cmSubSiteLink";

    public static UnifiedField<SubsiteLink> getField(FieldsTable.FieldsRow row) {
        return UnifiedField.wrap(row.getFieldByName(SUBSITE_LINK_FIELD_NAME),
                (s) -> {
                    // Any run of digits passes this check. "255" gives DISABLED and "2" gives
                    // null, while a number too large for an int makes parseInt throw
                    // NumberFormatException. The empty string "" throws IllegalArgumentException.
                    if (s != null && NUMBER.matcher(s).matches()) {
                        return SubsiteLink.findByCode(Integer.parseInt(s));
                    } else if (s != null) {
                        throw new IllegalArgumentException("Only number or null arguments are allowed");
                    }
                    return null;
                },
                link -> link == null ? null : link.getCode().toString());
    }
}
