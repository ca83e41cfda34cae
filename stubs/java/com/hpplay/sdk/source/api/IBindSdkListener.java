// Stand-in for the Lelink cast SDK (com.hpplay.*): no registry serves it, and the cast receiver
// it drives is a device that can't be had here.
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
