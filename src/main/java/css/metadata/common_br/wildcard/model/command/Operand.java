/*
 * Gives the byte code of one composite-command operand.
 */
package css.metadata.common_br.wildcard.model.command;

@FunctionalInterface
public interface Operand {

    byte getCode();

}
