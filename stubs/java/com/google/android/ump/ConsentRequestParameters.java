package com.google.android.ump;

/**
 * Stand-in for Google UMP's ConsentRequestParameters (Google's repository can't be reached here):
 * the app sets no parameter.
 */
public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
