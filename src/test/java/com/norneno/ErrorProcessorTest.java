/*
 * Feeds domain exceptions to PresentationErrorProcessor on a fresh MainActivity and checks what
 * follows: the dialog text, whether the activity finishes, whether the basket empties and which
 * activity starts next. show reads the message before pressing the positive button, since the
 * follow-up action runs from that press. It keeps the activity in a field so tests can inspect it
 * afterwards.
 */
package com.norneno;

import com.norneno.domain.errorprocessor.PresentationErrorProcessor;
import com.norneno.domain.exception.*;
import com.norneno.presentation.feature.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ErrorProcessorTest extends AppTest {

    private MainActivity activity;

    /**
     * Each call builds a new MainActivity, so checks inside a loop always concern the activity of
     * the latest exception.
     */
    private String show(Exception exception) {
        activity = main();
        new PresentationErrorProcessor(activity).processError(exception);
        String message = message();
        press(BUTTON_POSITIVE);
        return message;
    }

    @Test
    public void fatalErrorsCloseTheActivity() {
        for (Exception e : new Exception[]{new DeviceBlockedException(), new ChainNotWorkException(),
                new DebugErrorException("boom"), new ClientNoFoundException(), new WorkTimeException(), new UnknownException()}) {
            show(e);
            assertTrue(e.toString(), activity.isFinishing());
        }
    }

    @Test
    public void messagesCarryTheirValues() {
        // The expected texts are formatted with the arguments the processor must fill in, so a
        // missing or wrong value breaks the equality.
        assertEquals(app.getString(R.string.error_user_blocked, 7), show(new DeviceBlockedException()));
        assertEquals(app.getString(R.string.error_debug, "boom"), show(new DebugErrorException("boom")));
        assertEquals(app.getString(R.string.error_info_delivery, 1, 10), show(new InfoDeliveryException()));
    }

    @Test
    public void itemErrorsEmptyTheBasket() {
        for (Exception e : new Exception[]{new FindItemException(), new CartNotArrayException()}) {
            // The basket is refilled on each pass because the previous exception emptied it.
            fillBasket();
            show(e);
            assertTrue(app.getBasket().isEmpty());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void locationErrorsGoBackToTheMenu() {
        for (Exception e : new Exception[]{new FindLocationException(), new InfoDeliveryException()}) {
            show(e);
            // The started intent is built into a MainActivity only to read its title, which must
            // be the menu.
            MainActivity next = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            assertEquals(app.getString(R.string.title_menu), next.getTitle().toString());
        }
    }

    @Test
    public void informativeErrorsOnlyShowTheirMessage() {
        for (Exception e : new Exception[]{new ClientExistException(), new ConnectionException()}) {
            show(e);
            assertFalse(activity.isFinishing());
            // Null means the processor started no activity.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void deprecatedApiOpensTheStorePage() {
        show(new DeprecatedApiException());
        assertEquals("https://play.google.com/store/apps/details?id=com.norneno",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void unlistedThrowableShowsNoDialog() {
        // There is no show here: with no dialog there is nothing to press, and dialog() must stay
        // null for an exception outside the domain ones.
        new PresentationErrorProcessor(main()).processError(new IllegalStateException());
        assertNull(dialog());
    }
}
