/*
 * Checks that Utils.copyFile copies the bytes exactly, including bytes that are not text, and
 * creates the missing out folder.
 */
package com.game.tools;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;

public class UtilsTest {

    @Test
    public void copyFileKeepsBinaryBytes() throws Exception {
        // Includes a zero and high bytes, which any text-based copy would change.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff, (byte) 0xc3, 0x28};
        Path dir = Files.createTempDirectory("copy");
        Files.write(dir.resolve("a.png"), bytes);
        Utils.getInstance().copyFile(dir + "/a.png", dir + "/out/a.png");
        assertArrayEquals(bytes, Files.readAllBytes(dir.resolve("out/a.png")));
    }
}
