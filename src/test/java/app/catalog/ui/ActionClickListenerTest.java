/*
 * Drives ActionClickListener through kinds 3, 4 and 5 with a SearchField or PasswordField built
 * over one shared EditText and icon view, checking the text, the icon's visibility and its
 * activation after each click. It also checks that the default kind, given a freshly built date
 * picker, throws. Finally it runs PhotoTask case 0 inside runBlocking against a lifecycle registry
 * left in CREATED and another already DESTROYED, then reads the registry's observer count and the
 * state of the scope's job.
 */
package app.catalog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.PhotoTask;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.JobKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import textfield.PasswordField;
import textfield.SearchField;

/** Kinds 3, 4, 5 and the default: the text-field end icons and the date picker's header. */
@RunWith(RobolectricTestRunner.class)
public class ActionClickListenerTest {
    /**
     * JUnit creates a new test instance for each method, so every test gets its own EditText and
     * icon, and state from one test never leaks into another.
     */
    final EditText editText = new EditText(RuntimeEnvironment.getApplication());
    final View icon = new View(RuntimeEnvironment.getApplication());

    @Test
    public void kind3_clearsTheTextAndHidesTheIcon() {
        editText.setText("remera");
        new ActionClickListener(3, new SearchField(editText, icon)).onClick(icon);
        assertEquals("", editText.getText().toString());
        assertEquals(View.GONE, icon.getVisibility());
    }

    @Test
    public void kind4_refreshesTheIconFromTheText() {
        SearchField field = new SearchField(editText, icon);
        editText.setText("");
        // With empty text the refresh leaves the icon GONE; once text is set, the same kind makes
        // it VISIBLE, so visibility follows whether the field holds text.
        new ActionClickListener(4, field).onClick(icon);
        assertEquals(View.GONE, icon.getVisibility());
        editText.setText("remera");
        new ActionClickListener(4, field).onClick(icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void kind5_masksAndUnmasksKeepingTheCursor() {
        editText.setText("secreto");
        // The cursor is placed at 3 so the test can check that the selection end survives both
        // toggles.
        editText.setSelection(3);
        ActionClickListener toggle = new ActionClickListener(5, new PasswordField(editText, icon));
        // The first click masks: it sets the password transformation and leaves the icon not
        // activated. The second click clears the transformation and activates the icon.
        toggle.onClick(icon);
        assertSame(PasswordTransformationMethod.getInstance(), editText.getTransformationMethod());
        assertEquals(3, editText.getSelectionEnd());
        assertFalse(icon.isActivated());
        toggle.onClick(icon);
        assertNull(editText.getTransformationMethod());
        assertEquals(3, editText.getSelectionEnd());
        assertTrue(icon.isActivated());
    }

    @Test
    public void defaultKind_datePickerWithoutSelectorThrows() {
        ActionClickListener listener = new ActionClickListener(6, new com.google.android.material.datepicker.MaterialDatePicker());
        // The picker gets no further setup, and the click is expected to end in a
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> listener.onClick(icon));
    }

    /** PhotoTask case 0 ties a lifecycle scope to its lifecycle, or cancels it when the lifecycle is already destroyed. */
    @Test
    public void lifecycleScopeRegistersOrCancels() throws Exception {
        // The owner only satisfies the registry's constructor. createUnsafe skips the main-thread
        // check, so the test thread can drive the state.
        LifecycleOwner owner = () -> null;
        LifecycleRegistry created = LifecycleRegistry.createUnsafe(owner);
        created.setCurrentState(Lifecycle.State.CREATED);
        LifecycleCoroutineScopeImpl scope = new LifecycleCoroutineScopeImpl(created, JobKt.Job(null));
        // runBlocking returns only after the task completes, so the observer count read next is
        // final.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> new PhotoTask(scope, null, 0).invoke(scope, c));
        assertEquals(1, created.getObserverCount());

        LifecycleRegistry destroyed = LifecycleRegistry.createUnsafe(owner);
        destroyed.setCurrentState(Lifecycle.State.CREATED);
        // The registry passes through CREATED to DESTROYED before the scope is built, so the task
        // sees a lifecycle that is already destroyed.
        destroyed.setCurrentState(Lifecycle.State.DESTROYED);
        LifecycleCoroutineScopeImpl gone = new LifecycleCoroutineScopeImpl(destroyed, JobKt.Job(null));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> new PhotoTask(gone, null, 0).invoke(gone, c));
        assertEquals(0, destroyed.getObserverCount());
        // Instead of registering an observer, the task cancels the scope's job, leaving the job in
        // its context inactive.
        assertFalse(JobKt.getJob(gone.getCoroutineContext()).isActive());
    }
}
