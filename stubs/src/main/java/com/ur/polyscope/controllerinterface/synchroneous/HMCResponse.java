// Stand-in for the host's reply to a synchronous controller message.
package com.ur.polyscope.controllerinterface.synchroneous;

public class HMCResponse {

    private final byte[] responseData;

    public HMCResponse(byte[] responseData) {
        this.responseData = responseData;
    }

    public byte[] getResponseData() {
        return responseData;
    }
}
