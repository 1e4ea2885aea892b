/*
 * Checks an API answer's decoding path end to end: a page fetched from the test server is made an
 * Object, turned back into JSON, unwrapped by AppUtils.normalize and decrypted by
 * UrlSafeDecryptor, and must come out as page 3 of 3 with ten items. It also checks that
 * AesDecryptor refuses empty input with the message "Empty string".
 */
package com.ms.relaxdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.ms.relaxdj.util.AesDecryptor;
import com.ms.relaxdj.util.AppUtils;
import com.ms.relaxdj.util.UrlSafeDecryptor;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class ApiAnswerTest extends AppHost {

    @Test
    public void theApiAnswerDecryptsBackToItsPageAndEmptyTextIsRefused() throws Exception {
        String body;
        // The request asks for page 3, so both page fields being 3 shows that the server used the
        // query.
        try (InputStream in = new URL(server.getBaseUrl() + "/api/songs?site=s&page=3&page_size=20&type=2").openStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Retrofit hands the answer on as an Object, which the app turns back into JSON
        Object result = new Gson().fromJson(body, Object.class);
        JSONObject page = new JSONObject(UrlSafeDecryptor.decrypt(AppUtils.normalize(new Gson().toJson(result))));
        assertEquals(1, page.getInt("service_status"));
        assertEquals(3, page.getInt("total_page"));
        assertEquals(3, page.getInt("current_page"));
        JSONArray items = page.getJSONArray("items");
        assertEquals(10, items.length());
        assertEquals("Goodnight Horizon", items.getJSONObject(9).getString("title"));
        try {
            new AesDecryptor().decrypt("");
            fail();
        } catch (Exception e) {
            assertEquals("Empty string", e.getMessage());
        }
    }
}
