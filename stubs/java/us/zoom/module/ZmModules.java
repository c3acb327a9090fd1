// Stand-in for the meeting SDK's module names.
package us.zoom.module;

public enum ZmModules {
    MODULES_SIGN_IN("signin"),
    MODULE_ZAPP_INTERNAL("zappinternal");

    private final String name;

    ZmModules(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
