/*
 * Parses a WBXML response down to the first 182 property of the first item and stores that value
 * in a cache temp file, exposing it through getMimeData() along with status codes and the server
 * id. The tree walk follows the same pattern as the item-operations parsers in this package, with
 * a different root and tag set. It returns as soon as the value is read, leaving the rest of the
 * stream unread. readInlineLimitedString() caps the stored data at 2 MiB. At the 300 KiB mark it
 * asks EmlManager whether the data so far already holds an HTML or text body, and stops early if
 * it does.
 */
package com.brivirix.hd3.api.base.protocol.other;

import com.brivirix.hd3.domain.manager.EmlManager;
import com.brivirix.hd3.domain.manager.FileManager;
import com.brivirix.hd3.domain.platform.cypher.file.IFile;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class MimeParser extends Parser {

    private static final long INCREASE_MIME_DATA = 300 * 1024; // 300kbyte 가 최소 단위
    private static final long MAX_MIME_DATA = 2 * 1024 * 1024; // 2mb 가 최대 Mime Size
    private final FileManager fileManager;
    private final EmlManager emlManager;

    private String mimeData = "";
	
	private String serverId;
	private int fetchStatus = 0;
	private int mimeSize = 0;
	private int mimeTruncated = 0;
	private int syncStatus= 0;
	

	public MimeParser(FileManager fileManager,
                      EmlManager emlManager,
                      InputStream in) throws IOException {
        super(in);
        this.fileManager = fileManager;
        this.emlManager = emlManager;
	}

    @Override
	public boolean parse() throws IOException {
		// The root must be tag 5; otherwise an IOException is thrown before anything else is read.
		if (nextTag(0) != 5) {
			throw new IOException();
		}
		while (nextTag(0) != 3) {
			if (tag == 15 || tag == 28) {
				// ignore
			} else if (tag == 14) {
				syncStatus = getValueInt();
			} else if (tag == 6) {
				// Returns after the first responses element, leaving the rest of the root unread.
				responsesParser();
                return true;
			} else {
				skipTag();
			}
		}
		return true;
	}
	
	public String getMimeData() {
		return mimeData;
	}
	
	public int getMimeSize() {
		return mimeSize;
	}
	
	public int getMimeTruncated() {
		return mimeTruncated;
	}

	/**
	 * Returns as soon as a 182 value is read, so later properties and items are never visited.
	 */
	private void responsesParser() throws IOException {
		while (nextTag(6) != 3) {
			if (tag == 10) {
				while (nextTag(10) != 3) {
					if (tag == 13) {
						serverId = getValue(false, false);
					} else if (tag == 14) {
						fetchStatus = getValueInt();
					// Property Start
                    } else if (tag == 29) {
						while (nextTag(29) != 3) {
							switch (tag) {
							case 182:
								mimeData = getValue(true, true);
								mimeSize = -1;
								return;
							default:
								skipTag();
                            }
                        }
                    } else {
						skipTag();
					}
				}
			}
			//skip other tag
            else {
				skipTag();
			}
		}
	}

	public int getSyncStatus() {
		return syncStatus;
	}
	
	public String getServerId() {
		return serverId;
	}
	
	public int getFetchStatus() {
		return fetchStatus;
	}

    @Override
    protected String readInlineLimitedString() throws IOException {
        // currentIdx counts the bytes kept. maxLimit is the point where the body check runs, and
        // failIdx 1 means the check has not run yet.
        long currentIdx = 0;
        long maxLimit = INCREASE_MIME_DATA;
        int failIdx = 1;

        InputStream bodyIo;

        int b;
        BufferedOutputStream fos = null;
        try {
            IFile mimeFile = fileManager.createCacheTempFile("mime");
            fos = mimeFile.newBufferedOutputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream(4096);

            for (;;) {
                b = read();
                if (b == 0) break;
                if (b == -1) throw new EofException();

                // Data is cut at 2097152 bytes: the loop stops there and the rest of the value
                // stays unread.
                if (MAX_MIME_DATA <= currentIdx) {
                    break;
                }

                // At 307200 bytes the in-memory buffer is written out, so the file holds
                // everything kept so far, and EmlManager inspects that file; if it finds a body,
                // reading stops there.
                if (maxLimit > 0
                        && maxLimit <= currentIdx
                        && failIdx == 1) {
                    output.writeTo(fos);
                    output.reset();
                    fos.flush();
                    // body 의 HTML or Text 를 가져와 본다.
                    bodyIo = null;
                    boolean success = false;
                    try {
                        bodyIo = mimeFile.newBufferedInputStream();
                        success = emlManager.isHasHtmlOrText(bodyIo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        IOUtils.closeQuietly(bodyIo);
                    }

                    if (success) {
                        break;
                    }

                    // With failIdx 1 this keeps maxLimit at 307200 and sets failIdx to 2, so the
                    // check runs at most once; after it, bytes build up in memory until the loop
                    // ends.
                    maxLimit = 307200 * failIdx;
                    failIdx++;
                }
                output.write(b);
                currentIdx++;
            }
            // Bytes still held in memory are written out before the path is returned.
            output.flush();
            fos.write(output.toByteArray());
            fos.flush();
            output.close();


            return mimeFile.getAbsolutePath();

        } catch (Exception e) {
            // Any failure, including a stream that ends before the terminator, yields null; fos is
            // closed in every case.
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(fos);
        }
        return null;
    }
}
