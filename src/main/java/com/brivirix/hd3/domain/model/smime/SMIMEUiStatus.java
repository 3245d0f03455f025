package com.brivirix.hd3.domain.model.smime;

// S/MIME state shown for a received message
public enum SMIMEUiStatus {
    SMIME_ERROR_NO,
    SMIME_ERROR_NO_CERTIFICATE,
    SMIME_ERROR_DECRYPT,
    SMIME_ERROR_VERIFY
}
