/*
 * Lets an enum set its own wire number; the tests write FIVE as 5.
 */
package app.protobuf;

/**
 * An enum whose number on the wire is its own rather than its ordinal.
 */
public interface ProtoEnum {
  int getNumber();
}
