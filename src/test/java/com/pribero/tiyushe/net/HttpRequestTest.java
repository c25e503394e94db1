package com.pribero.tiyushe.net;

import static org.junit.Assert.assertEquals;

import com.pribero.tiyushe.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reply envelope is unwrapped in one place: data to success, code and message to fail.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest extends AppTestBase {
    private final String[] got = new String[3];
    private final HttpCallBackListener listener = new HttpCallBackListener() {
        @Override
        public void success(int id, String result) {
            got[0] = id + ":" + result;
        }

        @Override
        public void fail(int id, String code, String message) {
            got[1] = id + ":" + code;
            got[2] = message;
        }
    };

    private void request(int id) throws Exception {
        new HttpRequest(RuntimeEnvironment.getApplication()).getAdvertise(id, "320", listener);
        waitFor(() -> got[0] != null || got[1] != null);
    }

    @Test
    public void plainDataArrivesAsItIs() throws Exception {
        reply("Advertise.setting", "\"1\"");
        request(7);
        assertEquals("7:1", got[0]);
    }

    @Test
    public void refusalPassesCodeAndMessage() throws Exception {
        refuse("Advertise.setting", "1310", "http://www.example/update");
        request(8);
        assertEquals("8:1310", got[1]);
        assertEquals("http://www.example/update", got[2]);
    }

    @Test
    public void missingDocumentFails() throws Exception {
        request(9);
        assertEquals("9:404", got[1]);
    }
}
