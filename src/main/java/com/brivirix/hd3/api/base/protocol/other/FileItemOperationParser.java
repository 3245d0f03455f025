/*
 * Reads a WBXML item-operations response about a fetched attachment and exposes its status codes,
 * server and collection ids, content type and the local path of the attachment data. parse() picks
 * one of two inner parsers by content type. For a multipart body, MultiPartResponse first splits
 * the body into parts, and the WBXML in part 0 gives the index of the part holding the data. Any
 * other body is parsed directly, and its inline data is streamed into a temp file under
 * outputPath. Both inner parsers share the tag walk in ResponseParser and differ in how the file
 * path is produced and released. Call parse() before the getters, which return null, 0 or false
 * until a parser exists, and call cleanup() when the results are no longer needed.
 */
package com.brivirix.hd3.api.base.protocol.other;

import android.util.Log;

import com.brivirix.hd3.api.base.protocol.msmultipart.MultiPartResponse;
import com.brivirix.hd3.api.base.protocol.msmultipart.Parts;
import com.brivirix.hd3.api.base.protocol.msmultipart.StreamOperationListener;
import com.brivirix.hd3.domain.manager.FileManager;
import com.brivirix.hd3.domain.platform.cypher.file.IFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class FileItemOperationParser {

    private static final String TAG = "FileItemOperationParser";
    private final FileManager fileManager;
    private final String outputPath;
    /**
     * Only an exact multipart type, compared case-insensitively, selects the multipart path; any
     * other value, including null, falls through to the plain WBXML parser.
     */
    private String contentType;

    private InputStream inputStream;
    private FileManager.IAttachmentResponse iAttachmentResponse;
    /**
     * Stays null until parse() reaches the parser choice, so if splitting the multipart body
     * throws, every getter still returns its default.
     */
    private ResponseParser parser = null;


	public FileItemOperationParser(
			FileManager fileManager,
            String outputPath,
            InputStream inputStream,
            String type,
            FileManager.IAttachmentResponse iAttachmentResponse) throws IOException {

        this.contentType = type;
        this.outputPath = outputPath;
        this.fileManager = fileManager;
        // The stream is wrapped only if it is not already buffered, so a BufferedInputStream
        // passed in is used as it is.
        this.inputStream = inputStream instanceof BufferedInputStream ?
                inputStream :
                new BufferedInputStream(inputStream);
        this.iAttachmentResponse = iAttachmentResponse;
	}

    public boolean parse() throws IOException {

        if ("application/vnd.ms-sync.multipart".equalsIgnoreCase(contentType)) {

            MultiPartResponse mMultiPartResponse = null;
            mMultiPartResponse = new MultiPartResponse(fileManager, inputStream);
            mMultiPartResponse.setTempDirectory(outputPath);
            // No listener is set without a callback, so the anonymous listener below never sees a
            // null iAttachmentResponse.
            if (iAttachmentResponse != null) {
                mMultiPartResponse.setListener(new StreamOperationListener() {
                    @Override
                    public boolean begin(long len) {
                        return iAttachmentResponse.begin(len);
                    }

                    @Override
                    public int written(int p) {
                        try {
                            // Each write of p bytes is forwarded as a progress copy; an
                            // IOException from the callback is printed and reported back as 0.
                            return iAttachmentResponse.copy(0, p, null, null, -1L);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        return 0;
                    }

                    @Override
                    public void end() {
                    }
                });
            }
            // The whole body is split before any WBXML is read, because the inner parser opens
            // part 0 in its constructor and later resolves the part index against the same parts
            // array.
            mMultiPartResponse.parse();
            parser = new WbxmlMultiPartContentsParser(mMultiPartResponse);

        } else {
            parser = new WbxmlContentsParser(fileManager, inputStream, outputPath, iAttachmentResponse);
        }

        boolean ret = parser.parse();
        return ret;
    }

    public void cleanup() {
        if (parser != null) {
            parser.cleanup();
        }
    }

    public String getFilePath() {
		if (parser != null) {
			return parser.getFilePath();
		}
		return null;
	}

	public String getContentType() {
		if (parser != null) {
			return parser.getContentType();
		}
		return null;
	}

	/**
	 * Like the other status getter below, this falls back to 0 rather than null when parse() has
	 * not produced a parser.
	 */
	public int getSyncStatus() {
		if (parser != null) {
			return parser.getSyncStatus();
		}
		return 0;
	}

    public String getServerId() {
        if (parser != null) {
            return parser.getServerId();
        }
        return null;
    }

	public int getFetchStatus() {
		if (parser != null) {
			return parser.getFetchStatus();
		}
		return 0;
	}

    public String getCollectionId() {
        if (parser != null) {
            return parser.getCollectionId();
        }
        return null;
    }

    public boolean isBinaryContents() {
        if (parser != null) {
            return parser.isBinaryContents();
        }

        return false;
    }

    /**
     * Shared walk over the response tree. Each field keeps the last value seen, and mPart starts
     * at -1, so a response without a part index gives no path in the multipart case.
     */
    private abstract class ResponseParser extends Parser {
		private int mSyncStatus;
        private String mServerId;
		private int mFetchStatus;
		private String mFilePath;
		private int mPart = -1;
		private String mContentType;
        private String mCollectionId;

        ResponseParser(InputStream inputStream) throws IOException {
            super(inputStream);
        }

        protected abstract void cleanup();

        protected int getSyncStatus() {
			return mSyncStatus;
		}

        protected String getServerId() {
            return mServerId;
        }

        protected String getCollectionId() {
            return mCollectionId;
        }

		protected int getFetchStatus() {
			return mFetchStatus;
		}

		protected int getPart() {
			return mPart;
		}

		protected String getFilePath() {
			return mFilePath;
		}

		protected String getContentType() {
			return mContentType;
		}

        protected boolean isBinaryContents() { return false; }

        @Override
        public boolean parse() throws IOException {
			// The root tag must be 1285; anything else aborts with an IOException before any field
			// is set.
			if (nextTag(0) != 1285) {
				throw new IOException();
			}
			while (nextTag(0) != 3) {
				// Tags 15 and 28 are consumed with no action, and every unknown child is skipped
				// as a whole, so the loop stays aligned on siblings until nextTag returns 3.
				if (tag == 15 || tag == 28) {
					// ignore
				} else if (tag == 1293) {
					mSyncStatus = getValueInt();
				} else if (tag == 1294) {
					responseParser();
				} else {
					skipTag();
				}
			}
			return true;
		}

        /**
         * Returns null here; WbxmlContentsParser overrides this to write the data to a file and
         * return that file's path.
         */
        @Override
        protected String readInlineLimitedString() throws IOException {
            return null;
        }

		/**
		 * Walks one response element. Inside each 1286 child it takes the server id, collection id
		 * and fetch status, and from the 1291 properties it takes the content type, file path and
		 * part index; if several 1286 children appear, later values overwrite earlier ones.
		 */
		private void responseParser() throws IOException {
			while (nextTag(1294) != 3) {
				if (tag == 1286) {
					while (nextTag(1286) != 3) {
                        if (tag == 13) {
                            mServerId = getValue(false, false);
                        } else if (tag == 18) {
                            mCollectionId = getValue(false, false);
                        } else if (tag == 1293) {
							mFetchStatus = getValueInt();
						} else if (tag == 1291) {
							while (nextTag(1291) != 3) {
								switch (tag) {
								case 1111:
									mContentType = getValue(false, false);
									break;
								case 1292:
									mFilePath = getValue(false, true);
									break;
								case 1297:
									mPart = getValueInt();
									break;
								default:
									skipTag();
								}
							}
						} else {
							skipTag();
						}
					}
				} else {
					skipTag();
				}
			}
		}
    }

    /**
     * Parses the WBXML from part 0 and turns the captured part index into that part's stored path;
     * MultiPartResponse.parse() must already have run.
     */
    private class WbxmlMultiPartContentsParser extends ResponseParser {

        private MultiPartResponse multiPartResponse;

        public WbxmlMultiPartContentsParser(MultiPartResponse multiPartResponse) throws IOException {
            super(multiPartResponse.getParts()[0].getInputStream());
            this.multiPartResponse = multiPartResponse;
        }

        @Override
        protected void cleanup() {
            if (multiPartResponse != null) {
                // This is the only place the split parts are released, reached through the outer
                // cleanup().
                multiPartResponse.consumeContents();
            }
        }

        @Override
        protected String getFilePath() {
            int index = getPart();
            //시작 위치는 0
            Parts[] parts = multiPartResponse.getParts();


            // -1 means the response gave no part index; for example, index 2 returns the path of
            // the third part.
            if (index < 0) {
                return null;
            }
            String path = parts[index].getPath();
            return path;
        }

        @Override
        protected boolean isBinaryContents() {
            // Unlike the base, which returns false for the inline path, the multipart path reports
            // its contents as binary.
            return true;
        }
    }

    /**
     * Used when the body is plain WBXML with the attachment bytes inline; readInlineLimitedString
     * streams them into a temp file under outputPath and reports progress to cb.
     */
    private class WbxmlContentsParser extends ResponseParser {
        private static final int BUF_SIZE = 4 * 1024;

        private final String outputPath;
        private final FileManager fileManager;
        private final FileManager.IAttachmentResponse cb;

        public WbxmlContentsParser(FileManager fileManager, InputStream inputStream, String outputPath, FileManager.IAttachmentResponse cb) throws IOException {
            super(inputStream);
            this.outputPath = outputPath;
            this.fileManager = fileManager;
            this.cb = cb;
        }

        @Override
        protected void cleanup() {
            //noop
        }

        @Override
        protected String readInlineLimitedString() throws IOException {
            try {
                int b;
                int total = 0;


                File dir = new File(outputPath);
                // The output directory is created on demand; if that fails, no data is read and
                // null is returned.
                if (!dir.exists() && !dir.mkdirs()) {
                    Log.e(TAG, "Attachment Folder is created Fail!!");
                    return null;
                }

                if (cb != null) {
                    // -1 is passed as the length because the inline size is only known once the
                    // terminator is reached.
                    cb.begin(-1L);
                }
                IFile attachFile = fileManager.createTempFile("attachment_file", null, dir);
                BufferedOutputStream output = null;
                try {
                    output = attachFile.newBufferedOutputStream(BUF_SIZE);
                    while (true) {
                        b = read();
                        // A 0 byte ends the inline data. -1 means the stream ended first; the
                        // resulting EofException is caught below, which turns the result into null
                        // after the output is closed.
                        if (b == 0) {
                            output.flush();
                            break;
                        } else if (b == -1) {
                            throw new EofException();
                        }
                        output.write(b);
                        total++;

                        // Progress is reported once per full 4096 bytes. For 10000 bytes, copy is
                        // called with BUF_SIZE at 4096 and 8192, and the last 1808 bytes reach the
                        // callback only through the closing -1 call below.
                        if (total % BUF_SIZE == 0) {
                            if (cb != null) {
                                cb.copy(0, BUF_SIZE, null, null, -1L);
                            }
                        }
                    }
                } finally {
                    IOUtils.closeQuietly(output);
                }

                if (cb != null) {
                    // A count of -1 tells the callback the copy has finished, after the file is
                    // closed.
                    cb.copy(0, -1, null, null, -1L);
                }

                return attachFile.getAbsolutePath();
            } catch (Exception e) {
                // Any failure is printed and returned as a null path rather than thrown.
                e.printStackTrace();
            }
            return null;
        }
    }
}
