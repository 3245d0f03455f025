/*
 * Reads a WBXML stream one event at a time for subclasses that implement parse(). The constructor
 * consumes the document header. After that, next() turns bytes into START, END, TEXT or DONE
 * events and keeps track of the current code page and a stack of open tags, so each END can report
 * which tag it closes. A parse() implementation calls nextTag to reach a child and then getValue,
 * getValueInt or skipTag to consume it.
 */
package com.brivirix.hd3.api.base.protocol.other;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Streaming WBXML reader. Tags are reported as (page << 6) | token; nextTag() returns 3 at the END of the
 * element it was given (or at the end of the document for 0).
 */
public abstract class Parser {

    /**
     * Subclass of IOException, so callers can catch a stream that ends too early separately from
     * malformed input.
     */
    public static class EofException extends IOException {
        private static final long serialVersionUID = 1L;
    }

    // events of next()
    private static final int DONE = 1;
    private static final int START = 2;
    private static final int END = 3;
    private static final int TEXT = 4;

    // WBXML global tokens
    private static final int SWITCH_PAGE = 0x00;
    private static final int END_TOKEN = 0x01;
    private static final int STR_I = 0x03;
    private static final int OPAQUE = 0xC3;

    private final InputStream mIn;

    /**
     * Tag of the most recent START, computed as page << 6 | token. It also appears in error
     * messages and serves as the END tag for elements without content.
     */
    protected int tag;

    private int mPage;
    /**
     * Tags of open elements that have content. When full, the array doubles in size, from 32 to 64
     * and so on.
     */
    private int[] mStack = new int[32];
    private int mDepth;
    /**
     * Set for a tag without the content bit. Such a tag has no END token in the stream, so the
     * next call to next() reports a synthetic END for it.
     */
    private boolean mPendingEnd;
    private int mEndTag;
    private String mText;

    public Parser(InputStream in) throws IOException {
        mIn = in instanceof BufferedInputStream ? in : new BufferedInputStream(in);
        // The header order is fixed: version byte, public id, charset, then string table. Each
        // multi-byte field is read with readInt.
        readByte(); // version
        // A public id of 0 means the id is given as a string table index, which is one more
        // multi-byte integer to skip.
        if (readInt() == 0) {
            readInt(); // public id given as a string table index
        }
        readInt(); // charset
        int tableLength = readInt();
        // The string table bytes are read and discarded, so nothing later can look up table
        // strings.
        for (int i = 0; i < tableLength; i++) {
            readByte();
        }
    }

    public abstract boolean parse() throws IOException;

    /**
     * Called right after an STR_I token when the value is read with getValue(.., true); reads the string
     * with read() up to its terminating 0.
     */
    protected abstract String readInlineLimitedString() throws IOException;

    /**
     * next() and readByte get their bytes from this method, and subclasses can override it;
     * readInlineLimitedString is also meant to read through it.
     */
    protected int read() throws IOException {
        return mIn.read();
    }

    /**
     * Tokens below 5 are rejected, so every tag is at least 5 and can never be confused with the
     * returned END value 3. For the same reason endingTag 0 matches no END, and the method then
     * returns only when the stream ends.
     */
    public int nextTag(int endingTag) throws IOException {
        for (;;) {
            int event = next(false);
            if (event == START) {
                return tag;
            } else if (event == END && mEndTag == endingTag) {
                return END;
            } else if (event == DONE) {
                if (endingTag == 0) {
                    return END;
                }
                throw new EofException();
            }
        }
    }

    /**
     * Value of the element just started. useHook: an inline string goes through readInlineLimitedString().
     * lastValue: the caller stops here, so the END of the element is not read.
     */
    public String getValue(boolean lastValue, boolean useHook) throws IOException {
        int event = next(useHook);
        // An immediate END means the element has no text, either because it lacks the content bit
        // or because it closed at once, and yields an empty string.
        if (event == END) {
            return "";
        } else if (event != TEXT) {
            if (event == DONE) {
                throw new EofException();
            }
            throw new IOException("No value for tag " + tag);
        }
        String value = mText;
        // Unless lastValue is set, the END after the text is also consumed, so the next nextTag
        // call starts at the following sibling.
        if (!lastValue) {
            event = next(false);
            if (event == DONE) {
                throw new EofException();
            } else if (event != END) {
                throw new IOException("No END for tag " + tag);
            }
        }
        return value;
    }

    public int getValueInt() throws IOException {
        String value = getValue(false, false);
        // An empty element reads as 0. Otherwise the text is trimmed, and non-numeric text makes
        // Integer.parseInt throw NumberFormatException.
        if (value.isEmpty()) {
            return 0;
        }
        return Integer.parseInt(value.trim());
    }

    public void skipTag() throws IOException {
        // An element without content has no children, so consuming its pending END is all that is
        // needed.
        if (mPendingEnd) {
            next(false);
            return;
        }
        // The START just read pushed this element, so its own END brings mDepth back to one less.
        // For example, with mDepth 3 the target depth is 2: a nested child pushes to 4, its END
        // returns to 3 and is passed over, and the element's own END drops to 2 and ends the loop.
        int depth = mDepth - 1;
        for (;;) {
            int event = next(false);
            if (event == END && mDepth == depth) {
                return;
            } else if (event == DONE) {
                throw new EofException();
            }
        }
    }

    private int next(boolean useHook) throws IOException {
        if (mPendingEnd) {
            mPendingEnd = false;
            mEndTag = tag;
            return END;
        }
        for (;;) {
            int b = read();
            switch (b) {
                case -1:
                    return DONE;
                case SWITCH_PAGE:
                    // Only the page changes and the loop goes on to the next byte, so page
                    // switches never surface as events.
                    mPage = readByte() << 6;
                    break;
                case END_TOKEN:
                    // mDepth 0 means no open tag is left for this END to close.
                    if (mDepth == 0) {
                        throw new IOException("END without open tag");
                    }
                    mEndTag = mStack[--mDepth];
                    return END;
                case STR_I:
                    mText = useHook ? readInlineLimitedString() : readInlineString();
                    return TEXT;
                case OPAQUE: {
                    // OPAQUE data is a length-prefixed run of bytes that is read whole and decoded
                    // as UTF-8. It never goes through readInlineLimitedString, even when useHook
                    // is set.
                    byte[] data = new byte[readInt()];
                    for (int i = 0; i < data.length; i++) {
                        data[i] = (byte) readByte();
                    }
                    mText = new String(data, StandardCharsets.UTF_8);
                    return TEXT;
                }
                default:
                    // Bit 0x80 marks a tag with attributes, which is not supported, and low six
                    // bits under 5 are global tokens not handled by the cases above.
                    if ((b & 0x80) != 0 || (b & 0x3F) < 5) {
                        throw new IOException("Unsupported WBXML token 0x" + Integer.toHexString(b));
                    }
                    // Example: after a switch to page 2, mPage is 128. Byte 0x47 has token 7 and
                    // the content bit, giving tag 135, which is pushed on the stack. Byte 0x07
                    // gives the same tag 135 but sets a pending END instead.
                    tag = mPage | (b & 0x3F);
                    if ((b & 0x40) != 0) {
                        if (mDepth == mStack.length) {
                            mStack = Arrays.copyOf(mStack, mDepth * 2);
                        }
                        mStack[mDepth++] = tag;
                    } else {
                        mPendingEnd = true;
                    }
                    return START;
            }
        }
    }

    private String readInlineString() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(256);
        for (;;) {
            int b = readByte();
            if (b == 0) {
                break;
            }
            out.write(b);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Reads a multi-byte unsigned integer: each byte adds seven bits, and the high bit is set on
     * every byte except the last. Example: 0x81 0x20 gives (1 << 7) | 0x20 = 160.
     */
    private int readInt() throws IOException {
        int result = 0;
        int b;
        do {
            b = readByte();
            result = (result << 7) | (b & 0x7F);
        } while ((b & 0x80) != 0);
        return result;
    }

    /**
     * Unlike next(), which reports -1 as DONE, a missing byte here means a field was cut short, so
     * it becomes an EofException.
     */
    private int readByte() throws IOException {
        int b = read();
        if (b == -1) {
            throw new EofException();
        }
        return b;
    }
}
