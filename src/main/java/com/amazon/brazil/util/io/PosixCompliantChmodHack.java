/*
 * Swaps, by reflection, the static FileSystem field of IOUtils for a subclass whose chmod sets
 * permission bits through java.io.File for paths under generated source directories, and defers to
 * the parent for all other paths. disableBrazilJavaChmod finds the first static field of type
 * FileSystem and clears its final modifier. It replaces the value only when the current one is a
 * PosixCompliantFileSystem. Its body runs at most once, because the flag is set before the
 * attempt.
 */
package com.amazon.brazil.util.io;

import com.amazon.brazil.util.IOUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Replaces the static FileSystem held by Brazil's IOUtils (via reflection) with one
 * that sets permissions through java.io.File for generated sources instead of chmod.
 */
public class PosixCompliantChmodHack {
    private static final Log LOG = LogFactory.getLog(PosixCompliantChmodHack.class);
    /**
     * Set before the reflective attempt, so a failed or no-op attempt is never retried; it is read
     * and written only inside the synchronized method.
     */
    private static boolean hackAttempted = false;
    
    private static final class PosixCompliantFileSystemHack extends PosixCompliantFileSystem {

        @Override
        public void chmod(String oct, File file) {
            // This is a substring match on the whole path, so any file below a directory with
            // either name also takes this branch.
            if (file.getPath().contains("generic-flavor/src") || file.getPath().contains("generated-src")) {
                // Reads the first octal digit as the owner bits and the third as the everyone
                // bits; the middle digit is not used, and the string needs at least three
                // characters. For "755", owner is 7 and everyone is 5.
                final short ownerPermission = Short.parseShort(oct.substring(0, 1));
                final short everyonePermission = Short.parseShort(oct.substring(2, 3));
                boolean flags = true;
                // Everyone bits go first with ownerOnly false, which also sets the owner's bits;
                // the owner-only calls below then overwrite them. With "755", everyone gets
                // execute and read but not write, then the owner gets all three. Because of &&,
                // once a setter returns false the remaining setters are skipped.
                flags = flags && file.setExecutable((everyonePermission & 0x1) > 0, false);
                flags = flags && file.setWritable((everyonePermission & 0x2) > 0, false);
                flags = flags && file.setReadable((everyonePermission & 0x4) > 0, false);
                flags = flags && file.setExecutable((ownerPermission & 0x1) > 0, true);
                flags = flags && file.setWritable((ownerPermission & 0x2) > 0, true);
                flags = flags && file.setReadable((ownerPermission & 0x4) > 0, true);
                LOG.debug("Setting flags on "+file+" "+flags);
            } else {
                super.chmod(oct, file);
            }
        }
    }
    
    /**
     * Replaces the file system held by IOUtils at most once per loaded class; every failure is
     * logged and swallowed, so the caller carries on either way.
     */
    public static synchronized void disableBrazilJavaChmod() {
        if (hackAttempted) {
            return;
        }
        hackAttempted = true;
        try {
            for (Field field : IOUtils.class.getDeclaredFields()) {
                if (FileSystem.class.equals(field.getType())) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        // Clearing FINAL in the field's modifiers lets Field.set write a static
                        // final field; this relies on Field having a private modifiers field that
                        // reflection can open.
                        final Field modifiersField = Field.class.getDeclaredField( "modifiers" );
                        modifiersField.setAccessible(true);
                        modifiersField.setInt(field, field.getModifiers() & ~Modifier.FINAL);
                        field.setAccessible(true);
                        Object currentValue = field.get(null);
                        // A null value ends the attempt without replacing anything.
                        if (null == currentValue) {
                            LOG.warn("Unexpectedly found no set FileSystem in Brazil's IOUtils.");
                            return;
                        }
                        // Any other FileSystem implementation is left in place, yet the message
                        // below is still logged.
                        if (currentValue instanceof PosixCompliantFileSystem) {
                            field.set(null, new PosixCompliantFileSystemHack());
                        }
                        LOG.info("Hacked! Brazil's JavaPackageCacher will believe we are not POSIX, and perform no chmods.");
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            // Catching Throwable covers reflection and access errors as well as runtime failures.
            LOG.warn("Hack failed unexpectedly. (Caching will continue.)", e);
            return;
        }
        // Reached only when IOUtils has no static field of type FileSystem; the search stops at
        // the first static match.
        LOG.warn("No FileSystem field found in Brazil's IOUtils. No action performed.");
    }
}
