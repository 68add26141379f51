/*
 * Round-trips frames: ProtocalFactory builds the bytes, ConnExt.Input.parseFrom decodes them, and
 * body reads the data field as UTF-8 JSON so each test can check the package type and each JSON
 * key.
 */
package com.fentavo.meeting.im.proto;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Frames built by ProtocalFactory parse back with the generated ConnExt classes. */
@RunWith(RobolectricTestRunner.class)
public class ProtocalFactoryTest {

    private static JsonObject body(ConnExt.Input input) {
        // The frame's data bytes hold a JSON object with capitalised keys such as RoomId and
        // Category.
        return JsonParser.parseString(input.getData().toStringUtf8()).getAsJsonObject();
    }

    @Test
    public void joinRoomFrame() throws Exception {
        ConnExt.Input input = ConnExt.Input.parseFrom(ProtocalFactory.createJoinRoomInput(4711));
        assertEquals(ConnExt.PackageType.PT_JOIN_ROOM, input.getType());
        assertEquals(4711, body(input).get("RoomId").getAsInt());
    }

    @Test
    public void messageFrame() throws Exception {
        // The arguments map in order to Category, ReceiverType, ReceiverId and MessageContent; the
        // content is kept as an escaped string rather than nested JSON.
        ConnExt.Input input = ConnExt.Input.parseFrom(ProtocalFactory.createCustomData("chat", 2, 15, "{\"content\":\"hi\"}"));
        assertEquals(ConnExt.PackageType.PT_MESSAGE, input.getType());
        JsonObject body = body(input);
        assertEquals("chat", body.get("Category").getAsString());
        assertEquals(2, body.get("ReceiverType").getAsInt());
        assertEquals(15, body.get("ReceiverId").getAsInt());
        assertEquals("{\"content\":\"hi\"}", body.get("MessageContent").getAsString());
    }
}
