package css.device.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import css.core.util.popup.Popup;
import css.core.util.popup.PopupProperties;

/**
 * The texts of the device services' codes, added as a service adds them: the codes the screens
 * ask with read as questions, and the channel number ranges are those BrChannelNumber checks.
 */
public class DeviceErrorMsgTest
{
    @Test
    public void theScreensQuestionsAndRangesReadAsTheirUse() throws Exception
    {
        String file = new File(getClass().getClassLoader()
            .getResource("css/device/common/util/DeviceErrorMsg.txt").toURI()).getPath();
        // The file must be added with result 0 before any of its texts are looked up.
        assertEquals(0, PopupProperties.addMessages(file));
        // the mode changes, out of service, a running test stopped, a value saved, the port's mode, a reset
        for (int question : new int[] {-262161, -327687, -327683, -327858, -458860, -458863, -524341})
        {
            String text = Popup.getMessageString(question);
            // Each code the screens ask with must read as a question and must carry no leftover
            // comment text.
            assertTrue(question + ": " + text, text.endsWith("?") && !text.contains("/**"));
        }
        // These ranges must match the ones BrChannelNumber checks.
        assertEquals("Channel number not in the range 1-28.", Popup.getMessageString(-524343));
        assertEquals("Channel number not in the range 1-30.", Popup.getMessageString(-524344));
        assertEquals("Channel number not in the range 1-5.", Popup.getMessageString(-524346));
        assertEquals("Channel number not in the range 1-200.", Popup.getMessageString(-524347));
        for (int error : new int[] {-458864, -458865, -131087})
        {
            // A code with no text of its own yields a text starting with "Unknown error".
            assertFalse(Popup.getMessageString(error).startsWith("Unknown error"));
        }
    }
}
