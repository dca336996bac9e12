// Stand-in for the download manager (com.coolerfall.download, not served by any registry): a
// request's priority; the stand-in runs requests in the order they are added.
package com.coolerfall.download;

public enum Priority {
    HIGH
}
