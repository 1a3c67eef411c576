/*
 * Base class for Robolectric tests of the app. Before each test it starts a stub server on port
 * 8089, registers a binder for the spice service and stores a default location; after each test it
 * stops the server. Helpers load settings, fill the basket, launch MainActivity and drive dialogs.
 * waitFor repeatedly idles the main looper so that results from background work can arrive.
 */
package com.norneno;

import android.content.ComponentName;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.norneno.data.SharedPrefUtil;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.dto.CartItem;
import com.norneno.data.dto.Food;
import com.norneno.data.dto.FoodParameter;
import com.norneno.domain.Globals;
import com.norneno.domain.background.NorneNoSpiceService;
import com.norneno.domain.controller.NorneNoController;
import com.norneno.presentation.feature.main.activity.MainActivity;
import com.norneno.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What every test repeats: the server replacement, RoboSpice's service binder, a location and a basket. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Globals app;
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        app = (Globals) RuntimeEnvironment.getApplication();
        server = StubServer.start(8089);
        // The binder returned by the service's own onBind is registered for that component name,
        // so bindService calls from the app get it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NorneNoSpiceService.class),
                Robolectric.setupService(NorneNoSpiceService.class).onBind(null));
        // The defaults are branch 1, district 10 and user 7.
        setLocation(1, 10, 7);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void setLocation(int branchId, int districtId, int userId) {
        // commit writes synchronously, so the values are stored before the test continues.
        app.getSharedPreferences("norneno", 0).edit().putInt(SharedPrefUtil.KEY_USER_ID, userId)
                .putInt(SharedPrefUtil.KEY_BRANCH_ID, branchId).putInt(SharedPrefUtil.KEY_DISTRICT_ID, districtId).commit();
    }

    protected boolean settingsStored() {
        return DataBaseHelper.getInstance(app).getSettingsDao().getRegionalSettings() != null;
    }

    protected void loadSettings() {
        NorneNoController controller = new NorneNoController();
        controller.attach(app);
        // The controller must be attached before the reset. The reset completes later, so the wait
        // comes before detach.
        controller.resetSettings();
        waitFor(this::settingsStored);
        controller.detach();
    }

    /** Two lines: 1 x 300 and 2 x 150, sum 600. */
    protected void fillBasket() {
        // Items go straight into the app's basket list without any notification, so call this
        // before opening a screen.
        app.getBasket().getItems().addAll(Arrays.asList(
                new CartItem(new Food(1, "Pizza", Arrays.asList("cheese", "tomato")), new FoodParameter(11, "30 cm", 300, 1)),
                new CartItem(new Food(2, "Soup", Arrays.asList("water")), new FoodParameter(21, "0.5 l", 150, 2))));
    }

    protected static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static void waitFor(BooleanSupplier condition) {
        // Runs up to 1000 rounds of 10 ms, about ten seconds, after which the assert fails the
        // test if the condition still does not hold.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static AlertDialog dialog() {
        // Idling first lets a dialog shown by posted work exist before the latest one is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String message() {
        // The dialog may appear only after background work finishes, hence the wait.
        waitFor(() -> dialog() != null);
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    protected static void press(int button) {
        dialog().getButton(button).performClick();
        // Idling again runs work posted by the click before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
