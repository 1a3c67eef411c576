/*
 * Common part of every server response. Gson fills code and message, and NorneNoRequest calls
 * checkError right after parsing, so a nonzero code reaches the request listener as a domain
 * exception. Code 0 returns normally, codes 1 to 12 each map to one exception class, and any other
 * value becomes UnknownException.
 */
package com.norneno.data.ws.response;

import com.norneno.domain.exception.CartNotArrayException;
import com.norneno.domain.exception.ChainNotWorkException;
import com.norneno.domain.exception.ClientExistException;
import com.norneno.domain.exception.ClientNoFoundException;
import com.norneno.domain.exception.ConnectionException;
import com.norneno.domain.exception.DebugErrorException;
import com.norneno.domain.exception.DeprecatedApiException;
import com.norneno.domain.exception.DeviceBlockedException;
import com.norneno.domain.exception.FindItemException;
import com.norneno.domain.exception.FindLocationException;
import com.norneno.domain.exception.InfoDeliveryException;
import com.norneno.domain.exception.UnknownException;
import com.norneno.domain.exception.WorkTimeException;

public class BaseResponse {

    /**
     * Defaults to 0 when the JSON has no code field, so such a response passes checkError as a
     * success.
     */
    private int code;
    private String message;

    /**
     * The one table of the server's error codes; the server replacement in stubs/ uses the same
     * numbers.
     */
    public void checkError() throws Exception {
        switch (code) {
            case 0: return;
            case 1: throw new DeviceBlockedException();
            case 2: throw new ChainNotWorkException();
            // Only this case passes the server's message text into the exception.
            case 3: throw new DebugErrorException(message);
            case 4: throw new DeprecatedApiException();
            case 5: throw new FindItemException();
            case 6: throw new FindLocationException();
            case 7: throw new ClientNoFoundException();
            case 8: throw new InfoDeliveryException();
            case 9: throw new CartNotArrayException();
            case 10: throw new ClientExistException();
            case 11: throw new WorkTimeException();
            case 12: throw new ConnectionException();
            default: throw new UnknownException();
        }
    }
}
