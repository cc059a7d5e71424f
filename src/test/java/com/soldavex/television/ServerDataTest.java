/*
 * Tests, without starting any activity, how JsonParse and Utils.getDecryptResult turn server
 * answers into lists and ad ids. An empty or undecryptable body ends in empty lists or null, and a
 * channel with missing fields ends the channel list. Of several app-info rows, a later row's
 * values replace earlier ones only for the fields it contains.
 */
package com.soldavex.television;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soldavex.television.Utils.JsonParse;
import com.soldavex.television.Utils.SharedManager;
import com.soldavex.television.Utils.Utils;
import com.soldavex.television.models.AppInfo;
import com.soldavex.television.models.Channel;

import java.util.ArrayList;

import org.junit.Test;

/** The rules by which the server's answers become the app's lists and ad ids. */
public class ServerDataTest extends AppTestBase {

    @Test
    public void anAnswerThatDoesNotDecryptGivesEmptyLists() {
        SharedManager shared = new SharedManager(context());
        // Fixed values under partOne and partTwo, so the results below do not depend on what an
        // earlier start stored.
        shared.set_string_value("partOne", "3r3wegw/");
        shared.set_string_value("partTwo", "32$@#$@#");

        // A failed request hands on an empty body; a body that is not the server's does not decrypt.
        assertTrue(JsonParse.parseJsonCategories(Utils.getDecryptResult("", context())).isEmpty());
        assertNull(Utils.getDecryptResult("not encrypted", context()));
        // null input gives an empty list, not an exception.
        assertTrue(JsonParse.parseJsonChannels(null).isEmpty());
    }

    @Test
    public void anIncompleteChannelEndsTheListAndTheLastAppInfoRowWins() {
        ArrayList<Channel> channels = JsonParse.parseJsonChannels("[{\"channel_id\":1,\"channel_name\":\"a\",\"channel_name_en\":\"a\","
                + "\"channel_image\":\"a.png\",\"channel_url\":\"u\",\"category_name\":\"1\",\"stars\":\"3\",\"vpn\":0,\"type\":\"stream\"},"
                + "{\"channel_id\":2,\"channel_name\":\"b\"},{\"channel_id\":3}]");
        // Only channel 1 has every field. Channel 2's missing fields end the parse, so channel 3
        // is never read either.
        assertEquals(1, channels.size());
        assertEquals(1, channels.get(0).getChannel_id());

        AppInfo appInfo = JsonParse.parseAppInfo("{\"Rows\":[{\"app_id\":\"a1\",\"inter_id\":\"i1\",\"banner_id\":\"b1\",\"rate_id\":\"r1\",\"app_open\":\"o1\"},"
                + "{\"app_id\":\"a2\",\"inter_id\":\"i2\",\"banner_id\":\"b2\",\"rate_id\":\"r2\"}]}");
        // The second row's inter_id i2 replaces i1, but the second row has no app_open, so o1 from
        // the first row stays.
        assertEquals("i2", appInfo.getAdmob_interstitial_id());
        assertEquals("o1", appInfo.getAdmob_appOpen_id());
    }
}
