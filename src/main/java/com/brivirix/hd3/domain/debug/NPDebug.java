package com.brivirix.hd3.domain.debug;

public final class NPDebug {

    private NPDebug() {
    }

    /**
     * For code paths that must never run; callers throw the result.
     */
    public static RuntimeException shouldNotBeHere() {
        return new IllegalStateException("should not be here");
    }
}
