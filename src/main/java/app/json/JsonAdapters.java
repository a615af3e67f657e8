/*
 * Bridges Gson's streaming reader and writer with its JsonElement tree. read and write both use
 * Gson's built-in JSON_ELEMENT adapter, and read converts checked and parsing exceptions into
 * Gson's unchecked exception types. asWriter lets the writer side target any Appendable by
 * wrapping it in AppendableWriter.
 */
package app.json;

import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;

public final class JsonAdapters {

    /**
     * Reads the next JSON value from {@code reader} and converts it to a {@link JsonElement}. An empty document yields
     * {@link JsonNull#INSTANCE}.
     */
    public static JsonElement read(JsonReader reader) {
        boolean isEmpty = true;
        try {
            // peek reads the first token, so an EOFException before isEmpty is cleared means the
            // input held no value at all. One raised after it means the input ended partway
            // through a value.
            reader.peek();
            isEmpty = false;
            return TypeAdapters.JSON_ELEMENT.read(reader);
        } catch (EOFException e) {
            if (isEmpty) {
                return JsonNull.INSTANCE;
            }
            // Input that ends partway through a value is a syntax error, unlike the empty document
            // above.
            throw new JsonSyntaxException(e);
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            // Other I/O failures from the underlying source become JsonIOException rather than
            // syntax errors.
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    /**
     * Writes the JSON element {@code value} to {@code writer}.
     */
    public static void write(JsonElement value, JsonWriter writer) throws IOException {
        TypeAdapters.JSON_ELEMENT.write(writer, value);
    }

    /**
     * Converts an {@link Appendable} to a {@link Writer} if necessary.
     */
    public static Writer asWriter(final Appendable appendable) {
        // A Writer is returned unchanged; any other Appendable is wrapped.
        return appendable instanceof Writer ? (Writer) appendable : new AppendableWriter(appendable);
    }

    private static final class AppendableWriter extends Writer {
        private final Appendable appendable;
        private final CharSequenceBuffer buffer =  new CharSequenceBuffer();

        AppendableWriter(Appendable appendable) {
            this.appendable = appendable;
        }

        @Override
        public void write(char cbuf[], int off, int len) throws IOException {
            // The buffer points at the caller's array without copying it, and the append call
            // reads only positions off up to off + len. This works because append takes the start
            // and end of a range, not its length, so the buffer's length() reporting the whole
            // array does no harm.
            buffer.chars = cbuf;
            appendable.append(buffer, off, off + len);
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }

        @Override
        public void write(int i) throws IOException {
            // Only the low 16 bits of the int are kept by the char cast.
            appendable.append((char) i);
        }

        /**
         * A live view of whatever array was last assigned; subSequence copies the requested range
         * into a new String.
         */
        static class CharSequenceBuffer  implements CharSequence {
            char[] chars;

            @Override
            public char charAt(int index) {
                return chars[index];
            }

            @Override
            public int length() {
                return chars.length;
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                return new String(chars, start, end - start);
            }
        }
    }
}
