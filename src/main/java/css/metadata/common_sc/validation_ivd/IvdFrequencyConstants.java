/*
 * Defines band frequency limits as int constants, with separate transmit and receive ranges for
 * the 700, 800 and 900 bands, plus the DIV step divisors.
 */
package css.metadata.common_sc.validation_ivd;

/**
 * frequency related constants.
 */
public interface IvdFrequencyConstants {
    int MIN_VHF_RANGE = 132000000;
    int MAX_VHF_RANGE = 174000000;
    int MIN_UHF_RANGE = 380000000;
    int MAX_UHF_RANGE = 524000000;

    int MIN_900_TX_RANGE = 935006250;
    int MAX_900_TX_RANGE = 940993750;
    int MIN_900_RX_RANGE = 896006250;
    int MAX_900_RX_RANGE = 901993750;
    
    int MIN_800_TX_RANGE = 851006250;
    int MAX_800_TX_RANGE = 869993750;
    int MIN_800_RX_RANGE = 806006250;
    int MAX_800_RX_RANGE = 824993750;

    /**
     * Unlike the 800 and 900 bands, the 700 receive range lies above its transmit range.
     */
    int MIN_700_TX_RANGE = 762006250;
    int MAX_700_TX_RANGE = 775993750;
    int MIN_700_RX_RANGE = 792006250;
    int MAX_700_RX_RANGE = 805993750;

    int DIV_6250 = 6250;
    int DIV_5000 = 5000;
    int DIV_3125 = 3125;
    int DIV_2500 = 2500;
}
