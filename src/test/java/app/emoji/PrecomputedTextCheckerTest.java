/*
 * Confirms that PrecomputedTextChecker built with kind 1 answers true for a PrecomputedText made
 * from "hola" and false for the plain String "hola", so the check goes by type, not by content.
 */
package app.emoji;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.PrecomputedText;
import android.text.TextPaint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrecomputedTextCheckerTest {
    @Test
    public void invoke_matchesOnlyPrecomputedText() {
        PrecomputedTextChecker checker = new PrecomputedTextChecker(1);
        assertTrue(checker.invoke(PrecomputedText.create("hola", new PrecomputedText.Params.Builder(new TextPaint()).build())));
        assertFalse(checker.invoke("hola"));
    }
}
