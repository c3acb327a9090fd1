// Stand-in for the meeting SDK's coder of message bodies that carry plain text.
package us.zoom.proguard;

public class StringFieldCoder extends FieldCoder<String> {
}
