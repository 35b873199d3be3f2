package css.metadata.common_br.wildcard.field;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Define an enum used for serializing the value for BRComparator field associated wth the Wildcard.
 */

public enum ComparatorType {
    /**
     * Codes are the serialized field values and must stay unique, because toMap in the static
     * block throws IllegalStateException on a duplicate key when the class loads.
     */
    ASTRO_TAC_OR_GCM_8000_WITH_MLC_8000(1),
    GCM_8000(2),
    NONE(3),
    ASTRO_TAC_WITH_DIGI_TAC_OR_ASTRO_TAC_WITH_MLC_8000(4),
    DIGI_TAC_OR_MLC_8000(5),
    SPECTRA_TAC(6),
    GRV_8000(7);
	
	private int code;
	private static final Map<Integer, ComparatorType> codeToEnum;
	private static final String COMPARATOR_TYPE_FIELD_NAME = "convBRComparator";
	private static final String BR_INFRASTRUCTURE_WINDOW_NAME = "br_infrastructure";
	static {
		codeToEnum = Arrays.stream(values())
		        		.collect(Collectors.toMap(t -> t.getCode(), t-> t));
	}
	
	ComparatorType(int code) {
		this.code = code;
	}
	
	public Integer getCode(){
		return code;
	}
	
	/**
	 * Gets the Comparator type using provided code.
	 * 
	 * @param code
	 * 			the serializable value of enum.
	 * @return  Comparator enum value
	 */
	public static ComparatorType getByCode(int code){
		// Returns null for a code that no constant carries.
		return codeToEnum.get(code); 
	}
	
	/**
	 * Binds the convBRComparator field of the br_infrastructure window; values are read through
	 * getByCode and written as the decimal string of the code, e.g. GRV_8000 as "7".
	 */
	public static UnifiedField<ComparatorType> getField() {
		return UnifiedField.wrap(CSSUtilities.getField(BR_INFRASTRUCTURE_WINDOW_NAME, COMPARATOR_TYPE_FIELD_NAME),
								 UnifiedWrappers.integerCodeToType(ComparatorType::getByCode, t -> t.getCode().toString()));
	}
	
}
