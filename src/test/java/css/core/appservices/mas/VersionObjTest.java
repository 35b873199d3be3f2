/*
 * Checks VersionObj. The constructor must throw CSSException for null, empty or malformed strings.
 * compareVersions must accept a pair with the same series letter and major but throw for another
 * major or another letter.
 */
package css.core.appservices.mas;

import static org.junit.Assert.fail;

import org.junit.Test;

import css.core.util.CSSException;

public class VersionObjTest
{
    @Test
    public void refusesOtherForms()
    {
        // The refused forms set the accepted shape: a leading letter, a three-digit major, two
        // digits, then three digits, with nothing after.
        for (String bad : new String[] {null, "", "R28.00.000", "R028.0.000", "028.00.000", "R028.00.000.zip"})
        {
            try
            {
                new VersionObj(bad);
                fail("accepted " + bad);
            }
            catch (CSSException e)
            {
                // expected
            }
        }
    }

    @Test
    public void sameSeriesAndMajorAreCompatible() throws CSSException
    {
        // Passes by not throwing: the minor and last parts may differ.
        VersionObj.compareVersions(new VersionObj("R028.00.000"), new VersionObj("R028.01.007"));
        for (String other : new String[] {"R027.00.000", "S028.00.000"})
        {
            try
            {
                VersionObj.compareVersions(new VersionObj("R028.00.000"), new VersionObj(other));
                fail("compatible with " + other);
            }
            catch (CSSException e)
            {
                // expected
            }
        }
    }
}
