package css.metadata.common_br.wildcard.model;

import css.metadata.common_br.wildcard.model.state.StateModel;
import css.metadata.common_br.wildcard.model.state.WildcardState;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Define public functions to operate the states related to the wildcard.
 *
 */
public class StateType {

    /**
     * The parser stores this code in place of any state code it cannot accept.
     */
    static final int EMPTY_STATE_CODE = 0xFFFF;

    static final int VALUE_NOT_APPLICABLE = 0x1;

    /**
     * Shared by all instances and replaced as a whole by init; it stays empty until init runs.
     */
    private static Set<? extends StateModel> statesSet = new HashSet<>();
    private StateModel model;

    private StateType(StateModel model) {
        this.model = model;
    }

    /**
     * initiate the set of states.
     *
     * @param <E>
     *            the element type
     * @param states
     *            the states
     */
    public static <E extends StateModel> void init(Set<E> states) {
        statesSet = states;
    }

    /**
     * Create type of state with provided serializable code.
     *
     * @param serializableCode
     *            serializable state code, for example: {@code StateType#getCodeFromName(String)}
     * @return newly created state
     */
    public static StateType createType(int serializableCode) {
        final WildcardState state = WildcardState.fromCode(serializableCode);
        // The empty state is always accepted, even when it is not in the initialized set. Unknown
        // or unsupported codes give null.
        return (state != null && (state == WildcardState.EMPTY || statesSet.contains(state)))
                ? new StateType(state)
                : null;
    }

    public int getMinValue() {
        return model.getMinValue();
    }

    public int getMaxValue() {
        return model.getMaxValue();
    }

    boolean hasHexValue() {
        return model.isHexadecimal();
    }

    /**
     * Creates empty state.
     *
     * @return new empty state
     */
    public static StateType createEmptyType() {
        return new StateType(WildcardState.EMPTY);
    }

    /**
     * Determines, is state expanded (has additional values).
     *
     * @return {@code true} if expanded, otherwise {@code false}
     */
    public boolean isExpandedState() {
        return model.isExpanded();
    }

    /**
     * Gets the state name as string.
     *
     * @return state name
     */
    public String getName() {
        return model.toString();
    }

    /**
     * Defines, does state has a value.
     *
     * @return true, if state has value, otherwise false
     */
    public boolean hasValue() {
        return model.hasValue();
    }

    /**
     * Gets short code for the state.
     *
     * @return the code
     */
    public int getCode() {
        return model.getCode();
    }

    /**
     * Converts display value to serializable value. The value will be converted according to the state.
     *
     * @param displayValue
     *            the value
     * @return serializable value
     */
    int getSerializableValue(int displayValue) {
        return model.serialize(displayValue);
    }

    /**
     * Convert from serializable value to display value. The value will be converted according to the state.
     *
     * @param serializableValue
     *            the serialized value
     * @return display value
     */
    int getDisplayValue(int serializableValue) {
        return model.deserialize(serializableValue);
    }

    /**
     * Gets the state code from a state name.
     *
     * @param name
     *            the name
     * @return short code of the state; code of the empty state if state does not exist or not supported by current model
     */
    static int getCodeFromName(String name) {
        final StateModel model = WildcardState.fromString(name);
        // A name that does not resolve to a supported state falls back to the empty state's code.
        return statesSet.contains(model) ? model.getCode() : WildcardState.EMPTY.getCode();
    }

    /**
     * Get the default value of state.
     *
     * @return (Type) state
     */
    public Integer getDefaultValue() {
        return getMinValue();
    }

    /**
     * Gets the state codes.
     *
     * @return List of state codes in the sorted order
     */
    public static List<Integer> getValidStateCodes() {
        if (!statesSet.isEmpty()) {
            // Codes are returned in ascending numeric order. The list returned when the set is
            // empty is immutable, so callers must not add to it.
            return statesSet.stream().map(StateModel::getCode).sorted().collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    /**
     * Gets the collection of state types.
     *
     * @return List of State Type elements in the sorted order
     */
    public static List<StateType> getValidStateTypes() {
        if (!statesSet.isEmpty()) {
            // Ordering follows the natural ordering of the state models.
            return statesSet.stream().sorted().map(StateType::new).collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    /**
     * Check if status is valid for this type of Codeplug and also status supports string values.
     *
     * @param stateName
     *            name of status
     * @return {@code true} if status supports string values.
     */
    public static boolean isStringValuesSupported(String stateName) {
        final StateModel model = WildcardState.fromString(stateName);
        // True only when the name resolves, the state is in the initialized set, and it has at
        // least one string value.
        return model != null && statesSet.contains(model) ? !model.getValues().isEmpty() : false;
    }

    /**
     * Check, is there any state that has a value.
     *
     * @return true if any state has a value, otherwise false.
     */
    public static boolean isStateWithValuePresent() {
        // Logical OR over all states; the non-short-circuit | evaluates every state, and an empty
        // set gives false.
        return statesSet.stream()
                        .map(s -> Boolean.valueOf(s.hasValue()))
                        .reduce((a, b) -> a.booleanValue() | b.booleanValue())
                        .orElse(false)
                        .booleanValue();
    }

    /**
     * Does state code valid or not.
     *
     * @param stateCode
     *            short state code
     * @return true, if state code valid, otherwise false
     */
    static boolean isValidStateCode(int stateCode) {
        final WildcardState state = WildcardState.fromCode(stateCode);
        // Uses the same acceptance rule as createType: the empty state or a state from the
        // initialized set.
        return state != null && (statesSet.contains(state) || state == WildcardState.EMPTY);
    }
}
