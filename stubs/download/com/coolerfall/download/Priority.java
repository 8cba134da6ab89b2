/*
 * Stand-in for the com.coolerfall.download library, which no registry we reach serves: only the
 * members that SmartApp calls, written from those callers. It really downloads, with OkHttp, into
 * the public Downloads folder under the file name that ends the URL.
 */
package com.coolerfall.download;

/**
 * A HIGH download runs on a thread of the highest priority.
 */
public enum Priority {
    NORMAL, HIGH
}
