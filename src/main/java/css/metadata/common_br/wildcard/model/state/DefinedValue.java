package css.metadata.common_br.wildcard.model.state;

/**
 * DefinedValue - defines a technical value with directly numbered limitation
 */
@FunctionalInterface
public interface DefinedValue {
    public Integer getCode();

    /**
     * Default name is the decimal code, e.g. code 7 gives "7".
     */
    public default String getName() {
        return getCode().toString();
    }
}
