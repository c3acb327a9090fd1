// Stand-in for the meeting SDK's repackaged protobuf parse exception.
package us.google.protobuf;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String message) { super(message); }
}
