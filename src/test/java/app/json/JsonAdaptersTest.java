/*
 * Checks JsonAdapters with Gson's streaming reader and writer. One test parses a small object into
 * a JsonElement and writes it back through asWriter over a StringBuilder. The other pins what read
 * returns for an empty document and what it throws for malformed input.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.StringReader;

import org.junit.Test;

public class JsonAdaptersTest {

    @Test
    public void readsAndWritesBackThroughAnAppendable() throws Exception {
        String json = "{\"title\":\"Film\",\"ids\":[1,2],\"paid\":true}";
        JsonElement element = JsonAdapters.read(new JsonReader(new StringReader(json)));
        assertEquals("Film", element.getAsJsonObject().get("title").getAsString());
        StringBuilder out = new StringBuilder();
        JsonAdapters.write(element, new JsonWriter(JsonAdapters.asWriter(out)));
        // Exact equality means the writer adds no whitespace and keeps the keys in their parsed
        // order.
        assertEquals(json, out.toString());
        assertTrue(PrimitiveTypes.isPrimitive(int.class));
    }

    @Test
    public void emptyDocumentIsJsonNullAndBrokenOneIsASyntaxError() {
        assertSame(JsonNull.INSTANCE, JsonAdapters.read(new JsonReader(new StringReader(""))));
        assertThrows(JsonSyntaxException.class, () -> JsonAdapters.read(new JsonReader(new StringReader("{\"a\":"))));
        // A new JsonReader is strict, and the expected exception shows that read keeps it strict,
        // so the unquoted name a is refused.
        JsonReader strict = new JsonReader(new StringReader("{a:1}"));
        assertThrows(JsonSyntaxException.class, () -> JsonAdapters.read(strict));
    }
}
