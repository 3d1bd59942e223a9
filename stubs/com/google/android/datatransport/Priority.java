package com.google.android.datatransport;

// Stand-in for Google DataTransport's Priority (not served here): the priority ML Kit's event logging
// is sent with.
public enum Priority {
    /**
     * The library's enum also has DEFAULT and HIGHEST.
     */
    VERY_LOW
}
