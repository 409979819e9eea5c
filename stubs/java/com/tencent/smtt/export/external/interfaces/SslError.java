// Stand-in for com.tencent.smtt.export.external.interfaces.SslError (X5 WebView): the framework's SSL error as X5 hands it on.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {

    int getPrimaryError();
}
