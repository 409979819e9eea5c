// Stand-in for com.tencent.smtt.export.external.interfaces.SslErrorHandler (X5 WebView): answers the framework's SSL error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    void proceed();

    void cancel();
}
