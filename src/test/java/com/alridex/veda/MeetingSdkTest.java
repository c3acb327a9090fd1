package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.alridex.veda.online_classs.zoom.GenerateJwtKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import us.zoom.sdk.ZoomSDK;

/**
 * The application's start (MyApplication.onCreate) loads the meeting SDK's native libraries and initialises the
 * SDK (its stand-in) with a client-side HS256 JWT made from the app's key and secret.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingSdkTest {

    @Test
    public void applicationStartInitialisesTheMeetingSdk() throws Exception {
        AppRunner.run(100); // the SDK answers its listener on the main thread
        assertTrue(ZoomSDK.getInstance().isInitialized());
        assertTrue(ZoomSDK.getInstance().getMeetingService() != null);

        // the token it was given: HS256 over header.payload with the app's secret
        String[] jwt = GenerateJwtKt.generateJWT("YOUR_SDK_KEY", "YOUR_SDK_SECRET").split("\\.");
        assertEquals(3, jwt.length);
        JSONObject header = new JSONObject(new String(Base64.decode(jwt[0], Base64.URL_SAFE), StandardCharsets.UTF_8));
        JSONObject claims = new JSONObject(new String(Base64.decode(jwt[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
        assertEquals("HS256", header.getString("alg"));
        assertEquals("YOUR_SDK_KEY", claims.getString("appKey"));
        assertEquals(7200, claims.getLong("exp") - claims.getLong("iat"));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("YOUR_SDK_SECRET".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String signature = Base64.encodeToString(mac.doFinal((jwt[0] + "." + jwt[1]).getBytes(StandardCharsets.UTF_8)),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        assertEquals(signature, jwt[2]);
    }
}
