/*
 * Wraps an in-memory byte array as one part of an Apache HttpMime multipart body, sent under a
 * given file name and MIME type.
 */
package org.fenrenex.gamestore.client;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.content.AbstractContentBody;

public class ByteArrayBody extends AbstractContentBody {

    private final byte[] data;

    private final String fileName;

    /**
     * Defaults the MIME type to application/octet-stream.
     */
    public ByteArrayBody(String fileName, byte[] data) {
        this("application/octet-stream", fileName, data);
    }

    public ByteArrayBody(String mimeType, String fileName, byte[] data) {
        super(mimeType);
        this.fileName = fileName;
        this.data = data;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // Writes the whole array in one call, so the byte count matches getContentLength.
        out.write(data);
    }

    @Override
    public String getFilename() {
        return this.fileName;
    }

    @Override
    public long getContentLength() {
        return this.data.length;
    }

    @Override
    public String getCharset() {
        // A null charset leaves the part without a charset parameter.
        return null;
    }

    @Override
    public String getTransferEncoding() {
        return "binary";
    }

}
