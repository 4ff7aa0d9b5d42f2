/*
 * Checks InputValidator's numeric error codes for phone numbers and passwords, where 0 means
 * valid.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputValidatorTest {

    @Test
    public void phoneErrorsComeInOrder() {
        // Empty gives 10, and ten digits or eleven digits starting with 2 give 11. Surrounding
        // spaces are accepted.
        assertEquals(10, InputValidator.getPhoneError(""));
        assertEquals(11, InputValidator.getPhoneError("2380000000"));
        assertEquals(11, InputValidator.getPhoneError("23800000000"));
        assertEquals(0, InputValidator.getPhoneError(" 13800000000 "));
    }

    @Test
    public void passwordNeedsLengthDigitLetterAndNoSpace() {
        // Too short gives 20, no digit gives 21 and an inner space gives 22. Digits alone also
        // fail isValidPassword.
        assertEquals(20, InputValidator.getPasswordError("ab1"));
        assertEquals(21, InputValidator.getPasswordError("abcdefgh"));
        assertEquals(22, InputValidator.getPasswordError("abc1234 5"));
        assertEquals(0, InputValidator.getPasswordError("abc12345"));
        assertTrue(InputValidator.isValidPassword("abc12345"));
        assertFalse(InputValidator.isValidPassword("12345678"));
    }
}
