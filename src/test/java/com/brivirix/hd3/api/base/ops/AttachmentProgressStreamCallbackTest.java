/*
 * Checks that AttachmentProgressStreamCallback, plugged into NxProgressOutputStream, reports write
 * progress for an attachment and makes a write throw once its interruption check answers true.
 */
package com.brivirix.hd3.api.base.ops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brivirix.hd3.api.base.http.NxProgressOutputStream;
import com.brivirix.hd3.domain.entity.AttachmentEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;

public class AttachmentProgressStreamCallbackTest {

    @Test
    public void reportsTheProgressOfTheFirstWrite() throws IOException {
        AttachmentEntity att = new AttachmentEntity();
        // With size 100 and one 100-byte write, the single reported value is expected to be 100.
        att.setSize(100);
        final List<Integer> progress = new ArrayList<>();
        NxProgressOutputStream out = new NxProgressOutputStream(new ByteArrayOutputStream(),
                new AttachmentProgressStreamCallback(att, (a, p) -> {
                    progress.add(p);
                    return Unit.INSTANCE;
                }, () -> false));
        out.write(new byte[100]);
        out.close();
        assertEquals(100, out.getTotal());
        // List.of(100) also fails if anything else was reported, such as a value at zero or a
        // second report on close.
        assertEquals(List.of(100), progress);
    }

    @Test
    public void anInterruptedDownloadFailsTheWrite() {
        AttachmentEntity att = new AttachmentEntity();
        att.setSize(100);
        NxProgressOutputStream out = new NxProgressOutputStream(new ByteArrayOutputStream(),
                new AttachmentProgressStreamCallback(att, (a, p) -> Unit.INSTANCE, () -> true));
        try {
            out.write(new byte[10]);
            // This is reached only if the write returned normally.
            fail();
        } catch (IOException e) {
            // Only the message prefix is checked.
            assertTrue(e.getMessage().startsWith("Interrupted"));
        }
    }
}
