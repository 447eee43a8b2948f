/*
 * Copies every byte of one open file stream into another through their channels, starting at
 * position 0 of the source. The nested finally blocks close the destination channel even when
 * closing the source channel throws.
 */
package a201707.appli.a8bit.jp.checkcarender.Common;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class CommonBackup {


    public static void copyFile(FileInputStream fromFile, FileOutputStream toFile) throws IOException{
        FileChannel fromChannel = null;
        FileChannel toChannel = null;
        try {
            fromChannel = fromFile.getChannel();
            toChannel = toFile.getChannel();
            fromChannel.transferTo(0, fromChannel.size(), toChannel);
        } finally {
            try {
                if (fromChannel != null) {
                    fromChannel.close();
                }
            } finally {
                if (toChannel != null) {
                    toChannel.close();
                }
            }
        }
    }
}
