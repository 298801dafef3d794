/*
 * Contract for sending a set-payload node's payload settings to be applied.
 */
package com.ur.polyscope.payload.impl.program.domain;

public interface SendPayload
{
    void sendSetToolPayload(SetPayloadNode payloadNode);
}
