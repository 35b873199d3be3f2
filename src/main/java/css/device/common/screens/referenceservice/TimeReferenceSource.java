/*
 * Enumerates four time reference sources, each with a display name returned by toString and an
 * integer code, and builds a code-to-constant map for reverse lookup.
 */
package css.device.common.screens.referenceservice;

import java.util.HashMap;
import java.util.Map;

public enum TimeReferenceSource {
    GPSR ( "GPSR",      1 ),
    REDUNDANT( "Redundant", 2 ),
    EXTERNAL( "External"  , 3 ),
    NONE    ( "None"    , 4 );
    
    private String sourceName =null;
    private Integer integerValue = null;
    
    /**
     * Filled in the static block once all constants exist; a duplicated code would keep only the
     * last constant.
     */
    private static Map<Integer, TimeReferenceSource> timeReferenceSources= new HashMap<Integer, TimeReferenceSource>();
    static {
       for (TimeReferenceSource source : TimeReferenceSource.values())
       {
           timeReferenceSources.put(source.getIntegerValue(),source);
       }
    }
    
    
    TimeReferenceSource( String sourceName,Integer integerValue  ){
        this.sourceName=sourceName;
        this.integerValue=integerValue;
    }
    
    public String toString(){
        // Display name used as table text by setRefSvcSourceType.
        return sourceName;
    }

    /**
     * @return the integerValue
     */
    public Integer getIntegerValue() {
        return integerValue;
    }
    
    public static TimeReferenceSource getTimeReferenceSource( Integer integer )
    {
        // Returns null for any code without a constant: 2 gives REDUNDANT, but 7 gives null.
        return timeReferenceSources.get( integer );
    }
}
