package app.core;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;

/**
 * Binary request body written to JSON params as Base64 text.
 * Bodies shorter than 10000 bytes are written in the 'body' parameter.
 * Otherwise, the MD5 digest of the Base64 text is written in
 * the 'bodydigest' parameter.
 */
public final class Base64BodyParams implements JsonBodyWritable, RequestBodySource {

    public final byte[] bodyBytes;

    public Base64BodyParams(final byte[] bodyBytes) {
        this.bodyBytes = bodyBytes;
    }

    @Override
	public final void writeJson(final JsonWriter jsonWriter) throws IOException {
        /* Reading this field makes sure JsonDefaults is initialized */
        final Object defaults = JsonDefaults.instance;
        // bodylength is always written, and it counts raw bytes, not Base64 characters.
        jsonWriter.name("params").beginObject();
        final byte[] body = bodyBytes;
        final int bodyLength = body.length;
        // Flag 0 is Base64.DEFAULT, which inserts line breaks; the digest covers them as well.
        final String base64Body = Base64.encodeToString(body, 0);
        // The threshold applies to the raw byte count.
        if (bodyLength < 10000) {
            jsonWriter.name("body").value(base64Body);
        } else {
            final String digest = Digests.digest(base64Body, "MD5");
            // If no digest is produced, only bodylength follows.
            if (digest != null) {
                jsonWriter.name("bodydigest").value(digest);
            }
        }
        jsonWriter.name("bodylength").value(bodyLength);
        jsonWriter.endObject();
    }

    @Override
	public final RequestBody toRequestBody() {
        return new ByteArrayRequestBody(this.bodyBytes);
    }
}
