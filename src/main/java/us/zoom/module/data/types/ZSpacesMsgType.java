/*
 * Enumerates message types with exactly one constant, ZSPACES_INIT, and no fields or methods.
 */
package us.zoom.module.data.types;

public enum ZSpacesMsgType {
    ZSPACES_INIT
}
