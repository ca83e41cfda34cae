// Stand-in for DSBridge (com.dsbridge, a repackaged DSBridge-Android): no registry serves it
// (JitPack only). The reply of an asynchronous JavaScript-callable method to the page.
package com.dsbridge;

public interface CompletionHandler<T> {
    /** Final reply: the page's callback gets the value and is then dropped. */
    void complete(T retValue);

    /** Final reply without a value. */
    void complete();

    /** Intermediate reply: the page's callback gets the value and stays registered. */
    void setProgressData(T value);
}
