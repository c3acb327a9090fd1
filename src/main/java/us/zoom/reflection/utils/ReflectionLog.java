/*
 * Provides the one logging path that every wrapper in this package uses.
 */
package us.zoom.reflection.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.Logger;

class ReflectionLog {
    
    static void logError(@NonNull String tag, @Nullable String format, Object... args) {
        // Prefixes the tag so each entry is logged at error level under a name like
        // ZmReflectionLog-MdmReflection. Format and arguments pass straight through to
        // Logger.error.
        Logger.error("ZmReflectionLog-" + tag, format, args);
    }
}
