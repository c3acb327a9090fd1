// Stand-in for the protobuf runtime's base message class (renamed package): the base of the plain message classes.
package us.google.protobuf;

public abstract class GeneratedMessageLite {
}
