/*
 * Stand-in for the FreeWheel ad SDK's IAdManager interface, written from the calls of the
 * project's FreeWheel plug-in (com.brightcove.freewheel). The ad manager: server, network and new ad contexts.
 */
package tv.freewheel.ad.interfaces;

public interface IAdManager {

    void setServer(String url);

    void setNetwork(int networkId);

    IAdContext newContext();
}
