package org.fenrenex.gamestore.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.junit.Test;

public class ByteArrayBodyTest {

    @Test
    public void bytesAreWrittenAsABinaryFilePart() throws Exception {
        byte[] data = "raw\u0000bytes".getBytes(StandardCharsets.ISO_8859_1);
        HttpEntity entity = MultipartEntityBuilder.create().setBoundary("XyZ")
                .addPart("upload", new ByteArrayBody("model.bin", data)).build();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entity.writeTo(out);
        String written = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);

        assertTrue(written, written.contains("name=\"upload\"; filename=\"model.bin\""));
        assertTrue(written, written.contains("Content-Type: application/octet-stream"));
        assertTrue(written, written.contains("Content-Transfer-Encoding: binary"));
        assertTrue(written, written.contains("\r\n\r\nraw\u0000bytes\r\n--XyZ--"));
        assertEquals(out.size(), entity.getContentLength());
    }
}
