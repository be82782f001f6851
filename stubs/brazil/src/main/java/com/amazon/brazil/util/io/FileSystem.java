// Brazil libraries replacement: the file system operations Brazil's cacher needs.
package com.amazon.brazil.util.io;

import java.io.File;

public interface FileSystem {

    /** Sets the file's permissions from an octal text such as "755". */
    void chmod(String octal, File file);
}
