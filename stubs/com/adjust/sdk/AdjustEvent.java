// Stand-in for the Adjust SDK's AdjustEvent (the SDK can't be had here): holds its event token.
package com.adjust.sdk;

public class AdjustEvent {

    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
