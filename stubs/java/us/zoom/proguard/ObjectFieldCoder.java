// Stand-in for the meeting SDK's coder of message bodies that carry an object (e.g. a group action).
package us.zoom.proguard;

public class ObjectFieldCoder<T> extends FieldCoder<T> {
}
