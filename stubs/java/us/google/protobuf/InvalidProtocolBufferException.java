// Stand-in for the meeting SDK's repackaged protobuf runtime: the exception a message's parseFrom throws on bad bytes.
package us.google.protobuf;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String message) { super(message); }

    public InvalidProtocolBufferException(Throwable cause) { super(cause); }
}
