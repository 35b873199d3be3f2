package css.metadata.common_sc.validation_ivd.channel;

import css.core.util.CssLogger;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;

public class FdmaRxBandPlanComputation implements ComputationIfc
{
    private static final CssLogger LOG = CssLogger.getCssLogger(FdmaRxBandPlanComputation.class);
    
    private static final String DEFAULT_FDMA_BAND_PLAN = "1";
    
    /**
     * The arguments vector holds pairs of field name and field value.
     * If the explicit flag is "2" the Rx band id is returned as editable value,
     * otherwise the Tx band id is returned as non editable value.
     */
    public Object[] compute(Vector vecParameters, Object objParamDef)
    {
        LOG.enter("compute", new Object[]{vecParameters, objParamDef});
        
        String sRxEnabled = "";
        String sFdmaRxBandId = "";
        String sFdmaTxBandId = "";
        int nVectorSize = 0;
        
        // Assign initial values for computation string
        Object[] objReturn = new Object[3];
        objReturn[0] = Boolean.FALSE; // editable
        objReturn[1] = "1"; //value
        objReturn[2] = Integer.valueOf(0);
        
        if (null != vecParameters)
        {
            nVectorSize = vecParameters.size();
            
            boolean bErrorOccured = false;
            String sFieldValue = null;
            String sFieldName = null;
            // Stopping at size-1 keeps i+1 in range. For example, a size of 5 reads pairs 0-1 and
            // 2-3 and ignores element 4.
            for (int i=0; i<(nVectorSize-1) && !bErrorOccured; i+=2)
            {
                // A non-String element or a null name throws here, which ends the loop.
                try {
                
                    sFieldName = (String)vecParameters.elementAt(i);
                    sFieldValue = (String)vecParameters.elementAt(i+1);
                    
                    if (sFieldName.equals("scChlExplicitFlag"))
                    {
                        sRxEnabled = sFieldValue;
                    }
                    else if (sFieldName.equals("scChlTxBandId"))
                    {
                        sFdmaTxBandId = sFieldValue;
                    }
                    else if (sFieldName.equals("scChlRxBandId"))
                    {
                        sFdmaRxBandId = sFieldValue;
                    }
                    
                }
                catch (Exception e)
                {
                    LOG.error("compute - Exception was thrown!", e);
                    bErrorOccured = true;
                }
            }

            // After an error, the values already read are discarded and the defaults are kept.
            if (!bErrorOccured)
            {
                // If Rx is enabled choose...
                if (true == sRxEnabled.equals("2"))
                {
                    objReturn[0] = Boolean.TRUE;
                    objReturn[1] = sFdmaRxBandId;
                }
                else
                {
                   // otherwise fill Rx band for when it is not enabled
                    objReturn[0] = Boolean.FALSE;
                    objReturn[1] = sFdmaTxBandId;
                }
            }
        }
        
        LOG.exit("compute", objReturn);
        return objReturn;
    }
}
