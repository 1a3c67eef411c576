/*
 * Sends raw order JSON through NorneNoController to the stub server and checks which domain
 * exception each rejection becomes.
 */
package com.norneno;

import com.norneno.data.ws.response.SendOrderResponse;
import com.norneno.domain.background.ErrorLoadListener;
import com.norneno.domain.controller.NorneNoController;
import com.norneno.domain.exception.*;
import com.norneno.presentation.feature.main.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.*;

public class ServerTest extends AppTest {

    private static final String ORDER = "{\"cart\":[{\"food_id\":2,\"parameter_id\":21,\"count\":1}],\"payment_id\":1}";

    private Exception failure;

    /**
     * failure is reset before each call and set only in onFailure, so waitFor waits for this
     * order's failure. super.onFailure still runs the listener's own handling, whose dialog the
     * last assertion reads.
     */
    private Class<?> send(String order) {
        MainActivity activity = main();
        NorneNoController controller = new NorneNoController();
        controller.attach(activity);
        failure = null;
        controller.sendOrder(order, new ErrorLoadListener<SendOrderResponse>(activity) {
            @Override
            public void onSuccess(SendOrderResponse result) {
            }

            @Override
            public void onFailure(Exception exception) {
                super.onFailure(exception);
                failure = exception;
            }
        });
        waitFor(() -> failure != null);
        return failure.getClass();
    }

    @Test
    public void rejectedOrdersComeBackAsDomainExceptions() {
        // Parameter 12 belongs to food 1, not food 2, so the stub answers FIND_ITEM.
        assertEquals(FindItemException.class, send(ORDER.replace("21", "12")));
        assertEquals(CartNotArrayException.class, send("{\"cart\":{}}"));
        // In the stub's data branch 2 is always closed, user 666 is blocked, district 21 is not
        // served by branch 2 and branch 99 does not exist.
        setLocation(2, 20, 7);
        assertEquals(WorkTimeException.class, send(ORDER));
        setLocation(2, 20, 666);
        assertEquals(DeviceBlockedException.class, send(ORDER));
        setLocation(2, 21, 7);
        assertEquals(InfoDeliveryException.class, send(ORDER));
        setLocation(99, 1, 7);
        assertEquals(FindLocationException.class, send(ORDER));
        assertEquals(app.getString(R.string.error_find_district_branch), message());
    }
}
