/*
 * Parses a WBXML item-operations response down to the first captured value of the first response
 * and writes that value's data into the caller's file, exposing the resulting path and status
 * codes. responsesParser() returns as soon as it captures a value, either a 1099 value inside a
 * 1098 element or a 1292 property, so the rest of the stream is left unread. currentTag chooses
 * how readInlineLimitedString stores the data. Data under 1292 is saved to a cache temp file,
 * base64-decoded into the target file, and the temp file is then deleted. A 1099 value is written
 * to the target as it is. saveToFile() caps the stored size by limitedSize in 4096-byte steps,
 * unless limitedSize is -1.
 */
package com.brivirix.hd3.api.base.protocol.other;

import com.brivirix.hd3.domain.manager.FileManager;
import com.brivirix.hd3.domain.platform.cypher.file.IFile;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.james.mime4j.decoder.Base64InputStream;

public class MimeHeaderParserByItemOperations extends Parser {

    private static final String TAG = "SignMimeParserByItemOperations";
    public static final String SIGNED_DATA_FILE_NAME = "signed_data";

    private final IFile file;
	private final String attachmentData;
    private final int limitedSize;
    private FileManager fileManager;
    private int currentTag;
    private String mimePath = "";
	
	private String serverId;
	private int fetchStatus = 0;
	private int mimeSize = 0;
	private int mimeTruncated = 0;
	private int syncStatus = 0;


    /**
     * limitedSize bounds how much saveToFile keeps; -1 lifts the bound.
     */
    public MimeHeaderParserByItemOperations(FileManager fileManager, IFile file, InputStream in, int limitedSize) throws IOException {
        super(in);
        this.file = file;
        this.fileManager = fileManager;
        this.attachmentData = SIGNED_DATA_FILE_NAME;
        this.limitedSize = limitedSize;
    }

    @Override
	public boolean parse() throws IOException {
		// The root must be tag 1285, or an IOException is thrown at once.
		if (nextTag(0) != 1285) {
			throw new IOException();
		}
		while (nextTag(0) != 3) {
			if (tag == 15 || tag == 28) {
				// ignore
			} else if (tag == 1293) {
				syncStatus = getValueInt();
			} else if (tag == 1294) {
                // Returns right after the first response block, without reading on to the end of
                // the root.
                responsesParser();
                return true;
			} else {
				skipTag();
			}
		}
		return true;
	}

    public String getFilePath() {
        return mimePath;
    }
	
	public int getMimeSize() {
		return mimeSize;
	}
	
	public int getMimeTruncated() {
		return mimeTruncated;
	}

	/**
	 * Takes the server id and fetch status of each item until the first 1098 or 1292 property.
	 * Both cases return at once, so later items and properties stay unread.
	 */
	private void responsesParser() throws IOException {
		while (nextTag(1294) != 3) {
			if (tag == 1286) {
				while (nextTag(1286) != 3) {
					if (tag == 13) {
						serverId = getValue(false, false);
					} else if (tag == 1293) {
						fetchStatus = getValueInt();
					// Property Start
                    } else if (tag == 1291) {
						while (nextTag(1291) != 3) {
							switch (tag) {
                            case 1098:
                                mimePath = bodyParser();
                                mimeSize = -1;
                                return;
                            case 1292:
                                // readInlineLimitedString decides on base64 decoding by comparing
                                // currentTag with 1292, so the tag is recorded before its value is
                                // read.
                                currentTag = tag;
                                mimePath = getValue(true, true);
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

    private String bodyParser() throws IOException {
        while (nextTag(1098) != 3) {
            switch (tag) {
                case 1099: {
                    // Marks the value as not base64, so readInlineLimitedString writes it raw.
                    currentTag = tag;
                    return getValue(true, true);
                }
                default:
                    skipTag();
            }
        }

        // Reached when the 1098 element holds no 1099 value; mimePath then becomes null.
        return null;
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

    private void saveToFile(IFile attachFile) throws IOException {
        if (!attachFile.exists()) {
            try {
                // A failure to create the file is only printed, and the write is still attempted.
                attachFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int b;
        BufferedOutputStream fos = null;
        try {
            fos = attachFile.newBufferedOutputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream(4096);
            long totalSize = 0;
            // totalSize grows only when a full 4096-byte chunk is flushed. With limitedSize 5000
            // the loop continues after the first chunk (4096) and stops after the second (8192);
            // with 0 it stops after the first chunk; with -1 it reads to the 0 terminator. Bytes
            // left after the stop are not read here.
            do {
                b = read();
                if (b == 0) break;
                if (b == -1) throw new EofException();
                output.write(b);
                if (output.size() >= 4096) {
                    totalSize += output.size();
                    output.flush();
                    fos.write(output.toByteArray());
                    output.reset();
                }
            } while (totalSize <= limitedSize || limitedSize == -1);
            output.flush();
            fos.write(output.toByteArray());
            fos.flush();
            output.close();
        } finally {
            IOUtils.closeQuietly(fos);
        }
    }

    @Override
    protected String readInlineLimitedString() throws IOException {
        try {
            // file reference data arrives base64 encoded
            boolean useBase64Format = currentTag == 1292;
            IFile attachFile;
            if (useBase64Format) {
                // Encoded data goes to a cache temp file first and is then decoded into the target
                // file; the finally block deletes the temp copy even if decoding fails.
                IFile tempFile = fileManager.createCacheTempFile("mime_data.tmp");
                saveToFile(tempFile);
                IFile realFile = file;
                BufferedOutputStream out = null;
                InputStream in = null;
                try {
                    in = new Base64InputStream(tempFile.newBufferedInputStream());
                    out = realFile.newBufferedOutputStream();
                    IOUtils.copy(in, out);
                } catch (Exception e) {
                    // A decoding failure is only printed, and the target path is still returned
                    // below.
                    e.printStackTrace();
                } finally {
                    IOUtils.closeQuietly(in);
                    IOUtils.closeQuietly(out);
                    tempFile.delete();
                }
                attachFile = realFile;
            } else {
                attachFile = file;
                saveToFile(attachFile);
            }

            return attachFile.getAbsolutePath();
        } catch (Exception e) {
            // Any other failure gives null instead of a path.
            e.printStackTrace();
        }
        return null;
    }

}
